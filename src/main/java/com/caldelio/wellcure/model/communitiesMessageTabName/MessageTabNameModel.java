/*
 * Static tab label and count; the label starts as "Messages" with no count appended.
 */
package com.caldelio.wellcure.model.communitiesMessageTabName;

public class MessageTabNameModel {
    static String messageTabName = "Messages";
    static int messageCount;

    public static String getMessageTabName() {
        return messageTabName;
    }

    /**
     * The count only shapes the label and is not stored: ("Messages", 3) gives "Messages (3)"
     * while messageCount keeps its old value, so call setMessageCount as well.
     */
    public static void setMessageTabName(String messageTabName, int messageCount) {
        MessageTabNameModel.messageTabName = messageTabName + " (" + messageCount + ")";
    }

    public static int getMessageCount() {
        return messageCount;
    }

    public static void setMessageCount(int messageCount) {
        MessageTabNameModel.messageCount = messageCount;
    }
}
