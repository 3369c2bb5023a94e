/*
 * Defines a file-private default retry count of three.
 */
package com.dorrilix.analytics.data.models

private const val DEFAULT_NUMBER_OF_RETRIES = 3
