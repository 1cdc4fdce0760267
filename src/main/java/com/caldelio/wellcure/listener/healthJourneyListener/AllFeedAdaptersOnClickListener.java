package com.caldelio.wellcure.listener.healthJourneyListener;

/**
 * Feed click callbacks; each action is overloaded with a variant taking a feed type.
 */
public interface AllFeedAdaptersOnClickListener {
    void onClickViewContainer(int position);

    void onClickFavIcon(int position);

    void onClickShareIcon(int position);

    void onClickHideIcon(int position);

    /**
     * Takes the chosen report reason's id and the report source ("post" or "message").
     */
    void onClickReportIcon(String reasonId, String source);

    /**
     * Also declares onClickDownArrow; implementers must supply both methods.
     */
    void onClickDownArrowIcon(int position);

    void onClickDownArrow(int position);

    void onClickFlagIcon(int position);

    void onClickHelpVote(int position);

    void onClickHelpVote(int position, String feedType);

    void onClickVideoPlayIcon(int position);

    /**
     * Takes the flagged comment's adapter position.
     */
    void onClickFlag(int position);

    void onClickDelete(int position);

    /**
     * feedType is the feed type of the clicked row.
     */
    void onClickViewContainer(int position, String feedType);

    void onClickVideoPlayIcon(int position, String feedType);

    void onClickDownArrow(int position, String feedType);

    void onClickFavIcon(int position, String feedType);

    void onClickEdit(int position);

    void getPostByTag(String tagId, String tagName);
}
