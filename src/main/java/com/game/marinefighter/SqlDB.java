/*
 * Persists byte-array records in an on-device SQLite database, grouped into named stores.
 * getStoreTableName resolves a store name to its own table, "db"+n. getRecord, addRecord,
 * setRecord, getNumRecords and deleteRecord then work on that table name, passed in as dbName.
 * Each method opens the database through the helper, works on one table and closes the database in
 * a finally block, so no connection stays open between calls. Record ids are the AUTOINCREMENT key
 * column.
 */
package com.game.marinefighter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDB extends SQLiteOpenHelper {

	
	private static final int DATABASE_VERSION = 1;
	public static String dbName = "PW";
	static final String key = "keyValues";
	static final String value = "dbValues";
	/**
	 * Record tables made with the database: the store whose storeNames row has rowid n is served by
	 * table "db"+(n-1); a store past these gets its table when its name is registered.
	 */
	static final String[] tableNames = {
		"db0","db1","db2","db3","db4","db5","db6","db7","db8","db9" 
	};

	public SqlDB(Context context) {
		super(context, dbName, null, DATABASE_VERSION);
	};

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table:tableNames) {
		db.execSQL("CREATE TABLE "+table+" ("+key+" INTEGER PRIMARY KEY AUTOINCREMENT,"+value+" BLOB);");
		}
		// Holds registered store names; a name's rowid, which stays when other rows are deleted,
		// decides which db table it uses.
		db.execSQL("create table storeNames (storeName String not null);");
		
	}

	/** maps a store name to its table, registering the name if it is new */
	String getStoreTableName(String name) {
		int lastRowId = 0;
		String tableName=null;
		Cursor c = null;
		SQLiteDatabase myDB= null;
		// Names are matched lowercased, so "Scores" and "scores" resolve to the same table.
		name=name.toLowerCase();
		try {
			// The loop body runs once, because both the match path and the insert path return.
			for (myDB= this.getReadableDatabase();;) {
				c = myDB.rawQuery("SELECT *, rowid FROM storeNames", null);
				// lastRowId keeps the last rowid read, so the name with rowid 3 maps to "db2".
				while ((c.moveToNext())) {
					if(c.getString(0).equalsIgnoreCase(name)){
						tableName= "db"+(c.getInt(1)-1);
						return tableName;
					}
					lastRowId = c.getInt(1);
				}
				c.close();
				c=null;
				// Not found: the name is appended and takes the next rowid, one past the largest
				// just scanned.
				myDB.execSQL("insert into storeNames values (?);", new Object[] {name});
				myDB.execSQL("CREATE TABLE IF NOT EXISTS db"+lastRowId+" ("+key+" INTEGER PRIMARY KEY AUTOINCREMENT,"+SqlDB.value+" BLOB);");
				tableName= "db"+lastRowId;
				return tableName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (c != null)
					{c.close();}
			} catch (Exception e) {
			}
			if (myDB != null)
				{myDB.close();}
		}
		// Reached only when an exception was caught, and tableName is then null.
		return tableName;

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public byte[] getRecord(String dbName, int recordId) {
		SQLiteDatabase myDB= null;
		Cursor c = null;
		byte[] arr = null;
		try {
			
			myDB = this.getReadableDatabase();
			c = myDB
					.rawQuery("SELECT * FROM "+dbName, null);
			// Scans every row and compares the key column; arr stays null when no row has recordId
			// or when an error occurs.
			while ((c.moveToNext())) {
				if (recordId == c.getInt(0)) {
					arr = c.getBlob(1);
					c.close();
					c=null;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// this gets called so even if an exception is thrown the cursor is
			// closed

			try {
				if (c != null)
					c.close();
			} catch (Exception e) {
			}
			if (myDB != null)
				{myDB.close();}
		}
		return arr;

	}

	/** returns recordId=key; */
	public int addRecord(String dbName, byte[] data, int offset, int length)
			throws Exception {
		int recordId = 0;
		byte[] bb ;
		SQLiteDatabase myDB= null;
		Cursor c = null;
		try {
			// Copies data[offset, offset+length) into its own array; for example, offset 2 and
			// length 4 store bytes 2 to 5.
			bb = new byte[length];
			System.arraycopy(data, offset, bb, 0, length);
			myDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(value, bb);
			myDB.insert(dbName, null, cv);
			// The new row's id is read back as the largest key, which the AUTOINCREMENT insert
			// just produced.
			c = myDB
					.rawQuery("SELECT max("+key+") FROM "+dbName, null);
			while ((c.moveToNext())) {
				recordId = c.getInt(0);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other methods, failures are rethrown to the caller after logging.
			throw e;
		} finally {
			if (c != null)
				c.close();
			if (myDB != null)
				{myDB.close();}
		}
		return recordId;
	}

	/** returns the number of records */
	public int getNumRecords(String dbName) {
		SQLiteDatabase myDB= null;
		Cursor c = null;
		int retValue = 0;
		try {
			myDB = this.getReadableDatabase();
			c = myDB
					.rawQuery("SELECT COUNT(*) FROM "+dbName,
							null);
			if (c.moveToFirst()) {
                retValue = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// this gets called so even if an exception is thrown the cursor is
			// closed
			try {
				if (c != null )
					c.close();
			} catch (Exception e) {
			}
			if (myDB != null)
				{myDB.close();}
		}
		return retValue;
	}

	/** returns false if the update failed */
	public boolean setRecord(String dbName, int recordId, byte[] data,
			int offset, int length) {
		boolean retValue=false;
		byte[] bb;
		SQLiteDatabase myDB= null;
		try {
			bb = new byte[length];
			System.arraycopy(data, offset, bb, 0, length);
			myDB = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(value, bb);
			// Returns true whenever no exception occurs, even if no row had recordId and nothing
			// changed.
			myDB.update(dbName, values, key+" = "
					+ recordId, new String[] {});

		} catch (Exception e) {
			e.printStackTrace();
			return retValue;
		} finally {
			if (myDB != null)
				{myDB.close();}
		}
		return true;
	}

	public void deleteRecord(String dbName, int recordId) {
		SQLiteDatabase myDB= null;
		try {
			myDB = this.getWritableDatabase();
			myDB.delete(dbName, key+" = " + recordId, new String[] {});

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myDB != null)
				{myDB.close();}
		}
	}
	public void deleteRecordStore(String storeName){
		// Resolving the table registers the name if it was unknown, just before it is removed
		// again.
		String dbName = getStoreTableName(storeName);
		SQLiteDatabase myDB= null;
		try {
			myDB = this.getWritableDatabase();
			// Empties the store's table first and restarts its record ids, then drops its name row.
			myDB.execSQL("delete from "+dbName);
			myDB.execSQL("delete from sqlite_sequence where name=?;", new Object[] {dbName});
			myDB.execSQL("delete from storeNames where storeName=?;", new Object[] {storeName.toLowerCase()});
		} finally {
			if (myDB != null)
				{myDB.close();}
		}
	}
}
