/*
 * Competition type string for passing to SIGamingSDKInterface.configure.
 */
package rbak.dtv.foundation.android.interfaces

const val WRC_PREDICTOR_COMPETITION_TYPE = "WRCPredictor"
