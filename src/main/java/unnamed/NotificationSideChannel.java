package unnamed;

import android.os.IInterface;

/**
 * DESCRIPTOR is built at class load by turning every '$' into '.'.
 */
public interface NotificationSideChannel extends IInterface {

    // Binder descriptor of the notification side channel interface.
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
