/*
 * Keeps one list scroll position, the first visible item index plus its pixel offset, for each
 * search type, keyed by the type's name, and makes the whole map Parcelable so rememberSaveable
 * can restore it. Reads fall back to a zero position for types never saved, and each save
 * overwrites that type's entry. In the parcel, an entry count comes first, then for each entry the
 * key string and the position's two ints; createFromParcel reads them back in that same order.
 */
@file:JvmName("SearchListStateHolderKt")

package rbak.dtv.foundation.android.screens.search

import android.os.Parcel
import android.os.Parcelable
import unnamed.FlowState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

// Scroll positions are keyed by the name of the search type.
class SearchListStateHolder(
    private val savedStates: MutableMap<String, SearchScrollPosition> = mutableMapOf()
) : Parcelable {

    /**
     * Returns a new top-of-list position without storing it, so an unseen type starts at index 0,
     * offset 0.
     */
    fun getSavedState(category: FlowState): SearchScrollPosition =
        savedStates[category.name] ?: SearchScrollPosition()

    fun saveState(searchType: FlowState, firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
        savedStates[searchType.name] = SearchScrollPosition(
            index = firstVisibleItemIndex,
            offset = firstVisibleItemScrollOffset
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so that createFromParcel knows how many key/position pairs follow.
        dest.writeInt(savedStates.size)
        savedStates.forEach { (key, value) ->
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchListStateHolder> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SearchListStateHolder {
                val size = parcel.readInt()
                // Keys are typed nullable because readString returns String?, and the map is cast
                // back to non-null keys afterwards. Each read must mirror writeToParcel's order
                // (key string, then index and offset), or every later entry would read shifted
                // values.
                val map = buildMap<String?, SearchScrollPosition>(size) {
                    repeat(size) {
                        val key = parcel.readString()
                        val value = SearchScrollPosition.CREATOR.createFromParcel(parcel)
                        put(key, value)
                    }
                }
                return SearchListStateHolder(map.toMutableMap() as MutableMap<String, SearchScrollPosition>)
            }

            override fun newArray(size: Int) = arrayOfNulls<SearchListStateHolder>(size)
        }
    }
}

@Composable
fun rememberSearchListStateHolder(): SearchListStateHolder {
    // The same holder survives recomposition, and after recreation it is restored through its
    // Parcelable implementation instead of being rebuilt empty.
    return rememberSaveable { createDefaultSearchListStateHolder() }
}

private fun createDefaultSearchListStateHolder(): SearchListStateHolder {
    return SearchListStateHolder()
}
