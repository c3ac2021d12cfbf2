/*
 * The app's start here, where Robolectric is the host: it starts the backend stand-in, points the
 * app at it, opens the manifest's launcher activity, lets the splash run into the screen it opens
 * (Login) and writes what that screen shows to target/start.png. Not part of the test run:
 * mvn test -Dtest=Start (see README.md).
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * NATIVE graphics mode makes drawing a view into a Bitmap produce real pixels. Robolectric's
 * legacy shadow drawing does not, and the PNG written below would come out empty.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Builds the activity named by the intent's component and runs it through create, start,
     * resume and visible, passing the intent so the activity sees it as its launch intent. A null
     * intent or one with no component ends in a NullPointerException. A class that is not an
     * Activity ends in a ClassCastException from asSubclass.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        // This must be set before any screen is built, because companies, for one, fixes its
        // request URLs from helper.getHost() as soon as the activity object is constructed.
        System.setProperty("isready.host", backend.url());
        try {
            // Starts whatever the manifest declares as the launcher entry, in the same way the
            // home screen would.
            Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            // Advances the main looper's fake clock by 7 seconds so the splash's timed work runs
            // and it starts its next screen. SplashScreenTest expects that to happen by 6.5
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            // getNextStartedActivity only records the intent and Robolectric does not launch it,
            // so the next screen is built here by hand.
            Activity screen = open(shadowOf(splash).getNextStartedActivity());
            // One more second of looper time lets the new screen's posted work run before it is
            // drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            View decor = screen.getWindow().getDecorView();
            // The decor view already has its laid-out size because setup() made the activity
            // visible. A zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(screen.getClass().getSimpleName() + " is open: target/start.png shows it");
        } finally {
            // Stopping the backend in finally means it does not outlive a run that failed.
            backend.stop();
        }
    }
}
