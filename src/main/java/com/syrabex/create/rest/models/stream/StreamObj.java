/*
 * Maps a SMIL stream response read by Simple XML into a head and a body, then digs through the
 * body's nested seq, switch and par elements to pull out what playback needs. Because a response
 * may place its video, ref or params at different depths, each accessor tries a fixed order of
 * paths and treats a NullPointerException as "not found", logging it and returning null.
 * getResponseCode turns the ref params into one of the error constants below, falling back on
 * getVideoUrl to choose between 404 and 200. getConcurrency reads head meta entries instead of the
 * body.
 */
package com.syrabex.create.rest.models.stream;

import com.syrabex.create.player.ConcurrencyObj;
import com.syrabex.create.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "smil", strict = false)
public class StreamObj {
    /**
     * Codes returned by getResponseCode: PLAYER_GENERIC when params exist but none match, the
     * others for specific exception values.
     */
    public static final int PLAYER_GENERIC = 2006;
    public static final int CONCURRENCY_LIMIT_VIOLATION = 99881;
    public static final int PLAYER_VPN_BLOCKED = 95676;
    public static final int GEO_LOCATION_BLOCKED = 45676;
    public static final int ENTITLEMENT_VALIDATION_ERROR = 2951;
    @Element(name = "head")
    private Head head;
    @Element(name = "body")
    private Body body;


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
     * Returns the first src found, trying in order the seq's own video, the seq's switch, a switch
     * nested in that switch, then the seq's par (its video, else its switch's first non-null
     * video). A missing par, or a par with neither video nor switch, throws inside the try and
     * yields null, as does a null seq.
     */
    public String getVideoUrl() {
        try {
            Seq nSeq = body.getSeq();

            if (nSeq != null) {
                if (nSeq.getVideo() != null && nSeq.getVideo().getSrc() != null) {
                    return nSeq.getVideo().getSrc();
                } else if (nSeq.getSwitch() != null && nSeq.getSwitch().getVideo() != null && nSeq.getSwitch().getVideo() != null && nSeq.getSwitch().getVideo().getSrc() != null) {
                    return nSeq.getSwitch().getVideo().getSrc();
                } else if (nSeq.getSwitch() != null && nSeq.getSwitch().get_switch() != null && nSeq.getSwitch().get_switch().getVideo() != null && nSeq.getSwitch().get_switch().getVideo() != null && nSeq.getSwitch().get_switch().getVideo().getSrc() != null) {
                    return nSeq.getSwitch().get_switch().getVideo().getSrc();
                } else {
                    Par nPar = nSeq.getPar();
                    if (nPar.getVideo() != null) {
                        return nPar.getVideo().getSrc();
                    } else {
                        return nPar.getSwitch().getVideo().getSrc();
                    }
                }
            }
        } catch (NullPointerException e) {
            L.e("loadStream", "getVideoUrl: " + e);
        }
        return null;
    }

    /**
     * Unlike getVideoUrl, later matches replace earlier ones, so a nested switch's list wins over
     * the outer switch's list, which wins over the seq's single video. For example, a seq with one
     * video plus a switch holding two videos gives the switch's two URLs. Null entries and entries
     * without src are skipped; the result is empty if nothing matched and null if the seq is
     * missing.
     */
    public List<String> getVideoUrls() {
        try {
            Seq nSeq = body.getSeq();
            List<Video> switchVideoList = new ArrayList<>();
            if (nSeq != null) {
                if (nSeq.getVideo() != null && nSeq.getVideo().getSrc() != null) {
                    switchVideoList.add(nSeq.getVideo());
                }
                if (nSeq.getSwitch() != null && nSeq.getSwitch().getVideo() != null && nSeq.getSwitch().getVideo() != null && nSeq.getSwitch().getVideo().getSrc() != null) {
                    switchVideoList = nSeq.getSwitch().getVideos();
                }
                if (nSeq.getSwitch() != null && nSeq.getSwitch().get_switch() != null && nSeq.getSwitch().get_switch().getVideo() != null && nSeq.getSwitch().get_switch().getVideo() != null && nSeq.getSwitch().get_switch().getVideo().getSrc() != null) {
                    switchVideoList = nSeq.getSwitch().get_switch().getVideos();
                }
                List<String> switchVideoUrlList = new ArrayList<>();
                int size = switchVideoList.size();
                for (int index = 0; index < size; index++) {
                    Video video = switchVideoList.get(index);
                    if (video != null && video.getSrc() != null) {
                        switchVideoUrlList.add(video.getSrc());
                    }
                }
                return switchVideoUrlList;
            }
        } catch (NullPointerException e) {
            L.e("loadStream", "getVideoUrl: " + e);
        }
        return null;
    }

    /**
     * Reads only the seq's par: the par's own video first, then each video of the par's switch,
     * keeping only those with a src. Returns null when the seq or par is absent, and an empty list
     * when the par holds no usable video.
     */
    public List<Video> getVideos() {
        List<Video> videosList = new ArrayList<>();
        try {
            Seq nSeq = body.getSeq();
            Par nPar = nSeq.getPar();
            Video video = getValidVideo(nPar.getVideo());
            if (video != null) {
                videosList.add(video);
            }
            List<Video> videos = nPar.getSwitch() != null ? nPar.getSwitch().getVideos() : null;
            if (videos != null) {
                for (Video videoLoop : videos) {
                    Video videoFilter = getValidVideo(videoLoop);
                    if (videoFilter != null) {
                        videosList.add(videoFilter);
                    }
                }
            }
            return videosList;
        } catch (NullPointerException e) {
            L.e("getVideos", "getVideoUrl: " + e);
        }
        return null;
    }

    /**
     * A video counts as valid only when it is non-null and has a non-null src.
     */
    private static Video getValidVideo(Video video) {
        if (video == null) {
            return null;
        }
        if (video.getSrc() == null) {
            return null;
        }
        return video;
    }

    /**
     * Prefers the ref under seq.par.switch; if any step of that path is null it tries
     * seq.switch.ref instead, and any exception there gives null.
     */
    public String getSecurity() {
        try {
            return body.getSeq().getPar().getSwitch().getRef().getSecurity();
        } catch (NullPointerException npe) {
            try {
                return body.getSeq().getSwitch().getRef().getSecurity();
            } catch (Exception exe) {
                return null;
            }
        }
    }

    /**
     * Scans the seq's ref params in order and returns on the first match, so an earlier param
     * decides. Three checks need the param name "exception" (case-insensitive) plus a given value;
     * the proxy check looks at the value alone. For example, a param named "exception" with value
     * "GeoLocationBlocked" returns 45676, while params with no match return 2006. If the seq, ref
     * or param list is null, the exception is caught and the result comes from getVideoUrl
     * instead: 404 without a URL, 200 with one.
     */
    public int getResponseCode() {
        try {
            List<Param> params = body.getSeq().getRef().getParams();
            for (Param param : params) {
                // Logs every param, printing its value only for "exception" params.
                L.e("get stream exception " + (param != null && "exception".equalsIgnoreCase(param.getName()) ? param.getValue() : " stream exception null "));
                if (param != null && "exception".equalsIgnoreCase(param.getName()) && "ConcurrencyLimitViolation".equalsIgnoreCase(param.getValue())) {
                    return CONCURRENCY_LIMIT_VIOLATION;
                }
                if (param != null && "exception".equalsIgnoreCase(param.getName()) && "GeoLocationBlocked".equalsIgnoreCase(param.getValue())) {
                    return GEO_LOCATION_BLOCKED;
                }
                if (param != null && "exception".equalsIgnoreCase(param.getName()) && "EntitlementValidationError".equalsIgnoreCase(param.getValue())) {
                    return ENTITLEMENT_VALIDATION_ERROR;
                }
                if (param != null && "AnonymousProxyBlocked".equalsIgnoreCase(param.getValue())) {
                    return PLAYER_VPN_BLOCKED;
                }
            }
            return PLAYER_GENERIC;
        } catch (NullPointerException | NumberFormatException e) {
            L.e("loadStream", "getResponseCode: " + e);
        }
        if(getVideoUrl() == null)
            return 404;
        return 200;
    }

    /**
     * Tries the deepest path first, seq.switch.par.switch, then seq.par.switch, then seq.switch.
     * Once a path's guard passes, a null ref on it throws and returns null rather than falling
     * through to the next path.
     */
    public String getReleasePid() {
        try {
            if (body.getSeq() != null && body.getSeq().getSwitch() != null && body.getSeq().getSwitch().getPar() != null && body.getSeq().getSwitch().getPar().getSwitch() != null) {
                return body.getSeq().getSwitch().getPar().getSwitch().getRef().getPid();
            }
            if (body.getSeq().getPar() != null) {
                return body.getSeq().getPar().getSwitch().getRef().getPid();
            }
            return body.getSeq().getSwitch().getRef().getPid();
        } catch (NullPointerException e) {
            L.e("loadStream", "getReleasePid: " + e);
        }
        return null;
    }

    /**
     * Copies the five recognised head meta names into a new ConcurrencyObj, matching names
     * case-sensitively. Unknown names are ignored and a repeated name leaves the last content. A
     * null head or meta list, or a null meta entry, returns null.
     */
    public ConcurrencyObj getConcurrency() {
        try {
            ConcurrencyObj concurrency = new ConcurrencyObj();
            for (Meta meta : getHead().getMetaList()) {
                if ("updateLockInterval".equals(meta.getName())) {
                    concurrency.setUpdateLockInterval(meta.getContent());
                }
                if ("lockSequenceToken".equals(meta.getName())) {
                    concurrency.setLockSequenceToken(meta.getContent());
                }
                if ("lockId".equals(meta.getName())) {
                    concurrency.setLockId(meta.getContent());
                }
                if ("lock".equals(meta.getName())) {
                    concurrency.setLock(meta.getContent());
                }
                if ("concurrencyServiceUrl".equals(meta.getName())) {
                    concurrency.setConcurrencyServiceUrl(meta.getContent());
                }
            }
            return concurrency;
        } catch (NullPointerException e) {
            L.e("concurrency: " + e);
        }
        return null;
    }
}
