/*
 * Two no-argument callbacks reporting whether the user agreed or cancelled.
 */
package com.caldelio.wellcure.listener.termsConditionListener;

public interface TermsAndConditionListener {
    void iAgreeSelected();

    void cancelSelected();
}
