/*
 * Wraps a dotted numeric version string and orders versions part by part as integers, counting
 * missing parts as zero. So "1.2" equals "1.2.0", and "1.10" sorts after "1.9". equals delegates
 * to compareTo, and hashCode ignores trailing zero parts so that it agrees with equals.
 */
package com.syrabex.create.models;

public class Version implements Comparable<Version> {

    private String version;

    public final String get() {
        return this.version;
    }

    public Version(String version) {
        this.version = version;
    }

    @Override
    public int compareTo(Version that) {
        // A null argument counts as smaller than any version.
        if(that == null)
            return 1;
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        // Example: "1.2" against "1.2.1" matches on 1 and 2, then 0 < 1 at the third part gives
        // -1. A part that is not an integer throws NumberFormatException.
        for(int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ?
                    Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ?
                    Integer.parseInt(thatParts[i]) : 0;
            if(thisPart < thatPart)
                return -1;
            if(thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that)
            return true;
        if(that == null)
            return false;
        if(this.getClass() != that.getClass())
            return false;
        return this.compareTo((com.syrabex.create.models.Version) that) == 0;
    }

    @Override
    public int hashCode() {
        // Trailing zero parts are skipped so that versions equal by compareTo hash alike.
        String[] parts = this.get().split("\\.");
        int end = parts.length;
        while(end > 0 && Integer.parseInt(parts[end - 1]) == 0)
            end--;
        int hash = 1;
        for(int i = 0; i < end; i++)
            hash = 31 * hash + Integer.parseInt(parts[i]);
        return hash;
    }

}
