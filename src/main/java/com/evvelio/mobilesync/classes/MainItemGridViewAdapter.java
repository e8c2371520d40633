package com.evvelio.mobilesync.classes;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.ItemPreviewActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.ActivityStackHelper;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemDisplayManager;

/**
 * Adapter for the main grid. Each cell is bound from ItemDisplayManager under its read lock. The
 * click and long-click handlers drive the shared selectionRange in MainActivity.
 */
public class MainItemGridViewAdapter extends ArrayAdapter<Item> {

    protected final Handler mHandler;
    protected final MainActivity mainActivity;
    protected final int layoutResourceId;
    protected final ItemDisplayManager itemDisplayManager;
    protected final Item itemDefault;
    protected final int thumbnailSizePx;

    public MainItemGridViewAdapter(Handler handler, MainActivity activity, int layoutResourceId, ItemDisplayManager itemDisplayManager, Item itemDefault, int thumbnailSizePx) {
        // The display list goes to ArrayAdapter, but getCount and getView read the manager
        // directly, so the cell count always comes from getDisplaySize.
        super(activity.getApplicationContext(), layoutResourceId, itemDisplayManager.getDisplayList());

        mHandler = handler;
        mainActivity = activity;
        this.layoutResourceId = layoutResourceId;
        this.itemDisplayManager = itemDisplayManager;
        this.itemDefault = itemDefault;
        this.thumbnailSizePx = thumbnailSizePx;
    }

    @Override
    public int getCount() {
        int retVal = 0;
        if (itemDisplayManager != null) retVal = itemDisplayManager.getDisplaySize();

        return retVal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        //no recycled view to reuse - inflate a new one
        if (itemView == null) {
            LayoutInflater inflater = mainActivity.getLayoutInflater();
            // The inflated layout is always R.layout.item_grid_view; layoutResourceId only reaches
            // the ArrayAdapter constructor.
            itemView = inflater.inflate(R.layout.item_grid_view, parent, false);

            ImageView thumbnail = itemView.findViewById(R.id.thumbnail_image);
            ImageView thumbnailMask = itemView.findViewById(R.id.thumbnail_mask);
            ImageView checkMark = itemView.findViewById(R.id.checkmark_image);
            ImageView thumbnailType = itemView.findViewById(R.id.grid_type_image);

            ViewHolder holder = new ViewHolder(thumbnail, thumbnailMask, thumbnailType, checkMark);
            // The holder is made once per inflated view and carries the listeners. A recycled view
            // keeps its listeners, and only its position field changes.
            itemView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) itemView.getTag();
        // The listeners read this field when clicked, so it must be reset on every bind or a
        // recycled cell would act on the item it showed before.
        holder.position = position; //set the current position of the item

        // Views are recycled, so a cell that is not the blinking position must have its animation
        // cleared, or a reused cell would keep blinking.
        if (position == mainActivity.selectionRange.getBlinkingPosition()) { //item is the blinking position of the selection range
            //start animation
            Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.blink_animation);
            holder.thumbnail.startAnimation(mAnimation);
        } else holder.thumbnail.clearAnimation();

        if (itemDisplayManager != null) {
            // The lock is taken before try, so the unlock in finally only runs once it is held.
            // The size check and the lookup share one read lock, so the list cannot change between
            // them.
            itemDisplayManager.displayReadLock.lock();
            try {
                int displaySize = itemDisplayManager.getDisplaySize();
                Item item = itemDefault;
                if (displaySize == 0) {
                    item = itemDefault;
                }
                else {
                    // Out-of-range positions are clamped to the nearest valid index: with 5 items,
                    // position 7 shows item 4 and -1 shows item 0. An empty display shows
                    // itemDefault instead.
                    if (position >= displaySize) position = displaySize - 1;
                    else if (position < 0) position = 0;
                    item = itemDisplayManager.getItemByPosition(position);
                }
                // Both branches of each state below are always written, because a recycled view
                // still holds the previous item's image, colour, mask and icon.
                if (item != null) {
                    //sets thumbnail image (bitmap)
                    if (itemDisplayManager.getBitmapFromMemCache(item) != null)
                        holder.thumbnail.setImageBitmap(itemDisplayManager.getBitmapFromMemCache(item));
                    else holder.thumbnail.setImageResource(R.drawable.default_bitmap);

                    if (item.getIsSynced()){
                        holder.thumbnail.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.itemSynced));
                    }
                    else {
                        holder.thumbnail.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.item_new));
                    }

                    if (item.getIsSelected()){ //ITEM IS SELECTED
                        holder.checkMark.setImageResource(R.drawable.item_selected); //draw check mark
                        holder.thumbnailMask.setVisibility(View.VISIBLE); //gray mask
                    }
                    else { //ITEM IS NOT SELECTED
                        holder.checkMark.setImageResource(R.drawable.circle);  //draw circle
                        holder.thumbnailMask.setVisibility(View.INVISIBLE);//no gray mask
                    }

                    if (item.getType() == 1) { //type 1: no type icon
                        holder.thumbnailType.setVisibility(View.GONE); //hide the type icon
                    } else {
                        holder.thumbnailType.setVisibility(View.VISIBLE); //show the type icon
                    }
                }
            } catch (Exception e) {
                // Any exception while binding is printed, and the view is still returned with
                // whatever was set before the failure.
                e.printStackTrace();
            } finally {
                itemDisplayManager.displayReadLock.unlock();
            }
        }

        return itemView;
    }

    /**
     * Cached child views of one cell plus its current position. Listeners are installed here once
     * per inflated view.
     */
    protected class ViewHolder {
        protected int position;
        protected final ImageView thumbnail;
        protected final ImageView thumbnailMask;
        protected final ImageView thumbnailType;
        protected final ImageView checkMark;

        public ViewHolder(ImageView thumbnailImage, ImageView thumbnailMask, ImageView thumbnailType, ImageView checkmarkImageView) {
            this.thumbnail = thumbnailImage;
            this.thumbnailMask = thumbnailMask;
            this.thumbnailType = thumbnailType;
            this.checkMark = checkmarkImageView;

            // A size of 0 or less keeps the layout's own sizes. Otherwise thumbnail and mask are
            // both forced to the same square size.
            if (MainItemGridViewAdapter.this.thumbnailSizePx > 0) {
                if(this.thumbnail != null && this.thumbnailMask != null) {
                    this.thumbnail.getLayoutParams().width = MainItemGridViewAdapter.this.thumbnailSizePx;
                    this.thumbnail.getLayoutParams().height = MainItemGridViewAdapter.this.thumbnailSizePx;
                    this.thumbnail.requestLayout();

                    this.thumbnailMask.getLayoutParams().width = MainItemGridViewAdapter.this.thumbnailSizePx;
                    this.thumbnailMask.getLayoutParams().height = MainItemGridViewAdapter.this.thumbnailSizePx;
                    this.thumbnailMask.requestLayout();
                }
            }

            if (this.thumbnail != null) {
                this.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In range mode a click fills the start first, then the end. Once both are
                        // set, the range is applied and reset within the same click.
                        if (itemDisplayManager != null && mainActivity.selectionRange != null) { //selectionRange may be null
                            if (mainActivity.selectionRange.isInSelectionRangeModel()) { //if in selection range (blinking animation)
                                if (!mainActivity.selectionRange.isStartSet()) { //start is not set yet
                                    //sets start relevant values
                                    mainActivity.selectionRange.setStart(position, itemDisplayManager.getItemSelection(position));
                                }
                                else if (!mainActivity.selectionRange.isEndSet()) { //start is set, but end is not set
                                    //sets end relevant values
                                    mainActivity.selectionRange.setEnd(position);
                                }

                                if(mainActivity.selectionRange.isStartSet() && mainActivity.selectionRange.isEndSet()){ //if start and end are set
                                    // Start is raised to 0, and end is kept within
                                    // 0..displaySize-1. If start ends up after end the loop does
                                    // nothing, but the range is still reset.
                                    int start = mainActivity.selectionRange.getStart();
                                    if (start < 0) start = 0;
                                    int end = mainActivity.selectionRange.getEnd();
                                    int displaySize = itemDisplayManager.getDisplaySize();
                                    if (end >= displaySize) end = displaySize - 1;
                                    else if (end < 0) end = 0;
                                    boolean selection;
                                    // Every item in the range gets the inverse of the start item's
                                    // recorded state. For example, if start 2 was selected and end
                                    // is 5, items 2 to 5 all become unselected.
                                    for (int i = start; i <= end; ++i) {
                                        // if the start thumbnail is selected, the whole range will be unselected, or the other way around
                                        selection = !mainActivity.selectionRange.isStartSelected(); //selection is set to true, if start isn't selected
                                        itemDisplayManager.setItemSelection(i, selection); //set selection (selected/unselected)
                                    }
                                    mainActivity.selectionRange.reset(); //reset selectionRange
                                }
                            }
                            else {
                                onSingleClick(position); //if not in selection range model - load a full screen preview of the clicked item
                            }

                            // Message 107 is sent after every handled click, including one that
                            // only records a range start.
                            if (mHandler != null) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 107;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                });

                //long press starts the selection range model at this item
                this.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mainActivity.selectionRange != null) {//selectionRange may be null
                            mainActivity.selectionRange.startModel(); //start recording selectionRange model

                            //sets start relevant values of the selected item
                            mainActivity.selectionRange.setStart(position, itemDisplayManager.getItemSelection(position));

                            if (mHandler != null) {
                                //sending a msg to the UI handler (updating UI)
                                Message msg = mHandler.obtainMessage();
                                msg.what = 107;
                                mHandler.sendMessage(msg);
                            }
                        }
                        // Returning true consumes the long press, so the normal click listener
                        // does not also fire and set the end on the same item.
                        return true;
                    }
                });
            }

            if (this.checkMark != null) {
                //pressing on the checkmark/circle (item: select/unselect)
                this.checkMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemDisplayManager != null && mainActivity.selectionRange != null) { //selectionRange may be null
                            // Same range handling as the thumbnail click, so either view can set
                            // the start or the end.
                            if (mainActivity.selectionRange.isInSelectionRangeModel()) { //if we are in selectionRange model (blinking animation)
                                if (!mainActivity.selectionRange.isStartSet()) { //start is not set yet
                                    //sets start relevant values
                                    mainActivity.selectionRange.setStart(position, itemDisplayManager.getItemSelection(position));
                                }
                                else if (!mainActivity.selectionRange.isEndSet()) { //start is set, but end is not set
                                    //sets end relevant values
                                    mainActivity.selectionRange.setEnd(position);
                                }

                                if(mainActivity.selectionRange.isStartSet() && mainActivity.selectionRange.isEndSet()){ //if start and end are set
                                    int start = mainActivity.selectionRange.getStart();
                                    if (start < 0) start = 0;
                                    int end = mainActivity.selectionRange.getEnd();
                                    int displaySize = itemDisplayManager.getDisplaySize();
                                    if (end >= displaySize) end = displaySize - 1;
                                    else if (end < 0) end = 0;
                                    boolean selection;
                                    for (int i = start; i <= end; ++i) { //for all items in selectionRange (between start and end)
                                        selection = !mainActivity.selectionRange.isStartSelected();
                                        itemDisplayManager.setItemSelection(i, selection); //set item: select/unselect according to isStartSelected()
                                    }
                                    mainActivity.selectionRange.reset(); //reset selectionRange
                                }
                            }
                            else { //we aren't in selectionRange model (not blinking)
                                //get the item according to its position
                                Item item = itemDisplayManager.getItemByPosition(position);

                                // The icon is flipped to the opposite of the current state before
                                // toggleSelected changes the item, so the cell shows the new state
                                // without waiting for a rebind.
                                if (item != null){
                                    //set the checkmark icon according to isSelected
                                    if (item.getIsSelected())
                                        checkMark.setImageResource(R.drawable.circle);
                                    else checkMark.setImageResource(R.drawable.item_selected);

                                    itemDisplayManager.toggleSelected(position); //toggle item selection (select/unselect)
                                }
                            }

                            if (mHandler != null) {
                                //sending a msg to the UI handler (updating UI)
                                Message msg = mHandler.obtainMessage();
                                msg.what = 107;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Opens the full-screen preview only for a position that resolves to an item. Otherwise
         * nothing happens and the static fields below keep their old values.
         */
        private void onSingleClick(int previewSelectedItem) {
            if (itemDisplayManager.getItemByPosition(previewSelectedItem) != null) { //if item is valid (exists)
                Intent intent = new Intent(mainActivity, ItemPreviewActivity.class); //activity to open when press on position
                intent.putExtra("Start_Location", previewSelectedItem); //position of the item that was selected
                intent.putExtra("MS-com.evvelio.mobilesync.classes.ShowType", mainActivity.showType); //current show type
                intent.putExtra("MS-com.evvelio.mobilesync.utils.FolderInfo", mainActivity.folderInfo); //selected folder information

                // Request code 103 is what MainActivity receives back when the preview finishes.
                mainActivity.startActivityForResult(intent, MainActivity.PREVIEW_ACTIVITY);

                MainActivity.lastActivity = ActivityStackHelper.previewActivity;
                MainActivity.isLastActivityStarted = true;
                MainActivity.previewSelectedItem = previewSelectedItem; //save the item position (position in grid/list)
            }
        }
    }
}
