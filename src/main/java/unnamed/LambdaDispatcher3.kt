/*
 * Implements a one-argument function whose behaviour is picked by caseIndex, gathering many small
 * unrelated lambdas into one class. Some cases set a flag on their argument and return Unit. Some
 * map strings or map entries to strings, and some call navigation or semantics extensions. The
 * last case registers dependency bindings in a module. Each case casts caseArg to the type it
 * expects, so an argument of the wrong type throws ClassCastException.
 */
package unnamed

import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$8$1$1$2`
import androidx.compose.foundation.text.r
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult

import java.util.Locale
import java.util.regex.Pattern

import rbak.dtv.foundation.android.managers.DatadogManager
import rbak.dtv.foundation.android.screens.contentrestriction.settingsNavOptions
import rbak.dtv.foundation.android.screens.contentrestriction.pinGateNavOptions
import rbak.dtv.foundation.android.screens.contentrestriction.pinNavOptions
import rbak.dtv.foundation.android.views.shared.setCountdownDaysSemantics
import rbak.dtv.foundation.android.views.shared.setCountdownTimeSemantics

class LambdaDispatcher3(val caseIndex: Byte) : Function1<Any?, Any?> {
    override fun invoke(caseArg: Any?): Any? {
        // Despite its name this is simply Unit, the result of every case that only has side
        // effects.
        val isSessionIdStored: Any = Unit
        return when (caseIndex.toInt()) {
            0 -> {
                // Cases 0, 2 and 19 are identical: each sets muted on its settings argument.
                val tsHost = caseArg as MuteSettings
                tsHost.muted = true
                isSessionIdStored
            }
            // Cases 1, 8 and 15 ignore the argument and return Unit.
            1 -> isSessionIdStored
            2 -> {
                val tsHost = caseArg as MuteSettings
                tsHost.muted = true
                isSessionIdStored
            }
            3 -> {
                // Builds two nodes from the same config items and keys, each with null as its
                // second argument. The first is registered under the start key, then the second
                // under the batch key.
                val jjHost = caseArg as HandlerRegistry
                val flux = jjHost.config as HandlerConfig
                val store = flux.items
                val dispatcher = flux.keys

                val startDualNode = StartDualNode(jjHost, null, store, dispatcher)
                jjHost.register(UninitializedValue.startKey, startDualNode)

                val startBatchNode = StartBatchNode(jjHost, null, store, dispatcher)
                jjHost.register(RegistryKeys.batchKey, startBatchNode)
                isSessionIdStored
            }
            4 -> (caseArg as StatusHolder).status.toString()
            5 -> (caseArg as NavigationOptions).settingsNavOptions()
            6 -> (caseArg as NavigationOptions).pinGateNavOptions()
            7 -> (caseArg as NavigationOptions).pinNavOptions()
            8 -> isSessionIdStored
            9 -> (caseArg as TextLayoutResult).r()
            10 -> `CoreTextFieldKt$CoreTextField$8$1$1$2`.a(caseArg as Placeable.PlacementScope)
            // Returns the node only when it is a ContentNodeVariant. Any other node, or a null
            // argument, gives null.
            11 -> (caseArg as ContentNode?) as? ContentNodeVariant
            12 -> (caseArg as SemanticsPropertyReceiver).setCountdownTimeSemantics()
            13 -> (caseArg as SemanticsPropertyReceiver).setCountdownDaysSemantics()
            14 -> if (caseArg as Boolean) "Accepted" else "Not accepted"
            15 -> isSessionIdStored
            16 -> {
                val res = caseArg as FocusProperties
                res.canFocus = true
                isSessionIdStored
            }
            17 -> {
                // Formats the entry as "key : value". Array values are printed element by element
                // with contentToString instead of as the array's identity string, so key "a" with
                // array [1, 2] gives "a : [1, 2]".
                val res = caseArg as Map.Entry<*, *>
                val key = res.key as String?
                var value = res.value

                if (value is Array<*>) {
                    val replacement = value as Array<Any?>
                    value = replacement.contentToString()
                }
                "$key : $value"
            }
            18 -> EmptyTracks.instance
            19 -> {
                val tsHost = caseArg as MuteSettings
                tsHost.muted = true
                isSessionIdStored
            }
            20 -> {
                // Locale.US is passed as both locale arguments.
                val stringArg = caseArg as String
                val locale = Locale.US
                LocaleStrings.convert(locale, stringArg, locale)
            }
            21 -> {
                val stringArg = caseArg as String
                // Keeps the string only if it starts with a lowercase ASCII letter. "abc" is
                // returned, while "Abc", "1a" and the empty string give null.
                val dispersionRange = CharRange('a', 'z')
                val firstChar = if (stringArg.isNotEmpty()) stringArg[0] else null
                if (firstChar != null && firstChar in dispersionRange) stringArg else null
            }
            22 -> {
                val stringArg = caseArg as String
                // Every character outside lowercase letters, digits and _ : . / - becomes an
                // underscore, so "My Tag!" becomes "_y__ag_". The pattern is compiled again on
                // each call.
                val regex = Pattern.compile("[^a-z0-9_:./-]")
                val sanitizedString = regex.matcher(stringArg).replaceAll("_")
                sanitizedString
            }
            23 -> {
                val stringArg = caseArg as String
                if (CharSequenceUtils.matchesChar(stringArg, ':')) IntHashUtils.slice(1, 0, stringArg) else stringArg
            }
            24 -> {
                val stringArg = caseArg as String
                // Caps the length at 200 characters. A 250-character string keeps its first 200,
                // and shorter strings come back unchanged.
                if (stringArg.length > 200) stringArg.substring(0, 200) else stringArg
            }
            25 -> {
                val s = caseArg as String
                // Only a colon after the first character yields a prefix; otherwise the string is
                // kept. For "env:prod" the prefix "env" is looked up, and the string becomes null
                // if that prefix is reserved.
                val colonIndex = CharSequenceUtils.indexOf(s, ':', 0, 6)
                val hasReservedPrefix = if (colonIndex > 0) {
                    val prefix = s.substring(0, colonIndex)
                    ReservedPrefixes.prefixes.contains(prefix)
                } else {
                    false
                }
                if (hasReservedPrefix) null else s
            }
            26 -> DatadogManager.logSessionId(caseArg as String)
            27 -> {
                val styleOption = caseArg as PropagationStyleOption
                // B3 is renamed to B3SINGLE, and every other option returns its enum name.
                when (styleOption) {
                    PropagationStyleOption.B3 -> "B3SINGLE"
                    else -> styleOption.name
                }
            }
            28 -> (caseArg as Map.Entry<*, *>).key as CharSequence?
            else -> {
                // Registers root-scoped singleton bindings. Each definition's factory is a
                // DispatchFunction or a ServiceFactory carrying its own case byte.
                val realHost = caseArg as DependencyModule

                realHost.register(SingletonFactory(BindingDefinition(DefinitionScopes.root, StateHolder::class, DispatchFunction(10.toByte()), DefinitionKind.Singleton)))
                realHost.register(SingletonFactory(BindingDefinition(DefinitionScopes.root, AppComponent::class, DispatchFunction(11.toByte()), DefinitionKind.Singleton)))

                // Named bindings are registered again when naming changed their key
                val fluxStoreFactory: BindingFactory = SingletonFactory(BindingDefinition(DefinitionScopes.root, MetricsCounter::class, ServiceFactory(0.toByte()), DefinitionKind.Singleton))
                realHost.register(fluxStoreFactory)
                val fluxStoreBinding = fluxStoreFactory.binding
                // The key is captured before naming so the comparison below can detect whether
                // applyName changed it.
                val fluxStoreKey = fluxStoreBinding.key
                BindingNames.applyName(fluxStoreBinding, "GLOBAL_FLUX_STORE")
                if (fluxStoreBinding.key != fluxStoreKey) {
                    realHost.register(fluxStoreFactory)
                }

                // The preference manager binding, and then the session manager binding, repeat the
                // same register, name and re-register sequence.
                val prefManagerFactory: BindingFactory = SingletonFactory(BindingDefinition(DefinitionScopes.root, NetworkInfo3::class, ServiceFactory(1.toByte()), DefinitionKind.Singleton))
                realHost.register(prefManagerFactory)
                val prefManagerBinding = prefManagerFactory.binding
                val prefManagerKey = prefManagerBinding.key
                BindingNames.applyName(prefManagerBinding, "GLOBAL_PREF_MANAGER")
                if (prefManagerBinding.key != prefManagerKey) {
                    realHost.register(prefManagerFactory)
                }

                val sessionManagerFactory: BindingFactory = SingletonFactory(BindingDefinition(DefinitionScopes.root, AdState::class, ServiceFactory(2.toByte()), DefinitionKind.Singleton))
                realHost.register(sessionManagerFactory)
                val sessionManagerBinding = sessionManagerFactory.binding
                val sessionManagerKey = sessionManagerBinding.key
                BindingNames.applyName(sessionManagerBinding, "APP_SESSION_MANAGER")
                if (sessionManagerBinding.key != sessionManagerKey) {
                    realHost.register(sessionManagerFactory)
                }

                realHost.register(SingletonFactory(BindingDefinition(DefinitionScopes.root, DataCollector::class, ServiceFactory(3.toByte()), DefinitionKind.Singleton)))
                realHost.register(SingletonFactory(BindingDefinition(DefinitionScopes.root, AppRepository::class, DispatchFunction(12.toByte()), DefinitionKind.Singleton)))
                realHost.register(SingletonFactory(BindingDefinition(DefinitionScopes.root, AppController::class, DispatchFunction(13.toByte()), DefinitionKind.Singleton)))
                realHost.register(SingletonFactory(BindingDefinition(DefinitionScopes.root, AppMonitor::class, ServiceFactory(4.toByte()), DefinitionKind.Singleton)))

                isSessionIdStored
            }
        }
    }

    /**
     * The argument only selects this overload. It is ignored, and the instance always runs case
     * 25, the reserved-prefix filter.
     */
    constructor(
        unused: ReservedPrefixes?
    ) : this(25.toByte())
}
