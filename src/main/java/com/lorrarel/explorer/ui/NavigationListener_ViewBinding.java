/*
 * Binds NavigationListener's three header views from a source view, looked up by id and cast to
 * the field's type. unbind nulls them again, and a second unbind throws.
 */
package com.lorrarel.explorer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.ProfilePictureView;
import com.lorrarel.nhanha.R;

public class NavigationListener_ViewBinding implements Unbinder {
  private NavigationListener target;

  @UiThread
  public NavigationListener_ViewBinding(NavigationListener target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, using the
    // quoted field description in the message.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'profilePicture'", ProfilePictureView.class);
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'loginTitle'", TextView.class);
    target.imageSignIn = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_arrow, "field 'imageSignIn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationListener target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here instead of
    // silently writing to a stale listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicture = null;
    target.loginTitle = null;
    target.imageSignIn = null;
  }
}
