/*
 * A zero-argument factory whose kind byte, from 0 to 27 plus a default, picks one value to build
 * or return. The values are serializer wrappers and descriptors, enum descriptors and serializers,
 * UI values from Compose helpers, fixed message strings, or Unit. The descriptor kinds build new
 * objects on every call, while the singleton and string kinds hand back the same value each time.
 * Kinds 11 to 14 only read a composition local and then return null or throw.
 */
package unnamed;

import androidx.compose.material.ExposedDropdownMenuDefaults;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.focus.FocusOwner;

import com.brarito.core.mol.ui.common.gamedata.FantasyGameKt;

import java.lang.annotation.Annotation;

import rbak.dtv.foundation.android.core.carousel.FeaturedCarouselHostKt;

public final class ProviderFactory4 implements NodeFactory {
    public final byte kind;

    public ProviderFactory4(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 build identical wrappers around the string and any serializers,
                // each a fresh instance.
                return new ListTypeWrapper( StringSerializer.INSTANCE, AnySerializer.INSTANCE, (byte) 0);
            case 1:
                return new ListTypeWrapper(StringSerializer.INSTANCE, AnySerializer.INSTANCE, (byte) 0);
            case 2:
                return new ListTypeWrapper(StringSerializer.INSTANCE, AnySerializer.INSTANCE, (byte) 0);
            case 3:
                return new ListTypeWrapper(StringSerializer.INSTANCE, AnySerializer.INSTANCE, (byte) 0);
            case 4:
                return new TypeDescriptor(EntrySerializer.INSTANCE, (byte) 0);
            case 5:
                return ExposedDropdownMenuDefaults.d();
            case 6:
                return ExposedDropdownMenuPopup_androidKt.b();
            case 7:
                return ExposedDropdownMenuPopup_androidKt.a();
            case 8:
                return Unit.INSTANCE;
            case 9:
                // The enum descriptor is named after the class, lists all of its values and is
                // also given the Unknown constant.
                return new EnumDescriptor( ExternalProductReferenceType.class.getName(), ExternalProductReferenceType.allValues(),
                        ExternalProductReferenceType.Unknown);
            case 10:
                // The serial names active, legacy and unknown are paired by position with
                // values(), and none of them has annotations. The name array must therefore stay
                // in the same order as the enum constants.
                return LazyFactory.createEnumSerializer( "rbak.store.android.inapppurchase.model.ExternalProductReferenceType", ExternalProductReferenceType.values(),
                        new String[] {"active", "legacy", "unknown"},
                        new Annotation[][] { null, null, null });
            case 11:
                // Kinds 11 and 12 return null after reading the local. Kinds 13 and 14 throw
                // IllegalStateException with a missing-dependency message, so callers that reach
                // them get a failure instead of a value.
                ProvidableCompositionLocal LocalConfig = FantasyGameKt.LocalConfig;
                return null;
            case 12:
                ProvidableCompositionLocal LocalConfig_1 = FantasyGameKt.LocalConfig;
                return null;
            case 13:
                ProvidableCompositionLocal LocalConfig_2 = FantasyGameKt.LocalConfig;
                throw new IllegalStateException("No NavController found!");
            case 14:
                ProvidableCompositionLocal LocalConfig_3 = FantasyGameKt.LocalConfig;
                throw new IllegalStateException("LoaderViewModel not provided");
            case 15:
                return EntryState.Companion.serializer();
            case 16:
                EntryState[] entries = EntryState.values();
                // getClass works here only as a null check on the values array before the array
                // goes into the Route2.
                entries.getClass();
                return new Route2(
                        "rbak.dtv.api.android.impl.Favorite.SyncState", entries);
            case 17:
                return new TypeDescriptor( RecordSerializer.INSTANCE, (byte) 0);
            case 18:
                return new TypeDescriptor(StringSerializer.INSTANCE, (byte) 0);
            case 19:
                return new Route2(
                        "rbak.platform.feature.remoteconfig.api.FeatureFlagsRoute",
                        FeatureFlagsRoute.INSTANCE,
                            new Annotation[0]);
            case 20:
                return FeaturedCarouselHostKt.b();
            case 21:
                return new TypeDescriptor( ItemSerializer.INSTANCE, (byte) 0);
            case 22:
                // Kinds 22, 23 and 27 and the default return message strings only, not exceptions.
                return "No batch file available";
            case 23:
                return "Can't write data - too big.";
            case 24:
                return DefaultEntry.INSTANCE;
            case 25:
                return FocusOwner.a();
            case 26:
                return FocusOwner.b();
            case 27:
                return "Unable to attach JankStatsListener to window, decorView is null";
            default:
                return "Failed to disable JankStats tracking";
        }
    }
}
