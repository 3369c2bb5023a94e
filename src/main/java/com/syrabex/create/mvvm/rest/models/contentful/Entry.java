/*
 * Item subclass adding nothing; it is used exactly as Item.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

public class Entry extends Item {
}
