/*
 * Holds the arguments of an icon composable and forwards them when invoked with a Composer and an
 * int. Kind 0 stores a NavIconView and calls NavIconView.renderIcon. Kind 1 stores a
 * SuspendFunction2 and calls pivotOffsetsContent. Each constructor fixes the kind that matches the
 * type it stores in content.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.extensions.PivotOffsetsExtensionsKt;
import rbak.dtv.foundation.android.views.shared.NavIconView;

public final class NavIconContent implements SuspendFunction2 {
    public final byte kind;

    public final float pivotX;
    public final float pivotY;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Typed Object because its real type depends on kind; the cast in invoke relies on the
     * constructor having paired them.
     */
    public final Object content;

    public NavIconContent(final float pivotX, final float pivotY, final SuspendFunction2 content, final int changedFlags, final int changedFlags2) {
        this.kind = 1;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default:
                // renderIcon takes the view first and the pivots after, unlike the kind-1 call.
                return NavIconView.renderIcon((NavIconView)this.content, this.pivotX, this.pivotY, this.changedFlags, this.changedFlags2, (Composer)o, (int)o2);
            case 1:
                // o2 is unboxed from Integer here as in the other branch, so a null argument
                // fails.
                return PivotOffsetsExtensionsKt.pivotOffsetsContent(this.pivotX, this.pivotY, (SuspendFunction2)this.content, this.changedFlags, this.changedFlags2, (Composer)o, (int)o2);
        }
    }

    public NavIconContent(final NavIconView navIconView, final float pivotX, final float pivotY, final int changedFlags, final int changedFlags2) {
        this.kind = 0;
        this.content = navIconView;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }
}
