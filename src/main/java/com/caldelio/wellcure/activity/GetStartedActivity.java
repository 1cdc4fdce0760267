/*
 * Shows the one-time intro screen; its button opens NewSignupGetStartedActivity, where the user
 * chooses between sign-up and log-in.
 */
package com.caldelio.wellcure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.signuplogin.NewSignupGetStartedActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The intro that a fresh install sees once (SplashActivity then stores showIntroScreen false);
 * "Get started" leads to the sign-up and log-in choice.
 */
public class GetStartedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        findViewById(R.id.btn_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetStartedActivity.this, NewSignupGetStartedActivity.class));
                // Finishing here keeps the intro out of the back stack, so back from the next
                // screen does not return to it.
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump, which the application
        // set up with the Calligraphy font interceptor.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
