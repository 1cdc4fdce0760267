/*
 * Builds the screen where a user writes a new recipe or edits one already posted, then sends it to
 * the server as a multipart form through Retrofit. The form has a title, three rich-text editors
 * (description, ingredients, method), a cover picture, prep and cook times, servings, a YouTube
 * link and tags. onCreate wires every view; in edit mode it fills the form either from a recipe
 * list passed in the intent or from a fetch by recipe_id. A picked image goes through a permission
 * check, the file picker and UCrop. isShownInImageView decides whether the cropped file becomes
 * the cover or is shrunk, uploaded and inserted into the editor named by the isDescription,
 * isIngredient and isMethod flags. Publishing validates the form and then calls createPost or
 * updatePost.
 */
package com.caldelio.wellcure.activity.recipes;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.caldelio.wellcure.AddLinkBottomSheetDialog;
import com.caldelio.wellcure.CustomApplication;
import com.caldelio.wellcure.Fragment.recipes.PickerDialogFragment;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.WebViewActivity;
import com.caldelio.wellcure.listener.AddLinkListener;
import com.caldelio.wellcure.listener.recipeListener.RecipeTimeOnClickListener;
import com.caldelio.wellcure.model.requestModel.MyErrorMessage;
import com.caldelio.wellcure.model.responseModel.Recipe;
import com.caldelio.wellcure.model.responseModel.UploadEditorImageResponse;
import com.caldelio.wellcure.model.responseModel.bodyWisdomResponse.BodyWisdomTag;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.MyPostRecipeResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeMessageResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeOfTheDayResponseById;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeTagResponse;
import com.caldelio.wellcure.model.responseModel.recipeResponseModels.RecipeTags;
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

import io.github.deweyreed.scrollhmspicker.ScrollHmsPickerBuilder;
import io.github.deweyreed.scrollhmspicker.ScrollHmsPickerDialog;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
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
 * The activity is the click listener for the cover image, the two time fields, the publish button
 * and the guidelines link. It also receives durations through RecipeTimeOnClickListener, typed
 * links through AddLinkListener and picker results through HmsPickHandler, so each of those
 * callbacks writes into this same form.
 */
public class PostYourRecipeActivity extends AppCompatActivity implements View.OnClickListener, RecipeTimeOnClickListener, AddLinkListener, ScrollHmsPickerDialog.HmsPickHandler {

    private RichEditor description;
    private TextView cookTime, prepTime;
    private Button publishPost;
    private ScrollHmsPickerBuilder scrollHmsPickerBuilder;
    private CustomImageViewDetailsPage postPic;
    private RelativeLayout createPostLayout;
    private Context mContext = this;
    /**
     * Recipe list unpacked from the parcelled MyPostRecipeResponse in getMyPostData; only that
     * method sets it, and onClick reads the entry at mPosition from it in edit mode.
     */
    private ArrayList<Recipe> arrayList;
    /**
     * Edit mode is exactly the value 1; a missing "edit_post_flag" extra reads as 0, so the screen
     * creates a new recipe.
     */
    private int edit_flag;
    private EditText title;
    private RichEditor ingredientsDetails, methodDetails;
    private Toolbar toolbar;
    private Intent intent;
    /**
     * Compared against string resources in onCreate to pick how edit data is loaded, and read
     * again in the updatePost success branch.
     */
    private String source;
    /**
     * Index into arrayList of the recipe being edited, taken from the "position" extra with 0 as
     * default.
     */
    private int mPosition;
    private EditText servings;
    private EditText youTubeLink;
    private String strEnvironment;
    private MyPostRecipeResponse myPostRecipeResponse;
    private RelativeLayout relativeFirst;
    private ProgressDialog progressDialog;
    private RelativeLayout relativeHyperLink;
    private DisplayImageOptions options;
    /**
     * myPrepTime and myCookTime hold "HH:MM" text built in setTimeDuration; hrs and min hold the
     * zero-padded parts built in onHmsPick.
     */
    private String myPrepTime, myCookTime, hrs, min;
    /**
     * Total minutes of the last duration given to setTimeDuration, e.g. 90 for 5,400,000 ms; it is
     * not bounded to a day the way the formatted text is.
     */
    private long minute;
    /**
     * Multipart parts for the cover picture and the editor image; both are fields, so a part built
     * by an earlier call stays in place until a new path replaces it.
     */
    private MultipartBody.Part body, editorBody;
    /**
     * An empty imagePath means no cover was cropped during this session; createPost requires a
     * cover, and updatePost adds a picture part only when one was cropped.
     */
    private String imagePath = "", editorImagePath = "";
    private TextView postYourRecipeToolbarTextView;
    private ApiInterface apiInterface;
    /**
     * Form parts rebuilt on each submit; detailsBody and servingsBody are assigned only under a
     * condition, so otherwise they keep their earlier value, which is null on the first submit.
     */
    private RequestBody titleBody, detailsBody, youTubeLinkBody, prepTimeBody, cookTimeBody, servingsBody, ingredientsBody, methodsBody, tagsBody, postid;
    /**
     * Tags of the recipe fetched by loadDataById, which appends to this list; getMyDetailsData
     * turns their names into chips in the tag field.
     */
    private ArrayList<RecipeTags> tagResponseByIds = new ArrayList<>();
    /**
     * Suggestion tags for the tag field, read from the CustomApplication cache in onCreate or
     * fetched by filterPostTagNames when that cache is null.
     */
    private ArrayList<BodyWisdomTag> bodyWisdomTags = new ArrayList<>();
    /**
     * Reused buffer for the comma-joined tag list; createPost and updatePost clear it with
     * setLength(0) before appending.
     */
    private StringBuilder tagsForSubmission = new StringBuilder();
    //Passed The PID of Current Post
    private int recipe_id;
    private RecipeOfTheDayResponseById recipeOfTheDayResponseById;
    /**
     * Routes the next crop result: true puts it on the cover (set by a tap on the cover image),
     * false uploads it into an editor (set by selectImage).
     */
    private boolean isShownInImageView;
    private TagsEditText tagsEditText;
    /**
     * Plain tag names taken from bodyWisdomTags; they back the suggestion adapter.
     */
    private ArrayList<String> tagList = new ArrayList<>();

    /**
     * Exactly one of these is set by each toolbar image or link button. uploadEditorImage and
     * insertLink use them to choose the editor that receives the inserted image or link.
     */
    private boolean isDescription, isIngredient, isMethod;

    private RecipeMessageResponse recipeMessageResponse;

    private AddLinkBottomSheetDialog addLinkDialog;

    private UploadEditorImageResponse uploadImageResponse;
    private RecipeTagResponse recipeTagResponse;
    private HorizontalScrollView horizontalScrollView, horizontalScrollViewIngredients, horizontalScrollViewMethods;
    /**
     * Remembers which rich editor last took focus so that the keyboard listener reopens the
     * matching formatting toolbar; only the title, YouTube and tag fields clear them.
     */
    private boolean isEditDescription, isEditIngredients, isEditMethods;
    /**
     * Used only through getTagList and setTagList to read and store the suggestion tag list.
     */
    private CustomApplication application;
    private ArrayAdapter<String> adapter;
    private GoogleSignInClient mGoogleSignInClient;

    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    private PickerDialogFragment pickerDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_post_your_recipe);

        toolbar = findViewById(R.id.basic_toolBar_web_view_page);
        setSupportActionBar(toolbar);
        postYourRecipeToolbarTextView = findViewById(R.id.toolbar_title);
        // The toolbar always starts with the new-recipe title; edit mode does not change it.
        postYourRecipeToolbarTextView.setText(mContext.getResources().getString(R.string.new_recipe));
        createPostLayout = findViewById(R.id.createPostRelativeLayout);
        relativeFirst = findViewById(R.id.relative_first);

        // Not cancelable, so the user cannot dismiss it while a create or update request runs; the
        // request callbacks close it.
        progressDialog = new ProgressDialog(PostYourRecipeActivity.this);
        progressDialog.setMessage(mContext.getResources().getString(R.string.loader_message));
        progressDialog.setTitle(mContext.getResources().getString(R.string.loader_title));
        progressDialog.setCancelable(false);
        relativeHyperLink = findViewById(R.id.relative_hyper_link);
        relativeHyperLink.setOnClickListener(this);

        tagsEditText = findViewById(R.id.tagsEditText);

        postPic = findViewById(R.id.uploaded_image);
        title = findViewById(R.id.create_post_title_edit_text);
        description = findViewById(R.id.create_post_description_edit_text);

        prepTime = findViewById(R.id.prep_time_min);
        cookTime = findViewById(R.id.cook_time_min);
        servings = findViewById(R.id.serve_quant);
        youTubeLink = findViewById(R.id.edtTextYouTubeLink);
        ingredientsDetails = findViewById(R.id.ingredients_details);
        methodDetails = findViewById(R.id.method_details);

        publishPost = findViewById(R.id.publish_post);

        horizontalScrollView = findViewById(R.id.horizontal_view_web);
        horizontalScrollViewIngredients = findViewById(R.id.horizontal_ingredients_view_web);
        horizontalScrollViewMethods = findViewById(R.id.horizontal_methods_view_web);

        publishPost.setVisibility(View.VISIBLE);

        cookTime.setOnClickListener(this);
        prepTime.setOnClickListener(this);
        publishPost.setOnClickListener(this);
        postPic.setOnClickListener(this);


        // Focus on a plain text field hides all three formatting toolbars and clears every edit
        // flag, so the keyboard listener will not bring a toolbar back for that field.
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                horizontalScrollView.setVisibility(View.GONE);
                horizontalScrollViewIngredients.setVisibility(View.GONE);
                horizontalScrollViewMethods.setVisibility(View.GONE);
                isEditDescription = false;
                isEditIngredients = false;
                isEditMethods = false;
            }
        });

        youTubeLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                horizontalScrollView.setVisibility(View.GONE);
                horizontalScrollViewIngredients.setVisibility(View.GONE);
                horizontalScrollViewMethods.setVisibility(View.GONE);
                isEditDescription = false;
                isEditIngredients = false;
                isEditMethods = false;
            }
        });
        tagsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                horizontalScrollView.setVisibility(View.GONE);
                horizontalScrollViewIngredients.setVisibility(View.GONE);
                horizontalScrollViewMethods.setVisibility(View.GONE);
                isEditDescription = false;
                isEditIngredients = false;
                isEditMethods = false;
            }
        });
        // hasFocus is not checked, so this runs both when the description gains focus and when it
        // loses it. Each time it sets the description flag and shows only the description toolbar.
        description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isEditDescription = true;
                horizontalScrollView.setVisibility(View.VISIBLE);
                horizontalScrollViewIngredients.setVisibility(View.GONE);
                horizontalScrollViewMethods.setVisibility(View.GONE);
            }
        });
        // The ingredients editor works like the description one: it sets its own flag and shows
        // only its own toolbar. It does not clear the other two flags.
        ingredientsDetails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isEditIngredients = true;
                horizontalScrollView.setVisibility(View.GONE);
                horizontalScrollViewIngredients.setVisibility(View.VISIBLE);
                horizontalScrollViewMethods.setVisibility(View.GONE);
            }
        });
        methodDetails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isEditMethods = true;
                horizontalScrollView.setVisibility(View.GONE);
                horizontalScrollViewIngredients.setVisibility(View.GONE);
                horizontalScrollViewMethods.setVisibility(View.VISIBLE);
            }
        });
        // When the keyboard opens, the flags are checked in the order description, ingredients,
        // method, and the first one set decides which toolbar appears. When it closes, all three
        // toolbars are hidden.
        KeyboardVisibilityEvent.setEventListener(
                PostYourRecipeActivity.this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen && isEditDescription == true) {
                            horizontalScrollView.setVisibility(View.VISIBLE);
                        } else if (isOpen && isEditIngredients == true) {
                            horizontalScrollViewIngredients.setVisibility(View.VISIBLE);
                        } else if (isOpen && isEditMethods == true) {
                            horizontalScrollViewMethods.setVisibility(View.VISIBLE);
                        } else if (isOpen == false) {
                            horizontalScrollView.setVisibility(View.GONE);
                            horizontalScrollViewIngredients.setVisibility(View.GONE);
                            horizontalScrollViewMethods.setVisibility(View.GONE);
                        }
                    }
                });


        title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Next on the title keyboard moves the caret into the description editor.
                // Returning false lets the default action handling still run.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    description.focusEditor();
                }
                return false;
            }
        });

        // Opens the private "pref" preferences and keeps an editor for them as fields; no value is
        // read or written in this class.
        sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();


        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        // All three rich editors get the same setup: height 200, font size 16, the title colour,
        // 10-pixel padding, the asset stylesheet and their own placeholder text.
        description.setEditorHeight(200);
        description.setEditorFontSize(16);
        description.setEditorFontColor(mContext.getResources().getColor(R.color.title_color));
        description.setPadding(10, 10, 10, 10);

        description.loadCSS("file:///android_asset/editor_style.css");


        description.setPlaceholder(getResources().getString(R.string.enter_description_here));


        ingredientsDetails.setEditorHeight(200);
        ingredientsDetails.setEditorFontSize(16);
        ingredientsDetails.setEditorFontColor(mContext.getResources().getColor(R.color.title_color));
        ingredientsDetails.setPadding(10, 10, 10, 10);
        ingredientsDetails.loadCSS("file:///android_asset/editor_style.css");
        ingredientsDetails.setPlaceholder(getResources().getString(R.string.enter_ingredientsDetails_here));


        methodDetails.setEditorHeight(200);
        methodDetails.setEditorFontSize(16);
        methodDetails.setEditorFontColor(mContext.getResources().getColor(R.color.title_color));
        methodDetails.setPadding(10, 10, 10, 10);
        methodDetails.loadCSS("file:///android_asset/editor_style.css");
        methodDetails.setPlaceholder(getResources().getString(R.string.enter_methods_here));

        intent = getIntent();
        // A missing "toolbarColor" extra gives 0, a fully transparent colour int, for both the
        // toolbar and the status bar.
        int toolbarColor = intent.getIntExtra("toolbarColor", 0);

        //get passed pid
        recipe_id = intent.getIntExtra("recipe_id", 0);

        toolbar.setBackgroundColor(toolbarColor);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // In edit mode, the details source and the "my all post" source both fetch the recipe by
        // recipe_id. Any other source reads the recipe list parcelled into the intent instead.
        edit_flag = intent.getIntExtra("edit_post_flag", 0);
        source = intent.getStringExtra("source_fragment");
        if (edit_flag == 1) {
            if (source.equals(mContext.getResources().getString(R.string.source_details))) {
                loadDataById();
            } else if (source.equals(getResources().getString(R.string.my_all_post))) {
                loadDataById();
            } else {
                getMyPostData();
            }
        }

        application = new CustomApplication();
        // A null cache triggers an asynchronous fetch that only stores the list; the adapter below
        // is built only when the list was already present at this point.
        bodyWisdomTags = application.getTagList();
        if (bodyWisdomTags == null) {
            if (ConnectivityUtils.isNetworkAvailable(PostYourRecipeActivity.this)) {
                filterPostTagNames();
            } else {
                AndroidUtils.showToast(PostYourRecipeActivity.this, getResources().getString(R.string.no_internet_connection));
            }
        }

        // A threshold of 1 makes suggestions appear after the first typed character.
        if (bodyWisdomTags != null) {
            tagList.clear();
            for (int i = 0; i < bodyWisdomTags.size(); i++) {
                tagList.add(bodyWisdomTags.get(i).getTag_name());
            }

            // Set up the adapter which contains the items
            adapter = new ArrayAdapter<String>
                    (PostYourRecipeActivity.this, android.R.layout.select_dialog_item, tagList);

            // Set the threshold so that it starts suggesting items from the first character
            tagsEditText.setThreshold(1);

            // Set the adapter
            tagsEditText.setAdapter(adapter);
        }


        // Each keystroke in the tag field refreshes the adapter, if one exists, so the dropdown
        // filters against the current list.
        tagsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        description.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        // Each description toolbar button applies one formatting command to the current selection
        // in the description editor only.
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

        // The stylesheet is reloaded before picking. The flags are set first so that the uploaded
        // image lands in the description editor.
        findViewById(R.id.action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.loadCSS("file:///android_asset/editor_style.css");
                isDescription = true;
                isIngredient = false;
                isMethod = false;
                selectImage();
            }
        });

        // The flags send the typed link to the description. The bottom sheet is handed this
        // activity, which implements AddLinkListener through insertLink.
        findViewById(R.id.action_insert_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDescription = true;
                isIngredient = false;
                isMethod = false;
                addLinkDialog = new AddLinkBottomSheetDialog(PostYourRecipeActivity.this);
                addLinkDialog.setCanceledOnTouchOutside(true);
                addLinkDialog.clicked_position(PostYourRecipeActivity.this);
                addLinkDialog.show();
            }
        });


        /* Ingredients Action Bar*/
        ingredientsDetails.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        // The ingredients toolbar mirrors the description toolbar button for button, each command
        // going to the ingredients editor.
        findViewById(R.id.ingredients_action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setBold();
            }
        });

        findViewById(R.id.ingredients_action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setItalic();
            }
        });

        findViewById(R.id.ingredients_action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setUnderline();
            }
        });

        findViewById(R.id.ingredients_action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setIndent();

            }
        });

        findViewById(R.id.ingredients_action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setOutdent();

            }
        });

        findViewById(R.id.ingredients_action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setAlignLeft();

            }
        });

        findViewById(R.id.ingredients_action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setAlignCenter();

            }
        });

        findViewById(R.id.ingredients_action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setAlignRight();

            }
        });
        findViewById(R.id.ingredients_action_blockquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setBlockquote();
            }
        });

        findViewById(R.id.ingredients_action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setBullets();
            }
        });

        findViewById(R.id.ingredients_action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.setNumbers();
            }
        });

        // The same image path as the description button, with the flags pointing the upload result
        // at the ingredients editor.
        findViewById(R.id.ingredients_action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ingredientsDetails.loadCSS("file:///android_asset/editor_style.css");
                isDescription = false;
                isIngredient = true;
                isMethod = false;
                selectImage();
            }
        });

        // A new bottom sheet is built on each tap, with the flags set so that insertLink writes
        // into the ingredients editor.
        findViewById(R.id.ingredients_action_insert_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDescription = false;
                isIngredient = true;
                isMethod = false;
                addLinkDialog = new AddLinkBottomSheetDialog(PostYourRecipeActivity.this);
                addLinkDialog.setCanceledOnTouchOutside(true);
                addLinkDialog.clicked_position(PostYourRecipeActivity.this);
                addLinkDialog.show();
            }
        });

        methodDetails.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        // The methods toolbar mirrors the other two, each command going to the method editor.
        findViewById(R.id.methods_action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setBold();
            }
        });

        findViewById(R.id.methods_action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setItalic();
            }
        });

        findViewById(R.id.methods_action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setUnderline();
            }
        });

        findViewById(R.id.methods_action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setIndent();

            }
        });

        findViewById(R.id.methods_action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setOutdent();

            }
        });

        findViewById(R.id.methods_action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setAlignLeft();

            }
        });

        findViewById(R.id.methods_action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setAlignCenter();

            }
        });

        findViewById(R.id.methods_action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setAlignRight();

            }
        });
        findViewById(R.id.methods_action_blockquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setBlockquote();
            }
        });

        findViewById(R.id.methods_action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setBullets();
            }
        });

        findViewById(R.id.methods_action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodDetails.setNumbers();
            }
        });

        // Here the flags are set before the stylesheet reload. Both must happen before
        // selectImage, because the image is inserted later, from the upload callback.
        findViewById(R.id.methods_action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMethod = true;
                isIngredient = false;
                isDescription = false;

                methodDetails.loadCSS("file:///android_asset/editor_style.css");
                selectImage();
            }
        });

        // Points insertLink at the method editor before the link dialog opens.
        findViewById(R.id.methods_action_insert_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMethod = true;
                isIngredient = false;
                isDescription = false;
                addLinkDialog = new AddLinkBottomSheetDialog(PostYourRecipeActivity.this);
                addLinkDialog.setCanceledOnTouchOutside(true);
                addLinkDialog.clicked_position(PostYourRecipeActivity.this);
                addLinkDialog.show();
            }
        });
    }

    /**
     * Entry point for every editor image button. It clears isShownInImageView so that the crop
     * result is uploaded rather than used as the cover.
     */
    public void selectImage() {
        isShownInImageView = false;
        checkPermissionForImage();
    }

    /**
     * Asks for storage read and write together. The single-photo picker opens only when both are
     * granted; its result returns to onActivityResult under FilePickerConst.REQUEST_CODE_PHOTO. A
     * denial shows nothing.
     */
    private void checkPermissionForImage() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            FilePickerBuilder.getInstance()
                                    .setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .sortDocumentsBy(SortingTypes.name)
                                    .enableSelectAll(true)
                                    .enableImagePicker(true)
                                    .pickPhoto(PostYourRecipeActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Sends the shrunk crop as a "picture" form part, with the MIME type taken from the file path.
     * It then inserts the returned picture_url into whichever editors have their flag set, with
     * "dachshund" as the alt text. No progress dialog is shown during this upload.
     */
    public void uploadEditorImage() {


        // With an empty path no new part is built, and the call sends whatever editorBody already
        // held.
        if (!editorImagePath.isEmpty()) {

            RequestBody requestBody = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(editorImagePath)),
                    new File(editorImagePath));

            editorBody = MultipartBody.Part.createFormData("picture", new File(editorImagePath).getName(), requestBody);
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
                                // The body is turned to text, checked as a JSON object by
                                // org.json, then mapped by Gson. A malformed body ends in the
                                // JSONException branch without inserting anything.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                uploadImageResponse = gson.fromJson(jsonObject.toString(), UploadEditorImageResponse.class);
                                if (isDescription) {
                                    description.insertImage(uploadImageResponse.getPicture_url(), "dachshund");
                                }
                                if (isIngredient) {
                                    ingredientsDetails.insertImage(uploadImageResponse.getPicture_url(), "dachshund");
                                }
                                if (isMethod) {
                                    methodDetails.insertImage(uploadImageResponse.getPicture_url(), "dachshund");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    // 401 and 403 both log the user out. The server message is passed along only
                    // for a 403 whose error body parsed into a MyErrorMessage; otherwise an empty
                    // message is sent.
                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), "");

                        } else
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), myErrorMessage.getMessage());

                    } else {

                        Gson gson = new Gson();

                        try {
                            // Any other failure shows the server's message in a snackbar; both
                            // branches below do the same. A missing or unparsable error body, or a
                            // null message, falls to the toast.
                            MyErrorMessage error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.failure_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.failure_msg));
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploaded_image:
                // Marks the coming crop result as the cover before the same permission and picker
                // flow runs.
                isShownInImageView = true;
                checkPermissionForImage();
                break;
            case R.id.cook_time_min:
                // The cook-time picker starts at 0:00:00 and carries reference 256. onHmsPick
                // sends every reference other than 255 to the cook-time field.
                scrollHmsPickerBuilder = new ScrollHmsPickerBuilder(getSupportFragmentManager(), this)
                        .setReference(256)
                        .setTime(0, 00, 0)
                        .setAutoStep(true)
                        .setColorNormal(android.R.color.holo_blue_light)
                        .setColorSelected(R.color.title_color)
                        .setColorBackground(R.color.bg_color);
                scrollHmsPickerBuilder.show();
                break;
            case R.id.prep_time_min:
                // Reference 255 is the one value onHmsPick routes to the prep-time field.
                scrollHmsPickerBuilder = new ScrollHmsPickerBuilder(getSupportFragmentManager(), this)
                        .setReference(255)
                        .setTime(0, 00, 0)
                        .setAutoStep(true)
                        .setColorNormal(android.R.color.holo_blue_light)
                        .setColorSelected(R.color.title_color)
                        .setColorBackground(R.color.bg_color);
                scrollHmsPickerBuilder.show();
                break;
            case R.id.publish_post:
                // Checks run in this order, each stopping at its own message: non-blank title,
                // non-blank ingredients HTML, non-blank method HTML, a YouTube link that is empty
                // or accepted by extractYTId, and then network availability.
                AndroidUtils.hideKeyBoard(PostYourRecipeActivity.this);
                if (!title.getText().toString().trim().isEmpty()) {
                    // getHtml can be null before anything is typed in the editor, so null and
                    // whitespace-only HTML are both rejected.
                    if (ingredientsDetails.getHtml() == null || ingredientsDetails.getHtml().toString().trim().isEmpty()) {
                        Toast.makeText(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.ingredients_should_not_be_blank_), Toast.LENGTH_SHORT).show();
                    } else if (methodDetails.getHtml() == null || methodDetails.getHtml().toString().trim().isEmpty()) {
                        Toast.makeText(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.method_should_not_be_blank_), Toast.LENGTH_SHORT).show();
                    } else if (!extractYTId(youTubeLink.getText().toString().trim()) && !youTubeLink.getText().toString().trim().isEmpty()) {
                        Toast.makeText(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.please_enter_valid_youtube_link), Toast.LENGTH_SHORT).show();
                    } else {
                        if (ConnectivityUtils.isNetworkAvailable(getApplicationContext())) {


                            // A new recipe needs a cropped cover before createPost runs. Edit mode
                            // goes on to updatePost, which can keep the picture already on the
                            // server.
                            if (edit_flag != 1) {
                                if (!imagePath.isEmpty()) {
                                    createPost();
                                } else {
                                    Toast.makeText(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.image_should_not_empty), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (imagePath != null) {
                                    updatePost();
                                } else if (arrayList.get(mPosition).getPicture().isEmpty()) {
                                    Toast.makeText(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.image_should_not_empty), Toast.LENGTH_SHORT).show();
                                } else {

                                    updatePost();

                                }
                            }
                        } else {
                            AndroidUtils.showErrorSnackBar(createPostLayout, getApplicationContext());
                        }


                    }
                } else {
                    title.setError(mContext.getResources().getString(R.string.title_should_not_be_blank_));
                }


                break;

            case R.id.relative_hyper_link:
                // Opens the content guidelines in the web view screen, passing the title under a
                // key that is itself a string resource.
                Intent intent = new Intent(PostYourRecipeActivity.this, WebViewActivity.class);
                intent.putExtra(getResources().getString(R.string.toolbar_text), getResources().getString(R.string.content_guidelines));
                startActivity(intent);
                break;
        }
    }

    /*For uploading Image
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning early on null data covers a picker or crop screen closed without a result;
        // nothing else in the form changes.
        if (data == null) {
            return;
        }
        Uri resultUri;
        // Two stages pass through here: the picker result starts UCrop, and the crop result is
        // then either shown as the cover or uploaded to an editor.
        switch (requestCode) {
            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {

                    ArrayList photoPaths = new ArrayList<>();
                    // The picker hands back Uri parcels; only the first is used, since the picker
                    // was limited to one photo.
                    photoPaths = data.getParcelableArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA);

                    // The crop screen hides its bottom controls and uses the app's primary colours
                    // with a white toolbar title.
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setToolbarTitle("Crop Image");
                    options.setToolbarColor(ContextCompat.getColor(PostYourRecipeActivity.this, R.color.colorPrimary));
                    options.setStatusBarColor(ContextCompat.getColor(PostYourRecipeActivity.this, R.color.colorPrimaryDark));
                    options.setToolbarWidgetColor(Color.WHITE);

                    Uri picked = (Uri) photoPaths.get(0);
                    // A Uri with no scheme is treated as a bare file path and wrapped with
                    // Uri.fromFile. The output is a new cache file named with the current
                    // milliseconds, and the crop is fixed to a square of at most 800 by 800.
                    UCrop.of(picked.getScheme() != null ? picked : Uri.fromFile(new File(picked.getPath())), Uri.fromFile(new File(getCacheDir(), "Wellcure_" + System.currentTimeMillis())))
                            .withAspectRatio(1F, 1F)
                            .withMaxResultSize(800, 800)
                            .withOptions(options)
                            .start(PostYourRecipeActivity.this);

                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    resultUri = UCrop.getOutput(data);
                    if (isShownInImageView) {
                        // The cover shows the cropped local file, and imagePath keeps its path for
                        // the picture part in createPost or updatePost.
                        postPic.setImageURI(resultUri);
                        imagePath = resultUri.getPath();

                    } else {
                        // saveBitmapToFile overwrites the crop file in place and returns that same
                        // File, so editorImagePath points at the cropped file.
                        editorImagePath = saveBitmapToFile(new File(resultUri.getPath())).getAbsolutePath();

                        uploadEditorImage();
                    }
                }
        }
    }

    public void getMyPostData() {
        // Loading, empty and failed states all show the upload placeholder; images are cached in
        // memory and on disk, and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_upload)
                .showImageForEmptyUri(R.drawable.image_upload).showImageOnFail(R.drawable.image_upload)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        // Requires the "response" parcel in the intent. Edit mode from any source other than the
        // two handled in onCreate reaches here.
        myPostRecipeResponse = intent.getParcelableExtra("response");
        mPosition = intent.getIntExtra("position", 0);
        arrayList = myPostRecipeResponse.getMy_recipes();

        // An empty title hides the title field instead of leaving it blank.
        if (arrayList.get(mPosition).getTitle() != null && !arrayList.get(mPosition).getTitle().isEmpty()) {
            title.setVisibility(View.VISIBLE);
            title.setText(arrayList.get(mPosition).getTitle());
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        // The description editor stays visible whether or not the recipe has details.
        if (arrayList.get(mPosition).getFull_details() != null && !arrayList.get(mPosition).getFull_details().isEmpty()) {
            description.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setHtml(arrayList.get(mPosition).getFull_details());
            } else {
                description.setHtml(arrayList.get(mPosition).getFull_details());
            }
        } else {
            description.setVisibility(View.VISIBLE);
        }

        if (arrayList.get(mPosition).getPicture() != null && !arrayList.get(mPosition).getPicture().isEmpty()) {
            // The remote picture is only displayed. imagePath stays empty, so updatePost adds a
            // picture part only if the user crops a new cover.
            ImageLoader.getInstance().displayImage(arrayList.get(mPosition).getPicture(), postPic, options);
        } else {
            postPic.setImageResource(R.drawable.image_upload);
        }

        // Times and servings are shown exactly as stored. Empty values leave the layout's own text
        // in place, and createPost and updatePost send that text as it stands.
        if (arrayList.get(mPosition).getPrep_time() != null && !arrayList.get(mPosition).getPrep_time().isEmpty()) {
            prepTime.setText(arrayList.get(mPosition).getPrep_time());
        }
        if (arrayList.get(mPosition).getCook_time() != null && !arrayList.get(mPosition).getCook_time().isEmpty()) {
            cookTime.setText(arrayList.get(mPosition).getCook_time());
        }
        if (arrayList.get(mPosition).getServings() != null && !arrayList.get(mPosition).getServings().isEmpty()) {
            servings.setText(arrayList.get(mPosition).getServings());
        }

        if (arrayList.get(mPosition).getYoutube_link() != null && !arrayList.get(mPosition).getYoutube_link().isEmpty()) {
            youTubeLink.setText(arrayList.get(mPosition).getYoutube_link());
        }

        // Empty ingredients or method HTML makes that editor invisible, although publishing still
        // requires both to be non-blank.
        if (arrayList.get(mPosition).getRecipes_ingredients() != null && !arrayList.get(mPosition).getRecipes_ingredients().isEmpty()) {
            ingredientsDetails.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ingredientsDetails.setHtml(arrayList.get(mPosition).getRecipes_ingredients());
            } else {
                ingredientsDetails.setHtml(arrayList.get(mPosition).getRecipes_ingredients());
            }
        } else {
            ingredientsDetails.setVisibility(View.INVISIBLE);
        }
        if (arrayList.get(mPosition).getRecipes_methods() != null && !arrayList.get(mPosition).getRecipes_methods().isEmpty()) {
            methodDetails.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                methodDetails.setHtml(arrayList.get(mPosition).getRecipes_methods());
            } else {
                methodDetails.setHtml(arrayList.get(mPosition).getRecipes_methods());
            }
        } else {
            methodDetails.setVisibility(View.INVISIBLE);
        }
        // get Recipe Id and update it.
        if (arrayList.get(mPosition).getRecipes_id() != 0) {
            recipe_id = arrayList.get(mPosition).getRecipes_id();
        }
    }

    /**
     * Runs from the loadDataById callback once recipeOfTheDayResponseById and tagResponseByIds are
     * filled, and copies the fetched recipe into the form. It reuses the options field, which only
     * getMyPostData builds.
     */
    public void getMyDetailsData() {
        if (recipeOfTheDayResponseById.getTitle() != null && !recipeOfTheDayResponseById.getTitle().isEmpty()) {
            title.setVisibility(View.VISIBLE);
            title.setText(recipeOfTheDayResponseById.getTitle());
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        // Unlike getMyPostData, an empty description leaves the editor's visibility unchanged.
        if (recipeOfTheDayResponseById.getDetails() != null && !recipeOfTheDayResponseById.getDetails().isEmpty()) {
            description.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setHtml(recipeOfTheDayResponseById.getDetails());
            } else {
                description.setHtml(recipeOfTheDayResponseById.getDetails());
            }
        }

        if (recipeOfTheDayResponseById.getPicture() != null && !recipeOfTheDayResponseById.getPicture().isEmpty()) {
            ImageLoader.getInstance().displayImage(recipeOfTheDayResponseById.getPicture(), postPic, options);
        } else {
            postPic.setImageResource(R.drawable.image_upload);
        }

        if (recipeOfTheDayResponseById.getPrep_time() != null && !recipeOfTheDayResponseById.getPrep_time().isEmpty()) {
            prepTime.setText(recipeOfTheDayResponseById.getPrep_time());
        }
        if (recipeOfTheDayResponseById.getCook_time() != null && !recipeOfTheDayResponseById.getCook_time().isEmpty()) {
            cookTime.setText(recipeOfTheDayResponseById.getCook_time());
        }
        if (recipeOfTheDayResponseById.getServings() != null && !recipeOfTheDayResponseById.getServings().isEmpty()) {
            servings.setText(recipeOfTheDayResponseById.getServings());
        }

        if (recipeOfTheDayResponseById.getYoutube_link() != null && !recipeOfTheDayResponseById.getYoutube_link().isEmpty()) {
            youTubeLink.setText(recipeOfTheDayResponseById.getYoutube_link());
        }

        if (recipeOfTheDayResponseById.getRecipes_ingredients() != null && !recipeOfTheDayResponseById.getRecipes_ingredients().isEmpty()) {
            ingredientsDetails.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ingredientsDetails.setHtml(recipeOfTheDayResponseById.getRecipes_ingredients());
            } else {
                ingredientsDetails.setHtml(recipeOfTheDayResponseById.getRecipes_ingredients());
            }
        } else {
            ingredientsDetails.setVisibility(View.INVISIBLE);
        }
        if (recipeOfTheDayResponseById.getRecipes_methods() != null && !recipeOfTheDayResponseById.getRecipes_methods().isEmpty()) {
            methodDetails.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                methodDetails.setHtml(recipeOfTheDayResponseById.getRecipes_methods());
            } else {
                methodDetails.setHtml(recipeOfTheDayResponseById.getRecipes_methods());
            }
        } else {
            methodDetails.setVisibility(View.INVISIBLE);
        }
        // All the recipe's tags go into the field at once, as PostYourQueryActivity preloads them.
        if (tagResponseByIds.size() != 0) {
            String[] tags = new String[tagResponseByIds.size()];
            for (int i = 0; i < tagResponseByIds.size(); i++) {
                tags[i] = tagResponseByIds.get(i).getTag_name();
            }
            tagsEditText.setTags(tags);
        }
        //get Recipe Id
        if (recipeOfTheDayResponseById.getRecipes_id() != 0) {
            recipe_id = recipeOfTheDayResponseById.getRecipes_id();
        }

    }

    @Override
    public void setTimeDuration(long milliSecond, String measureFor) {
        // Trace for 5,400,000 ms: toMinutes gives 90. toHours gives 1 and toDays 0, so the hour
        // part is 1; the minute part is 90 - 60 = 30, giving "01:30". For 90,000,000 ms (25 hours)
        // the hour part is 25 - 24 = 1 and the minute part 1500 - 1500 = 0, giving "01:00".
        minute = TimeUnit.MILLISECONDS.toMinutes(milliSecond);
        // hours within the day and minutes within the hour, as two-digit numbers
        if (measureFor.equals("prepTime")) {
            myPrepTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSecond) -
                            TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliSecond)),
                    TimeUnit.MILLISECONDS.toMinutes(milliSecond) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSecond)));

            // The duration string resource is formatted with the "HH:MM" text, and the result
            // replaces the prep-time label.
            prepTime.setText(String.format(mContext.getResources().getString(R.string.duration), myPrepTime));
        } else if (measureFor.equals("cookTime")) {
            myCookTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSecond) -
                            TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milliSecond)),
                    TimeUnit.MILLISECONDS.toMinutes(milliSecond) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSecond)));

            cookTime.setText(String.format(mContext.getResources().getString(R.string.duration), myCookTime));
        }
    }

    public void createPost() {

        // The dialog shows before the parts are built and is closed on success, on non-auth errors
        // and on failure. The 401/403 branch hands control to the logout helper without closing it
        // here.
        progressDialog.show();
        // The caller in onClick already requires a non-empty imagePath, so a picture part is
        // always rebuilt here from the current crop.
        if (!imagePath.isEmpty()) {

            RequestBody requestBody = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(imagePath)),
                    new File(imagePath));


            body = MultipartBody.Part.createFormData("picture", new File(imagePath).getName(), requestBody);
        }

        // Every text field goes as a "text/plain" part; the title is trimmed, and the rich editors
        // send their raw HTML.
        titleBody = RequestBody.create(MediaType.parse("text/plain"), title.getText().toString().trim());

        if (description.getHtml() != null) {
            detailsBody = RequestBody.create(MediaType.parse("text/plain"), description.getHtml());
        }
        youTubeLinkBody = RequestBody.create(MediaType.parse("text/plain"), youTubeLink.getText().toString().trim());
        // The time parts carry whatever text the views show: an onHmsPick value like "03:05", the
        // formatted setTimeDuration text, or the layout default.
        if (prepTime != null) {
            prepTimeBody = RequestBody.create(MediaType.parse("text/plain"), prepTime.getText().toString());
        }
        if (cookTime != null) {
            cookTimeBody = RequestBody.create(MediaType.parse("text/plain"), cookTime.getText().toString());
        }
        // Blank servings build no part, so servingsBody keeps any earlier value.
        if (!servings.getText().toString().trim().isEmpty()) {
            servingsBody = RequestBody.create(MediaType.parse("text/plain"), servings.getText().toString().trim());
        }
        ingredientsBody = RequestBody.create(MediaType.parse("text/plain"), ingredientsDetails.getHtml());
        methodsBody = RequestBody.create(MediaType.parse("text/plain"), methodDetails.getHtml());
        // Tags are joined with commas and no trailing comma: chips "vegan" and "quick" give
        // "vegan,quick", and no chips give an empty string.
        tagsForSubmission.setLength(0);
        for (int count = 0; count < tagsEditText.getTags().size(); count++) {
            tagsForSubmission.append(tagsEditText.getTags().get(count));
            if (count < tagsEditText.getTags().size() - 1) {
                tagsForSubmission.append(",");
            }
        }
        tagsBody = RequestBody.create(MediaType.parse("text/plain"), tagsForSubmission.toString());

        //create Apiinterface object and sendRestRequest
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        // Arguments are passed by position, so their order must match the parameter order of
        // createRecipePost in ApiInterface.
        Call<JsonElement> call = apiInterface.createRecipePost(titleBody, detailsBody, body, youTubeLinkBody, prepTimeBody, cookTimeBody, servingsBody, ingredientsBody, methodsBody, tagsBody);

        //enqeue the requestcall to fetch response
        call.enqueue(new Callback<JsonElement>() {
            @Override

            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {

                    progressDialog.dismiss(); //here will be the progress dialog dismisses
                    // Only a 200 with a body shows the thank-you toast and closes the screen. Any
                    // other 2xx code closes the dialog but leaves the form open.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            Toast.makeText(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.thanks_for_submitting), Toast.LENGTH_LONG).show();
                            // RESULT_OK is returned together with the intent that started this
                            // screen, extras included.
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }
                } else {

                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), "");

                        } else
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), myErrorMessage.getMessage());

                    } else {

                        progressDialog.dismiss();
                        Gson gson = new Gson();

                        try {
                            // The error body is read as a stream into MyErrorMessage, and the
                            // server message is shown the same way for every code.
                            MyErrorMessage error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {

                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.failure_msg));

                        }

                    }
                }
            }

            @Override

            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                AndroidUtils.showToast(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }

    /**
     * Sends the same parts as createPost plus postid. The dialog is closed with cancel(), which
     * also closes it and fires any cancel listener.
     */
    public void updatePost() {
        progressDialog.show();

        // The picture part is rebuilt only from a cover cropped in this session; otherwise body
        // keeps any part from an earlier call.
        if (!imagePath.isEmpty()) {

            RequestBody requestBody = RequestBody.create(MediaType.parse(AndroidUtils.getMimeType(imagePath)),
                    new File(imagePath));

            body = MultipartBody.Part.createFormData("picture", new File(imagePath).getName(), requestBody);

        }
        if (description.getHtml() != null) {
            detailsBody = RequestBody.create(MediaType.parse("text/plain"), description.getHtml());

        }
        titleBody = RequestBody.create(MediaType.parse("text/plain"), title.getText().toString().trim());

        youTubeLinkBody = RequestBody.create(MediaType.parse("text/plain"), youTubeLink.getText().toString().trim());
        if (prepTime != null) {
            prepTimeBody = RequestBody.create(MediaType.parse("text/plain"), prepTime.getText().toString());
        }
        if (cookTime != null) {
            cookTimeBody = RequestBody.create(MediaType.parse("text/plain"), cookTime.getText().toString());
        }
        if (!servings.getText().toString().trim().isEmpty()) {
            servingsBody = RequestBody.create(MediaType.parse("text/plain"), servings.getText().toString().trim());
        }
        ingredientsBody = RequestBody.create(MediaType.parse("text/plain"), ingredientsDetails.getHtml());
        methodsBody = RequestBody.create(MediaType.parse("text/plain"), methodDetails.getHtml());
        tagsForSubmission.setLength(0);
        for (int count = 0; count < tagsEditText.getTags().size(); count++) {
            tagsForSubmission.append(tagsEditText.getTags().get(count));
            if (count < tagsEditText.getTags().size() - 1) {
                tagsForSubmission.append(",");
            }
        }
        tagsBody = RequestBody.create(MediaType.parse("text/plain"), tagsForSubmission.toString());
        //get Recipe Id of Current Post
        postid = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(recipe_id));
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        // Argument order must match updateRecipePost in ApiInterface, with postid last.
        Call<JsonElement> call = apiInterface.updateRecipePost(titleBody, detailsBody, body, youTubeLinkBody, prepTimeBody, cookTimeBody, servingsBody, ingredientsBody, methodsBody, tagsBody, postid);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    progressDialog.cancel();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {

                                // The success body is parsed into RecipeMessageResponse before the
                                // toast. A JSONException skips the toast and leaves the screen
                                // open with the dialog closed.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Gson gson = new Gson();
                                recipeMessageResponse = gson.fromJson(jsonObject.toString(), RecipeMessageResponse.class);
                                Toast.makeText(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.editing_post), Toast.LENGTH_LONG).show();
                                if (source.equals(mContext.getResources().getString(R.string.source_details))) {
                                    imagePath.isEmpty();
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
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), "");

                        } else
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), myErrorMessage.getMessage());

                    } else {

                        progressDialog.cancel();
                        Gson gson = new Gson();

                        try {
                            MyErrorMessage error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 409 || response.code() == 401 || response.code() == 400) {
                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {

                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.failure_msg));

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.cancel();
                AndroidUtils.showToast(PostYourRecipeActivity.this, mContext.getResources().getString(R.string.failure_msg));
            }
        });
    }


    /**
     * Shrinks an image to 800 pixels wide in place. For example, 2000x1000 gives a target height
     * of 1000 * 800 / 2000 = 400 and inSampleSize = max(2000 / 800, 1000 / 400) = 2, so it decodes
     * at 1000x500. The matrix scale is then 0.8, giving 800x400, written as JPEG at quality 70.
     */
    public File saveBitmapToFile(File file) {
        try {

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // size can be read cheaply before choosing a sample size.
            o.inJustDecodeBounds = true;

            FileInputStream inputStream = new FileInputStream(file);

            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new width we want to scale to
            final int REQUIRED_SIZE = 800;

            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            // Images 800 pixels wide or less skip the resize and the file comes back untouched.
            if (width_tmp > REQUIRED_SIZE) {
                // height that keeps the aspect ratio at the required width
                int targetHeight = height_tmp * REQUIRED_SIZE / width_tmp;
                Log.d("new image ", "getDropboxIMGSize: " + targetHeight + "    " + REQUIRED_SIZE);
                inputStream = new FileInputStream(file);

                BitmapFactory.Options tempOption = new BitmapFactory.Options();
                // Integer division gives a sampling factor, e.g. 1600x1200 with target height 600
                // gives max(2, 2) = 2. BitmapFactory rounds this down to a power of two, so a
                // factor of 3 decodes at half size.
                tempOption.inSampleSize = Math.max(width_tmp / REQUIRED_SIZE, height_tmp / targetHeight);
                Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream, null, tempOption);

                Matrix m = new Matrix();
                // With ScaleToFit.CENTER, the MSCALE_X and MSCALE_Y entries read back are the same
                // uniform factor that fits the decoded bitmap into 800 by the target height.
                m.setRectToRect(new RectF(0, 0, (float) decodedBitmap.getWidth(), (float) decodedBitmap.getHeight()), new RectF(0, 0, REQUIRED_SIZE, (float) targetHeight), Matrix.ScaleToFit.CENTER);

                float[] values = new float[9];
                m.getValues(values);

                // Filtering is on for a smoother result; the scaled size is truncated to whole
                // pixels.
                Bitmap bitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) (decodedBitmap.getWidth() * values[Matrix.MSCALE_X]), (int) (decodedBitmap.getHeight() * values[Matrix.MSCALE_Y]), true);
                file.createNewFile();
                // Opening the stream truncates the file, so the JPEG replaces the crop output
                // whatever its earlier format.
                FileOutputStream outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            }
            return file;
        } catch (IOException e) {
            Log.e("Image", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Seconds are ignored. Hours 3 and minutes 5 give "03:05"; hours 12 and minutes 45 give
     * "12:45". Values of 10 or more are not padded.
     */
    @Override
    public void onHmsPick(int referenceId, int hours, int minutes, int seconds) {
        hrs = String.valueOf(hours);
        min = String.valueOf(minutes);

        if (hours < 10) {
            hrs = "0" + hours;
        }
        if (minutes < 10) {
            min = "0" + minutes;
        }

        // 255 is the reference the prep-time picker sets in onClick; every other reference goes to
        // cook time.
        if (referenceId == 255) {
            prepTime.setText(hrs + ":" + min);
        } else {
            cookTime.setText(hrs + ":" + min);
        }
    }

    /**
     * The typed text serves as both the link target and its visible text, and goes into each
     * editor whose flag the toolbar button set.
     */
    @Override
    public void insertLink(String linkName) {
        if (isDescription) {
            description.insertLink(linkName, linkName);
        }
        if (isIngredient) {
            ingredientsDetails.insertLink(linkName, linkName);
        }
        if (isMethod) {
            methodDetails.insertLink(linkName, linkName);
        }
    }

    public static boolean extractYTId(String ytUrl) {

        final Pattern pattern = Pattern.compile(
                "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public void filterPostTagNames() {

        // Fetches the recipe tags and stores them both in bodyWisdomTags and in the application
        // cache. The adapter is not rebuilt here, so new suggestions take effect where onCreate
        // reads that cache.
        apiInterface = ApiClient.getRetrofitInstanceRestApi(mContext).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getRecipeTags();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());

                                Gson gson = new Gson();
                                recipeTagResponse = gson.fromJson(jsonObject.toString(), RecipeTagResponse.class);
                                bodyWisdomTags = recipeTagResponse.getTags();
                                application.setTagList(bodyWisdomTags);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), "");

                        } else
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), myErrorMessage.getMessage());

                    } else {

                        Gson gson = new Gson();

                        try {
                            // A non-success response takes the server message from the error body,
                            // or a toast when that body is missing or unreadable.
                            MyErrorMessage error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 202 || response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {

                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AndroidUtils.showToast(mContext, mContext.getResources().getString(R.string.failure_msg));

            }
        });
    }

    /**
     * Fetches one recipe by recipe_id along with the device time zone id. On a 200 it appends the
     * recipe's tags to tagResponseByIds and then calls getMyDetailsData to fill the form.
     */
    public void loadDataById() {
        apiInterface = ApiClient.getRetrofitInstanceRestApi(this).create(ApiInterface.class);
        Call<JsonElement> call = apiInterface.getRecipeDetailById(String.valueOf(recipe_id), AndroidUtils.getTimeZoneId());

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());

                                Gson gson = new Gson();
                                recipeOfTheDayResponseById = gson.fromJson(jsonObject.toString(), RecipeOfTheDayResponseById.class);
                                // A null tag list skips the append, so the tag field keeps its
                                // earlier content.
                                if (recipeOfTheDayResponseById.getTags() != null) {
                                    tagResponseByIds.addAll(recipeOfTheDayResponseById.getTags());
                                }

                                getMyDetailsData();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Other 2xx codes are ignored, leaving the form empty.
                        response.code();
                    }

                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        MyErrorMessage myErrorMessage = AppUtils.errorMessage(response);

                        if (response.code() == 401 || myErrorMessage == null) {
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), "");

                        } else
                            AppUtils.doUserLoggedOut(PostYourRecipeActivity.this, response.code(), myErrorMessage.getMessage());

                    } else {

                        Gson gson = new Gson();

                        try {
                            // Errors are shown the same way as in the other callbacks: 401/403 log
                            // out, and other codes show the server message or a failure toast.
                            MyErrorMessage error = gson.fromJson(response.errorBody().charStream(), MyErrorMessage.class);

                            if (response.code() == 409 || response.code() == 401 || response.code() == 400 || response.code() == 404 || response.code() == 500) {
                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {

                                Snackbar.make(createPostLayout, error.getMessage(), Snackbar.LENGTH_SHORT).show();

                            }
                        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
                            AndroidUtils.showToast(PostYourRecipeActivity.this, getResources().getString(R.string.failure_msg));

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                AndroidUtils.showToast(PostYourRecipeActivity.this, getResources().getString(R.string.failure_msg));

            }
        });
    }


}
