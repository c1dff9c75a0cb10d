// The start command's launcher: does the host's part of starting the app, as a phone's launcher and
// system would, in Robolectric (the app's host here). Not part of the app.
package launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server, then the manifest's launcher activity with the launcher's intent;
 * every activity the app starts is started in turn, and finished ones go away. After
 * {@code -Dlaunch.seconds} (default 10) of the app's time it prints the screen that is showing and
 * writes a PNG of it to {@code target/launch/screen.png}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        StubServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName())
                .asSubclass(Activity.class), start).setup().get();
        long seconds = Long.getLong("launch.seconds", 10);
        for (long t = 0; t < seconds * 10; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) continue; // an outside app's screen
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                top = c.setup().get();
            }
        }
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TextView title = top.findViewById(app.getResources().getIdentifier("base_title", "id", app.getPackageName()));
        System.out.println("SHOWING: " + top.getClass().getName()
                + (title != null && title.isShown() ? " \"" + title.getText() + "\"" : "")
                + (top.isFinishing() ? " (finishing)" : "") + "\nPNG: " + png.getAbsolutePath());
    }
}
