/*
 * Reply callbacks: a long press passes a comment id with a Context, and the two view-more variants
 * identify the row by reply id or by position.
 */
package com.caldelio.wellcure.listener.commentReplies;

import android.content.Context;

public interface ClickedOnViewMoreListener {
    void longPressOnReply(String commentId, Context context);
    void clickOnViewMoreReplyQA(String answerId, String replyId, boolean isReply);
    void clickOnViewMoreReply(String answerId, int position, boolean isReply);
}
