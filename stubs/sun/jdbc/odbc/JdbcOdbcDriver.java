/*
 * Stand-in for the JDBC-ODBC bridge with its Windows "Microsoft Access dBASE Driver", both gone
 * from Java. It reads every .dbf table of the URL's DefaultDir folder (javadbf) into a private
 * in-memory H2 database, defines the driver's cdate and format functions there, and hands on the
 * H2 connection, which runs the statements.
 */
package sun.jdbc.odbc;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** cdate('2026/01/31'): the date of a year-first text. */
    public static java.sql.Date cdate(String text) {
        return java.sql.Date.valueOf(text.trim().replace('/', '-'));
    }

    /** format(date, 'yyyy/mm/dd'): the date as text, where m stands for the month. */
    public static String format(java.util.Date date, String pattern) {
        return new SimpleDateFormat(pattern.replace('m', 'M')).format(date);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // A URL without DefaultDir= makes indexOf give -1, so substring(10) takes everything after
        // "jdbc:odbc:" as the folder, while the bridge reads that text as a data source name;
        // everything after DefaultDir=, including any later semicolon-separated attributes, also
        // becomes part of the folder path here, while ODBC reads them as separate attributes.
        File dir = new File(url.substring(url.indexOf("DefaultDir=") + "DefaultDir=".length()).trim());
        File[] tables = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".dbf"));
        if (tables == null) {
            throw new SQLException("No existe el directorio " + dir);
        }
        // Each connect gets its own unnamed in-memory database, filled afresh from the files, and
        // writes through it never reach the .dbf files, unlike the ODBC dBASE driver, which
        // changes the files themselves.
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:");
        try (Statement stmt = conn.createStatement()) {
            stmt.execute("create alias CDATE for 'sun.jdbc.odbc.JdbcOdbcDriver.cdate'");
            stmt.execute("create alias FORMAT for 'sun.jdbc.odbc.JdbcOdbcDriver.format'");
            for (File table : tables) {
                load(conn, stmt, table);
            }
        } catch (Exception e) {
            conn.close();
            throw new SQLException(e);
        }
        return conn;
    }

    private static void load(Connection conn, Statement stmt, File file) throws Exception {
        try (DBFReader reader = new DBFReader(new FileInputStream(file))) {
            String name = file.getName().substring(0, file.getName().length() - 4).toUpperCase();
            String columns = "", marks = "";
            for (int i = 0; i < reader.getFieldCount(); i++) {
                DBFField field = reader.getField(i);
                String type = switch (field.getType()) {
                    case DATE -> "date";
                    case LOGICAL -> "boolean";
                    case CHARACTER, VARCHAR, MEMO -> "varchar";
                    default -> "double precision";
                };
                columns += (i > 0 ? ", " : "") + "\"" + field.getName().toUpperCase() + "\" " + type;
                marks += (i > 0 ? ", " : "") + "?";
            }
            stmt.execute("create table \"" + name + "\" (" + columns + ")");
            try (PreparedStatement insert = conn.prepareStatement("insert into \"" + name + "\" values (" + marks + ")")) {
                Object[] row;
                while ((row = reader.nextRecord()) != null) {
                    for (int i = 0; i < row.length; i++) {
                        insert.setObject(i + 1, row[i] instanceof java.util.Date d ? new java.sql.Date(d.getTime()) : row[i]);
                    }
                    insert.executeUpdate();
                }
            }
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:odbc:");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() {
        return Logger.getLogger("sun.jdbc.odbc");
    }
}
