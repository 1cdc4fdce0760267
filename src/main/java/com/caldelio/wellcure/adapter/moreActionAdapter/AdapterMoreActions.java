/*
 * Shows a list of MoreActionsModel entries as rows with an icon and a name, separated by a
 * divider. Each tap passes the entry's action name to the MoreActionsElementListener given at
 * construction, so that listener tells actions apart by name alone.
 */
package com.caldelio.wellcure.adapter.moreActionAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.moreActionsElementListener.MoreActionsElementListener;
import com.caldelio.wellcure.model.more_actions.MoreActionsModel;

import java.util.ArrayList;

public class AdapterMoreActions extends RecyclerView.Adapter<AdapterMoreActions.MoreActionHolder> {

    private Context context;
    /**
     * Holds only the view inflated most recently in onCreateViewHolder; each holder keeps its own
     * references.
     */
    private View view;

    private ArrayList<MoreActionsModel> actionsModelArrayList;
    private MoreActionsElementListener moreActionsElementListener;

    public AdapterMoreActions(ArrayList<MoreActionsModel> actionsModelArrayList, Context context, MoreActionsElementListener moreActionsElementListener) {
        this.actionsModelArrayList = actionsModelArrayList;
        this.context = context;
        this.moreActionsElementListener = moreActionsElementListener;
    }

    @NonNull
    @Override
    public MoreActionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_more_actions_layout, parent, false);
        return new MoreActionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreActionHolder holder, final int position) {
        // Only the last row hides its divider, so with 4 entries position 3 hides it and positions
        // 0 to 2 show it; the else branch is needed because recycled holders may arrive with the
        // divider hidden.
        if (position == actionsModelArrayList.size()-1){
            holder.viewHorizontal.setVisibility(View.GONE);
        } else {
            holder.viewHorizontal.setVisibility(View.VISIBLE);
        }
        holder.txtActionName.setText(actionsModelArrayList.get(position).getActionName());
        holder.imgActionIcon.setImageDrawable(actionsModelArrayList.get(position).getActionIcon());
        // The action name is read on tap through the position captured when the row was bound.
        holder.linearLayoutAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreActionsElementListener.onElementClick(actionsModelArrayList.get(position).getActionName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return actionsModelArrayList.size();
    }

    /**
     * Looks up the icon, name, divider and clickable container once per inflated row.
     */
    public class MoreActionHolder extends RecyclerView.ViewHolder {
        ImageView imgActionIcon;
        TextView txtActionName;
        private View viewHorizontal;
        private RelativeLayout linearLayoutAction;

        public MoreActionHolder(View itemView) {
            super(itemView);
            imgActionIcon = (ImageView) itemView.findViewById(R.id.icon_more_action);
            txtActionName = (TextView) itemView.findViewById(R.id.txt_view_more_action);
            viewHorizontal = itemView.findViewById(R.id.horizontal_view_more);
            linearLayoutAction = (RelativeLayout) itemView.findViewById(R.id.linear_actions);

        }
    }
}
