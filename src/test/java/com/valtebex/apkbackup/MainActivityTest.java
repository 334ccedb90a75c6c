/*
 * Robolectric tests that drive MainActivity as a user would. Before each test, the archive folder
 * is emptied, two fake apps are installed with AppHost and the activity is started with the
 * permission granted. Each test then clicks views, types a query or opens the drawer, and checks
 * the fragment adapters, the title, the menu contents, the drawer state and the started intents.
 */
package com.valtebex.apkbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.google.android.material.tabs.TabLayout;
import com.valtebex.apkbackup.util.AppLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The archive is emptied and the apps are installed before start, since the backup list is
        // read when the screen is built.
        AppHost.emptyArchive();
        AppHost.installApp("org.example.notes", "Notes", "2.1", 21);
        AppHost.installApp("org.example.camera", "Camera", "1.0", 10);
        activity = AppHost.start(true).get();
    }

    @Test
    public void grantedPermissionBuildsTheScreenAndDeniedClosesTheApp() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Backup", tabs.getTabAt(0).getText().toString());
        assertEquals("Restore", tabs.getTabAt(1).getText().toString());
        // Three rows: the two apps installed above plus the app's own package, which Robolectric's
        // package manager lists.
        assertEquals(3, activity.backupFragment.adapter.getItemCount());
        assertFalse(activity.isFinishing());

        // A second start with the permission refused: the activity finishes and initViews never
        // sets viewPager.
        MainActivity denied = AppHost.start(false).get();
        assertTrue(denied.isFinishing());
        assertNull(denied.viewPager);
    }

    @Test
    public void searchFiltersTheCurrentPageByName() throws InterruptedException {
        // The filter publishes its result asynchronously, so the loop polls up to 100 times at 20
        // ms each, idling the main looper each time. Matching ignores case, and "CAM" keeps only
        // Camera.
        activity.searchView.setQuery("CAM", false);
        for (int i = 0; i < 100 && activity.backupFragment.adapter.getItemCount() != 1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, activity.backupFragment.adapter.getItemCount());
        assertEquals("Camera", activity.backupFragment.adapter.getVisibleApps().get(0).getName());
    }

    @Test
    public void checkAllSelectsEveryRowThenNone() {
        View checkAll = activity.findViewById(R.id.checkAll);
        // Three selected rows start the check-all animation, give the title "3 selected" and show
        // backupText. The second click clears them and resets the animation to progress 0.
        checkAll.performClick();
        assertEquals(3, activity.backupFragment.adapter.getSelectedApps().size());
        assertTrue(activity.checkAllAnimation.isAnimating());
        assertEquals("3 selected", activity.getTitle().toString());
        assertTrue(activity.backupText.isShown());

        checkAll.performClick();
        assertEquals(0, activity.backupFragment.adapter.getSelectedApps().size());
        assertEquals(0f, activity.checkAllAnimation.getProgress(), 0f);
        assertFalse(activity.backupText.isShown());
    }

    @Test
    public void tabsSwitchPageActionAndMenu() {
        // Selecting all makes backupText visible, which is what adds the uninstall item on page 0.
        activity.findViewById(R.id.checkAll).performClick();
        assertTrue(menu().findItem(R.id.uninstall).isVisible());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // On page 1 the action text reads "Restore", allChecked is false and there is no uninstall
        // item. Back on page 0 the backup rows are still all selected, so allChecked is true
        // again.
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Restore", activity.backupText.getText().toString());
        assertFalse(activity.allChecked);
        assertNull(menu().findItem(R.id.uninstall));

        tabs.getTabAt(0).select();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Backup", activity.backupText.getText().toString());
        assertTrue(activity.allChecked);
    }

    private Menu menu() {
        // A fresh RoboMenu is built each time, so it reflects the current state through
        // onCreateOptionsMenu.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void drawerAnimatesOnOpenFadesWithSlideAndSwitchesPage() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Passing false opens the drawer without animation, so the listeners see it fully open at
        // once; the panel background then equals alphaColor(1f).
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(activity.feedbackAnimation.isAnimating());
        assertTrue(activity.moreAnimation.isAnimating());
        assertEquals(135f, activity.moreAnimation.getMaxFrame(), 1f);
        assertEquals(AppLoader.alphaColor(1f), ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.drawerPanel).getBackground()).getColor());

        RecyclerView rows = activity.findViewById(R.id.drawerList);
        // Row 2 is the Restore row after the spacer, so page 1 is expected. The one-second idle
        // lets the drawer finish closing.
        rows.getLayoutManager().findViewByPosition(2).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0f, activity.findViewById(R.id.drawerContent).getAlpha(), 0f);
    }

    @Test
    public void panelButtonsOpenTheStoreAndShare() {
        activity.findViewById(R.id.feedback).performClick();
        // Each click starts one activity, and the shadow returns them in order. The share click
        // starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://developer"));
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }
}
