/*
 * Holds five string values that Gson fills from the JSON keys of the same names, with plain
 * getters and setters and no logic between them; a key absent from the JSON leaves its field null.
 */
package com.syrabex.create.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The concurrency lock of a stream, read from the stream's head: how often the lock is renewed, the lock and its token and id, and the address of the concurrency service.
 */
public class ConcurrencyObj implements Serializable {
    /**
     * Kept as a string, so a caller wanting a number must parse it and handle null or non-numeric
     * text.
     */
    @Expose
    @SerializedName("updateLockInterval")
    private String updateLockInterval;
    /**
     * Its key differs from sequenceToken in the unlock and update-lock objects, so Gson will not
     * carry this value across between these types.
     */
    @Expose
    @SerializedName("lockSequenceToken")
    private String lockSequenceToken;
    @Expose
    @SerializedName("lockId")
    private String lockId;
    @Expose
    @SerializedName("lock")
    private String lock;
    @Expose
    @SerializedName("concurrencyServiceUrl")
    private String concurrencyServiceUrl;

    public String getUpdateLockInterval() {
        return updateLockInterval;
    }

    public void setUpdateLockInterval(String updateLockInterval) {
        this.updateLockInterval = updateLockInterval;
    }

    public String getLockSequenceToken() {
        return lockSequenceToken;
    }

    public void setLockSequenceToken(String lockSequenceToken) {
        this.lockSequenceToken = lockSequenceToken;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getConcurrencyServiceUrl() {
        return concurrencyServiceUrl;
    }

    public void setConcurrencyServiceUrl(String concurrencyServiceUrl) {
        this.concurrencyServiceUrl = concurrencyServiceUrl;
    }
}
