package unnamed;

/**
 * Listener that forwards fragment attachment events to a parent
 * {@link androidx.fragment.app.m}.
 *
 * <p>It does not perform any additional logic beyond forwarding the
 * callback.</p>
 */
public final class FragmentAttachListener implements FragmentAttachCallback {
    public final androidx.fragment.app.m fragmentManager;

    /**
     * Creates a new listener instance backed by the given fragment.
     *
     * @param fragmentManager the fragment to notify when a fragment becomes
     *                        attached
     */
    public FragmentAttachListener(androidx.fragment.app.m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onFragmentAttached(androidx.fragment.app.m fragment) {
        // Passes the fragment straight on. A null fragmentManager throws here, not at
        // construction.
        this.fragmentManager.onAttachFragment(fragment);
    }
}
