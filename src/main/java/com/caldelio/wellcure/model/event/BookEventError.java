package com.caldelio.wellcure.model.event;

/**
 * Refused booking. The event API answers it in its common error shape, so the message is
 * data.general as in CommonError.
 */
public class BookEventError extends CommonError {
}
