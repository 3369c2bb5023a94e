/*
 * Packs many orderings into one Comparator, chosen by a byte kind fixed at construction. compare
 * casts both arguments to the type that kind expects and returns a negative, zero or positive int.
 * Two shared instances cover kinds 2 and 13. Kind 18 creates fresh instances of kinds 21 and 22 to
 * find each list's best element before it compares the lists. Arguments of the wrong type throw
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SortComparator implements Comparator {

    /**
     * Shared kind-2 instance for ordering Scope values.
     */
    public static final SortComparator scopeComparator = new SortComparator((byte) 2);
    /**
     * Shared kind-13 instance that orders boxed Long values numerically, ascending.
     */
    public static final SortComparator longComparator = new SortComparator((byte) 13);

    public SortComparator(byte kind) {
        this.kind = kind;
    }
    /**
     * Chooses the ordering in compare; any value without its own case falls to natural Comparable
     * order.
     */
    public final byte kind;

@Override
public final int compare(Object firstObj, Object secondObj) {

    switch (kind) {
        case 0 -> {
            SpriteTileInfo first = (SpriteTileInfo) firstObj;
            SpriteTileInfo second = (SpriteTileInfo) secondObj;
            // Boxes both sort keys and compares them numerically, ascending.
            return Long.valueOf(first.sortKey).compareTo(Long.valueOf(second.sortKey));
        }
        case 1 -> {
            KeyedItem first = (KeyedItem) firstObj;
            KeyedItem second = (KeyedItem) secondObj;
            return InfoFormatter.compareKeys(first.key, second.key);
        }
        case 2 -> {
            Scope first = (Scope) firstObj;
            Scope second = (Scope) secondObj;
            return first.b.compareTo(second.b);
        }

        case 3 -> {
            Scope first = (Scope) firstObj;
            Scope second = (Scope) secondObj;
            return first.b.compareTo(second.b);
        }

        case 4 -> {
            ScoredIndex first = (ScoredIndex) firstObj;
            ScoredIndex second = (ScoredIndex) secondObj;
            return first.index - second.index;
        }

        case 5 -> {
            ScoredIndex first = (ScoredIndex) firstObj;
            ScoredIndex second = (ScoredIndex) secondObj;
            // Float.compare places NaN above every other value and -0.0 below 0.0, unlike the <
            // operator.
            return Float.compare(first.score, second.score);
        }

        case 6 -> {
            Object obj1 = firstObj;
            Object obj2 = secondObj;
            // ValueKind is an enum, so values of different kinds compare by ordinal. For example,
            // a Boolean (kind 0) sorts before any String (kind 1), whatever their contents.
            ValueKind t1 = ValueKind.of(obj1);
            ValueKind t2 = ValueKind.of(obj2);
            // values of the same kind compare by value, otherwise by kind
            return (t1 == t2 ? switch (t1.ordinal()) {
                case 0 -> ((Boolean) obj1).compareTo((Boolean) obj2);
                case 1 -> ((String) obj1).compareTo((String) obj2);
                case 2 -> ((Long) obj1).compareTo((Long) obj2);
                case 3 -> ((Double) obj1).compareTo((Double) obj2);
                default -> throw null;
            } : t1.compareTo(t2));
        }

        case 7 -> {
            // Keys must be Strings; entries compare by key alone, so two entries with equal keys
            // give 0 whatever their values.
            String key1 = (String) ((Map.Entry<?, ?>) firstObj).getKey();
            String key2 = (String) ((Map.Entry<?, ?>) secondObj).getKey();
            return key1.compareTo(key2);
        }

        case 8 -> {
            TaggedRef r1 = (TaggedRef) firstObj;
            TaggedRef r2 = (TaggedRef) secondObj;
            // Orders by the count held in each reference's owner, so two references sharing one
            // owner compare as equal.
            return Integer.compare(r1.owner.count, r2.owner.count);
        }

        case 9 -> {
            TimedEntry first = (TimedEntry) firstObj;
            TimedEntry second = (TimedEntry) secondObj;
            return Long.compare(first.time, second.time);
        }

        case 10 -> {
            byte[] first = (byte[]) firstObj;
            byte[] second = (byte[]) secondObj;
            // Shorter arrays sort first; contents are ignored, so any two arrays of equal length
            // compare as 0.
            return first.length - second.length;
        }

        case 11 -> {
            RankedEntry first = (RankedEntry) firstObj;
            RankedEntry second = (RankedEntry) secondObj;
            // Rank decides first and sequence breaks ties: ranks 3 and 3 with sequences 5 and 9
            // give -1.
            int result = first.rank - second.rank;
            return (result == 0) ? Long.compare(first.sequence, second.sequence) : result;
        }

        case 12 -> {
            Bounds first = (Bounds) firstObj;
            Bounds second = (Bounds) secondObj;
            // top first, then left, then the larger area first
            if (first.top < second.top) return -1;
            if (first.top > second.top) return 1;
            if (first.left < second.left) return -1;
            if (first.left > second.left) return 1;

            // Area is height times width from the float edges. With equal top and left, a 10 by 20
            // box (area 200) sorts before a 5 by 5 box (area 25).
            float firstArea = (first.bottom - first.top) * (first.right - first.left);
            float secondArea = (second.bottom - second.top) * (second.right - second.left);
            if (firstArea > secondArea) return -1;
            if (firstArea < secondArea) return 1;
            return 0;
        }
        case 13 -> {
            // Unboxes both values, so a null element throws NullPointerException.
            return Long.compare((Long) firstObj, (Long) secondObj);
        }
        case 14 -> {
            String s1 = (String) firstObj;
            String s2 = (String) secondObj;
            List<String> monthNames = NameOrder.NAMES;
            // Position in NameOrder.NAMES decides the order. A string not in the list gets index
            // -1 and so sorts before every listed name.
            return monthNames.indexOf(s1) - monthNames.indexOf(s2);
        }

        case 15 -> {
            PriorityItem first = (PriorityItem) firstObj;
            PriorityItem second = (PriorityItem) secondObj;
            // The operands are reversed so that higher priority sorts first: priorities 5 and 2
            // give -3.
            return second.priority - first.priority;
        }

        case 16 -> {
            Integer first = (Integer) firstObj;
            Integer second = (Integer) secondObj;
            // -1 sorts before every other value
            if (first == -1) return (second == -1) ? 0 : -1;
            if (second == -1) return 1;
            return first - second;
        }

        case 17 -> {
            List<OrderedGroupItem> first = (List<OrderedGroupItem>) firstObj;
            List<OrderedGroupItem> second = (List<OrderedGroupItem>) secondObj;
            // Each group is ordered by the order field of its first item; an empty list makes
            // get(0) throw.
            return Integer.compare(first.get(0).order, second.get(0).order);
        }
        case 18 -> {
            List<TrackCandidate> first = (List<TrackCandidate>) firstObj;
            List<TrackCandidate> second = (List<TrackCandidate>) secondObj;
            // Each list's best track under kind 21 is compared first, then the list sizes, then
            // each list's best element under kind 22. Collections.max throws
            // NoSuchElementException on an empty list.
            TrackCandidate firstBest = (TrackCandidate) Collections.max(first, new SortComparator((byte)21));
            TrackCandidate secondBest = (TrackCandidate) Collections.max(second, new SortComparator((byte)21));
            return ComparisonChain.fromResult(new SortComparator((byte)21).compare(firstBest, secondBest))
                    .compareValues(first.size(), second.size())
                    .compareWith(
                            (TrackCandidate) Collections.max(first, new SortComparator((byte)22)),
                            (TrackCandidate) Collections.max(second, new SortComparator((byte)22)),
                            new SortComparator((byte)22)
                    )
                    .result();
        }

        case 19 -> {
            List first = (List) firstObj;
            List second = (List) secondObj;
            // Finds each list's maximum by natural order and compares the two through
            // RankedCandidate.compareWith.
            return ((RankedCandidate)Collections.max(first)).compareWith((RankedCandidate)Collections.max(second));
        }

        case 20 -> {
            List<SelectionCandidate> first = (List<SelectionCandidate>) firstObj;
            List<SelectionCandidate> second = (List<SelectionCandidate>) secondObj;
            // Groups compare by their first candidates only; the other elements are ignored.
            return first.get(0).compareWith(second.get(0));
        }

        case 21 -> {
            TrackCandidate first = (TrackCandidate) firstObj;
            TrackCandidate second = (TrackCandidate) secondObj;
            // The criteria are added to the chain in the sequence shown, and preferredOrder and
            // typeOrder go through NaturalOrdering.REVERSE.
            ChainedComparison chain = ChainedComparison.START
                    .compareFlags(first.capable, second.capable)
                    .compareWith(first.preferredOrder, second.preferredOrder, NaturalOrdering.REVERSE)
                    .compareValues(first.preferenceScore, second.preferenceScore)
                    .compareValues(first.roleScore, second.roleScore)
                    .compareFlags(first.defaultFlag, second.defaultFlag)
                    .compareValues(first.matchScore, second.matchScore)
                    .compareFlags(first.minConstraintsMet, second.minConstraintsMet)
                    .compareFlags(first.maxConstraintsMet, second.maxConstraintsMet)
                    .compareFlags(first.profileSupported, second.profileSupported)
                    .compareWith(first.typeOrder, second.typeOrder, NaturalOrdering.REVERSE)
                    .compareFlags(first.primaryCodec, second.primaryCodec)
                    .compareFlags(first.hardwareAccelerated, second.hardwareAccelerated);
            // the codec score only counts when both flags of the first candidate are set
            if (first.primaryCodec && first.hardwareAccelerated) {
                chain = chain.compareValues(first.codecScore, second.codecScore);
            }
            return chain.result();
        }

        case 22 -> {
            TrackCandidate first = (TrackCandidate) firstObj;
            TrackCandidate second = (TrackCandidate) secondObj;
            Comparator comparator;

            // The comparator is chosen from the first argument alone: QUALITY_ORDER when it meets
            // its max constraints and is capable, otherwise a new FallbackOrdering.
            if (first.maxConstraintsMet && first.capable) {
                comparator = TrackOrderings.QUALITY_ORDER;
            } else {
                comparator = new FallbackOrdering();
            }
            // Throws NullPointerException when first.format is null, before any comparison runs.
            first.format.getClass();

            // Quality values are compared first, and the resolution values are then added to the
            // chain with the same chosen comparator.
            return ComparisonChain.fromResult(comparator.compare(first.qualityValue, second.qualityValue))
                    .compareWith(first.resolutionValue, second.resolutionValue, comparator)
                    .result();
        }

        default -> {
            // Natural order; both arguments must be Comparable of mutually comparable types.
            return ((Comparable) firstObj).compareTo((Comparable) secondObj);
        }
    }
}
}
