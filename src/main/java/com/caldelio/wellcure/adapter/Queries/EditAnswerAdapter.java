/*
 * Lists answers for editing: each row renders the answer's HTML in a WebView together with the
 * time it was answered. The edit arrow and the delete icon report the row's adapter position to a
 * ReportHideEditDeleteListener. The answers list is kept by reference, so the caller's changes
 * show up after a notify call.
 */
package com.caldelio.wellcure.adapter.Queries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.queryListener.ReportHideEditDeleteListener;
import com.caldelio.wellcure.model.responseModel.QueriesModel.QueryAnswerModel;

import java.util.ArrayList;

public class EditAnswerAdapter extends RecyclerView.Adapter<EditAnswerAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<QueryAnswerModel> answersList;
    private ReportHideEditDeleteListener reportHideEditDeleteListener;

    public EditAnswerAdapter(Context context, ArrayList<QueryAnswerModel> answersList, ReportHideEditDeleteListener reportHideEditDeleteListener){
        this.context=context;
        this.answersList=answersList;
        this.reportHideEditDeleteListener=reportHideEditDeleteListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private WebView webViewAnswer;
        private ImageView imgDeleteAnswer;
        private TextView txtAnsweredAt;
        private ImageView imgDownArrow;
        public MyViewHolder(View view) {
            super(view);

            webViewAnswer =view.findViewById(R.id.webview_answer);
            // The background colour is set once per holder when it is created, so recycled holders
            // keep it without setting it again on each bind.
            webViewAnswer.setBackgroundColor(context.getResources().getColor(R.color.bg_color));

            imgDownArrow =view.findViewById(R.id.img_down_arrow);
            txtAnsweredAt =view.findViewById(R.id.txt_answered_at);
            imgDeleteAnswer =view.findViewById(R.id.img_delete_answer);
        }
    }

    @Override
    public EditAnswerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_edit_answer, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final MyViewHolder myViewHolder= holder;

        // The entry is read at the holder's adapter position, which matches position during a
        // normal bind.
        QueryAnswerModel queryAnswerModel=answersList.get(holder.getAdapterPosition());

        if (queryAnswerModel.getAnswer() != null && !queryAnswerModel.getAnswer().isEmpty()) {

            // The answer is wrapped in a style rule that scales images to fit the view width
            // (max-width 100%, height auto) and in a grey font tag.
            String htmlText = "<style>img{display: inline; height: auto !important;max-width: 100%;}</style><font color='#62686c'>"+queryAnswerModel.getAnswer()+"</font>";

            // No base URL is given, so only content inside the string itself is rendered.
            myViewHolder.webViewAnswer.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        } else {
            // A null or empty answer shows the literal "NA".
            myViewHolder.webViewAnswer.loadData("NA","text/html; charset=utf-8","utf-8");
        }

        // A null time leaves the TextView's current text as it is.
        if(queryAnswerModel.getAnswered_at() !=null){
            myViewHolder.txtAnsweredAt.setText(queryAnswerModel.getAnswered_at());
        }


        myViewHolder.imgDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The down arrow starts editing; the adapter position is read at tap time, so it
                // can be NO_POSITION once the row is removed.
                reportHideEditDeleteListener.onEditClick(myViewHolder.getAdapterPosition());

            }
        });

        myViewHolder.imgDeleteAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportHideEditDeleteListener.onDeleteClick(myViewHolder.getAdapterPosition());

            }
        });

    }

    @Override
    public int getItemCount() {
        return answersList.size();
    }
}
