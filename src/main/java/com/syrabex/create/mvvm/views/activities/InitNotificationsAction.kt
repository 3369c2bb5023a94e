/*
 * No-argument action whose invoke does nothing, usable wherever a () -> Unit is expected.
 */
package com.syrabex.create.mvvm.views.activities

internal object InitNotificationsAction : () -> Unit {
    override fun invoke() {
    }

}
