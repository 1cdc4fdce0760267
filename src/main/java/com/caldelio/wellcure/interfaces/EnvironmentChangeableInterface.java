/*
 * Receives a clicked environment choice, dev or beta, as a string.
 */
package com.caldelio.wellcure.interfaces;

public interface EnvironmentChangeableInterface {
    void onClickDevEnv(String env);
    void onClickBetaEnv(String env);
}
