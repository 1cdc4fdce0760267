/*
 * Passes the chosen gender as a string to the implementing screen.
 */
package com.caldelio.wellcure.listener.genderListener;

public interface OnClickGender {
    void onGenderClick(String gender);
}
