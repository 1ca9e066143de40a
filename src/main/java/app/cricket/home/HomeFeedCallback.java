/*
 * Retrofit callback for the home feed that writes straight into MultiMatchFragment's fields. It
 * replaces the contents of the series list, installs a new SeriesAdapter and stops the refresh
 * spinner, and only after that does it start the news load, so news is requested only after a
 * series response has been read.
 */
package app.cricket.home;

import app.cricket.adapters.SeriesAdapter;
import app.cricket.models.SeriesItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Answers getHomeFeed(): fills the series list, then loads the news
public class HomeFeedCallback implements Callback<ArrayList<SeriesItem>> {
    public final MultiMatchFragment fragment;

    public HomeFeedCallback(MultiMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ArrayList<SeriesItem>> call, Response<ArrayList<SeriesItem>> response) {
        // A null body makes addAll throw, and the empty catch then skips the adapter, the spinner
        // reset and the news load.
        try {
            fragment.seriesList.clear();
            fragment.seriesList.addAll(response.body());
            fragment.seriesAdapter = new SeriesAdapter(fragment.getActivity(), fragment.seriesList);
            fragment.seriesRecycler.setAdapter(fragment.seriesAdapter);
            fragment.hideRefreshing(fragment.swipeRefresh);
            fragment.loadNews();
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(Call<ArrayList<SeriesItem>> call, Throwable t) {
        fragment.hideRefreshing(fragment.swipeRefresh);
    }
}
