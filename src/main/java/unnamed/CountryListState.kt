package unnamed

object CountryListState {
    /** The position of the user's country of residence in the list of countries, or -1. */
    fun getIndexOfSelectedCountry(metadata: UserMetadata?): Int {
        val selectedIsoCode = metadata?.selected?.isoCode ?: return -1
        return metadata.countries.orEmpty().indexOfFirst { it.isoCode == selectedIsoCode }
    }
}
