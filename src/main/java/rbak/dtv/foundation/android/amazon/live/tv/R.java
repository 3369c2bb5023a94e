package rbak.dtv.foundation.android.amazon.live.tv;

public final class R {
  private R() {
  }

  public static final class string {
    public static int is_live_tv_enabled = 2131952223;

    public static int live_tv_deep_link = 2131952279;

    public static int live_tv_input_service_name = 2131952280;

    private string() {
    }
  }

  public static final class xml {
    public static int tvinputservice = 2132213770;

    private xml() {
    }
  }
}
