package com.quadevex.lahsd.xiaoriben.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.entity.FilterModel;

import java.util.List;

/** Filter list of the edit screen; one row (the first at start) is shown as checked. */
public class FilterAdapter extends BaseQuickAdapter<FilterModel, BaseViewHolder> {
    private int checkPosition = 0;

    public FilterAdapter(List<FilterModel> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterModel item) {
        // Compares this row's position with checkPosition, so only that row gets the yellow icon
        // background and label.
        boolean checked = getItemPosition(item) == checkPosition;
        holder.setImageResource(R.id.iv_filter, item.getIcon())
                .setBackgroundColor(R.id.iv_filter, checked ? Color.YELLOW : Color.TRANSPARENT)
                .setText(R.id.tv_filter, item.getName())
                .setTextColor(R.id.tv_filter, checked ? Color.YELLOW : Color.WHITE);
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    /** Moves the check to position, redrawing the old and the new row. */
    public void updateCheck(int position) {
        // Both rows are refreshed so the old one loses its highlight. If position equals the old
        // one, that row is simply redrawn twice.
        int last = checkPosition;
        checkPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(position);
    }
}
