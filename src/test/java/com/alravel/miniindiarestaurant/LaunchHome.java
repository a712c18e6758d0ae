/*
 * Runs as a test only to show the home screen: it starts the home activity, waits until the
 * category list has items, prints each visible non-empty text in the window's view tree, and draws
 * the window into a PNG. Native graphics mode lets draw() produce real pixels, and the fixed 400
 * by 800 dp screen gives the decor view a definite size for the bitmap.
 */
package com.alravel.miniindiarestaurant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alravel.miniindiarestaurant.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: opens the launcher screen against the backend stand-in, lets its
 * first load finish, prints the texts it shows and writes a screenshot to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class LaunchHome extends AppTest {
    @Test
    public void launch() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView categories = home.findViewById(R.id.car_recycleview);
        // Any item at all is enough here, since nothing below depends on exact counts.
        waitFor("the home feed", () -> categories.getAdapter().getItemCount() > 0);
        View screen = home.getWindow().getDecorView();
        System.out.println("=== Home screen shows:");
        print(screen);
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the file
        // even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Screenshot: target/home.png");
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children, even ones that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in drawing order, so texts print roughly top to
            // bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
