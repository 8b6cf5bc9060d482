/*
 * STAND-IN, not IBM's driver: no DB2 server can be reached here, and IBM's driver talks only to
 * one. This java.sql.Driver takes jdbc:db2://HOST:PORT/NAME and hands the work on to the H2
 * database NAME served by an H2 TCP server at HOST:PORT (see standin.DB2StandIn), in H2's DB2
 * mode.
 */
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver
{
	private static final String PREFIX = "jdbc:db2://";
	
	static
	{
		try
		{
			DriverManager.registerDriver(new DB2Driver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}
	
	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		
		// the given SQL reads a column named PRIMARY, an H2 keyword
		String h2Url = "jdbc:h2:tcp://" + url.substring(PREFIX.length()).replaceFirst("/", "/mem:")
				+ ";MODE=DB2;NON_KEYWORDS=PRIMARY";
		return DriverManager.getConnection(h2Url, info);
	}
	
	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}
	
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}
	
	public int getMajorVersion()
	{
		return 1;
	}
	
	public int getMinorVersion()
	{
		return 0;
	}
	
	public boolean jdbcCompliant()
	{
		return false;
	}
	
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
