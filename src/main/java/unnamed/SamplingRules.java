/*
 * Builds sampling rules from a remote JSON payload and holds the valid ones in an unmodifiable
 * list. parseRemoteRules yields one entry per array element, with null where the rate or the
 * per-second limit is invalid. fromNonNull then drops the nulls and returns the shared EMPTY
 * instance when nothing remains. The two steps are meant to be chained, since only fromNonNull
 * filters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SamplingRules {
    public static final SamplingRules EMPTY = new SamplingRules(Collections.EMPTY_LIST);
    public static final LogMessageSupplier LOGGER = new LogMessageSupplier((byte) 21);
    public final List rules;

    public SamplingRules(List rules) {
        // The list is wrapped, not copied, so later changes to the passed list still show through
        // this view.
        this.rules = Collections.unmodifiableList(rules);
    }

    public static List parseRemoteRules(RulesPayload remoteRules) {
        ArrayList rulesJson = CursorUtils.parse(remoteRules).asArray().elements;
        if (rulesJson.isEmpty()) {
            // An empty array returns the immutable EMPTY_LIST, not a new LinkedList.
            return Collections.EMPTY_LIST;
        }
        LinkedList rules = new LinkedList();
        for (int i = 0; i < rulesJson.size(); i++) {
            JsonObject ruleJson = ((JsonElement) rulesJson.get(i)).asObject();
            String serviceName = CommonUtils.getStringMember(ruleJson, "name");
            String operationName = CommonUtils.getStringMember(ruleJson, "resource");
            String samplingRateString = CommonUtils.getStringMember(ruleJson, "sample_rate");
            String serviceName2 = CommonUtils.getStringMember(ruleJson, "service");
            String maxPerSecondString = CommonUtils.getStringMember(ruleJson, "max_per_second");
            Map tags = CommonUtils.parseTags(ruleJson);
            FieldChecks.check(serviceName2);
            FieldChecks.check(serviceName);
            FieldChecks.check(operationName);
            if (tags == null) {
                // A rule without tags gets an empty map, so SamplingRule never receives null tags.
                tags = Collections.EMPTY_MAP;
            }
            LogMessageSupplier logger = LOGGER;
            SamplingRule rule = null;
            // An invalid rate or limit leaves a null entry for this rule
            parse: {
                // A missing rate is accepted. "0.5" passes, "1.5" or "-0.1" fall outside 0..1, and
                // "abc" fails to parse; the last three leave the rule null.
                if (samplingRateString != null) {
                    double parsedRate;
                    try {
                        parsedRate = Double.parseDouble(samplingRateString);
                    } catch (NumberFormatException fe) {
                        logger.getClass();
                        break parse;
                    }
                    if (parsedRate < 0.0 || parsedRate > 1.0) {
                        logger.getClass();
                        break parse;
                    }
                }
                try {
                    // The limit, if present, must parse and be above zero; "0" or "x" both leave
                    // the rule null, while a missing limit passes.
                    if (maxPerSecondString != null && Double.parseDouble(maxPerSecondString) <= 0.0) {
                        logger.getClass();
                        break parse;
                    }
                } catch (NumberFormatException fe) {
                    logger.getClass();
                    break parse;
                }
                rule = new SamplingRule(tags);
            }
            // The null is added as well, so the list keeps one entry per array element.
            rules.add(rule);
        }
        return rules;
    }

    public static SamplingRules fromNonNull(List rules) {
        SamplingRules none = EMPTY;
        // Both a null and an empty list return the shared EMPTY instance.
        if (rules == null || rules.isEmpty()) {
            return none;
        }
        ArrayList filtered = new ArrayList(rules.size());
        for (Object r : rules) {
            if (r != null) {
                // A non-null element that is not a SamplingRule fails here with a
                // ClassCastException.
                filtered.add((SamplingRule) r);
            }
        }
        // Input made only of nulls, such as [null, null], also yields EMPTY.
        if (filtered.isEmpty()) {
            return none;
        }
        return new SamplingRules(filtered);
    }
}
