/*
 * Keeps the user's favorite images in a local SQLite file. On first construction it copies a
 * prebuilt database from the app's assets into the app data directory. Each public method then
 * opens that file by path, runs one statement and closes the file again, reusing the single
 * database field. addFavorite inserts a row stamped with the current time, removeFavorite deletes
 * rows by image id, isFavorite counts the rows for an id, and getFavoriteImage reads every row,
 * newest first, and converts each one to an Image.
 */
package site.callabex.imagensdiasdasemana.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import site.callabex.imagensdiasdasemana.domain.Favorite;
import site.callabex.imagensdiasdasemana.domain.Image;

/**
 * The public methods open the file themselves with SQLiteDatabase.openDatabase. onCreate and
 * onUpgrade are SQLiteOpenHelper hooks, which the helper calls from its getWritableDatabase or
 * getReadableDatabase.
 */
public class Database extends  SQLiteOpenHelper {

    public static final String TABLE_NAME = "favorite";
    /**
     * These names must match the columns of the table in the asset file, because the insert lists
     * them and the reads look them up by name. id_fav is the only one that addFavorite does not
     * write.
     */
    public static final String COLUMN_IDFAV = "id_fav";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITULO = "titulo";
    public static final String COLUMN_DESC = "descricao";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_CLIQUES = "cliques";
    public static final String COLUMN_CAT = "cat";
    public static final String COLUMN_NOMECAT = "nomeCat";
    public static final String COLUMN_URLSITE = "urlSite";
    public static final String COLUMN_FOTO = "foto";
    public static final String COLUMN_PHOTO = "Photo";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_CLSITE = "cliqueSite";
    public static final String COLUMN_CLWHAT = "cliqueWhats";
    public static final String COLUMN_CLFACE = "cliqueFacebook";
    public static final String COLUMN_CLSHARE = "cliqueShare";
    public static final String COLUMN_CLFAV = "cliqueFavoritos";
    public static final String COLUMN_CLDOWN = "cliqueDown";
    public static final String COLUMN_WEBSITE = "webSite";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade the next time it
     * opens the database.
     */
    private static final int VERSAO = 1;
    private static final String databaseName = "mdApp2.sqlite";
    /**
     * Set in the constructor to the data directory plus the file name; every public method opens
     * this path.
     */
    private String databasePath = "";
    private final Context mContext;
    /**
     * Reassigned by every method that opens the file and closed again before that method returns.
     */
    private SQLiteDatabase database = null;

    public Database(Context context) {
        super(context, databaseName, null, VERSAO);
        this.mContext = context;

        //Cria a base temporariamente
        database = SQLiteDatabase.openDatabase("", null, SQLiteDatabase.OPEN_READWRITE);
        Cursor res = database.rawQuery("PRAGMA journal_mode = WAL;", null);
        res.close();
        //Diretorio onde a base local sera gravada
        databasePath = mContext.getApplicationInfo().dataDir + "/" + databaseName;
        //Verifica se o aquivo existe no diretorio.
        File dbFile = new File(databasePath);
        // The asset is copied only when no file exists at that path, so a file already present is
        // kept as it is.
        if (!dbFile.exists()) {
            try {
                //Copia a base da pasta assets para o diretorio local do aplicativo
                deployDataBase(databasePath);
            } catch (IOException e) {
                // The exception is printed and then swallowed, so the constructor still returns
                // normally when the copy fails.
                e.printStackTrace();
            }
        }
        // Fecha a base temporaria
        database.close();
    }

    /**
     * The fields are zero-padded and run from year down to second, so the strings sort in time
     * order, which getFavoriteImage relies on when it orders by date. Locale.ENGLISH keeps the
     * digits ASCII whatever the device language.
     */
    private String getDateTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Copies the asset in 1024-byte chunks until read returns -1 at its end, then flushes and
     * closes both streams.
     */
    private void deployDataBase(String path) throws IOException {
        InputStream assetsDB = mContext.getAssets().open(databaseName);
        OutputStream dbOut = new FileOutputStream(path);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = assetsDB.read(buffer)) > 0) {
            dbOut.write(buffer, 0, length);
        }
        dbOut.flush();
        dbOut.close();
        assetsDB.close();
    }

    public void addFavorite(Favorite favorite) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // Lists 18 columns, which must line up one to one, in order, with the 18 values in args;
        // id_fav is not supplied. Nothing here prevents two rows with the same id.
        String sql = "INSERT INTO " + TABLE_NAME + " (id, titulo, descricao, tag, cliques, cat, nomeCat, urlSite, foto, Photo, date, cliqueSite, cliqueWhats, cliqueFacebook, cliqueShare, cliqueFavoritos, cliqueDown, webSite) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
        Object[] args = {favorite.getId(), favorite.getTitulo(), favorite.getDescricao(), favorite.getTag(), favorite.getCliques(), favorite.getCat(), favorite.getNomeCat(), favorite.getUrlSite(), favorite.getFoto(), favorite.getPhoto(), getDateTime(), favorite.getCliqueSite(), favorite.getCliqueWhats(), favorite.getCliqueFacebook(), favorite.getCliqueShare(), favorite.getCliqueFavoritos(), favorite.getCliqueDown(), favorite.getWebSite()};
        database.execSQL(sql, args);
        database.close();
    }

    public void removeFavorite(Favorite fav) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // Deletes every row with this image id, so duplicate inserts are all removed together. Any
        // exception is ignored, and the file is closed either way.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE id = ?;";
        Object[] args = {fav.getId()};
        try {
            database.execSQL(sql, args);
        } catch (Exception e) {
        }
        database.close();
    }

    public boolean isFavorite(int id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // count(*) with no GROUP BY returns exactly one row. For example, two stored rows with id
        // 7 give a total of 2, so the method returns true.
        String query = "SELECT count(*) as total FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = '" + id + "';";
        Cursor res = database.rawQuery(query, new String[]{});
        if (res != null && res.getCount() != 0) {
            res.moveToFirst();
            int total = res.getInt(res.getColumnIndexOrThrow("total"));
            res.close();
            database.close();
            return total > 0;
        } else {
            res.close();
            database.close();
        }
        return false;
    }

    public ArrayList<Image> getFavoriteImage() {
        ArrayList<Image> imageList = new ArrayList<>();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // Rows come back newest first, ordered by the date string written by getDateTime. An empty
        // table gives an empty list.
        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY date DESC;";
        Cursor res = database.rawQuery(query, new String[]{});
        if (res != null && res.getCount() != 0) {
            res.moveToFirst();

            do {
                Favorite favorite = new Favorite();
                // getColumnIndexOrThrow throws IllegalArgumentException if a named column is
                // missing. The click counts are read as strings, while cat and webSite are read as
                // ints.
                favorite.setId(res.getInt(res.getColumnIndexOrThrow(COLUMN_ID)));
                favorite.setTitulo(res.getString(res.getColumnIndexOrThrow(COLUMN_TITULO)));
                favorite.setDescricao(res.getString(res.getColumnIndexOrThrow(COLUMN_DESC)));
                favorite.setTag(res.getString(res.getColumnIndexOrThrow(COLUMN_TAG)));
                favorite.setCliques(res.getString(res.getColumnIndexOrThrow(COLUMN_CLIQUES)));
                favorite.setCat(res.getInt(res.getColumnIndexOrThrow(COLUMN_CAT)));
                favorite.setNomeCat(res.getString(res.getColumnIndexOrThrow(COLUMN_NOMECAT)));
                favorite.setUrlSite(res.getString(res.getColumnIndexOrThrow(COLUMN_URLSITE)));
                favorite.setFoto(res.getString(res.getColumnIndexOrThrow(COLUMN_FOTO)));
                favorite.setPhoto(res.getString(res.getColumnIndexOrThrow(COLUMN_PHOTO)));
                favorite.setCliqueSite(res.getString(res.getColumnIndexOrThrow(COLUMN_CLSITE)));
                favorite.setCliqueWhats(res.getString(res.getColumnIndexOrThrow(COLUMN_CLWHAT)));
                favorite.setCliqueFacebook(res.getString(res.getColumnIndexOrThrow(COLUMN_CLFACE)));
                favorite.setCliqueShare(res.getString(res.getColumnIndexOrThrow(COLUMN_CLSHARE)));
                favorite.setCliqueFavoritos(res.getString(res.getColumnIndexOrThrow(COLUMN_CLFAV)));
                favorite.setCliqueDown(res.getString(res.getColumnIndexOrThrow(COLUMN_CLDOWN)));
                favorite.setWebSite(res.getInt(res.getColumnIndexOrThrow(COLUMN_WEBSITE)));
                // Each row is first filled into a Favorite and then converted, so the list holds
                // Image objects.
                imageList.add(favorite.getImage());
            } while (res.moveToNext());
            res.close();
            database.close();
        } else {
            res.close();
            database.close();
        }
        return imageList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DATABASE_TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + "( " + COLUMN_IDFAV + " INTEGER PRIMARY KEY, " + COLUMN_ID + "INTEGER, " + COLUMN_TITULO + "VARCHAR, " + COLUMN_DESC + "TEXT, " + COLUMN_TAG + "VARCHAR, " + COLUMN_CLIQUES + "INTEGER, " + COLUMN_CAT + "NUMERIC, " + COLUMN_NOMECAT + "VARCHAR, " + COLUMN_URLSITE + "VARCHAR, " + COLUMN_FOTO + "VARCHAR, " + COLUMN_PHOTO + "VARCHAR, " + COLUMN_DATE + "DATETIME NOT NULL, " + COLUMN_CLSITE + " INTEGER, " + COLUMN_CLWHAT + " INTEGER, " + COLUMN_CLFACE + " INTEGER, " + COLUMN_CLSHARE + " INTEGER, " + COLUMN_CLFAV + " INTEGER, " + COLUMN_CLDOWN + " INTEGER, " + COLUMN_WEBSITE + "INTEGER )";
        database.execSQL(DATABASE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards the favorite table and rebuilds it through onCreate instead of migrating its
        // rows.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
