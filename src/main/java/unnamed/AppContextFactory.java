/*
 * Supplies sessions built on a stored Context. Kind 1 rejects a null context and keeps its
 * application context, while any other kind stores the context as given, even null. provide
 * ignores the manager and creates a new kind-0 session each time.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class AppContextFactory implements SessionFactory {

  public final Context context;

  public AppContextFactory(Context context, byte kind) {
    switch (kind) {
      case 1:
        new ConcurrentHashMap<>();
        Checks.checkArgument(context != null, "Context cannot be null");
        this.context = context.getApplicationContext();
        return;
      default:
        this.context = context;
        return;
    }
  }

  @Override
  public Session provide(ConnectionManager manager) {
    return new AppContextSession(context, (byte) 0);
  }
}
