package com.caldelio.wellcure.model.responseModel;

/**
 * Reply of adding a post or recipe to the favourites. Callers parse it only to know the body is
 * a JSON object and then update the row themselves, so no field of it is read.
 */
public class GetMyFavBodyWisdomPostResponse {
}
