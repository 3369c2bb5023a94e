/*
 * Holds the arguments of one composable call and, when invoked with a Composer and an int,
 * forwards them to the function chosen by kind. Kind 0 calls BottomNavigationKt.f, kind 1 calls
 * NavigationRailKt.j, and any other value calls DateFormatKt.callTableCell. The first constructor
 * takes kind from the caller and stores its second ap4 in scope. The second constructor always
 * uses kind 2 and stores a RowScope there.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.BottomNavigationKt;
import androidx.compose.material.NavigationRailKt;
import androidx.compose.runtime.Composer;

import rbak.platform.time.DateFormatKt;

public final class ComposableLambdaWrapper implements ap4 {
    /**
     * Selects the target in invoke and must match what scope holds: kinds 0 and 1 cast scope to
     * ap4, and every other kind casts it to RowScope.
     */
    public final byte kind;

    public final ap4 content;
    public final Object scope;
    public final float elevation;
    public final int flags;

    public ComposableLambdaWrapper(
            ap4 content,
            ap4 contentColor,
            float elevation,
            int flags,
            byte kind
    ) {
        this.kind = kind;

        this.content = content;
        this.scope = contentColor;
        this.elevation = elevation;
        this.flags = flags;
    }

    public ComposableLambdaWrapper(
            RowScope rowScope,
            float f,
            ap4 function2,
            int i)
    {
        this.kind = (byte) 2;

        this.scope = rowScope;
        this.elevation = f;
        this.content = function2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer)p1;
                int intValue = (Integer) p2;

                ap4 secondContent = (ap4)this.scope;
                return BottomNavigationKt.f(
                        this.content,
                        secondContent,
                        this.elevation,
                        this.flags,
                        composer,
                        intValue
                );
            case 1:
                Composer composer2 = (Composer)p1;
                int intValue2 = (Integer) p2;

                secondContent = (ap4)this.scope;
                return NavigationRailKt.j(
                        this.content,
                        secondContent,
                        this.elevation,
                        this.flags,
                        composer2,
                        intValue2
                );
            default:
                Composer composer3 = (Composer)p1;
                ((Integer) p2).getClass();

                RowScope row = (RowScope)this.scope;
                ap4 rowContent = this.content;
                float cellWidth = this.elevation;

                DateFormatKt.callTableCell(row, cellWidth, rowContent, composer3, this.flags);
                // Returns c8c.a rather than a result from callTableCell.
                return c8c.a;
        }
    }
}
