package com.caldelio.wellcure.listener;

/**
 * Click callbacks from an answer list; ints are the item's adapter position, except userId and
 * commentId.
 */
public interface AnswerAdapterClickListener {

    void onMoveToProfileClick(int userId);

    void onAnswerShareClick(int position);

    void onAnswerFlagClick(int position);

    void onAnswerCommentClick(int position);

    void onAnswerHelpVoteClick(int position);

    void onFollowClick(int position);

    void onSendMsgClick(int position);

    /**
     * Flag action on a comment under an answer, separate from flagging the answer itself.
     */
    void onAnswerCommentFlag(int commentId);
}
