/*
 * Benchmark identifiers, each sealed subtype carrying a fixed display id string.
 */
package rbak.dtv.foundation.android.models.enums

sealed class BenchmarkTestIdentifiers(open val id: String) {
    data object CarouselView : BenchmarkTestIdentifiers("Carousel View")
    data object RailView : BenchmarkTestIdentifiers("Rail View")
}
