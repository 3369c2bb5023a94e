// Stand-in for the consent SDK (served by no registry): hands the consent screens' events to their
// listener and styles their dialogs and texts.
package com.lansano.otpublishers.headless.UI.Helper

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Internal.Event.EventListener

class EventHelper {
    companion object {
        @JvmStatic
        fun sendEvent(event: ConsentEvent, listener: EventListener?) {
            listener?.onEvent(event)
        }

        /** Consent dialogs fill the window. */
        @JvmStatic
        fun setDialogTheme(context: Context?, dialog: Dialog?) {
            dialog?.window?.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }

        /** A named font family; blank keeps the view's typeface. */
        @JvmStatic
        fun setTextStyle(context: Context, view: TextView, fontFamily: String?) {
            if (!fontFamily.isNullOrBlank()) {
                view.typeface = Typeface.create(fontFamily, Typeface.NORMAL)
            }
        }

        @JvmStatic
        fun setText(context: Context, view: TextView, text: String?) {
            view.text = text.orEmpty()
        }
    }
}
