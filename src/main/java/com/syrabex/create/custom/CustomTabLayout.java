/*
 * Declares an empty class with no members or behavior.
 */
package com.syrabex.create.custom;

public class CustomTabLayout {
}
