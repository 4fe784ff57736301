/*
 * Holds the table name, column names and SQL text for the deactivation log; DBHelper builds, fills
 * and reads its table from these constants.
 */
package com.samsung.chennai.sim_new.Support;

public class SQLQuery {
    public static final String SIM_DEVICE_ADMIN_DEACTIVATED_TABLE_NAME = "SIM_DEVICE_ADMIN_DEACTIVATED";

    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_GENID = "COLUMN_GENID";
    public static final String COLUMN_NAME = "COLUMN_NAME";
    public static final String COLUMN_DEPT = "COLUMN_DEPT";
    public static final String COLUMN_IMEI = "COLUMN_IMEI";
    public static final String COLUMN_DEACTIVATED = "DEACTIVATED";
    public static final String COLUMN_TIME_STAMP = "COLUMN_TIME_STAMP";

    /**
     * ID autoincrements, so IDs of deleted rows are not reused. Some stored column names differ
     * from their constant names: COLUMN_DEACTIVATED names the column DEACTIVATED.
     */
    public static final String CREATE_TABLE_SIM_NAME = "CREATE " +
            "TABLE " + SIM_DEVICE_ADMIN_DEACTIVATED_TABLE_NAME + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_GENID + " TEXT," +
            COLUMN_NAME + " TEXT," +
            COLUMN_DEPT + " TEXT," +
            COLUMN_IMEI + " TEXT," +
            COLUMN_DEACTIVATED + " TEXT," +
            COLUMN_TIME_STAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP)";

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public static final String SELECT_QUERY = "SELECT * FROM "+ SIM_DEVICE_ADMIN_DEACTIVATED_TABLE_NAME;

}
