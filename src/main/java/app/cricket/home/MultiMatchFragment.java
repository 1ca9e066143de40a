/*
 * Shows match cards in a tabbed pager with news and series lists, and keeps scores current either
 * through a socket.io push feed or by polling the match endpoint every second. onCreateView builds
 * the views, connects the socket and sends a connection request; the CONNECTION_ESTABLISHED reply
 * chooses between subscribing to broadcastScore and polling, and disconnects or connect errors
 * also switch to polling. Pushed scores patch matchList entries in place, while loadMatches
 * refills it and saves footer banner links to SharedPreferences for updateFooterBanners. Lifecycle
 * callbacks detach and reattach the push listener and tear down polling and the socket.
 */
package app.cricket.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.cricket.adapters.NewsAdapter;
import app.cricket.adapters.SeriesAdapter;
import app.cricket.adapters.SeriesPagerAdapter;
import app.cricket.decoration.ItemSpacingDecoration;
import app.cricket.listeners.RecyclerClickListener;
import app.cricket.models.NewsResponse;
import app.cricket.models.ScoreUpdate;
import app.cricket.models.SeriesItem;
import app.cricket.models.match.MatchItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.liveline.onlinecricket.Activity.MultiHomeActivity;
import com.liveline.onlinecricket.R;
import com.liveline.onlinecricket.fragments.BaseFragment;
import com.liveline.onlinecricket.utility.OnlineCricket;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiMatchFragment extends BaseFragment {

    public View rootView;

    public ArrayList<NewsResponse.NewsItem> newsList;
    public NewsAdapter newsAdapter;
    public RecyclerView newsRecycler;

    /**
     * loadMatches and scoreListener change this list in place and then only call
     * pagerAdapter.notifyDataSetChanged, relying on the adapter having been built over this same
     * object in onCreateView.
     */
    public ArrayList<MatchItem> matchList;
    public SeriesPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public ArrayList<SeriesItem> seriesList;
    public SeriesAdapter seriesAdapter;
    public RecyclerView seriesRecycler;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Non-null only while polling runs; startPolling checks it to avoid a second timer, and
     * stopPolling and onStop set it back to null so polling can be started again.
     */
    public ScheduledExecutorService pollExecutor;
    public ScheduledFuture<?> pollTask;

    public Socket socket;
    public SharedPreferences prefs;

    public static int sharedCounter = 0;
    /**
     * Counts poll ticks since the fragment was created and is never reset; loadMatches redraws the
     * footer banners when it reads exactly 3.
     */
    public int pollCount = 0;
    /**
     * Static entry points that only forward to the instance methods; the anonymous socket
     * listeners call them with MultiMatchFragment.this.
     */
    public static void restartPolling(MultiMatchFragment fragment){
        fragment.startPolling();
    }

    public static void reloadMatches(MultiMatchFragment fragment){
        fragment.loadMatches();
    }

    public boolean connectPending = false;

    /**
     * Builds the socket client against baseURL() without connecting; a malformed URL prints the
     * trace and leaves socket null, which onPause, onResume and onDestroy check before use.
     */
    public MultiMatchFragment() {
        try {
            socket = IO.socket(baseURL());
        } catch (URISyntaxException e) {
            e.printStackTrace();

        }


    }


    /**
     * Any drop of the push connection switches to polling; startPolling ignores the call while an
     * executor exists, so repeated disconnects still run only one timer.
     */
    public Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onDisconnect "," onDisconnect ");
            restartPolling(MultiMatchFragment.this);

        }
    };

    public Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            Log.e(" onConnect ",""+args.toString());

            if(connectPending){
                Log.e(" onConnect ",""+socket.connected());
                connectPending = false;
            }
        }
    };
    /**
     * Registered for connect_error; a failed handshake falls back to polling the same way a
     * disconnect does.
     */
    public Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onConnectError "," onConnectError ");
            restartPolling(MultiMatchFragment.this);

        }
    };

    public Emitter.Listener reconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onReconnection ",""+args.toString());


        }
    };


    /**
     * Handles the server's reply to CONNECTION_REQUEST. A String first argument starts polling;
     * any other payload subscribes scoreListener to broadcastScore, and an exception while
     * subscribing also falls back to polling. An empty argument list throws inside the outer try,
     * which only prints the trace, so neither path runs.
     */
    public Emitter.Listener connectionEstablishedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            try {
                Log.e(" onConnectionEstb ",""+socket.connected());
                if (args[0] instanceof String) {
                    startPolling();
                    Log.e(" Response [0]",""+args[0]);

                } else {

                    try {
                        socket.on("broadcastScore", scoreListener);
                    }catch (Exception e){
                        Log.e(" Exception "," mCallApi");
                        startPolling();
                        return;

                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Applies a pushed score to the cards. Socket events arrive off the main thread, so the work
     * is posted to the UI thread where matchList and the pager adapter are touched. args[0] is
     * parsed as ScoreUpdate JSON; a null result or any parse error triggers a full reloadMatches
     * instead.
     */
    public Emitter.Listener scoreListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        ScoreUpdate scoreItem =  new Gson().fromJson(args[0].toString(), ScoreUpdate.class);

                        if(scoreItem == null){
                            reloadMatches(MultiMatchFragment.this);
                            return;
                        }

                        // Every entry whose match id equals the update's is patched, so duplicate
                        // entries all receive the score; an update for a match not in the list
                        // changes nothing and triggers no reload.
                        for(int i=0;i<matchList.size();i++){
                            if(scoreItem.getMatchId() == matchList.get(i).getMatchId()){
                                try {
                                    MatchItem item = matchList.get(i);
                                    item.setMatchId(scoreItem.getMatchId());
                                    item.setScoreA(scoreItem.getScoreA());
                                    item.setScoreB(scoreItem.getScoreB());
                                    item.setOversA(scoreItem.getOversA());
                                    item.setOversB(scoreItem.getOversB());
                                    // Forces the card into the live state and blanks the status
                                    // note, so a pushed score replaces earlier status text.
                                    item.setLiveStatus(1);
                                    item.setStatusNote("");
                                    item.setScoreUpdate(scoreItem);
                                    // The adapter is notified once per matched entry; per-entry
                                    // exceptions are swallowed so one bad entry does not stop the
                                    // loop.
                                    pagerAdapter.notifyDataSetChanged();

                                }catch (Exception e){

                                }
                            }


                        }


                    } catch (Exception e) {
                        reloadMatches(MultiMatchFragment.this);
                    }

                }



            });

        }
    };

    /**
     * Detaches the score feed while the fragment is paused; socket.off with only an event name
     * removes every listener for broadcastScore. When the socket is not connected nothing is
     * removed.
     */
    @Override
    public void onPause() {
         super.onPause();
         if(socket!=null){
             if(socket.connected()){
                 socket.off("broadcastScore");
             }
         }

    }

    /**
     * Reattaches scoreListener before super.onResume, but only while connected; on a fresh
     * connection the first subscription comes from connectionEstablishedListener instead.
     */
    @Override
    public void onResume() {
        if(socket!=null){
            if(socket.connected()){
                socket.on("broadcastScore", scoreListener);
            }
        }
        super.onResume();

    }

    /**
     * Clears pollExecutor so a later startPolling builds a new one; nothing in onStart or onResume
     * restarts it, so polling resumes only through the socket callbacks.
     */
    @Override
    public void onStop() {
         super.onStop();
        if (pollExecutor != null) {
            pollTask.cancel(true);
            pollExecutor.shutdownNow();
            pollExecutor = null;
        }
    }

    /**
     * Removes the handlers registered in onCreateView and by the connection reply, then
     * disconnects; stopPolling afterwards does nothing if onStop already cleared the executor.
     */
    @Override
    public void onDestroy() {
         super.onDestroy();
        if(socket!=null){
                socket.off("connect", connectListener);
                socket.off("disconnect", disconnectListener);
                socket.off("connect_error", connectErrorListener);
                socket.off("connect_timeout", connectErrorListener);
                socket.off("CONNECTION_ESTABLISHED", connectionEstablishedListener);
                socket.off("broadcastScore", scoreListener);
                socket.disconnect();
        }
        stopPolling();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadMatches and updateFooterBanners skip all preference work while prefs is null, so it
        // is set before either runs.
        rootView = inflater.inflate(R.layout.activity_multiple_match, container, false);
        prefs = OnlineCricket.getInstance().getPreferences();


        seriesList = new ArrayList<>();
        seriesRecycler = rootView.findViewById(R.id.recyclerSeries);
        seriesRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        seriesRecycler.setItemAnimator(new DefaultItemAnimator());
        // SeriesClickListener reads fragment.seriesList at the tapped position, so the list shown
        // in this recycler must be this same field.
        seriesRecycler.addOnItemTouchListener(new RecyclerClickListener(getActivity(), seriesRecycler, new SeriesClickListener(this)));

        matchList = new ArrayList<>();

        newsRecycler = rootView.findViewById(R.id.recyclerNews);
        newsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsRecycler.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        // NewsClickListener indexes fragment.newsList, which loadNews replaces together with the
        // adapter.
        newsRecycler.addOnItemTouchListener(new RecyclerClickListener(getActivity(), newsRecycler, new NewsClickListener(this)));

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        // The pull gesture is disabled; the layout serves only as a spinner driven by
        // showRefreshing and hideRefreshing.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.colorAccent);

        viewPager = rootView.findViewById(R.id.viewPager);
        pagerAdapter = new SeriesPagerAdapter(getActivity(), matchList,teamURL());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        // Passing true makes the tabs rebuild whenever the pager adapter reports a data change, so
        // the tab count follows matchList after each notify.
        tabLayout.setupWithViewPager(viewPager,true);
        showRefreshing(swipeRefresh);
        if(isNetworkAvailable()) {
            // An already connected socket only needs the score subscription; otherwise the client
            // connects, sends a CONNECTION_REQUEST carrying the device ANDROID_ID as userid, and
            // registers the handlers that choose push or polling from the reply.
            if (socket.connected()) {
                socket.on("broadcastScore", scoreListener);
            } else {
                try {
                    if (socket == null) {
                    } else {
                        if (!socket.connected()) {
                            socket.connect();
                            JSONObject message = new JSONObject();
                            String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            message.put("userid", android_id);
                            socket.emit("CONNECTION_REQUEST", message);
                            socket.on("CONNECTION_ESTABLISHED", connectionEstablishedListener);
                            socket.on("disconnect", disconnectListener);
                            socket.on("connect", connectListener);
                            socket.on("connect_error", connectErrorListener);
                            socket.on("reconnect", reconnectListener);
                        }
                    }

                } catch (Exception e) {
                    Log.e(" Exception ", "" + e.getMessage());

                }
            }
        }

        // The match list is fetched once here whatever the socket state, so cards appear before
        // any push or poll; banners are first drawn from links stored by earlier runs.
        loadMatches();
        updateFooterBanners();
       try {
            if (getActivity() != null) {
                if (isNetworkAvailable()) {
                    showRefreshing(swipeRefresh);
                    getApiService(baseURL())
                            .getHomeFeed()
                            .enqueue(new HomeFeedCallback(this));
                }
            }
        }

        catch (Exception e){

        }

        return rootView;
    }


    /**
     * Fetches news from newsURL() and, when the success flag is set, replaces newsList and builds
     * a fresh adapter over it. An empty data list leaves newsList empty and keeps whatever adapter
     * the recycler already has. The spinner is hidden only on the success path; a failed call, a
     * false flag or a null body leaves it showing, and exceptions are swallowed.
     */
    public final void loadNews() {
        try {
            if (getActivity() != null) {
                if (isNetworkAvailable()) {
                    showRefreshing(swipeRefresh);
                    getApiService(newsURL())
                            .getNews()
                            .enqueue(new Callback<NewsResponse>() {
                                @Override
                                public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                                    try {
                                        if (response.body().isSuccess()) {

                                            newsList = new ArrayList<>();
                                            if (response.body().getData().size() > 0) {
                                                newsList.addAll(response.body().getData());
                                                newsAdapter = new NewsAdapter(getActivity(), newsList);
                                                newsRecycler.setAdapter(newsAdapter);
                                                newsAdapter.notifyDataSetChanged();
                                            }

                                            hideRefreshing(swipeRefresh);

                                        }
                                    }
                                    catch (Exception e){

                                    }
                                }

                                @Override
                                public void onFailure(Call<NewsResponse> call, Throwable t) {
                                }
                            });
                }

            }
        }
        catch (Exception e){
        }

    }

    /**
     * For an HTTP 200 response, clears matchList and re-adds every returned item in order before
     * one notify, so polled data fully replaces pushed patches. An exception mid-loop, such as
     * from a null body or a null footer text, is swallowed, leaving the list partly refilled and
     * the adapter not notified. Other status codes and network failures leave the list untouched.
     */
    public final void loadMatches() {
        try {
            if (isNetworkAvailable()) {
                getApiService(this.baseURL())
                        .getMatchList()
                        .enqueue(new Callback<ArrayList<MatchItem>>() {
                            @Override
                            public void onResponse(Call<ArrayList<MatchItem>> call, Response<ArrayList<MatchItem>> response) {
                                try {
                                    if (response.code() == 200) {
                                        matchList.clear();
                                        for(int i=0;i<response.body().size();i++){
                                            // Items with non-empty footer text and a footer URL
                                            // store their banner link and redirect; when several
                                            // items qualify, the last one's values remain stored.
                                            if(response.body().get(i).getFooterText().length() > 0 && response.body().get(i).getFooterUrl()!=null){
                                                savePreference(MultiMatchFragment.this,"exFooterurl",response.body().get(i).getFooterUrl());
                                                savePreference(MultiMatchFragment.this,"exMainfooterredirect",response.body().get(i).getFooterRedirect());
                                                // pollCount is read when the response arrives, not
                                                // when the request was sent. Example: ticks at 0 s,
                                                // 1 s and 2 s raise it to 1, 2 and 3, so the banners
                                                // redraw only if a reply lands before the 3 s tick
                                                // raises it to 4.
                                                if(pollCount == 3){
                                                    updateFooterBanners();
                                                }
                                                // The second banner is stored only when its URL is
                                                // present; otherwise the previously stored second
                                                // link stays.
                                                if(response.body().get(i).getFooterUrlSecond()!=null){
                                                    savePreference(MultiMatchFragment.this,"exFooterurl_1",response.body().get(i).getFooterUrlSecond());
                                                    savePreference(MultiMatchFragment.this,"exMainfooterredirect_1",response.body().get(i).getFooterRedirectSecond());
                                                }
                                            }
                                            matchList.add(response.body().get(i));

                                        }

                                        pagerAdapter.notifyDataSetChanged();

                                        hideRefreshing(swipeRefresh);

                                    }
                                }
                                catch (Exception e){

                                }

                                }

                                @Override
                                public void onFailure(Call<ArrayList<MatchItem>> call, Throwable t) {
                                    Log.e("onFailure ",""+t.getMessage());
                                }
                            });
            }
        }
        catch (Exception e){

        }
    }

    // Reloads the match list every second while the socket feed is not used
    public final void startPolling() {
        try {
            // Only the first call creates an executor, so repeated disconnect and error callbacks
            // share one timer. The first tick runs at once and later ones every second on the
            // executor's thread, each only bumping pollCount and enqueueing the request.
            if (pollExecutor == null) {
                pollExecutor = Executors.newSingleThreadScheduledExecutor();
                pollTask = pollExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        pollCount++;
                        loadMatches();
                    }
                }, 0, 1, TimeUnit.SECONDS);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Renders the stored footer links into the host activity's static banner views, swapping the
     * first banner against the default footer and toggling the second banner on its own. View work
     * is posted to the UI thread. Glide loads with memory and disk caching off, so a changed image
     * behind the same URL is fetched again. Taps read the redirect from prefs at tap time, so a
     * redirect saved later is used without redrawing. With prefs null nothing changes.
     */
    public final void updateFooterBanners(){
        try{
            if(prefs != null) {
                if (!TextUtils.isEmpty(prefs.getString("exFooterurl", "")) && prefs.getString("exFooterurl", "").length() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MultiHomeActivity.footerBanner.setVisibility(View.VISIBLE);
                                MultiHomeActivity.defaultFooter.setVisibility(View.GONE);
                                Glide.with(getActivity())
                                        .load(prefs.getString("exFooterurl", ""))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(MultiHomeActivity.footerBanner);
                                MultiHomeActivity.footerBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(prefs.getString("exMainfooterredirect", ""))) {
                                            openUrl(prefs.getString("exMainfooterredirect", ""));
                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    });

                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MultiHomeActivity.defaultFooter.setVisibility(View.VISIBLE);
                            MultiHomeActivity.footerBanner.setVisibility(View.GONE);
                        }
                    });

                }

                if (!TextUtils.isEmpty(prefs.getString("exFooterurl_1", "")) && prefs.getString("exFooterurl_1", "").length() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MultiHomeActivity.secondFooterBanner.setVisibility(View.VISIBLE);
                                Glide.with(getActivity())
                                        .load(prefs.getString("exFooterurl_1", ""))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(MultiHomeActivity.secondFooterBanner);
                                MultiHomeActivity.secondFooterBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(prefs.getString("exMainfooterredirect_1", ""))) {
                                            openUrl(prefs.getString("exMainfooterredirect_1", ""));
                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    });

                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MultiHomeActivity.secondFooterBanner.setVisibility(View.GONE);
                        }
                    });

                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Same teardown as onStop; with pollExecutor already null it does nothing. shutdownNow
     * interrupts a tick in progress but does not cancel requests already enqueued.
     */
    public final void stopPolling() {
        if (pollExecutor != null) {
            pollTask.cancel(true);
            pollExecutor.shutdownNow();
            pollExecutor = null;

        }
    }

    /**
     * Writes only when the stored value is empty or differs, avoiding an apply on every poll tick
     * for unchanged links. A null text passes the inequality check and is written, which
     * SharedPreferences treats as removing the key. apply persists asynchronously.
     */
    public static void savePreference(MultiMatchFragment fragment,String key, String text){

            if (fragment.prefs != null) {
                if (TextUtils.isEmpty(fragment.prefs.getString(key, "")) || !fragment.prefs.getString(key, "").equals(text)) {
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putString(key, text);
                    editor.apply();
                }
            }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; a null or empty URL is ignored, and
     * failures such as no matching app or a detached fragment are caught and printed.
     */
    public void openUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url) && url.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getActivity().startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
