/*
 * Keeps a program-wide key/value store in memory and saves it as one Java-serialized Hashtable in
 * a single BLOB row of an SQLite table. init must run first. It makes sure the database file and
 * table exist, opens a handle of its own, and loads the stored table, or starts an empty one when
 * no row exists. addValue, remove and clear change the in-memory table and then rewrite the whole
 * blob, while getValue reads memory only. Database work is serialized on one static lock, and each
 * read or write closes the connection afterwards, so the next one reopens it.
 */
package com.garlevel.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;

class SQLGlobalStorage extends SQLiteOpenHelper {


	private static final int DATABASE_VERSION = 1;
	private static final String DATA_BASE_NAME = "gamedata";
	private static String DATA_BASE_PATH;

	private static final String COLUMN_KEY = "colkey";
	private static final String COLUMN_VALUES = "colvalues";
	/**
	 * Key of the single row; inserts happen only when the table is empty and later writes update
	 * this key, so this class keeps at most one row.
	 */
	private static final String KEY_COLUMN_VALUE = "keys";

	/**
	 * Handle opened directly by openDataBase, apart from the one SQLiteOpenHelper manages; close()
	 * shuts both.
	 */
	private SQLiteDatabase myDataBase;

	private final Context context;

	/**
	 * Guards table creation, reads and writes; getValue and the changes to sqlHashTable itself run
	 * outside it.
	 */
	private static Object sync = new Object();

	/**
	 * Null until init loads or creates it; a change here followed by updateInternalTable is not
	 * one atomic step.
	 */
	private Hashtable<String, Object> sqlHashTable;

	private static SQLGlobalStorage instance = null;

	private SQLGlobalStorage(Context context) {

		// onUpgrade runs only if DATABASE_VERSION changes.
		super(context,DATA_BASE_NAME, null, DATABASE_VERSION);
		// The folder is the one the helper creates the file in, so checkDataBase and openDataBase
		// find it wherever the app's data lives.
		DATA_BASE_PATH = context.getDatabasePath(DATA_BASE_NAME).getParent()
				+ "/";
		this.context = context;

	}

	public void createDataBase() throws Exception {

		boolean dbExist = checkDataBase();
		if (dbExist) {
			System.out.println("444");
		} else {
			// By calling this method an empty database will be created into
			// the default system path of the application.
			this.getReadableDatabase();
		}
	}

	private boolean checkDataBase() {
		File f = new File(DATA_BASE_PATH + DATA_BASE_NAME);
		return f.exists();

	}

	public void openDataBase() throws Exception {

		// Open the database
		String myPath = DATA_BASE_PATH + DATA_BASE_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	/**
	 * Closes the direct handle first, then the helper's; both the read and the write path call
	 * this after each use.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		synchronized(sync)
		{
			try
			{
				
				// Column order matters: getInternalTable reads the blob as column 1 of SELECT *.
				database.execSQL("CREATE TABLE gamedata (colkey TEXT PRIMARY KEY , colvalues BLOB)");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		synchronized(sync)
		{
			// Dropping the table discards the stored blob, so after a version change the store
			// starts empty.
			database.execSQL("DROP TABLE IF EXISTS gamedata");
		
				    onCreate(database);
		}

	}

	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DATA_BASE_NAME);

		// Path to the just created empty db
		String outFileName = DATA_BASE_PATH + DATA_BASE_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	private void updateInternalTable() {

		synchronized (sync) {
			try {
				// Since close() ends every read and write, the handle is closed on entry and this
				// reopen runs on each call.
				if (myDataBase == null || myDataBase.isOpen() == false)
					openDataBase();

				Cursor cursor = myDataBase.rawQuery("SELECT * FROM "
						+ DATA_BASE_NAME, null);
				// An empty table means no blob was ever saved, so the row is inserted; otherwise
				// the existing row is overwritten in place.
				if (cursor.moveToFirst() == false) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_KEY, KEY_COLUMN_VALUE);
					values.put(COLUMN_VALUES, seralizeSQL(sqlHashTable));
					myDataBase.insert(DATA_BASE_NAME, COLUMN_KEY, values);
				} else {
					ContentValues values = new ContentValues();
					values.put(COLUMN_KEY, KEY_COLUMN_VALUE);
					values.put(COLUMN_VALUES, seralizeSQL(sqlHashTable));

					String whereClause = "colkey=?";
					String[] whereArgs = new String[] { KEY_COLUMN_VALUE };
					myDataBase.update(DATA_BASE_NAME, values, whereClause,
							whereArgs);

				}
				cursor.close();

				close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private Hashtable<String, Object> getInternalTable() {
		synchronized (sync) {
			Cursor cursor = null;
			try {
				if (myDataBase == null || myDataBase.isOpen() == false)
					openDataBase();

				cursor = myDataBase.rawQuery("SELECT * FROM "
						+ DATA_BASE_NAME, null);
				// No row yet, as on first run; init then starts with an empty table.
				if (cursor.moveToFirst() == false)
					return null;

				// Column 1 is colvalues; a stored object that is not a Hashtable throws
				// ClassCastException here, and the catch turns it into null.
				return (Hashtable<String, Object>) deseralizeSQL(cursor
						.getBlob(1));

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				// Runs on every return path, including the early null return, so the connection
				// never stays open after a read.
				try {
					if (cursor != null)
						cursor.close();
					close();
				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Reads memory only, never the database; a missing key gives null.
	 */
	public Object getValue(String key) {
		if (sqlHashTable.containsKey(key) == true)
			return sqlHashTable.get(key);
		return null;
	}

	public void addValue(String key, Object value) {

		if (sqlHashTable.contains(key))
			sqlHashTable.remove(key);

		// put replaces any earlier value for the key; a null key or value makes Hashtable throw
		// NullPointerException before anything is written.
		sqlHashTable.put(key, value);

		// Reserializes the entire table, so each write costs in proportion to everything stored,
		// not just this entry.
		updateInternalTable();

	}

	public void remove(String key) {
		// Only a key that is present leads to a database write.
		if (sqlHashTable.containsKey(key)) {
			sqlHashTable.remove(key);
			updateInternalTable();
		}

	}

	public void clear() {
		sqlHashTable.clear();
		updateInternalTable();
	}


	/**
	 * readObject needs the class of every stored value to be loadable, or it throws and the load
	 * yields null.
	 */
	private Object deseralizeSQL(byte[] b) throws Exception {
		Object obj = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		ObjectInputStream ins = new ObjectInputStream(bais);
		obj = ins.readObject();

		bais.close();

		ins.close();

		return obj;
	}

	private byte[] seralizeSQL(Object o) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ObjectOutputStream ous = new ObjectOutputStream(baos);

		ous.writeObject(o);

		// Pushes ObjectOutputStream's buffered block data into baos before toByteArray copies it;
		// without the flush the bytes could be cut short.
		ous.flush();

		byte[] b = baos.toByteArray();

		ous.close();

		baos.close();

		return b;
	}

	/**
	 * Null until init has run.
	 */
	public static SQLGlobalStorage getInstance() {
		return instance;
	}

	public static void init(Context context) {
		try {
			// Any Context serves (an Activity, or a BroadcastReceiver's); an exception below is
			// only printed, leaving instance set with a null sqlHashTable.
			Context appContext = context.getApplicationContext();
			instance = new SQLGlobalStorage(appContext);
			instance.createDataBase();
			instance.openDataBase();
			Hashtable<String, Object> data = instance.getInternalTable();
			if (data != null) {
				instance.sqlHashTable = data;
			} else {
				instance.sqlHashTable = new Hashtable<String, Object>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
