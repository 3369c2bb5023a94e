/*
 * Retained-scope component that hands out activity component builders and the retained lifecycle.
 * Each activityComponentBuilder() call makes a new builder bound to this component and to the
 * application component, so every activity component built from it shares this retained scope. The
 * lifecycle is created on first request and then cached for the life of this component.
 */
package unnamed;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * The activity-retained component (Dagger's ActivityRetainedCImpl): it outlives configuration changes of its
 * activity, holds the retained lifecycle, and builds the activity component.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  public final ApplicationComponentImpl applicationComponent;

  /**
   * Self-reference in the shape Dagger's generated components use; it is passed to each activity
   * component builder so child components reach this scope's bindings.
   */
  public final ActivityRetainedComponentImpl activityRetainedComponent = this;

  public final SavedStateHandleHolder savedStateHandleHolder;

  public final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent,
      SavedStateHandleHolder savedStateHandleHolder) {
    this.applicationComponent = applicationComponent;
    this.savedStateHandleHolder = savedStateHandleHolder;
    // DoubleCheck makes the provider scoped: the factory runs on the first get(), and later calls,
    // from any thread, return that same lifecycle instance.
    this.activityRetainedLifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(applicationComponent, activityRetainedComponent);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Goes through the double-checked provider, so repeated calls return one lifecycle per
    // retained component.
    return activityRetainedLifecycleProvider.get();
  }
}
