package unnamed

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import java.security.GeneralSecurityException
import java.util.Locale

class OriginPolicy {
    lateinit var policies: Map<Any?, Any?>
    lateinit var wildcardPatterns: Map<Any?, Any?>

    constructor(policies: Map<Any?, Any?>, wildcardPatterns: Map<Any?, Any?>) {
        this.policies = policies
        this.wildcardPatterns = wildcardPatterns
    }

    constructor()

    constructor(policies: Map<String, Any>) : this() {
        this.policies = emptyMap()
        this.wildcardPatterns = emptyMap()
        // Host keys are lowercased with Locale.US before the wildcard patterns are built.
        val lowercaseKeys: Map<Any?, Any?> = policies.entries.associate { it.key.lowercase(Locale.US) to it.value }
        setPolicies(lowercaseKeys)
    }

    /**
     * An exact host key wins. Otherwise the longest matching key wins: for host a.x.com, '*.x.com'
     * (7 chars) beats 'x.com' (5). If nothing matches, the result is an empty set.
     */
    fun getMatchingPolicies(url: HttpUrl): Set<*> =
        url.host.let(policies::get) as Set<*>? ?:
        policies.entries
            .filter { matchesHost(url.host, it.key as String) }
            .maxByOrNull { (it.key as String).length }
            ?.value as Set<*>? ?: emptySet<Any?>()

    /**
     * @param url to get the hostname and match it against all policies.
     * @return Returns whether there are any policies that matches the url.
     */
    fun matchesAny(url: HttpUrl): Boolean {
        return policies.keys.any { host -> matchesHost(url.host, host as String) }
    }

    /**
     * @param url to parse and check whether there is any policy, which matches the url.
     * @return Returns whether there are any policies that matches the url.
     */
    fun matchesUrl(url: String): Boolean {
        // A URL that fails to parse matches nothing instead of throwing.
        val url: HttpUrl? = try {
            HttpUrlBuilder().apply { parse(null, url) }.build()
        } catch (e: IllegalArgumentException) {
            null
        }
        return if (url == null) {
            false
        } else {
            matchesAny(url)
        }
    }

    /**
     * @param host the host for which we want to match a pattern
     * @param pattern the pattern to match again
     * @return true if the pattern matches
     */
    fun matchesHost(host: String, pattern: String): Boolean {
        // Wildcard keys use their compiled pattern. Other keys match the host itself or any
        // subdomain: 'x.com' matches 'a.x.com' but not 'ax.com'.
        val bj = wildcardPatterns[pattern]
        return if (bj != null) {
            (bj as Pattern2).match(host) != null
        } else (host == pattern || host.endsWith(
            ".${pattern}",
            false
        ))
    }

    /** Sets policies as (host, patterns). Host can be wildcard *. */
    fun setPolicies(policies: Map<Any?, Any?>) {
        this.policies = policies

        // A key is a wildcard only if it has exactly one '*' and a '.' right after it, as in
        // '*.x.com'. Keys like 'a*b' or '**.x' stay literal.
        val wildcardHosts = policies.keys.filter {
            val host = it as String
            host.count { it == '*' } == 1 && host.substringAfter('*', host).startsWith(".", false)
        }

        val hostToPattern = wildcardHosts.associateWith { host ->
            val target = buildString {
                for (c in host as String) {
                    if (c == '*') {
                        // Matches one or more lowercase letters, digits, dots or hyphens, so it
                        // can span several labels.
                        append("[a-z0-9.-]+")
                    } else if ("\\^\$.|?+()[]{}".contains(c)) {
                        append('\\').append(c)
                    } else {
                        append(c)
                    }
                }
            }
            Pattern2(target)
        }

        wildcardPatterns = hostToPattern
    }

    fun failAllPending(policies: Boolean, status: Status) {
        // Copies are taken under each map's lock, so the loops below run without holding it.
        val loopWorkIds = synchronized(this.policies) { HashMap(this.policies) }
        val tasksToFail = synchronized(wildcardPatterns) { HashMap(wildcardPatterns) }
        for ((work, shouldPostToApp) in loopWorkIds) {
            // When the boolean argument is false, only entries whose value is true are failed.
            if (!policies && !(shouldPostToApp as Boolean)) {
                continue
            }
            (work as BasePendingResult<*>).d(status)
        }
        for ((task, shouldPostToApp) in tasksToFail) {
            if (!policies && !(shouldPostToApp as Boolean)) {
                continue
            }
            (task as PendingTaskSource).setFailure(ApiException(status))
        }
    }

    @Throws(GeneralSecurityException::class)
    fun toEnum(object_: Any): Enum<*> = (wildcardPatterns[object_] as Enum<*>? ?: throw GeneralSecurityException("Unable to convert object enum: $object_"))

    @Throws(GeneralSecurityException::class)
    fun fromEnum(enum_: Enum<*>): Any = policies[enum_] ?: throw GeneralSecurityException("Unable to convert proto enum: $enum_")
}
