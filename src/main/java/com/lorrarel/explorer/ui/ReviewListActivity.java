/*
 * Shows the reviews of one place, identified by the poi hash passed in the Intent. onCreate
 * finishes at once if the hash is missing or empty. Otherwise it injects dependencies, builds an
 * adapter over a list owned by this activity, and requests up to 100 reviews from offset 0. A
 * response is appended to that list and the adapter is told about it. Both the success path and
 * the error path call onLoadMoreComplete so the list leaves its loading state, and onLoadMore only
 * marks loading complete.
 */
package com.lorrarel.explorer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.api.CoccocApi;
import com.lorrarel.explorer.model.entity.Review;
import com.lorrarel.explorer.ui.adapter.ReviewAdapter;
import com.lorrarel.explorer.ui.presenter.ErrorPresenter;
import com.lorrarel.explorer.ui.view.LoadMoreListView;
import com.lorrarel.explorer.utils.UIUtil;
import com.lorrarel.nhanha.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewListActivity extends BackActivity implements LoadMoreListView.OnLoadMoreListener {

    private static final String ARG_POI_HASH = "arg_is_load_more";

    @Inject CoccocApi coccocApi;
    @Inject ErrorPresenter errorPresenter;

    private ArrayList<Review> reviews;
    private ReviewAdapter adapter;

    private LoadMoreListView listView;

    private String poiHash;

    public static void start(Context context, String poiHash) {
        context.startActivity(new Intent(context, ReviewListActivity.class).putExtra(ARG_POI_HASH, poiHash));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.review_title);
        setContentView(R.layout.activity_review_list);

        poiHash = getIntent().getStringExtra(ARG_POI_HASH);
        // The return stops the rest of onCreate, so injection and the request never happen for an
        // empty or missing hash.
        if (TextUtils.isEmpty(poiHash)) {
            finish();
            return;
        }

        NhaNhaApplication.getInjector(this).inject(this);

        // The adapter keeps this list, and loadReviews adds to the same object, so the field must
        // not be replaced with a new list.
        reviews = new ArrayList<>();
        adapter = new ReviewAdapter(this, reviews);
        listView = (LoadMoreListView) findViewById(R.id.lmlv_list_poi_fragment);
        // The empty view shows while the adapter has no items, including after a failed request.
        listView.setEmptyView(findViewById(R.id.rl_empty_list));
        listView.setAdapter(adapter);
        listView.onLoadMoreComplete();

        loadReviews(poiHash, 100, 0);
    }

    private void loadReviews(String poiHash, int limits, int offset) {
        // The request carries the language setting from UIUtil; bindUntilEvent(DESTROY) drops a
        // response that arrives after the activity is destroyed, so no views of a dead activity
        // are touched.
        coccocApi.getReviews(poiHash, limits, offset, UIUtil.getLanguageConfig(this, true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(reviews -> {
                // Appends instead of replacing, so a call with offset 100 after the first load
                // would add items after the first 100.
                this.reviews.addAll(reviews);
                adapter.notifyDataSetChanged();
                listView.onLoadMoreComplete();
            }, e -> {
                listView.onLoadMoreComplete();
                errorPresenter.handleError(e, this);
            });
    }

    @Override
    public void onLoadMore() {
        listView.onLoadMoreComplete();
    }
}
