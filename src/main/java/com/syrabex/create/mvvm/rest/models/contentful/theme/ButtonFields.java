package com.syrabex.create.mvvm.rest.models.contentful.theme;

/**
 * Has no fields or methods, so it carries no state.
 */
public class ButtonFields {
}
