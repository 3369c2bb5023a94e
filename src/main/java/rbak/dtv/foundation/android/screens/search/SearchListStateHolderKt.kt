@file:JvmName("SearchListStateHolderKt")

package rbak.dtv.foundation.android.screens.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberSearchListStateHolder(): SearchListStateHolder {
    // The factory runs only on first composition. The Parcelable holder is then restored from
    // saved state.
    return rememberSaveable { createDefaultSearchListStateHolder() }
}

private fun createDefaultSearchListStateHolder(): SearchListStateHolder {
    return SearchListStateHolder()
}
