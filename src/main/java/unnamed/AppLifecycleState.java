package unnamed;

public enum AppLifecycleState{
    FOREGROUNDED,
    BACKGROUNDED;
    private static final mt3 $ENTRIES;
    
    AppLifecycleState() {
    } // constructor AppLifecycleState
    
    static {
        // Built once at class load from values(), so the entries keep declaration order.
        $ENTRIES = new nt3(AppLifecycleState.values());
    } // static
} // enum AppLifecycleState
