/*
 * Pages through a list of drawable resource ids in a ViewPager, with one banner image per page.
 * instantiateItem inflates a page, adds it to the container and returns that view as the page's
 * key. This is why isViewFromObject compares by identity and destroyItem removes the same view
 * object.
 */
package com.caldelio.wellcure.adapter.ecommerce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.caldelio.wellcure.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class HotOfferAdapter extends PagerAdapter {

    private Context context;
    /**
     * Each entry is a drawable resource id that is passed to setImageResource.
     */
    private ArrayList<Integer> arrayList;
    private LayoutInflater layoutInflater;

    public HotOfferAdapter(Context context, ArrayList<Integer> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again each time a page is created.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_heard_banner, container, false);
        RoundedImageView imageView = view.findViewById(R.id.imgHeader);
        imageView.setImageResource(arrayList.get(position));
        container.addView(view);
        return view;
    }
}
