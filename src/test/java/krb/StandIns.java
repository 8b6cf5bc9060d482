/*
 * Gives tests an OPHID connection to the H2 servers that DB2StandIn starts once per JVM, with
 * every table emptied of rows on each call, plus a helper that inserts one row through bound
 * parameters.
 */
package krb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import krb.database.DBConnection;
import standin.DB2StandIn;

/**
 * Test helper: starts the DB2 stand-in in-process once, and gives each test an empty OPHID.
 */
public class StandIns
{
	private static boolean started = false;
	
	public static DBConnection ophid() throws SQLException
	{
		// The flag keeps DB2StandIn.start from running twice, which would try to open its TCP
		// servers again on ports already taken.
		if (!started)
		{
			System.setProperty("db2.host", "localhost");
			DB2StandIn.start();
			started = true;
		}
		DBConnection db = new DBConnection();
		Connection con = db.getConnection(DBConnection.OPHID);
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'");
		// The names are collected before any DELETE because running another statement on st closes
		// its open result set.
		List<String> tables = new ArrayList<>();
		while (rs.next())
			tables.add(rs.getString(1));
		for (String table : tables)
			st.executeUpdate("DELETE FROM \"" + table + "\"");
		st.close();
		return db;
	}
	
	/** Inserts one row, its values bound as parameters. */
	public static void row(DBConnection db, String table, Object... values) throws SQLException
	{
		// Needs at least one value: three values give "?,?,?", while zero makes repeat throw.
		String marks = "?" + ",?".repeat(values.length - 1);
		PreparedStatement ps = db.getConnection().prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")");
		for (int i = 0; i < values.length; i++)
			ps.setObject(i + 1, values[i]);
		ps.executeUpdate();
		ps.close();
	}
}
