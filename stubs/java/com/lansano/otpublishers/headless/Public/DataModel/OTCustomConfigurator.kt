// Stand-in for the consent SDK (served by no registry): the host's custom settings (here: no proxy
// domain, so URLs are fetched as they are).
package com.lansano.otpublishers.headless.Public.DataModel

class OTCustomConfigurator {
    companion object {
        fun getProxyDomainURLString(type: OTProxyType): String = type.url.toString()
    }
}
