/*
 * Robolectric tests for the Playing XI screen, which is a PlayingXiFragment hosted in
 * HomeActivity. Each test selects a match by setting the static HomeActivity.matchId, or by
 * tapping a match page that sets it. It then opens the fragment and waits until rows, toasts or
 * the refresh spinner settle. The groups helper turns the row views into one sorted string per
 * team and innings, so the assertions compare plain text. Feed data is read and changed through
 * readData and writeData before the screen opens or refreshes.
 */
package app.cricket.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cricket.adapters.LineupFooterRow;
import app.cricket.adapters.LineupHeaderRow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liveline.onlinecricket.Activity.HomeActivity;
import com.liveline.onlinecricket.Activity.MultiHomeActivity;
import com.liveline.onlinecricket.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

// The Playing XI screen, opened from a match page
public class PlayingXiTest extends FeedTest {

    /**
     * With a null intent, the match comes only from HomeActivity.matchId. The cast throws if a
     * different fragment occupies the content root.
     */
    public PlayingXiFragment openPlayingXi(Intent intent) {
        HomeActivity activity = launch(Robolectric.buildActivity(HomeActivity.class, intent));
        return (PlayingXiFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    // Each group as its header and players, sorted; every group is closed by a footer
    public static List<String> groups(ViewGroup view) {
        List<String> groups = new ArrayList<>();
        String group = "";
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            if (row instanceof LineupFooterRow) {
                groups.add(group);
                group = "";
            } else {
                // A row must be a header exactly when it opens a group. A player row before any
                // header, or a header in the middle of a group, fails here.
                assertEquals(group.isEmpty(), row instanceof LineupHeaderRow);
                // For example, header "Team A - Innings 1" followed by "A1 Opener" builds "Team A
                // - Innings 1, A1 Opener". Players keep their on-screen order.
                group += (group.isEmpty() ? "" : ", ") + ((TextView) row).getText();
            }
        }
        // Rows after the last footer would leave this non-empty, so a missing final footer fails
        // the test.
        assertEquals("", group);
        // Only whole groups are sorted, by their header text, so the order in which groups are
        // laid out does not matter.
        Collections.sort(groups);
        return groups;
    }

    @Test
    public void tapOnSecondMatchPageShowsItsLineupByTeamAndInnings() throws Exception {
        MultiHomeActivity home = launchHome();
        MultiMatchFragment fragment = homeFragment(home);
        waitFor(() -> fragment.viewPager.getChildCount() == 2);
        fragment.viewPager.setCurrentItem(1);
        View first = fragment.viewPager.getChildAt(0);
        (text(first).contains("England") ? first : fragment.viewPager.getChildAt(1)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The tap must have stored match 102 in the static field before the next activity starts.
        assertEquals(102, HomeActivity.matchId);
        PlayingXiFragment lineup = openPlayingXi(intent);
        waitFor(() -> lineup.playerView.getChildCount() > 0);
        assertEquals("[Team A - Innings 1, A1 Keeper, A1 Opener, Team A - Innings 2, A2 Bowler, A2 Opener, "
                + "Team B - Innings 1, B1 Captain, B1 Opener, Team B - Innings 2, B2 Spinner, B2 Opener]", groups(lineup.playerView).toString());
    }

    @Test
    public void lineupErrorsShowTheirToasts() throws Exception {
        HomeActivity.matchId = 101;
        PlayingXiFragment noLineup = openPlayingXi(null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(noLineup.getString(R.string.api_error), ShadowToast.getTextOfLatestToast());
        JsonObject data = readData();
        data.getAsJsonObject("lineups").add("101", JsonParser.parseString("[{}]"));
        writeData(data);
        PlayingXiFragment noTeam = openPlayingXi(null);
        // One empty player object has no team. The test only requires that loading ends without
        // the spinner staying on.
        waitFor(() -> !noTeam.refreshLayout.isRefreshing());

        HomeActivity.matchId = 102;
        // The active network is saved here and restored later, after the offline case.
        ConnectivityManager connectivity = (ConnectivityManager) noLineup.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PlayingXiFragment offline = openPlayingXi(null);
        assertEquals(offline.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // After 500 ms the offline screen must still have no rows and no spinner.
        idleFor(500);
        assertEquals(0, offline.playerView.getChildCount());
        assertFalse(offline.refreshLayout.isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the local feed stopped and waited for, the next load cannot connect and must show
        // inter_conn_weak.
        standIn.destroy();
        standIn.waitFor();
        PlayingXiFragment unreachable = openPlayingXi(null);
        waitFor(() -> unreachable.getString(R.string.inter_conn_weak).equals(ShadowToast.getTextOfLatestToast()));
        // Port 0 binds a free port. Nothing ever answers on it, so a request there stays pending.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("feed.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            openPlayingXi(null);
            // Index 4 is the fifth activity launched in this test, the one just opened. It is torn
            // down while its request is still pending.
            launched.get(4).pause().stop().destroy();
        }
        // Lets the pending work run after teardown. The test passes only if nothing throws.
        idleFor(1000);
    }

    @Test
    public void refreshShowsAnAddedPlayerWithoutDoublingRows() throws Exception {
        HomeActivity.matchId = 102;
        PlayingXiFragment lineup = openPlayingXi(null);
        // 16 rows means 4 headers, 8 players and 4 footers.
        waitFor(() -> lineup.playerView.getChildCount() == 16);
        JsonObject data = readData();
        JsonObject player = new JsonObject();
        player.addProperty("team", "Team B");
        player.addProperty("innings", 2);
        player.addProperty("playerName", "B2 Newcomer");
        data.getAsJsonObject("lineups").getAsJsonArray("102").add(player);
        writeData(data);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(lineup.refreshLayout, "mListener")).onRefresh();
        // 17 rows means one more player. Stale rows kept alongside the new ones would give 16 + 17
        // = 33.
        waitFor(() -> lineup.playerView.getChildCount() == 17);
        // Index 3 is the last of the four sorted groups, Team B's second innings.
        assertEquals("Team B - Innings 2, B2 Newcomer, B2 Spinner, B2 Opener", groups(lineup.playerView).get(3));
    }
}
