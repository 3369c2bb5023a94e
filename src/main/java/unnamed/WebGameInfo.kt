package unnamed

/** The game's web page, from its configuration: the page's URL (with placeholders) and its title. */
data class WebGameInfo(val url: String, val title: String)
