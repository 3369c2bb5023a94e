/*
 * Identifies a topic by taxonomy version, model version and topic code, with value equality over
 * all three fields.
 */
package unnamed;

public final class TopicKey {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public TopicKey(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TopicKey) {
            TopicKey topicKey = (TopicKey) obj;
            return this.taxonomyVersion == topicKey.taxonomyVersion && this.modelVersion == topicKey.modelVersion && this.topicCode == topicKey.topicCode;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the taxonomy version's hash times 31, has DimensionSpacer.hashLong fold in
        // modelVersion with multiplier 31, then adds topicCode, whose Integer hash is the code
        // itself.
        return Integer.hashCode(this.topicCode) + DimensionSpacer.hashLong(Long.hashCode(this.taxonomyVersion) * 31, 31, this.modelVersion);
    }

    @Override
    public final String toString() {
        return "Topic { ".concat("TaxonomyVersion=" + this.taxonomyVersion + ", ModelVersion=" + this.modelVersion + ", TopicCode=" + this.topicCode + " }");
    }
}
