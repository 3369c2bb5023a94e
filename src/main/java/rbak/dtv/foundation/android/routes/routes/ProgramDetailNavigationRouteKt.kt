/*
 * Declares a file-private constant holding the standard UTF-8 charset name.
 */
package rbak.dtv.foundation.android.routes.routes

private const val UTF_8 = "UTF-8"
