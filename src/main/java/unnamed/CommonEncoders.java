/*
 * Creates one UTF-8 Charset and two encoder instances in a static initializer, so every user
 * shares the same objects.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class CommonEncoders {

  /**
   * A shared UTF-8 Charset instance.
   */
  public static final Charset utf8;

  public static final IoDispatcher2 encoderA;

  public static final SecondaryEncoder encoderB;
  static {
    utf8 = Charset.forName("UTF-8");
    encoderA = new IoDispatcher2((byte) 26);
    encoderB = new SecondaryEncoder((byte) 26);
  }
}
