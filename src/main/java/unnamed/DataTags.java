package unnamed;

public abstract class DataTags {
    public static final String dataTag;

    static {
        // Computed once, at class load, and shared by every reader.
        dataTag = Logger2.tagFor("Data");
    }
}
