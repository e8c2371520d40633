/*
 * Binds each grid position to the item ItemDisplayManager gives for it, falling back to
 * itemDefault when the manager returns null. The thumbnail comes from the manager's memory cache
 * or a default drawable, and the background colour follows the synced state. The check mark and
 * mask follow the selection, and the type badge is hidden for type 1. The view holder wires three
 * listeners that read getBindingAdapterPosition when the event fires, so a recycled holder acts on
 * its current position. Selection changes go through the manager, then handler message 107.
 */
package com.evvelio.mobilesync.classes;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.ItemPreviewActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.ActivityStackHelper;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemDisplayManager;
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener;

/**
 * Adapter of the main grid in the "drag" selection style. Its cells are the tap style's
 * (item_grid_view), so both grids look the same; a tap on the picture opens the preview, one on
 * the check mark selects, and a long press starts a drag selection.
 */
public class MainItemRecycleViewAdapter extends RecyclerView.Adapter<MainItemRecycleViewAdapter.ViewHolder> {
    private final MainActivity mainActivity;
    /**
     * Shared source of both the bound items and the selection state the click listeners change.
     */
    private final ItemDisplayManager itemDisplayManager;
    /**
     * Drawn for any position the manager has no item for.
     */
    private final Item itemDefault;
    /**
     * Side in pixels applied to thumbnail and mask; zero or less keeps the layout's own size.
     */
    private final int thumbnailSizePx;
    /**
     * Shared with the grid; a long press hands it the start position.
     */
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell inflates item_grid_view, whatever the view type.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = itemDisplayManager.getItemByPosition(position);
        if (item == null) {
            item = itemDefault;
        }
        // On a cache miss default_bitmap is shown; the cached picture appears only on a later
        // rebind.
        if (itemDisplayManager.getBitmapFromMemCache(item) != null) {
            holder.thumbnail.setImageBitmap(itemDisplayManager.getBitmapFromMemCache(item));
        } else {
            holder.thumbnail.setImageResource(R.drawable.default_bitmap);
        }
        holder.thumbnail.setBackgroundColor(ContextCompat.getColor(mainActivity,
                item.getIsSynced() ? R.color.itemSynced : R.color.item_new));
        // Selected items show item_selected and the mask; unselected items show the plain circle
        // and hide the mask.
        holder.checkMark.setImageResource(item.getIsSelected() ? R.drawable.item_selected : R.drawable.circle);
        holder.thumbnailMask.setVisibility(item.getIsSelected() ? View.VISIBLE : View.INVISIBLE);
        // Type 1 hides the badge; every other type shows it.
        holder.thumbnailType.setVisibility(item.getType() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Zero cells when no manager was given.
        return itemDisplayManager != null ? itemDisplayManager.getDisplaySize() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView thumbnailMask;
        final ImageView checkMark;
        final ImageView thumbnailType;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail_image);
            thumbnailMask = itemView.findViewById(R.id.thumbnail_mask);
            checkMark = itemView.findViewById(R.id.checkmark_image);
            thumbnailType = itemView.findViewById(R.id.grid_type_image);
            // Resizing only on a positive size, so a zero leaves the layout's dimensions.
            if (thumbnailSizePx > 0) {
                thumbnail.getLayoutParams().width = thumbnailSizePx;
                thumbnail.getLayoutParams().height = thumbnailSizePx;
                thumbnailMask.getLayoutParams().width = thumbnailSizePx;
                thumbnailMask.getLayoutParams().height = thumbnailSizePx;
            }
            thumbnail.setOnClickListener(view -> {
                // Opens the preview only when the manager has an item at the holder's current
                // position.
                if (itemDisplayManager.getItemByPosition(getBindingAdapterPosition()) != null) {
                    Intent intent = new Intent(mainActivity, ItemPreviewActivity.class);
                    // The preview gets the tapped position plus the screen's current show type and
                    // folder under these extra keys.
                    intent.putExtra("Start_Location", getBindingAdapterPosition());
                    intent.putExtra("MS-com.evvelio.mobilesync.classes.ShowType", mainActivity.showType);
                    intent.putExtra("MS-com.evvelio.mobilesync.utils.FolderInfo", mainActivity.folderInfo);
                    mainActivity.startActivityForResult(intent, MainActivity.PREVIEW_ACTIVITY);
                    MainActivity.lastActivity = ActivityStackHelper.previewActivity;
                    MainActivity.isLastActivityStarted = true;
                    // The same position is kept in a static field along with the started screen.
                    MainActivity.previewSelectedItem = getBindingAdapterPosition();
                }
            });
            // Dragging on from here selects from this item's state (MainActivity.dragSelectionProcessor).
            thumbnail.setOnLongClickListener(view -> {
                dragSelectTouchListener.startDragSelection(getBindingAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            checkMark.setOnClickListener(view -> {
                // Toggles through the manager, then asks the handler to redraw.
                itemDisplayManager.toggleSelected(getBindingAdapterPosition());
                mainActivity.mHandle.sendEmptyMessage(107);
            });
        }
    }
}
