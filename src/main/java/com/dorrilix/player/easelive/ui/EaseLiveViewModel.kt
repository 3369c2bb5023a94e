/*
 * Passes player controller flows to Compose: the scaling model read from durationFlow, a squeeze
 * flag mapped from it, and the button options read from bufferFlow. Button messages go to the
 * controller's setMediaUrl.
 */
package com.dorrilix.player.easelive.ui

import androidx.lifecycle.ViewModel

import com.dorrilix.player.controllers.PlayerController
import com.dorrilix.player.interfaces.PlayerControllerInterface

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.map

import unnamed.PlayerControllerProvider

@HiltViewModel
class EaseLiveViewModel @Inject constructor(
    val playerControllerProvider: PlayerControllerProvider
) : ViewModel() {


    /**
     * The controller is fetched once, at construction. Both casts below throw ClassCastException
     * if it is not a PlayerController.
     */
    private val playerController: PlayerControllerInterface = playerControllerProvider.getPlaybackState()

    val playerSizeScalingModel = (playerController as PlayerController).durationFlow
    val isSqueezed = playerSizeScalingModel.map { it.squeezeEase }

    val easeLiveButtons = (playerController as PlayerController).bufferFlow


    fun sendMessage(messageString: String) {
        playerController.setMediaUrl(messageString)
    }


}
