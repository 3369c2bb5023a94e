/*
 * Provides one comparator whose sort rule is chosen by its kind byte. Each kind casts both
 * arguments to one expected type, so a mismatched argument throws ClassCastException. Most kinds
 * order by a single field, some in reverse by swapping the arguments. Kinds outside 0 to 28,
 * including negative bytes, fall through to ordering by tile id.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import java.nio.charset.Charset

class KindComparator(val kind: Byte) : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(first: Any, second: Any): Int = when (kind.toInt()) {
        // Shorter arrays sort first; arrays of equal length compare as equal whatever their
        // contents.
        0 -> (first as ByteArray).size - (second as ByteArray).size
        // Compares names without regard to case, so "abc" and "ABC" tie.
        1 -> (first as NamedItem).name.compareTo((second as NamedItem).name, ignoreCase = true)
        2 -> {
            val firstValue = first as String
            val secondValue = second as String
            // If either string is shorter than five characters the loop does not run and only the
            // lengths decide: "abcdX" against "wxyz" returns 1 because 5 > 4.
            val limit = minOf(firstValue.length, secondValue.length)

            // The first four characters are skipped.
            for (index in 4 until limit) {
                val left = firstValue[index]
                val right = secondValue[index]
                if (left != right) return if (left < right) -1 else 1
            }

            firstValue.length.compareTo(secondValue.length)
        }
        // compareValues puts a null title before any non-null one.
        3 -> compareValues((first as ConfigProperties).title, (second as ConfigProperties).title)
        4 -> {
            val firstZ = ViewCompat.getZ(first as View)
            val secondZ = ViewCompat.getZ(second as View)
            // Higher elevation sorts first.
            if (firstZ > secondZ) -1 else if (firstZ < secondZ) 1 else 0
        }
        // Negating the flags makes a true checkbox compare as false, so checked entries sort
        // first.
        5 -> (!(first as PolicyRendering).checkbox).compareTo(!(second as PolicyRendering).checkbox)
        6 -> (first as DiffSnapshot).rank - (second as DiffSnapshot).rank
        7 -> compareValues((first as OptionBase).title, (second as OptionBase).title)
        8 -> {
            val firstScroll = first as ScrollSnapshot
            val secondScroll = second as ScrollSnapshot
            val firstEmpty = firstScroll.recyclerView == null
            val secondEmpty = secondScroll.recyclerView == null

            // Entries without a recyclerView sort last, then scrolling entries come before idle
            // ones.
            when {
                firstEmpty != secondEmpty -> if (firstEmpty) 1 else -1
                firstScroll.isScrolling != secondScroll.isScrolling -> if (firstScroll.isScrolling) -1 else 1
                else -> {
                    // The arguments are reversed here, so a larger firstVisible sorts first: 5
                    // against 2 gives 2 - 5 = -3. Ties then put the smaller lastVisible first.
                    val firstFlag = secondScroll.firstVisible - firstScroll.firstVisible
                    if (firstFlag != 0) firstFlag else {
                        val secondFlag = firstScroll.lastVisible - secondScroll.lastVisible
                        if (secondFlag != 0) secondFlag else 0
                    }
                }
            }
        }
        9 -> (first as SortableItem).priority - (second as SortableItem).priority
        // Arguments are swapped, giving descending order by value.
        10 -> (second as Measured).value.compareTo((first as Measured).value)
        11 -> compareValues(ArrayUtils.charsetName(first as Charset), ArrayUtils.charsetName(second as Charset))
        // Swapping gives descending order by the pair's second value. A null second value sorts
        // after any number, because compareValues ranks null lowest.
        12 -> compareValues((second as ObjectPair<*, *>).second as Float?, (first as ObjectPair<*, *>).second as Float?)
        13 -> (first as Ranked).value.compareTo((second as Ranked).value)
        // Kinds 14 and 15 both use the elements' natural ordering.
        14 -> (first as Comparable<Any>).compareTo(second as Comparable<*>)
        15 -> (first as Comparable<Any>).compareTo(second as Comparable<*>)
        // Orders entries by String key, with a null key sorting first.
        16 -> compareValues((first as Map.Entry<*, *>).key as String?, (second as Map.Entry<*, *>).key as String?)
        17 -> {
            // Targets rank higher when the Android runtime is on the class path.
            first as AndroidProbeTarget
            // Both orders come from the same class lookup with initialisation off, so they are
            // always equal and the result is 0 in either environment.
            val firstOrder = try {
                Class.forName("android.app.Application", false, AndroidProbeTarget::class.java.classLoader)
                8
            } catch (e: Exception) {
                3
            }
            second as AndroidProbeTarget
            val secondOrder = try {
                Class.forName("android.app.Application", false, AndroidProbeTarget::class.java.classLoader)
                8
            } catch (e: Exception) {
                3
            }
            firstOrder - secondOrder
        }
        // Descending by value, since the arguments are swapped.
        18 -> (second as Numbered).value.compareTo((first as Numbered).value)
        19 -> (first as Ordered).order - (second as Ordered).order
        20 -> {
            second as FixedRankEntry
            first as FixedRankEntry
            // Both entries share the same fixed rank.
            2.compareTo(2)
        }
        21 -> {
            second as DefaultRankEntry
            first as DefaultRankEntry
            // Both entries share the same fixed rank.
            0.compareTo(0)
        }
        // Kinds 22 and 23 order entries by Int key, with nulls first.
        22 -> compareValues((first as Map.Entry<*, *>).key as Int?, (second as Map.Entry<*, *>).key as Int?)
        23 -> compareValues((first as Map.Entry<*, *>).key as Int?, (second as Map.Entry<*, *>).key as Int?)
        // Descending by Int value, with a null value sorting after any number.
        24 -> compareValues((second as Map.Entry<*, *>).value as Int?, (first as Map.Entry<*, *>).value as Int?)
        25 -> (first as Timestamped).timestamp.compareTo((second as Timestamped).timestamp)
        26 -> compareValues((first as ObjectPair<*, *>).first as String?, (second as ObjectPair<*, *>).first as String?)
        27 -> compareValues((first as LabeledItem).label, (second as LabeledItem).label)
        28 -> compareValues((first as TitledItem).name, (second as TitledItem).name)
        else -> (first as SpriteTileInfo).tileId.compareTo((second as SpriteTileInfo).tileId)
    }
}
