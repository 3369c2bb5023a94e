/*
 * Declares the contract for an analytics back end: logging an event bundle, setting, reading and
 * clearing plain and conditional user properties, and reporting the app's name, version, instance
 * id, origin and a timestamp.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsService {
    void logEvent(Bundle bundle);

    void clearConditionalUserProperty(String str);

    List getConditionalUserProperties(String str, String str2);

    int getMaxUserProperties(String str);

    Map getUserProperties(String str, String str2, boolean z);

    void setConditionalUserProperty(Bundle bundle, String str, String str2);

    void setUserProperty(Bundle bundle, String str, String str2);

    long getTimestamp();

    String getAppInstanceId();

    String getAppName();

    String getAppVersion();

    String getOrigin();

    void setOrigin(String str);
}
