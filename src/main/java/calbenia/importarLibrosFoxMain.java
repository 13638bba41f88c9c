/*
 * Standalone launcher that opens a MySQL connection, shows importarLibrosFox on it, and closes
 * that connection when the window is closed.
 */
package calbenia;

import com.mysql.jdbc.Driver;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class importarLibrosFoxMain {
    public importarLibrosFoxMain() {
    }

    /**
     * Returns a new connection, or null after printing the error code and message when an
     * SQLException occurs.
     */
    public static Connection getcon() {
        try {
            DriverManager.registerDriver(new Driver());
            Connection conn = null;
            // The URL options set a 2500 ms connect timeout and allow automatic reconnection with
            // up to 3 attempts.
            conn = DriverManager.getConnection("jdbc:mysql://localhost/texaco?connectTimeout=2500&autoReconnect=true&failOverReadOnly=false&maxReconnects=3&noAccessToProcedureBodies=true&interactiveTimeout=600000",
                                               "root", "DB_PASSWORD");

            return conn;
        } catch (SQLException e) {
            System.out.println(e.getErrorCode());
            System.out.println("error al tratar de conectarse" + e);
            return null;
        }
    }

    public static void main(String[] args) {
        try {
            // Declared final so the anonymous listener can capture it; it may be null if getcon
            // failed, and close() would then throw inside the listener's catch.
            final Connection conn = getcon();
            importarLibrosFox libros = new importarLibrosFox(conn);
            // setVisible returns at once, so the connection is closed only when the window closes.
            libros.addWindowListener(new WindowAdapter() {
                // Any exception from close() is only printed, so the window still closes.
                public void windowClosing(WindowEvent e) {
                    try {
                        conn.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Shown only after the listener is attached, so no close event can be missed.
            libros.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
