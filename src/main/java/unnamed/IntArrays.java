/*
 * Builds no7 lists from int arguments. The of method makes a list sized to the argument count and
 * reads its count b. When b is not negative, it calls f, calls m9a.j only if b changed in between,
 * passes the arguments to m9a.p with backing array a, and adds their count to b. Otherwise it
 * calls ep.n and returns null. EMPTY is one shared zero-sized instance.
 */
package unnamed;

public abstract class IntArrays {
    public static final no7 EMPTY = new no7(0);

    public static final no7 of(int... iArr) {
        no7 list = new no7(iArr.length);
        int i = list.b;
        if (i >= 0) {
            if (iArr.length == 0) {
                return list;
            }
            int i2 = i + iArr.length;
            list.f(i2);
            int[] iArr2 = list.a;
            int i3 = list.b;
            if (i != i3) {
                m9a.j(i2, i, i3, iArr2, iArr2);
            }
            m9a.p(i, 0, 12, iArr, iArr2);
            list.b += iArr.length;
            return list;
        }
        ep.n("");
        return null;
    }
}
