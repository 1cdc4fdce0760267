/*
 * Three row callbacks, open, comment and help vote, each by position.
 */
package com.caldelio.wellcure.listener;

public interface MyPostRecipeOnClickListener {
    void onClickViewContainer(int position);

    void onClickComment(int position);

    void onClickHelpVote(int position);
}
