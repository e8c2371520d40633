package com.evvelio.mobilesync.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spacing pixels below each cell, as the GridView's vertical spacing does. A spacing below 0
 * adds nothing.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemOffsetDecoration(int spacing) {
        this.spacing = Math.max(spacing, 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
    }
}
