/*
 * Callback that receives a URL to be inserted as a link.
 */
package com.caldelio.wellcure.listener;

public interface AddLinkListener {
    void insertLink(String url);
}
