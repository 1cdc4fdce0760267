/*
 * Holds one ClickedOnViewMoreListener in a public static field shared across the process; each
 * setter call replaces it for every reader, and it stays null until first set.
 */
package com.caldelio.wellcure.model.commentModelForAll;

import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;

public class TakingListenerOfClickViewMore {
    public static ClickedOnViewMoreListener clickedOnViewMoreListener;

    public static ClickedOnViewMoreListener getClickedOnViewMoreListener() {
        return clickedOnViewMoreListener;
    }

    public static void setClickedOnViewMoreListener(ClickedOnViewMoreListener clickedOnViewMoreListener) {
        TakingListenerOfClickViewMore.clickedOnViewMoreListener = clickedOnViewMoreListener;
    }

}
