/*
 * Static helpers that fill a JComboBox from catalog tables. Each first adds a label entry with an
 * empty id, then one entry per row, mostly rows with activo = 'A' sorted by name. Most of them go
 * through loadGenerico, which wraps id and nombre columns in beansGenericoString; the rest build
 * their own bean types. Items are appended and never cleared, so loading the same combo twice
 * repeats its list. An SQLException is printed to standard output, and the combo keeps what was
 * added before the failure, always at least the label entry.
 */
package Tools;

import Beans.beanTipoPartidas;
import Beans.beansTipoProveedores;
import EllaVex.beansFarBancos;
import EllaVex.beansGenericoString;
import MelmeTia.Beans.beansTipoBienes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

/**
 * Carga los combos de los catalogos. El primer elemento es siempre la etiqueta predeterminada con
 * id vacio, de modo que el indice 0 significa "ninguno" o "todos".
 */
public class Combos {

    /**
     * The label entry is added before the query runs, so it is there even when the query fails.
     * The sql must return columns named id and nombre, otherwise getString throws and only the
     * rows read so far remain.
     */
    private static void loadGenerico(Connection conn, JComboBox combo, String etiquetaPredeterminada, String sql) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            // A plain Statement is enough because the whole query text is passed in with no
            // parameters.
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * These three loaders differ only in table and column names; the aliases map those names onto
     * the id and nombre that loadGenerico reads.
     */
    public static void loadIdTipoBaja(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        loadGenerico(conn, combo, etiquetaPredeterminada,
                "SELECT ID_TIPO_BAJA as id, NOMBRE_TIPO_BAJA as nombre FROM af_bajas_tipos WHERE activo = 'A' ORDER BY NOMBRE_TIPO_BAJA");
    }

    public static void loadIdMejoraDevaluoTipo(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        loadGenerico(conn, combo, etiquetaPredeterminada,
                "SELECT ID_MEJORA_DEVALUO_TIPO as id, NOMBRE_MEJORA_DEVALUO_TIPO as nombre FROM af_mejoras_devaluos_tipos WHERE activo = 'A' ORDER BY NOMBRE_MEJORA_DEVALUO_TIPO");
    }

    public static void loadIdTipoMantenimiento(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        loadGenerico(conn, combo, etiquetaPredeterminada,
                "SELECT ID_TIPO_MANTENIMIENTO as id, NOMBRE_TIPO_MANTENIMIENTO as nombre FROM af_mantenimientos_tipos WHERE activo = 'A' ORDER BY NOMBRE_TIPO_MANTENIMIENTO");
    }

    /**
     * Los departamentos de los activos fijos son las clases de empleado.
     */
    public static void loadDepartamentos(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        loadGenerico(conn, combo, etiquetaPredeterminada,
                "SELECT id_clase_empleado as id, nombre_clase_empleado as nombre FROM per_clase_empleados WHERE activo = 'A' ORDER BY nombre_clase_empleado");
    }

    /**
     * Proveedores asignados a la empresa.
     */
    public static void loadIdProveeedorPorEmpresa(Connection conn, JComboBox combo, String etiquetaPredeterminada, String idEmpresa) {
        // Has no activo filter. The join keeps only providers linked to idEmpresa in
        // far_proveedores_empresas, and idEmpresa is bound as a parameter. A provider linked twice
        // to the same company appears twice.
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT a.id_proveedor, a.nombre_proveedor FROM far_proveedores a, far_proveedores_empresas b " +
                    "WHERE a.id_proveedor = b.id_proveedor AND b.id_empresa = ? ORDER BY a.nombre_proveedor");
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id_proveedor"), rs.getString("nombre_proveedor")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * The label entry carries 0 years. Each row also carries anos_depreciar, and getDouble turns a
     * NULL value into 0.
     */
    public static void loadTipoBienes(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansTipoBienes("", etiquetaPredeterminada, 0));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(
                    "SELECT id_tipo_bien, nombre_tipo_bien, anos_depreciar FROM af_tipos_bienes WHERE activo = 'A' ORDER BY nombre_tipo_bien");
            while (rs.next()) {
                combo.addItem(new beansTipoBienes(rs.getString("id_tipo_bien"), rs.getString("nombre_tipo_bien"), rs.getDouble("anos_depreciar")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Same pattern, with beanTipoPartidas items read from aco_tipos_partidas.
     */
    public static void loadTiposPartidas(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beanTipoPartidas("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(
                    "SELECT id_tipo_partida, nombre_tipo_partida FROM aco_tipos_partidas WHERE activo = 'A' ORDER BY nombre_tipo_partida");
            while (rs.next()) {
                combo.addItem(new beanTipoPartidas(rs.getString("id_tipo_partida"), rs.getString("nombre_tipo_partida")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Despite the name, it appends to the combo and returns nothing, like the loaders.
     */
    public static void getTiposProveedores(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansTipoProveedores("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(
                    "SELECT id_tipo_proveedor, nombre_tipo_proveedor FROM far_proveedores_tipos WHERE activo = 'A' ORDER BY nombre_tipo_proveedor");
            while (rs.next()) {
                combo.addItem(new beansTipoProveedores(rs.getString("id_tipo_proveedor"), rs.getString("nombre_tipo_proveedor")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Same pattern, with beansFarBancos items; the label entry also has an empty id.
     */
    public static void getBancos(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansFarBancos("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(
                    "SELECT id_banco, nombre_banco FROM far_bancos WHERE activo = 'A' ORDER BY nombre_banco");
            while (rs.next()) {
                combo.addItem(new beansFarBancos(rs.getString("id_banco"), rs.getString("nombre_banco")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
}
