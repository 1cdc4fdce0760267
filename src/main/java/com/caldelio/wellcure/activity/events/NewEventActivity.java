/*
 * Builds and submits an event form, in two modes: create a new event, or edit an existing one when
 * the intent's edit_post_flag is 1. In edit mode, onCreate fetches the event by id, and
 * getMyEventData fills the fields from it. Categories are fetched in parallel with the event, so
 * whichever of the two callbacks arrives second selects the event's category in the spinner. Each
 * of the four image slots goes through a storage permission check, a one-photo picker and a square
 * crop; the isShownInImageView flags, set before the picker opens, decide which slot the crop
 * result fills. On submit, isValidData gates the request, getImages gathers the chosen paths, and
 * PostNewEvent or UpdateEvent sends every field as a multipart form with images as base64 data
 * URLs.
 */
package com.caldelio.wellcure.activity.events;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.caldelio.wellcure.AddLinkBottomSheetDialog;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.AddLinkListener;
import com.caldelio.wellcure.model.event.CommonEventError;
import com.caldelio.wellcure.model.event.CommonEventSuccess;
import com.caldelio.wellcure.model.event.Event;
import com.caldelio.wellcure.model.event.EventCategory;
import com.caldelio.wellcure.model.event.EventMedium;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.CategoryResponse;
import com.caldelio.wellcure.model.responseModel.UploadEditorImageResponse;
import com.caldelio.wellcure.model.responseModel.eventResponseModels.EventDetails;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.CustomImageViewDetailsPage;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AddLinkListener so the link bottom sheet can hand URLs back through insertLink, and
 * View.OnClickListener so one onClick switch serves the image slots, the date fields, the
 * anonymous checkbox and the submit button.
 */
public class NewEventActivity extends AppCompatActivity implements AddLinkListener, View.OnClickListener{

    /**
     * Refers to this activity itself and is used for resource lookups and toasts.
     */
    private Context mContext = NewEventActivity.this;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private Toolbar toolbar;
    private TextView eventToolbarTextView;
    private ProgressDialog progressDialog;
    private CustomApplication application;
    /**
     * Decides where insertLink sends a URL: the editor toolbar's link and image buttons set it to
     * true, and the video tile sets it to false so the URL lands in youtubelink.
     */
    private boolean isDescription;
    private ApiInterface apiInterface;
    private DisplayImageOptions options;
    private RichEditor description;
    /**
     * imageView1 to imageView4 are the four image slots, imageView5 is the video tile that opens
     * the link dialog, and img_checkbox mirrors isAnonymous through its selected state.
     */
    private ImageView img_checkbox, imageView5, imageView1, imageView2, imageView3, imageView4;
    /**
     * Large preview that shows the most recently cropped image or, when editing, the last media
     * item of the loaded event.
     */
    private CustomImageViewDetailsPage customImageView;
    private RelativeLayout createEventLayout;
    private AddLinkBottomSheetDialog addLinkDialog;
    ArrayList<String> categoryArrayList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    HorizontalScrollView horizontalScrollView;
    /**
     * openImagePicker sets exactly one of these to true before the picker starts; onActivityResult
     * reads them after cropping to choose the slot, and when all are false the result goes to
     * ImagePath instead.
     */
    private boolean isShownInImageView1, isShownInImageView2, isShownInImageView3, isShownInImageView4;
    /**
     * Local file path of the cropped image for each slot; an empty string means no new image was
     * picked there, and both getImages and getDeletedImagesId test for that.
     */
    private String imagePath1 = "", imagePath2 = "", imagePath3 = "", imagePath4 = "";
    private String ImagePath = "";
    Spinner category;
    EditText title, location, noofSeats, PriceperSeats;
    TextView startDate, endDate;
    Button submit;
    /**
     * Sent as publish_as_anonymous_user, "1" or "0"; every place that changes it also sets
     * img_checkbox's selected state to match.
     */
    private String isAnonymous = "0";
    /**
     * Rebuilt by getImages on each submit from the non-empty slot paths, in slot order.
     */
    ArrayList<String> eventimages = new ArrayList<>();
    CategoryResponse categoryResponse;
    /**
     * Event loaded in edit mode; it is null until loadDataById's response arrives, and the
     * getCategories callback also reads it.
     */
    Event allEventResponse;
    /**
     * Ids of existing media that newly picked images replace; getDeletedImagesId appends to it and
     * UpdateEvent sends each entry as deleted_event_image_id[].
     */
    ArrayList<String> deletedEventImageId = new ArrayList<>();
    private UploadEditorImageResponse uploadImageResponse;
    /**
     * Category names in the same order as categoryList; they back the spinner adapter, and
     * getSelectedItemID maps a name back to its id.
     */
    ArrayList<String> getCategoryArrayList = new ArrayList<>();
    /**
     * An empty value means UpdateEvent and PostNewEvent send no video_link part at all.
     */
    private String youtubelink = "";
    List<EventCategory> categoryList = new ArrayList<>();
    /**
     * 1 selects edit mode; any other value, including the default 0 when the extra is missing,
     * selects create mode.
     */
    private int edit_flag;
    private int eventId, mPosition;
    private Intent intent;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_event);

        description = findViewById(R.id.create_post_description_edit_text);
        imageView1 = findViewById(R.id.uploaded_image_1);
        imageView2 = findViewById(R.id.uploaded_image_2);
        imageView3 = findViewById(R.id.uploaded_image_3);
        imageView4 = findViewById(R.id.uploaded_image_4);
        imageView5 = findViewById(R.id.uploaded_video);
        img_checkbox=findViewById(R.id.img_checkbox_selector);

        customImageView = findViewById(R.id.uploaded_image);

        category = findViewById(R.id.spinner1);
        title = findViewById(R.id.create_event_title_edit_text);

        startDate = findViewById(R.id.create_event_startenddate_edit_text);
        location = findViewById(R.id.create_event_location_edit_text);
        endDate = findViewById(R.id.create_event_startendtime_edit_text);
        noofSeats = findViewById(R.id.create_event_seats_edit_text);
        PriceperSeats = findViewById(R.id.create_event_price_edit_text);
        submit = findViewById(R.id.btn_submit_query);

        horizontalScrollView = findViewById(R.id.horizontal_view_web);
        createEventLayout = findViewById(R.id.create_a_event);

        toolbar =  findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        eventToolbarTextView = findViewById(R.id.toolbar_title);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(mContext.getResources().getString(R.string.loader_message));
        progressDialog.setTitle(mContext.getResources().getString(R.string.loader_title));
        progressDialog.setCancelable(false);

        intent=getIntent();
        // With the default 0, both the toolbar and the status bar receive colour value 0, which is
        // fully transparent ARGB.
        int title_bar_color = intent.getIntExtra("toolbarColor",0);
        // The event id read from the intent; loadDataById fetches it and UpdateEvent sends it as
        // the "id" part.
        eventId=intent.getIntExtra("recipe_id",0);
        //Set background color for toolbar and status bar
        toolbar.setBackgroundColor(title_bar_color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is set first; both calls need API 21.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(title_bar_color);
        }

        //Set click listener for home as up button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The rich editor is a web view outside the normal next-focus chain, so Next on the title
        // keyboard moves focus into it explicitly; returning false still lets the system handle
        // the action.
        title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    description.focusEditor();
                }
                return false;
            }
        });

        application = new CustomApplication();
        description.setEditorHeight(200);
        description.setEditorFontSize(16);
        description.setEditorFontColor(mContext.getResources().getColor(R.color.title_color));
        description.setPadding(10, 10, 10, 10);
        // Injects the asset stylesheet into the editor page; the insert image action loads it
        // again before it runs.
        description.loadCSS("file:///android_asset/editor_style.css");
        description.setPlaceholder(mContext.getResources().getString(R.string.enter_description_here));

        addLinkDialog = new AddLinkBottomSheetDialog(this);
        addLinkDialog.setCanceledOnTouchOutside(true);
        // Passes this activity, which implements AddLinkListener, to the dialog so a confirmed
        // link comes back through insertLink.
        addLinkDialog.clicked_position(this);

        // Wires the click handlers and resets the anonymous flag to "0"; getMyEventData can later
        // override that flag with the loaded event's value.
        ClickListener();
        // Both this request and loadDataById are asynchronous, so either response may arrive
        // first; each callback selects the category only if the other's data is already present.
        getCategories();
        edit_flag = intent.getIntExtra("edit_post_flag", 0);
        if (edit_flag == 1) {
            eventToolbarTextView.setText(mContext.getResources().getString(R.string.edit_event));
        } else {
            eventToolbarTextView.setText(mContext.getResources().getString(R.string.create_new_event));
        }
        source = intent.getStringExtra("source_fragment");
        // source must be non-null in edit mode because equals is called on it; every branch calls
        // loadDataById, so the form is filled the same way whatever the source.
        if (edit_flag == 1) {
            if (source.equals(mContext.getResources().getString(R.string.source_details))) {
                loadDataById();

            } else if (source.equals(getResources().getString(R.string.my_all_post))) {
                loadDataById();
            } else {
                loadDataById();
            }
        }

    }

    /**
     * Requests the category list and fills the spinner with the event category names in server
     * order. Error handling follows the same pattern as the other requests: 401 and 403 go to the
     * logout helper, and other errors show the server's message.
     */
    private void getCategories() {
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getCategories();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                // The JsonElement body is turned back into text and parsed as a
                                // JSONObject before Gson maps it; a body that is not a JSON object
                                // throws JSONException, which is only logged.
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                categoryResponse = gson.fromJson(obj.toString(), CategoryResponse.class);
                                // Only event categories are used; when they are null, no adapter
                                // is set and the spinner stays empty.
                                if (categoryResponse.getData().getEventCategories() != null) {
                                    categoryList = categoryResponse.getData().getEventCategories();
                                    for(int i =0;i<categoryList.size();i++){
                                        // The name list is appended to, not cleared; onCreate
                                        // makes this call once per activity.
                                        getCategoryArrayList.add(categoryList.get(i).getName());
                                    }
                                    adapter = new ArrayAdapter<>(NewEventActivity.this,
                                            android.R.layout.simple_spinner_item, getCategoryArrayList);

                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    category.setAdapter(adapter);
                                    // An event that loaded before its categories gets its category selected here.
                                    if (allEventResponse != null && allEventResponse.getEventCategory() != null) {
                                        // ArrayAdapter.getPosition uses an exact, case-sensitive
                                        // match on the category name.
                                        category.setSelection(adapter.getPosition(allEventResponse.getEventCategory().getName()));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A successful response with a code other than 200 leaves the spinner
                        // untouched.
                        int code = response.code();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), message.getMessage());
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        // A missing error body or an unreadable one throws one of the caught
                        // exceptions, and the generic failure toast is shown instead of the
                        // snackbar.
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(createEventLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();

                        } else {
                            Snackbar.make(createEventLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(NewEventActivity.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Called on network failures and on conversion errors, before any status code is
                // available.
                AndroidUtils.showToast(NewEventActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Registers this activity as the click handler for the image slots, the video tile, the
     * checkbox, the date fields and submit, then binds each editor toolbar button to the matching
     * RichEditor command.
     */
    private void ClickListener() {
        customImageView.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        img_checkbox.setOnClickListener(this);
        // The checkbox and isAnonymous start unselected together, so the form opens with
        // non-anonymous publishing.
        img_checkbox.setSelected(false);
        isAnonymous="0";
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        submit.setOnClickListener(this);

        description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Shows the formatting toolbar on any focus change of the editor, losing focus
                // included; nothing here hides it again.
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
        });
        description.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setBold();
            }
        });

        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setItalic();
            }
        });

        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setUnderline();
            }
        });

        findViewById(R.id.action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setIndent();
            }
        });

        findViewById(R.id.action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setOutdent();
            }
        });

        findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setAlignLeft();
            }
        });

        findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setAlignCenter();
            }
        });

        findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setAlignRight();
            }
        });

        findViewById(R.id.action_blockquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setBlockquote();
            }
        });

        findViewById(R.id.action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setBullets();
            }
        });

        findViewById(R.id.action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setNumbers();
            }
        });

        findViewById(R.id.action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.loadCSS("file:///android_asset/editor_style.css");
                // Setting isDescription before the action means a later insertLink writes into the
                // editor, not into youtubelink.
                isDescription = true;
                selectImage();
            }
        });
        findViewById(R.id.action_insert_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isDescription true, the URL confirmed in the dialog is inserted into the
                // description as a hyperlink.
                isDescription = true;
                addLinkDialog.show();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.uploaded_video:
                // With isDescription false, insertLink stores the confirmed URL in youtubelink.
                // youtubelink is first set from the dialog's current text and written back into
                // it, so the dialog opens showing the last value.
                isDescription = false;
                youtubelink = addLinkDialog.getEditTextView();
                addLinkDialog.setText(youtubelink);
                addLinkDialog.show();
                break;

            case R.id.create_event_startenddate_edit_text:
                showDateTimeDialog(startDate);
                break;

            case R.id.create_event_startendtime_edit_text:
                showDateTimeDialog(endDate);
                break;

            // Submit hides the keyboard, then acts only when validation passes and a network is
            // available; when offline it returns silently. A new event needs at least one picked
            // image, while an update may be sent without any.
            case R.id.btn_submit_query:
                AndroidUtils.hideKeyBoard(this);
                Log.e("YoutubLink", youtubelink);
                if (isValidData() && ConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
                    // getImages has to run before the size check and before PostNewEvent or
                    // UpdateEvent, because all of them read eventimages.
                    getImages();
                    Log.e("Images Size", String.valueOf(eventimages.size()));
                    if (edit_flag != 1) {
                        if (eventimages.size() > 0) {
                            PostNewEvent();
                        } else {
                            Toast.makeText(NewEventActivity.this, mContext.getResources().getString(R.string.image_should_not_empty), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UpdateEvent();
                    }
                }
                break;
            case R.id.uploaded_image_1:
                // Each slot passes true only for its own position, so onActivityResult later fills
                // just that slot.
                openImagePicker(true, false, false, false);
                break;
            case R.id.uploaded_image_2:
                openImagePicker(false, true, false, false);
                break;
            case R.id.uploaded_image_3:
                openImagePicker(false, false, true, false);
                break;
            case R.id.uploaded_image_4:
                openImagePicker(false, false, false, true);
                break;
            case R.id.uploaded_image:
                // Clears every slot flag without opening the picker; a crop result arriving after
                // this takes the last branch in onActivityResult and is written to ImagePath
                // rather than to any slot.
                isShownInImageView1 = false;
                isShownInImageView2 = false;
                isShownInImageView3 = false;
                isShownInImageView4 = false;
                break;
            case R.id.img_checkbox_selector:
                // Toggles the checkbox and isAnonymous together, so the value sent always matches
                // what the user sees.
                if (img_checkbox.isSelected()){
                    isAnonymous="0";
                    img_checkbox.setSelected(false);
                }else{
                    isAnonymous="1";
                    img_checkbox.setSelected(true);
                }
                break;
        }
    }

    private void selectImage() {
    }

    /**
     * Chains a date picker into a time picker and writes the result to textView as "yyyy-MM-dd
     * HH:mm:ss". In edit mode, the pickers open at the date and time already in the field.
     */
    private void showDateTimeDialog(final TextView textView) {
        final Calendar c = Calendar.getInstance();

        // sdf1 parses the current field text, and the other formats pull out each part as text for
        // Integer.parseInt; for example, a month field "03" becomes 3.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdf3 = new SimpleDateFormat("MM");
        SimpleDateFormat sdf4 = new SimpleDateFormat("dd");
        SimpleDateFormat sdf5 = new SimpleDateFormat("HH");
        SimpleDateFormat sdf6 = new SimpleDateFormat("mm");

        // These current-time values stay in use whenever the field is empty or unparsable, as in
        // create mode before anything is picked.
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMin = c.get(Calendar.MINUTE);

        Date strDate = null;
        try {
            // A ParseException leaves the defaults in place; after a successful parse, mMonth
            // holds the 1-based month from "MM", not Calendar's 0-based one.
            strDate = sdf1.parse(textView.getText().toString());
            mYear = Integer.parseInt(sdf2.format(strDate));
            mMonth = Integer.parseInt(sdf3.format(strDate));
            mDay = Integer.parseInt(sdf4.format(strDate));
            mHour=Integer.parseInt(sdf5.format(strDate));
            mMin=Integer.parseInt(sdf6.format(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Copies into effectively final locals so the anonymous listener below can capture the
        // parsed hour and minute.
        int finalMHour = mHour;
        int finalMMin = mMin;
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, final int monthOfYear, final int dayOfMonth) {

                // The chosen date is written into the shared Calendar c; seconds are never set, so
                // the output keeps the seconds from when the dialog opened.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        // Same pattern as sdf1, so reopening the dialog parses this text back into
                        // the same values.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        textView.setText(sdf.format(c.getTime()));
                    }
                };

                // In edit mode, the time picker starts at the parsed hour and minute; otherwise it
                // starts at c's time, which is still the opening time since only date fields were
                // changed. The false argument selects 12-hour display.
                if (edit_flag == 1) {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(NewEventActivity.this, timeSetListener, finalMHour, finalMMin, false);
                    timePickerDialog.show();
                } else {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(NewEventActivity.this, timeSetListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
                    timePickerDialog.show();
                }

            }
        };
        DatePickerDialog datePickerDialog;
        if (edit_flag == 1) {
            // the parsed month is 1-based, the picker expects 0-based
            datePickerDialog = new DatePickerDialog(this, dateSetListener, mYear, mMonth - 1, mDay);
            // Subtracting one second keeps today selectable while blocking every earlier day.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        } else {
            datePickerDialog = new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }

    }

    /**
     * Collects the non-empty slot paths in slot order, so a list index need not equal a slot
     * number; with only slots 2 and 4 filled, the list is [imagePath2, imagePath4].
     */
    private void getImages() {
        eventimages.clear();
        if (!imagePath1.isEmpty()) {
            eventimages.add(imagePath1);
        }
        if (!imagePath2.isEmpty()) {
            eventimages.add(imagePath2);
        }
        if (!imagePath3.isEmpty()) {
            eventimages.add(imagePath3);
        }
        if (!imagePath4.isEmpty()) {
            eventimages.add(imagePath4);
        }
        Log.e("SIZE", String.valueOf(eventimages.size()));

    }

    /**
     * For each slot with a new image, queues the id of the existing media at that index for
     * deletion. For example, if the event has two media items and slots 2 and 3 are replaced, only
     * the id of item index 1 is added, because slot 3 had no media. It requires allEventResponse
     * and its media list to be loaded, and it appends without clearing.
     */
    private void getDeletedImagesId() {// to update event post

        if (!imagePath1.isEmpty()) {
            if (allEventResponse.getEventMedia().size() > 0) {
                deletedEventImageId.add(allEventResponse.getEventMedia().get(0).getId().toString());
            }
        }
        if (!imagePath2.isEmpty()) {
            if (allEventResponse.getEventMedia().size() > 1) {
                deletedEventImageId.add(allEventResponse.getEventMedia().get(1).getId().toString());
            }
        }
        if (!imagePath3.isEmpty()) {
            if (allEventResponse.getEventMedia().size() > 2) {
                deletedEventImageId.add(allEventResponse.getEventMedia().get(2).getId().toString());
            }
        }
        if (!imagePath4.isEmpty()) {
            if (allEventResponse.getEventMedia().size() > 3) {
                deletedEventImageId.add(allEventResponse.getEventMedia().get(3).getId().toString());
            }
        }
    }

    /**
     * Wraps the file at filePath as a form-data part under partName, typed image/jpg and named
     * after the file's own name.
     */
    private MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);

        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Shows the progress dialog and sends a create request with every form field. The onClick
     * caller has already ensured that eventimages is non-empty; success sets RESULT_OK and
     * finishes.
     */
    private void PostNewEvent() {
        progressDialog.show();
        if (eventimages.size() > 0) {
            Log.e("Images", String.valueOf(eventimages.size()));
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            for (int i = 0; i < eventimages.size(); i++) {
                // Each image goes as a text part holding a base64 data URL, not as a file part;
                // repeating the "event_image[]" key sends them as an array in slot order.
                builder.addFormDataPart("event_image[]", getFileToByte(eventimages.get(i)));
            }
            builder.addFormDataPart("title", title.getText().toString());
            builder.addFormDataPart("description", description.getHtml().toString());
            builder.addFormDataPart("start_date_time", startDate.getText().toString());
            builder.addFormDataPart("end_date_time", endDate.getText().toString());
            builder.addFormDataPart("location", location.getText().toString());
            builder.addFormDataPart("no_of_seat", noofSeats.getText().toString());
            builder.addFormDataPart("price_per_seat", PriceperSeats.getText().toString());
            // The category id is looked up from the spinner label. With nothing selected,
            // String.valueOf gives "null", which matches no category, so an empty id is sent.
            builder.addFormDataPart("event_category_id",getSelectedItemID(String.valueOf(category.getSelectedItem())));
            if (!youtubelink.isEmpty()) {
                builder.addFormDataPart("video_link", youtubelink);
            }
            builder.addFormDataPart("publish_as_anonymous_user",isAnonymous);
            apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
            Call<JsonElement> call = apiInterface.createEventPost(builder.build());
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                // An HTTP 200 can still carry status "error"; then the first
                                // server error message is shown. A body without "status" throws
                                // JSONException, which is only logged.
                                if (obj.getString("status").equalsIgnoreCase("error")) {
                                    CommonEventError errorMessage;
                                    errorMessage = gson.fromJson(obj.toString(), CommonEventError.class);
                                    AndroidUtils.showToast(NewEventActivity.this, errorMessage.getErrorMessage().get(0));
                                } else {
                                    CommonEventSuccess responses;
                                    responses = gson.fromJson(obj.toString(), CommonEventSuccess.class);
                                    // Success is decided by the code field inside the body, not by
                                    // the HTTP code; only 200 there returns RESULT_OK with the
                                    // launching intent and closes the screen.
                                    if (responses.getCode() == 200) {
                                        Toast.makeText(NewEventActivity.this, responses.getData(), Toast.LENGTH_LONG).show();
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    } else {
                                        AndroidUtils.showToast(NewEventActivity.this, responses.getData());
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);

                        if (response.code() == 401 || message == null) {
                            AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), message.getMessage());
                        }
                    } else {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            // Falls back to the generic failure text when the error body parses to
                            // no message.
                            Snackbar.make(createEventLayout, message != null && message.getMessage() != null ? message.getMessage() : mContext.getResources().getString(R.string.failure_msg), Snackbar.LENGTH_LONG).show();
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            AndroidUtils.showToast(NewEventActivity.this, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    progressDialog.dismiss();
                    AndroidUtils.showToast(NewEventActivity.this, mContext.getResources().getString(R.string.failure_msg));
                }
            });
        }
    }
    /**
     * Sends the edit request. It carries the same fields as PostNewEvent plus the event id and the
     * ids of replaced media; newly picked images are optional here.
     */
    private void UpdateEvent() {
        progressDialog.show();

        // Must run while imagePath1 to imagePath4 still hold the new picks, since it decides from
        // them which existing media ids to drop.
        getDeletedImagesId();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (eventimages.size() > 0) {
            Log.e("Images", String.valueOf(eventimages.size()));

            for (int i = 0; i < eventimages.size(); i++) {
                // Only newly picked images are sent; images shown from the server were never given
                // a path, so they are not re-uploaded.
                builder.addFormDataPart("event_image[]", getFileToByte(eventimages.get(i)));
            }

        }
        builder.addFormDataPart("id", String.valueOf(eventId));
        builder.addFormDataPart("title", title.getText().toString());
        builder.addFormDataPart("description", description.getHtml());
        builder.addFormDataPart("start_date_time", startDate.getText().toString());
        builder.addFormDataPart("end_date_time", endDate.getText().toString());
        builder.addFormDataPart("location", location.getText().toString());
        builder.addFormDataPart("no_of_seat", noofSeats.getText().toString());
        builder.addFormDataPart("price_per_seat", PriceperSeats.getText().toString());
        Log.e("getSelected item",String.valueOf(category.getSelectedItem()));
        builder.addFormDataPart("event_category_id",getSelectedItemID(String.valueOf(category.getSelectedItem())));

        if (!youtubelink.isEmpty()) {
            builder.addFormDataPart("video_link", youtubelink);
        }
        builder.addFormDataPart("publish_as_anonymous_user",isAnonymous);

        Log.e("Deleted_Images", "asd " + deletedEventImageId.toString());
        if (deletedEventImageId.size() > 0) {
            for (int i = 0; i < deletedEventImageId.size(); i++) {
                // The repeated "deleted_event_image_id[]" key sends the ids as an array.
                builder.addFormDataPart("deleted_event_image_id[]", deletedEventImageId.get(i));
            }
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.updateEventPost(builder.build());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            if (obj.getString("status").equalsIgnoreCase("error")) {
                                CommonEventError errorMessage;
                                errorMessage = gson.fromJson(obj.toString(), CommonEventError.class);
                                AndroidUtils.showToast(NewEventActivity.this, errorMessage.getErrorMessage().get(0));
                            } else {
                                CommonEventSuccess responses;
                                responses = gson.fromJson(obj.toString(), CommonEventSuccess.class);
                                if (responses.getCode() == 200) {
                                    Toast.makeText(NewEventActivity.this, responses.getData(), Toast.LENGTH_LONG).show();
                                    setResult(RESULT_OK,intent);
                                    finish();
                                } else {
                                    AndroidUtils.showToast(NewEventActivity.this, responses.getData());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), message.getMessage());
                    }
                } else {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        Snackbar.make(createEventLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(NewEventActivity.this, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(NewEventActivity.this, mContext.getResources().getString(R.string.failure_msg));

            }
        });
    }


    /**
     * Case-insensitive linear search of categoryList, where the first matching name wins; it
     * returns "" when none match. For example, with [{id 3, "Yoga"}], the input "yoga" gives "3".
     */
    private String getSelectedItemID(String str) {
        String categoryId="";
        for(int index=0;index<categoryList.size();index++){
            if(str.equalsIgnoreCase(categoryList.get(index).getName())) {
                categoryId = categoryList.get(index).getId().toString();

                return categoryId;
            }
        }
        return categoryId;
    }

    /**
     * Decodes the image at full resolution, compresses it as JPEG at quality 75 and base64-encodes
     * it without line breaks behind a data URL prefix. If decoding fails, the exception is caught
     * and the returned text is the prefix followed by "null".
     */
    public static String getFileToByte(String filePath) {
        Bitmap bmp = null;
        String encodeString = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        try {
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "data:image/jpeg;base64," + encodeString;

    }
    /**
     * Checks the fields in a fixed order and stops at the first failure. Title and location get
     * focus with an inline error; the others show a toast. Whitespace-only input counts as empty.
     */
    private boolean isValidData() {

        if (TextUtils.isEmpty(title.getText().toString().trim())){

            title.requestFocus();
            title.setError(mContext.getResources().getString(R.string.event_title_should_not_be_blank));
            return false;
        }
        // Only a null HTML value is rejected here; an empty string passes this check.
        if (description.getHtml()==null){
            Toast.makeText(NewEventActivity.this,mContext.getResources().getString(R.string.event_description_should_not_be_blank),Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(location.getText().toString().trim())){
            location.requestFocus();
            location.setError(mContext.getResources().getString(R.string.event_location_should_not_be_blank));
            return false;
        }
        // The date fields are filled only through showDateTimeDialog, so a non-empty value is
        // always in the picker's format.
        if (TextUtils.isEmpty(startDate.getText().toString().trim())){
            Toast.makeText(NewEventActivity.this, mContext.getResources().getString(R.string.event_date_should_not_be_blank), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(endDate.getText().toString().trim())){
            Toast.makeText(NewEventActivity.this, mContext.getResources().getString(R.string.event_time_should_not_be_blank), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(noofSeats.getText().toString().trim())){
            Toast.makeText(NewEventActivity.this,mContext.getResources().getString(R.string.event_seat_should_not_be_blank),Toast.LENGTH_SHORT).show();
            return false;
        }if (TextUtils.isEmpty(PriceperSeats.getText().toString().trim())){
            Toast.makeText(NewEventActivity.this,mContext.getResources().getString(R.string.event_price_should_not_be_blank),Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // Image Upload
    private void openImagePicker(boolean isShownInImageView1, boolean isShownInImageView2, boolean isShownInImageView3, boolean isShownInImageView4) {

        // Stored in fields before the permission check, because the picked image arrives later in
        // onActivityResult, where these flags choose the slot.
        this.isShownInImageView1 = isShownInImageView1;
        this.isShownInImageView2 = isShownInImageView2;
        this.isShownInImageView3 = isShownInImageView3;
        this.isShownInImageView4 = isShownInImageView4;
        checkPermissionForImage();
    }

    /**
     * Requests storage read and write access through Dexter and opens the photo picker only if
     * every permission is granted; on denial nothing is shown. The rationale callback simply
     * continues the request without any explanation.
     */
    private void checkPermissionForImage() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // setMaxCount(1) ensures that onActivityResult can take the first list
                            // entry as the only pick.
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .sortDocumentsBy(SortingTypes.name)
                                    .enableSelectAll(true)
                                    .enableImagePicker(true)
                                    .pickPhoto(NewEventActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Handles two results in sequence: the picker result starts a square crop, and the crop result
     * is placed into the slot chosen earlier.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early on a null intent, which covers a cancelled picker or a cancelled crop.
        if (data == null) {
            //you have cancelled the activity
            return;
        }

        //If activity with code select image is running...
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == RESULT_OK) {
                ArrayList list = new ArrayList<>();
                // The picker returns the chosen Uris under the "SELECTED_PHOTOS" extra.
                list = data.getParcelableArrayListExtra("SELECTED_PHOTOS");

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarTitle("Crop Image");
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setToolbarWidgetColor(Color.WHITE);

        // A Uri without a scheme is a bare path and is wrapped as a file Uri. Each crop writes to
        // a new cache file named with the current milliseconds, with a 1:1 aspect ratio and a
        // maximum of 800 by 800.
        Uri picked = (Uri) list.get(0);
        UCrop.of(picked.getScheme() != null ? picked : Uri.fromFile(new File(picked.getPath())), Uri.fromFile(new File(getCacheDir(), "Wellcure_" + System.currentTimeMillis()))).withAspectRatio(1f, 1f)
                .withMaxResultSize(800, 800)
                .withOptions(options)
                .start(NewEventActivity.this);

            }

        }
        //Else if the crop activity is returning...
        else if (requestCode == UCrop.REQUEST_CROP) {
            //If cropping is performed correctly...
            if (resultCode == RESULT_OK)
            {
                // The cropped file's path becomes the slot's imagePath and is later read by
                // getFileToByte.
                Uri resultUri = UCrop.getOutput(data);

                // The first true flag wins; openImagePicker sets only one, so at most one slot
                // changes per crop.
                if (isShownInImageView1) {
                    customImageView.setImageURI(resultUri);
                    imageView1.setImageURI(resultUri);
                    imagePath1 = resultUri.getPath();
                }
                else if (isShownInImageView2) {
                    customImageView.setImageURI(resultUri);
                    imageView2.setImageURI(resultUri);
                    imagePath2 = resultUri.getPath();
                }
                else if (isShownInImageView3) {
                    customImageView.setImageURI(resultUri);
                    imageView3.setImageURI(resultUri);
                    imagePath3 = resultUri.getPath();
                }
                else if (isShownInImageView4) {
                    customImageView.setImageURI(resultUri);
                    imageView4.setImageURI(resultUri);
                    imagePath4 = resultUri.getPath();
                } else {
                    // With no slot flag set, the crop is resized in place by saveBitmapToFile and
                    // its absolute path is stored in ImagePath.
                    ImagePath = saveBitmapToFile(new File(resultUri.getPath())).getAbsolutePath();
                }
            }
        }
    }

    /**
     * Shrinks the image in place to a width of at most 800 and returns the same File, or null on
     * an IOException. Files 800 wide or narrower come back unchanged.
     */
    public File saveBitmapToFile(File file) {
        try {
            BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
            // A bounds-only decode reads the width and height without allocating pixels.
            btmapOptions.inJustDecodeBounds = true;

            // Below returns null but updates btmapOptions with Size
            FileInputStream inputStream = new FileInputStream(file);
            Bitmap b = BitmapFactory.decodeStream(inputStream, null, btmapOptions);
            inputStream.close();

            int width = btmapOptions.outWidth;
            int height = btmapOptions.outHeight;
            int samplesize = 1;

            if (width > 800) {
                // Keeps the aspect ratio with integer math; for example, 2000 by 1000 becomes 800
                // by 1000 times 800 divided by 2000, that is 800 by 400.
                height = height * 800 / width;
                width = 800;

                Log.d("new image ", "getDropboxIMGSize: " + height + "    " + width);

                b = null;
                inputStream = new FileInputStream(file);
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // BitmapFactory rounds inSampleSize down to a power of two, so the decode is only
                // roughly sized. For 2000 by 1000, max(2000/800, 1000/400) is 2 and decodes to
                // 1000 by 500; for 1000 by 700, the target 800 by 560 gives 1, a full-size decode.
                decodeOptions.inSampleSize = Math.max(btmapOptions.outWidth / width, btmapOptions.outHeight / height);

                b = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
                Matrix matrix = new Matrix();
                // The x and y scale factors of the fitted matrix bring the subsampled bitmap to the
                // exact target size.
                matrix.setRectToRect(new RectF(0, 0, b.getWidth(), b.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
                float values[] = new float[9];
                matrix.getValues(values);

                // Applies the fitted scale to land on the target size; in the 1000 by 500 example,
                // a scale of 0.8 gives 800 by 400.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * values[Matrix.MSCALE_X]), (int) (b.getHeight() * values[Matrix.MSCALE_Y]), true);
                // createNewFile has no effect on an existing file; the output stream truncates it,
                // so the resized JPEG at quality 70 replaces the original.
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            }
            return file;

        } catch (IOException e) {
            Log.e("Image", e.getMessage(), e);
            return null;
        }

    }
    /**
     * Fetches the event by eventId together with the device time zone id; when the body's code is
     * 200, it stores the event in allEventResponse and fills the form through getMyEventData.
     */
    private void loadDataById() {
        apiInterface = ApiClient.getRetrofitInstanceRestApiV4(NewEventActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getEventDetailById(String.valueOf(eventId),AndroidUtils.getTimeZoneId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            EventDetails eventDetailsResponses = gson.fromJson(obj.toString(), EventDetails.class);
                            if (eventDetailsResponses.getCode() == 200) {
                                allEventResponse = eventDetailsResponses.getData().getEvent();
                                getMyEventData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    Gson gson = new Gson();
                    MyErrorMessage message = AppUtils.errorMessage(response);

                    if (response.code() == 401 || message == null) {
                        AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(NewEventActivity.this, response.code(), message.getMessage());
                    }
                } else {
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        Snackbar.make(createEventLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                    } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                        AndroidUtils.showToast(NewEventActivity.this, mContext.getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();

                AndroidUtils.showToast(NewEventActivity.this, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }
    /**
     * Copies each field of allEventResponse into the form. A missing value makes the field
     * INVISIBLE, which keeps its layout space, except for the description, which is simply left
     * empty.
     */
    private void getMyEventData() {

        if (allEventResponse.getTitle() != null &&
                !allEventResponse.getTitle().isEmpty()) {
            title.setVisibility(View.VISIBLE);
            title.setText(allEventResponse.getTitle());
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        if (allEventResponse.getNoOfSeat() != null &&
                !allEventResponse.getNoOfSeat().toString().isEmpty()) {
            noofSeats.setVisibility(View.VISIBLE);
            noofSeats.setText(allEventResponse.getNoOfSeat().toString());
        } else {
            noofSeats.setVisibility(View.INVISIBLE);
        }
        if (allEventResponse.getPricePerSeat() != null &&
                !allEventResponse.getPricePerSeat().toString().isEmpty()) {
            PriceperSeats.setVisibility(View.VISIBLE);
            PriceperSeats.setText(allEventResponse.getPricePerSeat().toString());
        } else {
            PriceperSeats.setVisibility(View.INVISIBLE);
        }
        if (allEventResponse.getLocation() != null &&
                !allEventResponse.getLocation().isEmpty()) {
            location.setVisibility(View.VISIBLE);
            location.setText(allEventResponse.getLocation());
        } else {
            location.setVisibility(View.INVISIBLE);
        }
        if (allEventResponse.getDescription() != null &&
                !allEventResponse.getDescription().isEmpty()) {
            description.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setHtml(allEventResponse.getDescription());
            } else {
                description.setHtml(allEventResponse.getDescription());
            }

        }
        if (allEventResponse.getStartDateTime() != null && !allEventResponse.getStartDateTime().isEmpty()) {
            startDate.setVisibility(View.VISIBLE);
            startDate.setText(allEventResponse.getStartDateTime());
        } else {
            startDate.setVisibility(View.INVISIBLE);
        }
        if (allEventResponse.getEndDateTime() != null && !allEventResponse.getEndDateTime().isEmpty()) {
            endDate.setVisibility(View.VISIBLE);
            endDate.setText(allEventResponse.getEndDateTime());
        } else {
            endDate.setVisibility(View.INVISIBLE);
        }
        // Selects the category only when the categories already arrived and set an adapter;
        // otherwise the getCategories callback makes the selection later.
        if(allEventResponse.getEventCategory()!=null && category.getAdapter()!=null){
            category.setSelection(((ArrayAdapter<String>)category.getAdapter()).getPosition(allEventResponse.getEventCategory().getName()));
        }
        if (allEventResponse.getVideoLink() != null && !allEventResponse.getVideoLink().isEmpty()) {
            // The stored link is also placed in the dialog, so opening the video tile shows it,
            // and a submit resends it as video_link.
            youtubelink=allEventResponse.getVideoLink();
            addLinkDialog.setText(youtubelink);
        }else{
            youtubelink="";
        }
        if(allEventResponse.getPublishAsAnonymousUser()!=null && !allEventResponse.getPublishAsAnonymousUser().toString().isEmpty()){
            // Only the value 1 marks the event as anonymous; any other number clears both the
            // checkbox and the flag.
            if(allEventResponse.getPublishAsAnonymousUser().intValue()==1) {
                img_checkbox.setSelected(true);
                isAnonymous="1";
            }else {
                isAnonymous="0";
                img_checkbox.setSelected(false);
            }
        }
        if (allEventResponse.getEventMedia() != null && allEventResponse.getEventMedia().size() > 0) {
            // The preview shows the last media item, while the loop below fills the slots starting
            // from the first.
            ImageLoader.getInstance().displayImage(allEventResponse.getEventMedia().get(allEventResponse.getEventMedia().size()-1).getMediaPath(),
                    customImageView, options);

            for (int i = 0; i < allEventResponse.getEventMedia().size(); i++) {
                setImages(i, allEventResponse.getEventMedia().get(i).getMediaPath());
            }
        }
    }

    /**
     * Returns the index of the first spinner item whose text matches myString, ignoring case, or 0
     * when none does, the same result as a match on the first item.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * Shows a remote image in slot position 0 to 3; any other position falls through the switch
     * and is ignored. No imagePath is set, so these images count as existing, not new.
     */
    private void setImages(int position, String imagePath) {
        switch (position) {
            case 0:
                ImageLoader.getInstance().displayImage(imagePath,
                        imageView1);
                break;
            case 1:
                ImageLoader.getInstance().displayImage(imagePath,
                        imageView2);
                break;
            case 2:
                ImageLoader.getInstance().displayImage(imagePath,
                        imageView3);
                break;
            case 3:
                ImageLoader.getInstance().displayImage(imagePath,
                        imageView4);
                break;
        }
    }

    @Override
    public void insertLink(String url) {
        if (isDescription) {
            description.insertLink(url, url);
        } else {
            youtubelink = url;
        }
    }

    /**
     * Returns whether the whole string matches the pattern. The leading and trailing ".*" mean any
     * text containing one of the marked path pieces matches; the match is case-insensitive, and
     * the captured group is never read.
     */
    public static boolean extractYTId(String ytUrl) {

        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";

        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

        Matcher matcher = compiledPattern.matcher(ytUrl);

        if (matcher.matches()) {

            return true;

        } else {

            return false;

        }

    }
}
