/*
 * Two string helpers: cutting a string into fixed-width pieces, and joining space-separated words
 * into one upper-camel-case word.
 */
package com.syrabex.create.utils;

public class SyrabexUtil {

  /**
   * Makes ceil(length / interval) pieces, with the last one possibly shorter, e.g. "abcdefg" with
   * 3 gives ["abc","def","g"]; an empty string gives an empty array. interval must be positive.
   */
  public static String[] splitStringEvery(String s, int interval) {
    int arrayLength = (int) Math.ceil(((s.length() / (double) interval)));
    String[] result = new String[arrayLength];

    int j = 0;
    int lastIndex = result.length - 1;
    for (int i = 0; i < lastIndex; i++) {
      result[i] = s.substring(j, j + interval);
      j += interval;
    } //Add the last bit
    if (lastIndex >= 0) {
      result[lastIndex] = s.substring(j);
    }

    return result;
  }


  /**
   * Capitalizes each word and joins them, e.g. "hello WORLD" gives "HelloWorld". Words must be
   * separated by single spaces with no leading space, since an empty word makes substring(0, 1)
   * throw.
   */
  public static String convertToCamelCase(String propertyName) {
    String[] parts = propertyName.split(" ");
    String camelCaseString = "";
    for (String part : parts) {
      camelCaseString = camelCaseString + toProperCase(part);
    }
    return camelCaseString;
  }

  private static String toProperCase(String s) {
    return s.substring(0, 1).toUpperCase()
        + s.substring(1).toLowerCase();
  }
}
