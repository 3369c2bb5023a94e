package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.rows.TalentRailViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgChannelDetailViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileEpgContainerViewKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v2.MobileEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.epg.tablet.v2.TabletEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.views.shared.BadgeDescriptionViewKt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderInfoViewKt;

/**
 * Dispatches a stored BadgeSet and flags value to one of seventeen call sites chosen by variant,
 * and each call also receives the caller's Composer and changed mask. Variants 0 through 15 each
 * name a specific view function, and every other byte, negatives included, goes to the tv talent
 * rail preview. The targets span the badge description, the EPG channel detail, container and live
 * events views, talent header info and the talent rail.
 */
public final class ViewInvoker implements Invokable2 {
    public final byte variant;
    public final BadgeSet badgeSet;
    public final int flags;

    /**
     * The argument order differs from the field order: variant, then flags, then badgeSet.
     */
    public ViewInvoker(byte variant, int flags, BadgeSet badgeSet) {
        this.variant = variant;
        this.badgeSet = badgeSet;
        this.flags = flags;
    }

    /**
     * obj must be a Composer and obj2 a non-null Integer; badgeSet and flags pass through
     * unchanged to every target.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte variant = this.variant;
        BadgeSet badgeSet = this.badgeSet;
        int flags = this.flags;
        switch (variant) {
            case 0:
                return BadgeDescriptionViewKt.badgeDescriptionViewContent(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            // Variants 1 and 2 go to the common EPG channel detail view, the second for tablet.
            case 1:
                return CommonEpgChannelDetailViewKt.previewRecompose(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return CommonEpgChannelDetailViewKt.tabletPreviewRecompose(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            // Variants 3 to 5 go to the common EPG container view v2 previews.
            case 3:
                return CommonEpgContainerViewV2Kt.channelsTabletPreviewRecompose(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return CommonEpgContainerViewV2Kt.liveEventsGridPreviewRecompose(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return CommonEpgContainerViewV2Kt.channelsPreviewRecompose(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            // Variants 6 to 8 go to the mobile EPG container view v1 previews.
            case 6:
                return MobileEpgContainerViewKt.rerenderOnlyOneProgramPreview(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return MobileEpgContainerViewKt.rerenderTabletPreview(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return MobileEpgContainerViewKt.rerenderPreview(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return MobileEpgLiveEventsViewKt.viewPreviewEntry(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return TabletEpgLiveEventsViewKt.updateTabletEpgLiveEventsViewPreview(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            // Variants 11 to 13 restart the talent header info preview for tablet, phone and tv.
            case 11:
                return TalentHeaderInfoViewKt.tabletPreviewRestart(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return TalentHeaderInfoViewKt.phonePreviewRestart(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return TalentHeaderInfoViewKt.tvPreviewRestart(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            // Variants 14 and 15 and the default case cover the talent rail on tablet, phone and
            // tv.
            case 14:
                return TalentRailViewKt.recomposeTabletPreview(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return TalentRailViewKt.recomposePhonePreview(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TalentRailViewKt.recomposeTvPreview(badgeSet, flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
