package com.caldelio.wellcure.listener;

/**
 * Click callbacks from an answer list; every int is the item's adapter position.
 */
public interface AnswerAdapterClickListener {

    void onMoveToProfileClick(int position);

    void onAnswerShareClick(int position);

    void onAnswerFlagClick(int position);

    void onAnswerCommentClick(int position);

    void onAnswerHelpVoteClick(int position);

    void onFollowClick(int position);

    void onSendMsgClick(int position);

    /**
     * Flag action on a comment under an answer, separate from flagging the answer itself.
     */
    void onAnswerCommentFlag(int position);
}
