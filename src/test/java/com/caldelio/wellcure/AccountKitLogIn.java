/*
 * Runs an Account Kit phone log-in inside Robolectric without the SDK's screen or network: phone
 * swaps the SDK's executor for a recorder, triggers the log-in, delivers a successful result, then
 * completes each recorded account request with a JSON account, using reflection to reach the SDK's
 * private members.
 */
package com.caldelio.wellcure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.internal.AccountKitController;
import com.facebook.accountkit.internal.AccountKitInitProvider;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Account Kit's phone log-in as the app meets it. Account Kit is a sign-in service and is not rebuilt:
 * its screen and its service are not reached here, so a test hands the app what they give back.
 */
public final class AccountKitLogIn {

    private AccountKitLogIn() {
    }

    /**
     * Touches the phone field, which starts Account Kit's screen for a result; answers as that screen
     * does after a log-in with this number (the SDK's current access token and the log-in result), then
     * answers the SDK's account request that the app makes with the account and its number.
     */
    public static void phone(Activity screen, int field, String countryPrefix, String number) throws Exception {
        // Sets up the SDK's init provider under this authority, so that AccountKit is initialized
        // before its executor and application id are read.
        Robolectric.setupContentProvider(AccountKitInitProvider.class, "com.caldelio.wellcure.AccountKitInitialization");
        Executor executor = AccountKit.getExecutor();
        List<Runnable> calls = new CopyOnWriteArrayList<>();
        // Calls are recorded instead of run, so the app's account request waits for the answer
        // built below; the copy-on-write list lets the loop iterate while calls are still being
        // added.
        AccountKit.setExecutor(calls::add);
        try {
            // A single ACTION_UP is dispatched to the field; the assertion below requires that it
            // started AccountKitActivity for a result.
            screen.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            ShadowActivity.IntentForResult logIn = shadowOf(screen).getNextStartedActivityForResult();
            // The same start is also taken from the application's record, so a later read of the
            // next started screen does not return it.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AccountKitActivity.class.getName(), logIn.intent.getComponent().getClassName());

            AccessToken token = new AccessToken("ak-token", "ak-" + number, AccountKit.getApplicationId(), 0, null);
            Object tokens = invoke(field(AccountKitController.class, "initializer").get(null), "getAccessTokenManager");
            // This token becomes the SDK's current one, so the app reading it after the result
            // finds this account.
            invoke(tokens, "setCurrentAccessToken", token);
            // The result class is not public, so its constructor is looked up and opened by
            // reflection.
            Constructor<?> result = Class.forName("com.facebook.accountkit.ui.AccountKitLoginResultImpl").getDeclaredConstructor(
                    AccessToken.class, String.class, String.class, long.class, AccountKitError.class, boolean.class);
            result.setAccessible(true);
            shadowOf(screen).receiveResult(logIn.intent, Activity.RESULT_OK, new Intent().putExtra(
                    AccountKitLoginResult.RESULT_KEY, (Parcelable) result.newInstance(token, null, null, 0L, null, false)));

            JSONObject account = new JSONObject().put("id", token.getAccountId())
                    .put("phone", new JSONObject().put("country_prefix", countryPrefix).put("national_number", number));
            Class<?> response = Class.forName("com.facebook.accountkit.internal.AccountKitGraphResponse");
            Class<?> request = Class.forName("com.facebook.accountkit.internal.AccountKitGraphRequest");
            Constructor<?> answer = response.getDeclaredConstructor(request, HttpURLConnection.class, String.class,
                    JSONObject.class, JSONArray.class, Class.forName("com.facebook.accountkit.internal.AccountKitRequestError"));
            answer.setAccessible(true);
            for (Runnable call : calls) {
                Object task = asyncTask(call);
                // Only graph request tasks are answered, each with a response around its own
                // request, carrying the account as raw text and as JSON.
                if (task != null && task.getClass().getSimpleName().equals("AccountKitGraphRequestAsyncTask")) {
                    Object callback = field(task.getClass(), "callback").get(task);
                    invoke(callback, "onCompleted", answer.newInstance(field(task.getClass(), "request").get(task), null,
                            account.toString(), account, null, null));
                }
            }
        } finally {
            // The SDK's executor is static, so it is put back even when a step fails.
            AccountKit.setExecutor(executor);
        }
    }

    /** The AsyncTask whose work an executor was handed (its future's outer instance), or null. */
    public static Object asyncTask(Runnable call) throws IllegalAccessException {
        // this$0 is an inner class's outer-instance field, so for a future created inside an
        // AsyncTask it holds that task; other runnables give null.
        Field outer = Arrays.stream(call.getClass().getDeclaredFields()).filter(f -> f.getName().equals("this$0")).findFirst().orElse(null);
        if (outer == null) {
            return null;
        }
        outer.setAccessible(true);
        return outer.get(call);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object invoke(Object target, String name, Object... args) throws Exception {
        // Takes the first method declared on the runtime class with this name and argument count,
        // ignoring parameter types; inherited methods are not searched.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
