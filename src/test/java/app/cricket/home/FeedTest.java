/*
 * Base for Robolectric tests that run the app against a real local HTTP feed. Before each test it
 * reserves a port, writes a temporary copy of the sample data that uses that port, starts the node
 * server and blocks until the server's log reports that it is ready. After each test it destroys
 * the launched activities, stops the process and deletes the file. Tests change the served data
 * with readData and writeData, push scores with postScore, and move the app forward with waitFor.
 */
package app.cricket.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liveline.onlinecricket.Activity.MultiHomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Starts the feed stand-in (stubs/feed-server.js) on a copy of the sample data for each test,
// and points the app at it with the feed.url setting.
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTest {
    public Process standIn;
    public Path dataFile;
    public int port;
    /**
     * A StringBuffer, because the reader thread appends to it while the test thread searches it.
     */
    public final StringBuffer standInLog = new StringBuffer();
    /**
     * Every controller started through launch, so that stopAll can tear them all down.
     */
    public final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the OS pick a free port; the socket closes at once so the server can bind to
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        dataFile = Files.createTempFile("feed", ".json");
        // The sample data contains the default feed port in its URLs, so each test's copy points
        // those URLs at this test's port.
        Files.writeString(dataFile, Files.readString(Paths.get("stubs/sample-data.json")).replace(":3018/", ":" + port + "/"));
        standIn = new ProcessBuilder("node", "stubs/feed-server.js", dataFile.toString(), "" + port)
                .redirectErrorStream(true).start();
        final InputStream output = standIn.getInputStream();
        // Drains the process output so the process cannot stall on a full pipe, and so the ready
        // line and later server log lines can be checked.
        new Thread(() -> {
            try {
                for (int c; (c = output.read()) != -1; ) standInLog.append((char) c);
            } catch (Exception ignored) {
            }
        }).start();
        waitFor(() -> standInLog.indexOf("feed stand-in on") >= 0);
        // Set only once the server is listening; BaseFragment reads this property every time it
        // builds a URL.
        System.setProperty("feed.url", "http://127.0.0.1:" + port + "/");
        // Gives the device a fixed id, which the server log then shows in its connection request
        // line.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    @After
    public void stopAll() throws Exception {
        for (ActivityController<?> controller : launched) {
            // Skips any controller that a test has already destroyed itself.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        standIn.destroy();
        // Waits for the process to exit so the port is free before the next test.
        standIn.waitFor();
        Files.deleteIfExists(dataFile);
    }

    public JsonObject readData() throws Exception {
        return new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
    }

    public void writeData(JsonObject data) throws Exception {
        Files.writeString(dataFile, data.toString());
    }

    public void postScore(int matchId, String scoreA, String scoreB, String oversA, String oversB) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/score").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(String.format("{\"matchId\":%d,\"scoreA\":\"%s\",\"scoreB\":\"%s\",\"oversA\":\"%s\",\"oversB\":\"%s\"}",
                matchId, scoreA, scoreB, oversA, oversB).getBytes());
        assertTrue(connection.getResponseCode() == 200);
    }

    public <T extends Activity> T launch(ActivityController<T> controller) {
        launched.add(controller);
        // setup runs create through resume, and visible attaches the window so that views are
        // measured and laid out.
        return controller.setup().visible().get();
    }

    public MultiHomeActivity launchHome() {
        return launch(Robolectric.buildActivity(MultiHomeActivity.class));
    }

    public static MultiMatchFragment homeFragment(MultiHomeActivity activity) {
        return (MultiMatchFragment) activity.getSupportFragmentManager().findFragmentById(com.liveline.onlinecricket.R.id.main_container);
    }

    // Runs the main looper until the condition holds, for ten seconds at most
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each pump, so a condition that is already true
            // returns at once without running the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs queued main-looper work, which includes the Retrofit callbacks that
            // BaseFragment posts there.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Keeps the main looper running for the given wall time; for example, idleFor(500) gives
     * callbacks half a second to arrive.
     */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Concatenates the text of every TextView depth first, each followed by a newline, while other
     * leaves add nothing. A team row holding a flag and a score therefore gives just the score
     * line plus a newline.
     */
    public static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Taps the centre of the row with a down event and an up event 20 ms apart, which
     * RecyclerClickListener's detector reads as a single tap. The row must be laid out, or
     * findViewByPosition returns null.
     */
    public static void tapRow(RecyclerView recycler, int position) {
        View row = recycler.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
