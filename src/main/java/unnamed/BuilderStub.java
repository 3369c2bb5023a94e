package unnamed;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * Builds the view-with-fragment component of a view. No view of the program is injected, so the component it
 * builds has no members. The kind byte and flag are the ones the fragment component passes; they select nothing else.
 */
public final class BuilderStub implements ViewWithFragmentComponentBuilder {
  public final byte kind;

  public final boolean flag;

  private View view;

  public BuilderStub(byte kind, boolean flag) {
    this.kind = kind;
    this.flag = flag;
  }

  @Override
  public BuilderStub view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewWithFragmentComponent build() {
    Preconditions.checkBuilderRequirement(view, View.class);
    return new Component();
  }

  private static final class Component implements ViewWithFragmentComponent, GeneratedComponent {
  }
}
