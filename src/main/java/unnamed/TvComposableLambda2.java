/*
 * One class serving as two different four-argument composable callbacks, chosen by kind. The first
 * constructor sets kind 0 and stores the arguments for a channel rail's missing-programs item. The
 * second sets kind 1 and stores those for carousel animated content. Both constructors put
 * different types into the same untyped slots first through sixth. invoke reads them back, casts
 * them to the types its branch expects, unboxes the integer arguments and forwards everything to
 * one rendering function, returning its result.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;

import rbak.dtv.foundation.android.interfaces.AppStateInterface;
import rbak.dtv.foundation.android.models.shared.ChannelModel;
import rbak.dtv.foundation.android.screens.epg.tv.v1.TvChannelRailViewKt;
import rbak.dtv.foundation.android.views.tv.TvCommonCarouselViewKt;

public final class TvComposableLambda2 implements SuspendFunction4 {
    /**
     * Only 0 and 1 are ever assigned; invoke treats every value other than 0 as the carousel case.
     */
    public final byte kind;

    public final /* synthetic */ int index;

    /**
     * first, second, fourth, fifth and sixth hold different types per kind, so a slot is only
     * meaningful together with kind.
     */
    public final /* synthetic */ Object first;

    public final /* synthetic */ Object second;

    /**
     * invoke casts third to a Function1 for kind 0 and to a SuspendFunction4 content lambda for
     * kind 1.
     */
    public final /* synthetic */ LambdaFunction third;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ Object fourth;

    public final /* synthetic */ Object fifth;

    public final /* synthetic */ Object sixth;

    public TvComposableLambda2(
            int index,
            NodeFactory nodeFactory,
            NodeFactory nodeFactory2,
            Function1 function,
            boolean enabled,
            AppStateInterface appStateInterface,
            ChannelModel channelModel,
            SuspendFunction2 callback) {
        // Kind 0 layout: first and second are node factories, fourth the app state, fifth the
        // channel and sixth the suspend callback.
        this.kind = 0;
        this.index = index;
        this.first = nodeFactory;
        this.second = nodeFactory2;
        this.third = function;
        this.flag = enabled;
        this.fourth = appStateInterface;
        this.fifth = channelModel;
        this.sixth = callback;
    }

    @Override
    public final Object invoke(
            Object firstArg, Object secondArg, Object composerArg, Object changedArg) {
        byte kindValue = this.kind;
        Object sixthValue = this.sixth;
        Object fifthValue = this.fifth;
        Object fourthValue = this.fourth;
        LambdaFunction thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        // The casts below assume the slot layout set by the constructor that matches kind; a
        // mismatch throws ClassCastException.
        switch (kindValue) {
            case 0:
                NodeFactory nodeFactory = (NodeFactory) firstValue;
                NodeFactory nodeFactory2 = (NodeFactory) secondValue;
                Function1 function = (Function1) thirdValue;
                AppStateInterface appStateInterface = (AppStateInterface) fourthValue;
                ChannelModel channelModel = (ChannelModel) fifthValue;
                SuspendFunction2 callback = (SuspendFunction2) sixthValue;
                // In kind 0 the call arguments arrive as (Integer, RailItem, Composer, Integer); a
                // null Integer fails on unboxing.
                int intValue = ((Integer) firstArg).intValue();
                RailItem railItem = (RailItem) secondArg;
                Composer composer = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                int i = this.index;
                // The index captured at construction goes first, and the per-call values go last,
                // after the stored state.
                return TvChannelRailViewKt.renderMissingProgramsItem(
                        i,
                        nodeFactory,
                        nodeFactory2,
                        function,
                        this.flag,
                        appStateInterface,
                        channelModel,
                        callback,
                        intValue,
                        railItem,
                        composer,
                        intValue2);
            default:
                AccessibilityManager accessibilityManager = (AccessibilityManager) firstValue;
                FocusManager focusManager = (FocusManager) secondValue;
                SuspendFunction4 content = (SuspendFunction4) thirdValue;
                FocusRequester focusRequester = (FocusRequester) fourthValue;
                MutableState mutableState = (MutableState) fifthValue;
                MutableState mutableState2 = (MutableState) sixthValue;
                // For kind 1 the call arguments arrive as (AnimatedContentScope, Integer,
                // Composer, Integer) instead.
                AnimatedContentScope animatedContentScope = (AnimatedContentScope) firstArg;
                int intValue3 = ((Integer) secondArg).intValue();
                Composer composer2 = (Composer) composerArg;
                int intValue4 = ((Integer) changedArg).intValue();
                int i2 = this.index;
                boolean enabled = this.flag;
                // The target's parameter order differs from the field order: enabled comes second
                // and index fourth.
                return TvCommonCarouselViewKt.carouselAnimatedContent(
                        accessibilityManager,
                        enabled,
                        focusManager,
                        i2,
                        content,
                        focusRequester,
                        mutableState,
                        mutableState2,
                        animatedContentScope,
                        intValue3,
                        composer2,
                        intValue4);
        }
    }

    public TvComposableLambda2(
            AccessibilityManager accessibilityManager, boolean enabled, FocusManager focusManager,
            int index,
            SuspendFunction4 content,
            FocusRequester focusRequester,
            MutableState mutableState,
            MutableState mutableState2) {
        // Kind 1 layout: first holds the AccessibilityManager, second the FocusManager, fourth the
        // FocusRequester, and fifth and sixth the two MutableState values.
        this.kind = 1;
        this.first = accessibilityManager;
        this.flag = enabled;
        this.second = focusManager;
        this.index = index;
        this.third = content;
        this.fourth = focusRequester;
        this.fifth = mutableState;
        this.sixth = mutableState2;
    }
}
