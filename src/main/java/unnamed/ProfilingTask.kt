/*
 * Runs one of six branches on run(), chosen by caseIndex, and each branch reads its inputs from
 * the five untyped arg fields. Case 0 picks a wipe, move or no-op file operation from the previous
 * and new tracking consent, runs it, and then records the new orchestrator on the migrator. Case 2
 * sets up edge-to-edge system bars. Cases 3 and 4 answer legacy media-browser root and children
 * requests from a library session, completing through a latch or a result object via future
 * listeners. The remaining branches pass their arguments on to other classes. The consent
 * constructor fixes caseIndex to 0, while the general constructor takes it explicitly.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.media3.session.CommandButton
import com.braze.models.inappmessage.InAppMessageFull
import com.braze.ui.inappmessage.factories.DefaultInAppMessageFullViewFactory
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.lansano.otpublishers.headless.Internal.Network.`c$c`
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred tasks; [caseIndex] selects which one.
 */
class ProfilingTask : Runnable {
  /**
   * Selects the branch in run; any value other than 0 to 4 reaches the final branch.
   */
  @JvmField val caseIndex: Byte
  @JvmField val arg1: Any?
  @JvmField val arg2: Any?
  @JvmField val arg4: Any?
  @JvmField val arg3: Any?
  @JvmField val arg5: Any?

  constructor(
    migrator: ConsentDataMigrator,
    previousConsent: ConsentState?,
    previousOrchestrator: FileOrchestrator,
    newConsent: ConsentState,
    newOrchestrator: FileOrchestrator,
  ) {
    caseIndex = 0
    arg1 = migrator
    arg2 = previousConsent
    // The previous orchestrator goes in arg4 and the new consent in arg3, which matches the casts
    // in case 0 of run.
    arg4 = previousOrchestrator
    arg3 = newConsent
    arg5 = newOrchestrator
  }

  /**
   * General form, used for the cases other than 0; each argument is stored in the slot of the same
   * name.
   */
  constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, caseIndex: Byte) {
    this.caseIndex = caseIndex
    this.arg1 = arg1
    this.arg2 = arg2
    this.arg3 = arg3
    this.arg4 = arg4
    this.arg5 = arg5
  }

  override fun run() {
    when (caseIndex.toInt()) {
      // Migrates stored data when the tracking consent changes
      0 -> {
        val migrator = arg1 as ConsentDataMigrator
        val previousConsent = arg2 as ConsentState?
        val previousOrchestrator = arg4 as FileOrchestrator
        val newConsent = arg3 as ConsentState
        val newOrchestrator = arg5 as FileOrchestrator
        val dependencies = migrator.dependencies
        val logger = dependencies.third as SdkLogger
        val fileMover = dependencies.second as FileMover
        // The when matches on the Pair by equality. For example, null to GRANTED wipes the
        // previous orchestrator's root, PENDING to GRANTED moves the previous root into the new
        // one, and GRANTED to NOT_GRANTED does nothing.
        val operation: Runnable =
          when (previousConsent to newConsent) {
            null to ConsentState.PENDING,
            null to ConsentState.GRANTED,
            null to ConsentState.NOT_GRANTED,
            ConsentState.PENDING to ConsentState.NOT_GRANTED ->
              WipeDataOperation(previousOrchestrator.rootDirectory(), fileMover, logger)
            ConsentState.GRANTED to ConsentState.PENDING,
            ConsentState.NOT_GRANTED to ConsentState.PENDING ->
              WipeDataOperation(newOrchestrator.rootDirectory(), fileMover, logger)
            ConsentState.PENDING to ConsentState.GRANTED ->
              MoveDataOperation(
                previousOrchestrator.rootDirectory(),
                newOrchestrator.rootDirectory(),
                fileMover,
                logger,
              )
            ConsentState.PENDING to ConsentState.PENDING,
            ConsentState.GRANTED to ConsentState.GRANTED,
            ConsentState.GRANTED to ConsentState.NOT_GRANTED,
            ConsentState.NOT_GRANTED to ConsentState.NOT_GRANTED,
            ConsentState.NOT_GRANTED to ConsentState.GRANTED -> NoOpOperation(2)
            else -> {
              // Only a pair not listed above reaches this branch. It logs a warning to the
              // maintainer and telemetry targets and then falls back to a no-op.
              LoggerExtensions.log(
                dependencies.third as SdkLogger,
                LogLevel.WARN,
                listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                MigrationMessage(previousConsent, newConsent, 8),
                null,
                null,
                56,
              )
              NoOpOperation(2)
            }
          }
        operation.run()
        // This is set only after the chosen operation has run on this thread.
        migrator.lastOrchestrator = newOrchestrator
      }
      // Passes the five arguments through in arg order.
      1 ->
        DefaultInAppMessageFullViewFactory.a(
          arg1 as View,
          arg2 as InAppMessageFullView,
          arg3 as InAppMessageFull,
          arg4 as Context,
          arg5 as View,
        )
      2 -> {
        val edgeToEdge = arg1 as EdgeToEdgeImpl
        val statusBarStyle = arg2 as SystemBarStyle
        val navigationBarStyle = arg3 as SystemBarStyle
        val activity: Activity = arg4 as HostActivity
        val view = arg5 as View
        val window = activity.window
        // Each style's detectDarkMode is evaluated against the view's resources, which gives setUp
        // one dark flag per bar.
        val statusBarIsDark = statusBarStyle.detectDarkMode.invoke(view.resources) as Boolean
        edgeToEdge.setUp(
          statusBarStyle,
          navigationBarStyle,
          window,
          view,
          statusBarIsDark,
          navigationBarStyle.detectDarkMode.invoke(view.resources) as Boolean,
        )
      }
      3 -> {
        val stub = arg1 as BrowserLegacyStub
        val remoteUser = arg2 as RemoteUser
        val rootHints = arg3 as Bundle?
        val resultRef = arg4 as AtomicReference<*>
        val latch = arg5 as ResultLatch
        val session = stub.librarySession
        val controllers = stub.connectedControllers
        // A controller that is unknown or lacks command 50000 gets no root; the latch is opened
        // without anything being put into resultRef.
        val controller = controllers.getController(remoteUser)
        if (controller == null) {
          latch.open()
        } else if (!controllers.isCommandAvailable(controller, 50000)) {
          latch.open()
        } else {
          // Whether command 50005 is available is passed on to the root callback.
          val canSubscribe = controllers.isCommandAvailable(controller, 50005)
          session.verifyApplicationThread()
          val buttons = session.commandButtons
          // This stays null when the session has no buttons, and becomes an empty list when
          // buttons exist but none carries a custom command.
          var customActions: ArrayList<Bundle>? = null
          if (!buttons.isEmpty()) {
            customActions = ArrayList()
            for (i in 0 until buttons.size) {
              val button = buttons[i] as CommandButton
              val command = button.sessionCommand
              // Only custom commands are exposed as browser actions
              if (command != null && command.commandCode == 0) {
                val bundle = Bundle()
                val sessionCommand = button.sessionCommand
                val extras = button.extras
                if (sessionCommand != null) {
                  bundle.putString(
                    "androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_ID",
                    sessionCommand.customAction,
                  )
                }
                bundle.putString(
                  "androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_LABEL",
                  button.displayName.toString(),
                )
                val iconUri = button.iconUri
                if (iconUri != null) {
                  bundle.putString(
                    "androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_ICON_URI",
                    iconUri.toString(),
                  )
                }
                if (!extras.isEmpty) {
                  bundle.putBundle("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_EXTRAS", extras)
                }
                customActions.add(bundle)
              }
            }
          }
          val future =
            session.getLibraryRoot(controller, androidx.media3.session.c.h(session.context, rootHints))
          val callback = RootResultCallback(canSubscribe, customActions, resultRef, latch)
          // The four values are captured in RootResultCallback now, and the future's outcome
          // reaches that callback later through FutureListener.
          future.addListener(FutureListener(future, callback, 13), DirectExecutor.INSTANCE)
        }
      }
      4 -> {
        val stub = arg1 as BrowserLegacyStub
        val remoteUser = arg2 as RemoteUser
        val result = arg3 as ChildrenResult
        val options = arg4 as Bundle?
        val parentId = arg5 as String?
        val session = stub.librarySession
        val controllers = stub.connectedControllers
        var params: BrowseParams? = null
        val controller = controllers.getController(remoteUser)
        // A controller that is unknown or lacks command 50003 gets a null result.
        if (controller == null) {
          result.sendResult(null)
        } else if (!controllers.isCommandAvailable(controller, 50003)) {
          result.sendResult(null)
        } else {
          if (options != null) {
            // The session's class loader is set before the reads so that parcelable extras can be
            // unpacked. A BadParcelableException skips ahead to the unpaged request.
            options.classLoader = session.context.classLoader
            try {
              // Bundle.getInt returns 0 for a missing key, so a request without a page size takes
              // the unpaged path. For example, PAGE 2 with PAGE_SIZE 20 fetches page 2 of 20
              // items, while PAGE_SIZE 0 falls through.
              val page = options.getInt("android.media.browse.extra.PAGE")
              val pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE")
              params = androidx.media3.session.c.h(session.context, options)
              if (page >= 0 && pageSize > 0) {
                val future =
                  FutureChains.transform(
                    session.getChildren(controller, parentId, page, pageSize, params),
                    ChildrenMapper(stub, 1),
                  )
                // Returning here skips the unpaged request below.
                future.addListener(ChildrenResultListener(future, result, 1), DirectExecutor.INSTANCE)
                return
              }
            } catch (ignored: BadParcelableException) {
              // Falls back to an unpaged request below
            }
          }
          // The unpaged fallback asks for every child from index 0 with Int.MAX_VALUE as the page
          // size. It reuses params if they were converted before the paged check failed.
          val future =
            FutureChains.transform(
              session.getChildren(controller, parentId, 0, Int.MAX_VALUE, params),
              ChildrenMapper(stub, 1),
            )
          future.addListener(ChildrenResultListener(future, result, 1), DirectExecutor.INSTANCE)
        }
      }
      else ->
        (arg1 as `c$c`).a(
          arg2 as ConsentRequestData,
          arg3 as OTCallback,
          arg4 as Handler,
          arg5 as OTResponse,
        )
    }
  }
}
