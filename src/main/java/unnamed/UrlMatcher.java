/*
 * Decides whether a request matches a rule by testing its host, path and query against optional
 * text matchers and each configured header against a literal or glob matcher. The constructor
 * builds every matcher once; matches only reads them. A failed check at any step returns false at
 * once, and true is returned only if all checks pass.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class UrlMatcher extends RequestRule {
    public final TextMatcher hostMatcher;
    public final TextMatcher queryMatcher;
    public final TextMatcher pathMatcher;
    public final MatcherMap headerMatchers;

    public UrlMatcher(final String hostPattern, final String pathPattern, final String queryPattern, final Map headers, final RuleConfig config) {
        super(config);
        // A null matcher means no constraint: matches skips any URL part whose matcher is null.
        this.hostMatcher = Delays.matcherFor(hostPattern);
        this.pathMatcher = Delays.matcherFor(pathPattern);
        this.queryMatcher = Delays.matcherFor(queryPattern);
        final Set entrySet = headers.entrySet();
        final HashMap matchers = new HashMap<>();
        for (final Map.Entry entry : (Set<Map.Entry>) entrySet) {
            final String key = (String) entry.getKey();
            final String value = (String) entry.getValue();
            // values without '*' or '?' are matched literally, others as glob patterns
            if (value.indexOf(42) == -1 && value.indexOf(63) == -1) {
                matchers.put(key, new TextMatcher(value, (byte)0));
            }
            else {
                final Pattern globToPattern = MiscUtils.globToPattern(value);
                matchers.put(key, new TextMatcher(globToPattern, (byte)1));
            }
        }
        this.headerMatchers = new MatcherMap(matchers);
    }

    @Override
    public final boolean matches(final RequestSnapshot request) {
        final TextMatcher hostMatcher = this.hostMatcher;
        final String host = request.url.host;
        if (hostMatcher != null && !hostMatcher.matchesText(host)) {
            return false;
        }
        final TextMatcher pathMatcher = this.pathMatcher;
        final CharSequence path = request.url.path;
        if (pathMatcher != null && !pathMatcher.matchesChars(path)) {
            return false;
        }
        final TextMatcher queryMatcher = this.queryMatcher;
        final CharSequence query = request.url.query();
        if (queryMatcher != null && !queryMatcher.matchesChars(query)) {
            return false;
        }
        final MatcherMap headerMatchers = this.headerMatchers;
        // Iterates a HashSet copy of the entries. With no configured headers the loop is skipped,
        // so only the URL parts decide.
        for (final Map.Entry entry : new HashSet<Map.Entry>(headerMatchers.map.entrySet())) {
            final String header = (String) request.header(String.valueOf((CharSequence)entry.getKey()));
            // A configured header that is missing from the request fails the match, even if its
            // pattern would accept any value.
            if (header == null) {
                return false;
            }
            if (((TextMatcher)entry.getValue()).matchesText(header)) {
                continue;
            }
            return false;
        }
        return true;
    }
}
