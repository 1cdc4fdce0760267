/*
 * Shows one row per notification section, each with checkboxes for push and email notifications,
 * and records changes in the shared list of SettingContent entries. Binding maps a one-letter
 * section code to a string resource and sets each box from its stored flag. A click first tells
 * the UpdateUserNotificationSetting listener that a change was made, then flips the matching flag
 * between 1 and 0 in the model. The list passed to the constructor is the one changed, so whoever
 * holds it sees the new flags.
 */
package com.caldelio.wellcure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.update_settings.UpdateUserNotificationSetting;
import com.caldelio.wellcure.model.settings.SettingContent;

import java.util.ArrayList;

public class SettingContentAdapter extends RecyclerView.Adapter<SettingContentAdapter.SettingContentAdapterViewHolder> {

    /**
     * Held as given and changed in place by the checkbox clicks.
     */
    ArrayList<SettingContent> settingContentArrayList;
    Context context;
    UpdateUserNotificationSetting updateUserNotificationSetting;

    public SettingContentAdapter(ArrayList<SettingContent> settingContentArrayList, Context context,
                                 UpdateUserNotificationSetting updateUserNotificationSetting) {
        this.settingContentArrayList = settingContentArrayList;
        this.context = context;
        this.updateUserNotificationSetting = updateUserNotificationSetting;
    }

    @Override
    public SettingContentAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_all_content_recycler_view, parent, false);
        return new SettingContentAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingContentAdapterViewHolder holder, int position) {

        // Codes B, Q, R, H and E each pick a label resource; for any other code this step sets no
        // text.
        if (settingContentArrayList.get(position).getSection().equals("B")) {
            holder.nameOfContent.setText(context.getResources().getString(R.string.naturalCure));
        } else if (settingContentArrayList.get(position).getSection().equals("Q")) {
            holder.nameOfContent.setText(context.getResources().getString(R.string.queries));
        } else if (settingContentArrayList.get(position).getSection().equals("R")) {
            holder.nameOfContent.setText(context.getResources().getString(R.string.recipes));
        } else if (settingContentArrayList.get(position).getSection().equals("H")) {
            holder.nameOfContent.setText(context.getResources().getString(R.string.health_journeys));
        } else if (settingContentArrayList.get(position).getSection().equals("E")) {
            holder.nameOfContent.setText(context.getResources().getString(R.string.events));
        }

        // Boxes are checked for a setting of 1 and unchecked otherwise, so a recycled row always
        // shows the state of the bound item.
        if (settingContentArrayList.get(position).getPush_notification() == 1) {
            holder.mobileCheckBox.setChecked(true);
        } else {
            holder.mobileCheckBox.setChecked(false);
        }

        if (settingContentArrayList.get(position).getEmail_notification() == 1) {
            holder.emailCheckBox.setChecked(true);
        } else {
            holder.emailCheckBox.setChecked(false);
        }

        // By the time this runs the box has already toggled on screen, so the flag is flipped to
        // match: 1 becomes 0 and any other value becomes 1. The listener is called with true
        // before the flag changes.
        holder.mobileCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserNotificationSetting.updateSetting(true);
                // getAdapterPosition is read at click time, so the entry updated is the one the
                // row shows now rather than the one it was first bound to.
                if (settingContentArrayList.get(holder.getAdapterPosition()).getPush_notification() == 1) {
                    settingContentArrayList.get(holder.getAdapterPosition()).setPush_notification(0);
                } else {
                    settingContentArrayList.get(holder.getAdapterPosition()).setPush_notification(1);
                }
            }
        });

        // Applies the same toggle to the email flag, kept apart from the push flag so each box
        // changes only its own setting.
        holder.emailCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserNotificationSetting.updateSetting(true);
                if (settingContentArrayList.get(holder.getAdapterPosition()).getEmail_notification() == 1) {
                    settingContentArrayList.get(holder.getAdapterPosition()).setEmail_notification(0);
                } else {
                    settingContentArrayList.get(holder.getAdapterPosition()).setEmail_notification(1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return settingContentArrayList.size();
    }

    /**
     * Holds the section label and the two checkboxes of one row.
     */
    public class SettingContentAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView nameOfContent;
        CheckBox mobileCheckBox;
        CheckBox emailCheckBox;

        public SettingContentAdapterViewHolder(View itemView) {
            super(itemView);
            nameOfContent = (TextView) itemView.findViewById(R.id.body_wisdom_text_view);
            mobileCheckBox = (CheckBox) itemView.findViewById(R.id.mobile_first_check_box);
            emailCheckBox = (CheckBox) itemView.findViewById(R.id.email_first_check_box);
        }
    }
}
