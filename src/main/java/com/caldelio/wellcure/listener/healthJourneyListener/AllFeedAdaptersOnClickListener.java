package com.caldelio.wellcure.listener.healthJourneyListener;

/**
 * Feed click callbacks; each action is overloaded with a variant taking a feature string.
 */
public interface AllFeedAdaptersOnClickListener {
    void onClickViewContainer(int position);

    void onClickFavIcon(int position);

    void onClickShareIcon(int position);

    void onClickHideIcon(int position);

    /**
     * Takes a post id and an action string instead of a position.
     */
    void onClickReportIcon(String postId, String action);

    /**
     * Also declares onClickDownArrow; implementers must supply both methods.
     */
    void onClickDownArrowIcon(int position);

    void onClickDownArrow(int position);

    void onClickFlagIcon(int position);

    void onClickHelpVote(int position);

    void onClickHelpVote(int position, String feature);

    void onClickVideoPlayIcon(int position);

    /**
     * Takes a post id, not an adapter position.
     */
    void onClickFlag(int postId);

    void onClickDelete(int position);

    /**
     * The feature argument tells implementers which feed type the click came from.
     */
    void onClickViewContainer(int position, String feature);

    void onClickVideoPlayIcon(int position, String feature);

    void onClickDownArrow(int position, String feature);

    void onClickFavIcon(int position, String feature);

    void onClickEdit(int position);

    void getPostByTag(String tagName, String postBuddy);
}
