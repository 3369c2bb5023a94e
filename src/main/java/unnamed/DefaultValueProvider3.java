/*
 * A single factory class whose invoke() returns one of many unrelated values, chosen by the byte
 * id fixed at construction. The values include Unit, fresh helper objects, log and error message
 * strings, nested list serializers, Compose default values and a random string. Three ids throw
 * instead of returning. Ids 0 and 1 behave the same, as do ids 25 to 27. Any id not listed,
 * including negative ones, returns the unregister message.
 */
package unnamed;

import androidx.compose.foundation.text.AutofillHighlightKt;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.material3.BottomAppBarDefaults;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.layout.BeyondBoundsLayoutKt;

import java.util.ArrayList;
import java.util.Iterator;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterfaceKt;
import rbak.dtv.foundation.android.views.shared.CalendarViewKt;
import rbak.theme.android.themes.BaseThemeKt;

public final class DefaultValueProvider3 implements NodeFactory {
    /**
     * Set once in the constructor, so each instance always takes the same branch of invoke().
     */
    public final byte $r8$classId;

    public DefaultValueProvider3(byte b) {
        this.$r8$classId = b;
    }

    @Override // unnamed.NodeFactory
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return AutofillHighlightKt.a();
            case 3:
                return new MetricsCounter();
            case 4:
                return new DataCollector();
            case 5:
                return new LazyHolder2();
            case 6:
                return new MetadataHolder2();
            case 7:
                {
                    // Builds a string with one character for each value in the range from 1 to
                    // Collections2.RANDOM_LENGTH. Each character is picked from ALLOWED_CHARS at
                    // an index from RandomSource.impl.nextInt(size). For example, a list of 3
                    // allowed characters gives indices 0 to 2.
                    ArrayList allowedChars = Collections2.ALLOWED_CHARS;
                    IntSequenceRange range = new SteppedIntRange(1, Collections2.RANDOM_LENGTH, 1);
                    ArrayList arrayList = new ArrayList(CollectionSizer.collectionSizeOrDefault(range, 10));
                    Iterator it = range.iterator();
                    // The loop reads the iterator's hasNext field rather than calling a method.
                    // The value of each step is discarded by nextInt, because only the count of
                    // steps matters.
                    while (((SteppedIntIterator) it).hasNext) {
                        ((IntIteratorBase) it).nextInt();
                        ArrayList chars = Collections2.ALLOWED_CHARS;
                        RandomDefault randomDefault = RandomSource.Default;
                        // The emptiness check runs on every step, before any index is drawn. When
                        // the range is empty the loop never runs and an empty string is returned
                        // without the list being checked.
                        if (chars.isEmpty()) {
                            ErrorReporter.noSuchElement("Collection is empty.");
                            // The null return is reached only if noSuchElement comes back without
                            // throwing.
                            return null;
                        }
                        int size = chars.size();
                        Character character = (Character) chars.get(RandomSource.impl.nextInt(size));
                        arrayList.add(character);
                    }
                    // The characters are joined with an empty separator, so the result is exactly
                    // as long as the number of loop steps.
                    return CollectionUtils.joinToString(arrayList, "", null, null, null, 62);
                }
            case 8:
                {
                    ProvidableCompositionLocal local = BaseThemeKt.localTheme;
                    // Ids 8 to 10 read localTheme and then always throw IllegalStateException.
                    // Each message names what is missing: typography, colors or borders.
                    throw new IllegalStateException("No typography provided. Make sure to wrap all usages in the Theme");
                }
            case 9:
                {
                    ProvidableCompositionLocal local = BaseThemeKt.localTheme;
                    throw new IllegalStateException("No colors provided. Make sure to wrap all usages in the Theme");
                }
            case 10:
                {
                    ProvidableCompositionLocal local = BaseThemeKt.localTheme;
                    throw new IllegalStateException("No borders provided. Make sure to wrap all usages in the Theme");
                }
            case 11:
                return BasicEdgeToEdgeDialog_androidKt.a();
            case 12:
                return BasicSecureTextField_androidKt.a();
            case 13:
                return BasicText_androidKt.b();
            case 14:
                return "[Mobile Metric] Batch Deleted";
            case 15:
                return "[Mobile Metric] Batch Closed";
            case 16:
                return BeyondBoundsLayoutKt.a();
            case 17:
                // Id 17 gives one ListTypeWrapper of string and nullable object serializers. Id 23
                // nests a second ListTypeWrapper inside the first.
                return new ListTypeWrapper(StringSerializer.INSTANCE, NullableObjectSerializer2.INSTANCE, (byte) 1);
            case 18:
                return BottomAppBarDefaults.a();
            case 19:
                return BrandSwitcherInterfaceKt.requireBrandSwitcher();
            case 20:
                return "Error handling system info broadcast intent.";
            case 21:
                return "Cannot copy ByteArray, dest doesn't have enough space";
            case 22:
                return "Cannot copy ByteArray, src doesn't have enough data";
            case 23:
                return new ListTypeWrapper(StringSerializer.INSTANCE, new ListTypeWrapper(StringSerializer.INSTANCE, ElementSerializer.INSTANCE, (byte) 1), (byte) 1);
            case 24:
                return CalendarViewKt.createDialogVisibilityState();
            case 25:
                return "We couldn't register a Network Callback, the network information reported will be less accurate.";
            case 26:
                return "We couldn't register a Network Callback, the network information reported will be less accurate.";
            case 27:
                return "We couldn't register a Network Callback, the network information reported will be less accurate.";
            default:
                return "We couldn't unregister the Network Callback";
        }
    }
}
