/*
 * Runs a drawer-based screen for browsing stores and floor maps and for scanning QR codes that
 * either place a store on a floor map or save a parking spot for the current day. onCreate loads
 * every Local row through the ORMLite helper and groups the rows by category into static
 * collections. It also fills the drawer and stores the action bar, search view, screen metrics and
 * banner sizes in static fields, which the static nested fragments read when they build their
 * views. Drawer clicks go through selectItem, which swaps one fragment into content_frame, and the
 * search view's listeners filter whichever list fragment is current. Scans started by
 * PositionFragment and SaveFragment come back to onActivityResult, which splits the
 * "name|code|floor" text and then either opens MapFragment or writes the code and time to shared
 * preferences for ShowFragment to read. The nested fragments expect onCreate to have run first,
 * because they use these statics without null checks, except for mSearchView.
 */
package uy.com.tordevel.localizanc;

import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import eu.branebex.zxscan.ZXScanHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import uy.com.tordevel.localizanc.classes.DBHelper;
import uy.com.tordevel.localizanc.classes.Local;
import uy.com.tordevel.localizanc.classes.Utils;

/**
 * Every nested fragment is static, so it reaches activity state only through the static fields
 * below. Each onCreate overwrites them, which means the newest activity instance decides what the
 * fragments see.
 */
public class MainActivity extends FragmentActivity {

	// Shared Preferences
	public static final String PREFS_NAME="NuevocentroFile";
	/**
	 * Key for the last accepted parking scan, stored as the raw scanned string; ShowFragment reads
	 * it back and splits it again on the pipes.
	 */
	public static final String PREFS_QR="QRLocation";
	/**
	 * Key for the System.currentTimeMillis() value written next to the code. ShowFragment shows
	 * the spot only when DateUtils.isToday holds for this time, so a spot saved on an earlier day
	 * reads as absent.
	 */
	public static final String PREFS_DATE="QRDate";

	private DrawerLayout mDrawerLayout;
	/**
	 * Static so that ShowFragment can tick drawer entry 2, the navigation entry in selectItem,
	 * after it navigates on its own.
	 */
	static ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mTitle;

	/**
	 * Drawer rows in the order setItem appends them. A row's index is the position that selectItem
	 * turns into a fragment, so the two orders must match.
	 */
	private List<SlideMenuItem> mData;

	/**
	 * Read once in onCreate. Fragments compare the SIM state and operator name to decide whether
	 * to hide the banner; later SIM changes are not seen until the activity is created again.
	 */
	private static TelephonyManager telephonyManager;
	/**
	 * Loaded from assets in onCreate; only MapFragment's title uses it.
	 */
	private static Typeface mType;
	private static int sim_state;
	private static ActionBar mActionBar;
	/**
	 * Stored by onCreateOptionsMenu; nothing else in this class reads it.
	 */
	private static Menu mMenu;
	/**
	 * Set in onCreateOptionsMenu, which runs after onCreate, so it can still be null while the
	 * first fragment builds its view; the fragments therefore check it before hiding or showing
	 * it.
	 */
	private static SearchView mSearchView;
	private SweetAlertDialog mExitDialog;
	/**
	 * Filled from the default display in onCreate and used for all size calculations in the
	 * fragments: logo, tab widths, sampled bitmap bounds and scroll offsets.
	 */
	private static DisplayMetrics metrics;
	/**
	 * Banner size in pixels, shared by every fragment's bannerSettings and computed in onCreate
	 * from the screen width.
	 */
	private static int width_banner;
	private static int height_banner;
	/**
	 * Picked at random in onCreate as a value from 1 to 4, so every fragment shows the same banner
	 * until the activity is created again.
	 */
	private static int banner_img;
	/**
	 * Filled as a side effect of checkQR and checkQrParking; onActivityResult reads them right
	 * after the check to open the map or choose an alert.
	 */
	private String param1;
	private String param2;
	private String param3;

	//HashMap categorías-locales
	static HashMap<String, ArrayList<Local>> dicLocales;
	/**
	 * Categories in the order they are first met in the query result. LocalesFragment sorts this
	 * same list in place, which also changes the order MainFragment uses afterwards.
	 */
	static ArrayList<String> categoriasLocales;

	/**
	 * Obtained lazily by getHelper and released in onDestroy; null means no helper is held.
	 */
	private DBHelper databaseHelper = null;

	//Result QR Scanner
	private static final int RESULT_SCANNER = 100; //To find user location
	private static final int RESULT_SCANNER_SAVED = 200; //To save user parking location

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The nested fragments reach these views through static fields; let go of this
		// instance's ones, and the next onCreate sets them again.
		mDrawerList = null;
		mActionBar = null;
		mMenu = null;
		mSearchView = null;
		if (databaseHelper != null) 
		{
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	/**
	 * Caches the helper so that repeated calls share one OpenHelperManager reference, and
	 * onDestroy's single releaseHelper balances it.
	 */
	public DBHelper getHelper() 
	{
		if (databaseHelper == null) 
		{
			databaseHelper = OpenHelperManager.getHelper(this, DBHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Groups every Local by getCategoria. A category's first row adds the category to
		// categoriasLocales and starts its list, and later rows append to that list. For rows with
		// categories A, B, A the result is categoriasLocales [A, B] and dicLocales A mapped to two
		// rows and B to one. An empty table leaves both empty, and the list fragments then show no
		// rows.
		RuntimeExceptionDao<Local, String> localesDao = getHelper().getLocalDao();
		List<Local> locales = localesDao.queryForAll();
		// Both collections are rebuilt on each onCreate and replace those of any earlier instance,
		// because they are static.
		dicLocales = new HashMap<String, ArrayList<Local>>();
		categoriasLocales = new ArrayList<String>();
		for(int i = 0; i < locales.size(); i++){
			Local eLocal = locales.get(i);
			String key = eLocal.getCategoria();
			ArrayList<Local> array =  dicLocales.get(key);
			if(array == null){
				categoriasLocales.add(eLocal.getCategoria());
				ArrayList<Local> eAuxArray = new ArrayList<Local>();
				eAuxArray.add(eLocal);
				dicLocales.put(key, eAuxArray);
			}else{
				array.add(eLocal);
			}
		}

		mTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// The click listener turns a drawer row position into a fragment through selectItem.
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); 
		// Real pixel size of the default display, used instead of the view size because fragments
		// need it before layout.
		metrics = new DisplayMetrics();  
		display.getMetrics(metrics);

		//calculate height and width to banner label
		width_banner = metrics.widthPixels - (metrics.widthPixels/4);
		double viewWidthToBitmapWidthRatio = width_banner / 500.0;  
		height_banner = (int) (200.0 * viewWidthToBitmapWidthRatio);
		Random r = new Random();
		// nextInt(4) yields 0 to 3, so banner_img is 1 to 4, and bannerSettings maps 4 to its last
		// case.
		banner_img = r.nextInt(4) + 1;

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		sim_state = telephonyManager.getSimState();

		mType = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");

		// Six rows whose order must match selectItem's positions 0 to 5: main, position,
		// navigation, save, show, stores.
		mData = new ArrayList<SlideMenuItem>();
		setItem(getResources().getString(R.string.menu0));
		setItem(getResources().getString(R.string.menu1));
		setItem(getResources().getString(R.string.menu2));
		setItem(getResources().getString(R.string.menu3));
		setItem(getResources().getString(R.string.menu4));
		setItem(getResources().getString(R.string.menu5));
		ItemAdapter mAdapter = new ItemAdapter(getApplicationContext(), mData);
		mDrawerList.setAdapter(mAdapter);

		// The title is hidden because each fragment puts its own custom view into the action bar
		// instead.
		mActionBar = getActionBar(); 
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);

		// Connects the drawer to the action bar home button. The overridden callbacks below only
		// act on opening; closing leaves the action bar as the drawer left it.
		mDrawerToggle = new ActionBarDrawerToggle(
				this,                  /* host Activity */
				mDrawerLayout,         /* DrawerLayout object */
				R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
				R.string.drawer_open,  /* "open drawer" description for accessibility */
				R.string.drawer_close  /* "close drawer" description for accessibility */
				) {

			public void onDrawerClosed(View view) {
			}

			// Collapses the search view and swaps the action bar custom view for the layout that
			// belongs to the current fragment, and hides MainFragment's search list. With no
			// fragment, or a type not listed here such as MapFragment, a blank View is used.
			public void onDrawerOpened(View drawerView) {
				//hide keyboard
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses mSearchView, which onCreateOptionsMenu sets, so this assumes the options
				// menu was built before the drawer is first opened.
				imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
				mSearchView.onActionViewCollapsed(); //reset
				mSearchView.setIconified(true); //collapse
				mSearchView.clearFocus(); //quit focus

				//remove logo and search menu
				mActionBar.setBackgroundDrawable(
						getResources().getDrawable(R.drawable.action_bar_empty));
				LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mActionBar.setDisplayShowCustomEnabled(true);
				// content_frame holds the single fragment that selectItem, showMap and
				// callMainFragment swap in.
				Fragment lf = getSupportFragmentManager().findFragmentById(R.id.content_frame);
				View ver = new View(MainActivity.this);
				if(lf!=null)
				{	
					if (lf instanceof LocalesFragment) {
						ver = getLayoutInflater().inflate(R.layout.action_view_locales, null);
					}else
						if (lf instanceof MainFragment) {
							ver = getLayoutInflater().inflate(R.layout.action_view_main, null);
							MainFragment mf = (MainFragment) lf;
							mf.getListViewLocales().setVisibility(View.GONE);
						}else
							if (lf instanceof ShowFragment) {
								ver = getLayoutInflater().inflate(R.layout.action_view_show, null);
							}else
								if (lf instanceof SaveFragment) {
									ver = getLayoutInflater().inflate(R.layout.action_view_save, null);
									
								}else
									if (lf instanceof NavigationFragment) {
										ver = getLayoutInflater().inflate(R.layout.action_view_nav, null);
									}else
										if (lf instanceof PositionFragment) {
											ver = getLayoutInflater().inflate(R.layout.action_view, null);}
				}
				mActionBar.setCustomView(ver,      layout);
			}
		};

		// The toggle must be registered as the drawer listener so that onDrawerOpened above runs
		// and the indicator follows the drawer state.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// When the activity is created again, the FragmentManager restores the previous fragment
		// into content_frame; adding MainFragment here would replace it, so only a first start
		// shows the main screen.
		if (savedInstanceState == null) {
			callMainFragment();
		}
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) { 
		// Builds the menu and wires the search view. SearchManager.getSearchableInfo links it to
		// this activity's searchable configuration.
		getMenuInflater().inflate(R.menu.main, menu); 
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE); 
		mSearchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView(); 
		mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName())); 
		Fragment lf = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The search view is kept only on MainFragment and LocalesFragment, the two fragments with
		// filterable lists. With no fragment yet, its visibility is left unchanged, and each
		// fragment also sets it in its own onCreateView.
		if(lf!=null)
		{
			mSearchView.setVisibility(View.GONE);
			if(lf instanceof MainFragment)
				mSearchView.setVisibility(View.VISIBLE);
			if(lf instanceof LocalesFragment)
				mSearchView.setVisibility(View.VISIBLE);
		}

		// Opening the search field closes the drawer, clears the action bar to an empty custom
		// view, and on the main screen reveals the store list so the query filters something
		// visible.
		mSearchView.setOnSearchClickListener(new OnClickListener (){
			@Override
			public void onClick(View v) {
				//show locale list
				mDrawerLayout.closeDrawer(mDrawerList);
				mActionBar.setBackgroundDrawable(
						getResources().getDrawable(R.drawable.action_bar_empty));
				LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mActionBar.setDisplayShowCustomEnabled(true);
				View view = new View(MainActivity.this);
				mActionBar.setCustomView(view, layout);

				Fragment lf = getSupportFragmentManager().findFragmentById(R.id.content_frame);
				if(lf!=null)
					if((lf instanceof MainFragment)){
						MainFragment mf = (MainFragment) lf;
						mf.getListViewLocales().setVisibility(View.VISIBLE);		
					}}});

		// Closing the search restores the per-fragment action bar layout, the same choice
		// onDrawerOpened makes, and hides MainFragment's list again.
		mSearchView.setOnCloseListener(new OnCloseListener() {
			@Override
			public boolean onClose() {
				//hide locale list
				mActionBar.setBackgroundDrawable(
						getResources().getDrawable(R.drawable.action_bar_empty));
				LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mActionBar.setDisplayShowCustomEnabled(true);
				Fragment lf = getSupportFragmentManager().findFragmentById(R.id.content_frame);
				View ver = new View(MainActivity.this);
				if(lf!=null)
				{	
					if (lf instanceof LocalesFragment) {
						ver = getLayoutInflater().inflate(R.layout.action_view_locales, null);
					}else
						if (lf instanceof MainFragment) {
							ver = getLayoutInflater().inflate(R.layout.action_view_main, null);
							MainFragment mf = (MainFragment) lf;
							mf.getListViewLocales().setVisibility(View.GONE);
						}else
							if (lf instanceof ShowFragment) {
								ver = getLayoutInflater().inflate(R.layout.action_view_show, null);
							}else
								if (lf instanceof SaveFragment) {
									ver = getLayoutInflater().inflate(R.layout.action_view_save, null);
								}else
									if (lf instanceof NavigationFragment) {
										ver = getLayoutInflater().inflate(R.layout.action_view_nav, null);
									}else
										if (lf instanceof PositionFragment) {
											ver = getLayoutInflater().inflate(R.layout.action_view, null);
										}}
				mActionBar.setCustomView(ver,  layout);
				// Returning false lets SearchView carry out its own close handling, clearing and
				// collapsing the field.
				return false;
			}
		});

		// Each keystroke filters the adapter of whichever list fragment is current. The adapter
		// may be null before that fragment has built its view, hence the checks.
		SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextChange(String newText)
			{
				Fragment lf = getSupportFragmentManager().findFragmentById(R.id.content_frame);
				if(lf!=null)
				{		
					if (lf instanceof LocalesFragment) {
						LocalesFragment lfAux = (LocalesFragment)lf;
						if(lfAux.mLocalesAdapter != null)
							lfAux.mLocalesAdapter.getFilter().filter(newText);
					}
					
					if (lf instanceof MainFragment) {
						MainFragment lfAux = (MainFragment)lf;
						if(lfAux.mLocalesAdapter != null)
							lfAux.mLocalesAdapter.getFilter().filter(newText);
					}
				}
				// true marks the change as handled by this listener.
				return true;
			}
			// Submitting filters only LocalesFragment; on MainFragment the list already reflects
			// the last text change. Returning true keeps the SearchView from launching the
			// searchable activity with the query.
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				Fragment lf = getSupportFragmentManager().findFragmentById(R.id.content_frame);
				if(lf!=null)
				{		
					if (lf instanceof LocalesFragment) {
						LocalesFragment lfAux = (LocalesFragment)lf;
						if(lfAux.mLocalesAdapter != null)
							lfAux.mLocalesAdapter.getFilter().filter(query);
					}
				}
				return true;
			}
		};

		mSearchView.setOnQueryTextListener(textChangeListener);
		mMenu=menu;
		return super.onCreateOptionsMenu(menu); 
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SCANNER) 
		{

			// GET SCANNED CODE FROM INTENT
			String scannedCode = ZXScanHelper.getScannedCode(data);

			// For "Store|NCSH12|2", checkQR sets param1 "Store", param2 "NCSH12" and param3 "2"
			// and returns true, so the map opens with those three values.
			if(checkQR(scannedCode)){ //QR to location
				showMap(param1, param2, param3);
			}
			else{
				// A code that fails the location check but whose middle field contains "NCPK"
				// (case-sensitive here) gets a dedicated alert. When the text has fewer than two
				// pipes, param2 is "" and the general error is shown.
				if (param2.contains("NCPK")){//QR to save location
					errorParkingAlert();
				}
				else
					errorAlert();

			}
		}
		else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SCANNER_SAVED) {

			// GET SCANNED CODE FROM INTENT
			String scannedCode = ZXScanHelper.getScannedCode(data);

			// Only a code that passes checkQrParking is stored, so ShowFragment can rely on the
			// stored text having two pipes.
			if(checkQrParking(scannedCode)){
				//SAVE STRING AND DATE IN SHARED PREFERENCES
				SharedPreferences settings = getSharedPreferences(PREFS_NAME,  0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString(PREFS_QR, scannedCode);
				// The save time is what ShowFragment's isToday check compares against.
				editor.putLong(PREFS_DATE, System.currentTimeMillis());
				editor.commit();
				savedAlert();
			}else
				errorAlertPark();
		}}

	/**
	 * Splits the text on its first two pipes and accepts it only when the third part is exactly
	 * "1", "2" or "3" and the middle part contains "NCSH" ignoring case. The third part runs to
	 * the end, so "a|NCSH1|2|x" gives "2|x" and fails. Without two pipes, param1 and param2 become
	 * "" and param3 keeps its earlier value.
	 */
	public boolean checkQR(String scannedCode)
	{
		boolean result = true;

		int firstPipe = scannedCode.indexOf("|");
		// indexOf from firstPipe + 1 works even when firstPipe is -1, since the search then starts
		// at 0 and the result is checked below.
		int sndPipe = scannedCode.indexOf("|", firstPipe + 1);

		if(firstPipe != -1 && sndPipe != -1)
		{
			param1 = scannedCode.substring(0,firstPipe);
			param2 = scannedCode.substring(firstPipe+1 ,sndPipe);
			param3 = scannedCode.substring(sndPipe+1,scannedCode.length());

			if (!(param3.equals("1") || param3.equals("2") || param3.equals("3")))
				result = false;
			if (!(param2.toUpperCase().contains("NCSH")))
				result = false;
		}
		else
		{
			param1 = "";
			param2 = "";
			result = false;
		}
		return result;
	}
	/**
	 * Same split as checkQR, but for parking codes: the third part must be one of "0", "1", "2",
	 * "3" or "1.5" and the middle part must contain "NCPK" ignoring case. For example
	 * "Zone|NCPK002|1.5" passes with param3 "1.5", which ShowFragment later maps to the
	 * intermediate tab.
	 */
	public boolean checkQrParking(String scannedCode)
	{
		boolean result = true;

		int firstPipe = scannedCode.indexOf("|");
		int sndPipe = scannedCode.indexOf("|", firstPipe + 1);

		if(firstPipe != -1 && sndPipe != -1)
		{
			param1 = scannedCode.substring(0,firstPipe);
			param2 = scannedCode.substring(firstPipe+1 ,sndPipe);
			param3 = scannedCode.substring(sndPipe+1,scannedCode.length());

			if (!(param3.equals("0") || param3.equals("1") || param3.equals("2") || param3.equals("3") ||
					param3.equals("1.5")))
				result = false;
			if (!(param2.toUpperCase().contains("NCPK")))
				result = false;
		}
		else
		{
			param1="";
			param2 ="";
			result = false;
		}
		return result;
	}

	/**
	 * Shows a warning dialog with the scanned code appended to the message. Like the other
	 * dialogs, it is kept in mExitDialog so onPause can dismiss it.
	 */
	public void readerAlert(String scannedCode){

		mExitDialog  = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
		.setTitleText(getString(R.string.dialogCodeTitle))
		.setContentText(getString(R.string.dialogCodeText) + " C\ufffddigo: " + scannedCode);
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}
	/**
	 * Success dialog after a parking code is saved. Each alert is not cancelable, so the user must
	 * press its button; each one replaces mExitDialog, which means only the newest dialog is
	 * dismissed on pause.
	 */
	public void savedAlert(){

		mExitDialog  = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
		.setTitleText(getString(R.string.dialogSavedTitle))
		.setContentText(getString(R.string.dialogSavedText));
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}

	/**
	 * Shown when a location scan is neither a valid location code nor a parking code.
	 */
	public void errorAlert(){

		mExitDialog  = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
		.setTitleText(getString(R.string.dialogWarningTitle))
		.setContentText(getString(R.string.dialogErrorText) );
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}
	/**
	 * Shown when a parking scan fails checkQrParking.
	 */
	public void errorAlertPark(){

		mExitDialog  = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
		.setTitleText(getString(R.string.dialogWarningTitle))
		.setContentText(getString(R.string.dialogErrorTextParking) );
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}
	/**
	 * Shown when a parking code was scanned on the location screen.
	 */
	public void errorParkingAlert(){

		mExitDialog  = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
		.setTitleText(getString(R.string.dialogWarningTitle))
		.setContentText(getString(R.string.dialogParkingText) );
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}

	@Override
	protected void onPause(){
		// Dismisses the newest dialog so that it is not left showing while the activity is paused
		// or leaving.
		if(mExitDialog!=null)
			mExitDialog.dismiss();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		mExitDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
		.setTitleText(getString(R.string.dialogQuitTitle))
		.setContentText(getString(R.string.dialogQuit))
		.setConfirmText("Si, salir!")
		.setCancelText("Cancelar")
		.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismissWithAnimation();
			}
		})
		.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED,returnIntent);
				sDialog.dismiss();
				finish();
			}
		});
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}

	/**
	 * Appends one drawer row; the order of calls fixes the row positions used by selectItem.
	 */
	private void setItem(String desc){
		SlideMenuItem m = new SlideMenuItem();
		m.setmDescription(desc);
		mData.add(m);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return mDrawerToggle.onOptionsItemSelected(item);
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	/**
	 * Maps drawer positions 0 to 5 to a new fragment; any other position falls back to
	 * MainFragment. The fragment replaces content_frame without a back stack entry, and then the
	 * row is checked and the drawer closed.
	 */
	public void selectItem(int position){
		Fragment fragment = new MainFragment();
		if(position == 0 ){ fragment = new MainFragment(); }else
			if(position == 1 ){ fragment = new PositionFragment();
			}else
				if(position == 2 ){ fragment = new NavigationFragment();
				}else
					if(position == 3 ){ fragment = new SaveFragment();
					}else
						if(position == 4 ){ fragment = new ShowFragment();
						}else
							if(position == 5 ){ fragment = new LocalesFragment();
							}


		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
		.replace(R.id.content_frame, fragment)
		.commit();
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}
	
	/**
	 * Opens the floor map for a scanned store. The keys NAME, CODE and FLOOR must match what
	 * MapFragment reads. MapFragment calls trim on each of them, so none may be null.
	 */
	public void showMap(String param1, String param2, String param3){
		Fragment fragment = new MapFragment();
		Bundle args = new Bundle();
		args.putString("NAME", param1);
		args.putString("CODE", param2);
		args.putString("FLOOR", param3);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
		.replace(R.id.content_frame, fragment)
		.commit();
	}

	/**
	 * First screen on a fresh start: it shows MainFragment and marks drawer row 0 to match.
	 */
	private void callMainFragment(){
		Fragment fragment = new MainFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
		.replace(R.id.content_frame, fragment)
		.commit();
		mDrawerList.setItemChecked(0, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Shows a floor map with the scanned store drawn over it as a second layer. The floor comes
	 * from the FLOOR argument and the overlay from a drawable named after the lowercase store
	 * code.
	 */
	public static class MapFragment extends Fragment {

		protected final static String TAG = null;
		/**
		 * Static, so these hold the values of the last map shown, and every onCreateView
		 * overwrites them from its arguments.
		 */
		protected static String STORE_NAME = "";
		protected static String STORE_CODE = "";
		protected static String STORE_FLOOR = "";
		private View rootView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_map, container, false);
			getActivity().setTitle("");
			mActionBar.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.action_bar_empty));
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setDisplayShowCustomEnabled(true);
			View v = inflater.inflate(R.layout.action_view, null);
			mActionBar.setCustomView(v, layout);
			
			// Needs the arguments set by showMap; trim removes spaces scanned around the
			// separators.
			STORE_NAME = getArguments().getString("NAME").trim();
			STORE_CODE = getArguments().getString("CODE").trim();
			STORE_FLOOR = getArguments().getString("FLOOR").trim();
			ZoomableImageView mapImage = (ZoomableImageView) rootView.findViewById(R.id.map_back);

			Resources r = getResources();

			TextView title = (TextView) rootView.findViewById(R.id.title_text);
			title.setTypeface(mType);

			// Layer 0 is the floor plan and layer 1 the store overlay; both are decoded to the
			// same bounds (screen minus 50 px) so that they line up in the LayerDrawable.
			Drawable[] layers = new Drawable[2];
			System.out.println("STORE_CODE:: " + STORE_CODE);
			try{
				// Floors "1", "2" and "3" pick the matching plan and title. checkQR only lets
				// these values through, so the final branch runs only for arguments from another
				// source.
				if(STORE_FLOOR.equalsIgnoreCase("1")){
					title.setText(r.getString(R.string.floor1).toUpperCase() + " - " + STORE_NAME.toUpperCase());
					layers[0] = new BitmapDrawable(r, Utils.getInstance().decodeSampledBitmapFromResource(r, R.drawable.nivel1, metrics.widthPixels-50, metrics.heightPixels-50));
				}else
					if(STORE_FLOOR.equalsIgnoreCase("2")){
						title.setText(r.getString(R.string.floor2).toUpperCase() + " - " + STORE_NAME.toUpperCase());
						layers[0] = new BitmapDrawable(r, Utils.getInstance().decodeSampledBitmapFromResource(r, R.drawable.nivel2, metrics.widthPixels-50, metrics.heightPixels-50));
					}else
						if(STORE_FLOOR.equalsIgnoreCase("3")){
							title.setText(r.getString(R.string.floor3).toUpperCase() + " - " + STORE_NAME.toUpperCase());
							layers[0] = new BitmapDrawable(r, Utils.getInstance().decodeSampledBitmapFromResource(r, R.drawable.nivel3, metrics.widthPixels-50, metrics.heightPixels-50));
						}else{
							// Fallback: floor 2 title and plan, loaded at full size without
							// sampling.
							title.setText(r.getString(R.string.floor2).toUpperCase() + " - " + STORE_NAME.toUpperCase() );
							layers[0] = r.getDrawable(R.drawable.nivel2);
						}
				// getIdentifier returns 0 when no drawable has that name. Any exception in this
				// block is caught and printed, so the fragment still returns its view, possibly
				// without a map.
				int id = r.getIdentifier(STORE_CODE.toLowerCase(), "drawable", getActivity().getPackageName());

				Bitmap bm = Utils.getInstance().decodeSampledBitmapFromResource(r, id, metrics.widthPixels-50, metrics.heightPixels-50);
				layers[1] = new BitmapDrawable(r, bm);
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				mapImage.setImageDrawable(layerDrawable);
			}
			catch(Exception e){
				System.out.println("MapFragment Exception :: " + e.toString());
			}
			if (mSearchView != null)
				mSearchView.setVisibility(View.GONE);
			return rootView;
		}
	}

	/**
	 * Shows the parking spot saved today: it reads the stored code, draws the zone image and a
	 * text naming the floor, and offers a button that opens the navigation tabs on that floor.
	 */
	public static class ShowFragment extends Fragment {

		View rootView;
		/**
		 * Static and shared across instances; loadQRParams fills them from the stored code.
		 */
		protected static String STORE_NAME = "";
		protected static String STORE_CODE = "";
		protected static String STORE_FLOOR = "";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_show, container, false);
			if (mSearchView != null)
				mSearchView.setVisibility(View.GONE);
			getActivity().setTitle("");
			mActionBar.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.action_bar_empty));
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setDisplayShowCustomEnabled(true);
			View v = inflater.inflate(R.layout.action_view_show, null);
			mActionBar.setCustomView(v, layout);
			// The touch listener only swaps the pressed and normal button images; returning false
			// lets the click listener still receive the tap.
			rootView.findViewById(R.id.btnScanner).setOnTouchListener(new OnTouchListener() {  
				public boolean onTouch(View v, MotionEvent event) {  
					if(event.getAction() == android.view.MotionEvent.ACTION_DOWN)              
					{((Button)rootView.findViewById(R.id.btnScanner)).setBackgroundResource(R.drawable.ver_plano_press); }  
					if(event.getAction() == android.view.MotionEvent.ACTION_UP)              
					{((Button)rootView.findViewById(R.id.btnScanner)).setBackgroundResource(R.drawable.ver_plano); }  
					return false;  
				}  
			});    

			// READ LAST SAVED SESSION
			SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, 0);
			// Empty string and 0 are the defaults when nothing has been saved yet; either fails
			// the check below.
			String codeQR = settings.getString(PREFS_QR, "");
			long dateQR = settings.getLong(PREFS_DATE, 0);

			ImageView error = (ImageView) rootView.findViewById(R.id.error_image);
			ImageView mapImage = (ImageView) rootView.findViewById(R.id.map_back);
			TextView title0 = (TextView) rootView.findViewById(R.id.text_parking0);
			TextView title1 = (TextView) rootView.findViewById(R.id.text_parking1);
			TextView title2 = (TextView) rootView.findViewById(R.id.text_parking);

			Resources r = getResources();

			// if a stored QR exists and was saved today, it will show car parking location in map, else no
			if(!codeQR.equals("") && DateUtils.isToday(dateQR)){
				error.setVisibility(View.GONE);
				title0.setVisibility(View.GONE);
				title1.setVisibility(View.GONE);
				title2.setVisibility(View.VISIBLE);
				mapImage.setVisibility(View.VISIBLE);

				// The stored code passed checkQrParking when it was saved, so it has two pipes and
				// the split fills all three fields.
				loadQRParams(codeQR);
				try{

					// The zone image is chosen by exact code ignoring case; any other code falls
					// through to the last image.
					if(STORE_CODE.equalsIgnoreCase("NCPK001")){
						mapImage.setImageResource(R.drawable.a320);
					}else
						if(STORE_CODE.equalsIgnoreCase("NCPK002")){
							mapImage.setImageResource(R.drawable.b320);
						}else
							if(STORE_CODE.equalsIgnoreCase("NCPK003")){
								mapImage.setImageResource(R.drawable.c320);
							}else{ mapImage.setImageResource(R.drawable.d320);}

					// Floor "0" uses its own phrase instead of inserting the floor number into the
					// sentence.
					if(STORE_FLOOR.equals("0"))
					{
						title2.setText(r.getString(R.string.parking) + " " +STORE_NAME + " " + r.getString(R.string.parking20) + " " + r.getString(R.string.parking3));
					}
					else
					{
						title2.setText(r.getString(R.string.parking) + " " +STORE_NAME + " " + r.getString(R.string.parking2) + " " + STORE_FLOOR + " " + r.getString(R.string.parking3));
					}

					// Opens NavigationFragment on the saved floor. "1.5" is passed as 15 because
					// the TAB argument is an int; other floors are parsed, so "2" becomes 2, and
					// NavigationFragment turns these values into tab indexes.
					rootView.findViewById(R.id.btnScanner).setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View view)
						{
							Fragment fragmentMain = new MainFragment();
							Fragment fragment = new NavigationFragment();
							Bundle args = new Bundle();
							if(STORE_FLOOR.equals("1.5"))
								args.putInt("TAB", 15);
							else
								args.putInt("TAB", Integer.parseInt(STORE_FLOOR));
							fragment.setArguments(args);
							FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
							fragmentManager.beginTransaction()
							.replace(R.id.content_frame, fragment)
							.commit();
							// Position 2 is the navigation row in selectItem, so the drawer
							// highlight matches the screen opened from here.
							mDrawerList.setItemChecked(2, true);
						}});
					rootView.findViewById(R.id.btnScanner).setVisibility(View.VISIBLE);
				}
				catch(Exception e){
					// On failure the error image replaces the map, and the button keeps whatever
					// visibility it already had.
					System.out.println("MapFragment Exception :: " + e.toString());
					error.setVisibility(View.VISIBLE);
					mapImage.setVisibility(View.GONE);
				}
			}else{
				// No saved code, or one not saved today: the prompt texts and error image are
				// shown, and the map and button are hidden but keep their space.
				error.setVisibility(View.VISIBLE);
				title0.setVisibility(View.VISIBLE);
				title1.setVisibility(View.VISIBLE);
				title2.setVisibility(View.INVISIBLE);
				mapImage.setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.btnScanner).setVisibility(View.INVISIBLE);
			}

			ImageView b = (ImageView) rootView.findViewById(R.id.imgBanner);
			// The banner is hidden only when a SIM is ready and its operator name is TORDEVEL,
			// ignoring case.
			if(sim_state == TelephonyManager.SIM_STATE_READY && telephonyManager.getSimOperatorName().equalsIgnoreCase("TORDEVEL")){
				b.setVisibility(View.GONE);
			}else{
				bannerSettings(b);
			}
			if (mSearchView != null)
				mSearchView.setVisibility(View.GONE);
			return rootView;
		}

		/**
		 * Sets the banner image for banner_img 1 to 3, with any other value getting the last
		 * drawable, and sizes it to the banner width and height computed in onCreate.
		 */
		public void bannerSettings(ImageView b){
			if(banner_img == 1){
				b.setBackgroundResource(R.drawable.bits);
			}else
				if(banner_img == 2){
					b.setBackgroundResource(R.drawable.vera);
				}else
					if(banner_img == 3){
						b.setBackgroundResource(R.drawable.vera_tv);
					}else{
						b.setBackgroundResource(R.drawable.tickantel);
					}
			b.getLayoutParams().height =  height_banner;
			b.getLayoutParams().width = width_banner;
		}
		/**
		 * Same split as checkQrParking but without validation. With fewer than two pipes, the
		 * static fields keep their earlier values.
		 */
		public void loadQRParams(String scannedCode)
		{
			int firstPipe = scannedCode.indexOf("|");
			int sndPipe = scannedCode.indexOf("|", firstPipe +	1);

			if(firstPipe != -1 && sndPipe != -1)
			{
				STORE_NAME = scannedCode.substring(0,firstPipe);
				System.out.println("STORE_NAME ** " + STORE_NAME);  
				STORE_CODE = scannedCode.substring(firstPipe+1 ,sndPipe);
				System.out.println("STORE_CODE ** " + STORE_CODE);  
				STORE_FLOOR = scannedCode.substring(sndPipe+1,scannedCode.length());
				System.out.println("STORE_FLOOR ** " + STORE_FLOOR);  
			} 
		}
	}

	/**
	 * Floor plans in five swipeable tabs inside a horizontally scrolling tab bar; the TAB argument
	 * chooses the first tab shown.
	 */
	public static class NavigationFragment extends Fragment{
		private View customView0;
		private View customView1;
		private View customView2;
		private View customView3;
		private View customView4;
		private int width_tab=90;
		private HorizontalScrollView hs;
		FragmentTabHost mTabHost; private View rootView;
		private int TAB_SELECTED = 0;
		/**
		 * Five tabs; with at least 100 px per tab on screen the tabs are stretched to fill the
		 * width.
		 */
		private int TAB_NUMBER = 5;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_navigation, container, false);
			getActivity().setTitle("");
			mActionBar.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.action_bar_empty));
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setDisplayShowCustomEnabled(true);
			View v = inflater.inflate(R.layout.action_view_nav, null);
			mActionBar.setCustomView(v, layout);
			// Without arguments, for example from the drawer, TAB_SELECTED stays 0.
			if (getArguments() != null)
				TAB_SELECTED = getArguments().getInt("TAB");
			// Each tab label is inflated from the same layout with its own text; setTabColor later
			// reaches each label's line view.
			customView0 = inflater.inflate(R.layout.tab, container, false);
			TextView v0 = (TextView) customView0.findViewById(R.id.tab_view); 
			v0.setText(getResources().getString(R.string.floor0));
			customView1 = inflater.inflate(R.layout.tab, container, false);
			TextView v1 = (TextView) customView1.findViewById(R.id.tab_view); 
			v1.setText(getResources().getString(R.string.floor1));
			customView2 = inflater.inflate(R.layout.tab, container, false);
			TextView v2 = (TextView) customView2.findViewById(R.id.tab_view); 
			v2.setText(getResources().getString(R.string.floor2));
			customView3 = inflater.inflate(R.layout.tab, container, false);
			TextView v3 = (TextView) customView3.findViewById(R.id.tab_view); 
			v3.setText(getResources().getString(R.string.floor3));
			customView4 = inflater.inflate(R.layout.tab, container, false);
			TextView v4 = (TextView) customView4.findViewById(R.id.tab_view); 
			v4.setText(getResources().getString(R.string.floor12));
			// When the screen is wider than 500 px, each tab gets a fifth of the width minus 1; at
			// 1080 px that is 1080 / 5 - 1 = 215. Narrower screens keep the layout's width and
			// rely on the scroller.
			if((TAB_NUMBER * 100) < metrics.widthPixels)
			{
				System.out.println("ancho:: " + metrics.widthPixels/5);  
				width_tab = metrics.widthPixels/5-1;
				customView0.getLayoutParams().width = (metrics.widthPixels/5)-1;
				customView1.getLayoutParams().width = (metrics.widthPixels/5)-1;
				customView2.getLayoutParams().width = (metrics.widthPixels/5)-1;
				customView3.getLayoutParams().width = (metrics.widthPixels/5)-1;
				customView4.getLayoutParams().width = (metrics.widthPixels/5)-1;
			}

			// Moves the TabWidget into a new HorizontalScrollView at the same spot. The scroller
			// is added first at index 0, then the widget is removed from its parent, and only then
			// added to the scroller, because a view may have only one parent.
			TabWidget tw = (TabWidget) rootView.findViewById(android.R.id.tabs);
			LinearLayout ll = (LinearLayout) tw.getParent();
			hs = new HorizontalScrollView(getActivity());
			hs.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT));
			ll.addView(hs,0);
			ll.removeView(tw);
			hs.addView(tw);
			hs.setHorizontalScrollBarEnabled(false); 
			mTabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
			// Tab contents are child fragments placed in realtabcontent, so each tab's map
			// fragment belongs to this fragment.
			mTabHost.setup(getActivity().getApplicationContext(), getChildFragmentManager(), R.id.realtabcontent);
			// Tab order is floor 0, floor 1, the intermediate floor, floor 2 and floor 3, with
			// indexes 0 to 4; setTabColor and the TAB mapping depend on this order.
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor0)).setIndicator(customView0), Tab0Fragment.class, null);
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView1), Tab1Fragment.class, null);
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor12)).setIndicator(customView4), Tab12Fragment.class, null);
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView2), Tab2Fragment.class, null);
			mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView3), Tab3Fragment.class, null);
			mTabHost.getTabWidget().setDividerDrawable(R.drawable.divider); 
			// Each change highlights the new tab and scrolls the bar so that the tab is visible.
			mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				public void onTabChanged(String tabId) {
					setTabColor(mTabHost);
					moveScroll();
				}
			});
			// TAB to index: 0 stays 0, 1 stays 1, 15 gives 2, 2 gives 3 and 3 gives 4. Other
			// values leave the tab host on its first tab.
			if (TAB_SELECTED<2)
				mTabHost.setCurrentTab(TAB_SELECTED);
			else
				if(TAB_SELECTED == 15)
					mTabHost.setCurrentTab(2); //Se va a posicionar en la tab 1.5 en la posicion 2 de los Tabs.
				else
					if (TAB_SELECTED==2 || TAB_SELECTED==3)
						mTabHost.setCurrentTab(TAB_SELECTED+1);
			// Called once here as well, so the first tab is highlighted even when no change event
			// fires.
			setTabColor(mTabHost);

			if (mSearchView != null)
				mSearchView.setVisibility(View.GONE);
			return rootView;
		}
		/**
		 * Tabs 0 and 1 scroll the bar to the start, and tabs 3 and 4 scroll by a screen width; the
		 * scroller limits this to the end. Tab 2 leaves the scroll position as it is.
		 */
		public void moveScroll(){
			if(mTabHost.getCurrentTab()==0)
				hs.scrollTo(0,0);
			else
				if(mTabHost.getCurrentTab()==1)
					hs.scrollTo(0,0);
				else
					if(mTabHost.getCurrentTab()==3)
						hs.scrollTo(metrics.widthPixels,0);
					else
						if(mTabHost.getCurrentTab()==4)
							hs.scrollTo(metrics.widthPixels,0);

		}
		/**
		 * Resets every label's line to grey, then colours the current tab's line. Index 2 maps to
		 * customView4 and 3 and 4 to customView2 and customView3, which follows the order of the
		 * addTab calls.
		 */
		public void setTabColor(FragmentTabHost tabhost) {
			View tab = customView0;
			customView0.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			customView1.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			customView2.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			customView3.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			customView4.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			if(tabhost.getCurrentTab()==0)
				tab = customView0;
			else
				if(tabhost.getCurrentTab()==1)
					tab = customView1;
				else
					if(tabhost.getCurrentTab()==2)
						tab = customView4;
					else
						if(tabhost.getCurrentTab()==3)
							tab = customView2;
						else
							if(tabhost.getCurrentTab()==4)
								tab = customView3;
			View line = tab.findViewById(R.id.line);
			line.setBackgroundColor(Color.parseColor("#8E80A9"));
		}
	}

	/**
	 * Tab 0 content: a zoomable plan decoded to at most the screen size minus 50 px, to limit
	 * bitmap memory.
	 */
	public static class Tab0Fragment extends Fragment { @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_map_tab, container, false);
			ZoomableImageView mapImage = (ZoomableImageView) rootView.findViewById(R.id.map_back);
			mapImage.setImageBitmap(Utils.getInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.sub, metrics.widthPixels-50, metrics.heightPixels-50));
			return rootView; }
	}

	/**
	 * Tab 1 content, with the same sampling as the other tabs.
	 */
	public static class Tab1Fragment extends Fragment { @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_map_tab, container, false);
			ZoomableImageView mapImage = (ZoomableImageView) rootView.findViewById(R.id.map_back);
			mapImage.setImageBitmap(Utils.getInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.nivel1, metrics.widthPixels-50, metrics.heightPixels-50));
			return rootView; }
	}

	/**
	 * Tab content at index 3, floor 2.
	 */
	public static class Tab2Fragment extends Fragment { @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_map_tab, container, false);
			ZoomableImageView mapImage = (ZoomableImageView) rootView.findViewById(R.id.map_back);
			mapImage.setImageBitmap(Utils.getInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.nivel2, metrics.widthPixels-50, metrics.heightPixels-50));
			return rootView; }
	}

	/**
	 * Tab content at index 4, floor 3.
	 */
	public static class Tab3Fragment extends Fragment { @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_map_tab, container, false);
			ZoomableImageView mapImage = (ZoomableImageView) rootView.findViewById(R.id.map_back);
			mapImage.setImageBitmap(Utils.getInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.nivel3, metrics.widthPixels-50, metrics.heightPixels-50));
			return rootView; }
	}
	/**
	 * Tab content at index 2, the intermediate floor.
	 */
	public static class Tab12Fragment extends Fragment { @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_map_tab, container, false);
			ZoomableImageView mapImage = (ZoomableImageView) rootView.findViewById(R.id.map_back);
			mapImage.setImageBitmap(Utils.getInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.nivel112, metrics.widthPixels-50, metrics.heightPixels-50));
			return rootView; }
	}

	/**
	 * Home screen: logo, background and a store list hidden by default. The activity's search
	 * listeners show it, hide it and filter its adapter.
	 */
	public static class MainFragment extends Fragment implements AnimationListener {

		ImageView mLogo;
		ImageView mFondo;
		Animation mAnimRotate;
		/**
		 * Public so that the activity's search listener can filter it; null until onCreateView
		 * runs.
		 */
		public LocalesItemAdapter mLocalesAdapter;
		private ListView mListViewLocales;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			getActivity().setTitle("");
			mActionBar.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.action_bar_empty));
			mLogo = (ImageView) rootView.findViewById(R.id.imgLogo);
			mFondo = (ImageView) rootView.findViewById(R.id.background);

			mListViewLocales = (ListView) rootView.findViewById(R.id.main_listViewLocales);
			mLocalesAdapter = new LocalesItemAdapter(getActivity());

			// Adds a header per category and then that category's stores, in categoriasLocales
			// order. Once LocalesFragment has run, that order and each category's store order are
			// sorted, since LocalesFragment sorts the shared lists in place.
			for(int i = 0; i < categoriasLocales.size(); i++){
				mLocalesAdapter.addSectionHeaderItem(categoriasLocales.get(i));
				ArrayList<Local> array =  dicLocales.get(categoriasLocales.get(i));
				for(int j = 0; j < array.size(); j++){
					mLocalesAdapter.addItem(array.get(j));
				}
			}
			mListViewLocales.setAdapter(mLocalesAdapter);

			// Logo side is 11/25 of the width on screens over 1000 px, otherwise 11/27, with
			// integer division first: 1080 px gives 43 * 11 = 473, and 720 px gives 26 * 11 = 286.
			if(metrics.widthPixels > 1000){
				mLogo.getLayoutParams().width = (metrics.widthPixels/25)*11;
				mLogo.getLayoutParams().height = (metrics.widthPixels/25)*11;
			}else{
				mLogo.getLayoutParams().width = (metrics.widthPixels/27)*11;
				mLogo.getLayoutParams().height = (metrics.widthPixels/27)*11;
			}

			mAnimRotate = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.rotate);
			mAnimRotate.setAnimationListener(this);
			// The click sets the pressed background and resets it right away; the animation
			// listener callbacks then show the pressed background while the rotation runs and
			// restore the normal one when it ends.
			mLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mFondo.setImageResource(R.drawable.background_homepress);
					mLogo.startAnimation(mAnimRotate);
					mFondo.setImageResource(R.drawable.background_home);
				}
			});
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setDisplayShowCustomEnabled(true);
			View v = inflater.inflate(R.layout.action_view_main, null);
			mActionBar.setCustomView(v, layout);

			ImageView b = (ImageView) rootView.findViewById(R.id.imgBanner);
			// Same rule as in ShowFragment: with a ready SIM whose operator name is TORDEVEL,
			// ignoring case, the banner is hidden; otherwise it is sized and filled.
			if(sim_state == TelephonyManager.SIM_STATE_READY && telephonyManager.getSimOperatorName().equalsIgnoreCase("TORDEVEL")){
				System.out.println("opName:: " + telephonyManager.getSimOperatorName());  
				b.setVisibility(View.GONE);
			}else{
				bannerSettings(b);
			}
			// Home shows the search view; the other fragments hide it in their own onCreateView.
			if (mSearchView != null)
				mSearchView.setVisibility(View.VISIBLE);
			return rootView;
		}

		public void bannerSettings(ImageView b){
			if(banner_img == 1){
				b.setBackgroundResource(R.drawable.bits);
			}else
				if(banner_img == 2){
					b.setBackgroundResource(R.drawable.vera);
				}else
					if(banner_img == 3){
						b.setBackgroundResource(R.drawable.vera_tv);
					}else{
						b.setBackgroundResource(R.drawable.tickantel);
					}
			b.getLayoutParams().height =  height_banner;
			b.getLayoutParams().width = width_banner;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			mFondo.setImageResource(R.drawable.background_homepress);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mFondo.setImageResource(R.drawable.background_home);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		/**
		 * Used by the activity to show or hide the list when the search opens or closes.
		 */
		public ListView getListViewLocales() {
			return mListViewLocales;
		}

		public void setListViewLocales(ListView mListViewLocales) {
			this.mListViewLocales = mListViewLocales;
		}
	}

	/**
	 * Screen for locating oneself: a button starts the QR scanner with RESULT_SCANNER, and the
	 * result is handled in MainActivity.onActivityResult.
	 */
	public static class PositionFragment extends Fragment {

		protected final static String TAG = null;
		View rootView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			getActivity().setTitle("");
			mActionBar.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.action_bar_empty));
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setDisplayShowCustomEnabled(true);
			View v = inflater.inflate(R.layout.action_view, null);
			mActionBar.setCustomView(v, layout);
			rootView = inflater.inflate(R.layout.fragment_position, container, false);
			rootView.findViewById(R.id.btnScanner).setOnTouchListener(new OnTouchListener() {  
				public boolean onTouch(View v, MotionEvent event) {  
					if(event.getAction() == android.view.MotionEvent.ACTION_DOWN)              
					{((Button)rootView.findViewById(R.id.btnScanner)).setBackgroundResource(R.drawable.donde_btnpress); }  
					if(event.getAction() == android.view.MotionEvent.ACTION_UP)              
					{((Button)rootView.findViewById(R.id.btnScanner)).setBackgroundResource(R.drawable.donde_btn); }  
					return false;  
				}  
			});    
			// The scan is started with the activity rather than this fragment, so the result
			// reaches MainActivity.onActivityResult and its request code check.
			rootView.findViewById(R.id.btnScanner).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					ZXScanHelper.setPlaySoundOnRead(false);
					ZXScanHelper.setCustomScanLayout(R.layout.custom_capture);
					ZXScanHelper.scan(getActivity(), RESULT_SCANNER);
				}});

			ImageView b = (ImageView) rootView.findViewById(R.id.imgBanner);
			if(sim_state == TelephonyManager.SIM_STATE_READY && telephonyManager.getSimOperatorName().equalsIgnoreCase("TORDEVEL")){
				b.setVisibility(View.GONE);
			}else{
				bannerSettings(b);
			}
			// The background image is a square half the screen width wide; 1080 px gives 540 by
			// 540.
			ImageView img = (ImageView) rootView.findViewById(R.id.background_position);
			int width = metrics.widthPixels/2;
			img.getLayoutParams().height =  width;
			img.getLayoutParams().width = width;
			if (mSearchView != null)
				mSearchView.setVisibility(View.GONE);
			return rootView;
		}

		/**
		 * Same banner choice and sizing as the other fragments.
		 */
		public void bannerSettings(ImageView b){
			if(banner_img == 1){
				b.setBackgroundResource(R.drawable.bits);
			}else
				if(banner_img == 2){
					b.setBackgroundResource(R.drawable.vera);
				}else
					if(banner_img == 3){
						b.setBackgroundResource(R.drawable.vera_tv);
					}else{
						b.setBackgroundResource(R.drawable.tickantel);
					}
			b.getLayoutParams().height =  height_banner;
			b.getLayoutParams().width = width_banner;
		}
	}

	/**
	 * Screen for saving a parking spot: the scan uses RESULT_SCANNER_SAVED, so the activity
	 * validates the code with checkQrParking and stores it.
	 */
	public static class SaveFragment extends Fragment {

		View rootView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_save, container, false);
			getActivity().setTitle("");
			mActionBar.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.action_bar_empty));
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setDisplayShowCustomEnabled(true);
			View v = inflater.inflate(R.layout.action_view_save, null);
			mActionBar.setCustomView(v, layout);
			rootView.findViewById(R.id.btnScanner).setOnTouchListener(new OnTouchListener() {  
				public boolean onTouch(View v, MotionEvent event) {  
					if(event.getAction() == android.view.MotionEvent.ACTION_DOWN)              
					{((Button)rootView.findViewById(R.id.btnScanner)).setBackgroundResource(R.drawable.guardar_btnpress); }  
					if(event.getAction() == android.view.MotionEvent.ACTION_UP)              
					{((Button)rootView.findViewById(R.id.btnScanner)).setBackgroundResource(R.drawable.guardar_btn); }  
					return false;  
				}  
			}); 

			// As in PositionFragment, the activity receives the result; only the request code
			// differs.
			rootView.findViewById(R.id.btnScanner).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					ZXScanHelper.setPlaySoundOnRead(false);
					ZXScanHelper.setCustomScanLayout(R.layout.custom_capture);
					ZXScanHelper.scan(getActivity(), RESULT_SCANNER_SAVED);
				}});
			ImageView b = (ImageView) rootView.findViewById(R.id.imgBanner);
			if(sim_state == TelephonyManager.SIM_STATE_READY && telephonyManager.getSimOperatorName().equalsIgnoreCase("TORDEVEL")){
				b.setVisibility(View.GONE);
			}else{
				bannerSettings(b);
			}
			ImageView img = (ImageView) rootView.findViewById(R.id.background_position);
			int width = metrics.widthPixels/2;
			img.getLayoutParams().height =  width;
			img.getLayoutParams().width = width;
			if (mSearchView != null)
				mSearchView.setVisibility(View.GONE);
			return rootView;
		}

		/**
		 * Same banner choice and sizing as the other fragments.
		 */
		public void bannerSettings(ImageView b){
			if(banner_img == 1){
				b.setBackgroundResource(R.drawable.bits);
			}else
				if(banner_img == 2){
					b.setBackgroundResource(R.drawable.vera);
				}else
					if(banner_img == 3){
						b.setBackgroundResource(R.drawable.vera_tv);
					}else{
						b.setBackgroundResource(R.drawable.tickantel);
					}
			b.getLayoutParams().height =  height_banner;
			b.getLayoutParams().width = width_banner;
		}
	}

	/**
	 * Full store list with category headers, sorted case-insensitively by category and by name
	 * within each category; the search view filters it.
	 */
	public static class LocalesFragment extends Fragment {

		private View rootView;
		/**
		 * Public so that the activity's query listener can filter it; null until onCreateView
		 * runs.
		 */
		public LocalesItemAdapter mLocalesAdapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_locales, container, false);
			getActivity().setTitle("");
			mActionBar.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.action_bar_empty));
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setDisplayShowCustomEnabled(true);
			View v = inflater.inflate(R.layout.action_view_locales, null);
			mActionBar.setCustomView(v, layout);

			//make stores section sorted
			ArrayList<String> categorySort = categoriasLocales;
			Collections.sort(categorySort, new Comparator<String>() {
				@Override
				public int compare(String s1, String s2){
					return s1.compareToIgnoreCase(s2);}});

			//fill stores (with section)
			mLocalesAdapter = new LocalesItemAdapter(getActivity());
			for(int i = 0; i < categorySort.size(); i++){

				mLocalesAdapter.addSectionHeaderItem(categorySort.get(i));
				ArrayList<Local> array =  dicLocales.get(categorySort.get(i));
				// Sorts each category's shared list in place by getNombre, case-sensitively, while
				// categories are sorted ignoring case. For names "b" and "C", "C" comes first
				// because 'C' is 67 and 'b' is 98.
				Collections.sort(array, new Comparator<Local>() {
					@Override
					public int compare(Local l1, Local l2) {
						return l1.getNombre().compareTo(l2.getNombre());
					}
				});

				for(int j = 0; j < array.size(); j++){
					mLocalesAdapter.addItem(array.get(j));

				}}
			ListView listaLocales = (ListView)rootView.findViewById(R.id.locales_listView);
			listaLocales.setAdapter(mLocalesAdapter);
			// The store list is searchable, so the search view is shown here.
			if (mSearchView != null)
				mSearchView.setVisibility(View.VISIBLE);
			return rootView;
		}
	}
}
