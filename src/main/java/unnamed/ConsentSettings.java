/*
 * Holds consent settings: a version, an enabled flag and two IdentifierMessage values. Each setter
 * stores its value and sets a presence bit in zzb. One default instance is registered with
 * DelegateHolder2 when the class loads. dispatch hands out that instance, new instances, builders
 * and one shared parser.
 */
package unnamed;

public final class ConsentSettings extends DelegateHolder2 {
  private static volatile MessageParser zzj;
  private static final ConsentSettings zzi = new ConsentSettings();
  /**
   * Presence bits are 0x1 version, 0x2 primary id, 0x4 secondary id and 0x8 enabled; no code here
   * clears them.
   */
  private int zzb;

  static {
    DelegateHolder2.registerDefaultInstance(ConsentSettings.class, zzi);
  }

  private int zze;

  public boolean hasVersion() {
    return ((zzb & 0x00000001) != 0);
  }

  public int getVersion() {
    return zze;
  }

  public void setVersion(int value) {
    zzb |= 0x00000001;
    zze = value;
  }

  private boolean zzh;

  public boolean hasEnabled() {
    return ((zzb & 0x00000008) != 0);
  }

  public boolean getEnabled() {
    return zzh;
  }

  public void setEnabled(boolean value) {
    zzb |= 0x00000008;
    zzh = value;
  }

  public static ConsentSettingsBuilder newBuilder() {
    return (ConsentSettingsBuilder) zzi.createBuilder();
  }

  @Override
  public final Object dispatch(int method) {
    // The argument is reduced by one, so 1 selects case 0. A value with no case, such as 2,
    // reaches throw null and raises a NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new RawMessageInfo(zzi, "", new Object[] {"", "", "", "", ""});
      case 3:
        return new ConsentSettings();
      case 4:
        return new ConsentSettingsBuilder(zzi);
      case 5:
        return zzi;
      case 6:
        MessageParser parser = zzj;
        if (parser == null) {
          synchronized (ConsentSettings.class) {
            // Read again under the lock so that racing threads store only one parser.
            parser = zzj;
            if (parser == null) {
              parser = new DefaultInstanceParser(zzi);
              zzj = parser;
            }
          }
        }
        return parser;
    }
    throw null;
  }

  private IdentifierMessage zzf;

  public IdentifierMessage getPrimaryId() {
    return zzf == null ? IdentifierMessage.getDefaultInstance() : zzf;
  }

  public void setPrimaryId(IdentifierMessage value) {
    zzf = value;
    zzb |= 0x00000002;
  }

  private IdentifierMessage zzg;

  public boolean hasSecondaryId() {
    return ((zzb & 0x00000004) != 0);
  }

  public IdentifierMessage getSecondaryId() {
    return zzg == null ? IdentifierMessage.getDefaultInstance() : zzg;
  }

  public void setSecondaryId(IdentifierMessage value) {
    zzg = value;
    zzb |= 0x00000004;
  }
}
