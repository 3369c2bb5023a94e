/*
 * Maps the SMIL body element; unknown children are ignored, and seq is null when absent.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "body", strict = false)
public class Body {

    @Element(name = "seq", required = false)
    private Seq seq;

    public Seq getSeq() {
        return seq;
    }
}
