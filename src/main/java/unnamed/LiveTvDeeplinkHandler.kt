package unnamed

import android.content.Context
import rbak.dtv.foundation.android.amazon.live.tv.R
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvDeeplinkInterface

/**
 * The deep links of the live TV channels and the TV recommendations (ProviderFactory case 146):
 * their base is the app's live TV deep link resource.
 */
class LiveTvDeeplinkHandler(context: Context) : LiveTvDeeplinkInterface {
    override val deeplinkBaseUrl: String = context.getString(R.string.live_tv_deep_link)
}
