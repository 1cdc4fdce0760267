package com.caldelio.wellcure.utils.appUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldelio.wellcure.CustomApplication;

/**
 * Resolves the server base path of the environment the app runs against.
 */
public class SelectAppEnvironment {

    private static final String DEV_BASE_PATH = "https://stage.service.example/api/v3/";
    private static final String LIVE_BASE_PATH = "https://service.example/api/v3/";

    /**
     * "string_environment" holds either the environment label chosen in SelectEnvironmentFragment
     * ("DevEnv" / "BetaEnv") or, once SplashActivity has run, the base URL itself. The dev
     * environment maps to the staging server; anything else to the production server.
     */
    public static String getBasePath() {
        Context context = CustomApplication.getAppContext();
        // Stays empty when there is no application context, which falls through to the production
        // server.
        String environment = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            environment = sharedPreferences.getString("string_environment", "");
        }
        // The label is compared without case and the URL exactly. "BetaEnv" and every other value
        // select production.
        if (environment.equalsIgnoreCase("DevEnv") || environment.equals(DEV_BASE_PATH)) {
            return DEV_BASE_PATH;
        }
        return LIVE_BASE_PATH;
    }
}
