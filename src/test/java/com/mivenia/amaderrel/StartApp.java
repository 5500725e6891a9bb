/*
 * Runs the app end to end against a BackendStub server and saves a screenshot of each screen. The
 * server's url reaches the app through the AmaderRel.SERVER_PROPERTY system property. follow
 * builds each next activity from the intent the previous one started, and save draws that
 * activity's window into a PNG. Native graphics mode is what makes the drawing produce real
 * pixels.
 */
package com.mivenia.amaderrel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import backendstub.BackendStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: boots the app from its launcher activity as on a first launch, with
 * the backend stand-in running, follows it through registration to the home screen and saves a
 * PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The finally block below clears the property and stops the server even if a step throws,
        // so later tests do not inherit this server.
        BackendStub server = BackendStub.start(0);
        System.setProperty(AmaderRel.SERVER_PROPERTY, server.url());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            save(splash, "1-splash.png");
            // Advances the main looper clock by two seconds so that the delayed start of the
            // welcome screen runs.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Activity welcome = follow(splash, "2-welcome.png");
            RegistrationActivity registration = (RegistrationActivity) follow(welcome, "3-registration.png");
            ((EditText) registration.findViewById(R.id.txName1)).setText("Rahim");
            ((EditText) registration.findViewById(R.id.txPhone1)).setText("01711000000");
            ((EditText) registration.findViewById(R.id.txTeamName1)).setText("ঢাকা");
            registration.findViewById(R.id.btnSave).performClick();
            Activity main = follow(registration, "4-main.png");
            System.out.println("Reached " + main.getClass().getSimpleName() + "; screens in target/screens/");
        } finally {
            System.clearProperty(AmaderRel.SERVER_PROPERTY);
            server.stop();
        }
    }

    private static Activity follow(Activity from, String png) throws IOException {
        // This is the intent the previous screen started. If that screen started nothing, it is
        // null and classOf fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        // Building from the same intent keeps its extras. Idling the looper afterwards lets posted
        // work finish before the screen is drawn.
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        save(next, png);
        return next;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the size of the decor view. With the w360dp-h640dp qualifiers at xhdpi,
        // two pixels per dp, that is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " -> target/screens/" + name);
    }
}
