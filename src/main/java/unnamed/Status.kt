package unnamed

/** The user status the accountability test screen sets for the Play test cases. */
typealias Status = Status2
