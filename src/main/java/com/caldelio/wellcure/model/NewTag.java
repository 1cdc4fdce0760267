/*
 * Static flag shared process-wide; the public field can be written directly, bypassing
 * setIsNewTag.
 */
package com.caldelio.wellcure.model;

public class NewTag {
    public static boolean isNewTag;

    public static boolean isIsNewTag() {
        return isNewTag;
    }

    public static void setIsNewTag(boolean isNewTag) {
        NewTag.isNewTag = isNewTag;
    }

}
