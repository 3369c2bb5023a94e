/*
 * Standalone class, not an Item, holding one private name string.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

public class FaqItem {
    private String name;
}
