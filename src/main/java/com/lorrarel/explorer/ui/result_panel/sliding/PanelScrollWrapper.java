/*
 * Lets the user drag a result panel vertically between three resting positions, top, middle and
 * bottom, by setting the translationY of the interception layout. After the first global layout,
 * init measures the view and caches the anchors from the toolbar height and the subclass's middle
 * anchor and header height. Every later move goes through slideTo, which also resizes the layout,
 * shows or hides the fab, fades the toolbar background and shifts the search bar. TouchListener
 * decides when a drag belongs to the panel rather than the scrolling content, follows the finger,
 * and on release snaps to an anchor through stickToAnchors and changeSlidingState, whose
 * slidingState lets attach, layout and update() reapply the last anchor.
 */
package com.lorrarel.explorer.ui.result_panel.sliding;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.lorrarel.explorer.NhaNhaApplication;
import com.lorrarel.explorer.ui.event.EventBus;
import com.lorrarel.explorer.ui.event.GoBackEvent;
import com.lorrarel.explorer.ui.event.SearchOpenEvent;
import com.lorrarel.nhanha.R;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class PanelScrollWrapper implements PanelWrapper, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Anchor states kept in slidingState; 0 means no anchor has been chosen yet.
     */
    private static final int SLIDING_STATE_TOP = 1;

    private static final int SLIDING_STATE_MIDDLE = 2;

    private static final int SLIDING_STATE_BOTTOM = 3;

    /**
     * On tablets the bottom anchor equals the middle one and collapse() does nothing, so the panel
     * never sinks below the middle.
     */
    private final boolean isTablet;

    @Inject
    SearchBarAnimator searchBarAnimator;

    @Inject
    EventBus eventBus;

    @BindView(R.id.scroll)
    Scrollable scrollable;

    @BindView(R.id.scroll_wrapper)
    TouchInterceptionFrameLayout interceptionLayout;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindColor(android.R.color.white)
    int colorWhite;

    @BindColor(R.color.primary)
    int colorToolbar;

    /**
     * Drag distance a release must exceed to move on to the next anchor instead of falling back
     * (see stickToAnchors).
     */
    @BindDimen(R.dimen.sliding_slop)
    int mSlidingSlop;

    /**
     * Vertical finger movements smaller than this never make the panel take over the touch.
     */
    @BindDimen(R.dimen.sliding_ignored_diff)
    int slidingIgnoredDiff;

    private int viewHeight;

    /**
     * Signed distance from the translation at touch down to the latest clamped translation;
     * positive means dragged down.
     */
    private float mMovedDistanceY;

    /**
     * Anchors are cached by init so drags and snaps read fixed values; they stay 0 until the first
     * global layout.
     */
    private int anchorYTop;

    private int anchorYBottom;

    private int anchorYMiddle;

    private int externalViewShowY;

    /**
     * The toolbar fade starts at toolbarAlphaMinY and reaches full alpha toolbarAlphaDistance
     * above it.
     */
    private int toolbarAlphaMinY;

    private int toolbarAlphaDistance;

    /**
     * One of the SLIDING_STATE constants, or 0 until show(), collapse(), a click or a drag sets
     * one.
     */
    private int slidingState = 0;

    private View search;

    private View view;

    /**
     * Held so a new slide or a touch down can cancel the running one.
     */
    private ValueAnimator slideAnimator;

    /**
     * Binding needs views with ids scroll, scroll_wrapper, fab, toolbar, back and search inside
     * view, and injection fills the animator and event bus before any listener can fire; the
     * anchors stay zero until onGlobalLayout runs.
     */
    public PanelScrollWrapper(View view, boolean isTablet) {
        this.isTablet = isTablet;
        this.view = view;
        ButterKnife.bind(this, this.view);
        NhaNhaApplication.getInjector(view.getContext()).inject(this);

        scrollable.setScrollViewCallbacks(new EmptyObservableScrollCallback());
        interceptionLayout.setScrollInterceptionListener(new TouchListener());
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        view.addOnAttachStateChangeListener(this);
    }

    /**
     * May be negative, which lifts the panel above its origin: toolbar 56 and header 200 give
     * -144, and slideTo then grows the layout's height.
     */
    protected int anchorYTop() {
        return toolbar.getHeight() - getHeaderHeight(view);
    }

    /**
     * Leaves only the header visible at the bottom: height 1000 and header 200 give 800.
     */
    protected int anchorYBottom() {
        return viewHeight - getHeaderHeight(view);
    }

    /**
     * The search bar is fully shown whenever the panel is at or below this translation; subclasses
     * may override it.
     */
    protected int externalViewShowY() {
        return anchorYMiddle();
    }

    /**
     * Middle resting translation supplied per subclass; it also bounds toolbar visibility and is
     * the default search-bar threshold.
     */
    protected abstract int anchorYMiddle();

    protected abstract int getHeaderHeight(View view);

    @Override
    public void onGlobalLayout() {
        // Runs once per registration, since the listener removes itself below;
        // onConfigurationChanged registers it again so the anchors are measured anew.
        if (view != null) {
            init();
            // A state chosen earlier is reapplied without animation at the freshly computed
            // anchor; with none chosen, the panel is placed at viewHeight, fully below the view,
            // and slidingState stays 0.
            if (slidingState != 0) {
                changeSlidingState(slidingState, false);
                view.requestLayout();
            } else {
                slideTo(viewHeight);
            }
            // removeOnGlobalLayoutListener exists from API 16; older releases only have the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            Timber.d("global layout %s %s %s %s %s %s", viewHeight, anchorYMiddle, anchorYBottom, anchorYTop, toolbarAlphaMinY, toolbarAlphaDistance);
        }
    }

    /**
     * Order matters: viewHeight must be measured before anchorYBottom(), and the anchors cached
     * before the toolbar fade values derive from them.
     */
    protected void init() {
        search = view.getRootView().findViewById(R.id.search_bar);
        viewHeight = view.getMeasuredHeight();
        anchorYTop = anchorYTop();
        anchorYMiddle = anchorYMiddle();
        anchorYBottom = isTablet ? anchorYMiddle : anchorYBottom();
        externalViewShowY = externalViewShowY();
        int headerHeight = getHeaderHeight(view);
        // Example: middle 600, top -144 and header 200 give toolbarAlphaMinY 550 and
        // toolbarAlphaDistance 550 + 144 - 200 = 494.
        toolbarAlphaMinY = anchorYMiddle - 50;
        toolbarAlphaDistance = toolbarAlphaMinY - anchorYTop - headerHeight;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Timber.d("onViewAttachedToWindow");
        // Reapplies the saved anchor without animation when the view comes back to a window.
        if (slidingState != 0) {
            changeSlidingState(slidingState, false);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Timber.d("onViewDetachedFromWindow");
        // The search bar animates to the translation computed for externalViewShowY, which is 0,
        // leaving it fully shown once the panel leaves the window.
        changeExternalViews(getExternalViewShowY(), true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only re-registers the layout listener; the next layout recomputes the anchors and
        // repositions the panel.
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @OnClick(R.id.fab)
    void slideOnClick() {
        // The fab toggles only when the panel rests exactly on the bottom or middle anchor;
        // mid-animation or at the top a click does nothing. On tablets bottom equals middle, so
        // the first branch wins and the panel stays at the middle.
        float translationY = interceptionLayout.getTranslationY();
        if (translationY == getAnchorYBottom()) {
            changeSlidingState(SLIDING_STATE_MIDDLE, true);
        } else if (translationY == getAnchorYMiddle()) {
            changeSlidingState(SLIDING_STATE_BOTTOM, true);
        }
    }

    private void stickToAnchors() {
        // Chooses the anchor from the drag direction, whether the drag beat mSlidingSlop, and
        // which side of the middle anchor the panel is on; a zero distance leaves the panel where
        // it is. Example: slop 40 and middle 600, a 120 drag down ending at 750 goes to the
        // bottom, while a 20 drag down ending at 650 returns to the middle.
        if (0 < mMovedDistanceY) {
            // Dragged down
            if (mSlidingSlop < mMovedDistanceY) {
                // Dragged further than the slop
                if (getAnchorYMiddle() < interceptionLayout.getTranslationY()) {
                    // Below the middle anchor: collapse to the bottom
                    changeSlidingState(SLIDING_STATE_BOTTOM, true);
                } else {
                    // Above the middle anchor: settle at the middle
                    changeSlidingState(SLIDING_STATE_MIDDLE, true);
                }
            } else {
                if (getAnchorYMiddle() < interceptionLayout.getTranslationY()) {
                    // Below the middle anchor: return to the middle
                    changeSlidingState(SLIDING_STATE_MIDDLE, true);
                } else {
                    // Above the middle anchor: return to the top
                    changeSlidingState(SLIDING_STATE_TOP, true);
                }
            }
        } else if (mMovedDistanceY < 0) {
            // Dragged up
            if (mMovedDistanceY < -mSlidingSlop) {
                // Dragged further than the slop
                if (getAnchorYMiddle() < interceptionLayout.getTranslationY()) {
                    // Below the middle anchor: settle at the middle
                    changeSlidingState(SLIDING_STATE_MIDDLE, true);
                } else {
                    // Above the middle anchor: expand to the top
                    changeSlidingState(SLIDING_STATE_TOP, true);
                }
            } else {
                if (getAnchorYMiddle() < interceptionLayout.getTranslationY()) {
                    // Below the middle anchor: return to the bottom
                    changeSlidingState(SLIDING_STATE_BOTTOM, true);
                } else {
                    // Above the middle anchor: return to the middle
                    changeSlidingState(SLIDING_STATE_MIDDLE, true);
                }
            }
        }
    }

    private void changeSlidingState(int state, boolean animated) {
        // The state is recorded before moving, so a later layout or update() reapplies it even if
        // the animation is cancelled.
        slidingState = state;
        float y = 0;
        // A value outside the three constants leaves y at 0.
        switch (state) {
            case SLIDING_STATE_TOP:
                y = getAnchorYTop();
                break;
            case SLIDING_STATE_MIDDLE:
                y = getAnchorYMiddle();
                break;
            case SLIDING_STATE_BOTTOM:
                y = getAnchorYBottom();
                break;
        }
        if (animated) {
            slideWithAnimation(y);
        } else {
            slideTo(y);
        }
    }

    /**
     * A negative offset means the panel is pulled above its origin, so its height grows by that
     * amount to keep the bottom filled; otherwise height is MATCH_PARENT.
     */
    protected void slideTo(float translationY) {
        // Every animation frame and drag step lands here, so the fab, toolbar and search bar
        // follow the panel step by step, the search bar being set directly rather than animated.
        // Example: viewHeight 1000 and translation -144 give a height of 1144.
        if (view != null) {
            interceptionLayout.setTranslationY(translationY);
            ViewGroup.LayoutParams lp = interceptionLayout.getLayoutParams();
            int newHeight = translationY < 0 ? viewHeight - (int) translationY : ViewGroup.LayoutParams.MATCH_PARENT;
            // Only relayout when the height actually changes
            if (lp.height != newHeight) {
                lp.height = newHeight;
                interceptionLayout.requestLayout();
            }
            changeFab(fab, translationY);
            changeToolbar(toolbar, translationY);
            changeExternalViews(translationY, false);
        }
    }

    private void changeFab(FloatingActionButton fab, float translationY) {
        if (fab.isEnabled()) {
            // Hidden while above the fade start or below the bottom anchor, as after the first
            // layout places the panel at viewHeight; a disabled fab is never touched.
            if (translationY < toolbarAlphaMinY || getAnchorYBottom() < translationY) {
                fab.hide();
            } else {
                fab.show();
            }
        }
    }

    private void changeToolbar(View toolbar, float translationY) {
        // The toolbar shows only at or above the middle anchor.
        toolbar.setVisibility(translationY <= getAnchorYMiddle() ? View.VISIBLE : View.INVISIBLE);
        float alpha = 0;
        // Alpha grows linearly above toolbarAlphaMinY: with 550 and 494, translation 303 gives
        // (550 - 303) / 494 = 0.5; values past 1 near the top are clamped by getColorWithAlpha.
        if (translationY < toolbarAlphaMinY) {
            alpha = (toolbarAlphaMinY - translationY) / toolbarAlphaDistance;
        }
        toolbar.setBackgroundColor(getColorWithAlpha(alpha, colorToolbar));
    }

    private static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is clamped to 0..255 and moved into the top byte; 0.5 gives 127.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // The low 24 bits of a and the top byte of rgb are zero, so adding equals OR-ing them.
        return a + rgb;
    }

    private void changeExternalViews(float translationY, boolean animated) {
        // The animator is injected as a singleton, so its previous listener and run are cleared
        // first to keep two targets from driving it.
        searchBarAnimator.removeAllUpdateListeners();
        searchBarAnimator.cancel();
        // The search bar rises by as much as the panel sits above externalViewShowY and never
        // moves below 0: with 600, a panel at 400 gives -200 and one at 700 gives 0.
        float viewTranslationY = translationY - getExternalViewShowY();
        viewTranslationY = viewTranslationY > 0 ? 0 : viewTranslationY;
        // search is looked up in init, so a layout must have run first; no animation starts when
        // the bar is already at its target.
        if (animated && viewTranslationY != search.getTranslationY()) {
            searchBarAnimator.setFloatValues(search.getTranslationY(), viewTranslationY);
            searchBarAnimator.addUpdateListener(animation -> search.setTranslationY((float) animation.getAnimatedValue()));
            searchBarAnimator.start();
        } else search.setTranslationY(viewTranslationY);
    }

    private void slideWithAnimation(float toY) {
        // A slide still running is cancelled, so only the newest one drives slideTo.
        if (slideAnimator != null) slideAnimator.cancel();
        float translationY = interceptionLayout.getTranslationY();
        if (translationY != toY) {
            slideAnimator = ValueAnimator.ofFloat(translationY, toY).setDuration(200);
            slideAnimator.addUpdateListener(animation -> slideTo((float) animation.getAnimatedValue()));
            slideAnimator.start();
        }
    }

    int getAnchorYTop() {
        return anchorYTop;
    }

    int getAnchorYBottom() {
        return anchorYBottom;
    }

    int getAnchorYMiddle() {
        return anchorYMiddle;
    }

    private int getExternalViewShowY() {
        return externalViewShowY;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void show() {
        if (view != null) {
            // The content is scrolled to its top and the slide is posted to run later on the UI
            // thread rather than inside the caller.
            scrollable.scrollVerticallyTo(0);
            view.post(() -> changeSlidingState(SLIDING_STATE_MIDDLE, true));
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void collapse() {
        // Ignored on tablets, whose bottom anchor is the middle one anyway.
        if (view != null && !isTablet) {
            view.post(() -> changeSlidingState(SLIDING_STATE_BOTTOM, true));
        }
    }

    @Override
    public void update() {
        // Reapplies the current anchor without animation; does nothing before any state is chosen.
        if (slidingState != 0) {
            changeSlidingState(slidingState, false);
        }
    }

    @OnClick(R.id.back)
    void onBack() {
        eventBus.post(new GoBackEvent());
    }

    @OnClick(R.id.search)
    void onSearch() {
        eventBus.post(new SearchOpenEvent());
    }

    /**
     * Serves the interception layout: it is asked whether to take a gesture, then receives down,
     * move and up events for the one it took.
     */
    private class TouchListener implements TouchInterceptionFrameLayout.TouchInterceptionListener {

        private float scrollYOnDownMotion;

        private float initialY;

        private boolean moved;

        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            // Once a drag has moved the panel, the rest of the gesture stays with the panel.
            if (moved) return true;

            boolean handled = false;
            // The panel takes the gesture when the vertical movement is at least
            // slidingIgnoredDiff and either the panel sits below the top anchor (getY includes the
            // translation) or the content is scrolled to its top and the finger moves down;
            // otherwise the scrollable content keeps it.
            if (!(Math.abs(diffY) < slidingIgnoredDiff)) {
                int minInterceptionLayoutY = getAnchorYTop();
                if (minInterceptionLayoutY < interceptionLayout.getY() || (moving && scrollable.getCurrentScrollY() == 0 && 0 < diffY)) {
                    handled = true;
                }
            }
            return handled;
        }

        @Override
        public void onDownMotionEvent(MotionEvent ev) {
            // A drag takes over from a slide still running.
            if (slideAnimator != null) slideAnimator.cancel();
            // The starting translation and scroll offset are captured so the moves and the snap
            // decision are measured from this touch.
            initialY = interceptionLayout.getTranslationY();
            scrollYOnDownMotion = scrollable.getCurrentScrollY();
        }

        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            moved = true;
            float translationY = interceptionLayout.getTranslationY() - scrollYOnDownMotion + diffY;
            int minTranslationY = getAnchorYTop();
            int maxTranslationY = getAnchorYBottom();
            // Clamped between the top and bottom anchors, e.g. 950 with a bottom of 800 becomes
            // 800.
            if (translationY < minTranslationY) {
                translationY = minTranslationY;
            } else if (maxTranslationY < translationY) {
                translationY = maxTranslationY;
            }
            slideTo(translationY);
            mMovedDistanceY = translationY - initialY;
        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {
            // A tap without movement leaves the panel where it is; the flag is cleared for the
            // next gesture.
            if (moved) {
                stickToAnchors();
            }
            moved = false;
        }
    }
}
