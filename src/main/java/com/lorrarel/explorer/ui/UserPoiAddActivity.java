/*
 * Collects a new place from the user and submits it: a title, an optional phone and website, an
 * address, a category and a city picked in other screens, a photo from the camera or gallery, and
 * a map position. A small map with gestures turned off shows the marker. Tapping the map or the
 * marker opens a separate chooser, and onActivityResult moves the marker to the chosen position.
 * Fields are checked as they change and again in onSavePlace. On success, addPOI disables the
 * form, shrinks the photo to Base64 JPEG off the main thread and sends everything through the
 * injected API client. mPhotoFilePath is shared by capture, picking, clearing, validation and
 * encoding: empty or null means no photo.
 */
package com.lorrarel.explorer.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.CategoryModel;
import com.lorrarel.explorer.model.CityModel;
import com.lorrarel.explorer.model.entity.Category;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.model.location.LocationModel;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.utils.LocationUtils;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.explorer.utils.Uid;
import com.lorrarel.nhanha.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Listens for map and marker clicks, and both lead to the same location chooser.
 */
public class UserPoiAddActivity extends BackActivity implements GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener {

    /**
     * Status values for setStatusToView. NONE resets the underline to gray, OK turns it green and
     * ERROR turns it red.
     */
    private static final int NONE = 0;
    private static final int OK = 1;
    private static final int ERROR = -1;
    /**
     * The only value ever stored in failureCause. It is set when Base64 encoding runs out of
     * memory, and showErrorDialog then picks the image-too-big message.
     */
    private static final int BIG_IMAGE = 201;

    /**
     * Intent extra key for an optional LatLng. onCreate reads it, and setupMap places the first
     * marker there.
     */
    private static final String EXTRA_MAP_POSITION = "EXTRA_MAP_POSITION";

    public static void start(Context context) {
        Intent intent = new Intent(context, UserPoiAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the marker already placed. setupMap centers the camera on it at zoom
     * 12.
     */
    public static void start(Context context, LatLng initPosition) {
        Intent intent = new Intent(context, UserPoiAddActivity.class);
        intent.putExtra(EXTRA_MAP_POSITION, initPosition);
        context.startActivity(intent);
    }

    @BindView(R.id.et_title_add_poi)
    EditText mEtTitle;

    @BindView(R.id.et_phone_add_poi)
    EditText mEtPhone;

    @BindView(R.id.et_category_add_poi)
    TextView mTvCategory;

    @BindView(R.id.et_website_add_poi)
    EditText mEtWeb;

    @BindView(R.id.et_address_add_poi)
    EditText mEtAddress;

    @BindView(R.id.et_city_add_poi)
    TextView mTvCity;

    @BindView(R.id.l_photo_add_poi)
    View mLPhoto;

    @BindView(R.id.ll_take_photo)
    View mLlTakePhoto;

    @BindView(R.id.rl_map_add_poi)
    RelativeLayout mRlMap;

    @BindView(R.id.imv_photo_add_poi)
    ImageView ivPhoto;

    @BindView(R.id.btn_add_photo_gallery_add_poi)
    ImageButton mBtnAddPhoto;

    @BindView(R.id.btn_save_add_poi)
    Button mBtnSave;

    @BindView(R.id.ibtn_clear_photo_add_poi)
    ImageButton mBtnClearPhoto;

    /**
     * Height passed to the camera when it fits a city's bounds. The width comes from getMapWidth.
     */
    @BindDimen(R.dimen.map_height_add_poi)
    int mapHeight;

    @Inject
    Analytics analytics;

    @Inject
    ErrorPresenter errorPresenter;

    /**
     * Empty means no photo yet. It becomes null when the camera file cannot be created, and
     * onSavePlace treats both cases as a missing photo.
     */
    private String mPhotoFilePath = "";
    /**
     * Stays null until an initial position or a chooser result creates it. While it is null,
     * addPOI sends null latitude and longitude.
     */
    private Marker mCurrentMarker;
    /**
     * Device identifier sent with every submission.
     */
    private String mUid;
    private GoogleMap googleMap;
    /**
     * Stays null until a category is chosen. addPOI then sends an empty string as the category id.
     */
    private Category mCategory;
    /**
     * Never reset once set, so a later failure in the same session still shows the image message.
     */
    private int failureCause;
    private LatLng initMarkerPosition;

    @Inject
    LocationModel locationModel;
    @Inject
    CategoryModel categoryModel;
    @Inject
    CityModel cityModel;

    @Inject
    CoccocApi coccocApi;
    /**
     * Lat lng bounds is range of city
     */
    private LatLngBounds mSelectLatLngBounds;

    final private static String JPEG_FILE_PREFIX = "IMG_";
    final private static String JPEG_FILE_SUFFIX = ".jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_user_poi);
        // Binding must follow setContentView, because ButterKnife looks the views up by id in the
        // inflated layout.
        ButterKnife.bind(this);
        NhaNhaApplication.getInjector(this).inject(this);
        mUid = Uid.getUid(this);

        // The extra is optional. Without it, initMarkerPosition stays null and the camera falls
        // back to a city or a known location.
        if (getIntent().hasExtra(EXTRA_MAP_POSITION)) {
            initMarkerPosition = getIntent().getParcelableExtra(EXTRA_MAP_POSITION);
        }

        // Hides the take-photo button on devices that report neither a back nor a front camera.
        boolean hasCamera = getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        if (!hasCamera) {
            findViewById(R.id.btn_take_photo_add_poi).setVisibility(View.GONE);
        }

        // Title and address accept letters, digits and the listed punctuation, and the website
        // field accepts URL characters. For example, typing "a@b" into the title leaves "ab".
        mEtTitle.setFilters(filterLetterDigitSymbol(" ,.-/&'()#".toCharArray()));
        mEtAddress.setFilters(filterLetterDigitSymbol(" ,.-/&'()#".toCharArray()));
        mEtWeb.setFilters(filterLetterDigitSymbol(":/.-_~?=&%#+".toCharArray()));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googleMap);
        // The map arrives asynchronously, so googleMap is null until setupMap runs. Every method
        // that uses the map checks for null first.
        mapFragment.getMapAsync(map -> setupMap(map));
        setTextChangesListeners();
    }

    final void setupMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Must come after googleMap is assigned, because enableMyLocation does nothing while it is
        // null.
        enableMyLocation(this);

        googleMap.setOnMapClickListener(this);
        googleMap.setOnMarkerClickListener(this);

        UiSettings mapUi = googleMap.getUiSettings();
        mapUi.setZoomControlsEnabled(false);
        mapUi.setMyLocationButtonEnabled(false);
        // With every gesture off, the map works only as a preview. Taps still reach onMapClick,
        // which opens the full chooser.
        mapUi.setAllGesturesEnabled(false);
        mapUi.setMapToolbarEnabled(false);
        mapUi.setCompassEnabled(false);

        if (initMarkerPosition != null) {
            // The marker is created before updateCurrentLocation so that the camera centers on it
            // instead of on a city or the device.
            mCurrentMarker = buildMarker(initMarkerPosition);
        }

        updateCurrentLocation();
    }

    /**
     * Turns on the map's own location layer only when fine or coarse location permission is
     * already granted. It never asks for permission.
     */
    private void enableMyLocation(Context context) {
        if (googleMap != null && !googleMap.isMyLocationEnabled()) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Nullable
    private Location getMapMyLocation(GoogleMap map) {
        // Returns null when the layer is off. getMyLocation can also return null before the map
        // has a fix, and callers then try locationModel.
        return map.isMyLocationEnabled() ? map.getMyLocation() : null;
    }

    private CameraUpdate createDefaultCameraPosition() {
        // Last fallback camera, used when there is no marker, no city bounds and no known
        // location.
        return CameraUpdateFactory
                .newLatLngZoom(new LatLng(21.028472, 105.854167), 10);
    }

    /**
     * Recolors each text field green or red as the user types. Category and city are not checked
     * here.
     */
    private void setTextChangesListeners() {
        final TextView[] checklist = new TextView[] {mEtTitle, mEtAddress, mEtPhone, mEtWeb};
        for(final TextView tv: checklist) {
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The check runs on every change, so a field turns red as soon as its content
                    // becomes invalid, for example an emptied title.
                    setStatusToView(tv, isFieldWrong(tv) ? ERROR : OK);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Builds a filter that keeps letters, digits and the given symbols. It returns null when the
     * inserted text is already acceptable, so the framework keeps it unchanged. Otherwise it
     * returns a copy with the other characters removed.
     */
    private InputFilter[] filterLetterDigitSymbol(char[] additionalSymbols) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Combine additional symbol array to string
            final String symbolic = new String(additionalSymbols);

            // New character buffer to be returned
            StringBuilder charBuilder = new StringBuilder(end - start);

            // Flag to refer for returning source char sequence
            boolean keepOriginal = true;

            // Only the inserted range from start to end is examined. Text already in dest is never
            // re-filtered.
            for (int i = start; i < end; ++i)
            {
                char c = source.charAt(i);

                // Check if character is alphabet or digit
                if (Character.isLetterOrDigit(c))
                {
                    charBuilder.append(c);
                }
                // Check if it's included in additional symbols
                else if (symbolic.indexOf(c) >= 0)
                {
                    charBuilder.append(c);
                }
                else
                {
                    // No need to retain original char sequence
                    keepOriginal = false;
                }
            }

            // Return the new filtered char sequence
            CharSequence newRetVal = null;

            if (keepOriginal)
            {
                // A null return tells the framework to accept the source as typed, which keeps the
                // keyboard's composing state intact.
                newRetVal = null;
            }
            else
            {
                // Apply spans from original char sequence to new one
                if (source instanceof Spanned)
                {
                    SpannableString sp = new SpannableString(charBuilder);

                    newRetVal = sp;

                    // Copies spans from the source range that begins at start, sized to the
                    // filtered text, onto the new string at offset 0. Keyboard formatting spans
                    // therefore survive the filtering.
                    TextUtils.copySpansFrom(
                        (Spanned)source, start, charBuilder.length(), null, sp, 0);
                }
                else
                {
                    newRetVal = charBuilder;
                }
            }

            return newRetVal;
        };

        // Return the InputFilter array
        return new InputFilter[] {filter};
    }

    /**
     * Routes clicks by view id. An id that is not listed does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_category_add_poi:
                onChooseCategory(v);
                break;

            case R.id.et_city_add_poi:
                onChooseCity(v);
                break;

            case R.id.btn_take_photo_add_poi:
                onTakePhoto(v);
                break;

            case R.id.btn_add_photo_gallery_add_poi:
                onPickPhoto(v);
                break;

            case R.id.ibtn_clear_photo_add_poi:
                onClearPhoto(v);
                break;

            case R.id.btn_save_add_poi:
                onSavePlace(v);
                break;
        }
    }

    public void onChooseCategory(View view) {
        // The result comes back in onActivityResult under REQUEST_CHOOSE_CATEGORY.
        ChooseCategoryActivity.startForResult(this, RequestCodes.REQUEST_CHOOSE_CATEGORY);
    }

    public void onChooseCity(View view) {
        ChooseCityActivity.startForResult(this, RequestCodes.REQUEST_CHOOSE_CITY);
    }

    /**
     * Used both for the permission request and for the picker activity, so both callbacks branch
     * on it.
     */
    private static final int REQUEST_PICK_PHOTO = 103;

    public void onPickPhoto(View view) {
        analytics.pickImage();
        doPickPhoto();
    }

    private void doPickPhoto() {
        // On JELLY_BEAN and later, a missing storage-read permission leads to a permission request
        // first. onRequestPermissionsResult then calls doPickPhoto again if the first result is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PICK_PHOTO);
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            // Limits the picker to images on the device, because the file path is later read from
            // the MediaStore DATA column.
            photoPickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            try {
                // startActivityForResult throws when no app can handle the pick intent. The user
                // gets a toast instead of a crash.
                startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO);
            } catch (Exception e) {
                UIUtil.toast(this, R.string.error_no_application_open_image);
                Timber.e(e, "doPickPhoto no activity to handle");
            }
        }
    }

    private static final int REQUEST_TAKE_PHOTO = 104;

    public void onTakePhoto(View view) {
        analytics.takePhoto();
        doTakePhoto();
    }

    private void doTakePhoto() {

        // Camera permission and storage permission are tracked separately, so the request below
        // asks only for what is missing.
        boolean needCameraPermission = ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

        boolean needWritePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED);

        if (!needCameraPermission && !needWritePermission) {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                // The output file is created before the camera starts, and its path is kept. The
                // camera app then writes the full-size image there, and handleBigCameraPhoto later
                // reads it back by path.
                File f = setUpPhotoFile();
                mPhotoFilePath = f.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(f));
            } catch (IOException e) {
                Timber.e(e);
                // A null path makes handleBigCameraPhoto skip the preview and makes onSavePlace
                // report a missing photo. The camera still starts, just without EXTRA_OUTPUT.
                mPhotoFilePath = null;
            }

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            } else {
                UIUtil.toast(this, R.string.error_no_application_open_image);
            }
        } else {
            String[] ask;
            // Asks for camera, storage or both, depending on which checks failed.
            // onRequestPermissionsResult retries only when every requested permission is granted.
            if (needCameraPermission && needWritePermission) {
                ask = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else if (needCameraPermission) {
                ask = new String[]{Manifest.permission.CAMERA};
            } else {
                ask = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            ActivityCompat
                    .requestPermissions(this, ask, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Resets every underline to gray, then checks title, phone, website, address and photo in that
     * order. Only the first failing field gets a toast and focus, but errorValue ends up holding
     * the last failing one. For example, with an empty title and no photo, focus goes to the title
     * and analytics receives "Photo". Category, city and map position are not checked.
     */
    public void onSavePlace(View view) {

        setStatusToView(mEtTitle, NONE);
        setStatusToView(mEtAddress, NONE);
        setStatusToView(mRlMap, NONE);
        setStatusToView(mEtPhone, NONE);
        setStatusToView(mEtWeb, NONE);
        setStatusToView(mLPhoto, NONE);

        boolean isNeedFocus = true;
        boolean isError = false;
        String errorValue = "";

        if (isFieldWrong(mEtTitle)) {
            setStatusToView(mEtTitle, ERROR);
            Toast.makeText(getApplicationContext(),
                    R.string.error_input_fields,
                    Toast.LENGTH_LONG).show();
            mEtTitle.requestFocus();
            isNeedFocus = false;
            isError = true;
            errorValue = "Title";
        }

        if (isFieldWrong(mEtPhone)) {
            errorValue = "Phone number";
            setStatusToView(mEtPhone, ERROR);
            if (isNeedFocus) {
                Toast.makeText(getApplicationContext(),
                        R.string.error_input_phone_fields,
                        Toast.LENGTH_LONG).show();
                mEtPhone.requestFocus();
                isNeedFocus = false;
            }
            isError = true;
        }

        if (isFieldWrong(mEtWeb)) {
            errorValue = "Web URL";
            setStatusToView(mEtWeb, ERROR);
            if (isNeedFocus) {
                Toast.makeText(getApplicationContext(),
                        R.string.error_input_web_fields,
                        Toast.LENGTH_LONG).show();
                mEtWeb.requestFocus();
                isNeedFocus = false;
            }
            isError = true;
        }

        if (isFieldWrong(mEtAddress)) {
            errorValue = "Address";
            setStatusToView(mEtAddress, ERROR);
            if (isNeedFocus) {
                Toast.makeText(getApplicationContext(),
                        R.string.error_input_fields,
                        Toast.LENGTH_LONG).show();
                mEtAddress.requestFocus();
                isNeedFocus = false;
            }
            isError = true;
        }

        if (mPhotoFilePath == null || mPhotoFilePath.length() == 0) {
            errorValue = "Photo";
            setStatusToView(mLPhoto, ERROR);
            if (isNeedFocus) {
                Toast.makeText(getApplicationContext(),
                        R.string.error_input_fields,
                        Toast.LENGTH_LONG).show();
                mLPhoto.requestFocus();
            }
            isError = true;
        }


        if (isError) {
            analytics.checkPoiError(errorValue);

        } else {
            // The form is disabled before sending, which blocks edits and a second save. The error
            // path of addPOI enables it again.
            updateUI(false);
            addPOI();
        }
    }

    /**
     * The view argument is the clear button itself, which hides once the photo is gone. The
     * take-photo prompt shows again.
     */
    public void onClearPhoto(View view) {
        analytics.clearPhoto();
        mPhotoFilePath = "";
        ivPhoto.setImageResource(android.R.color.transparent);
        mLlTakePhoto.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Title and address are required. Phone and website are optional, but a non-empty value must
     * pass its pattern. A phone number also needs at least 10 characters once spaces are removed:
     * "012 345 678" becomes "012345678", which is 9 characters, so it fails. Any view id not
     * listed counts as wrong.
     */
    boolean isFieldWrong(TextView textView) {
        boolean isWrong = false;
        switch (textView.getId()) {
            case R.id.et_title_add_poi:
                if (textView.getText().toString().trim().length() == 0) {
                    isWrong = true;
                }
                break;

            case R.id.et_phone_add_poi:
                if(mEtPhone.getText().toString().trim().length() > 0) {
                    if (mEtPhone.getText().toString().trim().replace(" ", "").length() < 10 ||
                            !Patterns.PHONE.matcher(mEtPhone.getText().toString().trim()).matches()) {
                        isWrong = true;
                    }
                }
                break;

            case R.id.et_website_add_poi:
                if(mEtWeb.getText().toString().trim().length() > 0 &&
                        !Patterns.WEB_URL.matcher(mEtWeb.getText().toString().trim()).matches()) {
                    isWrong = true;
                }
                break;

            case R.id.et_address_add_poi:
                if (mEtAddress.getText().toString().trim().length() == 0) {
                    isWrong = true;
                }
                break;

            default:
                isWrong = true;
                break;
        }
        return isWrong;
    }

    /**
     * Must only run once googleMap is set, since the marker is added to that map.
     */
    private Marker buildMarker(LatLng position) {
        Bitmap bitmap = UIUtil.loadBitmap(this, R.drawable.ic_marker_poi_selected);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        return googleMap.addMarker(new MarkerOptions().position(position).icon(icon));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PICK_PHOTO) {
            // Only the first grant result decides whether the picker retries.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doPickPhoto();
            } else {
                UIUtil.toast(this, R.string.permissions_denied_storage);
            }

        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // An empty result array, as happens when the request is interrupted, leaves allGranted
            // true. doTakePhoto then checks the permissions again itself and asks again if needed.
            boolean allGranted = true;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                doTakePhoto();
            } else {
                UIUtil.toast(this, R.string.permissions_denied_camera);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The camera wrote into the file prepared in doTakePhoto, so the returned
                    // intent is not read.
                    handleBigCameraPhoto();
                }
                analytics.photoTaken(resultCode == RESULT_OK);
                break;

            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picker returns a content Uri, which is turned into a file path through
                    // the DATA column. If the path is not found, mPhotoFilePath keeps whatever
                    // value it had before this pick.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().
                            query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        // A provider without the path column, or without the row, gives no path.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            mPhotoFilePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    if (!TextUtils.isEmpty(mPhotoFilePath)) {
                        createPhoto();
                    }
                }
                analytics.imagePicked(resultCode == RESULT_OK);
                break;

            // Reacts whenever data is present, without checking resultCode. The first chosen
            // position creates the marker, and later ones move it. The camera then recenters on
            // it.
            case RequestCodes.REQUEST_CHOOSE_LOCATION: {
                if (data != null && googleMap != null) {
                    LatLng currentLocation = data.getParcelableExtra("arg_choosed_location");
                    if (mCurrentMarker == null)
                        mCurrentMarker = buildMarker(currentLocation);
                    mCurrentMarker.setPosition(currentLocation);
                    mCurrentMarker.setVisible(true);
                    updateCurrentLocation();
                    analytics.locationChoosed();
                }
            }
            break;

            case RequestCodes.REQUEST_CHOOSE_CITY: {
                // The chooser screens report success with result code 1, not RESULT_OK. A missing
                // id reads as -1, and a null lookup is ignored by updateCity.
                if (1 == resultCode) {
                    int cityId = data.getIntExtra("city_id", -1);
                    updateCity(cityModel.getCityById(cityId));
                }
            }
            break;

            case RequestCodes.REQUEST_CHOOSE_CATEGORY: {
                // Same contract as the city chooser: result code 1 and a default of -1. A null
                // category from the lookup is ignored by updateCategory.
                if (1 == resultCode) {
                    int categoryId = data.getIntExtra("", -1);
                    updateCategory(categoryModel.getCategoryById(categoryId));
                }
            }
            break;
        }
    }

    /**
     * Returns the largest power of two that still keeps both decoded sides above the requested
     * size. For a 4000x3000 image with a requested 800x600, the halves are 2000x1500: a factor of
     * 2 passes (1000 > 800, 750 > 600), a factor of 4 fails (375 > 600 is false). The result is 4,
     * which decodes to 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int
            reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The current-location entry clears the bounds so the camera falls back to the device
     * location. Any other city supplies bounds, which updateCurrentLocation uses and onMapClick
     * passes to the chooser. An existing marker still wins when the camera is placed.
     */
    public void updateCity(CityBorder city) {
        if (city != null) {
            this.mTvCity.setText(city.getName());
            if (city.getId() == CityModel.CURRENT_LOCATION_CITY_ID) {
                this.mSelectLatLngBounds = null;
            } else {
                this.mSelectLatLngBounds = city.getBounds();
            }
            updateCurrentLocation();
        }
    }

    /**
     * Shows the category's localized name and keeps the object, whose id addPOI sends.
     */
    public void updateCategory(Category category) {
        if (category != null) {
            mTvCategory.setText(category.getName(this));
            mCategory = category;
        }
    }

    private void addPOI() {
        // Every value is read here on the main thread before any background work starts, because
        // the views must not be touched from worker threads.
        String title = mEtTitle.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        String city = this.mTvCity.getText().toString().trim();
        String category = String.valueOf((mCategory != null) ? mCategory.getId() : "");
        String lat = mCurrentMarker != null ? String.valueOf(mCurrentMarker.getPosition().latitude) : null;
        String lon = mCurrentMarker != null ? String.valueOf(mCurrentMarker.getPosition().longitude) : null;
        // A non-cancelable dialog. doOnUnsubscribe dismisses it after success, after an error, or
        // when bindUntilEvent ends the stream at DESTROY.
        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.loading), true, false);

        // defer delays imageToString until subscription, so the decoding runs on the computation
        // scheduler and not inside addPOI. A null or empty result becomes an error and goes to the
        // error branch.
        Observable<?> observable = Observable.defer(() -> Observable.just(imageToString()))
                .subscribeOn(Schedulers.computation())
                .flatMap(photo -> TextUtils.isEmpty(photo)
                        ? Observable.error(new RuntimeException())
                        : Observable.just(photo))
                .observeOn(Schedulers.io())
                .flatMap(photo -> coccocApi.addUserPoi(title, phone, category, address, city, photo, lat, lon, mUid))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));

        observable
                .doOnUnsubscribe(dialog::dismiss)
                .subscribe(
                        res -> {
                            analytics.addingPoi(mCategory, city, true);
                            showAddSuccessDialog();
                        },
                        err -> {
                            analytics.addingPoi(mCategory, city, false);
                            Timber.e(err, "Error add user poi");
                            updateUI(true);
                            // Hands the error to the injected presenter together with
                            // showErrorDialog. The form is enabled again first, so the user can
                            // fix the input and retry.
                            errorPresenter.handleError(err, this, this::showErrorDialog);
                        }
                );
    }

    /**
     * Both OK and dismissing the dialog close the activity.
     */
    private void showAddSuccessDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.add_place_success)
                .setPositiveButton(R.string.ok, (d, i) -> finish())
                .setOnCancelListener((d) -> finish())
                .show();
    }

    final void showErrorDialog() {
        final String defaultError = getString(R.string.add_place_error);
        final String imageError = getString(R.string.error_too_big_image);
        // Chooses between the image-too-big message and the generic failure message.
        final String message = failureCause == BIG_IMAGE ? imageError : defaultError;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Returns null when there is no photo path or when encoding fails. Running out of memory
     * during encoding also records BIG_IMAGE. The image is decoded at reduced size and compressed
     * to JPEG at quality 80. Base64.DEFAULT inserts line breaks into the output.
     */
    private String imageToString() {
        String encoded = null;
        if (mPhotoFilePath.length() > 0) {
            final int reqWidth = 800;
            final int reqHeight = 600;

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call allocates no pixels. It only fills outWidth
            // and outHeight for calculateInSampleSize.
            BitmapFactory.decodeFile(mPhotoFilePath, options);

            // Calculate inSampleSize
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            Bitmap bitmap = BitmapFactory.decodeFile(mPhotoFilePath, options);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

            try {
                byte[] imageBytes = baos.toByteArray();
                encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            } catch (java.lang.Exception e) {
            } catch (OutOfMemoryError err) {
                failureCause = BIG_IMAGE;
            }

            // The bitmap is only needed for compression, so its pixel memory is released right
            // away.
            bitmap.recycle();
        }
        return encoded;
    }

    /**
     * Passing false locks every input and the save button while the request is in flight. Passing
     * true unlocks them.
     */
    private void updateUI(boolean enabled) {
        mEtTitle.setEnabled(enabled);
        mEtPhone.setEnabled(enabled);
        mEtWeb.setEnabled(enabled);
        mTvCategory.setClickable(enabled);
        mEtAddress.setEnabled(enabled);
        mTvCity.setClickable(enabled);
        mBtnAddPhoto.setEnabled(enabled);
        mBtnSave.setEnabled(enabled);
        mBtnClearPhoto.setEnabled(enabled);
    }

    /**
     * File.createTempFile adds a unique number to the prefix, so names never collide. A null
     * albumDir from getAlbumDir makes it use the default temporary directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("", Locale.getDefault())
                .format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumDir = getAlbumDir();
        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumDir);
    }

    private File setUpPhotoFile() throws IOException {
        File f = createImageFile();
        mPhotoFilePath = f.getAbsolutePath();
        return f;
    }

    private String getAlbumName() {
        return getString(R.string.album_name);
    }

    /**
     * Returns the album folder inside the public Pictures directory, or null when external storage
     * is not mounted or the folder cannot be made. mkdirs returns false for a folder that already
     * exists, hence the extra exists check.
     */
    private File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            storageDir = new File(storageDir, getAlbumName());

            if (!storageDir.mkdirs()) {
                if (!storageDir.exists()) {
                    return null;
                }
            }
        } else {
            return null;
        }

        return storageDir;
    }

    /**
     * Shows the preview and then asks the media scanner to index the new file so it appears in the
     * gallery.
     */
    private void handleBigCameraPhoto() {
        if (mPhotoFilePath != null) {
            createPhoto();
            galleryAddPic();
        }
    }

    /**
     * Does nothing until the image view has a size. For a 4000x3000 photo in a 400x300 view, the
     * factor is min(10, 10) = 10, which BitmapFactory rounds down to a power of two. A factor
     * below 2 decodes at full size.
     */
    private void createPhoto() {

        // Get the dimensions of the View
        int targetW = ivPhoto.getWidth();
        int targetH = ivPhoto.getHeight();

        if (targetH != 0 && targetW != 0) {
            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(mPhotoFilePath, bmOptions);

            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = Math.min(photoW / targetW, photoH / targetH);

            Bitmap bitmap = BitmapFactory.decodeFile(mPhotoFilePath, bmOptions);

            ivPhoto.setImageBitmap(bitmap);
            ivPhoto.requestLayout();
            // CENTER shows the decoded bitmap without further scaling.
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER);

            mLlTakePhoto.setVisibility(View.INVISIBLE);
            mBtnClearPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Broadcasts a media scan for the file at mPhotoFilePath so the gallery picks up the photo.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mPhotoFilePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Places the camera using the first source available: the marker at zoom 12, then the city
     * bounds, then the map's own location, then locationModel's last location, and finally the
     * default position.
     */
    private void updateCurrentLocation() {
        if (googleMap != null) {
            final float zoomLevel = 12;

            if (mCurrentMarker != null) {
                mCurrentMarker.setVisible(true);
                googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(mCurrentMarker.getPosition(), zoomLevel));

            } else if (mSelectLatLngBounds != null) {
                // Passing explicit width and height lets the bounds fit work even before the map
                // view is laid out. Padding is 0.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mSelectLatLngBounds,
                        getMapWidth(), mapHeight, 0));

            } else {
                Location location = getMapMyLocation(googleMap);
                if (location == null) {
                    location = locationModel.getLocation();
                }

                if (location != null) {
                    LatLng latLng = LocationUtils.getLatLng(location);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                } else {
                    googleMap.moveCamera(createDefaultCameraPosition());
                }
            }
        }
    }

    /**
     * Uses the display width in pixels as the map width for the bounds fit.
     */
    private int getMapWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Any unknown status falls back to gray. Padding is saved and restored because
     * setBackgroundResource can replace it with the drawable's own padding.
     */
    private void setStatusToView(View view, int status) {
        int bg = R.drawable.bg_underline_gray;
        switch (status) {
            case OK:
                bg = R.drawable.bg_underline_green;
                break;

            case ERROR:
                bg = R.drawable.bg_underline_red;
                break;
        }
        int pL = view.getPaddingLeft();
        int pT = view.getPaddingTop();
        int pR = view.getPaddingRight();
        int pB = view.getPaddingBottom();

        view.setBackgroundResource(bg);
        view.setPadding(pL, pT, pR, pB);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tapped position is ignored. The chooser gets the device location, the current
        // marker, and either the selected city's bounds or the area the map shows now.
        Location location = getMapMyLocation(googleMap);
        LatLngBounds bounds = mSelectLatLngBounds;
        if (bounds == null) {
            VisibleRegion vr = googleMap.getProjection().getVisibleRegion();
            bounds = new LatLngBounds(vr.nearLeft, vr.farRight);
        }
        LocationOnMapActivity.startForResult(
                this,
                RequestCodes.REQUEST_CHOOSE_LOCATION,
                location,
                mCurrentMarker,
                bounds);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        onMapClick(marker.getPosition());
        // Returning true consumes the tap, so the map's default marker behavior of info window and
        // camera move does not run.
        return true;
    }

    private void hideKeyboard() {

        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the title field's window token, which belongs to this activity's window.
        inputMethodManager.hideSoftInputFromWindow(mEtTitle.getApplicationWindowToken(), 0);
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing so it does not stay on screen over the previous
        // activity.
        hideKeyboard();
        super.finish();
    }

}
