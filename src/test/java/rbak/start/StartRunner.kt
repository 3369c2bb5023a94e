package rbak.start

import android.app.Application
import java.io.File
import java.lang.reflect.Method
import java.util.Properties
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.pluginapi.config.GlobalConfigProvider
import org.robolectric.util.inject.Injector
import org.w3c.dom.Element

/**
 * Runs a test the way Android starts the program: Robolectric loads the build's resource table and the manifest and
 * creates the manifest's Application (or the one -Dstart.application names); the test then launches the launcher
 * activity through [AppStart].
 *
 * Before the Application is created, the API stand-in server (stubs/server) is started in this JVM and the JVM's
 * proxy and trust-store settings point every HTTP client of the program at it (-Dstart.standin=false: no server).
 * Its address is handed to the test as the system property `start.standin.url`.
 *
 * While the manifest's Application class is not in the build, android.app.Application stands in for it (a note is
 * printed). -Dstart.qualifiers sets Robolectric's device qualifiers (e.g. `television`, `w1920dp-h1080dp-television`).
 * A test's own @Config still wins over both. Its package manager resolves an intent with a selector through the
 * selector, as Android does ([SelectorPackageManager]). A device whose qualifiers say `television` is a TV: it also has a TV's
 * system features and UI mode before the Application is created (the program reads them as it starts).
 */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass, injector()) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        if (System.getProperty("start.standin", "true") != "false") StandIn.ensureStarted()
        // As Android does, the manifest's content providers (Firebase's init provider, androidx.startup) start before
        // the Application's onCreate.
        (sandbox as? AndroidSandbox)?.testEnvironment?.let { environment ->
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        }
        val config = (method as? RobolectricTestRunner.RobolectricFrameworkMethod)?.configuration?.get(Config::class.java)
        val qualifiers = config?.qualifiers.orEmpty()
        if ("television" in qualifiers.split('-', '+')) television(sandbox.robolectricClassLoader)
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /**
     * The program's crash reporter makes its handler the JVM's default as it starts, and ends the JVM after a crash where
     * no handler came before it, as on a device. After the start the one from before it is put back, so that a later test
     * in this JVM doesn't end the JVM on an exception of its own.
     */
    override fun finallyAfterTest(method: FrameworkMethod) {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
        super.finallyAfterTest(method)
    }

    private var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * A television-qualified device is a TV as the program sees it when its Application starts: the package manager
     * reports the TV system features (leanback, type.television) and the UI mode manager the television mode, as a
     * real TV does. Robolectric sets these (in the sandbox's shadows) to a phone's and resets them after each test.
     */
    private fun television(loader: ClassLoader) {
        val packageManager = loader.loadClass("org.robolectric.shadows.ShadowPackageManager")
        @Suppress("UNCHECKED_CAST")
        val features = packageManager.getDeclaredField("systemFeatureList").apply { isAccessible = true }
            .get(null) as MutableMap<String, Boolean>
        features["android.software.leanback"] = true
        features["android.hardware.type.television"] = true
        loader.loadClass("org.robolectric.shadows.ShadowUIModeManager").getDeclaredField("sharedCurrentModeType")
            .apply { isAccessible = true }.setInt(null, android.content.res.Configuration.UI_MODE_TYPE_TELEVISION)
    }

    private companion object {
        fun injector(): Injector =
            defaultInjector().bind(GlobalConfigProvider::class.java, GlobalConfigProvider { globalConfig() }).build()

        /** The configuration under every test's own @Config: the Application and the device qualifiers. */
        fun globalConfig(): Config {
            // Intents with a selector resolve through it, as on a device (SelectorPackageManager).
            val builder = Config.Builder().setShadows(SelectorPackageManager::class.java)
            val application = System.getProperty("start.application")?.takeIf { it.isNotBlank() } ?: manifestApplication()
            if (application != null) {
                val type = loadable(application)
                if (type != null && Application::class.java.isAssignableFrom(type)) {
                    @Suppress("UNCHECKED_CAST")
                    builder.setApplication(type as Class<out Application>)
                } else {
                    println("[start] the Application $application is not in the build: android.app.Application stands in")
                    builder.setApplication(Application::class.java)
                }
            }
            System.getProperty("start.qualifiers")?.takeIf { it.isNotBlank() }?.let { builder.setQualifiers(it) }
            return builder.build()
        }

        fun loadable(name: String): Class<*>? =
            try {
                Class.forName(name, false, StartRunner::class.java.classLoader)
            } catch (e: ClassNotFoundException) {
                null
            }

        /** The android:name of the manifest's application element (the manifest the build's test_config names). */
        fun manifestApplication(): String? {
            val config = StartRunner::class.java.classLoader.getResourceAsStream("com/android/tools/test_config.properties")
                ?: return null
            val properties = Properties().apply { config.use { load(it) } }
            val manifest = File(properties.getProperty("android_merged_manifest") ?: return null)
            if (!manifest.isFile) return null
            val document = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
                .newDocumentBuilder().parse(manifest)
            val application = document.getElementsByTagName("application").item(0) as? Element ?: return null
            val name = application.getAttributeNS("http://schemas.android.com/apk/res/android", "name")
            return when {
                name.isEmpty() -> null
                name.startsWith(".") -> document.documentElement.getAttribute("package") + name
                else -> name
            }
        }
    }

    /** The one API stand-in server of this JVM. */
    private object StandIn {
        private var server: stubs.server.ApiStandIn? = null

        @Synchronized
        fun ensureStarted() {
            // A test's own stand-in may have pointed the JVM's proxy elsewhere since: point it back at this one.
            server?.let { it.useAsProxy(); return }
            val started = stubs.server.ApiStandIn.start(0).useAsProxy()
            server = started
            System.setProperty("start.standin.url", started.baseUrl())
            Runtime.getRuntime().addShutdownHook(Thread { started.stop() })
            println("[start] API stand-in server on ${started.baseUrl()} (the JVM's proxy settings point the program at it)")
        }
    }
}
