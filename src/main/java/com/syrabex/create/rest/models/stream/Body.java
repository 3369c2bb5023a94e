/*
 * Maps the SMIL body element for Simple XML, holding its optional seq child, which stays null when
 * the element is absent.
 */
package com.syrabex.create.rest.models.stream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "body", strict = false)
public class Body {
    @Element(name = "seq", required = false)
    private Seq seq;

    public Seq getSeq() {
        return seq;
    }

    public void setSeq(Seq seq) {
        this.seq = seq;
    }
}
