/*
 * Hosts a three-tab pager of community, following and message screens under a toolbar, with tab
 * titles built from counts read from the "pref" shared preferences and from the static
 * MessageTabNameModel. While the activity is started, a local broadcast with action "message" and
 * notificationSource "MESSAGE_NOTIFICATION" stores a positive badge count in the model and tags
 * the message tab with the new title. Selecting the message tab sets the stored badge count and
 * the model back to zero. When the launch intent's "source" extra is "MESSAGE_NOTIFICATION", each
 * resume switches the pager to the message tab after a short delay.
 */
package com.caldelio.wellcure.activity.communities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.caldelio.wellcure.Fragment.communitiesFragment.CommunitiesFragment;
import com.caldelio.wellcure.Fragment.communitiesFragment.FollowingFragment;
import com.caldelio.wellcure.Fragment.communitiesFragment.MessageFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.communitiesMessageTabName.MessageTabNameModel;
import com.caldelio.wellcure.utils.appUtils.CustomTabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewCommunitiesActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView txtToolbarTitle;
    TextView txtUserCode;
    CustomTabLayout communitiesTabLayout;
    ViewPager communitiesViewPager;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mContext = NewCommunitiesActivity.this;
    private int totalFollowers,totalUnreadMessage;
    ViewPagerAdapter viewPagerAdapter;
    private int badgeCount;
    private String notificationSourceGeneral;
    private String notificationSource;
    private String notificationSourceMessage;
    /**
     * Launch extra read once in onCreate and checked on every onResume to decide whether to jump
     * to the message tab.
     */
    String source;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_communities);
        toolbar =  findViewById(R.id.basic_toolBar_user_profile_page);
        setSupportActionBar(toolbar);
        intent = getIntent();
        source = intent.getStringExtra("source");
        communitiesTabLayout = (CustomTabLayout) findViewById(R.id.tabs);
        communitiesViewPager = (ViewPager) findViewById(R.id.pager);
        txtToolbarTitle = (TextView) findViewById(R.id.user_profile_activity_toolbar_text_view);
        txtToolbarTitle.setText(getResources().getString(R.string.communities));
        // The editor is kept as a field so the page listener can write the reset badge count later
        // without fetching it again.
        mSharedPreferences = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        totalFollowers = mSharedPreferences.getInt("totalFollowers",0);
        totalUnreadMessage = mSharedPreferences.getInt("totalUnreadMessageCount",0);

        txtUserCode = (TextView) findViewById(R.id.txtUserCode);
        // The adapter must exist before setupViewPager, which fills it with fragments and titles.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // The adapter is filled and attached first so the tab layout, once linked to the pager,
        // finds all three pages and their titles.
        setupViewPager(communitiesViewPager);
        communitiesTabLayout.setupWithViewPager(communitiesViewPager);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        communitiesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the message tab only because setupViewPager adds it third; changing
                // that order breaks this check, the receiver and onResume.
                if (position==2)
                {
                    mEditor.putInt("badgeCountMessageNotification", 0);
                    // commit writes synchronously, so the zero count is on disk before the tab is
                    // shown.
                    mEditor.commit();
                    MessageTabNameModel.setMessageCount(0);
                    MessageTabNameModel.setMessageTabName(getResources().getString(R.string.message_community), 0);
                    // The tab's tag holds the plain title with no count, matching the model that
                    // was just reset.
                    communitiesTabLayout.getTabAt(position).setTag(getResources().getString(R.string.message_community));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Adds pages in a fixed order (0 community, 1 following, 2 message) that the rest of the class
     * relies on. With totalFollowers 5 the second title is the following string plus " (5)"; with
     * 0 it is the bare string.
     */
    void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter.addFrag(new CommunitiesFragment(), getResources().getString(R.string.community));
        if (totalFollowers>0)
        {
            viewPagerAdapter.addFrag(new FollowingFragment(), getResources().getString(R.string.following_community)+" ("+totalFollowers+")");
        }
        else
        {
            viewPagerAdapter.addFrag(new FollowingFragment(), getResources().getString(R.string.following_community));
        }
        // Only a positive model count uses the model's stored title; otherwise the plain message
        // title is shown.
        if (MessageTabNameModel.getMessageCount() > 0)
        {
            viewPagerAdapter.addFrag(new MessageFragment(), MessageTabNameModel.getMessageTabName());
        }
        else {
            viewPagerAdapter.addFrag(new MessageFragment(), getResources().getString(R.string.message_community));
        }
        viewPager.setAdapter(viewPagerAdapter);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Replaces whatever is in message_fragment_container with the given fragment, so that
     * container must exist in the current view hierarchy.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.message_fragment_container, fragment);
        transaction.commit();
    }
    /**
     * Only a "MESSAGE_NOTIFICATION" source with a badge count above zero changes anything; a
     * missing source or a zero count leaves the model and tab unchanged, so the count is cleared
     * only by selecting the message tab.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            badgeCount = intent.getIntExtra("badgeCount", 0);
            notificationSource = intent.getStringExtra("notificationSource");
            if (null != notificationSource)
            {
                if (notificationSource.equals("MESSAGE_NOTIFICATION"))
                {
                    badgeCount = intent.getIntExtra("badgeCount", 0);
                    if (badgeCount>0)
                    {
                        MessageTabNameModel.setMessageCount(badgeCount);
                        MessageTabNameModel.setMessageTabName(getResources().getString(R.string.message_community), badgeCount);
                        // Tab index 2 is the message tab added third in setupViewPager.
                        communitiesTabLayout.getTabAt(2).setTag(MessageTabNameModel.getMessageTabName());
                    }
                }
            }
        }
    };
    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so badge broadcasts arrive only while the
        // activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("message"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null!=source && !source.isEmpty())
        {
            if (source.equals("MESSAGE_NOTIFICATION"))
            {
                // The switch is posted with a 100 ms delay instead of being made at once. Because
                // source is never cleared, every later resume of this instance also jumps back to
                // the message tab.
                communitiesViewPager.postDelayed(new Runnable() {
                    public void run() {
                        communitiesViewPager.setCurrentItem(2);
                    }
                }, 100);
            }
        }
    }
    /**
     * Holds fragments and titles in two parallel lists, so index i of one matches index i of the
     * other. getItem returns the stored instance, and pages must be added before setAdapter,
     * because nothing here notifies the pager of later additions.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
