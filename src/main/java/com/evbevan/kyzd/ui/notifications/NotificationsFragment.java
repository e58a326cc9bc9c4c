/*
 * Builds a menu screen of four rows, each opening its own activity when tapped: user agreement,
 * privacy policy, feedback and online support.
 */
package com.evbevan.kyzd.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evbevan.kyzd.PrivacyPolicyActivity;
import com.evbevan.kyzd.R;
import com.evbevan.kyzd.UserAgreementActivity;
import com.evbevan.kyzd.YjActivity;
import com.evbevan.kyzd.ZxActivity;

public class NotificationsFragment extends Fragment {

    private NotificationsViewModel notificationsViewModel;
    private EditText etFeedback, etContact;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Obtained through ViewModelProvider scoped to this fragment, so the same instance
        // survives configuration changes while the fragment lives.
        notificationsViewModel =
                new ViewModelProvider(this).get(NotificationsViewModel.class);

        // The four row lookups below depend on ids in this layout; a missing id yields null, and
        // setting its listener then throws.
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        //控件绑定
        LinearLayout xyLayout = root.findViewById(R.id.xieyi_linear_layout);
        LinearLayout ysLayout = root.findViewById(R.id.yinse_linear_layout);
        LinearLayout yjLayout = root.findViewById(R.id.yj_linear_layout);
        LinearLayout zxLayout = root.findViewById(R.id.zx_linearLayout);


        //控件点击事件
        xyLayout.setOnClickListener(v -> {
            //用户协议
            startActivity(new Intent(getContext(), UserAgreementActivity.class));
        });
        // Each listener builds an explicit Intent from the fragment's context and starts the named
        // activity.
        ysLayout.setOnClickListener(v -> {
            //隐私策略
            startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
        });
        yjLayout.setOnClickListener(v -> {
            //意见反馈
            startActivity(new Intent(getContext(), YjActivity.class));
        });
        zxLayout.setOnClickListener(v -> {
            //在线客服
            startActivity(new Intent(getContext(), ZxActivity.class));
        });

        // Returned unattached, because inflate was called with attachToRoot false and the
        // fragment's container adds the view itself.
        return root;
    }
}
