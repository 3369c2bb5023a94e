/*
 * Shows the detail panel for one sports media item, with title, subtitle, description, date and
 * time rows, a once-per-second countdown to the broadcast start, and play, share and favorite
 * buttons. newInstance puts the item into the arguments and keeps the action listener and
 * countdown state in static fields, and onCreate reads the item back. onCreateView inflates the
 * layout, applies labels, theme colors, shimmer and click listeners, and setMetaData fills the
 * texts and date rows and then starts the countdown. Views are looked up through
 * getView(UI_COMPONENT), which maps each component to an id inside rootView and returns null
 * before inflation. Clicks are routed by the enum stored in each view's tag, and the countdown
 * Runnable reposts itself on a Handler until the broadcast time passes.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.MetadataSpan;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureCatalog;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.ShimmeringUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.CountDownState;
import com.syrabex.create.mvvm.views.activities.MediaActionListener;
import com.syrabex.create.mvvm.views.models.MetaData;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import laola1.wrc.R;

public class SportsMetaDataFragment extends BaseMetaDataFragment implements View.OnClickListener,
        MetadataSpan.MetadataClickListener, DownloadStatusListener {

    /**
     * Bundle key under which newInstance stores the parcelable item and onCreate reads it back.
     */
    private static final String SPORTS_METADATA = "sports_meta_data";
    /**
     * Set in onCreateView; while it is null getView returns null, so hide, show and setText calls
     * do nothing.
     */
    private View rootView;
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it, and all
     * fragments send clicks to the listener passed most recently.
     */
    private static MediaActionListener mediaActionListener;
    /**
     * Starts false; onClick sends its negation to the listener as the requested favorite state.
     */
    private boolean isFavorite = false;
    /**
     * Item on display, read from the arguments in onCreate and replaced by setSportsMetaData when
     * it gets a non-null item.
     */
    private MediaItem metaData;
    private CustomTextView dateTextView;
    private CustomTextView countDownTextView;
    private CustomTextView timeextView;
    private CustomTextView dateTitle;
    private CustomTextView timeTitle;
    /**
     * Chosen in setMetaData: the raw date for items that are not sporting events, the broadcast
     * start as yyyy-MM-dd for sporting events with a start above 1, otherwise null.
     */
    private String dateString;
    /**
     * Created in onCreate and drives countDownRunnable; onDestroy removes its pending callbacks.
     */
    private Handler countDownHandler;
    /**
     * Milliseconds between countdown ticks.
     */
    private static final int TIMER_DELAY = 1000;
    /**
     * True only while setShowMoreOrMoreInfo runs on phones; onClick ignores show more, more info
     * and show less while it is set.
     */
    private boolean isLoading;
    /**
     * Page theme, loaded lazily and cached by getTheme.
     */
    private Theme theme;
    private FeatureCatalog featureCatalog;
    /**
     * Text and secondary-button theme, loaded lazily and cached by getMetaTheme.
     */
    private Theme metaTheme;
    /**
     * Built on rootView in onCreateView, started there for items that exist, and stopped in onStop
     * and in showShimmeringEffect(false).
     */
    private ShimmeringUtil shimmeringUtil;
    /**
     * Static like mediaActionListener; countDownTime notifies it once the broadcast time is
     * reached.
     */
    private static CountDownState countDownStates;

    /**
     * Creates the fragment for the given sports metadata, action listener and countdown state.
     *
     * @param metaData
     * @return
     */
    public static SportsMetaDataFragment newInstance(MediaItem metaData, MediaActionListener mediaActionListener,
                                                     CountDownState countDownState) {
        // Listener and countdown state go into static fields rather than the Bundle; only the item
        // is parceled.
        countDownStates = countDownState;
        SportsMetaDataFragment fragment = new SportsMetaDataFragment();
        Bundle args = new Bundle();
        SportsMetaDataFragment.mediaActionListener = mediaActionListener;
        args.putParcelable(SPORTS_METADATA, metaData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so setTimer and onDestroy always find a handler.
        countDownHandler = new Handler();
        if (getArguments() != null) {
            metaData = getArguments().getParcelable(SPORTS_METADATA);
            // rootView is assigned in onCreateView, which the fragment lifecycle runs after
            // onCreate, so on a fresh instance this hide has no effect and onCreateView repeats
            // the null check.
            if (metaData == null && rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_sports_meta_data, container, false);
        shimmeringUtil = new ShimmeringUtil(rootView);
        // May be null; most uses below check it and fall back to layout defaults or static themes.
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        countDownTextView = rootView.findViewById(R.id.countdown_textview);
        dateTitle = rootView.findViewById(R.id.date_title);
        dateTextView = rootView.findViewById(R.id.date_textview);
        timeTitle = rootView.findViewById(R.id.time_title);
        timeextView = rootView.findViewById(R.id.time_textview);
        // With no item the whole view is hidden, and labels, theme and listeners are skipped.
        if (metaData == null) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        } else {
            // Labels
            setTextToLabels();
            // getTheme falls back to a static page theme when no catalog is present, so a theme is
            // normally available here.
            setThemeToUIComponents(getTheme());
            shimmeringUtil.starAnimation();
            this.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON);
            // Runs after the view fields are found, so every click target gets its enum tag.
            setListeners();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Added OnGlobalLayoutListener to show the more info button and set max lines for description text
     * from the remaining height on tablets.
     */
    private void setDescriptionMaxLinesAndMoreInfoButton() {
        // The listener fires on every layout pass and removes itself only after the tablet branch
        // has run once.
        getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (CreateApp.getsInstance().isTablet()) {
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_MORE_INFO);
                    // Height left for the description after the fixed rows. Example: root 800,
                    // countdown 40, time row 60, date row 60, title 100, buttons 120, more info 40
                    // gives 800 - 420 = 380 pixels.
                    int remainingHeight = getView(MetaData.UI_COMPONENT.ROOT_VIEW).getHeight()
                            - (countDownTextView.getHeight() + rootView.findViewById(R.id.time_title_layout).getHeight() +
                            rootView.findViewById(R.id.date_title_layout).getHeight() + rootView.findViewById(R.id.title_Layout).getHeight()
                            + rootView.findViewById(R.id.button_layout).getHeight() + getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO).getHeight());
                    // Integer division rounds down; with the example 380 and a line height of 40
                    // this gives 9 lines.
                    int lines = remainingHeight / ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).getLineHeight();
                    // Above 5 lines the description is capped at 3; otherwise 3 lines are held
                    // back, never below 0. Examples: 9 gives 3, 5 gives 2, 3 or fewer gives 0.
                    if (lines > 5) {
                        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(3);
                    } else {
                        if ((lines - 3) <= 0) {
                            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(0);
                        } else {
                            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(lines - 3);
                        }
                    }
                    // Removed after the first tablet pass so later layouts do not recompute the
                    // line count.
                    getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });
    }

    /**
     * @param component : UI component
     * @param show      : show or hide
     */
    private void setVisibilityForUIComponent(MetaData.UI_COMPONENT component, boolean show) {
        // Maps a boolean flag to showUIComponent or hideUIComponent.
        if (show) {
            showUIComponent(component);
        } else {
            hideUIComponent(component);
        }
    }

    /**
     * @param metaData : metadata that is set to the views
     */
    public void setSportsMetaData(MediaItem metaData) {
        // A null item is ignored and the previously shown item stays in place.
        if (metaData == null) {
            return;
        }
        this.metaData = metaData;
        // This reads the metaData field, so it runs after the field is set.
        showComponentAsPerContentFul();
        // Movies skip this block. For other types, when favoriting is allowed the spinner shows
        // and the icon hides until checkIsFavorite or setItemAsFavorite runs; otherwise both stay
        // hidden.
        if (metaData.getType() != MediaItem.TYPE.MOVIE) {
            if (featureCatalog != null && featureCatalog.isAllowFavoriting()) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
            } else { // When isAllowFavoriting=false. don't show button and loader.
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
            }
        }
        if (!StringUtil.isEmpty(metaData.getTitle())) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
            setText(MetaData.UI_COMPONENT.VIEW_TITLE, metaData.getTitle());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
        }
        if (!StringUtil.isEmpty(metaData.getSubTitle())) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
            // Sporting events show the subtitle as it is; other types get the localized prefix, a
            // space, then the subtitle.
            if (metaData.getType() == MediaItem.TYPE.SPORTING_EVENT) {
                setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, metaData.getSubTitle());
            } else {
                setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, AppMessages.get("label_details_subtitle_prefix")
                        + " " + metaData.getSubTitle());
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
        }
        // The more-info view may be missing from the layout, so its label is set only when it
        // exists.
        if (getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO) != null) {
            setText(MetaData.UI_COMPONENT.VIEW_MORE_INFO, AppMessages.get("label_details_more_info"));
        }
        // Only null hides the description; an empty string still shows the view with no text.
        if (metaData.getDescription() != null) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
            setText(MetaData.UI_COMPONENT.VIEW_DESCRIPTION, metaData.getDescription());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
        }
    }

    /**
     * Set Visibility for the UI Components by checking Contentful
     */
    private void showComponentAsPerContentFul() {
        // Without a catalog, share and play keep the visibility set by the layout.
        if (featureCatalog != null) {
            setVisibilityForUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_SHARE, featureCatalog.isAllowSharing());
            // Preview items never show the play button, whatever the catalog says.
            if (metaData.getType() == MediaItem.TYPE.PREVIEW) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
            }
        }
    }

    /**
     * Set labels for UI
     */
    private void setTextToLabels() {
        // Finds the same views onCreateView already stored, so the fields keep the same values.
        dateTitle = rootView.findViewById(R.id.date_title);
        dateTextView = rootView.findViewById(R.id.date_textview);
        timeTitle = rootView.findViewById(R.id.time_title);
        timeextView = rootView.findViewById(R.id.time_textview);
        setText(MetaData.UI_COMPONENT.VIEW_SHOW_MORE, AppMessages.get("label_details_show_more"));
        setText(MetaData.UI_COMPONENT.VIEW_SHOW_LESS, AppMessages.get("label_details_show_less"));
        // Only movies and previews get a play label: resume when playback progress is above 0,
        // play otherwise.
        if (metaData.getType() == MediaItem.TYPE.MOVIE || metaData.getType() == MediaItem.TYPE.PREVIEW) {
            setText(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT,
                    AppMessages.get(metaData.getProgress() > 0 ? "label_details_resume" : "label_details_play"));
        }
    }

    /**
     * Cached after the first catalog lookup. The static default_page theme is used only without a
     * catalog and is not cached, so a catalog set later is still picked up.
     */
    private Theme getMetaTheme() {
        if (metaTheme != null) {
            return metaTheme;
        } else if (featureCatalog != null) {
            metaTheme = featureCatalog.getMetaTheme();
            return metaTheme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    /**
     * Tablets hide both show-more and show-less and size the description by line count; phones
     * measure the description and collapse it when it is tall.
     */
    @Override
    public void setShowMoreOrMoreInfo() {
        if (CreateApp.getsInstance().isTablet()) {
            if (featureCatalog != null) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                setDescriptionMaxLinesAndMoreInfoButton();

            }
        } else {
            // Marks the measurement phase so onClick ignores toggle taps until setLoading(false)
            // below.
            setLoading(true);
            if (featureCatalog != null) {
                // Collapsed-line count from the catalog; it sets both the threshold below and the
                // collapsed height in setShowMore.
                int maxCollapsedLines = featureCatalog.getMaxCollapsedLines();
                TextView showMoreTextView = (TextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                if (showMoreTextView != null && (CreateApp.getsInstance().isTablet())) {
                    showMoreTextView.setGravity(Gravity.START | Gravity.BOTTOM);
                }
                // Measured height in dp is compared with maxCollapsedLines * 21. Example: 3 lines
                // gives 63, so a 50 dp description hides both toggles and an 80 dp one goes to
                // setShowMore.
                if (getHeightOfView(getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)) < maxCollapsedLines * 21
                        || CreateApp.getsInstance().isTablet()) {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                    if (!CreateApp.getsInstance().isTablet()) {
                        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                    } else {
                        showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                    }
                } else {
                    setShowMore();
                }
            }
            // Cleared before returning, while the height animation that setShowMore may have
            // started keeps running on its own.
            setLoading(false);
        }
    }

    /**
     * Show more specific code
     */
    private void setShowMore() {
        // When the catalog asks to collapse, show more appears and the details area animates from
        // its current height to maxCollapsedLines * 21 + 10 dp, e.g. 3 lines gives 73 dp,
        // converted to pixels.
        if (featureCatalog != null) {
            if (featureCatalog.isCollapseDescription()) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                if (getActivity() != null) {
                    // An attached activity is needed for the dp-to-pixel conversion; without one
                    // the buttons change but the height stays.
                    animateLayoutHeightChange(getView(MetaData.UI_COMPONENT.VIEW_DETAILS), getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getHeight(),
                            (int) DisplayUtil.dpToPx(getActivity(), featureCatalog.getMaxCollapsedLines() * 21 + 10));
                }

            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
            }
        }
    }

    /**
     * Animates the height of the given view from the initial to the final height
     *
     * @param view
     * @param initialHeight
     * @param finalHeight
     */
    private void animateLayoutHeightChange(final View view, int initialHeight, int finalHeight) {
        // Fetched before the animation starts; each animation frame writes into the same params
        // object.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Each frame copies the interpolated int into the layout height and requests layout; the
        // whole change takes 400 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, finalHeight);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            view.getLayoutParams().height = (Integer) valueAnimator1.getAnimatedValue();
            view.requestLayout();
        });

        valueAnimator.setDuration(400);
        valueAnimator.start();

        // Sets the params object the view already holds, which also triggers a layout pass right
        // away.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Expands the details layout to its full height and shows the show less button
     */
    private void setShowLess() {
        // WRAP_CONTENT drops the fixed height left by the collapse animation, so the details area
        // shows the full description.
        ViewGroup.LayoutParams params = getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView(MetaData.UI_COMPONENT.VIEW_DETAILS).setLayoutParams(params);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
    }

    /**
     * Get height for the view provided.
     * @param view
     * @return
     */
    private float getHeightOfView(View view) {
        // Returns 0 without a view or activity, which setShowMoreOrMoreInfo then treats as a short
        // description.
        if (view == null || getActivity() == null) {
            return 0;
        }
        // Get the current view height by measuring it.
        view.measure(0, 0);
        return DisplayUtil.pxToDp(getActivity(), view.getMeasuredHeight());
    }

    /**
     * Applies the theme colors and drawables to the UI components
     *
     * @param theme
     */
    private void setThemeToUIComponents(Theme theme) {
        // A null theme leaves every color from the layout untouched.
        if (theme == null) {
            return;
        }
        // The page theme colors the icons, background and primary button; getMetaTheme supplies
        // the title, text, stroke and countdown colors.
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE), theme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_SHARE), theme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON), getMetaTheme().getBody().getAccent().getPrimaryColor().getCode());
        getView(MetaData.UI_COMPONENT.ROOT_VIEW).setBackgroundColor(ThemeEngine.getColor
                (theme.getBody().getBackground().getPrimaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_TITLE)).setTextColor(ThemeEngine.getColor
                (getMetaTheme().getHeader().getText().getPrimaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE)).setTextColor(ThemeEngine.getColor
                (getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY).setBackground
                (ThemeDrawable.setBackground(theme.getCompositeStyle().getPrimaryButton().getNormal(),
                        theme.getCompositeStyle().getPrimaryButton().getEdgeRadius()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT)).setTextColor
                (theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        // The button graphic is replaced only when the theme provides one; tintIcon then skips
        // tinting if the theme gives no image color.
        if (theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics() != null) {
            GraphicsRepo.applyGraphicsImage((ImageView) getView(MetaData.UI_COMPONENT.VIEW_ICON_PLAY)
                    , theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics().getId());
        }
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_PLAY),
                theme.getCompositeStyle().getPrimaryButton().getNormal().getImage() != null ?
                        theme.getCompositeStyle().getPrimaryButton().getNormal().getImage().getCode() : null);

        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.labeling_text_view_stroke);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        // The stroke is 1.5 dp converted to pixels and is set only while an activity is attached.
        if (getActivity() != null) {
            gradientDrawable.setStroke((int) DisplayUtil.
                            dpToPx(getActivity(), 1.5f),
                    ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        }
        // SRC_IN replaces the spinner's color while keeping its alpha shape.
        if (getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING) != null) {
            ((ProgressBar) getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING)).getIndeterminateDrawable()
                    .setColorFilter(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()), PorterDuff.Mode.SRC_IN);
        }
        // mutate() gives this drawable its own state, so coloring the countdown background does
        // not change other drawables loaded from rounded_corners.
        LayerDrawable countlayerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.rounded_corners).mutate();
        GradientDrawable countGradientDrawable = (GradientDrawable) countlayerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        countGradientDrawable.setColor(ThemeEngine.getColor(getMetaTheme().getCompositeStyle().
                getSecondaryButton().getNormal().getBackgroundColor().getCode()));
        countDownTextView.setBackground(countGradientDrawable);
        countDownTextView.setTextColor(ThemeEngine.getColor(getMetaTheme().getCompositeStyle().
                getSecondaryButton().getNormal().getTextColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setTextColor(ThemeEngine.getColor
                (getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE)).
                setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO)).
                setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_LESS)).
                setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        // A top-to-bottom gradient from fully transparent to the page background makes the
        // show-more view fade over the text behind it.
        if (theme.getBody() != null && theme.getBody().getBackground() != null &&
                theme.getBody().getBackground().getPrimaryColor() != null) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x00000000, ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode())});
            getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE).setBackground(gradient);
        }
        // Row titles use the meta header tertiary color and row values use the meta body tertiary
        // color.
        dateTitle.setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        dateTextView.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
        timeTitle.setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        timeextView.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
    }

    /**
     * Only ImageViews with a non-null color are tinted; the cast needs the view to be a
     * ThemableImageView.
     */
    private void tintIcon(View view, String colorCode) {
        if (view instanceof ImageView) {
            if (colorCode != null) {
                ((ThemableImageView) view).setTint(ThemeEngine.getColor(colorCode));
            }
        }
    }

    /**
     * Cached like getMetaTheme; without a catalog the static page_media_details theme is returned
     * and not cached.
     */
    private Theme getTheme() {
        if (theme != null) {
            return theme;
        } else if (featureCatalog != null) {
            theme = featureCatalog.getTheme();
            return theme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
    }

    /**
     * Setting the onclick listener for the UI components present in fragment
     */
    private void setListeners() {
        // All six click targets share this fragment as their listener and are told apart in
        // onClick by tag.
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        setClickListener(MetaData.UI_COMPONENT.VIEW_MORE_INFO);
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ICON_SHARE);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
    }

    /**
     * Setting the click listener for an uiComponent
     * @param uiComponent
     */
    private void setClickListener(MetaData.UI_COMPONENT uiComponent) {
        // The enum tag lets onClick recover which component was tapped; views missing from the
        // layout are skipped.
        View view = getView(uiComponent);
        if (view != null) {
            view.setTag(uiComponent);
            view.setOnClickListener(this);
        }
    }

    /**
     * Setting the loading state and as well as to use while performing animation
     * @param loading
     */
    @Override
    public void setLoading(boolean loading) {
        // Read only through isLoading in onClick.
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Handling the button click for the right component provided
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Views without an enum tag are ignored. The listener check comes first, so with no
        // listener even show more and show less do nothing.
        if (view.getTag() != null
                && view.getTag() instanceof MetaData.UI_COMPONENT) {
            if (mediaActionListener == null) {
                return;
            }
            MetaData.UI_COMPONENT uiComponent = (MetaData.UI_COMPONENT) view.getTag();
            switch (uiComponent) {
                case VIEW_SHOW_MORE:
                case VIEW_MORE_INFO:
                    // Taps during the phone measurement phase are dropped.
                    if (!isLoading()) {
                        onShowMoreClicked(view);
                    }
                    break;

                case VIEW_SHOW_LESS:
                    if (!isLoading()) {
                        onShowLessClicked(view);
                    }
                    break;

                case VIEW_ACTION_PLAY:
                    mediaActionListener.onPlayClicked();
                    break;

                case VIEW_ICON_SHARE:
                    mediaActionListener.onShareClicked();
                    break;

                case VIEW_ICON_FAVORITE:
                    // The icon is dimmed and disabled before the request so repeated taps do not
                    // send more requests.
                    if (metaData != null) {
                        disableControlView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
                        // Passes the item id, the item itself and the requested new favorite
                        // state.
                        mediaActionListener.onFavouriteClicked(metaData.getId(), this.metaData, !isFavorite);
                    }
                    break;
            }
        }
    }

    /**
     * Reverses disableControlView: full opacity and enabled again.
     */
    private void enableControlView(MetaData.UI_COMPONENT uiComponent) {
        View view = getView(uiComponent);
        if (view != null) {
            view.setAlpha(1.0f);
            view.setEnabled(true);
        }
    }

    /**
     * Dims to 35 percent opacity and disables the view.
     */
    private void disableControlView(MetaData.UI_COMPONENT uiComponent) {
        View view = getView(uiComponent);
        if (view != null) {
            view.setAlpha(0.35f);
            view.setEnabled(false);
        }
    }

    /**
     * Show less hides itself and collapses the details again through setShowMore.
     */
    private void onShowLessClicked(View view) {
        view.setVisibility(View.GONE);
        setShowMore();
    }

    /**
     * Tablets open the full metadata popup through the listener; phones hide show more and expand
     * in place.
     */
    private void onShowMoreClicked(View view) {
        if (CreateApp.getsInstance().isTablet()) {
            mediaActionListener.showMetaDataPopUpOnTablet();
        } else {
            view.setVisibility(View.GONE);
            setShowLess();
        }
    }

    /**
     * The text must be set first, because setShowMoreOrMoreInfo measures the description.
     */
    @Override
    public void setMetadataFromMovies(MediaItem metadata) {
        setMetaData(metadata);
        setShowMoreOrMoreInfo();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown chain so it does not post again after the fragment is destroyed.
        countDownHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

    @Override
    public void setMetaData(MediaItem metaData) {
        // setSportsMetaData ignores null, so a null item leaves the shown texts as they were.
        setSportsMetaData(metaData);

        // For items other than movies and previews that have a playback episode, the episode fills
        // the base-class fields; otherwise the item itself is passed, even when it is null.
        if (metaData != null && metaData.getType() != MediaItem.TYPE.MOVIE && metaData.getType() != MediaItem.TYPE.PREVIEW
                && metaData.getPlaybackEpisode() != null) {
            setMetaDataFromEpisode(metaData.getPlaybackEpisode());
        } else {
            setMetaDataFromEpisode(metaData);
        }
        // Null returns here, before the date rows and the timer, which read the item.
        if (metaData == null) {
            return;
        }
        // Example: a sporting event with a start of 0 fails the check above 1 and gets a null
        // date, so both rows are hidden below.
        if (!metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
            dateString = metaData.getDate();
        } else if (metaData.getBroadcastStartTime() != null && metaData.getBroadcastStartTime() > 1) {
            long epoch = metaData.getBroadcastStartTime();
            Date date = new Date(epoch);
            dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);

        } else {
            dateString = null;
        }

        // Both rows show together or hide together; the date title comes from messages while the
        // time title is the literal Time.
        if (!StringUtil.isEmpty(dateString)) {

            dateTitle.setText(AppMessages.get("details_date"));
            timeTitle.setText("Time");
            // Both formatters parse dateString with the same API format; if parsing fails they
            // return an empty string and the row shows blank.
            dateTextView.setText
                    (metaDataDateFormatting(dateString));

            timeextView.setText
                    (metaTimeFormatting(dateString));
            dateTitle.setVisibility(View.VISIBLE);
            dateTextView.setVisibility(View.VISIBLE);
            timeTitle.setVisibility(View.VISIBLE);
            timeextView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.time_title_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.date_title_layout).setVisibility(View.VISIBLE);
        } else {
            dateTitle.setVisibility(View.GONE);
            dateTextView.setVisibility(View.GONE);
            timeTitle.setVisibility(View.GONE);
            timeextView.setVisibility(View.GONE);
            rootView.findViewById(R.id.time_title_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.date_title_layout).setVisibility(View.GONE);
        }
        // Started last, after the rows are set; setTimer restarts the countdown for the new item.
        setTimer();

    }

    /**
     * Reads metaData without a null check; setMetaData calls it only after returning on null.
     */
    public void setTimer() {
        /*
         * No broadcast start time, or one below 1: hide the countdown.
         * Otherwise start the countdown.
         */
        countDownHandler.removeCallbacks(countDownRunnable);
        // Pending ticks are removed first so a repeated setMetaData keeps a single runnable chain.
        // A start in the past still begins the countdown, and the first tick then ends it.
        if (metaData.getBroadcastStartTime() != null && metaData.getBroadcastStartTime() < 1) {
            setView(countDownTextView, "");
        } else if (metaData.getBroadcastStartTime() != null) {
            continuousCountdown();
        } else {
            setView(countDownTextView, "");

        }
    }

    /**
     * Parses dateString, then builds the date text. Sporting events use the broadcast start in the
     * pattern full month name, two-digit day, comma, year; other items use the ordinal day from
     * getDate, a space, then the same pattern.
     */
    private String metaDataDateFormatting(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat(AppMessages.get("details_api_date_format"), Locale.ENGLISH);
        // Parsing uses the device's default time zone.
        format.setTimeZone(TimeZone.getDefault());
        String finalDate = "";
        try {
            if (!StringUtil.isEmpty(dateString)) {
                Date date = format.parse(dateString);
                Date currentDate = EpochTimeUtil.getCurrentTimeZoneDate(date);
                // September 22, 2020
                SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                SimpleDateFormat monthName = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mma", Locale.ENGLISH);

                // For sporting events the parsed date only has to parse; the shown text comes from
                // broadcastStartTime, and a null start leaves an empty string.
                if (metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    if (metaData.getBroadcastStartTime() != null) {
                        Date broadcastDate = new Date(metaData.getBroadcastStartTime());

                        finalDate = monthNameFormat.format(EpochTimeUtil.getCurrentTimeZoneDate(broadcastDate));
                    }
                } else {

                    // The unpadded day of month is parsed back to an int so getDate can add its
                    // suffix.
                    finalDate = getDate(Integer.parseInt(dayFormat.format(currentDate))) + " " + monthName.format(currentDate);
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Parses like metaDataDateFormatting. Sporting events get the broadcast start as hour, minutes
     * and AM or PM with a trailing space; other items get the same ordinal date text as the date
     * row.
     */
    private String metaTimeFormatting(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat(AppMessages.get("details_api_date_format"), Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        String finalDate = "";
        try {
            if (!StringUtil.isEmpty(dateString)) {
                Date date = format.parse(dateString);
                Date currentDate = EpochTimeUtil.getCurrentTimeZoneDate(date);
                // September 22, 2020
                SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a ", Locale.ENGLISH);
                // Short name of the default time zone at the current moment.
                String tzAbr = new SimpleDateFormat("z", Locale.US).format(Calendar.getInstance().getTime());
                if (metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    if (metaData.getBroadcastStartTime() != null) {
                        Date broadcastDate = new Date(metaData.getBroadcastStartTime());
                        Date currentTimeZoneDate = EpochTimeUtil.getCurrentTimeZoneDate(broadcastDate);
                        String evPstDate = timeFormat.format(currentTimeZoneDate);
                        if (tzAbr.contains("+")) {
                            finalDate = timeFormat.format(currentTimeZoneDate);
                        } else if (evPstDate.contains("-")) {
                            finalDate = timeFormat.format(currentTimeZoneDate);
                        } else {
                            finalDate = timeFormat.format(currentTimeZoneDate);
                        }
                    }

                } else {
                    finalDate = getDate(Integer.parseInt(dayFormat.format(currentDate))) + " " + monthNameFormat.format(currentDate);
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Ordinal suffix from messages: 11 to 13 take th, otherwise the last digit chooses st, nd, rd
     * or th. Examples: 22 % 10 = 2 gives nd, 12 gives th, 31 gives st.
     */
    private String getDate(int dateFormat) {
        if (dateFormat < 14 && dateFormat > 10) {
            return dateFormat + AppMessages.get("details_date_th");
        } else {
            switch (dateFormat % 10) {
                case 1:
                    return dateFormat + AppMessages.get("details_date_st");
                case 2:
                    return dateFormat + AppMessages.get("details_date_nd");
                case 3:
                    return dateFormat + AppMessages.get("details_date_rd");
                default:
                    return dateFormat + AppMessages.get("details_date_th");
            }
        }
    }

    /**
     * Posts with no delay, so the first tick runs on the next pass of the handler's queue.
     */
    private void continuousCountdown() {
        countDownHandler.post(countDownRunnable);
    }

    /**
     * countdowntimer for match
     * 2 days 10hrs 30mins
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts before updating the text so that countDownTime, on reaching the start,
            // removes this just-posted tick and ends the chain.
            countDownHandler.postDelayed(this, TIMER_DELAY);
            setView(countDownTextView, countDownTime(metaData.getBroadcastStartTime()));
        }
    };

    /**
     * Builds the countdown text for the given broadcast time, or hides the countdown once it has started.
     * @param broadcastTime
     * @return
     */
    private String countDownTime(Long broadcastTime) {
      // The broadcast epoch converted by EpochTimeUtil minus the clock gives diff, which is split
      // into whole days, hours left after days, and minutes left after hours.
      Date currentDate = EpochTimeUtil.getCurrentTimeZoneDateFromEpochTime(broadcastTime);
        Long currentTime = System.currentTimeMillis();
        Date cDate = new Date(currentTime);
        long diff = currentDate.getTime() - cDate.getTime();
        /*
        Converting it to hours day minutes
         */
        long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
        // Example: a diff of 2 days 10 hours 30 minutes 15 seconds gives diffDays 2, diffhrs 10
        // and diffMin 30.
        long diffhrs = TimeUnit.MILLISECONDS.toHours(diff) - diffDays * 24;
        long diffMin = TimeUnit.MILLISECONDS.toMinutes(diff) - (diffDays * 24 * 60 + diffhrs * 60);
        // if time has been reached to no visibility for timer
        if (broadcastTime <= currentTime) {
            // At start time: notify the countdown state, stop ticking, show the button row, show
            // play only when the catalog allows it, hide the countdown, and on tablets resize the
            // description into the space it frees.
            countDownStates.countDownStateOnNow();
            countDownHandler.removeCallbacks(countDownRunnable);
            getView(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT).setVisibility(View.VISIBLE);
            setVisibilityForUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY, featureCatalog != null && featureCatalog.isShowPlayAction());
            countDownTextView.setVisibility(View.GONE);
            if (CreateApp.getsInstance().isTablet()) {
                setDescriptionMaxLinesAndMoreInfoButton();
            }
            return "";
        } else {
            String formattedTime = getFormattedRemainingTimeString(diffDays, diffhrs, diffMin);
            // Seconds are added only when less than a day remains. Example: 1 hour 5 minutes 7
            // seconds gives the hour, minute and second parts joined by the separator.
            if (diffDays < 1) {
                if (!formattedTime.isEmpty()) {
                    // The separator goes in only when an earlier part exists, so 0 hours 0 minutes
                    // 7 seconds shows just the seconds.
                    formattedTime += " : ";
                }
                long diffSec = TimeUnit.MILLISECONDS.toSeconds(diff) - (diffDays * 24 * 60 * 60 + diffhrs * 60 * 60 + diffMin * 60);
                // Values up to 1, including 0, use the singular message.
                if (diffSec <= 1) {
                    formattedTime += diffSec + " " + AppMessages.get("details_second");
                } else {
                    formattedTime += diffSec + " " + AppMessages.get("details_seconds");
                }
            }
            // The starts-in label, a space, then the remaining-time text.
            return AppMessages.get("label_details_starts_in") + " " + formattedTime;
        }
    }

    /**
     * Set the view and making visible
     *
     * @param textView
     * @param string
     */
    private void setView(CustomTextView textView, String string) {
        // A null view is ignored; an empty string hides the view instead of clearing it.
        if (textView != null) {
            if (!StringUtil.isEmpty(string)) {
                textView.setText(string);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forming the string to put in the day, hour and min as left
     *
     * @param diffDays
     * @param diffhrs
     * @param diffMin
     * @return
     */
    private String getFormattedRemainingTimeString(long diffDays, long diffhrs, long diffMin) {
        // Example: 2 days, 0 hours, 1 minute gives 2 with the plural day message, the separator,
        // then 1 with the singular minute message.
        StringBuilder builder = new StringBuilder();
        // Each unit appears only when it is nonzero, and it takes the plural message only above 1.
        // Shown units are separated by " : ".
        if (diffDays != 0) {
            builder.append(diffDays).append(" ").append(AppMessages.get(diffDays > 1 ? "details_days" : "details_day"));
        }
        if (diffhrs != 0) {
            if (builder.length() > 0) {
                builder.append(" : ");
            }
            builder.append(diffhrs).append(" ").append(AppMessages.get(diffhrs > 1 ? "details_hours" : "details_hour"));
        }
        if (diffMin != 0) {
            if (builder.length() > 0) {
                builder.append(" : ");
            }
            builder.append(diffMin).append(" ").append(AppMessages.get(diffMin > 1 ? "details_minutes" : "details_minute"));
        }
        return builder.toString();
    }

    @Override
    public void checkIsFavorite(boolean status) {
        // Hides the spinner and the icon whatever the status, so the favorite icon stays hidden
        // after the check.
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
    }

    @Override
    public void setItemAsFavorite(boolean status) {
        // Like checkIsFavorite, the result hides both views and the status value is not used.
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns the view for the given UI component, or null if there is none
     *
     * @param component
     * @return
     */
    public View getView(MetaData.UI_COMPONENT component) {
        // Returns null before onCreateView, which makes every show, hide and setText helper do
        // nothing until inflation.
        if (rootView == null) {
            return null;
        }

        // Each enum value maps to one view id; values not listed fall to default and return null,
        // so the helpers skip them.
        switch (component) {

            case VIEW_SHOW_MORE:
                return rootView.findViewById(R.id.show_more_text);

            case VIEW_MORE_INFO:
                return rootView.findViewById(R.id.more_info);

            case VIEW_SHOW_LESS:
                return rootView.findViewById(R.id.show_less_tv);

            case VIEW_ACTION_PLAY:
                return rootView.findViewById(R.id.action_play);

            case VIEW_ICON_SHARE:
                return rootView.findViewById(R.id.icon_share);

            case VIEW_ICON_FAVORITE:
                return rootView.findViewById(R.id.icon_favourites);

            case ROOT_VIEW:
                return rootView;

            case VIEW_CAST:
                return rootView.findViewById(R.id.cast_tv);

            case VIEW_CAST_ROOT_VIEW:
                return rootView.findViewById(R.id.cast_ll);

            case VIEW_TITLE:
                return rootView.findViewById(R.id.title_textView);

            case VIEW_BUTTON_LAYOUT:
                return rootView.findViewById(R.id.button_layout);

            case VIEW_DETAILS:
                return rootView.findViewById(R.id.details_layout);

            case VIEW_SUBTITLE:
                return rootView.findViewById(R.id.subtitle_textView);

            case VIEW_ACTION_PLAY_TEXT:
                return rootView.findViewById(R.id.icon_play_text);

            case VIEW_ICON_PLAY:
                return rootView.findViewById(R.id.icon_play);

            case VIEW_DESCRIPTION:
                return rootView.findViewById(R.id.description_textView);

            case VIEW_AVAILABLE_TILL_LAYOUT:
                return rootView.findViewById(R.id.available_till_ll);

            case VIEW_AVAILABLE_TILL_TEXT:
                return rootView.findViewById(R.id.available_till_tv);

            case VIEW_FAVORITE_LOADING:
                return rootView.findViewById(R.id.favorite_progress);

            default:
                return null;

        }
    }

    /**
     * Hiding the ui component
     *
     * @param component
     */
    @Override
    public void hideUIComponent(MetaData.UI_COMPONENT component) {
        // Missing views are skipped; GONE also removes the view's space from the layout.
        View view = getView(component);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the provided uicomponent
     *
     * @param component
     */
    @Override
    public void showUIComponent(MetaData.UI_COMPONENT component) {
        View view = getView(component);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void enableUIComponent(MetaData.UI_COMPONENT component, boolean enable) {
        // Enabled and clickable are always set to the same value.
        if (getView(component) != null) {
            if (enable) {
                getView(component).setEnabled(true);
                getView(component).setClickable(true);
            } else {
                getView(component).setEnabled(false);
                getView(component).setClickable(false);
            }
        }
    }

    @Override
    public void setText(MetaData.UI_COMPONENT component, String text) {
        View view = getView(component);
        // Only TextView subclasses get text; other views and null are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Metadata span clicks need no handling here.
     */
    @Override
    public void onClick(String cast, String tag, String replacingText) {
    }

    @Override
    public void showShimmeringEffect(Boolean showEffect) {
        // Only false stops and hides the shimmer; true leaves the animation started in
        // onCreateView as it is.
        if (!showEffect) {
            if (shimmeringUtil != null) {
                shimmeringUtil.stopShimmerAnimation();
                shimmeringUtil.hide();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the shimmer animation once the fragment is no longer visible.
        shimmeringUtil.stopShimmerAnimation();
    }

    @Override
    public void refreshFeatureCatalog() {
        // Reloads the catalog; theme and metaTheme stay cached, so colors keep using the themes
        // loaded earlier.
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
    }

    /**
     * The download callbacks are empty, so download events do not change this panel.
     */
    @Override
    public void onDownloadAdded(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onDownloadError(DownloadManager downloadManager, DownloadItem downloadItem, Throwable throwable) {

    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onStreamDataRequired(DownloadManager downloadManager, DownloadItem downloadItem) {

    }
}
