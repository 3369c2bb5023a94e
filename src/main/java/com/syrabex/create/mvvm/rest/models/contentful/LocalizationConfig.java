package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * The localization configuration entry linked from the base configuration.
 */
public class LocalizationConfig extends Item {
}
