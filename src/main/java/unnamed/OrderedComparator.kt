/*
 * Dispatches on a mode byte to one of many orderings over unrelated element types. Each branch
 * casts both arguments to the type that mode expects, so pairing a mode with the wrong elements
 * throws ClassCastException. Several modes sort descending by swapping the operands. Modes 14 and
 * 18 build chained comparisons, and mode 14 creates nested instances in modes 17 and 18 to pick
 * each list's maximum before comparing.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.AndroidPrefetchScheduler
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItemKt
import androidx.compose.foundation.lazy.layout.PriorityTask
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.android.LayoutIntrinsics_androidKt
import com.braze.models.cards.Card
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.contentcards.BrazeContentCardUtils
import java.io.File
import java.util.Collections

/** Comparator whose ordering is selected by [mode]. */
class OrderedComparator(val mode: Byte) : Comparator<Any?> {

    override fun compare(o: Any?, o1: Any?): Int {
        // Negative bytes and any value above 28 fall through to the else branch.
        return when (mode.toInt()) {
            0 -> AndroidPrefetchScheduler.a(o as PriorityTask, o1 as PriorityTask)
            1 -> {
                // Descending by number of set bits. For 7 and 8 the result is 1 - 3 = -2, so 7
                // (three bits) sorts first.
                val first = o as Int
                (o1 as Int).countOneBits() - first.countOneBits()
            }
            2 -> {
                // Descending by rank, because the second argument's rank is the receiver.
                val first = o as AudioFormat2
                (o1 as AudioFormat2).rank.compareTo(first.rank)
            }
            3 -> {
                // Ascending by order, with ties broken by key.
                val first = o as RankedEntry
                val second = o1 as RankedEntry
                val result = first.order.compareTo(second.order)
                if (result == 0) first.key.compareTo(second.key) else result
            }
            4 -> BrazeContentCardUtils.a(o as Card, o1 as Card)
            5 -> BrazeFeedFragment.D(o as Card, o1 as Card)
            6 -> {
                // Descending by size.
                val first = o as Sized
                (o1 as Sized).size.compareTo(first.size)
            }
            7 -> {
                // Orders by the number formed from the digits of each label; labels without one go last.
                val first = o as NumberedItem
                val second = o1 as NumberedItem
                val label = first.label
                val digits = StringBuilder()
                for (index in 0 until label.length) {
                    val c = label[index]
                    if (c.isDigit()) {
                        digits.append(c)
                    }
                }
                // For example, the label "Ep 12a3" collects the digits "123". When the parse
                // returns null, Int.MAX_VALUE stands in, so such labels compare after numbered
                // ones and equal to each other.
                val number = CharSequenceUtils.parseIntOrNull(digits.toString())
                val firstNumber = number ?: Int.MAX_VALUE
                val otherLabel = second.label
                val otherDigits = StringBuilder()
                for (index in 0 until otherLabel.length) {
                    val c = otherLabel[index]
                    if (c.isDigit()) {
                        otherDigits.append(c)
                    }
                }
                val otherNumber = CharSequenceUtils.parseIntOrNull(otherDigits.toString())
                firstNumber.compareTo(otherNumber ?: Int.MAX_VALUE)
            }
            8 -> {
                // Ascending by label in natural, case-sensitive String order.
                val first = o as NumberedItem
                val second = o1 as NumberedItem
                first.label.compareTo(second.label)
            }
            9 -> {
                // Newest file first, by last-modified time.
                val file = o as File
                (o1 as File).lastModified().compareTo(file.lastModified())
            }
            10 -> {
                // Descending by file name.
                val file = o as File
                (o1 as File).name.compareTo(file.name)
            }
            11 -> {
                val file = o as File
                val otherFile = o1 as File
                val name = file.name
                // Only the first prefixLength characters of each name are compared. A name shorter
                // than that makes substring throw StringIndexOutOfBoundsException.
                val prefixLength = Limits.prefixLength.toInt()
                name.substring(0, prefixLength).compareTo(otherFile.name.substring(0, prefixLength))
            }
            12 -> {
                // -1 sorts before every other value.
                val first = o as Int
                val second = o1 as Int
                if (first == -1) {
                    if (second != -1) -1 else 0
                } else if (second == -1) {
                    1
                } else {
                    // Any two values other than -1 subtract directly, so 3 and 5 give -2.
                    first - second
                }
            }
            13 -> {
                val list = o as List<*>
                val otherList = o1 as List<*>
                // Only the priority of each list's first element decides. An empty list throws
                // IndexOutOfBoundsException.
                val first = list[0] as Prioritized
                val second = otherList[0] as Prioritized
                first.priority.compareTo(second.priority)
            }
            14 -> {
                val list = o as List<*>
                val otherList = o1 as List<*>
                // Chains, in order, the mode-17 maxima of the two lists, the list sizes, and the
                // mode-18 maxima compared again with mode 18. Collections.max throws
                // NoSuchElementException on an empty list.
                ComparatorBuilder.fromResult(
                    Candidate.compareCandidates(
                        Collections.max(list, OrderedComparator(17)) as Candidate,
                        Collections.max(otherList, OrderedComparator(17)) as Candidate,
                    ),
                ).compareInts(list.size, otherList.size)
                    .compareWith(
                        Collections.max(list, OrderedComparator(18)) as Candidate,
                        Collections.max(otherList, OrderedComparator(18)) as Candidate,
                        OrderedComparator(18),
                    ).result()
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as List<Scored>
                @Suppress("UNCHECKED_CAST")
                val otherList = o1 as List<Scored>
                // Takes each list's natural maximum and compares the two by score.
                Collections.max(list).compareScore(Collections.max(otherList))
            }
            16 -> {
                val list = o as List<*>
                val otherList = o1 as List<*>
                (list[0] as Weighted).compareWeight(otherList[0] as Weighted)
            }
            // The same candidate comparison serves as the first step of mode 14.
            17 -> Candidate.compareCandidates(o as Candidate, o1 as Candidate)
            18 -> {
                val candidate = o as Candidate
                val other = o1 as Candidate
                val withinLimits = candidate.withinLimits
                val quality = candidate.quality
                val order: ReversibleOrder
                val baseOrder: ReversibleOrder
                // Within both limits, the level and quality steps use the default order. Otherwise
                // they use its inverse, while baseOrder stays the default.
                if (withinLimits && candidate.withinStrictLimits) {
                    order = CandidateOrders.DEFAULT_ORDER
                    baseOrder = order
                } else {
                    baseOrder = CandidateOrders.DEFAULT_ORDER
                    order = baseOrder.inverse()
                }
                // The strictOrder, limit and extra-score switches all come from the first argument
                // only.
                val strictOrder = candidate.settings.strictOrder
                val start = ChainComparator.START
                // With strictOrder set, quality is compared first in the inverse default order.
                // The chain then continues with the preferred flag, level, optional extra score,
                // preference match, and quality again.
                val chain = (if (strictOrder) start.compareWith(quality, other.quality, baseOrder.inverse()) else start)
                    .compareFlags(candidate.preferred, other.preferred)
                    .compareWith(candidate.level, other.level, order)
                (if (candidate.hasExtraScore && candidate.useExtraScore) chain.compareInts(candidate.extraScore, other.extraScore) else chain)
                    .compareFlags(candidate.matchesPreference, other.matchesPreference)
                    .compareWith(quality, other.quality, order)
                    .result()
            }
            19 -> {
                val bytes = o as ByteArray
                val otherBytes = o1 as ByteArray
                // Shorter arrays sort first. Equal-length arrays compare as signed bytes, so 1
                // against -1 gives 2, and the early return leaves compare directly.
                if (bytes.size == otherBytes.size) {
                    for (index in bytes.indices) {
                        val left = bytes[index]
                        val right = otherBytes[index]
                        if (left != right) {
                            return left - right
                        }
                    }
                    0
                } else {
                    bytes.size - otherBytes.size
                }
            }
            20 -> {
                val first = o as String
                val second = o1 as String
                // Ascending by the integer before the first colon, so "10:a" against "9:b" gives
                // 1. A non-numeric prefix throws NumberFormatException.
                first.split(":")[0].toInt() - second.split(":")[0].toInt()
            }
            21 -> {
                val first = o as Named
                val second = o1 as Named
                // Ascending by name.
                first.name.compareTo(second.name)
            }
            22 -> LayoutIntrinsics_androidKt.a(o as MatchResultRange, o1 as MatchResultRange)
            23 -> LayoutNode.c(o as LayoutNode, o1 as LayoutNode)
            24 -> LazyLayoutMeasuredItemKt.a(o as LazyLayoutMeasuredItem, o1 as LazyLayoutMeasuredItem)
            25 -> {
                // Both arguments must also be LabeledValue, not just Labeled, and they order
                // ascending by label.
                val first = o as Labeled
                val second = o1 as Labeled
                (first as LabeledValue).label.compareTo((second as LabeledValue).label)
            }
            26 -> {
                val first = o as Bounds
                val second = o1 as Bounds
                // Ascending by index, by subtraction.
                first.index - second.index
            }
            27 -> {
                val first = o as Bounds
                val second = o1 as Bounds
                // Ascending by weight.
                first.weight.compareTo(second.weight)
            }
            28 -> {
                val first = o as Sortable
                val second = o1 as Sortable
                // Descending by secondary rank, then ascending by title, then ascending by
                // subtitle.
                var result = second.secondaryRank.compareTo(first.secondaryRank)
                if (result == 0) {
                    result = first.title.compareTo(second.title)
                    if (result == 0) {
                        result = first.subtitle.compareTo(second.subtitle)
                    }
                }
                result
            }
            else -> {
                val first = o as Sortable
                val second = o1 as Sortable
                // Fully descending, with the operands swapped at each step: primary rank, then
                // title, then subtitle.
                var result = second.primaryRank.compareTo(first.primaryRank)
                if (result == 0) {
                    result = second.title.compareTo(first.title)
                    if (result == 0) {
                        result = second.subtitle.compareTo(first.subtitle)
                    }
                }
                result
            }
        }
    }
}
