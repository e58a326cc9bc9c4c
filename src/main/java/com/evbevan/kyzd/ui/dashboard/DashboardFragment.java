/*
 * Shows the dashboard text: the root of the inflated layout is itself the text view, and it
 * follows observable text from a fragment-scoped view model.
 */
package com.evbevan.kyzd.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evbevan.kyzd.R;

public class DashboardFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        TextView textView = (TextView) inflater.inflate(R.layout.fragment_dashboard, container, false);
        new ViewModelProvider(this).get(DashboardViewModel.class).getText()
                .observe(getViewLifecycleOwner(), textView::setText);
        return textView;
    }
}
