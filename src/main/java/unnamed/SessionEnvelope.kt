/*
 * Groups session, configuration, SDK name and version, a discarded flag and profiling data into
 * one value. Equality and hash use all six fields in declaration order. toString writes "Dd(" in
 * front instead of the class name.
 */
package unnamed

public class SessionEnvelope {
    public constructor(
        session: SessionState?,
        configuration: ConfigurationState?,
        browserSdkVersion: String?,
        sdkName: String?,
        discarded: Boolean?,
        profiling: Profiling?
    ) {
        this.session = session
        this.configuration = configuration
        this.browserSdkVersion = browserSdkVersion
        this.sdkName = sdkName
        this.discarded = discarded
        this.profiling = profiling
    }
    
    public override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
        }
        
        when {
            other !is SessionEnvelope -> return false
        }
        
        when {
            session != other.session -> return false
        }
        
        when {
            configuration != other.configuration -> return false
        }
        
        when {
            browserSdkVersion != other.browserSdkVersion -> return false
        }
        
        when {
            sdkName != other.sdkName -> return false
        }
        
        when {
            // discarded is a nullable Boolean, so null, false and true all count as different
            // values.
            discarded != other.discarded -> return false
        }
        
        when {
            // Compares through Profiling.equals, which checks its four fields.
            profiling != other.profiling -> return false
        }
        
        return true
    }
    
    public override fun hashCode(): Int {
        // Null fields add 0, and discarded adds 1231 for true or 1237 for false; for example, only
        // discarded = true gives 1231 * 31 = 38161.
        var result: Int = session.hashCode() * 31
        result = (result + configuration.hashCode()) * 31
        result = (result + browserSdkVersion.hashCode()) * 31
        result = (result + sdkName.hashCode()) * 31
        result = (result + discarded.hashCode()) * 31
        result = result + profiling.hashCode()
        return result
    }
    
    public override fun toString(): String {
        return "Dd(session=" + "" + session + ", configuration=" + "" + configuration + ", browserSdkVersion=" + "" + browserSdkVersion + ", sdkName=" + "" + sdkName + ", discarded=" + "" + discarded + ", profiling=" + "" + profiling + ')'
    }
    
    public val session: SessionState?
    
    public val configuration: ConfigurationState?
    
    public val browserSdkVersion: String?
    
    public val sdkName: String?
    
    public val discarded: Boolean?
    
    public val profiling: Profiling?
}
