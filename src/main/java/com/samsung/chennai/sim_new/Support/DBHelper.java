/*
 * Keeps a local SQLite log of deactivation events in the database SIM_db. insertData stamps each
 * row with the gen ID, name, department and IMEI read from SessionManager, plus the current time.
 * getDeactivationCount returns the row count, getDeviceAdminHistory returns every row as
 * DeviceAdminPojo objects, and clearDeactivationCount deletes every row. The schema and table name
 * come from SQLQuery.
 */
package com.samsung.chennai.sim_new.Support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBHelper  extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SIM_db";
    private static final int DATABASE_VERSION = 1;
    SessionManager sessionManager;



    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // One SessionManager per helper supplies the identity values for every inserted row.
        sessionManager = new SessionManager(context);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQLQuery.CREATE_TABLE_SIM_NAME);

    }

    /**
     * Any version bump drops the table and recreates it, so every stored row is lost; raising
     * DATABASE_VERSION discards data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SQLQuery.SIM_DEVICE_ADMIN_DEACTIVATED_TABLE_NAME);
        onCreate(db);
    }


    /*METHOD TO INSERT THE DEACTIVATION RECORD TO THE DATABASE*/
    public void insertData(String deactivationStatus) {
        //get writable database

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // SessionManager getters return null for keys never saved, which stores NULL in that
        // column.
        values.put(SQLQuery.COLUMN_GENID, sessionManager.get_UserGenID());
        values.put(SQLQuery.COLUMN_NAME, sessionManager.get_USER_Name());
        values.put(SQLQuery.COLUMN_DEPT, sessionManager.get_USER_Dept());
        values.put(SQLQuery.COLUMN_IMEI, sessionManager.get_IMEI());
        values.put(SQLQuery.COLUMN_DEACTIVATED, deactivationStatus);

        // Local time down to the millisecond is always supplied, so the column's CURRENT_TIMESTAMP
        // default is never used by this insert.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String current_timeStamp = simpleDateFormat.format(new Date());
        values.put(SQLQuery.COLUMN_TIME_STAMP, current_timeStamp);
        Log.d("CurrentTimeStamp", "" + current_timeStamp);
        sqLiteDatabase.insert(SQLQuery.SIM_DEVICE_ADMIN_DEACTIVATED_TABLE_NAME, null, values);


    }

    /*To get the count of stored rows*/
    public long getDeactivationCount(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // queryNumEntries counts every row in the table; an empty table gives 0.
        long count = DatabaseUtils.queryNumEntries(sqLiteDatabase, SQLQuery.SIM_DEVICE_ADMIN_DEACTIVATED_TABLE_NAME);

        sqLiteDatabase.close();

        return count;
    }

    /*Method to clear the table data*/
    public void clearDeactivationCount(){

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String clearQuery = "delete from "+ SQLQuery.SIM_DEVICE_ADMIN_DEACTIVATED_TABLE_NAME;
        sqLiteDatabase.execSQL(clearQuery);
        sqLiteDatabase.close();

    }

    /*To get the deactivation history from the database*/
    public ArrayList<DeviceAdminPojo> getDeviceAdminHistory(){

        ArrayList<DeviceAdminPojo> deviceAdminHistory_List = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(SQLQuery.SELECT_QUERY, null);
        // An empty table makes moveToFirst false, so the method returns an empty list rather than
        // null.
        if (cursor.moveToFirst()){
            do{
                DeviceAdminPojo deviceAdmin_pojo = new DeviceAdminPojo();
                // Columns are read by position, which relies on SELECT * returning them in CREATE
                // TABLE order: ID, GENID, NAME, DEPT, IMEI, DEACTIVATED, TIME_STAMP. The integer
                // ID comes back as its decimal text.
                deviceAdmin_pojo.setID(cursor.getString(0));
                deviceAdmin_pojo.setGENID(cursor.getString(1));
                deviceAdmin_pojo.setNAME(cursor.getString(2));
                deviceAdmin_pojo.setDEPT(cursor.getString(3));
                deviceAdmin_pojo.setIMEI(cursor.getString(4));
                deviceAdmin_pojo.setDEACTIVATED(cursor.getString(5));
                deviceAdmin_pojo.setTIME_STAMP(cursor.getString(6));
                deviceAdminHistory_List.add(deviceAdmin_pojo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return  deviceAdminHistory_List;
    }
}
