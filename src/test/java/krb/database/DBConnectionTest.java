/*
 * Checks that DBConnection opens both databases and reopens a connection the caller has closed.
 */
package krb.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.sql.Connection;

import krb.StandIns;

import org.junit.Test;

public class DBConnectionTest
{
	@Test
	public void connectsToBothDatabasesAndNamesThem() throws Exception
	{
		// Called only to start the servers; its connection is not used.
		StandIns.ophid();
		DBConnection db = new DBConnection();
		
		assertFalse(db.getConnection(DBConnection.OPHID).isClosed());
		// getDBName names the database of the latest getConnection call, so it reads LABDB after
		// the next one.
		assertEquals("OPHID", db.getDBName());
		assertFalse(db.getConnection(DBConnection.KBROWN).isClosed());
		assertEquals("LABDB", db.getDBName());
		db.disconnect();
	}
	
	@Test
	public void getConnectionReopensAClosedConnection() throws Exception
	{
		DBConnection db = StandIns.ophid();
		Connection first = db.getConnection();
		first.close();
		
		Connection second = db.getConnection();
		assertNotSame(first, second);
		assertFalse(second.isClosed());
		db.disconnect();
	}
}
