/*
 * Stand-in for the WhyNotImageCarousel library, which no registry serves: shows one image of its
 * list at a time (loaded with Glide) with previous/next buttons that page through the list.
 */
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

import java.util.ArrayList;
import java.util.List;

public class ImageCarousel extends FrameLayout {

    private final List<CarouselItem> items = new ArrayList<>();
    private final ImageView imageView;
    private final Button previous;
    private final Button next;
    private boolean showNavigationButtons = true;
    private int position = 0;

    public ImageCarousel(Context context) {
        this(context, null);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(position - 1);
            }
        });
        addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(position + 1);
            }
        });
        addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        updateButtons();
    }

    public void setShowNavigationButtons(boolean show) {
        showNavigationButtons = show;
        updateButtons();
    }

    /**
     * Appends the items to the list; the first image is shown once the list has any.
     */
    public void addData(List<CarouselItem> data) {
        boolean wasEmpty = items.isEmpty();
        items.addAll(data);
        if (wasEmpty && !items.isEmpty()) {
            show(0);
        } else {
            updateButtons();
        }
    }

    /**
     * Replaces the list with the items and shows the first.
     */
    public void setData(List<CarouselItem> data) {
        items.clear();
        position = 0;
        addData(data);
    }

    /**
     * Paging past either end wraps round to the other end.
     */
    private void show(int index) {
        if (items.isEmpty()) {
            return;
        }
        position = (index % items.size() + items.size()) % items.size();
        Glide.with(this).load(items.get(position).getImageUrl()).into(imageView);
        updateButtons();
    }

    private void updateButtons() {
        int visibility = showNavigationButtons && items.size() > 1 ? VISIBLE : GONE;
        previous.setVisibility(visibility);
        next.setVisibility(visibility);
    }
}
