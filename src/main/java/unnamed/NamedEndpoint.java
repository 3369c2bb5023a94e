/*
 * Value type made of an inherited id, an optional tag and a url. Equality needs the exact same
 * class and equal values in all three, and hashCode mixes the same three fields.
 */
package unnamed;

import java.util.Objects;

public final class NamedEndpoint extends Frame2 {
    public final String tag;
    public final String url;

    public NamedEndpoint(String id, String tag, String url) {
        super(id);
        this.tag = tag;
        this.url = url;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && NamedEndpoint.class == other.getClass()) {
            NamedEndpoint endpoint = (NamedEndpoint) other;
            return this.id.equals(endpoint.id) && Objects.equals(this.tag, endpoint.tag) && this.url.equals(endpoint.url);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        int hash = HashUtils.combine(527, 31, this.id);
        // A null tag hashes as 0, consistent with Objects.equals in equals. A null id or url
        // throws.
        int withTag = (hash + (this.tag != null ? this.tag.hashCode() : 0)) * 31;
        return this.url.hashCode() + withTag;
    }

    public final String toString() {
        // The tag is left out: id a with url b prints as a: url=b.
        return new StringBuilder(this.id).append(": url=").append(this.url).toString();
    }
}
