package com.cydelor.fleet.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cydelor.fleet.info.FuelStation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Ships a prebuilt read-only SQLite file from assets instead of building the schema. onCreate and
 * onUpgrade are therefore empty, and version 1 is never migrated.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String tag = "DatabaseHelperClass";

	/**
	 * This must match the package's private databases directory, otherwise checkDataBase and
	 * copyDataBase look in a different place from where getReadableDatabase creates the file; the
	 * constructor takes it from the context.
	 */
	private static String DB_PATH = "/data/data/com.calvelix.fuelfinder/databases/";
	private static String DB_NAME = "FuelInfo";
	private static final String TABLE_FUEL = "FuelInfo";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database. If database doesn't exist on app, create new copy of db.
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {
		// The copy only happens when the file cannot be opened. An existing file, even an old one,
		// is kept as it is.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			Log.d(tag, "Database Exists");
		} else {
			// Opening a readable database first creates the databases directory and an empty file,
			// so the FileOutputStream below has a path to write over.
			getReadableDatabase(); // creates new skeleton db copy
			try {
				copyDataBase(); // copy db file from assets into the database

			} catch (IOException e) {
				e.printStackTrace();
				// An Error is thrown instead of an IOException, so callers that only catch
				// IOException will not catch a failed copy.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Checks if the internal database exists
	 * 
	 * @return true if the database could be opened
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Opening the file read-only is the existence check. Any SQLiteException, including
			// one from a corrupt file, is treated as "does not exist".
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			Log.d(tag, "Database doesn't exist");
		}

		if (checkDB != null)
			checkDB.close();
		return checkDB == null ? false : true;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open("fuelinfo.sql");

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream. The > 0 test also stops on a zero-length read.
		while ( (length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// This must be called after createDataBase and before any getAllFuelStation call, since
		// the queries use myDataBase.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public Vector<FuelStation> getAllFuelStation() {
	    Vector<FuelStation> FuelStations = new Vector<FuelStation>();
	    String where = "";

	    // If needed, apply 'where' to exclude data from query
	    Cursor cursor = myDataBase.query(true, TABLE_FUEL, new String[] { "is_prod_bio", "is_prod_def", "brand",
		    "address", "city", "state", "zip", "phone", "latitude","longitude", "is_prod_nrlm", "is_prod_unl",
		    "is_prod_mid", "is_prod_snl", "is_prod_ulsd" }, where, null, null, null,
		    null, null);

	    // The column indexes below follow the order of the projection array above, so both must
	    // change together.
	    if (cursor.moveToFirst()) {
		do {
		    FuelStation fuelstation = new FuelStation();
		    // Set the values of the table row to object
		    fuelstation.setis_prod_bio(cursor.getString(0));
		    fuelstation.setis_prod_def(cursor.getString(1));
		    fuelstation.setmBrand(cursor.getString(2));
		    fuelstation.setmAddress(cursor.getString(3));
		    fuelstation.setmCity(cursor.getString(4));
		    fuelstation.setmState(cursor.getString(5));
		    fuelstation.setmZip(cursor.getString(6));
		    fuelstation.setmPhone(cursor.getString(7));
		    // getDouble returns 0.0 for a NULL latitude or longitude, which would place the
		    // station at 0,0.
		    fuelstation.setmLatitude(cursor.getDouble(8));
		    fuelstation.setmLongitude(cursor.getDouble(9));
		    fuelstation.setIs_prod_nrlm(cursor.getString(10));
		    fuelstation.setIs_prod_unl(cursor.getString(11));
		    fuelstation.setIs_prod_mid(cursor.getString(12));
		    fuelstation.setIs_prod_snl(cursor.getString(13));
		    fuelstation.setIs_prod_ulsd(cursor.getString(14));

		    FuelStations.add(fuelstation);

		} while (cursor.moveToNext());
	    }

	    // Make sure to close the cursor
	    if (cursor != null && !cursor.isClosed()) {
		cursor.close();
	    }

	    return FuelStations;
	}

	
	/**
	 * This is an exact match on the stored zip text, with the value passed as a bind argument
	 * rather than joined into the SQL.
	 */
	public Vector<FuelStation> getAllFuelStation(String ZipCode) {
	    Vector<FuelStation> FuelStations = new Vector<FuelStation>();
	    // If needed, apply 'where' to exclude data from query
	    Cursor cursor = myDataBase.query(true, TABLE_FUEL, new String[] { "is_prod_bio", "is_prod_def", "brand",
		    "address", "city", "state", "zip", "phone", "latitude","longitude", "is_prod_nrlm", "is_prod_unl",
		    "is_prod_mid", "is_prod_snl", "is_prod_ulsd" }, "zip=?",
		    new String[] { String.valueOf(ZipCode) }, null, null, null, null);

	    if (cursor.moveToFirst()) {
			do {
			    FuelStation fuelstation = new FuelStation();
			    // Set the values of the table row to object
			    fuelstation.setis_prod_bio(cursor.getString(0));
			    fuelstation.setis_prod_def(cursor.getString(1));
			    fuelstation.setmBrand(cursor.getString(2));
			    fuelstation.setmAddress(cursor.getString(3));
			    fuelstation.setmCity(cursor.getString(4));
			    fuelstation.setmState(cursor.getString(5));
			    fuelstation.setmZip(cursor.getString(6));
			    fuelstation.setmPhone(cursor.getString(7));
			    fuelstation.setmLatitude(cursor.getDouble(8));
			    fuelstation.setmLongitude(cursor.getDouble(9));
			    fuelstation.setIs_prod_nrlm(cursor.getString(10));
			    fuelstation.setIs_prod_unl(cursor.getString(11));
			    fuelstation.setIs_prod_mid(cursor.getString(12));
			    fuelstation.setIs_prod_snl(cursor.getString(13));
			    fuelstation.setIs_prod_ulsd(cursor.getString(14));

			    FuelStations.add(fuelstation);

			} while (cursor.moveToNext());
	    }

	    // Make sure to close the cursor
	    if (cursor != null && !cursor.isClosed()) {
	    	cursor.close();
	    }

	    return FuelStations;
	}
	
	/**
	 * State must match in full and city only as a prefix, both ignoring case. For example,
	 * "spring" matches "Springfield" but not "West Springfield". A % or _ typed in City acts as a
	 * LIKE wildcard.
	 */
	public Vector<FuelStation> getAllFuelStation(String City, String state) {
	    Vector<FuelStation> FuelStations = new Vector<FuelStation>();
	    // If needed, apply 'where' to exclude data from query
	    Cursor cursor = myDataBase.query(true, TABLE_FUEL, new String[] { "is_prod_bio", "is_prod_def", "brand",
		    "address", "city", "state", "zip", "phone", "latitude","longitude", "is_prod_nrlm", "is_prod_unl",
		    "is_prod_mid", "is_prod_snl", "is_prod_ulsd" },
	    			"UPPER(state) = UPPER(?) AND UPPER(city) LIKE UPPER(?)", 
	    			new String[] { String.valueOf(state), City + "%" }, null, null, null, null);

	    if (cursor.moveToFirst()) {
			do {
			    FuelStation fuelstation = new FuelStation();
			    // Set the values of the table row to object
			    fuelstation.setis_prod_bio(cursor.getString(0));
			    fuelstation.setis_prod_def(cursor.getString(1));
			    fuelstation.setmBrand(cursor.getString(2));
			    fuelstation.setmAddress(cursor.getString(3));
			    fuelstation.setmCity(cursor.getString(4));
			    fuelstation.setmState(cursor.getString(5));
			    fuelstation.setmZip(cursor.getString(6));
			    fuelstation.setmPhone(cursor.getString(7));
			    fuelstation.setmLatitude(cursor.getDouble(8));
			    fuelstation.setmLongitude(cursor.getDouble(9));
			    fuelstation.setIs_prod_nrlm(cursor.getString(10));
			    fuelstation.setIs_prod_unl(cursor.getString(11));
			    fuelstation.setIs_prod_mid(cursor.getString(12));
			    fuelstation.setIs_prod_snl(cursor.getString(13));
			    fuelstation.setIs_prod_ulsd(cursor.getString(14));

			    FuelStations.add(fuelstation);

			} while (cursor.moveToNext());
	    }

	    // Make sure to close the cursor
	    if (cursor != null && !cursor.isClosed()) {
	    	cursor.close();
	    }

	    return FuelStations;
	}

	@Override
	public synchronized void close() {
		// This also closes the handle from openDataBase, which is separate from the one
		// SQLiteOpenHelper manages.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
