package com.syrabex.create.rest.models.stream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The sequence of a SMIL body. It holds the stream either directly (video), in a switch of
 * alternatives, in a par, or, when the stream is refused, a ref with the reason as params.
 */
@Root(name = "seq", strict = false)
public class Seq {
    @Element(name = "video", required = false)
    private Video video;
    @Element(name = "switch", required = false)
    private Switch _switch;
    @Element(name = "par", required = false)
    private Par par;
    @Element(name = "ref", required = false)
    private Ref ref;

    public Video getVideo() {
        return video;
    }

    public Switch getSwitch() {
        return _switch;
    }

    public Par getPar() {
        return par;
    }

    public Ref getRef() {
        return ref;
    }
}
