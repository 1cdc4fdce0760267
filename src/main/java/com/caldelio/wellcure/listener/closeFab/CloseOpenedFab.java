/*
 * No-argument callback the host implements to close an open fab.
 */
package com.caldelio.wellcure.listener.closeFab;

public interface CloseOpenedFab {
    void closeMyFAB();
}
