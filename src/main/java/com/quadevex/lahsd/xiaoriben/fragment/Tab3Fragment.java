/*
 * Wallpaper tab that gives each of four layout rows a MoreActivity launch whose "type" extra is
 * the row's position plus three, so class_1 sends 3 and class_4 sends 6.
 */
package com.quadevex.lahsd.xiaoriben.fragment;

import android.content.Intent;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.activity.MoreActivity;
import com.quadevex.lahsd.xiaoriben.base.BaseFragment;

/**
 * Wallpaper tab: the four classes 唯美 / 动漫 / 城市 / 战争, opening MoreActivity types 3 to 6.
 */
public class Tab3Fragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        int[] ids = {R.id.class_1, R.id.class_2, R.id.class_3, R.id.class_4};
        for (int i = 0; i < ids.length; i++) {
            // A new local per pass, so each lambda captures its own value; the loop counter itself
            // cannot be captured because it changes.
            int type = i + 3;
            requireView().findViewById(ids[i]).setOnClickListener(v -> startActivity(new Intent(mActivity, MoreActivity.class).putExtra("type", type)));
        }
    }
}
