/*
 * Passes consent choices to Firebase Analytics, looking up its methods and its consent-type and
 * consent-status constants by reflection. `initialize` must succeed first, because it fills the
 * public class and instance fields that `setConsent` and `buildConsentMap` read. `setConsent`
 * turns string keys and `OTGCMConsentStatus` values into Firebase constants through
 * `buildConsentMap`, then invokes Firebase's `setConsent` with that map. Both entry points catch
 * the reflection exceptions they handle and return a `ConsentResult` describing the outcome, so
 * the caller checks the result instead of catching.
 */
package com.lansano.otpublishers.headless.gcm.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.gcm.consent.OTGCMConsentStatus
import java.lang.reflect.InvocationTargetException
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

class FirebaseConsentManager {

    /**
     * This is the return type of `initialize` and `setConsent`. A `Failure` carries a message and,
     * when the failure came from a caught exception, that exception as well.
     */
    sealed class ConsentResult {
        object Success : ConsentResult()
        data class Failure @JvmOverloads constructor(val reason: String, val exception: Exception? = null) : ConsentResult()
    }

    @JvmField
    var analyticsClass: Class<*>? = null
    @JvmField
    var analyticsInstance: Any? = null
    @JvmField
    var consentKeysClass: Class<*>? = null
    @JvmField
    var consentValuesClass: Class<*>? = null

    companion object {
        @JvmStatic
        val isAvailable: Boolean
            get() = true
    }

    fun initialize(context: Context): ConsentResult {
        return try {
            analyticsClass = FirebaseAnalytics::class.java
            // `getInstance` is static, so `invoke` gets a `null` receiver. The application context
            // is passed rather than the caller's context.
            val getInstanceMethod = FirebaseAnalytics::class.java.getDeclaredMethod("getInstance", Context::class.java)
            analyticsInstance = getInstanceMethod.invoke(null, context.applicationContext)

            // Returning here leaves `consentKeysClass` and `consentValuesClass` unset, even though
            // `analyticsClass` was already assigned.
            if (analyticsInstance == null) {
                OTLogger.a("Firebase Analytics instance is null")
                return ConsentResult.Failure("Firebase Analytics instance is null")
            }

            // `buildConsentMap` reads its constants by field name from these two classes.
            consentKeysClass = ConsentType::class.java
            consentValuesClass = ConsentStatus::class.java

            OTLogger.a("OneTrust", "Firebase Analytics initialized successfully")
            ConsentResult.Success
        } catch (e: ClassNotFoundException) {
            OTLogger.a("FirebaseAnalytics SDK is not linked: $e")
            ConsentResult.Failure("FirebaseAnalytics SDK is not linked", e)
        } catch (e: NoSuchMethodException) {
            OTLogger.a("Unable to find Firebase Analytics getInstance method: $e")
            ConsentResult.Failure("Unable to find Firebase Analytics getInstance method", e)
        } catch (e: IllegalAccessException) {
            OTLogger.a("Unable to access Firebase Analytics getInstance method: $e")
            ConsentResult.Failure("Unable to access Firebase Analytics getInstance method", e)
        } catch (e: InvocationTargetException) {
            OTLogger.a("Error invoking Firebase Analytics getInstance method: $e")
            ConsentResult.Failure("Error invoking Firebase Analytics getInstance method", e)
        }
    }

    fun setConsent(consentMap: Map<String, OTGCMConsentStatus>): ConsentResult {
        // This guard means `setConsent` fails rather than throws when `initialize` was never
        // called or did not get an instance.
        if (analyticsClass == null || analyticsInstance == null) {
            OTLogger.a("Firebase Analytics not initialized")
            return ConsentResult.Failure("Firebase Analytics not initialized")
        }

        return try {
            val firebaseConsent = buildConsentMap(consentMap)
            // The method is looked up with a `Map` parameter, and the `HashMap` built above is
            // passed to it.
            val setConsentMethod = analyticsClass?.getDeclaredMethod("setConsent", Map::class.java)
            setConsentMethod?.invoke(analyticsInstance, firebaseConsent)

            OTLogger.a("OneTrust", "Set consent values: ${firebaseConsent.entries}")
            OTLogger.d("OneTrust", "Set consent values to Firebase successfully")
            ConsentResult.Success
        } catch (e: NoSuchMethodException) {
            OTLogger.a("Firebase Analytics SDK does not support setConsent API: $e")
            ConsentResult.Failure("Firebase Analytics SDK does not support setConsent API", e)
        } catch (e: IllegalAccessException) {
            OTLogger.a("Unable to invoke Firebase Analytics setConsent method: $e")
            ConsentResult.Failure("Unable to invoke Firebase Analytics setConsent method", e)
        } catch (e: InvocationTargetException) {
            OTLogger.a("Error invoking Firebase Analytics setConsent method: $e")
            ConsentResult.Failure("Error invoking Firebase Analytics setConsent method", e)
        } catch (e: NoSuchFieldException) {
            OTLogger.a("Firebase Analytics SDK consent fields not found: $e")
            ConsentResult.Failure("Firebase Analytics SDK consent fields not found", e)
        }
    }

    // Maps consent keys and statuses onto the Firebase consent constants looked up by name
    fun buildConsentMap(consentMap: Map<String, OTGCMConsentStatus>): HashMap<Any?, Any?> {
        val firebaseConsent = HashMap<Any?, Any?>()

        // The constants are read once per call. Since the fields are static, `get` is given a
        // `null` receiver.
        val granted = consentValuesClass?.getDeclaredField("GRANTED")?.get(null)
        val denied = consentValuesClass?.getDeclaredField("DENIED")?.get(null)

        for ((key, value) in consentMap) {
            // Each key must be the exact name of a `ConsentType` constant. For example,
            // "AD_STORAGE" resolves to that constant, while an unknown name throws
            // `NoSuchFieldException` and aborts the whole map.
            val consentKey = consentKeysClass?.getDeclaredField(key)?.get(null)
            // Only `GRANTED` maps to granted; every other status is sent as denied.
            val consentValue = if (value == OTGCMConsentStatus.GRANTED) granted else denied
            firebaseConsent[consentKey] = consentValue
        }

        return firebaseConsent
    }
}
