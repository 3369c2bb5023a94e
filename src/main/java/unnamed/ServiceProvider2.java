/*
 * Acts as a factory that, when invoked, returns a different object for each kind code. It yields
 * serializers for rail content, lists and string maps, Compose ripple, pull-to-refresh and state
 * defaults, and a SecureRandom. It also yields lists built from lazily loaded registries, a
 * remote-config route descriptor, constants and a route manager. Any kind outside 0 to 28 returns
 * an error message string instead of throwing.
 */
package unnamed;

import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.material3.RippleKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistryKt;

import java.lang.annotation.Annotation;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

import rbak.dtv.foundation.android.interfaces.RouteInterfaceKt;
import rbak.dtv.foundation.android.views.shared.RailsViewKt;

public final class ServiceProvider2 implements NodeFactory {
    public final byte kind;

    public ServiceProvider2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PullToRefreshKt.b();
            case 1:
                return new CardLayoutSerializer((byte) 1);
            case 2:
                // Resolves Kotlin class handles for the sealed base and its seven subclasses.
                KClass baseClass = Reflection.getOrCreateKotlinClass(SeasonBase.class);
                KClass entryClass = Reflection.getOrCreateKotlinClass(RailEntry.class);
                KClass headerClass = Reflection.getOrCreateKotlinClass(RailContentHeader.class);
                KClass cardClass = Reflection.getOrCreateKotlinClass(RailCard.class);
                KClass scheduleClass = Reflection.getOrCreateKotlinClass(Schedule.class);
                KClass seasonClass = Reflection.getOrCreateKotlinClass(Season.class);
                KClass groupClass = Reflection.getOrCreateKotlinClass(RailGroup.class);
                KClass topResultClass = Reflection.getOrCreateKotlinClass(TopResult.class);
                // The subclass array and serializer array are matched by position, so their orders
                // must stay aligned; the first argument is the serial name.
                return new SealedSerializer("rbak.dtv.api.android.models.common.RailContent", baseClass, new KClass[]{entryClass, headerClass, cardClass, scheduleClass, seasonClass, groupClass, topResultClass}, new KSerializer[]{RailEntrySerializer.INSTANCE, RailContentHeaderSerializer.INSTANCE, RailCardSerializer.INSTANCE, RailScheduleSerializer.INSTANCE, RailSeasonSerializer.INSTANCE, RailGroupSerializer.INSTANCE, TopResultSerializer.INSTANCE}, new Annotation[0]);
            case 3:
                return new ListTypeWrapper(ContentSerializer.INSTANCE, (byte) 2);
            case 4:
                return new ListTypeWrapper(ItemSerializer.INSTANCE, (byte) 2);
            case 5:
                return SeasonBase.Companion.serializer();
            case 6:
                return new ListTypeWrapper(ProductModelSerializer.INSTANCE, (byte) 2);
            // Kinds 6 and 7 build identical list serializers over product models.
            case 7:
                return new ListTypeWrapper(ProductModelSerializer.INSTANCE, (byte) 2);
            // Kinds 8 to 13 each delegate to a different rails-view state factory.
            case 8:
                return RailsViewKt.createMinusOneIntState();
            case 9:
                return RailsViewKt.createIntStateZero();
            case 10:
                return RailsViewKt.createZeroIntState();
            case 11:
                return RailsViewKt.createIndexState();
            case 12:
                return RailsViewKt.createCachedListState();
            case 13:
                return RailsViewKt.createDefaultListState();
            case 14:
                // Kind 14 constructs a new SecureRandom on every call.
                return new SecureRandom();
            case 15:
                // Sorts the lazily loaded entries with comparator kind 20. The loop body does not
                // read the entry, so it adds one pair of a new factory definition and the
                // RegisteredType class per entry, and only when the class lookup is non-null.
                List list = (List) LazyRegistries.entries.getValue();
                List list1 = CollectionUtils.sortedWith(new KindComparator((byte) 20), list);
                ArrayList arrayList = new ArrayList();
                for (Object entry : list1) {
                    FactoryDefinition definition = new FactoryDefinition(new InstanceFactory((byte) 24));
                    KClass registeredClass = Reflection.getOrCreateKotlinClass(RegisteredType.class);
                    ObjectPair inlineClassWithValue = registeredClass == null ? null : new ObjectPair(definition, registeredClass);
                    if (inlineClassWithValue != null) {
                        arrayList.add(inlineClassWithValue);
                    }
                }
                return arrayList;
            case 16:
                // Sorts providers with comparator kind 21 and collects each provided value in
                // sorted order; every element must be a ValueProvider or the cast fails.
                List list2 = (List) LazyRegistries.providers.getValue();
                List list3 = CollectionUtils.sortedWith(new KindComparator((byte) 21), list2);
                ArrayList arrayList2 = new ArrayList();
                for (Object provider : list3) {
                    arrayList2.add(((ValueProvider) provider).provide());
                }
                return arrayList2;
            case 17:
                return ReceiveContentConfigurationKt.a();
            case 18:
                // Serializer for maps whose keys and values are both strings.
                return new KeyValueSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE, (byte) 1);
            case 19:
                return SettingsReader.read(new ObserverFactory((byte) 22));
            case 20:
                // Pairs the fully qualified route name with its singleton object and no
                // annotations.
                return new Route2("rbak.platform.feature.remoteconfig.api.RemoteConfigRoute", RemoteConfigRoute.INSTANCE, new Annotation[0]);
            case 21:
                return Boolean.TRUE;
            case 22:
                return RetainedValuesStoreRegistryKt.a();
            case 23:
                return RippleKt.a();
            case 24:
                return androidx.compose.material.RippleKt.a();
            case 25:
                return RippleThemeKt.a();
            // Kinds 26 and 27 both return the Unit singleton.
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return RouteInterfaceKt.defaultRouteManager();
            // Unknown kinds return this message as a value, so callers receive a String, not an
            // exception.
            default:
                return "SDK instance provided doesn't implement InternalSdkCore.";
        }
    }
}
