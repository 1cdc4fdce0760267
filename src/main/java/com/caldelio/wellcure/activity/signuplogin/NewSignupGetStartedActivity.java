/*
 * Shows the get-started layout and sends the user on from its two buttons: the sign-up button
 * opens SignUpActivity and any other click opens LoginPageActivity. The base context is wrapped by
 * ViewPump, so views inflated here pass through its interceptors.
 */
package com.caldelio.wellcure.activity.signuplogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.LoginPageActivity;
import com.caldelio.wellcure.activity.SignUpActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Where everyone who is not logged in lands: the way into sign-up and log-in.
 */
public class NewSignupGetStartedActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_signup_get_started);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
        findViewById(R.id.btn_log_in).setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // Only the sign-up id is tested, so any other view that uses this listener, the log-in
        // button included, opens the log-in screen.
        if (v.getId() == R.id.btn_sign_up) {
            startActivity(new Intent(this, SignUpActivity.class));
        } else {
            startActivity(new Intent(this, LoginPageActivity.class));
        }
    }
}
