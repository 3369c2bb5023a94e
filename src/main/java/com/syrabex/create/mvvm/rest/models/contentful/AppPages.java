/*
 * Package-private Item subclass with no members of its own.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

class AppPages extends Item {
}
