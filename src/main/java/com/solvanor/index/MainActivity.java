/*
 * Hosts the app's two main pages, a coin page and a profile page, in a pager that is switched from
 * a bottom navigation bar. Setup happens in initView: it builds the pages and the tab wiring,
 * turns on ad tracking and personalization, and starts a version check off the main thread. The
 * check's result is handed to an observer built on the shared event hub. Each time the screen
 * becomes visible, onStart refreshes the SDK state.
 */
package com.solvanor.index;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lib.common.base.BaseActivity;
import app.device.DensityUtil;
import app.device.DeviceHelper;
import lib.common.base.util.SdkState;
import lib.feature.event.HubObserver;
import lib.feature.event.ObservableHub;
import lib.feature.reward.manager.AdManager;
import lib.feature.reward.ui.CoinFragment;
import app.api.ApiService;
import app.user.UpgradeCallback;
import lib.feature.user.ui.ProfileFragment;

import com.norriza.scurvy.App;
import com.dealers.penalize.maker.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvanor.index.widget.EnablePager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    public EnablePager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set when the inherited onCreate
        // runs.
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        DensityUtil.setStatusBar(true, this);
        BottomNavigationView bottomNavigation = findViewById(R.id.navigation);
        pager = findViewById(R.id.view_pager);
        // A null tint list makes the navigation icons draw in their own colours instead of a
        // tinted state colour.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setItemIconSize(DensityUtil.dp(56.0F));

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // The order of insertion is the page index: the coin page is 0 and the profile page is 1,
        // which the navigation listener below depends on.
        adapter.fragments.add(new CoinFragment());
        adapter.fragments.add(new ProfileFragment());
        pager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both page fragments alive, so switching tabs
        // does not recreate them.
        pager.setOffscreenPageLimit(2);

        // Returning true marks the item as selected; the pager shows the item's page.
        bottomNavigation.setOnNavigationItemSelectedListener( new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item other than the coin item maps to page 1. A third menu item would also
                // land on the profile page.
                pager.setCurrentItem(item.getItemId() == R.id.nav_coin ? 0 : 1);
                return true;
            }
        });
        AdManager.enableTracking(this, true);
        AdManager.enablePersonalized(this, true);
        ObservableHub hub = ObservableHub.getInstance();
        // the version check result is delivered to an observer of the hub
        synchronized (hub) {
            HubObserver observer = new HubObserver(hub);
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so UpgradeCallback may touch the UI.
            DeviceHelper.buildDefaultRetrofit().create(ApiService.class)
                    .checkVersion().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UpgradeCallback(App.instance.getApplicationContext(), observer));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves pages straight from the public list, so the list must be filled before the adapter is
     * attached to the pager.
     */
    public class FragmentTabAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list throws IndexOutOfBoundsException, so getCount must stay
            // in step with the list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on first creation, so the SDK state is re-read after
        // returning from another screen.
        SdkState.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
