/*
 * One no-argument callback through which a caller asks its host to close the fab.
 */
package com.caldelio.wellcure.listener;

public interface FabClickListener {
    void closeFab();
}
