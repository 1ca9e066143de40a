/*
 * Application that stores itself in a static field when it is created, so any code can reach it
 * and its private OnlineCricket preferences file.
 */
package com.liveline.onlinecricket.utility;

import android.app.Application;
import android.content.SharedPreferences;

public class OnlineCricket extends Application {
    public static OnlineCricket instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static OnlineCricket getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences("OnlineCricket", MODE_PRIVATE);
    }
}
