package callbacks

/**
 * What the web page's bridge (com.syrabex.createtv.javascript.AndroidInterfaces) asks of the screen that hosts it.
 */
interface JavascriptCallbacks {
    /** Plays [mediaItem] (the page's media item as JSON) with [playerConfig], in a [videoWidth] x [videoHeight] player. */
    fun startPlayback(mediaItem: String?, playerConfig: String, videoWidth: Int, videoHeight: Int, isVertical: Boolean)

    /** Sizes the preview player to [width] x [height] pixels. */
    fun showPreviewPlayer(width: Int, height: Int)

    /** Shows or hides the loader. */
    fun showProgress(show: Boolean, animated: Boolean)

    /** The page has loaded: the splash ends. */
    fun stopSplashAnimation()
}
