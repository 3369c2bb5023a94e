/*
 * Binder interface (it extends IInterface) that exposes an ad's text fields, image lists and
 * sources, star rating, media content and video controller, plus logEvent, which passes a Bundle
 * back.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AdInfoService extends IInterface {
    String getAdvertiser();

    String getBody();

    String getCallToAction();

    List getCustomTextList();

    String getHeadline();

    IRemotePlayer getIconSource();

    List getImageList();

    ImageSource getImageSource();

    AttributionInfo getMediaContent();

    BinderPayload getPrimaryImage();

    String getPrice();

    BinderPayload getSecondaryImage();

    double getStarRating();

    String getStore();

    VideoControllerProxy getVideoController();

    void logEvent(Bundle bundle);
}
