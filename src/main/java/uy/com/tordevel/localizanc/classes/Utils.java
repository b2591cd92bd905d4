package uy.com.tordevel.localizanc.classes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * Bitmap helpers for the floor plans: decoding at a reduced size, and drawing one plan's overlays
 * over it.
 */
public class Utils {
	/**
	 * Created on first call. Size and config set on it are shared by every caller.
	 */
	private static Utils instance;
	private int ancho;
	private int alto;
	private Bitmap.Config bmConfig;

	public static Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/**
	 * Decodes a drawable, halving its size while it stays at least reqWidth by reqHeight. Returns
	 * null when there is no such drawable.
	 */
	public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeResource(res, resId, options);
		int inSampleSize = 1;
		// Example: 2000 by 1200 asked at 480 by 320 gives 2 (1000 by 600). Then 4 would give a
		// height of 300, which is under 320, so it stops at 2.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * A new bitmap of the stored size and config with overlay drawn over base; a missing overlay
	 * (a code with no drawable) leaves base alone.
	 */
	public Bitmap combine(Bitmap base, Bitmap overlay) {
		// Uses the stored size and config, not base's. Both must be set before the first call,
		// since a zero width or height makes createBitmap throw.
		Bitmap resultado = Bitmap.createBitmap(ancho, alto, bmConfig);
		Canvas canvas = new Canvas(resultado);
		// Both are drawn unscaled at the top-left corner, so overlay lines up only when it matches
		// base's size.
		canvas.drawBitmap(base, 0, 0, null);
		if (overlay != null)
			canvas.drawBitmap(overlay, 0, 0, null);
		return resultado;
	}

	public void setAncho(int ancho) {
		this.ancho = ancho;
	}

	public void setAlto(int alto) {
		this.alto = alto;
	}

	public void setBmConfig(Bitmap.Config bmConfig) {
		this.bmConfig = bmConfig;
	}
}
