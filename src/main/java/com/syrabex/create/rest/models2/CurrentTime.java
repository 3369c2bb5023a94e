/*
 * Holds a time value that Gson turns into a Date using whatever date format the Gson instance is
 * given.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class CurrentTime {

    @Expose
    private Date time;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

}
