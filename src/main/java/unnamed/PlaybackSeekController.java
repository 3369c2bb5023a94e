/*
 * Pauses playback when scrubbing starts. When scrubbing ends, it seeks to the current progress
 * position as clamped by clampSeekPosition, then resumes only if this controller did the pausing.
 * The progress flow supplies position and duration, while the view model's bufferedPosition flow
 * decides whether a 15 s end margin applies. resumeState is the only memory between the two
 * setScrubbing calls, so a true call must come before the false call for playback to resume.
 */
package unnamed;

import com.dorrilix.player.interfaces.PlayerControllerInterface;

/**
 * Handles seeking and pausing playback while the user scrubs.
 */
public final class PlaybackSeekController {
    public final PlayerControllerInterface playerController;
    public final PlaybackStateController2 viewModel;
    public final FavoriteIdsFlow positionFlow;
    public final FavoriteIdsFlow adStateFlow;
    public final MutableStateFlow resumeState;

    public PlaybackSeekController(
        PlayerControllerInterface playerController,
        PlaybackStateController2 viewModel
    ) {
        this.playerController = playerController;
        this.viewModel = viewModel;
        this.positionFlow = viewModel.progress;
        this.adStateFlow = viewModel.bufferedPosition;
        this.resumeState = LazyFactory2.create(null);
    }

    /**
     * Clamps a seek position to the duration, keeping a 15 s margin before the end
     * unless the state allows the full range.
     */
    public long clampSeekPosition(long position) {
        // Example: a duration of 60000 in a restricted state gives maxAllowed 45000, so 50000
        // becomes 45000; a duration of 10000 gives -5000, and the method returns 0.
        long cooldown = ((MutableStateFlow) this.adStateFlow).getValue() instanceof SeekUnrestrictedState
            ? 0L
            : 15000L;
        long maxAllowed = ((PlaybackProgress) ((MutableStateFlow) this.positionFlow).getValue()).duration - cooldown;

        if (maxAllowed <= 0L) {
            return 0L;
        }

        return ColorAlpha.coerceIn(position, 0L, maxAllowed);
    }

    public void setScrubbing(boolean scrubbing) {
        if (scrubbing) {
            if (this.playerController.isPlaying()) {
                this.resumeState.setValue(SizeState2.PLAYING);
                this.playerController.pause();
            }
        } else {
            if (!this.playerController.isPlaying()) {
                this.playerController.seekTo(
                    clampSeekPosition(
                        ((PlaybackProgress) ((MutableStateFlow) this.positionFlow).getValue()).position
                    )
                );

                if (this.resumeState.getValue() == SizeState2.PLAYING) {
                    this.playerController.play();
                    this.resumeState.setValue(null);
                }
            }
        }

        // Runs on every call, including when nothing was paused or sought.
        ScrubbingState.active.updateState(null, scrubbing);
    }
}
