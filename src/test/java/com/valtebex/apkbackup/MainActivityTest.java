package com.valtebex.apkbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void grantedPermissionBuildsTheScreen() {
        MainActivity activity = AppHost.start(true).get();
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.backupFragment.adapter.getItemCount() > 0);
    }
}
