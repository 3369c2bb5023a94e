// Stand-in: a player setting holder of the TV app's SDK (obfuscated name j9.f_2), which no registry serves: d() is
// its single instance and j(flag) sets its one flag, which the app turns off at start.
package j9;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private boolean enabled = true;

    private f_2() {
    }

    public static f_2 d() {
        return INSTANCE;
    }

    public void j(boolean enabled) {
        this.enabled = enabled;
    }
}
