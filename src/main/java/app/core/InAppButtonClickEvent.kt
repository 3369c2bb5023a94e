/*
 * When invoked, builds a new AttributeUpdate of type INAPP_MESSAGE_BUTTON_CLICK from the message
 * id and the button's stringId; every call returns a fresh object.
 */
package app.core

import com.braze.models.inappmessage.MessageButton

internal class InAppButtonClickEvent(
    private val messageId: String,
    private val button: MessageButton
) : Function0<Any> {
    override fun invoke(): Any {
        return AttributeUpdate(
            AttributeOperationType.INAPP_MESSAGE_BUTTON_CLICK,
            AttributeUpdate.create(messageId, button.stringId)
        )
    }
}
