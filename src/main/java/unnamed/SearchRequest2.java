/*
 * Describes a query request: path() joins baseUrl, "/query/" and queryId through HashUtils.join,
 * and queryParams() maps the namespace key, "filter[uriSlug]" and "spaces" to the stored values.
 */
package unnamed;

import java.util.Map;

public final class SearchRequest2 implements PathProvider {
    public final String baseUrl;
    public final String spaces;
    public final String uriSlug;
    public final String queryId;
    public final String namespace;

    /**
     * Arguments arrive as baseUrl, uriSlug, queryId, spaces, namespace, an order unlike the field
     * declarations, so callers must follow this one.
     */
    public SearchRequest2(String baseUrl, String uriSlug, String queryId, String spaces, String namespace) {
        this.baseUrl = baseUrl;
        this.uriSlug = uriSlug;
        this.queryId = queryId;
        this.spaces = spaces;
        this.namespace = namespace;
    }

    @Override
    public String path() {
        return HashUtils.join(this.baseUrl, "/query/", this.queryId);
    }

    @Override
    public Map queryParams() {
        jp6 mapBuilder = new jp6();
        mapBuilder.put(QueryParameter.NAMESPACE.key(), this.namespace);
        mapBuilder.put("filter[uriSlug]", this.uriSlug);
        mapBuilder.put("spaces", this.spaces);
        return mapBuilder.c();
    }
}
