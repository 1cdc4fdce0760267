package com.caldelio.wellcure.model.responseModel;

/**
 * Reply of taking back a helpful mark. Callers parse it only to know the body is a JSON object and
 * then update the row themselves, so no field of it is read.
 */
public class BodyWisdomHelpVoteDeleteResponse {
}
