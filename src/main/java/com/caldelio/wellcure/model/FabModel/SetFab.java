/*
 * Keeps one static flag, false at start, that any caller can read or overwrite.
 */
package com.caldelio.wellcure.model.FabModel;

public class SetFab {
    static boolean fabOpened=false;

    public static boolean isFabOpened() {
        return fabOpened;
    }

    public static void setFabOpened(boolean fabOpened) {
        SetFab.fabOpened = fabOpened;
    }
}
