/*
 * Groups independent helpers around one small abstract base class. The base's decode checks that
 * the buffer starts at position 0 over a whole backing array before subclasses decode it, and its
 * default parameters getter throws. The companion runs code under a relaxed StrictMode thread
 * policy, escapes bytes as text, builds Bundles from pairs, drains EGL and GL errors into
 * GlException, converts values to JSON, and parses JsonObjects into model objects that yield null
 * on bad input. It also parses long decimal ranges into BigInteger, hands map entries out in
 * chunks, and classifies file errors during direct boot. The helpers keep no mutable shared state;
 * parseBigIntegerRecursive hands short ranges to parseBigInteger, and hasEglExtension fails
 * through checkOrThrow.
 */
package unnamed

import android.opengl.EGL14
import android.opengl.EGLDisplay
import android.opengl.GLES20
import android.opengl.GLU
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Size
import android.util.SizeF
import androidx.datastore.core.DirectBootUsageException
import androidx.media3.common.util.GlUtil.GlException
import com.auth0.android.authentication.AuthenticationException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Callable

abstract class SharedUtils {
  /**
   * Accepts only a buffer at position 0 whose backing array starts at offset 0, so decodeInternal
   * gets a buffer whose array index equals its buffer index; anything else fails the
   * Preconditions2 check before decodeInternal runs.
   */
  open fun decode(input: KeyInput) = decodeInternal(input, input.buffer.also { Preconditions2.checkArgument(it.position() == 0 && it.hasArray() && it.arrayOffset() == 0) })

  abstract fun onAuthError(e: AuthenticationException)

  abstract fun accepts(o: BitmapCacheBuilder): Boolean

  abstract fun decodeInternal(input: KeyInput, buffer: ByteBuffer): Metadata

  /**
   * Returns a fresh object on each call, so callers may add properties without affecting later
   * calls.
   */
  open fun createTimeseriesJson(): JsonObject {
    val json = JsonObject()
    json.addProperty("feature", "timeseries")
    return json
  }

  /**
   * Subclasses that carry parameters must override this, because the base getter always throws.
   */
  open val parameters: MediaUtil
    get() = throw UnsupportedOperationException("Cannot get parameters on LegacyProtoKey")

  companion object {
    // The lax policy holds only for the duration of the call: the finally block restores the
    // caller's policy even when callable throws, and the exception reaches the caller unchanged.
    // StrictMode thread policies are per thread, so other threads are unaffected.
    @JvmStatic
    @Throws(Exception::class)
    fun <T> callWithLaxThreadPolicy(callable: Callable<T>): T {
      val threadPolicy: StrictMode.ThreadPolicy = StrictMode.getThreadPolicy()
      try {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
        return callable.call()
      } finally {
        StrictMode.setThreadPolicy(threadPolicy)
      }
    }

    // Escapes quotes, backslashes and control bytes; other non-printable bytes become three-digit octal escapes.
    @JvmStatic
    fun escapeBytes(str: ByteSequence): String {
      val sb: StringBuilder = StringBuilder(str.size())
      var index: Int = 0
      while (index < str.size()) {
        // toInt sign-extends, so bytes 0x80..0xFF arrive as negative ints and fall through to the
        // octal branch.
        val b: Int = str.byteAt(index).toInt()
        if (b != 34) {
          if (b != 39) {
            if (b != 92) {
              when (b) {
                7 -> sb.append("\\a")
                8 -> sb.append("\\b")
                9 -> sb.append("\\t")
                10 -> sb.append("\\n")
                11 -> sb.append("\\v")
                12 -> sb.append("\\f")
                13 -> sb.append("\\r")
                else -> {
                  if (b >= 32 && b <= 126) {
                    sb.append(b.toChar())
                  } else {
                    sb.append('\\')
                    // The masks keep only the low eight bits, giving digits in 0..3, 0..7 and
                    // 0..7; for example byte 0xFF (b = -1) yields \377, byte 0x7F yields \177 and
                    // byte 0 yields \000.
                    sb.append(((b ushr 6) and 3 or 48).toChar())
                    sb.append(((b ushr 3) and 7 or 48).toChar())
                    sb.append(((b and 7) or 48).toChar())
                  }
                }
              }
            } else {
              sb.append("\\\\")
            }
          } else {
            sb.append("\\'")
          }
        } else {
          sb.append("\\\"")
        }
        index++
      }
      return sb.toString()
    }

    @JvmStatic
    fun toBundle(vararg pairs: ObjectPair): Bundle? {
      // Branch order matters: Bundle is tested before Parcelable and CharSequence before
      // Serializable, so a String goes in through putCharSequence, and primitive arrays are
      // matched before the generic Array case.
      val bundle: Bundle = Bundle(pairs.size)
      for (pair in pairs) {
        // Keys are cast to String, so a non-String first element throws ClassCastException.
        val str: String? = pair.first as String?
        val v: Any? = pair.second
        // A null value is stored as a null String entry under its key.
        if (v == null) {
          bundle.putString(str, null as String?)
        } else if (v is Boolean) {
          bundle.putBoolean(str, v)
        } else if (v is Byte) {
          bundle.putByte(str, v.toByte())
        } else if (v is Char) {
          bundle.putChar(str, v.toChar())
        } else if (v is Double) {
          bundle.putDouble(str, v.toDouble())
        } else if (v is Float) {
          bundle.putFloat(str, v.toFloat())
        } else if (v is Int) {
          bundle.putInt(str, v.toInt())
        } else if (v is Long) {
          bundle.putLong(str, v.toLong())
        } else if (v is Short) {
          bundle.putShort(str, v.toShort())
        } else if (v is Bundle) {
          bundle.putBundle(str, v)
        } else if (v is CharSequence) {
          bundle.putCharSequence(str, v)
        } else if (v is Parcelable) {
          bundle.putParcelable(str, v as Parcelable)
        } else if (v is BooleanArray) {
          bundle.putBooleanArray(str, v as BooleanArray)
        } else if (v is ByteArray) {
          bundle.putByteArray(str, v as ByteArray)
        } else if (v is CharArray) {
          bundle.putCharArray(str, v as CharArray)
        } else if (v is DoubleArray) {
          bundle.putDoubleArray(str, v as DoubleArray)
        } else if (v is FloatArray) {
          bundle.putFloatArray(str, v as FloatArray)
        } else if (v is IntArray) {
          bundle.putIntArray(str, v as IntArray)
        } else if (v is LongArray) {
          bundle.putLongArray(str, v as LongArray)
        } else if (v is ShortArray) {
          bundle.putShortArray(str, v as ShortArray)
        } else if (v is Array<*>) {
          // Object arrays are dispatched on their declared component type, not their contents: an
          // Array<Any> holding only strings fails every test here, including Serializable, and is
          // rejected.
          val cls: Class<*> = v.javaClass.componentType
          if (Parcelable::class.java.isAssignableFrom(cls)) {
            bundle.putParcelableArray(str, v as Array<Parcelable?>)
          } else if (String::class.java.isAssignableFrom(cls)) {
            bundle.putStringArray(str, v as Array<String?>)
          } else if (CharSequence::class.java.isAssignableFrom(cls)) {
            bundle.putCharSequenceArray(str, v as Array<CharSequence?>)
          } else {
            if (!Serializable::class.java.isAssignableFrom(cls)) {
              // At the first unsupported entry the partly filled bundle is dropped, and null is
              // returned if Errors.illegalArgument returns.
              Errors.illegalArgument(StringUtils3.concat("Illegal value array type ", cls.canonicalName, " for key \"", str, "\""))
              return null
            }
            // Arrays of any other Serializable component type are stored as one Serializable
            // value.
            bundle.putSerializable(str, v as Serializable)
          }
        } else if (v is Serializable) {
          bundle.putSerializable(str, v)
        } else if (v is IBinder) {
          bundle.putBinder(str, v as IBinder)
        } else if (v is Size) {
          bundle.putSize(str, v as Size)
        } else if (v is SizeF) {
          bundle.putSizeF(str, v as SizeF)
        } else {
          Errors.illegalArgument(StringUtils3.concat("Illegal value type ", v.javaClass.canonicalName, " for key \"", str, "\""))
          return null
        }
      }
      return bundle
    }

    @JvmStatic
    @Throws(GlException::class)
    fun hasEglExtension(extension: String): Boolean {
      // Gets display 0 and initializes it, discarding the version outputs; each failed step raises
      // GlException through checkOrThrow.
      val display: EGLDisplay = EGL14.eglGetDisplay(0)
      checkOrThrow("No EGL display.", display != EGL14.EGL_NO_DISPLAY)
      checkOrThrow("Error in eglInitialize.", EGL14.eglInitialize(display, IntArray(1), 0, IntArray(1), 0))
      // Any error code other than the one compared here is reported in hex and wrapped by
      // AudioConfig.of.
      val eglGetError: Int = EGL14.eglGetError()
      if (eglGetError != 12288) {
        throw GlException(
          "Error in getDefaultEglDisplay, error code: 0x" + Integer.toHexString(eglGetError),
          AudioConfig.of(eglGetError)
        )
      } else {
        // The extension list is read as one string and searched with contains; a null list gives
        // false.
        val eglQueryString: String? = EGL14.eglQueryString(display, 12373)
        return eglQueryString != null && eglQueryString.contains(extension)
      }
    }

    @JvmStatic
    fun checkOrThrow(errorMessage: String, condition: Boolean) {
      if (!condition) {
        throw GlException(errorMessage, ArrayBackedList.EMPTY)
      }
    }

    @JvmStatic
    fun checkGlErrors() {
      val sb: StringBuilder = StringBuilder()
      InternalUtils.checkNonNegative(4, "initialCapacity")
      var objArr: Array<Any?> = arrayOfNulls<Any>(4)
      var glGetError: Int
      var z: Boolean = false
      var i2: Int = 0
      while (GLES20.glGetError().also { glGetError = it } != 0) {
        if (i2 != 0) sb.append('\n')
        var gluErrorString: String? = GLU.gluErrorString(glGetError)
        // Uses the hex code when GLU has no text for it.
        if (gluErrorString == null) {
          gluErrorString = "error code: 0x" + Integer.toHexString(glGetError)
        }
        sb.append("glError: ")
        sb.append(gluErrorString)
        val valueOf: Int = Integer.valueOf(glGetError)
        val i3: Int = i2 + 1
        // The code array starts with four slots and is copied into a larger one whenever
        // ListCapacity.expandedCapacity asks for more than its current size.
        val newCapacity: Int = ListCapacity.expandedCapacity(objArr.size, i3)
        if (newCapacity > objArr.size) {
          objArr = Arrays.copyOf(objArr, newCapacity)
        }
        objArr[i2] = valueOf
        i2 = i3
        z = true
      }
      // z is true exactly when at least one code was recorded, and i2 is then the count passed to
      // AudioConfig.asList.
      if (z) {
        throw GlException(sb.toString(), AudioConfig.asList(i2, objArr))
      }
    }

    const val zeroValue: Int = 0

    @JvmField
    val lock: Any = Any()

    // True for every byte that is not a UTF-8 continuation byte (0x80..0xBF).
    @JvmStatic
    fun isAsciiOrLeadByte(b: Byte): Boolean {
      // Example: 0xBF is -65 as a signed byte and gives false, while 0xC0 (-64) and 0x41 (65) give
      // true.
      return b > -65
    }

    @JvmField
    val sdkCoreLocation = ExperimentFlag("gads:sdk_core_location", "https://googleads.g.doubleclick.net/mads/static/mad/sdk/native/sdk-core-v40-loader.html", 4)

    @JvmField
    val idKey = FieldKey("id")

    @JvmField
    val typeKey = FieldKey("type")

    // logger must be a LoggerImpl, or the cast throws ClassCastException; the defaults leave exc
    // and map null and flag false.
    @JvmStatic
    fun logWithDefaults(logger: EventLogger, level: LogLevel2?, audience: Audience?, nodeFactory: NodeFactory?, exc: Throwable? = null, flag: Boolean = false, map: Map<String, Any?>? = null) {
      logger as LoggerImpl
      return logger.log(level, audience, nodeFactory, exc, flag, map)
    }

    // Same cast requirement as logWithDefaults; this variant always passes false as the flag, so
    // callers cannot set it.
    @JvmStatic
    fun logListWithDefaults(logger: EventLogger, level: LogLevel2, list: List<Any?>?, nodeFactory: NodeFactory, exc: Throwable? = null, map: Map<String, Any?>? = null) {
      logger as LoggerImpl
      return logger.logList(level, list, nodeFactory, exc, false, map)
    }

    // Same LoggerImpl cast requirement; the last logRatio argument is always null.
    @JvmStatic
    fun logWithRatio(logger: EventLogger, nodeFactory: NodeFactory?, map: Map<String, Any?>?, ratio: Float) {
      logger as LoggerImpl
      return logger.logRatio(nodeFactory, map, ratio, null)
    }

    // Null becomes JsonNull, JsonElements pass through, and collections are converted element by
    // element with the same converter, so nested lists and null elements are handled recursively;
    // maps and all other objects take the serializer path.
    @JvmStatic
    fun toJsonElement(converter: JsonConverter, o: Any?): JsonElement {
      if (o == null) {
        return JsonNull
      }
      if (o is JsonElement) {
        return o
      }
      if (o is Collection<*>) {
        val list = ArrayList<JsonElement>()
        list.addAll(o.map { toJsonElement(converter, it) })
        return JsonArray(list)
      }
      return try {
        // The serializer search tries the class's own serializer, then the default contextual
        // lookup, then SerializerErrors.notRegistered. Any Exception thrown in this block, during
        // lookup or encoding, is caught and replaced by a string primitive that embeds
        // o.toString().
        val kClass = o::class
        val serializer: KSerializer<*> = InternalUtils.serializerOrNull(kClass)
          ?: SerializerLookups.defaultLookup.findContextual(kClass, EmptyTypeArguments.INSTANCE)
          ?: SerializerErrors.notRegistered(kClass)
        @Suppress("UNCHECKED_CAST")
        converter.encodeToJsonElement(serializer as EncodingStrategy<Any?>, o)
      } catch (e: Exception) {
        JsonValues.primitive("Error encoding value to Json: $o")
      }
    }

    @JvmStatic
    fun findByTitle(title: String, list: List<*>): ConfigProperties? {
      return list.find { (it as ConfigProperties).title == title } as ConfigProperties?
    }

    // Only IllegalStateException, NumberFormatException and NullPointerException are logged and
    // mapped to null; any other exception reaches the caller. Each parse helper below uses the
    // same three catches.
    @JvmStatic
    fun parseCountMetric(json: JsonObject): CountMetric? {
      try {
        val count: Long = json.get("count").getAsLong()
        return CountMetric(count)
      } catch (e: IllegalStateException) {
        Errors.logError("Unable to parse json into type Error", e)
        return null
      } catch (e: NumberFormatException) {
        Errors.logError("Unable to parse json into type Error", e)
        return null
      } catch (e: NullPointerException) {
        Errors.logError("Unable to parse json into type Error", e)
        return null
      }
    }

    // test_id and result_id are required and injected is optional; every key outside
    // Synthetics.RESERVED_PROPERTIES is copied in iteration order, with its raw JsonElement as the
    // value.
    @JvmStatic
    fun parseSynthetics(json: JsonObject): Synthetics? {
      try {
        val testId = json.get("test_id").getAsString()
        val resultId = json.get("result_id").getAsString()
        val injected: Boolean? = json.get("injected")?.getAsBoolean()
        val map = LinkedHashMap<String, Any?>()
        for (entry in json.members.entries) {
          if (entry.key !in Synthetics.RESERVED_PROPERTIES) {
            map[entry.key] = entry.value
          }
        }
        // requireNonNull turns a null id into NullPointerException, which the catch below maps to
        // null.
        return Synthetics(Objects.requireNonNull(testId), Objects.requireNonNull(resultId), injected, map)
      } catch (e: IllegalStateException) {
        Errors.logError("Unable to parse json into type Synthetics", e)
        return null
      } catch (e: NumberFormatException) {
        Errors.logError("Unable to parse json into type Synthetics", e)
        return null
      } catch (e: NullPointerException) {
        Errors.logError("Unable to parse json into type Synthetics", e)
        return null
      }
    }

    // id is required through requireNonNull, while current_locale is read with a safe call, so a
    // null from get leaves the locale null instead of failing.
    @JvmStatic
    fun parseApplication(json: JsonObject): ApplicationLocale? {
      try {
        val id = json.get("id").getAsString()
        val currentLocale: String? = json.get("current_locale")?.getAsString()
        return ApplicationLocale(Objects.requireNonNull(id), currentLocale)
      } catch (e: IllegalStateException) {
        Errors.logError("Unable to parse json into type Application", e)
        return null
      } catch (e: NumberFormatException) {
        Errors.logError("Unable to parse json into type Application", e)
        return null
      } catch (e: NullPointerException) {
        Errors.logError("Unable to parse json into type Application", e)
        return null
      }
    }

    // All four fields are required; a null passed to requireNonNull becomes NullPointerException
    // and so a null result.
    @JvmStatic
    fun parsePreviousRect(json: JsonObject): LegacyRect? {
      try {
        val x = json.get("x").getAsNumber()
        val y = json.get("y").getAsNumber()
        val width = json.get("width").getAsNumber()
        val height = json.get("height").getAsNumber()
        return LegacyRect(Objects.requireNonNull(x), Objects.requireNonNull(y), Objects.requireNonNull(width), Objects.requireNonNull(height))
      } catch (e: IllegalStateException) {
        Errors.logError("Unable to parse json into type PreviousRect", e)
        return null
      } catch (e: NumberFormatException) {
        Errors.logError("Unable to parse json into type PreviousRect", e)
        return null
      } catch (e: NullPointerException) {
        Errors.logError("Unable to parse json into type PreviousRect", e)
        return null
      }
    }

    // Reads the same four required fields as parsePreviousRect but builds the other rect type.
    @JvmStatic
    fun parseLegacyRect(json: JsonObject): PreviousRect? {
      try {
        val x = json.get("x").getAsNumber()
        val y = json.get("y").getAsNumber()
        val width = json.get("width").getAsNumber()
        val height = json.get("height").getAsNumber()
        return PreviousRect(Objects.requireNonNull(x), Objects.requireNonNull(y), Objects.requireNonNull(width), Objects.requireNonNull(height))
      } catch (e: IllegalStateException) {
        Errors.logError("Unable to parse json into type PreviousRect", e)
        return null
      } catch (e: NumberFormatException) {
        Errors.logError("Unable to parse json into type PreviousRect", e)
        return null
      } catch (e: NullPointerException) {
        Errors.logError("Unable to parse json into type PreviousRect", e)
        return null
      }
    }

    // Steps 0 through 4 up by one; 5, negatives and every other input give 0. Examples:
    // nextValue(3) = 4, nextValue(4) = 5, nextValue(5) = 0.
    @JvmStatic
    fun nextValue(i: Int): Int {
      if (i == 0) {
        return 1;
      }
      if (i == 1) {
        return 2;
      }
      if (i == 2) {
        return 3;
      }
      return if (i != 3) {
        if (i == 4) {
          return 5;
        } else
          return 0;
      } else 4;
    }

    // Parses decimal digits: a leading group of (length % 8) digits, then groups of eight.
    @JvmStatic
    fun parseBigInteger(sequence: CharSequence?, start: Int, end: Int): BigInteger? {
      // i is the digit count, and the builder is sized in bits: 20 digits give (20 * 3402 ushr 10)
      // + 1 = 67.
      var i: Int = end - start
      // About log2(10) bits per decimal digit.
      val builder = BigIntegerBuilder((i * 3402L ushr 10) + 1L)
      // The head group has i and 7 digits, so the rest splits exactly into eights: 20 digits give
      // a 4-digit head and then two 8-digit groups.
      var i2: Int = (i and 7) + start
      val parseDigits: Int = CommonUtils.parseDigits(sequence, start, i2)
      var valid: Boolean = parseDigits >= 0
      builder.add(parseDigits)
      while (i2 < end) {
        val parseEightCharsAt: Int = CommonUtils.parseEightCharsAt(i2, sequence)
        // Validity is accumulated, not checked per group, so every group is parsed and a negative
        // result from any of them marks the whole input invalid.
        valid = valid and (parseEightCharsAt >= 0)
        builder.shiftAndAdd(parseEightCharsAt)
        i2 += 8
      }
      // For invalid input Dispatcher.throwNumberFormat is called, and null is returned only if
      // that call returns.
      return if (valid) {
        builder.toBigInteger()
      } else {
        Dispatcher.throwNumberFormat("illegal syntax")
        null
      }
    }

    // Splits long inputs and joins the halves with the power of ten that map holds for the lower part's length.
    @JvmStatic
    fun parseBigIntegerRecursive(sequence: CharSequence?, start: Int, end: Int, map: TreeMap<Int, BigInteger?>): BigInteger? {
      var i: Int = end - start
      // Ranges of up to 400 digits are parsed directly.
      if (i <= 400) {
        return parseBigInteger(sequence, start, end)
      }
      // The lower part gets ceil(length / 32) * 16 digits, about half rounded up to a multiple of
      // 16: 401 digits split into 193 upper and 208 lower, so map needs an entry for 208 and for
      // every lower length the deeper calls produce.
      i += 31
      val i2: Int = end - (i ushr 5 shl 4)
      val parseBigIntegerRecursive: BigInteger? = parseBigIntegerRecursive(sequence, start, i2, map)
      val parseBigIntegerRecursive2: BigInteger? = parseBigIntegerRecursive(sequence, i2, end, map)
      // Result is upper * map[lower length] + lower; the !! assertions require both halves to have
      // parsed to non-null values.
      val k: BigInteger? = BigMath.multiply(parseBigIntegerRecursive!!, map.get(Integer.valueOf(end - i2)))
      return parseBigIntegerRecursive2!!.add(k)
    }

    // Hands the entries to the callback in chunks of at most 999.
    @JvmStatic
    fun forEachInChunks(forEachInChunks: IndexedMap<Any?, Any?>, callback: ChunkCallback) {
      // One chunk map is reused and cleared after each callback, so a callback that keeps a
      // reference sees it emptied. Example: 2000 entries give callbacks with 999, 999 and 2
      // entries; an empty map gives none.
      val chunk: BaseIndexedMap<Any?, Any?> = IndexedMap(999)
      val c: Int = forEachInChunks.count
      var i2: Int = 0
      var i: Int = 0
      while (i2 < c) {
        chunk.put(forEachInChunks.keyAt(i2), forEachInChunks.valueAt(i2))
        i++
        i2++
        if (i == 999) {
          callback.invoke(chunk)
          chunk.clear()
          i = 0
        }
      }
      if (i > 0) {
        callback.invoke(chunk)
      }
    }

    // Reports direct boot usage when credential-encrypted storage is locked and the directory is not writable.
    @JvmStatic
    fun createDirectBootException(path: String?, e: FileNotFoundException): Exception {
      // ceAvailable stays false if any step of the reflective lookup fails; the failure is
      // attached to e as suppressed, not thrown.
      var ceAvailable = false
      try {
        val getProperty = Class.forName("android.os.SystemProperties").getMethod("get", *arrayOf(String::class.java, String::class.java))
        // The user id is taken by writing the UserHandle into a Parcel and reading back its first
        // int, with 0 as the fallback; for user 10 the property read is sys.user.10.ce_available.
        val currentUserId = runCatching {
          val parcel = Parcel.obtain()
          Process.myUserHandle().writeToParcel(parcel, 0)
          parcel.setDataPosition(0)
          parcel.readInt()
        }.getOrElse {
          Log.d("DirectBootExceptionUtil", "Error when reading current user id. Selected default user id `0`.")
          0
        }
        ceAvailable = (getProperty.invoke(null, "sys.user.$currentUserId.ce_available", "false") as String) == "true"
      } catch (th: Throwable) {
        e.addSuppressed(th)
      }
      // The writability probe runs only when the property did not read "true" and a path is given.
      if (!ceAvailable && path != null) {
        val file = File(path, "siblingTestFile.txt")
        // A leftover probe file is removed first so that createNewFile really attempts a creation;
        // the finally removes it again whatever the outcome.
        if (file.exists()) {
          file.delete()
        }
        try {
          file.createNewFile()
        } catch (ioException: IOException) {
          // Only an IOException from createNewFile yields DirectBootUsageException; a false return
          // is not treated as failure, and the original exception is then returned.
          return DirectBootUsageException(e)
        } finally {
          file.delete()
        }
      }
      return e
    }
  }
}
