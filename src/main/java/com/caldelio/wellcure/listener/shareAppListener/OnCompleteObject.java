package com.caldelio.wellcure.listener.shareAppListener;

/**
 * Takes the invite link once it is created and must return a string; onError carries no details.
 */
public interface OnCompleteObject {
    String onCompleteObject(String link);
    void onError();
}
