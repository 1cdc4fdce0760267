/*
 * Holds one process-wide open/closed flag in a static field, shared by all callers and false until
 * set.
 */
package com.caldelio.wellcure.model.fab;

public class FabModel {

    static boolean fabOpen;

    public static boolean isFabOpen() {
        return fabOpen;
    }

    public static void setFabOpen(boolean fabOpen) {
        FabModel.fabOpen = fabOpen;
    }
}
