/*
 * Favourite recipe row callbacks; the same five actions as the body wisdom favourites list, each
 * by position.
 */
package com.caldelio.wellcure.listener.recipeListener;

public interface RecipesFavAdaptersOnClickListener {
    void onClickViewContainer(int position);

    void onClickFavIcon(int position);

    void onClickShareIcon(int position);

    void onClickComment(int position);

    void onClickHelpVote(int position);
}
