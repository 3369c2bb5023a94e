/*
 * Light or dark badge style, read only by backgroundColor's fallback colors.
 */
package rbak.dtv.foundation.android.models.enums

enum class BadgeStyleType {

    LIGHT,

    DARK
}
