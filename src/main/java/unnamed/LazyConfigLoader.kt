/*
 * Builds one of several values for a CoreEnvironment, chosen by variant. Variant 0 builds a
 * configured HTTP client and 1 reads the last saved view event as a JSON object. Variant 2 gives a
 * last_view_event file directly under storage, 3 gives a BatchFileReader, and any other value
 * returns the owner's lastViewEventLazy value. The result is typed Any?, so each caller must cast
 * it to what its variant yields.
 */
package unnamed

import com.google.gson.JsonParseException
import java.io.File
import java.util.concurrent.TimeUnit

class LazyConfigLoader(val owner: CoreEnvironment, val variant: Byte) : () -> Any? {
    override fun invoke(): Any? {
        when (this.variant.toInt()) {
            // The client uses only TLS 1.2 and 1.3 with the owner's cipher suites, 45-second call
            // and write timeouts, HTTP/2 ahead of HTTP/1.1, and DNS through the owner's resolver.
            0 ->  {
                val connectionSpec2 = ConnectionSpec2(TlsConnectionSpec.BASE)
                connectionSpec2.tlsVersions(TlsProtocolVersion.TLS_1_2, TlsProtocolVersion.TLS_1_3)
                val wgs = CoreEnvironment.CIPHER_SUITES
                connectionSpec2.cipherSuites(*wgs)
                val connectionSpec = connectionSpec2.build()

                val clientBuilder = OkHttpClientBuilder()

                clientBuilder.callTimeout = HttpUtils.checkDuration(45_000L, TimeUnit.MILLISECONDS)
                clientBuilder.writeTimeout = HttpUtils.checkDuration(45_000L, TimeUnit.MILLISECONDS)

                clientBuilder.protocols(listOf(HttpProtocol.HTTP_2, HttpProtocol.HTTP_1_1))

                val specs = listOf(connectionSpec)

                // Setting connection specs that differ from the builder's clears its route
                // database, and the DNS check below does the same.
                if (specs != clientBuilder.connectionSpecs) {
                    clientBuilder.routeDatabase = null
                }

                clientBuilder.connectionSpecs = HttpUtils.toImmutableList(specs)
                val dns = ResolverDns(this.owner.dnsResolver)

                if (dns != clientBuilder.dns) {
                    clientBuilder.routeDatabase = null
                }

                clientBuilder.dns = dns
                return ConfiguredHttpClient(clientBuilder)
            }
            1 -> {
                val logger = owner.logger
                // Uses the file from lastViewEventFileLazy if it exists, else
                // ndk_crash_reports_v2/last_view_event under storage; if neither exists the value
                // is null.
                val lastLogFile = this.owner.lastViewEventFileLazy.value.takeIf { FileOps.existsSafe(it, logger) } ?: run {
                    File(
                        File(
                            owner.storageDir(),
                            "ndk_crash_reports_v2"
                        ), "last_view_event"
                    ).takeIf { FileOps.existsSafe(it, logger) }
                }
                // Only the last event in the file is used, decoded as UTF-8 and parsed as a JSON
                // object. An empty read gives null. A JsonParseException or IllegalStateException
                // is logged as an error for maintainers and telemetry, and also gives null.
                val lastViewEvent = lastLogFile?.let { file ->
                    BatchFileReader(logger).readEvents(file, ReadContext("", null)).takeIf { it.isNotEmpty() }?.let { events ->
                        val text = String(events.last().data, Charsets.UTF_8)
                        try {
                            CursorUtils.parse(text).asObject()
                        } catch (e: JsonParseException)  {
                            LogHelper.log(
                                logger,
                                LogLevel2.ERROR,
                                listOf(Audience.MAINTAINER, Audience.TELEMETRY),
                                MessageProvider(text, 25),
                                e,
                                null,
                                48,
                            )
                            null
                        }  catch (e: IllegalStateException) {
                            LogHelper.log(
                                logger,
                                LogLevel2.ERROR,
                                listOf(Audience.MAINTAINER, Audience.TELEMETRY),
                                MessageProvider(text, 26),
                                e,
                                null,
                                48,
                            )
                            null
                        }
                    }
                }

                // The file is deleted only after a successful parse, so the event is handed out
                // once, while an empty or unparsable file stays on disk. The primary file is
                // deleted if it exists, otherwise the fallback file.
                if (lastViewEvent != null) {
                    if (FileOps.existsSafe(owner.lastViewEventFileLazy.value, logger)) {
                        FileOps.deleteSafe(owner.lastViewEventFileLazy.value, logger)
                    } else {
                        val ndkReportFolder = File(
                            owner.storageDir(),
                            "ndk_crash_reports_v2"
                        )
                        val viewEventFile = File(ndkReportFolder, "last_view_event")
                        if (FileOps.existsSafe(viewEventFile, logger)) {
                            FileOps.deleteSafe(viewEventFile, logger)
                        }
                    }
                }
                return lastViewEvent
            }
            // This path sits directly under storage, not inside the ndk_crash_reports_v2 folder
            // used by the fallback above.
            2 -> return File(
                owner.storageDir(),
                "last_view_event"
            )
            3 -> return BatchFileReader(owner.logger)
            else -> return owner.lastViewEventLazy.value
        }
    }
}
