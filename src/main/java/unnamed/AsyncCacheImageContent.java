/*
 * Stores every argument of one AsyncCacheImage call so the Compose runtime can replay the call
 * when it restarts that piece of UI. The runtime calls invoke with a composer and an Integer. The
 * stored arguments and the composer then go straight to AsyncCacheImage, unchanged except for the
 * changed mask. The object holds no mutable state, so each replay uses the same captured values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import com.brarito.core.mol.molgameicc.presentation.AsyncCacheImageKt;

public final class AsyncCacheImageContent
    implements Function2 {

  public final Modifier modifier;
  public final String imageUrl;
  public final String contentDescription;
  public final ContentScale contentScale;
  public final int width;
  public final int height;
  public final boolean crossfade;
  public final NodeFactory placeholder;
  public final NodeFactory error;
  public final NodeFactory loading;
  /**
   * Changed mask saved from the first call; it is adjusted before each replay rather than passed
   * as is.
   */
  public final int changedFlags;
  /**
   * Default mask passed through untouched, so parameters that took their defaults first time still
   * take them on replay.
   */
  public final int defaultFlags;

  @Override
  public final Object invoke(Object composer, Object value) {
    final Composer currentComposer = (Composer) composer;
    ((Integer) value).intValue();
    // Sets bit 0 of the saved mask and normalises it through the runtime helper before the replay.
    int updatedFlags =
        RecomposeScopeImplKt.updateChangedFlags(
            this.changedFlags | 1);
    AsyncCacheImageKt.AsyncCacheImage(
        this.modifier,
        this.imageUrl,
        this.contentDescription,
        this.contentScale,
        this.width,
        this.height,
        this.crossfade,
        this.placeholder,
        this.error,
        this.loading,
        currentComposer,
        updatedFlags,
        this.defaultFlags);
    // Function2 must return an object, so the call ends with the Kotlin Unit singleton.
    return Unit.INSTANCE;
  }

  public AsyncCacheImageContent(
      Modifier modifier,
      String imageUrl,
      String contentDescription,
      ContentScale contentScale,
      int width,
      int height,
      boolean crossfade,
      NodeFactory placeholder,
      NodeFactory error,
      NodeFactory loading,
      int changedFlags,
      int defaultFlags) {
    this.modifier = modifier;
    this.imageUrl = imageUrl;
    this.contentDescription = contentDescription;
    this.contentScale = contentScale;
    this.width = width;
    this.height = height;
    this.crossfade = crossfade;
    this.placeholder = placeholder;
    this.error = error;
    this.loading = loading;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }
}
