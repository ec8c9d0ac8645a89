/*
 * Settings tab that titles its top bar "我的" and wires three rows: feedback opens FeedbackActivity,
 * and the two rule rows open PrivacyActivity through showRule with index 0 or 1. All wiring
 * happens in init, which reads the fragment's own view through requireView, so init must run only
 * once that view exists.
 */
package com.quadevex.lahsd.xiaoriben.fragment;

import android.content.Intent;
import android.view.View;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.activity.FeedbackActivity;
import com.quadevex.lahsd.xiaoriben.activity.PrivacyActivity;
import com.quadevex.lahsd.xiaoriben.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Settings tab of the main screen: the rows of SettingActivity without a back button.
 */
public class SettingFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        View root = requireView();
        ((QMUITopBarLayout) root.findViewById(R.id.top_bar)).setTitle("我的");
        root.findViewById(R.id.feedback).setOnClickListener(v -> startActivity(new Intent(mActivity, FeedbackActivity.class)));
        // Index 0 is also what PrivacyDialog's agreement link passes, and index 1 what its policy
        // link passes, so both places open the same two rule screens.
        root.findViewById(R.id.layoutPrivacy).setOnClickListener(v -> PrivacyActivity.showRule(mActivity, 0));
        root.findViewById(R.id.policy).setOnClickListener(v -> PrivacyActivity.showRule(mActivity, 1));
    }
}
