/*
 * Packs two untyped values and a byte tag into one zero-argument callable. invoke() switches on
 * the tag, casts field0 and field1 to the types that branch expects, and runs it. Tags 0 to 28
 * have their own branches, and every other value falls to the final one. Whoever creates an
 * instance must pair each tag with values of the matching types, because a mismatch only shows up
 * as a ClassCastException when invoke runs. Branches with only side effects return Unit. The rest
 * return their callee's result or a built value, such as a message string, a list, an OkHttpClient
 * or a serial descriptor.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.DrawerKt
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material3.AppBarMenuState
import androidx.compose.material3.ClickableAppBarItem
import androidx.compose.material3.DefaultModalWideNavigationRailOverride
import androidx.compose.material3.ModalWideNavigationRailOverrideScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.work.impl.WorkDatabase
import java.util.Locale
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import okhttp3.OkHttpClient
import rbak.dtv.foundation.android.common.handleBack
import rbak.dtv.foundation.android.domain.DefaultVideoCapabilityProvider
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsDateFilterState
import rbak.dtv.foundation.android.screens.account.settings.startOnboardingPreview
import rbak.dtv.foundation.android.screens.detail.DetailViewModel
import rbak.dtv.foundation.android.screens.epg.EpgTab
import rbak.dtv.foundation.android.screens.epg.common.onTabClicked
import rbak.dtv.foundation.android.screens.epg.common.v2.invokeWithMinDateMillis
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel
import rbak.dtv.foundation.android.views.shared.entitlementCheckerContent
import timber.log.Timber

/**
 * field0 and field1 have no fixed types; switchingField alone decides what they mean, and all
 * three are read-only after construction.
 */
class DispatchLambda2(
    @JvmField val field0: Any?,
    @JvmField val field1: Any?,
    @JvmField val switchingField: Byte,
) : Invocable {
    /**
     * The tag is widened with toInt(), so a negative byte such as -1 matches no numbered branch
     * and lands in else, just like 29 or 127.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? = when (switchingField.toInt()) {
                // Tag 0: field0 is the work context and field1 the id passed to the transactional
                // runnable, which gets tag 14.
                0 -> {
                    val finalWorkContinuationImpl = field0 as WorkManagerContext
                    val id = field1 as UUID
                    val workDatabase: WorkDatabase = finalWorkContinuationImpl.workDatabase
                    // Scheduling runs only after runInTransaction returns, so the schedulers read
                    // the database after the runnable's writes are committed. If the runnable
                    // throws, the transaction is rolled back and scheduling is skipped.
                    workDatabase.runInTransaction(
                        DispatchRunnable(finalWorkContinuationImpl, id, 14.toByte())
                    )
                    WorkScheduling.schedule(
                        finalWorkContinuationImpl.configuration,
                        workDatabase,
                        finalWorkContinuationImpl.schedulers
                    )
                    Unit
                }
                // Tag 1: logs the teardown, then detaches the callback in field1 from the manager
                // held by field0.
                1 -> {
                    val teardownBlock = field0 as ItemDeduplicator
                    val callback = field1 as MediaRouterCallbackImpl
                    Timber.d("Cast: callbackFlow closing. Removing MediaRouter callback.")
                    teardownBlock.manager.removeCallback(callback)
                    Unit
                }
                // Tags 2, 6, 14, 15, 16, 18, 19, 24, 25 and 26 only cast both fields, forward them
                // to a library static helper and return whatever it returns.
                2 -> {
                    val block = field0 as ClickableAppBarItem
                    val param = field1 as AppBarMenuState
                    ClickableAppBarItem.c(block, param)
                }
                // Tag 3: field0 is the token and field1 the callback; handleBack takes them in the
                // reverse order.
                3 -> {
                    val token = field0 as String
                    val message = field1 as Invocable
                    handleBack(message, token)
                }
                // Tag 4: field0 must be a one-argument function and field1 the date filter state.
                4 -> {
                    val view = field0
                    val state = field1 as EpgLiveEventsDateFilterState
                    invokeWithMinDateMillis(view as UnaryInvocable, state)
                }
                // Tag 5: returns a one-element list holding the key paired with the model class,
                // key first.
                5 -> {
                    val key = field0 as LookupKey
                    val model = field1 as KClass<*>
                    IndexOverflowHelper.singletonListOf(ObjectPair(key, model))
                }
                6 -> {
                    val receiver = field0
                    val cause = field1
                    CompositionErrorContextImpl.a(receiver as CompositionErrorContextImpl, cause)
                }
                // Tag 7: calls the function in field0 with the panel, drops its result and returns
                // Unit.
                7 -> {
                    val view = field0 as UnaryInvocable
                    val panel = field1 as Panel
                    view.invoke(panel)
                    Unit
                }
                // Tag 8 only builds and returns the message; both states appear through their
                // toString().
                8 -> {
                    val oldVersion = field0 as ConsentState
                    val newVersion = field1 as ConsentState
                    "Unexpected consent migration from $oldVersion to $newVersion"
                }
                // Tag 9: derives a new OkHttpClient from the base client in options; newBuilder
                // copies its settings, so the base client is left unchanged.
                9 -> {
                    val options = field0 as HttpClientOptions
                    val projectInfo = field1 as ProjectInfo
                    // All changes go to a builder taken from the base client. The base client's
                    // value must be an OkHttpClient.
                    val currentOptions = (options.baseClient.value as OkHttpClient)
                        .newBuilder()
                    // With restrictProtocols set, the protocol list becomes just PREFERRED.
                    // routeDatabase is cleared only when that list differs from the current one,
                    // so a base client already using only PREFERRED keeps its route database.
                    if (projectInfo.restrictProtocols) {
                        val domains = IndexOverflowHelper.singletonListOf(NetworkProtocol.PREFERRED)
                        if (domains != currentOptions.protocols) {
                            currentOptions.routeDatabase = null
                        }
                        currentOptions.protocols = ListUtils.immutableCopy(domains)
                    }
                    // The interceptor is appended after any interceptors copied from the base
                    // client, so it sits last in that list.
                    val plugin = ClientInterceptor(options.interceptorConfig)
                    currentOptions.interceptors.add(plugin)
                    // Each invoke builds a separate client; nothing here caches it.
                    OkHttpClient(currentOptions)
                }
                // Tag 10: resolves the spec's fileName through AppFiles with the context and hands
                // the absolute path to PathFactory.create with the flag false.
                10 -> {
                    val contextExt = field0 as FileStoreSpec
                    val context = field1 as Context
                    PathConstants.SEPARATOR
                    val bitmap = AppFiles.resolve(context, contextExt.fileName)
                    val path = bitmap.absolutePath
                    PathFactory.create(path, false)
                }
                // Tag 11: field0 is the requested instance name and field1 a Throwable, used only
                // for its stack trace text.
                11 -> {
                    val instanceName = field0 as String
                    val caller = field1 as Throwable
                    val lines = LineIterator(StringUtils2.stackTraceText(caller))
                    // The text is split into lines. No lines give an empty list, one line gives a
                    // singleton list, and more are collected in order into an ArrayList.
                    val callerStack: List<Any?> = if (!lines.hasNext()) {
                        emptyList()
                    } else {
                        val first = lines.next()
                        if (!lines.hasNext()) {
                            IndexOverflowHelper.singletonListOf(first)
                        } else {
                            val list = ArrayList<Any?>()
                            list.add(first)
                            while (lines.hasNext()) {
                                list.add(lines.next())
                            }
                            list
                        }
                    }
                    // drop(1) leaves out the first line, so with three lines the message lists
                    // lines two and three, joined by newlines. Locale.US keeps the formatting
                    // independent of the device locale.
                    String.format(
                        Locale.US,
                        "SDK instance with name %s is not found, " +
                            "returning no-op implementation. " +
                            "Please make sure to call " +
                            "Datadog.initialize([instanceName]) before getting the " +
                            "instance. SDK instance was requested from:\n%s",
                        instanceName,
                        callerStack.drop(1)
                            .joinToString(separator = "\n")
                    )
                }

                // Tag 12: returns a notice with both tag values inserted verbatim inside escaped
                // quotes, old value first.
                12 -> {
                    val old = field0 as String
                    val name = field1 as String
                    "tag \"$old\" was modified to \"$name\" to match our constraints."
                }

                // Tag 13: joins the source's prefix and field1, prefix first.
                13 -> {
                    val envelope = field0 as PrefixedKeySource
                    val suffix = field1 as String
                    KeyJoiner.join(envelope.prefix, suffix)
                }
                14 -> {
                    val block = field0
                    val receiver = field1
                    DefaultModalWideNavigationRailOverride.f(
                        block as RailTransition,
                        receiver as ModalWideNavigationRailOverrideScope
                    )
                }
                15 -> {
                    val scope = field0
                    val overrideScope = field1
                    DefaultModalWideNavigationRailOverride.g(
                        scope as LaunchScope,
                        overrideScope as ModalWideNavigationRailOverrideScope
                    )
                }
                16 -> {
                    val scope = field0 as LaunchScope
                    val value = field1 as Animatable<*, *>
                    DefaultModalWideNavigationRailOverride.e(scope, value)
                }
                // Tag 17: the callback must already be registered with this manager, since
                // ConnectivityManager throws IllegalArgumentException for one it does not know.
                17 -> {
                    val manager = field0 as ConnectivityManager
                    val callback = field1 as NetworkStateCallback
                    manager.unregisterNetworkCallback(callback)
                    Unit
                }
                18 -> {
                    val item = field0 as TextContextMenuItem
                    val session = field1 as TextContextMenuSession
                    DefaultTextContextMenuDropdownProvider_androidKt.k(item, session)
                }
                19 -> {
                    val dataProvider = field0 as TextContextMenuDataProvider
                    val cut = field1
                    DefaultTextContextMenuDropdownProvider_androidKt.e(dataProvider, cut as Invocable)
                }
                20 -> {
                    val provider = field0 as DefaultVideoCapabilityProvider
                    val capabilities = field1
                    DefaultVideoCapabilityProvider.createDeviceMediaCapabilities(
                        provider,
                        capabilities as DeviceCapabilities
                    )
                }
                21 -> {
                    val producer = field0 as DetailViewModel
                    val partnerId = field1 as String
                    DetailViewModel.refreshDynamicDataOf(producer, partnerId)
                }
                22 -> {
                    val params = field0 as OnboardingViewModel
                    val transition = field1 as MutableState<Boolean>
                    startOnboardingPreview(params, transition)
                }
                // Tag 23: dispatches field1 through field0 with false as the second argument and
                // returns Unit whatever the dispatch yields.
                23 -> {
                    val container = field0
                    val event = field1
                    (container as EventDispatcher).dispatch(event as DispatchEvent, false)
                    Unit
                }
                24 -> {
                    val state = field0 as DrawerState
                    val message = field1 as LaunchScope
                    DrawerKt.q(state, message)
                }
                25 -> {
                    val state = field0 as BottomDrawerState
                    val message = field1 as LaunchScope
                    DrawerKt.x(state, message)
                }
                // Tag 26 passes field1 before field0, unlike the other drawer branches.
                26 -> {
                    val progress = field0 as DrawerValue
                    val state = field1 as UnaryInvocable
                    DrawerKt.m(state, progress)
                }
                27 -> {
                    val params = field0 as EntitlementCheckerInterface
                    val children = field1
                    entitlementCheckerContent(params, children as Invocable)
                }
                // Tag 28: returns the overridden descriptor when there is one. Otherwise each call
                // builds a new EnumValuesDescriptor from field1 and the constant count, so an enum
                // with three constants gives size 3 and three j calls, in array order.
                28 -> {
                    val enumSerializer = field0 as EnumValuesSerializer
                    val defaultValue = field1 as String
                    var descriptor: PluginGeneratedSerialDescriptor? =
                        enumSerializer.overriddenDescriptor as EnumValuesDescriptor?
                    // Without an overridden descriptor, build one from the enum constants' names
                    if (descriptor == null) {
                        val values = enumSerializer.values as Array<Enum<*>>
                        descriptor = EnumValuesDescriptor(defaultValue, values.size)
                        for (value in values) {
                            descriptor.j(value.name, false)
                        }
                    }
                    descriptor
                }
                else -> {
                    // Any tag outside 0 to 28 ends here: field0 must be a one-argument function
                    // and field1 the tab passed to onTabClicked.
                    val view = field0 as UnaryInvocable
                    val tabModel = field1 as EpgTab
                    onTabClicked(view, tabModel)
                }
            }
}
