/*
 * An empty class with no fields or methods.
 */
package com.syrabex.create.helpers;

public class FloatingLayoutService {
}
