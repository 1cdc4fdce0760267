/*
 * Shows the health journeys section as three paged tabs through TabsContainerFragment.setUpTabs,
 * tinting the shared toolbar and status bar with the primary colour and titling the toolbar with
 * the section name.
 */
package com.caldelio.wellcure.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldelio.wellcure.Fragment.healthJourneys.HealthJourneysAllPostFragment;
import com.caldelio.wellcure.Fragment.healthJourneys.HealthJourneysMyFavouriteFragment;
import com.caldelio.wellcure.Fragment.healthJourneys.HealthJourneysMyTestimonialsFragment;
import com.caldelio.wellcure.R;

/**
 * Health journeys tab of the home page: the all, favourite and my-testimonial lists.
 */
public class HealthJourneysFragment extends TabsContainerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // New list fragments are created on each onCreateView, and their order decides the tab
        // each sits under: all posts, favourites, then the user's own testimonials.
        return setUpTabs(inflater, container, R.color.colorPrimary, R.string.health_journeys,
                new HealthJourneysAllPostFragment(), new HealthJourneysMyFavouriteFragment(), new HealthJourneysMyTestimonialsFragment());
    }
}
