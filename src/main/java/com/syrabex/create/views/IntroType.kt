/*
 * Lists the cases for when an intro appears, each with its string value.
 */
package com.syrabex.create.views

enum class IntroType(val value: String) {
    ON_SPLASH("onsplash"),
    ON_LOGIN("onlogin"),
    ALWAYS("always"),
    ON_FIRST_LAUNCH("OnFirstLaunch"),
    ON_APP_UPDATE("OnAppUpdate"),

}
