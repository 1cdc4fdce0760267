package com.caldelio.wellcure.model.responseModel;

/**
 * Reply of marking a post helpful. Callers parse it only to know the body is a JSON object and
 * then update the row themselves, so no field of it is read.
 */
public class BodyWisdomHelpVoteResponse {
}
