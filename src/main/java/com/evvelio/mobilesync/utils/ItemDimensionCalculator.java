/*
 * Computes grid cell sizes in pixels from the screen width for a four-column layout: the thumbnail
 * size, the item size with padding, and the gap between columns. Each method returns -1 when it
 * cannot compute a size.
 */
package com.evvelio.mobilesync.utils;

import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.mobilesync.R;

public class ItemDimensionCalculator {
	// return thumbnail size for a grid of four columns
	public static int getThumbnailSize(AppCompatActivity activity) {
		if (activity != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
	        DisplayMetrics metrics = new DisplayMetrics();
	        display.getMetrics(metrics);
			
			// Subtracts three column spacings and eight paddings (two per column) from the width,
			// then divides by four and rounds down. Example: width 1080, spacing 8 and padding 2
			// give (1080 - 24 - 16) / 4 = 260.
			return (int) Math.floor(
					(metrics.widthPixels
							- ((int) Math.floor(activity.getResources().getDimension(R.dimen.grid_list_item_spacing)) * 3)
							- (8 * ((int) Math.floor(activity.getResources().getDimension(R.dimen.grid_list_thumbnail_padding))))
							) / 4.0);
		}

		return -1;
	}

	public static int getItemSize(AppCompatActivity activity) {
		if (activity != null) {
			// Thumbnail plus its two paddings; for example, 263 + 2 * 2 = 267.
			return getThumbnailSize(activity) + (int) Math.floor(activity
					.getResources().getDimension(R.dimen.grid_list_thumbnail_padding)) * 2;
		} else {
			return -1;
		}
	}

	// spread the width left by four items over the three gaps between them
	public static int getItemVerticalSpacing(AppCompatActivity activity, int itemSize) {
		if (activity == null || itemSize <= 0) {
			return -1;
		}

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Example: a width of 1080 and an item size of 267 leave 12 pixels, giving 4 per gap.
		int totalVerticalSpacing = metrics.widthPixels - (GlobalConstants.GRID_VIEW_COLUMNS * itemSize);

		if (totalVerticalSpacing > 0) {
			return (int) Math.floor(totalVerticalSpacing
					/ 3.0);
		} else {
			return -1;
		}
	}
}
