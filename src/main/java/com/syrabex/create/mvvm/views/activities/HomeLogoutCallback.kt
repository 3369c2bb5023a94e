package com.syrabex.create.mvvm.views.activities

import com.syrabex.create.mvvm.util.AppLogoutUtil

/**
 * Logout callback that ignores both the success and the failure result.
 */
class HomeLogoutCallback internal constructor() : AppLogoutUtil.LogoutCallback {
    override fun onLogoutSuccess() {
		// Not Used
	}

    override fun onLogoutFailed() {
		// Not Used
	}
}
