/*
 * Wraps composable reads of translations and game config, so both can be read only during
 * composition.
 */
package com.brarito.core.mol.ui.common.gamedata

import androidx.compose.runtime.Composable

class MolGame {
    private val translations: Map<String, String>
        @Composable get() = LocalTranslations.current.orEmpty()

    @Composable
    fun getConfig() = LocalConfig.current
}
