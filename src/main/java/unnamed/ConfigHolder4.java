package unnamed;

import java.util.Map;

/** Holds the current {@link UserInfo} and replaces its first value on {@link #send}. */
public final class ConfigHolder4 implements MessageSink2 {

  @Override
  public void send(final String anyValue) {
    // A new UserInfo replaces the old one instead of mutating it, so getChannel returns either the
    // old or the new object.
    UserInfo local = value;

    final String primaryId = local.id;
    final String username = local.name;
    final String emailaddress = local.email;
    final Map additionalDatas = local.additionalProperties;
    // Fails with NullPointerException if the current info has no property map.
    additionalDatas.getClass();
    value = new UserInfo(anyValue, primaryId, username, emailaddress, additionalDatas);
  }

  @Override
  public UserInfo getChannel() {
    return value;
  }

  public volatile UserInfo value;
}
