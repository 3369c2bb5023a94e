/*
 * Stand-in for com.google.firebase.remoteconfig.CustomSignals and its Kotlin builder customSignals { } (Firebase
 * Remote Config, not served by any registry here): the named signals the app targets its configuration with.
 */
package com.google.firebase.remoteconfig

class CustomSignals internal constructor(val values: Map<String, String?>) {
    class Builder {
        private val values = LinkedHashMap<String, String?>()

        fun put(key: String, value: String?): Builder = apply { values[key] = value }

        fun put(key: String, value: Long): Builder = put(key, value.toString())

        fun put(key: String, value: Double): Builder = put(key, value.toString())

        fun build(): CustomSignals = CustomSignals(values.toMap())
    }
}

fun customSignals(init: CustomSignals.Builder.() -> Unit): CustomSignals = CustomSignals.Builder().apply(init).build()
