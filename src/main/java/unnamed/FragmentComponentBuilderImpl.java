/*
 * The fragment must be given through fragment() before build(), which otherwise throws. The
 * fragment is only checked and never passed on. Each build makes a new component from the three
 * parent fields, which stay null unless set beforehand.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the fragment component (HiltViewComponentBridge) of one fragment; the activity component sets the parents. */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  public ApplicationComponentImpl applicationComponent;

  public ActivityRetainedComponentImpl activityRetainedComponent;

  public ViewModelComponentImpl activityComponent;

  private Fragment fragment;

  @Override
  public FragmentComponentBuilderImpl fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    // Returns the builder so the calls can chain.
    return this;
  }

  @Override
  public FragmentComponent build() {
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new HiltViewComponentBridge(applicationComponent, activityRetainedComponent, activityComponent);
  }
}
