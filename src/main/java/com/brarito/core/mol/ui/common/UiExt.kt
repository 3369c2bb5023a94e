/*
 * Picks top-bar, home-category, start-game and team-popup sizes and colors, choosing each by
 * DeviceFlags.isTablet. The companion dimensions are plain vals, so they read the flag once, when
 * the companion is first used. The @Composable color getters re-read the flag and Theme.instance
 * on every call, so they follow the current theme.
 */
package com.brarito.core.mol.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarito.core.theme.provider.Theme
import unnamed.DeviceFlags

class UiExt {

    companion object {
        /**
         * Tablets get 99.dp and phones 95.dp; later changes to DeviceFlags.isTablet do not reach
         * these stored values.
         */
        val topBarHeight = if (DeviceFlags.isTablet) 99.dp else 95.dp
        val topBarPaddingHorizontal = if (DeviceFlags.isTablet) 24.dp else 16.dp
        val topFontSizeSp = if (DeviceFlags.isTablet) 16.sp else 14.sp
        val teamPopupTextFieldHorizontalPadding = if (DeviceFlags.isTablet) 24.dp else 16.dp
        val guHorizontalWidth = if (DeviceFlags.isTablet) 147.dp else 140.dp
        val teamGameRadioWidth = if (DeviceFlags.isTablet) 480.dp else 462.dp
    }

    /**
     * Selected and unselected backgrounds are the same categoryTabletBackground on tablets, so
     * there the background alone does not mark selection.
     */
    @Composable
    fun homeChooseCategorySelectedBg(): Color =
        if (DeviceFlags.isTablet) {
            Theme.instance.colors.accent.categoryTabletBackground
        } else
            Theme.instance.colors.base.categoryHighlight

    @Composable
    fun homeChooseCategorySelectedBorder(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.categoryHighlight
        else Theme.instance.colors.base.categoryBorderDefault

    @Composable
    fun homeChooseCategoryUnSelectedBg(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.accent.categoryTabletBackground
        else Theme.instance.colors.base.categoryUnselected

    /**
     * copy(alpha = 0.5f) replaces the color's alpha with 0.5 rather than scaling it, and phones
     * get the unmodified color.
     */
    @Composable
    fun homeStartGameNotGuBorder(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.gameBorder.copy(alpha = 0.5f)
        else Theme.instance.colors.base.gameBorder

    /**
     * The Gu and NotGu getters return the same colors except for the tablet border: faded
     * gameBorderFaded for Gu, gameBorder at 0.5 alpha for NotGu.
     */
    @Composable
    fun homeStartGameNotGuBg(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.gameBackgroundFaded.copy(alpha = 0.5f)
        else Theme.instance.colors.base.gameBackground

    @Composable
    fun homeStartGameNotGuTextColor(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.gameTextFaded.copy(alpha = 0.5f)
        else Theme.instance.colors.base.gameText

    @Composable
    fun homeStartGameGuBorder(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.gameBorderFaded
        else Theme.instance.colors.base.gameBorder

    @Composable
    fun homeStartGameGuBg(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.gameBackgroundFaded.copy(alpha = 0.5f)
        else Theme.instance.colors.base.gameBackground

    @Composable
    fun homeStartGameGuTextColor(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.gameTextFaded.copy(alpha = 0.5f)
        else Theme.instance.colors.base.gameText

    /**
     * Phones get Color.Transparent, so the field shows whatever lies behind it.
     */
    @Composable
    fun homeTeamNamePopupTextFieldBg(): Color =
        if (DeviceFlags.isTablet) Theme.instance.colors.base.teamNameFieldBackground
        else Color.Transparent
}
