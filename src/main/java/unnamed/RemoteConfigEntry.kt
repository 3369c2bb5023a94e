package unnamed

/** A config property: a [RemoteConfigKey] holding a value (a number, a text, ...) rather than a switch. */
interface RemoteConfigEntry : RemoteConfigKey
