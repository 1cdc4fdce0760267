/*
 * Shows a user's profile fetched from the server by id, and lets the signed-in user replace their
 * own picture. onCreate reads the target id and source from the launch intent and the signed-in
 * user from shared preferences, then picks which buttons apply. loadDetailsById fetches the
 * details, and prepareData fills the header, the badges and a six-row count list. A new picture
 * goes through a permission check, a one-photo picker and a square crop, all returning through
 * onActivityResult. saveBitmapToFile then shrinks the file in place and updateProfilePic uploads
 * it, with imagePath, resultUri and body carrying the picture between these steps.
 */
package com.caldelio.wellcure.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.communities.NewCommunitiesActivity;
import com.caldelio.wellcure.adapter.UserProfileContentAdapter;
import com.caldelio.wellcure.model.UserProfileRecyclerViewContent;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.BodyWisdomReadOfDayResponseById;
import com.caldelio.wellcure.model.responseModel.GetLogInResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.UserDetailsByIdResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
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

import de.hdodenhof.circleimageview.CircleImageView;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the launch intent, which is read for extras in onCreate and reused as the result
     * intent after a successful picture upload.
     */
    private Intent intent;
    private ApiInterface apiInterface;
    private RelativeLayout parentLayout;
    private GetLogInResponse logInResponse;
    private TextView profileTextView;
    private Toolbar toolbar;
    public ImageView editProfileIcon;
    private CircleImageView profilePic;
    private ImageView cameraIcon;
    private TextView profileInfo;
    private TextView userName;
    private TextView city;
    private TextView txtViewFollowing;
    private TextView txtViewFollowers;
    private TextView txtViewPoints;
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * Id of the signed-in user, taken from the stored login response. It stays 0 when no login is
     * stored or the stored id is 0.
     */
    private int LoggedInUserId;
    private Button btnSendMessage;
    private Button btnViewMessage;
    private TextView txtUserBasicInfo;
    private TextView txtUserBasicInfoAge;
    private ArrayList<UserProfileRecyclerViewContent> userProfileRecyclerViewContents;
    private RecyclerView userProfileRecyclerView;
    private UserProfileContentAdapter userProfileContentAdapter;
    private LinearLayoutManager linearLayoutManager;
    private BodyWisdomReadOfDayResponseById readOfDayResponseByIdParsed;
    private String strBadges;
    private List<String> badgesList = new ArrayList<>();
    private GridLayout gridLayout;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Path of the resized crop output. It stays empty until a crop result arrives, and
     * updateProfilePic builds the upload part only when it is non-empty.
     */
    private String imagePath = "";
    private DeleteBodyWisdomPostResponse responseMessage;
    private String strEnvironment;
    private TextView txtViewUserContributorLevel;
    private RelativeLayout relativeBadge;
    private RelativeLayout relativeAboutUser;
    private RelativeLayout relativeLayoutProfile;
    private int toolbarColor;
    /**
     * Id of the profile being viewed, from the "userId" extra, defaulting to 0. Comparing it with
     * LoggedInUserId decides whether this is the viewer's own profile.
     */
    private int UserId;
    /**
     * String form of UserId, sent to the details endpoint and passed to the message screen.
     */
    private String user_id;
    /**
     * Launch source from the "source" extra. When it equals the source_details string, the edit
     * and camera icons are not made visible and the picture is not clickable.
     */
    private String source;
    /**
     * Request code for the edit screen; a RESULT_OK return triggers a fresh fetch.
     */
    private static final int EDIT_PROFILE_INFO_CODE=222;
    /**
     * Last successfully parsed profile; prepareData reads it and the edit screen receives it as
     * the "response" extra.
     */
    private UserDetailsByIdResponse userDetailsByIdResponse;
    private ScrollView postDetailsScrollView;
    /**
     * Multipart part for the upload. It keeps its previous value when imagePath is empty and
     * starts as null.
     */
    private MultipartBody.Part body = null;
    /**
     * Output Uri of the last crop. It is shown as a preview and returned to the caller under "Url"
     * after a successful upload.
     */
    Uri resultUri;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        toolbar = findViewById(R.id.basic_toolBar_user_profile_page);
        setSupportActionBar(toolbar);
        intent=getIntent();
        // The toolbarColor and userId extras default to 0 when absent, and the source extra may be
        // absent.
        toolbarColor=intent.getIntExtra("toolbarColor",0);
        UserId=intent.getIntExtra("userId",0);
        source=intent.getStringExtra("source");
        user_id = String.valueOf(UserId);
        relativeBadge=(RelativeLayout)findViewById(R.id.relative_badge);
        relativeAboutUser=(RelativeLayout)findViewById(R.id.relative_about_user);
        relativeLayoutProfile=(RelativeLayout)findViewById(R.id.relative_profile);
        // Status bar colouring needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.body_wisdom_notification__toolbar_bar_color));
        }

        profilePic = (CircleImageView) findViewById(R.id.user_profile_pic);
        userName = (TextView) findViewById(R.id.user_name);
        city = (TextView) findViewById(R.id.user_address);
        profileInfo = (TextView) findViewById(R.id.about_user_multiline_text_view);
        cameraIcon=(ImageView)findViewById(R.id.profile_pic_chooser_icon);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_root_layout);
        btnSendMessage = (Button) findViewById(R.id.btnSendMessage);
        btnViewMessage = (Button) findViewById(R.id.btnViewMessage);
        txtViewFollowing=(TextView)findViewById(R.id.user_profile_number_of_following_text_view) ;
        txtViewFollowers=(TextView)findViewById(R.id.user_profile_number_of_followers_text_view);
        txtViewPoints=(TextView)findViewById(R.id.user_profile_number_of_points_text_view) ;
        txtUserBasicInfo = (TextView) findViewById(R.id.user_basic_info);
        txtUserBasicInfoAge = (TextView) findViewById(R.id.user_basic_info_age);
        txtViewUserContributorLevel = (TextView) findViewById(R.id.user_designation);
        gridLayout=(GridLayout)findViewById(R.id.gridLayout);
        shimmerLayout=(ShimmerFrameLayout)findViewById(R.id.shimmer_layout_user_profile);
        userProfileRecyclerView=(RecyclerView)findViewById(R.id.user_profile_content_recycler_view);
        postDetailsScrollView=(ScrollView)findViewById(R.id.nested_scroll_view_user_profile_activity);
        // The content stays hidden until prepareData has filled it, while the shimmer placeholder
        // shows loading.
        postDetailsScrollView.setVisibility(View.GONE);

        editProfileIcon=(ImageView) findViewById(R.id.user_profile_edit_icon) ;
        editProfileIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);
        btnViewMessage.setOnClickListener(this);
        profileTextView=(TextView)findViewById(R.id.user_profile_activity_toolbar_text_view);
        profileTextView.setText(getResources().getString(R.string.profile));
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        userProfileRecyclerViewContents=new ArrayList<>();
        userProfileContentAdapter=new UserProfileContentAdapter(userProfileRecyclerViewContents);
        linearLayoutManager=new LinearLayoutManager(UserProfileActivity.this);
        userProfileRecyclerView.setLayoutManager(linearLayoutManager);
        userProfileRecyclerView.setAdapter(userProfileContentAdapter);
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        //get user details from shared preference
        Gson gson = new Gson();
        // The signed-in user is stored as Gson JSON under "loginResponseDataModel". When it is
        // missing or empty, the whole block is skipped: no fetch runs, no button visibility is set
        // and the content stays hidden.
        String json = sharedPref.getString("loginResponseDataModel", "");
        if (json != null && !json.isEmpty()) {
            logInResponse = gson.fromJson(json, GetLogInResponse.class);
            // A stored id of 0 leaves LoggedInUserId at 0. A launch without a userId extra (also
            // 0) then counts as the viewer's own profile.
            if (logInResponse.getUser_id() != 0) {
                LoggedInUserId = logInResponse.getUser_id();
            }


            // Own profile: messaging opens the inbox instead of a new message, and tapping the
            // picture can start a picture change. Another user's profile gets the send button and
            // a picture with no click action.
            if (LoggedInUserId==UserId) {
                btnSendMessage.setVisibility(View.GONE);
                btnViewMessage.setVisibility(View.VISIBLE);
                profilePic.setOnClickListener(this);
            } else {
                btnSendMessage.setVisibility(View.VISIBLE);
                btnViewMessage.setVisibility(View.GONE);
                profilePic.setOnClickListener(null);
            }
            // Coming from the details source, the picture click is removed even on the own
            // profile, so only the camera icon, if visible, starts a picture change.
            if(!source.equals(getResources().getString(R.string.source_details))) {
                editProfileIcon.setVisibility(View.VISIBLE);
                cameraIcon.setVisibility(View.VISIBLE);
            }
            else{
                profilePic.setOnClickListener(null);
            }
            // Offline, the shimmer keeps running and the edit icon click is removed. Editing would
            // otherwise open with no fetched details.
            if (ConnectivityUtils.isNetworkAvailable(UserProfileActivity.this)) {
                loadDetailsById();
            } else {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
                editProfileIcon.setOnClickListener(null);
                AndroidUtils.showErrorSnackBar(parentLayout, UserProfileActivity.this);
            }

        }
        // The toolbar's back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the camera icon and the profile picture start the same permission-then-pick flow.
        switch (v.getId()) {


            case R.id.profile_pic_chooser_icon:
                checkPermissionForImage();
                break;
            case R.id.user_profile_pic:
                checkPermissionForImage();
                break;

            case R.id.btnSendMessage:
                Intent messageIntent = new Intent(UserProfileActivity.this, SendMessageActivity.class);
                messageIntent.putExtra("userId",user_id);
                // Sets result code 1111 on this activity before opening the message screen, so a
                // caller waiting for a result sees it when this screen finishes.
                setResult(1111);
                startActivity(messageIntent);

                break;
            case R.id.btnViewMessage:
                Intent messageViewIntent = new Intent(UserProfileActivity.this, NewCommunitiesActivity.class);
                messageViewIntent.putExtra("source","MESSAGE_NOTIFICATION");
                // Request 1001 opens the message list. On return with a non-null data intent,
                // onActivityResult resets the button label and drops the unread count.
                startActivityForResult(messageViewIntent,1001);
                break;


            case R.id.user_profile_edit_icon:
                Intent userProfileEditIntent = new Intent(UserProfileActivity.this, EditUserProfileActivity.class);
                // The colour currently on the toolbar background is passed on so the edit screen
                // can match it.
                int myColor = ((ColorDrawable) toolbar.getBackground()).getColor();
                // Passes whatever the last successful fetch stored. This is null if none has
                // completed.
                userProfileEditIntent.putExtra("response", userDetailsByIdResponse);
                userProfileEditIntent.putExtra("toolbarColor",myColor);
                startActivityForResult(userProfileEditIntent,EDIT_PROFILE_INFO_CODE);
                break;
        }
    }

    private void checkPermissionForImage() {

        // Dexter requests both storage permissions in one dialog. The picker opens only when every
        // permission is granted, and a denial does nothing.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                    // The picker allows a single photo and returns it to onActivityResult under
                    // FilePickerConst.REQUEST_CODE_PHOTO.
                    FilePickerBuilder.getInstance()
                            .setMaxCount(1)
                            .setActivityTheme(R.style.LibAppTheme)
                            .sortDocumentsBy(SortingTypes.name)
                            .enableSelectAll(true)
                            .enableImagePicker(true)

                            .pickPhoto(UserProfileActivity.this);
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system dialog without showing an explanation first.
                token.continuePermissionRequest();
            }

        }).check();
    }

    /**
     * Shows the shimmer, then fetches the profile for user_id on a background call. The outcome is
     * reported on the callbacks below.
     */
    public void loadDetailsById() {
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        // A fresh Retrofit service is built on each call, the same way updateProfilePic builds its
        // own.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(UserProfileActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getUserDetailsById(user_id);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A 200 with a null body falls through with the shimmer still running and the
                // content hidden.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.INVISIBLE);
                                // The JsonElement is turned into text, checked as a JSON object by
                                // JSONObject, then mapped with Gson. A body that is not an object
                                // ends in the JSONException catch, with the shimmer stopped and
                                // the content left hidden.
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                userDetailsByIdResponse = gson.fromJson(jsonObject.toString(), UserDetailsByIdResponse.class);
                                // The list is cleared before prepareData appends six rows, so a
                                // repeated fetch does not duplicate rows.
                                userProfileRecyclerViewContents.clear();
                                prepareData();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (response.code() == 204) {
                        // 204 means no content. The shimmer stops and the profile stays hidden
                        // with no message.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // 401 and 403 both sign the user out through AppUtils. Only a 403 with a
                    // parsed error body passes the server message along; 401 always passes an
                    // empty message.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null) {
                            AppUtils.doUserLoggedOut(UserProfileActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(UserProfileActivity.this, response.code(), message.getMessage());
                        }
                    } else {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.INVISIBLE);
                        Gson gson = new Gson();
                        try {
                            // The two catches cover an error body that is not a JSON object or is
                            // malformed. An empty body gives a null message and the same failure toast.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (message == null) {
                                AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));
                            } else if (response.code() == 409 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(parentLayout, message.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(parentLayout, message.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (IllegalStateException ex) {

                            AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));
                        } catch (JsonSyntaxException e) {

                            AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.INVISIBLE);
                // Network or conversion failure: the placeholder is removed and a generic failure
                // toast is shown, with the content still hidden.
                AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));
            }
        });
    }

    public void prepareData() {

        // The placeholder image covers loading, an empty address and a failed load, and loaded
        // images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_placeholder)
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        // Gender "M" or "F" becomes "Male" or "Female". A trailing comma and space is added when a
        // birth date exists, because the date text follows it. Any other non-empty gender leaves
        // the view visible with its earlier text.
        if (userDetailsByIdResponse.getGender() != null && !userDetailsByIdResponse.getGender().isEmpty()) {
            txtUserBasicInfo.setVisibility(View.VISIBLE);
            if (userDetailsByIdResponse.getDate_of_birth() != null && !userDetailsByIdResponse.getDate_of_birth().isEmpty()) {
                if (userDetailsByIdResponse.getGender() != null && userDetailsByIdResponse.getGender().equals("M")) {
                    txtUserBasicInfo.setText("Male, ");
                } else if (userDetailsByIdResponse.getGender() != null && userDetailsByIdResponse.getGender().equals("F")) {
                    txtUserBasicInfo.setText("Female, ");
                }
            } else {
                if (userDetailsByIdResponse.getGender() != null && userDetailsByIdResponse.getGender().equals("M")) {
                    txtUserBasicInfo.setText("Male");
                } else if (userDetailsByIdResponse.getGender() != null && userDetailsByIdResponse.getGender().equals("F")) {
                    txtUserBasicInfo.setText("Female");
                }
            }
        } else {
            txtUserBasicInfo.setVisibility(View.GONE);
        }
        if (userDetailsByIdResponse.getDate_of_birth() != null && !userDetailsByIdResponse.getDate_of_birth().isEmpty()) {
            // The birth date is shown exactly as the server sent it, with no age calculation.
            txtUserBasicInfoAge.setText(userDetailsByIdResponse.getDate_of_birth());
            txtUserBasicInfoAge.setVisibility(View.VISIBLE);
        } else {
            txtUserBasicInfoAge.setVisibility(View.GONE);
        }
        // Only user types "B" and "E" can receive messages. The own-profile check below then hides
        // the button again whatever the type.
        if (userDetailsByIdResponse.getUser_type().equals("B")||userDetailsByIdResponse.getUser_type().equals("E")){
            btnSendMessage.setVisibility(View.VISIBLE);
        }else{
            btnSendMessage.setVisibility(View.GONE);
        }
        if (LoggedInUserId==UserId) {
            btnSendMessage.setVisibility(View.GONE);
        }
        if(userDetailsByIdResponse.getTotal_unread_messages()>0){
            // With 3 unread messages the label becomes the view_message string followed by " (3)".
            // A count of 0 leaves the current label untouched.
            btnViewMessage.setText(getResources().getString(R.string.view_message)+" (" + userDetailsByIdResponse.getTotal_unread_messages() +")");
        }
        if (userDetailsByIdResponse.getProfile_pic() != null && !userDetailsByIdResponse.getProfile_pic().isEmpty()) {
            ImageLoader.getInstance().displayImage(userDetailsByIdResponse.getProfile_pic(), profilePic, options);
        }
        else {
            profilePic.setImageResource(R.drawable.user_placeholder);
        }
        if (userDetailsByIdResponse.getUser_name() != null && !userDetailsByIdResponse.getUser_name().isEmpty()) {
            userName.setText(userDetailsByIdResponse.getUser_name());
        }
        else{
            userName.setText("");
        }
        // A null contributor level leaves whatever text the view already had.
        if (userDetailsByIdResponse.getContributor_level() != null) {
            txtViewUserContributorLevel.setText(userDetailsByIdResponse.getContributor_level());
        }
        if (userDetailsByIdResponse.getCity() != null && !userDetailsByIdResponse.getCity().isEmpty()) {
            city.setVisibility(View.VISIBLE);
            city.setText(userDetailsByIdResponse.getCity());
        } else {
            // INVISIBLE rather than GONE keeps the city's space in the header layout.
            city.setVisibility(View.INVISIBLE);
        }
        if (userDetailsByIdResponse.getProfile_info()!= null && !userDetailsByIdResponse.getProfile_info().isEmpty()) {
            profileInfo.setText(userDetailsByIdResponse.getProfile_info());
            relativeAboutUser.setVisibility(View.VISIBLE);
        } else {
            relativeAboutUser.setVisibility(View.GONE);
        }
        // Badges arrive as one comma-separated string. "a,b,c,d" becomes four styled TextViews in
        // a three-column grid, with "d" starting the second row. Old badge views are removed
        // first, so a repeated fetch replaces them.
        if (userDetailsByIdResponse.getBadges() != null && !userDetailsByIdResponse.getBadges().isEmpty()) {
            badgesList.clear();
            gridLayout.removeAllViews();
             strBadges = userDetailsByIdResponse.getBadges();
            // split keeps any spaces around commas as part of the badge text.
            badgesList=new ArrayList<>(Arrays.asList(strBadges.split(",")));
            int count=badgesList.size();
            gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
            gridLayout.setColumnCount(3);
            for(int index=0;index<count;index++) {
                TextView textView = new TextView(this);
                textView.setPadding(20,15,20,15);
                textView.setText(badgesList.get(index));
                textView.setTextColor(getResources().getColor(R.color.read_of_the_day_color));
                textView.setBackground(getResources().getDrawable(R.drawable.text_view_shape_badges));
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.rightMargin = 5;
                layoutParams.topMargin = 5;
                layoutParams.setGravity(Gravity.CENTER);

                textView.setLayoutParams(layoutParams);
                gridLayout.addView(textView,index);
                relativeBadge.setVisibility(View.VISIBLE);
            }
        } else {
            relativeBadge.setVisibility(View.GONE);
        }
        txtViewFollowing.setText(String.valueOf(userDetailsByIdResponse.getTotal_following()));
        txtViewFollowers.setText(String.valueOf(userDetailsByIdResponse.getTotal_followers()));
        txtViewPoints.setText(String.valueOf(userDetailsByIdResponse.getTotal_points_earned()));
        // Six rows of label and count, in the order the list shows them.
        String[][] arrayNumberOfContent = {
                {getResources().getString(R.string.queries), String.valueOf(userDetailsByIdResponse.getTotal_queries())},
                {getResources().getString(R.string.answer_profile_page), String.valueOf(userDetailsByIdResponse.getTotal_answers())},
                {getResources().getString(R.string.recipes), String.valueOf(userDetailsByIdResponse.getTotal_recipes())},
                {getResources().getString(R.string.naturalCure), String.valueOf(userDetailsByIdResponse.getTotal_body_wisdom())},
                {getResources().getString(R.string.health_journeys), String.valueOf(userDetailsByIdResponse.getTotal_health_journeys())},
                {getResources().getString(R.string.users_invited), String.valueOf(userDetailsByIdResponse.getTotal_users_invited()) }

        };
        for (int i = 0; i < 6; i++) {
            // The inner loop runs once per row, taking the label from column 0 and the count from
            // column 1. For example, the row for queries with count 5 becomes a list item named
            // with the queries string and numbered "5".
            for (int j = 0; j <=0; j++) {
                UserProfileRecyclerViewContent userProfileRecyclerViewContent=new UserProfileRecyclerViewContent();
                userProfileRecyclerViewContent.setContentName(arrayNumberOfContent[i][j]);
                userProfileRecyclerViewContent.setNumberOfContent(arrayNumberOfContent[i][j+1]);
                userProfileRecyclerViewContents.add(userProfileRecyclerViewContent);
            }
        }
        // The adapter holds the same list object that was filled above, so one full refresh is
        // enough.
        userProfileContentAdapter.notifyDataSetChanged();
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.INVISIBLE);
        // The content is shown only here, after every field has been set.
        postDetailsScrollView.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips every case, including the 1001 reset and an
        // EDIT_PROFILE_INFO_CODE result sent without extras.
        if(data!=null) {
        switch (requestCode) {
            // The selected items come back under "SELECTED_PHOTOS".
            case FilePickerConst.REQUEST_CODE_PHOTO:
                // A cancelled picker is ignored.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> photoPaths = new ArrayList<>();
                    // The picker returns Uris. A Uri without a scheme is a plain file path.
                    ArrayList<Uri> photolist =data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    // With bottom controls hidden, the crop screen offers only the fixed square
                    // crop set below.
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setToolbarTitle("Crop Image");
                    options.setToolbarColor(ContextCompat.getColor(UserProfileActivity.this, R.color.colorPrimary));
                    options.setStatusBarColor(ContextCompat.getColor(UserProfileActivity.this, R.color.colorPrimaryDark));
                    options.setToolbarWidgetColor(Color.WHITE);
                    // Only the first picked photo is cropped, which matches setMaxCount(1). The
                    // crop output goes to a new cache file whose name carries the current time, so
                    // repeated picks do not collide.
                    // A content Uri is cropped as it is; a bare path is wrapped as a file Uri.
                    Uri picked = photolist.get(0);
                    // The crop is locked to 1:1 and capped at 800 by 800 pixels. start() returns
                    // the result here under UCrop.REQUEST_CROP.
                    UCrop.of(picked.getScheme() == null ? Uri.fromFile(new File(picked.getPath())) : picked, Uri.fromFile(new File(getCacheDir(),"Wellcure_"+System.currentTimeMillis())))
                            .withAspectRatio(1,1)
                            .withMaxResultSize(800,800)
                            .withOptions(options)
                            .start(UserProfileActivity.this);



                }
                break;




            // After a successful edit the content is hidden and the profile is fetched again, so
            // no stale fields stay on screen.
            case EDIT_PROFILE_INFO_CODE:
                if (resultCode == RESULT_OK) {
                    postDetailsScrollView.setVisibility(View.GONE);
                        loadDetailsById();
                }
                break;
            case UCrop.REQUEST_CROP:

                if (resultCode == RESULT_OK) {
                    resultUri = UCrop.getOutput(data);
                    // The cropped image is shown at once, before the upload finishes.
                    profilePic.setImageURI(resultUri);
                    // The cropped cache file is resized in place, and its path becomes imagePath
                    // for the upload.
                    imagePath = saveBitmapToFile(new File(resultUri.getPath())).getAbsolutePath();
                    // Offline, the preview stays on screen but nothing is uploaded, and an error
                    // snackbar is shown.
                    if(ConnectivityUtils.isNetworkAvailable(UserProfileActivity.this)) {
                        updateProfilePic();

                    }
                    else{
                        AndroidUtils.showErrorSnackBar(parentLayout,UserProfileActivity.this);
                    }
                }
                break;
            case 1001:
                // Restores the plain label, removing the unread count that prepareData may have
                // appended.
                btnViewMessage.setText(getResources().getString(R.string.view_message));
                break;
        }
    }
    }


    public void updateProfilePic() {
        if (!imagePath.isEmpty()) {
            RequestBody fbody = RequestBody.create(okhttp3.MediaType.parse("image/*"), new File(imagePath));
            body = MultipartBody.Part.createFormData("profile_pic", new File(imagePath).getName(), fbody);
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(UserProfileActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.updateProfileImage(body);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                responseMessage = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                Toast.makeText(UserProfileActivity.this, responseMessage.getMessage(), Toast.LENGTH_SHORT).show();
                                // The new picture Uri is put on the launch intent and set as this
                                // activity's RESULT_OK result. The screen that started this
                                // activity receives it when this activity finishes.
                                intent.putExtra("Url",resultUri.toString());
                                UserProfileActivity.this.setResult(RESULT_OK, intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    // Sign-out handling matches loadDetailsById: only a 403 with a parsed message
                    // passes that message on.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage message = AppUtils.errorMessage(response);
                        if (response.code() == 401 || message == null) {
                            AppUtils.doUserLoggedOut(UserProfileActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(UserProfileActivity.this, response.code(), message.getMessage());
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            // Any error body that parses is shown in a snackbar. An empty body
                            // gives a null message and a toast, and an unparseable body lands in
                            // the catches below.
                            MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (message == null) {
                                AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));
                            } else if (response.code() == 409 || response.code() == 400) {
                                Snackbar.make(parentLayout, message.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(parentLayout, message.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (IllegalStateException ex) {

                            AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));
                        } catch (JsonSyntaxException e) {

                            AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // No shimmer is involved here, so a failure only shows the toast, and the preview
                // keeps the cropped image.
                AndroidUtils.showToast(UserProfileActivity.this, getResources().getString(R.string.failure_msg));

            }
        });
    }


    /**
     * Shrinks an image wider than 800 pixels to a width of 800 and rewrites it as JPEG in the same
     * file. It returns the same File object, or null if any step throws IOException. Images 800
     * pixels wide or less are returned untouched.
     */
    public File saveBitmapToFile(File file){
        try {

            // read only the image bounds first
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and
            // allocates no pixels.
            boundsOptions.inJustDecodeBounds = true;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, boundsOptions);
            inputStream.close();
            int outHeight = boundsOptions.outHeight;
            int outWidth = boundsOptions.outWidth;
            // scale down to a width of 800 keeping the aspect ratio
            if(outWidth>800) {
                // Example: a 2000 by 1000 image gives newHeight = 800 * 1000 / 2000 = 400.
                int newHeight = (800 * outHeight) / outWidth;
                Log.d("new image ", "getDropboxIMGSize: " + newHeight+"    "+800);
                inputStream = new FileInputStream(file);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // For 2000 by 1000, inSampleSize = max(2000 / 800, 1000 / 400) = max(2, 2) = 2, so
                // the decode is 1000 by 500. For 1000 by 700, newHeight is 560 and the sample size
                // is max(1, 1) = 1, so no subsampling happens. The decoder also rounds sample
                // sizes down to a power of two.
                options.inSampleSize = Math.max(outWidth / 800, outHeight / newHeight);
                Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream, null, options);

                // Create an image matrix.
                Matrix srcMatrix = new Matrix();
                // The CENTER mapping keeps the aspect ratio; its x and y scale factors are used for
                // the final resize.
                srcMatrix.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new RectF(0, 0, 800, newHeight), Matrix.ScaleToFit.CENTER);
                float[] values = new float[9];
                srcMatrix.getValues(values);

                // For a decoded 1000 by 500, both scales are 0.8, giving 800 by 400. For 1000 by
                // 700, min(800/1000, 560/700) = 0.8, giving 800 by 560.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * values[Matrix.MSCALE_X]), (int) (sourceBitmap.getHeight() * values[Matrix.MSCALE_Y]), true);

                file.createNewFile();
                // Opening the stream truncates the source file, so the resized JPEG replaces it at
                // the same path.
                FileOutputStream outputStream = new FileOutputStream(file);
                // JPEG quality 70 trades detail for a smaller upload, whatever the original
                // format.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            }

            return file;

        } catch (IOException e) {

            Log.e("Image", e.getMessage(), e);

            // Callers receive null when reading or writing the image fails.
            return null;

        }

    }

}
