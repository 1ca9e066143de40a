/*
 * Lists series titles in a RecyclerView by binding each SeriesItem's title into the plain TextView
 * row made by NewsAdapter.RowHolder, so series and news rows look the same. The list is held by
 * reference, and HomeFeedCallback refills it before it sets a new adapter.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cricket.models.SeriesItem;

import java.util.ArrayList;

public class SeriesAdapter extends RecyclerView.Adapter<NewsAdapter.RowHolder> {
    public Context context;
    public ArrayList<SeriesItem> seriesList;

    public SeriesAdapter(Context context, ArrayList<SeriesItem> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    @Override
    public NewsAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsAdapter.RowHolder(context);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(seriesList.get(position).getSeriesTitle());
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }
}
