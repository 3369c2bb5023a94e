/*
 * Implements one function object whose kind byte is fixed at construction and picks one of thirty
 * branches on each call: kinds 0 to 28 have their own cases, and every other value, negatives
 * included, falls to the else. Kinds 0 to 3 read fields out of a ChangedKeyedBundle through the
 * shared property-reference instances and rebuild them as Changed model objects. The other kinds
 * cast the argument and forward it to WebView handlers, Compose layout and semantics helpers,
 * MotionEvent copying or NoMessage rewriting. The argument is typed Any? and cast inside each
 * branch, so the wrong type for a kind throws ClassCastException.
 */
package unnamed

import android.view.MotionEvent
import android.webkit.WebView
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.material3.`WideNavigationRailKt$WideNavigationRailLayout$1$2`
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import rbak.dtv.foundation.android.screens.website.onContainerWebViewDisposed
import rbak.dtv.foundation.android.screens.website.onContainerWebViewUpdated
import rbak.dtv.foundation.android.screens.website.onWebViewCreated
import rbak.dtv.foundation.android.screens.website.onWebViewDisposed
import rbak.dtv.foundation.android.screens.website.onWebViewHeaders
import rbak.dtv.foundation.android.screens.website.onWebViewReset
import rbak.dtv.foundation.android.screens.website.onWebViewUpdated

/**
 * The class holds no state besides kind, so two instances with the same kind behave the same way.
 */
class ResultMapper3(
    @JvmField
    val kind: Byte,
) : (Any?) -> Any? {

    /**
     * The when is an expression, so the last value of each branch is the result; branches that
     * only cast or assign end with Unit.
     */
    override operator fun invoke(`it`: Any?): Any? = when (kind.toInt()) {
        0 -> {
            `it` as ChangedKeyedBundle
            // Both maps come from the same property reference, applied to the previous and the
            // current side of the bundle.
            val oldHeaders =
                AdditionalPropertiesProperty.instance.invoke(`it`.previous) as Map<*, *>

            val newHeaders =
                AdditionalPropertiesProperty.instance.invoke(`it`.current) as Map<*, *>

            // Keeps only the entries whose value differs from the previous map
            val changed = buildMap<Any?, Any?> {
                // Only keys of the new map are visited, so a key removed since the previous map is
                // not reported. Example: old {a=1, b=2} and new {a=1, b=3, c=4} give {b=3, c=4}. A
                // null value for a key missing from the old map equals the null lookup and is
                // skipped.
                newHeaders.forEach { (k, v) ->
                    if (v != oldHeaders[k]) {
                        put(k, v)
                    }
                }
            }

            // This branch only ever sets the flag to true, so an empty diff leaves whatever value
            // it already had.
            if (changed.isNotEmpty()) {
                `it`.hasChanges = true
            }

            // The diff is copied into a LinkedHashMap, which keeps the order in which the changed
            // keys appear in the new map.
            ChangedEntries(LinkedHashMap(changed))
        }

        1 -> {
            `it` as ChangedKeyedBundle
            // The sequence id is the only field read through requireValueOf. It is converted
            // through Number, so any numeric type becomes a Long; every field read after it may be
            // null.
            val sequenceId = (`it`.requireValueOf(SequenceIdProperty.instance) as Number).toLong()
            // Each nested source object is converted only when present, and each enum is mapped
            // constant by constant. These when expressions have no else, so a constant added to a
            // source enum stops compilation until it is mapped here.
            val configuration =
                (`it`.valueOf(PlanInfoProperty.instance) as PlanInfo?)?.let { planInfo ->
                    ChangedPlanInfo(
                        planInfo.plan?.let { plan ->
                            when (plan) {
                                Plan.PLAN_1 -> ChangedPlan.PLAN_1
                                Plan.PLAN_2 -> ChangedPlan.PLAN_2
                            }
                        },
                        planInfo.startReason?.let { startReason ->
                            when (startReason) {
                                StartReason.USER_APP_LAUNCH -> ChangedStartReason.USER_APP_LAUNCH
                                StartReason.INACTIVITY_TIMEOUT -> ChangedStartReason.INACTIVITY_TIMEOUT
                                StartReason.MAX_DURATION -> ChangedStartReason.MAX_DURATION
                                StartReason.BACKGROUND_LAUNCH -> ChangedStartReason.BACKGROUND_LAUNCH
                                StartReason.PREWARM -> ChangedStartReason.PREWARM
                                StartReason.FROM_NON_INTERACTIVE_SESSION ->
                                    ChangedStartReason.FROM_NON_INTERACTIVE_SESSION

                                StartReason.EXPLICIT_STOP -> ChangedStartReason.EXPLICIT_STOP
                            }
                        },
                    )
                }
            // Only the enabled flag and the four rates are copied; the last two constructor
            // arguments are always null.
            val documentCharacteristics =
                (`it`.valueOf(DocumentCharacteristicsProperty.instance) as DocumentCharacteristics?)?.let { characteristics ->
                    ChangedDocumentCharacteristics(
                        characteristics.enabled,
                        characteristics.firstRate,
                        characteristics.secondRate,
                        characteristics.thirdRate,
                        characteristics.fourthRate,
                        null,
                        null,
                    )
                }
            // Both percentages are read as nullable strings and passed on unchanged.
            val availableDiskStoragePercentage =
                `it`.valueOf(AvailableDiskStoragePercentageProperty.instance) as String?
            val batteryLevelPercentage =
                `it`.valueOf(BatteryLevelPercentageProperty.instance) as String?
            val networkInformation =
                (`it`.valueOf(NetworkInformationProperty.instance) as NetworkInformation?)?.let { information ->
                    ChangedNetworkInformation(
                        information.connectionState,
                        information.networkSpeed,
                        information.networkType,
                    )
                }
            // State and termination reason are mapped separately, so either can be null while the
            // other is set; the last two arguments are always null.
            val applicationState =
                (`it`.valueOf(ApplicationStateProperty.instance) as ApplicationState?)?.let { appState ->
                    ChangedApplicationState(
                        appState.state?.let { state ->
                            when (state) {
                                ProcessState.STARTING -> ChangedProcessState.STARTING
                                ProcessState.RUNNING -> ChangedProcessState.RUNNING
                                ProcessState.STOPPED -> ChangedProcessState.STOPPED
                                ProcessState.ERROR -> ChangedProcessState.ERROR
                            }
                        },
                        appState.terminationReason?.let { terminationReason ->
                            when (terminationReason) {
                                TerminationReason.NOT_SUPPORTED_BY_BROWSER ->
                                    ChangedTerminationReason.NOT_SUPPORTED_BY_BROWSER

                                TerminationReason.FAILED_TO_LAZY_LOAD ->
                                    ChangedTerminationReason.FAILED_TO_LAZY_LOAD

                                TerminationReason.MISSING_DOCUMENT_POLICY_HEADER ->
                                    ChangedTerminationReason.MISSING_DOCUMENT_POLICY_HEADER

                                TerminationReason.UNEXPECTED_EXCEPTION ->
                                    ChangedTerminationReason.UNEXPECTED_EXCEPTION
                            }
                        },
                        null,
                        null,
                    )
                }
            // A null list stays null and an empty list gives an empty list; order and timestamps
            // are kept, and only visibility is translated.
            val webViewLifecycle =
                (`it`.listValueOf(PageStatesProperty.instance) as List<PageState>?)?.map { pageState ->
                    val timestamp = pageState.timestamp
                    ChangedPageState(
                        when (pageState.visibility) {
                            Visibility.ACTIVE -> ChangedVisibility.ACTIVE
                            Visibility.PASSIVE -> ChangedVisibility.PASSIVE
                            Visibility.HIDDEN -> ChangedVisibility.HIDDEN
                            Visibility.FROZEN -> ChangedVisibility.FROZEN
                            Visibility.TERMINATED -> ChangedVisibility.TERMINATED
                        },
                        timestamp,
                    )
                }
            // Only the cookie policy is carried over.
            val privacySettings =
                (`it`.valueOf(PrivacySettingsProperty.instance) as PrivacySettings?)?.let { settings ->
                    ChangedPrivacySettings(
                        settings.cookiePolicy,
                    )
                }
            // Arguments are positional and their order differs from the order of the reads above,
            // so any change to this constructor must be matched argument by argument here.
            ChangedEventDetails(
                sequenceId,
                webViewLifecycle,
                networkInformation,
                privacySettings,
                documentCharacteristics,
                applicationState,
                configuration,
                availableDiskStoragePercentage,
                batteryLevelPercentage,
            )
        }

        2 -> {
            `it` as ChangedKeyedBundle
            // Twenty-two values are passed positionally: a nullable String first, then twenty-one
            // nullable Boolean flags, each read on its own and passed as is.
            ChangedFlags(
                `it`.valueOf(ConnectionErrorTypeProperty.instance) as String?,
                `it`.valueOf(AdFrameVisibleProperty.instance) as Boolean?,
                `it`.valueOf(ConnectionErrorWellknownProperty.instance) as Boolean?,
                `it`.valueOf(AccessibilityServiceProperty.instance) as Boolean?,
                `it`.valueOf(DebugSystemProperty.instance) as Boolean?,
                `it`.valueOf(DocumentHasFocusProperty.instance) as Boolean?,
                `it`.valueOf(DocumentHiddenProperty.instance) as Boolean?,
                `it`.valueOf(DocumentReadyStateProperty.instance) as Boolean?,
                `it`.valueOf(DocumentVisibilityStateProperty.instance) as Boolean?,
                `it`.valueOf(HomeScreenProperty.instance) as Boolean?,
                `it`.valueOf(AutomationHomeProperty.instance) as Boolean?,
                `it`.valueOf(InactiveStateProperty.instance) as Boolean?,
                `it`.valueOf(DocumentInitializedProperty.instance) as Boolean?,
                `it`.valueOf(AdLoadedProperty.instance) as Boolean?,
                `it`.valueOf(IsAndroidWebviewProperty.instance) as Boolean?,
                `it`.valueOf(LoginPageResizedProperty.instance) as Boolean?,
                `it`.valueOf(DocumentLoadedProperty.instance) as Boolean?,
                `it`.valueOf(PageInitializedProperty.instance) as Boolean?,
                `it`.valueOf(SearchObservableAttachedProperty.instance) as Boolean?,
                `it`.valueOf(SearchOnMouseDownProperty.instance) as Boolean?,
                `it`.valueOf(ProgrammingFinishesAdLoadingProperty.instance) as Boolean?,
                `it`.valueOf(PartnerSystemShouldHideAdProperty.instance) as Boolean?,
            )
        }

        3 -> {
            `it` as ChangedKeyedBundle
            // Each of the six parts is converted only when present, so any subset can be null. Web
            // view and system statistics have the same shape and are both copied field by field
            // into ChangedStatisticsSnapshot. The dumpsys and callback statistics get null as
            // their last argument.
            ChangedStatistics(
                (`it`.valueOf(DurationDetailsProperty.instance) as DurationDetails?)?.let { details ->
                    ChangedDurationDetails(
                        details.startTime,
                        details.endTime,
                        details.applicationStatisticsJson,
                        details.webViewStatistics?.let { snapshot ->
                            ChangedStatisticsSnapshot(
                                snapshot.androidSystemState,
                                snapshot.androidHomeButtonPress,
                                snapshot.samsungSystemState,
                                snapshot.samsungHomeButtonPress,
                            )
                        },
                        details.systemStatistics?.let { snapshot ->
                            ChangedStatisticsSnapshot(
                                snapshot.androidSystemState,
                                snapshot.androidHomeButtonPress,
                                snapshot.samsungSystemState,
                                snapshot.samsungHomeButtonPress,
                            )
                        },
                    )
                },
                (`it`.valueOf(SessionErrorProperty.instance) as SessionError?)?.let { error ->
                    ChangedSessionError(
                        error.sessionErrorType,
                    )
                },
                (`it`.valueOf(AdInfoProperty.instance) as AdInfo?)?.let { adInfo ->
                    ChangedAdInfo(
                        adInfo.micCount,
                        adInfo.camCount,
                        adInfo.description,
                    )
                },
                (`it`.valueOf(DumpsysStatisticsProperty.instance) as DumpsysStatistics?)?.let { statistics ->
                    ChangedDumpsysStatistics(
                        statistics.capturedAt,
                        statistics.checkpointCount,
                        statistics.callTree,
                        null,
                    )
                },
                (`it`.valueOf(CallbackStatisticsProperty.instance) as CallbackStatistics?)?.let { statistics ->
                    ChangedCallbackStatistics(
                        statistics.status,
                        statistics.checkpoints,
                        statistics.callTree,
                        null,
                    )
                },
                (`it`.valueOf(ApplicationStatisticsProperty.instance) as ApplicationStatistics?)?.let { statistics ->
                    ChangedApplicationStatistics(
                        statistics.byteCount,
                    )
                },
            )
        }

        // Kinds 4, 5 and 11 only check the argument's type by casting and then return Unit.
        4 -> {
            `it` as ReplayAction
            Unit
        }

        5 -> {
            `it` as ParseReplayAction
            Unit
        }

        // Kinds 6 to 10, 14 and 15 forward the WebView or header map to the imported handlers and
        // return whatever those return.
        6 -> onWebViewCreated(it as WebView)
        7 -> onWebViewUpdated(it as WebView)
        8 -> onWebViewHeaders(it as Map<*, *>)
        9 -> onWebViewReset(it as WebView)
        10 -> onWebViewDisposed(it as WebView)
        11 -> {
            it as String
            Unit
        }

        // Builds a new NoMessage with the first argument set to true and the same reason; the
        // input object is not changed.
        12 ->
            (it as NoMessage)
                .let { previous ->
                    NoMessage(
                        true,
                        previous.reason,
                    )
                }

        // Same as kind 12, but the first argument is false.
        13 ->
            (it as NoMessage)
                .let { previous ->
                    NoMessage(
                        false,
                        previous.reason,
                    )
                }

        14 -> onContainerWebViewDisposed(it as WebView)
        15 -> onContainerWebViewUpdated(it as WebView)
        // Marks the semantics node as a button.
        16 -> {
            (it as SemanticsPropertyReceiver).role = Role.Button
            Unit
        }

        // Passes the placement scope to the layout helper and returns its result.
        17 ->
            `WideNavigationRailKt$WideNavigationRailLayout$1$2`
                .b(it as Placeable.PlacementScope)

        18 -> {
            it as MotionEvent
            // MotionEvent.obtain copies the event into a new instance, so the caller gets its own
            // event rather than the original.
            MotionEvent.obtain(it)
        }

        // Kinds 19 to 28 and the else branch each pass the insets holder to a different function
        // of the same helper file; only kind decides which one runs.
        19 -> WindowInsetsPadding_androidKt.j(it as WindowInsetsHolder)
        20 -> WindowInsetsPadding_androidKt.i(it as WindowInsetsHolder)
        21 -> WindowInsetsPadding_androidKt.a(it as WindowInsetsHolder)
        22 -> WindowInsetsPadding_androidKt.k(it as WindowInsetsHolder)
        23 -> WindowInsetsPadding_androidKt.e(it as WindowInsetsHolder)
        24 -> WindowInsetsPadding_androidKt.f(it as WindowInsetsHolder)
        25 -> WindowInsetsPadding_androidKt.g(it as WindowInsetsHolder)
        26 -> WindowInsetsPadding_androidKt.d(it as WindowInsetsHolder)
        27 -> WindowInsetsPadding_androidKt.b(it as WindowInsetsHolder)
        28 -> WindowInsetsPadding_androidKt.h(it as WindowInsetsHolder)
        else -> WindowInsetsPadding_androidKt.c(it as WindowInsetsHolder)
    }
}
