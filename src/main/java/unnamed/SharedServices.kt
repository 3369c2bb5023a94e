/*
 * Implements many interfaces in one class, and most of its overrides are empty or return fixed
 * values. The parts that do work fetch an installation id and token, classify a body as text,
 * binary or encoded, throttle a listing-size check, pick a barcode writer by format and write
 * buffer bytes to a file. The kind byte decides what b builds, and e shuts down the executor that
 * b returns.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.google.zxing.WriterException
import io.ktor.utils.io.charsets.MalformedInputException
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class SharedServices(val kind: Byte) : e64, up9, ana, v65, cy4, c8d, bha, gi5, r32, sp2, u54, ze6, rv7, mbc, g15 {

    constructor() : this(25) {
        zv4.a
    }

    override fun H() {}

    /**
     * Awaits the token and the id separately, so one failing leaves the other intact. Each failure
     * is logged and leaves an empty string, and a null id also becomes an empty string.
     */
    suspend fun fetchInstallationId(bd: bd4): jj5 {
        var appInstallationId = ""
        val token: String = try {
            val installations = bd as ad4
            val tokenTask = installations.d()
            (xga.a(tokenTask) as ca0).a
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting authentication token.", e)
            ""
        }
        try {
            val idTask = (bd as ad4).c()
            val k = xga.a(idTask)
            appInstallationId = (k as String?) ?: ""
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
        }
        return jj5(appInstallationId, token)
    }

    /** Reads the body as text where it can, else reports it as encoded or binary content. */
    suspend fun readBodyAsString(
        contentLength: Long?,
        contentType: c82?,
        encoding: pz4,
        body: gx0
    ): Any {
        var binary = false
        // An encoded body is never read; only its length is reported.
        if (encoding.p()) {
            return mn0("encoded", contentLength)
        }
        // A text type, or an application subtype found in g82.a, goes straight to the text path
        // (here binary being true means text). The whole body is read and decoded with the type's
        // charset, or with tb1.a when the type yields none.
        if (contentType != null) {

            val c1 = contentType.c
            val set = g82.a
            if (c1 == "text") {
                binary = true
            } else if (c1 == "application") {
                val a1 = g82.a
                val lowerCase = contentType.d.toLowerCase(Locale.ROOT)
                binary = a1.contains(lowerCase)
            } else {
                binary = false
            }
            if (binary) {
                val output = ux0.i(body) as xs0
                val charset = contentType?.let { g82.a(it) } ?: tb1.a
                return kn0(output, charset)
            }
        }

        val charset = if (contentType != null) {
             g82.a(contentType) ?: tb1.a
        }else {
            tb1.a
        }
        // Other bodies are judged from a sample of up to 1024 bytes; if nothing is read, ln0.a is
        // returned.
        val buffer = ByteArray(1024)
        val size = ux0.h(body, buffer, buffer.size) as Int
        if (size < 1) {
            return ln0.a
        }
        val outBuffer = xs0()
        outBuffer.g(size, buffer)
        var decoded = ""
        try {
            val decoder = charset.newDecoder()
            decoded = au4.G(decoder, outBuffer)
        } catch (malformedInputException: MalformedInputException) {
            // Bytes the charset cannot decode mark the body as binary.
            binary = true
        }
        if (!binary) {
            // A replacement character anywhere but at the last position marks the body as binary.
            var replacementChar = -1
            decoded.forEachIndexed { index, c ->
                replacementChar += 1
            }
            decoded.forEachIndexed { index, char ->
                val ch = decoded[index]
                binary = binary || ch == '\uFFFD' && index != replacementChar
            }
        }

        if (binary) {
            return mn0("binary", contentLength)
        }
        // The text result starts with the sampled bytes and then appends the rest of the body from
        // ux0.i.
        val finalBuffer = xs0()
        finalBuffer.g(size, buffer)
        val transferredBytes = ux0.i(body) as vd9
        finalBuffer.E(transferredBytes)
        val charset2 = contentType?.let { g82.a(it) } ?: tb1.a
        return kn0(finalBuffer, charset2)
    }

    override fun cleanup() {
    }

    override fun c(context: Context?) {
    }

    override fun d() {
    }

    override fun getState(): ei5 {
        return z4()
    }

    override fun i(state: cvb) {
    }

    override fun g(h: DataMigrationStore) {

    }

    override fun y(h: DataMigrationStore) {

    }

    /**
     * Recomputes the cached xa4.e only when the counter reaches 30 or 30 seconds of uptime have
     * passed. For example, starting from 0, the 31st call recomputes and resets the counter. The
     * result is true while xa4.b lists fewer than 800 entries, or when its listing is null. The
     * lock on xa4.a keeps the counter, time and result consistent.
     */
    override fun k(): Boolean {
        synchronized(xa4.a) {
            if (xa4.c++ >= 30 || SystemClock.uptimeMillis() > xa4.d + 30000L) {
                xa4.c = 0
                xa4.d = SystemClock.uptimeMillis()
                xa4.e = xa4.b.list()?.size?.let { it < 800 } ?: true
            }
            return xa4.e
        }
    }

    override fun l(i: Int, s: String, e: Throwable?, linkedHashMap: LinkedHashMap<*, *>, set: HashSet<*>) {
    }

    override fun m(mb: mb8): jr3 {
       return jr3.SOURCE
    }

    override fun K(i: Int, i1: Int): tub {
        return ne3()
    }

    override fun x(seekMap: lca) {
    }

    override fun h(hintType: ViewportHintType) {

    }

    /**
     * Returns a new instance of kind 19, as a and q also do.
     */
    override fun u(s: String): sp2 {
        return SharedServices(19)
    }

    /**
     * Kind 3 gives a new empty list; every other kind gives a one-thread scheduled executor.
     */
    override fun b(): Any? {
        when(kind) {

            3.toByte() -> {
                return ArrayList<Any?>()
            }

            else -> {
                val scheduledExecutorService = Executors.newScheduledThreadPool(1, rw4.e("grpc-timer-%d"))
                // Remove-on-cancel is enabled by reflection where the method exists. A missing
                // method is ignored, runtime errors propagate, and other exceptions go to
                // ErrorHelpers.rethrow, after which null is returned.
                try {
                    val javaClass: Class<*> = scheduledExecutorService.javaClass
                    javaClass.getMethod("setRemoveOnCancelPolicy", Boolean::class.java).invoke(scheduledExecutorService, true)
                } catch (e: NoSuchMethodException) {
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    ErrorHelpers.rethrow(e)
                    return null
                }
                // The unconfigurable wrapper stops callers from changing the pool's settings.
                return Executors.unconfigurableScheduledExecutorService(scheduledExecutorService)
            }
        }
    }

    /**
     * Shuts down the executor that b returns; any other object fails the cast.
     */
    override fun e(o: Any?) {
        (o as ScheduledExecutorService).shutdown()
    }

    fun logInfo( message: String){
        val logger = pn8.a
        pn8.a.j(4, message, null)
    }

    override fun a(tp: tp2): sp2 {
        return SharedServices(19)
    }

    override fun q(): sp2 {
        return SharedServices(19)
    }

    /**
     * Builds a new writer on each call and passes all arguments to it; for example, QR_CODE uses
     * nm3(29). Formats without a branch go to ErrorHelpers.failWithValue, and null is returned.
     */
    @Throws(WriterException::class)
    override fun n(s: String, ke: ke0, i: Int, i1: Int, map: Map<*, *>): gm0? {
        val writer: c8d = when(ke){
            ke0.EAN_8 -> jm3(1)
            ke0.UPC_E -> jm3(2)
            ke0.EAN_13 -> jm3(0)
            ke0.UPC_A -> osf(24)
            ke0.QR_CODE -> nm3(29)
            ke0.CODE_39 -> xa5(2)
            ke0.CODE_93 -> xa5(3)
            ke0.CODE_128 -> xa5(1)
            ke0.ITF -> xa5(0)
            ke0.PDF_417 -> ip3(25)
            ke0.CODABAR -> ok1()
            ke0.DATA_MATRIX -> ksg()
            ke0.AZTEC -> csg()
            else -> {
                ErrorHelpers.failWithValue(ke, "No encoder available for format ")
                return null
            }
        }
        return writer.n(s, ke, i, i1, map)
    }

    /**
     * Writes a read-only view of the buffer, so the source buffer's position is left untouched. An
     * IOException returns false and logs a warning only when GifEncoder logging at level 5 is
     * enabled.
     */
    override fun p(o: Any?, file: File, options: mb8): Boolean {
        val kt = (o as op9<*>).get() as kt4
        return try {
            hw0.b((kt.a.b as qt4).a.d.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun s(): cvb {
        return cvb.GRANTED
    }

    override fun start(): qp2 {
        return ny7()
    }

    override fun t(o: Any?): Boolean {
        val skipList = (o as sq7)
        return true
    }

    override fun f(chainContext: p9a, context: Context) {
    }

    /**
     * Returns true only when both sides exceed 100. A side that is not ae3 counts as
     * Int.MAX_VALUE, so ae3(200) with a non-ae3 b gives true, while ae3(80) gives false.
     */
    override fun v(size: zqa): Boolean {
        val value: Int = if (size.a is ae3) (size.a as ae3).a else Int.MAX_VALUE
        if (value > 100) {
            val value: Int = if (size.b is ae3) (size.b as ae3).a else Int.MAX_VALUE
            if (value > 100) {
                return true
            }
        }
        return false
    }

    override fun w(o: Any?): Int {
        val skipList = (o as sq7)
        return 5
    }

    override fun r(lo: lo2) {

    }
}
