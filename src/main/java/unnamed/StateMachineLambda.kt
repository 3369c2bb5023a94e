/*
 * Runs one of three suspend bodies chosen by b: 0 puts a suggestions rail built from search
 * strings ahead of a rail list, 1 keeps the higher-ranked of two badge sets, and any other value
 * applies a playback state and end reason to a player view model. invoke copies its first two
 * arguments into a fresh instance bound to the third as continuation, then runs invokeSuspend on
 * it at once, with first and second carrying the values across. owner must be a RankComparator for
 * 1 and a PlayerViewModel for values other than 0 and 1.
 */
package unnamed

import com.dorrilix.player.views.common.PlayerViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow

class StateMachineLambda(val owner: Any, completion: Continuation<Any?>?, val b: Byte): kotlin.coroutines.jvm.internal.SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    var first: Any? = null

    var second: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val result =  when(b.toInt()) {
            0 -> {
                p1 as List<String>
                p2 as List<RailModel>

                // A fresh instance per call keeps first and second separate between invocations;
                // invokeSuspend returns directly, so its value is the call's result.
                val z = StateMachineLambda(owner, p3 as Continuation<Any?>?, b)
                z.first = p1
                z.second = p2
                z.invokeSuspend(Unit)
            }
            1 -> {
                p1 as BadgeSet
                p2 as BadgeSet
                val z = StateMachineLambda(owner, p3 as Continuation<Any?>?, b)
                z.first = p1
                z.second = p2
                z.invokeSuspend(Unit)
            }
            else -> {
                p1 as PlayerConfig
                p2 as EndReason
                val z = StateMachineLambda(owner, p3 as Continuation<Any?>?, b)
                z.first = p1
                z.second = p2
                z.invokeSuspend(Unit)
                // This branch always yields Unit.
                Unit
            }

        }

        return result
    }

    override fun invokeSuspend(result: Any?): Any? {
        when(b.toInt()) {
            0 -> {
                val list = first as List<String>
                val collection = second as List<RailModel?>
                // Strings ["a","b"] and three rails give four entries: one suggestions rail with a
                // random uid and empty head text holding both strings, then the three rails.
                return DataPoint<List<RailModel?>>(buildList<RailModel?> {
                    add(SearchRailModel(uid = MapUtils.randomId(),
                        railType = FlowState.SUGGESTIONS,
                        headText = "",
                        itemList = CallbackHolder(list.map { TrndSearchModel(text = it) }.toFrozenList())
                    ))
                    addAll(collection)
                }.toFrozenList())

            }
            // Primaries 2 against 1 pick the candidate; equal primaries go to the comparator on
            // secondary, and a tie keeps the current set.
            1 -> {
                val current = first as BadgeSet
                val candidate = second as BadgeSet
                // A higher primary wins; equal primaries are decided by the comparator
                return if (candidate.primary > current.primary) candidate
                else if (candidate.primary < current.primary) current
                else if (CompareUtils.isGreater(candidate.secondary, current.secondary, owner as RankComparator)) candidate
                else current
            }
            else -> {
                val model = owner as PlayerViewModel

                val playerConfig = first as PlayerConfig
                val media = second as EndReason
                // A forced end finishes at once and skips the state switch and the
                // currentPlaybackState update.
                if (media is ForcedEnd) {
                    model.onVideoFinished(media)
                } else {
                    // Every non-forced path ends by writing playerConfig into
                    // currentPlaybackState, which must be a MutableStateFlow at runtime.
                    when (playerConfig) {
                        PlayerConfig.FINISHED -> {
                            // While finish is suppressed, FINISHED only updates the playback
                            // state.
                            if (!model.playerController.suppressFinish().value) {
                                // A natural end with more videos queued continues as up-next
                                if (media == NaturalEnd && model.playerUpNextManager.hasMoreVideos()) {
                                    val resolved = UpNextEnd
                                    model.trackVideoInteraction(resolved)
                                    model.onVideoFinished(resolved)
                                } else {
                                    model.onVideoFinished(media)
                                }
                            }
                        }

                        PlayerConfig.PLAYING -> {
                            model.playerControlVisibilityManager.onPlaybackStarted()
                        }

                        PlayerConfig.PAUSED -> {
                            // A pause that is not ignored cancels auto-hide and pins the controls
                            // visible.
                            if (!model.playerEventHandler.ignorePause.value) {
                                val manager = model.playerControlVisibilityManager
                                manager.autoHideTimer.cancel(null)
                                manager.visibilityState.setMode(ControlVisibilityMode.PinnedShow)
                            }
                        }

                        else -> {}
                    }
                    (model.currentPlaybackState as MutableStateFlow<PlayerConfig>).value = playerConfig
                }
                return Unit
            }
        }

    }
}
