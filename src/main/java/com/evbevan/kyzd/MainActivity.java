/*
 * Hosts a three-tab screen in which each tab button swaps a newly created fragment into the
 * container view, starting on the home tab.
 */
package com.evbevan.kyzd;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evbevan.kyzd.ui.dashboard.DashboardFragment;
import com.evbevan.kyzd.ui.home.HomeFragment;
import com.evbevan.kyzd.ui.notifications.NotificationsFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.navigation_home).setOnClickListener(v -> show(new HomeFragment()));
        findViewById(R.id.navigation_dashboard).setOnClickListener(v -> show(new DashboardFragment()));
        findViewById(R.id.navigation_notifications).setOnClickListener(v -> show(new NotificationsFragment()));
        // This runs only on a first launch, because after recreation the fragment manager restores
        // the fragment that was shown.
        if (savedInstanceState == null) show(new HomeFragment());
    }

    private void show(Fragment fragment) {
        // commit schedules the swap on the main thread instead of running it before this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
