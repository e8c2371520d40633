/*
 * Binds display items to list rows that show a thumbnail plus three text fields, reusing the grid
 * adapter's item source, locking and click handling. getView inflates a row only when no recycled
 * view is given and stores a ViewHolder in its tag. On every call it records the row's position in
 * that holder, then, under the display read lock, picks the item and sets the thumbnail, colors,
 * selection marks, type icon and texts. The click and long-click listeners attached by the parent
 * holder's constructor read that stored position to drive the selection range, the preview screen
 * and handler message 107.
 */
package com.evvelio.mobilesync.classes;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemDisplayManager;
import com.evvelio.mobilesync.utils.ItemInfo;

public class MainItemListViewAdapter extends MainItemGridViewAdapter {
    public MainItemListViewAdapter(Handler handler, MainActivity activity, int layoutResourceId, ItemDisplayManager itemDisplayManager, Item itemDefault, int thumbnailSizePx) {
        super(handler, activity, layoutResourceId, itemDisplayManager, itemDefault, thumbnailSizePx);
    }

    @Override
    public int getCount() {
        // No display manager means an empty list; otherwise the count is the manager's current
        // display size.
        return itemDisplayManager != null ? itemDisplayManager.getDisplaySize() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // The holder is built once per inflated row; its parent constructor resizes thumbnail and
        // mask when thumbnailSizePx is positive and attaches the click listeners.
        if (itemView == null) {
            LayoutInflater inflater = mainActivity.getLayoutInflater();
            itemView = inflater.inflate(R.layout.item_list_view, parent, false);

            ImageView thumbnail = itemView.findViewById(R.id.thumbnail_image);
            ImageView thumbnailMask = itemView.findViewById(R.id.thumbnail_mask);
            ImageView thumbnailType = itemView.findViewById(R.id.list_type_image);
            ImageView checkMark = itemView.findViewById(R.id.list_checkmark_image);
            TextView itemNameTextView = itemView.findViewById(R.id.list_item_name);
            TextView itemInfoTextView = itemView.findViewById(R.id.list_item_info);
            TextView itemInfoTextView2 = itemView.findViewById(R.id.list_item_info_2);

            ViewHolder holder = new ViewHolder(thumbnail, thumbnailMask,
                    thumbnailType, checkMark, itemNameTextView, itemInfoTextView, itemInfoTextView2);
            itemView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) itemView.getTag();
        // Set on every bind, not only on inflate, because a recycled row's listeners would
        // otherwise act on the item it showed before; this is the unclamped position.
        holder.position = position;

        // The else branch matters for recycling: a row reused away from the blinking position must
        // stop the animation it carried.
        if (position == mainActivity.selectionRange.getBlinkingPosition()) {
            Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.blink_animation);
            holder.thumbnail.startAnimation(mAnimation);
        } else holder.thumbnail.clearAnimation();

        if (itemDisplayManager != null) {
            // The lock is held across the size read and the item lookup, and the finally releases
            // it even if binding throws; the catch only logs, so the row is still returned.
            itemDisplayManager.displayReadLock.lock();
            try {
                int displaySize = itemDisplayManager.getDisplaySize();
                Item item = itemDefault;
                // An empty display binds itemDefault; otherwise the position is clamped into
                // range, e.g. with 5 items position 7 becomes 4 and -1 becomes 0.
                if (displaySize == 0) {
                    item = itemDefault;
                }
                else {
                    if (position >= displaySize) position = displaySize - 1;
                    else if (position < 0) position = 0;
                    item = itemDisplayManager.getItemByPosition(position);
                }

                // With a null item nothing is rebound, so a recycled row keeps whatever it last
                // showed.
                if (item != null) {
                    //sets thumbnail image (bitmap)
                    if (itemDisplayManager.getBitmapFromMemCache(item) != null)
                        holder.thumbnail.setImageBitmap(itemDisplayManager.getBitmapFromMemCache(item));
                    else holder.thumbnail.setImageResource(R.drawable.default_bitmap);

                    if (item.getIsSynced()){
                        holder.thumbnail.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.itemSynced));
                    }
                    else {
                        holder.thumbnail.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.item_new)); //this is a color we've defined in colors.xml
                    }

                    // Selected items get the check mark and the visible mask; unselected ones get
                    // the circle and a hidden mask.
                    if (item.getIsSelected()) {
                        holder.checkMark.setImageResource(R.drawable.item_selected);
                        holder.thumbnailMask.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkMark.setImageResource(R.drawable.circle);
                        holder.thumbnailMask.setVisibility(View.INVISIBLE);
                    }

                    // Type 1 items hide the type icon with GONE; every other type shows it.
                    if (item.getType() == 1) {
                        holder.thumbnailType.setVisibility(View.GONE);
                    } else {
                        holder.thumbnailType.setVisibility(View.VISIBLE);
                    }

                    // The three text views show ItemInfo, or are cleared without it, so a
                    // recycled row keeps no text of its previous item.
                    ItemInfo itemInfo = item.getItemInfo();
                    if (itemInfo != null) {
                        holder.itemInfoTextView.setText(itemInfo.LIST_VIEW_DISPLAY);
                        holder.itemInfoTextView2.setText(itemInfo.LIST_VIEW_DISPLAY_2);
                        holder.itemNameTextView.setText(itemInfo.DISPLAY_NAME);
                    } else {
                        holder.itemInfoTextView.setText("");
                        holder.itemInfoTextView2.setText("");
                        holder.itemNameTextView.setText("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                itemDisplayManager.displayReadLock.unlock();
            }
        }

        return itemView;
    }

    /**
     * getView casts each row's tag to this subclass, so every row inflated here carries one; the
     * added text views are bound only in getView.
     */
    public class ViewHolder extends MainItemGridViewAdapter.ViewHolder {
        protected final TextView itemNameTextView;
        protected final TextView itemInfoTextView;
        protected final TextView itemInfoTextView2;

        public ViewHolder(ImageView thumbnailImage, ImageView thumbnailMask, ImageView thumbnailType, ImageView checkmarkImageView,
                          TextView nameView, TextView infoView, TextView info2View) {
            super(thumbnailImage, thumbnailMask, thumbnailType, checkmarkImageView);
            this.itemNameTextView = nameView;
            this.itemInfoTextView = infoView;
            this.itemInfoTextView2 = info2View;
        }
    }
}
