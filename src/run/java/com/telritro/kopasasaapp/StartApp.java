/*
 * Launches the app the way a device launcher would, against a local LendingServer, to show its
 * first screen. The server's URL goes into the "server" setting before any activity exists. The
 * package manager's launch intent then names the activity class, which Robolectric builds and
 * resumes with that intent. Once the main looper is drained, the visible texts are printed through
 * AppTest.shown and the decor view is drawn into a bitmap saved as PNG. The finally block stops
 * the server whether or not the launch succeeds.
 */
package com.telritro.kopasasaapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telritro.kopasasaapp.app.AppController;

import java.io.FileOutputStream;

import lendingserver.LendingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (README: the start command): the stand-in lending server on 127.0.0.1, the
 * "server" setting pointed at it, the launcher activity under Robolectric; prints what the screen
 * shows and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        LendingServer server = LendingServer.start();
        try {
            AppController.getInstance().getPrefManager().put("server", server.url());
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // Runs queued main-thread work so the printed text and the screenshot show the settled
            // screen rather than one still waiting on posted updates.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getSimpleName() + " shows:");
            System.out.print(AppTest.shown(activity));
            View root = activity.getWindow().getDecorView();
            // With the class's NATIVE graphics mode, drawing produces real pixels; a decor view
            // with zero width or height would make createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/screen.png");
        } finally {
            server.stop();
        }
    }
}
