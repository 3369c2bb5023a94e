/*
 * Tells whether the code runs in the app's default process by comparing the current process name
 * with the process name in the app's ApplicationInfo. On Android P and newer the name comes from
 * ProcessNameProvider. On older versions it is read reflectively from ActivityThread, and if that
 * yields nothing, from the running-process entry whose pid matches. If no name is found, null is
 * compared, and that comparison fails against any non-null application process name.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import java.lang.reflect.Method

object ProcessUtils {
    val TAG: String = Logger2.tag("ProcessUtils")

    fun isCurrentProcess(context: Context, runtimeClassInstance: WorkConfiguration): Boolean {
        var processName: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = ProcessNameProvider.currentProcessName()
        } else {
            try {
                // The class is looked up without being initialized, through RuntimeAnchor's class
                // loader. currentProcessName is called with a null receiver, as a static method.
                val activityThreadClass: Class<*> = Class.forName(
                    "android.app.ActivityThread",
                    false,
                    RuntimeAnchor::class.java.classLoader
                )
                val declaredMethod: Method = activityThreadClass.getDeclaredMethod("currentProcessName")
                declaredMethod.setAccessible(true)
                val returnedObject = declaredMethod.invoke(null)
                // A non-String result is ignored, which leaves the name null for the fallback.
                if (returnedObject is String) {
                    processName = returnedObject
                }
            } catch (e: Throwable) {
                // Any failure, including a missing class or method, is logged, and execution falls
                // through to the fallback.
                Logger2.get().error(TAG, "Unable to check ActivityThread for processName", e)
            }

            // Fall back to the running process list when reflection gave no name.
            if (processName == null) {
                val processId = Process.myPid()
                val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val processInfos = manager.runningAppProcesses
                // runningAppProcesses may be null; in that case, or when no entry's pid matches,
                // the name stays null.
                if (processInfos != null) {
                    val value = processInfos.iterator()
                    var match: ActivityManager.RunningAppProcessInfo? = null
                    while (value.hasNext()) {
                        val processInfo = value.next()
                        if (processInfo.pid == processId) {
                            match = processInfo
                            break
                        }
                    }
                    if (match != null) {
                        processName = match.processName
                    }
                }
            }
        }
        return processName == context.applicationInfo.processName
    }
}
