/*
 * Callback set for a favourites list; each action passes an int position.
 */
package com.caldelio.wellcure.listener;

public interface BodyWisdomFavAdaptersOnClickListener {
    void onClickViewContainer(int position);

    void onClickFavIcon(int position);

    void onClickShareIcon(int position);

    void onClickComment(int position);

    void onClickHelpVote(int position);
}
