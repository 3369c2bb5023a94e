package rbak.dtv.foundation.android.previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import unnamed.ProductModel

class PreviewTalentsProvider : PreviewParameterProvider<PersistentList<ProductModel>> {
    /**
     * The list covers image edge cases: a null image, an empty-string image, and an address on the
     * .invalid domain that never resolves. It also includes a null sport, a very long name and an
     * accented name, for checking fallbacks and text overflow.
     */
    override val values: Sequence<PersistentList<ProductModel>> = sequenceOf(
        persistentListOf(
            previewTalent("1", "Aaron Gwin", "Mountain Biking", "https://picsum.photos/seed/gwin/300"),
            previewTalent("2", "Rachel Atherton", "Downhill", "https://picsum.photos/seed/atherton/300"),
            previewTalent("3", "Bartosz Zmarzlik", "Speedway", null),
            previewTalent("4", "Wilhelmina Vanderbilt-Hollingsworth", "Cliff Diving", "https://picsum.photos/seed/cliff/300"),
            previewTalent("5", "Kai Lenny", null, "https://example.invalid/broken.jpg"),
            previewTalent("6", "Sébastien Ogier", "Rally", "https://picsum.photos/seed/ogier/300"),
            previewTalent("7", "Lucas Braathen", "Alpine Skiing", "https://picsum.photos/seed/braathen/300"),
            previewTalent("8", "Anna Gasser", "Snowboarding", ""),
        ),
    )
}
