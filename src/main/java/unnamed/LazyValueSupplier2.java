/*
 * Supplies one fixed value per kind byte when invoked. The values include Compose default helpers,
 * serializer descriptors for ints, strings and the purchase-state enum, route and enum serial
 * descriptors, Unit, a boxed zero Dp and error message strings. Descriptor cases build a new
 * object on every call, so callers should not rely on identity between calls.
 */
package unnamed;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.ui.text.SpanStyleKt;
import androidx.compose.ui.unit.Dp;
import androidx.tv.material3.SurfaceImplKt;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;

import rbak.dtv.foundation.android.cards.shared.TalentCardKt;
import rbak.dtv.foundation.android.core.downloads.StartDownloadHostKt;
import rbak.dtv.foundation.android.screens.epg.tablet.v2.TabletEpgLiveEventsViewKt;
import rbak.store.android.inapppurchase.ui.components.TVCurrentPlanProductCardKt;

public final class LazyValueSupplier2 implements NodeFactory {
    public final byte kind;

    public LazyValueSupplier2(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.NodeFactory
    public final Object invoke() {
        byte kind = this.kind;
        // Unit.INSTANCE is fetched once up front and returned for kinds 4, 23 and 24.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                return SnackbarHostKt.b();
            case 1:
                return androidx.compose.material.SnackbarHostKt.g();
            case 2:
                return SpanStyleKt.a();
            case 3:
                // Kinds 3 and 9 build the same TypeDescriptor shape and differ only in the int or
                // string serializer passed.
                return new TypeDescriptor(IntSerializer.INSTANCE, (byte) 0);
            case 4:
                return unit;
            case 5:
                return SplashEffect.INSTANCE;
            case 6:
                return StartDownloadHostKt.getDefaultDownloadsContent();
            case 7:
                return new KClassTypeToken(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE);
            case 8:
                return "Failed to truncate string to UTF-8 byte limit";
            case 9:
                return new TypeDescriptor(StringSerializer.INSTANCE, (byte) 0);
            case 10:
                // The enum descriptor is named after the PurchaseState class and carries
                // PurchaseState.Unknown as its final argument.
                return new EnumDescriptor(PurchaseState.class.getName(), PurchaseState.allValues(), PurchaseState.Unknown);
            case 11:
                return new Route2("rbak.store.android.inapppurchase.ui.SubscriptionPlansRouteModel", SubscriptionPlansRouteSerializer.INSTANCE, new Annotation[0]);
            case 12:
                // Passes the enum's constants together with six serial names and six null
                // annotation arrays, listed in one fixed order.
                return LazyFactory.create("rbak.store.android.inapppurchase.model.SubscriptionState", PurchaseState.values(), new String[]{"active", "canceled", "expired", "voided", "past_due", "unknown"}, new Annotation[][]{null, null, null, null, null, null});
            case 13:
                // Reading the static field forces SurfaceImplKt to be initialized before a boxed 0
                // Dp is returned.
                int[] surfaceValues = SurfaceImplKt.a;
                return Dp.box_impl(Dp.constructor_impl(0));
            case 14:
                return SurfaceKt.a();
            case 15:
            // Kinds 15 and 16 share one message, as do kinds 18 through 20.
            case 16:
                return "Problem retrieving system value for screen_brightness";
            case 17:
                return "DataBlock length exceeds limit.";
            case 18:
            case 19:
            case 20:
                return "Data block length read from file is invalid or exceeds limit";
            case 21:
                return "Header block length read from file is invalid or exceeds limit";
            case 22:
                return "TLV header corrupt. Invalid type.";
            case 23:
                // Touching samplePlan initializes its holder class before Unit is returned.
                MobilePurchasedProduct mobilePurchasedProduct = TVCurrentPlanProductCardKt.samplePlan;
                return unit;
            case 24:
                return unit;
            case 25:
                return TabletEpgLiveEventsViewKt.emptyAction();
            case 26:
                return TabletEpgLiveEventsViewKt.noOpAction();
            case 27:
                return TabletEpgLiveEventsViewKt.createLazyListState();
            case 28:
                return TalentCardKt.noOpCallback();
            // Kind 29 and every kind value not listed above land here.
            default:
                return TalentCardKt.noOpAction();
        }
    }
}
