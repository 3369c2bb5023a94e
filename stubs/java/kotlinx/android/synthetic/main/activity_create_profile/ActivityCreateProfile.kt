/*
 * Stand-in for the synthetic view properties of layout activity_create_profile (kotlinx.android.synthetic, the Kotlin
 * Android Extensions plugin, gone since Kotlin 1.8 and served by no registry for this Kotlin). The plugin turned each
 * view id of the layout into a property of the activity that finds the view by that id; these properties do the same
 * lookup, by the id's name.
 */
package kotlinx.android.synthetic.main.activity_create_profile

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.syrabex.create.mvvm.views.views.ThemableImageView

@Suppress("UNCHECKED_CAST")
private fun <T : View> Activity.view(name: String): T =
    findViewById<View>(resources.getIdentifier(name, "id", packageName)) as T

val Activity.name_edit_text: EditText get() = view("name_edit_text")
val Activity.max_text: TextView get() = view("max_text")
val Activity.create_profile_btn: TextView get() = view("create_profile_btn")
val Activity.cancel_button: TextView get() = view("cancel_button")
val Activity.tick_view: CardView get() = view("tick_view")
val Activity.kids_profile_toggle: CompoundButton get() = view("kids_profile_toggle")
val Activity.require_kids_pin_toggle: CompoundButton get() = view("require_kids_pin_toggle")
val Activity.enable_push_notifications: CompoundButton get() = view("enable_push_notifications")
val Activity.kids_settings_parent: View get() = view("kids_settings_parent")
val Activity.kids_settings_view: View get() = view("kids_settings_view")
val Activity.notification_parent: View get() = view("notification_parent")
val Activity.profile_progress_view: View get() = view("profile_progress_view")
val Activity.blurView: View get() = view("blurView")
val Activity.progress_bar: ProgressBar get() = view("progress_bar")
val Activity.kids_profile_text: TextView get() = view("kids_profile_text")
val Activity.kids_profile_text_title: TextView get() = view("kids_profile_text_title")
val Activity.kids_profile_text_view: TextView get() = view("kids_profile_text_view")
val Activity.push_notification_text_view: TextView get() = view("push_notification_text_view")
val Activity.push_notification_title_view: TextView get() = view("push_notification_title_view")
val Activity.require_pin_text_view: TextView get() = view("require_pin_text_view")
val Activity.require_pin_title_view: TextView get() = view("require_pin_title_view")
val Activity.toolbar_title: TextView get() = view("toolbar_title")
val Activity.navigation_icon: ThemableImageView get() = view("navigation_icon")
val Activity.editable_mode_cancel_btn: ThemableImageView get() = view("editable_mode_cancel_btn")
val Activity.toolbar_delete: ThemableImageView get() = view("toolbar_delete")
val Activity.toolbar_edit: ThemableImageView get() = view("toolbar_edit")
val Activity.textView: TextView get() = view("textView")
val Activity.circleImageView: ImageView get() = view("circleImageView")
val Activity.errorToast: View get() = view("errorToast")
