package com.caldelio.wellcure.model.responseModel.recipeResponseModels;

/**
 * Reply of an action on a recipe or health journey (update, delete, hide, report, flag a
 * comment). Callers parse it only to know the body is a JSON object and then update their screen
 * themselves, so no field of it is read.
 */
public class RecipeMessageResponse {
}
