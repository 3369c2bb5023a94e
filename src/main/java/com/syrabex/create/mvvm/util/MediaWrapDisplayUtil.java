/*
 * Turns an Asset's metadata into display text in two stages: the Asset-taking overloads pull raw
 * values out as arrays or lists, and the String-array overloads join those values into labels for
 * the screen. The two stages share no state, so callers chain them, for example by passing the
 * result of getGenre(asset) to getGenre(String[]). Each String-array formatter returns a fixed
 * fallback text rather than null when the array is null or empty.
 */
package com.syrabex.create.mvvm.util;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.ParentalControl;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Person;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Credit;

import java.util.ArrayList;
import java.util.List;

public class MediaWrapDisplayUtil {

    /**
     * A null audio detail list gives an empty array instead of null, so the String-array overload
     * then falls back to its default "Audio: English" label.
     */
    public static String[] getAudioLanguages(Asset asset) {
        if (asset.getAudioDetails() != null) {
            return asset.getAudioDetails().toArray(new String[0]);
        }
        return new String[0];
    }

    public static String[] getSubtitleLanguages(Asset asset) {
        return new String[0];
    }

    /**
     * Returns the Asset's own cast list as it is, with no null check and no fallback, unlike the
     * array formatters below.
     */
    public static List<Person> getCast(Asset asset) {
        return asset.getCast();

    }

    public static List<Person> getDirectors(Asset asset) {

        return asset.getDirector();
    }

    public static List<String> getCountry(Asset asset) {
        return asset.getCountryList();
    }

    private static String[] getCreditForRole(String role, Asset asset) {

        List<Credit> creditList = asset.getCredits();
        if (creditList != null && role != null) {
            List<String> castList = new ArrayList<>();
            for (Credit creditType : creditList) {
                if (role.equalsIgnoreCase(creditType.getType())) {
                    castList.add(creditType.getName());
                }
            }
            return castList.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    /**
     * Copies the genres into an array in the list's iteration order; a null list gives an empty
     * array, which getGenre(String[]) turns into an empty string.
     */
    public static String[] getGenre(Asset asset) {

        if (asset.getGenres() != null) {
            String[] genreArray = new String[asset.getGenres().size()];
            int i = 0;
            for (String genre : asset.getGenres()) {
                genreArray[i] = genre;
                i++;
            }
            return genreArray;
        } else {
            return new String[0];
        }
    }

    /**
     * Shows only whole hours and minutes, with seconds dropped and hours taken modulo 24:
     * 5,430,000 ms is 5430 s, so s=30, m=90%60=30, h=1, giving "1h30m". Zero gives an empty
     * string, and so does anything under one minute, since h and m are then both 0.
     */
    public static String getDuration(long durationMilliSeconds) {
        if (durationMilliSeconds == 0) {
            return "";
        }
        int s = (int) (durationMilliSeconds / 1000) % 60;
        int m = (int) (((durationMilliSeconds / 1000) / 60) % 60);
        int h = (int) ((((durationMilliSeconds / 1000) / 60) / 60) % 24);
        StringBuilder time = new StringBuilder();
        if (h != 0) {
            time.append(h).append("h");
        }
        if (m != 0) {
            time.append(m).append("m");
        }
        return time.toString();
    }


    /**
     * Uses the rating of the first ParentalControl entry only; a null list, an empty list or a
     * null first entry all give the "PG" fallback.
     */
    public static String getContentRating(Asset asset) {
        if (asset.getParentalControl() != null && asset.getParentalControl().size() > 0
                && asset.getParentalControl().get(0) != null) {
            return ((ParentalControl) asset.getParentalControl().get(0)).getRating();
        }
        return "PG";
    }

    /**
     * Joins all languages with commas after an "Audio: " prefix, so {"en","fr"} gives "Audio:
     * en,fr"; the comma goes only between entries, never after the last one. Null or empty input
     * gives "Audio: English".
     */
    public static String getAudioLanguages(String[] audioLanguages) {
        if (audioLanguages != null && audioLanguages.length >= 1) {
            StringBuilder tempAudioLanguage = new StringBuilder("Audio: ");
            String seperator = ",";
            for (int i = 0; i < audioLanguages.length; i++) {
                tempAudioLanguage.append(audioLanguages[i]);
                if (i < (audioLanguages.length - 1)) {
                    tempAudioLanguage.append(seperator);
                }
            }
            return tempAudioLanguage.toString();
        } else {
            return "Audio: English";
        }
    }


    /**
     * Same join as the audio formatter, with a "Subtitles:" prefix, and "Subtitles: None" for null
     * or empty input.
     */
    public static String getSubtitleLanguages(String[] subtitleLanguages) {
        if (subtitleLanguages != null && subtitleLanguages.length >= 1) {
            StringBuilder tempSubtitleLanguage = new StringBuilder("Subtitles:  ");
            String seperator = ",";
            for (int i = 0; i < subtitleLanguages.length; i++) {
                tempSubtitleLanguage.append(subtitleLanguages[i]);
                if (i < (subtitleLanguages.length - 1)) {
                    tempSubtitleLanguage.append(seperator);

                }
            }
            return tempSubtitleLanguage.toString();
        } else {
            return "Subtitles: None";
        }
    }

    /**
     * Keeps at most the first four names, one per line and with no prefix: six names give four
     * lines joined by three newlines. Null or empty input gives "N/A".
     */
    public static String getCast(String[] cast) {
        if (cast != null && cast.length >= 1) {
            int maxCastToDisplay = 4;
            StringBuilder tempCastList = new StringBuilder();
            String separator = "\n";
            int castToDisplay = Math.min(cast.length, maxCastToDisplay);
            for (int i = 0; i < castToDisplay; i++) {
                tempCastList.append(cast[i]);
                if (i < (castToDisplay - 1)) {
                    tempCastList.append(separator);
                }
            }
            return tempCastList.toString();
        } else {
            return "N/A";
        }
    }

    /**
     * Comma-joins every director after a "Director:" prefix; null or empty input gives an empty
     * string, so nothing is shown.
     */
    public static String getDirectors(String[] directors) {
        if (directors != null && directors.length >= 1) {
            StringBuilder tempDirectorsList = new StringBuilder("Director:  ");
            String separator = ",";
            for (int i = 0; i < directors.length; i++) {
                tempDirectorsList.append(directors[i]);
                if (i < (directors.length - 1)) {
                    tempDirectorsList.append(separator);
                }
            }
            return tempDirectorsList.toString();
        }
        return "";

    }

    /**
     * Keeps at most three genres joined by slashes, so {"Drama","Crime","Thriller","Mystery"}
     * gives "Drama/Crime/Thriller"; null or empty input gives an empty string.
     */
    public static String getGenre(String[] genre) {
        if (genre != null && genre.length >= 1) {
            int maxGenreToDisplay = 3;
            int genresToDisplay = Math.min(genre.length, maxGenreToDisplay);
            StringBuilder tempGenreList = new StringBuilder();
            String separator = "/";
            for (int i = 0; i < genresToDisplay; i++) {
                tempGenreList.append(genre[i]);
                if (i < (genresToDisplay - 1)) {
                    tempGenreList.append(separator);
                }
            }
            return tempGenreList.toString();
        }
        return "";
    }


}
