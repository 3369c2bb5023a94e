/*
 * Drag callback shared by Material bottom and side sheets: kind 0 selects the bottom-sheet branch
 * and other values the side-sheet branch, except getViewDragRange, which uses the side-sheet value
 * only for kind 1. Each override casts target to the matching behavior to decide capture, clamp
 * movement to the sheet's axis, forward position changes and pick a settle state on release.
 * States are the Material sheet constants: 1 dragging, 3 expanded, 4 collapsed, 5 hidden, 6
 * half-expanded.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class SheetDragCallback extends CursorUtils {
    public final byte kind;
    /**
     * Cast in every branch, so its concrete type must match kind or a ClassCastException follows.
     */
    public final SheetBehavior target;

    public SheetDragCallback(SheetBehavior sheetBehavior, byte b) {
        super(0);
        this.kind = b;
        this.target = sheetBehavior;
    }

    @Override // unnamed.CursorUtils
    public final void onStateChanged(int i) {
        switch (this.kind) {
            case 0:
                // Reacts only to state 1, calling L(1) when the behavior's L flag is set.
                if (i == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                    if (bottomSheetBehavior.L) {
                        bottomSheetBehavior.L(1);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (i == 1) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                    // Same for the side sheet: w(1) runs only when g is set.
                    if (sideSheetBehavior.g) {
                        sideSheetBehavior.w(1);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // unnamed.CursorUtils
    public final void onViewPositionChanged(View view, int i, int i2) {
        switch (this.kind) {
            // Bottom sheet forwards only the new top, i2, to z.
            case 0:
                ((BottomSheetBehavior) this.target).z(i2);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Side sheet: if the view weakly held in q is still alive and has margin params,
                // a.R rewrites them from the dragged view's left and right edges, and
                // setLayoutParams reapplies them so layout sees the change.
                Reference reference = sideSheetBehavior.q;
                View view2 = null;
                if (reference != null) {
                    view2 = (View) reference.get();
                }
                if (view2 != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                    if (marginLayoutParams != null) {
                        sideSheetBehavior.a.R(marginLayoutParams, view.getLeft(), view.getRight());
                        view2.setLayoutParams(marginLayoutParams);
                    }
                }
                // a.b(i) runs only when v is non-empty.
                Set set = sideSheetBehavior.v;
                if (!set.isEmpty()) {
                    sideSheetBehavior.a.b(i);
                    Iterator iterator = set.iterator();
                    if (iterator.hasNext()) {
                        throw ThrowHelpers.unexpectedElement(iterator);
                    }
                    return;
                }
                return;
        }
    }

    @Override // unnamed.CursorUtils
    public final void onViewReleased(View view, float f, float f2) {
        int state;
        // Side-sheet result starts at 3 and can only change to 5 below.
        int sideState = 3;
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // Upward fling (negative y velocity) gives 3, or 6 when b is false and the top is
                // greater than F.
                if (f2 < 0.0f) {
                    if (!bottomSheetBehavior.b) {
                        int top = view.getTop();
                        SystemClock.uptimeMillis();
                        if (top > bottomSheetBehavior.F) {
                            state = 6;
                            bottomSheetBehavior.N(view, state, true);
                            return;
                        }
                    }
                    state = 3;
                    bottomSheetBehavior.N(view, state, true);
                    return;
                }
                // With J set and M(view, f2) true: a mainly vertical fling faster than d hides
                // (5); otherwise a top below the midpoint of D() and X also hides. Example: D()
                // 100 and X 1000 put the midpoint at 550, so top 600 gives 5.
                if (bottomSheetBehavior.J && bottomSheetBehavior.M(view, f2)) {
                    if ((Math.abs(f) < Math.abs(f2)) && f2 > bottomSheetBehavior.d) {
                        state = 5;
                    } else {
                        int top2 = view.getTop();
                        int offsetLimit = bottomSheetBehavior.X;
                        if (top2 <= (bottomSheetBehavior.D() + offsetLimit) / 2) {
                            // In the upper half, 6 needs b false and the top at least as close to
                            // F as to D(): D() 100, F 400, top 300 compares 200 with 100 and gives
                            // 6.
                            if (!bottomSheetBehavior.b && Math.abs(view.getTop() - bottomSheetBehavior.D()) >= Math.abs(view.getTop() - bottomSheetBehavior.F)) {
                                state = 6;
                            } else {
                                state = 3;
                            }
                        } else {
                            state = 5;
                        }
                    }
                } else if (f2 == 0.0f || Math.abs(f) > Math.abs(f2)) {
                    // Zero y velocity or a mainly horizontal fling: settle at the nearest
                    // position.
                    int top3 = view.getTop();
                    if (bottomSheetBehavior.b) {
                        // Ties go to 4: E 100, H 800, top 450 gives distances 350 and 350, so 4.
                        if (Math.abs(top3 - bottomSheetBehavior.E) >= Math.abs(top3 - bottomSheetBehavior.H)) {
                            state = 4;
                        } else {
                            state = 3;
                        }
                    } else {
                        int midOffset = bottomSheetBehavior.F;
                        if (top3 < midOffset) {
                            // Above F, top itself (its distance from 0) is weighed against the
                            // distance to H: top 200 with H 800 compares 200 to 600 and gives 3.
                            if (top3 < Math.abs(top3 - bottomSheetBehavior.H)) {
                                state = 3;
                            } else {
                                state = 6;
                            }
                        } else {
                            // At or below F, strictly nearer F gives 6; otherwise 4.
                            if (Math.abs(top3 - midOffset) < Math.abs(top3 - bottomSheetBehavior.H)) {
                                state = 6;
                            } else {
                                state = 4;
                            }
                        }
                    }
                } else {
                    // Remaining case is a mainly vertical downward fling: 4, or 6 when b is false
                    // and the top is strictly nearer F than H.
                    int lowerState = 4;
                    if (!bottomSheetBehavior.b && Math.abs(view.getTop() - bottomSheetBehavior.F) < Math.abs(view.getTop() - bottomSheetBehavior.H)) {
                        lowerState = 6;
                    }
                    state = lowerState;
                }
                bottomSheetBehavior.N(view, state, true);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                int sheetConstant = SideSheetBehavior.x;
                // Side sheet keeps 3 when a.z(f) is true. Otherwise, a.O(view, f) true gives 5
                // only if a.B(f, f2) or a.A(view) holds; zero or non-dominant x velocity gives 5
                // when left is at least as far from a.p() as from a.q(), e.g. p 0, q 300, left 150
                // ties to 5; a mainly horizontal fling gives 5.
                if (!sideSheetBehavior.a.z(f)) {
                    if (sideSheetBehavior.a.O(view, f)) {
                        if (sideSheetBehavior.a.B(f, f2) || sideSheetBehavior.a.A(view)) {
                            sideState = 5;
                        }
                    } else if (f == 0.0f || !(Math.abs(f) > Math.abs(f2))) {
                        int left = view.getLeft();
                        if (Math.abs(left - sideSheetBehavior.a.p()) >= Math.abs(left - sideSheetBehavior.a.q())) {
                            sideState = 5;
                        }
                    } else {
                        sideState = 5;
                    }
                }
                sideSheetBehavior.y(view, sideState, true);
                return;
        }
    }

    @Override // unnamed.CursorUtils
    public final boolean canCaptureView(int i, View view) {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                int sheetState = bottomSheetBehavior.P;
                boolean captured = false;
                // Bottom sheet never captures while P is 1 or g0 is set.
                if (sheetState != 1 && !bottomSheetBehavior.g0) {
                    // When P is 3 and pointer i equals d0, a scrolling child that can still scroll
                    // up keeps the gesture, so capture is refused.
                    if (sheetState == 3 && bottomSheetBehavior.d0 == i) {
                        View view2 = null;
                        // The child comes from f0 when e is set, else from the first weak
                        // reference in Z, if any.
                        if (bottomSheetBehavior.e) {
                            Reference reference = bottomSheetBehavior.f0;
                            if (reference != null) {
                                view2 = (View) reference.get();
                            }
                        } else {
                            ArrayList arrayList = bottomSheetBehavior.Z;
                            if (!arrayList.isEmpty()) {
                                view2 = (View) ((WeakReference) arrayList.get(0)).get();
                            }
                        }
                        if (view2 != null && view2.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    SystemClock.uptimeMillis();
                    Reference reference2 = bottomSheetBehavior.Y;
                    // Capture succeeds only for the view weakly held in Y.
                    if (reference2 != null && reference2.get() == view) {
                        captured = true;
                    }
                    return captured;
                }
                return false;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Side sheet captures only the view held in p, and never while h is 1.
                if (sideSheetBehavior.h != 1) {
                    Reference reference3 = sideSheetBehavior.p;
                    if (reference3 != null && reference3.get() == view) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override // unnamed.CursorUtils
    public final int clampViewPositionHorizontal(int i, View view) {
        switch (this.kind) {
            case 0:
                // Bottom sheet pins the left edge, so horizontal drags have no effect.
                return view.getLeft();
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Side sheet bounds i by a.s() and a.r() through SharedHelpers.clamp.
                return SharedHelpers.clamp(i, sideSheetBehavior.a.s(), sideSheetBehavior.a.r());
        }
    }

    @Override // unnamed.CursorUtils
    public final int clampViewPositionVertical(int i, View view) {
        switch (this.kind) {
            case 0:
                // Bottom sheet bounds the new top by D() and getExpandedOffset().
                return SharedHelpers.clamp(i, ((BottomSheetBehavior) this.target).D(), getExpandedOffset());
            default:
                // Side sheet pins the top edge.
                return view.getTop();
        }
    }

    @Override // unnamed.CursorUtils
    public int getViewDragRange(View view) {
        switch (this.kind) {
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Side sheet drag range is l plus o; every other kind uses the superclass value.
                return sideSheetBehavior.l + sideSheetBehavior.o;
            default:
                return super.getViewDragRange(view);
        }
    }

    @Override // unnamed.CursorUtils
    public int getExpandedOffset() {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                int i = BottomSheetBehavior.n0;
                // The bottom-sheet expanded offset is X when J is set, otherwise H; the vertical
                // clamp uses it as a bound.
                if (bottomSheetBehavior.J) {
                    return bottomSheetBehavior.X;
                }
                return bottomSheetBehavior.H;
            default:
                return super.getExpandedOffset();
        }
    }
}
