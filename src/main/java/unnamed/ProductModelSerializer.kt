/*
 * Converts ProductModel to and from any kotlinx.serialization format through a fixed table of 52
 * elements. The descriptor names each element and marks it optional. childSerializers gives the
 * serializer for each element at the same index, and deserialize and serialize switch on those
 * same indices, so the four lists must stay in step: adding, removing or reordering an element
 * means editing all of them. deserialize gathers values into locals, records in two bit masks
 * which indices appeared, and passes both masks with the values to the ProductModel constructor.
 * serialize visits the elements in index order and writes an element only when the format asks for
 * defaults or that element's own condition holds, which for most elements means its value differs
 * from a default.
 */
package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * declared in kotlinx.serialization's internal API.
 */
@OptIn(InternalSerializationApi::class)
public object ProductModelSerializer : GeneratedSerializer<ProductModel> {
  /**
   * The 52 passed here must equal the number of addElement calls below; an element's position in
   * this list is the index used everywhere else in the object.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.ProductModel", this,
      52).apply {
        // These strings are the serial names that formats use as keys, so renaming one changes
        // which input key fills the field and which key is written out.
        addElement("id", isOptional = true)
        addElement("title", isOptional = true)
        addElement("subheading", isOptional = true)
        addElement("short_description", isOptional = true)
        addElement("content_type", isOptional = true)
        addElement("header_type", isOptional = true)
        addElement("content_name", isOptional = true)
        addElement("show_name", isOptional = true)
        addElement("share_url", isOptional = true)
        addElement("uri_slug", isOptional = true)
        addElement("formatted_duration", isOptional = true)
        addElement("duration", isOptional = true)
        addElement("year", isOptional = true)
        addElement("tags", isOptional = true)
        addElement("discipline", isOptional = true)
        addElement("media_resources", isOptional = true)
        addElement("image", isOptional = true)
        addElement("collections", isOptional = true)
        addElement("type", isOptional = true)
        addElement("long_description", isOptional = true)
        addElement("hide_corner_bug", isOptional = true)
        // Unlike most of its neighbours, this key is camelCase, and it must stay exactly as
        // written to match the input.
        addElement("dynamicData", isOptional = true)
        addElement("badges", isOptional = true)
        addElement("header_badges", isOptional = true)
        addElement("links", isOptional = true)
        addElement("social_links", isOptional = true)
        addElement("external_links", isOptional = true)
        addElement("playable", isOptional = true)
        addElement("message", isOptional = true)
        addElement("message_image", isOptional = true)
        addElement("start_time", isOptional = true)
        addElement("end_time", isOptional = true)
        addElement("show_time", isOptional = true)
        addElement("next_playlist", isOptional = true)
        addElement("episode_number", isOptional = true)
        addElement("season_number", isOptional = true)
        addElement("label", isOptional = true)
        addElement("content_entitlements", isOptional = true)
        addElement("schedule_dates_state", isOptional = true)
        addElement("favorite_permission", isOptional = true)
        addElement("bookmark_permission", isOptional = true)
        addElement("refresh_rate", isOptional = true)
        addElement("bookmark", isOptional = true)
        addElement("upnext", isOptional = true)
        addElement("detail_page_id", isOptional = true)
        addElement("maturity_data", isOptional = true)
        addElement("nav_url", isOptional = true)
        addElement("nav_url_type", isOptional = true)
        addElement("open_new_tab", isOptional = true)
        addElement("show_progress_bar", isOptional = true)
        addElement("location", isOptional = true)
        // Element 51 is the last one, so it is the highest index that deserialize accepts before
        // it throws UnknownFieldException.
        addElement("isShowOrEvent", isOptional = true)
      }

  /**
   * Entry n serves element n; there are 52 entries. The entries not wrapped in nog.n sit at 0, 1,
   * 4, 5, 20, 22, 37, 38 and 51, exactly the elements that deserialize reads with non-nullable
   * calls. For example, entry 30 and entry 31 are both ZonedDateTimeSerializer wrappers, matching
   * startTime and endTime.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      c7b.a, c7b.a, nog.n(c7b.a), nog.n(c7b.a),
      ClipTypeSerializer, HeaderTypeSerializer, nog.n(c7b.a), nog.n(c7b.a), nog.n(c7b.a),
      nog.n(c7b.a), nog.n(c7b.a), nog.n(bi6.a),
      nog.n(pk5.a), nog.n(ProductModel.serializers[13].value), nog.n(NullableStringSerializer),
      nog.n(ResourcesModelSerializer), nog.n(NullableStringSerializer2),
      nog.n(ProductModel.serializers[17].value), nog.n(c7b.a), nog.n(c7b.a),
      xo0.a, nog.n(ProductDynamicResponseModelSerializer),
      ProductModel.serializers[22].value, nog.n(ProductModel.serializers[23].value), nog.n(ProductModel.serializers[24].value), nog.n(ProductModel.serializers[25].value), nog.n(ProductModel.serializers[26].value), nog.n(xo0.a), nog.n(c7b.a), nog.n(ProductModel.serializers[29].value), nog.n(ZonedDateTimeSerializer),
      nog.n(ZonedDateTimeSerializer), nog.n(xo0.a), nog.n(c7b.a),
      nog.n(pk5.a), nog.n(pk5.a), nog.n(c7b.a),
      ProductModel.serializers[37].value,
      VisibilitySerializer, nog.n(StatusSerializer), nog.n(StatusSerializer),
      nog.n(bi6.a), nog.n(NullableObjectSerializer2), nog.n(c7b.a),
      nog.n(c7b.a), nog.n(MaturityDataSerializer), nog.n(c7b.a),
      nog.n(c7b.a), nog.n(xo0.a), nog.n(xo0.a),
      nog.n(BadgeSerializer), xo0.a)

  /**
   * Reads elements in whatever order the decoder reports them, so input keys may come in any
   * order. Each branch overwrites its local and sets that element's bit. When the decoder signals
   * the end, the object is built from the locals and both masks.
   */
  override fun deserialize(decoder: Decoder): ProductModel {
    // Bits of the elements read from the input, elements 0-31 and 32-51
    var bitMask0 = 0
    // Each element number maps to one mask and one bit. Element 12 sets bit 12 of bitMask0, which
    // is 4096. Element 45 sets bit 13 of bitMask1, which is 8192. Input holding only id and year
    // yields bitMask0 = 1 + 4096 = 4097 and bitMask1 = 0.
    var bitMask1 = 0
    // Absent elements keep these initial values, mostly null, so the bit mask rather than the
    // value shows whether an element was present.
    var id: String? = null
    var title: String? = null
    var subheading: String? = null
    var shortDescription: String? = null
    var contentType: ClipType? = null
    var headerType: HeaderType? = null
    var contentName: String? = null
    var showName: String? = null
    var shareUrl: String? = null
    var uriSlug: String? = null
    var formattedDuration: String? = null
    var duration: Long? = null
    var year: Int? = null
    var tags: List<String>? = null
    var discipline: String? = null
    var resources: PlayableRef? = null
    var image: String? = null
    var collections: List<String>? = null
    var productType: String? = null
    var longDescription: String? = null
    // The two Boolean elements, 20 and 51, start as false, not null, because they are read with
    // decodeBooleanElement, which yields a non-null Boolean.
    var hideCornerBug = false
    var dynamicData: ProductDynamicResponse? = null
    var badges: List<Badge>? = null
    var headerBadges: List<Badge>? = null
    var links: List<Link>? = null
    var socialLinks: List<Link>? = null
    var externalLinks: List<Link>? = null
    var playable: Boolean? = null
    var message: String? = null
    var messageImage: ImageEndpoint? = null
    var startTime: ZonedDateTime? = null
    var endTime: ZonedDateTime? = null
    var showTime: Boolean? = null
    var nextPlaylist: String? = null
    var episode: Int? = null
    var season: Int? = null
    var label: String? = null
    var contentEntitlements: List<String>? = null
    var scheduleDateState: ScheduleDateState? = null
    var favoritePermission: Permission? = null
    var bookmarkPermission: Permission? = null
    var refreshRate: Long? = null
    var bookmark: Bookmark? = null
    var upnext: String? = null
    var detailsPageId: String? = null
    var maturityData: MaturityData? = null
    var navUrl: String? = null
    var navUrlType: String? = null
    var openNewTab: Boolean? = null
    var showProgressBar: Boolean? = null
    var location: Badge? = null
    var isShowOrEvent = false
    // beginStructure and endStructure must be paired on the same descriptor. The endStructure call
    // happens only in the DECODE_DONE branch, just before the object is returned.
    val dec = decoder.beginStructure(descriptor)
    // The loop has no other exit: it ends by returning at DECODE_DONE or by throwing, either from
    // a decode call or for an unknown index.
    while(true) {
      when(val index = dec.decodeElementIndex(descriptor)) {
        // This is the only point where a ProductModel is created, so a structure that is never
        // closed yields no object.
        CompositeDecoder.DECODE_DONE -> {
          dec.endStructure(descriptor)
          // The argument order has to follow the constructor's parameter order, with the two masks
          // first and then the fields in element order 0 to 51.
          return ProductModel(bitMask0, bitMask1, id, title, subheading, shortDescription,
              contentType, headerType, contentName, showName,
              shareUrl, uriSlug, formattedDuration, duration, year, tags, discipline, resources,
              image, collections,
              productType, longDescription, hideCornerBug, dynamicData, badges,
              headerBadges, links, socialLinks, externalLinks, playable, message,
              messageImage, startTime, endTime, showTime, nextPlaylist,
              episode, season, label, contentEntitlements, scheduleDateState, favoritePermission,
              bookmarkPermission, refreshRate, bookmark, upnext, detailsPageId,
              maturityData, navUrl, navUrlType, openNewTab, showProgressBar, location,
              isShowOrEvent)
        }
        // id and title are read as plain strings, so an explicit null in the input for either
        // fails in the decoder instead of leaving the local null.
        0 -> {
          id = dec.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0b1
        }
        1 -> {
          title = dec.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 0b10
        }

        // The current local is passed as previousValue. When the same key arrives twice, the later
        // call receives what the earlier one produced, and the result of the later call is the one
        // kept.
        2 -> {
          subheading = dec.decodeNullableSerializableElement(descriptor, 2, c7b.a,
              subheading)
          bitMask0 = bitMask0 or 0b100
        }

        3 -> {
          shortDescription = dec.decodeNullableSerializableElement(descriptor, 3, c7b.a,
              shortDescription)
          bitMask0 = bitMask0 or 0b1000
        }

        4 -> {
          contentType = dec.decodeSerializableElement(descriptor, 4, ClipTypeSerializer,
              contentType)
          bitMask0 = bitMask0 or 0b10000
        }

        5 -> {
          headerType = dec.decodeSerializableElement(descriptor, 5, HeaderTypeSerializer,
              headerType)
          bitMask0 = bitMask0 or 0b100000
        }

        6 -> {
          contentName = dec.decodeNullableSerializableElement(descriptor, 6, c7b.a,
              contentName)
          bitMask0 = bitMask0 or 0b1000000
        }

        7 -> {
          showName = dec.decodeNullableSerializableElement(descriptor, 7, c7b.a,
              showName)
          bitMask0 = bitMask0 or 0b10000000
        }

        8 -> {
          shareUrl = dec.decodeNullableSerializableElement(descriptor, 8, c7b.a,
              shareUrl)
          bitMask0 = bitMask0 or 0b100000000
        }

        9 -> {
          uriSlug = dec.decodeNullableSerializableElement(descriptor, 9, c7b.a,
              uriSlug)
          bitMask0 = bitMask0 or 0b1000000000
        }

        10 -> {
          formattedDuration = dec.decodeNullableSerializableElement(descriptor, 10, c7b.a,
              formattedDuration)
          bitMask0 = bitMask0 or 0b10000000000
        }

        // The same serializer, bi6.a, also reads refreshRate at element 41, so both locals share
        // the Long? type.
        11 -> {
          duration = dec.decodeNullableSerializableElement(descriptor, 11, bi6.a,
              duration)
          bitMask0 = bitMask0 or 0b100000000000
        }

        12 -> {
          year = dec.decodeNullableSerializableElement(descriptor, 12, pk5.a,
              year)
          bitMask0 = bitMask0 or 0b1000000000000
        }

        // The unchecked cast is needed because the serializers array entry is not typed by
        // element. It fixes the element type only at compile time, and a mismatched entry would
        // fail later, when the list is used.
        13 -> {
          tags = dec.decodeNullableSerializableElement(descriptor, 13,
              ProductModel.serializers[13].value, tags) as List<String>?
          bitMask0 = bitMask0 or 0b10000000000000
        }

        14 -> {
          discipline = dec.decodeNullableSerializableElement(descriptor, 14,
              NullableStringSerializer, discipline)
          bitMask0 = bitMask0 or 0b100000000000000
        }

        // This serializer yields a PlayableRef, although the element's key is media_resources and
        // the local is named resources.
        15 -> {
          resources = dec.decodeNullableSerializableElement(descriptor, 15,
              ResourcesModelSerializer, resources)
          bitMask0 = bitMask0 or 0b1000000000000000
        }

        16 -> {
          image = dec.decodeNullableSerializableElement(descriptor, 16,
              NullableStringSerializer2, image)
          bitMask0 = bitMask0 or 0b10000000000000000
        }

        17 -> {
          collections = dec.decodeNullableSerializableElement(descriptor, 17,
              ProductModel.serializers[17].value, collections) as List<String>?
          bitMask0 = bitMask0 or 0b100000000000000000
        }

        18 -> {
          productType = dec.decodeNullableSerializableElement(descriptor, 18, c7b.a,
              productType)
          bitMask0 = bitMask0 or 0b1000000000000000000
        }

        19 -> {
          longDescription = dec.decodeNullableSerializableElement(descriptor, 19, c7b.a,
              longDescription)
          bitMask0 = bitMask0 or 0b10000000000000000000
        }

        20 -> {
          hideCornerBug = dec.decodeBooleanElement(descriptor, 20)
          bitMask0 = bitMask0 or 0b100000000000000000000
        }

        21 -> {
          dynamicData = dec.decodeNullableSerializableElement(descriptor, 21,
              ProductDynamicResponseModelSerializer, dynamicData)
          bitMask0 = bitMask0 or 0b1000000000000000000000
        }

        // Unlike its neighbours 23 to 26, element 22 is read with the non-nullable call, matching
        // the unwrapped entry at index 22 of childSerializers.
        22 -> {
          badges = dec.decodeSerializableElement(descriptor, 22,
              ProductModel.serializers[22].value, badges) as List<Badge>?
          bitMask0 = bitMask0 or 0b10000000000000000000000
        }

        23 -> {
          headerBadges = dec.decodeNullableSerializableElement(descriptor, 23,
              ProductModel.serializers[23].value, headerBadges) as List<Badge>?
          bitMask0 = bitMask0 or 0b100000000000000000000000
        }

        24 -> {
          links = dec.decodeNullableSerializableElement(descriptor, 24,
              ProductModel.serializers[24].value, links) as List<Link>?
          bitMask0 = bitMask0 or 0b1000000000000000000000000
        }

        25 -> {
          socialLinks = dec.decodeNullableSerializableElement(descriptor, 25,
              ProductModel.serializers[25].value, socialLinks) as List<Link>?
          bitMask0 = bitMask0 or 0b10000000000000000000000000
        }

        26 -> {
          externalLinks = dec.decodeNullableSerializableElement(descriptor, 26,
              ProductModel.serializers[26].value, externalLinks) as List<Link>?
          bitMask0 = bitMask0 or 0b100000000000000000000000000
        }

        27 -> {
          playable = dec.decodeNullableSerializableElement(descriptor, 27, xo0.a,
              playable)
          bitMask0 = bitMask0 or 0b1000000000000000000000000000
        }

        28 -> {
          message = dec.decodeNullableSerializableElement(descriptor, 28, c7b.a,
              message)
          bitMask0 = bitMask0 or 0b10000000000000000000000000000
        }

        29 -> {
          messageImage = dec.decodeNullableSerializableElement(descriptor, 29,
              ProductModel.serializers[29].value, messageImage) as ImageEndpoint?
          bitMask0 = bitMask0 or 0b100000000000000000000000000000
        }

        30 -> {
          startTime = dec.decodeNullableSerializableElement(descriptor, 30,
              ZonedDateTimeSerializer, startTime)
          bitMask0 = bitMask0 or 0b1000000000000000000000000000000
        }

        // Element 31 is the last one tracked by bitMask0, so its bit is the sign bit.
        31 -> {
          endTime = dec.decodeNullableSerializableElement(descriptor, 31,
              ZonedDateTimeSerializer, endTime)
          // The literal is 2^31 = 2147483648, which is above Int.MAX_VALUE, so it is written as a
          // Long and converted. toInt() gives -2147483648, setting only bit 31.
          bitMask0 = bitMask0 or 0b10000000000000000000000000000000.toInt()
        }

        // From element 32 on, the bit number is the element number minus 32, so element 32 sets
        // bit 0 of bitMask1 and element 51 sets bit 19.
        32 -> {
          showTime = dec.decodeNullableSerializableElement(descriptor, 32, xo0.a,
              showTime)
          bitMask1 = bitMask1 or 0b1
        }

        33 -> {
          nextPlaylist = dec.decodeNullableSerializableElement(descriptor, 33, c7b.a,
              nextPlaylist)
          bitMask1 = bitMask1 or 0b10
        }

        34 -> {
          episode = dec.decodeNullableSerializableElement(descriptor, 34, pk5.a,
              episode)
          bitMask1 = bitMask1 or 0b100
        }

        35 -> {
          season = dec.decodeNullableSerializableElement(descriptor, 35, pk5.a,
              season)
          bitMask1 = bitMask1 or 0b1000
        }

        36 -> {
          label = dec.decodeNullableSerializableElement(descriptor, 36, c7b.a,
              label)
          bitMask1 = bitMask1 or 0b10000
        }

        37 -> {
          contentEntitlements = dec.decodeSerializableElement(descriptor, 37,
              ProductModel.serializers[37].value, contentEntitlements) as List<String>?
          bitMask1 = bitMask1 or 0b100000
        }

        // The key schedule_dates_state is decoded into a ScheduleDateState local by
        // VisibilitySerializer, and serialize uses the same serializer when writing.
        38 -> {
          scheduleDateState = dec.decodeSerializableElement(descriptor, 38, VisibilitySerializer,
              scheduleDateState)
          bitMask1 = bitMask1 or 0b1000000
        }

        39 -> {
          favoritePermission = dec.decodeNullableSerializableElement(descriptor, 39, StatusSerializer,
              favoritePermission)
          bitMask1 = bitMask1 or 0b10000000
        }

        40 -> {
          bookmarkPermission = dec.decodeNullableSerializableElement(descriptor, 40, StatusSerializer,
              bookmarkPermission)
          bitMask1 = bitMask1 or 0b100000000
        }

        41 -> {
          refreshRate = dec.decodeNullableSerializableElement(descriptor, 41, bi6.a,
              refreshRate)
          bitMask1 = bitMask1 or 0b1000000000
        }

        42 -> {
          bookmark = dec.decodeNullableSerializableElement(descriptor, 42,
              NullableObjectSerializer2, bookmark)
          bitMask1 = bitMask1 or 0b10000000000
        }

        43 -> {
          upnext = dec.decodeNullableSerializableElement(descriptor, 43, c7b.a,
              upnext)
          bitMask1 = bitMask1 or 0b100000000000
        }

        44 -> {
          detailsPageId = dec.decodeNullableSerializableElement(descriptor, 44, c7b.a,
              detailsPageId)
          bitMask1 = bitMask1 or 0b1000000000000
        }

        45 -> {
          maturityData = dec.decodeNullableSerializableElement(descriptor, 45,
              MaturityDataSerializer, maturityData)
          bitMask1 = bitMask1 or 0b10000000000000
        }

        46 -> {
          navUrl = dec.decodeNullableSerializableElement(descriptor, 46, c7b.a,
              navUrl)
          bitMask1 = bitMask1 or 0b100000000000000
        }

        47 -> {
          navUrlType = dec.decodeNullableSerializableElement(descriptor, 47, c7b.a,
              navUrlType)
          bitMask1 = bitMask1 or 0b1000000000000000
        }

        48 -> {
          openNewTab = dec.decodeNullableSerializableElement(descriptor, 48, xo0.a,
              openNewTab)
          bitMask1 = bitMask1 or 0b10000000000000000
        }

        49 -> {
          showProgressBar = dec.decodeNullableSerializableElement(descriptor, 49, xo0.a,
              showProgressBar)
          bitMask1 = bitMask1 or 0b100000000000000000
        }

        50 -> {
          location = dec.decodeNullableSerializableElement(descriptor, 50, BadgeSerializer,
              location)
          bitMask1 = bitMask1 or 0b1000000000000000000
        }

        51 -> {
          isShowOrEvent = dec.decodeBooleanElement(descriptor, 51)
          // Bit 19, which is 524288, is the highest bit ever set in bitMask1. Bits 20 to 31 of
          // that mask always stay zero.
          bitMask1 = bitMask1 or 0b10000000000000000000
        }

        else -> throw UnknownFieldException(index)
      }
    }
  }

  /**
   * Writes in index order from 0 to 51. Each element is skipped when shouldEncodeElementDefault
   * returns false and its condition does not hold, so the output omits fields that equal the value
   * compared against in their test.
   */
  override fun serialize(encoder: Encoder, `value`: ProductModel) {
    val output = encoder.beginStructure(descriptor)
    // When the format is configured to encode defaults, shouldEncodeElementDefault returns true
    // and the element is written even if id is empty. Otherwise an empty id is left out, and a
    // decoder then leaves it to the constructor's default.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
      output.encodeStringElement(descriptor, 0, value.id)
    }

    if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
      output.encodeStringElement(descriptor, 1, value.title)
    }

    if (output.shouldEncodeElementDefault(descriptor, 2) || value.subheading != "") {
      output.encodeNullableSerializableElement(descriptor, 2, c7b.a,
          value.subheading)
    }

    if (output.shouldEncodeElementDefault(descriptor, 3) || value.shortDescription != "") {
      output.encodeNullableSerializableElement(descriptor, 3, c7b.a,
          value.shortDescription)
    }

    // Enum elements compare against a fixed constant. contentType CLIP is omitted unless defaults
    // are requested, and any other ClipType is always written.
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.contentType != ClipType.CLIP) {
      output.encodeSerializableElement(descriptor, 4, ClipTypeSerializer, value.contentType)
    }

    if (output.shouldEncodeElementDefault(descriptor, 5) || value.headerType != HeaderType.HEADER) {
      output.encodeSerializableElement(descriptor, 5, HeaderTypeSerializer, value.headerType)
    }

    if (output.shouldEncodeElementDefault(descriptor, 6) || value.contentName != "") {
      output.encodeNullableSerializableElement(descriptor, 6, c7b.a,
          value.contentName)
    }

    // From element 7 on, many elements treat null as the default, so a null value is skipped and
    // any non-null value is written, including an empty string.
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.showName != null) {
      output.encodeNullableSerializableElement(descriptor, 7, c7b.a, value.showName)
    }

    if (output.shouldEncodeElementDefault(descriptor, 8) || value.shareUrl != null) {
      output.encodeNullableSerializableElement(descriptor, 8, c7b.a, value.shareUrl)
    }

    if (output.shouldEncodeElementDefault(descriptor, 9) || value.uriSlug != null) {
      output.encodeNullableSerializableElement(descriptor, 9, c7b.a, value.uriSlug)
    }

    if (output.shouldEncodeElementDefault(descriptor, 10) || value.formattedDuration != null) {
      output.encodeNullableSerializableElement(descriptor, 10, c7b.a,
          value.formattedDuration)
    }

    if (output.shouldEncodeElementDefault(descriptor, 11) || value.duration != null) {
      output.encodeNullableSerializableElement(descriptor, 11, bi6.a, value.duration)
    }

    if (output.shouldEncodeElementDefault(descriptor, 12) || value.year != null) {
      output.encodeNullableSerializableElement(descriptor, 12, pk5.a, value.year)
    }

    if (output.shouldEncodeElementDefault(descriptor, 13) || value.tags != null) {
      output.encodeNullableSerializableElement(descriptor, 13,
          ProductModel.serializers[13].value, value.tags)
    }

    if (output.shouldEncodeElementDefault(descriptor, 14) || value.discipline != null) {
      output.encodeNullableSerializableElement(descriptor, 14, NullableStringSerializer,
          value.discipline)
    }

    if (output.shouldEncodeElementDefault(descriptor, 15) || value.resources != null) {
      output.encodeNullableSerializableElement(descriptor, 15, ResourcesModelSerializer,
          value.resources)
    }

    if (output.shouldEncodeElementDefault(descriptor, 16) || value.image != null) {
      output.encodeNullableSerializableElement(descriptor, 16, NullableStringSerializer2,
          value.image)
    }

    // The comparison uses list equality, so any empty list counts as default and is skipped, while
    // a non-empty list or a null collections value is written.
    if (output.shouldEncodeElementDefault(descriptor, 17) || value.collections != emptyList<Any?>()) {
      output.encodeNullableSerializableElement(descriptor, 17,
          ProductModel.serializers[17].value, value.collections)
    }

    if (output.shouldEncodeElementDefault(descriptor, 18) || value.productType != "") {
      output.encodeNullableSerializableElement(descriptor, 18, c7b.a,
          value.productType)
    }

    if (output.shouldEncodeElementDefault(descriptor, 19) || value.longDescription != "") {
      output.encodeNullableSerializableElement(descriptor, 19, c7b.a,
          value.longDescription)
    }

    // hideCornerBug is written only when true, unless defaults are requested.
    if (output.shouldEncodeElementDefault(descriptor, 20) || value.hideCornerBug != false) {
      output.encodeBooleanElement(descriptor, 20, value.hideCornerBug)
    }

    if (output.shouldEncodeElementDefault(descriptor, 21) || value.dynamicData != null) {
      output.encodeNullableSerializableElement(descriptor, 21, ProductDynamicResponseModelSerializer,
          value.dynamicData)
    }

    if (output.shouldEncodeElementDefault(descriptor, 22) || value.badges != emptyList<Any?>()) {
      output.encodeSerializableElement(descriptor, 22, ProductModel.serializers[22].value,
          value.badges)
    }

    if (output.shouldEncodeElementDefault(descriptor, 23) || value.headerBadges != emptyList<Any?>()) {
      output.encodeNullableSerializableElement(descriptor, 23,
          ProductModel.serializers[23].value, value.headerBadges)
    }

    if (output.shouldEncodeElementDefault(descriptor, 24) || value.links != emptyList<Any?>()) {
      output.encodeNullableSerializableElement(descriptor, 24,
          ProductModel.serializers[24].value, value.links)
    }

    if (output.shouldEncodeElementDefault(descriptor, 25) || value.socialLinks != emptyList<Any?>()) {
      output.encodeNullableSerializableElement(descriptor, 25,
          ProductModel.serializers[25].value, value.socialLinks)
    }

    if (output.shouldEncodeElementDefault(descriptor, 26) || value.externalLinks != emptyList<Any?>()) {
      output.encodeNullableSerializableElement(descriptor, 26,
          ProductModel.serializers[26].value, value.externalLinks)
    }

    // The test is against false although playable is nullable. false is skipped, while both true
    // and null differ from false and are written, null as an explicit null.
    if (output.shouldEncodeElementDefault(descriptor, 27) || value.playable != false) {
      output.encodeNullableSerializableElement(descriptor, 27, xo0.a, value.playable)
    }

    if (output.shouldEncodeElementDefault(descriptor, 28) || value.message != null) {
      output.encodeNullableSerializableElement(descriptor, 28, c7b.a, value.message)
    }

    if (output.shouldEncodeElementDefault(descriptor, 29) || value.messageImage != null) {
      output.encodeNullableSerializableElement(descriptor, 29,
          ProductModel.serializers[29].value, value.messageImage)
    }

    if (output.shouldEncodeElementDefault(descriptor, 30) || value.startTime != null) {
      output.encodeNullableSerializableElement(descriptor, 30, ZonedDateTimeSerializer,
          value.startTime)
    }

    if (output.shouldEncodeElementDefault(descriptor, 31) || value.endTime != null) {
      output.encodeNullableSerializableElement(descriptor, 31, ZonedDateTimeSerializer,
          value.endTime)
    }

    // showTime follows the same rule as playable: it is skipped only when false, so a null
    // showTime is written.
    if (output.shouldEncodeElementDefault(descriptor, 32) || value.showTime != false) {
      output.encodeNullableSerializableElement(descriptor, 32, xo0.a,
          value.showTime)
    }

    if (output.shouldEncodeElementDefault(descriptor, 33) || value.nextPlaylist != null) {
      output.encodeNullableSerializableElement(descriptor, 33, c7b.a,
          value.nextPlaylist)
    }

    if (output.shouldEncodeElementDefault(descriptor, 34) || value.episode != null) {
      output.encodeNullableSerializableElement(descriptor, 34, pk5.a, value.episode)
    }

    if (output.shouldEncodeElementDefault(descriptor, 35) || value.season != null) {
      output.encodeNullableSerializableElement(descriptor, 35, pk5.a, value.season)
    }

    if (output.shouldEncodeElementDefault(descriptor, 36) || value.label != null) {
      output.encodeNullableSerializableElement(descriptor, 36, c7b.a, value.label)
    }

    // contentEntitlements is written with the non-nullable call, matching how deserialize reads
    // element 37.
    if (output.shouldEncodeElementDefault(descriptor, 37) || value.contentEntitlements !=
        emptyList<Any?>()) {
      output.encodeSerializableElement(descriptor, 37, ProductModel.serializers[37].value,
          value.contentEntitlements)
    }

    // Any state other than VISIBLE is written. VISIBLE is left out unless defaults are requested.
    if (output.shouldEncodeElementDefault(descriptor, 38) || value.scheduleDateState !=
        ScheduleDateState.VISIBLE) {
      output.encodeSerializableElement(descriptor, 38, VisibilitySerializer, value.scheduleDateState)
    }

    // Both permission elements, 39 and 40, use UNKNOWN as the value to skip. A null permission is
    // not equal to UNKNOWN, so it is written.
    if (output.shouldEncodeElementDefault(descriptor, 39) || value.favoritePermission !=
        Permission.UNKNOWN) {
      output.encodeNullableSerializableElement(descriptor, 39, StatusSerializer,
          value.favoritePermission)
    }

    if (output.shouldEncodeElementDefault(descriptor, 40) || value.bookmarkPermission !=
        Permission.UNKNOWN) {
      output.encodeNullableSerializableElement(descriptor, 40, StatusSerializer,
          value.bookmarkPermission)
    }

    if (output.shouldEncodeElementDefault(descriptor, 41) || value.refreshRate == null ||
        value.refreshRate != 0.toLong()) {
      output.encodeNullableSerializableElement(descriptor, 41, bi6.a,
          value.refreshRate)
    }

    if (output.shouldEncodeElementDefault(descriptor, 42) || value.bookmark != null) {
      output.encodeNullableSerializableElement(descriptor, 42, NullableObjectSerializer2,
          value.bookmark)
    }

    if (output.shouldEncodeElementDefault(descriptor, 43) || value.upnext != null) {
      output.encodeNullableSerializableElement(descriptor, 43, c7b.a, value.upnext)
    }

    if (output.shouldEncodeElementDefault(descriptor, 44) || value.detailsPageId != null) {
      output.encodeNullableSerializableElement(descriptor, 44, c7b.a,
          value.detailsPageId)
    }

    if (output.shouldEncodeElementDefault(descriptor, 45) || value.maturityData != null) {
      output.encodeNullableSerializableElement(descriptor, 45, MaturityDataSerializer,
          value.maturityData)
    }

    if (output.shouldEncodeElementDefault(descriptor, 46) || value.navUrl != null) {
      output.encodeNullableSerializableElement(descriptor, 46, c7b.a, value.navUrl)
    }

    if (output.shouldEncodeElementDefault(descriptor, 47) || value.navUrlType != null) {
      output.encodeNullableSerializableElement(descriptor, 47, c7b.a, value.navUrlType)
    }

    if (output.shouldEncodeElementDefault(descriptor, 48) || value.openNewTab != null) {
      output.encodeNullableSerializableElement(descriptor, 48, xo0.a, value.openNewTab)
    }

    if (output.shouldEncodeElementDefault(descriptor, 49) || value.showProgressBar != null) {
      output.encodeNullableSerializableElement(descriptor, 49, xo0.a,
          value.showProgressBar)
    }

    if (output.shouldEncodeElementDefault(descriptor, 50) || value.location != null) {
      output.encodeNullableSerializableElement(descriptor, 50, BadgeSerializer, value.location)
    }

    // isShowOrEvent defaults to whether the content type is a show or an event
    if (output.shouldEncodeElementDefault(descriptor, 51) || value.isShowOrEvent != (value.contentType == ClipType.SHOW || value.contentType == ClipType.EVENT)) {
      // This default depends on contentType, so it is checked per object. With contentType SHOW
      // and isShowOrEvent true, the element is skipped. With contentType CLIP and isShowOrEvent
      // true, it is written.
      output.encodeBooleanElement(descriptor, 51, value.isShowOrEvent)
    }

    // Closing the structure after element 51 finishes the output for this object. It must run
    // after every element write, because formats may emit closing markers here.
    output.endStructure(descriptor)
  }
}
