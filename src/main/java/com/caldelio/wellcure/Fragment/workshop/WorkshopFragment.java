/*
 * Hosts two tabs, a workshop group list and a healing session list, in a ViewPager under a tab
 * layout, and recolors the host activity's toolbar and status bar. onAttach stores the host as
 * HomePageActivity before onCreateView runs, and onCreateView then uses it to find the toolbar
 * title. The adapter is created fresh in each onCreateView and filled by setUpViewPager. Only
 * after that is it bound to the tab layout, so the tabs take their titles from the pages.
 */
package com.caldelio.wellcure.Fragment.workshop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.Fragment.session.SessionFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.adapter.Queries.QaViewPagerAdapter;
import com.caldelio.wellcure.utils.appUtils.CustomTabLayout;

public class WorkshopFragment extends Fragment {
    private View view;
    private QaViewPagerAdapter qaViewPagerAdapter;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set in onAttach by casting the context, so attaching this fragment to any activity other
     * than HomePageActivity throws ClassCastException.
     */
    private HomePageActivity mContext;
    private TextView toolbarTitle;
    private Toolbar bodyWisdomToolbar;

    public WorkshopFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( R.layout.fragment_workshop, container, false );
        tabLayout = view.findViewById( R.id.layout_tabs );
        viewPager = view.findViewById( R.id.view_pager );
        // The toolbar and its title live in the host activity's layout, not in this fragment's, so
        // they are looked up on the activity.
        toolbarTitle = mContext.findViewById( R.id.toolbar_title_text_view );
        toolbarTitle.setText( getResources().getString( R.string.workshop_postType ) );
        bodyWisdomToolbar = getActivity().findViewById( R.id.home_page_toolbar_layout );
        bodyWisdomToolbar.setBackgroundColor( getResources().getColor( R.color.q_and_a_toolbar_color ) );
        // The child fragment manager ties the tab pages to this fragment's lifecycle rather than
        // to the activity's.
        qaViewPagerAdapter = new QaViewPagerAdapter( getChildFragmentManager() );
        // Window.setStatusBarColor exists only from API 21, hence the version check; older devices
        // keep their existing status bar color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();

            // let the window draw the system bar backgrounds:
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor( getResources().getColor( R.color.q_and_a_toolbar_color ) );


        }
        setUpViewPager( viewPager );
        // Runs after the adapter is attached, so the tab layout can build one tab per page from
        // the adapter's titles.
        tabLayout.setupWithViewPager( viewPager );
        return view;
    }

    private void setUpViewPager(ViewPager viewPager) {
        // The order of addFrag calls fixes the tab order: index 0 is the workshop group list and
        // index 1 is the session list.
        qaViewPagerAdapter.addFrag( new WorkshopGroupFragment(), getResources().getString( R.string.workshop_group  ) );
        qaViewPagerAdapter.addFrag( new SessionFragment(), getResources().getString( R.string.healing_session  ) );
        viewPager.setAdapter( qaViewPagerAdapter );
    }

    @Override
    public void onAttach(Context context) {
        mContext = (HomePageActivity)context;
        super.onAttach( context );
    }
}
