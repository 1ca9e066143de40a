/*
 * Opens the news detail screen for a tapped row of the fragment's news list, passing the item's
 * title, description and image as string extras; long presses do nothing.
 */
package app.cricket.home;

import android.content.Intent;
import android.view.View;

import app.cricket.listeners.RecyclerClickListener;

import com.liveline.onlinecricket.Activity.NewsDetailView;

public class NewsClickListener implements RecyclerClickListener.OnItemClickListener{
    public final MultiMatchFragment fragment;

    public NewsClickListener(MultiMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), NewsDetailView.class);
        // Concatenating with an empty string turns a null field into the text null rather than a
        // missing extra.
        intent.putExtra("newsTitle", "" + fragment.newsList.get(position).getTitle());
        intent.putExtra("newsDesc", "" + fragment.newsList.get(position).getDescription());
        intent.putExtra("newsImage", "" + fragment.newsList.get(position).getImage());
        fragment.startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
