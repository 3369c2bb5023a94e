/*
 * Holds one fixed context, config and query and offers three ways to run a search with them:
 * prepareSearch, searchWith over a RemoteServiceApi, and fetchSearch through the service held by
 * serviceHolder.
 */
package unnamed;

import android.content.Context;

public final class SearchRequest extends SearchTask {
    public final Context context;
    public final RequestConfig config;
    public final String query;
    public final v2e serviceHolder;

    public SearchRequest(v2e serviceHolder, Context context, RequestConfig config, String query) {
        this.context = context;
        this.config = config;
        this.query = query;
        this.serviceHolder = serviceHolder;
    }

    @Override
    public final Object prepareSearch() {
        v2e.C(context, "search");
        return new EmptyResult();
    }

    @Override
    public final Object searchWith(RemoteServiceApi api) {
        SearchContext searchContext = new SearchContext(context);
        String query = this.query;
        // The query goes to createAppOpenAd together with a fresh SearchContext and the fixed
        // number 252130000.
        return api.createAppOpenAd(searchContext, config, query, 252130000);
    }

    @Override
    public final Object fetchSearch() {
        return ((SearchService) serviceHolder.b).search(context, config, query, null, 3);
    }
}
