/*
 * Renders each answer to a query as a card with an author block, an HTML answer body in a WebView,
 * vote, comment, share and flag actions, an approval banner, and a nested list of comments. Each
 * bind builds a new QueriesAnswerCommentAdapter for the row and passes it the row's ViewAllModel
 * and this adapter as both of its listeners. Comment events come back through the interface
 * methods at the bottom and are forwarded to the listeners given to the constructor. Row taps
 * reach AnswerAdapterClickListener as adapter positions, except the profile tap, which sends the
 * author's id. Bind indexes both the answer list and viewAll by position.
 */
package com.caldelio.wellcure.adapter.Queries;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.AnswerAdapterClickListener;
import com.caldelio.wellcure.listener.commentReplies.ClickedOnViewMoreListener;
import com.caldelio.wellcure.listener.queryListener.CommentAdapterClickListener;
import com.caldelio.wellcure.model.ViewAllModel;
import com.caldelio.wellcure.model.responseModel.QueriesModel.QueryAnswerModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QueriesAnswerAdapter extends RecyclerView.Adapter<QueriesAnswerAdapter.MyViewHolder> implements CommentAdapterClickListener,ClickedOnViewMoreListener {

    /**
     * One ViewAllModel per answer, holding the expanded state set by that row's View All tap. It
     * lives in the adapter rather than the holder, so the state survives row recycling.
     */
    private ArrayList<ViewAllModel> viewAll=new ArrayList<>();
    private Context context;
    private AnswerAdapterClickListener answerAdapterClickListener;
    private ArrayList<QueryAnswerModel> queryAnswersList;
    /**
     * Opened under the name pref in the constructor. Only the user_id entry is read, to tell
     * whether the viewer wrote an answer.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Zero hides the options row for every answer before the publish state is checked. The publish
     * checks that run afterwards can still show the row again.
     */
    private int pendingStatus;
    private String sourceQAAdapter;
    private ClickedOnViewMoreListener clickedOnViewMoreListener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtAnsweredBy, txtAnsweredAt,txtTotalComments, txtViewAll, txtHelpVote, txtComment,txtViewContributorLevel,txtApprovalStatusRejected;
        private WebView webViewAnswer;
        private RoundedImageView imgAnsweredBy;
        private ImageView imgFollow;
        private RecyclerView recyclerViewComments;
        private View viewTop;
        private LinearLayout layoutHelpVote, layoutShare, layoutComment, layoutFlag;
        private LinearLayout linearAnswerHelpVoteSection;
        private RelativeLayout layoutMoveToProfile,relativeApprovalStatus;
        private ImageButton btnSendMessage;

        public MyViewHolder(View view) {
            super(view);
            imgAnsweredBy = (RoundedImageView) view.findViewById(R.id.img_answered_by);
            txtAnsweredBy = (TextView) view.findViewById(R.id.txt_answered_by);
            txtAnsweredAt = (TextView) view.findViewById(R.id.txt_answered_at);
            txtTotalComments=(TextView)view.findViewById(R.id.txt_total_comments);
            recyclerViewComments = (RecyclerView) view.findViewById(R.id.recycler_comments);
            layoutHelpVote = (LinearLayout) view.findViewById(R.id.layout_help_vote);
            layoutShare = (LinearLayout) view.findViewById(R.id.layout_share);
            layoutComment = (LinearLayout) view.findViewById(R.id.layout_comment);
            layoutFlag = (LinearLayout) view.findViewById(R.id.layout_flag);
            viewTop = view.findViewById(R.id.top_view);
            txtViewAll = (TextView) view.findViewById(R.id.txt_view_all);
            txtHelpVote = (TextView) view.findViewById(R.id.txt_help_vote);
            txtComment = (TextView) view.findViewById(R.id.txt_comment);
            imgFollow = (ImageView) view.findViewById(R.id.img_follow);
            btnSendMessage = (ImageButton) view.findViewById(R.id.btnSendMessage);
            webViewAnswer = (WebView) view.findViewById(R.id.webview_answer);
            // The outer adapter's context can be read here because MyViewHolder is an inner class,
            // and holders are created only after the constructor has set context.
            webViewAnswer.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            // Each holder's nested list gets its LinearLayoutManager once, here. Bind only swaps
            // the adapter.
            recyclerViewComments.setLayoutManager(new LinearLayoutManager(context));
            layoutMoveToProfile = (RelativeLayout) view.findViewById(R.id.layout_move_to_profile);
            txtViewContributorLevel = view.findViewById(R.id.txt_role);
            linearAnswerHelpVoteSection=(LinearLayout)view.findViewById(R.id.layout_options_row);
            relativeApprovalStatus=(RelativeLayout)view.findViewById(R.id.relativeApprovalStatus);
            txtApprovalStatusRejected=view.findViewById(R.id.txtApprovalStatusPending);

            // Disable long click and text select for webview
            webViewAnswer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webViewAnswer.setLongClickable(false);
        }
    }


    public QueriesAnswerAdapter(Context context, ArrayList<QueryAnswerModel> queryAnswers, AnswerAdapterClickListener answerAdapterClickListener, int pendingStatus, String sourceQAAdapter, ClickedOnViewMoreListener clickedOnViewMoreListener) {
        this.context = context;
        this.pendingStatus = pendingStatus;
        this.sourceQAAdapter = sourceQAAdapter;
        // Creates one ViewAllModel per answer present at construction, each in its default state.
        // For example, three answers give entries at indices 0 to 2.
        for(int i=0;i<queryAnswers.size();i++)
            viewAll.add(new ViewAllModel());
        this.queryAnswersList = queryAnswers;
        this.answerAdapterClickListener = answerAdapterClickListener;
        this.sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.clickedOnViewMoreListener=clickedOnViewMoreListener;

    }


    @Override
    public QueriesAnswerAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_queries_answer, viewGroup, false);
        return new QueriesAnswerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final QueriesAnswerAdapter.MyViewHolder holder, final int position) {

        // These options are rebuilt on every bind. The placeholder covers loading, an empty URI
        // and a failed load, and images are cached both in memory and on disk.
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // The model comes from the holder's adapter position, while viewAll, the divider and the
        // View All tap use the bind position. During a normal bind the two values are the same.
        final QueryAnswerModel queryAnswerModel = queryAnswersList.get(holder.getAdapterPosition());
        // A new comment adapter is built on every bind from the row's expand state and comment
        // list. This adapter is passed twice, once as CommentAdapterClickListener and once as
        // ClickedOnViewMoreListener.
        final QueriesAnswerCommentAdapter queriesAnswerCommentAdapter = new QueriesAnswerCommentAdapter(context, viewAll.get(position), queryAnswerModel.getComments(), this,this);

        // Only the first card hides its top separator.
        if(position==0)
        {
            holder.viewTop.setVisibility(View.GONE);
        }
        else
        {
            holder.viewTop.setVisibility(View.VISIBLE);
        }
        if (queryAnswerModel.getContributor_level() != null) {
            holder.txtViewContributorLevel.setText(queryAnswerModel.getContributor_level());
        }

        // A value of 0 means a named author, so follow, message, photo, name and level are all
        // filled from the model. Any other value selects the anonymous layout.
        if (queryAnswerModel.getIs_answered_as_anonymous_user() == 0) {
            // Parses the stored user_id string and compares it with the author id. A match means
            // the viewer wrote this answer, so follow and send-message are hidden.
            if(queryAnswerModel.getAnswered_by() == Integer.parseInt(sharedPreferences.getString("user_id", ""))){
                holder.imgFollow.setVisibility(View.GONE);
                holder.btnSendMessage.setVisibility(View.GONE);
            }else{
                // The send-message button is shown again here, since a recycled holder may have
                // hidden it.
                holder.imgFollow.setVisibility(View.VISIBLE);
                holder.btnSendMessage.setVisibility(View.VISIBLE);
            }
            if (queryAnswerModel.getProfile_pic() != null) {

                ImageLoader.getInstance().displayImage(queryAnswerModel.getProfile_pic(), holder.imgAnsweredBy, options);
            } else {
                holder.imgAnsweredBy.setImageResource(R.drawable.user_placeholder);
            }

            if (queryAnswerModel.getAnswered_by_name() != null && !queryAnswerModel.getAnswered_by_name().isEmpty()) {
                holder.txtAnsweredBy.setText(queryAnswerModel.getAnswered_by_name());
            } else {
                holder.txtAnsweredBy.setText("NA");
            }
            // A follow flag of 0 shows the follow icon; any other value shows the following icon.
            if (queryAnswerModel.getUser_follow_flag() == 0) {
                holder.imgFollow.setImageResource(R.drawable.follow);
            } else {
                holder.imgFollow.setImageResource(R.drawable.following);
            }
            holder.txtViewContributorLevel.setVisibility(View.VISIBLE);
        } else {
            holder.txtAnsweredBy.setText("Anonymous User");
            holder.imgFollow.setVisibility(View.GONE);
            holder.btnSendMessage.setVisibility(View.GONE);
            holder.imgAnsweredBy.setImageResource(R.drawable.user_placeholder);
            holder.txtViewContributorLevel.setVisibility(View.GONE);
        }

        // Empty or null times show NA, as the name does above.
        if (queryAnswerModel.getAnswered_at() != null && !queryAnswerModel.getAnswered_at().isEmpty()) {
            holder.txtAnsweredAt.setText(queryAnswerModel.getAnswered_at());
        } else {
            holder.txtAnsweredAt.setText("NA");
        }


        if (queryAnswerModel.getAnswer() != null && !queryAnswerModel.getAnswer().isEmpty()) {
            // Wraps the answer HTML in a style that keeps images within the WebView width and in a
            // grey font colour. With a null base URL, relative links resolve against about:blank.
            holder.webViewAnswer.loadDataWithBaseURL(null, "<style>img{display: inline; height: auto !important;max-width: 100%;}</style><font color='#62686c'>" + queryAnswerModel.getAnswer() + "</font>", "text/html", "utf-8", null);
        } else {
            // A missing or empty answer loads the plain text NA instead.
            holder.webViewAnswer.loadData("NA", "text/html; charset=utf-8", "utf-8");
        }
        // The label is the string resource followed by the count in brackets; for example, three
        // votes read as the label then (3).
        holder.txtHelpVote.setText(context.getResources().getString(R.string.help_vote) + " (" + String.valueOf(queryAnswerModel.getTotal_queries_answers_help_votes()) + ")");
        // A null comment list counts as zero comments here.
        holder.txtComment.setText(context.getResources().getString(R.string.comment) + " (" + String.valueOf(queryAnswerModel.getComments() == null ? 0 : queryAnswerModel.getComments().size()) + ")");
        // An is_comments value of 1 darkens the comment label; any other value uses the light
        // colour.
        if (queryAnswerModel.getIs_comments() == 1) {
            holder.txtComment.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        } else {
            holder.txtComment.setTextColor(context.getResources().getColor(R.color.text_color_light));
        }

        // An is_help_vote value of 1 picks the selected vote icon and dark text; any other value
        // picks the plain icon and light text.
        if (queryAnswerModel.getIs_help_vote() == 1) {
            holder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel, 0, 0, 0);
            holder.txtHelpVote.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        } else {
            holder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote, 0, 0, 0);
            holder.txtHelpVote.setTextColor(context.getResources().getColor(R.color.text_color_light));
        }

        // Only a non-empty comment list attaches the nested adapter and shows the list. The total
        // uses the plural string above one and the singular string at exactly one; for example, 1
        // becomes "1 " plus the singular.
        if(queryAnswerModel.getComments()!=null && !queryAnswerModel.getComments().isEmpty())
        {
            holder.recyclerViewComments.setVisibility(View.VISIBLE);
            holder.txtViewAll.setVisibility(View.VISIBLE);
            if (queryAnswerModel.getComments().size() > 1) {
                holder.txtTotalComments.setText(queryAnswerModel.getComments().size() + " " + context.getResources().getString(R.string.comments));
            } else if (queryAnswerModel.getComments().size() == 1) {
                holder.txtTotalComments.setText(queryAnswerModel.getComments().size() + " " + context.getResources().getString(R.string.comment));
            }
            holder.recyclerViewComments.setAdapter(queriesAnswerCommentAdapter);
            // View All is shown above and then narrowed to lists of more than two comments: two
            // comments hide it, three show it.
            if (queryAnswerModel.getComments().size() > 2) {
                holder.txtViewAll.setVisibility(View.VISIBLE);
            } else {
                holder.txtViewAll.setVisibility(View.GONE);
            }
        }
        else
        {
            // With no comments, the nested list and View All are hidden and the total reads No
            // Comments.
            holder.recyclerViewComments.setVisibility(View.GONE);
            holder.txtViewAll.setVisibility(View.GONE);
            holder.txtTotalComments.setText("No Comments");
        }

        if(pendingStatus==0) {
            holder.linearAnswerHelpVoteSection.setVisibility(View.GONE);
        }else {
            holder.linearAnswerHelpVoteSection.setVisibility(View.VISIBLE);
        }

        // Runs after the pendingStatus check and overrides it. A value of 0 means pending, 1
        // published and 9 rejected. Any other value keeps the choice made by pendingStatus and
        // leaves the banner as it was.
        if(queryAnswerModel.getIs_answer_publish()==0) {
            //pending status
            holder.linearAnswerHelpVoteSection.setVisibility(View.GONE);
            holder.txtApprovalStatusRejected.setText(context.getResources().getString(R.string.pending_status));
            holder.relativeApprovalStatus.setVisibility(View.VISIBLE);
        }else if(queryAnswerModel.getIs_answer_publish()==1)
        {
            //approved answers
            holder.linearAnswerHelpVoteSection.setVisibility(View.VISIBLE);
            holder.relativeApprovalStatus.setVisibility(View.GONE);
        }else if(queryAnswerModel.getIs_answer_publish()==9)
        {
            //rejected answers
            holder.linearAnswerHelpVoteSection.setVisibility(View.GONE);
            // The rejected case sets this text; the pending case sets the pending text back.
            holder.txtApprovalStatusRejected.setText(context.getResources().getString(R.string.rejected_status));
            holder.relativeApprovalStatus.setVisibility(View.VISIBLE);
        }

        // Author types W and A always lose the send-message button here, whatever visibility was
        // set above. Other types keep the earlier setting.
        if(queryAnswerModel.getUser_type().equalsIgnoreCase("W") || queryAnswerModel.getUser_type().equalsIgnoreCase("A")){
            holder.btnSendMessage.setVisibility(View.GONE);
        }

        // Each action tap passes holder.getAdapterPosition() read at tap time, so the listener
        // gets the row's current index.
        holder.layoutHelpVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerAdapterClickListener.onAnswerHelpVoteClick(holder.getAdapterPosition());
            }
        });


        holder.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                answerAdapterClickListener.onAnswerCommentClick(holder.getAdapterPosition());
            }
        });

        holder.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerAdapterClickListener.onAnswerShareClick(holder.getAdapterPosition());
            }
        });
        holder.layoutFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerAdapterClickListener.onAnswerFlagClick(holder.getAdapterPosition());
            }
        });
        holder.imgFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerAdapterClickListener.onFollowClick(holder.getAdapterPosition());
            }
        });

        // Stores the expanded state in this row's ViewAllModel, then refreshes the nested adapter
        // so that it can redraw from that model. The position captured at bind time picks which
        // model to change.
        holder.txtViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.txtViewAll.setVisibility(View.GONE);
                viewAll.get(position).setViewALl(true);
                queriesAnswerCommentAdapter.notifyDataSetChanged();

            }
        });
        holder.layoutMoveToProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile taps on answers flagged 1 as anonymous do nothing. Other answers pass
                // the author's user id, not a position.
                if (queryAnswerModel.getIs_answered_as_anonymous_user() != 1) {
                    answerAdapterClickListener.onMoveToProfileClick(queryAnswerModel.getAnswered_by());
                }
            }
        });

        holder.btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerAdapterClickListener.onSendMsgClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts answers only; viewAll is not consulted.
        return queryAnswersList.size();
    }

    @Override
    public void onCommentLongPress(int position, int commentId) {

        // Only the comment id is passed up; the position is ignored.
        answerAdapterClickListener.onAnswerCommentFlag(commentId);
    }

    @Override
    public void clickOnViewMoreReply(String answerId, int position,boolean isReply) {
        // The incoming isReply is dropped and true is always sent.
        clickedOnViewMoreListener.clickOnViewMoreReply(answerId,position,true);
    }

    @Override
    public void longPressOnReply(String reply_id, Context context) {

    }

    @Override
    public void clickOnViewMoreReplyQA(String answerId, String reply_id, boolean isReply) {
        // The incoming isReply is dropped and false is always sent.
        clickedOnViewMoreListener.clickOnViewMoreReplyQA(answerId,reply_id,false);
    }
}
