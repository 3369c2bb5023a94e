/*
 * Holds the text for an episode: title, subtitle, description, cast and director, all as plain
 * strings with no checks. Each setter returns the same instance, so values can be set in one
 * chain, such as new EpisodeInfo().setTitle(a).setCast(b).
 */
package com.syrabex.create.mvvm.rest.models;

public class EpisodeInfo {
    /**
     * All fields start null until set, and the getters return null for any value not yet set.
     */
    private String title, subTitle, description, cast, director;

    public String getTitle() {
        return title;
    }

    public EpisodeInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public EpisodeInfo setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public EpisodeInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getCast() {
        return cast;
    }

    public EpisodeInfo setCast(String cast) {
        this.cast = cast;
        return this;
    }

    public String getDirector() {
        return director;
    }

    public EpisodeInfo setDirector(String director) {
        this.director = director;
        return this;
    }
}
