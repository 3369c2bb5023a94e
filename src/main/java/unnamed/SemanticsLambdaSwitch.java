/*
 * One Function1 class that stands in for many single-argument lambdas, chosen by the byte kind
 * fixed at construction. invoke casts the argument to the type its case expects, so an argument of
 * another type throws ClassCastException. It then either computes the result inline or forwards to
 * a static helper in a Compose or EPG screen file. Cases used only for their side effects return
 * Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.internal.ChildParentSemanticsKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.platform.ChainedPlatformTextInputInterceptor$textInputSession$2$scope$1;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import com.google.android.gms.cast.MediaTrack;

import rbak.dtv.foundation.android.extensions.ChannelHeroWheelExtensionsKt;
import rbak.dtv.foundation.android.screens.epg.EpgTab;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgChannelDetailViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.CommonChannelTitlesRowViewKt;

public final class SemanticsLambdaSwitch implements Function1 {
    public final byte kind;

    public SemanticsLambdaSwitch(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind never changes after construction, so each instance acts as exactly one lambda. Kind
        // 29, any higher value and any negative byte all fall to the default branch.
        switch (this.kind) {
            case 0: {
                String text = (String) obj;
                // Calling getClass on a null string throws NullPointerException, so null is
                // rejected before the TextValue is created.
                text.getClass();
                return new TextValue(text);
            }
            case 1:
                return ChainedPlatformTextInputInterceptor$textInputSession$2$scope$1.a((SessionScope) obj);
            case 2:
                return ChannelHeroWheelExtensionsKt.configureGraphicsLayer((GraphicsLayerScope) obj);
            case 3: {
                TextToken token = (TextToken) obj;
                token.getClass();
                // Returns the length of the token's text, boxed as an Integer; token text "abc"
                // gives 3.
                return token.text.length();
            }
            case 4:
                return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) obj);
            case 5:
                return ChildSemanticsNode.c((TraversableNode) obj);
            case 6:
                return ChipKt.f((SemanticsPropertyReceiver) obj);
            case 7:
                return ChipKt.p((SemanticsPropertyReceiver) obj);
            case 8:
                return androidx.compose.material.ChipKt.f((SemanticsPropertyReceiver) obj);
            case 9: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                // forces initialization of the TV ChipKt class
                float tvChipConstant = androidx.tv.material3.ChipKt.a;
                // Cases 9 and 10 differ only in the role they set: checkbox here, button in case
                // 10.
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, Role.Companion.getCheckbox_o7Vup1c());
                return Unit.INSTANCE;
            }
            case 10: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                // forces initialization of the TV ChipKt class
                float tvChipConstant = androidx.tv.material3.ChipKt.a;
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            }
            case 11:
                return androidx.compose.material.ChipKt.j((SemanticsPropertyReceiver) obj);
            case 12:
                // Cases 12 and 13 are predicates. They return true when the track's b field equals
                // 2 (case 12) or 1 (case 13).
                return ((MediaTrack) obj).b == 2;
            case 13:
                return ((MediaTrack) obj).b == 1;
            case 14: {
                ((String) obj).getClass();
                return Unit.INSTANCE;
            }
            case 15: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                receiver.getClass();
                // After the null check, the receiver is marked as hidden from accessibility
                // services.
                SemanticsPropertiesKt.hideFromAccessibility(receiver);
                return Unit.INSTANCE;
            }
            case 16: {
                ((Boolean) obj).getClass();
                return Unit.INSTANCE;
            }
            case 17:
                return ClickableTextKt.a((TextLayoutResult) obj);
            case 18:
                // Cases 18 through 28 and the default only cast the argument and forward it to a
                // lambda body defined in one of the EPG view files.
                return CommonChannelTitlesRowViewKt.CommonChannelTitlesRowView$lambda$6((Integer) obj);
            case 19:
                return CommonEpgChannelDetailViewKt.CommonEpgChannelDetailView$lambda$3((String) obj);
            case 20:
                return CommonEpgChannelDetailViewKt.CommonEpgChannelDetailView$lambda$2((ProductModel) obj);
            case 21:
                return CommonEpgChannelDetailViewKt.CommonEpgChannelDetailView$lambda$14((Long) obj);
            case 22:
                return CommonEpgChannelDetailViewKt.CommonEpgChannelDetailView$lambda$15((Float) obj);
            case 23:
                return CommonEpgChannelDetailViewKt.CommonEpgChannelDetailView$lambda$36((String) obj);
            case 24:
                return CommonEpgChannelDetailViewKt.CommonEpgChannelDetailView$lambda$35((ProductModel) obj);
            case 25:
                return CommonEpgChannelDetailViewKt.CommonEpgChannelDetailView$lambda$47((Long) obj);
            case 26:
                return CommonEpgChannelDetailViewKt.CommonEpgMobileCarousel$lambda$10((SemanticsPropertyReceiver) obj);
            case 27:
                return CommonEpgContainerViewV2Kt.CommonEpgContainerView$lambda$18((EpgTab) obj);
            case 28:
                return CommonEpgContainerViewV2Kt.CommonEpgContainerView$lambda$19((ProductModel) obj);
            default:
                // Reached for kind 29 and for every other kind not listed above.
                return CommonEpgContainerViewV2Kt.CommonEpgContainerView$lambda$1((EpgTab) obj);
        }
    }
}
