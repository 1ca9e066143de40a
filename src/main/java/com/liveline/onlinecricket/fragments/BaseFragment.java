/*
 * Helpers for fragments that extend this class: a connectivity check, show and hide calls for a
 * SwipeRefreshLayout spinner, short toasts, and an ApiService built by Retrofit with Gson for a
 * given base URL. The three URL helpers all build on one base, so changing feed.url moves the API,
 * news and flag addresses together.
 */
package com.liveline.onlinecricket.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.liveline.onlinecricket.utility.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseFragment extends Fragment {

    public boolean isNetworkAvailable() {
        // Needs an attached fragment, because getActivity() is null before attach and after
        // detach.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showRefreshing(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
    }

    public void hideRefreshing(SwipeRefreshLayout layout) {
        layout.setRefreshing(false);
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Callbacks come on the main looper, as Retrofit delivers them on a device
    public ApiService getApiService(String baseUrl) {
        // Retrofit rejects a base URL that does not end with a slash; both the default and the
        // test value end with one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(ApiService.class);
    }

    // The feed server: the system property feed.url, else the live feed
    public String baseURL() {
        return System.getProperty("feed.url", "http://live-feed.example:3018/");
    }

    public String newsURL() {
        // Appends to the base, so a base ending in a slash gives the base plus news/. The property
        // is read on every call, so a changed feed.url applies at once.
        return baseURL() + "news/";
    }

    public String teamURL() {
        return baseURL() + "flags/";
    }
}
