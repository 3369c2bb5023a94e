/*
 * Pairs an EPGPage's data with its EPGPageFragment; both fields are reassignable.
 */
package com.syrabex.epg.model

import com.syrabex.epg.views.fragments.EPGPageFragment

data class EPGModel(
    var epgPage: EPGPage,
    var fragment: EPGPageFragment
)
