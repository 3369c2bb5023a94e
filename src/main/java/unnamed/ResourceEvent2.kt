/*
 * Immutable record of a resource event: date, application, session, view, dd and resource are
 * required, while service, version, user, device, connectivity and the other context fields may be
 * null.
 */
package unnamed

data class ResourceEvent2(
    val date: Long,
    val application: Application,
    val service: String?,
    val version: String?,
    val buildVersion: String?,
    val buildId: String?,
    val ddtags: String?,
    val session: ResourceEventSession,
    val source: ResourceSource?,
    val view: ResourceView,
    val usr: ResourceUsr?,
    val account: ResourceAccount?,
    val tab: TabId?,
    val connectivity: Connectivity?,
    val display: ResourceDisplay?,
    val synthetics: Synthetics?,
    val ciTest: CiTest?,
    val os: OperatingSystem?,
    val device: DeviceInfo5?,
    val dd: DdInfo,
    val context: ResourceContext?,
    val stream: ResourceStream?,
    val action: ResourceAction?,
    val container: ViewContainer?,
    val resource: ResourceInfo
) {
    /**
     * Labels the output ResourceEvent rather than the class name and lists all twenty-five fields
     * in declaration order, so this text is what logs show for the event.
     */
    override fun toString(): String {
        return "ResourceEvent(date=$date, application=$application, service=$service, version=$version" +
            ", buildVersion=$buildVersion, buildId=$buildId, ddtags=$ddtags, session=$session, source=$source" +
            ", view=$view, usr=$usr, account=$account, tab=$tab, connectivity=$connectivity, display=$display" +
            ", synthetics=$synthetics, ciTest=$ciTest, os=$os, device=$device, dd=$dd, context=$context" +
            ", stream=$stream, action=$action, container=$container, resource=$resource)"
    }
}
