/*
 * Builds styled, tappable text for a media item's genres, directors and cast, and for the sign-up
 * terms and privacy notice. Each public method appends pieces one at a time through
 * appendTextWithSpan. That helper wraps each piece in a MetadataSpan carrying a type tag, plus a
 * ForegroundColorSpan in the given color. A TextView showing the result can then send taps on each
 * piece back to the listener. List items are joined with ", " outside the spans, so the separators
 * themselves are not tappable.
 */
package com.syrabex.create.custom;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.List;

public class MetaDataSpanBuilder {


    /**
     * Returns null when mediaItem is null or its genre list is null or empty; otherwise each genre
     * becomes its own span tagged "genres_title_desc". Example: ["Drama", "Crime"] gives "Drama,
     * Crime" with spans over 0–5 and 7–12, and the ", " at 5–7 sits outside both.
     */
    public SpannableStringBuilder getGenre(MediaItem mediaItem, MetadataSpan.MetadataClickListener listener, Integer theme) {
        List<String> genres = null;
        SpannableStringBuilder genreText = null;
        if (mediaItem == null) {
            return null;
        }
        if (mediaItem.getGenre() == null || mediaItem.getGenre().size() == 0) {
            return genreText;
        }

        genres = mediaItem.getGenre();
        genreText = new SpannableStringBuilder();
        // With exactly one item there is no separator to add, so it returns right after the single
        // append.
        if (genres.size() == 1) {
            appendTextWithSpan(genreText, genres.get(0), "genres_title_desc", listener, theme);
            return genreText;
        }

        // The loop stops one short of the end so only the items before the last get a trailing ",
        // ". The chained append works because appendTextWithSpan returns the same builder it was
        // given.
        for (int i = 0; i < genres.size() - 1; i++) {
            appendTextWithSpan(genreText, genres.get(i), "genres_title_desc", listener, theme).append(", ");

        }
        appendTextWithSpan(genreText, genres.get(genres.size() - 1), "genres_title_desc", listener, theme);
        return genreText;
    }

    /**
     * Same pattern as getGenre, with tag "directors_score_desc". The list is raw and each element
     * is cast to String, so a non-String element throws ClassCastException.
     */
    public SpannableStringBuilder getDirector(MediaItem mediaItem, MetadataSpan.MetadataClickListener listener, Integer theme) {
        List directors = null;
        SpannableStringBuilder directorText = null;
        if (mediaItem == null) {
            return null;
        }
        if (mediaItem.getDirectors() == null || mediaItem.getDirectors().size() == 0) {
            return directorText;
        }

        directors = mediaItem.getDirectors();
        directorText = new SpannableStringBuilder();
        if (directors.size() == 1) {
            appendTextWithSpan(directorText, (String) directors.get(0), "directors_score_desc", listener, theme);

            return directorText;
        }

        for (int i = 0; i < directors.size() - 1; i++) {
            appendTextWithSpan(directorText, (String) directors.get(i), "directors_score_desc", listener, theme).append(", ");
        }
        appendTextWithSpan(directorText, (String) directors.get(directors.size() - 1), "directors_score_desc", listener, theme);
        return directorText;
    }


    public SpannableStringBuilder getCountry(Asset asset, MetadataSpan.MetadataClickListener listener, Integer theme) {
        SpannableStringBuilder countryText = new SpannableStringBuilder();
        if (asset == null) {
            return countryText;
        }
        if (asset.getDetails() == null) {
            return countryText;
        }
        if (!asset.getDetails().isEmpty()) {
            return countryText;
        }
        return countryText;
    }

    /**
     * Same pattern as getGenre, with tag "actors_score_desc"; elements are cast to String as in
     * getDirector.
     */
    public SpannableStringBuilder getCast(MediaItem mediaItem, MetadataSpan.MetadataClickListener listener, Integer theme) {
        List cast = null;
        SpannableStringBuilder castText = null;
        if (mediaItem == null) {
            return null;
        }
        if (mediaItem.getCast() == null || mediaItem.getCast().size() == 0) {
            return castText;
        }

        cast = mediaItem.getCast();
        castText = new SpannableStringBuilder();
        if (cast.size() == 1) {
            appendTextWithSpan(castText, (String) cast.get(0), "actors_score_desc", listener, theme);

            return castText;
        }

        for (int i = 0; i < cast.size() - 1; i++) {
            appendTextWithSpan(castText, (String) cast.get(i), "actors_score_desc", listener, theme).append(", ");
        }
        appendTextWithSpan(castText, (String) cast.get(cast.size() - 1), "actors_score_desc", listener, theme);
        return castText;
    }


    /**
     * Assembles the agreement sentence from AppMessages strings in a fixed order: lead-in, terms,
     * " ", withdrawal, " & ", privacy. Lead-in and separators use type "none" and defaultColor,
     * while the three link texts use their own types and the theme color. Every piece gets a
     * MetadataSpan, so taps on plain parts also reach the listener, with type "none".
     */
    public SpannableStringBuilder getTOSnPrivacy(MetadataSpan.MetadataClickListener listener, Integer defaultColor, Integer theme) {
        SpannableStringBuilder privacy = new SpannableStringBuilder();
        appendTextWithSpan(privacy, AppMessages.get("label_sign_up_agree_terms_of_use_and_privacy_policy"), "none", listener, defaultColor);
        appendTextWithSpan(privacy, AppMessages.get("customer_care_terms_title"), "component_tos", listener, theme);
        appendTextWithSpan(privacy, " ", "none", listener, defaultColor);
        appendTextWithSpan(privacy, AppMessages.get("customer_care_right_withdrawal"), "withdrawal", listener, theme);
        appendTextWithSpan(privacy, " & ", "none", listener, defaultColor);
        appendTextWithSpan(privacy, AppMessages.get("customer_care_privacy_title"), "component_pp", listener, theme);
        return privacy;
    }


    /**
     * Uses the displayed text as the span's value as well, so the listener receives the same
     * string for value and displayValue.
     */
    private static SpannableStringBuilder appendTextWithSpan(SpannableStringBuilder ssb, String text, String type,
                                                             MetadataSpan.MetadataClickListener listener, Integer theme) {
        return appendTextWithSpan(ssb, text, text, type, listener, theme);
    }

    /**
     * The builder length is read before and after the append so both spans cover exactly the new
     * text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as ", ", outside the span.
     * theme is unboxed to an int color, so a null Integer throws here.
     */
    private static SpannableStringBuilder appendTextWithSpan(SpannableStringBuilder ssb, String text, String data, String type, MetadataSpan.MetadataClickListener listener, Integer theme) {
        int start = ssb.length();
        ssb.append(text);
        int end = ssb.length();
        ssb.setSpan(new MetadataSpan(type, data, text, listener, theme), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(theme), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
