// Stand-in for the consent SDK (served by no registry): what a URL is fetched for, so a host-set
// proxy domain can take its place.
package com.lansano.otpublishers.headless.Public.DataModel

import java.net.URL

sealed class OTProxyType(val url: URL) {
    class PCLogo(url: URL) : OTProxyType(url)
}
