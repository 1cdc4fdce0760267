package com.caldelio.wellcure.Fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.adapter.Queries.QaViewPagerAdapter;
import com.caldelio.wellcure.utils.appUtils.CustomTabLayout;

/**
 * A home-page tab that holds the all, favourite and my-post lists of one section and recolours
 * the activity's shared toolbar and status bar, the way BodyWisdomFragment and QAHomeFragment do.
 */
public abstract class TabsContainerFragment extends Fragment {

    /**
     * Call this from onCreateView while attached. The host activity must hold
     * home_page_toolbar_layout and toolbar_title_text_view. The three fragments become the All, My
     * favourite and My post tabs in that order.
     */
    protected View setUpTabs(LayoutInflater inflater, ViewGroup container, int colorId, int titleId,
                             Fragment all, Fragment favourites, Fragment myPosts) {
        View view = inflater.inflate(R.layout.fragment_body_wisdom, container, false);
        CustomTabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewPager = view.findViewById(R.id.pager);

        // The list fragments read the toolbar's background as a ColorDrawable, so it is set here
        // before they are created.
        Toolbar toolbar = getActivity().findViewById(R.id.home_page_toolbar_layout);
        toolbar.setBackgroundColor(getResources().getColor(colorId));
        TextView toolbarTitle = getActivity().findViewById(R.id.toolbar_title_text_view);
        toolbarTitle.setText(getResources().getString(titleId));
        // setStatusBarColor exists only from Lollipop on. The flag must be set for that colour to
        // be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(colorId));
        }

        // The child fragment manager ties the tab fragments to this fragment, so they go away with
        // it.
        QaViewPagerAdapter adapter = new QaViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(all, getResources().getString(R.string.all));
        adapter.addFrag(favourites, getResources().getString(R.string.my_favourite));
        adapter.addFrag(myPosts, getResources().getString(R.string.my_post));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
