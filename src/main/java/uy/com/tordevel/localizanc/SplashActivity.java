/*
 * Seeds a local ORMLite database with a map of premises spread over several floors, loads the
 * walkway graph from it and shows an animated splash screen before moving on. In onCreate the
 * activity sizes the logo and prepares its animation. If the Local table has no rows, crearBase
 * inserts every Local and Edge row. It then reads back all Edge rows and passes them to the object
 * returned by Sistema.getInstance(). crearBase builds each floor by creating rows with crearLocal,
 * which returns a Vertex per row, and then joins those vertices through crearCamino. When the logo
 * rotation ends, onAnimationEnd starts MainActivity and finishes this activity.
 */
package uy.com.tordevel.localizanc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import uy.com.tordevel.localizanc.classes.DBHelper;
import uy.com.tordevel.localizanc.classes.Edge;
import uy.com.tordevel.localizanc.classes.Local;
import uy.com.tordevel.localizanc.classes.Sistema;
import uy.com.tordevel.localizanc.classes.Vertex;

/**
 * Extends OrmLiteBaseActivity so that getHelper() returns the DBHelper that supplies both DAOs
 * used below. Implements AnimationListener so that the rotation reports its end back to this
 * activity.
 */
public class SplashActivity extends OrmLiteBaseActivity<DBHelper> implements Animation.AnimationListener {

    /**
     * Logo view whose size is set from the screen width in onCreate and which runs mAnimRotate.
     */
    private ImageView mLogo;
    /**
     * Rotation loaded from R.anim.rotate. onAnimationEnd compares the finished animation with this
     * reference before it navigates.
     */
    private Animation mAnimRotate;
    /**
     * Filled from the default display in onCreate. Because it is static, all instances of this
     * class share it, and it keeps the values read last.
     */
    private static DisplayMetrics metrics;
    /**
     * Filled lazily by getmSistema. cargarGrafo does not use this field; it calls
     * Sistema.getInstance() directly.
     */
    private Sistema mSistema;

    /**
     * Order matters in this method: window features come before the content, the listener is
     * attached before the animation starts, and the database is seeded before the graph is read
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before any other setup, so exceptions from the layout or database
        // work later in this method happen after it is registered.
        Fabric.with(this, new Crashlytics());
        // Android requires window features to be requested before setContentView; requesting one
        // after the content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // findViewById can only find the view after setContentView has inflated the layout, and
        // the cast assumes imgLogo is an ImageView.
        mLogo = (ImageView) findViewById(R.id.imgLogo);
        mAnimRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        // The listener must be attached before startAnimation below; otherwise the end callback
        // that opens the next screen would not reach this activity.
        mAnimRotate.setAnimationListener(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Each run of onCreate puts a fresh DisplayMetrics into the static field, replacing the
        // earlier one.
        metrics = new DisplayMetrics();
        // getMetrics fills the object in place with the default display's size in pixels.
        display.getMetrics(metrics);

        // Integer division runs before the multiplication, so the side comes out a little under
        // half the width. For a 1080-pixel-wide screen, 1080 / 21 = 51 and 51 * 10 = 510 pixels.
        // Width and height both use widthPixels, so the logo is square.
        mLogo.getLayoutParams().width = metrics.widthPixels / 21 * 10;
        mLogo.getLayoutParams().height = metrics.widthPixels / 21 * 10;

        // Populate the database on first run
        RuntimeExceptionDao<Local, String> localDao = getHelper().getLocalDao();
        // Seeding runs whenever the Local table has zero rows; no separate flag is kept.
        // RuntimeExceptionDao turns database errors into unchecked exceptions. If seeding fails
        // partway, the rows already inserted stay, so a later launch sees a non-zero count and
        // skips crearBase.
        if (localDao.countOf() == 0)
            crearBase();

        // Runs after the optional seeding, so on a launch that has just filled the tables the
        // graph is read from the new Edge rows.
        cargarGrafo();

        // Navigation waits for this animation to finish; see onAnimationEnd.
        mLogo.startAnimation(mAnimRotate);
        getScreenResolution(this);
    }

    // Verifica que está la foto de cada local
    private void checkFotosLocales() {
        // For each stored Local, looks up two drawable resources by name: the logo name itself,
        // then the same name with "_foto" appended, such as "logo" and then "logo_foto". Each name
        // that has no matching resource is written to the warning log.
        RuntimeExceptionDao<Local, String> localDao = getHelper().getLocalDao();

        // Loads every Local row at once. If the table is empty, the loop body never runs and
        // nothing is logged.
        List<Local> listLocal = localDao.queryForAll();
        for (int i = 0; i < listLocal.size(); i++) {
            String fileName = listLocal.get(i).getNombreLogo();
            // getIdentifier searches the drawable type in this app's package and returns 0 when no
            // resource has that name.
            int resID = getResources().getIdentifier(fileName , "drawable", getPackageName());
            if (resID == 0)
                Log.w("Bruno", fileName);
            // fileName is reassigned so that the second lookup and its log line both use the
            // suffixed name.
            fileName = fileName + "_foto";
            resID = getResources().getIdentifier(fileName , "drawable", getPackageName());
            if (resID == 0)
                Log.w("Bruno", fileName);
        }
    }

    /**
     * Reads every Edge row into one list and hands the whole list to
     * Sistema.getInstance().cargarGrafo. If the Edge table is empty, the list passed is empty.
     */
    private void cargarGrafo() {
        // DAO for Edge rows keyed by String, taken from the same helper that crearCamino uses to
        // insert them.
        RuntimeExceptionDao<Edge, String> edgeDao = getHelper().getCaminosDao();
        // queryForAll loads the whole table into memory before the call, so the stair links
        // between floors arrive in the same list as the same-floor edges.
        Sistema.getInstance().cargarGrafo(edgeDao.queryForAll());
    }

    /**
     * Inserts the map in a fixed order. First come the floor-1 premises and the floor-1 edges.
     * Next come the floor-2 premises, three entries with floor 9, and the floor-2 edges. Then come
     * the floor-3 premises and edges, and finally six stair vertices with the edges that reach and
     * join them. Every Vertex used must come from a crearLocal call that has already run, because
     * crearCamino takes the returned objects. On each floor, a main chain of consecutive premises
     * uses weight 2, premises off that chain are mostly attached by weight-1 edges, and the last
     * argument of each same-floor edge is the floor number.
     */
    private void crearBase() {
        // Each of the 58 calls in this group inserts one floor-1 Local row straight away and
        // returns a Vertex whose id is the lowercased identifier.
        Vertex Abitab = crearLocal("ncsh303", "Abitab", 1, "22013013", "Servicios Financieros", "abitab");
        Vertex Acac = crearLocal("ncsh015", "Acac", 1, "22019298", "Servicios Financieros", "acac");
        Vertex Anda = crearLocal("ncsh010", "Anda", 1, "22013162", "Servicios Financieros", "anda");
        Vertex CelularShop = crearLocal("ncsh316", "Celular Shop", 1, "22013065", "Electrodomésticos - Telefonía - Música", "celularshop");
        Vertex Babyup = crearLocal("ncsh019", "Baby up", 1, "22013017-18", "Papelería - Juguetería y Librería", "babyup");
        Vertex Basefield = crearLocal("ncsh034", "Basefield", 1, "22013015", "Vestimenta Masculina", "basefield");
        Vertex DePaso = crearLocal("ncsh314", "De Paso", 1, "22013053", "Varios", "depaso");
        Vertex Blackstore = crearLocal("ncsh031", "Blackstore", 1, "22013035", "Vestimenta Informal", "blackstore");
        Vertex Borishka = crearLocal("ncsh033", "Borishka", 1, "22013241", "Vestimenta Informal", "borishka");
        Vertex Brou = crearLocal("ncsh002", "Banco República", 1, "1996", "Servicios Financieros", "brou");
        Vertex Cash = crearLocal("ncsh013", "Cash ", 1, "22090369", "Servicios Financieros", "cash");
        Vertex CellularCenter = crearLocal("ncsh310", "Cellular Center", 1, "22013133", "Electrodomésticos - Telefonía - Música", "cellularcenter");
        Vertex Coffeebabykids = crearLocal("ncsh022", "Coffee baby & kids", 1, "22013220", "Vestimenta Infantil", "coffeebabykids");
        Vertex Creditel = crearLocal("ncsh012", "Creditel", 1, "22013002", "Servicios Financieros", "creditel");
        Vertex DanielCassin = crearLocal("ncsh017", "Daniel Cassin", 1, "22019680", "Vestimenta Femenina y Tejido de Punto", "danielcassin");
        Vertex Divino = crearLocal("ncsh304", "Divino", 1, "22013203", "Decoración - Muebles - Blanco", "divino");
        Vertex ElClon = crearLocal("ncsh302", "El Clon", 1, "22013091", "Decoración - Muebles - Blanco", "elclon");
        Vertex Elemporio = crearLocal("ncsh037", "El emporio", 1, "22016483", "Gastronomía", "emporio");
        Vertex EstiloSeroc = crearLocal("ncsh305", "Estilo Seroc", 1, "22029115", "Cueros - Bolsos - Camping", "estiloseroc");
        Vertex Farmashop = crearLocal("ncsh001", "Farmashop", 1, "22013122", "Perfumería - Farmacia", "farmashop");
        Vertex Fucac = crearLocal("ncsh014", "Fucac", 1, "27088888-1911", "Servicios Financieros", "fucac");
        Vertex Promotora = crearLocal("ncsh009", "Promotora", 1, "22013085", "Servicios Financieros", "promotora");
        Vertex GameStop = crearLocal("ncsh317", "Game Stop", 1, "22013069", "Varios", "gamestop");
        Vertex Geant = crearLocal("ncsh041", "Geant", 1, "08005020", "Hipermercado", "geant");
        Vertex Giuliano = crearLocal("ncsh023", "Giuliano", 1, "22013045-46", "Calzados y Carteras", "giuliano");
        Vertex Guilad = crearLocal("ncsh313", "Guilad", 1, "22013115", "Joyería - Bijouterie", "guilad");
        Vertex Indumex = crearLocal("ncsh039", "Indumex", 1, "22013233-34", "Servicios Financieros", "indumex");
        Vertex JeanVernier = crearLocal("ncsh016", "Jean Vernier", 1, "22013022", "Vestimenta Masculina", "jeanvernier");
        Vertex Kilometrocero = crearLocal("ncsh035", "Kilometro cero", 1, "22013212", "Audio-Fotos-Óptica", "kilometrocero");
        Vertex LaCancha = crearLocal("ncsh300", "La Cancha", 1, "22013023", "Deportes", "lacancha");
        Vertex Lemon = crearLocal("ncsh027", "Lemon", 1, "22019512", "Vestimenta Femenina y Tejido de Punto", "lemon");
        Vertex Levis = crearLocal("ncsh018", "Levi's", 1, "22018336", "Vestimenta Informal", "levis");
        Vertex Libroslibros = crearLocal("ncsh007", "Libros libros", 1, "22013089", "Papelería - Juguetería y Librería", "libroslibros");
        Vertex McCafe = crearLocal("ncsh008", "Mc Café", 1, "22019430", "Gastronomía", "mccafe");
        // This entry has its own identifier but repeats the logo name of the entry above, so both
        // rows point at the same drawable name while staying separate vertices.
        Vertex McCafeIsla = crearLocal("ncsh308", "Mc Café Isla", 1, "22019430", "Gastronomía", "mccafe");
        Vertex McDonaldsNivel1 = crearLocal("ncsh318", "Mc Donald's Nivel 1", 1, "22019433", "Gastronomía", "mcdonalds");
        Vertex Motociclo = crearLocal("ncsh306", "Motociclo", 1, "22013003", "Electrodomésticos - Telefonía - Música", "motociclo");
        Vertex MovistarNivel1 = crearLocal("ncsh307", "Movistar Nivel 1", 1, "095987962", "Electrodomésticos - Telefonía - Música", "movistar");
        Vertex MultiahorroHogar = crearLocal("ncsh004", "Multiahorro Hogar", 1, "22155252-4662", "Electrodomésticos - Telefonía - Música", "multiahorrohogar");
        Vertex Nuevocentro = crearLocal("ncsh309", "Nuevocentro", 1, "22003333", "Varios", "nuevocentro");
        Vertex Oca = crearLocal("ncsh011", "Oca", 1, "1730", "Servicios Financieros", "oca");
        Vertex OpticaFlorida = crearLocal("ncsh032", "Optica Florida", 1, "22016570", "Audio-Fotos-Óptica", "opticaflorida");
        Vertex Paddock = crearLocal("ncsh311", "Paddock", 1, "22003333", "Calzados y Carteras", "paddock");
        Vertex Pappolino = crearLocal("ncsh029", "Pappolino", 1, "22013177", "Vestimenta Infantil", "pappolino");
        Vertex Poc = crearLocal("ncsh028", "Poc", 1, "22013125", "Vestimenta Femenina y Tejido de Punto", "poc");
        Vertex Pronto = crearLocal("ncsh040", "Pronto", 1, "17800", "Servicios Financieros", "pronto");
        Vertex Pumastore = crearLocal("ncsh021", "Puma store", 1, "22013061-62", "Deportes", "pumastore");
        Vertex RivieraJoyas = crearLocal("ncsh006", "Riviera Joyas", 1, "22013131", "Joyería - Bijouterie", "rivierajoyas");
        Vertex Roko = crearLocal("ncsh036", "Roko", 1, "22013005", "Vestimenta Femenina y Tejido de Punto", "roko");
        Vertex Talizjoyas = crearLocal("ncsh025", "Taliz Joyas", 1, "22013009", "Joyería - Bijouterie", "talizjoyas");
        Vertex Santander = crearLocal("ncsh315", "Santander", 1, "22003333", "Servicios Financieros", "santander");
        Vertex Santorini = crearLocal("ncsh030", "Santorini", 1, "22042725", "Calzados y Carteras", "santorini");
        Vertex Spy = crearLocal("ncsh024", "Spy", 1, "22013019", "Vestimenta Femenina y Tejido de Punto", "spy");
        Vertex Stadium = crearLocal("ncsh020", "Stadium", 1, "22013011", "Calzados y Carteras", "stadium");
        Vertex Todomusica = crearLocal("ncsh005", "Todomusica", 1, "22013231-32", "Audio-Fotos-Óptica", "todomusica");
        Vertex Toto = crearLocal("ncsh003", "Toto", 1, "22013081-82", "Calzados y Carteras", "toto");
        Vertex Uniform = crearLocal("ncsh026", "Uniform", 1, "22013223", "Vestimenta Informal", "uniform");
        Vertex Zenit = crearLocal("ncsh038", "Zenit", 1, "22013033", "Cueros - Bolsos - Camping", "zenit");

        // Nivel 1
        crearCamino(Farmashop.getId() + "-" + LaCancha.getId(), Farmashop, LaCancha,2,1);
        // The floor-1 main chain adds one weight-2 edge for each neighbouring pair. The order of
        // the two vertices in each call decides which endpoint comes first in the stored edge id.
        crearCamino(LaCancha.getId() + "-" + MultiahorroHogar.getId(), LaCancha, MultiahorroHogar,2,1);
        crearCamino(MultiahorroHogar.getId() + "-" + Todomusica.getId(), MultiahorroHogar, Todomusica,2,1);
        crearCamino(Todomusica.getId() + "-" + JeanVernier.getId(), Todomusica, JeanVernier,2,1);
        crearCamino(JeanVernier.getId() + "-" + Levis.getId(), JeanVernier, Levis,2,1);
        crearCamino(Levis.getId() + "-" + Babyup.getId(), Levis, Babyup,2,1);
        crearCamino(Babyup.getId() + "-" + Pumastore.getId(), Babyup, Pumastore,2,1);
        // This edge ends at the same vertex as the previous one, so the chain continues from a
        // shared destination instead of using the last destination as the next origin.
        crearCamino(Giuliano.getId() + "-" + Pumastore.getId(), Giuliano, Pumastore,2,1);
        crearCamino(Giuliano.getId() + "-" + Talizjoyas.getId(), Giuliano, Talizjoyas,2,1);
        crearCamino(Talizjoyas.getId() + "-" +  Lemon.getId(),  Talizjoyas,  Lemon,2,1);
        crearCamino(Lemon.getId() + "-" +  Pappolino.getId(), Lemon,  Pappolino,2,1);
        crearCamino(Pappolino.getId() + "-" +  Blackstore.getId(), Pappolino,  Blackstore,2,1);
        crearCamino(Blackstore.getId() + "-" +  OpticaFlorida.getId(), Blackstore,  OpticaFlorida,2,1);
        // This call starts a new piece. The next call, from the same origin, ends at the vertex
        // reached on the previous line, which joins the piece to the run above.
        crearCamino(Kilometrocero.getId() + "-" +  Elemporio.getId(),  Kilometrocero,  Elemporio ,2,1);
        crearCamino(Kilometrocero.getId() + "-" +    OpticaFlorida.getId(),    Kilometrocero,    OpticaFlorida ,2,1);
        crearCamino(Elemporio.getId() + "-" +   Indumex.getId(),   Elemporio,   Indumex ,2,1);
        // Starts a separate run with no edge from the vertex reached on the previous line. The
        // last two edges of this block later tie both vertices together.
        crearCamino(Pronto.getId() + "-" +    Zenit.getId(),   Pronto,    Zenit ,2,1);
        crearCamino(Zenit.getId() + "-" +   Roko.getId(),   Zenit,   Roko ,2,1);
        crearCamino(Roko.getId() + "-" +   Basefield.getId(),   Roko,   Basefield ,2,1);
        crearCamino(Basefield.getId() + "-" +   Borishka.getId(),   Basefield,   Borishka ,2,1);
        crearCamino(Borishka.getId() + "-" +   ElClon.getId(),   Borishka,   ElClon ,2,1);
        crearCamino(ElClon.getId() + "-" +   Santorini.getId(),   ElClon,   Santorini ,2,1);
        crearCamino(Santorini.getId() + "-" +   Poc.getId(),   Santorini,   Poc ,2,1);
        crearCamino(Poc.getId() + "-" +   Uniform.getId(),   Poc,   Uniform ,2,1);
        crearCamino(Uniform.getId() + "-" +   Spy.getId(),   Uniform,   Spy ,2,1);
        crearCamino(Spy.getId() + "-" +   Coffeebabykids.getId(),   Spy,   Coffeebabykids ,2,1);
        crearCamino(Coffeebabykids.getId() + "-" +   Stadium.getId(),   Coffeebabykids,   Stadium ,2,1);
        crearCamino(Stadium.getId() + "-" +   DanielCassin.getId(),   Stadium,   DanielCassin ,2,1);
        crearCamino(DanielCassin.getId() + "-" +   Acac.getId(),   DanielCassin,   Acac ,2,1);
        crearCamino(Acac.getId() + "-" +   Fucac.getId(),   Acac,   Fucac ,2,1);
        crearCamino(Fucac.getId() + "-" +   Cash.getId(),   Fucac,   Cash ,2,1);
        crearCamino(Cash.getId() + "-" +   Creditel.getId(),   Cash,   Creditel ,2,1);
        crearCamino(Creditel.getId() + "-" +   Oca.getId(),   Creditel,   Oca ,2,1);
        crearCamino(Oca.getId() + "-" +   Anda.getId(),   Oca,   Anda ,2,1);
        crearCamino(Anda.getId() + "-" +   Abitab.getId(),   Anda,   Abitab ,2,1);
        crearCamino(Abitab.getId() + "-" +   Promotora.getId(),   Abitab,   Promotora ,2,1);
        crearCamino(Promotora.getId() + "-" +   McCafe.getId(),   Promotora,   McCafe ,2,1);
        crearCamino(McCafe.getId() + "-" +   Libroslibros.getId(),   McCafe,   Libroslibros ,2,1);
        // Adds a second link between two vertices that the chain above already connects, which
        // closes a cycle in the floor-1 graph.
        crearCamino(McCafe.getId() + "-" +   Acac.getId(),   McCafe,   Acac ,2,1);
        crearCamino(Libroslibros.getId() + "-" +   RivieraJoyas.getId(),   Libroslibros,   RivieraJoyas ,2,1);
        crearCamino(RivieraJoyas.getId() + "-" +   Divino.getId(),   RivieraJoyas,   Divino ,2,1);
        crearCamino(Divino.getId() + "-" +   Toto.getId(),   Divino,   Toto ,2,1);
        crearCamino(Toto.getId() + "-" +   Brou.getId(),   Toto,   Brou ,2,1);
        // These last two calls share one origin: the first reaches the end of the earlier run, and
        // the second reaches the start of the separate run.
        crearCamino(Geant.getId() + "-" +   Indumex.getId(),   Geant,   Indumex ,2,1);
        crearCamino(Geant.getId() + "-" +   Pronto.getId(),   Geant,   Pronto ,2,1);

        // conexiones 1
        crearCamino(EstiloSeroc.getId() + "-" +   Farmashop.getId(),   EstiloSeroc,   Farmashop ,1,1);
        // Premises off the main chain get weight-1 edges. Most of them, like this one together
        // with the call above, get two edges that place them between two chain vertices.
        crearCamino(EstiloSeroc.getId() + "-" +   Brou.getId(),   EstiloSeroc,   Brou ,1,1);
        crearCamino(MultiahorroHogar.getId() + "-" +   Motociclo.getId(),   MultiahorroHogar,   Motociclo ,1,1);
        crearCamino(Divino.getId() + "-" +   Motociclo.getId(),   Divino,   Motociclo ,1,1);
        crearCamino(Todomusica.getId() + "-" +   MovistarNivel1.getId(),   Todomusica,   MovistarNivel1 ,1,1);
        crearCamino(MovistarNivel1.getId() + "-" +   RivieraJoyas.getId(),   MovistarNivel1,   RivieraJoyas ,1,1);
        crearCamino(McCafeIsla.getId() + "-" +   Libroslibros.getId(),   McCafeIsla,   Libroslibros ,1,1);
        crearCamino(McCafeIsla.getId() + "-" +   Todomusica.getId(),   McCafeIsla,   Todomusica ,1,1);
        crearCamino(Nuevocentro.getId() + "-" +   JeanVernier.getId(),   Nuevocentro,   JeanVernier ,1,1);
        crearCamino(Nuevocentro.getId() + "-" +   McCafe.getId(),   Nuevocentro,   McCafe ,1,1);
        crearCamino(Levis.getId() + "-" +   CellularCenter.getId(),   Levis,   CellularCenter ,1,1);
        crearCamino(CellularCenter.getId() + "-" +   DanielCassin.getId(),   CellularCenter,   DanielCassin ,1,1);
        crearCamino(Paddock.getId() + "-" +   Levis.getId(),   Paddock,   Levis ,1,1);
        crearCamino(Paddock.getId() + "-" +   DanielCassin.getId(),   Paddock,   DanielCassin ,1,1);
        crearCamino(Guilad.getId() + "-" +   Babyup.getId(),   Guilad,   Babyup ,1,1);
        crearCamino(Guilad.getId() + "-" +   Stadium.getId(),   Guilad,   Stadium ,1,1);
        crearCamino(DePaso.getId() + "-" +   Pumastore.getId(),   DePaso,   Pumastore ,1,1);
        crearCamino(DePaso.getId() + "-" +   Stadium.getId(),   DePaso,   Stadium ,1,1);
        crearCamino(Santander.getId() + "-" +   Blackstore.getId(),   Santander,   Blackstore ,1,1);
        crearCamino(Santander.getId() + "-" +   ElClon.getId(),   Santander,   ElClon ,1,1);
        crearCamino(CelularShop.getId() + "-" +   OpticaFlorida.getId(),   CelularShop,   OpticaFlorida ,1,1);
        crearCamino(CelularShop.getId() + "-" +   Borishka.getId(),   CelularShop,   Borishka ,1,1);
        // These two calls place one vertex between a vertex of the earlier run and one of the
        // separate run, adding another link between the two runs.
        crearCamino(Elemporio.getId() + "-" +   GameStop.getId(),   Elemporio,   GameStop ,1,1);
        crearCamino(GameStop.getId() + "-" +   Zenit.getId(),   GameStop,   Zenit ,1,1);
        crearCamino(Indumex.getId() + "-" +   McDonaldsNivel1.getId(),   Indumex,   McDonaldsNivel1 ,1,1);
        crearCamino(McDonaldsNivel1.getId() + "-" +   Pronto.getId(),   McDonaldsNivel1,   Pronto ,1,1);
        // These four edges switch to weight 2, and every vertex they join is already on the
        // floor-1 chain.
        crearCamino(DanielCassin.getId() + "-" +   McCafe.getId(),   DanielCassin,   McCafe ,2,1);
        crearCamino(Acac.getId() + "-" +   Promotora.getId(),   Acac,   Promotora ,2,1);
        crearCamino(Cash.getId() + "-" +   Anda.getId(),   Cash,   Anda ,2,1);
        crearCamino(Creditel.getId() + "-" +   Oca.getId(),   Creditel,   Oca ,2,1);
        // Returns to weight 1 and gives the vertex joined by the previous few calls a third edge,
        // this one to the origin shared by the last two chain edges.
        crearCamino(Geant.getId() + "-" +   McDonaldsNivel1.getId(),   Geant,   McDonaldsNivel1 ,1,1);

        // Nivel 2
        Vertex Tordevel = crearLocal("ncsh042", "Tordevel", 2, "08006611", "Electrodomésticos - Telefonía - Música", "tordevel");
        // Floor-2 premises follow the same pattern with floor 2. Counting the call just above,
        // this group holds 61 calls.
        Vertex Arredo = crearLocal("ncsh049", "Arredo", 2, "22013027", "Decoración - Muebles - Blanco", "arredo");
        Vertex ScotiaBank = crearLocal("ncsh048", "ScotiaBank", 2, "22013141", "Servicios Financieros", "scotiabank");
        Vertex Bookshop = crearLocal("ncsh074", "Bookshop", 2, "22013185", "Papelería - Juguetería y Librería", "bookshop");
        Vertex Camarao = crearLocal("ncsh064", "Camarao", 2, "22013049", "Vestimenta Informal", "camarao");
        Vertex BurgerKing = crearLocal("ncsh083", "Burger King", 2, "22013165", "Gastronomía", "burgerking");
        Vertex Candy = crearLocal("ncsh088", "Candy", 2, "22013051", "Varios", "candysweet");
        Vertex Cat = crearLocal("ncsh089", "Cat", 2, "26137566-2651", "Vestimenta Informal", "cat");
        Vertex Claro = crearLocal("ncsh098", "Claro", 2, "08008899", "Electrodomésticos - Telefonía - Música", "claro");
        Vertex Dakar = crearLocal("ncsh067", "Dakar", 2, "22013079", "Vestimenta Informal", "dakar");
        Vertex DukuShop = crearLocal("ncsh094", "Duku Shop", 2, "22003333", "Varios", "dukushop");
        Vertex Elpalaciodelamusica = crearLocal("ncsh073", "El palacio de la musica", 2, "22013146", "Audio-Fotos-Óptica", "elpalaciodelamusica");
        Vertex EspacioAroma = crearLocal("ncsh097", "Espacio Aroma", 2, "22013039", "Perfumería - Farmacia", "espacioaroma");
        Vertex GeantHome = crearLocal("ncsh079", "Geant Home", 2, "08005020", "Decoración - Muebles - Blanco", "geant");
        Vertex GrandesTiendasMdeo = crearLocal("ncsh046", "Grandes Tiendas Mdeo.", 2, "22046889", "Decoración - Muebles - Blanco", "grandestiendasmdeo");
        Vertex Harrington = crearLocal("ncsh065", "Harrington", 2, "22013181", "Vestimenta Masculina", "harrington");
        Vertex Hering = crearLocal("ncsh044", "Hering", 2, "22013041", "Vestimenta Informal", "hering");
        Vertex HushPuppies = crearLocal("ncsh068", "Hush Puppies", 2, "26137566-2731", "Calzados y Carteras", "hushpuppies");
        Vertex HushPuppiesKids = crearLocal("ncsh072", "Hush Puppies Kids", 2, "26137566-2731", "Vestimenta Infantil", "hushpuppieskids");
        Vertex K = crearLocal("ncsh092", "K", 2, "22003333", "Joyería - Bijouterie", "k");
        Vertex Kaunas = crearLocal("ncsh071", "Kaunas", 2, "22013108", "Joyería - Bijouterie", "kaunas");
        Vertex LaCigale = crearLocal("ncsh085", "La Cigale", 2, "22013217", "Gastronomía", "lacigale");
        Vertex LaClaraboya = crearLocal("ncsh101", "La Claraboya", 2, "099368359", "Gastronomía", "laclaraboya");
        Vertex LaHoraExacta = crearLocal("ncsh090", "La Hora Exacta", 2, "22013158", "Joyería - Bijouterie", "lahoraexacta");
        Vertex Laisla = crearLocal("ncsh055", "La isla", 2, "22013007", "Vestimenta Informal", "laisla");
        Vertex Lapasiva = crearLocal("ncsh080", "La pasiva", 2, "22013201", "Gastronomía", "lapasiva");
        Vertex Legacy = crearLocal("ncsh059", "Legacy", 2, "22019722", "Vestimenta Informal", "legacy");
        Vertex LodePepe = crearLocal("ncsh087", "Lo de Pepe", 2, "22013095", "Gastronomía", "lodepepe");
        Vertex Lolita = crearLocal("ncsh052", "Lolita", 2, "22013171", "Vestimenta Femenina y Tejido de Punto", "lolita");
        Vertex Los4ases = crearLocal("ncsh054", "Los 4 ases", 2, "22013113", "Vestimenta Masculina", "los4ases");
        Vertex Macri = crearLocal("ncsh084", "Macri", 2, "22013057", "Calzados y Carteras", "macri");
        Vertex McDonalds = crearLocal("ncsh082", "Mc Donald's", 2, "22019433", "Gastronomía", "mcdonalds");
        Vertex McDonaldsIsla = crearLocal("ncsh093", "Mc Donald's Isla", 2, "22019433", "Gastronomía", "mcdonalds");
        Vertex Merrell = crearLocal("ncsh060", "Merrell", 2, "26137566-2821", "Vestimenta Informal", "merrell");
        Vertex Mistral = crearLocal("ncsh063", "Mistral", 2, "22013221", "Vestimenta Informal", "mistral");
        Vertex MoscaHnos = crearLocal("ncsh043", "Mosca Hnos.", 2, "24093141", "Papelería - Juguetería y Librería", "moscahnos");
        Vertex MotocicloNivel2 = crearLocal("ncsh047", "Motociclo Nivel 2", 2, "22013003", "Electrodomésticos - Telefonía - Música", "motociclo");
        Vertex MovistarNivel2 = crearLocal("ncsh096", "Movistar Nivel 2", 2, "095987962", "Electrodomésticos - Telefonía - Música", "movistar");
        Vertex Navy = crearLocal("ncsh066", "Navy", 2, "22013030", "Vestimenta Informal", "navy");
        Vertex Nike = crearLocal("ncsh045", "Nike", 2, "22013025", "Deportes", "nike");
        Vertex OpticaLux = crearLocal("ncsh058", "Optica Lux", 2, "22013111-12", "Audio-Fotos-Óptica", "opticalux");
        Vertex Parisienindian = crearLocal("ncsh050", "Parisien - indian", 2, "24009236-534", "Vestimenta Femenina y Tejido de Punto", "parisienindian");
        Vertex Pasqualini = crearLocal("ncsh061", "Pasqualini", 2, "26137566-2141", "Calzados y Carteras", "pasqualini");
        Vertex PoloClub = crearLocal("ncsh077", "Polo Club", 2, "22013237", "Vestimenta Masculina", "poloclub");
        Vertex PortoVanila = crearLocal("ncsh091", "Porto Vanila", 2, "22013120", "Gastronomía", "portovanila");
        Vertex Reebok = crearLocal("ncsh076", "Reebok", 2, "22013213", "Deportes", "reebok");
        Vertex Replay = crearLocal("ncsh051", "Replay", 2, "22019849", "Vestimenta Informal", "replay");
        Vertex Rockford = crearLocal("ncsh053", "Rockford", 2, "26137566-2371", "Vestimenta Informal", "rockford");
        Vertex SantaBarbara = crearLocal("ncsh070", "Santa Barbara", 2, "22013101", "Vestimenta Informal", "santabarbara");
        Vertex SiSi = crearLocal("ncsh057", "Si Si", 2, "29024879-254", "Tiendas - Mediería - Lencería y Mercería", "sisi");
        Vertex ThomasTrent = crearLocal("ncsh075", "Thomas Trent", 2, "22055218", "Vestimenta Masculina", "thomastrent");
        Vertex Subway = crearLocal("ncsh102", "Subway", 2, "22003333", "Gastronomía", "subway");
        Vertex TacoAlto = crearLocal("ncsh078", "Taco Alto", 2, "22013236", "Calzados y Carteras", "tacoalto");
        Vertex TeleShop = crearLocal("ncsh100", "Tele Shop", 2, "22047637", "Varios", "teleshop");
        Vertex Todo = crearLocal("ncsh056", "Todo", 2, "22013075", "Perfumería - Farmacia", "todo");
        Vertex Trouville = crearLocal("ncsh081", "Trouville", 2, "22013100", "Gastronomía", "trouville");
        Vertex UrbanHaus = crearLocal("ncsh069", "Urban Haus", 2, "22013207", "Vestimenta Informal", "urbanhaus");
        Vertex VictorCalzados = crearLocal("ncsh401", "Victor Calzados", 2, "22013200", "Calzados y Carteras", "victorcalzados");
        Vertex Saura = crearLocal("ncsh402", "Saura", 2, "24093348", "Vestimenta Femenina y Tejido de Punto", "saura");
        // This call keeps no Vertex, so its row is stored but this method never gives it an edge.
        crearLocal("ncsh070", "N+", 2, "22013101", "Vestimenta Informal", "n_mas");
        Vertex AccesoriosUy = crearLocal("ncsh099", "Accesorios.uy", 2, "22022777", "Electrodomésticos - Telefonía - Música", "accesorios_uy");

        //Pasillo
        crearLocal("ncsh999", "Cutcsa", 9, "22013244", "Servicios", "cutcsa");
        // The floor-9 entries keep no Vertex either, so they are stored as Local rows with no edge
        // from this method.
        crearLocal("ncsh999", "ProntoWash", 9, "092041541", "Servicios", "prontowash");
        crearLocal("ncsh999", "Leather Shine", 9, "22043952", "Servicios", "leather_shine");

        // Conexiones
        //Conexiones por defecto 2
        crearCamino(MoscaHnos.getId() + "-" + Nike.getId(), MoscaHnos, Nike,2,2);
        // Floor-2 main chain: every call in this group passes weight 2 and floor 2.
        crearCamino(Nike.getId() + "-" + MotocicloNivel2.getId(), Nike, MotocicloNivel2,2,2);
        crearCamino(MotocicloNivel2.getId() + "-" + Arredo.getId(), MotocicloNivel2, Arredo,2,2);
        crearCamino(Arredo.getId() + "-" + Replay.getId(), Arredo, Replay,2,2);
        crearCamino(Replay.getId() + "-" + Lolita.getId(), Replay, Lolita,2,2);
        crearCamino(Lolita.getId() + "-" + Los4ases.getId(), Lolita, Los4ases,2,2);
        crearCamino(Los4ases.getId() + "-" + Todo.getId(), Los4ases, Todo,2,2);
        crearCamino(Todo.getId() + "-" + OpticaLux.getId(), Todo, OpticaLux,2,2);
        crearCamino(OpticaLux.getId() + "-" + Merrell.getId(), OpticaLux, Merrell,2,2);
        crearCamino(Merrell.getId() + "-" + VictorCalzados.getId(), Merrell, VictorCalzados,2,2);
        crearCamino(VictorCalzados.getId() + "-" + Camarao.getId(), VictorCalzados, Camarao,2,2);
        crearCamino(Camarao.getId() + "-" + Harrington.getId(), Camarao, Harrington,2,2);
        crearCamino(Harrington.getId() + "-" + HushPuppies.getId(), Harrington, HushPuppies,2,2);
        crearCamino(HushPuppies.getId() + "-" + SantaBarbara.getId(), HushPuppies, SantaBarbara,2,2);
        crearCamino(SantaBarbara.getId() + "-" + HushPuppiesKids.getId(), SantaBarbara, HushPuppiesKids,2,2);
        crearCamino(HushPuppiesKids.getId() + "-" + Elpalaciodelamusica.getId(), HushPuppiesKids, Elpalaciodelamusica,2,2);
        crearCamino(Elpalaciodelamusica.getId() + "-" + ThomasTrent.getId(), Elpalaciodelamusica, ThomasTrent,2,2);
        crearCamino(ThomasTrent.getId() + "-" + Reebok.getId(), ThomasTrent, Reebok,2,2);
        crearCamino(Reebok.getId() + "-" + Macri.getId(), Reebok, Macri,2,2);
        crearCamino(Macri.getId() + "-" + Lapasiva.getId(), Macri, Lapasiva,2,2);
        crearCamino(Lapasiva.getId() + "-" + McDonalds.getId(), Lapasiva, McDonalds,2,2);
        crearCamino(McDonalds.getId() + "-" + LaCigale.getId(), McDonalds, LaCigale,2,2);
        crearCamino(LaCigale.getId() + "-" + BurgerKing.getId(), LaCigale, BurgerKing,2,2);
        crearCamino(BurgerKing.getId() + "-" + Trouville.getId(), BurgerKing, Trouville,2,2);
        // A second run of the floor-2 chain starts here, with no edge from the vertex reached on
        // the previous line. The weight-1 links below join the two runs at several points.
        crearCamino(LodePepe.getId() + "-" + GeantHome.getId(), LodePepe, GeantHome,2,2);
        crearCamino(GeantHome.getId() + "-" + TacoAlto.getId(), GeantHome, TacoAlto,2,2);
        crearCamino(TacoAlto.getId() + "-" + PoloClub.getId(), TacoAlto, PoloClub,2,2);
        crearCamino(PoloClub.getId() + "-" + Bookshop.getId(), PoloClub, Bookshop,2,2);
        crearCamino(Bookshop.getId() + "-" + Candy.getId(), Bookshop, Candy,2,2);
        crearCamino(Candy.getId() + "-" + Kaunas.getId(), Candy, Kaunas,2,2);
        crearCamino(Kaunas.getId() + "-" + UrbanHaus.getId(), Kaunas, UrbanHaus,2,2);
        crearCamino(UrbanHaus.getId() + "-" + Dakar.getId(), UrbanHaus, Dakar,2,2);
        crearCamino(Dakar.getId() + "-" + Navy.getId(), Dakar, Navy,2,2);
        crearCamino(Navy.getId() + "-" + Cat.getId(), Navy, Cat,2,2);
        crearCamino(Cat.getId() + "-" + Mistral.getId(), Cat, Mistral,2,2);
        crearCamino(Mistral.getId() + "-" + Pasqualini.getId(), Mistral, Pasqualini,2,2);
        crearCamino(Pasqualini.getId() + "-" + Legacy.getId(), Pasqualini, Legacy,2,2);
        crearCamino(Legacy.getId() + "-" + SiSi.getId(), Legacy, SiSi,2,2);
        crearCamino(SiSi.getId() + "-" + Laisla.getId(), SiSi, Laisla,2,2);
        crearCamino(Laisla.getId() + "-" + Rockford.getId(), Laisla, Rockford,2,2);
        crearCamino(Rockford.getId() + "-" + Saura.getId(), Rockford, Saura,2,2);
        crearCamino(Saura.getId() + "-" + Parisienindian.getId(), Saura, Parisienindian,2,2);
        crearCamino(Parisienindian.getId() + "-" + ScotiaBank.getId(), Parisienindian, ScotiaBank,2,2);
        crearCamino(ScotiaBank.getId() + "-" + GrandesTiendasMdeo.getId(), ScotiaBank, GrandesTiendasMdeo,2,2);
        crearCamino(GrandesTiendasMdeo.getId() + "-" + Hering.getId(), GrandesTiendasMdeo, Hering,2,2);
        crearCamino(Hering.getId() + "-" + Tordevel.getId(), Hering, Tordevel,2,2);

        //conexiones 1
        crearCamino(LaHoraExacta.getId() + "-" + Tordevel.getId(), LaHoraExacta, Tordevel,1,2);
        // As on floor 1, most premises here get two weight-1 edges that place them between two
        // chain vertices, often one in each run.
        crearCamino(MoscaHnos.getId() + "-" + LaHoraExacta.getId(), MoscaHnos, LaHoraExacta,1,2);
        crearCamino(Arredo.getId() + "-" +  PortoVanila.getId(), Arredo,  PortoVanila,1,2);
        crearCamino(PortoVanila.getId() + "-" +   ScotiaBank.getId(), PortoVanila,   ScotiaBank,1,2);
        crearCamino(Replay.getId() + "-" +  K.getId(), Replay,  K,1,2);
        crearCamino(K.getId() + "-" +  Parisienindian.getId(), K,  Parisienindian,1,2);
        crearCamino(Replay.getId() + "-" +    McDonaldsIsla.getId(), Replay,    McDonaldsIsla,1,2);
        crearCamino(McDonaldsIsla.getId() + "-" +    Parisienindian.getId(), McDonaldsIsla,    Parisienindian,1,2);
        crearCamino(Lolita.getId() + "-" +  DukuShop.getId(), Lolita,  DukuShop,1,2);
        crearCamino(DukuShop.getId() + "-" +  Saura.getId(), DukuShop,  Saura,1,2);
        crearCamino(Los4ases.getId() + "-" +  MovistarNivel2.getId(), Los4ases,  MovistarNivel2,1,2);
        crearCamino(MovistarNivel2.getId() + "-" +  Laisla.getId(), MovistarNivel2,  Laisla,1,2);
        crearCamino(HushPuppies.getId() + "-" +  EspacioAroma.getId(), HushPuppies,  EspacioAroma,1,2);
        crearCamino(HushPuppies.getId() + "-" +  Claro.getId(), HushPuppies,  Claro,1,2);
        crearCamino(EspacioAroma.getId() + "-" +  Dakar.getId(), EspacioAroma,  Dakar,1,2);
        crearCamino(Claro.getId() + "-" +  UrbanHaus.getId(), Claro,  UrbanHaus,1,2);
        // This vertex gets a single edge in this method, as does the vertex in the last call of
        // this block.
        crearCamino(Elpalaciodelamusica.getId() + "-" +   AccesoriosUy.getId(),  Elpalaciodelamusica,  AccesoriosUy ,1,2);
        crearCamino(ThomasTrent.getId() + "-" +  TeleShop.getId(), ThomasTrent,  TeleShop,1,2);
        crearCamino(TeleShop.getId() + "-" +  TacoAlto.getId(), TeleShop,  TacoAlto,1,2);
        crearCamino(GeantHome.getId() + "-" +   LaClaraboya.getId(), GeantHome,   LaClaraboya,1,2);
        crearCamino(Macri.getId() + "-" +   Subway.getId(),   Macri,   Subway,1,2);

        // Floor-3 premises: five calls, all passing floor 3.
        Vertex AsociacionEspanola = crearLocal("ncsh200", "Asociación Española", 3, "1920-4701", "Servicios", "asociacionespanola");
        Vertex VeoVeo = crearLocal("ncsh201", "Veo Veo", 3, "22056230", "Papelería - Juguetería y Librería", "veoveo");
        Vertex MundoCartoon = crearLocal("ncsh202", "Mundo Cartoon", 3, "22013103", "Entretenimientos", "mundocartoon");
        Vertex SalaMovie = crearLocal("ncsh203", "Movie", 3, "29003900", "Entretenimientos", "salamovie");
        Vertex CandySweet = crearLocal("ncsh204", "Candy Sweet", 3, "22013051", "Varios", "candysweet");

        //Conexiones niver 3
        crearCamino(AsociacionEspanola.getId() + "-" + VeoVeo.getId(), AsociacionEspanola, VeoVeo,2,3);
        // Within floor 3 this block forms a single chain, with four weight-2 edges running through
        // the five premises.
        crearCamino(VeoVeo.getId() + "-" + MundoCartoon.getId(), VeoVeo, MundoCartoon,2,3);
        crearCamino(MundoCartoon.getId() + "-" + CandySweet.getId(), MundoCartoon, CandySweet,2,3);
        crearCamino(CandySweet.getId() + "-" + SalaMovie.getId(), CandySweet, SalaMovie,2,3);


        // Conexiones escaleras
        Vertex escalera1Piso1_2 = new Vertex("Escalera1Piso1_2", "", 1);
        // Stair vertices are built directly rather than through crearLocal. They therefore have no
        // Local row, keep their mixed-case ids and have an empty name, so an edge to one gets an
        // id such as "ncsh003__Escalera1Piso1_2". There are six, each tagged with the floor it
        // stands on.
        Vertex escalera2Piso1_2 = new Vertex("Escalera2Piso1_2", "", 1);
        Vertex escalera1Piso2_1 = new Vertex("Escalera1Piso2_1", "", 2);
        Vertex escalera2Piso2_1 = new Vertex("Escalera2Piso2_1", "", 2);
        Vertex escalera3Piso2_3 = new Vertex("Escalera3Piso2_3", "", 2);
        Vertex escalera1Piso3_2 = new Vertex("Escalera1Piso3_2", "", 3);

        // Conexiones nivel 1
        crearCamino(Toto.getId() + "-" + escalera1Piso1_2.getId(), Toto, escalera1Piso1_2,1,1);
        // Every stair vertex is joined to two premises on its own floor by weight-1 edges that
        // carry that floor number.
        crearCamino(LaCancha.getId() + "-" + escalera1Piso1_2.getId(), LaCancha, escalera1Piso1_2,1,1);
        crearCamino(Kilometrocero.getId() + "-" + escalera2Piso1_2.getId(), Kilometrocero, escalera2Piso1_2,1,1);
        crearCamino(Roko.getId() + "-" + escalera2Piso1_2.getId(), Roko, escalera2Piso1_2,1,1);
        // Conexiones nivel 2
        crearCamino(Nike.getId() + "-" + escalera1Piso2_1.getId(), Nike, escalera1Piso2_1,1,2);
        crearCamino(Hering.getId() + "-" + escalera1Piso2_1.getId(), Hering, escalera1Piso2_1,1,2);
        crearCamino(Candy.getId() + "-" + escalera2Piso2_1.getId(), Candy, escalera2Piso2_1,1,2);
        crearCamino(HushPuppiesKids.getId() + "-" + escalera2Piso2_1.getId(), HushPuppiesKids, escalera2Piso2_1,1,2);
        crearCamino(Reebok.getId() + "-" + escalera3Piso2_3.getId(), Reebok, escalera3Piso2_3,1,2);
        crearCamino(LaClaraboya.getId() + "-" + escalera3Piso2_3.getId(), LaClaraboya, escalera3Piso2_3,1,2);
        // Conexiones nivel 3
        crearCamino(MundoCartoon.getId() + "-" + escalera1Piso3_2.getId(), MundoCartoon, escalera1Piso3_2,1,3);
        crearCamino(SalaMovie.getId() + "-" + escalera1Piso3_2.getId(), SalaMovie, escalera1Piso3_2,1,3);
        // Unión escaleras
        crearCamino(escalera1Piso1_2.getId() + "-" + escalera1Piso2_1.getId(), escalera1Piso1_2, escalera1Piso2_1,100,99);
        // Together with the call above and the one below, these are the only edges in this method
        // that join different floors: two between floors 1 and 2, and one between floors 2 and 3.
        // They pass weight 100 and floor value 99, values no same-floor edge uses.
        crearCamino(escalera2Piso1_2.getId() + "-" + escalera2Piso2_1.getId(), escalera2Piso1_2, escalera2Piso2_1,100,99);
        crearCamino(escalera3Piso2_3.getId() + "-" + escalera1Piso3_2.getId(), escalera3Piso2_3, escalera1Piso3_2,100,99);
    }


    /**
     * Inserts one Local row and returns a Vertex for it. The Local constructor takes its arguments
     * in a different order from this method's parameters: name, floor, logo name, category,
     * identifier, phone. Keep that order when editing. The identifier is lowercased before
     * storing, so "NCSH001" becomes "ncsh001".
     */
    private Vertex crearLocal(String pIdentificador, String pNombre, int pPiso, String pTelefono, String pCategoria, String pNombreLogo) {
        RuntimeExceptionDao<Local, String> localDao = getHelper().getLocalDao();
        Local loc = new Local(pNombre,  pPiso, pNombreLogo, pCategoria, pIdentificador.toLowerCase(), pTelefono);
        // create writes the row at once. RuntimeExceptionDao rethrows a database error as an
        // unchecked exception, which ends crearBase with the earlier rows already written.
        localDao.create(loc);
        try {
            // Each insert is followed by a 5 ms pause on the calling thread. Called from onCreate,
            // that is the main thread, and the 127 premises alone add at least 635 ms. An
            // interrupt ends the pause early and the method carries on.
            Thread.sleep(5);
        } catch (InterruptedException e) {}
        // The Vertex takes its id, name and floor from the stored Local, so its id matches the
        // lowercase identifier in the table.
        Vertex vertex = new Vertex(loc.getIdentificador().toLowerCase(), loc.getNombre(), loc.getPiso());
        return vertex;
    }

    /**
     * Inserts one Edge row between the two given vertices. pPeso and pPiso go into the Edge
     * unchanged.
     */
    private void crearCamino(String pId, Vertex pOrigen, Vertex pDestino, int pPeso, int pPiso) {
        // The stored edge id is always built from the endpoints, not from pId
        pId = pOrigen.getId() + "__" + pDestino.getId();
        RuntimeExceptionDao<Edge, String> edgeDao = getHelper().getCaminosDao();
        // With origin id "ncsh001" and destination id "ncsh300", the key is "ncsh001__ncsh300".
        // Swapping the two vertices gives a different key.
        Edge camino = new Edge(pId, pOrigen, pDestino, pPeso, pPiso);
        // As in crearLocal, a database error here comes back as an unchecked exception and stops
        // the seeding.
        edgeDao.create(camino);
        try {
            // The same 5 ms pause follows every edge insert, and an interrupt only cuts it short.
            Thread.sleep(5);
        } catch (InterruptedException e) {}
    }

    /**
     * Reads the default display's width and height in pixels into local variables, using the same
     * WindowManager lookup as onCreate. The annotation silences compiler warnings about deprecated
     * calls inside this method.
     */
    @SuppressWarnings("deprecation")
    private static void getScreenResolution(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width  = metrics.widthPixels;
        int height = metrics.heightPixels;
    }

    /**
     * Required by AnimationListener; nothing happens when the rotation starts.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Called on the main thread when an animation that reports to this listener finishes.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the logo rotation moves on to the next screen; any other animation using this
        // listener is ignored.
        if (animation == mAnimRotate) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish removes the splash screen from the task, so pressing Back in MainActivity
            // does not return here.
            finish();
        }
    }

    /**
     * Required by AnimationListener; repeats are ignored.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Returns the object from Sistema.getInstance(), fetching it on the first call and reusing the
     * cached reference afterwards.
     */
    public Sistema getmSistema() {
        if (mSistema == null)
            mSistema = Sistema.getInstance();
        return mSistema;
    }
}
