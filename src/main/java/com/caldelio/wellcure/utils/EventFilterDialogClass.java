package com.caldelio.wellcure.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.caldelio.wellcure.adapter.EventFilterAdapter;
import com.caldelio.wellcure.listener.healthJourneyListener.AllFeedAdaptersOnClickListener;
import com.caldelio.wellcure.model.event.EventCategory;

import java.util.List;

/**
 * Category filter sheet of the events list. Tapping a category closes the sheet and hands its id
 * and name to the listener's getPostByTag (see EventFilterAdapter); cancel only closes it.
 */
public class EventFilterDialogClass extends FilterDialogClass {

    public EventFilterDialogClass(@NonNull Context context, List<EventCategory> categoryList, AllFeedAdaptersOnClickListener itemClickListener) {
        // The protected constructor only applies the sheet style and builds no tag list, so the
        // content is set once, from this adapter.
        super(context);
        showList(new EventFilterAdapter(context, categoryList, itemClickListener, this));
    }
}
