/*
 * Holds a target object and a numeric kind, and when invoked runs the one small action that kind
 * selects against the target, returning that action's result. Each branch first casts the target
 * to the type its action needs, so a target that doesn't match its kind fails with a cast
 * exception. Branches range from one-line delegations to longer routines: building a database open
 * helper, decoding a GIF into a drawable, sizing a bitmap cache from the heap class, and checking
 * a directory before copying its children. No state is shared between calls beyond the two
 * constructor values.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Movie
import android.net.Uri

import androidx.compose.foundation.lazy.grid.LazyGridKt
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material3.ModalWideNavigationRailState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.FocusTransactionsKt
import androidx.compose.ui.modifier.ModifierLocalManager
import androidx.compose.ui.platform.LifecycleRetainedValuesStoreOwner
import androidx.compose.ui.text.input.InputMethodManagerImpl

import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel

import java.io.File
import java.io.IOException
import java.util.Locale

import kotlin.jvm.internal.KTypeParameterBase

import rbak.account.ui.settings.ManageAccountViewModel
import rbak.dtv.foundation.android.managers.LowEndDeviceManager
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.modules.MainModule
import rbak.dtv.foundation.android.screens.epg.mobile.v1.logMissingPrograms
import rbak.dtv.foundation.android.screens.feed.FeedViewModel
import rbak.dtv.foundation.android.screens.feed.retry
import rbak.dtv.foundation.android.screens.interactive.InteractiveViewModel
import rbak.dtv.foundation.android.screens.interactive.reloadViewModel
import rbak.dtv.foundation.android.views.mobile.isTopBarCollapsed
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel

/**
 * Runs one of several small deferred actions on [target], selected by [kind].
 */
class DispatchTask(val target: Any?, val kind: Byte) : NodeFactory {
    /**
     * Result type varies by kind: a computed value, Unit for side-effect-only branches, a Boolean
     * for checks, or null where a branch gives up.
     */
    override fun invoke(): Any? {
        val t = target
        // Kinds 0 to 28 have their own branches; every other value, including negative bytes,
        // falls through to the last branch.
        when (kind.toInt()) {
            0 -> return FeatureFlagsViewModel.getFeatureFlagList(t as FeatureFlagsViewModel)
            1 -> return retry(t as FeedViewModel)
            2 -> {
                val l = t as Dependency
                // Blocks the calling thread until the dependency's latch is counted down.
                l.latch.await()
                return Unit
            }
            3 -> return FocusTransactionsKt.a(t as FocusTargetNode)
            4 -> {
                val target = t as HelperConfig
                val dbName = target.name
                // The no-backup directory is used only when there is a name and the flag is set;
                // otherwise the name, possibly null, is passed on unchanged.
                val openHelper: SQLiteOpenHelper = if (dbName != null && target.useNoBackupDirectory) {
                    val file = File(target.context.noBackupFilesDir, dbName)
                    androidx.sqlite.db.framework.a(target.context, file.absolutePath, JobList(12), target.cacheBuilder, target.strictMode)
                } else {
                    androidx.sqlite.db.framework.a(target.context, dbName, JobList(12), target.cacheBuilder, target.strictMode)
                }
                // WAL is set on the helper after construction, so the returned helper already
                // reflects the configured mode.
                openHelper.setWriteAheadLoggingEnabled(target.walEnabled)
                return openHelper
            }
            5 -> {
                val target = t as DecodeRequest
                val source = target.source
                val options = target.options
                // The stream is opened inside use, so it is closed whether decoding succeeds or
                // throws.
                val movie: Movie? = CompactHashing.open(source, true).use { Movie.decodeStream(it.source().inputStream()) }
                // A missing movie or one with a zero or negative dimension counts as a decode
                // failure.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    Errors.fail("Failed to decode GIF.")
                    return null
                }
                // RGB_565 is picked only for opaque movies when the option allows it; otherwise
                // ARGB_8888 if preferred, else the configured config.
                val config = if (movie.isOpaque() && OptionReader.read(options, ImageOptionKeys.allowRgb565) as Boolean) {
                    Bitmap.Config.RGB_565
                } else if (BoolUtils.isTrue(ImageOptionKeys.prefersArgb(options))) {
                    Bitmap.Config.ARGB_8888
                } else {
                    OptionReader.read(options, ImageOptionKeys.configKey) as Bitmap.Config
                }
                val g = GifDrawable(movie, config, options.scale)
                val repeatCount = OptionReader.read(options, GifOptionKeys.repeatCountKey) as Int
                // A repeat count of -2 leaves the drawable's default; -1 and above are applied,
                // and any other value below -1 is rejected.
                if (repeatCount != -2) {
                    if (repeatCount < -1) {
                        Dispatcher.throwIllegalArgument("Invalid repeatCount: $repeatCount")
                        return null
                    }
                    g.repeatCount = repeatCount
                }
                val onStart = OptionReader.read(options, GifOptionKeys.onStartKey) as NodeFactory?
                val onEnd = OptionReader.read(options, GifOptionKeys.onEndKey) as NodeFactory?
                if (onStart != null || onEnd != null) {
                    g.animationCallbacks.add(AnimationCallbacks(onStart, onEnd))
                }
                // Only an unset tint option produces a result: tint is cleared, the drawable
                // invalidated, and it is wrapped with a false flag.
                if (OptionReader.read(options, GifOptionKeys.tintKey) == null) {
                    g.tint = null
                    g.tintMode = TintMode.UNCHANGED
                    g.useDefaultTint = false
                    g.invalidateSelf()
                    return DecodeResult(ImageConversions.wrap(g), false)
                }
                // With a tint option present, the branch reports it as unsupported and yields
                // null.
                selectedCanvasScale.reportUnsupported()
                return null
            }
            // Formats the target's name with Locale.US so the message doesn't vary with the device
            // locale.
            6 -> return String.format(Locale.US, "No RumMonitor for the SDK instance with name %s found, returning no-op implementation.", (t as ChainContext).name)
            7 -> {
                val target = t as FrameSender
                try {
                    target.writer.writeFrame(2, 0, false)
                } catch (e: IOException) {
                    // A write failure closes the sender with the protocol error code for both
                    // codes, passing the exception along; the branch still returns Unit.
                    target.close(StreamErrorCode.PROTOCOL_ERROR, StreamErrorCode.PROTOCOL_ERROR, e)
                }
                return Unit
            }
            8 -> {
                val target = t as AdInfo2
                val ctx = target.context as Context
                // Low-RAM devices get 15% of the heap, others 20%; any failure querying the
                // service falls back to 20%.
                val percent = try {
                    val activityManager = ctx.getSystemService(ActivityManager::class.java)
                    if (activityManager.isLowRamDevice()) 0.15 else 0.2
                } catch (e: Exception) {
                    0.2
                }
                if (percent < 0.0 || percent > 1.0) {
                    Errors.failRequirement("percent must be in the range [0.0, 1.0].")
                    return null
                }
                val policy = BitmapCacheBuilder(12)
                // Reads largeMemoryClass when the flag bit is set, else memoryClass; failures fall
                // back to 256.
                val heapClass = try {
                    val activityManager = ctx.getSystemService(ActivityManager::class.java)
                    if (ctx.applicationInfo.flags and 0x100000 != 0) activityManager.largeMemoryClass else activityManager.memoryClass
                } catch (e: Exception) {
                    256
                }
                // The memory class is in megabytes, so for a heap class of 256 at 0.2 this gives
                // 0.2 × 268435456 = 53687091 bytes, or 40265318 at 0.15.
                val maxSizeBytes = (percent * (1024L * 1024L * heapClass)).toLong()
                // The same policy object goes both into the config and into the holder.
                return SynchronizedCacheHolder(CacheConfig2(maxSizeBytes, policy), policy)
            }
            9 -> return InputMethodManagerImpl.a(t as InputMethodManagerImpl)
            10 -> return androidx.compose.foundation.text.input.internal.InputMethodManagerImpl.a(t as androidx.compose.foundation.text.input.internal.InputMethodManagerImpl)
            11 -> return reloadViewModel(t as InteractiveViewModel)
            12 -> {
                val database = (t as SupportHolder).database
                // True unless the database is in compatibility mode and not yet open internally.
                return !database.inCompatibilityMode() || database.isOpenInternal
            }
            13 -> return KTypeParameterBase.a(t as KTypeParameterBase)
            14 -> return LazyGridKt.a(t as LazyGridState)
            15 -> return LegacyTextInputMethodRequest.a(t as LegacyTextInputMethodRequest)
            16 -> return LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry.a(t as LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry)
            17 -> return RumMonitorWrapper(((t as RumLogFeature).sdkCore.featureScope()))
            18 -> return LowEndDeviceManager.evaluateFromManager(t as LowEndDeviceManager)
            19 -> return MainModule.isPlayerConfigEnabled(t as PlayerConfigHolder)
            20 -> {
                val target = t as ManageAccountViewModel
                // Emits the subscriptions action and returns Unit.
                target.emitAction(AccountAction.SUBSCRIPTIONS)
                return Unit
            }
            21 -> return logMissingPrograms(t as ChannelModel)
            22 -> {
                val target = t as Activity
                // Opens a fixed web URI with a VIEW intent; starting it needs an activity context,
                // which is why the target is cast to Activity.
                target.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")), null)
                return Unit
            }
            23 -> return isTopBarCollapsed(t as TopAppBarScrollBehavior)
            24 -> return ModalWideNavigationRailState.b(t as ModalWideNavigationRailState)
            25 -> return ModifierLocalManager.a(t as ModifierLocalManager)
            26 -> {
                val target = t as MolGameViewModel
                // Fails with a cast exception if the current UI state isn't a MolGameState; the
                // route pairs that attempt with the view model's category.
                val attemptId = (target.uiState.value as MolGameState).attemptId
                return GameRoute(attemptId, target.categoryId)
            }
            27 -> {
                val target = t as CopyRequest
                val holder = target.holder as FileHandler
                val source = target.source as File
                val destination = target.destination as File
                val logger = holder.logger as SdkLogger
                // A missing source counts as success: it is logged at info level and nothing is
                // copied.
                if (!source.existsSafely(logger)) {
                    SharedUtils.logWithDefaults(logger, LogLevel2.INFO, Audience.MAINTAINER, FileLogMessage(source, 8))
                    return true
                }
                // Security and other errors while checking the source are logged to maintainer and
                // telemetry and treated as "not a directory".
                val isDir = try {
                    source.isDirectory
                } catch (e: SecurityException) {
                    SharedUtils.logListWithDefaults(logger, LogLevel2.ERROR, IndexOverflowHelper.listOf(Audience.MAINTAINER, Audience.TELEMETRY), FileLogMessage(source, 4), e)
                    false
                } catch (e: Exception) {
                    SharedUtils.logListWithDefaults(logger, LogLevel2.ERROR, IndexOverflowHelper.listOf(Audience.MAINTAINER, Audience.TELEMETRY), FileLogMessage(source, 5), e)
                    false
                }
                // Only a directory source can be copied, so a file source fails here.
                if (!isDir) {
                    SharedUtils.logListWithDefaults(logger, LogLevel2.ERROR, IndexOverflowHelper.listOf(Audience.MAINTAINER, Audience.TELEMETRY), FileLogMessage(source, 9))
                    return false
                }
                // An existing destination must itself be a directory; a missing one must be
                // writable so it can receive the children.
                if (destination.existsSafely(logger)) {
                    val isDest = try {
                        destination.isDirectory
                    } catch (e: SecurityException) {
                        SharedUtils.logListWithDefaults(logger, LogLevel2.ERROR, IndexOverflowHelper.listOf(Audience.MAINTAINER, Audience.TELEMETRY), FileLogMessage(destination, 4), e)
                        false
                    } catch (e: Exception) {
                        SharedUtils.logListWithDefaults(logger, LogLevel2.ERROR, IndexOverflowHelper.listOf(Audience.MAINTAINER, Audience.TELEMETRY), FileLogMessage(destination, 5), e)
                        false
                    }
                    if (!isDest) {
                        SharedUtils.logListWithDefaults(holder.logger as SdkLogger, LogLevel2.ERROR, IndexOverflowHelper.listOf(Audience.MAINTAINER, Audience.TELEMETRY), FileLogMessage(destination, 11))
                        return false
                    }
                } else if (!destination.isWritableSafely(logger)) {
                    SharedUtils.logListWithDefaults(holder.logger as SdkLogger, LogLevel2.ERROR, IndexOverflowHelper.listOf(Audience.MAINTAINER, Audience.TELEMETRY), FileLogMessage(source, 10))
                    return false
                }
                // A null listing is treated as empty, so the copy then succeeds with nothing done.
                for (child in source.listFilesSafely(logger) ?: emptyArray<File>()) {
                    val newDestinationFile = File(destination, child.getName())
                    // Each child goes through callSafely with false as its fallback, and the first
                    // child that yields false stops the loop and fails the whole copy.
                    if (!(child.callSafely(false, logger, DispatchingLambda(newDestinationFile, 26)) as Boolean)) {
                        return false
                    }
                }
                return true
            }
            28 -> {
                val l = t as Disposable
                // Disposes the target and returns Unit.
                l.dispose()
                return Unit
            }
            else -> {
                val target = t as MapHolder
                // Takes the most recent entry from the pager's state history; an empty history
                // yields null.
                val currentState = CollectionUtils.lastOrNull(((target.pager.builder as MapBuilder).states as StateHistory).snapshot()) as LoadState?
                return if (currentState is RefreshState) {
                    if ((currentState as RefreshState).type == RefreshType.REFRESH) currentState else null
                } else null
            }
        }
    }
}
