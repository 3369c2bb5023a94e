package rbak.dtv.foundation.android.amazon.alexa.vsk.extensions

import android.content.Context

import androidx.annotation.RawRes

import java.io.IOException

/**
 * Reads the contents of a raw resource with the specified [resourceId] as a string.
 *
 * @param resourceId The resource ID of the raw resource to read.
 * @return The contents of the raw resource as a string.
 * @throws IOException if an I/O error occurs while reading the resource.
 */
@Throws(IOException::class)
fun Context.getRawTextResource(@RawRes resourceId: Int) =
    try {
        val resource = resources.openRawResource(resourceId)
        // use closes the reader, and with it the resource stream, even when readText throws.
        resource.bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        // The ID is added so a failed read shows which resource broke; the original exception
        // stays as the cause.
        throw IOException("Failed to read raw resource with ID $resourceId", e)
    }
