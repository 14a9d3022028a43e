/*
 * Reads recharge operators and regions from a SQLite database that SQLiteAssetHelper ships as an
 * app asset, and rewrites the region table from a list received from the API. Each read opens a
 * readable database, maps the cursor rows into model objects with title-cased names, and then
 * closes both the cursor and the helper. Because of that close, every call reopens the database
 * through getReadableDatabase. An empty table gives an empty list, because moveToFirst returns
 * false.
 */
package com.talletor.common.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.talletor.recharge.model.RechargeOperatorModel;
import com.talletor.recharge.model.RechargeRegionModel;
import com.talletor.recharge.model.Regions;

import java.util.ArrayList;
import java.util.List;

public final class RechargeDatabaseHelper extends SQLiteAssetHelper {

    private static String databaseName = "unionrewardz.sqlite";
    private final Context context;
    public RechargeDatabaseHelper(Context context) {
        // Version 1 is passed to SQLiteAssetHelper, so onUpgrade runs only if this number is
        // raised. The null factory means default cursors are used.
        super(context, databaseName, null, 1);
        this.context=context;
    }

    /* Operator DB columns */
    private static final String OPERATOR_TABLE = "recharge_operator";
    private static final String OPERATOR_ID = "operator_id";
    private static final String OPERATOR_NAME = "operator_name";
    private static final String OPERATOR_CODE = "operator_code";
    private static final String RECHARGE_TYPE_ID = "recharge_type_id";
    private static final String MINIMUM_AMOUNT = "minimum_amount";
    private static final String MAXIMUM_AMOUNT = "maximum_amount";
    private static final String NUMBER_LENGTH = "length";
    private static final String NUMBER_DIGIT = "digit";
    private static final String FIXED_AMOUNT = "fixed_amounts";

    /* Region DB columns */
    private static final String REGION_TABLE = "recharge_region";
    private static final String REGION_ID = "region_id";
    private static final String REGION_NAME = "name";
    private static final String REGION_CODE = "code";

    /**
     * Close the DB connection
     */
    @Override
    public synchronized void close() {
        super.close();
    }


    /**
     * Get list of operator from DB
     *
     * @return List of operators
     */
    public List<RechargeOperatorModel> getOperators(int rechargeType) {
        // Select All List
        String OPERATORS_SELECT_QUERY = "SELECT * FROM " + OPERATOR_TABLE
                + " WHERE " + RECHARGE_TYPE_ID + "=" + rechargeType + " ORDER BY " + OPERATOR_NAME;
        // The WHERE value is concatenated into the SQL, but rechargeType is an int, so it can only
        // add digits. Rows are sorted by the stored operator_name, before any title-casing.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(OPERATORS_SELECT_QUERY, null);

        List<RechargeOperatorModel> operators = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name, so the column order that SELECT * returns does
                // not matter.
                int operatorId = cursor.getInt(cursor.getColumnIndex(OPERATOR_ID));
                String operatorName = cursor.getString(cursor.getColumnIndex(OPERATOR_NAME));
                String operatorCode = cursor.getString(cursor.getColumnIndex(OPERATOR_CODE));
                int rechargeTypeId = cursor.getInt(cursor.getColumnIndex(RECHARGE_TYPE_ID));
                int minimumAmount = cursor.getInt(cursor.getColumnIndex(MINIMUM_AMOUNT));
                int maximumAmount = cursor.getInt(cursor.getColumnIndex(MAXIMUM_AMOUNT));
                // The length, digit and fixed_amounts columns are read as strings and passed
                // through unchanged.
                String numberLength = cursor.getString(cursor.getColumnIndex(NUMBER_LENGTH));
                String fixedAmount = cursor.getString(cursor.getColumnIndex(FIXED_AMOUNT));
                String digit = cursor.getString(cursor.getColumnIndex(NUMBER_DIGIT));

                // Title-casing happens after the SQL sort, so the list order follows the raw
                // stored names, not the displayed ones.
                operatorName=com.talletor.util.AppUtils.toTitleCase(operatorName);

                // The constructor takes digit before fixedAmount, which is not the order the
                // values were read in.
                operators.add(new RechargeOperatorModel(operatorId, operatorName, operatorCode,
                        rechargeTypeId, minimumAmount, maximumAmount, numberLength, digit, fixedAmount));
            } while (cursor.moveToNext());
        }

        cursor.close();
        // The helper is closed after each read, so a later call on the same instance reopens the
        // database.
        this.close();
        // return operator list
        return operators;
    }

    /**
     * Get list of regions from DB
     *
     * @return List of regions
     */
    public List<RechargeRegionModel> getRegions() {
        // Select All List
        String OPERATORS_SELECT_QUERY = "SELECT "+REGION_ID+","+REGION_NAME+","+REGION_CODE+
                                        " FROM " + REGION_TABLE+" ORDER BY "+REGION_NAME;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(OPERATORS_SELECT_QUERY, null);

        List<RechargeRegionModel> operators = new ArrayList<>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int regionId = cursor.getInt(cursor.getColumnIndex(REGION_ID));
                String regionName = cursor.getString(cursor.getColumnIndex(REGION_NAME));
                // The region code is read as an int, while replaceRegions stores it as a string.
                int regionCode = cursor.getInt(cursor.getColumnIndex(REGION_CODE));

                regionName=com.talletor.util.AppUtils.toTitleCase(regionName);

                operators.add(new RechargeRegionModel(regionId, regionName, regionCode));

            } while (cursor.moveToNext());
        }

        cursor.close();
        this.close();
        // return region list
        return operators;
    }

    /**
     * Upgrade the database version
     *
     * @param db         SQLite database
     * @param oldVersion Old version of DB
     * @param newVersion New version of DB
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade handling is left entirely to SQLiteAssetHelper.
        super.onUpgrade(db, oldVersion, newVersion);

    }

    /**
     * Replace region list
     *
     * @param countries Country list from API
     */
    public void replaceRegions(ArrayList<Regions> countries) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Every existing region is deleted first, so the table is replaced, not merged. No
            // transaction wraps the delete and the inserts, so if an insert throws partway, the
            // table keeps only the rows inserted so far and the exception is just printed.
            db.execSQL("DELETE FROM " + REGION_TABLE);
            for (int i = 0; i < countries.size(); i++) {
                // Values are bound through ? placeholders as strings. String.valueOf turns a null
                // name or code into the text "null".
                db.execSQL("INSERT INTO " + REGION_TABLE +
                        " (" + REGION_ID + "," + REGION_NAME + "," + REGION_CODE + ")" +
                        "values(?,?,?)", new Object[]{String.valueOf(countries.get(i).getRegionId()),
                        String.valueOf(countries.get(i).getName()), String.valueOf(countries.get(i).getCode())});

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The helper is closed in finally, so it closes on both success and failure.
            this.close();
        }
    }
}
