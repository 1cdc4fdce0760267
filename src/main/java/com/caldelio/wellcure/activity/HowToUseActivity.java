package com.caldelio.wellcure.activity;

import android.os.Bundle;

import com.caldelio.wellcure.R;

/**
 * The drawer's "How to use" page: the in-app web view opened on its how-to-use page.
 */
public class HowToUseActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is put before super.onCreate, so it is already in the intent when
        // WebViewActivity's onCreate runs.
        getIntent().putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.how_to_use));
        super.onCreate(savedInstanceState);
    }
}
