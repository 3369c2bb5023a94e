/*
 * Turns player callbacks into playback analytics. Each callback casts the holder's value to a
 * PlayerTracker and reports state events, flux data, metadata updates or player events on it.
 * Player values read through BlockingRunner on the main immediate dispatcher catch any exception,
 * log it and fall back to false, 0 or null. When networkInfo3Helper judges playback to be remote
 * from networkInfo, play, pause and seek use their remote events, and playback-state callbacks
 * stop before their state events. Mute state is kept in networkInfo, so an unmute is reported only
 * after a recorded mute.
 */
package unnamed

import androidx.media3.common.PlaybackException

/**
 * playerHolder must hold a PlayerTracker whenever a callback fires; otherwise the cast at the top
 * of each callback throws ClassCastException.
 */
class PlayerEventListener3(
    val playerHolder: ValueHolder,
) : PlayerListener {
    override fun onMediaItemTransition(
        mediaItem: MediaItemData?,
        reason: Int,
    ) {
        (playerHolder.value as PlayerTracker).apply {
            // Metadata is refreshed on every transition. State events follow only when
            // play-when-ready is set, and Waiting then Playing are added only if the tracker also
            // reports playing.
            updateMediaMetadata()

            if (isPlayWhenReady()) {
                PlayerTracker.reportState(this, PlayEvent.INSTANCE)
                if (isPlaying()) {
                    PlayerTracker.reportState(this, WaitingEvent.INSTANCE)
                    PlayerTracker.reportState(this, PlayingEvent.INSTANCE)
                }
            }
        }
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
        (playerHolder.value as PlayerTracker).apply {
            // networkInfo is read once, so the play branch and the pause branch judge remote
            // playback from the same value.
            val networkInfo = networkInfo
            if (playWhenReady) {
                // During an active ad break, Play and Waiting are skipped and only the playing
                // event is reported.
                if (!isAdBreakActive()) {
                    PlayerTracker.reportState(this, PlayEvent.INSTANCE)
                    PlayerTracker.reportState(this, WaitingEvent.INSTANCE)
                }
                PlayerTracker.reportState(
                    this,
                    if (networkInfo3Helper.isRemotePlayback(networkInfo)) RemotePlayingEvent.INSTANCE else PlayingEvent.INSTANCE,
                )
                updateMediaMetadata()
            } else {
                PlayerTracker.reportState(
                    this,
                    if (networkInfo3Helper.isRemotePlayback(networkInfo)) RemotePauseEvent.INSTANCE else PauseEvent.INSTANCE,
                )
            }

            // The flux player state is sent for local and remote playback alike, after the state
            // events.
            val paused = if (playWhenReady) "playing" else "paused"
            sendFluxData(ObjectsUtil.dataOf(FluxKey.PLAYER_STATE, paused))
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParams) {
        val speed = playbackParameters.speed
        (playerHolder.value as PlayerTracker).apply {
            // The speed goes both to flux data and to analytics metadata as the default playback
            // rate, so 1.5 is stored under both keys.
            sendFluxData(ObjectsUtil.dataOf(FluxKey.PLAYBACK_RATE, speed))
            analytics.metadata().update(ItemMapper.pairWith(MetadataKey.PLAYBACK_RATE_DEFAULT, speed))
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        val newState =
            when (state) {
                // Codes 2, 3 and 4 map to buffering, ready and ended; every other code, including
                // 1, is treated as idle.
                2 -> BufferingPhase.INSTANCE
                3 -> ReadyPhase.INSTANCE
                4 -> EndedPhase.INSTANCE
                else -> IdlePhase.INSTANCE
            }

        (playerHolder.value as PlayerTracker).apply {
            val playWhenReady =
                (
                    try {
                        // A failed read counts as not play-when-ready, so a ready player is then
                        // reported as paused.
                        BlockingRunner.run(MainDispatcherHolder.dispatcher.immediate) { getPlayWhenReady() }
                    } catch (e: Exception) {
                        Logger3.logError("playWhenReady.setStateInFluxData error: ", e.message, DefaultLogTarget.INSTANCE)
                        false
                    }
                ) as Boolean

            sendFluxData(
                ObjectsUtil.dataOf(
                    FluxKey.PLAYER_STATE,
                    when (newState) {
                        IdlePhase.INSTANCE -> "idle"
                        BufferingPhase.INSTANCE -> "buffering"
                        EndedPhase.INSTANCE -> "ended"
                        // A ready player is "playing" when play-when-ready is true and "paused"
                        // otherwise.
                        ReadyPhase.INSTANCE -> if (playWhenReady) "playing" else "paused"
                        else -> {
                            CoroutineErrors.noBranchMatched()
                            return@apply
                        }
                    },
                ),
            )

            val networkInfo = networkInfo

            // For remote playback only the flux state above is sent and no state event follows.
            if (networkInfo3Helper.isRemotePlayback(networkInfo)) {
                return@apply
            }

            // Play-when-ready is read a second time, after the flux update, and this value decides
            // the ready branch below.
            val playWhenReady2 =
                (
                    try {
                        BlockingRunner.run(MainDispatcherHolder.dispatcher.immediate) { getPlayWhenReady() }
                    } catch (e: Exception) {
                        Logger3.logError("playWhenReady.onPlaybackStateChange error: ", e.message, DefaultLogTarget.INSTANCE)
                        false
                    }
                ) as Boolean

            when (newState) {
                IdlePhase.INSTANCE -> PlayerTracker.reportState(this, StoppedEvent.INSTANCE)
                EndedPhase.INSTANCE -> PlayerTracker.reportState(this, EndedEvent.INSTANCE)
                BufferingPhase.INSTANCE -> PlayerTracker.reportState(this, WaitingEvent.INSTANCE)
                // A ready player that will not play reports Stopped, not Pause. One that will play
                // reports Play and Waiting (unless an ad break is active), then Playing, then
                // refreshes metadata.
                ReadyPhase.INSTANCE -> if (playWhenReady2) {
                    if (!isAdBreakActive()) {
                        PlayerTracker.reportState(this, PlayEvent.INSTANCE)
                        PlayerTracker.reportState(this, WaitingEvent.INSTANCE)
                    }
                    PlayerTracker.reportState(this, PlayingEvent.INSTANCE)
                    updateMediaMetadata()
                } else {
                    PlayerTracker.reportState(this, StoppedEvent.INSTANCE)
                }

                else -> {
                    CoroutineErrors.noBranchMatched()
                    return@apply
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val errorCode = error.errorCode
        val errorMessage = error.message

        (playerHolder.value as PlayerTracker).apply {
            // The error code is always included; the message key is added only when the exception
            // has a message.
            applyState(
                ErrorEvent.INSTANCE,
                HashMap<String, Any>().apply {
                    put(MetadataKey.ERROR_CODE.key(), errorCode)
                    errorMessage?.let { put(MetadataKey.ERROR_MSG.key(), it) }
                },
            )
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: PositionSnapshot,
        newPosition: PositionSnapshot,
        reason: Int,
    ) {
        // Only seek discontinuities (reason 1) are reported
        if (reason != 1) {
            return
        }

        // Positions come from the old and new snapshots, so a jump from 10000 to 45000 records
        // start 10000 and end 45000.
        val startPositionMs = oldPosition.positionMs
        val finishPositionMs = newPosition.positionMs

        (playerHolder.value as PlayerTracker).apply {
            val data =
                MapBuilders.mapOfPairs(
                    KeyValue(MetadataKey.SEEK_START_POINT.key(), startPositionMs),
                    KeyValue(MetadataKey.SEEK_END_POINT.key(), finishPositionMs),
                )
            // Remote playback reports RemoteSeeked with the same data instead of Seeked.
            if (networkInfo3Helper.isRemotePlayback(networkInfo)) {
                applyState(RemoteSeekedEvent.INSTANCE, data)
            } else {
                applyState(SeekedEvent.INSTANCE, data)
            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        (playerHolder.value as PlayerTracker).apply {
            // Loop is true only for repeat modes 1 and 2; mode 0 or any other value sets it false.
            analytics.metadata().update(ItemMapper.pairWith(MetadataKey.LOOP, repeatMode == 1 || repeatMode == 2))
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        (playerHolder.value as PlayerTracker).apply {
            // Width and height are stored only when warnIfDestroyed returns false.
            if (!warnIfDestroyed("setPlayerDimensions")) {
                setPlayerWidth(width)
                setPlayerHeight(height)
            }
        }
    }

    override fun onTimelineChanged(
        timeline: TimelineInfo,
        reason: Int,
    ) {
        // Only reason 1 leads to a live check; any other reason leaves the live flag untouched.
        val isTimelineChanged = reason == 1

        (playerHolder.value as PlayerTracker).apply {
            if (!isTimelineChanged) return@apply

            val isLive =
                try {
                    BlockingRunner.run(MainDispatcherHolder.dispatcher.immediate) { onTimelineChange() }
                } catch (e: Exception) {
                    Logger3.logError("isLive.onTimelineChange error: ", e.message, DefaultLogTarget.INSTANCE)
                    // On failure, or when onTimelineChange yields null, setLive is not called.
                    null
                }

            (isLive as Boolean?)?.let { setLive(it) }
        }
    }

    override fun onTracksChanged(tracks: TrackSet) {
        val tracksGroups = tracks.groups

        (playerHolder.value as PlayerTracker).apply {
            val index =
                try {
                    BlockingRunner.run(MainDispatcherHolder.dispatcher.immediate) { getTrackIndex() }
                } catch (e: Exception) {
                    Logger3.logError("getTrackIndex error: ", e.message, DefaultLogTarget.INSTANCE)
                    // A failed index read falls back to the first group.
                    0
                }

            (CollectionHelpers.getOrNull((index as Number).toInt(), tracksGroups) as TrackGroupInfo?)?.let { group ->
                val renditions = ArrayList<RenditionInfo>()
                // This block runs only when the index names an existing group, because getOrNull
                // yields null for an index outside tracksGroups.
                for (i in 0 until group.length) {
                    val format = group.mediaTrackGroup.formats[i]
                    val bitrate = format.bitrate
                    if (bitrate > 0) {
                        // Formats without a positive bitrate are left out, and the bitrate is
                        // divided by 1024, so 2048000 becomes 2000.
                        renditions.add(RenditionInfo(bitrate / 1024, format.height, format.width))
                    }
                }
                renditions.isEmpty()
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSizeInfo) {
        val height = videoSize.height
        val width = videoSize.width
        (playerHolder.value as PlayerTracker).apply {
            // previousBitrate stays 0 unless flux state already holds a bitrate, so the first
            // report never raises a rendition-change event.
            var previousBitrate = 0
            val bitrate =
                (
                    try {
                        BlockingRunner.run(MainDispatcherHolder.dispatcher.immediate) { getBitrateOrNull() }
                    } catch (e: Exception) {
                        Logger3.logError("bitrate error: ", e.message, DefaultLogTarget.INSTANCE)
                        // A failed bitrate read gives 0, which then blocks every update below.
                        0
                    } as Number
                ).toInt()
            // Nothing is sent unless width, height and bitrate are all non-zero.
            if (width != 0 && height != 0 && bitrate != 0) {
                val fluxState = analytics.fluxState()
                // The stored bitrate must be read before the new one is sent below; otherwise the
                // comparison would see the new value.
                val storedBitrate = (fluxState.state.value as Map<*, *>)[FluxKey.BITRATE.key()] as Int?
                if (storedBitrate != null) {
                    previousBitrate = storedBitrate
                }
                sendFluxData(ObjectsUtil.dataOf(FluxKey.RENDITION_HEIGHT, height))
                // The rendition name is the height with a "p" suffix, so 720 gives "720p".
                sendFluxData(ObjectsUtil.dataOf(FluxKey.RENDITION_NAME, "${height}p"))
                sendFluxData(ObjectsUtil.dataOf(FluxKey.RENDITION_WIDTH, width))
                sendFluxData(FluxData(FluxKey.BITRATE, bitrate))
                sendFluxData(ObjectsUtil.dataOf(FluxKey.RENDITION_VIDEO_BITRATE_KBPS, bitrate))

                val audioBitrate =
                    try {
                        BlockingRunner.run(MainDispatcherHolder.dispatcher.immediate) { getAudioBitrateOrNull() }
                    } catch (e: Exception) {
                        Logger3.logError("audioBitrate error: ", e.message, DefaultLogTarget.INSTANCE)
                        // A failed audio bitrate read sends 0.
                        0
                    }
                sendFluxData(ObjectsUtil.dataOf(FluxKey.RENDITION_AUDIO_BITRATE_KBPS, (audioBitrate as Number).toInt()))

                // A change is reported only when both bitrates are positive and differ. A previous
                // 3000 and a new 1500 gives "down"; a previous 1500 and a new 3000 gives "up".
                if (previousBitrate > 0 && bitrate > 0 && previousBitrate != bitrate) {
                    sendEvent(
                        PlayerEvents.build(
                            PlayerEventType.RenditionChange,
                            MapBuilders.mapOfPairs(
                                KeyValue(MetadataKey.ABS_SHIFT.key(), if (previousBitrate > bitrate) "down" else "up"),
                            ),
                            27,
                        ),
                    )
                }
            }
        }
    }

    override fun onVolumeChanged(volume: Float) {
        (playerHolder.value as PlayerTracker).apply {
            // Volume counts as muted when volume times 100 truncates to 0. For example, 0.005
            // gives 0.5 and so 0, which is muted, while 0.5 gives 50, which is not.
            val muted = (volume * 100.0f).toInt() == 0
            val networkInfo = networkInfo
            if (muted) {
                // Each muted callback records the mute and sends Mute, even when a mute is already
                // recorded.
                networkInfo.put(StateEntries.of(StateKey.IsMuted, true))
                sendEvent(PlayerEvents.build(PlayerEventType.Mute, null, 31))
            } else if ((networkInfo.get(StateKey.IsMuted) as Boolean? ?: false) && getVolume() > 0.0) {
                networkInfo.put(StateEntries.of(StateKey.IsMuted, false))
                sendEvent(PlayerEvents.build(PlayerEventType.Unmute, null, 31))
            }
            // VolumeChange is sent on every callback, after any mute or unmute event.
            sendEvent(PlayerEvents.build(PlayerEventType.VolumeChange, null, 31))
        }
    }

    /**
     * Loading changes are ignored.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) = Unit
}
