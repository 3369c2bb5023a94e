/*
 * Braze event subscriber that passes each feed-update event, together with a stored ListView, to a
 * static handler on one of two feed fragment classes. Which class is used depends on the kind byte
 * fixed at construction.
 */
package unnamed;

import android.widget.ListView;

import com.braze.events.FeedUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.BrazeFeedFragment;
import com.braze.ui.BrazeXamarinFormsFeedFragment;

public final class FeedUpdateSubscriber implements IEventSubscriber {
    public final byte kind;
    public final Object fragment;
    public final ListView listView;

    /**
     * The fragment is stored as a plain Object, so it must be an instance of the class that
     * matches kind, or trigger will throw ClassCastException.
     */
    public FeedUpdateSubscriber(Object obj, ListView listView, byte b) {
        this.kind = b;
        this.fragment = obj;
        this.listView = listView;
    }

    @Override
    public final void trigger(Object feedUpdatedEvent) {
        byte kind = this.kind;
        ListView listView = this.listView;
        Object fragment = this.fragment;
        // kind 0 serves BrazeFeedFragment, any other value BrazeXamarinFormsFeedFragment
        switch (kind) {
            case 0: {
                BrazeFeedFragment feedFragment = (BrazeFeedFragment) fragment;
                BrazeFeedFragment.B(listView, (FeedUpdatedEvent) feedUpdatedEvent, feedFragment);
                return;
            }
            default: {
                BrazeXamarinFormsFeedFragment formsFragment = (BrazeXamarinFormsFeedFragment) fragment;
                BrazeXamarinFormsFeedFragment.d(listView, (FeedUpdatedEvent) feedUpdatedEvent, formsFragment);
                return;
            }
        }
    }
}
