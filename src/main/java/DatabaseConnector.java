/*
 * Opens a JDBC connection from a driver class, URL, login and password. These start as built-in
 * defaults and can be overridden by a key=value file read in the constructor. connect loads the
 * driver, connects and records the product name from the metadata, returning null on any failure.
 * The static close shuts a given connection and ignores errors.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.util.Date;

final class DatabaseConnector {
	private static PrintWriter       log = null;
	private String                   driverName = "sun.jdbc.odbc.JdbcOdbcDriver";
	private String                   url = "x4wrk";
	private String                   login = "_system";
	private String                   password = "changeme";
	private String                   productName = "";
	private Connection               connection = null;
	private Date                     connectTime;

	DatabaseConnector(String propsFile) {
		loadProperties(propsFile);
	}
	DatabaseConnector() {}
	private void loadProperties(String propsFile) {
		BufferedReader  reader;
		String          line, key, value;
		int             index;
		try {
			reader = new BufferedReader(new FileReader(propsFile));
			while ((line = reader.readLine()) != null) {
				// Text after ! is dropped, lines without = are skipped and keys match in any case.
				// A read error keeps whatever was set so far, so a missing file leaves every
				// default.
				if ((index = line.indexOf("!")) >= 0) line = line.substring(0,index);
				if ((index = line.indexOf("=")) < 0) continue;
				key = line.substring(0,index).trim();
				value = line.substring(index+1).trim();
				if (key.equalsIgnoreCase("driverName")) this.driverName = new String(value);
				if (key.equalsIgnoreCase("url")) this.url = new String(value);
				if (key.equalsIgnoreCase("login")) this.login = new String(value);
				if (key.equalsIgnoreCase("passw")) this.password = new String(value);
			}
			reader.close();
		}
		catch (Exception e) {}
	}
	public static void close(Connection c) {
		if (c != null) {try {c.close();} catch (Exception e) {}}
	}
	public final Connection connect() {
		// A driver that fails to load prints a stack trace and gives null; a failure while
		// connecting or reading metadata gives null silently.
		try {Class.forName(driverName);}
		catch (Exception e) {e.printStackTrace(); return null;}
		try {
			connectTime = new Date();
			connection = DriverManager.getConnection(url,login,password);

			Date currentTime = new Date();
			double secs = ((currentTime.getTime() - connectTime.getTime()) / 1000.0);

			// read database metadata
			DatabaseMetaData dbmd = connection.getMetaData();
			productName = dbmd.getDatabaseProductName();
			boolean isAccess = productName.equals("ACCESS");
			String productVersion = dbmd.getDatabaseProductVersion();
			String dateFunctions = dbmd.getTimeDateFunctions();
		}
		catch (Exception e) {return null;}

		return connection;
	}
}
