/*
 * Checks three things about SqlDB: deleting one named store leaves another store's records
 * readable, the deleted store then counts zero records, and a store recreated after deletion
 * numbers its records from one again.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record stores RecordStore keeps in SqlDB. */
@RunWith(RobolectricTestRunner.class)
public class SqlDBTest {

	@Test
	public void deletingAStoreLeavesTheOthersTheirRecords() throws Exception {
		SqlDB db = new SqlDB(RuntimeEnvironment.getApplication());
		db.addRecord(db.getStoreTableName("first"), new byte[] { 1 }, 0, 1);
		db.addRecord(db.getStoreTableName("second"), new byte[] { 2, 3 }, 0, 2);

		db.deleteRecordStore("first");
		// Reading id 1 relies on the first record added to a store getting id 1; the final
		// assertion checks the same numbering after a delete.
		assertArrayEquals(new byte[] { 2, 3 }, db.getRecord(db.getStoreTableName("second"), 1));
		assertEquals(0, db.getNumRecords(db.getStoreTableName("first")));

		db.deleteRecordStore("second");
		assertEquals(1, db.addRecord(db.getStoreTableName("second"), new byte[] { 4 }, 0, 1));
	}
}
