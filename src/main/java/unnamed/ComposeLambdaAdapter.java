/*
 * Adapts one two-argument function, block, to one of 30 call shapes chosen by a type byte fixed at
 * construction. invoke casts its two arguments to whatever the chosen branch needs: usually a
 * Composer and an Integer, but also item indices, a SaverScope or retry inputs. It then hands
 * them, together with block, to the matching Compose or helper function. Cases 21 and 28 carry
 * their own logic instead of delegating.
 */
package unnamed;

import androidx.compose.material.AlertDialogKt;
import androidx.compose.material.AppBarKt;
import androidx.compose.material.BottomNavigationKt;
import androidx.compose.material.FloatingActionButtonKt;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.NavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.ListSaverKt;
import androidx.compose.runtime.saveable.MapSaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.tv.material3.CardKt;
import androidx.tv.material3.ListItemKt;

import com.brarito.core.mol.ui.common.gamedata.FantasyGameKt;

import rbak.dtv.foundation.android.base.BasePreviewKt;
import rbak.dtv.foundation.android.common.CommonAccountContainerViewKt;
import rbak.dtv.foundation.android.common.CommonDevSettingsContainerViewKt;
import rbak.dtv.foundation.android.common.CommonLazyRowViewKt;
import rbak.dtv.foundation.android.extensions.LazyListScopeExtensionsKt;
import rbak.views.android.common.views.common.CommonButtonViewKt;
import rbak.views.android.common.views.common.CommonIconButtonViewKt;

public final class ComposeLambdaAdapter implements SuspendFunction2 {
    public final SuspendFunction2 block;
    /**
     * Branch selector for invoke: values 0 to 28 pick a specific case, and any other value falls
     * to the NavigationRailKt branch.
     */
    public final byte getType;

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Arguments are cast without checks, so a type paired with arguments of the wrong kind
        // fails with ClassCastException.
        switch (this.getType) {
            case 0:
                return AlertDialogKt.a(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return AlertDialogKt.f(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return AlertDialogKt.h(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return AlertDialogKt.g(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return AppBarKt.i(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return BasePreviewKt.basePreviewInnerContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return BottomNavigationKt.j(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return CardKt.a(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return CardKt.d(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return CardKt.g(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return CommonAccountContainerViewKt.tvContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return CommonAccountContainerViewKt.mobileContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return CommonButtonViewKt.buildButtonLabelContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return CommonDevSettingsContainerViewKt.tvContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                return CommonDevSettingsContainerViewKt.mobileContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return CommonIconButtonViewKt.mobileIconButtonContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 16:
                // The item-key branches (16, 17 and 22) take an Integer index first and pass the
                // second argument uncast.
                return CommonLazyRowViewKt.invokeItemKey(this.block, (Integer) obj, obj2);
            case 17:
                return CommonLazyRowViewKt.invokeItemContentType(this.block, (Integer) obj, obj2);
            case 18:
                return FantasyGameKt.molGameContent(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 19:
                return FloatingActionButtonKt.c(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 20:
                return FloatingActionButtonKt.f(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 21:
                // Computes a retry delay: block's own delay for this attempt, raised to the
                // server's Retry-After value when that is larger.
                RetryContext retryContext = (RetryContext) obj;
                Integer attempt = (Integer) obj2;
                // These two calls only force a NullPointerException for a null attempt or a null
                // context.
                attempt.intValue();
                retryContext.getClass();
                ResponseMetadata response = retryContext.response;
                Long retryAfterMs = null;
                Long retryAfterSeconds = null;
                ResponseHeaders headers = response != null ? response.getHeaders() : null;
                if (headers != null) {
                    String retryAfter = headers.get("Retry-After");
                    if (retryAfter != null) {
                        // Retry-After is read as base-10 seconds; a null parse result leaves no
                        // lower bound.
                        retryAfterSeconds = StringUtils2.parseLong(10, retryAfter);
                    }
                    if (retryAfterSeconds != null) {
                        retryAfterMs = Long.valueOf(retryAfterSeconds.longValue() * 1000);
                    }
                }
                long delay = ((Number) this.block.invoke(retryContext, attempt)).longValue();
                // Example: block returns 500 and Retry-After is "3", so 3000 ms wins; without the
                // header the floor is 0 and 500 is returned.
                return Long.valueOf(Math.max(delay, retryAfterMs != null ? retryAfterMs.longValue() : 0L));
            case 22:
                return LazyListScopeExtensionsKt.invokeItemKey(this.block, (Integer) obj, obj2);
            case 23:
                return ListItemKt.a(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 24:
                return ListItemKt.d(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 25:
                // The saver branches pass the SaverScope and the value to save, leaving the value
                // uncast.
                return ListSaverKt.a(this.block, (SaverScope) obj, obj2);
            case 26:
                return MapSaverKt.b(this.block, (SaverScope) obj, obj2);
            case 27:
                return MaterialThemeKt.b(this.block, (Composer) obj, ((Integer) obj2).intValue());
            case 28:
                // Calls block for its side effect, discards its result and returns Unit.INSTANCE.
                ControlOptionLabel label = (ControlOptionLabel) obj;
                Integer position = (Integer) obj2;
                // Null checks on position and label before the call.
                position.intValue();
                label.getClass();
                this.block.invoke(label, position);
                return Unit.INSTANCE;
            default:
                // Reached by every type byte outside 0 to 28.
                return NavigationRailKt.k(this.block, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The type byte and block are fixed here; nothing validates the byte, so unknown values reach
     * the default branch.
     */
    public ComposeLambdaAdapter(SuspendFunction2 suspendFunction2, byte type) {
        this.getType = type;
        this.block = suspendFunction2;
    }
}
