package com.caldelio.wellcure.listener.queryListener;

public interface CommentAdapterClickListener {
    /**
     * Identifies a comment by two positions, passed as given.
     */
    void onCommentLongPress(int position1, int position2);
}
