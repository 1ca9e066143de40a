/*
 * Home screen activity: it inflates the home layout, exposes its footer views through static
 * fields, and adds MultiMatchFragment to the main container the first time it is created.
 */
package com.liveline.onlinecricket.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.cricket.home.MultiMatchFragment;

import com.liveline.onlinecricket.R;

public class MultiHomeActivity extends AppCompatActivity {
    /**
     * Static so that fragment code can show or hide the banners. Each onCreate overwrites these
     * fields, so they point at the views of the most recently created activity.
     */
    public static ImageView footerBanner;
    public static ImageView secondFooterBanner;
    public static View defaultFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_home);
        footerBanner = findViewById(R.id.footerBanner);
        secondFooterBanner = findViewById(R.id.secondFooterBanner);
        defaultFooter = findViewById(R.id.defaultFooter);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new MultiMatchFragment())
                    .commit();
        }
    }
}
