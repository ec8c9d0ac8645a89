/*
 * Settings screen with a titled top bar whose back button closes it. Three tappable rows open
 * either the feedback screen or one of two rule pages. Clicks reach viewClick through the
 * generated binding, which wires the feedback, privacy and policy views to it.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends AdActivity {
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * Chooses by the clicked view's id: the privacy row passes 0 and the policy row passes 1 to
     * PrivacyActivity.showRule, so the number picks which rule page opens.
     */
    @OnClick({R.id.feedback, R.id.layoutPrivacy, R.id.policy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(mActivity, 0);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(mActivity, 1);
                break;
        }
    }
}
