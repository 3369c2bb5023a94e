/*
 * Lists two network-type choices, ANY and WIFI_ONLY, with no behaviour.
 */
package com.syrabex.downloadmanager.constants;

public enum NetworkType {
    ANY,
    WIFI_ONLY
}
