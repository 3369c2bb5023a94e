/*
 * Turns a Context into an in-app update manager. The first call builds one UpdateComponent around
 * the application context and stores it in UpdateComponentHolder. Every call then takes the
 * manager from that component's provider.
 */
package unnamed

import android.content.Context
import kotlin.jvm.internal.FunctionReferenceImpl

class AppUpdateManagerFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), UnaryInvocable {
    override operator fun invoke(input: Any?): Any? {
        // Any input that is not a Context throws ClassCastException here.
        val context = input as Context
        // The component is created once and shared through the holder
        val component = synchronized(UpdateComponentHolder::class.java) {
            // Reading and setting the holder inside one lock means that, of several concurrent
            // first callers, only one creates the component.
            var current = UpdateComponentHolder.component
            if (current == null) {
                val applicationContext = context.applicationContext
                val wrapper = UpdateContextWrapper(applicationContext ?: context)
                current = UpdateComponent(wrapper)
                UpdateComponentHolder.component = current
            }
            current
        }
        return (component.managerProvider as ManagerProvider).get() as InAppUpdateManager
    }

    companion object {
        @JvmField
        val INSTANCE = AppUpdateManagerFactory(1, LifecycleHolder::class.java, "create", "create(Landroid/content/Context;)Lcom/google/android/play/core/appupdate/AppUpdateManager;", 0)
    }
}
