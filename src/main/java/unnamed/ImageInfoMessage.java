/*
 * A lite generated message with two int fields, orientation and rotation. bitField0 records which
 * of them have been set. dynamicMethod answers the runtime's numbered requests using one shared
 * default instance. The static block registers that instance with GeneratedMessageBase, and
 * newBuilder builds from it.
 */
package unnamed;

public final class ImageInfoMessage
extends GeneratedMessageBase {

  /**
   * Presence bits: bit 1 marks orientation as set, bit 2 marks rotation.
   */
  private int bitField0;
  private int orientation;
  private int rotation;
  
  private static final ImageInfoMessage DEFAULT_INSTANCE;

  /**
   * Builders always start from the registered default instance, so a class load must have run the
   * static block first.
   */
  public static ImageInfoBuilder newBuilder() {
    return (ImageInfoBuilder)
        DEFAULT_INSTANCE.newBuilderInstance();
  }

  @Override
  public final Object dynamicMethod(int method,
      GeneratedMessageBase other) {
    // Request numbers start at 1, so method 1 maps to case 0 and the reply is the byte 1.
    int index = method - 1;
    switch (index) {
      case 0: return (byte) 1;
      case 2: {
        // Field-info table for the default instance; its third slot is the verifier used to check
        // orientation enum values.
        Object[] objects = {"", "", EnumVerifiers.ORIENTATION, ""};

        ImageInfoMessage instance =
          DEFAULT_INSTANCE;
        // Case 2 returns the schema description built from the default instance and the table
        // above.
        return new RawSensorInfo(
            instance, "", objects);
      }

      case 3: {
        ImageInfoMessage s =
            new ImageInfoMessage();
        return s;
      }
      case 4: {
        ImageInfoMessage s =
            DEFAULT_INSTANCE;
        ImageInfoBuilder b =
            new ImageInfoBuilder(s);
        return b;
      }
      case 5: {
        ImageInfoMessage s =
            DEFAULT_INSTANCE;
        return s;
      }
    }

    throw null;
  }

  public final void setRotation(int amount) {
    // Sets bit 2 to mark rotation as present.
    this.bitField0 = this.bitField0 | 2;
    this.rotation = amount;
  }

  // Stored value is one less than the given enum number.
  public final void setOrientation(int orientation) {
    this.orientation = orientation - 1;
    // For example, setOrientation(3) stores 2 and sets bit 1.
    this.bitField0 = this.bitField0 | 1;
  }

  static {
    // The default instance is created and registered once, before any builder or schema request
    // can use it.
    ImageInfoMessage s = new ImageInfoMessage();
    DEFAULT_INSTANCE = s;

    GeneratedMessageBase.registerDefaultInstance(
        ImageInfoMessage.class, s);
  }
}
