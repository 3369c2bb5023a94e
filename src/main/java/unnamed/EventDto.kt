/*
 * Describes one event as a kotlinx.serialization data class whose JSON keys equal the property
 * names. Only event lacks a default, so decoding fails when that key is absent. customerCode and
 * connectorList are nullable but default to an empty string. eventId, userDetails and device
 * default to null, and every other map defaults to a new empty HashMap. Default expressions are
 * evaluated on each construction, so instances never share one of those maps.
 */
package unnamed

/**
 * Map values are marked Contextual Any, so encoding or decoding them needs a serializer for the
 * runtime type registered in the Json instance's serializers module; without one
 * kotlinx.serialization throws.
 */
@kotlinx.serialization.Serializable
data class EventDto (

    @kotlinx.serialization.SerialName("customerCode")
    val customerCode: String? = "",

    @kotlinx.serialization.SerialName("configurationId")
    val configurationId: String = "",

    @kotlinx.serialization.SerialName("eventId")
    val eventId: String? = null,

    @kotlinx.serialization.SerialName("connectorList")
    val connectorList: String? = "",

    @kotlinx.serialization.SerialName("event")
    val event: EventPayload,

    @kotlinx.serialization.SerialName("userDetails")
    val userDetails: HashMap<String, @kotlinx.serialization.Contextual Any>? = null,

    @kotlinx.serialization.SerialName("device")
    val device: HashMap<String, @kotlinx.serialization.Contextual Any>? = null,

    @kotlinx.serialization.SerialName("geoLocation")
    val geoLocation: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("network")
    val network: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("video")
    val video: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("ad")
    val ad: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("page")
    val page: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("opsMetadata")
    val opsMetadata: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("cdn")
    val cdn: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("player")
    val player: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("custom")
    val custom: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap(),

    @kotlinx.serialization.SerialName("cmcd")
    val cmcd: HashMap<String, @kotlinx.serialization.Contextual Any> = HashMap()

)
