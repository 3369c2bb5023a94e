/*
 * Packs many small one-argument functions into one class, choosing the behaviour by the kind byte
 * fixed at construction. invoke casts its argument to the type the chosen case expects, then
 * either sets a flag on it, forwards it to a static helper, or builds a new value from it. Cases
 * that only change or check their argument return VoidResult.INSTANCE. Passing an argument of the
 * wrong type for the kind throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.window.PopupLayout;

import com.dorrilix.analytics.models.AnalyticsScreenMetadataModel;
import com.dorrilix.analytics.models.Event;
import com.dorrilix.player.views.common.PlayerViewModel;
import com.dorrilix.player.views.spatial.PlayerVolumeControlViewKt;

import dagger.hilt.android.EntryPointAccessors;

import rbak.dtv.foundation.android.models.enums.PrivacyPolicyLinkType;
import rbak.dtv.foundation.android.routes.routes.ProductModelNavType;
import rbak.dtv.foundation.android.screens.program.ProgramDetailRouteKt;
import rbak.dtv.foundation.android.views.shared.PreviewViewKt;
import rbak.dtv.foundation.android.views.shared.ProductDescriptionViewKt;

public final class ByteSwitchFunction implements ObjectFunction {
    /**
     * Picks the switch case in invoke; values 0 to 28 have their own case and every other value
     * takes the default branch.
     */
    public final byte kind;

    public ByteSwitchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object e) {
        byte kind = this.kind;
        VoidResult unit = VoidResult.INSTANCE;
        switch (kind) {
            case 0:
                FlagBuilder builder = (FlagBuilder) e;
                // The getClass calls in this method throw NullPointerException on a null argument
                // and otherwise have no effect.
                builder.getClass();
                builder.enabled = true;
                return unit;
            // Kinds 1, 2 and 3 only check the argument for null and ignore it otherwise.
            case 1:
                ((View) e).getClass();
                return unit;
            case 2:
                ((View) e).getClass();
                return unit;
            case 3:
                ((DrawScope) e).getClass();
                return unit;
            case 4:
                TextCue it = (TextCue) e;
                it.getClass();
                CharSequence charSequence = it.text;
                // A null text becomes the empty string, so this case never returns null.
                return charSequence == null ? "" : charSequence;
            case 5:
                AnalyticsScreenMetadataModel screenMetadata = (AnalyticsScreenMetadataModel) e;
                screenMetadata.getClass();
                String title = screenMetadata.getTitle();
                // A missing title is reported as "unspecified", while the id is passed through as
                // it is.
                return new Event.ScreenViewedEvent(new ScreenInfo(title == null ? "unspecified" : title, screenMetadata.getId()), null, 2, null);
            case 6:
                return PlayerViewModel.unwrapCastSession((MatchPair) e);
            case 7:
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) e;
                float f = PlayerVolumeControlViewKt.CornerRadius;
                receiver.getClass();
                // Marks the node as a traversal group so its children are traversed together.
                SemanticsPropertiesKt.setTraversalGroup(receiver, true);
                return unit;
            case 8:
                return PopupLayout.d((PopupLayout) e);
            case 9:
                ((Context) e).getClass();
                // The context is only null-checked; the result is the same EmptyItems instance for
                // any context.
                return EmptyItems.INSTANCE;
            case 10:
                Context it2 = (Context) e;
                it2.getClass();
                // The Hilt entry point is looked up from the application of the given context, and
                // the cast to ApplicationComponentImpl requires that the entry point be that
                // implementation; the component comes from its componentProvider.
                return (ContextComponent) ((ApplicationComponentImpl) (ComponentEntryPoint) EntryPointAccessors.fromApplication(it2, ComponentEntryPoint.class)).componentProvider.get();
            case 11:
                Context it3 = (Context) e;
                it3.getClass();
                ComponentBuilder componentBuilder = new ComponentBuilder(it3);
                // Builds a fresh ComponentBuilder for the context and gives it the component
                // produced by CONTEXT_COMPONENT for that same context before building.
                componentBuilder.setComponent((ContextComponent) ComponentFactories.CONTEXT_COMPONENT.invoke(it3));
                return componentBuilder.build();
            case 12:
                return PreviewViewKt.hidePreviewFromAccessibility((SemanticsPropertyReceiver) e);
            case 13:
                return PreviewViewKt.onImagePainted((Painter) e);
            case 14:
                return PreviewViewKt.onPlaceholderPainted((Painter) e);
            case 15:
                // Kinds 15 to 20 each map the same LinkConfig argument to a different link through
                // PrivacyPolicyLinkType.
                return PrivacyPolicyLinkType.privacyPolicyLink((LinkConfig) e);
            case 16:
                return PrivacyPolicyLinkType.dataSettingsLink((LinkConfig) e);
            case 17:
                return PrivacyPolicyLinkType.cookiePolicyLink((LinkConfig) e);
            case 18:
                return PrivacyPolicyLinkType.imprintLink((LinkConfig) e);
            case 19:
                return PrivacyPolicyLinkType.termsOfUseLink((LinkConfig) e);
            case 20:
                return PrivacyPolicyLinkType.accessibilityLink((LinkConfig) e);
            case 21:
                return ProcessTextApi23Impl.a((Context) e);
            case 22:
                return ProductDescriptionViewKt.hideSemantics((SemanticsPropertyReceiver) e);
            case 23:
                return ProductDescriptionViewKt.onFocusChange((Boolean) e);
            case 24:
                return ProductDescriptionViewKt.clearSemantics((SemanticsPropertyReceiver) e);
            case 25:
                JsonSettingsBuilder settings = (JsonSettingsBuilder) e;
                settings.getClass();
                // Kind 25 makes the JSON settings skip keys that have no matching property instead
                // of failing on them.
                settings.ignoreUnknownKeys = true;
                return unit;
            case 26:
                return ProductModelNavType.configureJson((JsonSettingsBuilder) e);
            case 27:
                return ProgramDetailRouteKt.configureArgument((RouteArgumentBuilder) e);
            case 28:
                return ProgressIndicatorKt.f((KeyframesSpec.KeyframesSpecConfig) e);
            // Kind 29 and any unlisted value land here, treating the argument as a keyframes
            // config.
            default:
                return androidx.compose.material.ProgressIndicatorKt.p((KeyframesSpec.KeyframesSpecConfig) e);
        }
    }
}
