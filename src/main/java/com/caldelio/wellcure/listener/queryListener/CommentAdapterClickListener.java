package com.caldelio.wellcure.listener.queryListener;

public interface CommentAdapterClickListener {
    /**
     * Passes the long-pressed row's adapter position and the comment's id.
     */
    void onCommentLongPress(int position, int commentId);
}
