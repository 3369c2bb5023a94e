/*
 * Four layout kinds as plain constants, with no attached behaviour.
 */
package com.syrabex.epg.util

enum class EPGLayoutType{
    API_FALIED,
    NO_PROGRAM,
    DESCRIPTION_POPUP,
    LOGIN_POPUP
}
