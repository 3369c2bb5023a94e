package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.DimensionsHolder
import unnamed.ItemList
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width

/**
 * The UI representation for the BadgeDescription content
 *
 * @param badges the shared model for encapsulating the BadgeDescription state of this view.
 */
@Composable
fun BadgeDescriptionView(badges: ItemList<BadgeAnnotationModel>) {
    badges.forEachIndexed { index, model ->
        BadgeAnnotationView(model = model)
        // A spacer goes only between badges, never after the last one. An empty list draws
        // nothing.
        if (index != badges.size.dec()) Spacer(
            Modifier.width(DimensionsHolder.forDevice(10, 10, 10).dp),
        )
    }
}
