package com.caldelio.wellcure.model.responseModel;

/**
 * The profile returned when the e-mail is verified after sign-up. It is the same user object as
 * the log-in reply (the app stores it under "loginResponseDataModel" and reads it back as
 * GetLogInResponse), so it takes all of its fields from there.
 */
public class GetSignUpResponse extends GetLogInResponse {
}
