/*
 * Holds device, operating system and app details read by Jackson. Every field is nullable and
 * defaults to null, except installerId, which defaults to "unspecified".
 */
package com.dorrilix.analytics.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the read, so extra device attributes in the
 * input are harmless.
 */
@JsonIgnoreProperties(
    ignoreUnknown = true,
)
data class DeviceInfoModel constructor(
    val clientId: String? = null,
    val screenWidth: String? = null,
    val screenHeight: String? = null,
    val userAgent: String? = null,
    val systemName: String? = null,
    val systemVersion: String? = null,
    val appName: String? = null,
    val appVersion: String? = null,
    val packageName: String? = null,
    val buildNumber: String? = null,
    val deviceId: String? = null,
    val deviceManufacturer: String? = null,
    val deviceModel: String? = null,
    @JsonProperty("installerId") val installerId: String = "unspecified",
)
