/*
 * Runs one of eight player actions chosen by kind, acting on the owner's controller or player
 * holder, so each action can be posted as a Runnable. Kinds 0, 1, 3, 4 and 6, and any other value,
 * forward a lifecycle notice to the controller and do nothing when it is null. Kind 2 pushes the
 * effective volume to the player, and kind 5 restarts progress tracking on the main handler.
 */
package unnamed;

import java.io.IOException;

public final class PlayerTask implements Runnable{
    public final PlayerOwner owner;
    // Selects which action run() performs.
    public final byte kind;

    public PlayerTask(PlayerOwner owner, byte kind){
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run(){
        ExoHolder handle;
        switch (kind){
            case 0: {
                PlaybackController impl = owner.controller;
                if (impl != null) {
                    impl.onPrepared();
                    break;
                } else {
                    break;
                }
            }
            case 1: {
                PlaybackController impl = owner.controller;
                if (impl != null) {
                    impl.onPaused();
                    break;
                } else {
                    break;
                }
            }

            case 2: {
                VolumeState state = owner.volumeState;
                // For example, volume 0.6, unmuted, with audio enabled gives 0.6; muting or
                // disabling audio forces 0 without changing the stored volume. volumeState is read
                // without a null check, so it must be set before this kind runs.
                float volume = state.muted ? 0.0F : state.volume;
                float finalVolume = state.audioEnabled ? volume : 0.0F;
                handle = owner.playerHolder;
                if (handle != null) {
                    try {
                        if (false) {
                            throw new IOException((String) null);
                        }

                        ExoPlayerHandle player = handle.playerHandle;
                        if (player != null) {
                            // Runs the handle's thread check before setVolume; a null inner player
                            // handle skips the call without logging.
                            player.threadVerifier.verify();
                            player.wrappedPlayer.setVolume(finalVolume);
                        }
                    } catch (IOException exception) {
                        AdsLogger.w("", exception);
                    }
                } else {
                    // When the holder is missing, the code only logs a warning and applies
                    // nothing.
                    AdsLogger.w("Trying to set volume before player is initialized.");
                }

                break;
            }
            case 3: {
                PlaybackController impl = owner.controller;
                if (impl != null) {
                    impl.onCompleted();
                    return;
                }
                break;
            }
            case 4: {
                PlaybackController impl = owner.controller;
                if (impl != null) {
                    impl.onStopped();
                    break;
                }
                break;
            }
            case 5: {
                PlaybackController impl = owner.controller;
                if (impl != null) {
                    // Clears the cancel flag and removes any queued copy of the tracker before
                    // rescheduling it 250 ms out, so repeated runs leave one pending tracker
                    // instead of stacking copies; the kind 1 ActionRunnable is posted with no
                    // delay.
                    impl.progressTracker.cancelled = false;
                    AndroidHandlers.mainHandler.removeCallbacks(impl.progressTracker);
                    AndroidHandlers.mainHandler.postDelayed(impl.progressTracker, 250L);
                    AndroidHandlers.mainHandler.post(new ActionRunnable(impl, (byte)1));
                    break;
                }
                break;
            }
            case 6: {
                PlaybackController impl = owner.controller;
                if (impl != null) {
                    impl.onFirstFrame();
                    break;
                }

                return;
            }
            default:
                // Any kind outside 0–6 calls onReleased.
                PlaybackController impl = owner.controller;
                if (impl != null) {
                    impl.onReleased();
                    return;
                }
        }
    }
}
