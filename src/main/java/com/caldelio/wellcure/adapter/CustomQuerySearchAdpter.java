/*
 * Supplies list rows for an ArrayAdapter of SuggestedQuery items, each row showing only the
 * query's question text. getView reuses convertView when one is handed back and inflates
 * custom_layout_item otherwise; a null item leaves the text view unchanged.
 */
package com.caldelio.wellcure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.SuggestedQuery;

import java.util.ArrayList;

public class CustomQuerySearchAdpter extends ArrayAdapter <SuggestedQuery> {
    private ArrayList<SuggestedQuery> suggestedQueriesList;
    public CustomQuerySearchAdpter(Context context, ArrayList<SuggestedQuery> suggestedQueriesList) {
        // 0 is passed as the row resource because getView inflates its own layout.
        super(context, 0, suggestedQueriesList);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.custom_layout_item, parent, false);
        }

        TextView textView = view.findViewById(R.id.textdetails);
        SuggestedQuery query = getItem(position);


        if (query != null) {
            textView.setText(query.getQuestion());
        }

        return view;
    }
}
