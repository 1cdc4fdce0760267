/*
 * Shows the recipes section as three paged tabs through TabsContainerFragment.setUpTabs, with the
 * toolbar and status bar tinted in the recipes colour.
 */
package com.caldelio.wellcure.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldelio.wellcure.Fragment.recipes.AllPostRecipesFragment;
import com.caldelio.wellcure.Fragment.recipes.MyFavouriteRecipesFragment;
import com.caldelio.wellcure.Fragment.recipes.MyRecipesFragment;
import com.caldelio.wellcure.R;

/**
 * Recipes tab of the home page: the all, favourite and my-recipe lists.
 */
public class RecipesFragment extends TabsContainerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: the first fragment sits under the all tab, the second under my favourite
        // and the third under my post.
        return setUpTabs(inflater, container, R.color.recipes_color, R.string.recipes,
                new AllPostRecipesFragment(), new MyFavouriteRecipesFragment(), new MyRecipesFragment());
    }
}
