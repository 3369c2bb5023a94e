package unnamed;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.gestures.OffsetSmoother;
import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.node.ObserverNodeOwnerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.concurrent.TimeUnit;

import rbak.dtv.foundation.android.screens.account.settings.shared.OptionEnumSettingUiState;
import rbak.dtv.foundation.android.screens.account.settings.shared.OptionListSettingUiState;
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingModalContentKt;
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingUpsellViewKt;

/**
 * Each kind is an unrelated single-argument body. The type of p1 must match the kind, or the cast
 * in that case throws ClassCastException.
 */
public final class SingleArgLambda implements mo4 {
    public final byte kind;

    public SingleArgLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            // Cases 0 and 2 have the same body, and both give no exit transition.
            case 0: {
                // This lambda returns ExitTransition.Companion.getNone()
                AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope) p1;
                return ExitTransition.Companion.getNone();
            }
            case 1: {
                // This lambda returns EnterTransition.Companion.getNone()
                AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope) p1;
                return EnterTransition.Companion.getNone();
            }
            case 2: {
                // This lambda returns ExitTransition.Companion.getNone()
                AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope) p1;
                return ExitTransition.Companion.getNone();
            }
            case 3: {
                // This lambda sets a boolean field to true
                OptionFlags obj = (OptionFlags) p1;
                obj.enabled = true;
                return c8c.a;
            }
            case 4: {
                // This lambda sets multiple fields
                FormatSettings obj = (FormatSettings) p1;
                obj.style = FormatStyles.DEFAULT;
                FormatMode enumValue = FormatMode.NONE;
                obj.mode = enumValue;
                return c8c.a;
            }
            case 5: {
                // This lambda initializes fields
                ItemConfig obj = (ItemConfig) p1;
                // The item count is read from the list's size each time this runs, not when the
                // lambda is built.
                obj.itemCount = ItemSource.items.size();
                obj.keyFactory = new ItemLambda((byte) 18);
                ContentLambda inner = new ContentLambda((byte) 27);
                obj.contentFactory = new ContentWrapper(inner, (byte) 21);
                obj.typeFactory = new ItemLambda((byte) 19);
                return c8c.a;
            }
            case 6: {
                // This lambda adds a rule to a list
                NegotiationConfig obj = (NegotiationConfig) p1;
                // The settings come from a SingleArgLambda of kind 8, whose body turns on the
                // paused, fullscreen and muted flags.
                JsonFormat newList = SettingsReader.build(new SingleArgLambda((byte) 8));
                int flags = FormatDefaults.FLAGS;
                ContentKind type = ContentKinds.jsonType;
                FormatConverter wrapper = new FormatConverter(newList);
                ContentMatcher serializer = ContentMatchers.JSON;
                if (!type.matches(type)) {
                    serializer = new ValueAdapter(type, (byte) 7);
                }
                // Each call appends another registration, and nothing here checks for one already
                // in the list.
                ConverterRegistration rule = new ConverterRegistration(wrapper, type, serializer);
                obj.registrations.add(rule);
                return c8c.a;
            }
            case 7: {
                // This lambda sets a header
                ComponentHolder obj = (ComponentHolder) p1;
                ContentKind mediaType = ContentKinds.requestType;
                // When requestType is null, no Content-Type header is set and the navigator is
                // left unchanged.
                if (mediaType != null) {
                    obj.navigator.putHeader("Content-Type", mediaType.toString());
                }
                return c8c.a;
            }
            case 8: {
                // This lambda sets multiple boolean flags
                ReaderSettings obj = (ReaderSettings) p1;
                obj.paused = true;
                obj.fullscreen = true;
                obj.muted = true;
                return c8c.a;
            }
            case 9: {
                // This lambda adds a block to the chain
                EngineConfig obj = (EngineConfig) p1;
                // The earlier configure block is kept inside the chain with kind 10 rather than
                // replaced, so earlier configuration is not lost.
                SingleArgLambda lambda = new SingleArgLambda((byte) 10);
                mo4 previousBlock = obj.configure;
                obj.configure = new ChainedAction(previousBlock, lambda, (byte) 10);
                return c8c.a;
            }
            case 10: {
                // This lambda calls methods on the request builder
                ClientBuilder obj = (ClientBuilder) p1;
                obj.retryOnFailure = false;
                // Kind 10 turns retries off and sets a 30-second timeout.
                obj.timeout(30L, TimeUnit.SECONDS);
                return c8c.a;
            }
            case 11: {
                // This lambda only takes the parameter and returns Unit
                mo4 obj = (mo4) p1;
                return c8c.a;
            }
            case 12: {
                // This lambda delegates to NodeCoordinator
                NodeCoordinator obj = (NodeCoordinator) p1;
                return NodeCoordinator.f(obj);
            }
            case 13: {
                // This lambda delegates to NodeCoordinator
                NodeCoordinator obj = (NodeCoordinator) p1;
                return NodeCoordinator.g(obj);
            }
            case 14: {
                // This lambda delegates to ObserverNodeOwnerScope
                ObserverNodeOwnerScope obj = (ObserverNodeOwnerScope) p1;
                return ObserverNodeOwnerScope.a(obj);
            }
            case 15: {
                // This lambda delegates to OffsetSmoother
                Long obj = (Long) p1;
                return OffsetSmoother.b(obj);
            }
            case 16: {
                // This lambda delegates to OffsetSmoother
                Long obj = (Long) p1;
                return OffsetSmoother.a(obj);
            }
            case 17: {
                // This lambda sets multiple boolean flags
                ClientBuilder obj = (ClientBuilder) p1;
                // Kind 17 turns off both kinds of redirect and turns retries on, the opposite
                // retry setting to kind 10.
                obj.followRedirects = false;
                obj.followSslRedirects = false;
                obj.retryOnFailure = true;
                return c8c.a;
            }
            case 18: {
                // This lambda only takes the parameter and returns Unit
                ClientConfig obj = (ClientConfig) p1;
                return c8c.a;
            }
            case 19: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OnboardingModalContentKt.titleSemantics(obj);
            }
            case 20: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OnboardingModalContentKt.descriptionSemantics(obj);
            }
            case 21: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OnboardingModalContentKt.imageSemantics(obj);
            }
            case 22: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OnboardingModalContentKt.closeButtonSemantics(obj);
            }
            case 23: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OnboardingModalContentKt.actionButtonSemantics(obj);
            }
            case 24: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OnboardingModalContentKt.stepSemantics(obj);
            }
            case 25: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OnboardingUpsellViewKt.upsellSemantics(obj);
            }
            case 26: {
                // This lambda delegates to OptionEnumSettingUiState with the enum parameter
                Enum obj = (Enum) p1;
                return OptionEnumSettingUiState.enumName(obj);
            }
            case 27: {
                // This lambda delegates to OptionListSettingUiState with the string parameter
                String obj = (String) p1;
                return OptionListSettingUiState.passThroughString(obj);
            }
            case 28: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OutlinedTextFieldKt.e(obj);
            }
            // This branch covers kind 29 and any other value of kind.
            default: {
                // This lambda calls a semantics function with the parameter
                SemanticsPropertyReceiver obj = (SemanticsPropertyReceiver) p1;
                return OutlinedTextFieldKt.a(obj);
            }
        }
    }
}
