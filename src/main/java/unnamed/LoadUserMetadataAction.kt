package unnamed

/** Asks for the user's account metadata with texts in [language]. */
data class LoadUserMetadataAction(val language: String)
