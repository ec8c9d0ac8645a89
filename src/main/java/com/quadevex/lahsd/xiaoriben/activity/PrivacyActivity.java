/*
 * Shows one rule text picked by the int extra "type". showRule puts the type in the Intent, and
 * init uses it as the same index into both rule_titles and rule_texts. The two arrays must
 * therefore list the rules in the same order.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Shows one of the shipped rule texts: 0 the user agreement, 1 the privacy policy.
 */
public class PrivacyActivity extends BaseActivity {

    public static void showRule(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra reads as 0, the user agreement. A value at or beyond an array's length
        // throws an ArrayIndexOutOfBoundsException when the array is indexed.
        int type = getIntent().getIntExtra("type", 0);
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle(getResources().getStringArray(R.array.rule_titles)[type]);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.content)).setText(getResources().getStringArray(R.array.rule_texts)[type]);
    }
}
