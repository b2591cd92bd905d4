package uy.com.tordevel.localizanc;

/**
 * One row of the slide menu.
 */
public class SlideMenuItem {

	/**
	 * Text shown on the drawer row; stays null until set.
	 */
	private String mDescription;

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}
}
