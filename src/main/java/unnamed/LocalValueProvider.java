/*
 * Returns one value per selector byte, produced on each call. Selectors 0 to 6, 22 and 26 delegate
 * to Compose helper functions. Selectors 7 to 14 and 16 to 19 build element type descriptors, 15
 * builds a route, 20 returns Unit, 21 returns the default consent manager, and 23 to 25 return
 * serializers. Selectors 27, 28 and every other value return fixed messages.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.material.ContentAlphaKt;
import androidx.compose.runtime.ComputedProvidableCompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;

import java.lang.annotation.Annotation;

import rbak.dtv.foundation.android.interfaces.ConsentInterfaceKt;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestriction;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionGate;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionSettings;

public final class LocalValueProvider implements NodeFactory {
    /**
     * Chooses the branch in invoke; it is fixed at construction.
     */
    public final byte selector;

    public LocalValueProvider(byte selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return CompositionLocalsKt.t();
            case 1:
                return CompositionLocalsKt.u();
            case 2:
                return CompositionLocalsKt.i();
            case 3:
                return CompositionLocalsKt.n();
            case 4:
                return CompositionLocalsKt.v();
            case 5:
                return CompositionLocalsKt.b();
            case 6:
                return ComputedProvidableCompositionLocal.a();
            case 7:
                // Selectors 7 to 10 all yield the same int descriptor with mode byte 0, each call
                // creating a new instance.
                return new TypeDescriptor(IntElementType.INSTANCE, (byte) 0);
            case 8:
                return new TypeDescriptor(IntElementType.INSTANCE, (byte) 0);
            case 9:
                return new TypeDescriptor(IntElementType.INSTANCE, (byte) 0);
            case 10:
                return new TypeDescriptor(IntElementType.INSTANCE, (byte) 0);
            case 11:
                return new TypeDescriptor(FloatElementType.INSTANCE, (byte) 0);
            case 12:
                // Selectors 12 and 13 both pass 2 as the byte, while 14 passes 0 for the same
                // string element type.
                return new TypeDescriptor(StringElementType.INSTANCE, (byte) 2);
            case 13:
                return new TypeDescriptor(StringElementType.INSTANCE, (byte) 2);
            case 14:
                return new TypeDescriptor(StringElementType.INSTANCE, (byte) 0);
            case 15:
                // The route pairs the fully qualified route name with the ConfigPropertiesRoute
                // instance and an empty annotation array.
                return new Route2("rbak.platform.feature.remoteconfig.api.ConfigPropertiesRoute",
                        ConfigPropertiesRoute.INSTANCE, new Annotation[0]);
            case 16:
                return new TypeDescriptor(LongElementType.INSTANCE, (byte) 0);
            case 17:
                return new TypeDescriptor(BooleanElementType.INSTANCE, (byte) 0);
            case 18:
                return new TypeDescriptor(DoubleElementType.INSTANCE, (byte) 0);
            case 19:
                // A map descriptor with string keys and JSON element values, using byte 1.
                return new MapTypeDescriptor(StringElementType.INSTANCE, JsonElementType.INSTANCE, (byte) 1);
            case 20:
                return Unit.INSTANCE;
            case 21:
                return ConsentInterfaceKt.defaultConsentManager();
            case 22:
                return ContentAlphaKt.a();
            case 23:
                return ContentRestriction.createSerializer();
            case 24:
                return ContentRestrictionGate.createSerializer();
            case 25:
                return ContentRestrictionSettings.createSerializer();
            case 26:
                return ContextMenuAreaKt.a();
            case 27:
                // Message for a shutdown request while the time service is not running.
                return "Trying to shut down Kronos when it is already not running";
            case 28:
                return "Build ID is not found in the application assets. If you are using obfuscation, please use Datadog Gradle Plugin 1.13.0 or above to be able to de-obfuscate stacktraces.";
            default:
                // Any selector outside 0 to 28 lands here, including negatives, so 29 or -1 both
                // return this read-failure message.
                return "Failed to read Build ID information, de-obfuscation may not work properly.";
        }
    }
}
