/*
 * Shows one store's details, loaded from the ORMLite database by an integer id, and can swap that
 * detail view for a floor map inside the same activity. onCreate reads the screen size into static
 * fields and sizes a banner. It then queries the Local, fills the text and photo views and builds
 * a custom action bar. The map button calls showMap, which hides the scroll view and pushes a
 * MapFragment onto the back stack; back and up pop it and show the scroll view again. MapFragment
 * draws the floor plan with the store's overlay on top, using the static display metrics that
 * onCreate sets.
 */
package uy.com.tordevel.localizanc;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Random;

import uy.com.tordevel.localizanc.classes.DBHelper;
import uy.com.tordevel.localizanc.classes.Local;
import uy.com.tordevel.localizanc.classes.Utils;

public class DetailLocalActivity extends FragmentActivity{

	private ScrollView mRLayout;
	private DBHelper databaseHelper = null;
	/**
	 * Static so the nested MapFragment can read the screen size; onCreate must fill it before any
	 * map is shown.
	 */
	private static DisplayMetrics metrics;
	/**
	 * Banner choice (1 to 4) and its pixel size, computed in onCreate and read by bannerSettings.
	 */
	private static int banner_img,height_banner,width_banner;
	/**
	 * Set in onCreate from the DAO; read later by the map button and by onSaveInstanceState.
	 */
	Local mLocal;
	private static int  sim_state;
	
	protected void onDestroy() {
		super.onDestroy();
		// Releases only if getHelper acquired a helper, and clears the field so the release cannot
		// happen twice.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	/**
	 * Lazily acquires the helper on first use and caches it, so the DAO lookup in onCreate and the
	 * release in onDestroy share one instance.
	 */
	public DBHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this,
					DBHelper.class);
		}
		return databaseHelper;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_detail);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
    	metrics = new DisplayMetrics();
        display.getMetrics(metrics);
		mRLayout = (ScrollView) this.findViewById(R.id.detail_layoutLocal);
		TextView txtNombreLocal = (TextView) this.findViewById(R.id.detail_txtNombreLocal);
		TextView txtPisoLocal = (TextView) this.findViewById(R.id.detail_pisoLocal);
		final TextView txtTelLocal = (TextView) this.findViewById(R.id.detail_telLocal);
		final ImageButton btnComoIr = (ImageButton) this.findViewById(R.id.detail_btnComoIr);
		final ImageButton btnIrAlMapa = (ImageButton) this.findViewById(R.id.detail_btnIrAlMapa);
		ImageView imgFotoLocal = (ImageView) findViewById(R.id.detail_fotoLocal);
		ImageView imgIcon = (ImageView) this.findViewById(R.id.detail_pisoIcon);

		final int idLocal;
		// Saved state takes priority over the intent; both give -1 when the key is absent.
		if (savedInstanceState != null) {
			idLocal = savedInstanceState.getInt("idLocal", -1);
		} else {
			idLocal = getIntent().getIntExtra("idLocal", -1);
		}

		btnComoIr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailLocalActivity.this, ComoIrActivity.class);
				// Passes the same store id on, so the directions screen loads the same record.
				intent.putExtra("idLocal", idLocal);
				startActivity(intent);

			}
		});

		
		btnIrAlMapa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The floor is turned into a string here because MapFragment compares it against
				// "1", "2" and "3".
				showMap(mLocal.getNombre(), mLocal.getIdentificador(), mLocal.getPiso()+"");
			}
		});
		
		final TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		sim_state = telephonyManager.getSimState();
		// Banner width is three quarters of the screen width, in integer math; for example 1080 px
		// gives 1080 - 270 = 810.
		width_banner = metrics.widthPixels - (metrics.widthPixels / 4);
		// Height keeps a 500:200 aspect ratio: 810 / 500 = 1.62, and 1.62 * 200 gives 324 px.
		double viewWidthToBitmapWidthRatio = (double) width_banner / 500;
		height_banner = (int) (viewWidthToBitmapWidthRatio * 200);
		
		Random random = new Random();
		// nextInt(4) returns 0 to 3, so banner_img is 1 to 4.
		banner_img = random.nextInt(4) + 1;
		final ImageView bannerView = (ImageView) findViewById(R.id.imgBanner);
		
		// The banner is hidden only for a ready SIM whose operator name matches "TORDEVEL" regardless
		// of case; every other SIM state shows it.
		if (sim_state == TelephonyManager.SIM_STATE_READY
				&& telephonyManager.getSimOperatorName().equalsIgnoreCase(
						"TORDEVEL")) {
			System.out.println("opName:: " + telephonyManager.getSimOperatorName());
			bannerView.setVisibility(View.GONE);

		} else {
			bannerSettings(bannerView);
		}
		
		
		RuntimeExceptionDao<Local, String> localesDao = getHelper().getLocalDao();
		// The DAO key is a String, so the int id is converted; 42 becomes "42".
		mLocal = localesDao.queryForId( idLocal+"");
		txtNombreLocal.setText(mLocal.getNombre());
		txtPisoLocal.setText("Piso " + mLocal.getPiso());
		
		// Wraps the phone number in a tel: link; the LinkMovementMethod set below makes the link
		// respond to taps.
		String html = "<a href=tel:"+ mLocal.getTelefono()+">" +mLocal.getTelefono()+"</a>";
		txtTelLocal.append(Html.fromHtml(html));
		txtTelLocal.setMovementMethod(LinkMovementMethod.getInstance());
		
		
		// The photo is found by name at runtime as the logo name plus "_foto"; getIdentifier
		// returns 0 when no such drawable exists, and the layout's image is then left as it is.
		String mDrawableName =mLocal.getNombreLogo()+"_foto";
		int resID = getResources().getIdentifier(mDrawableName , "drawable", DetailLocalActivity.class.getPackage().getName());
		if(resID!=0){
			imgFotoLocal.setImageResource(resID);	
		}

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		setTitle("");
		mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_empty));
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater mInflater = getLayoutInflater();

		// Inflated without a parent, so the MATCH_PARENT params passed to setCustomView decide its
		// size.
		View mCustomView = mInflater.inflate(R.layout.action_view_locales2, null);

		mActionBar.setCustomView(mCustomView, layout);
		
		// Records whose identifier contains "ncsh999" hide the directions and map buttons and the
		// floor text and icon.
		if(mLocal.getIdentificador().indexOf("ncsh999")>-1){
			btnComoIr.setVisibility(View.GONE);
			btnIrAlMapa.setVisibility(View.GONE);
			txtPisoLocal.setVisibility(View.GONE);
			imgIcon.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the id is saved; onCreate reloads the whole record from the database with it.
		outState.putInt("idLocal", mLocal.getId());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// A gone scroll view means the map fragment is on screen, so back removes it and restores
		// the details instead of finishing.
		if (mRLayout.getVisibility() == View.GONE) {
			getSupportFragmentManager().popBackStack();
			mRLayout.setVisibility(View.VISIBLE);
		} else {
			this.finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up behaves like back: it closes the map if one is open, and otherwise finishes.
			if (mRLayout.getVisibility() == View.GONE) {
				getSupportFragmentManager().popBackStack();
				mRLayout.setVisibility(View.VISIBLE);
			} else {
				this.finish();
			}
			returnValue = true;
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
	
	public void bannerSettings(ImageView bannerView) {

		// Values 1, 2 and 3 pick their own drawables; any other value, which from onCreate can
		// only be 4, gets the last one.
		if (banner_img == 1) {
			bannerView.setBackgroundResource(R.drawable.bits);
		} else if (banner_img == 2) {
			bannerView.setBackgroundResource(R.drawable.vera);
		} else if (banner_img == 3) {
			bannerView.setBackgroundResource(R.drawable.vera_tv);
		}
		else {
			bannerView.setBackgroundResource(R.drawable.tickantel);
		}

		// Edits the existing LayoutParams in place, giving the banner the size computed in
		// onCreate.
		bannerView.getLayoutParams().height = height_banner;
		bannerView.getLayoutParams().width = width_banner;
	}
	
	/**
	 * Hides the detail view and shows the map for the given store name, code and floor.
	 */
	public void showMap(String param1,  String param2, String param3) {
	    Fragment fragment = new MapFragment();
	    Bundle args = new Bundle();
	    args.putString("NAME", param1);
	    args.putString("CODE", param2);
	    args.putString("FLOOR", param3);
	    fragment.setArguments(args);
	    // Hiding the details first lets back and up detect that the map is showing.
	    mRLayout.setVisibility(View.GONE);
	    FragmentManager fragmentManager = getSupportFragmentManager();
	    // replace() means repeated taps keep a single map fragment in content_frame; the back
	    // stack lets back and up take it away again.
	    fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();

	}

	public static class MapFragment extends Fragment {

	    /**
	     * Static, so every instance shares them and each onCreateView overwrites the previous
	     * values.
	     */
	    protected  static String STORE_NAME = "";
	    protected  static String STORE_CODE = "";
	    protected  static String STORE_FLOOR = "";
	    protected static final String TAG = null;
	    
	    private View rootView;
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	
	        rootView = inflater.inflate(R.layout.fragment_map, container, false);
	        // The arguments come from showMap; trimming them keeps stray spaces from breaking the
	        // floor match or the drawable lookup.
	        STORE_NAME  = getArguments().getString("NAME").trim();
	        STORE_CODE  = getArguments().getString("CODE").trim();
	        STORE_FLOOR = getArguments().getString("FLOOR").trim();
	        
	        ZoomableImageView mapImage = (ZoomableImageView) rootView.findViewById(R.id.map_back);
	        Resources resources = getResources();

	        TextView title = (TextView) rootView.findViewById(R.id.title_text);
	        // Layer 0 holds the floor plan and layer 1 holds the store overlay, which is drawn
	        // above it.
	        Drawable[] layers = new Drawable[2];
	        
	        System.out.println("STORE_CODE:: " + STORE_CODE); 
	        
	        try {
	        	// Floors 1, 2 and 3 each pick their own plan and title; any other value falls back
	        	// to floor 2's.
	        	if (STORE_FLOOR.equalsIgnoreCase("1") ) {
	            	 title.setText(resources.getString(R.string.floor1).toUpperCase() + " - " + STORE_NAME.toUpperCase());
	                 // The requested decode size is the screen size less 50 px in each direction;
	                 // 1080x1920 asks for 1030x1870.
	                 layers[0] = new BitmapDrawable(resources, Utils.getInstance().decodeSampledBitmapFromResource(resources, R.drawable.nivel1, metrics.widthPixels - 50, metrics.heightPixels - 50));
	                 
	            }else if (STORE_FLOOR.equalsIgnoreCase("2")){
	            	 title.setText(resources.getString(R.string.floor2).toUpperCase() + " - " + STORE_NAME.toUpperCase());
	            	 layers[0] = new BitmapDrawable(resources, Utils.getInstance().decodeSampledBitmapFromResource(resources, R.drawable.nivel2, metrics.widthPixels - 50, metrics.heightPixels - 50));
	            }else if (STORE_FLOOR.equalsIgnoreCase("3")){
	            	 title.setText(resources.getString(R.string.floor3).toUpperCase() + " - " + STORE_NAME.toUpperCase());
	                 layers[0] = new BitmapDrawable(resources, Utils.getInstance().decodeSampledBitmapFromResource(resources, R.drawable.nivel3, metrics.widthPixels - 50, metrics.heightPixels - 50));
	    	     }else{
	            	 title.setText(resources.getString(R.string.floor2).toUpperCase() + " - " + STORE_NAME.toUpperCase());
	            	 layers[0] = new BitmapDrawable(resources, Utils.getInstance().decodeSampledBitmapFromResource(resources, R.drawable.nivel2, metrics.widthPixels - 50, metrics.heightPixels - 50));
	             }
	        	 
	        	 // The overlay drawable is named after the store code; getIdentifier returns 0 if
	        	 // there is none.
	        	 int id = resources.getIdentifier(STORE_CODE, "drawable", getActivity().getPackageName());
	        	 
				Bitmap bm =  Utils.getInstance().decodeSampledBitmapFromResource(resources, id, metrics.widthPixels - 50, metrics.heightPixels - 50);
				layers[1] = new BitmapDrawable(resources, bm);

	        	 LayerDrawable layerDrawable = new LayerDrawable(layers);
	        	 mapImage.setImageDrawable(layerDrawable);
	        } catch (Exception e) {
	        	// Any failure while building the layers is printed, and the view is still returned
	        	// with whatever was set before it.
	        	System.out.println("MapFragment Exception :: " + e.toString());
			}
	        
	        return rootView;

	    }

	}
}
