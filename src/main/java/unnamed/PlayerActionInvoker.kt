/*
 * Runs one PlayerViewModel call, chosen by kind, when invoke() is called. Kinds 0 to 6 perform an
 * action and return Unit, and kind 6 goes through playerController. Kind 7 returns the scrub
 * preview position.
 */
package unnamed

import com.dorrilix.player.views.common.PlayerViewModel

// Each kind dispatches one player control action.
class PlayerActionInvoker(
    val viewModel: PlayerViewModel,
    val kind: Byte
) : NodeFactory {

    override fun invoke(): Any? {
        val viewModel = this.viewModel
        when (kind.toInt()) {
            0 -> {
                viewModel.seekForward()
                return Unit
            }
            1 -> {
                viewModel.seekBackward()
                return Unit
            }
            2 -> {
                viewModel.onUpNextClick()
                return Unit
            }
            3 -> {
                viewModel.onUpNextDismissed()
                return Unit
            }
            4 -> {
                viewModel.onClickLive()
                return Unit
            }
            5 -> {
                viewModel.onSeekingCompleted()
                return Unit
            }
            6 -> {
                viewModel.playerController.togglePlayback()
                return Unit
            }
            // Every other kind, negative bytes included, falls to the else branch and returns
            // currentPlaybackState. Both of these branches use static helpers that take the view
            // model.
            7 -> return PlayerViewModel.getScrubPreviewPosition(viewModel)
            else -> return PlayerViewModel.currentPlaybackState(viewModel)
        }
    }
}
