/*
 * Declares an empty utility class with no fields or methods.
 */
package com.syrabex.create.mvvm.util;

public class FavoritesUtil {

}
