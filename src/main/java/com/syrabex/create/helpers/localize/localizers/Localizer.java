package com.syrabex.create.helpers.localize.localizers;

/**
 * Base class for localizers, that will apply localization on any objects passed to {@link #localize(Object)}
 *
 * @param <T> Type of object to process
 */
public abstract class Localizer<T> {

    /**
     * Localize an object. Note, this is meant to alter the object in place and not return a new version of the object
     *
     * @param toLocalize Object to localize
     * @return Localized version of the object
     */
    public abstract T localize(T toLocalize);

}
