/*
 * Contract for building an ad request from format info and configuration, plus a tag.
 */
package unnamed;

public interface RequestFactory {
    AdRequestResult createRequest(AdFormatInfo formatInfo, AdRequestConfig config);

    Object getTag();
}
