/*
 * Holds one public, mutable static flag that starts out true.
 */
package com.syrabex.create.utils;

public class FragmentUtils {

  public static boolean sDisableFragmentAnimations = true;
}
