/*
 * Stores every argument of one PreviewPlayer call so the Compose runtime can replay the call when
 * it restarts that piece of UI. invoke takes the composer and a boxed Integer. It forwards all
 * saved values to PreviewPlayer, with only the changed mask adjusted. The captured fields are
 * final, so each replay uses identical inputs.
 */
package unnamed;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dorrilix.player.views.PreviewPlayerViewKt;

public final class PreviewPlayerContent
    implements Function2 {

  public final Modifier modifier;
  public final String videoUrl;
  public final boolean autoPlay;
  public final EnterTransition enter;
  public final ExitTransition exit;
  public final boolean muted;
  public final float aspectRatio;
  public final NodeFactory placeholder;
  /**
   * Overlay content is a single-argument function, so PreviewPlayer passes it one value when it
   * composes the overlay.
   */
  public final Function1 overlay;
  /**
   * Changed mask saved from the first call; each replay adjusts a copy rather than the field.
   */
  public final int changedFlags;
  /**
   * Default mask forwarded unchanged, so parameters left at their defaults stay at their defaults
   * on replay.
   */
  public final int defaultFlags;

  @Override
  public final Object invoke(Object composer, Object value) {
    final Composer currentComposer = (Composer) composer;
    ((Integer) value).intValue();
    // Sets bit 0 of the saved mask, then normalises it through the runtime helper before the call.
    int updatedFlags =
        RecomposeScopeImplKt.updateChangedFlags(
            this.changedFlags | 1);
    PreviewPlayerViewKt.PreviewPlayer(
        this.modifier,
        this.videoUrl,
        this.autoPlay,
        this.enter,
        this.exit,
        this.muted,
        this.aspectRatio,
        this.placeholder,
        this.overlay,
        currentComposer,
        updatedFlags,
        this.defaultFlags);
    // The Function2 contract needs an object back, so the call ends with the Unit singleton.
    return Unit.INSTANCE;
  }

  public PreviewPlayerContent(Modifier modifier,
      String videoUrl,
      boolean autoPlay,
      EnterTransition enter,
      ExitTransition exit,
      boolean muted,
      float aspectRatio,
      NodeFactory placeholder,
      Function1 overlay,
      int changedFlags,
      int defaultFlags) {
    this.modifier = modifier;
    this.videoUrl = videoUrl;
    this.autoPlay = autoPlay;
    this.enter = enter;
    this.exit = exit;
    this.muted = muted;
    this.aspectRatio = aspectRatio;
    this.placeholder = placeholder;
    this.overlay = overlay;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

}
