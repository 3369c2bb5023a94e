/*
 * Maps a SMIL switch element: its video children are read as an inline list, and ref as an
 * optional single element.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "switch", strict = false)
public class Switch {

    /**
     * Inline means the video elements sit directly under switch; the list stays null when none
     * appear.
     */
    @ElementList(inline = true, name = "video", required = false)
    private List<Video> videoList;
    @Element(name = "ref", required = false)
    private Ref ref;

    /**
     * Returns the first non-null entry, or null when the list is missing or holds only nulls.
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

    public Ref getRef() {
        return ref;
    }

    public void setRef(Ref ref) {
        this.ref = ref;
    }
}
