/*
 * Closed set of container kinds that code can branch on.
 */
package rbak.dtv.foundation.android.models.enums

enum class ContainerType {
    HEADER, CAROUSEL, PROMO
}
