/*
 * Mirrors the update-lock object's four JSON keys (id, sequenceToken, encryptedLock, updateUrl)
 * and adds unlockUrl; Gson fills each String field from the key named in its annotation, and a
 * missing key leaves that field null.
 */
package com.syrabex.create.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The lock state of a concurrency unlock: the lock id, its sequence token, the encrypted lock and the service addresses to update and unlock it.
 */
public class ConcurrencyUnlockObj implements Serializable {
    /**
     * Named id here but lockId in the stream-head object, so the value must be copied by hand
     * between the two types.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("sequenceToken")
    private String sequenceToken;
    @Expose
    @SerializedName("encryptedLock")
    private String encryptedLock;
    @Expose
    @SerializedName("updateUrl")
    private String updateUrl;
    /**
     * The only field this type has beyond the update-lock object; every field is a String, which
     * keeps the class Serializable.
     */
    @Expose
    @SerializedName("unlockUrl")
    private String unlockUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSequenceToken() {
        return sequenceToken;
    }

    public void setSequenceToken(String sequenceToken) {
        this.sequenceToken = sequenceToken;
    }

    public String getEncryptedLock() {
        return encryptedLock;
    }

    public void setEncryptedLock(String encryptedLock) {
        this.encryptedLock = encryptedLock;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUnlockUrl() {
        return unlockUrl;
    }

    public void setUnlockUrl(String unlockUrl) {
        this.unlockUrl = unlockUrl;
    }
}
