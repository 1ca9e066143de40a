/*
 * Shows PlayingXiFragment full screen for the match whose id the caller put into the static
 * matchId before starting this activity.
 */
package com.liveline.onlinecricket.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.cricket.home.PlayingXiFragment;

public class HomeActivity extends AppCompatActivity {
    public static int matchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // here would stack two fragments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PlayingXiFragment())
                    .commit();
        }
    }
}
