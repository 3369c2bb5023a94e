/*
 * Shows a themed pop-up with the metadata of a media item: title lines, duration, year, rating,
 * caption and quality badges, description, and labeled rows for country, availability, episodes,
 * genre, cast, director and studio. onCreate inflates the layout, binds the views, fills the
 * static labels from AppMessages and colors everything from a meta theme. setData then copies any
 * Season fields onto the MediaItem and shows or hides each row. Most rows appear only when their
 * field name is in the feature catalog's metadata list for the item's type. Genre, cast and
 * director values are built as tappable spans; their taps come back to onClick, which opens a
 * search listing for the tapped value.
 */
package com.syrabex.create.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureCatalog;
import com.syrabex.create.mvvm.helpers.SearchHelper;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.google.gson.Gson;

import java.util.List;

import laola1.wrc.R;

/**
 * Implements MetadataSpan.MetadataClickListener so the spans built for genre, cast and director
 * can report taps back to this dialog. setData only updates views after onCreate has bound them.
 */
public class EpisodeInfoDialog extends Dialog implements MetadataSpan.MetadataClickListener {


    /**
     * The field-name strings are keys that checkFieldsVisibility looks up in the feature catalog's
     * metadata list. A row is shown only if its key is in the list chosen for the item's type, so
     * a key must match the catalog entry exactly.
     */
    private String countryFieldName = "countries";

    private String actorFieldName = "actor";

    private String genreFieldName = "genre";

    private String directorFieldName = "director";

    private String studioFieldName = "studio";

    private String durationFieldName = "duration";

    private String yearFieldName = "year";

    private String parentalRatingFieldName = "parentalRating";

    private String availabilityFieldName = "availability";

    private String closedCaptionAvailabilityFieldName = "closedCaptionAvailability";

    /**
     * Container and row views. Their visibility is switched in setData, independently of the text
     * views inside them.
     */
    private View rootView, durationLayout, ratingLabelingLayout, episodeCountTextLayout;

    /**
     * Label views get fixed text in setText and secondary body colors in setTheme. Value views get
     * tertiary body colors in setTheme and their content in setData.
     */
    private CustomTextView seriesTitleTextView, titleTextView, ratingLabel, durationTextView, releaseYear,
            description, countryTextView, countryTextViewLabel, castLabel, genreLabel, directorLabel, studioLabel, episodeCountTextViewLabel,
            availableTillLabel, availableTill, genre, cast, episodeCountTextView, director, studio,
            subtitleAvailabilityLabel, dotAfterDuration, videoQualityLabel, dotAfterReleaseYear;

    /**
     * Holds the episode-related part of the layout. setData hides it for MOVIE and PREVIEW items.
     */
    private LinearLayout episodeDetailsView;

    private View countryTextViewLayout, castLayout, genreLayout, directorLayout, studioLayout, availableTillLayout;

    private ThemableImageView closeIcon;
    /**
     * Kept from the constructor for resource lookups in setTheme and for startActivity in
     * loadListing.
     */
    private Context context;
    /**
     * Cached by getMetaTheme after the first successful lookup from the feature catalog.
     */
    private Theme metaTheme;

    /**
     * Loaded in onCreate. checkFieldsVisibility loads it again if it is still null, because
     * setData can run before or after onCreate.
     */
    private FeatureCatalog featureCatalog;

    /**
     * Applies the pop-up style and sets the pop-up window animation right away. setData sets the
     * same animation again at its end.
     */
    public EpisodeInfoDialog(Context context) {
        super(context, R.style.popUpTheme);
        this.context = context;
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.PopUpDialogAnimation);
        }
    }

    /**
     * The order matters. The no-title feature must be requested before setContentView adds
     * content, the views must be bound before setText, setTheme and setListeners use them, and
     * featureCatalog is read before setTheme asks getMetaTheme for a theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_episode_info);

        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();

        setViews();
        setText();
        setTheme();
        setListeners();
    }

    /**
     * Resolves the theme in three steps: the cached value first, then the feature catalog's meta
     * theme (stored in the cache), then the static "page_media_details" theme from ThemeEngine.
     * The static fallback is not cached, so the catalog is checked again on the next call. If the
     * catalog returns null, null is cached, and the catalog is asked again on the next call.
     */
    private Theme getMetaTheme() {
        if (metaTheme != null) {
            return metaTheme;
        } else if (featureCatalog != null) {
            metaTheme = featureCatalog.getMetaTheme();
            return metaTheme;
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
        }
    }

    /**
     * Binds every view field from dialog_episode_info. Any id missing from the layout leaves its
     * field null, and later calls on that field would then throw.
     */
    private void setViews() {
        rootView = findViewById(R.id.information_view);
        titleTextView = findViewById(R.id.title_textView);
        episodeCountTextViewLabel = findViewById(R.id.episode_label);
        episodeCountTextView = findViewById(R.id.episode_count_textView);
        episodeCountTextLayout = findViewById(R.id.episode_count_layout);
        durationTextView = findViewById(R.id.duration);
        ratingLabelingLayout = findViewById(R.id.rating_labeling_layout);
        durationLayout = findViewById(R.id.duration_labeling_layout);
        dotAfterDuration = findViewById(R.id.dot_after_duration);
        dotAfterReleaseYear = findViewById(R.id.dot_after_year);
        releaseYear = findViewById(R.id.year_of_release);
        ratingLabel = findViewById(R.id.minimum_age_label_tv);
        subtitleAvailabilityLabel = findViewById(R.id.sub_title_availability_label_tv);
        videoQualityLabel = findViewById(R.id.quality_label_tv);
        description = findViewById(R.id.description_textView);
        countryTextView = findViewById(R.id.country_textView);
        countryTextViewLabel = findViewById(R.id.country_label);
        countryTextViewLayout = findViewById(R.id.country_layout);
        availableTill = findViewById(R.id.available_till_tv);
        availableTillLabel = findViewById(R.id.available_till_label);
        availableTillLayout = findViewById(R.id.available_till_ll);
        genre = findViewById(R.id.genre_tv);
        genreLabel = findViewById(R.id.genre_label);
        genreLayout = findViewById(R.id.genre_ll);
        cast = findViewById(R.id.cast_tv);
        castLabel = findViewById(R.id.cast_label);
        castLayout = findViewById(R.id.cast_ll);
        director = findViewById(R.id.director_tv);
        directorLabel = findViewById(R.id.director_label);
        directorLayout = findViewById(R.id.director_ll);
        studio = findViewById(R.id.studio_tv);
        studioLabel = findViewById(R.id.studio_label);
        studioLayout = findViewById(R.id.studio_ll);
        closeIcon = findViewById(R.id.info_close_icon);
        episodeDetailsView = findViewById(R.id.episodeDetailsLayout);
        seriesTitleTextView = findViewById(R.id.series_title_tablet);

    }

    /**
     * Only the row labels get fixed texts here. Value texts and the season/episode words are
     * filled per item in setData.
     */
    private void setText() {
        castLabel.setText(AppMessages.get("label_details_cast"));
        genreLabel.setText(AppMessages.get("label_details_genre"));
        episodeCountTextViewLabel.setText(AppMessages.get("label_details_episodes"));
        countryTextViewLabel.setText(AppMessages.get("label_details_country"));
        availableTillLabel.setText(AppMessages.get("label_details_available_for"));
        directorLabel.setText(AppMessages.get("label_details_director"));
        studioLabel.setText(AppMessages.get("label_details_studio"));
    }

    /**
     * Skipped entirely when the root view was not found, so every color below relies on rootView
     * being present. getMetaTheme is called again for each color, but after the first catalog hit
     * it returns the cached theme.
     */
    private void setTheme() {
        if (rootView != null) {
            // mutate() gives this drawable its own state, so changing its color and stroke does
            // not change other views that load rounded_corners.
            GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) context.getResources()
                    .getDrawable(R.drawable.rounded_corners).mutate()).findDrawableByLayerId(R.id.gradientDrawble);

            // set background color
            gradientDrawable.setColor(ThemeEngine.getColor(getMetaTheme().getBody().getBackground().getSecondaryColor().getCode()));

            // set border(strokes) around the background
            gradientDrawable.setStroke(0,
                    ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

            // set background drawable
            rootView.setBackground(gradientDrawable);

            // Header colors are assigned by role: primary for the main title, secondary for the
            // series line, tertiary for duration, year and their separator dots.
            setTextViewTextColor(seriesTitleTextView, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getSecondaryColor().getCode()));

            setTextViewTextColor(titleTextView, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getPrimaryColor().getCode()));

            setTextViewTextColor(durationTextView, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(dotAfterDuration, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(releaseYear, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor().getCode()));

            // The background drawable set on ratingLabel further down replaces this plain
            // background color.
            ratingLabel.setBackgroundColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(ratingLabel, ThemeEngine.getColor(getMetaTheme().getBody().getBackground()
                    .getSecondaryColor().getCode()));

            // One drawable instance is shared by the rating, subtitle and quality badges, so all
            // three show the same fill and a 1.5 dp stroke in the header tertiary color.
            GradientDrawable strokeGradientDrawable = (GradientDrawable) ((LayerDrawable) context.getResources()
                    .getDrawable(R.drawable.labeling_text_view_stroke)).findDrawableByLayerId(R.id.gradientDrawble);

            // set background color
            strokeGradientDrawable.setColor(ThemeEngine.getColor(getMetaTheme().getBody().getBackground()
                    .getSecondaryColor().getCode()));

            // set border(strokes) around the background
            strokeGradientDrawable.setStroke((int) DisplayUtil.dpToPx(context,1.5f),
                    ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
            // Each badge uses the same outlined background. The subtitle and quality badges then
            // get tertiary header text.
            ratingLabel.setBackground(strokeGradientDrawable);
            subtitleAvailabilityLabel.setBackground(strokeGradientDrawable);
            setTextViewTextColor(subtitleAvailabilityLabel, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor().getCode()));
            videoQualityLabel.setBackground(strokeGradientDrawable);
            setTextViewTextColor(videoQualityLabel, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor().getCode()));

            setTextViewTextColor(dotAfterReleaseYear, ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor().getCode()));

            // Description
            setTextViewTextColor(description, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));

            // meta data body: values use tertiary color, labels secondary color
            setTextViewTextColor(countryTextView, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(countryTextViewLabel, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor().getCode()));

            setTextViewTextColor(availableTill, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(availableTillLabel, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor().getCode()));

            setTextViewTextColor(genre, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(genreLabel, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor().getCode()));

            setTextViewTextColor(cast, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(castLabel, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor().getCode()));

            setTextViewTextColor(episodeCountTextViewLabel, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor().getCode()));
            setTextViewTextColor(episodeCountTextView, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));

            setTextViewTextColor(director, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(studio, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor().getCode()));
            setTextViewTextColor(directorLabel, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor().getCode()));
            setTextViewTextColor(studioLabel, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor().getCode()));

            // setting the close icon accent color
            if (closeIcon != null) {
                // The close icon is tinted with the body accent color rather than a text color, so
                // it stands out from the metadata.
                closeIcon.setTint(ThemeEngine.getColor(getMetaTheme().getBody().getAccent().getPrimaryColor().getCode()));
            }
        }
    }

    /**
     * Views that are not TextViews, including null, are silently skipped. This lets the method
     * accept any bound view without a cast check at each call.
     */
    private void setTextViewTextColor(View textView, int color) {
        if (textView instanceof TextView) {
            ((TextView)textView).setTextColor(color);
        }
    }

    /**
     * Tapping the close icon dismisses the dialog. Nothing else is wired here; metadata taps go
     * through the spans built in setData.
     */
    private void setListeners() {
        if (closeIcon != null) {
            closeIcon.setOnClickListener(view -> dismiss());
        }
    }

    /**
     * Has two phases. A non-null season first overwrites the MediaItem's metadata with season
     * values. The views are then updated only if rootView is bound, which happens in onCreate. The
     * MediaItem is mutated in place, so the caller sees the season values afterwards.
     */
    public void setData(MediaItem mediaItem, Season season) {
        if (season != null) {
            mediaItem.setGenre(season.getGenres());
            mediaItem.setCast(season.getCast());
            // Only the first parental-control entry is used, and it fills both parentalControl and
            // contentRating. A null or empty list clears both to null, which hides the rating
            // badge later.
            if (season.getParentalControl() != null && season.getParentalControl().size() > 0) {
                mediaItem.setParentalControl(season.getParentalControl().get(0).getRating());
                mediaItem.setContentRating(season.getParentalControl().get(0).getRating());
            } else {
                mediaItem.setParentalControl(null);
                mediaItem.setContentRating(null);
            }

            // A missing year becomes an empty string. Otherwise the number is turned into text,
            // for example 2019 becomes "2019".
            mediaItem.setReleaseYear((season.getReleaseYear()) != null ? season.getReleaseYear().toString() : "");
            mediaItem.setDescription(season.getSeasonDescription());
            mediaItem.setEpisodeCount(season.getNumberOfEpisodes());
            mediaItem.setSeasonNumber(season.getSeasonNumber());

            mediaItem.setAvailableDays(season.getAvailableDays());
            mediaItem.setAvailableTill(season.getAvailableTill());

            mediaItem.setCountries(season.getCountries());
            mediaItem.setDirectors(season.getDirector());
            mediaItem.setStudios(season.getStudio());
        }

        if (mediaItem != null && rootView != null) {
            // Non-series items (episodes, movies and others) build a breadcrumb line above the
            // title. For example, series title "X", season 2 and episode "5" give "X • <season
            // label> 2 • <episode label> 5". With no series title the line is hidden, but the
            // season and episode parts are still appended to it.
            if (mediaItem.getType() != MediaItem.TYPE.SERIES) {
                StringBuilder seriesTitle = new StringBuilder();
                if (mediaItem.getSeriesTitle() != null) {
                    seriesTitleTextView.setVisibility(View.VISIBLE);
                    seriesTitle.append(mediaItem.getSeriesTitle());
                } else {
                    seriesTitleTextView.setVisibility(View.GONE);
                }
                if (mediaItem.getSeasonNumber() != null) {
                    seriesTitle.append(" " + "\u2022" + " ");
                    seriesTitle.append(AppMessages.get("label_details_season")).append(" ").append(mediaItem.getSeasonNumber());
                }
                if (!StringUtil.isEmpty(mediaItem.getEpisodeNumber())) {
                    seriesTitle.append(" " + "\u2022" + " ");
                    seriesTitle.append(AppMessages.get("label_details_episode")).append(" ").append(mediaItem.getEpisodeNumber());
                }

                seriesTitleTextView.setText(seriesTitle);
                if (!StringUtil.isEmpty(mediaItem.getTitle())) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(mediaItem.getTitle());
                } else {
                    titleTextView.setVisibility(View.GONE);
                }

            } else {
                // Series items move their own title to the upper line and put "<season label> N"
                // in the main title view. If there is no season number, the main title's
                // visibility is left as it was.
                if (!StringUtil.isEmpty(mediaItem.getTitle())) {
                    seriesTitleTextView.setVisibility(View.VISIBLE);
                    seriesTitleTextView.setText(mediaItem.getTitle());
                } else {
                    seriesTitleTextView.setVisibility(View.GONE);
                }
                if (mediaItem.getSeasonNumber() != null) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(AppMessages.get("label_details_season") + " " + mediaItem.getSeasonNumber());
                }
            }

            Boolean show = false;

            // A duration of 0 means no duration. Otherwise it is formatted as hours and minutes by
            // EpochTimeUtil and trimmed. Shown only if "duration" is in the catalog list for the
            // type.
            if (mediaItem.getDisplayDuration() != 0 && checkFieldsVisibility(durationFieldName, mediaItem)) {
                durationTextView.setVisibility(View.VISIBLE);
                durationLayout.setVisibility(View.VISIBLE);
                ratingLabelingLayout.setVisibility(View.VISIBLE);
                show = true;
                dotAfterDuration.setVisibility(View.VISIBLE);
                durationTextView.setText(EpochTimeUtil.getHourMinuteFormatFromEpochTime(mediaItem.getDisplayDuration()).trim());
            } else {
                durationTextView.setVisibility(View.GONE);
                dotAfterDuration.setVisibility(View.GONE);
                durationLayout.setVisibility(View.GONE);
            }

            // Rejects empty text and the literal text "null" (in any letter case) as a year. The
            // separator dot after the year stays hidden in both branches.
            if (!StringUtil.isEmpty(mediaItem.getReleaseYear()) && !mediaItem.getReleaseYear().equalsIgnoreCase("null") && checkFieldsVisibility(yearFieldName, mediaItem)) {
                releaseYear.setVisibility(View.VISIBLE);
                ratingLabelingLayout.setVisibility(View.VISIBLE);
                show = true;
                dotAfterReleaseYear.setVisibility(View.GONE);
                releaseYear.setText(mediaItem.getReleaseYear());

            } else {
                releaseYear.setVisibility(View.GONE);
                dotAfterReleaseYear.setVisibility(View.GONE);
            }

            // The badge shows the rating text taken from the season's first parental-control
            // entry, or whatever the item already had when no season was given.
            if (!StringUtil.isEmpty(mediaItem.getContentRating()) && checkFieldsVisibility(parentalRatingFieldName, mediaItem)) {
                ratingLabel.setVisibility(View.VISIBLE);
                ratingLabelingLayout.setVisibility(View.VISIBLE);
                ratingLabel.setText(mediaItem.getContentRating());
            } else {
                ratingLabel.setVisibility(View.GONE);
            }

            // The caption badge text comes from AppMessages and appears only when the item has
            // captions and the catalog lists closedCaptionAvailability.
            if (mediaItem.isCcAvailable() && checkFieldsVisibility(closedCaptionAvailabilityFieldName, mediaItem)) {
                subtitleAvailabilityLabel.setVisibility(View.VISIBLE);
                ratingLabelingLayout.setVisibility(View.VISIBLE);
                subtitleAvailabilityLabel.setText(AppMessages.get("label_details_cc"));
            } else {
                subtitleAvailabilityLabel.setVisibility(View.GONE);
            }

            videoQualityLabel.setVisibility(View.VISIBLE);
            ratingLabelingLayout.setVisibility(View.VISIBLE);

            // Whether the quality badge stays visible is decided only by the catalog containing
            // "qualityIndicator". The badge text is fixed and does not come from the item.
            if (checkFieldsVisibility("qualityIndicator", mediaItem)) {
                videoQualityLabel.setVisibility(View.VISIBLE);
                ratingLabelingLayout.setVisibility(View.VISIBLE);
                videoQualityLabel.setText("4K");
            } else {
                videoQualityLabel.setVisibility(View.GONE);
            }

            // The episode count row has no catalog check. It shows only for SERIES items with a
            // non-zero count, for example 12 becomes "12".
            if (mediaItem.getEpisodeCount() != 0 && mediaItem.getType() == MediaItem.TYPE.SERIES) {
                episodeCountTextLayout.setVisibility(View.VISIBLE);
                episodeCountTextView.setText(String.valueOf(mediaItem.getEpisodeCount()));
            } else {
                episodeCountTextLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(mediaItem.getDescription()) && checkFieldsVisibility("description", mediaItem)) {
                description.setVisibility(View.VISIBLE);
                description.setText(mediaItem.getDescription());
            } else {
                description.setVisibility(View.GONE);
            }

            // The first country must be non-null, but later entries are joined as they are. For
            // example ["A", "B", "C"] becomes "A ,B ,C", with the comma placed after the space.
            if (mediaItem.getCountries() != null && mediaItem.getCountries().size() != 0 && mediaItem.getCountries().get(0) != null && checkFieldsVisibility(countryFieldName, mediaItem)) {
                countryTextViewLayout.setVisibility(View.VISIBLE);
                String countryName = null;
                for (String tempCountry : mediaItem.getCountries()) {

                    if (countryName == null) {
                        countryName = tempCountry;
                    } else {
                        countryName = countryName + " ," + tempCountry;
                    }
                }

                if (countryName != null) {
                    countryTextView.setText(countryName);
                }
            } else {
                countryTextViewLayout.setVisibility(View.GONE);
            }

            // Availability is shown only for 1 to 45 days inclusive. For example 30 gives "30
            // <days label>", while 0 or 46 hides the row. The displayed value is availableDays;
            // availableTill is not shown here.
            if (mediaItem.getAvailableDays() > 0 && mediaItem.getAvailableDays() <= 45 && checkFieldsVisibility(availabilityFieldName, mediaItem)) {
                availableTillLayout.setVisibility(View.VISIBLE);
                availableTill.setText(mediaItem.getAvailableDays() + " " + AppMessages.get("details_days"));
            } else {
                availableTillLayout.setVisibility(View.GONE);

            }

            // For Genre
            if (mediaItem.getGenre() != null && mediaItem.getGenre().size() > 0 && !StringUtil.isEmpty(mediaItem.getGenre().get(0)) && checkFieldsVisibility(genreFieldName, mediaItem)) {

                // LinkMovementMethod lets the spans in the text respond to taps. The dialog is
                // passed to the span builder as the listener, so taps arrive in onClick.
                MovementMethod movementMethod = LinkMovementMethod.getInstance();

                genreLayout.setVisibility(View.VISIBLE);
                SpannableStringBuilder genreStringBuilder = new MetaDataSpanBuilder().getGenre(mediaItem, this, ThemeEngine.getColor(getMetaTheme().getBody().getText()
                        .getTertiaryColor().getCode()));
                // genre is declared as CustomTextView, so the instanceof check only rules out
                // null. The text is set inside the block and again right after it.
                if (genre instanceof TextView && genreStringBuilder != null) {
                    CustomTextView tv = genre;
                    tv.setText(genreStringBuilder);
                    tv.setMovementMethod(movementMethod);
                }
                genre.setText(genreStringBuilder);
            } else {
                genreLayout.setVisibility(View.GONE);
            }

            // For Cast
            if (mediaItem.getCast() != null && mediaItem.getCast().size() > 0 && checkFieldsVisibility(actorFieldName, mediaItem)) {
                MovementMethod movementMethod = LinkMovementMethod.getInstance();
                castLayout.setVisibility(View.VISIBLE);

                SpannableStringBuilder castStringBuilder = new MetaDataSpanBuilder().getCast(mediaItem, this, ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

                if (cast instanceof TextView && castStringBuilder != null) {
                    CustomTextView tv = cast;
                    tv.setText(castStringBuilder);
                    tv.setMovementMethod(movementMethod);
                }
                cast.setText(castStringBuilder);
                cast.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
            } else {
                castLayout.setVisibility(View.GONE);
            }

            // for Director
            if (mediaItem.getDirectors() != null && mediaItem.getDirectors().size() > 0 && checkFieldsVisibility(directorFieldName, mediaItem)) {

                MovementMethod movementMethod = LinkMovementMethod.getInstance();

                directorLayout.setVisibility(View.VISIBLE);
                SpannableStringBuilder directorStringBuilder = new MetaDataSpanBuilder().getDirector(mediaItem, this, ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
                if (director instanceof TextView && directorStringBuilder != null) {
                    CustomTextView tv = director;
                    tv.setText(directorStringBuilder);
                    tv.setMovementMethod(movementMethod);
                }
                director.setText(directorStringBuilder);
            } else {
                directorLayout.setVisibility(View.GONE);
            }

            // for Studio
            if (mediaItem.getStudios() != null && mediaItem.getStudios().size() != 0 && mediaItem.getStudios().get(0) != null && checkFieldsVisibility(studioFieldName, mediaItem)) {
                studioLayout.setVisibility(View.VISIBLE);
                String studioName = null;
                for (String tempStudio : mediaItem.getStudios()) {

                    if (studioName == null) {
                        studioName = tempStudio;
                    } else {
                        studioName = studioName + " ," + tempStudio;
                    }
                }

                if (studioName != null) {
                    studio.setText(studioName);
                }
            } else {
                studioLayout.setVisibility(View.GONE);
            }

            // Hides the episode block for MOVIE and PREVIEW. For other types its visibility is not
            // changed here.
            if (mediaItem.getType() != null && (mediaItem.getType().equals(MediaItem.TYPE.MOVIE) || mediaItem.getType().equals(MediaItem.TYPE.PREVIEW))) {
                episodeDetailsView.setVisibility(View.GONE);
            }
            if (getWindow() != null) {
                getWindow().setWindowAnimations(R.style.PopUpDialogAnimation);
            }
        }
    }

    /**
     * Builds a search component for the tapped value, serializes it to JSON with Gson and stores
     * it with PreferencesHelper.saveListPage before starting ListingActivity. If no component is
     * returned, null is stored instead. The intent carries no extras, so the result is passed on
     * only through the saved list page. The activity is started from the context given to the
     * constructor.
     */
    private void loadListing(String searchType, String query) {
        SearchHelper searchHelper = new SearchHelper(getContext());
        PageComponent pageComponent = searchHelper.getSearchComponent(query, searchType, false);

        Intent intent = new Intent(getContext(), ListingActivity.class);
        String jsonResponse = null;
        if (pageComponent != null) {
            jsonResponse = new Gson().toJson(pageComponent);
            PreferencesHelper preferencesHelper = new PreferencesHelper();
            preferencesHelper.saveListPage(jsonResponse);
        } else {
            new PreferencesHelper().saveListPage(null);
        }
        context.startActivity(intent);
    }

    /**
     * Maps the span key to a search type: "genres_title_desc" to "genre", "actors_score_desc" to
     * "cast", "directors_score_desc" to "director", ignoring letter case. The keys differ, so at
     * most one branch runs. Any other key does nothing. The value is passed on as the query, and
     * displayName is not used.
     */
    @Override
    public void onClick(String key, String value, String displayName) {
        if ("genres_title_desc".equalsIgnoreCase(key)) {
            loadListing("genre", value);
        }
        if ("actors_score_desc".equalsIgnoreCase(key)) {
            loadListing("cast", value);
        }
        if ("directors_score_desc".equalsIgnoreCase(key)) {
            loadListing("director", value);
        }
    }

    /**
     * Returns true only if fieldName is in the catalog metadata list for the item's type. EPISODE
     * and SERIES use the series list, SPORTING_EVENT and CHANNEL use the sports VOD list, and
     * everything else, including a null type, uses the movie list. With no catalog, or a null or
     * empty list, every field is hidden.
     */
    private boolean checkFieldsVisibility(String fieldName, MediaItem mediaItem) {

        if (featureCatalog == null ) {
            featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        }
        if (featureCatalog == null) {
            return false;
        }
        List<String> list;
        if (mediaItem.getType() != null && (mediaItem.getType().equals(MediaItem.TYPE.EPISODE) || mediaItem.getType().equals(MediaItem.TYPE.SERIES))) {
            list = featureCatalog.getSeriesMetadata();
        } else if (mediaItem.getType() != null && (mediaItem.getType().equals(MediaItem.TYPE.SPORTING_EVENT) || mediaItem.getType().equals(MediaItem.TYPE.CHANNEL))) {
            list = featureCatalog.getSportsVodMetadata();
        } else {
            list = featureCatalog.getMovieMetadata();
        }
        if (list != null && list.size() > 0) {
            return list.contains(fieldName);
        } else {
            return false;
        }

    }
}
