/*
 * Grid screen for choosing a profile avatar from the avatars in the profile management feature
 * config. Each avatar URL becomes a ProfileSelectionImageView added to the grid and to avatarList
 * in config order. For a new profile a tap opens CreateProfileActivity with that avatar and closes
 * this screen. For an existing profile the current avatar is preselected, and tapping a different
 * one returns it to the caller through AVATAR_RESULT_CODE and AVATAR_EXTRA.
 */
package com.syrabex.create.mvvm.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.gridlayout.widget.GridLayout

import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.ProfileSelectionImageView
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView

import laola1.wrc.R

class SelectAvatarActivity : AppCompatActivity() {

    /**
     * Same order as avatarsList; selection finds a view by comparing its image URL.
     */
    private val avatarList = ArrayList<ProfileSelectionImageView>()
    private val featureProfileManagement: FeatureProfileManagement = ContentfulUtil.getFeatureProfileManagement()
    /**
     * Stays null when the current avatar matches none of the listed avatars.
     */
    private var selectedView: ProfileSelectionImageView? = null
    private lateinit var avatarsList: ArrayList<String>
    /**
     * Comes from the avatar_url extra and takes precedence over the stored profile avatar when
     * non-empty.
     */
    private var currentAvatar: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_avatar)
        (findViewById<CustomTextView>(com.syrabex.createv2.R.id.toolbar_title)).text = AppMessages.get("label_profile_select_avatar")
        (findViewById<CustomTextView>(com.syrabex.createv2.R.id.toolbar_title)).setTextColor(ThemeEngine.getColor(featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code))
        (findViewById<CustomTextView>(com.syrabex.createv2.R.id.toolbar_title)).visibility = View.VISIBLE
        (findViewById<ThemableImageView>(com.syrabex.createv2.R.id.navigation_icon)).setTint(ThemeEngine.getColor(featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code))
        avatarsList = featureProfileManagement.avatars
        intent.getBooleanExtra(IS_KIDS_PROFILE, false)
        // Must be read before setData, which branches on it.
        isNewProfile = intent.getBooleanExtra(IS_NEW_PROFILE, false)
        currentAvatar = intent.getStringExtra("avatar_url")
        if (isNewProfile) {
            this.setContent()
        }
        (findViewById<ThemableImageView>(com.syrabex.createv2.R.id.navigation_icon)).setOnClickListener { this.finish() }
        this.setData()
    }

    private fun setContent() {
        (findViewById<TextView>(com.syrabex.createv2.R.id.kids_info)).visibility = View.VISIBLE
        (findViewById<TextView>(com.syrabex.createv2.R.id.kids_info)).text = AppMessages.get("label_profile_tap_avatars_create")
    }

    private fun setData() {
        for (avatarString in avatarsList) {
            val profileImageView = ProfileSelectionImageView(this)
            profileImageView.setImage(avatarString)
            this.avatarList.add(profileImageView)
            (findViewById<GridLayout>(com.syrabex.createv2.R.id.avatar_container_view)).addView(profileImageView)
        }

        // New profiles start with nothing highlighted.
        if (!isNewProfile) this.setDefaultSelectedView()

        // Listeners are attached after preselection, so preselecting never triggers setSelected.
        for (profileImageView in this.avatarList) {
            profileImageView.setStrokeColor(featureProfileManagement.themeProfileList.compositeStyle.selectorStyle.normal.strokeColor.code)
            profileImageView.setOnClickListener { this.setSelected(profileImageView) }
        }
    }

    private fun setDefaultSelectedView() {
        val currentAvatar = currentAvatar
        // With no avatar_url extra, or an empty one, the avatar saved in preferences is matched
        // instead.
        if (!currentAvatar.isNullOrEmpty()) this.selectAvatar(currentAvatar)
        else this.selectAvatar(PreferencesHelper().profileAvatar)
    }

    private fun selectAvatar(avatar: String) {
        for (profileImageView in avatarList) {
            // Exact string match; if several views share a URL, each is marked and the last one
            // becomes selectedView.
            if (avatar == profileImageView.getImage()) {
                profileImageView.setSelected()
                this.selectedView = profileImageView
            }
        }
    }

    private fun setSelected(profileImageView: ProfileSelectionImageView) {
        if (isNewProfile) {
            val intent = Intent(this, CreateProfileActivity::class.java)
            intent.putExtra("avatar", profileImageView.getImage())
            this.startActivity(intent)
            this.finish()
        } else {
            // With nothing preselected, the first tap skips this block and only highlights, so a
            // later tap on a different avatar is what returns a result.
            if (this.selectedView != null) {
                // Tapping the avatar that is already highlighted does nothing.
                if (profileImageView == this.selectedView) {
                    return
                }
                val intent = Intent()
                intent.putExtra(AVATAR_EXTRA, profileImageView.getImage())
                this.setResult(AVATAR_RESULT_CODE, intent)
                // finish does not end this method, so the highlight below still moves to the
                // tapped view.
                this.finish()
            }

            if (this.selectedView != null) {
                this.selectedView!!.setUnSelected()
            }

            profileImageView.setSelected()
            this.selectedView = profileImageView
        }
    }

    companion object {
        const val AVATAR_EXTRA = "avatar_extra"
        const val AVATAR_REQUEST_CODE = 123
        const val AVATAR_RESULT_CODE = 1321
        const val IS_KIDS_PROFILE = "isKidsProfileExtra"
        const val IS_NEW_PROFILE = "isNewProfile"
    }

    /**
     * Filled from the IS_NEW_PROFILE extra in onCreate; false until then.
     */
    var isNewProfile: Boolean = false
}
