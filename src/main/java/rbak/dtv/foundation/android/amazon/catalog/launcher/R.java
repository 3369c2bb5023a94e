package rbak.dtv.foundation.android.amazon.catalog.launcher;

public final class R {
  private R() {
  }

  public static final class string {
    public static int catalog_launcher_partner_id = 2131951872;

    public static int is_catalog_launcher_enabled = 2131952222;

    private string() {
    }
  }
}
