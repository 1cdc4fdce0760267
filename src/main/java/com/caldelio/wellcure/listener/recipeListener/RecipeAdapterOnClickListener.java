/*
 * Recipe row actions, each carrying just the tapped row's position; the host maps it back to its
 * own list.
 */
package com.caldelio.wellcure.listener.recipeListener;

public interface RecipeAdapterOnClickListener {
    void onClickViewContainer(int position);

    void onClickFavIcon(int position);

    void onClickShareIcon(int position);

    void onClickComment(int position);

    void onClickHelpVote(int position);

    void onClickDownArrow(int position);
}
