/*
 * Holds the main Android UI dispatcher, read once at class initialisation.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidUiDispatcher;

public abstract class UiDispatchers {
    public static final rb2 mainDispatcher = AndroidUiDispatcher.Companion.getMain();
}
