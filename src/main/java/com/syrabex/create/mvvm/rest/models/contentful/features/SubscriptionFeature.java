/*
 * Defines string constants naming two subscription types, anonymous and svod.
 */
package com.syrabex.create.mvvm.rest.models.contentful.features;

public class SubscriptionFeature {

    public static final String TYPE_ANONYMOUS = "anonymous";
    public static final String TYPE_SVOD = "svod";
}
