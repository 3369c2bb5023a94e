package com.syrabex.create.start

import java.io.FileInputStream
import java.lang.reflect.Method
import java.security.KeyStore
import java.security.Security
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.pluginapi.config.GlobalConfigProvider
import org.robolectric.util.inject.Injector

/**
 * Runs the second program the way Android starts it: Robolectric loads the build's resource table and
 * the manifest, and creates the test's Application (com.syrabex.create.CreateApp, by its @Config).
 *
 * Before that, the second program's API stand-in server (stubs/create-server) is started in this JVM,
 * and for the test the JVM's proxy and trust-store settings point the program's HTTP clients at it (its
 * API host, api.streaming.example, is then served by the stand-in); the settings are put back after the
 * test. -Dcreate.standin=false starts no server. For the test the VM is named as Android's (Dalvik), so that
 * Retrofit delivers answers on the main thread as on a device, and each activity gets an activity context; the
 * program gets a sandbox of its own, since Retrofit tells the platform once per sandbox, and the main program's tests
 * leave the JVM's name. Its address is handed on as the system property `create.standin.url`.
 * -Dstart.qualifiers sets Robolectric's device qualifiers, as for the main program's start (e.g. a tablet's,
 * `sw600dp-w960dp-h600dp-land-mdpi`); a test's own @Config still wins.
 */
class CreateStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass, injector()) {
    private val saved = mutableMapOf<String, String?>()
    private var savedTls: Pair<SSLContext, SSLSocketFactory>? = null

    /**
     * A configuration unlike the main program's tests' (this runner's class comes from outside the sandbox, as it does
     * anyway), so that the program gets a sandbox of its own.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass(CreateStartRunner::class.java.name)
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The device's VM: Retrofit (and OkHttp) tell Android by it, and on Android Retrofit hands each call's
        // answer to the main thread, where the program's callbacks touch its views.
        saved["java.vm.name"] = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // The device's screens: each activity gets its own activity context, bound to the display, as Android gives
        // it (the program's screens wrap it for their language and read the display through it).
        saved["robolectric.createActivityContexts"] = System.getProperty("robolectric.createActivityContexts")
        System.setProperty("robolectric.createActivityContexts", "true")
        // The JDK's TLS tables (the stand-in's, the default context's below) are made once per JVM, from the security
        // providers installed then: an earlier Robolectric test leaves its own (Conscrypt) first, which can't describe all
        // the curves they list, so it steps aside while they are made.
        val conscrypt = Security.getProviders().withIndex().filter { it.value.name == "Conscrypt" }
        conscrypt.forEach { Security.removeProvider(it.value.name) }
        try {
            startStandIn()
        } finally {
            conscrypt.forEach { Security.insertProviderAt(it.value, it.index + 1) }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private fun startStandIn() {
        if (System.getProperty("create.standin", "true") != "false") {
            val server = StandIn.ensureStarted()
            server.proxySettings().forEach { (key, value) ->
                saved[key] = System.getProperty(key)
                System.setProperty(key, value)
            }
            // The JVM's default TLS context (HttpsURLConnection's: the start's page loads, ExoPlayer's data source) is made
            // once, with the trust store set when it is first used, maybe by an earlier test: it trusts this one's now.
            savedTls = SSLContext.getDefault() to HttpsURLConnection.getDefaultSSLSocketFactory()
            val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE")
            trust.init(KeyStore.getInstance("PKCS12").apply {
                FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use {
                    load(it, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray())
                }
            })
            val context = SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, trust.trustManagers, null) }
            SSLContext.setDefault(context)
            HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
        }
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        saved.clear()
        savedTls?.let { (context, factory) ->
            SSLContext.setDefault(context)
            HttpsURLConnection.setDefaultSSLSocketFactory(factory)
        }
        savedTls = null
    }

    private companion object {
        fun injector(): Injector =
            defaultInjector().bind(GlobalConfigProvider::class.java, GlobalConfigProvider { globalConfig() }).build()

        /**
         * The configuration under every test's own @Config: the device qualifiers of -Dstart.qualifiers, and the web
         * view that loads its page also before it is shown ([rbak.start.StartWebView]), and Google Play services as
         * -Dstart.playServices sets them ([StartPlayServices], [StartCastModule]).
         */
        fun globalConfig(): Config {
            val builder = Config.Builder().setShadows(rbak.start.StartWebView::class.java, StartPlayServices::class.java,
                StartCastModule::class.java, StartCastModule.Sessions::class.java)
            System.getProperty("start.qualifiers")?.takeIf { it.isNotBlank() }?.let { builder.setQualifiers(it) }
            return builder.build()
        }
    }

    /**
     * The one stand-in server of this JVM, on the data set that -Dcreate.standin.data names when a test starts: when that
     * changes (a test class's own copy, see [CreateSportsStartTest]), the stand-in starts again on the one named.
     */
    private object StandIn {
        private var server: stubs.createserver.CreateStandIn? = null
        private var data: String? = null

        @Synchronized
        fun ensureStarted(): stubs.createserver.CreateStandIn {
            val wanted = System.getProperty("create.standin.data")
            server?.let { if (wanted == data) return it else it.stop() }
            val started = stubs.createserver.CreateStandIn.start(0)
            server = started
            data = wanted
            System.setProperty("create.standin.url", started.baseUrl())
            Runtime.getRuntime().addShutdownHook(Thread { started.stop() })
            println("[start] second program's API stand-in on ${started.baseUrl()} (the JVM's proxy settings point the program at it)")
            return started
        }
    }
}
