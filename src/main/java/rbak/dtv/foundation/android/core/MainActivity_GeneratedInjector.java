/*
 * Contract the activity component meets so inject can populate a MainActivity.
 */
package rbak.dtv.foundation.android.core;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
