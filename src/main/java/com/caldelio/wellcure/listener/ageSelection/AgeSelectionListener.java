package com.caldelio.wellcure.listener.ageSelection;

public interface AgeSelectionListener {
    /**
     * Delivers the position of the picked age in R.array.user_age.
     */
    void selectAge(int position);
}
