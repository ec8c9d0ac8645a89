/*
 * Shows the fixed list of crop presets from CropModel.getModels as a RecyclerView of icons, one of
 * which is marked as checked by tinting it. The adapter keeps a single checked position: binding
 * tints that row with the check color and every other row with the default color. A click moves
 * the checked position, rebinds the old and new rows, then passes the clicked preset to the
 * optional listener. The color setters and setListener return the adapter so calls can be chained.
 */
package com.edmodo.cropper.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.R;
import com.edmodo.cropper.model.CropModel;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.ViewHolder> {

    private final List<CropModel> mData;
    /**
     * Index of the highlighted row; it starts at 0, the first preset.
     */
    private int mCheckPosition = 0;
    private int mCheckColor = Color.BLACK;
    private int mDefaultColor = Color.WHITE;
    private Listener mListener;

    public CropAdapter() {
        mData = CropModel.getModels();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CropModel model = mData.get(position);
        holder.getImageView().setImageResource(model.getIcon());

        // Both branches set a filter, so a recycled view never keeps the tint from the row it
        // showed before.
        if (position == mCheckPosition) {
            holder.getImageView().setColorFilter(mCheckColor);
        } else {
            holder.getImageView().setColorFilter(mDefaultColor);
        }

        holder.getView().setOnClickListener(v -> {
            // For example, with row 0 checked and row 3 clicked, rows 0 and 3 are both notified,
            // so row 0 rebinds with the default color and row 3 with the check color.
            final int lastPosition = mCheckPosition;
            mCheckPosition = position;
            notifyItemChanged(lastPosition);
            notifyItemChanged(mCheckPosition);

            if (null != mListener) {
                mListener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public CropAdapter setCheckColor(int checkColor) {
        this.mCheckColor = checkColor;
        notifyItemChanged(mCheckPosition);
        return this;
    }

    public CropAdapter setDefaultColor(int defaultColor) {
        this.mDefaultColor = defaultColor;
        notifyItemChanged(mCheckPosition);
        return this;
    }

    public CropAdapter setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View mView;
        private final ImageView mImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mView = itemView;
            this.mImageView = itemView.findViewById(R.id.iv_item_crop);
        }

        public View getView() {
            return mView;
        }

        public ImageView getImageView() {
            return mImageView;
        }
    }

    public interface Listener {
        void onItemClick(CropModel item);
    }
}
