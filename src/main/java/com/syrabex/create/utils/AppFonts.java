/*
 * Loads typefaces from the app's assets by fixed file names, reading them through the Context
 * given at construction. Each getter calls Typeface.createFromAsset with its own file name, and
 * the getters share no other state.
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * This is a class to make Fonts available to the entire apk
 */
public class AppFonts {

	/**
	 * Only its asset manager is read, so any Context that can reach the app's assets will do.
	 */
	private Context context;

	public AppFonts(Context context) {
		this.context = context;
	}

	/**
	 * The named file must exist in the assets folder under exactly this name, or createFromAsset
	 * throws instead of returning a typeface.
	 */
	public Typeface getMontserrat_SemiBold() {
		return Typeface.createFromAsset(context.getAssets(), "Generic_Font_SemiBold.otf");
	}

	public Typeface getMontserrat_Light() {
		return Typeface.createFromAsset(context.getAssets(), "Generic_Secondary_Font_Regular.otf");
	}

	public Typeface getMontserrat_Bold() {
		return Typeface.createFromAsset(context.getAssets(), "Generic_Font_Bold.otf");
	}

	public Typeface getMontserrat_Regular() {
		return Typeface.createFromAsset(context.getAssets(), "Generic_Font_Regular.otf");
	}

	public Typeface getRobotoRegular() {
		return Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf");
	}

	public Typeface getRobotoMedium() {
		return Typeface.createFromAsset(context.getAssets(), "Roboto_Medium.ttf");
	}

	public Typeface getRobotoBold() {
		return Typeface.createFromAsset(context.getAssets(), "Roboto_Bold.ttf");
	}


}
