/*
 * Implements xnf as a builder that ignores all input. Each chaining method returns the same
 * instance without storing its argument, and the three query methods return fixed answers.
 */
package unnamed;

public final class NoOpBuilder implements xnf {
    @Override public xnf I(String value) { return this; }
    @Override public xnf a(boolean value) { return this; }
    @Override public xnf b(int value) { return this; }
    @Override public xnf c(dof value) { return this; }
    @Override public xnf d(rbf value) { return this; }
    @Override public xnf e(g50 value) { return this; }
    @Override public xnf f(Throwable throwable) { return this; }
    @Override public xnf i(String value) { return this; }
    @Override public xnf zzd(String value) { return this; }
    @Override public xnf zzi() { return this; }
    @Override public xnf zzj() { return this; }

    /**
     * Each fixed answer is returned while holding the lock on this instance: zzk gives false, zzl
     * true and zzm null.
     */
    @Override
    public boolean zzk() {
        synchronized (this) {
            return false;
        }
    }

    @Override
    public boolean zzl() {
        synchronized (this) {
            return true;
        }
    }

    @Override
    public znf zzm() {
        synchronized (this) {
            return null;
        }
    }
}
