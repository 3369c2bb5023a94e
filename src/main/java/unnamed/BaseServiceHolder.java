/*
 * Abstract base over com.google.android.gms.common.b that adds only a zero-valued flag constant.
 */
package unnamed;

public abstract class BaseServiceHolder extends com.google.android.gms.common.b {
    public static final int FLAG_NONE = 0;
}
