/*
 * Maps the account-details response that Gson builds from JSON. The outer object holds the user's
 * identity fields, and the nested Subscription holds the customer classification, which
 * LoginResponse reuses for its own subscription field. Nothing here is computed: every getter
 * returns the parsed value, and a field whose key is missing stays null, or false for
 * promotionalEnabled. Subscription has a setter only for subscriptionType, so its other three
 * fields are set only by parsing.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's account: names, ids, the promotional opt-in, the personal details and the
 * subscription the user has.
 */
public class AccountDetailsResponse {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * This is a primitive boolean, so a response that omits the key reads as false, the same as an
     * explicit opt-out.
     */
    @Expose
    @SerializedName("promotionalEnabled")
    private boolean promotionalEnabled;
    /**
     * AccountDetails is parsed as a nested object, and when the key is absent getDetails returns
     * null, so callers check it first.
     */
    @Expose
    @SerializedName("details")
    private AccountDetails details;
    /**
     * This is null when the response has no subscription object, and getSubscription passes that
     * null on.
     */
    @Expose
    @SerializedName("subscription")
    private Subscription subscription;

    /**
     * What kind of customer the user is: the subscription type (for example anonymous, registered
     * or subscribed), the customer type, where the account came from and a hash of its email.
     */
    public static class Subscription {
        /**
         * The subscription type is kept as raw text and is not checked against a fixed set of
         * types here.
         */
        @Expose
        @SerializedName("subscriptionType")
        private String subscriptionType;
        @Expose
        @SerializedName("customerType")
        private String customerType;
        @Expose
        @SerializedName("source")
        private String source;
        /**
         * The hash is kept as the API delivers it; nothing in this class computes or checks it.
         */
        @Expose
        @SerializedName("emailHash")
        private String emailHash;

        public String getSubscriptionType() {
            return subscriptionType;
        }

        public void setSubscriptionType(String subscriptionType) {
            this.subscriptionType = subscriptionType;
        }

        public String getCustomerType() {
            return customerType;
        }

        public String getSource() {
            return source;
        }

        public String getEmailHash() {
            return emailHash;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean getPromotionalEnabled() {
        return promotionalEnabled;
    }

    public AccountDetails getDetails() {
        return details;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }
}
