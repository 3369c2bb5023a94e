/*
 * Runs one of fifteen zero-argument branches chosen by kind against the single captured object,
 * casting it to the type that branch expects; a mismatched capture fails with ClassCastException.
 * Some branches read and return a value, such as a snapshot, a resolved context, state from a view
 * or manager, file contents or a combined BigInteger. Others perform side effects and return Unit,
 * such as restyling the system bars or cancelling and rescheduling jobs. Kinds 14 and above, and
 * negative kinds, all reach the job branch.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.work.impl.WorkDatabase;

import com.brarito.core.theme.provider.ThemeKt;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import rbak.dtv.foundation.android.managers.VskMediaDeeplinkLauncherManager;
import rbak.dtv.foundation.android.managers.VskSearchDeeplinkLauncherManager;
import rbak.dtv.foundation.android.screens.website.WebViewKt;
import rbak.dtv.foundation.android.views.tv.CarouselState;
import rbak.dtv.foundation.android.views.tv.TvCommonCarouselViewKt;

public final class TaggedLambda implements NodeFactory {
    public final byte kind;
    public final Object target;


    public TaggedLambda(Object capture, byte kind) {
        this.kind = kind;
        this.target = capture;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object capture = this.target;
        switch (kind) {
            case 0: {
                return TextStringSimpleNode.c((TextStringSimpleNode) capture);
            }
            case 1: {
                View view = (View) capture;
                ProvidableCompositionLocal localThemeValues = ThemeKt.LocalThemeValues;
                // The view's context must be an Activity, or the cast throws before any bar is
                // changed.
                Context context = view.getContext();
                context.getClass();
                Window window = ((Activity) context).getWindow();
                ViewControllerHost controller = new ViewControllerHost(view);
                // The controller class is picked by API level: 35, 30, 26 or older; false clears
                // the light status-bar appearance.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 35) {
                    new InsetsControllerApi35(window, controller).setLightStatusBars(false);
                } else if (sdkInt >= 30) {
                    new InsetsControllerApi30(window, controller).setLightStatusBars(false);
                } else if (sdkInt >= 26) {
                    new InsetsControllerApi26(window, controller).setLightStatusBars(false);
                } else {
                    new InsetsControllerBase(window, controller).setLightStatusBars(false);
                }
                // A second controller, chosen the same way, clears the light navigation-bar
                // appearance.
                ViewControllerHost controller2 = new ViewControllerHost(view);
                int sdkInt2 = Build.VERSION.SDK_INT;
                if (sdkInt2 >= 35) {
                    new InsetsControllerApi35(window, controller2).setLightNavigationBars(false);
                } else if (sdkInt2 >= 30) {
                    new InsetsControllerApi30(window, controller2).setLightNavigationBars(false);
                } else if (sdkInt2 >= 26) {
                    new InsetsControllerApi26(window, controller2).setLightNavigationBars(false);
                } else {
                    new InsetsControllerBase(window, controller2).setLightNavigationBars(false);
                }
                AppTheme theme = AppThemes.DEFAULT;
                // Both bars get the default theme's surface colour, converted from a Compose Color
                // to an ARGB int.
                window.setStatusBarColor(ColorKt.toArgb_8_81llA(theme.palette.surface.color));
                window.setNavigationBarColor(ColorKt.toArgb_8_81llA(theme.palette.surface.color));
                return unit;
            }
            case 2: {
                WrappedSource payload = (WrappedSource) capture;
                return new Snapshot(payload.delegate.snapshot());
            }
            case 3: {
                ChainContext context = ((TracingConfig) capture).provider.resolve();
                // Only a RumCore is returned; any other type or null gives null.
                return context instanceof RumCore ? (RumCore) context : null;
            }
            case 4: {
                return TvCommonCarouselViewKt.carouselUpdate((CarouselState) capture);
            }
            case 5: {
                EnvironmentManagerImpl manager = (EnvironmentManagerImpl) (EnvironmentManager) capture;
                EnvironmentConfig config = (EnvironmentConfig) manager.settings.config.getValue();
                // Throws NullPointerException when no config value is present; otherwise the fixed
                // label is returned whatever the config holds.
                config.getClass();
                return "Prod Env";
            }
            case 6: {
                return VectorPainter.a((VectorPainter) capture);
            }
            case 7: {
                // Joins the three parts into one number, 32 bits apart
                SegmentedId c = (SegmentedId) capture;
                // Example: high 1, middle 2, low 3 gives ((1 << 32) | 2) << 32 | 3 = 2^64 + 2·2^32
                // + 3. A negative part sets every bit above it under OR, so the positions hold
                // only for non-negative parts.
                return BigInteger.valueOf(c.high).shiftLeft(32).or(BigInteger.valueOf(c.middle)).shiftLeft(32).or(BigInteger.valueOf(c.low));
            }
            case 8: {
                return VskMediaDeeplinkLauncherManager.readDeeplinkScheme((VskMediaDeeplinkLauncherManager) capture);
            }
            case 9: {
                return VskSearchDeeplinkLauncherManager.readDeeplinkScheme((VskSearchDeeplinkLauncherManager) capture);
            }
            case 10: {
                return WebViewKt.readWebViewState((WebView) capture);
            }
            case 11: {
                return WideNavigationRailStateImpl.a((WideNavigationRailStateImpl) capture);
            }
            case 12: {
                FileReadTask task = (FileReadTask) capture;
                // The reader is cast to EventListener3 and the stored file to File before reading.
                return ((EventListener3) task.reader).read((File) task.file);
            }
            case 13: {
                SnapshotHelper.apply((MutableSnapshotState) capture);
                return unit;
            }
            default: {
                // Cancels every scheduled job and then reschedules the pending work
                WorkRuntime jobExecutor = (WorkRuntime) capture;
                WorkDatabase database = jobExecutor.database;
                Context context2 = jobExecutor.context;

                String tag = JobSchedulerHelper.TAG;
                // On API 34 and above, every job on the scheduler from JobSchedulerUtils is
                // cancelled first. The loop below then cancels, by id, each job that pendingJobs
                // reports from the system JobScheduler.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerUtils.getJobScheduler(context2).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context2.getSystemService("jobscheduler");
                ArrayList jobs = JobSchedulerHelper.pendingJobs(context2, jobScheduler);
                // A null or empty list skips the cancel loop.
                if (jobs != null && !jobs.isEmpty()) {
                    Iterator it = jobs.iterator();
                    while (it.hasNext()) {
                        JobInfo jobInfo = (JobInfo) it.next();
                        JobSchedulerHelper.cancelJob(jobScheduler, jobInfo.getId());
                    }
                }
                ((Number) SchedulerExtensionsKt.runQuery(((WorkSpecDaoImpl) database.workSpecDao()).database, false, true, new SetOptions((byte) 6))).intValue();
                // Rescheduling runs only after the cancellations and the work-spec query, using
                // the runtime's configuration, database and scheduler list.
                WorkSchedulers.schedule(jobExecutor.configuration, database, jobExecutor.schedulers);
                return unit;
            }
        }
    }
}
