package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

/**
 * Reply of taking back a helpful mark on a recipe. Callers parse it only to know the body is a
 * JSON object and then update the row themselves, so no field of it is read.
 */
public class RecipeHelpVoteDeleteResponse {
}
