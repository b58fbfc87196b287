/*
 * Offers a record-store API over one shared SqlDB. openRecordStore maps a store name to a table
 * name, and each instance method passes that table name and a record id to the static database.
 */
package com.game.marinefighter;

import android.app.Activity;

/*
 * This class is used to provide access to data stored in database 
 * 
 */
public class RecordStore {
	String tableName;
	String storeName;	
	static SqlDB sqlDb;
	static Activity activityInstance;

	/**
	 * opentype is never read. The database is rebuilt whenever MainActivity.instance differs from
	 * the stored activity, and that includes the first call.
	 */
	static RecordStore openRecordStore(String storeName,boolean opentype)  {     	
		
		// Reopen the database when the main activity instance has changed
		if(activityInstance!=MainActivity.instance){		
			sqlDb =new SqlDB(MainActivity.instance);
			activityInstance=MainActivity.instance;	
		}
		
		RecordStore rs=new RecordStore();				
		rs.tableName=sqlDb.getStoreTableName(storeName);		
		rs.storeName=storeName;

		return rs;
	 }
	
	 int getNumRecords() {
		 return sqlDb.getNumRecords(tableName);
	 }
	
	 int addRecord(byte[] record,int offset,int numBytes) throws Exception  {		
		 return sqlDb.addRecord(tableName,record,offset,numBytes);
	 }		
 
	 void setRecord(int recordId,byte[] record,int offset,int numBytes){	
		 sqlDb.setRecord(tableName,recordId,record,offset,numBytes);	
	 }
	 
 	 byte[] getRecord(int recordId) {
 		 return sqlDb.getRecord(tableName,recordId);	
	 }
 	 
 	 /**
 	  * The fetched record is copied into dst from offset, and its length is returned. dst must
 	  * hold offset plus that length: a 10-byte record at offset 4 needs dst.length of at least 14,
 	  * or the copy throws ArrayIndexOutOfBoundsException.
 	  */
 	 int getRecord(int recordId,byte[] dst,int offset) {
 		 byte[] src= sqlDb.getRecord(tableName,recordId);
 		 for(int ctr=0;ctr<src.length;ctr++)
 		  dst[ctr+offset]=src[ctr];
 		return src.length;
	 }
	     
 	 void deleteRecord(int recordId){
 		 sqlDb.deleteRecord(tableName,recordId);
	 }
 	  	 	 
	 static void deleteRecordStore(String storeName){
		 sqlDb.deleteRecordStore(storeName);
	 }
	 	
	 static void closeRecordStore() {
		 // Does nothing when no store has been opened yet.
		 if(sqlDb!=null)
		sqlDb.close();
	 }
}
