/*
 * Gathers unrelated top-level helpers: query-string parsing, building tile and rail models from
 * collection data, reading shared preferences into a Bundle, reading container item lists from
 * XML, clearing offline storage, formatting HTTP response logs, audio initialization data and
 * packet durations, JSON-to-model parsers and set utilities. parseQueryString cuts the text at '&'
 * and hands each segment to appendParameter, which trims names and values with
 * skipLeadingWhitespace and skipTrailingWhitespace. logResponse gathers the body through
 * logResponseBody. appendResponseInfo writes the status lines and leaves the header block to
 * appendHeaders and appendHeaderLine. buildTileWrapper wraps the possibly null result of
 * buildTileItem. The JSON parsers share one shape: read fields, catch IllegalStateException,
 * NumberFormatException and NullPointerException, report through Errors.parseError and return
 * null.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.SortedSet

@JvmField
var sharedCache: CacheHolder? = null

@JvmField
val DEFAULT_VALUE: Int = 0

/**
 * Each attribute name appears twice, once with a "Camera:" prefix and once with a "GCamera:"
 * prefix, so a lookup can try either spelling.
 */
@JvmField
val motionPhotoAttributeNames: Array<String> =
   arrayOf("Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo")

@JvmField
val presentationTimestampAttributeNames: Array<String> = arrayOf(
   "Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs",
   "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"
)

@JvmField
val microVideoOffsetAttributeNames: Array<String> = arrayOf("Camera:MicroVideoOffset", "GCamera:MicroVideoOffset")

@JvmField
val defaultTaggedValue: TaggedValue = TaggedValue(7.toByte())

/**
 * The two level checks are independent: level.c() adds the RESPONSE, METHOD and FROM lines, and
 * level.b() adds the COMMON HEADERS block. Either, both or neither section may appear, and each
 * line ends with '\n'.
 */
fun appendResponseInfo(builder: StringBuilder, response: c85, level: bf6, sanitizers: ArrayList<*>) {
   if (level.c()) {
      builder.append("RESPONSE: " + response.e())
      builder.append('\n')
      builder.append("METHOD: " + response.D().c().method)
      builder.append('\n')
      builder.append("FROM: " + response.D().c().url)
      builder.append('\n')
   }
   if (level.b()) {
      builder.append("COMMON HEADERS")
      builder.append('\n')
      appendHeaders(builder, response.a().k(), sanitizers)
   }
}

/**
 * An empty query returns nh8.b without allocating. Otherwise each character is scanned once. A '&'
 * closes a segment, and only the first '=' inside a segment is kept as the name/value split. For
 * example, "a=1&b" gives the pair a="1" at the '&' and then the bare name "b" from the tail.
 */
fun parseQueryString(query: String): oh8 {
   if (query.length - 1 < 0) {
      return nh8.b
   }

   val parameters = tz4(1.toByte())
   val lastIndex = query.length - 1
   var count = 0
   var start = 0
   var nameEnd = -1
   var index = 0
   // At most 1000 parameters are read; anything after that is ignored.
   while (count != 1000) {
      val ch = query[index]
      if (ch != '&') {
         if (ch == '=' && nameEnd == -1) {
            nameEnd = index
         }
      } else {
         appendParameter(parameters, query, start, nameEnd, index)
         start = index + 1
         count++
         nameEnd = -1
      }
      if (index == lastIndex) {
         break
      }
      index++
   }
   // The tail is skipped only when the loop stopped at the cap. Otherwise the text after the last
   // '&', or the whole string if there is none, becomes the final parameter. A trailing '&' leaves
   // an empty tail, which appendParameter drops.
   if (count != 1000) {
      appendParameter(parameters, query, start, nameEnd, query.length)
   }

   @Suppress("UNCHECKED_CAST")
   return qh8(parameters.b as Map<String, List<String>>, true)
}

/**
 * The loop runs over whichever side makes lookups cheaper. If source is a Set larger than set, the
 * function walks set and removes each member that source contains. Otherwise it walks source and
 * calls set.remove for every item. The result is true if at least one element left set, and set is
 * modified in place.
 */
fun removeAllFrom(collection: Collection<*>, set: MutableSet<Any?>): Boolean {
   var source: Collection<*> = collection
   if (source is me5) {
      source = (source as xj9).n()
   }

   var changed = false
   if (source is Set<*> && source.size > set.size) {
      val iterator = set.iterator()
      while (iterator.hasNext()) {
         if (source.contains(iterator.next())) {
            iterator.remove()
            changed = true
         }
      }
      return changed
   }

   for (item in source) {
      changed = changed or set.remove(item)
   }
   return changed
}

fun entryOf(key: g87, value: Any): h87 {
   return h87(key, value)
}

/**
 * The rail type picks the case through hm1's switch-map arrays. Cases 1 and 2 give fixed layouts.
 * Case 3 derives a layout from the item's style and slice clip types, and gives null when there
 * are no slices. Any other case reports noWhenBranchMatched and returns null. The summary is built
 * from the slices whenever they exist, whatever layout was chosen.
 */
fun buildTileItem(item: CollectionModel, isConnected: Boolean?): TileItem? {
   val ids = item.ids
   val onboardingAlertSlices = item.onboardingAlertSlices
   val rt: RailType = RailType.findByName(ids)
   val sgn: CardLayoutType?
   when (hm1.`$SwitchMap$unnamed$hi9`[rt.ordinal]) {
      1 -> {
         sgn = CardLayoutType.FAVORITE
      }
      2 -> {
         sgn = CardLayoutType.CONTINUE_WATCHING
      }
      3 -> {
         sgn = if (onboardingAlertSlices != null) {
            val style = item.style
            // A null style maps to -1, which falls to the HORIZONTAL16BY9 default below.
            val styleCase = if (style == null) -1 else hm1.`$SwitchMap$unnamed$ql1`[style.ordinal]
            when (styleCase) {
               1 -> CardLayoutType.CIRCLE
               2 -> CardLayoutType.EVENT_SERIES
               3, 4 -> {
                  // The clip type of every slice is collected in slice order. The later checks use
                  // the result of cm1.E1 on that list, including its size.
                  val destination = ArrayList<Any?>(zl1.j0(onboardingAlertSlices, 10))
                  for (info in onboardingAlertSlices) {
                     destination.add(info.clipType)
                  }

                  val itemInfoTypes = cm1.E1(destination)
                  val primaryType = cm1.l1(itemInfoTypes)
                  // The checks run in this order: TALENT first, then the disconnected case, then
                  // the exact SHOW-plus-FILM pair, then single-type rules. A list holding TALENT
                  // therefore always gives CIRCLE, even when disconnected.
                  if (primaryType == ClipType.TALENT) {
                     CardLayoutType.CIRCLE
                  } else if (isConnected == false) {
                     val tag = cm1.M0(itemInfoTypes) as ClipType?
                     if ((if (tag != null) hm1.`$SwitchMap$unnamed$d82`[tag.ordinal] else -1) == 1) CardLayoutType.SUB_CHANNEL else CardLayoutType.HORIZONTAL16BY9
                  } else if (itemInfoTypes.size == 2 && itemInfoTypes.contains(ClipType.SHOW) && itemInfoTypes.contains(ClipType.FILM)) {
                     CardLayoutType.VERTICAL2BY3
                  } else {
                     val tagx = cm1.M0(itemInfoTypes) as ClipType?
                     if (tagx != null && itemInfoTypes.size == 1) {
                        when (hm1.`$SwitchMap$unnamed$d82`[tagx.ordinal]) {
                           1 -> CardLayoutType.SUB_CHANNEL
                           2, 3 -> CardLayoutType.VERTICAL2BY3
                           else -> CardLayoutType.HORIZONTAL16BY9
                        }
                     } else {
                        CardLayoutType.HORIZONTAL16BY9
                     }
                  }
               }
               5 -> CardLayoutType.PROMO
               else -> CardLayoutType.HORIZONTAL16BY9
            }
         } else {
            null
         }
      }
      else -> {
         Errors.noWhenBranchMatched()
         return null
      }
   }

   val summary = if (onboardingAlertSlices != null) ConfigKeys.toContentSummary(onboardingAlertSlices) else null
   val cardLayoutType = sgn
   val metadata = item.metadata

   return TileItem(GenericRailModel(ids, cardLayoutType, summary, metadata))
}

/**
 * The tile may be null when the rail type has no matching branch. The wrapper is still built, and
 * a missing loginState is replaced by LoginState.Unknown.
 */
fun buildTileWrapper(item: CollectionModel, isConnected: Boolean?): RailState {
   val tileItem = buildTileItem(item, isConnected)
   val ids = item.ids
   val title = item.title
   var loginState = item.loginState
   if (loginState == null) {
      loginState = LoginState.Unknown
   }

   return RailState(ids, loginState, title, tileItem)
}

/**
 * The scan moves end backwards past whitespace as judged by hw9.s, and never goes below start.
 * With text " ab " and range 1..4 it returns 3, the index just after 'b'. An all-whitespace range
 * returns start.
 */
fun skipTrailingWhitespace(start: Int, end: Int, text: String): Int {
   var index = end
   while (index > start && hw9.s(text[index - 1])) {
      index--
   }
   return index
}

/**
 * The scan moves start forward past whitespace and never goes beyond end. With text " ab " and
 * range 0..4 it returns 1. An all-whitespace range returns end.
 */
fun skipLeadingWhitespace(start: Int, end: Int, text: String): Int {
   var index = start
   while (index < end && hw9.s(text[index])) {
      index++
   }
   return index
}

/**
 * The high 53 bits and the low 11 bits are converted separately, so the sign bit is read as 2^63
 * instead of a negative sign. For example, -1L gives (2^53 - 1) * 2048 + 2047, about
 * 1.8446744073709552E19.
 */
fun unsignedLongToDouble(value: Long): Double {
   return (value ushr 11) * 2048.0 + (value and 0x7ffL)
}

/**
 * Indices 0, 1 and 2 map to codes 1, 2 and 3. Any other index, negative ones included, returns 1.
 */
fun codeForIndex(index: Int): Int {
   val codes = intArrayOf(1, 2, 3)
   for (i in 0 until 3) {
      val code = codes[i]
      val codeIndex = code - 1
      if (code == 0) {
         throw NullPointerException()
      }
      if (codeIndex == index) {
         return code
      }
   }
   return 1
}

/**
 * Throws IllegalArgumentException with text such as "initialCapacity cannot be negative but was:
 * -1".
 */
fun checkNonNegative(value: Int, name: String) {
   require(value >= 0) { "$name cannot be negative but was: $value" }
}

/**
 * Null, empty or malformed JSON gives Bundle.EMPTY. Malformed JSON is also logged through sbf.f.
 * Each array element names a bundle key ("bk"), a preference key ("sk") and a type. Elements
 * missing either key, or with a type other than 0, 1 or 2, are skipped.
 */
fun readPreferenceBundle(context: Context, json: String?): Bundle {
   val array: JSONArray?
   if (TextUtils.isEmpty(json)) {
      array = null
   } else {
      array = try {
         JSONArray(json)
      } catch (e: JSONException) {
         sbf.f("JSON parsing error", e)
         null
      }
   }

   if (array == null) {
      return Bundle.EMPTY
   } else {
      val bundle = Bundle()
      var index = 0

      while (index < array.length()) {
         val entry = array.optJSONObject(index)
         val bundleKey: String = entry.optString("bk")
         val prefKey: String = entry.optString("sk")
         // The JSON type is shifted by one so that 0 can mean "unsupported". 0 becomes 1 (string),
         // 1 becomes 2 (number) and 2 becomes 3 (boolean).
         val valueType: Int = when (entry.optInt("type", -1)) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 0
         }

         if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefKey) && valueType != 0) {
            val parts: List<*> = yje.b(ttf('/')).d(prefKey)
            val value: Any?
            if (parts.size <= 2 && !parts.isEmpty()) {
               val preferences: SharedPreferences
               val key: String
               if (parts.size == 1) {
                  preferences = PreferenceManager.getDefaultSharedPreferences(context)
                  key = parts[0] as String
               } else {
                  preferences = context.getSharedPreferences(parts[0] as String, 0)
                  key = parts[1] as String
               }

               value = preferences.all[key]
            } else {
               value = null
            }

            // A stored value of the wrong kind is dropped silently. For example, a Boolean under a
            // string entry puts nothing into the bundle. Numbers keep their stored width as Int,
            // Long or Float.
            if (value != null) {
               when (valueType - 1) {
                  0 -> if (value is String) {
                     bundle.putString(bundleKey, value)
                  }
                  1 -> if (value is Int) {
                     bundle.putInt(bundleKey, value)
                  } else if (value is Long) {
                     bundle.putLong(bundleKey, value)
                  } else if (value is Float) {
                     bundle.putFloat(bundleKey, value)
                  }
                  else -> if (value is Boolean) {
                     bundle.putBoolean(bundleKey, value)
                  }
               }
            }
         }

         index++
      }

      return bundle
   }
}

@Throws(IOException::class, XmlPullParserException::class)
fun parseContainerItems(parser: XmlPullParser, prefix: String, itemPrefix: String): owf {
   checkNonNegative(4, "initialCapacity")
   var items = arrayOfNulls<Any>(4)
   var size = 0

   do {
      val itemTag = prefix + ":Item"
      parser.next()
      if (nt2.N(parser, itemTag)) {
         val mime = nt2.J(parser, itemPrefix + ":Mime")
         val semantic = nt2.J(parser, itemPrefix + ":Semantic")
         val length = nt2.J(parser, itemPrefix + ":Length")
         val padding = nt2.J(parser, itemPrefix + ":Padding")
         if (mime == null || semantic == null) {
            return owf.e
         }

         // A missing Length or Padding counts as 0. A non-numeric one throws NumberFormatException
         // from toLong, which this function does not catch.
         val item = gpd(mime, if (length != null) length.toLong() else 0L, if (padding != null) padding.toLong() else 0L)
         // The backing array starts with 4 slots and is copied to the capacity rac.d returns only
         // when that exceeds the current size. xvf.o receives both the array and the count of
         // slots actually filled.
         val capacity = rac.d(items.size, size + 1)
         if (capacity > items.size) {
            items = Arrays.copyOf(items, capacity)
         }
         items[size] = item
         size++
      }
   } while (!nt2.M(parser, prefix + ":Directory"))

   return xvf.o(size, items)
}

/**
 * A null key is reported first, with the value in the text, for example "null key in entry:
 * null=v". The value is checked only when the key is present.
 */
fun checkEntryNotNull(key: Any?, value: Any?) {
   if (key == null) {
      Errors.nullPointer("null key in entry: null=" + value.toString())
   } else if (value == null) {
      Errors.nullPointer(ClassNames.concat("null value in entry: ", key.toString(), "=null"))
   }
}

/**
 * Each step is isolated. The database is deleted only when the h8e.h6 flag is on and context is
 * non-null. An IOException from the storage steps is logged under "clearStorageOnIdlessMode" and
 * does not stop the preferences clear, which logs its own failures under a separate tag.
 */
fun clearOfflineStorage(context: Context?) {
   if ((f8e.d.c.a(h8e.h6) as Boolean) && context != null) {
      context.deleteDatabase("OfflineUpload.db")
   }

   try {
      val firstStorage = qsf.f(context)
      val secondStorage = rsf.g(context)
      val thirdStorage = ssf.r(context)
      // d(false) and then d(true) run in separate blocks that lock on the qsf class, so other code
      // locking on that class cannot run between either call and its lock.
      synchronized(qsf::class.java) {
         firstStorage.d(false)
      }

      synchronized(qsf::class.java) {
         firstStorage.d(true)
      }

      secondStorage.h()
      thirdStorage.s()
   } catch (e: IOException) {
      j7h.B.h.h("clearStorageOnIdlessMode", e)
   }

   try {
      // commit() returning false is turned into an IOException so that it reaches the same logging
      // path as other failures.
      if (context != null && !context.getSharedPreferences("query_info_shared_prefs", 0).edit().clear().commit()) {
         throw IOException("Failed to remove query_info_shared_prefs")
      }
   } catch (e: IOException) {
      j7h.B.h.h("clearStorageOnIdlessMode_scar", e)
   }
}

/**
 * Returns true for every signed byte from -64 to 127, that is, every byte whose bit pattern is not
 * 10xxxxxx (unsigned 0x80..0xBF gives false).
 */
fun isContinuationByte(value: Byte): Boolean {
   return value > -65
}

/**
 * With no '=', the trimmed segment is stored through l0 as a bare name with zq3.a. Otherwise the
 * trimmed text before '=' is the name and the trimmed text after it is the value, stored through
 * W0. An empty name drops the segment, so "=x" adds nothing, while "a=" adds a with an empty
 * value.
 */
fun appendParameter(parameters: tz4, query: String, start: Int, nameEnd: Int, end: Int) {
   if (nameEnd == -1) {
      val nameStart = skipLeadingWhitespace(start, end, query)
      val nameStop = skipTrailingWhitespace(nameStart, end, query)
      if (nameStop > nameStart) {
         parameters.l0(query.substring(nameStart, nameStop), zq3.a)
      }
   } else {
      val nameStart = skipLeadingWhitespace(start, nameEnd, query)
      val nameStop = skipTrailingWhitespace(nameStart, nameEnd, query)
      if (nameStop > nameStart) {
         val name = query.substring(nameStart, nameStop)
         val valueStart = skipLeadingWhitespace(nameEnd + 1, end, query)
         parameters.W0(name, query.substring(valueStart, skipTrailingWhitespace(valueStart, end, query)))
      }
   }
}

/**
 * The output reads "BODY Content-Type: ...", "BODY START", the body text and "BODY END". The
 * charset comes from the content type when g82.a finds one, otherwise from tb1.a. Any failure
 * while reading the body replaces it with "[response body omitted]".
 */
suspend fun logResponseBody(
   builder: StringBuilder,
   contentType: c82?,
   content: gx0
) {
   builder.append("BODY Content-Type: $contentType")
   builder.append('\n')
   builder.append("BODY START")
   builder.append('\n')
   var charset: Charset? = if (contentType != null) g82.a(contentType) else null
   if (charset == null) {
      charset = tb1.a
   }

   var body: String? = null
   try {
      body = qs6.w(ux0.l(content) as uua, charset, 2)
   } catch (e: Throwable) {
      // the body is reported as omitted
   }

   builder.append(body ?: "[response body omitted]").append("\nBODY END")
}

/**
 * The header must hold at least 12 bytes. Bytes 10 and 11 form a little-endian count that is
 * scaled to nanoseconds at 48000 per second. For example, 312 gives 312 * 1e9 / 48000 = 6,500,000.
 * The list holds the header itself, that value, and the constant 80000000, each number as 8 bytes
 * in native byte order.
 */
fun buildAudioInitializationData(header: ByteArray): ArrayList<ByteArray> {
   val preSkip = (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
   val data = ArrayList<ByteArray>(3)
   data.add(header)
   data.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkip).array())
   data.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
   return data
}

/**
 * The function returns a message only for types that need an extra Jackson module, and null
 * otherwise. "java.time." is 10 characters, so indexOf('.', 10) accepts only classes directly in
 * that package. java.time.LocalDate qualifies, but java.time.format.DateTimeFormatter and
 * Throwable subtypes return null. Joda types have no MapperFeature, so their message has no
 * "disable" hint.
 */
fun checkUnsupportedType(config: jq6?, type: dr5): String? {
   val name = type.n.name
   var feature: lq6? = null
   val description: String
   val moduleName: String
   if (name.startsWith("java.time.")) {
      if (name.indexOf('.', 10) >= 0) {
         return null
      }
      if (type.T(Throwable::class.java)) {
         return null
      }
      feature = lq6.REQUIRE_HANDLERS_FOR_JAVA8_TIMES
      // With a null config the message is always produced. With a config, it is produced only when
      // feature.d reports the feature as set in config.a.
      if (config != null && !feature.d(config.a)) {
         return null
      }
      description = "Java 8 date/time"
      moduleName = "com.fasterxml.jackson.datatype:jackson-datatype-jsr310"
   } else if (name.startsWith("org.joda.time.")) {
      description = "Joda date/time"
      moduleName = "com.fasterxml.jackson.datatype:jackson-datatype-joda"
   } else {
      // This is a prefix test, so OptionalInt, OptionalLong and OptionalDouble also match.
      if (!name.startsWith("java.util.Optional")) {
         return null
      }
      feature = lq6.REQUIRE_HANDLERS_FOR_JAVA8_OPTIONALS
      if (config != null && !feature.d(config.a)) {
         return null
      }
      description = "Java 8 optional"
      moduleName = "com.fasterxml.jackson.datatype:jackson-datatype-jdk8"
   }

   val message = StringBuilders.of(description, " type ", vh1.r(type), " not supported by default: add Module \"", moduleName)
      .append("\" to enable handling").toString()
   return if (feature != null) TextJoin.concat(message, " (or disable `MapperFeature.", feature.name, "`)") else message
}

/**
 * Three entries of context.R() are copied under new names: session_id becomes session.id, user_id
 * becomes user.id and account_id becomes account.id. Absent or null entries are left out of the
 * attributes.
 */
fun buildUserAttributes(context: hj2): ee0 {
   val attributes = ee0()
   val sessionId = context.R()["session_id"] as String?
   val values = attributes.a
   if (sessionId != null) {
      values.put("session.id", sessionId)
   }
   val userId = context.R()["user_id"] as String?
   if (userId != null) {
      values.put("user.id", userId)
   }
   val accountId = context.R()["account_id"] as String?
   if (accountId != null) {
      values.put("account.id", accountId)
   }
   return attributes
}

/**
 * The first content provider answering the LOAD_EMOJI_FONT intent whose application has flag bit 1
 * set is used, and later matches are ignored. Its signing signatures become certificate byte
 * arrays, which are passed to uj4 as a single certificate set. No provider, or a package that
 * cannot be found, gives null. The missing package is logged with Log.wtf.
 */
fun createEmojiConfig(context: Context): xj4? {
   // The helper class depends on the platform level: iz2 from API 28 on, csg below it.
   val helper: csg = if (Build.VERSION.SDK_INT >= 28) iz2() else csg()
   val packageManager = context.packageManager
   di8.c(packageManager, "Package manager required to locate emoji font provider")
   val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")

   // Only a provider shipped in a system application is accepted.
   var provider: ProviderInfo? = null
   for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
      val info = resolveInfo.providerInfo ?: continue
      val applicationInfo = info.applicationInfo
      if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
         provider = info
         break
      }
   }

   val request: uj4? = if (provider != null) {
      try {
         val authority = provider.authority
         val packageName = provider.packageName
         val signatures = helper.i(packageManager, packageName)
         val certificates = ArrayList<ByteArray>()
         for (signature in signatures) {
            certificates.add(signature.toByteArray())
         }
         uj4(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates), null, null)
      } catch (e: PackageManager.NameNotFoundException) {
         Log.wtf("emoji2.text.DefaultEmojiConfig", e)
         null
      }
   } else {
      null
   }

   return if (request != null) xj4(wj4(context, request)) else null
}

/**
 * Being an EnumMap, the result iterates in enum order and holds at most one propagator per style.
 * Styles not listed in the when, if any exist, get no entry. The four header-based styles share
 * xo2 and differ only in the byte selector 0 to 3. Both B3 styles use qb0 with config.b0.
 */
fun buildPropagators(config: xx1, styles: Set<vtb>, headers: Map<*, *>): EnumMap<vtb, Any> {
   val propagators = EnumMap<vtb, Any>(vtb::class.java)
   for (style in styles) {
      when (style) {
         vtb.DATADOG -> propagators[style] = xo2(headers, 0.toByte())
         vtb.B3SINGLE -> propagators[style] = qb0(1.toByte(), config.b0)
         vtb.B3MULTI -> propagators[style] = qb0(0.toByte(), config.b0)
         vtb.HAYSTACK -> propagators[style] = xo2(headers, 1.toByte())
         vtb.XRAY -> propagators[style] = xo2(headers, 3.toByte())
         vtb.NONE -> propagators[style] = f91.b
         vtb.TRACECONTEXT -> propagators[style] = xo2(headers, 2.toByte())
         else -> {}
      }
   }
   return propagators
}

/**
 * Standard form decoding, so "a+b%20c" becomes "a b c". A malformed escape such as "%zz" raises
 * IllegalArgumentException, and the input is returned unchanged.
 */
fun decodeUrl(value: String): String {
   return try {
      URLDecoder.decode(value, "UTF-8")
   } catch (e: UnsupportedEncodingException) {
      value
   } catch (e: IllegalArgumentException) {
      value
   }
}

/**
 * The same reference is equal at once. Otherwise the other object must be a Set of the same size
 * whose elements set all contains. Anything that is not a Set is unequal.
 */
fun setEquals(set: Set<*>, other: Any?): Boolean {
   if (set === other) {
      return true
   }
   if (other is Set<*>) {
      try {
         if (set.size == other.size && set.containsAll(other)) {
            return true
         }
      } catch (e: NullPointerException) {
         // treated as not equal
      } catch (e: ClassCastException) {
         // treated as not equal
      }
   }
   return false
}

/**
 * The SortedSet check comes first, so sorted input keeps a sorted view (mja). When the input is
 * already an lja, its b and the new predicate are joined through ez8 and applied to its a.
 * Filtering a filtered set therefore wraps the base set once instead of nesting views.
 */
fun filterSet(set: Set<*>, predicate: dz8): lja {
   if (set is SortedSet<*>) {
      if (set is lja) {
         val combined = ez8(Arrays.asList(set.b, predicate))
         return mja(set.a as SortedSet<*>, combined)
      }
      return mja(set, predicate)
   }
   if (set is lja) {
      val combined = ez8(Arrays.asList(set.b, predicate))
      return lja(set.a as Set<*>, combined)
   }
   return lja(set, predicate)
}

fun firstListValue(value: String?): String? {
   if (value == null) {
      return null
   }
   val comma = value.indexOf(',')
   if (comma == -1) {
      return value
   }
   return value.substring(0, comma).trim { it <= ' ' }
}

/**
 * Every entry of json.a is copied in iteration order into a LinkedHashMap, and ea is built from
 * that map.
 */
fun parseContext(json: vv5): ea? {
   try {
      val attributes = LinkedHashMap<Any?, Any?>()
      val iterator = json.a.entrySet().iterator()
      while (iterator.hasNext()) {
         val entry = (iterator as c86).b()
         attributes[entry.key] = entry.value
      }
      return ea(attributes)
   } catch (e: IllegalStateException) {
      Errors.parseError("Unable to parse json into type Context", e)
      return null
   } catch (e: NumberFormatException) {
      Errors.parseError("Unable to parse json into type Context", e)
      return null
   } catch (e: NullPointerException) {
      Errors.parseError("Unable to parse json into type Context", e)
      return null
   }
}

fun parseErrorEventView(json: vv5): gx3? {
   try {
      // id and url are read without the null-safe call and then pass Objects.requireNonNull. If
      // either is null, the NullPointerException is caught and the result is null. referrer, name
      // and in_foreground may be absent.
      val id = json.r("id").m()
      val referrer = json.r("referrer")?.m()
      val url = json.r("url").m()
      val name = json.r("name")?.m()
      val inForeground = json.r("in_foreground")?.b()
      return gx3(Objects.requireNonNull(id), referrer, Objects.requireNonNull(url), name, inForeground)
   } catch (e: IllegalStateException) {
      Errors.parseError("Unable to parse json into type ErrorEventView", e)
      return null
   } catch (e: NumberFormatException) {
      Errors.parseError("Unable to parse json into type ErrorEventView", e)
      return null
   } catch (e: NullPointerException) {
      Errors.parseError("Unable to parse json into type ErrorEventView", e)
      return null
   }
}

fun parseUser(json: vv5): js9? {
   try {
      val id = json.r("id")?.m()
      val name = json.r("name")?.m()
      val email = json.r("email")?.m()
      val anonymousId = json.r("anonymous_id")?.m()
      // Entries for which mz.j0(key, js9.f) is true are left out of additionalProperties. Every
      // other entry is kept in its original order.
      val additionalProperties = LinkedHashMap<Any?, Any?>()
      val iterator = json.a.entrySet().iterator()
      while (iterator.hasNext()) {
         val entry = (iterator as c86).b()
         if (!mz.j0(entry.key, js9.f)) {
            additionalProperties[entry.key] = entry.value
         }
      }
      return js9(id, name, email, anonymousId, additionalProperties)
   } catch (e: IllegalStateException) {
      Errors.parseError("Unable to parse json into type Usr", e)
      return null
   } catch (e: NumberFormatException) {
      Errors.parseError("Unable to parse json into type Usr", e)
      return null
   } catch (e: NullPointerException) {
      Errors.parseError("Unable to parse json into type Usr", e)
      return null
   }
}

/**
 * Every field is optional, so a missing key leaves that field null instead of failing the parse.
 */
fun parseDevice(json: vv5): mib? {
   try {
      val architecture = json.r("architecture")?.m()
      val brand = json.r("brand")?.m()
      val model = json.r("model")?.m()
      val logicalCpuCount = json.r("logical_cpu_count")?.l()
      val totalRam = json.r("total_ram")?.l()
      val isLowRam = json.r("is_low_ram")?.b()
      return mib(architecture, brand, model, logicalCpuCount, totalRam, isLowRam)
   } catch (e: IllegalStateException) {
      Errors.parseError("Unable to parse json into type Device", e)
      return null
   } catch (e: NumberFormatException) {
      Errors.parseError("Unable to parse json into type Device", e)
      return null
   } catch (e: NullPointerException) {
      Errors.parseError("Unable to parse json into type Device", e)
      return null
   }
}

fun parseInpSubParts(json: vv5): glc? {
   try {
      // All three fields are read without the null-safe call, so each one is required.
      val inputDelay = json.r("input_delay").j()
      val processingTime = json.r("processing_time").j()
      val presentationDelay = json.r("presentation_delay").j()
      return glc(inputDelay, processingTime, presentationDelay)
   } catch (e: IllegalStateException) {
      Errors.parseError("Unable to parse json into type InpSubParts", e)
      return null
   } catch (e: NumberFormatException) {
      Errors.parseError("Unable to parse json into type InpSubParts", e)
      return null
   } catch (e: NullPointerException) {
      Errors.parseError("Unable to parse json into type InpSubParts", e)
      return null
   }
}

/**
 * Same fields and reads as parseInpSubParts, but the result is a kvc. Errors are reported with the
 * same "InpSubParts" message.
 */
fun parseInpSubPartsDetails(json: vv5): kvc? {
   try {
      val inputDelay = json.r("input_delay").j()
      val processingTime = json.r("processing_time").j()
      val presentationDelay = json.r("presentation_delay").j()
      return kvc(inputDelay, processingTime, presentationDelay)
   } catch (e: IllegalStateException) {
      Errors.parseError("Unable to parse json into type InpSubParts", e)
      return null
   } catch (e: NumberFormatException) {
      Errors.parseError("Unable to parse json into type InpSubParts", e)
      return null
   } catch (e: NullPointerException) {
      Errors.parseError("Unable to parse json into type InpSubParts", e)
      return null
   }
}

/**
 * When vh1.A yields a primitive class, its zero value is returned. For a type that is neither Q()
 * nor o(), String gives "", Date gives the epoch, Calendar gives a GregorianCalendar set to 0 ms,
 * and anything else gives null. The remaining types return the ru5.NON_EMPTY marker.
 */
fun defaultValueFor(type: dr5): Any? {
   val rawClass = type.n
   val primitive = vh1.A(rawClass)
   if (primitive != null) {
      if (primitive == Int::class.javaPrimitiveType) {
         return 0
      }
      if (primitive == Long::class.javaPrimitiveType) {
         return 0L
      }
      if (primitive == Boolean::class.javaPrimitiveType) {
         return false
      }
      if (primitive == Double::class.javaPrimitiveType) {
         return 0.0
      }
      if (primitive == Float::class.javaPrimitiveType) {
         return 0.0f
      }
      if (primitive == Byte::class.javaPrimitiveType) {
         return 0.toByte()
      }
      if (primitive == Short::class.javaPrimitiveType) {
         return 0.toShort()
      }
      if (primitive == Char::class.javaPrimitiveType) {
         return '\u0000'
      }
      Errors.illegalArgument(ClassNameText.appendClassName(primitive, StringBuilder("Class "), " is not a primitive type"))
      return null
   }
   if (!type.Q() && !type.o()) {
      if (rawClass == String::class.java) {
         return ""
      }
      if (type.T(Date::class.java)) {
         return Date(0L)
      }
      if (type.T(Calendar::class.java)) {
         val calendar = GregorianCalendar()
         calendar.timeInMillis = 0L
         return calendar
      }
      return null
   }
   return ru5.NON_EMPTY
}

/**
 * The name passed to ug8 is key.a(). A missing or null value produces no pair.
 */
fun makeNamedValue(values: j87, key: g87): ug8? {
   val value: Any? = values.a(key)
   return if (value == null) null else ug8(key.a(), value)
}

/**
 * The map is looked up by key.a(), not by the key itself.
 */
fun lookupNamedValue(values: HashMap<*, *>, key: g87): ug8? {
   val value: Any? = values[key.a()]
   return if (value == null) null else ug8(key.a(), value)
}

/**
 * The low two bits of first give the frame count: 0 means one frame, 1 or 2 mean two, and 3 takes
 * the count from the low six bits of second. The top five bits choose the per-frame duration. For
 * example, 0x78 has index 15, so 10000 shl 1 = 20000. 0xF8 has index 31, so 2500 shl 3 = 20000.
 * 0x00 gives 10000.
 */
fun packetDuration(first: Byte, second: Byte): Long {
   val config = first.toInt() and 0xff
   val frameCountCode = first.toInt() and 3
   val frames: Int = when (frameCountCode) {
      0 -> 1
      1, 2 -> 2
      else -> second.toInt() and 0x3f
   }
   val configIndex = config shr 3
   val sizeIndex = configIndex and 3
   val frameDuration = if (configIndex >= 16) {
      2500 shl sizeIndex
   } else if (configIndex >= 12) {
      10000 shl (configIndex and 1)
   } else if (sizeIndex == 3) {
      60000
   } else {
      10000 shl sizeIndex
   }
   return frames.toLong() * frameDuration
}

/**
 * The result is the sum of element hash codes with a null counted as 0. It wraps on Int overflow
 * and does not depend on iteration order, so {1, 2} gives 3.
 */
fun setHashCode(set: Set<*>): Int {
   var hash = 0
   for (element in set) {
      // the double inversion leaves the sum unchanged
      hash = (hash + (element?.hashCode() ?: 0)).inv().inv()
   }
   return hash
}

fun combineSets(set: Set<*>, other: oe5): j29 {
   g08.o(set, "set1")
   g08.o(other, "set2")
   return j29(set, other)
}

/**
 * Writes one line in the form "-> Name: value".
 */
fun appendHeaderLine(appendable: Appendable, key: String, value: String) {
   appendable.append("-> $key: $value").append('\n')
}

/**
 * Each header becomes one line whose values are joined with "; ". The header order comes from
 * cm1.p1 with sv0(16) over the list from cm1.z1.
 */
fun appendHeaders(appendable: Appendable, headers: Set<*>, sanitizers: ArrayList<*>) {
   val headerList = cm1.z1(headers) as Iterable<*>
   @Suppress("UNCHECKED_CAST")
   for (entry in cm1.p1(sv0(16.toByte()), headerList) as List<Map.Entry<*, *>>) {
      val key = entry.key as String
      val values = entry.value as List<*>
      val iterator = sanitizers.iterator()
      if (iterator.hasNext()) {
         throw ClassNames.unexpectedElement(iterator)
      }
      appendHeaderLine(appendable, key, cm1.T0(values, "; ", null, null, null, 62))
   }
}

/**
 * Only logResponseBody output is logged, and a Throwable from reading the content type or body
 * ends collection early. The collected text passes through t7b.Q0 before logger.d, so a partial or
 * empty log line is still written.
 */
suspend fun logResponse(logger: s55, response: c85) {
   val builder = StringBuilder()
   try {
      val contentType = jy5.J(response)
      val content = response.b()
      logResponseBody(builder, contentType, content)
   } catch (e: Throwable) {
      // whatever was collected is still logged
   }
   logger.d(t7b.Q0(builder.toString()).toString())
}
