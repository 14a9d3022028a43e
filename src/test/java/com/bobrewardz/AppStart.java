/*
 * Walks from the launcher, past the tutorial's Skip, to home against the stub server. For each
 * screen it prints the visible texts and saves a 480 by 800 PNG. Home is drawn only once it lists
 * Recharge, so its shot shows loaded content.
 */
package com.bobrewardz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talletor.HomeActivity;
import com.talletor.SplashScreen;
import com.talletor.TutorialActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app in its host, Robolectric, against the stub server. Prints
 * each screen it reaches and writes a screenshot of it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppFlow {

    @Test
    public void start() throws Exception {
        System.out.println("stub server on http://127.0.0.1:" + server.getPort() + "/API");
        show(launch(SplashScreen.class, new Intent()));
        TutorialActivity tutorial = follow(TutorialActivity.class);
        show(tutorial);
        click(tutorial.findViewById(R.id.tvSkip));
        HomeActivity home = follow(HomeActivity.class);
        waitUntil("home", () -> texts(home.getWindow().getDecorView()).contains("Recharge"));
        show(home);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly the bitmap's size, so the whole view
        // tree is drawn into the 480 by 800 canvas.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // The file is named after the activity's simple class name, so each run overwrites the
        // last shot of the same screen.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle()
                + "\": " + texts(root) + "\n   screenshot: " + file.getAbsolutePath());
    }
}
