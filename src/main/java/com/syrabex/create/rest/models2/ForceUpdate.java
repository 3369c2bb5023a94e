/*
 * Only the android flag has a getter; ios is stored but not exposed.
 */
package com.syrabex.create.rest.models2;

public class ForceUpdate {
    private boolean ios;
    private boolean android;

    public boolean requireAndroidUpdate() {
        return android;
    }
}
