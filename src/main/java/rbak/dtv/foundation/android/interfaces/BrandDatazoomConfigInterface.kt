package rbak.dtv.foundation.android.interfaces

/**
 * Brand interface for Datazoom configuration.
 */
interface BrandDatazoomConfigInterface {
  /**
   * The app name to use for Datazoom.
   */
  val appName: String
}
