package unnamed

/**
 * Pairs a menu item with the function used to build its navigation.
 */
data class ExternalMenuItemConfig(
    val navBuilder: DispatchFunction,
    val menuItem: NavigationMenuItem,
)
