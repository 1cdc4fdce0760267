/*
 * Builds Retrofit instances for several API endpoints, each backed by its own new OkHttpClient.
 * The builders that take a Context read the base URL and tokens from the private "pref"
 * SharedPreferences. Every builder except the Razorpay one uses the shared lenient Gson. Each
 * builder adds the logging interceptor first, then any auth interceptor, then sets timeouts.
 * Nothing is cached, so every call creates a fresh client with its own connection pool.
 */
package com.caldelio.wellcure.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldelio.wellcure.utils.BasicAuthInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * <h2>gson</h2>
     * <p>lenient Gson used by the converter factories in this class</p>
     */
    static Gson gson = new GsonBuilder().setLenient().create();

    /**
     * Client that sends only the Bearer header. The access token is looked up in preferences on
     * each request rather than when the client is built, so a token stored after this instance was
     * built is still sent. Timeouts are 120 seconds.
     */
    public static Retrofit getRetrofitInstanceSignUpLogin(Context c) {
        SharedPreferences settings = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String environment = settings.getString("string_environment", "");
        String apiToken = settings.getString("api-accessToken", "");
        String authToken = settings.getString("userAuth-token", "");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added before the auth interceptor, so as the outer application interceptor it sees the
        // request before the Authorization header is added.
        builder.addInterceptor(interceptor());

        // access token is read on every request
        Interceptor interceptor = chain -> {
            String apiToken2 = settings.getString("api-accessToken", "");
            Request newRequest = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + apiToken2)
                    .build();
            return chain.proceed(newRequest);
        };

        builder.addInterceptor(interceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        // Retrofit requires the stored string_environment value to be an absolute URL ending in
        // '/'; otherwise baseUrl throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(environment)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;
    }



    /**
     * Sends both the per-request access token and the Auth-Token user token. Unlike the access
     * token, authToken is read once here, so a client built before login keeps sending the old
     * value until it is rebuilt.
     */
    public static Retrofit getRetrofitInstanceRestApi(Context c) {
        SharedPreferences settings = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String authToken = settings.getString("userAuth-token", "");
        String environment = settings.getString("string_environment", "");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor());

        Interceptor authInterceptor = chain -> {
            String apiToken2 = settings.getString("api-accessToken", "");

            Request newRequest = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + apiToken2)
                    .addHeader("Auth-Token", authToken)
                    .build();
            return chain.proceed(newRequest);
        };

        // Shorter timeouts than the sign-up client: 15 s to connect, 30 s to read or write.
        builder
                .addInterceptor(authInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(environment)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;
    }





    /**
     * Same headers as getRetrofitInstanceRestApi with 120 s timeouts, but the base URL is the
     * fixed v4 path, so the stored environment value does not affect where requests go.
     */
    public static Retrofit getRetrofitInstanceRestApiV4(Context c) {
        SharedPreferences settings = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String authToken = settings.getString("userAuth-token", "");
        String environment = settings.getString("string_environment", "");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor());

        Interceptor authInterceptor = chain -> {
            String apiToken2 = settings.getString("api-accessToken", "");

            Request newRequest = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + apiToken2)
                    .addHeader("Auth-Token", authToken)
                    .build();
            return chain.proceed(newRequest);
        };

        builder
                .addInterceptor(authInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.health-app.example/api/v4/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;
    }




    /**
     * Client with no auth headers, only logging and 15/30/30 s timeouts, aimed at the fixed v3
     * path; the values read from the Context do not change the requests.
     */
    public static Retrofit getAccessClient(Context c) {
        SharedPreferences settings = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String authToken = settings.getString("userAuth-token", "");
        String environment = settings.getString("string_environment", "");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        builder.addInterceptor(interceptor());

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.health-app.example/api/v3/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;

    }




    /**
     * Context-free client for the fixed v5 path with 60 s timeouts and no auth headers.
     */
    public static Retrofit getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        builder.addInterceptor(interceptor());

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.health-app.example/api/v5/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;

    }



    /**
     * Client for Razorpay's v1 API. BasicAuthInterceptor receives key and value and runs before
     * the logging interceptor. This client uses a default Gson instead of the shared lenient one.
     */
    public static Retrofit getRazorPayClient(String key, String value) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        builder.addInterceptor(new BasicAuthInterceptor(key, value));
        builder.addInterceptor(interceptor());

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.razorpay.com/v1/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;

    }




    /**
     * Like getRetrofitInstanceRestApi, but it also adds a Content_type header. That header is sent
     * under exactly that name, separate from the Content-Type that OkHttp derives from the request
     * body.
     */
    public static Retrofit getRetrofitInstanceRestApiForSettings(Context c) {
        SharedPreferences settings = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String authToken = settings.getString("userAuth-token", "");
        String environment = settings.getString("string_environment", "");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor());

        Interceptor authInterceptor = chain -> {
            String apiToken = settings.getString("api-accessToken", "");
            Request newRequest = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + apiToken)
                    .addHeader("Auth-Token", authToken)
                    .addHeader("Content_type", "application/json")
                    .build();
            return chain.proceed(newRequest);
        };

        builder
                .addInterceptor(authInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(environment)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;

    }

    /**
     * Every builder here gets a new logging interceptor from this method. Level NONE means it logs
     * nothing, so raising the level here turns on logging for every client built in this class.
     */
    public static HttpLoggingInterceptor interceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.level(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
