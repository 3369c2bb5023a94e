package unnamed;

import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import rbak.dtv.foundation.android.amazon.alexa.vsk.broadcast.DirectiveReceiverEntryPoint;
import rbak.dtv.foundation.android.amazon.catalog.launcher.broadcast.AmazonCapabilityRequestReceiverEntryPoint;
import rbak.dtv.foundation.android.amazon.live.tv.receivers.LiveTvBootReceiverEntryPoint;
import rbak.dtv.foundation.android.amazon.live.tv.receivers.LiveTvInitializationReceiverEntryPoint;
import rbak.dtv.foundation.android.modules.MainModule;
import rbak.dtv.foundation.android.recommendation.ContentRecommendationEntryPoint;
import rbak.dtv.foundation.android.screens.epg.HiltWrapper_EpgBackgroundEntryPoint;

/**
 * The application's singleton component, as Hilt declares it: every entry point that code outside injection reads
 * through EntryPointAccessors / EntryPoints on the application, and the builders of the child components. The only
 * implementation is {@link ApplicationComponentImpl}.
 */
public abstract class ApplicationComponent implements
        SingletonComponent,
        GeneratedComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        MainModule.EntryPointProvider,
        AmazonCapabilityRequestReceiverEntryPoint,
        DirectiveReceiverEntryPoint,
        LiveTvBootReceiverEntryPoint,
        LiveTvInitializationReceiverEntryPoint,
        ContentRecommendationEntryPoint,
        HiltWrapper_EpgBackgroundEntryPoint,
        SIGamingEntryPoint,
        WorkerEntryPoint {
}
