/*
 * Shows an array of age labels as rows with a check icon, marks the row whose label equals the age
 * the user chose before, and on a row tap checks that row and reports its adapter position to the
 * AgeSelectionListener, which maps it back to the same label.
 */
package com.caldelio.wellcure.adapter;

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
import com.caldelio.wellcure.listener.ageSelection.AgeSelectionListener;

public class AdapterAgeSelection extends RecyclerView.Adapter<AdapterAgeSelection.AgeViewHolder> {

    private String[] ageRange;
    private AgeSelectionListener ageSelectionListener;
    private View view;
    private Context context;
    private int previousSelectedAge;
    /**
     * Compared by exact string equality with each label to decide which row starts checked; null
     * means no row is preselected.
     */
    private String userSelectedAge;

    public AdapterAgeSelection(String[] ageRange, Context context, AgeSelectionListener ageSelectionListener, int previousSelectedAge, String userSelectedAge) {
        this.ageRange = ageRange;
        this.context = context;
        this.ageSelectionListener = ageSelectionListener;
        this.previousSelectedAge = previousSelectedAge;
        this.userSelectedAge = userSelectedAge;
    }

    public class AgeViewHolder extends RecyclerView.ViewHolder {

        TextView txtAge;
        ImageView imgAgeCheckbox;
        RelativeLayout relativeLayoutAgeSelection;

        public AgeViewHolder(View itemView) {
            super(itemView);
            txtAge = itemView.findViewById(R.id.txt_age);
            imgAgeCheckbox = itemView.findViewById(R.id.img_age_checkbox);
            relativeLayoutAgeSelection = itemView.findViewById(R.id.relative_age_selection);
        }
    }

    @NonNull
    @Override
    public AgeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches the row itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_age_selection, viewGroup, false);
        return new AgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AgeViewHolder ageViewHolder, final int position) {

        ageViewHolder.txtAge.setText(ageRange[position]);

        // The label at the holder's adapter position is compared, so for a 40 to 50 label equal to
        // userSelectedAge only that row gets the selected icon.
        if (userSelectedAge != null && ageRange[ageViewHolder.getAdapterPosition()].equals(userSelectedAge)) {
            ageViewHolder.imgAgeCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.check_circle_sel));
        }

        ageViewHolder.relativeLayoutAgeSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ageViewHolder.imgAgeCheckbox.setImageDrawable(context.getResources().getDrawable(R.drawable.check_circle_sel));
                // getAdapterPosition is read at tap time, so the reported index reflects the row's
                // current place in the list rather than the position captured at bind time.
                ageSelectionListener.selectAge(ageViewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the array length, so an empty array shows no rows.
        return ageRange.length;
    }
}
