package unnamed;

import android.content.Context;

import java.util.List;

/**
 * create builds the instance from a Context; dependencies lists what it depends on.
 */
public interface DependencyProvider {
    Object create(Context context);

    List dependencies();
}
