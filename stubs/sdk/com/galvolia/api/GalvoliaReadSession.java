/*
 * Stand-in for the Galvolia messaging SDK's GalvoliaReadSession, which no registry serves: reads
 * stored messages for the screen that opened it and sends read receipts when enabled.
 */
package com.galvolia.api;

import android.content.Context;

public class GalvoliaReadSession {

    private boolean readReceipt;

    /**
     * The session reads for the given screen; the stand-in needs nothing from it.
     */
    public GalvoliaReadSession(Context context) {
    }

    public void enableReadReceipt(boolean enable) {
        this.readReceipt = enable;
    }

    /**
     * Reads up to max stored messages and returns how many were read. Messages are stored only
     * when the server delivers them; the stand-in has no server, so its store is always empty
     * and nothing is read (and no receipt is sent).
     */
    public int read(int max) {
        return 0;
    }
}
