/*
 * Packs many unrelated one-argument callbacks into one class: the constructor stores two captured
 * values and a selector byte, and invoke picks a branch by that byte. Each branch casts the
 * captured values and the argument to the types it needs, then either forwards them to a single
 * function or does the work inline. Branches that only cause side effects return c8c.a; the rest
 * return what their callee or inline work yields. Any Throwable raised inside a branch, including
 * a ClassCastException from a wrong pairing of selector and values, leaves through sneakyThrow
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.View;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.foundation.FocusableNode;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider;
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.adaptive.MediaQuery_androidKt;
import androidx.compose.ui.adaptive.UiMediaScopeImpl;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.navigation.NavController;
import androidx.navigation.compose.NavGraphBuilderKt;

import com.dorrilix.player.views.common.PlayerViewModel;
import com.dorrilix.player.views.mobile.MobilePlayerSliderViewKt;
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KTypeProjection;

import kotlinx.serialization.KSerializer;

import okhttp3.internal.cache.DiskLruCache;

import rbak.dtv.foundation.android.core.carousel.FeaturedCarouselHost;
import rbak.dtv.foundation.android.core.carousel.FeaturedCarouselHostKt;
import rbak.dtv.foundation.android.core.carousel.PublishedCarousel;
import rbak.dtv.foundation.android.screens.account.settings.DevSettingsViewModel;
import rbak.dtv.foundation.android.screens.epg.EpgGradientsKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandState;
import rbak.dtv.foundation.android.views.mobile.MobileSearchContainerViewKt;

public final class DispatchingFunction4 implements mo4 {
    /**
     * Fixed at construction; 0 to 28 each select their own branch, and every other value, negative
     * ones included, falls to the default branch.
     */
    public final byte classId;
    /**
     * What first and second hold depends entirely on classId; nothing checks their types until
     * invoke casts them.
     */
    public final Object first;
    public final Object second;

    public DispatchingFunction4(Object obj, Object obj2, byte b) {
        this.classId = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The try covers every branch, so checked exceptions, such as the IOException that opening
        // a FileOutputStream can throw in branch 7, can leave invoke, whose signature declares
        // none.
        try {
            switch (this.classId) {
                case 0:
                    return DevSettingsViewModel.environmentSwitched$lambda$6$lambda$5((DevSettingsViewModel) this.first, (ApiConfig) this.second, (String) obj);
                case 1:
                    return DiskLruCache.Editor.a((DiskLruCache) this.first, (DiskLruCache.Editor) this.second, (IOException) obj);
                case 2:
                    return EditProcessor.a((EditCommand) this.first, (EditProcessor) this.second, (EditCommand) obj);
                case 3:
                    return EpgGradientsKt.drawBackgroundGradientRects$lambda$8$lambda$3((Brush) this.first, (Brush) this.second, (DrawScope) obj);
                case 4:
                    return EpgGradientsKt.drawHeaderFadeRect$lambda$11$lambda$10((Brush) this.first, (ko4) this.second, (DrawScope) obj);
                case 5:
                    return EpgHeaderBandKt.selectorEffect$lambda$7((EpgHeaderBandState) this.first, (State) this.second, (DisposableEffectScope) obj);
                case 6:
                    return FeaturedCarouselHostKt.createWithdrawEffect$lambda$1((FeaturedCarouselHost) this.first, (PublishedCarousel) this.second, (DisposableEffectScope) obj);
                case 7: {
                    String text = (String) this.first;
                    Charset charset = (Charset) this.second;
                    File file = (File) obj;
                    // Opening the stream creates or truncates the file. If the write fails, the
                    // error is rethrown after hrc.d receives both the stream and that error. On
                    // success the stream is closed explicitly before returning, so a failing close
                    // also propagates.
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        gc4.B(stream, text, charset);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            hrc.d(stream, th);
                        }
                    }
                    stream.close();
                    return c8c.a;
                }
                case 8:
                    return FocusableNode.b((MutableInteractionSource) this.first, (Interaction) this.second, (Throwable) obj);
                case 9:
                    return FontFamilyResolverImpl.c((FontFamilyResolverImpl) this.first, (TypefaceRequest) this.second, (mo4) obj);
                // Removes second from the pending callbacks of first.a, so if it was posted and
                // has not yet run, it will not run.
                case 10:
                    ((xx4) this.first).a.removeCallbacks((h13) this.second);
                    return c8c.a;
                case 11: {
                    // Feeds the same argument to both functions, first then second; if the first
                    // throws, the second is never called.
                    mo4 function = (mo4) this.first;
                    SingleArgLambda singleArgLambda = (SingleArgLambda) this.second;
                    ArgHolder argHolder = (ArgHolder) obj;
                    function.invoke(argHolder);
                    singleArgLambda.invoke(argHolder);
                    return c8c.a;
                }
                case 12: {
                    NavController navigator = (NavController) this.first;
                    RouteHost routeHost = (RouteHost) this.second;
                    os7 builder = (os7) obj;
                    // Registers three destinations on the builder in order: PrimaryRoute,
                    // SecondaryRoute and NestedListRoute, each with its own composable content.
                    // The first two share ar3.a as their type map, while the third gets the map
                    // built below.
                    ComposableLambda primaryContent = ComposableLambdaKt.composableLambdaInstance(-666589991, true,
                            new CountryRouteContent(navigator, routeHost, (byte) 0));
                    KClass primaryRoute = Reflection.getOrCreateKotlinClass(PrimaryRoute.class);
                    ar3 emptyTypeMap = ar3.a;
                    NavGraphBuilderKt.a(builder, primaryRoute, emptyTypeMap, null, null, null, null, primaryContent);
                    ComposableLambda secondaryContent = ComposableLambdaKt.composableLambdaInstance(-1501442814, true,
                            new CountryNavigatorContent(navigator, (byte) 7));
                    NavGraphBuilderKt.a(builder, Reflection.getOrCreateKotlinClass(SecondaryRoute.class), emptyTypeMap, null,
                            null, null, null, secondaryContent);
                    Class<List> listClass = List.class;
                    // The nested list route argument List<List<String>> needs its own NavType.
                    Map typeMap = Collections.singletonMap(Reflection.typeOf(List.class,
                            KTypeProjection.invariant(Reflection.typeOf(listClass,
                            KTypeProjection.invariant(Reflection.typeOf(String.class))))), NestedStringListNavType.INSTANCE);
                    ComposableLambda nestedListContent = ComposableLambdaKt.composableLambdaInstance(209835553, true,
                            new RouteHostContent(routeHost, (byte) 2));
                    NavGraphBuilderKt.a(builder, Reflection.getOrCreateKotlinClass(NestedListRoute.class), typeMap, null,
                            null, null, null, nestedListContent);
                    return c8c.a;
                }
                case 13:
                    return IndicatorLineNode.c((Path) this.first, (IndicatorLineNode) this.second, (ContentDrawScope) obj);
                case 14:
                    return InfiniteTransitionKt.b((InfiniteTransition) this.first, (InfiniteTransition.TransitionAnimationState) this.second, (DisposableEffectScope) obj);
                case 15:
                    return LazyGridMeasureKt.d((LazyGridMeasuredLineProvider) this.first, (LazyGridMeasuredItemProvider) this.second, (Integer) obj);
                case 16:
                    return ((LazySaveableStateHolder.Companion) null).a((SaveableStateRegistry) this.first, (SaveableStateHolder) this.second, (Map) obj);
                // Forwards the argument and second to first.c.a, with q04.DEFAULT as the third
                // value.
                case 17:
                    ((vg6) this.first).c.a((xy3) obj, (ue6) this.second, q04.DEFAULT);
                    return c8c.a;
                case 18: {
                    dga keySerializer = (KSerializer) this.first;
                    dga valueSerializer = (KSerializer) this.second;
                    rh1 descriptorBuilder = (rh1) obj;
                    // Adds the two elements in this order, key then value, each described by its
                    // own serializer's descriptor.
                    descriptorBuilder.a("key", keySerializer.getDescriptor());
                    descriptorBuilder.a("value", valueSerializer.getDescriptor());
                    return c8c.a;
                }
                case 19:
                    // Branches 19 to 21 hand one of three platform sources (an InputManager, a
                    // View or a Context) to the matching media query helper, together with the
                    // same scope.
                    return MediaQuery_androidKt.d((InputManager) this.first, (UiMediaScopeImpl) this.second, (DisposableEffectScope) obj);
                case 20:
                    return MediaQuery_androidKt.b((View) this.first, (UiMediaScopeImpl) this.second, (DisposableEffectScope) obj);
                case 21:
                    return MediaQuery_androidKt.c((Context) this.first, (UiMediaScopeImpl) this.second, (DisposableEffectScope) obj);
                case 22: {
                    PlayerViewModel playerViewModel = (PlayerViewModel) this.first;
                    // The cast rejects anything but a Float and getClass throws on null. After the
                    // view model is told that seeking finished, the value is passed on unchanged.
                    mo4 function1 = (mo4) this.second;
                    ((Float) obj).getClass();
                    float f = MobilePlayerSliderViewKt.BubbleOffset;
                    playerViewModel.onSeekingCompleted$rbak_player_android();
                    function1.invoke(obj);
                    return c8c.a;
                }
                case 23: {
                    String str = (String) this.first;
                    State state = (State) this.second;
                    Context context = (Context) obj;
                    // getClass forces a NullPointerException on a null Context before any View is
                    // built.
                    context.getClass();
                    // Builds a focusable View whose content description is first, marks it for
                    // accessibility and lets rjc.o attach a delegate built from the state; the
                    // View itself is the result.
                    View view = new View(context);
                    view.setFocusable(true);
                    view.setContentDescription(str);
                    view.setImportantForAccessibility(1);
                    rjc.o(view, new DismissAccessibilityDelegate(state, (byte) 2));
                    return view;
                }
                case 24:
                    return MobileSearchContainerViewKt.submitSearchQuery$lambda$5((mo4) this.first, (SoftwareKeyboardController) this.second, (String) obj);
                case 25:
                    return ModalBottomSheetKt.r((SheetState) this.first, (Animatable) this.second, (GraphicsLayerScope) obj);
                case 26:
                    return androidx.compose.material.ModalBottomSheetKt.j((ModalBottomSheetState) this.first, (fc2) this.second, (SemanticsPropertyReceiver) obj);
                case 27: {
                    EventStoreImpl eventStoreImpl = (EventStoreImpl) this.first;
                    ModuleTrackingEntity moduleTrackingEntity = (ModuleTrackingEntity) this.second;
                    c1a db = (c1a) obj;
                    // Returns -1 when the entity is null, without touching the database, and also
                    // when bl2.f(db) reports zero after the insert.
                    db.getClass();
                    long j = -1;
                    ma3 insertAdapter = eventStoreImpl.insertAdapter;
                    if (moduleTrackingEntity != null) {
                        // nullif turns a bound id of 0 into NULL; INSERT OR IGNORE makes a
                        // conflicting row a no-op instead of an error.
                        h1a insertStatement = db.p0("INSERT OR IGNORE INTO `module_tracking_events` (`id`,`session_id`,`event_type`,`promotion_id`,`promotion_name`,`creative_slot`,`promotion_module`,`batch_id`,`visit_id`,`is_sent`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)");
                        try {
                            // On failure the error is rethrown after hrc.e receives the statement
                            // and that error; on success hrc.e gets the statement with null as the
                            // error.
                            insertAdapter.d(insertStatement, moduleTrackingEntity);
                            insertStatement.l0();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                hrc.e(insertStatement, th);
                            }
                        }
                        hrc.e(insertStatement, null);
                        // last_insert_rowid() is read only when bl2.f(db) is nonzero, so an insert
                        // that creates row 42 returns 42.
                        if (bl2.f(db) != 0) {
                            h1a selectStatement = db.p0("SELECT last_insert_rowid()");
                            try {
                                selectStatement.l0();
                                j = selectStatement.getLong(0);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    hrc.e(selectStatement, th);
                                }
                            }
                            hrc.e(selectStatement, null);
                        }
                    }
                    return Long.valueOf(j);
                }
                case 28: {
                    String sql = (String) this.first;
                    ArrayList ids = (ArrayList) this.second;
                    c1a db = (c1a) obj;
                    db.getClass();
                    // Binds each id as a long to parameters 1, 2 and on in list order, so sql must
                    // hold one placeholder per id; for ids [5, 9], parameter 1 is 5 and parameter
                    // 2 is 9. An empty list binds nothing and the statement still runs.
                    h1a statement = db.p0(sql);
                    int changedRows;
                    int index = 1;
                    try {
                        for (Number number : (ArrayList<Number>) ids) {
                            statement.a(index, number.longValue());
                            index++;
                        }
                        // The result is bl2.f(db) read after execution; the finally closes the
                        // statement whether binding, execution or that call fails.
                        statement.l0();
                        changedRows = bl2.f(db);
                    } finally {
                        statement.close();
                    }
                    return changedRows;
                }
                default: {
                    MolGameModel molGameModel = (MolGameModel) this.first;
                    MolGameViewModel molGameViewModel = (MolGameViewModel) this.second;
                    MolGameState molGameState = (MolGameState) obj;
                    // Builds the new state from the existing one. Timer, attempt id as a String,
                    // points, cards, total and high score come from the model, and the question
                    // index comes from the view model. questionPoint and totalQuestionCount are
                    // carried over from the current state. The final mask tells copy$default which
                    // arguments to replace with the state's own values.
                    String valueOf = String.valueOf(molGameModel.attemptId);
                    PlayerCard playerCard = molGameModel.playerCard;
                    QuestionCard questionCard = molGameModel.questionCard;
                    int attemptPoint = molGameModel.attemptPoint;
                    int gameTimer = molGameModel.gameTimer;
                    int currentQuestionIndex = molGameViewModel.currentQuestionIndex;
                    int questionPoint = molGameState.questionPoint;
                    int totalQuestionCount = molGameState.totalQuestionCount;
                    return MolGameState.copy$default(molGameState, gameTimer, false, currentQuestionIndex, valueOf, attemptPoint, playerCard, questionCard, molGameModel.totalPoint, molGameModel.highScore, false, questionPoint, totalQuestionCount, null, molGameModel.gameTimer, 0, false, null, null, 401160219);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the cases without declaring them on invoke.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same Throwable object is thrown; the
        // method never returns, and its return type only lets callers write throw.
        throw (T) thrown;
    }
}
