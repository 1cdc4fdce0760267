/*
 * Sets up a top-level screen with three swipeable tabs: all feed, my favourite and my post.
 * onCreateView inflates the layout and recolours the host activity's shared toolbar and title. On
 * API 21 and later it also recolours the status bar. It then fills a pager adapter with one
 * fragment per tab and binds the tab strip to the pager. The host activity must contain the app
 * bar, toolbar and title views looked up by id, and onAttach requires the host to be a
 * FragmentActivity.
 */
package com.caldelio.wellcure.Fragment;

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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.Fragment.bodywisdom.BodyWisdomAllFeedFragment;
import com.caldelio.wellcure.Fragment.bodywisdom.BodyWisdomMyFavouriteFragment;
import com.caldelio.wellcure.Fragment.bodywisdom.BodyWisdomMyPostFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.appUtils.CustomTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class BodyWisdomFragment extends Fragment {

    View view;
    Toolbar bodyWisdomToolbar;
    TextView toolbarTitle;
    AppBarLayout bodyWisdomAppBar;
    ViewPager bodyWisdomViewPager;
    CustomTabLayout bodyWisdomTabLayout;
    private FragmentActivity mContext;
    ApiInterface apiInterface;
    ViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.fragment_body_wisdom, container, false);
        // Looked up in the activity's layout rather than this fragment's, because the app bar
        // belongs to the host screen.
        bodyWisdomAppBar = getActivity().findViewById(R.id.app_bar_layout);
        bodyWisdomTabLayout = (CustomTabLayout) view.findViewById(R.id.tabs);
        bodyWisdomViewPager = (ViewPager) view.findViewById(R.id.pager);

        // The toolbar and title are shared by the host's screens; CommunityFragment recolours and
        // retitles the same views.
        bodyWisdomToolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        bodyWisdomToolbar.setBackgroundColor(getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
        toolbarTitle = getActivity().findViewById(R.id.toolbar_title_text_view);
        toolbarTitle.setText(getResources().getString(R.string.naturalCure));

        // The tab fragments are nested in this fragment, so they use its child fragment manager.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The adapter must already exist here, because setupViewPager adds the tabs straight into
        // it.
        setupViewPager(bodyWisdomViewPager);
        // setupWithViewPager labels the tabs from getPageTitle, so the labels are the titles
        // passed to addFrag.
        bodyWisdomTabLayout.setupWithViewPager(bodyWisdomViewPager);

        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // their default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
        }

        return view;
    }

    /**
     * Tab positions follow the addFrag order: 0 is all, 1 is my favourite, 2 is my post. The
     * adapter is set on the pager only after all three are added, so getCount returns 3 from the
     * start.
     */
    void setupViewPager(ViewPager viewPager) {
        adapter.addFrag(new BodyWisdomAllFeedFragment(), getResources().getString(R.string.all));
        adapter.addFrag(new BodyWisdomMyFavouriteFragment(), getResources().getString(R.string.my_favourite));
        adapter.addFrag(new BodyWisdomMyPostFragment(), getResources().getString(R.string.my_post));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Throws ClassCastException if the host is not a FragmentActivity.
        mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i in both describes the same
     * tab. addFrag appends to both together so they stay in step.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by addFrag rather than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
