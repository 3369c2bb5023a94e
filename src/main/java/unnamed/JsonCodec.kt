package unnamed

import kotlinx.serialization.json.Json

/** The app encodes and decodes JSON with kotlinx.serialization. */
typealias JsonCodec = Json
