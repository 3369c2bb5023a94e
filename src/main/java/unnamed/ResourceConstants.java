package unnamed;

public abstract class ResourceConstants {
  public static final int defaultId;

  static {
    // A resource id of 0 is Android's marker for "no resource".
    defaultId = 0;
    // Reading the field makes sure ResourceIds is initialized together with this class.
    int baseId = ResourceIds.baseId;
  }
}
