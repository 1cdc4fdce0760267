package com.caldelio.wellcure.listener.ageSelection;

public interface AgeSelectionListener {
    /**
     * Delivers the age the user picked.
     */
    void selectAge(int age);
}
