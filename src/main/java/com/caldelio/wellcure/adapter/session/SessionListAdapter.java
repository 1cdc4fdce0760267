/*
 * Keeps only session items whose type is "1" and renders each one as a card with session and
 * instructor images, title, user name, price, short description and date range. update does the
 * filtering and triggers a full redraw. onBindViewHolder fills one card and wires its tap and
 * share actions. The Context passed to the constructor is used to inflate rows, read string
 * resources and start sharing. The click listener must be set before any card is tapped.
 */
package com.caldelio.wellcure.adapter.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.session.SessionResponse;
import com.caldelio.wellcure.utils.AppUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.SessionListViewHolder>
{
    /**
     * Holds only items whose type is "1", because update adds nothing else.
     */
    private ArrayList<SessionResponse.SessionItem> sessionItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context context;

    public SessionListAdapter(Context context)
    {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public SessionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_session, parent, false);
        return new SessionListAdapter.SessionListViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SessionListViewHolder holder, int position)
    {
        // True for every row that came through update, since update keeps only type "1" items.
        if (sessionItems.get(position).getType().equalsIgnoreCase("1"))
        {
            Picasso.get().load(sessionItems.get(position).getSessionImage()).into(holder.imgSession);

            Picasso.get().load(sessionItems.get(position).getInstructorImage()).into(holder.imgUser);

            holder.tvTitle.setText(sessionItems.get(position).getSessionName());
            holder.tvUserName.setText(sessionItems.get(position).getUserName());

            // The original amount is shown with strike-through, OR'd onto the view's existing
            // paint flags so any other flags stay set.
            holder.tvAmount.setText(context.getString(R.string.rupee) + sessionItems.get(position).getAmount());
            holder.tvAmount.setPaintFlags(holder.tvAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A session price of exactly "0" hides the struck amount and shows "Free". Any other
            // value, for example "499", shows the rupee string resource followed by "499 / seat"
            // beside the struck amount.
            if (sessionItems.get(position).getSessionPrice().equalsIgnoreCase("0"))
            {
                holder.tvAmount.setVisibility(View.GONE);
                holder.tvPrice.setText("Free");
            }
            else
            {
                holder.tvAmount.setVisibility(View.VISIBLE);
                holder.tvPrice.setText(context.getString(R.string.rupee) + sessionItems.get(position).getSessionPrice() + " / seat");
            }

            holder.tvDetails.setText(sessionItems.get(position).getShortDesc());

            // The date line appears only when both the start date and the start time are non-null
            // and non-empty; the end date and end time are not checked here. INVISIBLE rather than
            // GONE keeps the line's space, so cards with and without dates keep the same height.
            if (sessionItems.get(position).getSessionDate() != null && !sessionItems.get(position).getSessionDate().isEmpty()
                    && sessionItems.get(position).getSessionTime() != null && !sessionItems.get(position).getSessionTime().isEmpty())
            {
                holder.tvDateTime.setVisibility(View.VISIBLE);
                // Builds "start date without year - end date | start time - end time", with both
                // dates formatted through AppUtils.
                holder.tvDateTime.setText(AppUtils.convertDateWithoutYear(sessionItems.get(position).getSessionDate()) + " - " + AppUtils.convertDate(sessionItems.get(position).getEndSessionDate()) + " | " + sessionItems.get(position).getSessionTime() + " - " + sessionItems.get(position).getEndSessionTime());
            }
            else
            {
                holder.tvDateTime.setVisibility(View.INVISIBLE);
            }

            // The position captured at bind time selects which item is passed to the listener.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(sessionItems.get(position)));

            // The share text ends with the session's slug and is handed to AppUtils.shareSession
            // together with the adapter's Context.
            holder.imgShare.setOnClickListener(v -> AppUtils.shareSession(context, "I've checkout this session on Vitalnest, thought to share the same with you. Go & Check " + sessionItems.get(position).getSessionSlug()));
        }
    }

    @Override
    public int getItemCount()
    {
        return sessionItems.size();
    }

    public void update(ArrayList<SessionResponse.SessionItem> sessionItems)
    {
        // Rebuilt from scratch on each call, so earlier items never carry over. The input is
        // walked in order, so kept items stay in the caller's order.
        this.sessionItems = new ArrayList<>();
        for (int i = 0; i < sessionItems.size(); i++)
        {
            if (sessionItems.get(i).getType().equalsIgnoreCase("1"))
            {
                this.sessionItems.add(sessionItems.get(i));
            }
        }

        // Redraws every row, as no finer-grained change notification is computed.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener
    {
        void onItemClick(SessionResponse.SessionItem sessionItem);
    }

    public class SessionListViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Each view is looked up once per holder, so binding does not search the layout again.
         */
        private TextView tvTitle;
        private TextView tvDetails;
        private TextView tvUserName;
        private TextView tvDateTime;
        private TextView tvAmount;
        private TextView tvPrice;
        private RoundedImageView imgSession;
        private RoundedImageView imgUser;
        private AppCompatImageView imgShare;

        public SessionListViewHolder(@NonNull View itemView)
        {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            imgSession = itemView.findViewById(R.id.imgSession);
            imgUser = itemView.findViewById(R.id.imgUser);
            imgShare = itemView.findViewById(R.id.imgShare);
        }
    }
}
