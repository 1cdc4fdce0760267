/*
 * Runs the screen for writing a new health journey post or editing an existing one, with a title,
 * a YouTube link, a rich-text HTML body, tags and one square picture. In edit mode the fields are
 * filled either from a post list passed in the Intent or from a details request by id. Two picture
 * flows share one pipeline: storage permission, a single-photo picker, then a square UCrop crop.
 * The isShownInImageView flag decides whether the crop becomes the post's header picture or is
 * shrunk, uploaded and inserted into the editor as an image URL. Publishing checks the fields,
 * builds multipart bodies and either creates or updates the post, then finishes with RESULT_OK.
 */
package com.caldelio.wellcure.activity.healthJourneys;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.caldelio.wellcure.AddLinkBottomSheetDialog;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.WebViewActivity;
import com.caldelio.wellcure.listener.AddLinkListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.TagResponseById;
import com.caldelio.wellcure.model.responseModel.UploadEditorImageResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTagResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysDetailsByIdResponseModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.HealthJourneysResponseModel;
import com.caldelio.wellcure.model.responseModel.healthJourneys.MyHealthJourneysResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeTagResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.CustomImageViewDetailsPage;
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

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import mabbas007.tagsedittext.TagsEditText;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the click handler for every toolbar and form button, and as the AddLinkListener
 * that receives URLs from the link dialog.
 */
public class PostYourHealthJourney extends AppCompatActivity implements View.OnClickListener, AddLinkListener {
    private EditText title;
    private EditText edtYouTubeLink;
    private RichEditor description;
    private Context mContext = this;

    private Button publishPost;
    private Toolbar toolbar;
    private TextView textViewToolbar;
    /**
     * Parsed from a successful update response; nothing else in this class reads it.
     */
    private DeleteBodyWisdomPostResponse responseMessage;
    private AddLinkBottomSheetDialog addLinkDialog;
    private ApiInterface apiInterface;
    private UploadEditorImageResponse uploadImageResponse;
    private BodyWisdomTagResponse bodyWisdomTagResponse;
    private RecipeTagResponse recipeTagResponse;
    /**
     * Read from the "edit_post_flag" extra. The value 1 means edit an existing post; any other
     * value, including the default 0, means create a new one.
     */
    private int edit_flag;
    /**
     * Tags of the edited post from the details response. loadDataById appends to this list and
     * getDetailsByIdData copies it into the tag field.
     */
    private ArrayList<TagResponseById> tagResponseByIds = new ArrayList<>();
    private HealthJourneysDetailsByIdResponseModel healthJourneysDetailsByIdResponseModel;
    /**
     * Read from the "source_free_fragment"-free "source_fragment" extra and compared with two
     * string resources to choose how edit data is loaded, so an edit Intent is expected to carry
     * it.
     */
    private String sourceFragment;

    private CustomImageViewDetailsPage postPic;
    private TagsEditText tagsEditText;
    /**
     * Reused buffer for the comma-joined tag string. Each publish empties it first so tags from an
     * earlier attempt are not sent twice.
     */
    private StringBuilder tagsForSubmission = new StringBuilder();
    /**
     * Backs the tag autocomplete adapter; it holds tag names only, in the same order as the tag
     * objects they came from.
     */
    private ArrayList<String> tagList = new ArrayList<>();

    private ArrayList<BodyWisdomTag> bodyWisdomTags = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SharedPreferences sharedPref;
    private Intent intent;
    /**
     * Absolute path of the shrunk file for an image placed inside the editor. It stays empty until
     * a crop finishes while isShownInImageView is false.
     */
    private String editorImagePath = "";
    /**
     * Local path of the cropped header picture. Starts empty; createPost is only reached once a
     * crop has set it.
     */
    private String imagePath = "";
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences.Editor editor;
    private ImageButton insert_image;
    private ImageButton insert_link;
    private RelativeLayout relativeHyperLink;

    private MyHealthJourneysResponse myHealthJourneysResponse;
    /**
     * Filled only by getHealthJourneyPostData, so it stays null when edit data comes from
     * loadDataById.
     */
    private ArrayList<HealthJourneysResponseModel> arrayListHealthJourney;
    private int toolbarColor;
    /**
     * Id of the post being edited. It starts from the "health_journeys_id" extra (default 0) and
     * is replaced by the id in the loaded data when that id is non-zero; updatePost sends it as
     * the post id part.
     */
    private int healthJourneyId;
    private DisplayImageOptions options;
    /**
     * Index into arrayListHealthJourney of the post being edited, from the "position" extra with
     * default 0.
     */
    private int mPosition;
    private ProgressDialog progressDialog;
    private MultipartBody.Part editorBody;
    private RequestBody tagOfPostRequestBody;
    /**
     * Multipart part for the header picture. It is a field, so when no picture was cropped it
     * keeps its earlier value, which is null on a first attempt.
     */
    private MultipartBody.Part body;

    private RequestBody youtubeLinkRequestBody;
    private RequestBody descriptionOfPostRequestBody;
    private RequestBody titleOfPostRequestBody;
    private RequestBody postid;
    /**
     * True while the rich-text editor has focus; the keyboard listener uses it to decide whether
     * to show the formatting bar.
     */
    private boolean isEditDescription;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout createPostLayout;
    /**
     * Routes the next crop result. Tapping the header picture sets it true and the insert-image
     * button sets it false, and onActivityResult reads it once the crop returns.
     */
    private boolean isShownInImageView;
    private String strEnvironment;
    private ImageButton bold;
    private ImageButton italic;
    private ImageButton underline;
    private ImageButton indent;
    private ImageButton outdent;
    private ImageButton align_left;
    private ImageButton align_center;
    private ImageButton align_right;
    private ImageButton insert_bullets;
    private ImageButton insert_numbers;
    private ImageButton blockquote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in order: bind views and listeners, style the editor, read the Intent extras,
        // set up the tag suggestions, then load the edit data. The extras must be read before the
        // edit load because loadDataById uses healthJourneyId and the branch uses sourceFragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_your_health_journey);
        toolbar = (Toolbar) findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        tagsEditText = (TagsEditText) findViewById(R.id.tagsEditText);
        publishPost = (Button) findViewById(R.id.publish_post);
        title = (EditText) findViewById(R.id.create_post_title_edit_text);
        description = (RichEditor) findViewById(R.id.create_post_description_edit_text);
        edtYouTubeLink = (EditText) findViewById(R.id.edtTextYouTubeLink);
        publishPost.setOnClickListener(this);
        relativeHyperLink = (RelativeLayout) findViewById(R.id.relative_hyper_link);
        relativeHyperLink.setOnClickListener(this);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_view_web);
        publishPost.setVisibility(View.VISIBLE);
        // The preferences editor is created here, but no method of this class writes through it.
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Moves the cursor from the title to the rich-text body when the keyboard's Next
                // action is pressed. Returning false still lets the system run its own handling of
                // the action.
                if (actionId==EditorInfo.IME_ACTION_NEXT){
                    description.focusEditor();
                }
                return false;
            }
        });
        bold = (ImageButton) findViewById(R.id.action_bold);
        italic = (ImageButton) findViewById(R.id.action_italic);
        underline = (ImageButton) findViewById(R.id.action_underline);
        indent = (ImageButton) findViewById(R.id.action_indent);
        outdent = (ImageButton) findViewById(R.id.action_outdent);
        align_left = (ImageButton) findViewById(R.id.action_align_left);
        align_center = (ImageButton) findViewById(R.id.action_align_center);
        align_right = (ImageButton) findViewById(R.id.action_align_right);
        insert_bullets = (ImageButton) findViewById(R.id.action_insert_bullets);
        insert_numbers = (ImageButton) findViewById(R.id.action_insert_numbers);
        blockquote = (ImageButton) findViewById(R.id.action_blockquote);
        insert_image = (ImageButton) findViewById(R.id.action_insert_image);
        insert_link = (ImageButton) findViewById(R.id.action_insert_link);
        // RichEditor renders HTML in a WebView, so these settings and the stylesheet from the
        // app's assets shape how the body looks while it is edited.
        description.setEditorHeight(200);
        description.setEditorFontSize(16);
        description.setEditorFontColor(getResources().getColor(R.color.title_color));
        description.setPadding(10, 10, 10, 10);
        description.setPlaceholder(getResources().getString(R.string.enter_description_here));
        description.loadCSS("file:///android_asset/editor_style.css");
        createPostLayout = (RelativeLayout) findViewById(R.id.postHealthJourneyRelativeLayout);
        bold.setOnClickListener(this);
        italic.setOnClickListener(this);
        underline.setOnClickListener(this);
        indent.setOnClickListener(this);
        outdent.setOnClickListener(this);
        align_left.setOnClickListener(this);
        align_center.setOnClickListener(this);
        align_right.setOnClickListener(this);
        insert_bullets.setOnClickListener(this);
        insert_numbers.setOnClickListener(this);
        blockquote.setOnClickListener(this);
        insert_image.setOnClickListener(this);
        insert_link.setOnClickListener(this);
        postPic = (CustomImageViewDetailsPage) findViewById(R.id.uploaded_image);
        postPic.setOnClickListener(this);
        // A single non-cancelable dialog is shared by createPost and updatePost; the user cannot
        // dismiss it, so only the callbacks can close it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));// Setting Dialog Message
        progressDialog.setTitle(getResources().getString(R.string.loader_title));// Setting Dialog Title
        progressDialog.setCancelable(false);// Progress dialog will not be cancelable
        intent = getIntent();
        // With no extra the color is 0, which is a fully transparent ARGB value, so the toolbar
        // and status bar take the caller's color only when one is passed.
        toolbarColor = intent.getIntExtra("toolbarColor", 0);
        toolbar.setBackgroundColor(toolbarColor);
        sourceFragment = intent.getStringExtra("source_fragment");
        healthJourneyId = intent.getIntExtra("health_journeys_id", 0);
        // Coloring the status bar requires Lollipop; on older versions only the toolbar gets the
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }
        textViewToolbar = (TextView) findViewById(R.id.toolbar_title);
        textViewToolbar.setText(getResources().getString(R.string.new_health_journey));
        // These three listeners fire on gaining and on losing focus alike, so any focus change on
        // the title, the link or the tag field hides the formatting bar and clears
        // isEditDescription.
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                horizontalScrollView.setVisibility(View.GONE);
                isEditDescription = false;
            }
        });
        edtYouTubeLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                horizontalScrollView.setVisibility(View.GONE);
                isEditDescription = false;
            }
        });
        tagsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                horizontalScrollView.setVisibility(View.GONE);
                isEditDescription = false;
            }
        });
        // Only the body editor turns the formatting bar on, so the bold, list and alignment
        // buttons appear only while HTML is being edited.
        description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isEditDescription = true;
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
        });
        // When the keyboard opens the bar is shown only if the body editor was last focused; when
        // it closes the bar is always hidden, so it never remains on screen without a keyboard.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen && isEditDescription){
                            horizontalScrollView.setVisibility(View.VISIBLE);
                        }else if (!isOpen){
                            horizontalScrollView.setVisibility(View.GONE);
                        }
                    }
                });

        // The tag list is read from the application cache. When it is missing, filterPostTagNames
        // fetches it and stores it in the cache, but it does not build this screen's adapter, so
        // suggestions appear only when a list was available at this point.
        bodyWisdomTags = new CustomApplication().getHealthJourneyFilterTagList();
        if (bodyWisdomTags == null){
            if (ConnectivityUtils.isNetworkAvailable(this)) {
                filterPostTagNames();
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }

        // Builds the autocomplete from tag names. A threshold of 1 shows suggestions after the
        // first typed character.
        if (bodyWisdomTags != null) {
            tagList.clear();
            for (int i = 0; i < bodyWisdomTags.size(); i++) {
                tagList.add(bodyWisdomTags.get(i).getTag_name());
            }
            adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, tagList);
            tagsEditText.setThreshold(1);
            tagsEditText.setAdapter(adapter);
        }
        //set click on toolbar back button for intent to previous page
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Edit data is loaded only when online. Both the details source and the my-all-posts
        // source fetch the post by id from the server; any other source reads the post from the
        // list passed in the Intent.
        edit_flag = intent.getIntExtra("edit_post_flag", 0);
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            if (edit_flag == 1) {
                if (sourceFragment.equals(getResources().getString(R.string.source_details))){
                    loadDataById();
                }else if (sourceFragment.equals(getResources().getString(R.string.my_all_post))){
                    loadDataById();
                }else {
                    getHealthJourneyPostData();
                }
            }
        } else {
            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
        }

        description.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });

        tagsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the suggestion list on every keystroke in the tag field. The guard
                // covers the case where no tag list was available at startup, so no adapter
                // exists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * First step of both picture flows. Dexter asks for storage read and write permission and only
     * opens the picker when every permission is granted; a refusal ends the flow without a
     * message.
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

                            // The picker is limited to one photo, which is why the result handler
                            // reads only the first entry of the selected list.
                            FilePickerBuilder.getInstance()
                                    .setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .sortDocumentsBy(SortingTypes.name)
                                    .enableSelectAll(true)
                                    .enableImagePicker(true)
                                    .pickPhoto(PostYourHealthJourney.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission dialog carry on instead of showing a
                        // rationale screen first.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Most ids run one RichEditor formatting command
        // on the current selection; the rest open the link dialog, start an image flow, publish,
        // or open the content guidelines page.
        switch (view.getId()) {
            case R.id.action_bold:
                description.setBold();
                break;
            case R.id.action_italic:
                description.setItalic();
                break;
            case R.id.action_underline:
                description.setUnderline();
                break;
            case R.id.action_indent:
                description.setIndent();
                break;
            case R.id.action_outdent:
                description.setOutdent();
                break;
            case R.id.action_align_left:
                description.setAlignLeft();
                break;
            case R.id.action_align_right:
                description.setAlignRight();
                break;
            case R.id.action_align_center:
                description.setAlignCenter();
                break;
            case R.id.action_insert_bullets:
                description.setBullets();
                break;
            case R.id.action_insert_numbers:
                description.setNumbers();
                break;
            case R.id.action_blockquote:
                description.setBlockquote();
                break;
            case R.id.action_insert_link:
                // A new dialog is made on every tap. The entered URL comes back through
                // insertLink, which this activity implements as AddLinkListener.
                addLinkDialog = new AddLinkBottomSheetDialog(this);
                addLinkDialog.setCanceledOnTouchOutside(true);
                addLinkDialog.clicked_position(this);
                addLinkDialog.show();
                break;
            case R.id.action_insert_image:
                // Applies the same stylesheet as onCreate once more, then starts the picture flow
                // in editor-image mode.
                description.loadCSS("file:///android_asset/editor_style.css");
                selectImage();
                break;
            case R.id.publish_post:
                AndroidUtils.hideKeyBoard(this);
                // Checks run in this order: non-blank title, non-null body HTML, link either empty
                // or matching the YouTube pattern, network present, and then the mode. The first
                // failing check shows its message and nothing is sent.
                if (!title.getText().toString().trim().isEmpty()) {
                    // Only a null HTML value is rejected here, so a body made of whitespace or
                    // empty markup still passes.
                    if (description.getHtml() != null) {
                        if (!extractYTId(edtYouTubeLink.getText().toString().trim()) && !edtYouTubeLink.getText().toString().trim().isEmpty()) {
                            Toast.makeText(this, mContext.getResources().getString(R.string.please_enter_valid_youtube_link), Toast.LENGTH_SHORT).show();
                        } else {
                            if (ConnectivityUtils.isNetworkAvailable(getApplicationContext())) {
                                // Creating a post requires a cropped header picture. Editing does
                                // not: updatePost attaches a picture part only when imagePath
                                // holds a new crop.
                                if (edit_flag != 1) {
                                    if (!imagePath.isEmpty()) {
                                        createPost();
                                    } else {
                                        Toast.makeText(this, mContext.getResources().getString(R.string.image_should_not_empty), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (imagePath == null && arrayListHealthJourney.get(mPosition).getPicture().isEmpty()) {
                                        Toast.makeText(this, mContext.getResources().getString(R.string.image_should_not_empty), Toast.LENGTH_SHORT).show();
                                    } else {
                                        updatePost();
                                    }
                                }
                            } else {
                                // Offline publishing shows a snackbar on the root layout instead
                                // of a toast.
                                AndroidUtils.showErrorSnackBar(createPostLayout, getApplicationContext());
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "Please enter description of Post.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    title.setError(getResources().getString(R.string.please_enter_title));
                }
                break;
            case R.id.uploaded_image:
                // Marks the crop as the header picture before the shared picker flow starts;
                // selectImage sets the opposite value for editor images.
                isShownInImageView = true;
                checkPermissionForImage();
                break;
            case R.id.relative_hyper_link:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.content_guidelines));
                // Reads the color back from the toolbar's background drawable so the guidelines
                // page matches this screen. The cast expects the background to be a ColorDrawable,
                // which setBackgroundColor in onCreate provides.
                toolbarColor = ((ColorDrawable)toolbar.getBackground()).getColor();
                intent.putExtra("toolbarColor", toolbarColor);
                startActivity(intent);
                break;

        }
    }

    /**
     * Starts the picker flow so that the cropped result is uploaded and placed inside the body
     * editor instead of the header picture.
     */
    public void selectImage() {
        isShownInImageView = false;
        checkPermissionForImage();
    }

    /**
     * Fills the form from the post at the "position" index of the parcelable "response" list. Each
     * field is written only when its value is non-null and non-empty, and a missing picture shows
     * the upload placeholder. The image options built here cache in memory and on disk and use the
     * placeholder while loading, for an empty URI and on failure.
     */
    public void getHealthJourneyPostData() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_upload)
                .showImageForEmptyUri(R.drawable.image_upload)
                .showImageOnFail(R.drawable.image_upload)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Stores both the list and the index in fields because the publish check for edit mode
        // reads the post's picture through them.
        myHealthJourneysResponse = intent.getParcelableExtra("response");
        arrayListHealthJourney = myHealthJourneysResponse.getMy_health_journeys();
        mPosition = intent.getIntExtra("position", 0);

        if (arrayListHealthJourney.get(mPosition).getTitle() != null &&
                !arrayListHealthJourney.get(mPosition).getTitle().isEmpty()) {
            title.setText(arrayListHealthJourney.get(mPosition).getTitle());
        }
        if (arrayListHealthJourney.get(mPosition).getYoutube_link() != null &&
                !arrayListHealthJourney.get(mPosition).getYoutube_link().isEmpty()) {
            edtYouTubeLink.setText(arrayListHealthJourney.get(mPosition).getYoutube_link());
        }
        if (arrayListHealthJourney.get(mPosition).getFull_details() != null &&
                !arrayListHealthJourney.get(mPosition).getFull_details().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setHtml(arrayListHealthJourney.get(mPosition).getFull_details());
            }else {
                description.setHtml(arrayListHealthJourney.get(mPosition).getFull_details());
            }
        }

        if (arrayListHealthJourney.get(mPosition).getPicture() != null &&
                !arrayListHealthJourney.get(mPosition).getPicture().isEmpty()) {
            ImageLoader.getInstance().displayImage(arrayListHealthJourney.get(mPosition).getPicture(), postPic, options);
        }else {
            postPic.setImageResource(R.drawable.image_upload);
        }
        // A zero id in the list entry leaves the id from the Intent in place.
        if (arrayListHealthJourney.get(mPosition).getHealth_journeys_id() != 0){
            healthJourneyId = arrayListHealthJourney.get(mPosition).getHealth_journeys_id();
        }
    }

    /**
     * Runs only from loadDataById's success path, after healthJourneysDetailsByIdResponseModel and
     * tagResponseByIds are set, so that model is non-null here. Unlike the list path, an empty
     * link clears the link field.
     */
    public void getDetailsByIdData(){
        if (healthJourneysDetailsByIdResponseModel.getTitle() != null && !healthJourneysDetailsByIdResponseModel.getTitle().isEmpty()){
            title.setText(healthJourneysDetailsByIdResponseModel.getTitle());

        }
        if (healthJourneysDetailsByIdResponseModel.getYoutube_link() != null && !healthJourneysDetailsByIdResponseModel.getYoutube_link().isEmpty()){
            edtYouTubeLink.setText(healthJourneysDetailsByIdResponseModel.getYoutube_link());
        }else{
            // Clearing the field keeps an earlier value from staying in it when the loaded post
            // has no link.
            edtYouTubeLink.setText("");
        }
        if (healthJourneysDetailsByIdResponseModel.getDetails() != null && !healthJourneysDetailsByIdResponseModel.getDetails().isEmpty()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setHtml(healthJourneysDetailsByIdResponseModel.getDetails());
            }else {
                description.setHtml(healthJourneysDetailsByIdResponseModel.getDetails());
            }
        }
        if (healthJourneysDetailsByIdResponseModel.getPicture() != null &&
                !healthJourneysDetailsByIdResponseModel.getPicture().isEmpty()) {
            ImageLoader.getInstance().displayImage(healthJourneysDetailsByIdResponseModel.getPicture(), postPic, options);
        }else {
            postPic.setImageResource(R.drawable.image_upload);
        }
        // As in the list path, a zero id leaves the id from the Intent unchanged.
        if (healthJourneysDetailsByIdResponseModel.getHealth_journeys_id() != 0){
            healthJourneyId = healthJourneysDetailsByIdResponseModel.getHealth_journeys_id();
        }
        if (tagResponseByIds.size() != 0){
            // All the journey's tags go into the field at once, as PostYourQueryActivity preloads
            // them.
            String[] tags = new String[tagResponseByIds.size()];
            for (int i = 0; i < tagResponseByIds.size(); i++) {
                tags[i] = tagResponseByIds.get(i).getTag_name();
            }
            tagsEditText.setTags(tags);
        }
    }

    /**
     * Builds every part of a new post and sends it in one multipart call. The picture is sent
     * under the form name "picture", using the file's own name and the MIME type from its path.
     * Title and link are trimmed, and the body goes as raw HTML text.
     */
    public void createPost() {
        progressDialog.show();
        if (!imagePath.isEmpty()) {
            RequestBody mFile = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(imagePath)), new File(imagePath));
            body = MultipartBody.Part.createFormData("picture", new File(imagePath).getName(), mFile);
        }
        youtubeLinkRequestBody = RequestBody.create(MediaType.parse("text/plain"), edtYouTubeLink.getText().toString().trim());
        descriptionOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), description.getHtml());
        titleOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), title.getText().toString().trim());
        // Joins the tags with commas and no spaces; for example ["diet", "sleep"] becomes
        // "diet,sleep", and no tags give an empty string.
        tagsForSubmission.setLength(0);
        for (int i = 0; i < tagsEditText.getTags().size(); i++) {
            tagsForSubmission.append(tagsEditText.getTags().get(i));

            if (i < tagsEditText.getTags().size() - 1) {
                tagsForSubmission.append(",");
            }
        }
        tagOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), tagsForSubmission.toString());
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        // The argument order must match the ApiInterface method: title, body, link, picture, tags.
        Call<JsonElement> call = apiInterface.createHealthJourneyPost(titleOfPostRequestBody, descriptionOfPostRequestBody, youtubeLinkRequestBody, body, tagOfPostRequestBody);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only a 200 with a body closes the dialog, reports success and returns RESULT_OK
                // with the launching Intent. Another 2xx code, or a 200 without a body, leaves the
                // dialog showing.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            progressDialog.dismiss();
                            Toast.makeText(mContext, getResources().getString(R.string.created_post), Toast.LENGTH_LONG).show();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Forbidden and unauthorized both log the user out. Only a 403 with a parsed
                    // error passes the server's message; a 401, or a 403 without a readable error,
                    // passes an empty message.
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), "");
                    }
                } else {
                    progressDialog.dismiss();
                    // Any other error reads the server's JSON error body into MyErrorMessage and
                    // shows its message. Both branches show the same snackbar, so 409 and 400 look
                    // like every other code. A missing or malformed body falls back to the generic
                    // failure toast.
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == 400) {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | NullPointerException e) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

                    } catch (JsonSyntaxException exception) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Same part building as createPost, plus the post id as a text part placed first. The tags are
     * rebuilt from the tag field, so the tags loaded for editing are resent unless the user
     * removed them.
     */
    public void updatePost() {
        progressDialog.show();
        if (!imagePath.isEmpty()) {
            RequestBody mFile = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(imagePath)), new File(imagePath));
            body = MultipartBody.Part.createFormData("picture", new File(imagePath).getName(), mFile);
        }
        youtubeLinkRequestBody = RequestBody.create(MediaType.parse("text/plain"), edtYouTubeLink.getText().toString().trim());
        descriptionOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), description.getHtml());
        titleOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), title.getText().toString().trim());
        tagsForSubmission.setLength(0);
        for (int i = 0; i < tagsEditText.getTags().size(); i++) {
            tagsForSubmission.append(tagsEditText.getTags().get(i));
            if (i < tagsEditText.getTags().size() - 1) {
                tagsForSubmission.append(",");
            }
        }
        tagOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), tagsForSubmission.toString());
        // healthJourneyId comes from the Intent or from the loaded data; with neither it is 0 and
        // "0" is sent.
        postid = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(healthJourneyId));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.updateHealthJourneyPost(postid, titleOfPostRequestBody, descriptionOfPostRequestBody, youtubeLinkRequestBody, body, tagOfPostRequestBody);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Here the dialog is closed with cancel rather than dismiss. Since no cancel
                    // listener is set, both have the same visible effect.
                    progressDialog.cancel();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                // The response is parsed as a JSON object before the success
                                // toast. If that parse throws JSONException, the trace is logged
                                // and the screen stays open behind a closed dialog.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                responseMessage = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);
                                Toast.makeText(PostYourHealthJourney.this, getResources().getString(R.string.editing_post), Toast.LENGTH_LONG).show();
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), "");
                    }
                } else {
                    progressDialog.cancel();
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == 400) {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | NullPointerException e) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    } catch (JsonSyntaxException exception) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.cancel();
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Sends the shrunk editor image by itself under the form name "picture". No progress dialog is
     * shown, so the editor stays usable while it uploads.
     */
    public void uploadEditorImage() {
        // editorBody is a field, so an empty path leaves whatever part the previous upload built.
        if (!editorImagePath.isEmpty()) {
            RequestBody mFile = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(editorImagePath)), new File(editorImagePath));
            editorBody = MultipartBody.Part.createFormData("picture", new File(editorImagePath).getName(), mFile);
        }
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.uploadEditorImage(editorBody);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                uploadImageResponse = gson.fromJson(jsonObject.toString(), UploadEditorImageResponse.class);
                                // The server's URL for the picture is inserted at the editor's
                                // cursor with "image" as its alt text, so the post body refers to
                                // the hosted copy instead of the local file.
                                description.insertImage(uploadImageResponse.getPicture_url(), "image");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), "");
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == HttpURLConnection.HTTP_CONFLICT || response.code() == 400) {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | NullPointerException e) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

                    } catch (JsonSyntaxException exception) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Handles both steps of the picture pipeline: the picker's result starts UCrop, and UCrop's
     * result is routed by isShownInImageView. A null result Intent, such as from a cancelled
     * picker, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (intent != null) {
            switch (requestCode) {
                case FilePickerConst.REQUEST_CODE_PHOTO: {
                    if (resultCode == Activity.RESULT_OK) {
                        // The picker returns its selection as a parcelable list under
                        // "SELECTED_PHOTOS"; because of setMaxCount(1) the first entry is the only
                        // choice.
                        ArrayList imgList = new ArrayList<>();
                        imgList = intent.getParcelableArrayListExtra("SELECTED_PHOTOS");
                        UCrop.Options options = new UCrop.Options();
                        options.setHideBottomControls(true);
                        options.setToolbarTitle("Crop Image");
                        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                        options.setToolbarWidgetColor(Color.WHITE);
                        Uri picked = (Uri) imgList.get(0);
                        // A Uri without a scheme is treated as a plain file path. The crop goes to
                        // a new cache file named with the current milliseconds, so each crop gets
                        // its own file, and the result is square and at most 800 by 800.
                        UCrop.of(picked.getScheme() != null ? picked : Uri.fromFile(new File(picked.getPath())),
                                Uri.fromFile(new File(this.getCacheDir(), "Wellcure_" + System.currentTimeMillis())))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(800, 800)
                                .withOptions(options)
                                .start(this);
                    }

                    break;
                }
                case UCrop.REQUEST_CROP: {
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = UCrop.getOutput(intent);

                        // Header picture: the crop is shown right away and its path is kept for
                        // createPost or updatePost. Editor picture: the file is shrunk when needed
                        // and then uploaded.
                        if (isShownInImageView) {
                            postPic.setImageURI(resultUri);
                            imagePath = resultUri.getPath();

                        } else {
                            // saveBitmapToFile writes over the same cache file, so editorImagePath
                            // names the crop output itself.
                            editorImagePath = saveBitmapToFile(new File(resultUri.getPath())).getAbsolutePath();
                            uploadEditorImage();
                        }

                    }
                    break;
                }
            }
        }
    }

    /**
     * Shrinks an image wider than 800 pixels to 800 wide, keeps its proportions, and writes it
     * back over the same file as a JPEG at quality 70. Narrower images are returned untouched. An
     * IOException is logged and null is returned.
     */
    public File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to read only the image bounds
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass only reads the width and height, so a large image is never fully
            // loaded just to measure it.
            o.inJustDecodeBounds = true;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 800;

            // These are the stored dimensions; they are not changed by EXIF orientation.
            int width_tmp = o.outWidth;

            int height_tmp = o.outHeight;


            // The crop step already caps its output at 800 by 800, the same bound as
            // REQUIRED_SIZE, so only wider input reaches this branch.
            if (width_tmp > REQUIRED_SIZE) {

                // Height at 800 wide with the proportions kept. For example a 3200 by 2400 image
                // gives 2400 * 800 / 3200 = 600.
                int targetHeight = (height_tmp * REQUIRED_SIZE) / width_tmp;
                Log.d("new image ", "getDropboxIMGSize: " +targetHeight+"    "+ REQUIRED_SIZE);

                FileInputStream inputStream1 = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder keeps only every Nth pixel. For 3200 by 2400 this is max(3200/800,
                // 2400/600) = 4, which decodes to about 800 by 600. Integer division rounds down,
                // so the decoded bitmap is never smaller than the target box.
                options.inSampleSize = Math.max(width_tmp / REQUIRED_SIZE, height_tmp / targetHeight);

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream1, null, options);
                Matrix m = new Matrix();
                // This fits the decoded bitmap into the 800 x targetHeight box while keeping its
                // proportions. A bitmap that already fits exactly is scaled by 1.0.
                m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, REQUIRED_SIZE, targetHeight),
                        Matrix.ScaleToFit.CENTER);
                float[] values = new float[9];
                m.getValues(values);
                // Applies the scale factors from the matrix to the decoded size; the decoder may
                // not honour the sample size exactly, and this step takes up the difference.
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * values[Matrix.MSCALE_X]), (int) (bitmap.getHeight() * values[Matrix.MSCALE_Y]), true);

                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                // Writing over the input file means the caller keeps the same path. For example
                // the 3200 by 2400 input ends up as an 800 by 600 JPEG.
                resized.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            }

            // Returns the same File object it was given, whether or not it was rewritten.
            return file;
        } catch (IOException e) {
            Log.e("Image", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Fetches the health journey tag list and appends each tag name to tagList without clearing it
     * first and without notifying the adapter. Its error handling shows the server message for any
     * failure code, with no logout for 401 or 403.
     */
    public void loadTag() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getHealthJourneyTag();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            bodyWisdomTagResponse = gson.fromJson(jsonObject.toString(), BodyWisdomTagResponse.class);
                            bodyWisdomTags = bodyWisdomTagResponse.getTags();
                            if (bodyWisdomTags != null) {
                                // A null tag list in the response adds nothing.
                                for (int i = 0; i < bodyWisdomTags.size(); i++) {
                                    tagList.add(bodyWisdomTags.get(i).getTag_name());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // The listed codes and the else branch show the same snackbar, so every
                        // error code is shown the same way.
                        if (response.code() == HttpURLConnection.HTTP_ACCEPTED || response.code() == HttpURLConnection.HTTP_CONFLICT
                                || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_BAD_REQUEST
                                || response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | NullPointerException e) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

                    } catch (JsonSyntaxException exception) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    @Override
    public void insertLink(String url) {
        description.insertLink(url, url);

    }



    /**
     * Fetches the tags from a separate endpoint and stores them in the application cache for later
     * screens. Unlike loadTag, it does not touch tagList or the adapter, and a 401 or 403 logs the
     * user out.
     */
    public void filterPostTagNames() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getHealthJourneyTags();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomTagResponse = gson.fromJson(jsonObject.toString(), BodyWisdomTagResponse.class);
                                bodyWisdomTags = bodyWisdomTagResponse.getTags();
                                // Caching here lets a later visit build the autocomplete in
                                // onCreate without another request.
                                new CustomApplication().setHealthJourneyFilterTagList(bodyWisdomTags);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), "");
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // The two branches below show the same message, so the code list does not
                        // change what the user sees.
                        if (response.code() == HttpURLConnection.HTTP_ACCEPTED || response.code() == HttpURLConnection.HTTP_CONFLICT
                                || response.code() == HttpURLConnection.HTTP_BAD_REQUEST
                                || response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | NullPointerException e) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));

                    } catch (JsonSyntaxException exception) {
                        AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Requests the post by healthJourneyId, together with the device's time zone id. On success it
     * stores the model, appends its tags, and fills the form through getDetailsByIdData. Failures
     * use the same logout and error-message handling as the publish calls.
     */
    public void loadDataById() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        // healthJourneyId has to be set before this call; it comes from the "health_journeys_id"
        // extra read in onCreate.
        Call<JsonElement> call = apiInterface.getHealthJourneysDetailById(healthJourneyId, AndroidUtils.getTimeZoneId());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                healthJourneysDetailsByIdResponseModel = gson.fromJson(jsonObject.toString(), HealthJourneysDetailsByIdResponseModel.class);
                                // The tags are appended rather than replaced, so a second
                                // successful load would add the same tags again.
                                tagResponseByIds.addAll(healthJourneysDetailsByIdResponseModel.getTags());
                                getDetailsByIdData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }else {
                        int  statusCode  = response.code();
                    }
                } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                    if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED && myErrorMessage != null) {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), myErrorMessage.getMessage());
                    } else {
                        AppUtils.doUserLoggedOut(PostYourHealthJourney.this, response.code(), "");
                    }
                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage message = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (response.code() == HttpURLConnection.HTTP_CONFLICT
                                || response.code() == HttpURLConnection.HTTP_BAD_REQUEST || response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, message.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (IllegalStateException | NullPointerException e) {
                        AndroidUtils.showToast(PostYourHealthJourney.this, getResources().getString(R.string.failure_msg));
                    } catch (JsonSyntaxException exception) {
                        AndroidUtils.showToast(PostYourHealthJourney.this, getResources().getString(R.string.failure_msg));
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(PostYourHealthJourney.this, getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Wraps the base context in ViewPump, so views this activity inflates pass through ViewPump's
     * inflation interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }


    /**
     * Despite its name this returns no id: it reports whether the whole string matches a
     * YouTube-style URL pattern, ignoring case. An empty string returns false, because the pattern
     * needs one of its path markers.
     */
    public static boolean extractYTId(String ytUrl) {
        boolean isYoutubeUrl = false;
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        // matches() tests the full input, and the leading and trailing ".*" let the marker appear
        // anywhere in it.
        if (matcher.matches()) {
            isYoutubeUrl = true;
        }
        return isYoutubeUrl;
    }
}
