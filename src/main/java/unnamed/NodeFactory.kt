package unnamed

/** An action without arguments, such as a click or focus callback. */
typealias NodeFactory = () -> Unit
