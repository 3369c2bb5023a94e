/*
 * Singleton mapping function that never returns a value: it casts its input to ApiException and
 * throws a zzmk built from ex.a.a, the message, and the original exception as cause.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.measurement.zzmk;

public final class ApiExceptionMapper implements MappingFunction {
    public static final ApiExceptionMapper INSTANCE;

    @Override
    public final ResultTask apply(final Object obj) {
        final ApiException ex = (ApiException)obj;
        throw new zzmk(ex.a.a, ex.getMessage(), (Throwable)ex);
    }

    static {
        INSTANCE = new ApiExceptionMapper();
    }
}
