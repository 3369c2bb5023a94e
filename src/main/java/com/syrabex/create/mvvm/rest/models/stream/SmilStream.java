/*
 * Maps a SMIL stream document read with Simple XML and pulls playback details out of it. Each
 * accessor walks from body through seq to par, or to seq's ref. A missing element becomes a logged
 * NullPointerException and a null result instead of a crash.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "smil", strict = false)
public class SmilStream {
    /**
     * No required flag is set, so Simple XML's default applies: the body and head elements must
     * both be present or parsing fails.
     */
    @Element(name = "body")
    private Body body;

    @Element(name = "head")
    private Head head;

    public SmilStream() {
        super();
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    /**
     * Prefers a video directly under par; otherwise takes the first non-null video inside par's
     * switch.
     */
    public String getVideoUrl() {
        try {
            Par par = body.getSeq().getPar();
            if (par.getVideo() != null) {
                return par.getVideo().getSrc();
            }
            return par.getSwitch().getVideo().getSrc();
        } catch (NullPointerException e) {
            Log.e("loadStream", "getVideoUrl: " + e);
            return null;
        }
    }

    public String getSecurity() {
        try {
            return body.getSeq().getPar().getSwitch().getRef().getSecurity();
        } catch (NullPointerException e) {
            Log.e("loadStream", "getSecurity: " + e);
            return null;
        }
    }

    /**
     * The first param named responseCode, in any case, wins; a value of "403" returns 403. With no
     * such param, or a value that isn't a number, the result falls back to 404 when no video URL
     * is found and 200 otherwise.
     */
    public int getResponseCode() {
        try {
            for (Param param : body.getSeq().getRef().getParam()) {
                if (param != null && param.getName() != null && param.getName().equalsIgnoreCase("responseCode")) {
                    return Integer.parseInt(param.getValue());
                }
            }
        } catch (NullPointerException | NumberFormatException e) {
            Log.e("loadStream", "getResponseCode: " + e);
        }
        if (getVideoUrl() == null) {
            return 404;
        } else {
            return 200;
        }
    }

    public String getReleasePid() {
        try {
            return body.getSeq().getPar().getSwitch().getRef().getPid();
        } catch (NullPointerException e) {
            Log.e("loadStream", "getReleasePid: " + e);
            return null;
        }
    }
}
