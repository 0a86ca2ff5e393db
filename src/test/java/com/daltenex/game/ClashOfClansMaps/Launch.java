/*
 * Runs MainActivity under Robolectric as a manual preview and asserts nothing. It passes the htype
 * system property as the section extra (null when unset, which gives the home screen), idles the
 * main looper so posted work finishes, then prints the title and tile names. Finally it draws the
 * decor view into an ARGB bitmap and writes it as a PNG; NATIVE graphics mode makes that drawing
 * produce real pixels.
 */
package com.daltenex.game.ClashOfClansMaps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daltenex.game.ClashOfClansMaps.models.HomeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start here: mvn test -Dtest=Launch [-Dhtype=th]. Prints the title and the tiles and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent().putExtra("htype", System.getProperty("htype"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Title: " + activity.getTitle());
        for (HomeItem item : activity.listData)
            System.out.println("Tile: " + item.name);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist under the working directory, or FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
