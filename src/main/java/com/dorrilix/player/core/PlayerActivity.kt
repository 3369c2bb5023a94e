/*
 * Hosts the player screen in an activity: once injection is done, it sets Compose content that
 * provides device info and the analytics API as composition locals, applies the injected theme,
 * and shows PlayerBaseScreen. The screen's close callback finishes the activity. The three
 * composables nest in a fixed order so the locals and theme reach everything in the screen.
 */
package com.dorrilix.player.core

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dorrilix.player.views.common.PlayerBaseScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import rbak.platform.extensions.rememberLayoutDeviceInfo
import rbak.theme.android.interfaces.ThemeInterface
import rbak.theme.android.themes.BaseTheme
import unnamed.AnalyticsApi
import unnamed.DeviceInfoProvider
import unnamed.Injector
import unnamed.LocalAnalyticsApi
import unnamed.LocalDeviceType

@AndroidEntryPoint
class PlayerActivity : ComponentActivity() {

    @Inject
    lateinit var themeInterface: ThemeInterface

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var analyticsApi: AnalyticsApi

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContent, which reads the lateinit fields; reading one unset throws
        // UninitializedPropertyAccessException.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContent {
            provideLocals()
        }
    }

    @Composable
    private fun provideLocals() {
        val deviceInfo = rememberLayoutDeviceInfo(deviceInfoProvider)
        CompositionLocalProvider(
            LocalDeviceType provides deviceInfo,
            LocalAnalyticsApi provides analyticsApi
        ) {
            applyTheme()
        }
    }

    @Composable
    private fun applyTheme() {
        BaseTheme(themeInterface = themeInterface) {
            showScreen()
        }
    }

    @Composable
    private fun showScreen() {
        PlayerBaseScreen {
            onActivityClose()
        }
    }

    private fun onActivityClose() {
        finish()
    }
}
