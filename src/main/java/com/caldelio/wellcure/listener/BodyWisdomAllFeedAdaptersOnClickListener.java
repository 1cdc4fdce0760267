/*
 * Lets a feed list hand each row action back to its host, which looks the row up by position;
 * reporting and tag filtering pass strings instead.
 */
package com.caldelio.wellcure.listener;

/**
 * Click callbacks from the body wisdom feed; ints are adapter positions.
 */
public interface BodyWisdomAllFeedAdaptersOnClickListener {
    void onClickViewContainer(int position);

    void onClickFavIcon(int position);

    void onClickShareIcon(int position);

    void onClickHideIcon(int position);

    /**
     * Unlike the other actions, carries a reason id and a source string rather than a row
     * position.
     */
    void onClickReportIcon(String reasonId, String source);

    void onClickComment(int position);

    void onClickHelpVote(int position);

    void onClickDownArrow(int position);

    void onClickDelete(int position);

    void onClickEdit(int position);

    void onClickFlag(int position);

    void getPostByTag(String tagId, String tagName);
}
