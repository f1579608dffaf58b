/*
 * Drives the navigation drawer, swapping its menu between the main drawer menu and a login or
 * logout menu whenever the header view is tapped. Selecting an item records an analytics action
 * and then posts an event on the EventBus, starts an activity, or opens a PIN dialog. Closing the
 * drawer always restores the main menu. The setters for city, language, business login and
 * Facebook profile keep state that updateMenu and updateLoginMenu reapply each time a menu is
 * inflated again, so that state survives menu swaps.
 */
package com.lorrarel.explorer.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.Profile;
import com.facebook.login.widget.ProfilePictureView;
import com.lorrarel.explorer.api.CoccocApiConfig;
import com.lorrarel.explorer.model.Analytics;
import com.lorrarel.explorer.model.entity.CityBorder;
import com.lorrarel.explorer.ui.dialog.PinDialog;
import com.lorrarel.explorer.ui.event.BusinessLogoutEvent;
import com.lorrarel.explorer.ui.event.ChangeLanguageEvent;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.FacebookLoginEvent;
import com.lorrarel.explorer.ui.event.FacebookLogoutEvent;
import com.lorrarel.explorer.ui.event.ShowBookmarksEvent;
import com.lorrarel.explorer.ui.event.ShowHistoryEvent;
import com.lorrarel.nhanha.R;

import timber.log.Timber;

public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener {

  private Activity activity;

  private DrawerLayout drawerLayout;

  private NavigationView navigationView;

  @BindView(R.id.user_photo)
  ProfilePictureView profilePicture;

  @BindView(R.id.tv_sign_in)
  TextView loginTitle;

  @BindView(R.id.iv_sign_in_arrow)
  ImageView imageSignIn;

  /**
   * True while the header's login or logout menu replaces the main menu. onClick reads it to
   * toggle back, and updateLoginMenu reads it to refresh only a visible login menu.
   */
  private boolean isShowLoginMenu = false;

  private boolean isLogged = false;
  private boolean isBusinessLogged = false;

  private CityBorder cityBorder;

  private String language;

  private String changeableHost;

  private String profileId;

  private EventBus eventBus;

  private Analytics analytics;

  private CoccocApiConfig coccocApiConfig;

  public NavigationListener(Activity activity, DrawerLayout drawerLayout,
      NavigationView navigationView, EventBus eventBus, View headerView, Analytics analytics,
      CoccocApiConfig coccocApiConfig) {
    this.activity = activity;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.eventBus = eventBus;
    this.analytics = analytics;
    this.coccocApiConfig = coccocApiConfig;
    // Resetting on close means the drawer always reopens on the main menu, even if it was closed
    // while the login menu was showing.
    drawerLayout.addDrawerListener(
        new DrawerLayout.SimpleDrawerListener() {
          @Override
          public void onDrawerClosed(View drawerView) {
            showMenu();
          }
        });
    navigationView.setNavigationItemSelectedListener(this);
    headerView.setOnClickListener(this);
    // Must run before the next line: the header fields stay null until ButterKnife binds them from
    // headerView.
    ButterKnife.bind(this, headerView);
    profilePicture.setSaveEnabled(true);
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    // The login-related items keep the drawer open so the user still sees the header and menu
    // change as the login state updates.
    boolean closeDrawer = true;
    switch (item.getItemId()) {
      case R.id.navigation_item_location:
        analytics.chooseCity();
        ChooseCityActivity.startForResult(activity, RequestCodes.REQUEST_CHOOSE_CITY);
        break;
      case R.id.navigation_item_favorites:
        analytics.openBookmarks();
        eventBus.post(new ShowBookmarksEvent());
        break;
      case R.id.navigation_item_history:
        analytics.openHistory();
        eventBus.post(new ShowHistoryEvent());
        break;
      case R.id.navigation_item_addplace:
        analytics.openAddPoi();
        UserPoiAddActivity.start(activity);
        break;
      case R.id.navigation_item_language:
        eventBus.post(new ChangeLanguageEvent());
        break;
      case R.id.navigation_item_about:
        analytics.openAbout();
        AboutActivity.start(activity);
        break;
      case R.id.navigation_item_qr_scan:
        analytics.startQrReader();
        break;
      case R.id.navigation_item_facebook:
        closeDrawer = false;
        analytics.login();
        eventBus.post(new FacebookLoginEvent());
        break;
      case R.id.navigation_item_login_business:
        closeDrawer = false;
        // One item toggles the business session: it logs out when a business session exists,
        // otherwise it asks for a PIN.
        if (isBusinessLogged) {
          eventBus.post(new BusinessLogoutEvent());
        } else {
          new PinDialog(activity).show();
        }
        break;
      case R.id.navigation_item_sign_out:
        closeDrawer = false;
        analytics.logout();
        // Resets the header to its signed-out state right away, before listeners react to the
        // logout event.
        setFacebookProfile(null);
        eventBus.post(new FacebookLogoutEvent());
        break;
      default:
        break;
    }
    if (closeDrawer) {
      drawerLayout.closeDrawer(GravityCompat.START);
    }
    // Returning false leaves the tapped item unhighlighted. That matters because the menu is often
    // cleared and re-inflated anyway.
    return false;
  }

  @Override
  public void onClick(View view) {
    // Acts as a toggle: a tap while the login or logout menu is open goes back to the main menu,
    // and otherwise opens the menu that matches the current Facebook login state.
    if (isShowLoginMenu) {
      showMenu();
    } else if (isLogged) {
      showLogoutMenu();
    } else {
      showLoginMenu();
    }
  }

  private void showMenu() {
    imageSignIn.setImageResource(R.drawable.ic_arrow_down_gray_24dp);
    // Cleared first because inflateMenu appends to the existing items rather than replacing them.
    navigationView.getMenu().clear();
    navigationView.inflateMenu(R.menu.drawer);
    // A freshly inflated menu has its default titles and visibility, so the stored city, language
    // and business state must be reapplied every time.
    updateMenu();
    isShowLoginMenu = false;
  }

  private void updateMenu() {
    Menu menu = navigationView.getMenu();
    MenuItem cityItem = menu.findItem(R.id.navigation_item_location);
    MenuItem languageItem = menu.findItem(R.id.navigation_item_language);
    MenuItem qrCodeItem = menu.findItem(R.id.navigation_item_qr_scan);
    // findItem returns null when the main menu is not inflated, for example while the login menu
    // is showing. The stored values are then applied on the next showMenu.
    if (cityItem != null && cityBorder != null) {
      cityItem.setTitle(activity.getString(R.string.drawer_current_city, cityBorder.getName()));
    }
    // The language value is only tested for being non-empty. The title is a fixed string and does
    // not include the language itself.
    if (languageItem != null && !TextUtils.isEmpty(language)) {
      languageItem.setTitle(activity.getString(R.string.drawer_switch_language));
    }
    if (qrCodeItem != null) {
      // The QR scan item is shown only while a business session is active.
      qrCodeItem.setVisible(isBusinessLogged);
    }
    updateHostChangeMenu();
  }

  private void updateHostChangeMenu() {
    navigationView.getMenu();
  }

  private void showLoginMenu() {
    imageSignIn.setImageResource(R.drawable.ic_arrow_up_gray_24dp);
    navigationView.getMenu().clear();
    navigationView.inflateMenu(R.menu.login);
    // Passing null disables icon tinting, so the login and logout menu icons keep their own
    // colours.
    navigationView.setItemIconTintList(null);
    isShowLoginMenu = true;
  }

  private void showLogoutMenu() {
    imageSignIn.setImageResource(R.drawable.ic_arrow_up_gray_24dp);
    navigationView.getMenu().clear();
    navigationView.inflateMenu(R.menu.logout);
    navigationView.setItemIconTintList(null);
    isShowLoginMenu = true;
  }

  private void updateLoginMenu() {
    // Only re-inflates when a login or logout menu is already visible, switching between the two
    // as the login state changes. With the main menu open, the menu is left alone.
    if (isShowLoginMenu && isLogged) {
      showLogoutMenu();
    } else if (isShowLoginMenu) {
      showLoginMenu();
    }
    // Set the profile id later, through the view's message queue
    profilePicture.post(() -> profilePicture.setProfileId(profileId));
  }

  public void setFacebookProfile(@Nullable Profile profile) {
    // Both fields are derived from the same null test, so isLogged is true exactly when profileId
    // comes from a profile.
    isLogged = profile != null;
    profileId = profile != null ? profile.getId() : null;
    if (profile != null) {
      Timber.d("Facebook profile update %s", profile.getId());
      loginTitle.setText(profile.getName());
    } else {
      Timber.d("Facebook profile update null");
      loginTitle.setText(R.string.sign_in);
    }
    // Called after the header text changes, so a login menu that is open at that moment swaps to
    // match the new state.
    updateLoginMenu();
  }

  public void setCity(CityBorder cityBorder) {
    this.cityBorder = cityBorder;
    updateMenu();
  }

  public void setLanguage(String language) {
    this.language = language;
    updateMenu();
  }

  /**
   * Unlike setCity and setLanguage, this also forces the main menu back through showMenu, closing
   * any open login menu so the QR item visibility is shown.
   */
  public void setBusinessLogged(boolean isLogged) {
    isBusinessLogged = isLogged;
    updateMenu();
    showMenu();
  }
}
