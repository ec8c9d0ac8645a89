/*
 * Home tab. It fills two 2-column grids with four cards each: the like list from
 * SQLdm.queryZixunList and the hot list from DataModel.getData. A tap on a like card opens the
 * article detail, and a tap on a hot card plays the video with its title and content. Both grids
 * share the same setup in list. The two "more" links open MoreActivity with a type extra.
 */
package com.quadevex.lahsd.xiaoriben.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.activity.ArticleDetailActivity;
import com.quadevex.lahsd.xiaoriben.activity.MoreActivity;
import com.quadevex.lahsd.xiaoriben.activity.SimplePlayer;
import com.quadevex.lahsd.xiaoriben.ad.AdFragment;
import com.quadevex.lahsd.xiaoriben.adapter.HomeAdapter;
import com.quadevex.lahsd.xiaoriben.decoration.GridSpaceItemDecoration;
import com.quadevex.lahsd.xiaoriben.entity.DataModel;
import com.quadevex.lahsd.xiaoriben.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

/**
 * Home tab: the first four articles (猜你喜欢) and videos (正在热播), each with a "more" link to
 * MoreActivity (type 1 / 2).
 */
public class HomeFragment extends AdFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        View root = requireView();
        // subList(0, 4) needs at least four items and throws otherwise. Copying into a new
        // ArrayList detaches the adapter's data from the source list, of which subList is only a
        // view.
        HomeAdapter like = list(root.findViewById(R.id.like_list), new HomeAdapter(new ArrayList<>(SQLdm.queryZixunList().subList(0, 4))));
        // Each click looks its item up in that adapter's own data, so a position always refers to
        // the list that was tapped.
        like.setOnItemClickListener((adapter, view, position) -> ArticleDetailActivity.showDetail(mActivity, like.getItem(position)));
        HomeAdapter hot = list(root.findViewById(R.id.hot_list), new HomeAdapter(new ArrayList<>(DataModel.getData().subList(0, 4))));
        hot.setOnItemClickListener((adapter, view, position) -> {
            DataModel item = hot.getItem(position);
            SimplePlayer.playVideo(mActivity, item.title, item.content);
        });
        root.findViewById(R.id.more_like).setOnClickListener(v -> more(1));
        root.findViewById(R.id.more_hot).setOnClickListener(v -> more(2));
    }

    /**
     * Each call adds a new decoration, so calling it twice on the same RecyclerView would double
     * the spacing.
     */
    private HomeAdapter list(RecyclerView list, HomeAdapter adapter) {
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // With 2 spans and a 16dp column gap, each card gets 8dp on its inner side and none on the
        // outer side. At a density of 3, that is 48px split as 24 + 24.
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 16), QMUIDisplayHelper.dp2px(mActivity, 16)));
        list.setAdapter(adapter);
        return adapter;
    }

    private void more(int type) {
        startActivity(new Intent(mActivity, MoreActivity.class).putExtra("type", type));
    }
}
