/*
 * Hilt component that keeps only a ViewModelComponentImpl and forwards factory lookup to it; the
 * application and activity-retained components given to the constructor are not stored.
 */
package unnamed;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltViewComponentBridge extends HiltComponentBase {
    public final ViewModelComponentImpl component;

    public HiltViewComponentBridge(ApplicationComponentImpl providerSource, ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelComponentImpl viewModelComponentImpl) {
        this.component = viewModelComponentImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.component.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Builds a new BuilderStub with fixed arguments on each call; nothing is cached, and
        // nothing is taken from the held component.
        return new BuilderStub((byte) 7, false);
    }
}
