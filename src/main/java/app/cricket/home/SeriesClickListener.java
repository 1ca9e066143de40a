/*
 * Opens the detail screen of a tapped series by replacing the activity's main container with a
 * SeriesDetailFragment that receives the series id and title as string arguments.
 */
package app.cricket.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cricket.listeners.RecyclerClickListener;

import com.liveline.onlinecricket.R;

public class SeriesClickListener implements RecyclerClickListener.OnItemClickListener{
    public final MultiMatchFragment fragment;

    public SeriesClickListener(MultiMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            Fragment seriesDetail = new SeriesDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SeriesId", "" + fragment.seriesList.get(position).getSeriesId());
            bundle.putString("SeriesTitle", "" + fragment.seriesList.get(position).getSeriesTitle());
            seriesDetail.setArguments(bundle);
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The back stack entry lets the back button restore the previous screen; any failure,
            // such as a position outside seriesList or a detached fragment, is swallowed and the
            // tap does nothing.
            ft.addToBackStack(null);
            ft.replace(R.id.main_container, seriesDetail, "SeriesDetail");
            ft.commit();
        }
        catch (Exception e){

        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
