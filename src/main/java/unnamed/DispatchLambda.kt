/*
 * One Function1 class whose byte id, fixed at construction, chooses which of many unrelated
 * single-argument behaviours invoke runs. Each branch first casts its argument to the type that
 * branch expects, so passing a mismatched argument throws ClassCastException. Some branches
 * delegate to other functions, some mutate the object passed in and return Unit, and the
 * transition branches build further DispatchLambda or SlideOffsetLambda instances to serve as
 * offset functions.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.material3.DrawerValue
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.navigation.compose.BackStackEntryIdViewModel
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel

@Suppress("UNCHECKED_CAST")
class DispatchLambda(val `$id`: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The byte is widened to Int before matching; a byte ranges over -128..127, so negative
        // ids also land in the else branch.
        return when (`$id`.toInt()) {
            0 -> {
                p1 as ScreenState
                MolGameViewModel.resetCountDownState(p1)
            }

            1 -> {
                p1 as ScreenState
                MolGameViewModel.showLoading(p1)
            }

            2 -> {
                p1 as ScreenState
                MolGameViewModel.clearLoadingState(p1)
            }

            3 -> {
                p1 as VideoPlayerState
                // Mutates the player passed in, making it enabled and active with nothing pending,
                // then returns Unit rather than the player.
                var video_player: VideoPlayerState = p1
                video_player.enabled = true
                video_player.active = true
                video_player.pending = false
                Unit
            }

            4 -> {
                p1 as ParagraphInfo
                androidx.compose.ui.text.a(p1)
            }

            // Branches 5 through 8 only check the argument's type: a wrong type throws, otherwise
            // the result is Unit.
            5 -> {
                p1 as Map<*, *>
                Unit
            }

            6 -> {
                p1 as Map<*, *>
                Unit
            }

            7 -> {
                p1 as Map<*, *>
                Unit
            }

            8 -> {
                p1 as Boolean
                Unit
            }

            // Formats an entry as a two-space indented line, e.g. a key whose a is "x" and a value
            // of 5 give "  x = 5".
            9 -> {
                p1 as Map.Entry<tz8, *>
                var entry: Map.Entry<tz8, *> = p1
                var value: Any? = entry.value
                // ByteArray values go through mz.y0 with a ", " separator, because toString on an
                // array prints its type and hash rather than its contents.
                var str2: String = if (value is ByteArray) mz.y0(value, ", ", null, 56) else entry.value.toString()
                "  " + entry.key.a + " = " + str2
            }

            10 -> {
                p1 as xf2
                var viewmodel_factory: xf2 = p1
                BackStackEntryIdViewModel(j6a.a(viewmodel_factory))
            }

            11 -> {
                p1 as Context
                var context: Context = p1
                // Unwraps a single level: a ContextWrapper yields its base context, and any other
                // Context yields null.
                if (context is ContextWrapper) (context as ContextWrapper).getBaseContext() else null
            }

            12 -> {
                p1 as js7
                p1.b.a
            }

            13 -> {
                p1 as it7
                var semantics_actions: it7 = p1
                semantics_actions.c = true
                Unit
            }

            14 -> {
                p1 as js7
                var nav_destination: js7 = p1
                val parent = nav_destination.c
                // Returns the parent only when its f.b equals this destination's b.a, otherwise
                // null; branch 15 repeats this exactly.
                if (parent != null && parent.f.b == nav_destination.b.a) parent else null
            }

            15 -> {
                p1 as js7
                var nav_destination: js7 = p1
                val parent = nav_destination.c
                if (parent != null && parent.f.b == nav_destination.b.a) parent else null
            }

            16 -> {
                p1 as js7
                p1.c
            }

            17 -> {
                p1 as js7
                var nav_destination: js7 = p1
                // Only ns7 instances yield graph.g(graph.b); every other js7 returns null.
                if (nav_destination is ns7) {
                    val graph = nav_destination.f
                    graph.g(graph.b)
                } else {
                    null
                }
            }

            18 -> {
                p1 as wr7
                p1.f
            }

            19 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Branches 19 to 22 build horizontal slide transitions that pair 350 ms and 250 ms
                // tweens with offset functions.
                slideInHorizontally(tween(350), SlideOffsetLambda(23) as (Int) -> Int)
            }

            20 -> {
                p1 as AnimatedContentTransitionScope<*>
                // DispatchLambda(23) negates the full width, e.g. 1080 becomes -1080, so the
                // content exits toward the left over 250 ms.
                slideOutHorizontally(tween(250), DispatchLambda(23) as (Int) -> Int)
            }

            21 -> {
                p1 as AnimatedContentTransitionScope<*>
                // DispatchLambda(24) also negates, so the content enters from the left, starting
                // one full width off screen.
                slideInHorizontally(tween(250), DispatchLambda(24) as (Int) -> Int)
            }

            22 -> {
                p1 as AnimatedContentTransitionScope<*>
                slideOutHorizontally(tween(350), SlideOffsetLambda(23) as (Int) -> Int)
            }

            // Ids 23 and 24 both negate an Int offset; any non-Int argument throws.
            23 -> -(p1 as Int)

            24 -> -(p1 as Int)

            25 -> {
                p1 as IntSize
                var scoped_state_class: IntSize = p1
                // Shifts left by the full width, e.g. a 400x300 size gives IntOffset(-400, 0).
                IntOffset(-scoped_state_class.width, 0)
            }

            26 -> {
                p1 as IntSize
                // Ignores the size and returns a zero offset.
                IntOffset(0, 0)
            }

            27 -> {
                p1 as SemanticsPropertyReceiver
                var semantics_property_receiver: SemanticsPropertyReceiver = p1
                androidx.compose.material3.u(semantics_property_receiver)
            }

            28 -> {
                p1 as DrawerValue
                androidx.compose.material3.b(p1)
            }

            else -> {
                // Any id outside 0..28 reaches this branch, which still requires an
                // AnimatedContentTransitionScope and returns EnterTransition.None.
                p1 as AnimatedContentTransitionScope<*>
                EnterTransition.None
            }
        }
    }
}
