package com.caldelio.wellcure.model.responseModel;

/**
 * Reply of posting a comment or a reply. Callers parse it only to know the body is a JSON object
 * and then thank the user, so no field of it is read.
 */
public class CommentsResponse {
}
