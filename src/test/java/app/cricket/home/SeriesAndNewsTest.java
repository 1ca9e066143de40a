package app.cricket.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import app.cricket.decoration.ItemSpacingDecoration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.liveline.onlinecricket.Activity.MultiHomeActivity;
import com.liveline.onlinecricket.Activity.NewsDetailView;

import org.junit.Test;
import org.robolectric.Robolectric;

// Issue 4: the series and news lists of the home screen and their detail screens
public class SeriesAndNewsTest extends FeedTest {

    @Test
    public void homeFeedFillsSeriesRows() throws Exception {
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(() -> fragment.seriesRecycler.getChildCount() == 2);
        assertEquals("Border-Gavaskar Trophy\nAshes Series\n", text(fragment.seriesRecycler));
    }

    @Test
    public void newsRowsFollowTheHomeFeedSpaced() throws Exception {
        MultiMatchFragment fragment = homeFragment(launchHome());
        waitFor(() -> fragment.newsRecycler.getChildCount() == 2);
        assertEquals("Century in the opener\nRain delays the final\n", text(fragment.newsRecycler));
        assertTrue(fragment.newsRecycler.getItemDecorationAt(0) instanceof ItemSpacingDecoration);
        assertTrue(fragment.newsRecycler.getChildAt(1).getTop() > fragment.newsRecycler.getChildAt(0).getBottom());
    }

    @Test
    public void unsuccessfulOrEmptyNewsGivesNoRows() throws Exception {
        JsonObject data = readData();
        data.getAsJsonObject("news").addProperty("success", false);
        writeData(data);
        MultiMatchFragment failed = homeFragment(launchHome());
        waitFor(() -> failed.seriesRecycler.getChildCount() == 2);
        idleFor(500);
        assertEquals(0, failed.newsRecycler.getChildCount());
        data.getAsJsonObject("news").addProperty("success", true);
        data.getAsJsonObject("news").add("data", new JsonArray());
        writeData(data);
        MultiMatchFragment empty = homeFragment(launchHome());
        waitFor(() -> empty.seriesRecycler.getChildCount() == 2 && !empty.swipeRefresh.isRefreshing());
        assertEquals(0, empty.newsRecycler.getChildCount());
    }

    @Test
    public void tapOnSeriesRowOpensItsDetailAndBackReturns() throws Exception {
        MultiHomeActivity activity = launchHome();
        MultiMatchFragment fragment = homeFragment(activity);
        waitFor(() -> fragment.seriesRecycler.getChildCount() == 2);
        tapRow(fragment.seriesRecycler, 1);
        idleFor(100);
        SeriesDetailFragment detail = (SeriesDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail");
        assertEquals("12", detail.getArguments().getString("SeriesId"));
        assertEquals("Ashes Series\n", text(detail.getView()));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleFor(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail"));
        assertTrue(homeFragment(activity).isResumed());
    }

    @Test
    public void tapOnNewsRowOpensItsDetail() throws Exception {
        MultiHomeActivity activity = launchHome();
        MultiMatchFragment fragment = homeFragment(activity);
        waitFor(() -> fragment.newsRecycler.getChildCount() == 2);
        tapRow(fragment.newsRecycler, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailView.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + port + "/banners/news-2.png", intent.getStringExtra("newsImage"));
        NewsDetailView detail = launch(Robolectric.buildActivity(NewsDetailView.class, intent));
        assertEquals("Rain delays the final\nPlay starts two hours late.\n", text(detail.findViewById(android.R.id.content)));
        ImageView image = detail.newsImage;
        waitFor(() -> image.getDrawable() != null);
    }
}
