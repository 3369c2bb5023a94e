/*
 * An empty final class with no fields or methods.
 */
package com.syrabex.create.player;

public final class CustomImaAdsLoader {
}
