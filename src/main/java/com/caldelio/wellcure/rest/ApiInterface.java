/*
 * Declares every HTTP call the app makes to its backend, for Retrofit to implement. Each method
 * pairs a relative path and an HTTP verb with how its arguments are encoded: as query strings,
 * form fields, serialized request objects or multipart parts. Each method returns an unexecuted
 * Call that the caller runs with execute or enqueue. A Call runs at most once, so a retry needs
 * clone. Most replies arrive as a raw Gson JsonElement for the caller to parse, and a few are
 * converted into typed models. Several paths can be reached through two methods, one form-encoded
 * and one sending a body object, so the method a caller picks decides the encoding.
 */
package com.caldelio.wellcure.rest;

import com.caldelio.wellcure.model.razorpay.OrderResponse;
import com.caldelio.wellcure.model.requestModel.AllBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.AllRecipeRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomCommentsByIdRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomHelpVoteDeleteRequest;
import com.caldelio.wellcure.model.requestModel.BodyWisdomPostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.CommentsRequestModel;
import com.caldelio.wellcure.model.requestModel.DeleteMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.MyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.OrderRequest;
import com.caldelio.wellcure.model.requestModel.PostMyFavBodyWisdomRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.BodyWisdomCommentFlagRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.DeleteBodyWisdomPost;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.FollowUserRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.GetAllPostByTagRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.LogInRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.ReportPostRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.SignUpRequest;
import com.caldelio.wellcure.model.requestModel.bodyWisdomRequestModel.UpdateUserProfileRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.AllHealthJourneysRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneyCommentFlagRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneyIdRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.HealthJourneysCommentByIdRequestModel;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.PostHealthJourneysCommentsRequest;
import com.caldelio.wellcure.model.requestModel.healthJourneysRequest.ReportHealthJourneyPostRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteHideRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.DeleteMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.MyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.PostMyFavRecipeRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.PostRecipeCommentsRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeCommentFlagRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeCommentsByIdRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipeDeleteHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.RecipePostHelpVoteRequest;
import com.caldelio.wellcure.model.requestModel.recipeRequstModels.ReportAsFlaggedRequest;
import com.caldelio.wellcure.model.requestModel.signInRequest.SignInRequestModel;
import com.caldelio.wellcure.model.responseModel.GetApiAccessToken;
import com.caldelio.wellcure.model.session.SessionResponse;
import com.caldelio.wellcure.model.settings.NotificationSettingModel;
import com.google.gson.JsonElement;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths carry no leading slash, so Retrofit resolves each one against the base URL given when the
 * instance is built and keeps any path segment that URL ends with. A leading slash would replace
 * that segment.
 */
public interface ApiInterface {

    /**
     * Takes no arguments; the whole category list comes back as a JsonElement for the caller to
     * walk.
     */
    @GET("get-product-category")
    Call<JsonElement> getCategory();

    @FormUrlEncoded
    @POST("create-cart")
    Call<JsonElement> addToCart(@Field("product_id") String productId,
                                @Field("user_id") String userId,
                                @Field("amount") String amount,
                                @Field("quantity") int quantity,
                                @Field("status") int status);

    /**
     * A GET with the cart row id placed in the URL path, so id 42 requests cart/42 and nothing
     * goes in a body.
     */
    @GET("cart/{id}")
    Call<JsonElement> deleteCart(@Path("id") int id);


    @GET("get-cart")
    Call<JsonElement> getCart(@Query("user_id") String userID);


    /**
     * Same path as getProductByCategory, but this variant sends no category_id.
     */
    @GET("get-products")
    Call<JsonElement> getProduct();

    /**
     * Shares get-products with getProduct and only adds the filter, for example
     * get-products?category_id=3.
     */
    @GET("get-products")
    Call<JsonElement> getProductByCategory(@Query("category_id") int categoryId);

    /**
     * Unlike most methods here, the reply is converted straight into SessionResponse by the
     * registered converter. A body whose types do not fit that model fails during conversion
     * instead of reaching the caller as JSON.
     */
    @GET("get-sessions")
    Call<SessionResponse> getSession();

    /**
     * Amount is an int here, unlike the String amount of addToCart, so the caller must drop or
     * scale any fraction before the call.
     */
    @FormUrlEncoded
    @POST("update-cart")
    Call<JsonElement> updateCart(@Field("id") int id,
                                 @Field("quantity") int quantity,
                                 @Field("amount") int amount);

    /**
     * Only the device type is sent. No user is named among the fields, so whatever identifies the
     * signed-in user reaches the server outside these parameters.
     */
    @FormUrlEncoded
    @POST("user_sign_out")
    Call<JsonElement> signOutUser(@Field("device_type") String device_type);

    @FormUrlEncoded
    @POST("update_device_token")
    Call<JsonElement> updateDeviceToken(@Field("device_type") String device_type,
                                        @Field("device_token") String device_token);

    /**
     * Sends the whole SignUpRequest as the request body through the converter, not as form fields.
     */
    @POST("user_register_via_email")
    Call<JsonElement> doSignUpViaEmail(@Body SignUpRequest signUpRequest);

    /**
     * Mirrors sign-up: one serialized LogInRequest body, with a raw JSON reply.
     */
    @POST("user_sign_in_via_email")
    Call<JsonElement> doLoginViaEmail(@Body LogInRequest logInRequest);

    /**
     * The address is tied to the user named by the user_id field. All six values are Strings, so a
     * pincode keeps its leading zeros.
     */
    @FormUrlEncoded
    @POST("create-address")
    Call<JsonElement> addAddress(@Field("user_id") String userId,
                                 @Field("address1") String address1,
                                 @Field("address2") String address2,
                                 @Field("city") String city,
                                 @Field("state") String state,
                                 @Field("pincode") String pincode);

    /**
     * The address row id goes into the path, for example edit-address/7, while the edited values
     * go in the form body. user_id is not among the fields here.
     */
    @FormUrlEncoded
    @POST("edit-address/{id}")
    Call<JsonElement> updateAddress(@Path("id") int id,
                                    @Field("address1") String address1,
                                    @Field("address2") String address2,
                                    @Field("city") String city,
                                    @Field("state") String state,
                                    @Field("pincode") String pincode);


    /**
     * Like deleteCart, removal is a GET with the row id in the path.
     */
    @GET("delete-address/{id}")
    Call<JsonElement> deleteAddress(@Path("id") int id);

    /**
     * Lists addresses for one user through the user_id query parameter.
     */
    @GET("get-address")
    Call<JsonElement> getAddress(@Query("user_id") String userID);

    /**
     * Amount, tax and total are separate ints sent as given. With amount 500 and tax 90 the caller
     * passes total 590, and nothing here checks that total equals amount plus tax. The address and
     * cart references travel as Strings.
     */
    @FormUrlEncoded
    @POST("create-order")
    Call<JsonElement> createOrder(@Field("user_id") String userId,
                                  @Field("amount") int amount,
                                  @Field("tax") int tax,
                                  @Field("total") int total,
                                  @Field("status") int status,
                                  @Field("transaction_id") String transactionId,
                                  @Field("addess_id") String addressId,
                                  @Field("cart_id") String cartId);

    /**
     * Lists orders for the user named in the user_id query value.
     */
    @GET("get-order")
    Call<JsonElement> getOrder(@Query("user_id") String userID);


    /**
     * Retrofit URL-encodes the search text as a query value, so spaces and symbols can be passed
     * as typed.
     */
    @GET("search-products")
    Call<JsonElement> searchProduct(@Query("search") String searchText);

    /**
     * Hosted session orders for one user, read through a query parameter.
     */
    @GET("get-hosted-session-order")
    Call<JsonElement> getHostedSession(@Query("user_id") String userID);

    /**
     * Records a session purchase in one form post. transaction_status and is_member_added are sent
     * as ints and every other value as a String.
     */
    @FormUrlEncoded
    @POST("create-session-order")
    Call<JsonElement> createSessionOrder(@Field("session_id") String sessionId,
                                         @Field("user_id") String userId,
                                         @Field("amount") String amount,
                                         @Field("transaction_id") String transactionId,
                                         @Field("order_id") String orderId,
                                         @Field("transaction_status") int status,
                                         @Field("is_member_added") int memberAdded,
                                         @Field("gid") String gid);

    /**
     * session_id is an int here, while createSessionOrder sends session_id as a String. Both reach
     * the server as the same decimal text, for example 12.
     */
    @FormUrlEncoded
    @POST("check-session-order")
    Call<JsonElement> checkSession(@Field("user_id") String userID,
                                   @Field("session_id") int sessionId);

    /**
     * Reads get-session-order, a different path from get-hosted-session-order, keyed by the same
     * user_id query.
     */
    @GET("get-session-order")
    Call<JsonElement> getReJoinSession(@Query("user_id") String userID);

    /**
     * Posts an OrderRequest body to orders and converts the reply into OrderResponse. Like every
     * other path here, it resolves against whichever base URL this instance was built with.
     */
    @POST("orders")
    Call<OrderResponse> createPayOrder(@Body OrderRequest orderRequest);


    /**
     * Reads get_queries_detail_by_id; the next method reads the get_my_ variant. Both pass the
     * query id and a timezone string as form fields.
     */
    @FormUrlEncoded
    @POST("get_queries_detail_by_id")
    Call<JsonElement> getQueryDetailById(@Field("queries_id") String queriesId,
                                         @Field("timezone") String timezone);

    @FormUrlEncoded
    @POST("get_my_queries_detail_by_id")
    Call<JsonElement> getMyQueryDetailById(@Field("queries_id") String queriesId,
                                           @Field("timezone") String timezone);

    /**
     * Tag list for queries, read by GET with no parameters.
     */
    @GET("get_queries_tags")
    Call<JsonElement> getQueryTags();

    /**
     * The reply converts into GetApiAccessToken. No credentials are passed as parameters here.
     */
    @GET("get_api_access_token")
    Call<GetApiAccessToken> getApiAccessToken();

    /**
     * Removes a favourite using a body object. deleteFavouriteHomeBodyWisdom reaches the same path
     * with a single form field instead.
     */
    @POST("delete_favourite_body_wisdom")
    Call<JsonElement> deleteMyFavBodyWisdom(@Body DeleteMyFavBodyWisdomRequest deleteMyFavBodyWisdomRequest);

    /**
     * The favourite and full health journey lists share AllHealthJourneysRequest, so one request
     * object can be sent to either path. getMyHealthJourneys takes it too.
     */
    @POST("get_my_favourite_health_journey")
    Call<JsonElement> getFavouriteHealthJourneys(@Body AllHealthJourneysRequest allHealthJourneysRequest);


    @POST("get_all_health_journeys")
    Call<JsonElement> getAllHealthJourneysData(@Body AllHealthJourneysRequest allHealthJourneysRequest);


    @POST("post_my_favourite_recipes")
    Call<JsonElement> postMyFavRecipe(@Body PostMyFavRecipeRequest postMyFavRecipeRequest);

    @POST("delete_my_favourite_recipes")
    Call<JsonElement> deleteMyFavRecipe(@Body DeleteMyFavRecipeRequest deleteMyFavRecipeRequest);

    /**
     * MyFavRecipeRequest is also taken by getMyPostRecipes, so one request type serves both the
     * favourite listing and the own-post listing.
     */
    @POST("get_my_favourite_recipes")
    Call<JsonElement> getMyFavRecipes(@Body MyFavRecipeRequest myFavRecipeRequest);


    @POST("get_all_recipes")
    Call<JsonElement> getAllRecipeData(@Body AllRecipeRequest allRecipeRequest);


    /**
     * Body-object twin of postFavouriteHomeBodyWisdom, which posts to the same path as a form.
     */
    @POST("post_my_favourite_body_wisdom")
    Call<JsonElement> postMyFavBodyWisdom(@Body PostMyFavBodyWisdomRequest postMyFavBodyWisdomRequest);

    @POST("get_my_favourite_body_wisdoms")
    Call<JsonElement> getMyFavBodyWisdoms(@Body MyFavBodyWisdomRequest myFavBodyWisdomRequest);


    /**
     * AllBodyWisdomRequest serves both this listing and getHomeData, which reads the
     * get_all_health_feeds path.
     */
    @POST("get_all_body_wisdoms")
    Call<JsonElement> getAllBodyWisdomData(@Body AllBodyWisdomRequest allBodyWisdomRequest);

    @POST("get_all_health_feeds")
    Call<JsonElement> getHomeData(@Body AllBodyWisdomRequest allBodyWisdomRequest);

    /**
     * The body wisdom id is a String here, while getHealthJourneysDetailById takes an int id. Both
     * encode to the same form text.
     */
    @FormUrlEncoded
    @POST("get_body_wisdom_detail_by_id")
    Call<JsonElement> getBodyWisdomDetailById(@Field("body_wisdom_id") String body_wisdom_id,
                                              @Field("timezone") String timezone);

    @FormUrlEncoded
    @POST("post_my_favourite_body_wisdom")
    Call<JsonElement> postFavouriteHomeBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id);

    @FormUrlEncoded
    @POST("delete_favourite_body_wisdom")
    Call<JsonElement> deleteFavouriteHomeBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id);

    /**
     * Health journey favourites exist only as this form-encoded pair; no body-object twin posts to
     * these paths.
     */
    @FormUrlEncoded
    @POST("post_my_favourite_health_journey")
    Call<JsonElement> postFavouriteHomeHealthJourneys(@Field("health_journeys_id") String health_journeys_id);

    @FormUrlEncoded
    @POST("delete_my_favourite_health_journey")
    Call<JsonElement> deleteFavouriteHomeHealthJourneys(@Field("health_journeys_id") String health_journeys_id);

    /**
     * Form-encoded twin of postMyFavRecipe; both hit the same path.
     */
    @FormUrlEncoded
    @POST("post_my_favourite_recipes")
    Call<JsonElement> postFavouriteHomeRecipe(@Field("recipes_id") String recipes_id);

    /**
     * Form-encoded twin of deleteMyFavRecipe; both hit the same path.
     */
    @FormUrlEncoded
    @POST("delete_my_favourite_recipes")
    Call<JsonElement> deleteFavouriteHomeRecipe(@Field("recipes_id") String recipes_id);

    /**
     * health_journeys_id is an int here, so a caller holding the id as text must parse it first.
     * The other health journey calls take it as a String.
     */
    @FormUrlEncoded
    @POST("get_health_journey_detail_by_id")
    Call<JsonElement> getHealthJourneysDetailById(@Field("health_journeys_id") int healthJourneysId,
                                                  @Field("timezone") String timezone);

    @FormUrlEncoded
    @POST("get_recipes_detail_by_id")
    Call<JsonElement> getRecipeDetailById(@Field("recipes_id") String recipesId,
                                          @Field("timezone") String timezone);

    /**
     * Pairs with deleteHelpVoteHomeRecipe, which sends the same recipes_id key to the delete path.
     * postHelpVoteRecipe and deleteHelpVoteRecipe reach both paths with body objects.
     */
    @FormUrlEncoded
    @POST("post_recipes_help_up_vote")
    Call<JsonElement> postHelpVoteHomeRecipe(@Field("recipes_id") String recipes_id);

    @FormUrlEncoded
    @POST("delete_recipes_help_up_vote")
    Call<JsonElement> deleteHelpVoteHomeRecipe(@Field("recipes_id") String recipes_id);


    /**
     * Body wisdom votes follow the same pattern: a form pair here and body-object twins further
     * down.
     */
    @FormUrlEncoded
    @POST("post_body_wisdom_help_up_vote")
    Call<JsonElement> postHelpVoteHomeBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id);

    @FormUrlEncoded
    @POST("delete_body_wisdom_help_up_vote")
    Call<JsonElement> deleteHelpVoteHomeBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id);


    /**
     * Health journey votes have only these two form-encoded calls.
     */
    @FormUrlEncoded
    @POST("post_health_journey_help_up_vote")
    Call<JsonElement> postHelpVoteHomeHealthJourneys(@Field("health_journeys_id") String health_journeys_id);

    @FormUrlEncoded
    @POST("delete_health_journey_help_up_vote")
    Call<JsonElement> deleteHelpVoteHomeHealthJourneys(@Field("health_journeys_id") String health_journeys_id);

    /**
     * Hiding and deleting use separate paths. hide_recipes can also be reached with a body object
     * through hideRecipes.
     */
    @FormUrlEncoded
    @POST("hide_recipes")
    Call<JsonElement> hidePostOfRecipe(@Field("recipes_id") String recipes_id);

    @FormUrlEncoded
    @POST("hide_body_wisdom")
    Call<JsonElement> hidePostOfBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id);

    @FormUrlEncoded
    @POST("hide_health_journey")
    Call<JsonElement> hidePostOfHealthJourneys(@Field("health_journeys_id") String health_journeys_id);

    /**
     * deleteRecipePost sends a DeleteHideRecipeRequest body to this same path. That request type
     * also drives hideRecipes, so one object can target either hide or delete.
     */
    @FormUrlEncoded
    @POST("delete_recipes")
    Call<JsonElement> deleteRecipe(@Field("recipes_id") String recipes_id);

    @FormUrlEncoded
    @POST("delete_body_wisdom")
    Call<JsonElement> deleteBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id);

    /**
     * The Java parameter is named health_journeys_ids, but the form key is health_journeys_id.
     * Only the key in the annotation reaches the server.
     */
    @FormUrlEncoded
    @POST("delete_health_journey")
    Call<JsonElement> deleteHealthJourneys(@Field("health_journeys_id") String health_journeys_ids);

    /**
     * Body wisdom comments go out as a CommentsRequestModel body. Recipe and health journey
     * comments use their own request types further down.
     */
    @POST("post_body_wisdom_comment")
    Call<JsonElement> postCommentBodyWisdom(@Body CommentsRequestModel commentsRequestModel);

    /**
     * Questions and answers are addressed separately: queries_id names a question and
     * queries_answers_id names an answer.
     */
    @FormUrlEncoded
    @POST("delete_queries")
    Call<JsonElement> deleteQuery(@Field("queries_id") String queries_id);

    @FormUrlEncoded
    @POST("delete_queries_answers")
    Call<JsonElement> deleteAnswer(@Field("queries_answers_id") String queries_answers_id);

    @FormUrlEncoded
    @POST("hide_queries")
    Call<JsonElement> hideQuery(@Field("queries_id") String queries_id);

    /**
     * The anonymity flag is a String rather than a boolean, so its text is exactly what the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("post_queries")
    Call<JsonElement> postQuery(@Field("question") String question,
                                @Field("tag_name") String tagName,
                                @Field("is_question_as_anonymous_user") String is_question_as_anonymous_user);

    @FormUrlEncoded
    @POST("share_queries")
    Call<JsonElement> shareQueries(@Field("queries_id") String queries_id);

    @FormUrlEncoded
    @POST("share_recipes")
    Call<JsonElement> shareRecipe(@Field("recipes_id") String recipesId);

    @FormUrlEncoded
    @POST("share_body_wisdom")
    Call<JsonElement> shareBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id);

    @FormUrlEncoded
    @POST("share_health_journeys")
    Call<JsonElement> shareHealthJourneys(@Field("health_journeys_id") String health_journeys_id);

    @FormUrlEncoded
    @POST("post_queries_help_up_vote")
    Call<JsonElement> postQueryHelpVote(@Field("queries_id") String queries_id);

    @FormUrlEncoded
    @POST("delete_queries_help_up_vote")
    Call<JsonElement> deleteQueryHelpVote(@Field("queries_id") String queries_id);

    @FormUrlEncoded
    @POST("post_queries_answer_help_up_vote")
    Call<JsonElement> postAnswerHelpVote(@Field("queries_answers_id") String queries_answers_id);

    @FormUrlEncoded
    @POST("delete_queries_answer_help_up_vote")
    Call<JsonElement> deleteAnswerHelpVote(@Field("queries_answers_id") String queries_answers_id);

    /**
     * Resends all three values of postQuery plus the queries_id to edit. A null value is left out
     * of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("update_queries")
    Call<JsonElement> updateQuery(@Field("queries_id") String queries_id,
                                  @Field("question") String question,
                                  @Field("tag_name") String tagName,
                                  @Field("is_question_as_anonymous_user") String is_question_as_anonymous_user);

    @FormUrlEncoded
    @POST("update_queries_answer")
    Call<JsonElement> updateAnswer(@Field("queries_answers_id") String queries_answers_id,
                                   @Field("answer") String answer,
                                   @Field("is_answered_as_anonymous_user") String is_answered_as_anonymous_user);

    /**
     * parent_comments_id names the comment being answered. Passing null omits the key, and that
     * omission is how a top-level comment differs in the request.
     */
    @FormUrlEncoded
    @POST("post_queries_answer_comment")
    Call<JsonElement> postAnswerComment(@Field("queries_answers_id") String queries_answers_id,
                                        @Field("comments") String comments,
                                        @Field("is_commented_as_anonymous_user") String is_commented_as_anonymous_user,
                                        @Field("parent_comments_id") String parent_comments_id);

    /**
     * page_no is a String and feed_type an int. Pages here and in the other paged form calls are
     * passed as text, for example "1" and then "2".
     */
    @FormUrlEncoded
    @POST("get_search_feeds")
    Call<JsonElement> getSearchData(@Field("timezone") String timezone,
                                    @Field("page_no") String page_no,
                                    @Field("search_text") String search_text,
                                    @Field("feed_type") int feed_type);

    @FormUrlEncoded
    @POST("post_queries_answer")
    Call<JsonElement> postAnswer(@Field("queries_id") String queries_id,
                                 @Field("answer") String answer,
                                 @Field("is_answered_as_anonymous_user") String is_answered_as_anonymous_user);


    /**
     * The three flag calls share the flagged_type_id key. Each targets a different id field: a
     * question, an answer, or an answer comment.
     */
    @FormUrlEncoded
    @POST("post_flagged_queries")
    Call<JsonElement> flagQuery(@Field("queries_id") String queries_id,
                                @Field("flagged_type_id") String flagged_type_id);

    @FormUrlEncoded
    @POST("post_flagged_queries_answer")
    Call<JsonElement> flagAnswer(@Field("queries_answers_id") String queries_answers_id,
                                 @Field("flagged_type_id") String flagged_type_id);

    @FormUrlEncoded
    @POST("post_flagged_queries_answer_comment")
    Call<JsonElement> flagComment(@Field("queries_answers_comments_id") String queries_answers_comments_id,
                                  @Field("flagged_type_id") String flagged_type_id);


    /**
     * The paged query lists all take a timezone and page_no pair; getAllQueriesByTag adds
     * tag_name.
     */
    @FormUrlEncoded
    @POST("get_all_queries")
    Call<JsonElement> getAllQueries(@Field("timezone") String timezone,
                                    @Field("page_no") String page_no);

    @FormUrlEncoded
    @POST("get_all_queries_by_tag")
    Call<JsonElement> getAllQueriesByTag(@Field("timezone") String timezone,
                                         @Field("page_no") String page_no,
                                         @Field("tag_name") String tag_name);

    @FormUrlEncoded
    @POST("get_my_queries")
    Call<JsonElement> getMyQueries(@Field("timezone") String timezone,
                                   @Field("page_no") String page_no);

    @FormUrlEncoded
    @POST("get_my_favourite_queries")
    Call<JsonElement> getFavQueries(@Field("timezone") String timezone,
                                    @Field("page_no") String page_no);

    /**
     * Notifications page with the same timezone and page_no pair as the query lists.
     */
    @FormUrlEncoded
    @POST("get_my_notifications")
    Call<JsonElement> getMyAllNotification(@Field("timezone") String timezone,
                                           @Field("page_no") String page_no);

    @GET("get_recipes_tags")
    Call<JsonElement> getRecipeTags();

    /**
     * postQueryUnFav posts to the delete path despite its name. The two methods differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("post_my_favourite_queries")
    Call<JsonElement> postQueryFav(@Field("queries_id") String queries_id);

    @FormUrlEncoded
    @POST("delete_my_favourite_queries")
    Call<JsonElement> postQueryUnFav(@Field("queries_id") String queries_id);

    /**
     * Suggestions are fetched by form post, with the partial text in query_string.
     */
    @FormUrlEncoded
    @POST("queries-suggestion")
    Call<JsonElement> getQuerySuggestion(@Field("query_string") String query_string);

    /**
     * The image part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own form-data name and filename, as MultipartBody.Part.createFormData builds it.
     */
    @Multipart
    @POST("upload_editor_image")
    Call<JsonElement> uploadEditorImage(@Part MultipartBody.Part image);

    @GET("get_top_contributors")
    Call<JsonElement> getTopContributor();

    @GET("get_body_wisdom_tags")
    Call<JsonElement> getBodyWisdomTag();

    @GET("get_health_journey_tags")
    Call<JsonElement> getHealthJourneyTag();

    /**
     * Text fields go as named RequestBody parts, and the image goes as a part that names itself.
     * Retrofit skips a null part, so passing null sends the request without an image part.
     */
    @Multipart
    @POST("post_recipes")
    Call<JsonElement> createRecipePost(@Part("title") RequestBody title,
                                       @Part("details") RequestBody details,
                                       @Part MultipartBody.Part image,
                                       @Part("youtube_link") RequestBody youtube_link,
                                       @Part("prep_time") RequestBody prep_time,
                                       @Part("cook_time") RequestBody cook_time,
                                       @Part("servings") RequestBody servings,
                                       @Part("recipes_ingredients") RequestBody recipes_ingredients,
                                       @Part("recipes_methods") RequestBody methods,
                                       @Part("tag_name") RequestBody tags);

    /**
     * Takes the same parts as createRecipePost plus recipes_id last. All ten text values share the
     * RequestBody type, so a swapped pair still compiles and is sent under the wrong names.
     */
    @Multipart
    @POST("update_recipes")
    Call<JsonElement> updateRecipePost(@Part("title") RequestBody title,
                                       @Part("details") RequestBody details,
                                       @Part MultipartBody.Part image,
                                       @Part("youtube_link") RequestBody youtube_link,
                                       @Part("prep_time") RequestBody prep_time,
                                       @Part("cook_time") RequestBody cook_time,
                                       @Part("servings") RequestBody servings,
                                       @Part("recipes_ingredients") RequestBody recipes_ingredients,
                                       @Part("recipes_methods") RequestBody methods,
                                       @Part("tag_name") RequestBody tags,
                                       @Part("recipes_id") RequestBody recipes_id);

    /**
     * The image comes between youtube_link and tag_name here, not after details as in the recipe
     * calls, so callers must follow each method's own argument order.
     */
    @Multipart
    @POST("post_body_wisdom")
    Call<JsonElement> createBodyWisdomPost(@Part("title") RequestBody title,
                                           @Part("details") RequestBody details,
                                           @Part("youtube_link") RequestBody youtube_link,
                                           @Part MultipartBody.Part image,
                                           @Part("tag_name") RequestBody tags);

    /**
     * The body wisdom id is the first part here, whereas updateRecipePost sends recipes_id last.
     */
    @Multipart
    @POST("update_body_wisdom")
    Call<JsonElement> updateBodyWisdomPost(@Part("body_wisdom_id") RequestBody body_wisdom_id,
                                           @Part("title") RequestBody title,
                                           @Part("details") RequestBody details,
                                           @Part("youtube_link") RequestBody youtube_link,
                                           @Part MultipartBody.Part image,
                                           @Part("tag_name") RequestBody tags);

    /**
     * Health journey posts use the same part layout as body wisdom posts.
     */
    @Multipart
    @POST("post_health_journey")
    Call<JsonElement> createHealthJourneyPost(@Part("title") RequestBody title,
                                              @Part("details") RequestBody details,
                                              @Part("youtube_link") RequestBody youtube_link,
                                              @Part MultipartBody.Part image,
                                              @Part("tag_name") RequestBody tags);

    @Multipart
    @POST("update_health_journey")
    Call<JsonElement> updateHealthJourneyPost(@Part("health_journeys_id") RequestBody health_journeys_id,
                                              @Part("title") RequestBody title,
                                              @Part("details") RequestBody details,
                                              @Part("youtube_link") RequestBody youtube_link,
                                              @Part MultipartBody.Part image,
                                              @Part("tag_name") RequestBody tags);

    /**
     * Profile fields go as a body object, while the picture goes separately as a multipart upload
     * through updateProfileImage.
     */
    @POST("update_user_profile")
    Call<JsonElement> updateUserProfile(@Body UpdateUserProfileRequest updateUserProfileRequest);

    @Multipart
    @POST("update_profile_image")
    Call<JsonElement> updateProfileImage(@Part MultipartBody.Part image);

    /**
     * followUser is overloaded. This version form-encodes follow_id, and the next one sends a
     * FollowUserRequest body to the same path. Java picks the overload from the argument type.
     */
    @FormUrlEncoded
    @POST("follow_user")
    Call<JsonElement> followUser(@Field("follow_id") String follow_id);

    @POST("follow_user")
    Call<JsonElement> followUser(@Body FollowUserRequest followUserRequest);

    /**
     * unFollowUser has the same form and body overload pair on unfollow_user.
     */
    @FormUrlEncoded
    @POST("unfollow_user")
    Call<JsonElement> unFollowUser(@Field("follow_id") String follow_id);

    @POST("unfollow_user")
    Call<JsonElement> unFollowUser(@Body FollowUserRequest followUserRequest);


    /**
     * Sends only page_no, with no timezone, unlike the other paged lists.
     */
    @FormUrlEncoded
    @POST("get_my_followings")
    Call<JsonElement> getMyFollowing(@Field("page_no") String page_no);


    /**
     * The recipient is named by to_user_id; no sender is among the fields.
     */
    @FormUrlEncoded
    @POST("send_message")
    Call<JsonElement> sendMessage(@Field("to_user_id") String toUserId,
                                  @Field("message") String message);

    @FormUrlEncoded
    @POST("get_my_messages")
    Call<JsonElement> getMyMessage(@Field("timezone") String timezone,
                                   @Field("page_no") String page_no);

    /**
     * Reads the same get_health_journey_tags path as getHealthJourneyTag, so the two methods send
     * identical requests.
     */
    @GET("get_health_journey_tags")
    Call<JsonElement> getHealthJourneyTags();

    /**
     * Fetches a user's details by user_id, sent as a form field even though the call only reads
     * data.
     */
    @FormUrlEncoded
    @POST("user_detail_by_id")
    Call<JsonElement> getUserDetailsById(@Field("user_id") String userId);

    /**
     * Body-object counterpart of hidePostOfBodyWisdom on hide_body_wisdom. DeleteBodyWisdomPost
     * also drives deleteBodyWisdomPost, so one request type serves both hide and delete.
     */
    @POST("hide_body_wisdom")
    Call<JsonElement> hideBodyWisdomAllFeed(@Body DeleteBodyWisdomPost deleteBodyWisdomPost);

    @POST("hide_health_journey")
    Call<JsonElement> hideHealthJourneyPost(@Body HealthJourneyIdRequest healthJourneyIdRequest);

    @POST("hide_recipes")
    Call<JsonElement> hideRecipes(@Body DeleteHideRecipeRequest deleteHideRecipeRequest);

    @POST("delete_recipes")
    Call<JsonElement> deleteRecipePost(@Body DeleteHideRecipeRequest deleteHideRecipeRequest);

    /**
     * Recipe comments are read through a RecipeCommentsByIdRequest body rather than an id in the
     * URL.
     */
    @POST("get_recipes_comments")
    Call<JsonElement> getRecipeComments(@Body RecipeCommentsByIdRequest recipeCommentsByIdRequest);

    /**
     * Facebook and Google sign-in share SignInRequestModel and differ only by path.
     */
    @POST("user_sign_in_via_facebook")
    Call<JsonElement> doSignInViaFacebook(@Body SignInRequestModel signInRequestModel);

    @POST("user_sign_in_via_google")
    Call<JsonElement> doSignInViaGoogle(@Body SignInRequestModel signInRequestModel);

    @POST("get_body_wisdom_comments")
    Call<JsonElement> getBodyWisdomComments(@Body BodyWisdomCommentsByIdRequest bodyWisdomCommentsByIdRequest);

    @POST("delete_health_journey")
    Call<JsonElement> deleteHealthJourneyPost(@Body HealthJourneyIdRequest healthJourneyIdRequest);

    @POST("delete_body_wisdom")
    Call<JsonElement> deleteBodyWisdomPost(@Body DeleteBodyWisdomPost deleteBodyWisdomPost);

    @POST("get_my_recipes")
    Call<JsonElement> getMyPostRecipes(@Body MyFavRecipeRequest myFavRecipeRequest);

    @POST("get_my_body_wisdoms")
    Call<JsonElement> getMyPostBodyWisdoms(@Body MyFavBodyWisdomRequest myFavBodyWisdomRequest);

    @POST("get_my_health_journey")
    Call<JsonElement> getMyHealthJourneys(@Body AllHealthJourneysRequest allHealthJourneysRequest);

    /**
     * The three by-tag listings share GetAllPostByTagRequest, so one request object can be sent to
     * any of them.
     */
    @POST("get_all_health_journeys_by_tag")
    Call<JsonElement> getAllHealthJourneyByTag(@Body GetAllPostByTagRequest getAllPostByTagRequest);

    @POST("get_all_recipes_by_tag")
    Call<JsonElement> getAllRecipeByTag(@Body GetAllPostByTagRequest getAllPostByTagRequest);

    @POST("get_all_body_wisdoms_by_tag")
    Call<JsonElement> getAllBodyWisdomByTag(@Body GetAllPostByTagRequest getAllPostByTagRequest);

    /**
     * The reset flow spans three calls. This one sends a code to email_id,
     * validateResetPasswordCode checks a code, and resetPassword sends only the new password, so
     * none of its fields names the account or the code.
     */
    @FormUrlEncoded
    @POST("send_reset_password_code")
    Call<JsonElement> sendResetCode(@Field("email_id") String emailId);

    @POST("get_health_journey_comments")
    Call<JsonElement> getHealthJourneysComment(@Body HealthJourneysCommentByIdRequestModel healthJourneysCommentByIdRequestModel);

    @FormUrlEncoded
    @POST("validate_reset_password_code")
    Call<JsonElement> validateResetPasswordCode(@Field("reset_password_code") String code);

    @FormUrlEncoded
    @POST("reset_password")
    Call<JsonElement> resetPassword(@Field("password") String password);

    /**
     * Resending and checking the email verification code are separate calls, and neither carries
     * the other's value.
     */
    @FormUrlEncoded
    @POST("send_email_verification_code")
    Call<JsonElement> resendVerifyEmailCode(@Field("email_id") String emailId);

    @FormUrlEncoded
    @POST("email_verification")
    Call<JsonElement> validateEmailVerifyCode(@Field("verification_code") String code);

    /**
     * Only checks a code; submitReferralCode posts the same referral_code key to
     * save_referral_code.
     */
    @FormUrlEncoded
    @POST("validate_referral_code")
    Call<JsonElement> validateReferralCode(@Field("referral_code") String code);

    /**
     * Form-encoded reports. reportPostRecipe, reportPostBodyWisdom and reportPostHealthJourney
     * reach the same three paths with body objects.
     */
    @FormUrlEncoded
    @POST("post_flagged_body_wisdom")
    Call<JsonElement> reportPostOfBodyWisdom(@Field("body_wisdom_id") String body_wisdom_id, @Field("flagged_type_id") String flagged_type_id);

    @FormUrlEncoded
    @POST("post_flagged_health_journey")
    Call<JsonElement> reportPostOfHealthJourneys(@Field("health_journeys_id") String health_journeys_id, @Field("flagged_type_id") String flagged_type_id);

    @FormUrlEncoded
    @POST("post_flagged_recipes")
    Call<JsonElement> reportPostOfRecipe(@Field("recipes_id") String recipes_id, @Field("flagged_type_id") String flagged_type_id);

    @GET("get_content_flagged_types")
    Call<JsonElement> getContentFlaggedTypes();

    /**
     * Settings are read as raw JSON but saved through saveUserNotificationSetting as a typed
     * NotificationSettingModel body, so the caller maps between the two.
     */
    @GET("get_notification_settings")
    Call<JsonElement> getUserSettings();

    @POST("save_notification_settings")
    Call<JsonElement> saveUserNotificationSetting(@Body NotificationSettingModel notificationSettingModel);

    @FormUrlEncoded
    @POST("save_referral_code")
    Call<JsonElement> submitReferralCode(@Field("referral_code") String referralCode);

    /**
     * Contact messages carry the sender's name and email as plain form fields.
     */
    @FormUrlEncoded
    @POST("send_contact_message")
    Call<JsonElement> submitContactMessage(@Field("user_name") String userName,
                                           @Field("email_id") String email_id,
                                           @Field("message") String message);

    /**
     * Body-object help votes for recipes and body wisdom, on the same paths as the form-encoded
     * Home variants above.
     */
    @POST("post_recipes_help_up_vote")
    Call<JsonElement> postHelpVoteRecipe(@Body RecipePostHelpVoteRequest recipePostHelpVoteRequest);

    @POST("delete_recipes_help_up_vote")
    Call<JsonElement> deleteHelpVoteRecipe(@Body RecipeDeleteHelpVoteRequest recipeDeleteHelpVoteRequest);

    @POST("post_body_wisdom_help_up_vote")
    Call<JsonElement> postHelpVoteBodyWisdom(@Body BodyWisdomPostHelpVoteRequest bodyWisdomPostHelpVoteRequest);

    @POST("delete_body_wisdom_help_up_vote")
    Call<JsonElement> deleteHelpVoteBodyWisdom(@Body BodyWisdomHelpVoteDeleteRequest bodyWisdomHelpVoteDeleteRequest);

    /**
     * Recipe and health journey comments each use their own body type, while body wisdom comments
     * use CommentsRequestModel.
     */
    @POST("post_recipes_comment")
    Call<JsonElement> postCommentRecipe(@Body PostRecipeCommentsRequest postRecipeCommentsRequest);

    @POST("post_health_journey_comment")
    Call<JsonElement> postCommentHealthJourneys(@Body PostHealthJourneysCommentsRequest postHealthJourneysCommentsRequest);

    /**
     * Event calls live under event/ and page with an int page query. A null searchText or
     * eventCategoryId is dropped from the URL, so passing null sends no such filter.
     */
    @GET("event/list")
    Call<JsonElement> getAllEventData(@Query("page") int page,
                                      @Query("search") String searchText,
                                      @Query("eventCategoryId") String eventCategoryId,
                                      @Query("timezone") String timezone);

    /**
     * page is a String here, while getAllEventData, getMyEvents and getMyBooking take an int. Both
     * encode to the same query text.
     */
    @GET("event/favourite-events")
    Call<JsonElement> getFavouriteEvents(@Query("page") String page,
                                         @Query("timezone") String timezone);


    @POST("post_flagged_recipes")
    Call<JsonElement> reportPostRecipe(@Body ReportAsFlaggedRequest reportAsFlaggedRequest);

    @POST("post_flagged_body_wisdom")
    Call<JsonElement> reportPostBodyWisdom(@Body ReportPostRequest reportPostRequest);

    @POST("post_flagged_health_journey")
    Call<JsonElement> reportPostHealthJourney(@Body ReportHealthJourneyPostRequest reportHealthJourneyPostRequest);

    /**
     * The three comment-flag calls each send their own request type to a per-content path.
     */
    @POST("post_flagged_recipes_comment")
    Call<JsonElement> postCommentAsFlagged(@Body RecipeCommentFlagRequest recipeCommentFlagRequest);

    @POST("post_flagged_body_wisdom_comment")
    Call<JsonElement> BodyWisdomCommentAsFlagged(@Body BodyWisdomCommentFlagRequest bodyWisdomCommentFlagRequest);

    @POST("post_flagged_health_journey_comment")
    Call<JsonElement> postHealthJourneyCommentAsFlagged(@Body HealthJourneyCommentFlagRequest healthJourneyCommentFlagRequest);

    /**
     * Event categories come from their own path, separate from the product categories returned by
     * getCategory.
     */
    @GET("event/event-category-list")
    Call<JsonElement> getCategories();

    @GET("event/find")
    Call<JsonElement> getEventDetailById(@Query("eventId") String eventId,
                                         @Query("timezone") String timezone);

    /**
     * The event favourite and help-vote calls each send only eventId as a form field, with
     * separate add and delete paths.
     */
    @FormUrlEncoded
    @POST("event/add-favourite-event")
    Call<JsonElement> AddEventFavourite(@Field("eventId") String eventId);

    @FormUrlEncoded
    @POST("event/delete-favourite-event")
    Call<JsonElement> DeleteEventFavourite(@Field("eventId") String eventId);

    @FormUrlEncoded
    @POST("event/add-help-vote")
    Call<JsonElement> AddEventHelpVote(@Field("eventId") String eventId);

    @FormUrlEncoded
    @POST("event/delete-help-vote")
    Call<JsonElement> DeleteEventHelpVote(@Field("eventId") String eventId);

    /**
     * Takes a raw RequestBody, which Retrofit sends without any converter, so the caller sets the
     * media type and builds the whole payload. updateEventPost works the same way.
     */
    @POST("event/create")
    Call<JsonElement> createEventPost(@Body RequestBody requestBody);

    @POST("event/update")
    Call<JsonElement> updateEventPost(@Body RequestBody requestBody);

    /**
     * Top-level comments go to add-comment. Replies go to reply-comment, with parent_comment_id
     * naming the comment being answered.
     */
    @FormUrlEncoded
    @POST("event/add-comment")
    Call<JsonElement> AddCommentOnEvent(@Field("eventId") String eventId,
                                        @Field("comment") String comment);

    /**
     * Booking sends eventId and timezone, while confirmBooking sends only a payment_id, so no
     * event is named in the confirmation request.
     */
    @FormUrlEncoded
    @POST("event/book-event")
    Call<JsonElement> bookEventById(@Field("eventId") String eventId,
                                    @Field("timezone") String timezone);

    @FormUrlEncoded
    @POST("event/reply-comment")
    Call<JsonElement> ReplayCommentOnEvent(@Field("eventId") String eventId,
                                           @Field("comment") String comment,
                                           @Field("parent_comment_id") String parent_comment_id);

    @FormUrlEncoded
    @POST("event/confirm-booking")
    Call<JsonElement> confirmBooking(@Field("payment_id") String payment_id);

    /**
     * Own events and own bookings both page with an int page and a timezone query.
     */
    @GET("event/my-events")
    Call<JsonElement> getMyEvents(@Query("page") int page,
                                  @Query("timezone") String timezone);

    @GET("event/my-bookings")
    Call<JsonElement> getMyBooking(@Query("page") int page,
                                   @Query("timezone") String timezone);

    /**
     * Sends the device type and app version as form fields. getUpdateVersion reads the version
     * list by GET with no parameters.
     */
    @FormUrlEncoded
    @POST("check_your_plan")
    Call<JsonElement> checkYourPlan(@Field("device_type") String device_type,
                                    @Field("app_version") String app_version);

    @GET("app_version_list")
    Call<JsonElement> getUpdateVersion();
}
