package unnamed

@SerializableModel
data class AppRatingModel(
	val enabled: Boolean?,
	val minutesBetweenRequests: Int?,
	val actions: AppRatingActions?
) {
	/**
	 * Empty companion lets extension functions attach to AppRatingModel.Companion.
	 */
	companion object
}
