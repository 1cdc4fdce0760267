/*
 * Shows a thank-you screen for an event passed in as JSON under the "event" extra. onCreate
 * decodes that JSON with Gson and either fills the image, title and a ready-made share message, or
 * hides the detail block when decoding yields null. Four tab-like rows each record a share index
 * from 0 to 3 in shareTarget and toggle their indicator views. The share button later passes that
 * index, the event's share URL and the current description text to AppUtils.shareThankyouUrl. A
 * second button opens a subscription page through an implicit view intent.
 */
package com.caldelio.wellcure.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.model.event.Event;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.CustomImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThankYouActivity extends AppCompatActivity {

    private CustomImageView eventOfTheDayImage;
    private TextView title, description;
    private TextView ToolbarTextView;
    private Button btnBuy, btnshare;
    /**
     * This default instance is replaced in onCreate by the Gson result, which can be null.
     */
    private Event eventdata = new Event();
    Toolbar toolbar;
    LinearLayout linearLayout;
    LinearLayout ll_fb,ll_insta,ll_twit,ll_whatsapp;
    View fb,insta,twit,whatsapp;

    /**
     * Defaults to 0, the first row's index, so sharing without tapping any row uses target 0.
     */
    Integer shareTarget=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thank_you);

        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);

        ToolbarTextView=(TextView) findViewById(R.id.toolbar_title);
        ToolbarTextView.setText(getResources().getString(R.string.thank_you_title));
        title = (TextView) findViewById(R.id.recipe_of_the_day_text_message);
        description = (TextView) findViewById(R.id.recipe_of_the_day_text_details);
        eventOfTheDayImage = (CustomImageView) findViewById(R.id.recipe_of_the_day_pic);
        linearLayout = findViewById(R.id.ll_event_detail);
        btnBuy = findViewById(R.id.btn_subscription);
        btnshare = findViewById(R.id.btn_share);
        ll_fb=findViewById(R.id.ll_fb);
        ll_insta=findViewById(R.id.ll_insta);
        ll_twit=findViewById(R.id.ll_twit);
        ll_whatsapp=findViewById(R.id.ll_whatsapp);
        fb=findViewById(R.id.viewface);
        insta=findViewById(R.id.viewinsta);
        twit=findViewById(R.id.viewtwit);
        whatsapp=findViewById(R.id.viewwa);

        Gson gson = new Gson();
        // Gson returns null for a missing or empty extra, and the null check below handles that by
        // hiding the detail layout.
        eventdata = gson.fromJson(getIntent().getStringExtra("event"), Event.class);

        // The same placeholder drawable is used while loading, for an empty URI and on failure.
        // Caching in memory and on disk lets a reopened screen reuse the picture.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_load_small)
                .showImageForEmptyUri(R.drawable.image_load_small)
                .showImageOnFail(R.drawable.image_load_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        if (eventdata != null) {
            linearLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(eventdata.getPicture(), eventOfTheDayImage, options);
            title.setText(eventdata.getTitle());
            // This text doubles as the share message, because the share handler reads it back from
            // the TextView instead of rebuilding it.
            description.setText("I just enrolled in"+eventdata.getTitle()+"\n\nLive a healthy, active, and disease-free life. Choose Natural living, plant-based eating, and holistic healing with the help of Vitalbloom’s upcoming program - "+eventdata.getTitle()+",starting on "+eventdata.getStartDateTime()+". Read more below and enroll now!");
        } else {
            // Only the detail block is hidden; the share button and the four rows stay visible.
            linearLayout.setVisibility(View.GONE);
        }

        btnBuy.setOnClickListener(view -> {
            // The system picks whichever installed app handles the view action for this URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(("https://www.vitalbloom.example/subscription")));
            startActivity(intent);
        });

        btnshare.setOnClickListener(view -> {
            // shareTarget and the description are read at click time, so the row tapped most
            // recently decides the target.
            AppUtils.shareThankyouUrl(ThankYouActivity.this,eventdata.getSocial_share_url(),shareTarget,description.getText().toString());

        });


        // The toolbar is not installed as the support action bar; its navigation icon just routes
        // to onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tab shows only its own indicator and records its index in shareTarget. Keep the four
        // handlers and their indices in step.
        ll_fb.setOnClickListener(view -> {
            fb.setVisibility(View.VISIBLE);
            insta.setVisibility(View.GONE);
            twit.setVisibility(View.GONE);
            whatsapp.setVisibility(View.GONE);
            shareTarget=0;
        });

        ll_insta.setOnClickListener(view -> {
            fb.setVisibility(View.GONE);
            insta.setVisibility(View.VISIBLE);
            twit.setVisibility(View.GONE);
            whatsapp.setVisibility(View.GONE);
            shareTarget=1;
        });

        ll_twit.setOnClickListener(view -> {
            fb.setVisibility(View.GONE);
            insta.setVisibility(View.GONE);
            twit.setVisibility(View.VISIBLE);
            whatsapp.setVisibility(View.GONE);
            shareTarget=2;
        });

        ll_whatsapp.setOnClickListener(view -> {
            fb.setVisibility(View.GONE);
            insta.setVisibility(View.GONE);
            twit.setVisibility(View.GONE);
            whatsapp.setVisibility(View.VISIBLE);
            shareTarget=3;
        });

    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default, so back finishes the screen as usual.
        super.onBackPressed();
    }
}
