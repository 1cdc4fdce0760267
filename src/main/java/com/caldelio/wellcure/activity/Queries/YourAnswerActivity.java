/*
 * Lets the user write a new answer to a query, edit an existing answer, or reply to an answer, and
 * sends the result to the server. `onCreate` reads the Intent extras once and fixes the mode
 * through the `source` string: "reply" shows a plain text box, "ADD" keeps a query id, and any
 * other value loads a serialized answer into the rich HTML editor. Taps on the formatting toolbar,
 * the anonymous checkbox and the submit button all go to one `onClick` switch. Submit checks the
 * text, then starts one of three Retrofit calls that share the progress dialog and `isAnonymous`;
 * after a 200 whose body parses as JSON, each sets `RESULT_OK` and finishes. Images reach the
 * editor through a chain of callbacks: storage permission, then the file picker, then uCrop, then
 * the upload, and finally an `insertImage` call with the URL the server returns.
 */
package com.caldelio.wellcure.activity.Queries;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.caldelio.wellcure.AddLinkBottomSheetDialog;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.listener.AddLinkListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.QueriesModel.QueryAnswerModel;
import com.caldelio.wellcure.model.responseModel.UploadEditorImageResponse;
import com.caldelio.wellcure.rest.ApiClient;
import com.caldelio.wellcure.rest.ApiInterface;
import com.caldelio.wellcure.utils.AndroidUtils;
import com.caldelio.wellcure.utils.AppUtils;
import com.caldelio.wellcure.utils.ConnectivityUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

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
 * Acts as the click listener for every toolbar button and as the `AddLinkListener` for the link
 * dialog, so link and formatting actions all end in calls on `richEditorAns`.
 */
public class YourAnswerActivity extends AppCompatActivity implements View.OnClickListener, AddLinkListener {
    private RelativeLayout layoutRoot;
    /**
     * `strSourceScreen` is set only when a "sourceOfScreen" extra is present; otherwise it stays
     * null.
     */
    private String strEnvironment, strSourceScreen;
    private ProgressDialog progressDialog;
    /**
     * The editor comes from the private "pref" preferences file that is opened in `onCreate`.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref;
    private GoogleSignInClient mGoogleSignInClient;
    private EditText editTextAnswer;
    /**
     * Becomes true on the first focus change of the rich editor, and nothing in this class sets it
     * back. After that, the keyboard listener shows the formatting bar each time the keyboard
     * opens.
     */
    private boolean isEditDescription;
    RelativeLayout relativeLayoutReplyAns;
    private ImageButton bold, italic, underline,
            indent, outdent, align_left, align_center, align_right,
            insert_bullets, insert_numbers, blockquote, insert_link;
    private ImageButton insert_image;
    private RichEditor richEditorAns;
    private ImageView imgPic;
    private EditText editTextAnsReply;
    /**
     * `isAnonymous` is kept as the text "0" or "1" because it is passed to every API call just as
     * it is. `answerId` comes from the "qa_id" extra and is read only by the reply call. `queryId`
     * is filled only in "ADD" mode.
     */
    private String isAnonymous = "0", answerId, queryId = "";
    private ImageView imgCheckboxSelector;
    /**
     * Plain-text leftovers of the editor HTML, worked out on each submit. They are used only to
     * decide whether the answer holds any visible text.
     */
    String answerWithoutHtml, answerWithoutNbsp;
    /**
     * The answer being edited, read from the "answerModel" extra. An "EDIT" submit goes ahead only
     * when this is non-null, and it takes its id from here.
     */
    private QueryAnswerModel queryAnswerModel;
    /**
     * Mode selector. "reply" is matched ignoring case, while "ADD" and "EDIT" must match exactly.
     * The default "" matches none of them.
     */
    private String source = "";
    private HorizontalScrollView horizontalScrollView;
    private Button btnSubmit;
    /**
     * Parent comment id sent along with a reply. It stays "" unless the "parentCommentIdQa" extra
     * is given.
     */
    private String qaAnsCommentId = "";
    /**
     * A new dialog is built on each tap of the link button, so no link text carries over between
     * taps.
     */
    private AddLinkBottomSheetDialog addLinkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_answer);

        // Sets the toolbar title to "Your Answer" first. The extras check below sets it again once
        // `source` is known.
        AppUtils.setToolBarWithBothIcon(YourAnswerActivity.this, R.drawable.back_icon_black,
                0, "Your Answer",
                getResources().getColor(R.color.text_color_dark),
                getResources().getColor(R.color.bg_color));

        // One non-cancelable dialog is shared by the post, update and reply calls. Each call shows
        // it before it enqueues and dismisses it in both `onResponse` and `onFailure`, so the user
        // cannot leave while a request is running.
        progressDialog = new ProgressDialog(YourAnswerActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.pls_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        layoutRoot = findViewById(R.id.layout_root);
        relativeLayoutReplyAns = findViewById(R.id.relative_reply_ans);
        editTextAnsReply = findViewById(R.id.new_comment_edit_text);

        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();


        // Builds a Google sign-in client that asks for the email scope and keeps it in
        // `mGoogleSignInClient`.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        richEditorAns = findViewById(R.id.create_post_description_edit_text);
        imgPic = findViewById(R.id.img_pic);
        btnSubmit = findViewById(R.id.btn_submit);
        imgCheckboxSelector = findViewById(R.id.img_checkbox_selector);
        horizontalScrollView = findViewById(R.id.horizontal_view_web);

        btnSubmit.setVisibility(View.VISIBLE);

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

        // The listener does not read `hasFocus`, so both gaining and losing focus mark the editor
        // as touched and show the formatting bar.
        richEditorAns.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isEditDescription = true;
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
        });

        //keyboard visibility listner
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                // Shows the bar only when the keyboard opens after the editor has had focus. It
                // hides the bar whenever the keyboard closes. If the keyboard opens before the
                // editor was ever focused, the bar keeps its current visibility.
                if (isVisible && isEditDescription) {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                } else if (!isVisible) {
                    horizontalScrollView.setVisibility(View.GONE);
                }

            }
        });
        // Styles the WebView-based editor. `loadCSS` adds the bundled stylesheet from assets to
        // the editor page, so inserted HTML takes on that style.
        richEditorAns.setEditorHeight(200);
        richEditorAns.setEditorFontSize(16);
        richEditorAns.setEditorFontColor(getResources().getColor(R.color.title_color));
        richEditorAns.setPadding(10, 10, 10, 10);
        richEditorAns.setPlaceholder("Insert text here...");
        richEditorAns.loadCSS("file:///android_asset/editor_style.css");


        // Every button hands its click to `onClick`, which tells them apart by view id. A new
        // button needs both a listener here and a case there.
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
        btnSubmit.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        imgCheckboxSelector.setOnClickListener(this);
        // Anonymous posting starts off. In edit mode the branch below resets the checkbox and
        // `isAnonymous` together from the model, so the two never disagree.
        imgCheckboxSelector.setSelected(false);
        isAnonymous = "0";
        // Each extra overwrites its default only when it is present, so a missing extra keeps the
        // field's initial value.
        if (getIntent() != null) {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("sourceOfScreen") != null) {
                    strSourceScreen = getIntent().getStringExtra("sourceOfScreen");
                }

                if (getIntent().getStringExtra("qa_id") != null) {
                    answerId = getIntent().getStringExtra("qa_id");
                }
                if (getIntent().getStringExtra("parentCommentIdQa") != null) {
                    qaAnsCommentId = getIntent().getStringExtra("parentCommentIdQa");
                }
            }
            // A null or empty "source" skips the whole block, so `source` stays "" and the editor
            // keeps its visibility from the layout.
            if (getIntent().getStringExtra("source") != null &&
                    !getIntent().getStringExtra("source").isEmpty()) {
                source = getIntent().getStringExtra("source");
                // Reply mode hides the rich editor and shows the plain reply box, so only the
                // reply text can be submitted. Any other mode shows the editor and hides the box.
                if (source.equalsIgnoreCase("reply")) {
                    richEditorAns.setVisibility(View.GONE);
                    relativeLayoutReplyAns.setVisibility(View.VISIBLE);
                    AppUtils.setToolBarWithBothIcon(YourAnswerActivity.this, R.drawable.back_icon_black,
                            0, "Your Reply",
                            getResources().getColor(R.color.text_color_dark),
                            getResources().getColor(R.color.bg_color));
                } else {
                    richEditorAns.setVisibility(View.VISIBLE);
                    relativeLayoutReplyAns.setVisibility(View.GONE);
                    AppUtils.setToolBarWithBothIcon(YourAnswerActivity.this, R.drawable.back_icon_black,
                            0, "Your Answer",
                            getResources().getColor(R.color.text_color_dark),
                            getResources().getColor(R.color.bg_color));
                }
                // `String.valueOf` turns a missing "queryId" extra into the four-letter text
                // "null", which is then sent as the query id.
                if (source.equals("ADD")) {
                    queryId = String.valueOf(getIntent().getStringExtra("queryId"));
                } else {
                    // Every mode except "ADD", reply included, tries to fill the editor from the
                    // serialized answer. It also checks the anonymous box when
                    // `is_answered_as_anonymous_user` is 1, and clears it for any other value.
                    if (getIntent().getSerializableExtra("answerModel") != null) {
                        queryAnswerModel = (QueryAnswerModel) getIntent().getSerializableExtra("answerModel");
                        if (queryAnswerModel != null) {
                            if (queryAnswerModel.getAnswer() != null)
                                richEditorAns.setHtml(queryAnswerModel.getAnswer());
                            if (queryAnswerModel.getIs_answered_as_anonymous_user() == 1) {
                                isAnonymous = "1";
                                imgCheckboxSelector.setSelected(true);
                            } else {
                                isAnonymous = "0";
                                imgCheckboxSelector.setSelected(false);
                            }
                        }
                    }
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each formatting case applies the library command to the editor's current selection
            // or caret; nothing else changes.
            case R.id.action_bold:
                richEditorAns.setBold();
                break;
            case R.id.action_italic:
                richEditorAns.setItalic();
                break;
            case R.id.action_underline:
                richEditorAns.setUnderline();
                break;
            case R.id.action_indent:
                richEditorAns.setIndent();
                break;
            case R.id.action_outdent:
                richEditorAns.setOutdent();
                break;
            case R.id.action_align_left:
                richEditorAns.setAlignLeft();
                break;
            case R.id.action_align_center:
                richEditorAns.setAlignCenter();
                break;
            case R.id.action_align_right:
                richEditorAns.setAlignRight();
                break;
            case R.id.action_insert_bullets:
                richEditorAns.setBullets();
                break;
            case R.id.action_insert_numbers:
                richEditorAns.setNumbers();
                break;
            case R.id.action_blockquote:
                richEditorAns.setBlockquote();
                break;
            case R.id.action_insert_image:
                // Opening an image starts the permission → picker → crop → upload chain; the image
                // is inserted later, from the upload callback.
                checkPermissionForImage();
                break;
            case R.id.action_insert_link:
                // The activity passes itself to the dialog, and since it implements
                // `AddLinkListener`, a confirmed link comes back through `insertLink`.
                addLinkDialog = new AddLinkBottomSheetDialog(YourAnswerActivity.this);
                addLinkDialog.setCanceledOnTouchOutside(true);
                addLinkDialog.clicked_position(YourAnswerActivity.this);
                addLinkDialog.show();
                break;
            case R.id.btn_submit:
                // Computes the tag-free and `&nbsp;`-free text of the current HTML, so the check
                // below can treat formatting-only content as empty.
                if (richEditorAns.getHtml() != null) {
                    // Strips every tag non-greedily, so markup-only content counts as empty. For
                    // example, "<p><b>&nbsp;</b></p>" becomes "&nbsp;", which the next line
                    // reduces to "".
                    answerWithoutHtml = richEditorAns.getHtml().replaceAll("\\<.*?\\>", "");
                    answerWithoutNbsp = answerWithoutHtml.replaceAll("&nbsp;", "");
                }


                // This branch runs when the editor has no visible text. In reply mode, a non-empty
                // reply box posts at once without a connectivity check, and an empty box shows the
                // reply prompt. Outside reply mode, an empty box shows the answer prompt, while a
                // non-empty box leads to no action. For example, "ADD" mode with both fields empty
                // shows `pls_enter_ur_answer`.
                if (richEditorAns.getHtml() == null || richEditorAns.getHtml().trim().isEmpty() || answerWithoutNbsp.trim().isEmpty()) {
                    if (!editTextAnsReply.getText().toString().isEmpty()) {
                        if (source != null && source.equalsIgnoreCase("reply")) {
                            callPostAnswerCommentApi();
                        }
                    } else if (source != null && source.equalsIgnoreCase("reply")) {
                        AndroidUtils.showSnackBar(layoutRoot,
                                getResources().getString(R.string.please_enter_reply));
                    } else
                        AndroidUtils.showSnackBar(layoutRoot,
                                getResources().getString(R.string.pls_enter_ur_answer));
                } else {
                    // This branch runs when the editor has visible text, and network access is
                    // checked first. The mode then picks the call: "ADD" posts a new answer under
                    // `queryId`, "EDIT" with a model updates by `queries_answers_id`, and reply
                    // posts the reply box text. Any other source does nothing.
                    if (ConnectivityUtils.isNetworkAvailable(YourAnswerActivity.this)) {
                        if (source.equals("ADD")) {
                            callPostAnswerApi(queryId);
                        } else if (source.equals("EDIT") && queryAnswerModel != null) {
                            callUpdateAnswerApi(String.valueOf(queryAnswerModel.getQueries_answers_id()));
                        } else if (source != null && source.equalsIgnoreCase("reply")) {
                            callPostAnswerCommentApi();
                        }
                    } else {
                        AndroidUtils.showSnackBar(layoutRoot,
                                getResources().getString(R.string.no_internet_connection));
                    }

                }
                break;
            case R.id.img_checkbox_selector:
                // Flips the checkbox and `isAnonymous` together, so the flag sent to the server
                // matches what the user sees.
                if (imgCheckboxSelector.isSelected()) {
                    isAnonymous = "0";
                    imgCheckboxSelector.setSelected(false);
                } else {
                    isAnonymous = "1";
                    imgCheckboxSelector.setSelected(true);
                }
                break;
            case R.id.toolbar_lft_img:
                // The toolbar's left icon id routes to the normal back action.
                onBackPressed();
                break;

        }
    }

    //requesting STORAGE permission
    private void checkPermissionForImage() {

        // Asks for read and write storage at the same time. The photo picker opens only when both
        // are granted; any denial simply ends the flow with no message.
        Dexter.withActivity(YourAnswerActivity.this).withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // Limits the picker to one photo. Its result comes back in
                            // `onActivityResult` under `FilePickerConst.REQUEST_CODE_PHOTO`.
                            FilePickerBuilder.getInstance()
                                    .setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .sortDocumentsBy(SortingTypes.name)
                                    .enableSelectAll(true)
                                    .enableImagePicker(true)
                                    .pickPhoto(YourAnswerActivity.this);

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Continues the request without showing any explanation, so the system
                        // permission dialog appears again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void insertLink(String linkAddress) {
        // Uses the same address as both the link target and its visible text, so the editor shows
        // the raw URL.
        richEditorAns.insertLink(linkAddress, linkAddress);
    }

    //picked photo is cropped with uCrop library, cropped image is then uploaded
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with no data Intent are ignored, whether they come from the picker or from the
        // cropper.
        if (data != null) {
            switch (requestCode) {
                // This is the second stage: uCrop returns here with the cropped file's Uri. The
                // Uri is turned into a File and passed through `AppUtils.saveBitmapToFile`, and
                // the result's path is uploaded when it is non-empty.
                case UCrop.REQUEST_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        final Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            File coverImage = AppUtils.saveBitmapToFile(new File(resultUri.getPath()));
                            if (coverImage.getAbsolutePath() != null && !coverImage.getAbsolutePath().isEmpty()) {
                                uploadEditorImage(coverImage.getAbsolutePath());
                            }

                        }
                    }
                    break;
                // photo picked with the file picker
                case FilePickerConst.REQUEST_CODE_PHOTO:
                    // This is the first stage: the picker returns its selection under the
                    // "SELECTED_PHOTOS" key, and the code builds crop settings before starting
                    // uCrop.
                    if (resultCode == Activity.RESULT_OK) {
                        List<Uri> photoPaths = new ArrayList<>();
                        ArrayList uriList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                        // Hides uCrop's bottom controls and colours its toolbar and status bar to
                        // match the app theme.
                        UCrop.Options options = new UCrop.Options();
                        options.setHideBottomControls(true);
                        options.setToolbarTitle("Crop Image");
                        options.setToolbarColor(ContextCompat.getColor(YourAnswerActivity.this, R.color.colorPrimary));
                        options.setStatusBarColor(ContextCompat.getColor(YourAnswerActivity.this, R.color.colorPrimaryDark));
                        options.setToolbarWidgetColor(Color.WHITE);
                        // Only the first selected photo is used, which matches the picker's max
                        // count of 1. A content Uri is cropped as it is; a bare path is wrapped as a
                        // file Uri.
                        Uri picked = (Uri) uriList.get(0);
                        Uri sourceUri = picked.getScheme() != null ? picked : Uri.fromFile(new File(picked.getPath()));
                        // Putting the current time in milliseconds into the name gives each crop
                        // its own file in the app cache, so an earlier crop is not overwritten.
                        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "Wellcure_" + System.currentTimeMillis()));
                        // Forces a square crop of at most 800 by 800 pixels. uCrop returns with
                        // `UCrop.REQUEST_CROP`, which re-enters `onActivityResult` at the first
                        // case.
                        UCrop.of(sourceUri, destinationUri)
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(800, 800)
                                .withOptions(options)
                                .start(YourAnswerActivity.this);
                    }
                    break;
            }
        }
    }

    //uploads the cropped image and inserts the returned image url into the editor
    public void uploadEditorImage(String imagePath) {

        // Sends the file as the multipart field "picture" with type image/jpg, whatever the real
        // format is. The part's file name is the last segment of the path.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpg");
        RequestBody imageBody = RequestBody.create(MEDIA_TYPE, new File(imagePath));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("picture", new File(imagePath).
                getName(), imageBody);

        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(YourAnswerActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.uploadEditorImage(filePart);
        // The upload shows no progress dialog, so the user can keep typing. Retrofit runs the
        // callbacks on the main thread, so they can touch the editor directly.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // A 200 response body is turned into text, parsed as a `JSONObject`, and
                    // mapped by Gson to `UploadEditorImageResponse`. Its `picture_url` is then
                    // inserted with the alt text "image".
                    if (response.code() == 200 && response.body() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UploadEditorImageResponse ImageResponse = new Gson().fromJson(jsonObject.toString(), UploadEditorImageResponse.class);
                        if (ImageResponse != null) {
                            richEditorAns.insertImage(ImageResponse.getPicture_url(), "image");
                        }
                    }

                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                    if (response.code() == 401 || myErrorMessage == null) {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), myErrorMessage.getMessage());
                    }

                } else {
                    // Any other failure is read as `MyErrorMessage`. Its message appears as a
                    // snackbar only for the listed status codes, and other codes pass silently. A
                    // body that is not a JSON object, or is malformed, shows the generic failure
                    // toast.
                    Gson gson = new Gson();
                    MyErrorMessage myErrorMessage = null;
                    try {
                        myErrorMessage = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);
                        if (myErrorMessage != null && (response.code() == 409 ||
                                response.code() == 401 ||
                                response.code() == 400)) {
                            AndroidUtils.showSnackBar(layoutRoot, myErrorMessage.getMessage());
                        }
                    } catch (IllegalStateException | JsonSyntaxException exception) {
                        AndroidUtils.showToast(YourAnswerActivity.this, getResources().getString(R.string.failure_msg));
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure such as no network or a timeout shows the generic failure
                // toast.
                AndroidUtils.showToast(YourAnswerActivity.this, getResources().getString(R.string.failure_msg));
            }
        });


    }


    /**
     * Sends the trimmed HTML as it stands, not the stripped text, together with the anonymous
     * flag. On a 200, a non-empty "message" gives a thank-you toast, then the keyboard is hidden
     * and the activity finishes with `RESULT_OK`. If the body lacks the "message" key, `getString`
     * throws `JSONException`, which is caught, so the screen stays open.
     */
    private void callPostAnswerApi(String queryId) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(YourAnswerActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postAnswer(queryId, richEditorAns.getHtml().trim(), isAnonymous);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Only the exact code 200 counts as success here; other 2xx codes match none of
                // the branches and are ignored.
                if (response.code() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("message") != null &&
                                !jsonObject.getString("message").isEmpty()) {
                            Toast.makeText(YourAnswerActivity.this, getResources().getString(R.string.thnx_for_answer), Toast.LENGTH_LONG).show();

                        }
                        AndroidUtils.hideKeyBoard(YourAnswerActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    // Handles auth failures in the same way as the upload: 401 or no message logs
                    // out with "", and a 403 with a message passes that message on.
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                    if (response.code() == 401 || myErrorMessage == null) {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), myErrorMessage.getMessage());
                    }

                } else if (response.code() == 409 ||
                        response.code() == 401 ||
                        response.code() == 400) {
                    try {
                        // Reads the error body once as a string and shows its message as a
                        // snackbar when that message is non-empty. An `IOException` while reading
                        // only prints the stack trace.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);

                        if (message != null && message.getMessage() != null && !message.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure only closes the dialog, so the text stays in place and the
                // user can submit again.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Mirrors `callPostAnswerApi` but calls the update endpoint and shows the `thnx_for_update`
     * toast. The `answerId` parameter hides the field of the same name: here it holds
     * `queries_answers_id` from the model, not the "qa_id" extra.
     */
    private void callUpdateAnswerApi(String answerId) {

        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(YourAnswerActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.updateAnswer(answerId, richEditorAns.getHtml().trim(), isAnonymous);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A successful update returns `RESULT_OK` and finishes, as a new answer does. The
                // caller cannot tell from the result code whether an answer was added or updated.
                if (response.code() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("message") != null &&
                                !jsonObject.getString("message").isEmpty()) {
                            Toast.makeText(YourAnswerActivity.this, getResources().getString(R.string.thnx_for_update), Toast.LENGTH_LONG).show();

                        }
                        AndroidUtils.hideKeyBoard(YourAnswerActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                    if (response.code() == 401 || myErrorMessage == null) {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), myErrorMessage.getMessage());
                    }

                } else if (response.code() == 409 ||
                        response.code() == 401 ||
                        response.code() == 400) {
                    try {
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);

                        if (message != null && message.getMessage() != null && !message.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Posts the reply box text untrimmed and unformatted, under the answer id from the "qa_id"
     * extra. It also sends the anonymous flag and `qaAnsCommentId`, which is "" when the extra is
     * missing. This path is the only one reached from the empty-editor branch of `onClick`.
     */
    private void callPostAnswerCommentApi() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getRetrofitInstanceRestApi(YourAnswerActivity.this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.postAnswerComment(answerId, editTextAnsReply.getText().toString(), isAnonymous, qaAnsCommentId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (response.code() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("message") != null &&
                                !jsonObject.getString("message").isEmpty()) {
                            // Picks the reply or comment thank-you toast from `source`. Unlike the
                            // other two calls, this one does not hide the keyboard before it
                            // finishes.
                            if (source != null && source.equalsIgnoreCase("reply")) {
                                Toast.makeText(YourAnswerActivity.this,
                                        getResources().getString(R.string.thanks_for_reply), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(YourAnswerActivity.this,
                                        getResources().getString(R.string.thanks_for_comment), Toast.LENGTH_SHORT).show();
                            }

                        }
                        setResult(RESULT_OK);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 403 || response.code() == 401) {
                    // Uses the same auth-failure handling as the other calls: 401 or no message
                    // logs out with "", and a 403 with a message passes that message on.
                    MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                    if (response.code() == 401 || myErrorMessage == null) {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), "");
                    } else {
                        AppUtils.doUserLoggedOut(YourAnswerActivity.this, response.code(), myErrorMessage.getMessage());
                    }

                } else if (response.code() == 409 ||
                        response.code() == 401 ||
                        response.code() == 400) {
                    try {
                        // Shows the server's message for the listed codes when it is non-empty.
                        // Failing to read the body only prints the stack trace.
                        MyErrorMessage message = new Gson().fromJson(response.errorBody().string(), MyErrorMessage.class);

                        if (message != null && message.getMessage() != null && !message.getMessage().isEmpty()) {
                            AndroidUtils.showSnackBar(layoutRoot, message.getMessage().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a transport failure the dialog closes and the reply text is kept for another
                // try.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so its inflation interceptors act on every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
