/*
 * Simple XML fills both attributes of a param element; with strict set to false, other attributes
 * are ignored, and a missing name or value stays null.
 */
package com.syrabex.create.rest.models.stream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One name/value param of a SMIL ref.
 */
@Root(name = "param", strict = false)
public class Param {
    @Attribute(name = "name", required = false)
    private String name;
    @Attribute(name = "value", required = false)
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
