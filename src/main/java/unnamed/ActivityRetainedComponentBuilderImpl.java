/*
 * Builder for one retained scope: savedStateHandleHolder(...) must be called before build(), which
 * hands that holder and the shared application component to a new ActivityRetainedComponentImpl.
 * Each build makes a fresh component, and the builder keeps no reference to it.
 */
package unnamed;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/** Builds the activity-retained component of one activity's retained scope. */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  private SavedStateHandleHolder savedStateHandleHolder;

  public ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
    // Null is rejected at once, so a missing holder fails at the caller rather than later inside
    // the component.
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    // Fails when the setter was never called, so every built component carries a holder.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(applicationComponent, savedStateHandleHolder);
  }
}
