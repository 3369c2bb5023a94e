/*
 * Routes a URI to the handler registered for its scheme. It reads the registry's handler map under
 * the registry's lock and looks up the scheme in lower case.
 */
package unnamed;

import java.net.URI;
import java.util.Locale;
import java.util.Map;

public final class SchemeRoutingHandler extends qe2 {
    public final SchemeHandlerRegistry registry;

    public SchemeRoutingHandler(SchemeHandlerRegistry registry) {
        this.registry = registry;
    }

    /**
     * Delegates to the handler registered for the URI's scheme, or returns null if there is none.
     */
    @Override // unnamed.qe2
    public final UriTarget t(URI uri, UriOptions config) {
        String scheme = uri.getScheme();
        SchemeHandlerRegistry synchronizedMap = this.registry;
        // Relative URIs have no scheme and fall through to null.
        if (scheme != null) {
            Map map;
            // The lock guards reading the field that refers to the map.
            synchronized (synchronizedMap) {
                map = synchronizedMap.handlers;
            }
            // Lower-casing with the US locale makes matching case-insensitive and independent of
            // the device locale; for example, HTTPS looks up https, so only lower-case keys can
            // match.
            SchemeHandler handler = (SchemeHandler) map.get(scheme.toLowerCase(Locale.US));
            if (handler != null) {
                return handler.t(uri, config);
            }
        }
        return null;
    }
}
