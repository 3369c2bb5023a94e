package unnamed;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvSetupActivity_GeneratedInjector;
import rbak.dtv.foundation.android.core.MainActivity_GeneratedInjector;

/**
 * The activity component as Hilt declares it (ActivityC): the activities' injectors, the view model factory entry
 * points and the fragment and view component builders. The only implementation is {@link ViewModelComponentImpl}.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    MainActivity_GeneratedInjector,
    LiveTvSetupActivity_GeneratedInjector {
}
