package com.caldelio.wellcure.listener.queryListener;

/**
 * Click callbacks from the query list; ints are adapter positions.
 */
public interface QueriesAdapterClickListener {

    void onLayoutAnswerClick(int position);

    void onQuestionFavClick(int position);

    void onAnswerShareClick(int position);

    void onAnswerHelpVoteClick(int position);

    /**
     * Whole row tap; the adapter's source is passed with the position.
     */
    void wholeClick(int position, String source);

    void onDropDownClick(int position, String ownership);

}
