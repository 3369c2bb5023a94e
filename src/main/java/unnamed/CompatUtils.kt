/*
 * Adapts newer Android platform calls for the app's own types: typed Bundle, Intent and Parcel
 * reads, package and process lookups, audio capability discovery, accessibility node fields and
 * predictive-back callback registration. Most methods wrap one platform call with no version check
 * of their own, so any API-level requirement falls on the caller; only getAppVersion and
 * getCurrentProcessInfo branch on SDK_INT. The back methods share one protocol: a dispatcher
 * passed as Any is cast to OnBackInvokedDispatcher, and the BackCallbackWrapper returned at
 * registration is the handle to pass when unregistering.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioProfile
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import java.io.Serializable

object CompatUtils {

    fun isChildSelectionEnabled(view: SelectableView): Boolean {
        return view.isSelectedChildViewEnabled
    }

    fun setChildSelectionEnabled(view: SelectableView, enabled: Boolean) {
        view.isSelectedChildViewEnabled = enabled
    }

    /**
     * Like the typed getters below, this forwards to the Class-taking Bundle getter, and an absent
     * key yields null.
     */
    fun <T : Parcelable> getParcelable(bundle: Bundle, str: String?, cls: Class<T>): T? {
        return bundle.getParcelable(str, cls)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun <T: Parcelable> getSparseParcelableArray(bundle: Bundle, str: String?, cls: Class<T>): SparseArray<T>? {
        return bundle.getSparseParcelableArray(str, cls)
    }

    fun <T : Serializable> getSerializable(bundle: Bundle, str: String?, cls: Class<T>): T? {
        return bundle.getSerializable(str, cls)
    }

    fun <T : Parcelable> getParcelableArray(bundle: Bundle, str: String?, cls: Class<T>): Array<T>? {
        return bundle.getParcelableArray(str, cls)
    }

    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle, str: String?, cls: Class<T>): ArrayList<T>? {
        return bundle.getParcelableArrayList(str, cls)
    }

    fun getParcelableError(intent: Intent): BridgeError? {
        // Reads the extra stored under the exact key "error"; if the sender used another key, the
        // result is null.
        return intent.getParcelableExtra<BridgeError>("error", BridgeError::class.java)
    }

    fun getApplicationLocales2(localeManager: Any): LocaleList? {
        // Any object other than a LocaleManager throws ClassCastException at the cast.
        return (localeManager as LocaleManager).applicationLocales
    }

    /**
     * This PackageInfoFlags overload only exists from API 33; getAppVersion shows the form that
     * branches on the release.
     */
    fun getPackageInfo2(packageManager: PackageManager, context: Context): PackageInfo {
        return packageManager.getPackageInfo(
            context.packageName,
            PackageManager.PackageInfoFlags.of(0L)
        )
    }

    fun getAppVersion(context: Context): ObjectPair<String, Long> {
        // API 33 added the PackageInfoFlags overload, and older releases take the int-flag form;
        // both pass no extra flags.
        val packageInfo3 = when (android.os.Build.VERSION.SDK_INT >= 33) {
            true -> context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0L)
            )

            else -> context.packageManager.getPackageInfo(context.packageName, 0)
        }
        // A null versionName becomes "Unknown". From API 28 longVersionCode is used, which also
        // carries the major part; before that the int versionCode is widened, so 42 becomes 42L.
        return ObjectPair(
            packageInfo3.versionName ?: "Unknown",
            if (android.os.Build.VERSION.SDK_INT >= 28) packageInfo3.longVersionCode else packageInfo3.versionCode.toLong()
        )
    }

    /**
     * Keeps only entries that share this app's uid. The flag marks the entry whose name equals the
     * application's default processName, so a secondary process such as ":sync" gets false. A null
     * service or process list gives an empty list.
     */
    fun getSameUidProcesses(context: Context): ArrayList<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            ?.filter { it.uid == uid }
            ?.mapTo(ArrayList<ProcessDetails>()) {
                ProcessDetails(
                    it.pid,
                    it.importance,
                    it.processName,
                    it.processName == processName
                )
            } ?: arrayListOf()
    }

    fun getCurrentProcessInfo(context: Context): ProcessDetails {
        val pid = android.os.Process.myPid()
        // Prefers the matching entry from getSameUidProcesses; if none has this pid, it builds one
        // with importance 0 and the main-process flag false.
        return getSameUidProcesses(context).find { it.pid == pid } ?: ProcessDetails(
            pid,
            0,
            when {
                // Above API 33 the name comes from Process.myProcessName(), from 28 through 33
                // from Application.getProcessName(), and below 28 there is none. Any null falls
                // back to ProcessNameProvider and then to the empty string, so at SDK 30 a null
                // from Application.getProcessName() still reaches ProcessNameProvider.
                android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> android.os.Process.myProcessName()
                android.os.Build.VERSION.SDK_INT < 28 -> null
                else -> Application.getProcessName()
            } ?: ProcessNameProvider.currentProcessName() ?: "",
            false
        )
    }

    fun buildAudioProfiles(
        audioManager: AudioManager,
        attributes: AudioAttributes2,
        audioConfig: AudioConfig,
        list: List<AudioTrackFormat>
    ): AudioProfileSet {
        // 16-bit PCM stereo is always included
        val map = hashMapOf(
            Pair(AudioFormat.ENCODING_PCM_16BIT, HashSet(ChannelMaskHelper.asList(AudioFormat.CHANNEL_OUT_STEREO))),
        )
        // Direct profiles encapsulated as IEC 61937 are dropped. A remaining profile is kept when
        // MediaUtil accepts its encoding or the encoding is in KNOWN_ENCODINGS.
        audioManager.getDirectProfilesForAttributes(attributes.toPlatformAttributes()).asSequence().filter {
            it.encapsulationType != AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937
                    && (MediaUtil.isAcceptedEncoding(it.format) || it.format in AudioProfileSet.KNOWN_ENCODINGS)
        }.forEach {
            // getOrPut merges profiles that share an encoding, so two reported profiles of one
            // format with different masks end up as one entry holding the union. A device PCM
            // 16-bit profile adds its masks to the stereo set seeded above.
            map.getOrPut(it.format) { hashSetOf() }.addAll(ChannelMaskHelper.asList(*it.channelMasks))
        }
        // Each map entry becomes one AudioProfile2. HashMap iteration has no fixed order, so the
        // profile order in the built config can vary. audioConfig and list are passed straight
        // through to AudioProfileSet.
        return AudioProfileSet(
            AudioConfig.builder().apply {
                map.forEach {
                    this.add(AudioProfile2(it.key, it.value))
                }
            }.build(), audioConfig, list
        )
    }

    /**
     * Returns the first device the platform routes these attributes to, or null when that list is
     * empty.
     */
    fun getPreferredAudioDevice(
        audioManager: AudioManager,
        attributes: AudioAttributes2
    ) = audioManager.getAudioDevicesForAttributes(attributes.toPlatformAttributes()).firstOrNull()

    fun getUniqueId(info: AccessibilityNodeInfo): String? {
        return info.uniqueId
    }

    fun isTextSelectableCompat(info: AccessibilityNodeInfo): Boolean {
        return info.isTextSelectable
    }

    fun readParcelable(
        parcel: Parcel,
        classLoader: ClassLoader?
    ): LocaleParcel? {
        // Uses the Class-checked Parcel read; a null classLoader means the default class loader is
        // used.
        return parcel.readParcelable(classLoader, LocaleParcel::class.java)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getToolbarBackDispatcher(toolbar: Toolbar): OnBackInvokedDispatcher? {
        return toolbar.findOnBackInvokedDispatcher()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getActivityBackDispatcher(activity: Activity): OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    /**
     * PRIORITY_OVERLAY makes this callback run ahead of default-priority ones. Keep the returned
     * wrapper, because that instance is what the unregister methods need.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun registerBackCallback(dispatcher: Any, listener: BackCallbackListener): BackCallbackWrapper {
        val walkArmLeftBack = BackCallbackWrapper(listener)
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_OVERLAY,
            walkArmLeftBack
        )
        return walkArmLeftBack
    }

    /**
     * callbackObject must implement OnBackInvokedCallback; otherwise this cast, like the
     * dispatcher cast, throws ClassCastException.
     */
    fun registerOnBackInvokedCallbackObject(dispatcher: Any, callbackObject: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_OVERLAY,
            callbackObject as OnBackInvokedCallback
        )
    }

    /**
     * Does the same as unregisterBackCallback; pass the wrapper that registerBackCallback
     * returned.
     */
    fun unregisterBackCallbackFromObject(dispatcher: Any, callbackObject: BackCallbackWrapper) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callbackObject)
    }

    fun unregisterBackCallback(backDispatcher: Any, callback: BackCallbackWrapper) {
        (backDispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback)
    }

}
