package krb.database;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnection
{
	static Driver driver = null;
	
	Connection con = null;
	private int db;
	
	public final static int KBROWN = 1;
	public final static int OPHID = 2;
	
	/**
	 * Runs once when the class loads. If the DB2 driver cannot be loaded, driver stays null and
	 * getConnection(int) ends the JVM with status -1.
	 */
	static
	{
		try 
		{	
			driver = (Driver)Class.forName("com.ibm.db2.jcc.DB2Driver").newInstance();
		} 
		catch (Exception e) 
		{	
			e.printStackTrace();
		}
	}
	
	/**
	 * <p>This will close the connection used to get information from the
	 * database</p>
	 */
	public void disconnect()
	{
		//	Try disconnect from database
		try
		{
			if(con != null)
				con.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		con = null;
	}
	
	/**
	 * Blocks until an open connection exists, reconnecting with the db set by the last
	 * getConnection(int). An interrupt ends the wait and may return null.
	 */
	public Connection getConnection()
	{
		try {
			if(con == null || con.isClosed())
			{
				try {
					//	Retry once a second until the database is reachable again
					while(con == null || con.isClosed())
					{
						System.out.println("DB Connection closed.  Waiting...");
						
						Thread.sleep(1000);
						con = getConnection(db);
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
			}
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
				
		return con;
	}
	
	/**
	 * A failed connect prints an error and returns null. Any other db value leaves con unchanged.
	 */
	public Connection getConnection(int db)
	{
		this.db = db;
		
		if(driver == null)
		{
			System.exit(-1);
		}
		
		if(db == OPHID)
		{
			String url = "jdbc:db2://" + System.getProperty("db2.host", "203.0.113.16") + ":50002/";
			
			//	Try connect to database
			try
			{
				con = DriverManager.getConnection(url + "OPHID", "DB_USER", "DB_PASSWORD");
				
				System.out.println("Connected to database on CCB...");
			}
			catch (SQLException e)
			{
				System.err.println(" *** ERROR:  Failed to connect to database OPHID ***");			
				con = null;
			}
		}
		else if(db == KBROWN)
		{
			String url = "jdbc:db2://" + System.getProperty("db2.host", "203.0.113.7") + ":50004/";
			
			//	Try connect to database
			try
			{
				con = DriverManager.getConnection(url + "LABDB", "DB_USER", "DB_PASSWORD");
				
				System.out.println("Connected to database on MAX...");
			}
			catch (SQLException e)
			{
				System.err.println(" *** ERROR:  Failed to connect to database LABDB ***");			
				con = null;
			}		
		}
		
		return con;
	}
	
	public String getDBName()
	{
		if(db == OPHID)
			return "OPHID";
		else if(db == KBROWN)
			return "LABDB";
		
		return "UNKNOWN";
	}
	
	/**
	 * Closes the connection when the object is garbage-collected without a call to disconnect.
	 */
	public void finalize()
	{
		disconnect();
	}
}
