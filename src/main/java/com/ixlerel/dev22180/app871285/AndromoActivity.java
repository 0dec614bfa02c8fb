/*
 * Sets up a gallery screen in a fixed order: detail style, super.onCreate, the subclass's layout,
 * then the Toolbar as action bar with Up shown as isParentReachable answers, and last a posted
 * onDelayedAdLoad. Subclasses supply the flags and the parent class names through the abstract
 * methods. Up starts the first parent class that loads and closes this screen.
 */
package com.ixlerel.dev22180.app871285;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the gallery screens: applies the detail style, lays out the screen, uses its Toolbar as
 * the action bar and leads Up to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Tells whether a screen's parent, the first class of its parent array that exists, can be opened. */
    public static class ParentReachability {
        /** Up is shown only in the "material" navigation style. */
        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            // A null style gives false, and so does a parent array with no loadable class.
            return "material".equals(navigationStyle) && parentClass(activity) != null;
        }
    }

    /**
     * Tries the names in order and returns the first that loads; an empty array, or one where no
     * name loads, gives null.
     */
    private static Class<?> parentClass(AndromoActivity activity) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /** Sets the screen's layout; called from onCreate. */
    protected abstract void setContentView();

    /** The style laid over the theme of a detail screen. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before the layout is inflated, with force set to true, so the overrides win
            // over the theme's own values for the same attributes.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Must run before the toolbar lookup below, which needs this layout in place.
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        // Posting to the decor view defers the call until onCreate has returned and the window is
        // attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    /** Runs once the screen is up; screens load their ad banner again here. */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent(this, parentClass(this));
            // With CLEAR_TOP, if the parent is already in the task, every screen above it is
            // closed, and finish closes this one in any case.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityLauncher.launch(this, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
