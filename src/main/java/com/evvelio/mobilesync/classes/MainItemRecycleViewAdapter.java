package com.evvelio.mobilesync.classes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemDisplayManager;
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener;

/**
 * Adapter of the main grid in the "drag" selection style (item_recycle_view cells). A long press
 * starts a drag selection.
 */
public class MainItemRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MainActivity mainActivity;
    private final ItemDisplayManager itemDisplayManager;
    private final Item itemDefault;
    private final int thumbnailSizePx;
    private final DragSelectTouchListener dragSelectTouchListener;

    public MainItemRecycleViewAdapter(MainActivity activity, int layoutResourceId, ItemDisplayManager itemDisplayManager,
                                      Item itemDefault, int thumbnailSizePx, DragSelectTouchListener dragSelectTouchListener) {
        mainActivity = activity;
        this.itemDisplayManager = itemDisplayManager;
        this.itemDefault = itemDefault;
        this.thumbnailSizePx = thumbnailSizePx;
        this.dragSelectTouchListener = dragSelectTouchListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_view, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // TODO(gallery) thumbnail, colours and check mark of the item
        // TODO(selection) the long press calls dragSelectTouchListener.startDragSelection(position)
    }

    @Override
    public int getItemCount() {
        return itemDisplayManager != null ? itemDisplayManager.getDisplaySize() : 0;
    }
}
