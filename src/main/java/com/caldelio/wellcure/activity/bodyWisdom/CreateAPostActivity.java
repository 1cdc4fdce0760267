/*
 * Screen for writing a new body wisdom post or editing an existing one, with a title, a rich-text
 * HTML description, an optional YouTube link, a cover picture and comma-joined tags, all sent to
 * the server as multipart form parts. Edit mode is chosen by the edit_post_flag extra equal to 1;
 * the form is then filled either from a post fetched by id or from a post list passed in the
 * intent. Pictures share one pipeline: storage permission, file picker, a square UCrop crop, then
 * onActivityResult uses isShownInImageView to send the result either to the cover picture or to a
 * resize and upload whose returned URL goes into the description. The publish button checks the
 * fields in order and then calls createPost or updatePost, which close the screen with RESULT_OK
 * on success. Tag suggestions come from a list held on a CustomApplication instance, which is
 * fetched from the server when it is absent.
 */
package com.caldelio.wellcure.activity.bodyWisdom;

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
import android.os.Parcelable;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.caldelio.wellcure.AddLinkBottomSheetDialog;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.WebViewActivity;
import com.caldelio.wellcure.listener.AddLinkListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.BodyWisdom;
import com.caldelio.wellcure.model.responseModel.BodyWisdomReadOfDayResponseById;
import com.caldelio.wellcure.model.responseModel.MyPostBodyWisdomResponse;
import com.caldelio.wellcure.model.responseModel.TagResponseById;
import com.caldelio.wellcure.model.responseModel.UploadEditorImageResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTagResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.DeleteBodyWisdomPostResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.caldelio.wellcure.utils.CustomImageViewDetailsPage;
import com.bumptech.glide.Glide;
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
import com.yalantis.ucrop.UCrop;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Implements View.OnClickListener so that one onClick handles the publish button, the guidelines
 * link, the cover picture and the thirteen editor toolbar buttons. Implements AddLinkListener so
 * the link dialog can hand an address back through insertLink.
 */
public class CreateAPostActivity extends AppCompatActivity implements View.OnClickListener, AddLinkListener {
    private Context mContext = this;
    private Toolbar toolbar;
    private TextView textViewToolbar;
    /**
     * Color from the toolbarColor extra; it is read again from the toolbar background when the
     * guidelines page opens.
     */
    private int toolbarColor;
    private EditText title, edtYouTubeLink;
    private RichEditor description;
    private Button publishPost;
    private GoogleSignInClient mGoogleSignInClient;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private CustomImageViewDetailsPage postPic;
    private Intent intent;
    private CustomApplication application;
    /**
     * imagePath is the cropped cover picture's path and stays empty until one is chosen;
     * createPost and updatePost add a picture part only when it is non-empty. editorImagePath is
     * the resized image to upload into the description.
     */
    private String imagePath = "", editorImagePath = "";
    /**
     * Index into arrayList of the post being edited, taken from the position extra; only
     * getBodyWisdomPostData sets it.
     */
    private int mPosition;
    private String sourceFragment;
    /**
     * Shared by createPost and updatePost, which both reset it before joining the tags, so a
     * second publish attempt does not repeat the first one's tags.
     */
    private StringBuilder tagsForSubmission = new StringBuilder();
    /**
     * A value of 1 selects edit mode, with prefill and updatePost. Any other value, including the
     * default 0, creates a new post.
     */
    private int edit_flag;
    /**
     * Set before the picker opens and read when the crop returns. True sends the result to the
     * cover picture, false sends it to the description.
     */
    private boolean isShownInImageView;
    private MyPostBodyWisdomResponse myPostBodyWisdomResponse;
    /**
     * Multipart picture parts kept between publish attempts. body stays null until a cover picture
     * path exists; editorBody is handled the same way for editor uploads.
     */
    private MultipartBody.Part body, editorBody;
    private RequestBody youtubeLinkRequestBody, descriptionOfPostRequestBody, titleOfPostRequestBody, postid, tagOfPostRequestBody;
    private ProgressDialog progressDialog;
    /**
     * Posts from the response extra; only the intent path of edit mode fills this list.
     */
    private ArrayList<BodyWisdom> arrayList;
    private DeleteBodyWisdomPostResponse responseMessage;
    private TagsEditText tagsEditText;
    private BodyWisdomReadOfDayResponseById bodyWisdomReadOfDayResponseById;
    /**
     * Id of the post to load or update. It starts from the body_wisdom_id extra and is replaced by
     * the loaded post's id when that id is non-zero.
     */
    private int bodyWisdomId;
    /**
     * Names backing the suggestion adapter; onCreate clears it before filling it from the cached
     * tag list.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    private BodyWisdomTagResponse bodyWisdomTagResponse;
    private UploadEditorImageResponse uploadImageResponse;
    private ArrayList<BodyWisdomTag> bodyWisdomTags = new ArrayList<>();
    /**
     * Tags of the post fetched by id. loadDataById adds to it and getDetailsByIdData copies it
     * into the tag field.
     */
    private ArrayList<TagResponseById> tagResponseByIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String strEnvironment;
    private ApiInterface apiInterface;
    private RelativeLayout createPostLayout;
    private RelativeLayout relativeHyperLink;
    private HorizontalScrollView horizontalScrollView;
    /**
     * True after the description last reported a focus change. The keyboard listener reads it to
     * decide whether to show the editor toolbar.
     */
    private boolean isEditDescription;
    private AddLinkBottomSheetDialog addLinkDialog;

    //editor actions
    private ImageButton bold,italic,underline,indent,outdent,align_left,align_center,align_right,insert_bullets,insert_numbers,blockquote,insert_image,insert_link;

    /**
     * Wires the views and listeners, reads the launch extras, and in edit mode starts loading the
     * post. It also starts the tag list fetch when no cached list exists; these network loads
     * complete after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_apost);

        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        tagsEditText = findViewById(R.id.tagsEditText);
        this.publishPost = findViewById(R.id.publish_post);
        title = findViewById(R.id.create_post_title_edit_text);
        description = findViewById(R.id.create_post_description_edit_text);
        edtYouTubeLink = findViewById(R.id.edtTextYouTubeLink);
        publishPost.setOnClickListener(this);
        relativeHyperLink = findViewById(R.id.relative_hyper_link);
        relativeHyperLink.setOnClickListener(this);
        publishPost.setVisibility(View.VISIBLE);
        // On the keyboard's Next action the focus moves into the rich editor. Returning false
        // leaves the event unconsumed, so the default handling still runs as well.
        title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    description.focusEditor();
                }
                return false;
            }
        });

        //setting up editor action buttons
        bold = findViewById(R.id.action_bold);
        italic = findViewById(R.id.action_italic);
        underline = findViewById(R.id.action_underline);
        indent = findViewById(R.id.action_indent);
        outdent = findViewById(R.id.action_outdent);
        align_left = findViewById(R.id.action_align_left);
        align_center = findViewById(R.id.action_align_center);
        align_right = findViewById(R.id.action_align_right);
        insert_bullets = findViewById(R.id.action_insert_bullets);
        insert_numbers = findViewById(R.id.action_insert_numbers);
        blockquote = findViewById(R.id.action_blockquote);
        insert_image = findViewById(R.id.action_insert_image);
        insert_link = findViewById(R.id.action_insert_link);
        horizontalScrollView = findViewById(R.id.horizontal_view_web);
        createPostLayout = findViewById(R.id.createPostRelativeLayout);



        description.setEditorHeight(200);
        description.setEditorFontSize(16);
        description.setEditorFontColor(getResources().getColor(R.color.title_color));
        description.setPadding(10, 10, 10, 10);
        description.setPlaceholder(getResources().getString(R.string.enter_description_here));

        description.loadCSS("file:///android_asset/editor_style.css");

        // hasFocus is ignored here and in the next two listeners. Gaining or losing focus on the
        // title, the YouTube field or the tags field hides the editor toolbar and marks the
        // description as not being edited.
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
        // The description's listener also ignores hasFocus. A gain or a loss marks it as being
        // edited and shows the formatting toolbar.
        description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isEditDescription = true;
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
        });

        // When the keyboard opens for another field, the toolbar stays as the focus listeners left
        // it. Closing the keyboard hides it whichever field had focus.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // show the editor toolbar only while the keyboard is open for the description
                        if (isOpen && isEditDescription) {
                            horizontalScrollView.setVisibility(View.VISIBLE);
                        }else if (!isOpen){
                            horizontalScrollView.setVisibility(View.GONE);
                        }
                    }
                });

        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        postPic = findViewById(R.id.uploaded_image);
        postPic.setOnClickListener(this);

        //setting up editor actions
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

        // Not cancelable, so the user cannot close it with back while a request runs; createPost
        // and updatePost close it from their callbacks.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setTitle(getResources().getString(R.string.loader_title));
        progressDialog.setCancelable(false);

        intent = getIntent();
        // The default 0 is a fully transparent color. It is used for the toolbar and, from
        // Lollipop on, for the status bar.
        toolbarColor = intent.getIntExtra("toolbarColor",0);
        toolbar.setBackgroundColor(toolbarColor);
        sourceFragment = intent.getStringExtra("source_fragment");
        bodyWisdomId = intent.getIntExtra("body_wisdom_id",0);

        // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added before the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }

        textViewToolbar = findViewById(R.id.toolbar_title);
        textViewToolbar.setText(getResources().getString(R.string.new_body_wisdom));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In edit mode, source_fragment picks the data source. The details screen and the user's
        // all-posts list fetch the post by id from the server; any other source reads it from the
        // response extra.
        edit_flag = intent.getIntExtra("edit_post_flag", 0);

        // The network check wraps both sources. Offline, the form stays empty even when the post
        // came in the intent, and only a toast is shown.
        if (ConnectivityUtils.isNetworkAvailable(CreateAPostActivity.this)) {
            if (edit_flag == 1) {
                if (sourceFragment.equals(getResources().getString(R.string.source_details))) {
                    loadDataById();
                }
                else if (sourceFragment.equals(getResources().getString(R.string.my_all_post))) {
                    loadDataById();
                }
                else {
                    getBodyWisdomPostData();
                }
            }
        }
        else {
            AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
        }

        description.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        // The tag list is read from a CustomApplication instance created here. When it is null,
        // filterPostTagNames fetches it and stores it back on that instance, but it does not touch
        // tagList or the adapter.
        application = new CustomApplication();
        bodyWisdomTags = application.getBodyWisdomFilterTagList();

        if (bodyWisdomTags == null) {
            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                filterPostTagNames();
            } else {
                AndroidUtils.showToast(mContext, getResources().getString(R.string.no_internet_connection));
            }
        }

        // Suggestions are built only from a list present at this point. With a threshold of 1 they
        // appear after the first typed character; for example, tags named sleep and diet give two
        // rows in the drop-down.
        if (bodyWisdomTags != null) {
            tagList.clear();

            for (int i = 0; i < bodyWisdomTags.size(); i++) {
                String bodyWisdomTagName = bodyWisdomTags.get(i).getTag_name();
                tagList.add(bodyWisdomTagName);
            }

            adapter = new ArrayAdapter<String>(CreateAPostActivity.this, android.R.layout.select_dialog_item, tagList);
            tagsEditText.setThreshold(1);
            tagsEditText.setAdapter(adapter);
        }

        tagsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // the adapter only exists when the tag list was available at start
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Wraps the base context with ViewPump so that its inflation interceptors apply to this
     * screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Used by the editor's insert-image button. Clearing isShownInImageView sends the cropped
     * image to uploadEditorImage instead of to the cover picture.
     */
    public void selectImage() {
        isShownInImageView = false;
        checkPermissionForImage();
    }

    /**
     * Asks for storage read and write together. The picker opens only when both are granted; a
     * denial ends the flow with no message. The picker allows one photo, so onActivityResult reads
     * only the first entry.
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
                            FilePickerBuilder.getInstance()
                                    .setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .sortDocumentsBy(SortingTypes.name)
                                    .enableSelectAll(true)
                                    .enableImagePicker(true)
                                    .pickPhoto(CreateAPostActivity.this);
                        }
                    }

                    // No explanation is shown to the user; the request simply continues.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Uses the address as both the link target and its visible text, so a pasted address appears
     * unchanged in the description.
     */
    @Override
    public void insertLink(String linkAddress) {
        description.insertLink(linkAddress, linkAddress);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_post:
                AndroidUtils.hideKeyBoard(CreateAPostActivity.this);
                // Publish checks run in order and stop at the first failure: a non-empty trimmed
                // title, non-null description HTML, a YouTube field that is empty or accepted by
                // extractYTId, a network connection, and finally a picture rule that differs
                // between create and edit.
                if (!title.getText().toString().trim().isEmpty()){
                    if (description.getHtml() != null){

                        // Example: an empty field gives false from extractYTId but passes the
                        // isEmpty test. A field holding only the word hello fails both tests and
                        // shows the invalid-link toast.
                        if(extractYTId(edtYouTubeLink.getText().toString().trim()) || edtYouTubeLink.getText().toString().trim().isEmpty()) {
                            if (ConnectivityUtils.isNetworkAvailable(mContext)) {
                                // Creating a post needs a cropped cover picture, because imagePath
                                // stays empty until one is chosen.
                                if (edit_flag != 1) {
                                    if (imagePath != null && !imagePath.isEmpty()) {
                                        createPost();
                                    }else {
                                        Toast.makeText(mContext,mContext.getResources().getString(R.string.image_should_not_empty),Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // In edit mode the picture stored on the list entry is checked
                                    // only when imagePath is null; otherwise updatePost runs
                                    // straight away.
                                    if (imagePath != null){
                                        updatePost();
                                    }else {
                                        if (arrayList.get(mPosition).getPicture().isEmpty()){
                                            Toast.makeText(CreateAPostActivity.this,mContext.getResources().getString(R.string.image_should_not_empty),Toast.LENGTH_SHORT).show();
                                        }else {
                                            updatePost();
                                        }
                                    }
                                }
                            } else {
                                AndroidUtils.showErrorSnackBar(createPostLayout, mContext);
                            }
                        }else {
                            Toast.makeText(CreateAPostActivity.this,mContext.getResources().getString(R.string.please_enter_valid_youtube_link),Toast.LENGTH_SHORT).show();

                        }
                    }else {
                        Toast.makeText(mContext,"Please enter description of Post.",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    title.setError(getResources().getString(R.string.Please_enter_title_));
                }
                break;

            // toolbar.getBackground is a ColorDrawable because setBackgroundColor in onCreate
            // installs one. The cast therefore reads back the current toolbar color to pass to the
            // guidelines page.
            case R.id.relative_hyper_link:
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString( R.string.content_guidelines));
                ColorDrawable viewColor = (ColorDrawable) toolbar.getBackground();
                toolbarColor = viewColor.getColor();
                i.putExtra("toolbarColor",toolbarColor);
                startActivity(i);
                break;

            // Setting the flag before the permission check makes the crop result land in postPic
            // and imagePath.
            case R.id.uploaded_image:
                isShownInImageView = true;
                checkPermissionForImage();
                break;

            //editor action buttons
            case R.id.action_bold:
                description.setBold();
                break;

            case R.id.action_italic:
                description.setItalic();
                break;

            case R.id.action_underline:
                description.setUnderline();
                break;

            case R.id.action_outdent:
                description.setOutdent();
                break;

            case R.id.action_indent:
                description.setIndent();
                break;

            case R.id.action_align_left:
                description.setAlignLeft();
                break;

            case R.id.action_align_center:
                description.setAlignCenter();
                break;

            case R.id.action_align_right:
                description.setAlignRight();
                break;

            case R.id.action_insert_numbers:
                description.setNumbers();
                break;

            case R.id.action_insert_bullets:
                description.setBullets();
                break;

            case R.id.action_blockquote:
                description.setBlockquote();
                break;

            case R.id.action_insert_image:
                selectImage();
                break;

            case R.id.action_insert_link:

                // The dialog is given this activity, which implements AddLinkListener and so
                // provides insertLink for the entered address.
                addLinkDialog = new AddLinkBottomSheetDialog(this);
                addLinkDialog.setCanceledOnTouchOutside(true);
                addLinkDialog.clicked_position(this);
                addLinkDialog.show();

                break;
        }
    }

    /**
     * Two-step flow: the file picker returns with FilePickerConst.REQUEST_CODE_PHOTO, that result
     * is sent to UCrop, and UCrop returns with UCrop.REQUEST_CROP. A null data intent, such as
     * from a cancelled screen, is ignored for both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == UCrop.REQUEST_CROP) {
                if (resultCode == Activity.RESULT_OK) {
                    // The cover branch keeps the cropped file's path for the next publish. The
                    // editor branch first shrinks the file and then uploads it.
                    Uri fileUri = UCrop.getOutput(data);
                    if (isShownInImageView){
                        postPic.setImageURI(fileUri);
                        imagePath = fileUri.getPath(); // path of the cropped image
                    }else {
                        // saveBitmapToFile resizes the file in place and returns the same File, or
                        // null if reading or writing fails.
                        editorImagePath = saveBitmapToFile(new File(fileUri.getPath())).getAbsolutePath();
                        uploadEditorImage(); //to upload image on server in editor
                    }
                }
            } else if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) {
                // The picker returns its selection under the SELECTED_PHOTOS key; with
                // setMaxCount(1), only the first entry is used.
                ArrayList<Parcelable> photoPaths = new ArrayList<>();
                photoPaths = data.getParcelableArrayListExtra("SELECTED_PHOTOS");

                // These options hide UCrop's bottom controls and color its toolbar and status bar
                // with the app's primary colors.
                UCrop.Options options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setToolbarTitle("Crop Image");
                options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                options.setToolbarWidgetColor(Color.WHITE);

                // An entry with no scheme is a plain path, so it is wrapped as a file Uri for
                // UCrop. The crop is written to the cache directory under a name with the current
                // time in milliseconds, so each crop gets its own file.
                Uri picked = (Uri) photoPaths.get(0);
                // withAspectRatio(1, 1) forces a square crop, and withMaxResultSize caps the
                // result at 800 by 800. For example, a 3000 by 2000 photo gives a square crop no
                // larger than 800 by 800.
                UCrop.of(picked.getScheme() != null ? picked : Uri.fromFile(new File(picked.getPath())), Uri.fromFile(new File(getCacheDir(), "Wellcure_" + System.currentTimeMillis())))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(800, 800)
                        .withOptions(options)
                        .start(CreateAPostActivity.this);
            }
        }
    }
    /**
     * Sends editorImagePath as a multipart part named picture. On a 200 response it inserts the
     * returned picture URL into the description as an image with the alt text image.
     */
    public void uploadEditorImage() {
        // editorBody is rebuilt only for a non-empty path; otherwise the part from an earlier
        // call, or null, is sent.
        if (!editorImagePath.isEmpty()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(editorImagePath)), new File(editorImagePath));
            editorBody = MultipartBody.Part.createFormData("picture", (new File(editorImagePath)).getName(), requestFile);
        }

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        apiInterface.uploadEditorImage(editorBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        try {
                            if (response.body() != null) {
                                // The body is turned back into a string and parsed into
                                // UploadEditorImageResponse. A malformed body is logged, and
                                // nothing is inserted.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                uploadImageResponse = gson.fromJson(jsonObject.toString(), UploadEditorImageResponse.class);
                                description.insertImage(uploadImageResponse.getPicture_url(),"image");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Codes 401 and 403 end the session through AppUtils.doUserLoggedOut. A 401,
                    // or a null result from AppUtils.errorMessage, passes an empty message; a
                    // readable 403 passes the server's message.
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), myErrorMessage.getMessage());
                        }
                    } else {
                        Gson gson = new Gson();
                        // The catch covers an error body that is not JSON. A body that parses to
                        // null shows the same failure toast.
                        try {
                            MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (errorMessage == null) {
                                AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                            } else if (response.code() == 409 || response.code() == 400) {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }catch (IllegalStateException | JsonSyntaxException exception){
                            AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Retrofit calls this for failures with no HTTP response, such as no connection or
                // a timeout; the generic failure toast is shown.
                AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
            }
        });
    }
    /**
     * Fills the form from the post at the position extra inside the response parcel, so both
     * extras must be present in the launching intent. Null or empty fields leave the matching
     * input as it is.
     */
    public void getBodyWisdomPostData() {
        myPostBodyWisdomResponse = intent.getParcelableExtra("response");
        arrayList = myPostBodyWisdomResponse.getMy_body_wisdoms();
        mPosition = intent.getIntExtra("position", 0);

        if (arrayList.get(mPosition).getTitle() != null && !arrayList.get(mPosition).getTitle().isEmpty()) {
            title.setText(arrayList.get(mPosition).getTitle());
        }

        if (arrayList.get(mPosition).getYoutube_link() != null && !arrayList.get(mPosition).getYoutube_link().isEmpty()) {
            edtYouTubeLink.setText(arrayList.get(mPosition).getYoutube_link());
        }

        if (arrayList.get(mPosition).getFull_details() != null && !arrayList.get(mPosition).getFull_details().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setHtml(arrayList.get(mPosition).getFull_details());
            } else {
                description.setHtml(arrayList.get(mPosition).getFull_details());
            }
        }


        if (arrayList.get(mPosition).getPicture() != null && !arrayList.get(mPosition).getPicture().isEmpty()) {
            // The stored picture is only displayed. imagePath stays empty, so updatePost builds no
            // new picture part unless the user crops a new picture.
            Glide.with(getApplicationContext()).load(arrayList.get(mPosition).getPicture()).placeholder(R.drawable.image_upload).into(postPic);
        } else {
            postPic.setImageResource(R.drawable.image_upload);
        }

        // An id of 0 on the entry keeps the id from the body_wisdom_id extra.
        if (arrayList.get(mPosition).getBody_wisdom_id() != 0) {
            bodyWisdomId = arrayList.get(mPosition).getBody_wisdom_id();
        }
    }

    /**
     * Fills the form the same way as getBodyWisdomPostData, but from the post fetched by
     * loadDataById. It must run after that response is parsed, since it reads
     * bodyWisdomReadOfDayResponseById and tagResponseByIds.
     */
    public void getDetailsByIdData() {
        if (bodyWisdomReadOfDayResponseById.getTitle() != null && !bodyWisdomReadOfDayResponseById.getTitle().isEmpty()) {
            title.setText(bodyWisdomReadOfDayResponseById.getTitle());
        }

        // Unlike the intent path, a missing link here clears the YouTube field.
        if (bodyWisdomReadOfDayResponseById.getYoutube_link() != null && !bodyWisdomReadOfDayResponseById.getYoutube_link().isEmpty()) {
            edtYouTubeLink.setText(bodyWisdomReadOfDayResponseById.getYoutube_link());
        } else {
            edtYouTubeLink.setText("");
        }

        if (bodyWisdomReadOfDayResponseById.getDetails() != null && !bodyWisdomReadOfDayResponseById.getDetails().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setHtml(bodyWisdomReadOfDayResponseById.getDetails());
            } else {
                description.setHtml(bodyWisdomReadOfDayResponseById.getDetails());
            }
        }

        if (bodyWisdomReadOfDayResponseById.getPicture() != null && !bodyWisdomReadOfDayResponseById.getPicture().isEmpty()) {
            Glide.with(getApplicationContext()).load(bodyWisdomReadOfDayResponseById.getPicture()).placeholder(R.drawable.image_upload).into(postPic);
        } else {
            postPic.setImageResource(R.drawable.image_upload);
        }

        if (bodyWisdomReadOfDayResponseById.getBody_wisdom_id() != 0) {
            bodyWisdomId = bodyWisdomReadOfDayResponseById.getBody_wisdom_id();
        }

        // All the post's tags go into the field at once, as PostYourQueryActivity preloads them.
        if (tagResponseByIds.size() != 0) {
            String[] tags = new String[tagResponseByIds.size()];
            for (int i = 0; i < tagResponseByIds.size(); i++) {
                tags[i] = tagResponseByIds.get(i).getTag_name();
            }
            tagsEditText.setTags(tags);
        }
    }

    /**
     * Fetches the tag list and appends each name to tagList, which backs the suggestion adapter
     * when one was built. The list is not cleared first, so names already in it stay and the
     * fetched ones follow them.
     */
    public void loadTag() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        apiInterface.getBodyWisdomTag().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            Gson gson = new Gson();
                            bodyWisdomTagResponse = gson.fromJson(jsonObject.toString(), BodyWisdomTagResponse.class);

                            bodyWisdomTags = bodyWisdomTagResponse.getTags();

                            if (bodyWisdomTags != null) {
                                for (int i = 0; i < bodyWisdomTags.size(); i++) {
                                    String bodyWisdomTagName = bodyWisdomTags.get(i).getTag_name();
                                    tagList.add(bodyWisdomTagName);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // Whatever the code, the server's message is shown in a snackbar. A
                        // missing or unparsable error body, or a null message object, falls to the
                        // catch and the failure toast.
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }catch (IllegalStateException | JsonSyntaxException | NullPointerException exception){
                        AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Builds the multipart request for a new post. On a 200 response with a body it shows a toast
     * and closes the screen with RESULT_OK.
     */
    public void createPost() {
        progressDialog.show();

        if (!imagePath.isEmpty()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(imagePath)), new File(imagePath));
            body = MultipartBody.Part.createFormData("picture", (new File(imagePath)).getName(), requestFile);
        }

        // All text parts are text/plain. The description is the editor's raw HTML; the title and
        // the link are trimmed.
        youtubeLinkRequestBody = RequestBody.create(MediaType.parse("text/plain"), edtYouTubeLink.getText().toString().trim());
        descriptionOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), description.getHtml());
        titleOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), title.getText().toString().trim());

        // The builder is cleared before the tags are joined with commas. Example: tags diet and
        // sleep give diet,sleep; no tags give an empty string.
        tagsForSubmission.setLength(0);
        for (int i = 0; i < tagsEditText.getTags().size(); i++) {
            tagsForSubmission.append(tagsEditText.getTags().get(i));
            if (i < tagsEditText.getTags().size() - 1) {
                tagsForSubmission.append(",");
            }
        }

        tagOfPostRequestBody = RequestBody.create(MediaType.parse("text/plain"), tagsForSubmission.toString());

        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        // Parts are passed in the order title, description, link, picture, tags, as
        // createBodyWisdomPost takes them.
        apiInterface.createBodyWisdomPost(titleOfPostRequestBody, descriptionOfPostRequestBody, youtubeLinkRequestBody, body,tagOfPostRequestBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        if (response.body() != null) {
                            Toast.makeText(mContext,getResources().getString(R.string.created_post),Toast.LENGTH_LONG).show();
                            // The launching intent is returned unchanged as the result data to the
                            // caller.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        try {
                            // An empty error body parses to null, so getMessage throws and the
                            // NullPointerException branch shows the failure toast. A 409, a 400
                            // and any other code all show the server's message the same way.
                            MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 400) {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }catch (IllegalStateException | JsonSyntaxException | NullPointerException exception){
                            AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(mContext,getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Sends the same parts as createPost plus a postid part holding bodyWisdomId as text; for
     * example, id 42 is sent as 42. Success shows a toast and closes the screen with RESULT_OK.
     */
    public void updatePost() {
        progressDialog.show();

        // Without a newly cropped picture, body keeps any value from an earlier attempt or stays
        // null.
        if (!imagePath.isEmpty()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(imagePath)), new File(imagePath));
            body = MultipartBody.Part.createFormData("picture", (new File(imagePath)).getName(), requestFile);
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
        postid = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(bodyWisdomId));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);

        apiInterface.updateBodyWisdomPost(postid, titleOfPostRequestBody, descriptionOfPostRequestBody, youtubeLinkRequestBody, body,tagOfPostRequestBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // cancel is used here where createPost uses dismiss. Both close the dialog;
                    // cancel also notifies a cancel listener if one is set.
                    progressDialog.cancel();
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        if (response.body() != null) {
                            try {
                                // The reply is parsed into responseMessage as a
                                // DeleteBodyWisdomPostResponse. If the JSON is malformed, the
                                // catch logs it and the screen stays open without the result being
                                // set.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                responseMessage = gson.fromJson(jsonObject.toString(), DeleteBodyWisdomPostResponse.class);

                                Toast.makeText(mContext,getResources().getString(R.string.editing_post),Toast.LENGTH_LONG).show();
                                if (sourceFragment.equals(getResources().getString(R.string.source_details))) {
                                    if (imagePath.isEmpty()) {
                                    }
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        progressDialog.cancel();
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            if (response.code() == 409 || response.code() == 400) {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }catch (IllegalStateException| JsonSyntaxException | NullPointerException exception){
                            AndroidUtils.showToast(CreateAPostActivity.this,getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.cancel();
                AndroidUtils.showToast(CreateAPostActivity.this,getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Scales an image file in place to 800 pixels wide when it is wider, keeping the aspect ratio,
     * and returns the same File. Narrower images are returned untouched; an IOException returns
     * null.
     */
    public File saveBitmapToFile(File file) {
        try {
            // read only the image bounds first
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            int original_width = o.outWidth;
            int original_height = o.outHeight;
            // The new size we want to scale to

            int new_width = 800;
            int new_height = 0;


            // When the width is 800 or less, for example a crop capped at 800 by 800, the file is
            // returned without decoding or rewriting.
            if(original_width > new_width) {

                // Integer arithmetic truncates the height. A 1600 by 1200 image gives 1200 * 800 /
                // 1600 = 600, while a 1000 by 333 image gives 266400 / 1000 = 266.
                new_height  = original_height * new_width / original_width;

                Log.d("new image ","getDropboxIMGSize: "+new_height+"    "+new_width);

                // The full bitmap is now decoded with default options from a new stream on the
                // same file.
                Bitmap source = BitmapFactory.decodeStream(new FileInputStream(file), null, new BitmapFactory.Options());
                Matrix matrix = new Matrix();

                // With ScaleToFit.CENTER, setRectToRect fits the source box into the target box,
                // and the scale factors are then read from the matrix values.
                matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                        new RectF(0, 0, new_width, new_height),
                        Matrix.ScaleToFit.CENTER);

                float[] values = new float[9];

                matrix.getValues(values);

                // Both scale factors equal 800 / original width here, so the result is about 800
                // by new_height.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(source,
                        (int)(source.getWidth() * values[Matrix.MSCALE_X]),
                        (int)(source.getHeight() * values[Matrix.MSCALE_Y]),
                        true);


                // The same file is overwritten. createNewFile does nothing when the file exists,
                // and the output stream truncates it before the JPEG is written at quality 70.
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70 , outputStream);

                return file;
            }else {
                return file;
            }

        } catch (IOException e) {
            Log.e("Image", e.getMessage(), e);
            // The null return tells the caller that reading or writing the image failed.
            return null;
        }
    }

    /**
     * Fetches the tag list and caches it with setBodyWisdomFilterTagList on the application object
     * created in onCreate, also keeping it in bodyWisdomTags. The suggestion adapter is not
     * rebuilt from this list.
     */
    public void filterPostTagNames() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(CreateAPostActivity.this).create(ApiInterface.class);

        apiInterface.getBodyWisdomTag().enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomTagResponse = gson.fromJson(jsonObject.toString(), BodyWisdomTagResponse.class);

                                bodyWisdomTags = bodyWisdomTagResponse.getTags();
                                application.setBodyWisdomFilterTagList(bodyWisdomTags);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    Gson gson = new Gson();
                    try {
                        MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        // The error handling matches loadTag: the server's message appears in a
                        // snackbar, and an unreadable or empty error body gives the failure toast.
                        if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                            Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }catch (IllegalStateException | JsonSyntaxException | NullPointerException exception){
                        AndroidUtils.showToast(CreateAPostActivity.this,getResources().getString(R.string.failure_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(CreateAPostActivity.this,getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Fetches the post by bodyWisdomId, passing the value of AndroidUtils.getTimeZoneId with it.
     * On a 200 response with a body it stores the parsed post and fills the form through
     * getDetailsByIdData.
     */
    public void loadDataById() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(CreateAPostActivity.this).create(ApiInterface.class);

        apiInterface.getBodyWisdomDetailById(String.valueOf(bodyWisdomId),AndroidUtils.getTimeZoneId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                bodyWisdomReadOfDayResponseById = gson.fromJson(jsonObject.toString(), BodyWisdomReadOfDayResponseById.class);

                                // Tags are appended, not replaced, so tagResponseByIds must be
                                // empty beforehand; onCreate calls this method once.
                                tagResponseByIds.addAll(bodyWisdomReadOfDayResponseById.getTags());

                                getDetailsByIdData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Gson gson = new Gson();
                        MyErrorMessage errorMessage = AppUtils.errorMessage(response);
                        if (response.code() == 401 || errorMessage == null) {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), "");
                        } else {
                            AppUtils.doUserLoggedOut(CreateAPostActivity.this, response.code(), errorMessage.getMessage());
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                            MyErrorMessage errorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                            // Codes other than 401 and 403 show the server's message in a
                            // snackbar, with the same NullPointerException fallback to the failure
                            // toast for an empty error body.
                            if (response.code() == 409 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(createPostLayout, errorMessage.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }catch (IllegalStateException | JsonSyntaxException | NullPointerException exception){
                            AndroidUtils.showToast(CreateAPostActivity.this,getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(CreateAPostActivity.this,getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Returns true when the whole string matches the pattern, which needs one of the markers
     * youtu.be/, v/, /u/w/, embed/ or watch? somewhere in the string, with any text before and
     * after it.
     */
    public static boolean extractYTId(String ytUrl) {
        boolean isValidYtLink = false;
        // The leading ^.* and trailing .* let the marker sit anywhere, and the dot in youtu.be
        // matches any character. Example: a watch address ending in watch?v=abc matches through
        // watch\? followed by v=; a plain word or the empty string contains no marker and returns
        // false.
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        // With CASE_INSENSITIVE, upper-case markers such as YOUTU.BE/ match as well. The pattern
        // is compiled again on each call.
        Pattern compiledPattern = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(ytUrl);

        if (matcher.matches()){
            isValidYtLink = true;
        }

        return isValidYtLink;
    }
}
