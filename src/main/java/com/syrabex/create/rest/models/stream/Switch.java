/*
 * Maps a SMIL switch element, which can hold a ref, a nested switch, a par and any number of video
 * elements. StreamObj walks these children to find video sources, security data and the release
 * pid.
 */
package com.syrabex.create.rest.models.stream;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "switch", strict = false)
public class Switch {

    @Element(name = "ref", required = false)
    private Ref ref;
    @Element(name = "switch", required = false)
    private Switch _switch;
    @Element(name = "par", required = false)
    private Par par;
    /**
     * Inline list: video elements sit directly inside switch, with no wrapper element.
     */
    @ElementList(inline = true, name = "video", required = false)
    private List<Video> videoList;

    /**
     * Returns the first non-null video, or null. It does not check src, so callers test getSrc
     * themselves.
     */
    public Video getVideo() {
        if (videoList != null) {
            for (Video video : videoList) {
                if (video != null) {
                    return video;
                }
            }
        }
        return null;
    }

    public List<Video> getVideos() {
        return videoList;
    }

    public Ref getRef() {
        return ref;
    }

    public void setRef(Ref ref) {
        this.ref = ref;
    }

    public Switch get_switch() {
        return _switch;
    }

    public void set_switch(Switch _switch) {
        this._switch = _switch;
    }

    public Par getPar() {
        return par;
    }

    public void setPar(Par par) {
        this.par = par;
    }
}
