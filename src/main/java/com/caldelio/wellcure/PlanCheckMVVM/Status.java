/*
 * Three states, loading, success and error, for tracking a request's progress.
 */
package com.caldelio.wellcure.PlanCheckMVVM;

public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
