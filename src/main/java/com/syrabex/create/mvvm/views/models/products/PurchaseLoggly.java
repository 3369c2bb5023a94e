/*
 * Collects the details of one purchase attempt, such as user, product, order ids, purchase token,
 * payment method, request and response text and error code, as a plain mutable object with no
 * parcel or JSON annotations. Every setter except setResponse returns this, so a record can be
 * built in one chained expression. Getters for errorMessage, orderId, paymentMethod, product,
 * transactionStatus and failureReason replace null with an empty string, while the remaining
 * getters can return null.
 */
package com.syrabex.create.mvvm.views.models.products;

public class PurchaseLoggly {
    private String userId;
    /**
     * Boxed, so an attempt without an error code can leave it null; getErrorCode returns it
     * unchanged.
     */
    private Integer errorCode;
    private String product;
    private String errorMessage;
    private String message;
    private String orderId;
    private String orderIdFromGoogle;
    private String transactionStatus;
    private String purchaseToken;
    private String paymentMethod;
    private String purchaseDetails;
    private String failureReason;
    private String requestId;
    private String requestUrl;
    private String requestHeader;
    private String errorResponse;
    private String response;
    /**
     * Three states: null when never set, otherwise the flag passed to setError; getError applies
     * no default.
     */
    private Boolean isError;

    /**
     * Stored by reference exactly as passed to setPaymentProperties, and returned the same way.
     */
    private PaymentProperties paymentProperties;

    /**
     * Empty string for null, so the value can be concatenated or compared without a null check.
     */
    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getPurchaseDetails() {
        return purchaseDetails;
    }

    public PurchaseLoggly setPurchaseDetails(String purchaseDetails) {
        this.purchaseDetails = purchaseDetails;
        return this;
    }

    public PurchaseLoggly setMessage(String message) {
        this.message = message;
        return this;
    }

    public PurchaseLoggly setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public PurchaseLoggly setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public PurchaseLoggly setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    /**
     * Returns null when unset, unlike getOrderId, which returns an empty string.
     */
    public String getOrderIdFromGoogle() {
        return orderIdFromGoogle;
    }

    public PurchaseLoggly setOrderIdFromGoogle(String orderIdFromGoogle) {
        this.orderIdFromGoogle = orderIdFromGoogle;
        return this;
    }

    public String getPaymentMethod() {
        return paymentMethod != null ? paymentMethod : "";
    }

    public PurchaseLoggly setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public String getProduct() {
        return product == null ? "": product;
    }

    public PurchaseLoggly setProduct(String product) {
        this.product = product;
        return this;
    }

    /**
     * Returns null when unset; no default is applied.
     */
    public String getUserId() {
        return userId;
    }

    public PurchaseLoggly setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getTransactionStatus() {
        return transactionStatus == null ? "" : transactionStatus;
    }

    public PurchaseLoggly setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
        return this;
    }

    public PaymentProperties getPaymentProperties() {
        return paymentProperties;
    }

    public PurchaseLoggly setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
        return this;
    }

    public String getFailureReason() {
        return failureReason == null ? "" : failureReason;
    }

    public PurchaseLoggly setFailureReason(String failureReason) {
        this.failureReason = failureReason;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public PurchaseLoggly setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public Boolean getError() {
        return isError;
    }

    public PurchaseLoggly setError(Boolean error) {
        isError = error;
        return this;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Returns void, unlike the other setters, so it must be called as its own statement rather
     * than inside a setter chain.
     */
    public void setResponse(String response) {
        this.response = response;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public PurchaseLoggly setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public PurchaseLoggly setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public PurchaseLoggly setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
        return this;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public PurchaseLoggly setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
        return this;
    }


}
