/*
 * One-argument suspend body whose work is chosen by kind and whose receiver is cast to the type
 * that kind needs. Kind 0 removes migrated SharedPreferences keys, kind 1 delegates to a
 * CorruptionRecovery, kind 2 fetches and maps the remote app config, kind 3 fetches the user's own
 * leaderboard rank, and any other kind calls a function with CancelReason.UserCanceled and this
 * continuation. invoke builds a fresh instance through create and starts it. started is false on
 * the first entry and is set true just before the call that may suspend, so a later resume goes
 * straight to reading the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.content.SharedPreferences
import com.brarito.core.mol.data.model.confige.ConfigE
import com.brarito.core.mol.data.model.leaderboard.SelfRankE
import com.brarito.core.mol.data.remote.MOLApiService
import com.brarito.core.mol.data.remote.model.response.BaseResponse
import com.brarito.core.mol.data.remote.model.response.Data
import com.brarito.core.mol.data.remote.model.response.Meta
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Intrinsics

class SuspendTaskLambda(
    @JvmField val receiver: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte
) :
    SuspendLambda(1, completion), Function1<Any?, Any?> {

    @JvmField
    var started = false

    /**
     * Each kind casts receiver to its expected type, so a mismatched receiver throws here; kinds
     * outside 0 to 3 become 4.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val receiver = this.receiver
        val next = completion as Continuation<Any?>
        return when (kind.toInt()) {
            0 -> SuspendTaskLambda(receiver as PrefsMigration, next, 0)
            1 -> SuspendTaskLambda(receiver as CorruptionRecovery, next, 1)
            2 -> SuspendTaskLambda(receiver as ConfigRepository, next, 2)
            3 -> SuspendTaskLambda(receiver as LeaderboardRequestState, next, 3)
            else -> SuspendTaskLambda(receiver as Function2<*, *, *>, next, 4)
        } as Continuation<Unit>
    }

    /**
     * p1 is the caller's continuation, and the new instance starts with started false.
     */
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        val completion = p1 as Continuation<*>
        return when (kind.toInt()) {
            0 -> (create(completion) as SuspendTaskLambda).invokeSuspend(Result.success(unit))
            1 -> (create(completion) as SuspendTaskLambda).invokeSuspend(Result.success(unit))
            2 -> (create(completion) as SuspendTaskLambda).invokeSuspend(Result.success(unit))
            3 -> (create(completion) as SuspendTaskLambda).invokeSuspend(Result.success(unit))
            else -> (create(completion) as SuspendTaskLambda).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * a starts as the EmptyResult instance that kinds 2 and 3 return when there is nothing to map;
     * i and s are shared with the mapping code below.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        var i = 0
        var s: String? = null
        var o1: Any? = null
        var a: Any? = EmptyResult.instance
        var a1: Any? = Unit
        when (kind.toInt()) {
            0 -> {
                val gc = COROUTINE_SUSPENDED
                val k = started
                // On resume, kind 0 only rethrows a failure and returns Unit, since its first run
                // never suspends.
                if (k) {
                    if ((k)) {
                        result.throwOnFailure()
                        return a1
                    }
                    Errors.stateError("call to 'resume' before 'invoke' with coroutine")
                } else {
                    result.throwOnFailure()
                    val migration = receiver as PrefsMigration
                    started = true
                    // All removals go into one editor, so the single commit below applies them
                    // together.
                    val editor = (migration.sharedPrefs.value as SharedPreferences).edit()
                    val keys = migration.keysToMigrate
                    // A null key set clears every entry instead of removing selected keys.
                    if (keys == null) {
                        editor.clear()
                    }
                    else {
                        for (s1 in keys) {
                            editor.remove(s1)
                        }
                    }
                    if (editor.commit()) {
                        // Once nothing remains, the preferences file itself is deleted by name.
                        if ((migration.sharedPrefs.value as SharedPreferences).all.isEmpty()) {
                            migration.context.deleteSharedPreferences(migration.sharedPreferencesName)
                        }
                        // Clearing the key set afterwards means a second run removes nothing more.
                        if (keys != null) {
                            keys.clear()
                        }
                        if ( a1 == gc) {
                            a1 = gc
                        }
                        return a1
                    }
                    // Reached only when commit returns false.
                    Errors.prefsError("Unable to delete migrated keys from SharedPreferences.")
                }
                return null
            }

            1 -> {
                val gc = COROUTINE_SUSPENDED
                val k = started
                var o2: Any?
                if (k) {
                    if ((k)) {
                        result.throwOnFailure()
                        o2 = result.getOrNull()
                    }
                    else {
                        Errors.stateError("call to 'resume' before 'invoke' with coroutine")
                        o2 = null
                    }
                } else {
                    result.throwOnFailure()
                    // Kind 1 passes this continuation to the recovery function and returns its
                    // result, which may be COROUTINE_SUSPENDED; on resume, the resumed value is
                    // returned.
                    val fn = receiver as CorruptionRecovery
                    started = true
                    o2 = fn.invoke(this)
                    if (o2 == gc) {
                        o2 = gc
                    }
                }
                return o2
            }

            2 -> {
                val kj = receiver as ConfigRepository
                val gc = COROUTINE_SUSPENDED
                val k = started
                var o2: Any?
                if (k) {
                    if ((k)) {
                        result.throwOnFailure()
                        o2 = result.getOrNull()
                    }
                    else {
                        Errors.stateError("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                }
                else {
                    result.throwOnFailure()
                    // A cached config supplies the base URL; the build environment is consulted
                    // only when there is none.
                    val value = ConfigCache.currentConfig.value as AppConfig?
                    val a2: String
                    if (value != null) {
                        a2 = value.baseUrl
                    }
                    else {
                        // Any environment other than exactly prod, a missing property included,
                        // selects the staging host; for example, qa picks staging and prod picks
                        // production.
                        val s1 = (BuildMetadata.properties["environment"] as String?) ?: ""
                        a2 =
                            if (Intrinsics.areEqual(s1, "stg") || !(Intrinsics.areEqual(
                                    s1,
                                    "prod"
                                ))
                            ) "https://staging.config-host.example/" else "https://config-host.example/"
                    }
                    val url = a2 + "feeds/apps/config.json"
                    val d = kj.apiService as MOLApiService
                    // started is set before the request so that a resume goes straight to mapping
                    // the response.
                    started = true
                    o2 = d.getConfig(url, this as Continuation<ConfigE?>)
                    if (o2 == gc) {
                        return gc
                    }
                }
                // A null response leaves o1 null, and the EmptyResult instance is returned.
                val e = o2 as ConfigE?
                if (e != null) {
                    val data = e.data
                    val a3: ConfigE.ConfigValue? = if (data != null) data.value else null
                    val s1 = ConfigKeys.currentGameKey()
                    // The web game entry is looked up under the current game key; without it, the
                    // info falls back to an empty URL and the title Predictor.
                    val config = a3?.webviewConfig?.get(s1)
                    val tp: WebGameInfo
                    if (a3 != null && config != null) {
                        tp = WebGameInfo(config.gameWebUrl ?: "", config.gameWebTitle ?: "")
                    }
                    else {
                        tp = WebGameInfo("", "Predictor")
                    }
                    val s2 = a3?.baseURL
                    // Missing fields take defaults: empty strings, false, and 0 for platform ids.
                    // A response with no data therefore still yields a SuccessResult holding an
                    // all-default AppConfig.
                    val booleanValue = a3?.featureEnabled ?: false
                    val intValue = a3?.android?.platformId ?: 0
                    val s3 = a3?.android?.platform
                    i = a3?.ios?.platformId ?: 0
                    s = a3?.ios?.platform
                    val vx = AppConfig(s2 ?: "", booleanValue, intValue, s3 ?: "", i, s ?: "", tp)
                    o1 = SuccessResult(vx)
                }

                if (o1 == null) {
                    return a
                }
                a = o1
                return a
            }

            3 -> {
                val cha1 = receiver as LeaderboardRequestState
                val gc = COROUTINE_SUSPENDED
                val k = started
                var o2: Any?
                if (k) {
                    if ((k)) {
                        result.throwOnFailure()
                        o2 = result.getOrNull()
                    }
                    else {
                        Errors.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                else {
                    result.throwOnFailure()
                    val e = cha1.apiService as MOLApiService
                    started = true
                    o2 = e.getSelfRank("", this as Continuation<BaseResponse>)
                    if (o2 == gc) {
                        return gc
                    }
                }
                val response = o2 as BaseResponse
                // A failed response becomes an ErrorResult carrying the meta retVal and message,
                // with a fixed text when the message is null.
                val ok = ResponseValidator.isSuccessful(response)
                val b: Meta = response.meta
                if (!ok) {
                    val i1 = b.retVal
                    val integer: Int? = i1
                    val a2 = b.message
                    val s4 = a2 ?: "Unknown error occurred"
                    a = ErrorResult(integer, s4)
                }
                else {
                    val a2: Data? = response.data
                    // A successful response without a SelfRankE payload leaves the EmptyResult
                    // instance as the answer; a payload of another type throws at the cast.
                    if (a2 != null && (a2.value as SelfRankE?) != null) {
                        val b1 = a2.value as SelfRankE
                        val a3 = b1.guid
                        val b2 = b1.rank
                        val s6 = a3 ?: ""
                        val i2 = b2 ?: 0
                        val c3 = b1.fullName
                        val s7 = c3 ?: ""
                        val i3 = b2 ?: 0
                        val f = b1.overallPoints
                        val i4 = f ?: 0
                        val e = b1.selfRank
                        val i5 = e ?: i
                        // Fields go in as guid, rank, name, rank again, selfRank and points.
                        // Missing values become empty strings or 0, and a missing selfRank takes
                        // i, which is still 0 here.
                        val kea1 = SelfRankInfo(s6, i2, s7, i3, i5, i4)
                        a = SuccessResult(kea1)
                    }
                }
                return a
            }

            else -> {
                val gc = COROUTINE_SUSPENDED
                val k = started
                if (k) {
                    if ((k)) {
                        result.throwOnFailure()
                    } else {
                        Errors.stateError("call to 'resume' before 'invoke' with coroutine")
                        a1 = null
                    }
                } else {
                    result.throwOnFailure()
                    // The function receives UserCanceled and this continuation; only a suspension
                    // marker is passed on, and any other return value is replaced by Unit.
                    val ap = receiver as Function2<CancelReason, Continuation<Any?>, Any?>
                    val toa1 = CancelReason.UserCanceled
                    started = true
                    if (ap.invoke(toa1, this) == gc) {
                        a1 = gc
                    }
                }
                return a1
            }
        }
    }

}
