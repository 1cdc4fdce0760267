/*
 * Delivers a chosen duration as a numeric amount plus a unit string.
 */
package com.caldelio.wellcure.listener.recipeListener;

public interface RecipeTimeOnClickListener {
    void setTimeDuration(long timeDuration, String timeUnit);
}
