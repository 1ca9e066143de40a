/*
 * Home screen tests against the served sample data of two matches, two series and two news items.
 * Each test launches MultiHomeActivity and finds MultiMatchFragment in the main container. Some
 * tests first edit the data file, and all of them then wait on text read from the fragment's views
 * or on fields such as socket and pollExecutor.
 */
package app.cricket.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cricket.decoration.ItemSpacingDecoration;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.liveline.onlinecricket.Activity.MultiHomeActivity;
import com.liveline.onlinecricket.Activity.NewsDetailView;
import com.liveline.onlinecricket.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// The home screen: the match pager with live scores and polling, the series and news lists and
// their detail screens, the footer banners
public class HomeScreenTest extends FeedTest {

    /**
     * Builds a condition for waitFor that searches the text of every page the pager currently
     * holds.
     */
    public static BooleanSupplier shows(MultiMatchFragment fragment, String line) {
        return () -> text(fragment.viewPager).contains(line);
    }

    @Test
    public void startShowsOnePagePerMatchWithTeamsScoresAndFlags() throws Exception {
        MultiMatchFragment fragment = homeFragment(launchHome());
        // Once a page shows a score line, the match list has been bound.
        waitFor(shows(fragment, "New Zealand  0/0 (0.0)"));
        assertEquals(2, fragment.viewPager.getAdapter().getCount());
        // Tabs must match the pages one to one.
        assertEquals(2, ((TabLayout) fragment.rootView.findViewById(R.id.tabLayout)).getTabCount());
        String pages = text(fragment.viewPager);
        for (String line : new String[]{"India  245/6 (50.0)", "Australia  112/3 (21.4)", "Australia need 134 runs",
                "England  180/4 (35.2)", "England chose to bat"}) {
            assertTrue(line, pages.contains(line));
        }
        // Goes to the page, then to its first team row, then to that row's first child, which
        // teamRow adds as the flag image.
        ImageView flag = (ImageView) ((LinearLayout) ((LinearLayout) fragment.viewPager.getChildAt(0)).getChildAt(0)).getChildAt(0);
        waitFor(() -> flag.getDrawable() != null);
    }

    @Test
    public void postedScoreChangesOnlyItsMatchPage() throws Exception {
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(shows(fragment, "England  180/4 (35.2)"));
        // Waiting for the broadcastScore listener ensures that the scores posted next reach an
        // open socket.
        waitFor(() -> fragment.socket.hasListeners("broadcastScore"));
        // The device id set before each test must appear in the server's log.
        assertTrue(standInLog.toString().contains("CONNECTION_REQUEST from test-device"));
        // A score for an unknown match id must change no page.
        postScore(999, "1/0", "2/0", "0.1", "0.2");
        // Match 101 gets a new second score and its status note is expected to disappear, while
        // match 102 keeps its old score.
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
        // With this flag in the data, the test expects the fragment to fall back to polling the
        // match list.
        data.addProperty("establishedAsString", true);
        writeData(data);
        MultiMatchFragment fragment = homeFragment(launchHome());
        ActivityController<?> controller = launched.get(0);
        waitFor(() -> fragment.pollExecutor != null);
        postScore(102, "190/5", "0/0", "37.0", "0.0");
        waitFor(shows(fragment, "England  190/5 (37.0)"));
        // Stopping alone must clear the poller, and destroying the activity must not start it
        // again.
        controller.pause().stop();
        assertNull(fragment.pollExecutor);
        controller.destroy();
        idleFor(500);
        assertNull(fragment.pollExecutor);
    }

    @Test
    public void connectErrorPollsUntilDestroyed() throws Exception {
        // Nothing listens on port 1, so connecting fails and the fragment is expected to poll
        // instead.
        System.setProperty("feed.url", "http://127.0.0.1:1/");
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(() -> fragment.pollExecutor != null);
        launched.get(0).pause().stop().destroy();
        // Gives any pending retry time to run, then checks that destroying the activity cleared
        // the poller.
        idleFor(3000);
        assertNull(fragment.pollExecutor);
    }

    @Test
    public void pausedPageMissesScoresResumedPageTakesThemDestroyDisconnects() throws Exception {
        // Built step by step so that the socket can connect between start and resume.
        ActivityController<MultiHomeActivity> controller = Robolectric.buildActivity(MultiHomeActivity.class);
        launched.add(controller);
        MultiMatchFragment fragment = homeFragment(controller.create().start().get());
        waitFor(() -> fragment.socket.hasListeners("broadcastScore"));
        // the socket is up before onResume, as on a fast network
        controller.postCreate(null).resume().visible();
        waitFor(shows(fragment, "England  180/4 (35.2)"));
        controller.pause();
        // Posted while the activity is paused; 700 ms later the page must still not show it.
        postScore(102, "200/6", "0/0", "40.0", "0.0");
        idleFor(700);
        assertFalse(text(fragment.viewPager).contains("200/6"));
        controller.resume();
        // After resume a new score must appear, which shows that updates start again.
        postScore(102, "210/6", "0/0", "42.0", "0.0");
        waitFor(shows(fragment, "England  210/6 (42.0)"));
        controller.pause().stop().destroy();
        // Destroying the activity must close the socket connection.
        waitFor(() -> !fragment.socket.connected());
    }

    @Test
    public void unsuccessfulNewsGivesNoRows() throws Exception {
        JsonObject data = readData();
        // Marks the news answer as unsuccessful while its items stay in place.
        data.getAsJsonObject("news").addProperty("success", false);
        writeData(data);
        MultiMatchFragment failed = homeFragment(launchHome());
        waitFor(() -> failed.seriesRecycler.getChildCount() == 2);
        // The series rows show that the feed call has finished; the pause gives the news call time
        // to finish before the rows are counted.
        idleFor(500);
        assertEquals(0, failed.newsRecycler.getChildCount());
    }

    @Test
    public void seriesRowsOpenTheirDetailAndBackReturns() throws Exception {
        MultiHomeActivity activity = launchHome();
        MultiMatchFragment fragment = homeFragment(activity);
        waitFor(() -> fragment.seriesRecycler.getChildCount() == 2);
        assertEquals("Border-Gavaskar Trophy\nAshes Series\n", text(fragment.seriesRecycler));
        // The second row is the series expected to carry id 12, which reaches the detail fragment
        // as a string argument.
        tapRow(fragment.seriesRecycler, 1);
        idleFor(100);
        SeriesDetailFragment detail = (SeriesDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail");
        assertEquals("12", detail.getArguments().getString("SeriesId"));
        assertEquals("Ashes Series\n", text(detail.getView()));
        // Back must pop the detail fragment and resume the home fragment.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleFor(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail"));
        assertTrue(homeFragment(activity).isResumed());
    }

    @Test
    public void newsRowsFollowTheSeriesSpacedAndOpenTheirDetail() throws Exception {
        MultiHomeActivity activity = launchHome();
        MultiMatchFragment fragment = homeFragment(activity);
        waitFor(() -> fragment.newsRecycler.getChildCount() == 2);
        assertEquals("Century in the opener\nRain delays the final\n", text(fragment.newsRecycler));
        assertTrue(fragment.newsRecycler.getItemDecorationAt(0) instanceof ItemSpacingDecoration);
        // The gap from ItemSpacingDecoration puts the second row's top below the first row's
        // bottom.
        assertTrue(fragment.newsRecycler.getChildAt(1).getTop() > fragment.newsRecycler.getChildAt(0).getBottom());
        tapRow(fragment.newsRecycler, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailView.class.getName(), intent.getComponent().getClassName());
        // The image URL comes from the rewritten sample data, so it carries this test's port.
        assertEquals("http://127.0.0.1:" + port + "/banners/news-2.png", intent.getStringExtra("newsImage"));
        // Launches the recorded intent to check that the detail screen reads its extras.
        NewsDetailView detail = launch(Robolectric.buildActivity(NewsDetailView.class, intent));
        assertEquals("Rain delays the final\nPlay starts two hours late.\n", text(detail.findViewById(android.R.id.content)));
        ImageView image = detail.newsImage;
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void savedBannersShowOnTheNextStartAndOpenTheirRedirects() throws Exception {
        MultiMatchFragment first = homeFragment(launchHome());
        // The first launch must load its match list before the second launch starts, and the
        // second launch's footer is expected to show the banners saved by the first one straight
        // away.
        waitFor(() -> first.pagerAdapter.getCount() == 2);
        MultiHomeActivity activity = launchHome();
        assertEquals(View.GONE, MultiHomeActivity.defaultFooter.getVisibility());
        for (ImageView banner : new ImageView[]{MultiHomeActivity.footerBanner, MultiHomeActivity.secondFooterBanner}) {
            assertEquals(View.VISIBLE, banner.getVisibility());
            waitFor(() -> banner.getDrawable() != null);
        }
        MultiHomeActivity.footerBanner.performClick();
        // Clicking a banner is expected to open its redirect as a view intent.
        assertEquals("https://shop.example/kit", shadowOf(activity).getNextStartedActivity().getDataString());
        MultiHomeActivity.secondFooterBanner.performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, second.getAction());
        assertEquals("https://tickets.example/final", second.getDataString());
    }

    @Test
    public void matchesWithoutBannerFieldsLeaveTheDefaultFooter() throws Exception {
        JsonObject data = readData();
        JsonObject match = data.getAsJsonArray("matches").get(0).getAsJsonObject();
        // Removes all five banner keys from the first match.
        for (String key : new String[]{"footerText", "footerUrl", "footerRedirect", "footerUrlSecond", "footerRedirectSecond"}) {
            match.remove(key);
        }
        writeData(data);
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(() -> fragment.pagerAdapter.getCount() == 2);
        // Without banner data the default footer stays visible and both banners are hidden.
        assertEquals(View.VISIBLE, MultiHomeActivity.defaultFooter.getVisibility());
        assertEquals(View.GONE, MultiHomeActivity.footerBanner.getVisibility());
        assertEquals(View.GONE, MultiHomeActivity.secondFooterBanner.getVisibility());
    }
}
