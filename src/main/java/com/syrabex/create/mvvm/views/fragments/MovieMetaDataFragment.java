/*
 * Renders the detail panel for one media item (movie, preview, series, episode, sporting event or
 * channel): titles, chips, detail rows, action buttons and download and favourite state, all
 * themed from the feature catalog. The item arrives through newInstance arguments and later
 * through setMetaData or setMetadataFromMovies, which run the series, season and episode passes in
 * that order; each pass shows a field only when the catalog's per-type field list names it. Nearly
 * every view is reached through getView, which maps a UI_COMPONENT value to a view in the inflated
 * root, so show, hide and setText calls made before onCreateView have no effect. Taps are tagged
 * with their enum value and forwarded to a class-wide MediaActionListener. Genre, cast and
 * director spans open a listing page. The download icon is redrawn from the download manager each
 * time it reports a change, while this fragment is registered as its listener.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.MetaDataSpanBuilder;
import com.syrabex.create.custom.MetadataSpan;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureCatalog;
import com.syrabex.create.models.FeatureDownload;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.SearchHelper;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.ShimmeringUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.CountDownState;
import com.syrabex.create.mvvm.views.activities.DownloadsActivity;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.activities.MediaActionListener;
import com.syrabex.create.mvvm.views.models.MetaData;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import laola1.wrc.R;

/**
 * The overridden methods setMetadataFromMovies, checkIsFavorite, setItemAsFavorite,
 * stopDownloading and showShimmeringEffect are how a host pushes data and state in. The three
 * implemented interfaces route view taps, span taps and download-manager events back to this
 * fragment.
 */
public class MovieMetaDataFragment extends BaseMetaDataFragment implements View.OnClickListener
        , MetadataSpan.MetadataClickListener, DownloadStatusListener {

    /**
     * Bundle key under which newInstance stores the parcelable item and onCreate reads it back.
     */
    private static final String ARG_METADATA = "meta_data";

    /**
     * Item currently shown. Each setMetaData pass replaces it, and click handling,
     * checkFieldsVisibility and checkIsDownloaded read it. Most of those paths dereference it
     * without a null check.
     */
    private MediaItem metaData;
    /**
     * Static, so one listener is shared by every instance, and each newInstance call replaces it.
     * onClick returns at once while it is null.
     */
    private static MediaActionListener mediaActionListener;
    /**
     * Created in onCreateView, which also starts the shimmer. showShimmeringEffect(false) and
     * onStop stop it. onResume checks isShowing before it registers for download events.
     */
    private ShimmeringUtil shimmeringUtil;
    /**
     * The studio label, value and row are kept as fields and written directly. setTextToLabels,
     * setThemeToUIComponents and setMetaDataFromEpisode use these fields alongside the getView
     * lookups for the same ids.
     */
    private CustomTextView studioLabel;
    private CustomTextView studio;
    private View studioLayout;
    /**
     * Inflated layout. It stays null until onCreateView, and while it is null getView returns
     * null, so UI helper calls made earlier are silently ignored.
     */
    private View rootView;

    /**
     * Last state applied by setItemAsFavorite. The favourite tap sends its negation as the
     * requested new state.
     */
    private boolean isFavorite = false;
    /**
     * Download configuration. While it is null, taps on the download icon do nothing and the
     * download controls stay hidden.
     */
    private FeatureDownload featureDownload;
    /**
     * Catalog settings that decide which fields and buttons show, how the description collapses
     * and which themes apply. checkFieldsVisibility loads it again if it is still null.
     */
    private FeatureCatalog featureCatalog;
    /**
     * True while setShowMoreOrMoreInfo runs; during that time onClick ignores show-more, more-info
     * and show-less taps.
     */
    private boolean isLoading;
    /**
     * Trailers the trailer button plays when the item is neither a movie nor a preview. Only
     * setSeasonTrailer assigns it.
     */
    private List<Trailer> seasonTrailerObj;
    /**
     * Cache for getMetaTheme. It supplies most text colours and the season list icon tint.
     */
    private Theme metaTheme;
    /**
     * Derived in setMetaData from the item's date, or from the broadcast start for sporting
     * events.
     */
    private String dateString;
    /**
     * Cache for getTheme. It supplies background, accent icons and button styles.
     */
    private Theme theme;
    /**
     * Catalog field key checked before the studios row is shown.
     */
    private String studioFieldName = "studio";

    /**
     * The item goes into the arguments bundle so the fragment restores it itself. The listener is
     * only stored in the static field, and the countDownState argument is not stored.
     */
    public static MovieMetaDataFragment newInstance(MediaItem metaData, MediaActionListener
            actionListener, CountDownState countDownState) {
        MovieMetaDataFragment fragment = new MovieMetaDataFragment();
        Bundle args = new Bundle();
        mediaActionListener = actionListener;
        args.putParcelable(ARG_METADATA, metaData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the download configuration and restores the item from the arguments. Views are built
     * later in onCreateView.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();

        if (getArguments() != null) {
            metaData = getArguments().getParcelable(ARG_METADATA);
            if (metaData == null) {
                if (rootView != null)
                    rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the layout, caches the studio views and loads the catalog. With an item present it
     * then fills the fixed labels, applies the page theme, starts the shimmer, hides the season
     * selector and wires the click listeners. Without an item the whole root is hidden.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_meta_data, container, false);
        shimmeringUtil = new ShimmeringUtil(rootView);
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();

        studioLayout = rootView.findViewById(R.id.studio_ll);
        studio = rootView.findViewById(R.id.studio_tv);
        studioLabel = rootView.findViewById(R.id.studio_label);

        Handler handler = new Handler();
        if (metaData == null) {
            if (rootView != null)
                rootView.setVisibility(View.GONE);
        } else {
            // setTextToLabels reads the item's type and progress, which is why it runs only in the
            // non-null branch.
            setTextToLabels();
            // getTheme needs featureCatalog, loaded a few lines above. Without a catalog it falls
            // back to the static media-details page theme.
            setThemeToUIComponents(getTheme());
            shimmeringUtil.starAnimation();
            // The season selector stays hidden until setMetaDataFromSeason finds a season number
            // and at least one season.
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON);
            setListeners();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for download events only for downloadable items and only once the shimmer is
        // gone. The same registration happens in showShimmeringEffect(false) when the content
        // finishes loading after resume. onPause removes the listener again.
        if (metaData != null && metaData.isDownloadable()) {
            if (shimmeringUtil != null && !shimmeringUtil.isShowing()) {
                DownloadHelper.getDownloadManger().addListener(MovieMetaDataFragment.this);
                // Redraws the download icon at once, so a change made while the fragment was
                // paused shows on return.
                checkIsDownloaded();
            }
        }
    }

    /**
     * Tablet only. After layout, the description gets as many lines as fit between the block above
     * the season selector and the bottom of the root view. The more-info button is then shown in
     * place of show-more.
     */
    private void setDescriptionMaxLinesAndMoreInfoButton() {
        getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (CreateApp.getsInstance().isTablet()) {
                    int height = getView(MetaData.UI_COMPONENT.ROOT_VIEW).getHeight();
                    int sourceHeight = getView(MetaData.UI_COMPONENT.VIEW_UPTO_SEASON_SELECTOR).getHeight();
                    CustomTextView description = ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION));
                    int lineHeight = description.getLineHeight();
                    // Example: root height 900 px, block above the season selector 600 px, line
                    // height 30 px gives (900-600)/30 = 10 lines.
                    int maxLines = (height - sourceHeight) / lineHeight;
                    if (maxLines >= 1) {
                        // With 10 lines, a sporting event keeps all 10 and other types get 8. With
                        // exactly 1 line the description gets 0. With 0 or fewer lines maxLines is
                        // left unchanged.
                        if (maxLines > 1) {
                            if (metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                                ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(maxLines);
                            } else {
                                ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(maxLines - 2);
                            }
                        } else {
                            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(maxLines - 1);
                        }
                    }
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_MORE_INFO);
                    // The listener removes itself once the tablet branch has run, so the line
                    // count is fixed by the first measured layout.
                    getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Applies the catalog's play and share switches. With no catalog both keep their inflated
     * visibility.
     */
    private void showComponentAsPerContentFul() {
        if (featureCatalog != null) {
            setVisibilityForUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY, featureCatalog.isShowPlayAction());
            setVisibilityForUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_SHARE, featureCatalog.isAllowSharing());

            // Runs after the catalog switch, so a preview never shows the play button even when
            // the catalog allows it.
            if (metaData.getType() == MediaItem.TYPE.PREVIEW) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
            }
        }
    }

    /**
     * Shows or hides one component by the flag, so callers need no branch of their own.
     */
    private void setVisibilityForUIComponent(MetaData.UI_COMPONENT view, boolean shouldShow) {
        if (shouldShow) {
            showUIComponent(view);
        } else {
            hideUIComponent(view);
        }
    }

    /**
     * Fills the fixed captions from AppMessages keys. For movies and previews it also picks the
     * play or resume wording for the main button.
     */
    private void setTextToLabels() {
        setText(MetaData.UI_COMPONENT.VIEW_CAST_LABEL, AppMessages.get("label_details_cast"));
        setText(MetaData.UI_COMPONENT.VIEW_COUNTRY_LABEL, AppMessages.get("label_details_country"));
        setText(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LABEL, AppMessages.get("label_details_available_for"));
        setText(MetaData.UI_COMPONENT.VIEW_DIRECTOR_LABEL, AppMessages.get("label_details_director"));
        setText(MetaData.UI_COMPONENT.VIEW_STUDIO_LABEL, AppMessages.get("label_details_studio"));
        setText(MetaData.UI_COMPONENT.VIEW_EPISODE_LABEL, AppMessages.get("label_details_episodes"));
        setText(MetaData.UI_COMPONENT.VIEW_GENRE_LABEL, AppMessages.get("label_details_genre"));
        setText(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER_TEXT, AppMessages.get("label_details_play_trailer"));
        // The studio label is also set through the cached field, in addition to the
        // VIEW_STUDIO_LABEL lookup above.
        studioLabel.setText(AppMessages.get("label_details_studio"));
        setText(MetaData.UI_COMPONENT.VIEW_SHOW_MORE, AppMessages.get("label_details_show_more"));
        setText(MetaData.UI_COMPONENT.VIEW_SHOW_LESS, AppMessages.get("label_details_show_less"));
        setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE, AppMessages.get("label_details_cc"));

        if (metaData.getType() == MediaItem.TYPE.MOVIE || metaData.getType() == MediaItem.TYPE.PREVIEW) {
            String playText = "label_details_play";
            // Any stored progress above 0 switches the caption key from play to resume. At
            // progress 0 it stays play.
            if (metaData.getProgress() > 0) {
                playText = "label_details_resume";
            }
            setText(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, AppMessages.get(playText));
        }
    }

    /**
     * Lazily caches the catalog's meta theme. Without a catalog it returns the default page theme
     * without caching it, so every call repeats that lookup.
     */
    private Theme getMetaTheme() {
        if (metaTheme != null) {
            return metaTheme;
        } else if (featureCatalog != null) {
            metaTheme = featureCatalog.getMetaTheme();
            return metaTheme;
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
    }

    /**
     * Tablets clear the show-more and show-less controls and hand off to the layout-driven line
     * fit. Phones measure the details block and collapse it when it is taller than the catalog's
     * collapsed-line budget. The isLoading flag blocks taps while this runs, and any exception
     * still clears it.
     */
    public void setShowMoreOrMoreInfo() {
        try {
            if (CreateApp.getsInstance().isTablet()) {
                if (featureCatalog != null) {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                    // Needs the description laid out, so it registers a global layout listener
                    // instead of measuring now.
                    setDescriptionMaxLinesAndMoreInfoButton();
                }
            } else {
                // Raised before measuring and cleared at both exits below, so the show-more and
                // show-less taps in onClick are ignored in between.
                setLoading(true);
                if (featureCatalog != null) {
                    int totalLineCount = featureCatalog.getMaxCollapsedLines();
                    TextView showMore = (TextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                    if (showMore != null) {
                        if (CreateApp.getsInstance().isTablet()) {
                            showMore.setGravity(Gravity.START | Gravity.BOTTOM);
                        }
                    }
                    // Compares in dp with 12 dp per collapsed line. Example: getMaxCollapsedLines
                    // 4 gives a 48 dp threshold, so a 120 dp details block collapses and a 40 dp
                    // block keeps its full height with both toggles hidden.
                    if (DisplayUtil.pxToDp(getActivity(), getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getHeight()) >= totalLineCount * 12 && !CreateApp.getsInstance().isTablet()) {
                        setShowMore();
                    } else {
                        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                        if (!CreateApp.getsInstance().isTablet()) {
                            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                        } else {
                            showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                            showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                        }
                    }
                }
                setLoading(false);
            }
        } catch (Exception e) {
            // Also clears the loading flag on failure, so a thrown measurement does not leave the
            // toggles blocked for good.
            setLoading(false);
        }
    }

    /**
     * Collapses the details block only when the catalog asks for a collapsed description.
     * Otherwise it just hides both toggles.
     */
    private void setShowMore() {
        if (featureCatalog != null) {
            if (featureCatalog.isCollapseDescription()) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                if (getActivity() != null) {
                    // Target height is 10 dp padding plus 21 dp per allowed line. Example: 4 lines
                    // gives 10 + 84 = 94 dp, converted to px for the animation.
                    animateLayoutHeightChange(getView(MetaData.UI_COMPONENT.VIEW_DETAILS),
                            getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getHeight(),
                            (int) DisplayUtil.dpToPx(getActivity(), 10 + featureCatalog.getMaxCollapsedLines() * 21) //21: Line height
                    );
                }
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
            }
        }
    }

    /**
     * Runs a 400 ms integer animation from the current height to the target, writing each value
     * into the layout params and requesting a new layout on every frame.
     */
    private void animateLayoutHeightChange(View v, int startHeight, int finalHeight) {
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, finalHeight);
        valueAnimator.addUpdateListener((ValueAnimator valueAnimator1) -> {
            // Writes into the live layout params object, so each frame changes the height before
            // requestLayout remeasures.
            v.getLayoutParams().height = (Integer) valueAnimator1.getAnimatedValue();
            v.requestLayout();
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();
        v.setLayoutParams(lp);
    }

    /**
     * Expands the details block by restoring WRAP_CONTENT. It then swaps the show-more controls
     * for the show-less control.
     */
    private void setShowLess() {
        ViewGroup.LayoutParams lp = getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView(MetaData.UI_COMPONENT.VIEW_DETAILS).setLayoutParams(lp);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
        showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
    }

    /**
     * Measures the view with no size limits and returns its natural height in dp. It returns 0
     * when the view is null or the fragment is not attached to an activity.
     */
    private float getHeightOfView(View view) {
        if (view != null && getActivity() != null) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return DisplayUtil.pxToDp(getActivity(), view.getMeasuredHeight());
        }
        return 0;
    }

    /**
     * Two themes are in play. The page theme from getTheme colours the background, accent icons
     * and the play and trailer buttons; the meta theme from getMetaTheme colours titles, labels,
     * values and chips. A null page theme leaves the layout's own styling.
     */
    private void setThemeToUIComponents(Theme theme) {
        if (theme == null) return;
        // The download, favourite and share icons share the page accent colour. The season list
        // icon below takes the meta theme's accent.
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD), theme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE), theme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_SHARE), theme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON), getMetaTheme().getBody().getAccent().getPrimaryColor().getCode());


        // The page background colour set here is reused below for the chip fill and the show-more
        // fade, so all of them match.
        getView(MetaData.UI_COMPONENT.ROOT_VIEW).setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_TITLE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getPrimaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

        // The primary button style draws the play button. Its text colour, icon image and tint
        // come from the same normal-state style.
        getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY).setBackground
                (ThemeDrawable.setBackground(theme.getCompositeStyle().getPrimaryButton().getNormal(),
                        theme.getCompositeStyle().getPrimaryButton().getEdgeRadius()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT)).setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        // Replaces the play icon's image only when the style names a graphic. Otherwise the
        // layout's icon stays.
        if (theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics() != null) {
            GraphicsRepo.applyGraphicsImage((ImageView) getView(MetaData.UI_COMPONENT.VIEW_ICON_PLAY), theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics().getId());
        }
        // A null image code makes tintIcon do nothing, so the icon keeps its own colours.
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_PLAY), theme.getCompositeStyle().getPrimaryButton().getNormal().getImage() != null ? theme.getCompositeStyle().getPrimaryButton().getNormal().getImage().getCode() : null);

        getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER).setBackground
                (ThemeDrawable.setBackground(theme.getCompositeStyle().getSecondaryButton().getNormal(),
                        theme.getCompositeStyle().getSecondaryButton().getEdgeRadius()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER_TEXT)).setTextColor(theme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor());
        if (theme.getCompositeStyle().getSecondaryButton().getNormal().getGraphics() != null) {
            GraphicsRepo.applyGraphicsImage((ImageView) getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER_ICON), theme
                    .getCompositeStyle().getSecondaryButton().getNormal().getGraphics().getId());
        }
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER), theme.getCompositeStyle().getSecondaryButton().getNormal().getImage() != null ? theme.getCompositeStyle().getSecondaryButton().getNormal().getImage().getCode() : null);

        // One GradientDrawable is taken from the layer resource. The same instance becomes the
        // background of the rating, subtitle and quality chips below, so the three share one fill
        // and stroke.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.labeling_text_view_stroke);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        // The 1.5 dp stroke needs an activity for the dp conversion, so a detached fragment gets
        // chips without that stroke.
        if (getActivity() != null) {
            gradientDrawable.setStroke((int) DisplayUtil.dpToPx(getActivity(), 1.5f), ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        }

        // The progress bar is optional in the layout. When present, its spinner is tinted with the
        // page's secondary accent.
        if (getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING) != null) {
            ((ProgressBar) getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING)).getIndeterminateDrawable().setColorFilter(ThemeEngine
                    .getColor(theme.getBody().getAccent().getSecondaryColor().getCode()), PorterDuff.Mode.SRC_IN);
        }

        // mutate() gives this call its own copy of the rounded-corner drawable, so setting its
        // colour does not change other users of the same resource.
        LayerDrawable layerDrawableRoundedCorners = (LayerDrawable) getResources().getDrawable(R.drawable.rounded_corners).mutate();
        GradientDrawable gradientDrawbleRoundedCorners = (GradientDrawable) layerDrawableRoundedCorners.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawbleRoundedCorners.setColor(ThemeEngine.getColor(getMetaTheme().getBody().getBackground().getTertiaryColor().getCode()));

        // Rating, subtitle-availability and quality chips all use the shared stroked drawable
        // built above.
        getView(MetaData.UI_COMPONENT.VIEW_RATING_LABEL).setBackground(gradientDrawable);
        getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE).setBackground(gradientDrawable);
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        getView(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY).setBackground(gradientDrawable);
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SEASON_NUMBER)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getPrimaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_EPISODE_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_YEAR_OF_PRODUCTION_DOT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DURATION)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DURATION_DOT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_COUNTRY_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_COUNTRY)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_TEXT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_GENRE_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_GENRE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_CAST_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_CAST)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DIRECTOR_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_STUDIO_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DIRECTOR)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_STUDIO)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_LESS)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());

        // The studio views are coloured through the cached fields with the same secondary and
        // tertiary body colours as the other label and value pairs.
        studioLabel.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
        studio.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

        // Each step of the background path is checked before use. If any is missing, the show-more
        // overlay keeps its layout background.
        if (theme.getBody() != null && theme.getBody().getBackground() != null && theme.getBody().getBackground().getPrimaryColor() != null) {
            // fade from transparent into the background colour
            int[] colors = new int[2];
            // 0 is a fully transparent colour int, so the TOP_BOTTOM gradient runs from clear at
            // the top to the page background at the bottom.
            colors[0] = 0;
            colors[1] = ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode());
            GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_VIEW).setBackground(gradientDrawable1);
            // The show-more text gets a solid fill matching the bottom of the fade, so it sits on
            // an opaque strip.
            getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE).setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    /**
     * Tints only image views and only when a colour code is given. The view is cast to
     * ThemableImageView, so every id tinted here must be that type in the layout.
     */
    private void tintIcon(View view, String code) {
        if (view instanceof ImageView && null != code) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(code));
        }
    }

    /**
     * Lazily caches the catalog's page theme. Without a catalog it returns the media-details
     * static theme without caching it.
     */
    private Theme getTheme() {
        if (theme != null) {
            return theme;
        } else if (featureCatalog != null) {
            theme = featureCatalog.getTheme();
            return theme;
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
        }
    }

    /**
     * Registers this fragment as the click handler for each tappable component. onClick tells them
     * apart by the enum tag set in setClickListener.
     */
    private void setListeners() {
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
        setClickListener(MetaData.UI_COMPONENT.VIEW_MORE_INFO);
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ICON_SHARE);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
        setClickListener(MetaData.UI_COMPONENT.VIEW_DIRECTOR);
        setClickListener(MetaData.UI_COMPONENT.VIEW_SEASON);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER);
    }

    /**
     * Tags the view with its UI_COMPONENT value; onClick switches on that tag. Components missing
     * from the layout are skipped.
     */
    private void setClickListener(MetaData.UI_COMPONENT view) {
        View viewObj = getView(view);
        if (viewObj != null) {
            viewObj.setTag(view);
            getView(view).setOnClickListener(this);
        }
    }

    /**
     * Set only by setShowMoreOrMoreInfo. It is public, so a host may also read it or set it.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Ignores untagged views and does nothing while there is no listener. Each tag then maps to a
     * listener call, a screen change or a local expand or collapse.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() == null || !(view.getTag() instanceof MetaData.UI_COMPONENT)) {
            return;
        }
        if (mediaActionListener == null) {
            return;
        }
        switch ((MetaData.UI_COMPONENT) view.getTag()) {
            case VIEW_ACTION_PLAY:
                if (mediaActionListener != null) {
                    mediaActionListener.onPlayClicked();
                }
                break;
            case VIEW_ICON_SHARE:
                if (mediaActionListener != null) {
                    mediaActionListener.onShareClicked();
                }
                break;
            case VIEW_ICON_DOWNLOAD:
                // With NONE the icon swaps to the progress layout and the listener is asked to
                // start the download. Any other state, including errors and completed downloads,
                // opens the downloads screen.
                if (featureDownload != null) {
                    if (checkIsDownloaded() == Download.STATE.NONE) {
                        showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                        mediaActionListener.onDownloadClicked();
                    } else {
                        startActivity(new Intent(getContext(), DownloadsActivity.class));
                    }
                }
                break;
            case VIEW_ICON_FAVORITE:
                if (metaData != null) {
                    // The favourite icon is dimmed and disabled until setItemAsFavorite re-enables
                    // it, so repeated taps cannot stack requests.
                    disableControlView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
                    mediaActionListener.onFavouriteClicked(metaData.getId(), metaData, !isFavorite);
                }
                break;
            case VIEW_SEASON:
                showSeasonsList();
                break;
            case VIEW_ACTION_PLAY_TRAILER:
                if (metaData != null) {
                    // Movies pass their own trailers. A preview wraps its media URL in a single
                    // new Trailer, so its button works without a trailer list. Other types use the
                    // season trailers, if setSeasonTrailer has provided any.
                    if (metaData.getType() == MediaItem.TYPE.MOVIE) {
                        mediaActionListener.onPlayTrailerClicked(metaData.getTrailers());
                    } else if (metaData.getType() == MediaItem.TYPE.PREVIEW) {
                        Trailer trailer = new Trailer();
                        trailer.setStreams(metaData.getMediaUrl());
                        List<Trailer> trailerList = new ArrayList<>();
                        trailerList.add(trailer);
                        mediaActionListener.onPlayTrailerClicked(trailerList);
                    } else if (seasonTrailerObj != null) {
                        mediaActionListener.onPlayTrailerClicked(seasonTrailerObj);
                    }
                }
                break;
            case VIEW_SHOW_MORE:
            case VIEW_MORE_INFO:
            case VIEW_SHOW_MORE_LAYOUT:
                // Show-more, more-info and the show-more strip share one handler. Taps are dropped
                // while setShowMoreOrMoreInfo is still measuring.
                if (!isLoading()) {
                    onShowMoreClicked(view);
                }
                break;
            case VIEW_SHOW_LESS:
                if (!isLoading()) {
                    onShowLessClicked(view);
                }
                break;
        }
    }

    /**
     * Builds a search component for the given mode and id and stores it as JSON in preferences, or
     * stores null when none is built. The listing screen is then started with no extras, so that
     * stored page is the only data handed over.
     */
    private void loadListing(String seachMode, String content) {
        SearchHelper searchHelper = new SearchHelper(getContext());
        PageComponent pageComponent = searchHelper.getSearchComponent(content, seachMode, false);
        Intent intent = new Intent(getContext(), ListingActivity.class);
        if (pageComponent != null) {
            String json = new Gson().toJson(pageComponent);
            new PreferencesHelper().saveListPage(json);
        } else {
            new PreferencesHelper().saveListPage(null);
        }
        startActivity(intent);
    }

    /**
     * Undoes disableControlView by restoring full opacity and enabled state. A missing view is
     * ignored.
     */
    private void enableControlView(MetaData.UI_COMPONENT view) {
        View viewObj = getView(view);
        if (viewObj != null) {
            viewObj.setAlpha(1.0f);
            viewObj.setEnabled(true);
        }
    }

    /**
     * Dims the view to 35 % opacity and disables it. A missing view is ignored.
     */
    private void disableControlView(MetaData.UI_COMPONENT view) {
        View viewObj = getView(view);
        if (viewObj != null) {
            viewObj.setAlpha(0.35f);
            viewObj.setEnabled(false);
        }
    }

    /**
     * Hands the season picker to the listener. Nothing happens while the listener is null.
     */
    private void showSeasonsList() {
        if (mediaActionListener != null) {
            mediaActionListener.showSeasonPopup();
        }
    }

    /**
     * Hides the tapped show-less control, then re-collapses the details block through setShowMore.
     */
    private void onShowLessClicked(View view) {
        view.setVisibility(View.GONE);
        setShowMore();
    }

    private void onShowMoreClicked(View view) {

        // Tablets open a full metadata popup through the listener. Phones hide the tapped control
        // and expand the details block in place.
        if (CreateApp.getsInstance().isTablet()) {
            mediaActionListener.showMetaDataPopUpOnTablet();
        } else {
            view.setVisibility(View.GONE);
            setShowLess();
        }
    }

    /**
     * Fills every field and then decides whether the description collapses. The order matters
     * because the collapse check measures the filled layout.
     */
    @Override
    public void setMetadataFromMovies(MediaItem metaData) {
        setMetaData(metaData);
        setShowMoreOrMoreInfo();

    }

    /**
     * Applies the catalog button switches, then the favourite placeholder, trailer button, title,
     * subtitle and more-info caption. It is the first pass of setMetaData.
     */
    public void setMetaDataFromSeries(MediaItem metaData) {
        showComponentAsPerContentFul();
        if (metaData == null) return;
        this.metaData = metaData;

        // For non-movies the favourite icon is replaced by the loading spinner when favouriting is
        // allowed. checkIsFavorite or setItemAsFavorite later swaps the icon back.
        if (metaData.getType() != MediaItem.TYPE.MOVIE) {
            if (featureCatalog != null && featureCatalog.isAllowFavoriting()) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
            }
        }

        // The trailer button shows when the item has trailers and the catalog allows trailers. A
        // preview always shows it, because onClick builds its trailer from the media URL.
        if ((metaData.getTrailers() == null || metaData.getTrailers().isEmpty() || featureCatalog == null
                || !featureCatalog.isShowTrailers()) && metaData.getType() != MediaItem.TYPE.PREVIEW) {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER);
        } else {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER);

        }

        if (!StringUtil.isEmpty(metaData.getTitle()) && checkFieldsVisibility("title")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
            setText(MetaData.UI_COMPONENT.VIEW_TITLE, metaData.getTitle());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
        }
        if (!StringUtil.isEmpty(metaData.getSubTitle()) && checkFieldsVisibility("subTitle")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
            if (metaData.getType() == MediaItem.TYPE.SPORTING_EVENT) {
                setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, metaData.getSubTitle());
            } else {
                // Non-sporting subtitles get a localized prefix. Example: prefix "Episode" and
                // subtitle "Pilot" gives "Episode Pilot".
                setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, AppMessages.get("label_details_subtitle_prefix") + " " + metaData.getSubTitle());
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
        }

        // Caption for the tablet more-info control, set only when the layout contains it.
        if (getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO) != null)
            setText(MetaData.UI_COMPONENT.VIEW_MORE_INFO, AppMessages.get("label_details_more_info"));
    }

    /**
     * Second pass of setMetaData: the season selector and the description. A null seasons list on
     * the item is replaced with an empty one, which changes the item passed in.
     */
    public void setMetaDataFromSeason(MediaItem metaData) {
        if (metaData == null) return;
        this.metaData = metaData;
        if (metaData.getPlaybackEpisode() != null) {
            if (metaData.getSeasons() == null) metaData.setSeasons(new ArrayList<>());
            if (metaData.getPlaybackEpisode().getSeasonNumber() != null && metaData.getSeasons().size() > 0) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON_NUMBER);
                // One season shows the number but disables the selector and hides its list icon.
                // Two or more seasons enable it so onClick can open the picker.
                if (metaData.getSeasons().size() == 1) {
                    enableUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON, false);
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON);
                } else {
                    enableUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON, true);
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON);
                }
                // Example: message "Season" and season number 3 give "Season 3".
                setText(MetaData.UI_COMPONENT.VIEW_SEASON_NUMBER, AppMessages.get("label_details_season") + " " + metaData.getPlaybackEpisode().getSeasonNumber());
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON);
            }
        }

        // Movie-like types (movie, preview, sporting event, channel) show their own description.
        // Series-style items show the description of the season matching the playback episode's
        // season number, and the description is hidden when no season matches.
        if (!StringUtil.isEmpty(metaData.getDescription()) && checkFieldsVisibility("description")) {
            if (metaData.getType() == MediaItem.TYPE.MOVIE || metaData.getType() == MediaItem.TYPE.PREVIEW || metaData.getType() == MediaItem.TYPE.SPORTING_EVENT
                    || metaData.getType() == MediaItem.TYPE.CHANNEL) {
                if (metaData.getDescription() != null) {
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
                    setText(MetaData.UI_COMPONENT.VIEW_DESCRIPTION, metaData.getDescription());
                } else {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
                }
            } else {
                if (metaData.getPlaybackEpisode() != null && !StringUtil.isEmpty(getSeasonDescription(metaData.getPlaybackEpisode().getSeasonNumber(), metaData.getSeasons()))) {
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
                    setText(MetaData.UI_COMPONENT.VIEW_DESCRIPTION, getSeasonDescription(metaData.getPlaybackEpisode().getSeasonNumber(), metaData.getSeasons()));
                } else {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
                }
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the description of the first non-null season whose number matches. It returns null
     * when the list is null or nothing matches.
     */
    private String getSeasonDescription(int seasonNumber, List<Season> seasons) {
        if (seasons != null) {
            for (Season season : seasons) {
                if (season != null && season.getSeasonNumber() == seasonNumber) {
                    return season.getSeasonDescription();
                }
            }
        }
        return null;
    }

    /**
     * Stores the trailers the trailer button uses for items that are neither movies nor previews.
     * A null value makes that tap do nothing.
     */
    public void setSeasonTrailer(List<Trailer> seasonTrailer) {
        seasonTrailerObj = seasonTrailer;
    }

    /**
     * Third pass of setMetaData, given the playback episode for series or the item itself
     * otherwise. checkFieldsVisibility decides by the type of the fragment's metaData field, not
     * the item passed here, so an episode shown under a series follows the series field list.
     */
    public void setMetaDataFromEpisode(MediaItem metaData) {
        MovementMethod lmm = LinkMovementMethod.getInstance();
        if (metaData == null) return;
        // Becomes true when any chip in the duration, year, rating, subtitle or quality row is
        // shown. The row layout is hidden when none is.
        boolean isInformationAllowed = false;

        // Duration shows only for movies and previews with a non-zero display duration. When
        // formatting returns an empty string, the text and its layout are hidden again.
        if (metaData.getDisplayDuration() != 0 && (metaData.getType() == MediaItem.TYPE.MOVIE || metaData.getType() == MediaItem.TYPE.PREVIEW) && checkFieldsVisibility("duration")) {
            isInformationAllowed = true;
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION);
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_LABEL_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_DOT);
            if (!EpochTimeUtil.getHourMinuteFormatFromEpochTime(metaData.getDisplayDuration()).isEmpty()) {
                setText(MetaData.UI_COMPONENT.VIEW_DURATION, EpochTimeUtil.getHourMinuteFormatFromEpochTime(metaData.getDisplayDuration()).trim());
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_LABEL_LAYOUT);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_LABEL_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_DOT);
        }

        // The literal string "null" is treated like an empty year, so a serialized missing value
        // is not displayed.
        if (!StringUtil.isEmpty(metaData.getReleaseYear()) && !metaData.getReleaseYear().equals("null") && checkFieldsVisibility("year")) {
            isInformationAllowed = true;
            showUIComponent(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_YEAR_OF_PRODUCTION_DOT);
            setText(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW, metaData.getReleaseYear());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_DOT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_YEAR_OF_PRODUCTION_DOT);
        }

        if (!StringUtil.isEmpty(metaData.getParentalControl()) && checkFieldsVisibility("parentalRating")) {
            isInformationAllowed = true;
            showUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL);
            setText(MetaData.UI_COMPONENT.VIEW_RATING_LABEL, metaData.getParentalControl());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL);
        }

        if (metaData.isCcAvailable() && checkFieldsVisibility("closedCaptionAvailability")) {
            isInformationAllowed = true;
            showUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE);
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE);
        }

        if (!StringUtil.isEmpty(metaData.getParentalControl()) && checkFieldsVisibility("qualityIndicator")) {
            isInformationAllowed = true;
            showUIComponent(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY);
            setText(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY, "4K");
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY);
        }

        // Runs after every chip decision above, so the shared row is hidden only when all its
        // chips are hidden.
        if (!isInformationAllowed) {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL_LAYOUT);
        } else {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL_LAYOUT);
        }

        // Country codes are joined in order with " ,", so ["DE", "AT"] shows as "DE ,AT".
        if (metaData.getCountries() != null && !metaData.getCountries().isEmpty() && checkFieldsVisibility("countries")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_COUNTRY_LAYOUT);
            StringBuilder builder = null;
            for (String code : metaData.getCountries()) {
                if (builder == null) {
                    builder = new StringBuilder(code);
                } else {
                    builder.append(" ,").append(code);
                }
            }
            setText(MetaData.UI_COMPONENT.VIEW_COUNTRY, builder.toString());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_COUNTRY_LAYOUT);
        }

        // An episode count of 0 hides the row, as does a catalog that omits the episodeCount
        // field.
        if (metaData.getEpisodeCount() != 0 && checkFieldsVisibility("episodeCount")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT);
            setText(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT, String.valueOf(metaData.getEpisodeCount()));
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT);
        }

        // The genre row needs a non-empty first entry. The span builder gets this fragment as its
        // click listener, so tapping a genre calls onClick(String, String, String).
        if (metaData.getGenre() != null && metaData.getGenre().size() > 0 && !StringUtil.isEmpty(metaData.getGenre().get(0)) && checkFieldsVisibility("genre")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_GENRE_ROOT_VIEW);
            SpannableStringBuilder charSequence = new MetaDataSpanBuilder().getGenre(metaData, this
                    , ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
            View view = getView(MetaData.UI_COMPONENT.VIEW_GENRE);
            if (view instanceof TextView && null != charSequence) {
                CustomTextView textView = ((CustomTextView) view);
                textView.setText(charSequence);
                // LinkMovementMethod makes the clickable spans respond to taps; without it the
                // text would show but not react.
                textView.setMovementMethod(lmm);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_GENRE_ROOT_VIEW);
        }

        if (metaData.getCast() != null && metaData.getCast().size() > 0 && checkFieldsVisibility("actor")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_CAST_ROOT_VIEW);
            SpannableStringBuilder charSequence = new MetaDataSpanBuilder().getCast(metaData, this
                    , ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
            View view = getView(MetaData.UI_COMPONENT.VIEW_CAST);
            if (view instanceof TextView && null != charSequence) {
                CustomTextView textView = ((CustomTextView) view);
                textView.setText(charSequence);
                textView.setMovementMethod(lmm);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_CAST_ROOT_VIEW);
        }

        if (metaData.getDirectors() != null && metaData.getDirectors().size() > 0 && checkFieldsVisibility("director")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DIRECTOR_ROOT_VIEW);
            SpannableStringBuilder charSequence = new MetaDataSpanBuilder().getDirector(metaData, this
                    , ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
            View view = getView(MetaData.UI_COMPONENT.VIEW_DIRECTOR);
            if (view instanceof TextView && null != charSequence) {
                CustomTextView textView = ((CustomTextView) view);
                textView.setText(charSequence);
                textView.setMovementMethod(lmm);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DIRECTOR_ROOT_VIEW);
        }

        // Studios are shown only when the first entry is non-null. The names are joined with " ,",
        // the same way as the countries.
        if (metaData.getStudios() != null && metaData.getStudios().size() != 0 && metaData.getStudios().get(0) != null
                && checkFieldsVisibility(studioFieldName)) {
            studioLayout.setVisibility(View.VISIBLE);
            String studioName = null;
            for (String item : metaData.getStudios()) {
                if (studioName != null) {
                    studioName = studioName + " ," + (item);
                } else {
                    studioName = item;
                }
            }
            if (studioName != null)
                studio.setText(studioName);
        } else {
            studioLayout.setVisibility(View.GONE);
        }

        // Availability shows only for 1 to 45 days inclusive. Example: 30 gives "30 " plus the
        // days message, while 0 or 46 hides the row.
        if (metaData.getAvailableDays() > 0 && metaData.getAvailableDays() <= 45 && checkFieldsVisibility("availability")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LAYOUT);
            setText(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_TEXT, metaData.getAvailableDays() + " " + AppMessages.get("details_days"));
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LAYOUT);
        }

        // Runs last so that on tablets it overrides the detail rows shown above, which leaves the
        // tablet popup to show them.
        hideMetaDataForTablet();
    }

    /**
     * Returns true only when the catalog's list for the item's type contains the field name.
     * Episodes and series use the series list, sporting events and channels the sports list, and
     * all other types the movie list. A null or empty list hides every field.
     */
    private boolean checkFieldsVisibility(String field) {
        List<String> list = null;

        if (featureCatalog == null) {
            // Loads the catalog when onCreateView has not run yet or when it was null then.
            featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        }

        if ((metaData.getType() != null && metaData.getType().equals(MediaItem.TYPE.EPISODE)) || metaData.getType().equals(MediaItem.TYPE.SERIES)) {
            list = featureCatalog.getSeriesMetadata();
        } else if (metaData.getType() != null && metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT) || metaData.getType().equals(MediaItem.TYPE.CHANNEL)) {
            list = featureCatalog.getSportsVodMetadata();
        } else {
            list = featureCatalog.getMovieMetadata();
        }

        if (list != null && list.size() > 0) {
            return list.contains(field);
        }
        return false;
    }

    private void hideMetaDataForTablet() {
        if (CreateApp.getsInstance().isTablet()) {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_COUNTRY_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_GENRE_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_CAST_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DIRECTOR_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_STUDIO_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LAYOUT);
        }
    }

    /**
     * Runs the series, season and episode passes in that order, then derives dateString.
     * Series-style items with a playback episode take their episode-level details from that
     * episode.
     */
    public void setMetaData(MediaItem metaData) {
        setMetaDataFromSeries(metaData);
        setMetaDataFromSeason(metaData);
        if (metaData != null && metaData.getType() != MediaItem.TYPE.MOVIE
                && metaData.getType() != MediaItem.TYPE.PREVIEW && metaData.getPlaybackEpisode() != null) {
            setMetaDataFromEpisode(metaData.getPlaybackEpisode());
        } else {
            setMetaDataFromEpisode(metaData);
        }

        // Non-sporting items use their own date string. Sporting events with a broadcast start
        // above 1 have it formatted as yyyy-MM-dd. For 0, 1 or a null start, dateString becomes
        // null.
        if (!metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
            dateString = metaData.getDate();
        } else if (metaData.getBroadcastStartTime() != null && metaData.getBroadcastStartTime() > 1) {
            long epochDate = metaData.getBroadcastStartTime();
            Date date = new Date(epochDate);
            final String DATE_FORMAT = "yyyy-MM-dd";
            // The broadcast start is epoch milliseconds, and SimpleDateFormat formats it in the
            // device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
            dateString = sdf.format(date);
        } else {
            dateString = null;
        }
    }

    /**
     * Parses the input with the pattern from the details_api_date_format message, shifts it to the
     * current time zone and renders an ordinal day plus month and year. Empty input or a parse
     * failure returns "".
     */
    private String metaDataDateFormatting(String dateString) {
        SimpleDateFormat oldDateFormat = new SimpleDateFormat(AppMessages.get("details_api_date_format"), Locale.ENGLISH);
        oldDateFormat.setTimeZone(TimeZone.getDefault());
        String formattedDate = "";
        try {
            if (!StringUtil.isEmpty(dateString)) {
                Date date = oldDateFormat.parse(dateString);
                date = EpochTimeUtil.getCurrentTimeZoneDate(date);
                SimpleDateFormat newMonthFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH);
                SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mma", Locale.ENGLISH);
                // Sporting events ignore the parsed date and use the broadcast start in "MMMM
                // yyyy" form. Other types use the parsed date in "MMMM, yyyy" form. Without a
                // broadcast start, a sporting event returns "".
                if (metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    Date startdate = null;
                    if (metaData.getBroadcastStartTime() != null) {
                        long epochDate = metaData.getBroadcastStartTime();
                        startdate = EpochTimeUtil.getCurrentTimeZoneDate(new Date(epochDate));
                        formattedDate = getDate(Integer.parseInt(dateFormat.format(startdate))) + " " + newMonthFormat.format(startdate);
                    }
                } else {
                    formattedDate = getDate(Integer.parseInt(dateFormat.format(date))) + " " + monthDateFormat.format(date);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Same parsing as metaDataDateFormatting, but a sporting event returns the broadcast start as
     * a clock time in "h:mma" form. Other types return the ordinal date with month and year.
     */
    private String metaTimeFormatting(String dateString) {
        SimpleDateFormat oldDateFormat = new SimpleDateFormat(AppMessages.get("details_api_date_format"), Locale.ENGLISH);
        oldDateFormat.setTimeZone(TimeZone.getDefault());
        String formattedDate = "";
        try {
            if (!StringUtil.isEmpty(dateString)) {
                Date date = oldDateFormat.parse(dateString);
                date = EpochTimeUtil.getCurrentTimeZoneDate(date);
                SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH);
                SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mma", Locale.ENGLISH);
                if (metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    if (metaData.getBroadcastStartTime() != null) {
                        formattedDate = timeFormat.format(EpochTimeUtil.getCurrentTimeZoneDate(new Date(metaData.getBroadcastStartTime())));
                    }
                } else {
                    formattedDate = getDate(Integer.parseInt(dateFormat.format(date))) + " " + monthDateFormat.format(date);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Appends a localized ordinal suffix. 11, 12 and 13 always take "th". Otherwise the last digit
     * picks it: 1 takes "st", 2 "nd", 3 "rd", and any other digit "th". Example: 22 gives 22 +
     * "nd", and 12 gives 12 + "th".
     */
    private String getDate(int day) {
        if (day < 14 && day > 10) {
            return day + "" + AppMessages.get("details_date_th");
        }
        int d = day % 10;

        switch (d) {
            case 1:
                return day + "" + AppMessages.get("details_date_st");
            case 2:
                return day + "" + AppMessages.get("details_date_nd");
            case 3:
                return day + "" + AppMessages.get("details_date_rd");
            default:
                return day + "" + AppMessages.get("details_date_th");
        }
    }

    /**
     * When favouriting is allowed and the user is logged in, the spinner is shown and then at once
     * replaced with the icon by setItemAsFavorite. Otherwise both are hidden.
     */
    @Override
    public void checkIsFavorite(boolean isFavorite) {
        if (featureCatalog != null && featureCatalog.isAllowFavoriting() && CreateApp.isLoggedIn()) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
            setItemAsFavorite(isFavorite);
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
        }
    }

    /**
     * Visibility again depends on the catalog and the login state. In every case the icon is
     * re-enabled, undoing the dimming from the favourite tap. The image and isFavorite change only
     * when the icon view exists.
     */
    @Override
    public void setItemAsFavorite(boolean isFavorite) {
        if (featureCatalog != null && featureCatalog.isAllowFavoriting() && CreateApp.isLoggedIn()) {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
            showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
        }
        enableControlView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
        ThemableImageView favorite = (ThemableImageView) getView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
        if (favorite != null) {
            // isFavorite is stored here because the next favourite tap sends its negation.
            favorite.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_unfavourite);
            this.isFavorite = isFavorite;
        }
    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * Maps each UI_COMPONENT to a view in the inflated root with a fresh findViewById on every
     * call. It returns null before inflation and for components with no case here. ROOT_VIEW
     * returns the root itself.
     */
    public View getView(MetaData.UI_COMPONENT view) {
        if (rootView == null) return null;

        switch (view) {
            case VIEW_TITLE:
                return rootView.findViewById(R.id.title_textView);
            case VIEW_SUBTITLE:
                return rootView.findViewById(R.id.subtitle_textView);
            case VIEW_DESCRIPTION:
                return rootView.findViewById(R.id.description_textView);
            case VIEW_DETAILS:
                return rootView.findViewById(R.id.details_layout);
            case VIEW_BUTTON_LAYOUT:
                return rootView.findViewById(R.id.button_layout);
            case VIEW_ACTION_PLAY:
                return rootView.findViewById(R.id.action_play);
            case VIEW_ACTION_PLAY_TEXT:
                return rootView.findViewById(R.id.icon_play_text);
            case VIEW_ICON_PLAY:
                return rootView.findViewById(R.id.icon_play);
            case VIEW_ICON_SHARE:
                return rootView.findViewById(R.id.icon_share);
            case VIEW_ICON_DOWNLOAD:
                return rootView.findViewById(R.id.icon_downloads);
            case VIEW_ICON_FAVORITE:
                return rootView.findViewById(R.id.icon_favourites);
            case VIEW_CAST_ROOT_VIEW:
                return rootView.findViewById(R.id.cast_ll);
            case VIEW_GENRE_ROOT_VIEW:
                return rootView.findViewById(R.id.genre_ll);
            case VIEW_CAST:
                return rootView.findViewById(R.id.cast_tv);
            case VIEW_DIRECTOR_ROOT_VIEW:
                return rootView.findViewById(R.id.director_ll);
            case VIEW_DIRECTOR:
                return rootView.findViewById(R.id.director_tv);
            case VIEW_DURATION:
                return rootView.findViewById(R.id.duration);
            case VIEW_DURATION_DOT:
                return rootView.findViewById(R.id.dot_after_duration);
            case VIEW_COUNTRY:
                return rootView.findViewById(R.id.country_textView);
            case VIEW_SHOW_MORE:
                return rootView.findViewById(R.id.show_more_text);
            case VIEW_SHOW_MORE_VIEW:
                return rootView.findViewById(R.id.show_more_text_view);
            case VIEW_MORE_INFO:
                return rootView.findViewById(R.id.more_info);
            case VIEW_SHOW_MORE_LAYOUT:
                return rootView.findViewById(R.id.show_more_text_layout);
            case VIEW_SHOW_LESS:
                return rootView.findViewById(R.id.show_less_tv);
            case VIEW_ACTION_PLAY_TRAILER:
                return rootView.findViewById(R.id.play_button_trailer);
            case VIEW_ACTION_PLAY_TRAILER_ICON:
                return rootView.findViewById(R.id.play_button_trailer_icon);
            case VIEW_ACTION_PLAY_TRAILER_TEXT:
                return rootView.findViewById(R.id.play_button_trailer_text);
            case VIEW_RATING_LABEL:
                return rootView.findViewById(R.id.minimum_age_label_tv);
            case VIEW_SUBTITLE_AVAILABLE:
                return rootView.findViewById(R.id.sub_title_availability_label_tv);
            case VIEW_VIDEO_QUALITY:
                return rootView.findViewById(R.id.quality_label_tv);
            case VIEW_RATING_LABEL_LAYOUT:
                return rootView.findViewById(R.id.rating_labeling_layout);
            case VIEW_DURATION_LABEL_LAYOUT:
                return rootView.findViewById(R.id.duration_labeling_layout);
            case VIEW_COUNTRY_LAYOUT:
                return rootView.findViewById(R.id.country_layout);
            case VIEW_EPISODE_COUNT:
                return rootView.findViewById(R.id.episode_count_textView);
            case VIEW_EPISODE_COUNT_LAYOUT:
                return rootView.findViewById(R.id.episode_count_layout);
            case VIEW_YEAR_PRODUCTION_TEXT_VIEW:
                return rootView.findViewById(R.id.year_of_production_textView);
            case VIEW_YEAR_OF_PRODUCTION_DOT:
                return rootView.findViewById(R.id.dot_after_year);
            case VIEW_SEASON_NUMBER:
                return rootView.findViewById(R.id.season_number_title);
            case VIEW_SEASON_LIST_ICON:
                return rootView.findViewById(R.id.season_list_icon);
            case VIEW_SEASON:
                return rootView.findViewById(R.id.season_number_ll);
            case VIEW_ICON_DOWNLOAD_PROGRESS_TEXT:
                return rootView.findViewById(R.id.showProgress);
            case VIEW_ICON_DOWNLOAD_LAYOUT:
                return rootView.findViewById(R.id.icon_downloads_layout);
            case VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT:
                return rootView.findViewById(R.id.downloads_show_progress);
            case VIEW_FAVORITE_LOADING:
                return rootView.findViewById(R.id.favorite_progress);
            case VIEW_AVAILABLE_TILL_LAYOUT:
                return rootView.findViewById(R.id.available_till_ll);
            case VIEW_AVAILABLE_TILL_TEXT:
                return rootView.findViewById(R.id.available_till_tv);
            case VIEW_STUDIO:
                return rootView.findViewById(R.id.studio_tv);
            case VIEW_STUDIO_ROOT_VIEW:
                return rootView.findViewById(R.id.studio_ll);
            case VIEW_GENRE:
                return rootView.findViewById(R.id.genre_tv);
            case VIEW_EPISODE_LABEL:
                return rootView.findViewById(R.id.episode_label);
            case VIEW_COUNTRY_LABEL:
                return rootView.findViewById(R.id.country_label);
            case VIEW_AVAILABLE_TILL_LABEL:
                return rootView.findViewById(R.id.available_for_label);
            case VIEW_GENRE_LABEL:
                return rootView.findViewById(R.id.genre_label);
            case VIEW_CAST_LABEL:
                return rootView.findViewById(R.id.cast_label);
            case VIEW_DIRECTOR_LABEL:
                return rootView.findViewById(R.id.director_label);
            case VIEW_STUDIO_LABEL:
                return rootView.findViewById(R.id.studio_label);
            case VIEW_DOWNLOAD_FRAME_LAYOUT:
                return rootView.findViewById(R.id.download_frame_layout);
            case ROOT_VIEW:
                return rootView;
            case VIEW_UPTO_SEASON_SELECTOR:
                return rootView.findViewById(R.id.meta_data_upto_season_selector);
            default:
                return null;
        }
    }

    /**
     * Sets GONE, so hidden components take no layout space. Missing views are ignored.
     */
    public void hideUIComponent(MetaData.UI_COMPONENT uiComponent) {
        View uiItem = getView(uiComponent);
        if (uiItem != null) uiItem.setVisibility(View.GONE);
    }

    public void showUIComponent(MetaData.UI_COMPONENT uiComponent) {
        View uiItem = getView(uiComponent);
        if (uiItem != null) uiItem.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles enabled and clickable together, so a disabled season selector ignores taps. Missing
     * views are ignored.
     */
    public void enableUIComponent(MetaData.UI_COMPONENT uiComponent, boolean enable) {
        if (getView(uiComponent) != null) {
            if (enable) {
                getView(uiComponent).setEnabled(true);
                getView(uiComponent).setClickable(true);
            } else {
                getView(uiComponent).setEnabled(false);
                getView(uiComponent).setClickable(false);
            }
        }
    }

    /**
     * Writes text only when the component is a TextView. Any other view, or a missing one, is
     * ignored.
     */
    public void setText(MetaData.UI_COMPONENT uiComponent, String text) {
        View uiItem = getView(uiComponent);
        if (uiItem instanceof TextView) ((TextView) uiItem).setText(text);
    }

    /**
     * Looks up this item's download for the current account; with no account id the state is NONE.
     * It redraws the download icon, progress text and spinner for that state and returns it, and
     * onClick uses the result to choose between starting a download and opening the downloads
     * screen.
     */
    Download.STATE checkIsDownloaded() {
        DownloadItem downloadItem;
        if (MediaContentUtil.Companion.getAccountId() != null) {
            downloadItem = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), metaData.getId());
        } else {
            downloadItem = null;
        }
        Download.STATE state = downloadItem == null ? Download.STATE.NONE : downloadItem.getCurrentDownloadState();
        ThemableImageView downloadButton = (ThemableImageView) getView(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
        // Stops any rotation left from an earlier call before the new state decides whether to
        // rotate again.
        downloadButton.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(CreateApp.getsInstance().getApplicationContext(), R.anim.rotate);
        // fillAfter keeps the rotation's last frame when the animation ends.
        animation.setFillAfter(true);

        switch (state) {
            // No download, or states that allow a fresh start: the plain download icon is shown
            // with no progress.
            case NONE:
            case EXPIRED_PENDING_CLEANUP:
            case DATA_RESTRICTED:
            case SYSTEM_PAUSED:
            case RECOVERABLE_ERROR:
            case EXPIRED:
            case ERROR:
                downloadButton.setImageResource(R.drawable.ic_download);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);

                break;

            // Transitional states hide the icon behind the progress spinner until the next event
            // redraws it.
            case PAUSING:
            case RESUMING:
            case REMOVING:
            case STOPPING:
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;

            case QUEUE:
                downloadButton.setImageResource(R.drawable.ic_downloading);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;

            // Preparing shows the downloading icon and rotates it, with no percentage yet.
            case PREPARING:
            case PREPARING_COMPLETE:
                downloadButton.setImageResource(R.drawable.ic_downloading);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);

                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                downloadButton.startAnimation(animation);
                break;
            case DOWNLOADING:
                downloadButton.setImageResource(R.drawable.ic_downloading);
                // The percentage is the integer part of the progress. Example: 42.7 gives "42%".
                setText(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT, Math.round(downloadItem.getProgress().intValue()) + "%");
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                downloadButton.startAnimation(animation);
                break;
            // Paused by the user: a pause icon with the last percentage and no rotation.
            case USER_PAUSED:
                downloadButton.setImageResource(R.drawable.ic_controller_pause);
                setText(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT, Math.round(downloadItem.getProgress().intValue()) + "%");
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;
            case COMPLETED:
                downloadButton.setImageResource(R.drawable.ic_download_complete);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;
        }

        return state;
    }

    /**
     * Puts the download icon back in place of the progress spinner shown when a download was
     * requested.
     */
    @Override
    public void stopDownloading() {
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
        showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
    }

    /**
     * Called when content loading starts or ends. With false it stops and hides the shimmer, then
     * registers for download events for downloadable items and redraws their state.
     */
    @Override
    public void showShimmeringEffect(Boolean show) {
        if (!show && metaData.getStringType().equalsIgnoreCase("liveEvent") || metaData.getStringType().equalsIgnoreCase("channel")) {
            getView(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT).setVisibility(View.GONE);
        } else if (!show) {
            getView(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT).setVisibility(View.VISIBLE);
        }

        // Download controls show only for a movie-typed, downloadable item when a download
        // configuration exists and the catalog allows downloading.
        if (featureDownload != null && metaData.getStringType().equalsIgnoreCase("movie")
                && featureCatalog.isAllowDownloading() && metaData.isDownloadable()) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        }

        if (!show) {
            if (shimmeringUtil != null) {
                shimmeringUtil.stopShimmerAnimation();
                shimmeringUtil.hide();

                if (metaData.isDownloadable()) {
                    // The listener is registered here and removed in onPause.
                    DownloadHelper.getDownloadManger().addListener(MovieMetaDataFragment.this);

                    checkIsDownloaded();
                    // After the redraw, the same download rule is checked again with a signed-in
                    // user id also required, so a guest never sees download controls.
                    if (featureDownload != null && metaData.getStringType().equalsIgnoreCase("movie")
                            && featureCatalog.isAllowDownloading() && metaData.isDownloadable() && MediaContentUtil.Companion.getUserId() != null) {
                        showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
                        showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                        showUIComponent(MetaData.UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
                    } else {
                        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
                        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                        hideUIComponent(MetaData.UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on pause so download events stop updating a fragment that is not visible.
        // onResume registers it again.
        DownloadHelper.getDownloadManger().removeListener(MovieMetaDataFragment.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the shimmer animation when the fragment leaves the screen.
        shimmeringUtil.stopShimmerAnimation();
    }

    /**
     * Span taps carry the API sort key of the tapped list. Genre, actor and director keys open a
     * listing in the matching search mode for the tapped id, and other keys are ignored.
     */
    @Override
    public void onClick(String apiString, String _id, String displayValue) {
        if ("genres_title_desc".equalsIgnoreCase(apiString))
            loadListing("genre", _id);
        if ("actors_score_desc".equalsIgnoreCase(apiString))
            loadListing("cast", _id);
        if ("directors_score_desc".equalsIgnoreCase(apiString))
            loadListing("director", _id);
    }

    /**
     * Every download-manager callback below redraws from this item's own record, whatever item the
     * event is about.
     */
    @Override
    public void onDownloadError(DownloadManager downloadManager, DownloadItem downloadItem, Throwable error) {
        checkIsDownloaded();
    }

    @Override
    public void onDownloadAdded(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onStreamDataRequired(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    /**
     * Reloads the catalog and download configuration, reapplies the download control rule with a
     * signed-in user required, then redraws the download state.
     */
    public void refreshFeatureCatalog() {
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();

        featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();

        if (featureDownload != null && metaData.getStringType().equalsIgnoreCase("movie")
                && featureCatalog.isAllowDownloading() && metaData.isDownloadable() && MediaContentUtil.Companion.getUserId() != null) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            showUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        }
        checkIsDownloaded();
    }
}
