package com.caldelio.wellcure.listener.shareAppListener;

/**
 * Takes a string result and must return a string; onError carries no details.
 */
public interface OnCompleteObject {
    String onCompleteObject(String object);
    void onError();
}
