/*
 * Finds the registrable part of a host name, meaning its public suffix plus one label, by matching
 * the name's labels against a suffix list held by an AssetPublicSuffixSource. registrableDomain
 * first lets one caller load the list. It then gets normal, wildcard and exception matches from
 * findDomainRules, picks the rule that governs, and drops leading labels from the input. The load
 * state lives on the source, so it is shared by every resolver built on that source.
 */
package unnamed

import java.io.IOException
import java.io.InterruptedIOException
import java.net.IDN

class DomainResolver(
    val database: AssetPublicSuffixSource
) {

    /**
     * Returns null when the name is itself a public suffix. If the list bytes never loaded, it
     * throws IllegalStateException with the read failure as cause. Example: with normal rule
     * "com", "a.b.example.com" has 4 labels and the rule has 1, so 4 - 1 - 1 = 2 labels drop and
     * "example.com" is returned.
     */
    fun registrableDomain(domain: String): String? {

        val domainUnicode = IDN.toUnicode(domain)

        val domainLabels = splitDomain(domainUnicode)

        // Only the first caller reads the list; the others wait for it to finish.
        val listRead = database.listRead
        // The plain get skips the compare-and-set once loading has begun. Only the thread whose
        // compareAndSet flips false to true reads; every other caller waits on the latch.
        if (!listRead.get() && listRead.compareAndSet(false, true)) {
            var interrupted = false
            try {
                while (true) {
                    try {
                        database.readTheList()
                        break
                    } catch (e: InterruptedIOException) {
                        // Clear the interrupt and retry; it is restored once reading is done.
                        Thread.interrupted()
                        interrupted = true
                    } catch (e: IOException) {
                        // The failure is stored on the shared source, so the check below can
                        // attach it as the cause.
                        database.readFailure = e
                        break
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        } else {
            try {
                database.readCompleteLatch.await()
            } catch (e: InterruptedException) {
                // The interrupt flag is restored and the method carries on; if the bytes are still
                // unset, it fails at the check below.
                Thread.currentThread().interrupt()
            }
        }
        if (database.bytes == null) {
            throw IllegalStateException("Unable to load ${database.path} resource.").apply {
                initCause(database.readFailure)
            }
        }

        val domainRules = findDomainRules(domainLabels, database)

        val registrablePartLabels = when {
            domainRules.exception != null -> "!${domainRules.exception}".split('.')
            domainRules.normal == null && domainRules.wildcard == null -> WILDCARD_LIST
            else -> {
                val fallback = emptyList<String>()
                val normal = domainRules.normal?.split('.') ?: fallback
                val wildcard = domainRules.wildcard?.split('.') ?: fallback
                if (normal.size > wildcard.size) normal else wildcard
            }
        }

        val registrablePartFirstLabelIsException = registrablePartLabels[0][0] == '!'
        val dropLabels = when {
            domainLabels.size == registrablePartLabels.size &&
                registrablePartFirstLabelIsException -> {
                domainLabels.size - registrablePartLabels.size
            }
            domainLabels.size == registrablePartLabels.size &&
                !registrablePartFirstLabelIsException -> return null
            registrablePartFirstLabelIsException -> domainLabels.size - registrablePartLabels.size
            else -> domainLabels.size - registrablePartLabels.size - 1
        }

        // Labels are cut from the original input, not the Unicode form, so the result keeps the
        // caller's encoding and has no trailing dot.
        val registrablePart = splitDomain(domain).asSequence().drop(dropLabels)
        return registrablePart.joinToString(".")

    }

    companion object {
        val INSTANCE = DomainResolver(AssetPublicSuffixSource())

        val WILDCARD_LIST = listOf("*")
        val WILDCARD_RULE = ByteStringFactory.ofByte(42.toByte())

        private data class DomainRules(
            val normal: String?,
            val wildcard: String?,
            val exception: String?,
        )

        private fun findDomainRules(
            domainLabels: List<String>,
            database: AssetPublicSuffixSource,
        ): DomainRules {
            val domainByteStrings = domainLabels
                .map { ByteStringFactory.encodeUtf8(it) }
                .toTypedArray()

            var normalRule: String? = null
            for (i in domainByteStrings.indices) {
                normalRule = PublicSuffixDatabase2.findRule(
                    database.bytes
                        ?: throw UninitializedPropertyAccessException("lateinit property bytes has not been initialized"),
                    domainByteStrings, i
                )
                if (normalRule != null) break
            }

            // Single-label names get no wildcard lookup.
            val wildcardRule = if (domainLabels.size > 1) {
                val wildcard = domainByteStrings.clone()
                val varargs = wildcard.size - 1
                var value: String? = null
                // The loop stops before the last label. Earlier replacements stay in place, but
                // each lookup starts at index, so for a.b.c it tries [*, b, c] from 0 and then [*,
                // *, c] from 1.
                for (index in 0 until varargs) {
                    wildcard[index] = WILDCARD_RULE

                    value = PublicSuffixDatabase2.findRule(
                        database.bytes
                            ?: throw UninitializedPropertyAccessException("lateinit property bytes has not been initialized"),
                        wildcard, index,
                    )
                    if (value != null) break
                }
                value
            } else null

            // This lookup runs only after a wildcard match, so exception is null whenever wildcard
            // is.
            val exceptionRule = if (wildcardRule != null) {

                var value: String? = null
                val varargs1 = domainByteStrings.size - 1
                for (i in 0 until varargs1) {

                    value = PublicSuffixDatabase2.findRule(
                        database.exceptionBytes
                            ?: throw UninitializedPropertyAccessException("lateinit property exceptionBytes has not been initialized"),
                        domainByteStrings, i
                    )
                    if (value != null) {
                        break;
                    }
                }
                value

            } else null


            return DomainRules(
                normal = normalRule,
                wildcard = wildcardRule,
                exception = exceptionRule,
            )
        }

        /**
         * "example.com." gives [example, com]; an empty string gives an empty list.
         */
        fun splitDomain(domain: String): List<String> {
            val domainLabels = domain.split('.')
            return if (domainLabels.lastOrNull() == "") {
                domainLabels.dropLast(1)
            } else {
                domainLabels
            }
        }
    }

}
