package com.syrabex.create.rest.models.stream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One meta entry of a SMIL head: a name and its content.
 */
@Root(name = "meta", strict = false)
public class Meta {
    @Attribute(name = "name", required = false)
    private String name;
    @Attribute(name = "content", required = false)
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
