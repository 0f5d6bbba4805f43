package com.mivorio.dev716924.app813868;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Base of the app's screens. It applies the screen's theme before the window is made, sets the
 * screen's layout and puts its title in the action bar; AdLoader asks it whether the screen shows
 * ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
    }

    /**
     * The theme this screen runs with: the one the manifest gives it. Public, as the framework's
     * own getThemeResId that this overrides.
     */
    public int getThemeResId() {
        return ThemeHelper.resolveTheme(this);
    }

    protected void setupToolbar() {
        setTitle(getActivityTitle());
    }

    protected void initialize() {
        setupToolbar();
    }

    protected boolean isHomeScreen() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean shouldShowAds() {
        return checkAdPolicy();
    }

    /** A screen that names no ad policy shows no ads. */
    protected boolean checkAdPolicy() {
        return false;
    }

    public void refreshAds() {
        reloadBannerAd();
    }

    /** Empties the banner area; the screen then loads a new banner into it. */
    public void reloadBannerAd() {
        ((ViewGroup) findViewById(R.id.contentAdLayout)).removeAllViews();
    }
}
