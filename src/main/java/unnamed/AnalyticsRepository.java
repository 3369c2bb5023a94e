/*
 * Holds an analytics API client and the analytics preferences it works with; both are fixed at
 * construction and exposed as public fields.
 */
package unnamed;

import com.dorrilix.analytics.data.AnalyticsApi;

public final class AnalyticsRepository {

  public final AnalyticsPreferences session;
  public final AnalyticsApi api;

  public AnalyticsRepository(
      AnalyticsApi api,
      AnalyticsPreferences session) {
    super();
    this.api = api;
    this.session = session;
  }
}
