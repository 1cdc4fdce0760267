/*
 * Inflates the queries screen and restyles the host activity for it. The shared toolbar gets the Q
 * and A background color and the q_and_a title, and on API 21 and above the status bar is drawn in
 * the same color. The toolbar and its title view are looked up in the activity's layout, so the
 * host must contain both ids.
 */
package com.caldelio.wellcure.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.caldelio.wellcure.R;

public class QueriesFragment extends Fragment {

    View view;
    Toolbar qAndAToolbar;
    TextView qAndAToolbarTextView;

    public QueriesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_queries, container, false);
        // Nothing in this fragment restores the previous toolbar color, title or status bar color.
        qAndAToolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        qAndAToolbar.setBackgroundColor(getResources().getColor(R.color.q_and_a_toolbar_color));
        qAndAToolbarTextView = getActivity().findViewById(R.id.toolbar_title_text_view);
        qAndAToolbarTextView.setText(getResources().getString(R.string.q_and_a));
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            Window window = getActivity().getWindow();
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.q_and_a_toolbar_color));
        }
        return view;
    }
}
