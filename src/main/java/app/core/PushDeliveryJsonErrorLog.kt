/*
 * Supplies the fixed message for a JSONException while building a push delivery request.
 */
package app.core

internal object PushDeliveryJsonErrorLog : Function0<Any> {
    /**
     * @return failure message
     */
    override fun invoke(): Any {
        return "Experienced JSONException while creating PushDeliverySendRequest. Returning null."
    }
}
