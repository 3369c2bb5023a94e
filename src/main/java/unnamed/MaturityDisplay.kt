package unnamed

/**
 * How a maturity rating is shown: the API's badge display value (text, image, url, or UNKNOWN
 * when not said), mapped to the UI by toBadgeDisplayType like every other badge.
 */
typealias MaturityDisplay = BadgeContentType
