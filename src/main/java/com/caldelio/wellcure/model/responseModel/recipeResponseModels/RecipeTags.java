package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

import com.caldelio.wellcure.model.responseModel.TagResponseById;

/**
 * A tag of one recipe, as listed in the recipe's detail. It is the same tag object that the other
 * post details carry, so it takes its fields from TagResponseById.
 */
public class RecipeTags extends TagResponseById {
}
