/*
 * STAND-IN for the lab's DB2 servers, which can't be reached here: starts H2 TCP servers on
 * localhost:50002 (OPHID) and localhost:50004 (LABDB). OPHID is made at start as an in-memory
 * database with the schema of src/main/resources/ophid-schema.sql; any other database, such as
 * LABDB, is created on first use. com.ibm.db2.jcc.DB2Driver connects to them.
 */
package standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.tools.Server;

public class DB2StandIn
{
	// the account DBConnection logs in with
	public static final String USER = "DB_USER";
	public static final String PASSWORD = "DB_PASSWORD";
	
	public static void start() throws SQLException
	{
		Connection con = DriverManager.getConnection(
				"jdbc:h2:mem:OPHID;DB_CLOSE_DELAY=-1;MODE=DB2;NON_KEYWORDS=PRIMARY", USER, PASSWORD);
		Statement st = con.createStatement();
		st.execute("RUNSCRIPT FROM 'classpath:/ophid-schema.sql'");
		// the given SQL calls DOUBLE(x), which H2 lacks
		st.execute("CREATE ALIAS DOUBLE FOR 'java.lang.Double.valueOf(double)'");
		st.close();
		con.close();
		
		Server.createTcpServer("-tcpPort", "50002", "-ifNotExists").start();
		Server.createTcpServer("-tcpPort", "50004", "-ifNotExists").start();
	}
	
	public static void main(String[] args) throws SQLException
	{
		start();
		System.out.println("DB2 stand-in: OPHID on localhost:50002, LABDB on localhost:50004");
	}
}
