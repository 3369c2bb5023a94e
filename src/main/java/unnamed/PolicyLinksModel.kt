package unnamed

@SerializableModel
data class PolicyLinksModel(
	val policy: String?,
	val terms: String?,
	val imprint: String?,
	 val doNotSell: String?,
	 val limitUse: String?,
	 val accessibility: String?,
	 val contentRestriction: String? = null,
	 val missingBrowser: String? = null
) {
	companion object
}
