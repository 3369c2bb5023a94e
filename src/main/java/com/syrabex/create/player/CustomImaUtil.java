/*
 * An empty package-private final class with no members.
 */
package com.syrabex.create.player;

final class CustomImaUtil {
}
