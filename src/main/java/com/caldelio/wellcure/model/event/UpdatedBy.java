package com.caldelio.wellcure.model.event;

/**
 * The user who last changed an event. The server nests the same user object as for created_by,
 * so this shares CreatedBy's fields.
 */
public class UpdatedBy extends CreatedBy {
}
