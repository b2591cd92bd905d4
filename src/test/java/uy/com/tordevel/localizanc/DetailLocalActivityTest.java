/*
 * Opens shop cards through the launcher and checks what each one shows. This covers the name,
 * floor, phone link and photo, the map view with its back behaviour, the Cómo ir hand-off, and the
 * controls a service hides.
 */
package uy.com.tordevel.localizanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailLocalActivityTest {

	private String texto(DetailLocalActivity tarjeta, int id) {
		return ((TextView) tarjeta.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheShopItsMapAndTheWayThere() {
		DetailLocalActivity tarjeta = App.abrirTarjeta("ncsh003");
		assertEquals("Toto", texto(tarjeta, R.id.detail_txtNombreLocal));
		assertEquals("Piso 1", texto(tarjeta, R.id.detail_pisoLocal));
		Spanned tel = (Spanned) ((TextView) tarjeta.findViewById(R.id.detail_telLocal)).getText();
		// The phone becomes a tel: link span, so the number is read from the span's URL rather
		// than the text.
		assertEquals("tel:22013081-82", tel.getSpans(0, tel.length(), URLSpan.class)[0].getURL());
		// The photo is found by its drawable name and compared by resource id.
		int foto = tarjeta.getResources().getIdentifier("toto_foto", "drawable", tarjeta.getPackageName());
		assertEquals(foto, shadowOf(((ImageView) tarjeta.findViewById(R.id.detail_fotoLocal)).getDrawable()).getCreatedFromResId());

		tarjeta.findViewById(R.id.detail_btnIrAlMapa).performClick();
		App.idle();
		assertEquals(View.GONE, tarjeta.findViewById(R.id.detail_layoutLocal).getVisibility());
		// The map title joins the floor and the name in upper case.
		assertEquals("PISO 1 - TOTO", texto(tarjeta, R.id.title_text));
		LayerDrawable plano = (LayerDrawable) ((ImageView) tarjeta.findViewById(R.id.map_back)).getDrawable();
		// Layer 1 of the plan drawable must hold a decoded bitmap.
		assertNotNull(((BitmapDrawable) plano.getDrawable(1)).getBitmap());
		// Back closes the map and returns to the card without finishing.
		tarjeta.onBackPressed();
		assertEquals(View.VISIBLE, tarjeta.findViewById(R.id.detail_layoutLocal).getVisibility());
		assertFalse(tarjeta.isFinishing());

		tarjeta.findViewById(R.id.detail_btnComoIr).performClick();
		Intent comoIr = shadowOf(tarjeta).getNextStartedActivity();
		assertEquals(ComoIrActivity.class.getName(), comoIr.getComponent().getClassName());
		// The route screen gets the same database id the card was opened with.
		assertEquals(App.idLocal("ncsh003"), comoIr.getIntExtra("idLocal", -1));
	}

	@Test
	public void aServiceHidesItsFloorAndButtons() {
		// Cutcsa (ncsh999) is a service: its floor text, floor icon and both navigation buttons
		// are GONE.
		DetailLocalActivity tarjeta = App.abrirTarjeta("ncsh999");
		assertEquals("Cutcsa", texto(tarjeta, R.id.detail_txtNombreLocal));
		for (int id : new int[] {R.id.detail_pisoLocal, R.id.detail_pisoIcon, R.id.detail_btnComoIr, R.id.detail_btnIrAlMapa})
			assertEquals(View.GONE, tarjeta.findViewById(id).getVisibility());
	}
}
