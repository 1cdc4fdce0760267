package com.caldelio.wellcure.utils.appUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tabs take their title from their tag: a tab given a text tag shows that text.
 * Screens change a tab's title, for example the unread count on the messages tab, by setting the
 * tab's tag.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * newTab builds every tab through this, so every tab of this layout is a TitleTagTab.
     */
    @NonNull
    @Override
    protected Tab createTabFromPool() {
        // A fresh TitleTagTab instead of a pooled plain Tab is what lets setTag drive the title.
        return new TitleTagTab();
    }

    /**
     * These tabs are not put back into TabLayout's shared pool, which plain TabLayouts draw from
     * as well.
     */
    @Override
    protected boolean releaseFromTabPool(Tab tab) {
        return false;
    }

    /**
     * A tab that shows its tag as its title whenever the tag is text.
     */
    static class TitleTagTab extends Tab {

        @NonNull
        @Override
        public Tab setTag(@Nullable Object tag) {
            super.setTag(tag);
            // A tag that is not text, null included, leaves the current title as it is.
            if (tag instanceof CharSequence) {
                setText((CharSequence) tag);
            }
            // Returns this so that Tab's chained calls keep working.
            return this;
        }
    }
}
