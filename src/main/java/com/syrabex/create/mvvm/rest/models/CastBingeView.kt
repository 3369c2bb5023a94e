/*
 * A mutable holder whose fields all start as null: a type, three time values, and two Asset
 * references.
 */
package com.syrabex.create.mvvm.rest.models

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset

class CastBingeView {
     var type: String? = null
     var currentTime: Int? = null
     var timeLeft: String? = null
     var playerTime: String? = null
    var nextEpisode: Asset? = null
     var data: Asset? = null

}
