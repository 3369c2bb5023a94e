/*
 * Builder for one activity's component, made by
 * ActivityRetainedComponentImpl.activityComponentBuilder(): activity(...) must be called before
 * build(), which wires the new component to the shared application and retained components.
 */
package unnamed;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the activity component (ViewModelComponentImpl) of one activity. */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private Activity activity;

  public ActivityComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ActivityComponentBuilderImpl activity(Activity activity) {
    // A null activity throws here at once, so the requirement check in build only has to catch a
    // setter that was never called.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    // Calling build() before activity() fails here with Dagger's builder-requirement error instead
    // of yielding a component.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ViewModelComponentImpl(applicationComponent, activityRetainedComponent);
  }
}
