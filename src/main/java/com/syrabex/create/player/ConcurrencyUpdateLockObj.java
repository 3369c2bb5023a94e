/*
 * A Gson-mapped holder of four string values with getters and setters only; each field takes the
 * JSON key in its annotation and stays null when that key is absent.
 */
package com.syrabex.create.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The lock state of a concurrency update: the lock id, its sequence token, the encrypted lock and the service address to update it.
 */
public class ConcurrencyUpdateLockObj implements Serializable {
    /**
     * Every field is a String, so Java serialization of the class needs nothing more.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("sequenceToken")
    private String sequenceToken;
    /**
     * The lock is kept as received, since nothing here decrypts or checks it; its key differs from
     * lock in the stream-head object.
     */
    @Expose
    @SerializedName("encryptedLock")
    private String encryptedLock;
    @Expose
    @SerializedName("updateUrl")
    private String updateUrl;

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
}
