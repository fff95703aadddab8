/*
 * Keeps two single-column SQLite tables: WebService for address strings and LastPosition for text
 * values. Each table has an add, a delete-all and a get-all method. Every add and delete opens the
 * writable database and closes it afterwards, while the get methods read the first column of every
 * row into a new list. Raising DATABASE_VERSION makes onUpgrade drop both tables and recreate them
 * empty, so stored rows do not survive a version change.
 */
package com.example.masfa.masfa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored on the device, and a higher value
     * triggers onUpgrade below.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "masfaDB";
    private static final String TABLE_WebService = "WebService";
    private static final String KEY_Address = "Address";
    private static final String[] COLUMNS = {KEY_Address};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE WebService ("+KEY_Address+" TEXT)";
        db.execSQL(createTable);
        createTable = "CREATE TABLE LastPosition (text TEXT)";
        db.execSQL(createTable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both drops use IF EXISTS, so the upgrade works even if a table is absent; onCreate then
        // builds the tables again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WebService);
        db.execSQL("DROP TABLE IF EXISTS LastPosition");
        this.onCreate(db);
    }



    /**
     * Appends one row; nothing checks for duplicates, so the table can hold several copies of the
     * same address.
     */
    public void addwebservice(WebService webservice){
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(KEY_Address, webservice.getAddress());

        db.insert(TABLE_WebService, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        // 4. close
        db.close();
    }


    /**
     * A null where clause deletes every row.
     */
    public void deletewebservice() {
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_WebService,null,null);

        db.close();

    }

    /**
     * SELECT * returns only the Address column, so getString(0) reads it. On an empty table
     * moveToFirst fails and the list comes back empty.
     */
    public  List<String> getAllwebservice() {
        List<String> addresses = new LinkedList<String>();

        String query = "SELECT  * FROM " + TABLE_WebService;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                addresses.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return addresses;
    }


    public void addLastPosition(LastPosition lastPosition){
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        // The key "TEXT" matches the column declared as text because SQLite column names are not
        // case-sensitive.
        values.put("TEXT", lastPosition.getTEXT());

        db.insert("LastPosition", // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        // 4. close
        db.close();
    }


    public void deleteLastPosition() {
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete("LastPosition",
                null,null);

        db.close();

    }

    /**
     * Works like getAllwebservice: rows in cursor order, first column only, and an empty list when
     * the table has no rows.
     */
    public  List<String> getAllLastPosition() {
        List<String> lastPositions = new LinkedList<String>();

        String query = "SELECT  * FROM LastPosition";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // 3. go over each row and add it to list
        if (cursor.moveToFirst()) {
            do {
                lastPositions.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();



        return lastPositions;
    }




}
