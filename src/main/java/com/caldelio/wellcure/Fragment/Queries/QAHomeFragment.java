/*
 * Builds the question-and-answer home screen as three tabbed pages in a ViewPager under the host
 * activity's toolbar. On each view creation it retitles and recolors the activity toolbar and, on
 * API 21 and above, the status bar. It then fills a pager adapter backed by the child fragment
 * manager and links the tab strip to the pager. The host must be a HomePageActivity whose layout
 * holds the toolbar and its title view.
 */
package com.caldelio.wellcure.Fragment.Queries;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.adapter.Queries.QaViewPagerAdapter;
import com.caldelio.wellcure.utils.appUtils.CustomTabLayout;

public class QAHomeFragment extends Fragment {

    private CustomTabLayout tabLayout;
    private ViewPager viewPager;

    private View view;
    private QaViewPagerAdapter qaViewPagerAdapter;
    private Toolbar bodyWisdomToolbar;
    private TextView toolbarTitle;

    private HomePageActivity mContext;

    public QAHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qa_home, container, false);
        tabLayout = view.findViewById(R.id.layout_tabs);
        viewPager = view.findViewById(R.id.view_pager);
        // These views live in the activity's layout, not this fragment's, so they are looked up on
        // the host; mContext and getActivity() refer to the same activity here.
        toolbarTitle = mContext.findViewById(R.id.toolbar_title_text_view);
        toolbarTitle.setText(getResources().getString(R.string.home));
        bodyWisdomToolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        bodyWisdomToolbar.setBackgroundColor(getResources().getColor(R.color.q_and_a_toolbar_color));
        // Uses the child fragment manager, so the pages are nested fragments owned by this
        // fragment rather than by the activity.
        qaViewPagerAdapter = new QaViewPagerAdapter(getChildFragmentManager());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.q_and_a_toolbar_color));
        }
        setUpViewPager(viewPager);
        // Runs after setUpViewPager has attached the adapter, so the tabs are built from the pages
        // already added.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    private void setUpViewPager(ViewPager viewPager) {
        // The order of these calls fixes the tab order: All, My Favourite, My Queries.
        qaViewPagerAdapter.addFrag(new QaAllFragment(), getResources().getString(R.string.all));
        qaViewPagerAdapter
                .addFrag(new QaMyFavouriteFragment(), getResources().getString(R.string.my_favourite));
        qaViewPagerAdapter
                .addFrag(new QaMyQueriesFragment(), getResources().getString(R.string.my_queries));
        viewPager.setAdapter(qaViewPagerAdapter);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }
}
