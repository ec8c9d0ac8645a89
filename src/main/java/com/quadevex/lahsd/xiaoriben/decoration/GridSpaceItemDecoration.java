/*
 * Sets item offsets so a grid's cells keep equal widths while the gaps between columns stay
 * columnSpace wide and the outer edges stay flush. Each item is assumed to take one cell, in row
 * order.
 */
package com.quadevex.lahsd.xiaoriben.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid: columnSpace between columns, rowSpace above every row but the first.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpace;
    private final int columnSpace;

    public GridSpaceItemDecoration(int spanCount, int rowSpace, int columnSpace) {
        this.spanCount = spanCount;
        this.rowSpace = rowSpace;
        this.columnSpace = columnSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with spanCount 2 and columnSpace 32: column 0 gets left 0 and right 32-16=16,
        // and column 1 gets left 16 and right 32-32=0. The inner gap is 16+16=32 and both outer
        // edges are 0.
        outRect.left = column * columnSpace / spanCount;
        outRect.right = columnSpace - (column + 1) * columnSpace / spanCount;
        // The first spanCount positions make up the top row, so they get no space above them.
        outRect.top = position >= spanCount ? rowSpace : 0;
    }
}
