package com.syrabex.create.rest.models.stream;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The head of a SMIL stream document: its meta entries (for example the concurrency lock values).
 */
@Root(name = "head", strict = false)
public class Head {
    @ElementList(inline = true, entry = "meta", required = false)
    private List<Meta> metaList;

    public List<Meta> getMetaList() {
        return metaList;
    }
}
