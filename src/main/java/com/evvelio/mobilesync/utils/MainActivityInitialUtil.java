/*
 * Builds the main screen in one pass. InitialApp fills MainActivity fields and several static
 * fields imported from MainActivity, then calls private setup steps in a fixed order, and each
 * step returns without work when the activity is null or finishing. Later steps read what earlier
 * ones created: mHandle is needed by the discovery, database, view and receiver steps, showType by
 * the view setup, and the buttons from setButtons by setUpPopupMenu. User actions in the spinners,
 * drag selection and scroll listeners become handler messages, thumbnail queue requests or
 * MainActivityRuntimeUtil calls. setUpPopupMenu is the public helper for later use and builds the
 * selection menu on demand.
 */
package com.evvelio.mobilesync.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.activities.AutomaticSyncingActivity;
import com.evvelio.mobilesync.activities.CalendarPickerActivity;
import com.evvelio.mobilesync.activities.MainActivity;
import com.evvelio.mobilesync.classes.AppAssert;
import com.evvelio.mobilesync.classes.AppLifecycleListener;
import com.evvelio.mobilesync.classes.DialogBuilder;
import com.evvelio.mobilesync.classes.DisplayTypeAdapter;
import com.evvelio.mobilesync.classes.FolderListAdapter;
import com.evvelio.mobilesync.classes.MainActivityImageButtonOnTouchListener;
import com.evvelio.mobilesync.classes.MainActivityImageButtonOnclickListener;
import com.evvelio.mobilesync.classes.MainActivityMessageHandler;
import com.evvelio.mobilesync.classes.MainActivityOptionMenuOnMenuItemClickListener;
import com.evvelio.mobilesync.classes.MainDefaultServerBonjourServerAdapter;
import com.evvelio.mobilesync.classes.MainItemGridViewAdapter;
import com.evvelio.mobilesync.classes.MainItemListViewAdapter;
import com.evvelio.mobilesync.classes.MainItemRecycleViewAdapter;
import com.evvelio.mobilesync.classes.SelectionRange;
import com.evvelio.mobilesync.classes.ShowType;
import com.evvelio.mobilesync.classes.StatusBarServerAdapter;
import com.evvelio.mobilesync.classes.SyncServiceProgressReceiver;
import com.google.android.material.navigation.NavigationView;
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener;
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static android.content.Context.MODE_PRIVATE;
import static android.graphics.Color.WHITE;
import static com.evvelio.mobilesync.activities.MainActivity.alphaThreshold;
import static com.evvelio.mobilesync.activities.MainActivity.displayTypes;
import static com.evvelio.mobilesync.activities.MainActivity.excludeAlbumSet;
import static com.evvelio.mobilesync.activities.MainActivity.iconBitmaps;
import static com.evvelio.mobilesync.activities.MainActivity.itemCacheManager;
import static com.evvelio.mobilesync.activities.MainActivity.itemDisplayManager;
import static com.evvelio.mobilesync.activities.MainActivity.m_legacyDisplayName;
import static com.evvelio.mobilesync.utils.BitmapHelper.FillWithTransparentThreshold;
import static com.evvelio.mobilesync.utils.PermissionHelper.readWriteExternalFlag;

/**
 * Holds only static methods and menu ID tables and keeps no instance state; every object it builds
 * is stored on the MainActivity passed in or on MainActivity's statics.
 */
public class MainActivityInitialUtil {

    /**
     * Menu item IDs restyled in white when nothing is selected; an ID missing from the inflated
     * menu is skipped by the lookup, not reported.
     */
    private static final int[] mainMenuNonItemSelected = new int[] {
            R.id.main_menu_select_all,
            R.id.main_menu_select_new,
            R.id.main_menu_select_synced,
            R.id.main_menu_select_by_date,
    };

    /**
     * Entries of the selected-state menu that get the white style, kept apart from the delete
     * entry, which gets its own colour.
     */
    private static final int[] mainMenuItemSelected = new int[] {
            R.id.main_menu_deselect_all,
            R.id.main_menu_mark_selected_synced,
            R.id.main_menu_mark_selected_new,
    };

    /**
     * A one-element array of its own, so the delete entry can get selection_color_delete through
     * the same restyling helper.
     */
    private static final int[] mainMenuItemSelectedDelete = new int[] {
            R.id.main_menu_delete_selected_files,
    };

    /**
     * Rebuilds each listed item's title as a SpannableString that carries a colour span and an
     * absolute size span over its whole length, then sets it back, because a plain menu title has
     * no style of its own. A null context, menu or ID array returns with no change, and an ID not
     * found in the menu is skipped. colorResourceID is resolved through ContextCompat for each
     * item, and textPixelSize is in pixels, since AbsoluteSizeSpan(int) takes pixels.
     */
    private static void setPopupMenuItemColorTextSize(Context context, Menu menu, int[] resourceIDs, int colorResourceID, int textPixelSize) {

        if (context == null || menu == null || resourceIDs == null) {
            return;
        }

        for (int resourceID : resourceIDs) {
            MenuItem menuItem = menu.findItem(resourceID);
            if (menuItem != null) {
                SpannableString spannableString = new SpannableString(menuItem.getTitle());
                ForegroundColorSpan spanColor = new ForegroundColorSpan(ContextCompat.getColor(context, colorResourceID));
                spannableString.setSpan(spanColor, 0, spannableString.length(), 0);
                // The size span covers the same range as the colour span, so both apply to every
                // character of the title.
                AbsoluteSizeSpan sp = new AbsoluteSizeSpan(textPixelSize);
                spannableString.setSpan(sp, 0, spannableString.length(), 0);
                menuItem.setTitle(spannableString);
            }
        }
    }

    /**
     * Returns a new PopupMenu anchored on buttonPopup, or null when the activity is null or
     * finishing, so callers must check before showing it. The menu resource depends on the
     * selection count in the static itemDisplayManager: zero gives the select-all, new, synced and
     * by-date menu, and any other count gives the deselect, mark and delete entries. The choice is
     * made when the menu is built, so the menu reflects the selection as it stood at that moment.
     */
    public static PopupMenu setUpPopupMenu(MainActivity mainActivityRef) {
        PopupMenu popupMenu = null;

        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            // Wrapping the application context in PopupMenuStyle gives the popup its theme;
            // buttonPopup must already be assigned by setButtons, or the anchor is null.
            Context wrapper = new ContextThemeWrapper(mainActivityRef.getApplicationContext(), R.style.PopupMenuStyle);
            popupMenu = new PopupMenu(wrapper, mainActivityRef.buttonPopup);

            // Text size comes from the folder spinner's dimension in pixels, so popup items match
            // the folder spinner text.
            int textPixelSize = mainActivityRef.getResources().getDimensionPixelSize(R.dimen.folder_spinner_text_size);

            if (itemDisplayManager.getItemSelectedCount() == 0) {
                popupMenu.getMenuInflater().inflate(R.menu.main_selection_none_selected, popupMenu.getMenu());
                Menu menu = popupMenu.getMenu();
                setPopupMenuItemColorTextSize(mainActivityRef.getApplicationContext(), menu, mainMenuNonItemSelected, R.color.white, textPixelSize);
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.main_selection_selected, popupMenu.getMenu());
                Menu menu = popupMenu.getMenu();
                setPopupMenuItemColorTextSize(mainActivityRef.getApplicationContext(), menu, mainMenuItemSelected, R.color.white, textPixelSize);
                // This second pass over the same menu touches only the delete entry and gives it
                // the delete colour instead of white.
                setPopupMenuItemColorTextSize(mainActivityRef.getApplicationContext(), menu, mainMenuItemSelectedDelete, R.color.selection_color_delete, textPixelSize);
            }

            // Each new menu gets a new click listener bound to the activity passed in.
            popupMenu.setOnMenuItemClickListener(new MainActivityOptionMenuOnMenuItemClickListener(mainActivityRef));
        }
        return popupMenu;
    }

    /**
     * Prepares the target status bar and the listeners that feed it. Both adapters and the
     * auto-sync receiver are given mHandle, so InitialApp must create the handler before calling
     * this. The status views and the not-set default name are stored first, because
     * setDefaultTargetStatusBar, called right after, reads them to draw the current default
     * target.
     */
    private static void initialNSDService(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            mainActivityRef.statusBarServerAdapter = new StatusBarServerAdapter(mainActivityRef.mHandle);
            mainActivityRef.discoveredDevicesAdapter = new MainDefaultServerBonjourServerAdapter(mainActivityRef.getApplicationContext());
            // NSDServiceBrowser and WiFiNetworkListener come from getInstance, so the activity
            // holds references to shared instances rather than creating its own.
            mainActivityRef.nsdServiceBrowser = NSDServiceBrowser.getInstance();
            mainActivityRef.statusDefaultTarget = mainActivityRef.findViewById(R.id.server_status);
            mainActivityRef.serverStatusBackGround = mainActivityRef.findViewById(R.id.server_status_background);
            mainActivityRef.defaultTargetNameDefault = mainActivityRef.getResources().getString(R.string.settings_automation_default_target_not_set);
            MainActivityRuntimeUtil.setDefaultTargetStatusBar(mainActivityRef);
            mainActivityRef.autoSyncRequestReceiver = new AutoSyncRequestReceiver(mainActivityRef.mHandle);
            IntentFilter autoSyncRequestIntentFilter = new IntentFilter();
            autoSyncRequestIntentFilter.addAction("com.evvelio.mobilesync.utils.AutoSyncRequestReceiver.REQUEST_SEND_NEW_ACTION");
            // Registered with LocalBroadcastManager, so only in-process broadcasts of the single
            // REQUEST_SEND_NEW_ACTION reach the receiver built around mHandle.
            LocalBroadcastManager.getInstance(mainActivityRef).registerReceiver(mainActivityRef.autoSyncRequestReceiver, autoSyncRequestIntentFilter);
            mainActivityRef.wiFiNetworkListener = WiFiNetworkListener.getInstance();
        }
    }

    /**
     * Installs the toolbar as the action bar, wires the drawer toggle with a custom icon, and
     * restyles the navigation menu titles. Three footer entries get the company-version
     * appearance, centred, while the links in navigationPairList get the menu-item appearance with
     * normal alignment. progressDialog is also cleared, so setup starts with no dialog reference.
     */
    private static void setNavigationDrawer(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            Toolbar toolbar = mainActivityRef.findViewById(R.id.toolbar);
            mainActivityRef.setSupportActionBar(toolbar);

            mainActivityRef.progressDialog = null;

            final DrawerLayout drawer = mainActivityRef.findViewById(R.id.drawer_layout);

            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    mainActivityRef, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // With the drawer indicator off, the toggle shows the home-as-up icon set below and no
            // longer opens the drawer on toolbar navigation clicks; the listener further down
            // opens it from the START edge instead.
            toggle.setDrawerIndicatorEnabled(false);
            // The navigation icon is decoded into a Bitmap and wrapped in a BitmapDrawable so it
            // can serve as the indicator.
            Bitmap icon = BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.navigation_icon);
            toggle.setHomeAsUpIndicator(new BitmapDrawable(mainActivityRef.getResources(), icon));

            drawer.addDrawerListener(toggle);
            // syncState runs after the listener is added so the icon state matches whether the
            // drawer is open.
            toggle.syncState();

            toggle.setToolbarNavigationClickListener(v -> {
                drawer.openDrawer(GravityCompat.START);
            });

            // A transparent scrim keeps the content behind the open drawer from being dimmed.
            drawer.setScrimColor(ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.transparent));

            NavigationView navigationView = mainActivityRef.findViewById(R.id.nav_view);
            // Drawer item taps go to a DrawerItemClickListener bound to the activity.
            navigationView.setNavigationItemSelectedListener(new DrawerItemClickListener(mainActivityRef));

            // Each footer item is restyled only if the menu contains it; a menu without it is left
            // as it is.
            MenuItem menuSoftwareCompanyVersion = navigationView.getMenu().findItem(R.id.navigation_software_company_information);
            if (menuSoftwareCompanyVersion != null) {
                SpannableString softwareCompanyVersion = new SpannableString(mainActivityRef.getString(R.string.navigation_version_company));

                softwareCompanyVersion.setSpan(
                        new TextAppearanceSpan(mainActivityRef, R.style.TextAppearanceCompanyVersion), 0, softwareCompanyVersion.length(), 0
                );

                softwareCompanyVersion.setSpan(
                        new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, softwareCompanyVersion.length(), 0
                );
                menuSoftwareCompanyVersion.setTitle(softwareCompanyVersion);
            }

            MenuItem menuLicenses = navigationView.getMenu().findItem(R.id.navigation_licenses);
            if (menuLicenses != null) {
                SpannableString licenses = new SpannableString(mainActivityRef.getString(R.string.navigation_licenses));

                licenses.setSpan(
                        new TextAppearanceSpan(mainActivityRef, R.style.TextAppearanceCompanyVersion), 0, licenses.length(), 0
                );

                licenses.setSpan(
                        new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, licenses.length(), 0
                );
                menuLicenses.setTitle(licenses);
            }

            MenuItem icp = navigationView.getMenu().findItem(R.id.navigation_icp);
            if (icp != null) {
                // This title is a fixed literal rather than a string resource, so it does not
                // change with the locale; it gets the same centred footer appearance as the two
                // items above.
                SpannableString icpInfo = new SpannableString("沪ICP备14000587号-4A");

                icpInfo.setSpan(
                        new TextAppearanceSpan(mainActivityRef, R.style.TextAppearanceCompanyVersion), 0, icpInfo.length(), 0
                );

                icpInfo.setSpan(
                        new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, icpInfo.length(), 0
                );
                icp.setTitle(icpInfo);
            }

            // Visibility is set before the restyling loop; findItem also returns hidden items, so
            // hidden links still get their titles restyled.
            setMenuItemsVisible(navigationView);

            // Each pair maps a menu item ID to the string resource whose text becomes its styled
            // title; a new navigation link needs a pair here as well as the item in the menu
            // resource.
            ArrayList<Pair<Integer, Integer>> navigationPairList = new ArrayList<>();
            navigationPairList.add(new Pair<>(R.id.navigation_scan_qr_code, R.string.navigation_scan_qr_code));
            navigationPairList.add(new Pair<>(R.id.navigation_support, R.string.navigation_support));
            navigationPairList.add(new Pair<>(R.id.navigation_contact_us, R.string.navigation_contact_us));
            navigationPairList.add(new Pair<>(R.id.navigation_facebook, R.string.navigation_facebook));
            navigationPairList.add(new Pair<>(R.id.navigation_twitter, R.string.navigation_twitter));
            navigationPairList.add(new Pair<>(R.id.navigation_wechat, R.string.navigation_wechat));
            navigationPairList.add(new Pair<>(R.id.navigation_weibo, R.string.navigation_weibo));
            navigationPairList.add(new Pair<>(R.id.navigation_bilibili, R.string.navigation_bilibili));
            navigationPairList.add(new Pair<>(R.id.navigation_privacy, R.string.navigation_privacy));
            navigationPairList.add(new Pair<>(R.id.navigation_eula, R.string.navigation_eula));
            navigationPairList.add(new Pair<>(R.id.navigation_website, R.string.navigation_website));

            for (Pair<Integer, Integer> pair : navigationPairList) {
                // Null pairs or parts are skipped, and so is any ID absent from the menu, so the
                // list may name items the current menu lacks.
                if ((pair == null) || (pair.first == null) || (pair.second == null)) {
                    continue;
                }
                MenuItem menuItem = navigationView.getMenu().findItem(pair.first);
                if (menuItem == null) {
                    continue;
                }
                // The title text is read again from resources and wrapped with
                // TextAppearanceNavigationMenuItem and normal alignment, replacing the title given
                // by the menu resource.
                SpannableString spannableString = new SpannableString(mainActivityRef.getString(pair.second));
                spannableString.setSpan(
                        new TextAppearanceSpan(mainActivityRef, R.style.TextAppearanceNavigationMenuItem), 0, spannableString.length(), 0
                );
                spannableString.setSpan(
                        new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableString.length(), 0
                );
                menuItem.setTitle(spannableString);
            }

        }

    }

    /**
     * Shows one set of social links per region by hiding the other set, based on the default
     * locale's country code at the time this runs. For country CN, in any letter case, the
     * facebook, twitter and website items are hidden; any other code, including an empty one,
     * hides wechat, weibo and bilibili. findItem results are used without a null check, so all six
     * IDs must exist in the navigation menu.
     */
    private static void setMenuItemsVisible(NavigationView navigationView) {
        String country = Locale.getDefault().getCountry();
        if(country.equalsIgnoreCase("CN")) {
            navigationView.getMenu().findItem(R.id.navigation_facebook).setVisible(false);
            navigationView.getMenu().findItem(R.id.navigation_twitter).setVisible(false);
            navigationView.getMenu().findItem(R.id.navigation_website).setVisible(false);
        } else {
            navigationView.getMenu().findItem(R.id.navigation_wechat).setVisible(false);
            navigationView.getMenu().findItem(R.id.navigation_weibo).setVisible(false);
            navigationView.getMenu().findItem(R.id.navigation_bilibili).setVisible(false);
        }
    }

    /**
     * Creates the shared item managers and wires three alternative views over them: a GridView, a
     * ListView and a RecyclerView with drag selection. All three adapters share the static
     * itemDisplayManager, the itemDefault placeholder and one thumbnail size, and each view's
     * scroll callbacks ask thumbnailQueueManager to queue thumbnails from the first visible
     * position. At the end only one view is visible, chosen from showType and the saved selection
     * style, so showType must already exist, and mContext and mHandle must be set because the
     * managers are built with them.
     */
    private static void setGridListView(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            // itemDisplayManager and itemCacheManager are static fields of MainActivity, so this
            // replaces any earlier instances and every user of those statics sees the new ones.
            itemDisplayManager = new ItemDisplayManager(mainActivityRef.mHandle, mainActivityRef.mContext);
            itemCacheManager = new ItemCacheManager(mainActivityRef.mHandle, mainActivityRef);
            // One default Item is shared by all three adapters.
            mainActivityRef.itemDefault = new Item(1, new ItemInfo());

            mainActivityRef.thumbnailQueueManager = new ThumbnailQueueManager(itemDisplayManager, mainActivityRef.mHandle, mainActivityRef.mContext);

            /* The GridView. */
            mainActivityRef.gridView = mainActivityRef.findViewById(R.id.gridView);

            // Thumbnail size and item size are computed once; itemSize is also captured by the
            // posted runnables below.
            int thumbnailSize = ItemDimensionCalculator.getThumbnailSize(mainActivityRef);

            int itemSize = ItemDimensionCalculator.getItemSize(mainActivityRef);
            // A size of zero or less leaves the GridView's own column width in place.
            if (itemSize > 0) {
                mainActivityRef.gridView.setColumnWidth(itemSize);
            }

            // Using the post-handler to get the item size.
            mainActivityRef.gridView.post(() -> {
                // The runnable runs once the view is attached and laid out, and by then the
                // activity may be finishing, so it returns without touching views.
                if (mainActivityRef.isFinishing()) {
                    return;
                }
                // Spacing is derived from itemSize; a result of zero or less keeps the default
                // spacing.
                int verticalSpacing = ItemDimensionCalculator.getItemVerticalSpacing(mainActivityRef, itemSize);
                if ((verticalSpacing > 0) && (mainActivityRef.gridView != null)){
                    mainActivityRef.gridView.setVerticalSpacing(verticalSpacing);
                }

            });

            mainActivityRef.gridAdapter = new MainItemGridViewAdapter(mainActivityRef.mHandle,
                    mainActivityRef, R.layout.item_grid_view, itemDisplayManager, mainActivityRef.itemDefault,
                    thumbnailSize);
            mainActivityRef.gridView.setAdapter(mainActivityRef.gridAdapter);
            // The column count is GlobalConstants.GRID_VIEW_COLUMNS, the same constant the
            // RecyclerView's GridLayoutManager uses below, so both grids show the same number of
            // columns.
            mainActivityRef.gridView.setNumColumns(GlobalConstants.GRID_VIEW_COLUMNS);

            mainActivityRef.gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Thumbnails are queued only when the scroll state changes; onScroll is empty,
                    // so a fling queues nothing until its state changes, such as when it settles.
                    if ((mainActivityRef.gridView != null) && (mainActivityRef.thumbnailQueueManager != null)) {
                        mainActivityRef.thumbnailQueueManager.queueThumbnail(mainActivityRef.gridView.getFirstVisiblePosition());
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });


            /* The ListView. */
            mainActivityRef.listView = mainActivityRef.findViewById(R.id.listView);
            // The same thumbnail queueing as the grid, keyed on the list's first visible position.
            mainActivityRef.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if ((mainActivityRef.listView != null) && (mainActivityRef.thumbnailQueueManager != null)) {
                        mainActivityRef.thumbnailQueueManager.queueThumbnail(mainActivityRef.listView.getFirstVisiblePosition());
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            // Using the post-handler to get the item size.
            mainActivityRef.listView.post(() -> {
                if (mainActivityRef.isFinishing()) {
                    return;
                }
                // For the list, the computed spacing becomes the divider height between rows
                // rather than vertical spacing.
                int verticalSpacing = ItemDimensionCalculator.getItemVerticalSpacing(mainActivityRef, itemSize);
                if ((verticalSpacing > 0) && (mainActivityRef.listView != null)){
                    mainActivityRef.listView.setDividerHeight(verticalSpacing);
                }

            });

            // The list adapter uses item_list_view with the same display manager, default item and
            // thumbnail size as the grid adapter.
            mainActivityRef.listAdapter = new MainItemListViewAdapter(mainActivityRef.mHandle,
                    mainActivityRef,
                    R.layout.item_list_view,
                    itemDisplayManager,
                    mainActivityRef.itemDefault,
                    thumbnailSize);
            mainActivityRef.listView.setAdapter(mainActivityRef.listAdapter);


            mainActivityRef.recyclerView = mainActivityRef.findViewById(R.id.recycleView);
            // Shown only briefly; the block at the end hides all three views and shows the one
            // that matches the display type.
            mainActivityRef.recyclerView.setVisibility(View.VISIBLE);


            // A vertical, non-reversed grid with the same column count as the GridView, kept in gl
            // so the scroll listener can read the first visible position from it.
            GridLayoutManager gl = new GridLayoutManager(mainActivityRef,  GlobalConstants.GRID_VIEW_COLUMNS, RecyclerView.VERTICAL, false);

            mainActivityRef.recyclerView.setLayoutManager(gl);


            // drag select recyclerview
            mainActivityRef.dragSelectionProcessor = new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
                @Override
                public Set<Integer> getSelection() {
                    // With no display manager, getSelection returns null and isSelected returns
                    // false, so the processor sees nothing selected.
                    if (itemDisplayManager != null) {
                        return itemDisplayManager.getItemSelectedPositions();
                    }
                    return null;
                }

                @Override
                public boolean isSelected(int index) {
                    if (itemDisplayManager != null) {
                        return itemDisplayManager.isItemPositionSelected(index);
                    }
                    return false;
                }

                @Override
                public void updateSelection(int start, int end, boolean selected, boolean fromUser) {
                    if (itemDisplayManager != null) {
                        for (int i = start; i <= end; i++) {
                            itemDisplayManager.setItemSelection(i, selected);
                        }
                        // Message 107 shows the change.
                        mainActivityRef.mHandle.sendEmptyMessage(107);
                    }
                }
            })
                    .withMode(DragSelectionProcessor.Mode.FirstItemDependent);

            // The touch listener passes drag gestures to the processor above, whose
            // FirstItemDependent mode lets the first touched item's state decide whether a drag
            // selects or deselects. withMaxScrollDistance limits the auto-scroll near the edges to
            // 45, and the listener is also handed to the adapter below.
            mainActivityRef.dragSelectTouchListener = new DragSelectTouchListener()
                    .withSelectListener(mainActivityRef.dragSelectionProcessor)
                    .withMaxScrollDistance(45);
            mainActivityRef.recyclerView.addOnItemTouchListener(mainActivityRef.dragSelectTouchListener);
            // Unlike the other two views, the RecyclerView queues thumbnails on every scroll step
            // as well as on state changes, using gl's first visible position.
            mainActivityRef.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        mainActivityRef.thumbnailQueueManager.queueThumbnail(gl.findFirstVisibleItemPosition());
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        mainActivityRef.thumbnailQueueManager.queueThumbnail(gl.findFirstVisibleItemPosition());
                    }
                });

            // The RecyclerView adapter uses the list item layout and receives the drag touch
            // listener along with the shared display manager, default item and thumbnail size.
            mainActivityRef.recycleViewAdapter = new MainItemRecycleViewAdapter(mainActivityRef,
                    R.layout.item_list_view, itemDisplayManager, mainActivityRef.itemDefault, thumbnailSize, mainActivityRef.dragSelectTouchListener);

            mainActivityRef.recyclerView.setAdapter(mainActivityRef.recycleViewAdapter);
            // Nested scrolling is turned off so the RecyclerView does not pass its scrolling to a
            // parent.
            mainActivityRef.recyclerView.setNestedScrollingEnabled(false);
            // The item decoration is added after layout, with spacing derived from the same
            // itemSize; each run of this setup adds one decoration.
            mainActivityRef.recyclerView.post(() -> {
                int verticalSpacing = ItemDimensionCalculator.getItemVerticalSpacing(mainActivityRef, itemSize);
                mainActivityRef.recyclerView.addItemDecoration(new ItemOffsetDecoration(verticalSpacing));
            });

            // Hide all views, then show the one matching the current display type and selection style.
            mainActivityRef.gridView.setVisibility(View.GONE);
            mainActivityRef.listView.setVisibility(View.GONE);
            mainActivityRef.recyclerView.setVisibility(View.GONE);
            // currentDisplayType 1 selects a grid and 2 selects the list. In the grid case the
            // selection style decides which grid: tap keeps the GridView and sets gridDisplayType
            // 3, while drag uses the RecyclerView and sets 4.
            if (mainActivityRef.showType.currentDisplayType == 1) {
                SharedPreferences preferences = mainActivityRef.getSharedPreferences("Pref_SelectionStyle", MODE_PRIVATE);
                // The stored style is a string resource ID compared against the two settings IDs;
                // with nothing stored it defaults to tap, so the GridView is shown in grid mode.
                int selectionStyle = preferences.getInt("Data_SelectionStyle", R.string.settings_range_selection_tap);
                if (selectionStyle == R.string.settings_range_selection_tap) {
                    mainActivityRef.showType.gridDisplayType = 3;
                    mainActivityRef.gridView.setVisibility(View.VISIBLE);
                } else if (selectionStyle == R.string.settings_range_selection_drag){
                    mainActivityRef.showType.gridDisplayType = 4;
                    mainActivityRef.recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (mainActivityRef.showType.currentDisplayType == 2) {
                mainActivityRef.listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires the folder spinner and the display-type spinner. Both listeners first leave selection
     * range mode when it is active, so a selection in progress does not carry over to a new folder
     * or filter. The folder spinner depends on folderInfo for its list and for recognising the
     * add-more entry; the display-type spinner depends on the static displayTypes array, which
     * InitialApp loads before calling this.
     */
    private static void setSpinners(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            mainActivityRef.spinnerFolders = mainActivityRef.findViewById(R.id.spinner_nav);
            mainActivityRef.folderInfo = new FolderInfo(mainActivityRef.getApplicationContext());
            mainActivityRef.spinnerFolderListAdapter = new FolderListAdapter(mainActivityRef, R.layout.main_action_bar_spinner_item, mainActivityRef.folderInfo.getFolderNameCountList());
            mainActivityRef.spinnerFolders.setAdapter(mainActivityRef.spinnerFolderListAdapter);

            mainActivityRef.spinnerFolders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if ((mainActivityRef.selectionRange != null) && (mainActivityRef.selectionRange.isInSelectionRangeModel())) {
                        mainActivityRef.selectionRange.reset();
                    }
                    if (mainActivityRef.folderInfo != null) {
                        // Any position except the add-more entry sends message 5 with the position
                        // boxed as its obj; the add-more entry runs
                        // MainActivityRuntimeUtil.addRemoveAlbums instead.
                        if (!mainActivityRef.folderInfo.isAddMoreSelected(pos)) {
                            Message message = mainActivityRef.mHandle.obtainMessage();
                            message.what = 5;
                            message.obj = pos;
                            mainActivityRef.mHandle.sendMessage(message);
                        } else {
                            MainActivityRuntimeUtil.addRemoveAlbums(mainActivityRef);
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            mainActivityRef.spinnerDisplayType = mainActivityRef.findViewById(R.id.main_spinner_display_type);
            mainActivityRef.spinnerDisplayTypeAdapter = new DisplayTypeAdapter(mainActivityRef, android.R.layout.simple_spinner_item, displayTypes); // Customize the spinner.
            mainActivityRef.spinnerDisplayType.setAdapter(mainActivityRef.spinnerDisplayTypeAdapter);

            mainActivityRef.spinnerDisplayType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int lastCheckPos, long id) {

                    // Stop selection range mode.
                    if ((mainActivityRef.selectionRange != null) && (mainActivityRef.selectionRange.isInSelectionRangeModel())) {
                        mainActivityRef.selectionRange.reset();
                    }

                    // Positions map to showType fields: 0 gives currentFileShown 3, 1 gives 1, 2
                    // gives 2, and 3 gives 3 with currentOnlyNew true, so 0 and 3 differ only in
                    // the only-new flag. Any other position leaves showType unchanged, but it is
                    // still recorded and still triggers a refresh.
                    if (lastCheckPos == 0) {
                        mainActivityRef.showType.currentFileShown = 3;
                        mainActivityRef.showType.currentOnlyNew = false;
                    } else if (lastCheckPos == 1) {
                        mainActivityRef.showType.currentFileShown = 1;
                        mainActivityRef.showType.currentOnlyNew = false;
                    } else if (lastCheckPos == 2) {
                        mainActivityRef.showType.currentFileShown = 2;
                        mainActivityRef.showType.currentOnlyNew = false;
                    } else if (lastCheckPos == 3) {
                        mainActivityRef.showType.currentFileShown = 3;
                        mainActivityRef.showType.currentOnlyNew = true;
                    }

                    // The adapter keeps the chosen position, and changeItemsDisplayType then
                    // reapplies the display with the new filter.
                    mainActivityRef.spinnerDisplayTypeAdapter.lastCheckPos = lastCheckPos;
                    MainActivityRuntimeUtil.changeItemsDisplayType(mainActivityRef, true);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }
    }

    /**
     * Builds every tinted icon into the static iconBitmaps, then binds the buttons and the
     * grid/list toggle frame to the layout. Each icon is decoded and deep-copied separately for
     * its unpressed and pressed versions, so tinting one copy cannot alter the other. buttonPopup
     * and buttonSettings get a touch listener as well as a click listener. The toggle frame starts
     * in the grid-selected state: the grid side uses the selected colours and the list side the
     * unselected ones.
     */
    private static void setButtons(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            iconBitmaps = new IconBitmaps();

            // Load, change, and save button image bitmaps.
            iconBitmaps.settingUnselected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.gear));
            // FillWithTransparentThreshold tints the copy in place with the given colour using
            // alphaThreshold; the unselected and selected copies differ only in the colour passed.
            FillWithTransparentThreshold(iconBitmaps.settingUnselected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.button_text_unpress));
            iconBitmaps.settingSelected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.gear));
            FillWithTransparentThreshold(iconBitmaps.settingSelected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.button_text_press));

            iconBitmaps.optionUnselected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.selection_button));
            FillWithTransparentThreshold(iconBitmaps.optionUnselected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.button_text_unpress));
            iconBitmaps.optionSelected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.selection_button));
            FillWithTransparentThreshold(iconBitmaps.optionSelected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.button_text_press));

            iconBitmaps.gridUnselected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.grid));
            FillWithTransparentThreshold(iconBitmaps.gridUnselected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_unselected));
            iconBitmaps.gridSelected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.grid));
            FillWithTransparentThreshold(iconBitmaps.gridSelected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_selected));

            iconBitmaps.listUnselected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.list));
            FillWithTransparentThreshold(iconBitmaps.listUnselected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_unselected));
            iconBitmaps.listSelected = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.list));
            FillWithTransparentThreshold(iconBitmaps.listSelected, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_selected));

            iconBitmaps.sync = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.upload));
            // The plain sync icon is tinted white, while the pressed copy uses the pressed-button
            // colour.
            FillWithTransparentThreshold(iconBitmaps.sync, alphaThreshold, WHITE);
            iconBitmaps.syncPressed = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.upload));
            FillWithTransparentThreshold(iconBitmaps.syncPressed, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.button_text_press));

            // mutate() gives each bubble its own colour; drawables of one resource share their state.
            iconBitmaps.countBgUnselectedDrawable = (GradientDrawable) ContextCompat.getDrawable(mainActivityRef, R.drawable.count_circle).mutate();
            iconBitmaps.countBgUnselectedDrawable.setColor(ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.sync_zero_selected));
            iconBitmaps.countBgSelectedDrawable = (GradientDrawable) ContextCompat.getDrawable(mainActivityRef, R.drawable.count_circle).mutate();
            iconBitmaps.countBgSelectedDrawable.setColor(ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.sync_one_more_selected));

            // The sync target and default target icons share the sync_target colour.
            iconBitmaps.syncTarget = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.target));
            FillWithTransparentThreshold(iconBitmaps.syncTarget, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.sync_target));

            iconBitmaps.syncDefaultTarget = BitmapHelper.deepCopyBitmap(BitmapFactory.decodeResource(mainActivityRef.getResources(), R.drawable.default_target));
            FillWithTransparentThreshold(iconBitmaps.syncDefaultTarget, alphaThreshold, ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.sync_target));

            // Set the bitmaps
            iconBitmaps.syncDrawable = new BitmapDrawable(mainActivityRef.getResources(), iconBitmaps.sync);
            iconBitmaps.syncPressedDrawable = new BitmapDrawable(mainActivityRef.getResources(), iconBitmaps.syncPressed);

            // Drawable wrappers are made only for the sync, grid and list bitmaps, which are used
            // as backgrounds; the settings and option bitmaps are set directly with
            // setImageBitmap.
            iconBitmaps.gridSelectedDrawable = new BitmapDrawable(mainActivityRef.getResources(), iconBitmaps.gridSelected);
            iconBitmaps.gridUnselectedDrawable = new BitmapDrawable(mainActivityRef.getResources(), iconBitmaps.gridUnselected);

            iconBitmaps.listSelectedDrawable = new BitmapDrawable(mainActivityRef.getResources(), iconBitmaps.listSelected);
            iconBitmaps.listUnselectedDrawable = new BitmapDrawable(mainActivityRef.getResources(), iconBitmaps.listUnselected);

            // Connect the buttons to the layout and set their icons, backgrounds and listeners.
            mainActivityRef.buttonPopup = mainActivityRef.findViewById(R.id.options);
            // The options button starts with the unselected icon; buttonPopup is also the anchor
            // that setUpPopupMenu needs.
            mainActivityRef.buttonPopup.setImageBitmap(iconBitmaps.optionUnselected);
            mainActivityRef.buttonPopup.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            mainActivityRef.buttonPopup.setOnTouchListener(new MainActivityImageButtonOnTouchListener(mainActivityRef));

            mainActivityRef.buttonShowWithGridView = mainActivityRef.findViewById(R.id.see_with_grid_view);
            mainActivityRef.buttonShowWithGridView.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            // The grid starts selected and the list unselected, matching the frame colours set
            // below.
            mainActivityRef.buttonShowWithGridView.setBackground(iconBitmaps.gridSelectedDrawable);
            mainActivityRef.buttonShowWithListView = mainActivityRef.findViewById(R.id.see_with_list_view);
            mainActivityRef.buttonShowWithListView.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            mainActivityRef.buttonShowWithListView.setBackground(iconBitmaps.listUnselectedDrawable);

            mainActivityRef.viewGridListFrameLeft = mainActivityRef.findViewById(R.id.grid_list_frame_left);
            mainActivityRef.viewGridListFrameLeft.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            mainActivityRef.viewGridListFrameLeft.setBackgroundColor(ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_selected_background));

            mainActivityRef.viewGridListFrameGridBg = mainActivityRef.findViewById(R.id.grid_list_frame_grid_bg);
            mainActivityRef.viewGridListFrameGridBg.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            mainActivityRef.viewGridListFrameGridBg.setBackgroundColor(ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_selected_background));

            mainActivityRef.viewGridListFrameListBg = mainActivityRef.findViewById(R.id.grid_list_frame_list_bg);
            mainActivityRef.viewGridListFrameListBg.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            mainActivityRef.viewGridListFrameListBg.setBackgroundColor(ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_unselected_background));

            mainActivityRef.viewGridListFrameRight = mainActivityRef.findViewById(R.id.grid_list_frame_right);
            mainActivityRef.viewGridListFrameRight.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            mainActivityRef.viewGridListFrameRight.setBackgroundColor(ContextCompat.getColor(mainActivityRef.getApplicationContext(), R.color.grid_list_unselected_background));

            mainActivityRef.buttonSettings = mainActivityRef.findViewById(R.id.settings);
            mainActivityRef.buttonSettings.setImageBitmap(iconBitmaps.settingUnselected);
            mainActivityRef.buttonSettings.setOnClickListener(new MainActivityImageButtonOnclickListener(mainActivityRef));
            mainActivityRef.buttonSettings.setOnTouchListener(new MainActivityImageButtonOnTouchListener(mainActivityRef));
        }
    }

    /**
     * Registers one SyncServiceProgressReceiver, built around mHandle, for the nine sync-service
     * actions listed, through LocalBroadcastManager, so only broadcasts sent within the app's
     * process reach it. Each action string must match the sent one exactly, or that broadcast is
     * never delivered.
     */
    private static void setBroadCastReceivers(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            // Sync service broadcast receiver
            mainActivityRef.syncServiceProgressReceiver = new SyncServiceProgressReceiver(mainActivityRef.mHandle);
            IntentFilter refreshFragmentIntentFilter = new IntentFilter();
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceStatusAllFilesProgress.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceStatusAllFilesCanceled.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceStatusSingleItemSkipped.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceStatusSingleItemProgress.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceStatusSingleItemFinished.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceResultReport.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceStatusTransferFailed.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceStatusInitialRequestFailed.BROADCAST");
            refreshFragmentIntentFilter.addAction("com.evvelio.mobilesync.SyncServiceLicenseState.BROADCAST");

            LocalBroadcastManager.getInstance(mainActivityRef).registerReceiver(mainActivityRef.syncServiceProgressReceiver, refreshFragmentIntentFilter);
        }
    }

    /**
     * Opens the three database helpers and merges the saved excluded album names into the static
     * excludeAlbumSet. The sync and album helpers receive mHandle, so the handler must exist
     * first.
     */
    private static void setDatabases(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            mainActivityRef.syncDatabaseDbHelper = new SyncDatabaseDbHelper(mainActivityRef.mHandle, mainActivityRef);
            mainActivityRef.albumDBHelper = new AlbumDBHelper(mainActivityRef, mainActivityRef.mHandle);
            mainActivityRef.targetUsageDBHelper = new TargetUsageDBHelper(mainActivityRef);

            // Read saved albums to exclude form selection.
            SharedPreferences preferences = mainActivityRef.getSharedPreferences("PREF_EXCLUDE_ALBUM", MODE_PRIVATE);
            // An empty HashSet is the default when nothing is saved, so addAll adds nothing; the
            // set from getStringSet is only read, never modified, as SharedPreferences requires.
            Set<String> stringSet = preferences.getStringSet("DATA_EXCLUDE_ALBUM", new HashSet<>());
            excludeAlbumSet.addAll(stringSet);
        }
    }

    /**
     * Refreshes readWriteExternalFlag on every call, but acts on permissions only when this is not
     * the first launch. In that case a granted Wi-Fi permission sends message 21, and a missing
     * one is requested when GlobalUtils.osVersionHigherThan(M) is true. A granted read/write
     * permission sends message 6, and a missing one shows a long toast. The two checks are
     * independent, so both messages can be sent in one call.
     */
    private static void checkPermissions(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            readWriteExternalFlag = PermissionHelper.checkPermission(mainActivityRef, PermissionHelper.READ_WRITE_PERMISSION);

            if (!mainActivityRef.firstLaunchCheck.isFirstLaunch()) {
                if (PermissionHelper.checkPermission(mainActivityRef, PermissionHelper.WIFI_PERMISSION)) {
                    Message message = mainActivityRef.mHandle.obtainMessage();
                    message.what = 21;
                    mainActivityRef.mHandle.sendMessage(message);
                } else {
                    if (GlobalUtils.osVersionHigherThan(Build.VERSION_CODES.M)) {
                        PermissionHelper.askPermission(mainActivityRef, PermissionHelper.WIFI_PERMISSION);
                    }
                }

                if (PermissionHelper.checkPermission(mainActivityRef, PermissionHelper.READ_WRITE_PERMISSION)) {
                    Message message = mainActivityRef.mHandle.obtainMessage();
                    message.what = 6;
                    mainActivityRef.mHandle.sendMessage(message);
                } else {
                    PermissionHelper.showPermissionToast(PermissionHelper.READ_WRITE_PERMISSION, mainActivityRef, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Entry point of the screen setup; it needs the activity's layout in place, since every step
     * uses findViewById. It sets statics and activity fields, creates the message handler, then
     * runs the steps in dependency order: the handler before the discovery, database, view and
     * receiver steps, showType before setGridListView, displayTypes and selectionRange before
     * setSpinners, and firstLaunchCheck before checkPermissions. It ends by handling the launch
     * intent and registering app-wide lifecycle and alarm hooks, and does nothing for a null or
     * finishing activity.
     */
    public static void InitialApp(MainActivity mainActivityRef) {
        if ((mainActivityRef != null) && (! mainActivityRef.isFinishing())) {
            m_legacyDisplayName = mainActivityRef.getString(R.string.paired_targets_legacy_target_name);
            // Reset the app icon badge
            mainActivityRef.appIconBadge = new AppIconBadge(mainActivityRef.getApplicationContext());
            // The app icon badge is reset to zero each time setup runs.
            mainActivityRef.appIconBadge.setAppBadge(0);
            // Initialize string array.
            displayTypes = mainActivityRef.getResources().getStringArray(R.array.display_type_data);

            // The all-items label is a localized string stored in a static field of
            // PhotoVideoPreviewer.
            PhotoVideoPreviewer.ITEMS_ALL_ABS_PATH = mainActivityRef.getString(R.string.all_items);

            // An empty title keeps the action bar from showing a title of its own.
            mainActivityRef.setTitle("");
            mainActivityRef.mContentResolver = mainActivityRef.getContentResolver();
            // appAssert checks each handle right after it is fetched.
            AppAssert.appAssert(mainActivityRef.mContentResolver != null);
            mainActivityRef.mContext = mainActivityRef.getApplicationContext();
            AppAssert.appAssert(mainActivityRef.mContext != null);
            String versionString = mainActivityRef.getString(R.string.first_launch_version_string);
            // The first-launch state lives in its own preferences file, paired with the launch
            // version string; checkPermissions later asks it whether this is the first launch.
            mainActivityRef.firstLaunchCheck = new FirstLaunchCheck(versionString, mainActivityRef.getSharedPreferences("com.acdseemobilesync.FirstLaunchCheck", MODE_PRIVATE));

            // Create the Handler to handle any messages (e.g, from tasks)
            mainActivityRef.mainActivityMessageHandler = new MainActivityMessageHandler(mainActivityRef);
            // Save the Handler for later use.
            mainActivityRef.mHandle = mainActivityRef.mainActivityMessageHandler.mHandler;

            // mHandle exists from here on, so the steps that hand it to adapters, receivers and
            // helpers can run.
            initialNSDService(mainActivityRef);
            setNavigationDrawer(mainActivityRef);
            // showType is made after the drawer and before setGridListView, which reads
            // currentDisplayType from it.
            mainActivityRef.showType = new ShowType(mainActivityRef.getApplicationContext());

            mainActivityRef.selectionRange = new SelectionRange(mainActivityRef);
            setDatabases(mainActivityRef);

            setGridListView(mainActivityRef);

            setSpinners(mainActivityRef);
            setButtons(mainActivityRef);

            mainActivityRef.textViewTotalItems = mainActivityRef.findViewById(R.id.total_items);
            mainActivityRef.textViewNewItems = mainActivityRef.findViewById(R.id.new_items);

            // When run, the runnable makes syncMenuItemCountTextView square by setting its height
            // to its width; it reads the field at run time, so the view must be assigned before
            // the runnable is posted.
            mainActivityRef.textViewResizeRunnable = () -> mainActivityRef.syncMenuItemCountTextView.setHeight(mainActivityRef.syncMenuItemCountTextView.getWidth());

            setBroadCastReceivers(mainActivityRef);

            mainActivityRef.deleteProgressBar = mainActivityRef.findViewById(R.id.main_delete_file_progress);
            DialogBuilder.initialStaticVars();
            // checkPermissions runs after the views, adapters and receivers exist, so any message
            // it posts to mHandle is handled by a fully built screen.
            checkPermissions(mainActivityRef);

            // The launch intent goes through onNewIntent so it is handled the same way as intents
            // delivered later.
            mainActivityRef.onNewIntent(mainActivityRef.getIntent());

            SyncServerResponseErrorMap.initialMap();

            // A saved calendar date and a saved video position are cleared at startup, so neither
            // carries over into this session.
            CalendarPickerActivity.removeDate(mainActivityRef);

            ItemPreviewActivityRuntimeUtil.cleanVideoPosition(mainActivityRef);

            AppLifecycleListener lifecycleListener = new AppLifecycleListener(mainActivityRef.getApplicationContext());
            // The observer is attached to the process lifecycle rather than the activity's, so it
            // follows the whole app moving between foreground and background; each call here adds
            // another observer.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleListener);

            // The repeating auto-sync alarm is set up with the application context, not the
            // activity.
            AutomaticSyncingActivity.setupRepeatAlarm(mainActivityRef.getApplicationContext());

        }
    }
}
