/*
 * Builds a URL string by appending segments to baseUrl in a fixed order: the flag value, the API
 * version value, key, region, the suffix when present, then fileName; with key k, region us, a
 * null suffix and file a.json the result ends in /k/us/a.json.
 */
package unnamed;

import android.net.Uri;

public final class ContentPath implements PathProvider {
    public final String baseUrl;
    public final String fileName;
    public final String key;
    public final String region;
    public final String suffix;

    public ContentPath(String fileName, String baseUrl, String key, String region, String suffix) {
        this.fileName = fileName;
        this.baseUrl = baseUrl;
        this.key = key;
        this.region = region;
        this.suffix = suffix;
    }

    @Override
    public final String path() {
        Uri.Builder buildUpon = Uri.parse(this.baseUrl).buildUpon();
        buildUpon.appendPath(ExperimentFlags.CORNER_BUG.getValue());
        buildUpon.appendPath(ApiVersion.V1.getValue());
        buildUpon.appendPath(this.key);
        buildUpon.appendPath(this.region);
        String str = this.suffix;
        // A null suffix is skipped rather than written as an empty segment, so the path is one
        // level shorter.
        if (str != null) {
            buildUpon.appendPath(str);
        }
        buildUpon.appendPath(this.fileName);
        String uri = buildUpon.build().toString();
        return uri;
    }
}
