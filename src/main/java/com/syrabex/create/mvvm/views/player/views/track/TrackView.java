/*
 * Declares an empty class with no fields or methods.
 */
package com.syrabex.create.mvvm.views.player.views.track;

public class TrackView {
}
