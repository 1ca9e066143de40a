/*
 * Shows news headlines in a RecyclerView, one TextView row per item, with titles read from the
 * list passed in. The adapter keeps that list by reference, so a caller that changes the list must
 * notify the adapter itself. Rows come from RowHolder, which SeriesAdapter also uses.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cricket.models.NewsResponse;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.RowHolder> {
    public Context context;
    public ArrayList<NewsResponse.NewsItem> newsList;

    public NewsAdapter(Context context, ArrayList<NewsResponse.NewsItem> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(context);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(newsList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Builds its own full-width, wrap-height TextView with 24 px padding on every side, so no
     * layout file is needed.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(Context context) {
            super(new TextView(context));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setPadding(24, 24, 24, 24);
        }
    }
}
