/*
 * Captures every argument of a pager composable call so it can be invoked later with a Composer
 * and an int. invoke forwards the stored fields, the composer and the unboxed int to PagerKt.c for
 * variant 0 or to PagerKt.a for any other variant. No field changes after construction, so
 * repeated invocations pass identical arguments.
 */
package unnamed;

import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PageSize;
import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

/**
 * Lambda that re-invokes a pager composable with the captured arguments,
 * horizontally for variant 0 and vertically otherwise.
 */
public final class PagerLambda implements TwoArgFunction {
  public final byte variant;

  public final PagerState state;

  public final Modifier modifier;

  public final PaddingValues composed;

  public final PageSize pagerApi;

  public final int pagerCount;

  public final float permission;

  /**
   * Kept as Object because invoke casts it to Alignment.Horizontal for variant 0 and to
   * Alignment.Vertical otherwise; a value of the other type throws ClassCastException only when
   * invoke runs.
   */
  public final Object provider;

  public final TargetedFlingBehavior step;

  public final boolean userScrollEnabled;

  public final boolean reverseLayout;

  public final SingleArgFunction key;

  public final NestedScrollConnection nestedScrollConnection;

  public final SnapPosition snapPosition;

  public final FourArgFunction pageContent;

  /**
   * changed, changed1 and changed2 are passed through unchanged as the three ints just before the
   * composer argument.
   */
  public final int changed;

  public final int changed1;

  public final int changed2;

  /**
   * Each parameter goes straight into its field; the trailing byte is the variant that later picks
   * PagerKt.c or PagerKt.a.
   */
  public PagerLambda(PagerState pagerState, Modifier modifier, PaddingValues paddingValues, PageSize pageSize, int n, float f, Object any, TargetedFlingBehavior targetedFlingBehavior, boolean bl, boolean bl2, SingleArgFunction key, NestedScrollConnection nestedScrollConnection, SnapPosition snapPosition, FourArgFunction pageContent, int n2, int n3, int n4, byte b) {
    this.variant = b;
    this.state = pagerState;
    this.modifier = modifier;
    this.composed = paddingValues;
    this.pagerApi = pageSize;
    this.pagerCount = n;
    this.permission = f;
    this.provider = any;
    this.step = targetedFlingBehavior;
    this.userScrollEnabled = bl;
    this.reverseLayout = bl2;
    this.key = key;
    this.nestedScrollConnection = nestedScrollConnection;
    this.snapPosition = snapPosition;
    this.pageContent = pageContent;
    this.changed = n2;
    this.changed1 = n3;
    this.changed2 = n4;
  }

  @Override
  public final Object invoke(Object composer, Object n) {
    switch (this.variant) {
      case 0: {
        Alignment.Horizontal alignment = (Alignment.Horizontal) this.provider;
        Composer composer1 = (Composer) composer;
        // The second argument must be a non-null Integer; it is unboxed to int and passed as the
        // last argument, after the composer.
        int revision = (Integer) n;
        return PagerKt.c(this.state, this.modifier, this.composed, this.pagerApi, this.pagerCount, this.permission,
            alignment, this.step, this.userScrollEnabled, this.reverseLayout, this.key,
            this.nestedScrollConnection, this.snapPosition, this.pageContent, this.changed, this.changed1,
            this.changed2, composer1, revision);
      }
      default: {
        Alignment.Vertical alignment = (Alignment.Vertical) this.provider;
        Composer composer2 = (Composer) composer;
        int revision = (Integer) n;
        return PagerKt.a(this.state, this.modifier, this.composed, this.pagerApi, this.pagerCount,
            this.permission, alignment, this.step, this.userScrollEnabled, this.reverseLayout, this.key,
            this.nestedScrollConnection, this.snapPosition, this.pageContent, this.changed, this.changed1, this.changed2,
            composer2, revision);
      }
    }
  }
}
