/*
 * Runs one of twenty-eight small coroutine bodies from a single class, picked by the byte tag
 * fixed at construction, each acting on the object held in result. create builds a fresh instance
 * with the same tag and target. invoke casts its two arguments, calls create, then calls
 * invokeSuspend on the copy, and invokeSuspend does the work for that tag. For most tags the body
 * makes one suspending call, and flag records that the call has begun, so a resume goes to the
 * finishing step instead of repeating the call. Tags 3, 5 and 10 instead carry a captured boolean
 * in flag, and the last tag takes its boolean from invoke's first argument.
 */
package unnamed

import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel.ScoreCardViewModel
import com.brarito.core.mol.molgameicc.presentation.splashscreen.viewmodel.SplashViewModel
import rbak.account.ui.auth.TvAuthenticationViewModel
import rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.TvShowOnlyInAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.productlist.TvMorePlansViewModel

/**
 * Coroutine body shared by several suspending lambdas; [tag] selects which one runs.
 */
class ViewModelActionCoroutine : ccb, ap4 {
    /**
     * Chooses the branch in create, invoke and invokeSuspend; values 0 to 26 each have their own
     * branch, and create turns any other value into 27, which the later branches handle as the
     * Boolean and Context case.
     */
    @JvmField
    val tag: Byte

    /**
     * The object the chosen branch works on; each branch casts it to its own type, so a target of
     * the wrong type for the tag fails with a ClassCastException at that cast, not at
     * construction.
     */
    @JvmField
    val result: Any?

    // Captured boolean for some tags, suspension state for the others.
    @JvmField
    var flag: Boolean = false

    /**
     * Used where the boolean must travel with the instance: create calls it for tags 3, 5 and 10
     * so the copy keeps the captured value.
     */
    constructor(result: Any?, flag: Boolean, completion: j92?, tag: Byte) : super(2, completion) {
        this.tag = tag
        this.result = result
        this.flag = flag
    }

    /**
     * Leaves flag at false, which the suspending branches read as not yet started; create uses it
     * for every tag except 3, 5 and 10, and for the last tag create sets flag right after.
     */
    constructor(result: Any?, completion: j92?, tag: Byte) : super(2, completion) {
        this.tag = tag
        this.result = result
    }

    /**
     * Builds a fresh instance for one run, copying tag and target, so each invoke starts from its
     * own flag instead of reusing this one's. The value argument is ignored except in the last
     * branch: create(true, c) on a tag-27 instance yields a copy whose flag is true, while on a
     * tag-5 instance the copy keeps this instance's flag whatever value is.
     */
    override fun create(value: Any?, completion: j92): j92 {
        val target = this.result
        return when (tag.toInt()) {
            0 -> ViewModelActionCoroutine(target as ExecutorRegistry, completion, 0.toByte())
            1 -> ViewModelActionCoroutine(target as LaunchedTask, completion, 1.toByte())
            2 -> ViewModelActionCoroutine(target as PendingTask, completion, 2.toByte())
            // flag is passed through here and for tags 5 and 10, so the boolean captured when the
            // outer instance was built reaches the copy.
            3 -> ViewModelActionCoroutine(target as VisibilityBinding, flag, completion, 3.toByte())
            4 -> ViewModelActionCoroutine(target as QueuedTask, completion, 4.toByte())
            5 -> ViewModelActionCoroutine(target as ToggleController, flag, completion, 5.toByte())
            6 -> ViewModelActionCoroutine(target as DeferredTask, completion, 6.toByte())
            7 -> ViewModelActionCoroutine(target as CollectionSession, completion, 7.toByte())
            8 -> ViewModelActionCoroutine(target as ScheduledTask, completion, 8.toByte())
            9 -> ViewModelActionCoroutine(target as ScopedTask, completion, 9.toByte())
            10 -> ViewModelActionCoroutine(target as FlagState, flag, completion, 10.toByte())
            11 -> ViewModelActionCoroutine(target as BackgroundTask, completion, 11.toByte())
            12 -> ViewModelActionCoroutine(target as SettingsSource, completion, 12.toByte())
            13 -> ViewModelActionCoroutine(target as ht1, completion, 13.toByte())
            14 -> ViewModelActionCoroutine(target as ScoreCardViewModel, completion, 14.toByte())
            15 -> ViewModelActionCoroutine(target as ObserverTask, completion, 15.toByte())
            16 -> ViewModelActionCoroutine(target as WatcherTask, completion, 16.toByte())
            17 -> ViewModelActionCoroutine(target as PreferenceUpdater, completion, 17.toByte())
            18 -> ViewModelActionCoroutine(target as CoroutineTask, completion, 18.toByte())
            19 -> ViewModelActionCoroutine(target as SplashViewModel, completion, 19.toByte())
            20 -> ViewModelActionCoroutine(target as EventStreamHolder, completion, 20.toByte())
            21 -> ViewModelActionCoroutine(target as uza, completion, 21.toByte())
            22 -> ViewModelActionCoroutine(target as TvMorePlansViewModel, completion, 22.toByte())
            23 -> ViewModelActionCoroutine(target as TvInAppPurchaseViewModel, completion, 23.toByte())
            24 -> ViewModelActionCoroutine(target as PendingWorkRunner, completion, 24.toByte())
            25 -> ViewModelActionCoroutine(target as TvAuthenticationViewModel, completion, 25.toByte())
            26 -> ViewModelActionCoroutine(target as TvShowOnlyInAppPurchaseViewModel, completion, 26.toByte())
            else -> {
                // Any tag outside 0 to 26 ends up here and is stored as 27, so value must be a
                // Boolean or the cast throws.
                val coroutine = ViewModelActionCoroutine(target as Context, completion, 27.toByte())
                coroutine.flag = value as Boolean
                coroutine
            }
        }
    }

    /**
     * Takes two arguments: the first is cast per tag, and the second is the completion handed to
     * create. For most tags the result of invokeSuspend is returned as is, so it may be
     * COROUTINE_SUSPENDED, and the caller must then wait for the resume.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit: Any = c8c.a
        return when (tag.toInt()) {
            // These three bodies never return COROUTINE_SUSPENDED, so invoke returns unit and
            // discards what invokeSuspend gave back. The fc2 argument is only checked by the cast,
            // since create ignores value for these tags.
            3, 5, 10 -> {
                (create(p1 as fc2, p2 as j92) as ViewModelActionCoroutine).invokeSuspend(unit)
                unit
            }
            // Tag 25 alone casts its first argument to o48 instead of fc2. It returns the body's
            // result directly, which may be COROUTINE_SUSPENDED while the emit is pending.
            25 -> (create(p1 as o48, p2 as j92) as ViewModelActionCoroutine).invokeSuspend(unit)
            0, 1, 2, 4, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 26 ->
                (create(p1 as fc2, p2 as j92) as ViewModelActionCoroutine).invokeSuspend(unit)
            else -> {
                // For the last tag the first argument is the boolean itself; it goes to create as
                // value, which stores it in the copy's flag before the body reads it.
                val enabled = p1 as Boolean
                (create(enabled, p2 as j92) as ViewModelActionCoroutine).invokeSuspend(unit)
                unit
            }
        }
    }

    /**
     * Runs the body for tag and receives outcome, the value a resume passes back. The suspending
     * branches follow one pattern. On the first pass flag is false, so the branch sets flag to
     * true immediately before its suspending call and returns COROUTINE_SUSPENDED if that call
     * suspends. On the resume flag is true, the call is skipped and the branch goes on to its
     * finishing step. Setting flag only after the call would make a resume start the call a second
     * time.
     */
    override fun invokeSuspend(outcome: Any?): Any? {
        val unit: Any = c8c.a
        val target = this.result
        when (tag.toInt()) {
            0 -> {
                val registry = target as ExecutorRegistry
                val registered = registry.registeredEntries
                val suspended = gc2.COROUTINE_SUSPENDED
                val started = flag
                if (started) {
                    if (!started) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    npg.A(outcome)
                }
                // The normal path and the throwing path both release each ExecutorEntry's session
                // and then shut down its host executor. A return of COROUTINE_SUSPENDED skips both
                // loops, so nothing is released while the body waits. For example, with two
                // registered entries, a failure during the wait still releases both sessions and
                // shuts down both executors before the exception is rethrown.
                try {
                    if (started) {
                        npg.A(outcome)
                    } else {
                        val job = f91.n(registry.scope)
                        flag = true
                        if (job.r(this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    for (entry in registered.entries) {
                        val value = entry.value as ExecutorEntry
                        value.session.release()
                        value.host.executor().shutdown()
                    }
                    // Rethrown after cleanup so the caller still sees the original failure.
                    throw e
                }
                for (entry in registered.entries) {
                    val value = entry.value as ExecutorEntry
                    value.session.release()
                    value.host.executor().shutdown()
                }
                return unit
            }

            // Tags 1, 2, 4, 6, 8, 9, 11, 15, 16 and 18 share this exact shape and differ only in
            // the target type whose run is called. The value run returns is used only for the
            // suspension check, and the branch ends with unit.
            1 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as LaunchedTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            2 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as PendingTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Never suspends, so flag is the captured value here, not a progress marker: true
            // writes 4 to the view's visibility and false writes 0, on every run even if the view
            // already has that value.
            3 -> {
                npg.A(outcome)
                (target as VisibilityBinding).view.visibility = if (flag) 4 else 0
                return unit
            }

            4 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as QueuedTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Compares before writing, so render runs only on a change. With controller.enabled
            // false, a run with flag true sets it and renders controller.state, and a second run
            // with true does nothing.
            5 -> {
                npg.A(outcome)
                val controller = target as ToggleController
                val enabled = flag
                if (enabled != controller.enabled) {
                    controller.enabled = enabled
                    controller.render(controller.state)
                }
                return unit
            }

            6 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as DeferredTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // active is set to true only on the first pass, before collecting starts, so it stays
            // true while the body is suspended.
            7 -> {
                val session = target as CollectionSession
                val suspended = gc2.COROUTINE_SUSPENDED
                val started = flag
                if (started) {
                    if (!started) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    npg.A(outcome)
                    session.active = true
                }
                // Every exit goes through the catch below, because even the fall-through after run
                // ends in a throw. The catch sets active back to false, cancels session.job when
                // it is non-null and rethrows, so this branch never returns a normal result.
                try {
                    if (started) {
                        npg.A(outcome)
                    } else {
                        val source = session.source as UnboundedCollector
                        flag = true
                        if (source.run(this) === suspended) {
                            return suspended
                        }
                    }
                    // The collection never completes normally.
                    throw KotlinNothingValueException()
                } catch (e: Throwable) {
                    session.active = false
                    val job: tr5? = session.job as uza?
                    job?.cancel(null)
                    throw e
                }
            }

            8 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as ScheduledTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            9 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as ScopedTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // ensureReady is called on every run, before the comparison, even when the value is
            // unchanged. listener.onChanged fires only on a real change: with state.value true and
            // flag true, the listener stays silent.
            10 -> {
                npg.A(outcome)
                val state = target as FlagState
                val value = flag
                state.ensureReady()
                if (state.value != value) {
                    state.value = value
                    state.listener.onChanged()
                }
                return unit
            }

            11 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as BackgroundTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Unlike the run-style branches, this returns whatever ni4.c gives back, including
            // COROUTINE_SUSPENDED. On resume it returns outcome itself, so the caller gets the
            // produced value rather than unit.
            12 -> {
                var value = outcome
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(value)
                } else {
                    npg.A(value)
                    val repository = (target as SettingsSource).repository
                    val data = repository.dataStore.data
                    // The repository's dataStore data is wrapped in a RepositoryFlow together with
                    // the repository before ddc.g is applied, and this is built anew on each first
                    // pass.
                    val distinct = ddc.g(RepositoryFlow(data, repository, 0.toByte()))
                    flag = true
                    value = ni4.c(distinct, this)
                }
                return value
            }

            // Same pass-through shape as tag 12: the value from s on the ht1 target, or the
            // resumed outcome, is returned unchanged.
            13 -> {
                var value = outcome
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(value)
                } else {
                    npg.A(value)
                    val deferred: tr5 = target as ht1
                    flag = true
                    value = deferred.s(this)
                }
                return value
            }

            // The view model is wrapped in a ViewModelCollector whose own tag 18 is unrelated to
            // this class's tags, and that collector receives the items of ScoreCardEvents.events.
            14 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val events = ScoreCardEvents.events
                    val collector = ViewModelCollector(target as ScoreCardViewModel, 18.toByte())
                    flag = true
                    if (events.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                // Reached only after collect returns or the body resumes after it; the branch then
                // returns null rather than unit.
                t33.b()
                return null
            }

            15 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as ObserverTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            16 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as WatcherTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Picks the store for updater.key and passes a new SuspendTransform to update. As in
            // tag 12, the update's return value, or the resumed outcome, becomes the branch's
            // result.
            17 -> {
                var value = outcome
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(value)
                } else {
                    npg.A(value)
                    val updater = target as PreferenceUpdater
                    val store = updater.storeFor(updater.key)
                    val transform = SuspendTransform(2, null, 7.toByte())
                    flag = true
                    value = store.update(transform, this)
                }
                return value
            }

            18 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val task = target as CoroutineTask
                    flag = true
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Sets a first ViewState before starting the use case, so that state stays set while
            // execute is suspended. On resume the outcome is the use case's result, and it goes
            // through the same checks as an immediate return.
            19 -> {
                val viewModel = target as SplashViewModel
                val suspended = gc2.COROUTINE_SUSPENDED
                var value = outcome
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(value)
                } else {
                    npg.A(value)
                    viewModel.setState(ViewState(12.toByte()))
                    val useCase = viewModel.initializeGameUseCase
                    flag = true
                    value = useCase.execute(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Compared against the two singleton results. GameInitialized sets ViewState(13).
                // GameInitializationFailed sets ViewState(14) and then emits ViewEffect(5), in
                // that order.
                val initResult = value as InitializeGameResult
                if (initResult == GameInitialized.INSTANCE) {
                    viewModel.setState(ViewState(13.toByte()))
                    return unit
                }
                if (initResult == GameInitializationFailed.INSTANCE) {
                    viewModel.setState(ViewState(14.toByte()))
                    viewModel.setEffect(ViewEffect(5.toByte()))
                    return unit
                }
                // Any other result reaches this call, and the branch returns null.
                fdc.q()
                return null
            }

            20 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    // Collects the holder's flow with the shared SharedCollectors.DEFAULT
                    // collector; unit is returned only after collect returns or the body resumes.
                    val flow = (target as EventStreamHolder).flow
                    val collector = SharedCollectors.DEFAULT
                    flag = true
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            21 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    // Here the target is itself the job; the branch ends with unit once r returns
                    // or the body resumes.
                    val job: tr5 = target as uza
                    flag = true
                    if (job.r(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // reconnectIfNeeded runs inside the try but before flag is set, so it runs on the
            // first pass only and its exceptions are caught like the refresh's.
            22 -> {
                val tv = target as TvMorePlansViewModel
                val suspended = gc2.COROUTINE_SUSPENDED
                val started = flag
                if (started) {
                    if (!started) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    npg.A(outcome)
                }
                try {
                    if (started) {
                        npg.A(outcome)
                    } else {
                        tv.reconnectIfNeeded()
                        flag = true
                        if (tv.refreshPurchasesAndEntitlements(this) === suspended) {
                            return suspended
                        }
                    }
                    return unit
                } catch (e: Exception) {
                    oob.a.e(e, "Failed to refresh purchases and entitlements")
                    return unit
                }
            }

            // Same steps as tag 22, here for the TvInAppPurchaseViewModel: reconnect on the first
            // pass, then refresh, with Exceptions logged and reduced to unit.
            23 -> {
                val iv = target as TvInAppPurchaseViewModel
                val suspended = gc2.COROUTINE_SUSPENDED
                val started = flag
                if (started) {
                    if (!started) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    npg.A(outcome)
                }
                try {
                    if (started) {
                        npg.A(outcome)
                    } else {
                        iv.reconnectIfNeeded()
                        flag = true
                        if (iv.refreshPurchasesAndEntitlements(this) === suspended) {
                            return suspended
                        }
                    }
                    return unit
                } catch (e: Exception) {
                    oob.a.e(e, "Failed to refresh purchases and entitlements")
                    return unit
                }
            }

            24 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val runner = target as PendingWorkRunner
                    flag = true
                    if (runner.runPending(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Emits AuthEvent.DEVICE_AUTH_SUCCESS into the view model's _eventFlow. If emit
            // suspends, the branch returns COROUTINE_SUSPENDED and ends with unit on resume.
            25 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val eventFlow = (target as TvAuthenticationViewModel)._eventFlow
                    val event = AuthEvent.DEVICE_AUTH_SUCCESS
                    flag = true
                    if (eventFlow.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            // Unlike tags 22 and 23, this calls refreshPurchasesAndEntitlements without
            // reconnectIfNeeded and without a catch, so any failure reaches the caller.
            26 -> {
                val suspended = gc2.COROUTINE_SUSPENDED
                if (flag) {
                    if (!flag) {
                        fdc.s("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    npg.A(outcome)
                } else {
                    npg.A(outcome)
                    val tv = target as TvShowOnlyInAppPurchaseViewModel
                    flag = true
                    if (tv.refreshPurchasesAndEntitlements(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            else -> {
                // Never suspends. It passes the Context target, the RescheduleReceiver class and
                // the boolean that came from invoke's first argument to ee8.a, then returns unit.
                npg.A(outcome)
                ee8.a(target as Context, RescheduleReceiver::class.java, flag)
                return unit
            }
        }
    }
}
