/*
 * Wraps a MessageBase by handing it to the ForwardingBase constructor and adds nothing else.
 */
package unnamed;

public final class MessageBuilder2 extends ForwardingBase {

  public MessageBuilder2(MessageBase _instance) {
    super(_instance);
  }
}
