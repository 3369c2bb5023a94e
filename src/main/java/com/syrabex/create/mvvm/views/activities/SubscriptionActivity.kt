/*
 * Hosts the subscription list. On creation it builds a SubscriptionListFragment and takes the
 * profile theme from the user management feature config; only when the rootView element is found
 * does it add the fragment to the account info container, set up the toolbar and paint the
 * background. Back presses first close the fragment's error dialog if one is open, then pop the
 * back stack or finish. On each resume, stored order details trigger a purchase restore through
 * PaymentHelper.
 */
package com.syrabex.create.mvvm.views.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.helpers.PaymentHelper
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.fragments.SubscriptionListFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.GoogleAnalyticsUtils

import laola1.wrc.R

class SubscriptionActivity : com.syrabex.create.views.base.BaseActivity() {
    private var theme: Theme? = null
    private var toolbar: Toolbar? = null
    private var rootView: View? = null
    private var fragmentManager: FragmentManager? = null
    private var subscriptionFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_page)
        fragmentManager = supportFragmentManager
        subscriptionFragment = SubscriptionListFragment.newInstance(this)
        theme = pageTheme
        setViews()
        if (rootView != null) {
            setSubscriptionFragment()
            setActionBarProperties()
            setTheme()
        }
        GoogleAnalyticsUtils.logScreenView(this, "screenview", "subscription_page")
    }

    override fun onStart() {
        super.onStart()
        // Zero for both animations removes the transition when this screen is shown.
        overridePendingTransition(0, 0)
    }

    override fun backPressed() {
        // The type check also rules out a null fragment; an open error dialog consumes the back
        // press.
        if (subscriptionFragment is SubscriptionListFragment) {
            if ((subscriptionFragment as SubscriptionListFragment?)!!.isErrorDialogShown() == true) {
                (subscriptionFragment as SubscriptionListFragment?)!!.hideErrorDialog()
                return
            }
        }
        // With one back stack entry or none the activity finishes rather than popping the last
        // entry.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun setActionBarProperties() {
        setBackButtonEnabled(true)
        setSearchEnabled(false)
        if (theme != null) {
            setUpToolBar(toolbar, theme)
        }
    }

    private val pageTheme: Theme
        get() = ContentfulUtil.getFeatureUserManagement().getProfileTheme()

    /**
     * Left empty so no drawer opens from this screen.
     */
    override fun openDrawer() {
    }

    private fun setViews() {
        toolbar = findViewById(R.id.main_toolbar)
        rootView = findViewById(R.id.rootView)
    }

    private fun setSubscriptionFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // A fragment already tagged subscription_list is removed in the same transaction, so only
        // one list sits in the container, for example after the activity is recreated.
        if (fragmentManager!!.findFragmentByTag("subscription_list") != null) {
            fragmentTransaction.remove(fragmentManager!!.findFragmentByTag("subscription_list")!!)
        }
        fragmentTransaction.add(R.id.accountInfo, subscriptionFragment!!, "subscription_list")
        fragmentTransaction.commit()
    }

    private fun setTheme() {
        if (theme != null && rootView != null) {
            rootView!!.setBackgroundColor(ThemeEngine.getColor(theme!!.body?.background?.primaryColor?.code))
        }
    }

    /**
     * System back goes through backPressed so the error dialog check applies.
     */
    override fun onBackPressed() {
        backPressed()
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the screen comes back to the foreground while order details are stored
        // in preferences.
        if (PreferencesHelper().commitOrderDetails != null) {
            PaymentHelper().restorePurchase(this, false)
        }
    }
}
