/*
 * Opens a MySQL connection and builds an ajusteImpresionCheque on it. For each print type in its
 * combo from index 1 onward, it selects that type and calls presionarBotones, and it closes the
 * connection at the end. main simply runs the constructor.
 */
package Configuraciones;

import com.mysql.jdbc.Driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ajusteImpresionCheques_CompilarTodos {

    private static String[] userDb = {"root"};
    private static String passDb = "<db_password>";
    public static String localConexion = "203.0.113.10/ruta42b";

    public ajusteImpresionCheques_CompilarTodos() {
        try {
            Connection conn = getcon(localConexion);
            ajusteImpresionCheque ajus = new ajusteImpresionCheque(conn);
            int items = ajus.getComboTiposImpresion().getItemCount();


            // The loop starts at index 1. The item printed on each pass is the one selected before
            // setSelectedIndex moves on; for example, with three items it prints the initial
            // selection, selects 1 and presses, then prints item 1, selects 2 and presses.
            for (int i = 1; i < items; i++) {
                System.out.println(ajus.getComboTiposImpresion().getSelectedItem());
                ajus.getComboTiposImpresion().setSelectedIndex(i);
                ajus.presionarBotones();
            }


            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Connection getcon(String ip) {
        Connection conn = null;
        // Tries each user in userDb in order and stops at the first one that connects. If every
        // attempt fails, it returns null.
        for (int i = 0; i < userDb.length; i++) {
            System.out.println("Conectando a...:" + ip + " usuario: " + userDb[i]);
            try {
                DriverManager.registerDriver(new Driver());
                conn = DriverManager.getConnection("jdbc:mysql://" + ip + "?connectTimeout=2500&autoReconnect=true&failOverReadOnly=false&maxReconnects=3&noAccessToProcedureBodies=true&interactiveTimeout=600000&useSSL=false", userDb[i], passDb);
            } catch (SQLException e) {
                System.out.println(e.getErrorCode());
                System.out.println("error al tratar de conectarse" + e);
            }


            if (conn != null) {
                break;
            }
        }

        return conn;
    }

    public static void main(String[] args) {
        new ajusteImpresionCheques_CompilarTodos();
    }
}
