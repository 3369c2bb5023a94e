package unnamed

import androidx.navigation.NavController

/** The navigation controller the screens navigate and go back with. */
typealias CountryNavigator = NavController
