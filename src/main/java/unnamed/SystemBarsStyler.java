/*
 * Turns off decor fitting of system windows and colours the status bar from the light or dark
 * entry of its pair. The navigation bar always takes the light entry of its pair. The bar icon
 * appearance is then set through an insets controller chosen by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class SystemBarsStyler extends SystemBarsStylerBase
{
	@Override
	public void applyStyle(
		final SystemBarColors statusColors,
		final SystemBarColors navigationColors,
		final Window window,
		final View view,
		final boolean statusIsLight,
		final boolean navIsLight)
	{
		// The getClass calls are null checks on each argument.
		statusColors.getClass();
		navigationColors.getClass();
		window.getClass();
		view.getClass();
		Preconditions2.setDecorFitsSystemWindows(window, false);
		int statusColor;
		if (statusIsLight)
		{
			statusColor = statusColors.light;
		}
		else
		{
			statusColor = statusColors.dark;
		}
		window.setStatusBarColor(statusColor);
		window.setNavigationBarColor(navigationColors.light);
		WindowInsetsHolder holder = new WindowInsetsHolder(view);
		int sdkInt = Build.VERSION.SDK_INT;
		InsetsController insetsController;
		// Controllers are chosen newest first: one for 35 and up, one for 30 to 34, one for 26 to
		// 29, and a base one below 26.
		if (sdkInt >= 35)
		{
			insetsController = new InsetsController35(window, holder);
		}
		else
		{
			if (sdkInt >= 30)
			{
				insetsController = new InsetsController30(window, holder);
			}
			else if (sdkInt >= 26)
			{
				insetsController = new InsetsController26(window, holder);
			}
			else
			{
				insetsController = new InsetsControllerBase(window, holder);
			}
		}
		// A non-light status bar asks for light icons, so statusIsLight false passes true.
		insetsController.setLightIcons(!statusIsLight);
	}
}
