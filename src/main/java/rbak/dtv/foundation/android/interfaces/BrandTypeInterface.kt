/*
 * Pairs a brand name with the BrandInterface holding its configuration.
 */
package rbak.dtv.foundation.android.interfaces

interface BrandTypeInterface {
    val brandName: String
    val brand: BrandInterface
}
