package uy.com.tordevel.localizanc;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list of its own and gives no TabWidget; these
 * take its place so that TabHost and its TabSpec run their real code, as on a device.
 */
@Implements(TabHost.class)
public class TabHostReal extends ShadowViewGroup {

	/**
	 * With no shadowed methods here, TabSpec runs its own code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class TabSpecReal {
	}
}
