/*
 * Supplies the outlier_detection_experimental load-balancing policy: it creates
 * OutlierDetectionLoadBalancer instances, parses their config and describes itself.
 */
package unnamed;

import java.util.Map;

public abstract class OutlierDetectionProvider {
    public LoadBalancer createLoadBalancer(FileUtils helper) {
        return new OutlierDetectionLoadBalancer(helper);
    }

    public final boolean equals(Object other) {
        // Identity comparison only, so two separate instances are never equal.
        return this == other;
    }

    public String policyName() {
        return "outlier_detection_experimental";
    }

    /**
     * A parse failure comes back as a ConfigResult2 holding a status with the cause and a fixed
     * message, so callers get an error result instead of an exception.
     */
    public ConfigResult2 parseConfig(Map config) {
        try {
            return OutlierDetectionConfigParser.parse(config);
        } catch (RuntimeException e) {
            Status status = Status.l.f(e)
                    .g("Failed parsing configuration for outlier_detection_experimental");
            return new ConfigResult2(status);
        }
    }

    public final String toString() {
        ResultCallback toStringHelper = CrashReporter2.describe(this);
        toStringHelper.addValue(this.policyName(), "policy");
        // Priority 5 and available true are fixed, not read from any state.
        toStringHelper.addString("priority", String.valueOf(5));
        toStringHelper.addBoolean("available", true);
        return toStringHelper.toString();
    }
}
