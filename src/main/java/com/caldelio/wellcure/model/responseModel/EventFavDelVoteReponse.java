package com.caldelio.wellcure.model.responseModel;

import com.caldelio.wellcure.model.event.CommonSuccess;

/**
 * Reply of adding or removing an event favourite or help vote. The event API answers these in its
 * common success shape, so the message to show is data.message as in CommonSuccess.
 */
public class EventFavDelVoteReponse extends CommonSuccess {
}
