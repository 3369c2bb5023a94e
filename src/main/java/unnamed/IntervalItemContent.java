/*
 * Adapts an item provider at one fixed index into a three-argument composable item lambda. Variant
 * 0 delegates to the lazy grid interval content and any other value delegates to the lazy list
 * interval content, passing the scope, the Composer and the unboxed Integer.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class IntervalItemContent implements Function3 {
    /**
     * Captured at creation and passed unchanged on every invocation.
     */
    public final int index;
    public final byte variant;
    public final SuspendFunction4 itemProvider;

    public IntervalItemContent(SuspendFunction4 itemProvider, int i, byte b) {
        this.variant = b;
        this.itemProvider = itemProvider;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return LazyGridIntervalContent.f(this.itemProvider, this.index, (LazyGridItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return LazyListIntervalContent.d(this.itemProvider, this.index, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
