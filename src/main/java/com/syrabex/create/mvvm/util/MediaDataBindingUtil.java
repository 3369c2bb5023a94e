/*
 * Fills a recycled media card (MediaItemViewHolder) from a MediaItem: its labels, sizes, theme
 * colours, watch progress and thumbnail image. bindData serves rail cards and has branches for the
 * recentlyWatched, epg and episodeList subtypes. bindDataGrid serves grid, search-result and "view
 * all" tiles, and its "sport" subtype ends in setSportsRail. Both entry points replace a null
 * theme with the static "default_component" theme, size views through DimensionUtil and show a
 * solid placeholder colour. They then start a Glide load whose listener reveals the bottom and top
 * labels once the request succeeds or fails. Private helpers turn millisecond durations into label
 * text, format broadcast times in the device time zone and build GradientDrawable backgrounds; all
 * state lives in the holder's views.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syrabex.create.CreateApp;
import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.adapters.MediaItemViewHolder;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.bitmaps.GlideUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.SearchActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import laola1.wrc.R;

/**
 * Every member is static and writes straight into the views of the holder it is given, so each
 * call must run on the Android main thread like any other view update.
 */
public class MediaDataBindingUtil {
    /**
     * Item id that marks a loading placeholder card. When an item's id matches it ignoring case,
     * bindData shows loadingProgress at the wrapper's height and hides thumbWrapper, so the
     * spinner takes the card's place.
     */
    public static String ID_PROGRESS_MEDIA = "progress_media_item";

    /**
     * Binds one rail card in a fixed order: text labels, then subtype-specific titles and
     * progress, then layout sizes, top label, theme colours and placeholder drawable, and last the
     * asynchronous Glide loads. mediaViewConfig is dereferenced without a null check, so callers
     * must always pass one. Later steps overwrite earlier ones; for example the stage prefix
     * replaces every title chosen before it.
     */
    public static void bindData(
            final MediaItem item,
            final MediaItemViewHolder holder,
            final Dimensions itemDimensions,
            Theme pageComponentTheme,
            MediaViewConfig mediaViewConfig) {
        // Nothing is reset on this early return, so the holder keeps whatever an earlier bind put
        // into it.
        if (holder == null || item == null) {
            return;
        }
        Context context = holder.root.getContext();

        // Every theme lookup below dereferences pageComponentTheme, so a fallback is put in place
        // before any of them runs.
        if (pageComponentTheme == null) {
            pageComponentTheme = ThemeEngine.getInstance().getStaticPageTheme("default_component");
        }

        // Holders are recycled, so the progress bar is hidden first; only the recentlyWatched, epg
        // and episodeList branch below makes it visible again.
        if (holder.currentProgress != null)
            holder.currentProgress.setVisibility(View.GONE);

        // standard title, no matter what type of layout
        String title = item.getTitle() != null ? item.getTitle() : "";
        if (holder.titleView != null) {
            holder.titleView.setText(title);
        }
        // The top label is built from sport and tournament, with null treated as empty. Both
        // present gives two lines, for example "rally" and "WRC" become "RALLY\nWRC" with only
        // "RALLY" in bold. Sport alone is bold and centred, tournament alone is plain and centred,
        // and neither gives empty text.
        String sport = (item.getSport() != null) ? item.getSport() : "";
        String tournament = (item.getTournament() != null) ? item.getTournament() : "";

        if(!sport.equals("") && !tournament.equals("")){
            sport = sport.toUpperCase();
            SpannableString newLabel = new SpannableString( sport + "\n" + tournament );
            // The span runs from 0 to the length of the upper-cased sport, so only the first line
            // is bold; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
            newLabel.setSpan( new StyleSpan(Typeface.BOLD), 0, sport.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            holder.topLabel.setText( newLabel );
        } else if(tournament.equals("") && sport.equals("")){
            holder.topLabel.setText( "" );
        } else if(tournament.equals("")){
            sport = sport.toUpperCase();
            SpannableString newLabel = new SpannableString( sport);
            newLabel.setSpan( new StyleSpan(Typeface.BOLD), 0, sport.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            holder.topLabel.setGravity(Gravity.CENTER);
            holder.topLabel.setText( newLabel );
        } else if(sport.equals("")){
            holder.topLabel.setGravity(Gravity.CENTER);
            holder.topLabel.setText( tournament );
        }

        // Every subtype-specific change to title, progress and icons happens inside this block;
        // with no dimensions the card keeps only the plain title and top label set above.
        if (itemDimensions != null) {
            setBottomLabelStyle(item, itemDimensions, holder, pageComponentTheme, context);

            if (itemDimensions.getShowItemTitle() != null) {
                holder.titleView.setVisibility(itemDimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
            }
            if (holder.thumbnailView != null) {
                holder.thumbnailView.setRadius(itemDimensions.getItemEdgeRadius());
            }

            if (itemDimensions.getSubType() != null) {
                // Title choice for recentlyWatched and epg: displayTitle wins. Otherwise, when
                // both episode and season numbers exist, the title is series title, " : ", then
                // the season and episode parts. Failing both, the plain title is used.
                if ("recentlyWatched".equalsIgnoreCase(itemDimensions.getSubType())
                        || "epg".equalsIgnoreCase(itemDimensions.getSubType())) {
                    if (item.getDisplayTitle() != null) {
                        holder.titleView.setText(item.getDisplayTitle());
                    } else if (item.getEpisodeNumber() != null && item.getSeasonNumber() != null) {
                        // An episode number that is the literal text "null" counts as missing. For
                        // season "2" and episode "5" the result is series title + " : " + season
                        // prefix + "2 " + episode prefix + "5 ", so the text ends in a space.
                        String episodeNo = (item.getEpisodeNumber() != null && item.getEpisodeNumber() != null && !(item.getEpisodeNumber().equalsIgnoreCase("null"))) ? AppMessages.get("label_details_episode_prefix") + item.getEpisodeNumber() : "";
                        String seasonNo = item.getSeasonNumber() != null ? AppMessages.get("label_details_season_prefix") + item.getSeasonNumber() : "";
                        // A separating space is added only to a non-empty part, so a missing
                        // season or episode leaves no double space.
                        seasonNo = seasonNo.concat(seasonNo.equals("") ? "" : " ");
                        episodeNo = episodeNo.concat(episodeNo.equals("") ? "" : " ");
                        holder.titleView.setText(item.getSeriesTitle() + " : " + seasonNo + episodeNo);
                    } else {
                        holder.titleView.setText(item.getTitle());
                    }
                }

                // For episodeList, tablet and TV put episode number and title together in the
                // title view, for example "<episode label> 3 - Pilot". Phones instead fill the
                // separate episodeNumber and duration views.
                if ("episodeList".equalsIgnoreCase(itemDimensions.getSubType())) {
                    if (item.getTitle() == null) {
                        holder.titleView.setVisibility(View.GONE);
                    }
                    // in case of tablet/ tv, need to change the layout.

                    if (CreateApp.getsInstance().isTablet() || CreateApp.getsInstance().isTV()) {
                        // set a label
                        String episodeText = null;
                        if (item.getEpisodeNumber() != null)
                            episodeText = AppMessages.get("label_details_episode") + " " + item.getEpisodeNumber();
                        if (item.getTitle() != null) {
                            if (episodeText != null)
                                episodeText = episodeText + " - " + item.getTitle();
                            else
                                episodeText = item.getTitle();
                        }
                        // Neither episode number nor title exists, so the title view is hidden
                        // rather than shown empty.
                        if (episodeText == null) {
                            holder.titleView.setVisibility(View.GONE);
                        } else
                            holder.titleView.setText(episodeText);
                    } else {
                        if (item.getEpisodeNumber() != null) {
                            holder.episodeNumber.setText(AppMessages.get("label_details_episode") + " " + item.getEpisodeNumber());
                        } else {
                            holder.episodeNumber.setVisibility(View.GONE);
                        }

                        // With some progress the duration view shows the time left. Example:
                        // duration 3,600,000 ms and progress 900,000 ms give 25 percent; if the
                        // configured max resume percent is 90, the remaining 2,700,000 ms show as
                        // "45" plus the minute label. At or above the limit the text is cleared.
                        // With no progress the full duration is shown.
                        if (item.getProgress() != 0) {
                            long remainingProgress = (item.getDuration() - item.getProgress());
                            int maxWatchTime = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
                            // Integer percentage from long arithmetic; a zero or negative duration
                            // yields 0 instead of dividing by zero.
                            long percentage = (item.getProgress() > 0 && item.getDuration() > 0 && item.getProgress() != 0) ? ((100 * item.getProgress()) / item.getDuration()) : 0;
                            String value;
                            if (percentage < maxWatchTime) {
                                value = getFormattedRemainingTime(remainingProgress);

                                if (!value.isEmpty()) {
                                    // trim() strips the leading space that "%2d" adds to one-digit
                                    // values, for example " 5" becomes "5".
                                    holder.duration.setText(value.trim());
                                } else {
                                    holder.duration.setText("");
                                }
                            } else {
                                holder.duration.setText("");
                            }
                        } else {
                            holder.duration.setText(getFormattedTime(item.getDuration()));
                        }

                    }
                }

                // These three subtypes show the progress bar with max = duration and value =
                // progress. The int cast keeps these exact only up to Integer.MAX_VALUE
                // milliseconds, about 24.8 days; a duration of 0 or less hides remainingTime
                // instead.
                if (itemDimensions.getSubType().equalsIgnoreCase("recentlyWatched") || itemDimensions.getSubType().equals("episodeList") || "epg".equalsIgnoreCase(itemDimensions.getSubType())) {
                    holder.currentProgress.setVisibility(View.VISIBLE);
                    if ((int) item.getDuration() > 0) {
                        holder.currentProgress.setMax((int) item.getDuration());
                        holder.currentProgress.setProgress((int) item.getProgress());
                        holder.remainingTime.setVisibility(View.VISIBLE);

                        long progress = item.getDuration() - item.getProgress(); // remaining progress
                        String value;
                        // If reading the player configuration throws, the catch still shows the
                        // remaining time, only without the max resume percent limit.
                        try {
                            int maxWatchTime = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
                            long percentage = (item.getProgress() > 0 && item.getDuration() > 0 && !(item.getProgress() == 0)) ? ((100 * item.getProgress()) / item.getDuration()) : 0;
                            if (percentage < maxWatchTime) {
                                value = getFormattedRemainingTime(progress);

                                if (!value.isEmpty()) {
                                    holder.remainingTime.setText(value);
                                }
                            }
                        } catch (Exception e) {
                            value = getFormattedRemainingTime(progress);

                            if (!value.isEmpty()) {
                                holder.remainingTime.setText(value);
                            }
                        }

                    } else {
                        holder.remainingTime.setVisibility(View.INVISIBLE);
                    }

                    // The info icon and its touch layout appear only for items with an id, and
                    // never on TV.
                    holder.infoIcon.setVisibility(item.getId() != null && !CreateApp.getsInstance().isTV() ? View.VISIBLE : View.GONE);
                    holder.infoIconLayout.setVisibility(item.getId() != null && !CreateApp.getsInstance().isTV() ? View.VISIBLE : View.GONE);
                } else {
                    if (holder.currentProgress != null)
                        holder.currentProgress.setVisibility(View.GONE);
                    holder.remainingTime.setVisibility(View.VISIBLE);
                    holder.infoIcon.setVisibility(View.INVISIBLE);
                    holder.infoIconLayout.setVisibility(View.INVISIBLE);
                }
                // This runs after the block above and overrides it for episodeList: remaining time
                // is shown only on tablet or TV. The icon itself depends only on TV here, while
                // its layout also needs an item id.
                if (itemDimensions.getSubType().equalsIgnoreCase("episodeList")) {
                    if (CreateApp.getsInstance().isTablet() || CreateApp.getsInstance().isTV()) {
                        holder.remainingTime.setVisibility(View.VISIBLE);
                    } else {
                        holder.remainingTime.setVisibility(View.GONE);
                    }
                    holder.infoIcon.setVisibility(CreateApp.getsInstance().isTV() ? View.GONE : View.VISIBLE);
                    holder.infoIconLayout.setVisibility(item.getId() != null && !CreateApp.getsInstance().isTV() ? View.VISIBLE : View.GONE);
                }
            }
        }


        // The progress bar is tinted on every bind, whether it ended up visible or not.
        if (holder.currentProgress != null) {
            setColorForProgressBar(holder.currentProgress, pageComponentTheme);
        }

        MediaImage image;
        boolean isProgressItem = false;


        // For any type but TOURNAMENT, a stage replaces every title set above with "stage :
        // title", for example "SS4 : Highlights".
        if (item.getType() != MediaItem.TYPE.TOURNAMENT && item.getStage() != null) {
            holder.titleView.setText(item.getStage() + " : " + item.getTitle());
        }
        // With focus style NONE the card can neither take focus nor receive clicks; nothing here
        // turns either back on for other styles.
        if (mediaViewConfig.getFocusStyle() == MediaViewConfig.FocusStyle.NONE) {
            holder.root.setFocusable(false);
            holder.root.setClickable(false);
        }
        // No width correction is passed here (0), unlike the search-results case in bindDataGrid.
        DimensionUtil dimensionUtil = new DimensionUtil(context, itemDimensions, 0);
        // On phones an episodeList card keeps its width and height from XML. Its image is
        // requested at 160x90 with ratio 1.777, which is 160/90, and only when the thumbnail
        // already has layout params.
        if (itemDimensions != null && "episodeList".equalsIgnoreCase(itemDimensions.getSubType()) &&
                !CreateApp.getsInstance().isTablet() && !CreateApp.getsInstance().isTV()) {
            // do not change the width of card , read it from xml.
            if (holder.thumbnailView.getLayoutParams() != null)
                image = item.getImage(160F, 90F, 1.777F);
            else image = null;
            // Setting min and max lines to the same count gives every card in a row the same title
            // height, however long each title is.
            if (itemDimensions.getMaxItemTitleLines() != 0) {
                holder.titleView.setMaxLines(itemDimensions.getMaxItemTitleLines());
                holder.titleView.setMinLines(itemDimensions.getMaxItemTitleLines());
            }
        } else {
            // Every other layout takes its width from DimensionUtil. This reads itemDimensions
            // without a null check, so this path needs dimensions.
            holder.thumbWrapper.getLayoutParams().width = (int) dimensionUtil.getWidth();
            if ("epg".equalsIgnoreCase(itemDimensions.getSubType())) {
                holder.channelLayout.getLayoutParams().width = (int) dimensionUtil.getWidth();
                holder.nextProgramLayout.getLayoutParams().width = (int) dimensionUtil.getWidth();
                holder.currentProgramLayout.getLayoutParams().width = (int) dimensionUtil.getWidth();
            }
            if (itemDimensions != null && !"episodeList".equalsIgnoreCase(itemDimensions.getSubType())) {
                // TV keeps the thumbnail's own layout size from XML; only the wrapper around it is
                // resized.
                if (holder.thumbnailView != null && !CreateApp.getsInstance().isTV()) {
                    holder.thumbnailView.getLayoutParams().width = (int) dimensionUtil.getWidth();
                }
            }
            // Fixed-size cards take the computed height. FILL_WIDTH cards, or a null size, use the
            // hero_height resource, except epg cards, which keep their XML height.
            if ((itemDimensions != null ? itemDimensions.getSize() : null) != Dimensions.Size.FILL_WIDTH
                    && holder.thumbnailView != null) {
                holder.thumbWrapper.getLayoutParams().height = (int) dimensionUtil.getHeight();
                if (!"episodeList".equalsIgnoreCase(itemDimensions.getSubType())) {
                    if (!CreateApp.getsInstance().isTV()) {
                        holder.thumbnailView.getLayoutParams().height = (int) dimensionUtil.getHeight();
                    }
                }
            } else {
                // EPG cards keep the height from the layout xml
                if (itemDimensions == null || !"epg".equals(itemDimensions.getSubType()))
                    holder.thumbWrapper.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
                if (!"episodeList".equalsIgnoreCase(itemDimensions.getSubType()) && !CreateApp.getsInstance().isTV()
                        && holder.thumbnailView != null) {
                    holder.thumbnailView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
                }
            }
            holder.titleView.getLayoutParams().width = (int) dimensionUtil.getWidth();
            isProgressItem = ID_PROGRESS_MEDIA.equalsIgnoreCase(item.getId());

            // The loading spinner copies the wrapper height so a placeholder card is as tall as
            // the real cards around it.
            if (isProgressItem && holder.thumbWrapper.getLayoutParams() != null) {
                holder.loadingProgress.getLayoutParams().height = holder.thumbWrapper.getLayoutParams().height;

            }
            if (itemDimensions.getMaxItemTitleLines() != 0) {
                holder.titleView.setMaxLines(itemDimensions.getMaxItemTitleLines());
                holder.titleView.setMinLines(itemDimensions.getMaxItemTitleLines());
            }
            holder.titleView.getLayoutParams().width = (int) dimensionUtil.getWidth();
            holder.episodeNumber.getLayoutParams().width = (int) dimensionUtil.getWidth();
            holder.duration.getLayoutParams().width = (int) dimensionUtil.getWidth();
            // The image is asked for at the computed size and aspect ratio, for example 320 by 180
            // gives 320/180 ≈ 1.78.
            image = item.getImage(
                    dimensionUtil.getWidth(), dimensionUtil.getHeight(),
                    dimensionUtil.getWidth() / dimensionUtil.getHeight());
        }

        // A progress item shows only the spinner; every other item shows only the thumbnail
        // wrapper.
        holder.loadingProgress.setVisibility(isProgressItem ? View.VISIBLE : View.GONE);
        holder.thumbWrapper.setVisibility(isProgressItem ? View.GONE : View.VISIBLE);

        // Related items hide the top label, except sporting events, which keep it so their
        // broadcast time can show.
        if (item.getSourceType() == MediaItem.SOURCE_TYPE.RELATED &&
                item.getType() != MediaItem.TYPE.SPORTING_EVENT) {
            holder.topLabel.setVisibility(View.GONE);
        } else {
            setTopLabelStyle(itemDimensions, holder, pageComponentTheme, dimensionUtil, item);
        }

        setTheme(itemDimensions, holder, pageComponentTheme);

        // A solid colour from the theme's tertiary body background stands in until Glide replaces
        // it. It also stays as the picture when there is no image to load.
        if (pageComponentTheme.getBody() != null) {
            if (holder.thumbnailView != null) {
                holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.
                        getColor(pageComponentTheme.getBody().getBackground().getTertiaryColor().getCode())));
                holder.thumbnailView.setRadius(0.5f);
            }
        } else {
            if (holder.thumbnailView != null) {
                holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.
                        getColor(ThemeEngine.getInstance().getStaticPageTheme("default_component").getBody().getBackground().getTertiaryColor().getCode())));
                holder.thumbnailView.setRadius(0.5f);
            }
        }

        // The bottom label stays hidden until a Glide listener calls setBottomSection, so it never
        // shows over an empty card.
        if (holder.bottomLabelView != null)
            holder.bottomLabelView.setVisibility(View.GONE); // hide by default, then change when image is loaded

        // episodeList loads without a size override and never calls setBottomSection. Other
        // layouts force the image to the requested size and show the bottom section on both
        // success and failure. Every listener returns false, so Glide still puts the result or
        // error drawable into the view.
        if (image != null && holder.thumbnailView != null) {

            RequestOptions options = GlideUtil.getRequestOption(itemDimensions, mediaViewConfig);
            if ("episodeList".equalsIgnoreCase(itemDimensions.getSubType())) {
                Glide.with(context).load(image.getUri()).apply(options).transform(new RoundedCorners(14)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Stops the blink animation a recycled holder may still run from an
                        // earlier empty-item bind.
                        holder.thumbnailView.clearAnimation();

                        // A sporting event's top label is revealed only after the image request
                        // ends, in either outcome.
                        if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                            holder.topLabel.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.thumbnailView.clearAnimation();
                        if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                            holder.topLabel.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.thumbnailView);
            } else if (holder.thumbnailView != null) {
                // pageComponentTheme is reassigned above, so the anonymous listener needs this
                // effectively final copy to capture it.
                Theme finalPageComponentTheme1 = pageComponentTheme;
                Glide.with(context).
                        load(image.getUri()).
                        apply(options).
                        override(image.getWidth(), image.getHeight()).transform(new RoundedCorners(14)).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();
                                setBottomSection(holder, itemDimensions, finalPageComponentTheme1, item);
                                if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                                    holder.topLabel.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();

                                setBottomSection(holder, itemDimensions, finalPageComponentTheme1, item);
                                if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                                    holder.topLabel.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).
                        into(holder.thumbnailView);
            }
        } else if (item.getId() == null && CreateApp.getsInstance().isGoneRailAnimation()) {
            if (holder.thumbnailView != null) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
                holder.thumbnailView.startAnimation(animation);
                holder.thumbnailView.setRadius(0.5f);
            }
        }
        // Called on every bind so the epg views are either filled or hidden, and no earlier epg
        // content shows on a recycled card.
        setEpgLayout(holder, item, "epg".equalsIgnoreCase(itemDimensions.getSubType()), pageComponentTheme);
        // The logo view gets the item's 160x90 image. Both listener callbacks only return false,
        // so Glide's default handling applies.
        if (holder.thumbnailViewLogo != null) {
            MediaImage image1 = item.getImage(
                    160F, 90F,
                    1.777F);
            if (image1 != null)
                Glide.with(context).load(image1.getUri()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.thumbnailViewLogo);
        }
    }

    /**
     * Binds one grid or search-result tile. Unlike bindData, it handles the "view all" tile and
     * can show an image drawable or a graphics entry directly. It ends in the sport rail for the
     * "sport" subtype. thumbnailView and mediaViewConfig are used without null checks, so the
     * holder layout must provide the thumbnail.
     */
    public static void bindDataGrid(
            final MediaItem item,
            final MediaItemViewHolder holder,
            final Dimensions itemDimensions,
            Theme pageComponentTheme,
            MediaViewConfig mediaViewConfig) {

        if (holder == null || item == null) {
            return;
        }
        Context context = holder.root.getContext();

        if (pageComponentTheme == null) {
            pageComponentTheme = ThemeEngine.getInstance().getStaticPageTheme("default_component");
        }

        String title = item.getTitle() != null ? item.getTitle() : "";
        if (holder.titleView != null) {
            holder.titleView.setText(title);
        }

        DimensionUtil dimensionUtil = null;
        // Inside SearchActivity the search_result_layout_margin_padding dimension is passed to
        // DimensionUtil as its third argument; everywhere else 0 is passed.
        if (itemDimensions != null && "searchResults".equalsIgnoreCase(itemDimensions.getSubType())) {

            if (context instanceof SearchActivity) {
                int widthFix = context.getResources().getDimensionPixelSize(R.dimen.search_result_layout_margin_padding);
                dimensionUtil = new DimensionUtil(context, itemDimensions, widthFix);
            } else {
                dimensionUtil = new DimensionUtil(context, itemDimensions, 0);
            }
        } else {
            dimensionUtil = new DimensionUtil(context, itemDimensions, 0);
        }

        // Made visible again because the view-all branch sets it INVISIBLE, and holders are
        // recycled.
        holder.thumbnailView.setVisibility(View.VISIBLE);

        // top label
        String sport = (item.getSport() != null) ? item.getSport() : "";
        String tournament = (item.getTournament() != null) ? item.getTournament() : "";

        if(!sport.equals("") && !tournament.equals("")){
            sport = sport.toUpperCase();
            SpannableString newLabel = new SpannableString( sport + "\n" + tournament );
            newLabel.setSpan( new StyleSpan(Typeface.BOLD), 0, sport.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            holder.topLabel.setText( newLabel );
        } else if(tournament.equals("") && sport.equals("")){
            holder.topLabel.setText( "" );
        } else if(tournament.equals("")){
            sport = sport.toUpperCase();
            SpannableString newLabel = new SpannableString( sport);
            newLabel.setSpan( new StyleSpan(Typeface.BOLD), 0, sport.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            holder.topLabel.setGravity(Gravity.CENTER);
            holder.topLabel.setText( newLabel );
        } else if(sport.equals("")){
            holder.topLabel.setGravity(Gravity.CENTER);
            holder.topLabel.setText( tournament );
        }
        // The view-all tile hides thumbnail and title and shows a bordered box of card width with
        // the themed "view all" text. It returns early, so no image is loaded for it.
        if (item.getId() != null && item.getId().equalsIgnoreCase(AppConstants.EXTRA.VIEWALL)) {
            holder.thumbnailView.setVisibility(View.INVISIBLE);
            holder.titleView.setVisibility(View.INVISIBLE);
            holder.viewAllTitle.setVisibility(View.VISIBLE);
            holder.viewAllView.setVisibility(View.VISIBLE);
            holder.viewAllTitle.setText(AppMessages.get("label_component_view_all"));
            holder.viewAllTitle.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody().getText().getSecondaryColor().getCode()));
            holder.viewAllView.getLayoutParams().width = (int) dimensionUtil.getWidth();
            // The corner radius is the secondary button's edge radius times 28, for example 0.5
            // gives 14; with no edge radius the corners are square.
            holder.viewAllView.setBackground(setBorderGradient(ThemeEngine.getColor
                    (pageComponentTheme.getCompositeStyle().getSecondaryButton().getFocussed().getBackgroundColor().getCode()),
                    ThemeEngine.getColor(pageComponentTheme.getCompositeStyle().getSecondaryButton().getFocussed().getStrokeColor().getCode()), 3,
                    (pageComponentTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius() != null) ? pageComponentTheme.getCompositeStyle().getSecondaryButton().getEdgeRadius() * 28f : 0f, context));

            // Sporting events with a top label get 30 more pixels of height, for example a
            // computed 180 becomes 210. FILL_WIDTH tiles use hero_height instead.
            int topSpace = (itemDimensions != null && item.getType() == MediaItem.TYPE.SPORTING_EVENT &&
                    (itemDimensions.getShowItemTopLabel())) ? 30 : 0;
            if (itemDimensions != null && itemDimensions.getSize() != Dimensions.Size.FILL_WIDTH) {
                holder.viewAllView.getLayoutParams().height = (int) dimensionUtil.getHeight() + topSpace;
                holder.titleView.setVisibility(itemDimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
                if (itemDimensions.getMaxItemTitleLines() != 0) {
                    holder.titleView.setMaxLines(itemDimensions.getMaxItemTitleLines());
                    holder.titleView.setMinLines(itemDimensions.getMaxItemTitleLines());
                }

            } else {
                holder.viewAllView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
            }
            return;
        } else {
            // Normal items hide the view-all views that a recycled holder may still show.
            holder.viewAllView.setVisibility(View.GONE);
            holder.viewAllTitle.setVisibility(View.GONE);
        }
        if (itemDimensions != null) {
            if (itemDimensions.getShowItemTitle() != null) {
                holder.titleView.setVisibility(itemDimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
            }
            holder.thumbnailView.setRadius(itemDimensions.getItemEdgeRadius());
            // Grid titles for recentlyWatched and epg put season and episode before the title, for
            // example season prefix + "2 " + episode prefix + "5 " + title. Either part drops out
            // when its number is missing.
            if (itemDimensions.getSubType() != null && ("recentlyWatched".equalsIgnoreCase(itemDimensions.getSubType()) || "epg".equalsIgnoreCase(itemDimensions.getSubType()))) {
                String episodeNo = item.getEpisodeNumber() != null && item.getEpisodeNumber() != null && !(item.getEpisodeNumber().equalsIgnoreCase("null")) ? AppMessages.get("label_recently_watched_e") + item.getEpisodeNumber() : "";
                String seasonNo = item.getSeasonNumber() != null ? AppMessages.get("label_recently_watched_s") + item.getSeasonNumber() : "";
                seasonNo = seasonNo.concat(seasonNo.equals("") ? "" : " ");
                episodeNo = episodeNo.concat(episodeNo.equals("") ? "" : " ");
                holder.titleView.setText(seasonNo.concat(episodeNo).concat(title));
            }
        }
        if (mediaViewConfig.getFocusStyle() == MediaViewConfig.FocusStyle.NONE) {
            holder.root.setFocusable(false);
            holder.root.setClickable(false);
        }
        holder.thumbWrapper.getLayoutParams().width = (int) dimensionUtil.getWidth();
        // Same height rule as bindData: a computed height for fixed sizes, hero_height otherwise,
        // and the XML height kept for epg.
        if (itemDimensions != null && (itemDimensions.getSize() != Dimensions.Size.FILL_WIDTH)) {
            holder.thumbWrapper.getLayoutParams().height = (int) dimensionUtil.getHeight();
        } else if (itemDimensions == null || !"epg".equals(itemDimensions.getSubType())) {
            // EPG cards keep the height from the layout xml
            holder.thumbWrapper.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
        }
        holder.titleView.getLayoutParams().width = (int) dimensionUtil.getWidth();
        MediaImage image = item.getImage(
                dimensionUtil.getWidth(),
                dimensionUtil.getHeight(),
                dimensionUtil.getWidth() / dimensionUtil.getHeight());

        holder.thumbWrapper.setVisibility(View.VISIBLE);

        RequestOptions options = GlideUtil.getRequestOption(itemDimensions, mediaViewConfig);
        if (itemDimensions != null && itemDimensions.getMaxItemTitleLines() != 0) {
            holder.titleView.setMaxLines(itemDimensions.getMaxItemTitleLines());
            holder.titleView.setMinLines(itemDimensions.getMaxItemTitleLines());
        }
        holder.titleView.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody()
                .getText().getPrimaryColor().getCode()));

        if (item.getSourceType() == MediaItem.SOURCE_TYPE.RELATED &&
                item.getType() != MediaItem.TYPE.SPORTING_EVENT) {
            holder.topLabel.setVisibility(View.GONE);
        } else {
            setTopLabelStyle(itemDimensions, holder, pageComponentTheme, dimensionUtil, item);
        }

        // Placeholder colour shown until the image arrives, or kept when there is no image.
        if (pageComponentTheme.getBody() != null) {
            holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.
                    getColor(pageComponentTheme.getBody().
                            getBackground().getTertiaryColor().getCode())));
            holder.thumbnailView.setRadius(0.5f);
        } else {
            holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("default_component").getBody().getBackground().getTertiaryColor().getCode())));
            holder.thumbnailView.setRadius(0.5f);
        }
        if (holder.bottomLabelView != null)
            holder.bottomLabelView.setVisibility(View.GONE); // hide by default, then change when image is loaded

        // Three image sources are tried in order: a graphics entry when there is no URI but a
        // graphics id, a ready drawable, and then a Glide load. Any failure while resolving the
        // graphics entry, including a null lookup that requireNonNull turns into an exception, is
        // swallowed and leaves the placeholder in place.
        if (image != null) {

            if (image.getUri() == null && item.getGraphicsId() != null) {
                try {
                    String graphicsId = Objects.requireNonNull(CreateApp.getsInstance().getContentfulData().getItem(item.getGraphicsId())).getFields().getId();
                    GraphicsRepo.applyGraphicsImage(holder.thumbnailView, graphicsId, ImageView.ScaleType.CENTER_INSIDE);
                } catch (Exception ignore) {
                }
            } else if (image.getDrawable() != null) {
                holder.thumbnailView.setRadius(0f, .5f, 0f, .5f);
                holder.thumbnailView.setImageDrawable(image.getDrawable());

            } else {
                Theme finalPageComponentTheme = pageComponentTheme;
                Glide.with(context).
                        load(image.getUri()).
                        apply(options).
                        override(image.getWidth(), image.getHeight()).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.thumbnailView.clearAnimation();

                                setBottomSection(holder, itemDimensions, finalPageComponentTheme, item);

                                // Sporting events with a top label get all four radii at 0, so the
                                // image's edges stay square where the top label sits; every other
                                // tile gets the 0/.5 pattern used for drawable images.
                                if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                                    holder.thumbnailView.setRadius(0f, 0f, 0f, 0f);
                                else
                                    holder.thumbnailView.setRadius(0f, .5f, 0f, .5f);

                                if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                                    holder.topLabel.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                setBottomSection(holder, itemDimensions, finalPageComponentTheme, item);

                                holder.thumbnailView.clearAnimation();

                                if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                                    holder.thumbnailView.setRadius(0f, 0f, 0f, 0f);
                                else
                                    holder.thumbnailView.setRadius(0f, .5f, 0f, .5f);

                                if (item.getType() == MediaItem.TYPE.SPORTING_EVENT && (itemDimensions.getShowItemTopLabel()))
                                    holder.topLabel.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).
                        into(holder.thumbnailView);

            }
        } else if (item.getId() == null && CreateApp.getsInstance().isGoneRailAnimation()) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
            holder.thumbnailView.startAnimation(animation);
            holder.thumbnailView.setRadius(0.5f);
        }

        // The sport rail overlay is laid out after the image code, and only for the exact,
        // case-sensitive subtype "sport".
        if( (itemDimensions != null) && ( "sport".equals( itemDimensions.getSubType() ) ) ) {
            setSportsRail(item, holder, itemDimensions, pageComponentTheme, context);
        }
    }

    /**
     * Sizes the sport overlay from the card width w: background w × 0.46 by that ÷ 2.7, purchase
     * badge at 0.6 and logo at 0.8 of the background height. For w = 400 this gives 184 × 68, with
     * the badge 40 and the logo 54 pixels high, each cut down by the int cast.
     */
    private static void setSportsRail(MediaItem item, MediaItemViewHolder holder, Dimensions itemDimensions, Theme pageComponentTheme, Context context) {

        DimensionUtil dimensionUtil = null;
        if (itemDimensions != null && "searchResults".equalsIgnoreCase(itemDimensions.getSubType())) {

            if (context instanceof SearchActivity) {
                int widthFix = context.getResources().getDimensionPixelSize(R.dimen.search_result_layout_margin_padding);
                dimensionUtil = new DimensionUtil(context, itemDimensions, widthFix);
            } else {
                dimensionUtil = new DimensionUtil(context, itemDimensions, 0);
            }
        } else {
            dimensionUtil = new DimensionUtil(context, itemDimensions, 0);
        }

        holder.categoryBackground.getLayoutParams().width = (int)(dimensionUtil.getWidth() * 0.46);
        holder.categoryBackground.getLayoutParams().height = (int)((dimensionUtil.getWidth() * 0.46)/2.7);

        holder.purchaseMode.getLayoutParams().height = (int)(((dimensionUtil.getWidth() * 0.46)/2.7)*0.6);

        holder.categoryLogo.getLayoutParams().height = (int)(((dimensionUtil.getWidth() * 0.46)/2.7)*0.8);

        // Items with a title show championship logo, start date, purchase badge and duration;
        // items without one keep only the background.
        if( item.getTitle() != null ) {

            holder.purchaseMode.setVisibility(View.VISIBLE);
            holder.categoryLogo.setVisibility(View.VISIBLE);
            holder.publishDate.setVisibility(View.VISIBLE);
            holder.title2.setVisibility(View.VISIBLE);

            // WRX and ERC get their own logos; any other value, null included, falls back to the
            // WRC logo.
            int drawableChampioship = MediaItem.CHAMPIONSHIPTYPE.WRX.equals(item.getChampionShip()) ? R.drawable.rx_logo
                    : MediaItem.CHAMPIONSHIPTYPE.ERC.equals(item.getChampionShip()) ? R.drawable.erc_logo : R.drawable.wrc_logo;
            Glide.with(context).load(drawableChampioship).into(holder.categoryLogo);
            holder.publishDate.setText(getStartTimeFoAsset(item.getBroadcastStartTime()));
            // The match is exact and case-sensitive: only "free" gets the free badge, while
            // checkItsFreeContent ignores case.
            int  purchaseDrawable = "free".equals(item.getPurchaseMode()) ? R.drawable.free_logo: R.drawable.lock_logo;
            Glide.with(context).load(purchaseDrawable).into(holder.purchaseMode);
            // trim() removes the leading space that "%2d" adds to a one-digit hour or minute. News
            // items hide the duration but keep their space in the layout.
            holder.title2.setText(getAssetDuration(item.getDuration()).trim());
            if(MediaItem.TYPE.NEWS.equals(item.getType())) {
                holder.title2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.categoryBackground.setVisibility(View.VISIBLE);
            holder.purchaseMode.setVisibility(View.INVISIBLE);
            holder.categoryLogo.setVisibility(View.INVISIBLE);
            holder.publishDate.setVisibility(View.INVISIBLE);
            holder.title2.setVisibility(View.INVISIBLE);

        }
    }

    private static GradientDrawable getGradient(int strokeColor, int strokeWidth, float radius, Context context) {
        LayerDrawable layerDrawable = (LayerDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.rounded_corners, null).mutate();
        layerDrawable.setAlpha(100);
        final GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setAlpha(100);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * The bottom label is filled only for paid content. Its text comes from AppMessages under the
     * key "tag_" plus the first tag; with no tags the key is empty. Line count and footer
     * background come from dimensions and theme.
     */
    private static void setBottomLabelStyle(MediaItem item, Dimensions dimensions, MediaItemViewHolder holder, Theme pageComponentTheme, Context context) {
        if (dimensions.getShowItemBottomLabel()) {
            if (!checkItsFreeContent(item)) {
                holder.bottomLabel.setMaxLines(dimensions.getMaxItemBottomLabelLines());
                holder.bottomLabel.setMinLines(dimensions.getMaxItemBottomLabelLines());
                holder.bottomLabel.setVisibility(View.VISIBLE);
                ThemeDrawable.setBackground(holder.bottomLabel, pageComponentTheme.getFooter().getBackground().getPrimary());

                String lable = (item.getTags() != null && !item.getTags().isEmpty()) ?
                        "tag_" + item.getTags().get(0) : "";
                holder.bottomLabel.setText(AppMessages.get(lable));
            }
        } else {
            if( holder.bottomLabel != null )
                holder.bottomLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Content counts as free when the item or its purchase mode is null, or the mode equals "free"
     * in any letter case.
     */
    private static boolean checkItsFreeContent(MediaItem item) {
        return item == null || item.getPurchaseMode() == null || "free".equalsIgnoreCase(item.getPurchaseMode());
    }

    /**
     * Runs from the Glide listeners after an image request ends. It shows the bottom label with
     * the raw purchase mode as text and footer colours, places it by bottomLabelPosition and
     * rounds its corners. Without dimensions, without a theme, or with showItemBottomLabel false
     * it does nothing.
     */
    private static void setBottomSection(MediaItemViewHolder holder, Dimensions dimensions, Theme pageComponentTheme, MediaItem item) {
        if (holder == null || pageComponentTheme == null || (dimensions == null) || !dimensions.getShowItemBottomLabel())
            return;
        if (holder.bottomLabelView == null) // is coming null some times
            return;
        if (item != null && item.getPurchaseMode() != null) {
            holder.bottomLabel.setText(item.getPurchaseMode());
        }
        holder.bottomLabelView.setVisibility(View.VISIBLE);
        holder.bottomLabel.setTextColor(ThemeEngine.getColor(
                pageComponentTheme.getFooter().getText().getPrimaryColor().getCode()));
        holder.bottomLabelView.setBackgroundColor(ThemeEngine.getColor(
                pageComponentTheme.getFooter().getBackground().getPrimaryColor().getCode()));


        // "center" and "right" match in any letter case; any other value puts the label bottom
        // left.
        if (dimensions.getBottomLabelPosition().equalsIgnoreCase("center"))
            ((FrameLayout.LayoutParams) holder.bottomLabelView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        else if (dimensions.getBottomLabelPosition().equalsIgnoreCase("right")) {
            ((FrameLayout.LayoutParams) holder.bottomLabelView.getLayoutParams()).gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else
            ((FrameLayout.LayoutParams) holder.bottomLabelView.getLayoutParams()).gravity = Gravity.LEFT | Gravity.BOTTOM;

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(ThemeEngine.getColor(pageComponentTheme.getFooter().getBackground().getPrimaryColor().getCode()));
        // GradientDrawable corner radii come as x,y pairs for top-left, top-right, bottom-right
        // and bottom-left. The corner on the label's aligned side gets 14 instead of 8; centred
        // labels use 8 all round.
        if (dimensions.getBottomLabelPosition().equalsIgnoreCase("center")) {
            shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
        } else {
            if (dimensions.getBottomLabelPosition().equalsIgnoreCase("right")) {
                // top left, top right, bottom right, bottom left
                shape.setCornerRadii(new float[]{8, 8, 8, 8, 14, 14, 8, 8});
            } else {
                shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 14, 14});
            }
        }
        // This shape replaces the plain background colour set a few lines above, keeping the same
        // colour with rounded corners.
        holder.bottomLabelView.setBackground(shape);
    }

    /**
     * Colours the card's text and icons from the theme body. dimensions is read without a null
     * check, so it must be present. The info icon uses the tertiary accent only for episodeList
     * cards on phones, and the secondary accent everywhere else.
     */
    private static void setTheme(Dimensions dimensions, MediaItemViewHolder holder, Theme pageComponentTheme) {
        if (holder == null || pageComponentTheme == null) {
            return;
        }
        holder.titleView.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody().getText().getPrimaryColor().getCode()));
        holder.episodeNumber.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody().getText().getSecondaryColor().getCode()));

        if (!"episodeList".equals(dimensions.getSubType())) {
            tintIcon(holder.infoIcon, pageComponentTheme.getBody().getAccent().getSecondaryColor().getCode());
        } else if (CreateApp.getsInstance().isTablet() || CreateApp.getsInstance().isTV()) {
            tintIcon(holder.infoIcon, pageComponentTheme.getBody().getAccent().getSecondaryColor().getCode());
        } else {
            tintIcon(holder.infoIcon, pageComponentTheme.getBody().getAccent().getTertiaryColor().getCode());
        }

        tintIcon(holder.downloadIcon, pageComponentTheme.getBody().getAccent().getSecondaryColor().getCode());
        holder.remainingTime.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody().getText().getTertiaryColor().getCode()));
        holder.duration.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody().getText().getTertiaryColor().getCode()));
        if (pageComponentTheme.getCompositeStyle() != null) {
            if (pageComponentTheme.getCompositeStyle().getPrimaryButton() != null &&
                    pageComponentTheme.getCompositeStyle().getPrimaryButton().getNormal() != null) {
                // The delete-favourites icon takes its graphic and tint from the primary button's
                // normal state; a missing graphics entry or image code is passed on as null.
                String graphicsId = pageComponentTheme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics() != null ?
                        pageComponentTheme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics().getId() : null;
                GraphicsRepo.applyGraphicsImage(holder.deleteFavorites, graphicsId);
                tintIcon(holder.deleteFavorites, pageComponentTheme.getCompositeStyle().getPrimaryButton().getNormal().getImage() != null &&
                        pageComponentTheme.getCompositeStyle().getPrimaryButton().getNormal().getImage().getCode() != null ?
                        pageComponentTheme.getCompositeStyle().getPrimaryButton().getNormal().getImage().getCode() : null);
            }
        }
    }

    /**
     * Tints only ImageViews and only with a non-null colour code. The cast is to
     * ThemableImageView, so every view passed in must be one.
     */
    private static void tintIcon(View view, String color) {
        if (view instanceof ImageView && color != null) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(color));
        }
    }

    /**
     * Formats milliseconds with the recently-watched labels. Hours and minutes give "h hr m min",
     * and the method returns there. Seconds are used only when both are zero. For 3,725,000 ms the
     * result is " 1" + hr label + " " + " 2" + min label, and the 5 seconds are dropped. 45,000 ms
     * gives "45" + sec label; zero or negative input gives "".
     */
    private static String getFormattedRemainingTime(long progress) {
        long hours = TimeUnit.MILLISECONDS.toHours(progress);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(progress) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(progress));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(progress) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress));

        String strHr = "";
        String sec = "";

        if (hours > 0) {
            strHr = String.format(Locale.getDefault(), "%2d", hours) + AppMessages.get("label_recently_watched_hr");
        }

        if (minutes > 0) {
            String result = "";
            result = strHr.equals("") ? "" : strHr + " ";
            strHr = result + String.format(Locale.getDefault(), "%2d", minutes) + "" + AppMessages.get("label_recently_watched_min");
            if (hours > 0)
                return strHr;
        }

        if (strHr.equalsIgnoreCase(""))
            if (seconds > 0)
                sec = String.format(Locale.getDefault(), "%2d", seconds) + AppMessages.get("label_recently_watched_sec");

        return strHr.isEmpty() ? sec : strHr;
    }

    /**
     * Same algorithm as getFormattedRemainingTime, using the label_duration_* keys; for 600,000 ms
     * the result is "10" + label_duration_min.
     */
    private static String getAssetDuration(long progress) {
        long hours = TimeUnit.MILLISECONDS.toHours(progress);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(progress) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(progress));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(progress) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress));

        String strHr = "";
        String sec = "";

        if (hours > 0) {
            strHr = String.format(Locale.getDefault(), "%2d", hours) + AppMessages.get("label_duration_hr");
        }

        if (minutes > 0) {
            String result = "";
            result = strHr.equals("") ? "" : strHr + " ";
            strHr = result + String.format(Locale.getDefault(), "%2d", minutes) + "" + AppMessages.get("label_duration_min");
            if (hours > 0)
                return strHr;
        }

        if (strHr.equalsIgnoreCase(""))
            if (seconds > 0)
                sec = String.format(Locale.getDefault(), "%2d", seconds) + AppMessages.get("label_duration_sec");

        return strHr.isEmpty() ? sec : strHr;
    }

    /**
     * Same algorithm with the recently-watched labels, but any non-empty result ends in a space.
     * For 90,000 ms it returns " 1" + min label + " ", dropping the 30 seconds, since seconds
     * appear only when hours and minutes are both zero.
     */
    private static String getFormattedTime(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        String strHr = "";
        String sec = "";

        if (hours > 0) {
            strHr = String.format(Locale.getDefault(), "%2d", hours) + AppMessages.get("label_recently_watched_hr");
        }

        if (minutes > 0) {
            String result = "";
            result = strHr.equals("") ? "" : strHr + " ";
            strHr = result + String.format(Locale.getDefault(), "%2d", minutes) + "" + AppMessages.get("label_recently_watched_min");
            if (hours > 0)
                return strHr + " ";
        }

        if (strHr.equalsIgnoreCase(""))
            if (seconds > 0) {
                sec = String.format(Locale.getDefault(), "%2d", seconds) + AppMessages.get("label_recently_watched_sec");
            }

        String time = strHr.isEmpty() ? sec : strHr;
        return time.isEmpty() ? time : time + " ";
    }

    /**
     * A null showItemTopLabel leaves the label untouched. When it is true, sporting events outside
     * search have their sport/tournament text replaced by the broadcast time, and all other items
     * get the secondary background. The label then takes the card width, centred text and the
     * upper-edge radius pattern, and the thumbnail its matching radii.
     */
    private static void setTopLabelStyle(Dimensions dimensions, MediaItemViewHolder
            holder, Theme pageComponentTheme, DimensionUtil dimensionUtil, MediaItem item) {
        if (dimensions == null || dimensions.getShowItemTopLabel() == null) {
            return;
        }
        if (dimensions.getShowItemTopLabel()) {
            if (dimensions.getMaxItemTopLabelLines() != 0) {
                holder.topLabel.setMaxLines(dimensions.getMaxItemTopLabelLines());
                holder.topLabel.setMinLines(dimensions.getMaxItemTopLabelLines());
            }

            if ((item.getType() == MediaItem.TYPE.SPORTING_EVENT) &&
                    (item.getSourceType() != MediaItem.SOURCE_TYPE.SEARCH)) {
                holder.topLabel.setText(getBroadCastDate(item.getBroadcastStartTime(), holder, pageComponentTheme));
            } else {
                holder.topLabel.setBackground(pageComponentTheme.getBody().getBackground().getSecondaryColor());
            }

            holder.topLabel.setRadius(0f, .25f, 0f, .25f);
            holder.topLabel.getLayoutParams().width = (int) dimensionUtil.getWidth();
            holder.topLabel.setGravity(Gravity.CENTER);

            if (holder.thumbnailView != null) {
                holder.thumbnailView.setRadius(dimensions.getItemEdgeRadius(), 0, dimensions.getItemEdgeRadius(), 0);
            }
        } else {
            holder.topLabel.setVisibility(View.GONE);
            if (holder.thumbnailView != null) {
                holder.thumbnailView.setRadius(dimensions.getItemEdgeRadius());
            }
        }
    }

    /**
     * Returns the inner gradient layer of a mutated copy, so the stroke and radius do not change
     * other users of the shared resource. The caller sets it as the view's background.
     */
    private static GradientDrawable setBorderGradient(int backgroundColor, int strokeColor, int strokeWidth, float radius, Context context) {
        final LayerDrawable layerDrawable = (LayerDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.play_trailer_rounded_corners, null).mutate();
        final GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * timeStamp is unboxed, so it must not be null. The raw timestamp is compared with the current
     * time: once the start time has passed, the label shows the "on now" message on the secondary
     * background with a fixed text colour. Otherwise it shows the English "MMM dd | h:mma" form on
     * the tertiary background.
     */
    private static String getBroadCastDate(Long timeStamp, MediaItemViewHolder holder, Theme pageComponentTheme) {
        Date date = new Date(timeStamp);
        date = getCurrentTimeZoneDate(date);

        long currentTime = System.currentTimeMillis();
        String dt = new SimpleDateFormat("MMM dd | h:mma", Locale.ENGLISH).format(date);
        if ((timeStamp < currentTime)) {
            holder.topLabel.setBackground(pageComponentTheme.getBody().getBackground().getSecondaryColor());
            holder.topLabel.setTextColor(Color.parseColor("#313131"));
            dt = AppMessages.get("media_label_on_now");
        } else {
            holder.topLabel.setBackground(pageComponentTheme.getBody().getBackground().getTertiaryColor());
            holder.topLabel.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody().getText().getPrimaryColor().getCode()));
        }
        return dt;
    }

    /**
     * Start date as English day name, two-digit day, month name and four-digit year; timeStamp
     * must not be null.
     */
    private static String getStartTimeFoAsset(Long timeStamp) {
        Date date = new Date(timeStamp);
        date = getCurrentTimeZoneDate(date);

        return new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Formats and parses back in the device time zone, so the result is the same instant to the
     * second, with milliseconds dropped. If parsing fails, the input date is returned and an error
     * is logged.
     */
    private static Date getCurrentTimeZoneDate(Date date) {
        try {
            SimpleDateFormat currentFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH);
            currentFormat.setTimeZone(Calendar.getInstance().getTimeZone());
            String dateToConvert = currentFormat.format(date);
            date = currentFormat.parse(dateToConvert);
        } catch (Exception e) {
            L.e("broadcast date error");
        }
        return date;
    }

    private static void setColorForProgressBar(ProgressBar progressBar, Theme pageComponentTheme) {
        // Without a theme the progress bar keeps its current drawables. SRC_ATOP tints the
        // drawable while keeping its alpha shape.
        if (pageComponentTheme != null) {
            int bgColor = ThemeEngine.getColor(pageComponentTheme.getBody().getAccent().getSecondaryColor().getCode());
            int progressColor = ThemeEngine.getColor(pageComponentTheme.getBody().getAccent().getPrimaryColor().getCode());
            // BlendModeColorFilter exists only from API 29 (Q). From Q on the indeterminate
            // drawable takes the secondary accent. On every level the progress drawable takes the
            // primary accent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                progressBar.getIndeterminateDrawable().
                        setColorFilter(new BlendModeColorFilter(bgColor, BlendMode.SRC_ATOP));
                progressBar.getProgressDrawable().
                        setColorFilter(new BlendModeColorFilter(progressColor, BlendMode.SRC_ATOP));
            } else {
                progressBar.getProgressDrawable()
                        .setColorFilter(new PorterDuffColorFilter
                                (progressColor, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }


    /**
     * For epg cards, fills the current and next programme titles and the "Next  |  hh:mm aa" line
     * from the next start in the device's zone. It then hides the card title and styles the live
     * badge, channel and programme backgrounds. Other layouts only hide the epg views, checking
     * each for null first.
     */
    private static void setEpgLayout(MediaItemViewHolder holder, MediaItem item, Boolean isEpgLayout, Theme
            pageComponentTheme) {
        if (isEpgLayout) {
            holder.currentProgramTitle.setText(item.getCurrentProgramTitle());
            holder.nextProgramTitle.setText(item.getNextProgramTitle());

            if (item.getNextProgramStartDuration() != null) {
                holder.nextProgramTime.setVisibility(View.VISIBLE);
                holder.nextProgramTime.setText("Next  |  " + convertDate(item.getNextProgramStartDuration(), "hh:mm aa"));
            } else {
                holder.nextProgramTime.setVisibility(View.GONE);
            }

            Random rand = new Random();
            int randomNumber = rand.nextInt(120);
            holder.channelTitle.setText(String.valueOf(randomNumber));

            holder.titleView.setVisibility(View.GONE);
            setLiveBadge(holder, pageComponentTheme, item);
            setChannelLayout(holder, pageComponentTheme, item);
            setProgramLayout(holder, pageComponentTheme, item);
            holder.currentLiveLayout.setVisibility(View.VISIBLE);

            // The null-title fallbacks run last and overwrite the text set above; with no current
            // programme the live badge layout is hidden again.
            if (item != null && item.getCurrentProgramTitle() == null) {
                holder.currentProgramTitle.setText("No programs available");
                holder.currentLiveLayout.setVisibility(View.GONE);
            }
            if (item != null && item.getNextProgramTitle() == null) {
                holder.nextProgramTitle.setText("No programs available");
            }

        } else {
            if (holder.channelLayout != null)
                holder.channelLayout.setVisibility(View.GONE);
            if (holder.nextProgramTime != null)
                holder.nextProgramTime.setVisibility(View.GONE);
            if (holder.currentLiveLayout != null)
                holder.currentLiveLayout.setVisibility(View.GONE);
            if (holder.programLayout != null)
                holder.programLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Only the top corners are rounded (8) and the bottom ones stay square, because radii run
     * top-left, top-right, bottom-right, bottom-left.
     */
    private static void setChannelLayout(MediaItemViewHolder holder, Theme pageComponentTheme, MediaItem item) {
        if (holder != null && pageComponentTheme != null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.parseColor("#222222"));
            shape.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
            holder.channelLayout.setBackground(shape);
        }
    }

    /**
     * One rounded shape is set as the background of both programme layouts, each set only when its
     * view exists.
     */
    private static void setProgramLayout(MediaItemViewHolder holder, Theme pageComponentTheme, MediaItem item) {
        if (holder != null && pageComponentTheme != null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.parseColor("#222222"));
            shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
            if (holder.currentProgramLayout != null)
                holder.currentProgramLayout.setBackground(shape);
            if (holder.nextProgramLayout != null)
                holder.nextProgramLayout.setBackground(shape);
        }
    }

    /**
     * Without a currentLive view the badge is skipped. Otherwise it shows "Live" on a fully
     * rounded shape in the theme's secondary accent.
     */
    private static void setLiveBadge(MediaItemViewHolder holder, Theme pageComponentTheme, MediaItem item) {
        if (holder != null && pageComponentTheme != null) {
            if (holder.currentLive == null) {
                return;
            }
            holder.currentLive.setText("Live");
            holder.currentLive.setVisibility(View.VISIBLE);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(ThemeEngine
                    .getColor(pageComponentTheme.getBody().getAccent().getSecondaryColor().getCode()));
            shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
            holder.currentLiveLayout.setBackground(shape);
        }
    }

    /**
     * android.text.format.DateFormat formats the millisecond value in the device's default time
     * zone using the given pattern.
     */
    private static String convertDate(Long dateInMillis, String dateFormat) {
        return DateFormat.format(dateFormat, dateInMillis).toString();
    }
}
