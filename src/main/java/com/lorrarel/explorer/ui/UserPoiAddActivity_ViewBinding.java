/*
 * Writes thirteen form views of UserPoiAddActivity into its fields, then reads the map height from
 * resources. unbind clears those views and the stored target, so a second call throws. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set.
 */
package com.lorrarel.explorer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrarel.nhanha.R;

/**
 * Finds the form views of UserPoiAddActivity and reads the map height. Clicks are not wired here:
 * the layout names the handlers with android:onClick.
 */
public class UserPoiAddActivity_ViewBinding implements Unbinder {
  private UserPoiAddActivity target;

  @UiThread
  public UserPoiAddActivity_ViewBinding(UserPoiAddActivity target) {
    // The whole window is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPoiAddActivity_ViewBinding(UserPoiAddActivity target, View source) {
    this.target = target;

    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title_add_poi, "field 'mEtTitle'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_add_poi, "field 'mEtPhone'", EditText.class);
    // Category and city are taken as TextView, so an EditText or any other TextView subclass at
    // these ids passes the type check.
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.et_category_add_poi, "field 'mTvCategory'", TextView.class);
    target.mEtWeb = Utils.findRequiredViewAsType(source, R.id.et_website_add_poi, "field 'mEtWeb'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address_add_poi, "field 'mEtAddress'", EditText.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.et_city_add_poi, "field 'mTvCity'", TextView.class);
    // These two are taken as plain View with no cast, so any view type at these ids is accepted.
    target.mLPhoto = Utils.findRequiredView(source, R.id.l_photo_add_poi, "field 'mLPhoto'");
    target.mLlTakePhoto = Utils.findRequiredView(source, R.id.ll_take_photo, "field 'mLlTakePhoto'");
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map_add_poi, "field 'mRlMap'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo_add_poi, "field 'ivPhoto'", ImageView.class);
    target.mBtnAddPhoto = Utils.findRequiredViewAsType(source, R.id.btn_add_photo_gallery_add_poi, "field 'mBtnAddPhoto'", ImageButton.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save_add_poi, "field 'mBtnSave'", Button.class);
    target.mBtnClearPhoto = Utils.findRequiredViewAsType(source, R.id.ibtn_clear_photo_add_poi, "field 'mBtnClearPhoto'", ImageButton.class);

    // The height comes from the source view's context, in whole pixels: getDimensionPixelSize
    // rounds, and makes a nonzero dimension at least one pixel.
    Context context = source.getContext();
    Resources res = context.getResources();
    // mapHeight is a number, not a view, so unbind leaves it alone.
    target.mapHeight = res.getDimensionPixelSize(R.dimen.map_height_add_poi);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPoiAddActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the activity then holds none of these views.
    target.mEtTitle = null;
    target.mEtPhone = null;
    target.mTvCategory = null;
    target.mEtWeb = null;
    target.mEtAddress = null;
    target.mTvCity = null;
    target.mLPhoto = null;
    target.mLlTakePhoto = null;
    target.mRlMap = null;
    target.ivPhoto = null;
    target.mBtnAddPhoto = null;
    target.mBtnSave = null;
    target.mBtnClearPhoto = null;
  }
}
