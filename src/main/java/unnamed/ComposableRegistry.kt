/*
 * Maps each byte index to one default value and returns it on every invoke. Because it implements
 * Function0<Any?>, the result is untyped, so each caller must know which type its index produces.
 */
package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import rbak.dtv.foundation.android.common.emptyAction
import rbak.dtv.foundation.android.common.emptyActionNoArgs
import rbak.dtv.foundation.android.common.emptySeasonsAction
import rbak.dtv.foundation.android.common.emptySettingAction
import rbak.dtv.foundation.android.common.noOp
import rbak.dtv.foundation.android.common.provideUnit
import rbak.dtv.foundation.android.common.provideUnitAlt
import rbak.dtv.foundation.android.common.unit
import rbak.dtv.foundation.android.screens.epg.common.v2.createBooleanState
import rbak.dtv.foundation.android.screens.epg.common.v2.createChannelIdState
import rbak.dtv.foundation.android.screens.epg.common.v2.createPageIndexState
import rbak.dtv.foundation.android.screens.epg.common.v2.createSelectedTabState
import rbak.dtv.foundation.android.screens.epg.common.v2.emptyAction as emptyEpgAction
import rbak.dtv.foundation.android.screens.epg.common.v2.emptyComposableAction
import rbak.dtv.foundation.android.screens.epg.common.v2.noHeaderFadeAlpha
import rbak.dtv.foundation.android.screens.epg.common.v2.noOpAction
import rbak.dtv.foundation.android.screens.epg.common.v2.noOpCallback
import rbak.dtv.foundation.android.screens.epg.common.v2.zeroFloat
import rbak.dtv.foundation.android.screens.epg.common.v2.zeroOffset
import rbak.dtv.foundation.android.views.shared.noOpLambda

/**
 * Supplies the default values used by the shared composables; [index] selects which one.
 */
internal class ComposableRegistry(
    private val index: Byte,
) : Function0<Any?> {

    /**
     * The branch is evaluated on each call, so indices 16 to 18 hand out a new state object every
     * time rather than a shared one.
     */
    override fun invoke(): Any? {
        return when (index) {
            0.toByte() -> unit()
            1.toByte() -> noOp()
            // Index 2 yields null, so callers of that index must accept a nullable result.
            2.toByte() -> {
                null
            }
            3.toByte() -> zeroOffset()
            4.toByte() -> createPageIndexState()
            5.toByte() -> zeroFloat()
            6.toByte() -> createChannelIdState()
            7.toByte() -> createBooleanState()
            8.toByte() -> emptyComposableAction()
            9.toByte() -> emptyEpgAction()
            10.toByte() -> noHeaderFadeAlpha()
            11.toByte() -> createSelectedTabState()
            12.toByte() -> noOpAction()
            13.toByte() -> noOpCallback()
            14.toByte() -> provideUnitAlt()
            15.toByte() -> provideUnit()
            // Indices 16 and 17 both produce a state initialised to false.
            16.toByte() -> mutableStateOf(false)
            17.toByte() -> mutableStateOf(false)
            // Index 18 uses the Int-specialised state holder, which stores its value without
            // boxing.
            18.toByte() -> mutableIntStateOf(0)
            19.toByte() -> emptyAction()
            20.toByte() -> emptyActionNoArgs()
            21.toByte() -> emptySeasonsAction()
            22.toByte() -> emptySettingAction()
            // Index 23 returns the plain Boolean false, not a state holder like 16 and 17.
            23.toByte() -> {
                false
            }
            // Index 24 is the last mapped entry; any other byte, including negative ones, falls
            // through to Unit.
            24.toByte() -> {
                noOpLambda()
            }
            else -> Unit
        }
    }
}
