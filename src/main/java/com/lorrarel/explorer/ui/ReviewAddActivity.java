/*
 * Lets a user with a Facebook profile rate a place and send a review to the CoccocApi backend,
 * with an option to share it on Facebook first. start packs the rating and the Parcelable Poi into
 * the Intent, and onCreate reads them back, binds views, injects dependencies and checks the
 * login. Submit disables the button, then either calls postReview directly or shares through
 * facebookModel. The share callback calls postReview in turn. postReview validates again, posts on
 * an IO thread, and on success opens the review list and closes this screen. The button is enabled
 * again on each early return and when the request's subscription is released.
 */
package com.lorrarel.explorer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.share.Sharer;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.FacebookModel;
import com.lorrarel.explorer.model.entity.Poi;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.nhanha.R;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ReviewAddActivity extends BackActivity implements RatingBar.OnRatingBarChangeListener, FacebookCallback<Sharer.Result> {


    @BindView(R.id.rating_bar)
	RatingBar ratingBar;

    @BindView(R.id.edt_comment_dialog_rate)
	EditText textReview;

    @BindView(R.id.cb_post_to_facebook)
	CheckBox checkboxFB;

    @BindView(R.id.characters_cnt)
	TextView charsCount;

    @BindView(R.id.btn_submit)
	View submit;

	@Inject CoccocApi coccocApi;
	@Inject ErrorPresenter errorPresenter;
    @Inject FacebookModel facebookModel;

	private Poi poi;
	/**
	 * Intent extra keys used by both start and onCreate; both sides must use these same constants.
	 */
	private static final String RATING = "rating";
	private static final String POI = "hash";

	public static void start(Context context, int rating, Poi poi) {
		Intent intent = new Intent(context, ReviewAddActivity.class);
		intent.putExtra(RATING, rating);
		// The cast picks the Parcelable overload of putExtra so that onCreate can read the Poi
		// back with getParcelableExtra; a Poi that is not Parcelable would throw
		// ClassCastException here.
		intent.putExtra(POI, (Parcelable) poi);
		context.startActivity(intent);
	}

	@Override
    @SuppressLint("StringFormatMatches")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.review_your_review);
		setContentView(R.layout.activity_review_add);
		// Binding must follow setContentView so the annotated fields can be found in the inflated
		// layout; injection then fills coccocApi, errorPresenter and facebookModel.
		ButterKnife.bind(this);
        NhaNhaApplication.getInjector(this).inject(this);

		poi = getIntent().getParcelableExtra(POI);
        // Defaults to 0 when the extra is absent; setRating runs before the listener is attached,
        // so the one-star minimum in onRatingChanged does not act on this initial value.
        int rating = getIntent().getIntExtra(RATING, 0);

		if (poi == null) finish();

		ratingBar.setRating(rating);
		ratingBar.setOnRatingBarChangeListener(this);

        RxTextView.afterTextChangeEvents(textReview)
            .subscribe(event -> {
                // Runs after every edit, so typing "good" shows a count of 4; the count is the
                // format string's only argument.
                int chars = event.editable().length();
                charsCount.setText(getString(R.string.review_characters_count, chars));
            }, e -> Timber.e(e, "ReviewAddActivity textView afterTextChangeEvents"));

        // Prompts a user without a Facebook profile to log in before writing; the boolean result
        // is not used here.
        checkFacebookLogin();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so that login and share flows started from this activity can
        // complete and deliver their callbacks.
        facebookModel.processResult(requestCode, resultCode, data);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Keeps at least one star: a drag to 0 or 0.5 snaps back to 1, and the listener then fires
        // again with 1 and does nothing.
        if (v < 1) ratingBar.setRating(1);
    }

    @OnClick(R.id.btn_rate_cancel)
    void cancel() {
        finish();
    }

	@OnClick(R.id.btn_submit)
	void submitReview() {
        // Disabled first to block a second submit; every path that stops before the network
        // request enables it again.
        submit.setEnabled(false);
        if (checkboxFB.isChecked()) {
            postToFacebook();
        } else {
            postReview();
        }
	}

	/**
	 * Needs a Facebook profile, and shows the login dialog if there is none, and a non-empty
	 * comment; whitespace-only text passes because TextUtils.isEmpty only tests for null or length
	 * 0.
	 */
	private boolean validate() {
        if (!checkFacebookLogin()) return false;

        String comment = textReview.getText().toString();
		if (TextUtils.isEmpty(comment)) {
            UIUtil.toast(this, R.string.warning_empty_comment);
            return false;
        }
        return true;
	}

    private boolean checkFacebookLogin() {
        if (facebookModel.getProfile() != null) {
            return true;
        }

        showNeedFacebookLoginDialog();
        return false;
    }

    private void showNeedFacebookLoginDialog() {
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.facebook_account))
            .setMessage(getString(R.string.facebook_need_login))
            .setPositiveButton(R.string.ok, (dialogInterface, i) -> facebookModel.login(this))
            .setNegativeButton(R.string.cancel, null) // dismiss dialog
            .show();
    }

    private void postReview() {
		if (!validate()) {
            submit.setEnabled(true);
            return;
        }

        Profile profile = facebookModel.getProfile();
        // The profile is read again after validate; if it is null, the button is enabled again and
        // nothing is sent.
        if (profile == null) {
            submit.setEnabled(true);
            return;
        }

		String poiHash = poi.getHash();
		float rating = ratingBar.getRating();
		String comment = textReview.getText().toString();
        String userId = profile.getId();
        String username = profile.getName();

        // Work runs on the IO scheduler and results arrive on the main thread; bindToLifecycle
        // drops the result if the activity goes away, and doOnUnsubscribe enables submit again
        // after either outcome.
        coccocApi.addReview(poiHash, userId, username, rating, comment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .doOnUnsubscribe(() -> submit.setEnabled(true))
            .subscribe(review -> {
                UIUtil.toast(this, R.string.review_post_success);
                ReviewListActivity.start(this, poiHash);
                finish();
            }, e -> {
                Timber.e(e, "error post review");
                // handleError gets a callback that shows the generic "unsuccessful" toast.
                errorPresenter.handleError(e, this, () -> UIUtil.toast(this, R.string.review_post_unsuccess));
            });
	}

	private void postToFacebook() {
        if (!validate()) {
            submit.setEnabled(true);
            return;
        }

        String title = poi.getTitle();
        String comment = textReview.getText().toString();
        String imageUrl = poi.getImg();
        String clickUrl = poi.getClick_url();
        // This activity is passed both as the host and as the FacebookCallback, so onSuccess,
        // onCancel and onError below each end in postReview, which validates again.
        facebookModel.shareReview(this, this, title, comment, imageUrl, clickUrl);
    }

    // Facebook share callbacks: the review is posted whatever the share outcome.
    @Override
    public void onSuccess(Sharer.Result result) {
        postReview();
    }

    @Override
    public void onCancel() {
        postReview();
    }

    @Override
    public void onError(FacebookException e) {
       postReview();
    }

}
