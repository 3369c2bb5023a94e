package unnamed

/**
 * Returns the [BlockingMode] whose `json` value equals [json]; throws if there is none.
 */
fun findByName(json: String?): BlockingMode = BlockingMode.entries.first { it.json == json }
