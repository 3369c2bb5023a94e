/*
 * Produces, on each call to invoke, the value chosen by kind. These are fixed diagnostic texts for
 * RUM, logging, NDK crash, ANR and tracing problems, serializers and descriptors for
 * kotlinx.datetime units and DetailType, Compose defaults, and host facts such as processor count,
 * time zone id and CPU architecture. Cases that construct objects build a new one on every call,
 * and the values are not cached here.
 */
package unnamed;

import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;

import com.datadog.android.rum.internal.monitor.DatadogRumMonitor;

import java.util.List;
import java.util.TimeZone;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ErrorMessageProvider implements NodeFactory
{
    /**
     * The ErrorContext constructor always sets 12. The byte constructor accepts any value, and
     * anything outside 0 to 28, negatives included, reaches the default branch.
     */
    public final byte kind;

    public ErrorMessageProvider(final ErrorContext context)
    {
        kind = 12;
    }

    @Override
    public Object invoke()
    {
        switch (kind)
        {
            // Kinds 0 and 7 return identical text, as do kinds 2 and 3.
            case 0:
                return "RUM feature is not registered, won't report NDK crash info as RUM error.";
            case 1:
                return "RUM feature received a NDK crash event where one or more mandatory (timestamp, signalName, stacktrace, message, lastViewEvent) fields are either missing or have wrong type.";
            case 2:
            case 3:
                return "Cannot open trace for the last known exit reason.";
            case 4:
                return "Last known exit reason has no trace information attached, cannot report fatal ANR.";
            case 5:
                return "Requested to write log, but Logs feature is not registered.";
            case 6:
                return "Requested to forward error log to RUM, but RUM feature is not registered.";
            case 7:
                return "RUM feature is not registered, won't report NDK crash info as RUM error.";
            case 8:
                return "Error while trying to read the NDK crash directory";
            case 9:
            {
                int monitorState = DatadogRumMonitor.j;
                return "Cannot write JVM crash, because write context is not available.";
            }
            case 10:
                return "You're trying to create an DatadogTracer instance, but either the SDK was not initialized or the Tracing feature was not registered. No tracing data will be sent.";
            case 11:
                return "The Tracing feature is not implementing the InternalCoreWriterProvider interface. No tracing data will be sent.";
            // Places the canonical class name of SpanWriterWrapper between the two fixed parts of
            // the message.
            case 12:
                return TextConcat.concat("You're trying to create an DatadogTracer instance, but provided ",
                        SpanWriterWrapper.class.getCanonicalName(), " writer wrapper is not supported.");
            case 13:
                return "Default service name is missing during DatadogTracerBuilder creation, did you initialize SDK?";
            case 14:
                return "Read error - blocks are in an unexpected order";
            case 15:
                return new DefaultState();
            case 16:
                // Reads the registry's value on every call and returns whatever its get yields.
                return ((ProviderHolder) ProviderRegistry.providers.getValue()).get();
            case 17:
            {
                // subclasses and serializers are parallel arrays: DayBasedUnit pairs with index 0
                // and MonthBasedUnit with index 1. Their lengths and order must stay matched.
                KClass baseClass = Reflection.getOrCreateKotlinClass(DateBasedUnit.class);
                KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DayBasedUnit.class),
                        Reflection.getOrCreateKotlinClass(MonthBasedUnit.class)};
                KSerializer[] serializers = {DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE};
                return new SealedHierarchySerializer("kotlinx.datetime.DateTimeUnit.DateBased", baseClass, subclasses, serializers);
            }
            case 18:
                return DateInputKt.a();
            case 19:
                return DatePickerKt.F();
            case 20:
            {
                // Same pattern for the whole DateTimeUnit hierarchy, with TimeBasedUnit added as a
                // third pair.
                KClass baseClass = Reflection.getOrCreateKotlinClass(DateTimeUnitKind.class);
                KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DayBasedUnit.class),
                        Reflection.getOrCreateKotlinClass(MonthBasedUnit.class), Reflection.getOrCreateKotlinClass(TimeBasedUnit.class)};
                KSerializer[] serializers = {DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE, TimeBasedUnitSerializer.INSTANCE};
                return new SealedHierarchySerializer("kotlinx.datetime.DateTimeUnit", baseClass, subclasses, serializers);
            }
            case 21:
            {
                // Builds a class descriptor with no type parameters and a single int element named
                // days. size is read after the element is added, so it is 1 here.
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                BuiltSerialDescriptor descriptor;
                if (!StringChecks.isBlank("kotlinx.datetime.DayBased"))
                {
                    DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.DayBased");
                    IntValueSerializer intSerializer = IntValueSerializer.INSTANCE;
                    builder.element("days", IntValueSerializer.descriptor);
                    DescriptorKind structureKind = DescriptorKind.CLASS;
                    int size = builder.elementNames.size();
                    List elements = ArrayConversions.toList(typeParameters);
                    descriptor = new BuiltSerialDescriptor("kotlinx.datetime.DayBased", structureKind, size, elements, builder);
                }
                else
                {
                    ArgumentErrors.fail("Blank serial names are prohibited");
                    descriptor = null;
                }
                return descriptor;
            }
            case 22:
                // Queried on each call and autoboxed to Integer because invoke returns Object.
                return Runtime.getRuntime().availableProcessors();
            case 23:
                return TimeZone.getDefault().getID();
            case 24:
            {
                // The property may be absent, in which case "unknown" is returned instead of null.
                String property = System.getProperty("os.arch");
                return property == null ? "unknown" : property;
            }
            case 25:
                return "Problem retrieving battery level value";
            case 26:
                return DefaultSingleRowTopAppBarOverride.c();
            case 27:
                return "[Mobile Metric] RUM UI Slowness";
            case 28:
            {
                // The entries are all DetailType constants in declaration order, under the class
                // path as serial name.
                DetailType[] values = DetailType.values();
                return new EnumValueSerializer("rbak.dtv.api.android.models.common.DetailType", values);
            }
            // Builds a DefaultsFactory over the SharedDefaults singleton with byte 2.
            default:
            {
                SharedDefaults defaults = SharedDefaults.INSTANCE;
                return new DefaultsFactory(defaults, (byte) 2);
            }
        }
    }

    public ErrorMessageProvider(final byte kind)
    {
        this.kind = kind;
    }
}
