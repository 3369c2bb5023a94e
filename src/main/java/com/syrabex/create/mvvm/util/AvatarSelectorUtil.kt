/*
 * Shows a non-cancelable dialog with a grid of avatar images taken from the profile-management
 * configuration, then acts on the one tapped. Callers chain setIsKidsProfile, setIsNewProfile,
 * selectedAvatar and setClickListener before build, because build reads those values while filling
 * the dialog. build inflates and sizes the dialog, initDialogContent themes the labels and close
 * button, and setData creates one ProfileSelectionImageView per URL and routes each click to
 * setSelected. In new-profile mode a tap closes the dialog and starts CreateProfileActivity with
 * the URL as the "avatar" extra; otherwise the tapped view is highlighted, the listener gets its
 * URL, and the dialog closes.
 */
package com.syrabex.create.mvvm.util

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout

import com.syrabex.create.custom.ProfileSelectionImageView
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.views.activities.CreateProfileActivity
import com.syrabex.create.mvvm.views.theme.ThemeEngine

import laola1.wrc.R

class AvatarSelectorUtil {
    /**
     * Views built by setData, one per configured URL and in the same order; preselection and click
     * wiring both walk this list.
     */
    private val avatarList = ArrayList<ProfileSelectionImageView>()
    /**
     * The highlighted view; it stays uninitialized when no view matches the preselected URL, which
     * is why setSelected checks isInitialized before clearing it.
     */
    private lateinit var selectedView: ProfileSelectionImageView
    private lateinit var avatarsList: ArrayList<String>//avatars configured in profile management
    private var isKidsProfile = false
    /**
     * Assigned only in build and used by setData and setSelected, so those run only after build.
     */
    lateinit var context: Context
    private var isNewProfile = false//if true, picking an avatar opens profile creation

    private var avatarSelectorClickListener: AvatarSelectorClickListener? = null
    private val featureProfileManagement: FeatureProfileManagement =
        ContentfulUtil.getFeatureProfileManagement()
    /**
     * Starts as the URL passed to selectedAvatar and is replaced by each tapped URL; while empty,
     * preselection falls back to the avatar stored in preferences.
     */
    private var avatarUrl = ""

    fun setIsKidsProfile(isKidsProfile: Boolean): AvatarSelectorUtil {
        this.isKidsProfile = isKidsProfile
        return this
    }
    fun setIsNewProfile(isNewProfile: Boolean): AvatarSelectorUtil {
        this.isNewProfile = isNewProfile
        return this
    }

    fun build(context: Context) {
        this.context = context
        val dialog = Dialog(context)
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.avatar_selection_dialog, null, false)
        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        initDialogContent(dialogView, dialog)
        // With cancel disabled, the close icon and an avatar tap are the only ways to leave the
        // dialog.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun initDialogContent(dialogView: View, dialog: Dialog) {
        (dialogView.findViewById(com.syrabex.createv2.R.id.label_view) as TextView).text =
            AppMessages.get("label_profile_select_avatar")
        (dialogView.findViewById(com.syrabex.createv2.R.id.label_view) as TextView).setTextColor(
            ThemeEngine.getColor(featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code))
        // Must be filled here, before setData iterates it.
        avatarsList = featureProfileManagement.avatars
        (dialogView.findViewById(com.syrabex.createv2.R.id.dialog_close) as ImageView).setColorFilter(
            ThemeEngine.getColor(featureProfileManagement.themeProfilePopUp.header.text.primaryColor.code))
        (dialogView.findViewById(com.syrabex.createv2.R.id.dialog_close) as ImageView).setOnClickListener { dialog.dismiss() }
        // The kids hint stays in its layout state unless this flag was set before build.
        if (isKidsProfile) {
            (dialogView.findViewById(com.syrabex.createv2.R.id.kids_info) as TextView).visibility =
                View.VISIBLE
            (dialogView.findViewById(com.syrabex.createv2.R.id.kids_info) as TextView).text =
                AppMessages.get("label_profile_tap_avatars_create")
        }
        setData(dialogView, dialog)
    }

    private fun setData(dialogView: View, dialog: Dialog) {
        for (avatarUrl in avatarsList) {
            val avatarView = ProfileSelectionImageView(context)
            avatarView.setImage(avatarUrl)
            avatarList.add(avatarView)
            (dialogView.findViewById(com.syrabex.createv2.R.id.image_selection_view) as GridLayout).addView(avatarView)
        }
        // No preselection in new-profile mode, since a tap starts profile creation rather than
        // changing an existing choice.
        if (!isNewProfile) {
            setDefaultSelectedView()
        }
        for (profileSelectionImageView in avatarList) {
            profileSelectionImageView.setStrokeColor(featureProfileManagement.themeProfileList.compositeStyle.selectorStyle.normal.strokeColor.code)
            profileSelectionImageView.setOnClickListener { setSelected(profileSelectionImageView,dialog) }
        }
    }

    private fun setSelected(view: ProfileSelectionImageView, dialog: Dialog) {
        if (isNewProfile) {
            val intent = Intent(context, CreateProfileActivity::class.java)
            intent.putExtra("avatar", view.getImage())
            dialog.dismiss()
            context.startActivity(intent)
        } else {
            // Clears the previous highlight so only the tapped view stays marked.
            if (::selectedView.isInitialized) {
                selectedView.setUnSelected()
            }
            view.setSelected()
            selectedView = view
            avatarSelectorClickListener?.onAvatarSelected(view.getImage())
            dialog.dismiss()
        }
        avatarUrl = view.getImage()
    }

    /**
     * Marks each view whose URL equals avatarUrl, or the stored profile avatar when avatarUrl is
     * empty. For example, with avatarUrl empty and the stored avatar equal to the second URL, only
     * the second view is marked. If two views share a URL, both are marked and selectedView ends
     * as the later one.
     */
    private fun setDefaultSelectedView() {
        for (view in avatarList) {
            if (avatarUrl.isEmpty()) {
                if (PreferencesHelper().getProfileAvatar() == view.getImage()) {
                    view.setSelected()
                    selectedView = view
                }
            } else {
                if (avatarUrl == view.getImage()) {
                    view.setSelected()
                    selectedView = view
                }
            }
        }
    }

    fun setClickListener(avatarSelectorClickListener: AvatarSelectorClickListener): AvatarSelectorUtil {
        this.avatarSelectorClickListener = avatarSelectorClickListener
        return this
    }

    /**
     * Only affects the dialog when isNewProfile is false, because preselection is skipped
     * otherwise.
     */
    fun selectedAvatar(avatar: String): AvatarSelectorUtil {
        avatarUrl = avatar
        return this
    }

    /**
     * Receives the tapped URL, and only outside new-profile mode.
     */
    interface AvatarSelectorClickListener {
        fun onAvatarSelected(url: String)
    }


}
