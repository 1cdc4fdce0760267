/*
 * Binds a list of queries into a RecyclerView, where a null entry in the list stands for a loading
 * footer row shown as a spinner. getItemViewType picks the row kind from that null check,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a query row: the
 * asker's profile, the answer count, the question text and date, and a preview of one answer. The
 * source string changes what a row shows, with separate branches for "myPost" and "favouriteFeed".
 * The caller passes the list in and the adapter reads from it directly, so the item count always
 * follows the list's current size. Taps are forwarded to the QueriesAdapterClickListener with the
 * holder's adapter position at the moment of the tap, and the caller decides what each tap does.
 */
package com.caldelio.wellcure.adapter.Queries;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.queryListener.QueriesAdapterClickListener;
import com.caldelio.wellcure.model.responseModel.QueriesModel.AllQueriesResponseModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AllQueriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference from the constructor, so the caller's later additions or removals show up
     * after a notify call; null elements are loading rows, not queries.
     */
    private ArrayList<AllQueriesResponseModel> queriesList;
    private QueriesAdapterClickListener queriesAdapterClickListener;
    /**
     * Opened on the private "pref" file; only the stored "user_id" string is read from it, to tell
     * the signed-in user's own posts from other users' posts.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Compared with equals on every bind, so it must not be null; "myPost" and "favouriteFeed" get
     * their own handling, and any other value gets the default feed layout.
     */
    private String source;
    /**
     * Returned by getItemViewType for a non-null list entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Returned by getItemViewType for a null list entry, which is the loading footer.
     */
    private final int VIEW_TYPE_LOADING = 1;

    public AllQueriesAdapter(Context context, QueriesAdapterClickListener queriesAdapterClickListener, ArrayList<AllQueriesResponseModel> queriesList, String source) {
        this.context=context;
        this.queriesAdapterClickListener=queriesAdapterClickListener;
        this.queriesList=queriesList;
        // Read once here, so every bind and every click reuses the same SharedPreferences object
        // instead of looking it up again.
        sharedPreferences=context.getSharedPreferences("pref",Context.MODE_PRIVATE);
        this.source =source;
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not call
     * findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layoutRoot;
        private TextView txtQuery,txtPublishAt,txtAnsweredBy,txtAnswerAt,txtAnswer,txtApprovalStatusPending;
        private WebView webViewAnswerText;
        private RoundedImageView imgProfile;
        private ImageView imgFav, imgFavAnswer ,imgDropDown,imgDottedLine;
        private RelativeLayout layoutMostVotedAnswer;
        private TextView txtNoAnswer;
        private RelativeLayout layoutAnswer;
        private LinearLayout linearFavouriteAnswer;
        private LinearLayout layoutHelpVote,layoutComment,layoutShare;
        private TextView txtHelpVote,txtComment;
        private RelativeLayout relativeApprovalStatus;
        private TextView txtViewMostVotedAnswer,txtViewApprovalStatus,txtViewApprovalConfirmation,txtViewTotalAns;
        private LinearLayout linearAnswerHelpVoteSection;
        private View viewVerticalLine;



        // Question Added by User Profile Part : Start
        private RoundedImageView imgUser;
        private TextView txtUserName,txtUserDesignation;
        private RelativeLayout relativeUserProfileQA;

        // Question Added by User Profile Part : End

        private RelativeLayout relativeTotalAns;

        /**
         * Every id must exist in adapter_all_queries; findViewById returns null for a missing id,
         * and the first bind that touches that field then throws a NullPointerException.
         */
        public MyViewHolder(View view) {
            super(view);

            layoutRoot =view.findViewById(R.id.root_layout);
            txtQuery =view.findViewById(R.id.txt_query);
            txtPublishAt =view.findViewById(R.id.txt_publish_at);
            imgProfile =view.findViewById(R.id.img_user);
                 txtAnsweredBy =view.findViewById(R.id.txt_answered_by);
            txtAnswerAt=view.findViewById(R.id.txt_answer_at);
            txtAnswer=view.findViewById(R.id.txt_answer);
            txtApprovalStatusPending=view.findViewById(R.id.txtApprovalStatusPending);
            imgFavAnswer =view.findViewById(R.id.img_fav_answer);
            linearFavouriteAnswer = view.findViewById(R.id.linear_Fvrt_Answer);
            txtViewMostVotedAnswer =view.findViewById(R.id.txt_most_voted_answer);
            linearAnswerHelpVoteSection =view.findViewById(R.id.my_favourite_recycler_nested_layout);
            relativeApprovalStatus =view.findViewById(R.id.relativeApprovalStatus);
            layoutHelpVote =view.findViewById(R.id.layout_help_vote);
            layoutComment=view.findViewById(R.id.layout_comment);
            layoutShare =view.findViewById(R.id.layout_share);
            txtHelpVote=view.findViewById(R.id.txt_help_vote);
            txtComment =view.findViewById(R.id.txt_comment);
            txtNoAnswer =view.findViewById(R.id.txt_no_answer);
            layoutMostVotedAnswer =view.findViewById(R.id.layout_most_voted_answer);
            layoutAnswer =view.findViewById(R.id.layout_answer);
            imgFav =view.findViewById(R.id.img_fav);
            imgDropDown =view.findViewById(R.id.icon_down);
            txtViewApprovalStatus =view.findViewById(R.id.approval_status_text_view);
            txtViewApprovalConfirmation =view.findViewById(R.id.approval_confirmation_text_view);
            txtViewTotalAns =view.findViewById(R.id.txtView_totalAns);
            relativeTotalAns =view.findViewById(R.id.relative_total_ans);
            viewVerticalLine=view.findViewById(R.id.view_vertical);
            imgDottedLine =view.findViewById(R.id.view_dotted_line);


            // Question Added by User Profile Part : Start
            imgUser =view.findViewById(R.id.img_qa_user);
            txtUserName =view.findViewById(R.id.txt_user_name_qa);
            txtUserDesignation =view.findViewById(R.id.txt_user_designation_qa);
            relativeUserProfileQA =view.findViewById(R.id.layout_profile_qa);
            // Question Added by User Profile Part : End


        }
    }

    /**
     * Holds only the spinner of the footer row that is shown while more queries load.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 0 or 1, so in practice one of these two branches runs.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_queries, parent,false);
            return new MyViewHolder(view);
        } else if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent,false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for the list [q1, q2, null], positions 0 and 1 get VIEW_TYPE_ITEM and position
        // 2 gets VIEW_TYPE_LOADING.
        return queriesList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own view type, so a cast below always matches the layout that
        // was inflated for it.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                // Built again on every bind; the same placeholder is shown while the image loads,
                // for a null or empty URI, and on failure, and images are cached in memory and on
                // disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.user_placeholder)
                        .showImageForEmptyUri(R.drawable.user_placeholder)
                        .showImageOnFail(R.drawable.user_placeholder)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();

                final MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Reads the entry at the holder's adapter position; during a normal bind this is
                // the same entry as the one at position.
                final AllQueriesResponseModel allQueriesResponseModel = queriesList.get(holder.getAdapterPosition());

                // Question Added by User Profile Part : Start


                if (queriesList.get(position).getIs_question_as_anonymous_user() == 1) {

                    //My QnA Anonymous User
                    myViewHolder.relativeUserProfileQA.setVisibility(View.GONE);


                } else {


                    // The asker's profile block appears only when is_question_as_anonymous_user is
                    // something other than 1; the value 1 hides the whole block.
                    myViewHolder.relativeUserProfileQA.setVisibility(View.VISIBLE);
                }



                // Get User Profile Image
                if (queriesList.get(position).getAdded_by_profile_pic() != null
                        && !queriesList.get(position).getAdded_by_profile_pic().isEmpty()) {


                    // A non-empty URL is handed to the shared ImageLoader, which loads it
                    // asynchronously into imgUser using the options above.
                    myViewHolder.imgUser.setVisibility(View.VISIBLE);

                    ImageLoader.getInstance().displayImage(queriesList.get(position).getAdded_by_profile_pic(), myViewHolder.imgUser,options);

                } else {


                    // A null or empty URL shows the bundled placeholder instead of starting a
                    // load.
                    myViewHolder.imgUser.setImageResource(R.drawable.user_placeholder);
                }

                // Get User Name

                if (queriesList.get(position).getAdded_by_name() != null
                        && !queriesList.get(position).getAdded_by_name().isEmpty()) {


                    // The asker's name is shown only when it is non-empty; otherwise the TextView
                    // is removed from the layout with GONE.
                    myViewHolder.txtUserName.setVisibility(View.VISIBLE);


                    myViewHolder.txtUserName.setText(queriesList.get(position).getAdded_by_name());


                } else {


                    myViewHolder.txtUserName.setVisibility(View.GONE);
                }


                // Get User Designation

                if (queriesList.get(position).getAdded_by_contributor_level() != null
                        && !queriesList.get(position).getAdded_by_contributor_level().isEmpty()) {


                    // The contributor level is shown under the name under the same non-empty rule.
                    myViewHolder.txtUserDesignation.setVisibility(View.VISIBLE);


                    myViewHolder.txtUserDesignation.setText(queriesList.get(position).getAdded_by_contributor_level());


                } else {


                    myViewHolder.txtUserDesignation.setVisibility(View.GONE);
                }

                // Question Added by User Profile Part : End



                if (allQueriesResponseModel.getAdded_by_user_id() != 0) {
                    // The dropdown is set here only for a known author (id not 0) outside
                    // "myPost". It is hidden for the user's own question. Example: stored user_id
                    // "42" and added_by_user_id 42 gives INVISIBLE, and 17 gives VISIBLE.
                    if (!source.equals("myPost")) {
                        // Integer.parseInt needs a numeric user_id in the preferences and throws
                        // NumberFormatException on the empty default; the is_posted_by_user flag
                        // is checked first and short-circuits the parse when it is 1.
                        if (allQueriesResponseModel.getIs_posted_by_user() == 1 || Integer.parseInt(sharedPreferences.getString("user_id", ""))== allQueriesResponseModel.getAdded_by_user_id()) {
                            myViewHolder.imgDropDown.setVisibility(View.INVISIBLE);

                        } else {
                            myViewHolder.imgDropDown.setVisibility(View.VISIBLE);

                        }
                    }
                }


                // Example: 1 shows "1 Answer" and 3 shows "3 Answers"; 0 or a negative count
                // removes the counter and its divider line.
                if (allQueriesResponseModel.getTotal_answers() > 0) {
                    myViewHolder.relativeTotalAns.setVisibility(View.VISIBLE);
                    myViewHolder.viewVerticalLine.setVisibility(View.VISIBLE);
                    if (allQueriesResponseModel.getTotal_answers() == 1) {
                        myViewHolder.txtViewTotalAns.setText(allQueriesResponseModel.getTotal_answers() + " Answer");
                    } else {
                        myViewHolder.txtViewTotalAns.setText(allQueriesResponseModel.getTotal_answers() + " Answers");
                    }
                } else {

                    myViewHolder.relativeTotalAns.setVisibility(View.GONE);
                    myViewHolder.viewVerticalLine.setVisibility(View.GONE);
                }


                // A null or empty question shows the literal "NA" so the row never keeps text from
                // a recycled row.
                if (allQueriesResponseModel.getQuestion() != null && !allQueriesResponseModel.getQuestion().isEmpty()) {
                    myViewHolder.txtQuery.setText(allQueriesResponseModel.getQuestion());

                } else {
                    myViewHolder.txtQuery.setText("NA");
                }

                if (allQueriesResponseModel.getPublished_at() != null && !allQueriesResponseModel.getPublished_at().isEmpty()) {
                    myViewHolder.txtPublishAt.setText(allQueriesResponseModel.getPublished_at());
                } else {
                    myViewHolder.txtPublishAt.setText("NA");
                }

                // 0 means not a favourite and shows the outline icon on both the question and
                // answer heart; any other value shows the selected icon on both.
                if (allQueriesResponseModel.getIs_favourite() == 0) {
                    myViewHolder.imgFav.setImageResource(R.drawable.ic_fav);
                    myViewHolder.imgFavAnswer.setImageResource(R.drawable.ic_fav);
                } else {
                    myViewHolder.imgFav.setImageResource(R.drawable.ic_fav_sel);
                    myViewHolder.imgFavAnswer.setImageResource(R.drawable.ic_fav_sel);
                }

                // A non-null answer object shows the answer preview and hides both the no-answer
                // text and the question-level heart; imgFavAnswer inside the preview takes over
                // the favourite action.
                if (allQueriesResponseModel.getAnswers() != null) {
                    myViewHolder.layoutMostVotedAnswer.setVisibility(View.VISIBLE);
                    myViewHolder.txtNoAnswer.setVisibility(View.GONE);
                    myViewHolder.imgFav.setVisibility(View.INVISIBLE);

                    // 0 shows the answerer's own name and picture; any other value shows the
                    // anonymous label with the placeholder image.
                    if (allQueriesResponseModel.getAnswers().getIs_answered_as_anonymous_user() == 0) {

                        // Only null is caught here; an empty string reaches the loader, which
                        // shows the placeholder through showImageForEmptyUri.
                        if (allQueriesResponseModel.getAnswers().getProfile_pic() != null) {
                            ImageLoader.getInstance().displayImage(allQueriesResponseModel.getAnswers().getProfile_pic(), myViewHolder.imgProfile, options);
                        } else {
                            myViewHolder.imgProfile.setImageResource(R.drawable.user_placeholder);
                        }

                        if (allQueriesResponseModel.getAnswers().getAnswered_by_name() != null && !allQueriesResponseModel.getAnswers().getAnswered_by_name().isEmpty()) {
                            myViewHolder.txtAnsweredBy.setText(allQueriesResponseModel.getAnswers().getAnswered_by_name());
                        } else {
                            myViewHolder.txtAnsweredBy.setText("NA");
                        }
                    } else {
                        // The anonymous label comes from a string resource, so it follows the
                        // app's locale.
                        myViewHolder.txtAnsweredBy.setText(context.getResources().getString(R.string.anonymous_user));
                        myViewHolder.imgProfile.setImageResource(R.drawable.user_placeholder);

                    }


                    if (allQueriesResponseModel.getAnswers().getAnswered_at() != null && !allQueriesResponseModel.getAnswers().getAnswered_at().isEmpty()) {
                        myViewHolder.txtAnswerAt.setText(allQueriesResponseModel.getAnswers().getAnswered_at());

                    } else {
                        myViewHolder.txtAnswerAt.setText("NA");
                    }

                    // The same null-or-empty rule as the question applies to the answer text, with
                    // "NA" as the fallback.
                    if (allQueriesResponseModel.getAnswers().getAnswer() != null && !allQueriesResponseModel.getAnswers().getAnswer().isEmpty()) {

                        // Html.fromHtml turns the answer's HTML markup into styled text for a
                        // plain TextView.
                        myViewHolder.txtAnswer.setText(Html.fromHtml(allQueriesResponseModel.getAnswers().getAnswer()));



                    }else{
                        myViewHolder.txtAnswer.setText("NA");

                    }






                    // The "most voted" label appears only when the answer has at least one help
                    // vote.
                    if (allQueriesResponseModel.getAnswers().getTotal_queries_answers_help_votes() <= 0) {
                        myViewHolder.txtViewMostVotedAnswer.setVisibility(View.GONE);

                    } else {
                        myViewHolder.txtViewMostVotedAnswer.setVisibility(View.VISIBLE);
                    }

                    // Example: with 5 votes the label reads the help_vote string followed by "
                    // (5)".
                    myViewHolder.txtHelpVote.setText(context.getResources().getString(R.string.help_vote) + " (" +  String.valueOf(allQueriesResponseModel.getAnswers().getTotal_queries_answers_help_votes()) + ")");

                    myViewHolder.txtComment.setText(context.getResources().getString(R.string.comment) + " (" + String.valueOf(allQueriesResponseModel.getAnswers().getTotal_comments()) + ")");


                    // 1 means the current user has commented, which shows the title colour; any
                    // other value shows the default colour.
                    if (allQueriesResponseModel.getAnswers().getIs_comments() == 1) {

                        myViewHolder.txtComment.setTextColor(context.getResources().getColor(R.color.title_color));

                    } else {
                        myViewHolder.txtComment.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));

                    }

                    // 1 means the current user has voted, which shows the filled vote icon on the
                    // left and the title colour; any other value shows the outline icon.
                    if (allQueriesResponseModel.getAnswers().getIs_help_vote() == 1) {
                        myViewHolder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_sel,0,0,0);
                        myViewHolder.txtHelpVote.setTextColor(context.getResources().getColor(R.color.title_color));
                    } else {
                        myViewHolder.txtHelpVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote,0,0,0);
                        myViewHolder.txtHelpVote.setTextColor(context.getResources().getColor(R.color.read_of_the_day_color));
                    }
                } else {
                    // Without an answer, the preview is removed and the no-answer text shown
                    // instead.
                    myViewHolder.layoutMostVotedAnswer.setVisibility(View.GONE);
                    myViewHolder.txtNoAnswer.setVisibility(View.VISIBLE);
                    // In "myPost" the question heart stays as the later myPost branch sets it,
                    // which is INVISIBLE.
                    if (!source.equals("myPost")) {
                        myViewHolder.imgFav.setVisibility(View.VISIBLE);
                    }

                }


                // These source overrides run after every other visibility setting above, so for
                // these sources they win. "favouriteFeed" always hides the dropdown.
                if (source.equals("favouriteFeed")) {
                    myViewHolder.imgDropDown.setVisibility(View.INVISIBLE);

                } else if (source.equals("myPost")){
                    myViewHolder.imgFav.setVisibility(View.INVISIBLE);
                    myViewHolder.imgFavAnswer.setVisibility(View.INVISIBLE);
                    if (allQueriesResponseModel.getIs_published() == 1) {
                        myViewHolder.txtViewApprovalStatus.setVisibility(View.GONE);
                        myViewHolder.txtViewApprovalConfirmation.setVisibility(View.GONE);
                    } else if (allQueriesResponseModel.getIs_published() == 9) {
                        myViewHolder.txtViewApprovalStatus.setVisibility(View.VISIBLE);
                        // The rejected text is written into the recycled view; other unpublished
                        // statuses set the pending text back below.
                        myViewHolder.txtViewApprovalConfirmation.setText(context.getResources().getString(R.string.rejected_status));
                        myViewHolder.txtViewApprovalConfirmation.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.txtViewApprovalStatus.setVisibility(View.VISIBLE);
                        myViewHolder.txtViewApprovalConfirmation.setText(context.getResources().getString(R.string.pending_status));
                        myViewHolder.txtViewApprovalConfirmation.setVisibility(View.VISIBLE);
                    }



                    if (allQueriesResponseModel.getAnswers() != null) {
                        // is_answer_publish values other than 0, 1 and 9 leave both sections as
                        // the recycled row had them. Value 9 also overwrites the pending label,
                        // and value 0 sets the pending text back.
                        if (allQueriesResponseModel.getAnswers().getIs_answer_publish() == 1) {
                            myViewHolder.linearAnswerHelpVoteSection.setVisibility(View.VISIBLE);
                            myViewHolder.relativeApprovalStatus.setVisibility(View.GONE);
                        } else if (allQueriesResponseModel.getAnswers().getIs_answer_publish() == 0) {
                            myViewHolder.linearAnswerHelpVoteSection.setVisibility(View.GONE);
                            myViewHolder.relativeApprovalStatus.setVisibility(View.VISIBLE);
                            myViewHolder.txtApprovalStatusPending.setText(context.getResources().getString(R.string.pending_status));
                        }  else if (allQueriesResponseModel.getAnswers().getIs_answer_publish() == 9) {
                            myViewHolder.linearAnswerHelpVoteSection.setVisibility(View.GONE);
                            myViewHolder.relativeApprovalStatus.setVisibility(View.VISIBLE);
                            myViewHolder.txtApprovalStatusPending.setText(context.getResources().getString(R.string.rejected_status));
                        }
                    }
                }


                // Listeners are set again on every bind. Each reads getAdapterPosition when
                // tapped, so the position reflects inserts or removals made since the bind; it can
                // be RecyclerView.NO_POSITION (-1) if the row has already been removed.
                myViewHolder.relativeTotalAns.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.wholeClick(myViewHolder.getAdapterPosition(),source);
                    }
                });

                // The answer-count block and the whole row report the same wholeClick event, with
                // the source passed along.
                myViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.wholeClick(myViewHolder.getAdapterPosition(),source);
                    }
                });

                // All three heart targets report onQuestionFavClick, so the caller handles one
                // favourite toggle whichever target was tapped.
                myViewHolder.linearFavouriteAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.onQuestionFavClick(myViewHolder.getAdapterPosition());
                    }
                });

                myViewHolder.imgFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.onQuestionFavClick(myViewHolder.getAdapterPosition());
                    }
                });

                myViewHolder.imgFavAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.onQuestionFavClick(myViewHolder.getAdapterPosition());
                    }
                });

                // A tap on the answer preview reports onLayoutAnswerClick with the row's position.
                myViewHolder.layoutAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.onLayoutAnswerClick(myViewHolder.getAdapterPosition());
                    }
                });

                myViewHolder.imgDropDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // user_id is read again at tap time, not taken from the bind. "own" means
                        // the author id equals the stored user_id and "other" means it differs;
                        // the same numeric precondition as above applies.
                        if(allQueriesResponseModel.getAdded_by_user_id() != (Integer.parseInt(sharedPreferences.getString("user_id", "")))){
                            queriesAdapterClickListener.onDropDownClick(myViewHolder.getAdapterPosition(),"other");

                        } else{
                            queriesAdapterClickListener.onDropDownClick(myViewHolder.getAdapterPosition(),"own");
                        }

                    }
                });

                // Help-vote and share taps both report the row's position only; the listener looks
                // up the answer itself.
                myViewHolder.layoutHelpVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.onAnswerHelpVoteClick(myViewHolder.getAdapterPosition());

                    }
                });

                myViewHolder.layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queriesAdapterClickListener.onAnswerShareClick(myViewHolder.getAdapterPosition());
                    }
                });

                break;
            case VIEW_TYPE_LOADING:
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, so a trailing footer row counts as one item.
        return queriesList.size();
    }

}
