package com.caldelio.wellcure.utils.appUtils.otherClasses;

import com.caldelio.wellcure.model.commentModelForAll.CommentModelForAllSection;
import com.caldelio.wellcure.model.responseModel.BodyWisdomCommentsById;
import com.caldelio.wellcure.model.responseModel.QueriesModel.CommentModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysCommentModel;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeCommentsById;

/**
 * Process-wide holder of the parent comment a replies screen was opened for, one slot per
 * section. The slots are static so that any instance, or the class itself, reads the same values;
 * an empty slot reads as null and the replies screen then rebuilds the comment from the server.
 */
public class CommentRepliesData {

    /**
     * Static, so each value lives as long as the process and is shared by every screen that reads
     * it. A stale value stays until it is replaced.
     */
    private static BodyWisdomCommentsById bodyWisdomCommentsById;
    private static HealthJourneysCommentModel healthJourneysCommentModel;
    private static RecipeCommentsById recipeCommentsById;
    private static CommentModel commentModel;
    private static CommentModelForAllSection commentModelForAllSection;

    public static BodyWisdomCommentsById getBodyWisdomCommentsById() {
        return bodyWisdomCommentsById;
    }

    public static HealthJourneysCommentModel getHealthJourneysCommentModel() {
        return healthJourneysCommentModel;
    }

    public static RecipeCommentsById getRecipeCommentsById() {
        return recipeCommentsById;
    }

    public static CommentModel getCommentModel() {
        return commentModel;
    }

    public static CommentModelForAllSection getCommentModelForAllSection() {
        return commentModelForAllSection;
    }
}
