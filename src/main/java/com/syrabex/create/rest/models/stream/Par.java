package com.syrabex.create.rest.models.stream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A parallel group of a SMIL body: the video (or a switch of videos) and its thumbnail image
 * stream.
 */
@Root(name = "par", strict = false)
public class Par {
    @Element(name = "video", required = false)
    private Video video;
    @Element(name = "switch", required = false)
    private Switch _switch;
    @Element(name = "imagestream", required = false)
    private ImageStream imagestream;

    public Video getVideo() {
        return video;
    }

    public Switch getSwitch() {
        return _switch;
    }

    public ImageStream getImagestream() {
        return imagestream;
    }

    /**
     * The thumbnail images of the stream.
     */
    @Root(name = "imagestream", strict = false)
    public static class ImageStream {
        @org.simpleframework.xml.Attribute(name = "src", required = false)
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
