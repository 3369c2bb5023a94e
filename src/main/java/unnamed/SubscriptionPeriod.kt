package unnamed

/**
 * The billing periods an offer is sold in, as ISO-8601 periods the way Play reports them.
 */
enum class SubscriptionPeriod(val isoPeriod: String) {
    PerMonth("P1M"),
    PerYear("P1Y"),
}
