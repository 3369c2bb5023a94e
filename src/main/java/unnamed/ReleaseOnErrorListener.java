/*
 * Error listener that releases the player captured at construction, not the one passed to onError.
 */
package unnamed;

import android.media.MediaPlayer;

public final class ReleaseOnErrorListener implements MediaPlayer.OnErrorListener
{
    public final MediaPlayer player;

    public ReleaseOnErrorListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.player.release();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
