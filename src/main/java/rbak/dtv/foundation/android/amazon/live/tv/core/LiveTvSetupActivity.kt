/*
 * Runs a program-guide sync for one TV input and shows a logo above a spinner until the sync ends.
 * onCreate reads the input id, registers a local receiver for sync status broadcasts, cancels
 * queued sync requests and asks for an immediate sync backed by LiveTvChannelService. The receiver
 * ignores broadcasts for other inputs, then finishes with RESULT_OK on success or RESULT_CANCELED
 * on error. onDestroy unregisters the receiver.
 */
package rbak.dtv.foundation.android.amazon.live.tv.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.tv.TvInputInfo
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvChannelService
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.DeviceInfoProvider
import unnamed.LocalDeviceInfoProvider
import timber.log.Timber
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@AndroidEntryPoint
class LiveTvSetupActivity : Hilt_LiveTvSetupActivity() {

    /**
     * Empty when the launching intent lacks the extra; the receiver only reacts to broadcasts
     * whose input id equals this value.
     */
    lateinit var inputId: String

	@Inject
	lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var tvInputServiceConfigurationManager: TvInputServiceConfigurationInterface

	override fun onCreate(savedInstanceState: Bundle?) {
		// Hilt injection happens as part of super.onCreate, so both injected fields are only
		// usable after this call; setContent below reads them.
		super.onCreate(savedInstanceState)

		val intent = this.intent
		inputId = intent.getStringExtra(TvInputInfo.EXTRA_INPUT_ID) ?: ""

		// Registered before the sync is requested, so status broadcasts sent early in the sync are
		// not missed.
		LocalBroadcastManager.getInstance(this).registerReceiver(
			syncStatusChangedReceiver, IntentFilter(EpgSyncJobService.ACTION_SYNC_STATUS_CHANGED)
		)

		// Drops any queued sync requests before queueing the immediate one for this input.
		EpgSyncJobService.cancelAllSyncRequests(this)
		EpgSyncJobService.requestImmediateSync(
			this,
			inputId,
			ComponentName(this, LiveTvChannelService::class.java)
		)

		setContent {
			// Exposes the injected deviceInfoProvider through LocalDeviceInfoProvider to
			// everything composed below.
			CompositionLocalProvider(LocalDeviceInfoProvider provides deviceInfoProvider) {
				BaseTheme {
					Box(modifier = Modifier.fillMaxSize()) {
						Column(
							modifier = Modifier
								.fillMaxSize()
								.padding(Size.forDevice(16).dp),
							verticalArrangement = Arrangement.Center,
							horizontalAlignment = Alignment.CenterHorizontally
						) {
							// The logo comes from the injected configuration.
							Image(
								painter = painterResource(tvInputServiceConfigurationManager.logoRes),
								contentDescription = null,
								modifier = Modifier
									.width(Size.forDevice(264).dp)
									.height(Size.forDevice(180).dp)
							)
							Spacer(modifier = Modifier.height(Size.forDevice(20).dp))
							SpinnerView()
						}
					}
				}
			}
		}
	}

	/**
	 * Created as a property initializer, so it already exists when onCreate registers it and when
	 * onDestroy unregisters it.
	 */
	private val syncStatusChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val inputId = intent.getStringExtra(EpgSyncJobService.BUNDLE_KEY_INPUT_ID)
			// Status broadcasts from syncs of other inputs, or without an input id, are ignored.
			if (inputId == null || inputId != this@LiveTvSetupActivity.inputId) {
				return
			}

			// Any status other than these four strings is ignored; the started and scanned
			// statuses are only logged.
			when (intent.getStringExtra("sync_status")) {
				"sync_started" -> Timber.d("Sync status: Started")
				"sync_finished" -> {
					Timber.d("Sync status: Finished")
					finishActivity(true)
				}
				"sync_error" -> {
					Timber.e("Sync status: Error")
					logSyncErrorCause(intent)
					finishActivity(false)
				}
				"sync_scanned" -> Timber.d("Sync status: Scanned")
			}
		}

		private fun logSyncErrorCause(intent: Intent) {
			// A missing reason defaults to 0, which falls through to the unknown branch; for
			// example, reason 3 logs "No data found" and reason 0 logs "Unknown error code: 0".
			val errorReason = intent.getIntExtra(EpgSyncJobService.BUNDLE_KEY_ERROR_REASON, 0)
			val errorCauseStr = when (errorReason) {
				1 -> "Cancelled"
				3, 4 -> "No data found"
				else -> "Unknown error code: $errorReason"
			}
			Timber.e("Sync error: $errorCauseStr")
		}
	}

	private fun finishActivity(success: Boolean) {
		// The result is set before finish() so the launching caller receives it.
		setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
		finish()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(syncStatusChangedReceiver)
	}
}

@Composable
private fun SpinnerView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            // Disabled click handler so touches do not reach the content underneath
            .clickable(false) {
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The spinner colour is fixed rather than taken from the theme.
        CircularProgressIndicator(color = Color.White)
    }
}
