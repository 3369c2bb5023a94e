/*
 * Gson-mapped login result that carries user identity, a session token, the subscription, the
 * active profile and all profiles. Flags and settings are kept as nullable strings.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login

import com.syrabex.create.rest.models2.UserProfile
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MultiProfileLoginResponse {
     var userId: String? = null

     var userName: String? = null


    @SerializedName("token")
     var token: String? = null

     var firstName: String? = null

     var lastName: String? = null

     var email: String? = null

    /**
     * Expose only takes effect when Gson is built with excludeFieldsWithoutExposeAnnotation. In
     * that mode, every field here without the annotation would be skipped.
     */
    @Expose
    @SerializedName("subscription")
     var subscription: AccountDetailsResponse.Subscription? = null

     /**
      * The push and promotion flags arrive as strings here, unlike the Boolean flags in
      * SignUpDetails.Details.
      */
     var enablePushNotifications: String? = null

     var enablePromotions: String? = null

     var preferredLanguage: String? = null

    @SerializedName("profile")
     var profile: UserProfile? = null

     var profiles: ArrayList<UserProfile>? = null

     var acceptedTos: String? = null

     var profilePin: String? = null

     var authInfo: String? = null

     var consumerToken: String? = null

     var duration: Long? = null

}
