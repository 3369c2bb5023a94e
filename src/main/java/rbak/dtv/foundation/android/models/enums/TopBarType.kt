/*
 * Closed set of top bar variants that screens choose between.
 */
package rbak.dtv.foundation.android.models.enums

enum class TopBarType {
    GENERIC,
    DETAIL
}
