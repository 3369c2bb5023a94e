/*
 * Collects the SavedStateHandle and ViewModelLifecycle for one view model, then creates its
 * component, a HiltViewModelFactoryImpl over the application and activity-retained components.
 * Both setters must be called before build, and each rejects null at once.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the view model component (HiltViewModelFactoryImpl) for one view model's SavedStateHandle. */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Stays null until savedStateHandle() is called; build refuses to run while it is null.
   */
  private SavedStateHandle savedStateHandle;

  private ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
    this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
    return this;
  }

  @Override
  public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Each check throws when its setter was never called, naming the missing type.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    // Each build call creates a new component that shares the two parent components given to the
    // constructor.
    return new HiltViewModelFactoryImpl(applicationComponent, activityRetainedComponent, savedStateHandle);
  }
}
