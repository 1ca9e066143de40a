package app.cricket.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.liveline.onlinecricket.Activity.MultiHomeActivity;
import com.liveline.onlinecricket.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Issue 3: the match pager, live scores over the socket, the polling fallback and the lifecycle
public class LiveMatchesTest extends FeedTest {

    public static BooleanSupplier shows(MultiMatchFragment fragment, String line) {
        return () -> text(fragment.viewPager).contains(line);
    }

    @Test
    public void startShowsOnePagePerMatchWithTeamsScoresAndFlags() throws Exception {
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(shows(fragment, "New Zealand  0/0 (0.0)"));
        assertEquals(2, fragment.viewPager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) fragment.rootView.findViewById(R.id.tabLayout)).getTabCount());
        String pages = text(fragment.viewPager);
        for (String line : new String[]{"India  245/6 (50.0)", "Australia  112/3 (21.4)", "Australia need 134 runs",
                "England  180/4 (35.2)", "England chose to bat"}) {
            assertTrue(line, pages.contains(line));
        }
        ImageView flag = (ImageView) ((LinearLayout) ((LinearLayout) fragment.viewPager.getChildAt(0)).getChildAt(0)).getChildAt(0);
        waitFor(() -> flag.getDrawable() != null);
    }

    @Test
    public void postedScoreChangesOnlyItsMatchPage() throws Exception {
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(shows(fragment, "England  180/4 (35.2)"));
        waitFor(() -> fragment.socket.hasListeners("broadcastScore"));
        assertTrue(standInLog.toString().contains("CONNECTION_REQUEST from test-device"));
        postScore(999, "1/0", "2/0", "0.1", "0.2");
        postScore(101, "245/6", "150/4", "50.0", "30.1");
        waitFor(shows(fragment, "Australia  150/4 (30.1)"));
        String pages = text(fragment.viewPager);
        assertTrue(pages.contains("England  180/4 (35.2)"));
        assertFalse(pages.contains("1/0"));
        assertFalse(pages.contains("Australia need 134 runs"));
    }

    @Test
    public void stringAnswerPollsTheMatchListUntilStopped() throws Exception {
        JsonObject data = readData();
        data.addProperty("establishedAsString", true);
        writeData(data);
        ActivityController<MultiHomeActivity> controller = Robolectric.buildActivity(MultiHomeActivity.class);
        MultiMatchFragment fragment = homeFragment(launch(controller));
        waitFor(() -> fragment.pollExecutor != null);
        postScore(102, "190/5", "0/0", "37.0", "0.0");
        waitFor(shows(fragment, "England  190/5 (37.0)"));
        controller.pause().stop();
        assertNull(fragment.pollExecutor);
        controller.destroy();
        idleFor(500);
        assertNull(fragment.pollExecutor);
        launched.clear();
    }

    @Test
    public void connectErrorStartsPolling() throws Exception {
        System.setProperty("feed.url", "http://127.0.0.1:1/");
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(() -> fragment.pollExecutor != null);
    }

    @Test
    public void pausedPageMissesScoresResumedPageTakesThemDestroyDisconnects() throws Exception {
        ActivityController<MultiHomeActivity> controller = Robolectric.buildActivity(MultiHomeActivity.class);
        MultiMatchFragment fragment = homeFragment(launch(controller));
        waitFor(shows(fragment, "England  180/4 (35.2)"));
        waitFor(() -> fragment.socket.hasListeners("broadcastScore"));
        controller.pause();
        postScore(102, "200/6", "0/0", "40.0", "0.0");
        idleFor(700);
        assertFalse(text(fragment.viewPager).contains("200/6"));
        controller.resume();
        postScore(102, "210/6", "0/0", "42.0", "0.0");
        waitFor(shows(fragment, "England  210/6 (42.0)"));
        controller.pause().stop().destroy();
        launched.clear();
        waitFor(() -> !fragment.socket.connected());
    }
}
