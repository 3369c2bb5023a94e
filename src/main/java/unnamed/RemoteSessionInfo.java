/*
 * SessionInfoBase built either from a platform RemoteUserInfo, by copying its package name, pid
 * and uid, or from those three values directly.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteSessionInfo extends SessionInfoBase {
  public RemoteSessionInfo(MediaSessionManager.RemoteUserInfo userInfo) {
    super(userInfo.getPackageName(), userInfo.getPid(), userInfo.getUid());
  }

  public static String packageNameOf(MediaSessionManager.RemoteUserInfo userInfo) {
    return userInfo.getPackageName();
  }

  public RemoteSessionInfo(String packageName, int pid, int uid) {
    super(packageName, pid, uid);
  }
}
