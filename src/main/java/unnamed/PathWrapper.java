/*
 * Supplies, through PathProvider, the fixed file path given at construction.
 */
package unnamed;

public final class PathWrapper implements PathProvider {
    public final String filePath;

    public PathWrapper(String str) {
        this.filePath = str;
    }

    @Override
    public final String path() {
        return this.filePath;
    }
}
