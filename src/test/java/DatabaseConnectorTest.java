/*
 * Writes a temporary properties file from the given lines and builds a DatabaseConnector on its
 * path. Then checks that connect opens a working PostgreSQL session, that close shuts it and
 * accepts null, and that a wrong driver class or password makes connect return null.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import org.junit.Test;

/** Needs the local PostgreSQL database x4wrk that .ci/run sets up. */
public class DatabaseConnectorTest {
	static DatabaseConnector connector(String... lines) throws Exception {
		File props = File.createTempFile("x4wrk", ".properties");
		// The temporary file is removed when the JVM exits, so each call leaves no file behind.
		props.deleteOnExit();
		Files.write(props.toPath(), java.util.Arrays.asList(lines));
		return new DatabaseConnector(props.getPath());
	}

	static final String DRIVER = "driverName = org.postgresql.Driver";
	static final String URL = "url = jdbc:postgresql://localhost:5432/x4wrk";

	@Test
	public void connectsWithPropertiesFile() throws Exception {
		// The lines mix "!" comment text and a repeated passw key. The test expects a session as
		// user x4wrk, so the later value, x4wrk, is the one that takes effect.
		Connection c = connector("! local database", DRIVER, URL, "login = x4wrk ! role",
			"passw = wrong", "passw = x4wrk").connect();
		assertNotNull(c);
		ResultSet rs = c.createStatement().executeQuery("SELECT current_database(), current_user");
		assertTrue(rs.next());
		assertEquals("x4wrk", rs.getString(1));
		assertEquals("x4wrk", rs.getString(2));
		DatabaseConnector.close(c);
		assertTrue(c.isClosed());
		DatabaseConnector.close(null);
	}

	@Test
	public void failedConnectionsReturnNull() throws Exception {
		assertNull(connector("driverName = no.such.Driver", URL, "login = x4wrk", "passw = x4wrk").connect());
		assertNull(connector(DRIVER, URL, "login = x4wrk", "passw = wrong").connect());
	}
}
