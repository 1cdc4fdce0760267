/*
 * Shows the activity_comment_on_event layout and nothing else; it holds no state and handles no
 * input.
 */
package com.caldelio.wellcure.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caldelio.wellcure.R;

public class CommentOnEventActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_on_event);
    }
}
