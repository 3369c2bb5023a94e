/*
 * Holds three int fields, platform, surface and eligibility, and records which have been set in
 * presenceBits: 1 for platform, 2 for eligibility, 4 for surface. Platform and surface are stored
 * as one less than the value given and mapped back on read, and unknown stored values read as 1. q
 * answers numbered requests with the default instance, a fresh instance, a builder, a schema
 * object or a shared parser. The static block creates and registers DEFAULT_INSTANCE before any of
 * these can run.
 */
package unnamed;

public final class SettingsMessage extends ykd {
    private static final SettingsMessage DEFAULT_INSTANCE;
    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ykd.m(SettingsMessage.class, settingsMessage);
    }

    private int presenceBits;
    private int surface;
    private int platform;
    private int eligibility;

    /**
     * An eligibility number that forNumber does not recognise reads as
     * CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN rather than null.
     */
    public final ClientUploadEligibility getEligibility() {
        ClientUploadEligibility value = ClientUploadEligibility.forNumber(this.eligibility);
        if (value == null) {
            return ClientUploadEligibility.CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN;
        }
        return value;
    }

    public final void setEligibility(ClientUploadEligibility eligibility) {
        this.eligibility = eligibility.zza();
        this.presenceBits |= 2;
    }

    /**
     * Maps stored 0..4 back to 1..5, undoing setPlatform's minus one. Example: setPlatform(3)
     * stores 2, and this returns 3. A stored value such as 7 reaches platform2 = 0 and comes back
     * as 1, the same as the unset default of 0.
     */
    public final int getPlatform() {
        int platform2;
        int i = this.platform;
        if (i != 0) {
            if (i == 1) {
                platform2 = 2;
            } else if (i == 2) {
                platform2 = 3;
            } else if (i == 3) {
                platform2 = 4;
            } else if (i != 4) {
                platform2 = 0;
            } else {
                platform2 = 5;
            }
        } else {
            platform2 = 1;
        }
        if (platform2 == 0) {
            return 1;
        }
        return platform2;
    }

    /**
     * Expects the one-based value; passing 0 stores -1, which getPlatform reads back as 1.
     */
    public final void setPlatform(int i) {
        this.platform = i - 1;
        this.presenceBits |= 1;
    }

    /**
     * Same scheme as getPlatform with one more value: stored 0..5 reads as 1..6, and anything else
     * reads as 1.
     */
    public final int getSurface() {
        int surface2;
        int i = this.surface;
        if (i != 0) {
            if (i == 1) {
                surface2 = 2;
            } else if (i == 2) {
                surface2 = 3;
            } else if (i == 3) {
                surface2 = 4;
            } else if (i == 4) {
                surface2 = 5;
            } else if (i != 5) {
                surface2 = 0;
            } else {
                surface2 = 6;
            }
        } else {
            surface2 = 1;
        }
        if (surface2 == 0) {
            return 1;
        }
        return surface2;
    }

    public final void setSurface(int i) {
        this.surface = i - 1;
        this.presenceBits |= 4;
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.h();
    }

    /**
     * Dispatches on i - 1. Case 1 has no branch and falls to default, as does any other unlisted
     * value; throw null raises NullPointerException there.
     */
    @Override
    public final Object q(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objArr = {"",
                        "",
                        fid.o,
                        "",
                        fid.m,
                        "",
                        fid.n};
                return new vnd(DEFAULT_INSTANCE, "",
                        objArr);

            case 3:
                return new SettingsMessage();

            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            case 6:
                nnd parser = PARSER;
                if (parser == null) {
                    // Double-checked creation: the volatile PARSER is read again under the class
                    // lock, so concurrent first calls build only one ukd and all callers share it.
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ukd(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile nnd PARSER;
}
