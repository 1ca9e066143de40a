/*
 * Hands pull-to-refresh on the Playing XI screen to PlayingXiFragment's static refreshLineup,
 * passing the fragment this listener was built with.
 */
package app.cricket.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LineupRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PlayingXiFragment fragment;

    public LineupRefreshListener(PlayingXiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        PlayingXiFragment.refreshLineup(fragment);
    }
}
