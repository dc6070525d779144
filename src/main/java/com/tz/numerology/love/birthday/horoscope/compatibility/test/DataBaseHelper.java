package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "allinonecompatibility.db";
    private static String DB_PATH = "";
    private final Context mContext;
    private SQLiteDatabase mDataBase;
    ArrayList<Integer> pgid;
    static File dbFile;
    /**
     * Constructor Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    public DataBaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the schema and data come only from the
        // copied asset file, never from SQL run here.
        super(context, DB_NAME, null, 1);
        this.mContext = context;

        // Both branches end in a slash because DB_NAME is appended directly to DB_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDatabse() throws IOException {
        // checkDataBase deletes the file, so this is false unless the delete failed, and the asset
        // is copied again on each call.
        boolean dbExist = checkDataBase();
        if (dbExist) {
            //do nothing - database already exist
        } else {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            try {
                // Opening once makes the helper create the databases folder and an empty file, so
                // that the FileOutputStream below has a folder to write into. Closing releases it
                // before the bytes are overwritten.
                this.getReadableDatabase();
                this.close();
            } catch (Exception e) {
                Log.e("Exception is:", "" + e);
            }
            // Errors from the copy are only logged. The caller gets no exception and later queries
            // run against whatever file exists.
            try {
                copyDataBase();
                Log.e("*****Database", "createDatabase database created");
            } catch (Exception e) {
                Log.e("Error", "Error is : " + e);
            }
        }
    }

    /**
     * Reads a probe row from an existing copy of the database, then deletes the file so that
     * a fresh copy is made from the assets.
     *
     * @return true if the file still exists after the delete, false otherwise
     */
    private boolean checkDataBase() {
        String myPath = DB_PATH + DB_NAME;
        dbFile = new File(myPath);
        if (dbFile.exists()) {
            try {
                pgid = new ArrayList<>();
                // Probe query. Its rows are only logged and kept in pgid, and any failure here is
                // swallowed so the delete below still runs.
                mDataBase = this.getReadableDatabase();
                try {
                    Cursor cursor = mDataBase.rawQuery("select signname from sign where id=1", null);
                    while (cursor.moveToNext()) {
                        int i = cursor.getInt(0);
                        Log.e("id", "***" + i);
                        pgid.add(i);
                    }
                    cursor.close();
                } catch (Exception e1) {

                }
                mDataBase.close();
            } catch (Exception e1) {
            }

        }
        // Runs whether or not the probe succeeded or the file existed.
        dbFile.delete();
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     */
    private void copyDataBase() throws IOException {
        // Any failure, including a missing asset, ends up in the catch below. A partly written
        // file may then remain. Both streams are closed on every path.
        //Open the target db file as the output stream, and the asset as the input
        try (OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
             InputStream myInput = mContext.getAssets().open(DB_NAME)) {

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, so the loop stops there. Chunks shorter
            // than the buffer are written only up to length.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } catch (Exception ex) {
            Log.e("Exception in catch", "" + ex);
        }
    }

    public boolean openDataBase() throws SQLException {
        String path = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY gives an empty database, not an error, when the copied file is
        // absent.
        mDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {

        // mDataBase stays null until checkDataBase or openDataBase has run.
        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public String getMarriageCompatibilityResult(String sign1, String sign2) {

        SQLiteDatabase db = this.getReadableDatabase();

        // Sign names are mapped to ids, and the id pair is then mapped to a message row. If either
        // name is unknown, the inner lookups yield no match and this returns null. If several rows
        // match, the last one read wins.
        String query = "select message from marriage_messages where id=(" +
                "select id from signidselection where fselection=(select id from sign where signname=?) and  " +
                "sselection=(select id from sign where signname=?))";

        // Names are bound as arguments, so quotes in a sign name do not change the SQL.
        Cursor cursor = db.rawQuery(query, new String[]{sign1, sign2});
        String message = null;
        while (cursor.moveToNext()) {
            message = cursor.getString(0);

        }

        cursor.close();

        return message;
    }

    /**
     * Same lookup as above, but returns the percentage column, kept as text.
     */
    public String getMarriageCompatibilityPercentage(String sign1, String sign2) {

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select percentage from marriage_messages where id=(" +
                "select id from signidselection where fselection=(select id from sign where signname=?) and  " +
                "sselection=(select id from sign where signname=?))";

        Cursor cursor = db.rawQuery(query, new String[]{sign1, sign2});
        String percentage = null;
        while (cursor.moveToNext()) {
            percentage = cursor.getString(0);

        }

        cursor.close();

        return percentage;
    }

    /**
     * Same sign-pair lookup against friendship_messages.
     */
    public String getFriendshipCompatibilityResult(String sign1, String sign2) {

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select message from friendship_messages where id=(" +
                "select id from signidselection where fselection=(select id from sign where signname=?) and  " +
                "sselection=(select id from sign where signname=?))";

        Cursor cursor = db.rawQuery(query, new String[]{sign1, sign2});
        String message = null;
        while (cursor.moveToNext()) {
            message = cursor.getString(0);

        }

        cursor.close();

        return message;
    }

    public String getFriendshipCompatibilityPercentage(String sign1, String sign2) {

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select percentage from friendship_messages where id=(" +
                "select id from signidselection where fselection=(select id from sign where signname=?) and  " +
                "sselection=(select id from sign where signname=?))";

        Cursor cursor = db.rawQuery(query, new String[]{sign1, sign2});
        String percentage = null;
        while (cursor.moveToNext()) {
            percentage = cursor.getString(0);

        }

        cursor.close();

        return percentage;
    }

    /**
     * Same sign-pair lookup against love_messages.
     */
    public String getLoveCompatibilityResult(String sign1, String sign2) {

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select message from love_messages where id=(" +
                "select id from signidselection where fselection=(select id from sign where signname=?) and  " +
                "sselection=(select id from sign where signname=?))";

        Cursor cursor = db.rawQuery(query, new String[]{sign1, sign2});
        String message = null;
        while (cursor.moveToNext()) {
            message = cursor.getString(0);

        }

        cursor.close();

        return message;
    }

    public String getLoveCompatibilityPercentage(String sign1, String sign2) {

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select percentage from love_messages where id=(" +
                "select id from signidselection where fselection=(select id from sign where signname=?) and  " +
                "sselection=(select id from sign where signname=?))";

        Cursor cursor = db.rawQuery(query, new String[]{sign1, sign2});
        String percentage = null;
        while (cursor.moveToNext()) {
            percentage = cursor.getString(0);

        }

        cursor.close();

        return percentage;
    }

    public String getNumerologyCompatibilityPercentage(int ynumber, int pnumber) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Only ints are concatenated here, so the text cannot carry quotes. Returns null when the
        // number pair has no row.
        String query = "select percentage from numerology_compatibility where ynumber=" + ynumber + " and pnumber=" + pnumber;

        Cursor cursor = db.rawQuery(query, null);
        String percentage = null;
        while (cursor.moveToNext()) {
            percentage = cursor.getString(0);

        }

        cursor.close();

        return percentage;
    }

    public String getNumerologyCompatibilityResult(int ynumber, int pnumber) {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select result from numerology_compatibility where ynumber=" + ynumber + " and pnumber=" + pnumber;

        Cursor cursor = db.rawQuery(query, null);
        String result = null;
        while (cursor.moveToNext()) {
            result = cursor.getString(0);

        }

        cursor.close();

        return result;
    }
}
