/*
 * Packs ten small suspending actions into one two-argument SuspendLambda, chosen by caseIndex.
 * invoke passes its first argument and the continuation to create, which builds a new instance of
 * the same case, and then runs invokeSuspend on it once. For cases 0, 1, 2 and 4 the passed
 * argument becomes value, while cases 3 and 5 to 9 keep this instance's value. invokeSuspend then
 * acts on value and arg: it launches account work and waits for it, copies an Account, writes an
 * Account as JSON, checks metadata keys against a set, resets an index, registers a listener,
 * requests focus or loads a URL.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import java.io.OutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import timber.log.Timber

public class SuspendAction : SuspendLambda, Function2<Any?, Any?, Any?> {
    public val caseIndex: Byte
    public var value: Any? = null
    public val arg: Any?
    constructor(arg: Any?, completion: Continuation<*>?, caseIndex: Byte) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.arg = arg
    }
    constructor(value: Any?, arg: Any?, completion: Continuation<*>?, caseIndex: Byte) : super(2, completion as Continuation<Any?>?) {
        this.caseIndex = caseIndex
        this.value = value
        this.arg = arg
    }
    @Suppress("UNCHECKED_CAST")
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val arg = this.arg
        // Cases match by upper bound, so a negative index builds case 0 and any index above 8
        // builds case 9.
        if (caseIndex<=0) {
            val tmp = SuspendAction(arg, completion as Continuation<Any?>, 0)
            tmp.value = value
            return tmp as Continuation<Unit>
        }
        if (caseIndex<=1) {
            val tmp = SuspendAction(arg, completion as Continuation<Any?>, 1)
            tmp.value = value
            return tmp as Continuation<Unit>
        }
        if (caseIndex<=2) {
            val tmp = SuspendAction(arg, completion as Continuation<Any?>, 2)
            tmp.value = value
            return tmp as Continuation<Unit>
        }
        if (caseIndex<=3) {
            return SuspendAction(this.value, arg, completion as Continuation<Any?>, 3) as Continuation<Unit>
        }
        if (caseIndex<=4) {
            val tmp = SuspendAction(arg, completion as Continuation<Any?>, 4)
            tmp.value = value
            return tmp as Continuation<Unit>
        }
        if (caseIndex<=5) {
            return SuspendAction(this.value, arg, completion as Continuation<Any?>, 5) as Continuation<Unit>
        }
        if (caseIndex<=6) {
            return SuspendAction(this.value, arg, completion as Continuation<Any?>, 6) as Continuation<Unit>
        }
        if (caseIndex<=7) {
            return SuspendAction(this.value, arg, completion as Continuation<Any?>, 7) as Continuation<Unit>
        }
        if (caseIndex<=8) {
            return SuspendAction(this.value, arg, completion as Continuation<Any?>, 8) as Continuation<Unit>
        }
        return SuspendAction(this.value, arg, completion as Continuation<Any?>, 9) as Continuation<Unit>
    }
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        if (caseIndex<=0) {
            // Case 0 and cases 3, 5, 8 and 9 expect a CoroutineScope, cases 1 and 2 an Account and
            // case 4 a MetadataHolder; the cast throws on other types.
            return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
        }
        if (caseIndex<=1) {
            return (create(p1 as Account, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
        }
        if (caseIndex<=2) {
            return (create(p1 as Account, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
        }
        // Cases 3 and 5 to 9 drop invokeSuspend's result and always return Unit to the caller.
        if (caseIndex<=3) {
            (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
            return Unit
        }
        if (caseIndex<=4) {
            return (create(p1 as MetadataHolder, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
        }
        if (caseIndex<=5) {
            (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
            return Unit
        }
        if (caseIndex<=6) {
            (create(p1, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
            return Unit
        }
        if (caseIndex<=7) {
            (create(p1, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
            return Unit
        }
        if (caseIndex<=8) {
            (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
            return Unit
        }
        (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as SuspendAction).invokeSuspend(Result.success(Unit))
        return Unit
    }
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (caseIndex<=0) {
            val scope = value as CoroutineScope
            // The scope's context must hold an AppDispatcher under ContextElementKey.key, or the
            // !! or the cast throws.
            val dispatcher = scope.coroutineContext[ContextElementKey.key]!! as AppDispatcher
            val deferred = AccountTransitionDeferred()
            val start = CoroutineStart.UNDISPATCHED
            val block = SuspendDispatchLambda(deferred, arg as Function2<Any?, Any?, Any?>, null, 15)
            launch(BackgroundScope.instance, dispatcher, start, block)
            // While the deferred isn't done, the value of InfoFormatter.format is returned; an
            // InterruptedException only repeats the check, and deferred.result() is reached only
            // once the deferred is done.
            while (!deferred.isDone()) {
                try { return InfoFormatter.format(dispatcher, ViewModelActionCoroutine(deferred, null, 13)) } catch (e:  InterruptedException) { continue }
            }
            return deferred.result()
        }
        if (caseIndex<=1) {
            // Cases 1 and 2 return Account.copy with arg as the new preferences or the new
            // profile.
            return (value as Account).copy(preferences = arg as AccountPreferences)
        }
        if (caseIndex<=2) {
            return (value as Account).copy(profile = arg as AccountProfile)
        }
        if (caseIndex<=3) {
            // Only SerializationException is caught and logged; either way the case returns Unit.
            try {
                val os = value as OutputStream
                val bytes = Json.default.encodeToString(Account.Companion.serializer(), arg as Account).toByteArray(Charsets.UTF_8)
                os.write(bytes)
            } catch (e: SerializationException) {
                Timber.log.e("Failed to update account setting")
            }
            return Unit
        }
        if (caseIndex<=4) {
            // Metadata keys are reduced to their names before the set is compared.
            val iterable = (value as MetadataHolder).metadata().keys
            val list = ArrayList<Any?>(iterable.size)
            for (key in iterable) {
                list.add(key.name)
            }
            // True for the default set, or when the set names a key the metadata lacks.
            var z = true
            val set = arg as Set<Any?>
            // Each item is cast to String. A non-default empty set yields false; with keys a and
            // b, the set {a} yields false and {c} yields true.
            if (set !== DefaultKeySet.instance) {
                val iterable1 = set as Iterable<Any?>
                if (iterable1 !is Collection<*> || iterable1.isNotEmpty()) {
                    for (item in iterable1) {
                        if (!list.contains(item as String)) {
                            return z
                        }
                    }
                }
                z = false
            }
            return z
        }
        if (caseIndex<=5) {
            // The index resets to -1 only while the Boolean state is false.
            if (!(value as State<Boolean>).value) {
                (arg as MutableIntState).intValue = -1
            }
            return Unit
        }
        if (caseIndex<=6) {
            (value as ListenerHolder).firstListeners.add(arg as FirstListener)
            return Unit
        }
        if (caseIndex<=7) {
            (value as ListenerHolder).secondListeners.add(arg as SecondListener)
            return Unit
        }
        if (caseIndex<=8) {
            // Focus is requested only when the option reports that it is enabled.
            if ((value as ControlOption).isEnabled()) {
                (arg as FocusRequester).requestFocus()
            }
            return Unit
        }
        val webView = value as WebView
        val url = webView.getUrl()
        val s = arg as String
        // The page loads only when arg differs from the current URL, so repeated calls with the
        // same string don't reload it; a null current URL counts as different.
        if (url != s) {
            webView.loadUrl(s)
        }
        return Unit
    }
}
