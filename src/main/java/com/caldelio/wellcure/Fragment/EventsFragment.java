/*
 * Shows the events section as three paged tabs through TabsContainerFragment.setUpTabs, tinting
 * the shared toolbar and status bar with this section's colour and titling the toolbar with the
 * events string.
 */
package com.caldelio.wellcure.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldelio.wellcure.Fragment.moreEvents.AllEventsFragment;
import com.caldelio.wellcure.Fragment.moreEvents.MyFavouriteEventsFragment;
import com.caldelio.wellcure.Fragment.moreEvents.MyEventsFragment;
import com.caldelio.wellcure.R;

/**
 * Events tab of the home page: the all, favourite and my-event lists.
 */
public class EventsFragment extends TabsContainerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragments fill the all, favourite and my-post tabs in that order, so their order
        // here must match those titles.
        return setUpTabs(inflater, container, R.color.read_of_the_day_color, R.string.events,
                new AllEventsFragment(), new MyFavouriteEventsFragment(), new MyEventsFragment());
    }
}
