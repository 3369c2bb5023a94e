/*
 * Orders objects in one of four ways, chosen by kind and using the captured target. The options
 * are a rank lookup in a map, a type ranking, resolved numeric values, or a priority score.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class SortingComparator implements Comparator {
    public final byte kind;
    public final Object target;

    public SortingComparator(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte j = this.kind;
        Object obj3 = this.target;
        switch (j) {
            case 0:
                Map map = (Map) obj3;
                Integer num = (Integer) map.get(((MatchPair) obj).first);
                // Keys missing from the map rank as Integer.MAX_VALUE, so unranked pairs sort
                // after ranked ones. For example, with ranks {a:0}, a pair whose first is a comes
                // before one whose first is z.
                int rank = num != null ? num.intValue() : Integer.MAX_VALUE;
                Integer num2 = (Integer) map.get(((MatchPair) obj2).first);
                return Integer.valueOf(rank).compareTo(Integer.valueOf(num2 != null ? num2.intValue() : Integer.MAX_VALUE));
            case 1:
                TypeRanking ranking = (TypeRanking) obj3;
                int diff = ranking.rankOf(obj) - ranking.rankOf(obj2);
                // equal ranks fall back to the class name
                return diff == 0 ? obj.getClass().getName().compareTo(obj2.getClass().getName()) : diff;
            case 2:
                ExpiringValue expiringValue = (ExpiringValue) obj;
                ExpiringValue expiringValue2 = (ExpiringValue) obj2;
                ValueResolver resolver = (ValueResolver) obj3;
                double d = 0.0d;
                ResolvedValue resolved = resolver.resolve(expiringValue2.value);
                double d2 = resolved instanceof NumericValue ? ((NumericValue) resolved).number : 0.0d;
                ResolvedValue resolved2 = resolver.resolve(expiringValue.value);
                if (resolved2 instanceof NumericValue) {
                    d = ((NumericValue) resolved2).number;
                }
                int compared = Double.compare(d2, d);
                // The operands are swapped so larger resolved numbers come first, and non-numeric
                // values count as 0. Ties go to the earlier createdAt. For example, 5 and 3 put 5
                // first, and two 0s order by creation time.
                return compared == 0 ? Long.compare(expiringValue.createdAt, expiringValue2.createdAt) : compared;
            default:
                final HashMap map2 = PriorityTables.table;
                PriorityScorer scorer = (PriorityScorer) obj3;
                // Higher scores come first. Scores of 8 for obj and 3 for obj2 give 3 - 8 = -5, so
                // obj sorts first.
                return scorer.score(obj2) - scorer.score(obj);
        }
    }
}
