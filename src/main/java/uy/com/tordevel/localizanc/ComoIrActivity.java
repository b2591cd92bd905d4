/*
 * Shows a store's detail screen and, once a QR code naming the user's current store has been
 * scanned, draws the route from there to this store over three floor plans shown in tabs. A scan
 * result goes through checkQR, which splits it into name, code and floor. showMap then starts
 * DijkstraCalculationTask, which asks Sistema for the path, decodes the plans, overlays the origin
 * marker, the destination marker and the path images, and records which floors the path touches.
 * When the task finishes, it puts a MapFragment in place of the detail scroll view. That fragment
 * orders and hides its floor tabs using its arguments and the static flags the task set. The floor
 * bitmaps, floor flags and display metrics are static, and the tab fragments can read them because
 * the fragment is only created after the task has written them.
 */
package uy.com.tordevel.localizanc;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import eu.branebex.zxscan.ZXScanHelper;

import java.util.List;
import java.util.Random;

import uy.com.tordevel.localizanc.classes.DBHelper;
import uy.com.tordevel.localizanc.classes.Local;
import uy.com.tordevel.localizanc.classes.Sistema;
import uy.com.tordevel.localizanc.classes.Utils;

public class ComoIrActivity extends FragmentActivity {

	/**
	 * Detail scroll view. Its visibility doubles as the screen state: GONE means the map fragment
	 * is showing, and back and up test it to decide between popping the map and closing.
	 */
	private ScrollView mRLayout;
	private Local mLocal;
	/**
	 * Set just before the scanner is launched and cleared when its result is handled, so
	 * onActivityResult ignores any result it did not ask for. It is saved with the instance state
	 * so that a recreated activity still accepts the result.
	 */
	private boolean scannedTime;
	private DBHelper databaseHelper = null;
	/**
	 * Written by DijkstraCalculationTask (true when some path segment lies on that floor) and read
	 * by MapFragment to hide the tabs of floors off the route.
	 */
	static boolean hayPiso1, hayPiso2, hayPiso3;
	/**
	 * Floors (1 to 3, or -1 for none) of the origin, intermediate and destination tabs.
	 * MapFragment copies them from its arguments, and setTabColor reads them on each tab change.
	 */
	static int nivelEnTab1 = -1, nivelEnTab2 = -1, nivelEnTab3 = -1;
    /**
     * The three floor plans with the route drawn over them, shared with the tab fragments that
     * display them.
     */
    private static Bitmap piso1, piso2, piso3;
    
	/**
	 * Filled in onCreate and used as the target size for every bitmap decode and for the tab
	 * widths.
	 */
	private static DisplayMetrics metrics;
    /**
     * Banner size in pixels, the banner picture picked at random (1 to 4), and the SIM state read
     * in onCreate.
     */
    private static int height_banner, width_banner, banner_img, sim_state; 
	
	/**
	 * The dialog shown most recently, either the progress dialog of a route calculation or a
	 * warning. Each new dialog replaces the reference, and the task's completion or cancellation
	 * dismisses whatever it holds.
	 */
	private SweetAlertDialog mExitDialog;
	/**
	 * Non-null only while a route calculation is running. onPostExecute and onCancelled reset it,
	 * so onDestroy acts only on a live task.
	 */
	DijkstraCalculationTask dcTask = null;
	/**
	 * Fields of the last scanned code (name, store code, floor), set by checkQR and read by
	 * onActivityResult.
	 */
	private String param1, param2, param3;
	private static final int RESULT_SCANNER = 100;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A route still being calculated belongs to this instance: cancelled, it never commits its
		// map on the destroyed activity, and its progress dialog closes with it.
		if (dcTask != null) {
			dcTask.cancel(false);
			mExitDialog.dismiss();
		}
		// Releases the ORM helper only if getHelper obtained one, so each getHelper acquisition is
		// paired with one release.
		if(databaseHelper!=null){
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
	
	/**
	 * Obtains the ORM helper lazily on first use and keeps it until onDestroy releases it.
	 */
	public DBHelper getHelper() {
        if (databaseHelper == null) {
        	databaseHelper = OpenHelperManager.getHelper(this, DBHelper.class);
        }
        return databaseHelper;
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comoir);
		
		// Screen size in pixels; the static metrics field set here is read later by the task and
		// by MapFragment.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		mRLayout = (ScrollView) findViewById(R.id.detail_layoutComoIr);
		
		final int idLocal;
		// On recreation, the store id and the scan flag come from the bundle written by
		// onSaveInstanceState.
		if (savedInstanceState != null) {
            idLocal = savedInstanceState.getInt("idLocal",-1);
            scannedTime = savedInstanceState.getBoolean("scannedTime");
        }else{
        	// On a fresh start, the store id comes from the launching intent, and -1 marks it as
        	// missing.
        	idLocal = getIntent().getIntExtra("idLocal", -1);
        }
		
		TelephonyManager telephonyManager = (TelephonyManager)  this.getSystemService(Context.TELEPHONY_SERVICE);
		sim_state = telephonyManager.getSimState();
		
		// The banner takes three quarters of the screen width and keeps a 500:200 aspect ratio.
		// For example, a width of 1080 gives 1080 - 270 = 810 px wide and 810/500 × 200 = 324 px
		// high.
		width_banner = metrics.widthPixels - metrics.widthPixels/4;
		double viewWidthToBitmapWidthRatio = (double) width_banner/500;
		height_banner = (int) (viewWidthToBitmapWidthRatio*200);
		// nextInt(4) gives 0 to 3, so banner_img is 1 to 4, and bannerSettings maps it to one of
		// four drawables.
		banner_img = new Random().nextInt(4)+ 1;
		
		// Con una SIM de TORDEVEL lista no se muestra el banner
		ImageView b = (ImageView) findViewById(R.id.imgBanner);
        if (sim_state==TelephonyManager.SIM_STATE_READY && (telephonyManager.getSimOperatorName()).equalsIgnoreCase("TORDEVEL")){
         	System.out.println("opName:: " + telephonyManager.getSimOperatorName());
         	b.setVisibility(View.GONE);
        }else{
        	bannerSettings(b);
        }
        
		// Setea el local
		RuntimeExceptionDao<Local, String> localesDao;
		localesDao = getHelper().getLocalDao();
		if(idLocal==-1){
			finish();
		}
		// The DAO is keyed by String, so the int id is concatenated into text for the lookup.
		mLocal = localesDao.queryForId(""+idLocal);

		// Replaces the title with a custom view filling the action bar and enables the up button,
		// which onOptionsItemSelected handles.
		final ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		setTitle("");
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.action_bar_empty));
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);

		mActionBar.setDisplayShowCustomEnabled(true);
		final View v = getLayoutInflater().inflate(
				R.layout.action_view_locales2, null);
		mActionBar.setCustomView(v, layout);

		
		
		// The flag is raised before the scanner starts, so that onActivityResult processes the
		// result this launch produces.
		findViewById(R.id.btnScanner).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scannedTime = true;
				ZXScanHelper.setPlaySoundOnRead(false);
				ZXScanHelper.setCustomScanLayout(R.layout.custom_capture);
				ZXScanHelper.scan(ComoIrActivity.this, RESULT_SCANNER
						);
				
			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	  // Only the store id is saved; onCreate reloads the store from the database with it.
	  outState.putInt("idLocal",mLocal.getId());
	  outState.putBoolean("scannedTime", scannedTime);
	  super.onSaveInstanceState(outState);
	}
	
	
	
	public void showMap(String param1, String param2, String param3) {
		// Case-insensitive comparison of the scanned store code with this store's identifier. A
		// match means origin and destination are the same store, so no route is computed.
		if(param2.toLowerCase().equals(mLocal.getIdentificador().toLowerCase())){
			warningAlert("Usted ya se encuentra en el local que desea ir");
		}
		else{
		// A non-cancelable progress dialog blocks the screen until onPostExecute or onCancelled
		// dismisses it.
		mExitDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mExitDialog.getProgressHelper().setBarColor(Color.parseColor("#e5b361")); 
        mExitDialog.setTitleText("Cargando");
        mExitDialog.setCancelable(false);
        mExitDialog.show();
        
		
		// The scanned store is the origin, and this store, with its identifier and floor, is the
		// destination.
		dcTask = new DijkstraCalculationTask(param1, param2, param3,  mLocal.getIdentificador(), ""+mLocal.getPiso());
        dcTask.execute((Void) null);
		}
	}


	@Override
	public void onBackPressed() {
		// GONE means the map fragment added in onPostExecute is on screen. Popping its back stack
		// entry and showing the detail view again returns to the detail screen instead of closing.
		if (mRLayout.getVisibility() == View.GONE) {

			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.popBackStack();

			mRLayout.setVisibility(View.VISIBLE);

		} else {
			finish();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up button behaves exactly like back: it leaves the map first, then
		// closes the activity.
		switch (item.getItemId()) {
		case android.R.id.home:
			if (mRLayout.getVisibility() == View.GONE) {
				getSupportFragmentManager().popBackStack();
				mRLayout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

    /**
     * Values 1 to 3 select their own drawables, and any other value falls to the fourth. The size
     * computed in onCreate is then applied to the view's existing layout params.
     */
    public void bannerSettings(final ImageView b){
    	
    	if(banner_img==1){
    		b.setBackgroundResource(R.drawable.bits);
    	} else if(banner_img==2){
    		b.setBackgroundResource(R.drawable.vera);
    	}else if(banner_img == 3){
    		b.setBackgroundResource(R.drawable.vera_tv);
    	} else {
    		b.setBackgroundResource(R.drawable.tickantel);	
    	} 
    	
    	b.getLayoutParams().height = height_banner;
    	b.getLayoutParams().width = width_banner;
    }
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// The flag is cleared before handling, so a second result delivered without a new scan is
		// ignored.
		if (scannedTime) {
			scannedTime = false;
			super.onActivityResult(requestCode, resultCode, data);

			if (resultCode == RESULT_OK && requestCode == RESULT_SCANNER) {
				String scannedCode = ZXScanHelper.getScannedCode(data);				
				
				// An invalid code still leaves param2 filled whenever it had two pipes. For
				// example, "X|NCPK3|1" fails the NCSH test, but param2 contains "NCPK", so the
				// parking message is shown. A code without two pipes empties param2 and gets the
				// generic error.
				if (checkQR(scannedCode)) {
					showMap(param1, param2, param3);
				} else {					
					if(param2.contains("NCPK")){
						errorParkingAlert();
					}
					else{
						errorAlert();
					}
				}
			}
		}

	}

	/**
	 * Expects "name|code|floor". For example, "Tienda|NCSH12|2" gives param1 "Tienda", param2
	 * "NCSH12" and param3 "2", and passes. The fields are stored even when the check fails,
	 * because onActivityResult reads param2 to choose the error message.
	 */
	public boolean checkQR(String scannedCode) {
		int firstPipe = scannedCode.indexOf("|");
		int sndPipe = scannedCode.indexOf("|", firstPipe + 1);

		boolean result = true;
		if (firstPipe != -1 && sndPipe != -1) {
			param1 = scannedCode.substring(0, firstPipe);
			param2 = scannedCode.substring(firstPipe + 1, sndPipe);
			// The floor is everything after the second pipe, so "a|NCSH1|2|x" yields "2|x" and
			// fails the floor test below.
			param3 = scannedCode.substring(sndPipe + 1, scannedCode.length());	
			
			// The floor must be exactly "1", "2" or "3". This guarantees that the task's origin
			// floor matches one of its three branches.
			if (!(param3.equals("1") || param3.equals("2") || param3.equals("3"))) {
				result = false;
			}
			
			// The store code must contain "NCSH" in any case. Codes of other kinds, such as
			// parking codes, are rejected here.
			if(!param2.toUpperCase().contains("NCSH")){
				result = false;
			}
		} else {
			// With fewer than two pipes, name and code are emptied, while param3 keeps its value
			// from the previous scan.
			param1 = "";
			param2 = "";
			result = false;
		}
		
		return result;
		
	}
	
	/**
	 * Each of these alerts replaces mExitDialog with a non-cancelable warning. errorAlert and
	 * errorParkingAlert differ only in their text resource.
	 */
	public void errorAlert(){
		mExitDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
	    .setTitleText(getString(R.string.dialogWarningTitle))
	    .setContentText(getString(R.string.dialogErrorText));
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}
	
	public void errorParkingAlert(){		
		mExitDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
	    .setTitleText(getString(R.string.dialogWarningTitle))
	    .setContentText(getString(R.string.dialogParkingText));		
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}
	
	public void warningAlert(String text){
		mExitDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
	    .setTitleText(getString(R.string.dialogWarningTitle))
	    .setContentText(text);
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}
	
	
	
	
	
	/**
	 * Computes the route off the main thread and draws it onto the three floor plans. It then
	 * builds the MapFragment arguments on the main thread in onPostExecute.
	 */
	private class DijkstraCalculationTask extends
	AsyncTask<Void, Void, Boolean> {
		/**
		 * Origin name, code and floor come from the scan. The destination code and floor belong to
		 * this store.
		 */
		String STORE_NAME;
		String STORE_CODE;
		String STORE_FLOOR;
		String STORE_DESTINATION_CODE;
		String STORE_DESTINATION_FLOOR;
		/**
		 * TAB_SELECTED is the origin floor as a 0-based index. TAB_NUMBER is how many floors (0 to
		 * 3) the path touches.
		 */
		int TAB_SELECTED;
		int TAB_NUMBER;
		/**
		 * Floors 1 to 3 of the origin, destination and intermediate floor, or -1 when there is
		 * none.
		 */
		int pisoOrigen = -1, pisoDestino = -1, pisoIntermedio = -1;

		public DijkstraCalculationTask(String param1, String param2, String param3, String destCode, String destFloor) {
			STORE_NAME = param1;
			STORE_CODE = param2;
			STORE_FLOOR = param3;
			STORE_DESTINATION_CODE = destCode;
			STORE_DESTINATION_FLOOR = destFloor;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {
            Resources r = getResources();
            // The path runs from the scanned store to this store. Each entry has the form
            // "floor,drawable" (see the loop below), and a null result leaves every floor flag
            // false and TAB_NUMBER at 0.
            List<String> idsCaminos = Sistema.getInstance().dijkstra(STORE_CODE, STORE_DESTINATION_CODE);
            
            System.out.println("STORE_CODE:: " + STORE_CODE);
            
            
            // The three plans are decoded with the screen size as the sampling target.
            Bitmap bmm = Utils.getInstance().decodeSampledBitmapFromResource(r, R.drawable.nivel1,
                    metrics.widthPixels, metrics.heightPixels);
            Bitmap bmm2 = Utils.getInstance().decodeSampledBitmapFromResource(r, R.drawable.nivel2,
                    metrics.widthPixels, metrics.heightPixels);
            Bitmap bmm3 = Utils.getInstance().decodeSampledBitmapFromResource(r, R.drawable.nivel3,
                    metrics.widthPixels, metrics.heightPixels);
            // The size and config of the first plan are stored in Utils, and combine() makes
            // every plan with its overlays at that size and config.
            Utils.getInstance().setAncho(bmm.getWidth());
            Utils.getInstance().setAlto(bmm.getHeight());
            Utils.getInstance().setBmConfig(bmm.getConfig());

            // Each floor starts as the bare plan, and every overlay below replaces it with the
            // result of combine.
            piso1 = bmm;
            piso2 = bmm2;
            piso3 = bmm3;

            // The origin marker is a drawable named after the lowercase store code. Its floor also
            // fixes TAB_SELECTED, which stays 0 if no branch matches.
            if (STORE_FLOOR.equalsIgnoreCase("1")) {
                int id = r.getIdentifier(STORE_CODE.toLowerCase(),
                        "drawable", getPackageName());
                Bitmap bm = Utils.getInstance().decodeSampledBitmapFromResource(r, id,
                        metrics.widthPixels, metrics.heightPixels);
                piso1 = Utils.getInstance().combine(piso1, bm);
                TAB_SELECTED = 0;
            } else if (STORE_FLOOR.equalsIgnoreCase("2")) {
                int id = r.getIdentifier(STORE_CODE.toLowerCase(),
                        "drawable", getPackageName());
                Bitmap bm = Utils.getInstance().decodeSampledBitmapFromResource(r, id,
                        metrics.widthPixels, metrics.heightPixels);
                piso2 = Utils.getInstance().combine(piso2, bm);
                TAB_SELECTED = 1;
            } else if (STORE_FLOOR.equalsIgnoreCase("3")) {
                int id = r.getIdentifier(STORE_CODE.toLowerCase(),
                        "drawable", getPackageName());
                Bitmap bm = Utils.getInstance().decodeSampledBitmapFromResource(r, id,
                        metrics.widthPixels, metrics.heightPixels);
                piso3 = Utils.getInstance().combine(piso3, bm);
                TAB_SELECTED = 2;
            }
            
            // The destination marker is drawn the same way. A floor value outside 1 to 3 leaves
            // pisoDestino at -1, so no destination tab is requested.
            if (STORE_DESTINATION_FLOOR.equalsIgnoreCase("1")) {
                int id = r.getIdentifier(STORE_DESTINATION_CODE.toLowerCase(),
                        "drawable", getPackageName());
                Bitmap bm = Utils.getInstance().decodeSampledBitmapFromResource(r, id,
                        metrics.widthPixels, metrics.heightPixels);
                piso1 = Utils.getInstance().combine(piso1, bm);
                pisoDestino = 1;
            } else if (STORE_DESTINATION_FLOOR.equalsIgnoreCase("2")) {
                int id = r.getIdentifier(STORE_DESTINATION_CODE.toLowerCase(),
                        "drawable", getPackageName());
                Bitmap bm = Utils.getInstance().decodeSampledBitmapFromResource(r, id,
                        metrics.widthPixels, metrics.heightPixels);
                piso2 = Utils.getInstance().combine(piso2, bm);
                pisoDestino = 2;
            } else if (STORE_DESTINATION_FLOOR.equalsIgnoreCase("3")) {
                int id = r.getIdentifier(STORE_DESTINATION_CODE.toLowerCase(),
                        "drawable", getPackageName());
                Bitmap bm = Utils.getInstance().decodeSampledBitmapFromResource(r, id,
                        metrics.widthPixels, metrics.heightPixels);
                piso3 = Utils.getInstance().combine(piso3, bm);
                pisoDestino = 3;
            }
            
            // Converts the 0-based index back to a floor number; for example, TAB_SELECTED 1 gives
            // floor 2.
            pisoOrigen = TAB_SELECTED +1;
            
            // Origin and destination on the same floor collapse to a single-floor route. For
            // example, 2 and 2 gives pisoDestino -1, so the intermediate test below can never
            // match.
            if(pisoDestino==pisoOrigen){
        		pisoDestino = -1;
        	} 

            // The flags are static and outlive earlier calculations, so they are cleared before
            // this path sets them.
            hayPiso1 = false;
            hayPiso2 = false;
            hayPiso3 = false;
            if (idsCaminos != null) {

                // Cada entrada tiene la forma "piso,recurso"
                for (int i = idsCaminos.size() - 1; i >= 0; i--) {
                	
                	
                    try {
                    	
                        // An entry without a comma throws ArrayIndexOutOfBoundsException. The
                        // catch below logs it and goes on with the next entry.
                        String piso = idsCaminos.get(i).split(",")[0];
                        String camino = idsCaminos.get(i).split(",")[1];
                        // getIdentifier returns 0 when no drawable has that name; that case is
                        // logged as a warning before the decode is attempted.
                        int idCamino = r.getIdentifier(
                                camino, "drawable", getPackageName());
                        Log.i("GRAFO", camino);
                        if(idCamino==0)
                        	Log.w("Dev", camino);
                        Bitmap bmCamino = Utils.getInstance().decodeSampledBitmapFromResource(
                                r, idCamino, metrics.widthPixels, metrics.heightPixels);
                        if (piso.equalsIgnoreCase("1")) {
                        	
                            piso1 = Utils.getInstance()
                                    .combine(piso1, bmCamino);
                            hayPiso1 = true;
                            // A path floor that is neither the origin nor the destination, with
                            // the destination on another floor, becomes the intermediate floor.
                            // For example, origin 1, destination 3 and a segment on floor 2 give
                            // pisoIntermedio 2.
                            if(pisoDestino!=1 && pisoDestino!=-1 && pisoOrigen!=1){
                            	pisoIntermedio = 1;
                            }
                        } else if (piso.equalsIgnoreCase("2")) {
                        	                    		
                        	piso2 = Utils.getInstance()
                                    .combine(piso2, bmCamino);
                            hayPiso2 = true;
                            if(pisoDestino!=2 && pisoDestino!=-1 && pisoOrigen!=2){
                            	pisoIntermedio = 2;
                            }
                        } else if (piso.equalsIgnoreCase("3")) {
                        	                    		
                            piso3 = Utils.getInstance()
                                    .combine(piso3, bmCamino);
                            hayPiso3 = true;
                            if(pisoDestino!=3 && pisoDestino!=-1 && pisoOrigen!=3){
                            	pisoIntermedio = 3;
                            }
                        }                        
                    } catch (Exception e) {
                        System.out.println("MapFragment Exception :: "
                                + e.toString());
                    }
                }
            }
                       
            
            // TAB_NUMBER counts the floors the path touches, for example 2 when the path covers
            // floors 1 and 3. MapFragment uses it to choose how many route tabs to order first.
            int cantidadTabs = 0;
        	if (hayPiso1) {
        		cantidadTabs++;
        	}
        	if (hayPiso2) {
        		cantidadTabs++;
        	}
        	if (hayPiso3) {
        		cantidadTabs++;
        	}
        	TAB_NUMBER = cantidadTabs;
        	
             
		    // The result is true whenever the method returns, and onPostExecute does not read it.
		    return true;	
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Cleared first, so that onDestroy no longer cancels a task that has already finished.
			dcTask = null;
			
			 Fragment fragment = new MapFragment();
			   Bundle args = new Bundle();
			   // posicion1, posicion2 and posicion3 carry the origin, intermediate and destination
			   // floors. MapFragment places their tabs first, in that order.
			   args.putInt("TABNUMBER", TAB_NUMBER);
			   args.putInt("TABSELECTED", TAB_SELECTED);
			   args.putInt("posicion1", pisoOrigen);
			   args.putInt("posicion2", pisoIntermedio);
			   args.putInt("posicion3", pisoDestino);			   
			   fragment.setArguments(args);
			   
			   FragmentManager fragmentManager = getSupportFragmentManager();
			   // On the back stack, so that back and up take the map away again. A screen stopped
			   // meanwhile has saved its state already; the map still shows when it comes back.
			   fragmentManager.beginTransaction()
			   .replace(R.id.content_frame, fragment)
			   .addToBackStack(null)
			   .commitAllowingStateLoss();
			   
			   // Hiding the detail view marks the map state that onBackPressed and
			   // onOptionsItemSelected test.
			   mRLayout.setVisibility(View.GONE);
			   mExitDialog.dismiss();
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			
		}

		@Override
		protected void onCancelled() {
			// Clears the task reference and closes the progress dialog when the task is cancelled.
			dcTask = null;
			mExitDialog.dismiss();
		}
	}
	
	/**
	 * Shows the three floor plans as tabs. Route floors come first, floors off the route are
	 * hidden, and a stairs dialog appears when the route spans several floors.
	 */
	public static class MapFragment extends Fragment {

		protected static final String TAG = null;
		private View rootView;
		FragmentTabHost mTabHost;

		private int width_tab = 90;
		private View customView0;
		private View customView1;
		private View customView2;
		
		/**
		 * Defaults, replaced from the arguments in onCreateView.
		 */
		private int TAB_SELECTED = 0;
		private int TAB_NUMBER = 1;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.fragment_map_contabs,
					container, false);
			
			// The floor arguments are written into the activity's static fields, where setTabColor
			// later reads them.
			TAB_SELECTED = getArguments().getInt("TABSELECTED", 0);
			TAB_NUMBER = getArguments().getInt("TABNUMBER", 1);
			nivelEnTab1 = getArguments().getInt("posicion1", -1);
			nivelEnTab2 = getArguments().getInt("posicion2", -1);
			nivelEnTab3 = getArguments().getInt("posicion3", -1);
			
			// CREATE TABS

			customView0 = inflater.inflate(R.layout.tab, container, false);
			TextView v1 = (TextView) customView0.findViewById(R.id.tab_view);
			v1.setText(getResources().getString(R.string.floor1));

			customView1 = inflater.inflate(R.layout.tab, container, false);
			TextView v2 = (TextView) customView1.findViewById(R.id.tab_view);
			v2.setText(getResources().getString(R.string.floor2));

			customView2 = inflater.inflate(R.layout.tab, container, false);
			TextView v3 = (TextView) customView2.findViewById(R.id.tab_view);
			v3.setText(getResources().getString(R.string.floor3));
			
			// The tabs are resized only when there are route tabs and each can get at least 100 px.
			// For example, a width of 1080 with 3 tabs gives each tab 359 px.
			if (TAB_NUMBER > 0 && (TAB_NUMBER*100)<metrics.widthPixels) {
				
				System.out.println("ancho:: " + metrics.widthPixels/TAB_NUMBER);
				
				width_tab = metrics.widthPixels/3 - 1;
				
				customView0.getLayoutParams().width = metrics.widthPixels/TAB_NUMBER - 1;
				customView1.getLayoutParams().width = metrics.widthPixels/TAB_NUMBER - 1;				
				customView2.getLayoutParams().width = metrics.widthPixels/TAB_NUMBER - 1;
			}

			// create tabWidget
			TabWidget widget = (TabWidget) rootView.findViewById(android.R.id.tabs);

			mTabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
	        // Tab contents are child fragments placed in realtabcontent.
	        mTabHost.setup(this.getActivity().getApplicationContext(), getChildFragmentManager(), R.id.realtabcontent);
			
			// Primero los pisos del recorrido (origen, intermedio, destino), luego el resto
			boolean pusoPiso1, pusoPiso2, pusoPiso3, sube;
			pusoPiso1 = pusoPiso2 = pusoPiso3 = sube = false;
			
			// With one route floor, only the origin floor gets a tab here.
			if (TAB_NUMBER == 1) {		
				switch (nivelEnTab1) {
					case 1:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView0), TabComoIr1Fragment.class, null);
						pusoPiso1 = true;
						break;
					case 2:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView1), TabComoIr2Fragment.class, null);
						pusoPiso2 = true;
						break;
					case 3:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView2), TabComoIr3Fragment.class, null);
						pusoPiso3 = true;
						break;
				}
			} else if (TAB_NUMBER == 2) {
				
				
				// With two route floors, the tabs are origin then destination, and the
				// intermediate floor is not used.
				switch (nivelEnTab1) {
					case 1:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView0), TabComoIr1Fragment.class, null);
						pusoPiso1 = true;
						break;
					case 2:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView1), TabComoIr2Fragment.class, null);
						pusoPiso2 = true;
						break;
					case 3:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView2), TabComoIr3Fragment.class, null);
						pusoPiso3 = true;
						break;
				}
				switch (nivelEnTab3) {
					case 1:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView0), TabComoIr1Fragment.class, null);
						pusoPiso1 = true;
						break;
					case 2:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView1), TabComoIr2Fragment.class, null);
						pusoPiso2 = true;
						break;
					case 3:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView2), TabComoIr3Fragment.class, null);
						pusoPiso3 = true;
						break;
				}
				
				// For example, origin 1 and destination 3 sets sube, which picks the up-arrow
				// image for the stairs dialog.
				if (nivelEnTab3 > nivelEnTab1) {
					sube = true;
				}
			} else if (TAB_NUMBER == 3) {
				
				// With three route floors, the tabs follow the route: origin, intermediate,
				// destination.
				switch (nivelEnTab1) {
					case 1:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView0), TabComoIr1Fragment.class, null);
						pusoPiso1 = true;
						break;
					case 2:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView1), TabComoIr2Fragment.class, null);
						pusoPiso2 = true;
						break;
					case 3:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView2), TabComoIr3Fragment.class, null);
						pusoPiso3 = true;
						break;
				}
				switch (nivelEnTab2) {
					case 1:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView0), TabComoIr1Fragment.class, null);
						pusoPiso1 = true;
						break;
					case 2:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView1), TabComoIr2Fragment.class, null);
						pusoPiso2 = true;
						break;
					case 3:
						mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView2), TabComoIr3Fragment.class, null);
						pusoPiso3 = true;
						break;
				}
				switch (nivelEnTab3) {
		    	case 1:
					mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView0), TabComoIr1Fragment.class, null);
					pusoPiso1 = true;
					break;
		    	case 2:
					mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView1), TabComoIr2Fragment.class, null);
					pusoPiso2 = true;
					break;
		    	case 3:
					mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView2), TabComoIr3Fragment.class, null);
					pusoPiso3 = true;
					break;
				}
				
				if (nivelEnTab3 > nivelEnTab1) {
					sube = true;
				}
			}
			
			// Floors not yet added are appended after the route floors. With the distinct floors
			// the task produces, each floor ends up with exactly one tab.
			if (!pusoPiso1) {
				 mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor1)).setIndicator(customView0), TabComoIr1Fragment.class, null);
			}			
			if (!pusoPiso2) {
				 mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor2)).setIndicator(customView1), TabComoIr2Fragment.class, null);
			}			
			if (!pusoPiso3) {
				 mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.floor3)).setIndicator(customView2), TabComoIr3Fragment.class, null);
			}
			
			
			// Tabs of floors the path does not touch stay in the host but are hidden. With no path
			// at all, all three are hidden.
			if (!hayPiso1) {
				customView0.setVisibility(View.GONE);				
			}
			if (!hayPiso2) {
				customView1.setVisibility(View.GONE);
			}
			if (!hayPiso3) {
				customView2.setVisibility(View.GONE);
			}

			mTabHost.getTabWidget().setDividerDrawable(R.drawable.divider);
			
			// The underline is recolored on every tab change.
			mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {					
					setTabColor(mTabHost);						
				}
			});	
			// Position 0 is the origin floor whenever the route has at least one floor.
			mTabHost.setCurrentTab(0);
			setTabColor(mTabHost);	
			
			// A route over more than one floor warns that stairs are needed, with an up or down
			// image chosen by sube.
			if (TAB_NUMBER > 1) {
				int i = (sube) ? R.drawable.subir : R.drawable.bajar;
				
				SweetAlertDialog sw = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
			    .setTitleText(getString(R.string.dialogWarningTitle))
			    .setContentText(getString(R.string.text_necesitaUsarEscaleras))
			    .setCustomImage(i);				
				sw.setCancelable(false);
				sw.show();
			}

			
			return rootView;
		}
		
		/**
		 * Resets all three underlines to grey, then highlights the one for the current tab. If no
		 * case below matches, the floor 1 view is highlighted.
		 */
		public void setTabColor(FragmentTabHost tabhost) {
 
			  View tab = customView0;
			  
			  customView0.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			  customView1.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			  customView2.findViewById(R.id.line).setBackgroundColor(Color.parseColor("#CCCCCC"));
			  
			  if (TAB_NUMBER == 3) {
				  if (tabhost.getCurrentTab() == (nivelEnTab1 - 1)) {
					  tab = customView0;
				  } else if(tabhost.getCurrentTab() == (nivelEnTab2 - 1)) {
					  tab = customView1;
				  } else if(tabhost.getCurrentTab() == (nivelEnTab3 - 1)) {
					  tab = customView2;
				  }
			  } else if (TAB_NUMBER == 2) {
				  // With two route floors, position 0 holds the origin floor and position 1 the
				  // destination floor, so each position is mapped to that floor's view.
				  if (tabhost.getCurrentTab() == 0) {
					  if (nivelEnTab1 == 1) {
						  tab = customView0;
					  } else if (nivelEnTab1 == 2) {
						  tab = customView1;
					  } else {
						  tab = customView2;
					  }
				  } else if (tabhost.getCurrentTab() == 1) {
					  if (nivelEnTab3 == 1) {
						  tab = customView0;
					  } else if (nivelEnTab3 == 2) {
						  tab = customView1;
					  } else {
						  tab = customView2;
					  }
				  }
			  } else if (TAB_NUMBER == 1) {
				  // With one route floor, the origin floor's view is highlighted whatever tab is
				  // current.
				  if (nivelEnTab1 == 1) {
					  tab = customView0;
				  } else if (nivelEnTab1 == 2) {
					  tab = customView1;
				  } else {
					  tab = customView2;
				  }
			  }
			  
			  Log.w("Tab Color", "number: "+TAB_NUMBER+" - nivelEnTab1: "+nivelEnTab1+" - nivelEnTab2: "+nivelEnTab2+" - nivelEnTab3: "+nivelEnTab3+" - currentTab: "+tabhost.getCurrentTab());
			 			  
			  View line = tab.findViewById(R.id.line);
			  line.setBackgroundColor(Color.parseColor("#e5b361"));
		 }
		

		/**
		 * Each tab fragment shows one of the static plans that DijkstraCalculationTask drew; this
		 * one shows floor 1.
		 */
		public static class TabComoIr1Fragment extends Fragment {
			private ZoomableImageView mapImage;

			@Override
			public View onCreateView(LayoutInflater inflater,
					ViewGroup container, Bundle savedInstanceState) {
				View rootView = inflater.inflate(R.layout.fragment_map_tab,
						container, false);

				mapImage = (ZoomableImageView) rootView
						.findViewById(R.id.map_back);

				mapImage.setImageBitmap(piso1);

				return rootView;
			}
		}

		/**
		 * Shows the floor 2 plan with the route drawn over it.
		 */
		public static class TabComoIr2Fragment extends Fragment {
			private ZoomableImageView mapImage;

			@Override
			public View onCreateView(LayoutInflater inflater,
					ViewGroup container, Bundle savedInstanceState) {
				View rootView = inflater.inflate(R.layout.fragment_map_tab,
						container, false);

				mapImage = (ZoomableImageView) rootView
						.findViewById(R.id.map_back);

				mapImage.setImageBitmap(piso2);

				return rootView;
			}
		}

		/**
		 * Shows the floor 3 plan with the route drawn over it.
		 */
		public static class TabComoIr3Fragment extends Fragment {
			private ZoomableImageView mapImage;

			@Override
			public View onCreateView(LayoutInflater inflater,
					ViewGroup container, Bundle savedInstanceState) {
				View rootView = inflater.inflate(R.layout.fragment_map_tab,
						container, false);

				mapImage = (ZoomableImageView) rootView
						.findViewById(R.id.map_back);

				mapImage.setImageBitmap(piso3);

				return rootView;
			}
		}

	}

	
}
