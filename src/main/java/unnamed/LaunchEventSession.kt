package unnamed

data class LaunchEventSession(
    val id: String,
    val type: SessionType2
) {

    // Keeps the trailing factor of the always-null hasReplay component.
    override fun hashCode(): Int {
        // Example: id hash 1, type hash 2 gives (1*31+2)*31 = 1023.
        return (id.hashCode() * 31 + type.hashCode()) * 31
    }

    override fun toString(): String {
        return "VitalAppLaunchEventSession(id=$id, type=$type, hasReplay=null)"
    }
}
