package com.solrelio.twothousands48.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric, its host here: renders the screen to target/screen.png and
 * prints the score, best score and timer. Its name keeps it out of the plain test run; run it with
 * mvn test -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The layout pass places the first two tiles, which reach the surface 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("score: " + activity.mScore.getText()
                + ", best score: " + activity.mBestScoreView.getText()
                + ", timer: " + activity.mCountdownTextView.getText());
    }
}
