/*
 * Immutable web configuration: base URL, webview flag, an id and identifier for each of iOS and
 * Android, and game settings.
 */
package unnamed

data class WebConfig(
  /**
   * 基础URL
   */
  val baseURL: String,

  val webview: Boolean,

  val iosPlatformId: Int,
  /**
   * iOS平台标识符
   */
  val iosPlatform: String,

  val androidPlatformId: Int,
  /**
   * Android平台标识符
   */
  val androidPlatform: String,
  /**
   * 游戏配置
   */
  val gameConfig: WebGameInfo,

) {
    /**
     * The string output is labelled Config, not the class name.
     */
    override fun toString(): String =
        "Config(baseURL=$baseURL, webview=$webview, iosPlatformId=$iosPlatformId, iosPlatform=$iosPlatform, androidPlatformId=$androidPlatformId, androidPlatform=$androidPlatform, gameConfig=$gameConfig)"
}
