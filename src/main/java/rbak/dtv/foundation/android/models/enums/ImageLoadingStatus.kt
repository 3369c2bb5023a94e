/*
 * Three states an image load can report: loading, success or error.
 */
package rbak.dtv.foundation.android.models.enums

enum class ImageLoadingStatus {
    LOADING, SUCCESS, ERROR
}
