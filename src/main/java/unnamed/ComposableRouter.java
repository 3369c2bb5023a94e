/*
 * Adapts the two-argument function type to a fixed table of composable content bodies. Each
 * instance holds one byte chosen at construction. Every invoke casts its arguments to a Composer
 * and an Integer and forwards both to the body that byte picks, returning whatever that body
 * returns. The byte is final and is the only field, so one instance always routes to the same body
 * and can be invoked repeatedly.
 */
package unnamed;

import androidx.compose.material.ComposableSingletons$ScaffoldKt;
import androidx.compose.runtime.ComposableSingletons$RecomposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.ComposableSingletons$SubcomposeLayoutKt;
import androidx.tv.material3.ComposableSingletons$TabRowKt;

import com.dorrilix.player.views.spatial.ComposableSingletons$SpatialFullSpacePlayerInfoViewKt;
import com.dorrilix.player.views.spatial.ComposableSingletons$SpatialHomeSpacePlaybackLayoutKt;
import com.dorrilix.player.views.spatial.ComposableSingletons$SpatialHomeSpacePlayerControlViewKt;
import com.dorrilix.player.views.spatial.ComposableSingletons$SpatialHomeSpaceTopControlViewKt;
import com.dorrilix.player.views.spatial.ComposableSingletons$SpatialVolumeContainerKt;
import com.dorrilix.player.views.tablet.ComposableSingletons$TabletPortraitPlayerInfoViewKt;
import com.brarito.core.mol.molgameicc.presentation.splashscreen.ComposableSingletons$SplashScreenKt;

import rbak.account.ui.auth.ComposableSingletons$TvAuthenticationScreenKt;
import rbak.dtv.foundation.android.screens.account.settings.ComposableSingletons$QrCodeViewKt;
import rbak.dtv.foundation.android.screens.onboarding.tablet.ComposableSingletons$TabletOnboardingModalViewKt;
import rbak.store.android.inapppurchase.ui.components.ComposableSingletons$TVCurrentPlanProductCardKt;
import rbak.store.android.inapppurchase.ui.components.ComposableSingletons$TVPurchasableProductCardKt;
import rbak.views.android.common.views.spatial.ComposableSingletons$SpatialNavBarContainerKt;
import rbak.views.android.common.views.tablet.ComposableSingletons$TabletFullDescriptionViewKt;

/**
 * Dispatches to one of several composable lambda bodies, chosen by the selector.
 */
public final class ComposableRouter implements BinaryFunction {
	/**
	 * Picks the target body. Values 0 to 28 each map to their own case, and every other byte
	 * value, including negatives, falls through to the authentication refresh-icon body.
	 */
	public final byte selector;

	public ComposableRouter(byte selector) {
		this.selector = selector;
	}

	/**
	 * Both casts happen before the switch, so passing anything other than a Composer and an
	 * Integer throws ClassCastException whatever the selector. A null second argument passes the
	 * cast and is forwarded as is.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		Integer integer = (Integer) obj2;
		// The numbering does not follow the method-name suffixes: selector 12 calls navBarContent3
		// and selector 14 calls navBarContent1.
		switch (this.selector) {
			case 0:
				return ComposableSingletons$QrCodeViewKt.invokeGoBackButton(composer, integer);
			case 1:
				return ComposableSingletons$RecomposerKt.a(composer, integer);
			case 2:
				return ComposableSingletons$ScaffoldKt.d(composer, integer);
			case 3:
				return ComposableSingletons$ScaffoldKt.f(composer, integer);
			case 4:
				return ComposableSingletons$ScaffoldKt.a(composer, integer);
			case 5:
				return ComposableSingletons$ScaffoldKt.e(composer, integer);
			case 6:
				return ComposableSingletons$ScaffoldKt.h(composer, integer);
			case 7:
				return ComposableSingletons$ScaffoldKt.g(composer, integer);
			case 8:
				return ComposableSingletons$SpatialFullSpacePlayerInfoViewKt.infoViewContent(composer, integer);
			case 9:
				return ComposableSingletons$SpatialHomeSpacePlaybackLayoutKt.playbackLayoutContent(composer, integer);
			case 10:
				return ComposableSingletons$SpatialHomeSpacePlayerControlViewKt.playerControlContent(composer, integer);
			case 11:
				return ComposableSingletons$SpatialHomeSpaceTopControlViewKt.topControlContent(composer, integer);
			case 12:
				return ComposableSingletons$SpatialNavBarContainerKt.navBarContent3(composer, integer);
			case 13:
				return ComposableSingletons$SpatialNavBarContainerKt.navBarContent2(composer, integer);
			case 14:
				return ComposableSingletons$SpatialNavBarContainerKt.navBarContent1(composer, integer);
			case 15:
				return ComposableSingletons$SpatialVolumeContainerKt.volumeContainerContent(composer, integer);
			case 16:
				return ComposableSingletons$SplashScreenKt.splashContent(composer, integer);
			case 17:
				return ComposableSingletons$SplashScreenKt.surfaceBackdrop(composer, integer);
			case 18:
				return ComposableSingletons$SubcomposeLayoutKt.a(composer, integer);
			case 19:
				return ComposableSingletons$TVCurrentPlanProductCardKt.unselectedCardContent(composer, integer);
			case 20:
				return ComposableSingletons$TVCurrentPlanProductCardKt.selectedCardContent(composer, integer);
			case 21:
				return ComposableSingletons$TVPurchasableProductCardKt.unselectedCardContent(composer, integer);
			case 22:
				return ComposableSingletons$TVPurchasableProductCardKt.selectedCardContent(composer, integer);
			case 23:
				// This TabRowKt is the imported TV material3 class. The next two cases name the
				// androidx.compose.material class in full because the two share a simple name and
				// only one of them can be imported.
				return ComposableSingletons$TabRowKt.a(composer, integer);
			case 24:
				return androidx.compose.material.ComposableSingletons$TabRowKt.a(composer, integer);
			case 25:
				return androidx.compose.material.ComposableSingletons$TabRowKt.b(composer, integer);
			case 26:
				return ComposableSingletons$TabletFullDescriptionViewKt.getPreviewDialogContent(composer, integer);
			case 27:
				return ComposableSingletons$TabletOnboardingModalViewKt.tabletModalPreview(composer, integer);
			case 28:
				return ComposableSingletons$TabletPortraitPlayerInfoViewKt.renderStartOverContent(composer, integer);
			// Serves selector 29 and any value outside 0 to 28.
			default:
				return ComposableSingletons$TvAuthenticationScreenKt.refreshIconContent(composer, integer);
		}
	}
}
