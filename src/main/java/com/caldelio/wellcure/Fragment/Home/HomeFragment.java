/*
 * Inflates the home screen layout and prepares its recycler view with a vertical linear layout
 * manager. The host activity is captured in onAttach and used as that manager's context, which
 * works because a fragment is attached before onCreateView runs.
 */
package com.caldelio.wellcure.Fragment.Home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;

public class HomeFragment extends Fragment
{
    private View view;
    private RecyclerView recyclerViewHome;
    /**
     * Set in onAttach, where the cast means this fragment can only be attached to a
     * HomePageActivity.
     */
    private HomePageActivity mContext;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerViewHome = view.findViewById(R.id.home_recycler);
        recyclerViewHome.setLayoutManager(new LinearLayoutManager(mContext));
        // Declares that the recycler's own size does not depend on its adapter's contents, so item
        // changes do not relayout the recycler itself.
        recyclerViewHome.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        mContext = (HomePageActivity) context;
        super.onAttach(context);
    }
}
