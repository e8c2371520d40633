/*
 * Copies the main screen's display list under its read lock, then shows it in two horizontal
 * RecyclerViews that share items and currentPosition: a full-size pager and a thumbnail strip.
 * showPage is where currentPosition moves and the header, selection icon and strip marks are
 * refreshed; idle pager scrolls and strip taps both go through it. Deleting the shown item runs on
 * a worker thread that posts DELETE_FINISHED to mHandler on the main looper, and SD card cases
 * come back through the codes ViewModeActivityMessageHandlerHelper sends and through
 * onActivityResult. removeItem keeps both adapters and currentPosition in step as items go.
 */
package com.evvelio.mobilesync.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.classes.DialogBuilder;
import com.evvelio.mobilesync.databinding.ActivityViewModeBinding;
import com.evvelio.mobilesync.databinding.ItemRecycleViewBinding;
import com.evvelio.mobilesync.databinding.ItemViewPageBinding;
import com.evvelio.mobilesync.utils.DeleteItemFailInfo;
import com.evvelio.mobilesync.utils.DeleteItemSuccessInfo;
import com.evvelio.mobilesync.utils.DeleteResults;
import com.evvelio.mobilesync.utils.Item;
import com.evvelio.mobilesync.utils.ItemPreviewActivityRuntimeUtil;
import com.evvelio.mobilesync.utils.ItemThumbnailLRUCache;
import com.evvelio.mobilesync.utils.SDCardHelper;
import com.evvelio.mobilesync.utils.ViewModeActivityMessageHandlerHelper;
import com.evvelio.mobilesync.utils.ViewPagerThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the items of the main screen, starting at "Start_Location". The items are
 * the main screen's display list as it is when the screen opens, so they keep the album and type
 * filter that the ShowType and FolderInfo extras describe; a selection changes the shared items.
 */
public class ItemPreviewActivity extends AppCompatActivity {
    /**
     * Sent when the direct delete ran, with the DeleteResults in obj.
     */
    private static final int DELETE_FINISHED = 12;

    /**
     * Made visible when a delete starts and hidden in onActivityResult when no SD card tree is
     * used.
     */
    public ProgressBar deleteProgressBar;
    public DeleteResults deleteResultsRef;
    /**
     * Receives the codes of DeleteFileOnSDCardThread (10, 14, 17, 19).
     */
    public Handler mHandler;

    private ActivityViewModeBinding binding;
    /**
     * A copy of the list, but its Item objects are the main screen's, so a selection toggled here
     * shows there while removals here do not.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Index of the item in the header; kept within 0 to items.size() - 1 while items is not empty.
     */
    private int currentPosition;
    /**
     * Holds the full-size previews that ViewPagerThumbnailLoader makes; the strip uses the main
     * screen's thumbnail cache instead.
     */
    private final ItemThumbnailLRUCache itemThumbnailLRUCache = new ItemThumbnailLRUCache();
    private final ViewModeActivityMessageHandlerHelper messageHandlerHelper = new ViewModeActivityMessageHandlerHelper();
    private LinearLayoutManager pagerLayoutManager;
    private final PageAdapter pageAdapter = new PageAdapter();
    private final StripAdapter stripAdapter = new StripAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        deleteProgressBar = binding.viewModeDeleteFileProgress;
        // The callback returns true for every message, so each one counts as handled; running on
        // the main looper lets it touch views.
        mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

        // The read lock is held only while copying, so writers on the main list wait no longer
        // than that.
        MainActivity.itemDisplayManager.displayReadLock.lock();
        try {
            items.addAll(MainActivity.itemDisplayManager.getDisplayList());
        } finally {
            MainActivity.itemDisplayManager.displayReadLock.unlock();
        }
        // With nothing to show the screen closes at once; the return skips the setup below, which
        // reads items.get.
        if (items.isEmpty()) {
            onBackPressed();
            return;
        }
        // A start past the end (the list shrank since the position was stored) shows the last item.
        currentPosition = Math.max(0, Math.min(getIntent().getIntExtra("Start_Location", 0), items.size() - 1));

        pagerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.viewModelViewPager.setLayoutManager(pagerLayoutManager);
        binding.viewModelViewPager.setAdapter(pageAdapter);
        binding.viewModelViewPager.scrollToPosition(currentPosition);
        binding.viewModelViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a fully visible page counts, so a scroll that stops between pages gives
                // NO_POSITION and changes nothing.
                int position = pagerLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
                    showPage(position);
                }
            }
        });
        binding.viewModelRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.viewModelRecycleView.setAdapter(stripAdapter);
        // Sets the header and strip mark for the start item; here previous and position are the
        // same index.
        showPage(currentPosition);

        binding.viewModelBack.setOnClickListener(view -> onBackPressed());
        binding.viewModelSelected.setOnClickListener(view -> {
            // Toggles the shared Item, then showPage redraws the icon for the same position.
            items.get(currentPosition).toggleSelected();
            showPage(currentPosition);
        });
        binding.viewModeOption.setOnClickListener(view -> {
            Context wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.PopupMenuStyle);
            PopupMenu popupMenu = new PopupMenu(wrapper, view);
            popupMenu.getMenu().add(R.string.main_menu_delete_selected_files);
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                // On confirmation only the shown item is deleted, whatever else is selected.
                DialogBuilder.createAndShowConfirmDeleteDialog(this, 1, this::deleteShownItem);
                return true;
            });
            popupMenu.show();
        });
    }

    /**
     * Shows position's name and selection in the header and marks it in the strip.
     */
    private void showPage(int position) {
        // The old index is kept so its strip cell is refreshed too and loses its highlight.
        int previous = currentPosition;
        currentPosition = position;
        Item item = items.get(position);
        binding.viewModeHeader.setText(item.getDisplayName());
        binding.viewModelSelected.setImageResource(item.getIsSelected() ? R.drawable.item_selected : R.drawable.circle);
        binding.viewModelSelected.setSelected(item.getIsSelected());
        stripAdapter.notifyItemChanged(previous);
        stripAdapter.notifyItemChanged(position);
        binding.viewModelRecycleView.scrollToPosition(position);
    }

    /**
     * Deletes the shown item's media store row, which takes its file, or else the file itself. A
     * file that stays (on an SD card) is left to DeleteFileOnSDCardThread through deleteItemsFinished.
     */
    private void deleteShownItem() {
        // The item is taken on the main thread before the worker starts, so paging away during the
        // delete does not change which item goes.
        final Item item = items.get(currentPosition);
        deleteProgressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            // Type 2 items are looked up in the video table, all others in the images table.
            Uri table = item.getType() == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The row is matched by its DATA column equal to the absolute path; the count of
            // deleted rows is not checked, the file check below decides the outcome.
            getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{item.getAbsPath()});
            File file = new File(item.getAbsPath());
            DeleteResults deleteResults = new DeleteResults();
            // A file that is already gone, or that file.delete() removes, counts as deleted; only
            // a file that exists and will not delete goes to itemsLeftInfoList, with its hash
            // string, for the SD card route.
            if (file.exists() && !file.delete()) {
                deleteResults.itemsLeftInfoList.add(new DeleteItemFailInfo(item.getHashCodeStr(), item.getAbsPath(), item.getMimeType()));
            } else {
                deleteResults.itemsDeletedInfoList.add(new DeleteItemSuccessInfo(item.getAbsPath(), item.getMimeType()));
            }
            // Results go back to the main looper, where removeItem and the helper can touch views.
            mHandler.sendMessage(mHandler.obtainMessage(DELETE_FINISHED, deleteResults));
        }).start();
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DELETE_FINISHED:
                // Deleted paths leave the local list first; files left on disk stay in it and
                // reach deleteItemsFinished in the same message.
                for (DeleteItemSuccessInfo deleted : ((DeleteResults) msg.obj).itemsDeletedInfoList) {
                    removeItem(deleted.itemAbsPath);
                }
                messageHandlerHelper.deleteItemsFinished(this, msg);
                break;
            case 10: // no SD card folder granted yet
                messageHandlerHelper.showSelectSDCardRootDialog(this, msg);
                break;
            case 14: // one item deleted through the granted tree
                messageHandlerHelper.refreshMediaDatabase(this, msg);
                // Each item deleted through the SD card tree arrives as its own message, so the
                // pager drops items one at a time.
                removeItem(((DeleteItemSuccessInfo) msg.obj).itemAbsPath);
                break;
            case 17: // the items are on another card than the granted one
                messageHandlerHelper.showSDCardRootNotMatchDialog(this, msg);
                break;
            case 19: // the SD card run ended
                messageHandlerHelper.deleteItemURITreeFinished(this);
                break;
        }
        return true;
    }

    /**
     * The pager moves on to the next item, or the previous one after the last; with none left the
     * screen closes.
     */
    private void removeItem(String absPath) {
        // Only the first item with a matching path is removed.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAbsPath().equals(absPath)) {
                items.remove(i);
                pageAdapter.notifyItemRemoved(i);
                stripAdapter.notifyItemRemoved(i);
                if (items.isEmpty()) {
                    onBackPressed();
                    return;
                }
                // Trace with A B C D: at current 2 (C), removing B at 1 shifts C to 1, so current
                // drops to 1; at current 3 (D), removing D leaves size 3 equal to current, so
                // current drops to 2, the new last item; at current 2, removing C moves D into
                // slot 2, so current stays and shows the next item.
                if (i < currentPosition || currentPosition == items.size()) {
                    currentPosition--;
                }
                // Called even when the index did not change, since a different item now sits at
                // it.
                showPage(currentPosition);
                return;
            }
        }
    }

    /**
     * The SD card tree picked after the ask-permission dialog: stored as the settings screen does,
     * then the left items are deleted through it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == MainActivity.READ_WRITE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uriTree = data.getData();
                // The read and write grants are made persistable so the tree stays usable after
                // the app restarts.
                getContentResolver().takePersistableUriPermission(uriTree,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (SDCardHelper.checkIfSDCardRoot(uriTree)) {
                    getSharedPreferences("Pref_SDWrite", MODE_PRIVATE).edit().putString("Data_SDWrite", uriTree.toString()).apply();
                    // The return leaves the progress bar visible while the tree-based delete runs.
                    messageHandlerHelper.deleteItemURITree(this);
                    return;
                }
                DialogBuilder.createAndShowNotSDCardRootDialog(this);
            }
            // Reached on cancel, on missing data or on a tree that is not a card root; no delete
            // goes on, so the bar is hidden.
            deleteProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pages attached to the pager are its children, so the positions of the videos on
        // screen are kept before the screen pauses.
        for (int i = 0; i < binding.viewModelViewPager.getChildCount(); i++) {
            keepVideoPosition((PageHolder) binding.viewModelViewPager.getChildViewHolder(binding.viewModelViewPager.getChildAt(i)));
        }
    }

    private void keepVideoPosition(PageHolder holder) {
        // Only type 2 items have a playback position to keep.
        if (holder.item.getType() == 2) {
            ItemPreviewActivityRuntimeUtil.keepVideoPosition(holder.item, holder.binding.videoPreview.getCurrentPosition());
        }
    }

    /**
     * The main screen refreshes on any result and shows the selection made here.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * item is set on bind and read when the view attaches or detaches and when the screen pauses.
     */
    private static class PageHolder extends RecyclerView.ViewHolder {
        final ItemViewPageBinding binding;
        Item item;

        PageHolder(ItemViewPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * One page per item. A page is loaded each time it comes on screen, so a video plays again from
     * where it was left, and stopped when it leaves.
     */
    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(ItemViewPageBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Binding only records the item; loading waits until the page is attached and the
            // pager has its size.
            holder.item = items.get(position);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull PageHolder holder) {
            final Item item = holder.item;
            final VideoView videoView = holder.binding.videoPreview;
            // Clears the image so a recycled page does not show the previous item while the new
            // one loads.
            holder.binding.imagePreview.setImageDrawable(null);
            // When the video is ready it jumps to the position kept for this item by
            // keepVideoPosition.
            videoView.setOnPreparedListener(mediaPlayer -> videoView.seekTo(ItemPreviewActivityRuntimeUtil.getVideoPosition(item)));
            // Loaded at the pager's size on the shared thread pool so several pages can load at
            // once, with results kept in the preview cache.
            new ViewPagerThumbnailLoader(ItemPreviewActivity.this, itemThumbnailLRUCache, holder.binding.imagePreview, videoView,
                    binding.viewModelViewPager.getWidth(), binding.viewModelViewPager.getHeight())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull PageHolder holder) {
            // The position is kept before stopPlayback releases the player.
            keepVideoPosition(holder);
            holder.binding.videoPreview.stopPlayback();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * The thumbnail strip: the main screen's thumbnail where it has one; a tap shows that item.
     */
    private class StripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemRecycleViewBinding cell = ItemRecycleViewBinding.inflate(getLayoutInflater(), parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell.getRoot()) {
            };
            cell.getRoot().setOnClickListener(view -> {
                // The position is read at tap time, since removals shift positions after the
                // listener was set.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // scrollToPosition jumps without a drag, so showPage is called here instead of
                    // being left to the idle-state listener.
                    binding.viewModelViewPager.scrollToPosition(position);
                    showPage(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemRecycleViewBinding cell = ItemRecycleViewBinding.bind(holder.itemView);
            // Thumbnails come only from the main screen's memory cache; on a miss the default
            // bitmap shows and nothing is loaded here.
            Bitmap bitmap = MainActivity.itemDisplayManager.getBitmapFromMemCache(items.get(position));
            if (bitmap != null) {
                cell.recycleViewImage.setImageBitmap(bitmap);
            } else {
                cell.recycleViewImage.setImageResource(R.drawable.default_bitmap);
            }
            // The current cell is selected with a white background and the others are transparent,
            // which is why showPage refreshes both the old and the new cell.
            cell.recycleViewImage.setSelected(position == currentPosition);
            cell.recycleViewItem.setBackgroundColor(ContextCompat.getColor(ItemPreviewActivity.this,
                    position == currentPosition ? R.color.white : R.color.transparent));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
