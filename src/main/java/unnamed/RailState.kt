package unnamed

/** A rail as a screen holds it: the [Rail] with the content it shows. */
typealias RailState = Rail
