/*
 * Writes a new VideoSize into a MutableState only when its width or height differs.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public abstract class StateUpdates {
    public static final int initialIndex = 0;

    public static void setIfChanged(MutableState<VideoSize> state, VideoSize newValue) {
      // For example, 1920x1080 to 1920x1080 writes nothing, while a change to 1280x720 writes.
      if (state.getValue().height != newValue.height
               || state.getValue().width != newValue.width)
      {
        state.setValue(newValue);
      }
    }

    static {
        SettingsReader.create(new ProviderLambda((byte) 24));
    }

}
