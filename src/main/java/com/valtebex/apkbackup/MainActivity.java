/*
 * Shows the two pages behind a runtime permission check: onCreate only asks for
 * BackupPaths.PERMISSIONS and hands the saved state to PermissionCallback, and initViews builds
 * the layout. Until initViews has run, viewPager, drawerToggle and packageChangeReceiver are null,
 * which is why the menu, options and destroy code check for null. initViews wires tabs, search,
 * the check-all and select controls and the drawer to listener objects that hold this activity,
 * and registers a receiver for package add and remove broadcasts. Selection events from the
 * fragments arrive over EventBus while the activity is started and toggle backupText and the
 * uninstall menu entry.
 */
package com.valtebex.apkbackup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.apkbackup.appbackup.apkexport.appbackuprestore.R;
import com.google.android.material.tabs.TabLayout;
import com.gun0912.tedpermission.normal.TedPermission;
import com.valtebex.apkbackup.adapter.TabPagerAdapter;
import com.valtebex.apkbackup.backup.BackupFragment;
import com.valtebex.apkbackup.restore.RestoreFragment;
import com.valtebex.apkbackup.util.AppLoader;
import com.valtebex.apkbackup.util.BackupPaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;

/**
 * The one screen: a Backup page and a Restore page under tabs, with a navigation drawer. It is
 * built only once the storage permission is granted.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;
    BackupFragment backupFragment;
    RestoreFragment restoreFragment;
    boolean allChecked;
    TextView backupText;
    SearchView searchView;
    LottieAnimationView checkAllAnimation;
    LottieAnimationView feedbackAnimation;
    LottieAnimationView shareAnimation;
    LottieAnimationView moreAnimation;
    private DrawerLayout drawerLayout;
    private View drawerPanel;
    private ActionBarDrawerToggle drawerToggle;
    private PackageChangeReceiver packageChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the callback gets the saved state, which initViews takes.
        TedPermission.create()
                .setPermissionListener(new PermissionCallback(this, savedInstanceState))
                .setPermissions(BackupPaths.PERMISSIONS)
                .check();
    }

    void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        backupFragment = new BackupFragment();
        restoreFragment = new RestoreFragment();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Page order matters: backup is page 0 and restore is page 1, which onCreateOptionsMenu
        // and the drawer's position - 1 mapping rely on.
        pagerAdapter.addFragment(backupFragment, getString(R.string.backup));
        pagerAdapter.addFragment(restoreFragment, getString(R.string.restore));
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchListener(this));
        backupText = findViewById(R.id.backupText);
        backupText.setOnClickListener(new ActionClickListener(this));
        checkAllAnimation = findViewById(R.id.checkAllAnimation);
        findViewById(R.id.checkAll).setOnClickListener(new SelectAllToggleListener(this));
        findViewById(R.id.select).setOnClickListener(new SelectClickListener(this));

        drawerLayout = findViewById(R.id.drawerLayout);
        drawerPanel = findViewById(R.id.drawerPanel);
        feedbackAnimation = findViewById(R.id.feedbackAnimation);
        shareAnimation = findViewById(R.id.shareAnimation);
        moreAnimation = findViewById(R.id.moreAnimation);
        findViewById(R.id.feedback).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.more).setOnClickListener(new DeveloperClickListener(this));
        // The drawer has two listeners: PanelSlideListener gets the drawer content view, and the
        // toggle drives the home icon. syncState runs after the toggle is attached so the icon
        // matches the drawer's current state.
        drawerLayout.addDrawerListener(new PanelSlideListener(this, findViewById(R.id.drawerContent)));
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        RecyclerView drawerList = findViewById(R.id.drawerList);
        // The spacer at index 0 shifts the page rows down by one, so drawer row 1 is page 0 and
        // row 2 is page 1. For example, tapping row 2 calls setCurrentItem(1) and then closes the
        // drawer.
        DrawerAdapter drawerAdapter = new DrawerAdapter(Arrays.asList(new SpacerItem(48), pageItem(R.string.backup, android.R.drawable.ic_menu_save), pageItem(R.string.restore, android.R.drawable.ic_menu_revert)), position -> {
            viewPager.setCurrentItem(position - 1);
            onDrawerClosed();
        });
        drawerList.setAdapter(drawerAdapter);
        // This selects the Backup row, and through the listener it also sets page 0 and closes the
        // drawer at startup.
        drawerAdapter.setSelected(1);

        packageChangeReceiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Context.RECEIVER_EXPORTED exists from API 33; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(packageChangeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(packageChangeReceiver, filter);
        }
    }

    /**
     * The icon and the text of a row turn green when it is selected and take the text color
     * otherwise.
     */
    private OptionItem pageItem(int title, int icon) {
        return new OptionItem(ContextCompat.getDrawable(this, icon), getString(title))
                .setSelectedIconColor(ContextCompat.getColor(this, R.color.green))
                .setUnselectedIconColor(ContextCompat.getColor(this, R.color.text))
                .setSelectedTextColor(ContextCompat.getColor(this, R.color.green))
                .setUnselectedTextColor(ContextCompat.getColor(this, R.color.text));
    }

    /**
     * The panel's background follows how far it is open.
     */
    void setBackgroundFraction(float fraction) {
        drawerPanel.setBackgroundColor(AppLoader.alphaColor(fraction));
    }

    /**
     * Closes the panel.
     */
    void onDrawerClosed() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    void updateMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Uninstall is offered on the backup page while a selection is on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // backupText is visible only between SelectionStartedEvent and SelectionClearedEvent, so
        // this tests for an active selection on page 0. updateMenu makes Android rebuild the menu
        // through this method. viewPager is null while the permission is still pending.
        if (viewPager != null && viewPager.getCurrentItem() == 0 && backupText.getVisibility() == View.VISIBLE) {
            menu.add(Menu.NONE, R.id.uninstall, Menu.NONE, R.string.uninstall).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer. It is null before
        // initViews.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.uninstall) {
            backupFragment.confirmUninstall();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onSelectionStarted(SelectionStartedEvent event) {
        // Both subscribers are reached only between onStart and onStop, while the activity is
        // registered with EventBus.
        backupText.setVisibility(View.VISIBLE);
        updateMenu();
    }

    @Subscribe
    public void onSelectionCleared(SelectionClearedEvent event) {
        backupText.setVisibility(View.GONE);
        updateMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This is null when initViews never ran, as after a denied permission, so there is no
        // receiver to unregister.
        if (packageChangeReceiver != null) {
            unregisterReceiver(packageChangeReceiver);
        }
        super.onDestroy();
    }
}
