/*
 * Launches MainActivity under Robolectric with native graphics and prints its title, its tab
 * labels, every row of both list pages and the action label. It then draws the whole window into a
 * bitmap and writes it out as a PNG. The page loop treats each child of the view pager as one
 * fragment's list. It names a page Backup when it is the backup fragment's view and Restore
 * otherwise.
 */
package com.valtebex.apkbackup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs MainActivity in Robolectric as the app joins it, prints what the screen
 * shows and saves a picture of it as target/main-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start(true).get();
        System.out.println("Title: " + activity.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        ViewGroup pages = activity.viewPager;
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup list = (ViewGroup) pages.getChildAt(i);
            System.out.println((list == activity.backupFragment.getView() ? "Backup" : "Restore") + " list, " + list.getChildCount() + " row(s):");
            for (int row = 0; row < list.getChildCount(); row++) {
                System.out.println("  " + texts(list.getChildAt(row)).trim());
            }
        }
        // The hidden note is added whenever backupText is not shown, which the backup tests show
        // to be the case while no row is selected.
        System.out.println("Action: " + activity.backupText.getText() + (activity.backupText.isShown() ? "" : " (hidden until a row is selected)"));
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so this relies on the window having
        // been laid out by the start call.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    /**
     * Collects the text of every shown TextView under the view, depth first, each followed by " |
     * ". Hidden text views and non-group views add nothing, so a row reads like "Notes | v2.1 |
     * ... | ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText() + " | " : "";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
