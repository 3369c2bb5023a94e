/*
 * Dagger factory for ProgressBarViewModel, which needs no dependencies. create always returns the
 * same shared factory, while get and newInstance build a new view model on every call.
 */
package rbak.dtv.foundation.android.views.shared;

import dagger.internal.Factory;

public final class ProgressBarViewModel_Factory implements Factory<ProgressBarViewModel> {
    public static ProgressBarViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ProgressBarViewModel newInstance() {
        return new ProgressBarViewModel();
    }

    @Override
    public ProgressBarViewModel get() {
        return newInstance();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE only when create first touches this class, and does so
     * once.
     */
    public static final class InstanceHolder {
        static final ProgressBarViewModel_Factory INSTANCE = new ProgressBarViewModel_Factory();

        private InstanceHolder() {
        }
    }
}
