package app.cricket.home;

import com.liveline.onlinecricket.Activity.MultiHomeActivity;

import org.junit.Test;

// Starts the app here (see README): the feed stand-in on the sample data, MultiHomeActivity as the launcher
// starts it under Robolectric, and prints what the home screen shows once the feed has loaded.
public class StartApp extends FeedTest {

    @Test
    public void start() throws Exception {
        MultiHomeActivity activity = launchHome();
        MultiMatchFragment fragment = homeFragment(activity);
        waitFor(() -> fragment.newsRecycler.getChildCount() > 0);
        System.out.println("Home screen, " + fragment.pagerAdapter.getCount() + " match pages:\n" + text(activity.getWindow().getDecorView()));
    }
}
