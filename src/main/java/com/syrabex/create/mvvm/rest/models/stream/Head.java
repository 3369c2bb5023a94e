/*
 * Maps the head element without reading any of its content.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import org.simpleframework.xml.Root;

@Root(name = "Head", strict = false)
public class Head {

    public Head() {
        super();
    }
}
