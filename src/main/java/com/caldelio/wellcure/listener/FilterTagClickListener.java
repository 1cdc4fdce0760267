/*
 * Reports a clicked filter tag by its name only, with no id.
 */
package com.caldelio.wellcure.listener;

public interface FilterTagClickListener {
    void onFilterTagClick(String tagName);
}
