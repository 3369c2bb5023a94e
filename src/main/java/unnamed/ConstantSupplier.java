/*
 * Returns one value picked by $id on each invoke. The values are fixed message strings, serializer
 * objects for named types, a random number or identifier, a shared unit result, or whatever one of
 * the listed Compose functions returns. Nothing is cached, so serializer cases build a new object
 * and the random cases give a fresh value on every call. Ids 0 to 28 have their own case, and
 * every other id falls to the default.
 */
package unnamed;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;

import java.lang.annotation.Annotation;
import java.util.UUID;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

import rbak.account.ui.dialog.DialogType;
import rbak.dtv.api.android.models.error.APIClientError;
import rbak.dtv.api.android.models.error.ApiClientErrorCompanion;
import rbak.dtv.foundation.android.routes.routes.AccountNavigationRoute;
import rbak.dtv.foundation.android.routes.routes.AccountabilityTestNavigationRoute;
import rbak.dtv.foundation.android.routes.routes.AnalyticsLogsNavigationRoute;
import rbak.dtv.foundation.android.screens.contentrestriction.AgeRating;
import rbak.dtv.foundation.android.screens.website.AccompanistWebViewClient;

public final class ConstantSupplier implements NodeFactory
{
    public final byte $id;

    public ConstantSupplier(byte id)
    {
        $id = id;
    }

    @Override
    public final Object invoke()
    {
        switch ($id)
        {
        case 0:
            // Cases 0 to 2, 12 and 13 return plain message text and do no other work.
            return "Interrupted while waiting for ANR resolution.";

        case 1:
            return "Failed to restore interrupted state during ANR resolution.";

        case 2:
            return "Failed to get all stack traces.";

        case 3:
            ApiClientErrorCompanion companion = APIClientError.Companion;
            // Builds the sealed-type serializer for APIClientError with empty class, serializer
            // and annotation arrays.
            return new SealedTypeSerializer("rbak.dtv.api.android.models.error.APIClientError", Reflection.getOrCreateKotlinClass(APIClientError.class), new KClass[0], new KSerializer[0], new Annotation[0]);

        case 4:
            // Cases 4, 19 and 21 to 28 return the result of the named Compose function directly,
            // without changing it.
            return AccessibilityServiceStateProvider_androidKt.d();

        case 5:
            return AccompanistWebViewClient.createDefault();

        case 6:
            DialogType adialogtype[] = DialogType.values();
            // getClass is a null check on the values array before it becomes the serializer's
            // constant list, in the order that values() returns the constants.
            adialogtype.getClass();
            return new NamedTypeSerializer("rbak.account.ui.dialog.DialogType", adialogtype);

        case 7:
            return UnitResult.INSTANCE;

        case 8:
            return AccountNavigationRoute.createSerializer();

        case 9:
            return new ListElementSerializer(BadgeModelSerializer.INSTANCE, (byte) 0);

        case 10:
            // AccountRoute is passed as its single INSTANCE, with no annotations.
            return new NamedTypeSerializer("rbak.account.ui.settings.AccountRoute", AccountRoute.INSTANCE, new Annotation[0]);

        case 11:
            return AccountabilityTestNavigationRoute.createSerializer();

        case 12:
            return "RUM feature is not initialized yet, you need to register it with a SDK instance by calling SdkCore#registerFeature method. Cannot provide SDK instance for view tracking.";

        case 13:
            return "In order to use the RUM automatic tracking feature you will have to use the Application context when initializing the SDK";

        case 14:
            // If nextInt returns 0 up to but not including its bound, the result spans 65536
            // through 2147483647, because 2147418111 + 65536 is 2147483647.
            return RandomSource.DEFAULT.nextInt(2147418112) + 65536;

        case 15:
            // Gives a new random UUID string on every call, in the standard hyphenated form.
            return UUID.randomUUID().toString();

        case 16:
            return new ListElementSerializer(SubscriptionModelSerializer.INSTANCE, (byte) 0);

        case 17:
            return AgeRating.createSerializer();

        case 18:
            UserStatus astatus[] = UserStatus.values();
            astatus.getClass();
            return new NamedTypeSerializer("rbak.store.android.accountability.common.model.UserStatus", astatus);

        case 19:
            return AlertDialogKt.b();

        case 20:
            return AnalyticsLogsNavigationRoute.createSerializer();

        case 21:
            return AndroidCompositionLocals_androidKt.c();

        case 22:
            return AndroidCompositionLocals_androidKt.e();

        case 23:
            return AndroidCompositionLocals_androidKt.d();

        case 24:
            return AndroidCompositionLocals_androidKt.b();

        case 25:
            return AndroidCompositionLocals_androidKt.a();

        case 26:
            return AndroidDialog_androidKt.f();

        case 27:
            return AndroidPopup_androidKt.i();

        case 28:
            return AndroidPopup_androidKt.b();

        default:
            // Ids above 28, and negative byte ids, all reach this call.
            return AndroidPopup_androidKt.n();
        }
    }
}
