/*
 * Converts dp and sp to pixels, tiles a bitmap to fill a given size, and hit-tests a screen point
 * against a view. dp2px and sp2px read the system resources' display metrics, while dip2px reads
 * those of the given context.
 */
package com.talbeno.caidi.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class DisplayUtils {

	public static int dp2px(int dip) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Rounds to nearest: density 1.5 and 3 dp give 4.5, which becomes 5.
		return Math.round(density * dip);
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values, e.g. 3 × 1.5 + 0.5 = 5.0 gives 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public static Bitmap tileBitmap(int width, int height, Bitmap bitmap) {

		// Ceiling division: width 250 with a 100 px tile gives 349 / 100 = 3 columns, and the
		// target's edge clips the last tile.
		int repeatX = (width + bitmap.getWidth() - 1) / bitmap.getWidth();
		int repeatY = (height + bitmap.getHeight() - 1) / bitmap.getHeight();

		Bitmap tileBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(tileBitmap);
		for (int y = 0; y < repeatY; y++) {
			for (int x = 0; x < repeatX; x++) {
				canvas.drawBitmap(bitmap, x * bitmap.getWidth(), y * bitmap.getHeight(), null);
			}

		}
		return tileBitmap;
	}

	public static Bitmap tileBitmapHorizontally(int width, Bitmap bitmap) {

		int repeatX = (width + bitmap.getWidth() - 1) / bitmap.getWidth();

		// The result keeps the source height, so only the width is tiled.
		Bitmap tileBitmap = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(tileBitmap);
		for (int x = 0; x < repeatX; x++) {
			canvas.drawBitmap(bitmap, x * bitmap.getWidth(), 0, null);
		}

		return tileBitmap;
	}

	public static int sp2px(float size) {
		final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
		return (int) (size * scale + 0.5f);
	}

	/**
	 * 判断触摸点是否在这个view的范围里
	 * 
	 * @param view
	 * @param mCurrentX
	 * @param mCurrentY
	 * @return true:表示在该视图范围里
	 */
	public static boolean isPointInView(View view, float mCurrentX, float mCurrentY) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		// The view's position comes from getLocationOnScreen, so the point must be in screen
		// coordinates too; points on an edge count as inside.
		if (mCurrentX < left || mCurrentX > left + view.getWidth() || mCurrentY < top || mCurrentY > top + view.getHeight()) {
			return false;
		}
		return true;
	}
}
