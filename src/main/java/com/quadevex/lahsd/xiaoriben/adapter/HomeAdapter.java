/*
 * Binds DataModel items into the item_home card layout for BaseQuickAdapter, setting the title
 * text and loading img with Glide.
 */
package com.quadevex.lahsd.xiaoriben.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.entity.DataModel;

import java.util.List;

/**
 * Article / video card: cover image and title.
 */
public class HomeAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public HomeAdapter(List<DataModel> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataModel item) {
        holder.setText(R.id.title, item.title);
        // The launcher icon fills the slot until item.img has loaded. Calling into on a recycled
        // ImageView replaces the load it held for an earlier item.
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.img));
    }
}
