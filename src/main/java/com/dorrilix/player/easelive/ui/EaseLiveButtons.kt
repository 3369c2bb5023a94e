/*
 * Draws one long-pressable icon button for each option in the view model's button flow, picking
 * the spatial or the common button by device type. Pressing a button sends that option's message
 * through the view model. Nothing is drawn until the flow emits a non-null list.
 */
package com.dorrilix.player.easelive.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.R

import rbak.views.android.common.views.common.CommonLongPressableIconButton
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton

import unnamed.LocalDeviceType
import unnamed.PlayerButtonColors
import unnamed.UiStyle
import unnamed.isSpatial

@Composable
fun EaseLiveButtons() {

    val viewModel: EaseLiveViewModel = hiltViewModel()
    // The state stays null until the flow first emits, and collection pauses while the lifecycle
    // is below STARTED.
    val easeLiveButtons by viewModel.easeLiveButtons.collectAsStateWithLifecycle(initialValue = null)
    val deviceType = LocalDeviceType.current


    // A null list and an empty list both draw nothing.
    easeLiveButtons?.also { easeLiveOptions ->
        easeLiveOptions.forEach { option ->
            // Spatial devices get the spatial variant of the button, all others the common one
            if (deviceType.isSpatial()) {
                SpatialLongPressableIconButton(
                    style = UiStyle.Default,
                    styleHolder = PlayerButtonColors,
                    selected = option.active ?: false,
                    iconRes = R.drawable.easelive_button,
                    label = option.label,
                    description = option.description ?: "",
                    onLongClick = {
                        viewModel.sendMessage(option.message)
                    },
                    onCheckedChange = {},
                )
            } else {
                CommonLongPressableIconButton(
                    iconRes = R.drawable.easelive_button,
                    label = option.label,
                    contentDescription = option.description ?: "",
                    isChecked = option.active ?: false,
                    onClick = {
                        viewModel.sendMessage(option.message)
                    }
                )
            }
        }
    }
}
