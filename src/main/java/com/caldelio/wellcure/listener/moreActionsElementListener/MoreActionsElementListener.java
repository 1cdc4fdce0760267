/*
 * Reports a tapped action element by its name string, not position.
 */
package com.caldelio.wellcure.listener.moreActionsElementListener;

public interface MoreActionsElementListener {
    void onElementClick(String name);
}
