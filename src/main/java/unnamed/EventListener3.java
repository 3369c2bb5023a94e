package unnamed;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * Builds the view component of a view. No view of the program is injected, so the component it builds has no
 * members. The kind byte is the one the activity component passes; it selects nothing else.
 */
public final class EventListener3 implements ViewComponentBuilder {
  public final byte kind;

  private View view;

  public EventListener3(byte kind) {
    this.kind = kind;
  }

  @Override
  public EventListener3 view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewComponent build() {
    Preconditions.checkBuilderRequirement(view, View.class);
    return new Component();
  }

  private static final class Component implements ViewComponent, GeneratedComponent {
  }
}
