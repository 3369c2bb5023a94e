/*
 * Immutable value pairing a list of files with an optional org id, with value-based equality,
 * hashing and a readable string form.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends PayloadBase {
    public final List files;
    public final String orgId;

    public FilesPayload(List files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof PayloadBase) {
                FilesPayload fileEvent = (FilesPayload) (PayloadBase) o;
                List files = fileEvent.files;
                if (this.files.equals(files)) {
                    // orgId may be null, and two null org ids count as equal.
                    if (this.orgId == null ? fileEvent.orgId == null : this.orgId.equals(fileEvent.orgId)) return true;
                }

            }

            return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        // A null orgId adds nothing: the hash is then just (files.hashCode() ^ 1000003) * 1000003,
        // the same mix the non-null case goes on to XOR with orgId.hashCode().
        return this.orgId == null ? (this.files.hashCode() ^ 1000003) * 1000003 : (this.files.hashCode() ^ 1000003) * 1000003 ^ this.orgId.hashCode();
    }

    @Override
    public final String toString() {
        return VectorPathUtils.appendTwoStrings(new StringBuilder("FilesPayload{files=").append(this.files).append(", orgId="), this.orgId, "}");
    }
}
