/*
 * Result callback reporting either a response string or an error message.
 */
package com.caldelio.wellcure.listener;

public interface OnComplete {
    void onSucccess(String jsonRespons);
    void onError(String message);
}
