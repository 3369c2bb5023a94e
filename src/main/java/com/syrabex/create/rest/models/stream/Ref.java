package com.syrabex.create.rest.models.stream;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A reference in a SMIL body: the release it plays (pid), its DRM scheme (security) and params,
 * which carry the reason when the stream is refused (for example exception=GeoLocationBlocked).
 */
@Root(name = "ref", strict = false)
public class Ref {
    @Attribute(name = "pid", required = false)
    private String pid;
    @Attribute(name = "security", required = false)
    private String security;
    @Attribute(name = "src", required = false)
    private String src;
    @ElementList(inline = true, entry = "param", required = false)
    private List<Param> params;

    public String getPid() {
        return pid;
    }

    public String getSecurity() {
        return security;
    }

    public String getSrc() {
        return src;
    }

    public List<Param> getParams() {
        return params;
    }
}
