/*
 * Pairs a display label with a drawable icon for one action entry. Both are stored as given and
 * can be replaced through setters.
 */
package com.caldelio.wellcure.model.more_actions;

import android.graphics.drawable.Drawable;

public class MoreActionsModel {
    private String actionName;
    /**
     * Holds the Drawable reference itself, so it is the same instance the caller passed in.
     */
    private Drawable actionIcon;

    public MoreActionsModel(String actionName, Drawable actionIcon) {
        this.actionName = actionName;
        this.actionIcon = actionIcon;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Drawable getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(Drawable actionIcon) {
        this.actionIcon = actionIcon;
    }
}
