/*
 * Checks the two bitmap helpers on the Utils singleton under Robolectric.
 * decodeSampledBitmapFromResource loads a drawable at a size reduced by halving against the
 * requested width and height. combine draws one bitmap over another into a new bitmap whose width,
 * height and config come from values stored on the singleton beforehand.
 */
package uy.com.tordevel.localizanc.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uy.com.tordevel.localizanc.R;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void decodeHalvesWhileTheRequestedSizeStillFits() {
		// The floor plans are 480 x 320.
		Bitmap entero = Utils.getInstance().decodeSampledBitmapFromResource(res, R.drawable.nivel1, 480, 320);
		assertEquals(480, entero.getWidth());
		// From 480 x 320, one halving gives 240 x 160, which still covers 200 x 100. A second
		// halving, to 120 x 80, would be narrower than 200, so the width stays 240.
		Bitmap mitad = Utils.getInstance().decodeSampledBitmapFromResource(res, R.drawable.nivel1, 200, 100);
		assertEquals(240, mitad.getWidth());
		assertEquals(160, mitad.getHeight());
		// Against 100 x 80, the second halving to 120 x 80 still covers the request, while a
		// third, to 60 x 40, would not, so the width is 120.
		Bitmap cuarto = Utils.getInstance().decodeSampledBitmapFromResource(res, R.drawable.nivel1, 100, 80);
		assertEquals(120, cuarto.getWidth());
		// A resource id of 0 names no drawable, and the helper returns null for it.
		assertNull(Utils.getInstance().decodeSampledBitmapFromResource(res, 0, 100, 80));
	}

	@Test
	public void combineDrawsTheOverlayOverTheBaseAtTheStoredSize() {
		Bitmap base = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		base.eraseColor(Color.BLUE);
		Bitmap overlay = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		overlay.eraseColor(Color.RED);
		// The output size comes from these stored values, not from either input, so the result is
		// 6 x 5 although the base is 4 x 4.
		Utils.getInstance().setAncho(6);
		Utils.getInstance().setAlto(5);
		Utils.getInstance().setBmConfig(Bitmap.Config.ARGB_8888);
		Bitmap resultado = Utils.getInstance().combine(base, overlay);
		assertEquals(6, resultado.getWidth());
		assertEquals(5, resultado.getHeight());
		// The 2 x 2 red overlay covers (1,1), the blue base reaches (3,3), and (5,4) lies outside
		// both, so it stays 0.
		assertEquals(Color.RED, resultado.getPixel(1, 1));
		assertEquals(Color.BLUE, resultado.getPixel(3, 3));
		assertEquals(0, resultado.getPixel(5, 4));
	}
}
