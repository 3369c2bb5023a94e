/*
 * Program-list load callback: success gives a nullable response and a type, failure gives nothing.
 */
package com.syrabex.epg

import com.syrabex.epg.model.network.EPGResponse

interface ProgramListListener {

    fun onSuccess(body: EPGResponse?, type: String)

    fun onFailed()
}
