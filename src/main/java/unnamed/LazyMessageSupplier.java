/*
 * Supplies one value per type code. The codes cover fixed log and error messages, reflective
 * lookups of SQLite thread-session methods, enum-value wrappers, serializers, UI state factories
 * and empty lists. invoke() runs the chosen case on every call, so cases that call a constructor
 * build a new object each time. Case 7 builds on the method that the threadSessionMethod lazy
 * value yields, which is the lookup case 6 performs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.compose.runtime.HostDefaultProviderKt;

import java.lang.reflect.Method;
import java.util.ArrayList;

import rbak.dtv.foundation.android.cards.shared.Horizontal16by9CardKt;
import rbak.dtv.foundation.android.extensions.HeaderCollapseExtensionsKt;
import rbak.dtv.foundation.android.rows.GenericRailViewKt;

public final class LazyMessageSupplier implements NodeFactory {

    public final byte type;

    @Override
    public final Object invoke() {
        byte type = this.type;
        Method method = null;
        // The type byte is fixed at construction, so one instance always yields the same kind of
        // value.
        switch (type) {
            case 0: {
                return "Unable to attach JankStatsListener to window, decorView is not hardware accelerated";
            }
            case 1: {
                return "Unable to attach JankStatsListener to window";
            }
            case 2: {
                return "Unable to create JankStats";
            }
            case 3: {
                return "Unable to detach JankStatsListener to window, most probably because it wasn't attached";
            }
            case 4: {
                return "Activity stopped but window was not tracked";
            }
            case 5: {
                return "Trying to disable JankStats instance which was already disabled before, this shouldn't happen.";
            }
            case 6: {
                // Hidden API, so any failure yields null
                Method _result;
                try {
                    // If setAccessible throws, the catch returns method, which is null, so a
                    // method that is found but cannot be opened still yields null.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    _result = declaredMethod;
                    method = null;
                    declaredMethod.setAccessible(true);
                } catch (Throwable th) {
                    _result = method;
                }
                return _result;
            }
            case 7: {
                Method _result;
                try {
                    // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                    // CancellationSignal) on the thread session's class. The result is null when
                    // the session method is absent, its return type is null or any step throws.
                    Method method2 = (Method) SqliteReflection.threadSessionMethod.getValue();
                    if (method2 != null) {
                        Class<?> returnType = method2.getReturnType();
                        if (returnType == null) {
                            _result = null;
                        } else {
                            _result = returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    } else {
                        _result = method2;
                    }
                } catch (Throwable th) {
                    _result = method;
                }
                return _result;
            }
            case 8: {
                WeekDay[] values = WeekDay.values();
                values.getClass();
                // Pairs the qualified name with every WeekDay constant in declaration order; case
                // 9 does the same for Month.
                return new Route2("io.ktor.util.date.WeekDay", values);
            }
            case 9: {
                Month[] values2 = Month.values();
                values2.getClass();
                return new Route2("io.ktor.util.date.Month", values2);
            }
            case 10: {
                return CardLayoutType.Companion.serializer();
            }
            case 11: {
                // Both ScreenDataSource cases pass the flag byte 2, differing only in the
                // serializer instance.
                return new ScreenDataSource(ProductModelSerializer.instance, (byte)2);
            }
            case 12: {
                return GenericRailViewKt.createIndexState();
            }
            case 13: {
                return GenericRailViewKt.createNullableStringState();
            }
            case 14: {
                // Cases 14, 15 and 22 each build a fresh descriptor from c7b.a with flag 0.
                return new TypeDescriptor(c7b.a, (byte) 0);
            }
            case 15: {
                return new TypeDescriptor(c7b.a, (byte) 0);
            }
            case 16: {
                // Cases 16 to 18 return fixed diagnostic messages.
                return "A RumMonitor has already been registered for this SDK instance";
            }
            case 17: {
                return "Failed to extract GraphQL errors from response body.";
            }
            case 18: {
                return "Unable to gzip request body";
            }
            case 19: {
                return HeaderCollapseExtensionsKt.defaultHeaderCollapseState();
            }
            case 20: {
                return new ScreenDataSource(CardModelSerializer.instance, (byte)2);
            }
            case 21: {
                return new ScreenDataSource(ProductModelSerializer.instance, (byte)2);
            }
            case 22: {
                return new TypeDescriptor(c7b.a, (byte) 0);
            }
            case 23: {
                return Horizontal16by9CardKt.noOpFirst();
            }
            case 24: {
                return Horizontal16by9CardKt.noOpSecond();
            }
            case 25: {
                return Horizontal16by9CardKt.noOpThird();
            }
            case 26: {
                return HostDefaultProviderKt.a();
            }
            case 27: {
                // Case 27 and the list cases construct new objects, so callers never share them
                // between invocations.
                return new DefaultEntry();
            }
            case 28: {
                return new ArrayList();
            }
            // Codes 29 and above, and negative bytes, all return a new empty ArrayList.
            default: {
                return new ArrayList();
            }
        }
    }

    public LazyMessageSupplier(byte b) {
        this.type = b;
    }
}
