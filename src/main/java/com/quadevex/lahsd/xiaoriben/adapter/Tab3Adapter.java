/*
 * Binds only a DataModel's img into the item_tab3 layout. Glide loads it, with the launcher icon
 * as placeholder, and no text is set.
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
 * Wallpaper grid item: the image only.
 */
public class Tab3Adapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public Tab3Adapter(List<DataModel> data) {
        super(R.layout.item_tab3, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataModel item) {
        // Glide cancels the earlier request held by the recycled ImageView, so a fast scroll does
        // not leave an older item's picture in the cell.
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.img));
    }
}
