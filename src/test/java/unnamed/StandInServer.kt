package unnamed

import kotlinx.serialization.json.Json
import org.junit.rules.ExternalResource
import stubs.server.ApiStandIn

/** The API stand-in for one test, with the program's HTTP clients pointed at it: started before, stopped after. */
class StandInServer : ExternalResource() {
    lateinit var server: ApiStandIn

    override fun before() {
        server = ApiStandIn.start(0).useAsProxy()
    }

    override fun after() = server.stop()
}

/** The JSON settings the program's HTTP clients decode with. */
val standInJson = Json { ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true }
