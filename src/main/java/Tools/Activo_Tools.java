/*
 * Runs JDBC queries for an asset register (tables such as af_activos_fijos and af_tipos_bienes) on
 * a Connection that the caller opens and keeps; no method here closes it. Most methods are one of
 * three kinds: combo fillers, which put a placeholder item first and then one item per row;
 * single-value lookups, which keep the value from the last row read and fall back to a default
 * when there is no row or the query fails; and writers, which store a daily depreciation figure or
 * call a stored procedure. recalcularDepreciacionDiaria uses the GeneralTools helper for its date
 * arithmetic, and both SQL errors and a failed procedure call are reported through
 * ApplicationMessages. generarPlantillaMelmeTia does not use the database; it writes an example
 * CSV import template into a fixed folder.
 */
package Tools;

import MelmeTia.Beans.beanMelmeTia;

import Beans.beanAfTiposBienes;

import EllaVex.beansGenericoString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class Activo_Tools {

    /**
     * Only recalcularDepreciacionDiaria uses this helper, for its ObtenerFechaAnos and
     * ObtenerFechaMayor calls; this class's own methods of the same names are not used on that
     * path.
     */
    GeneralTools Gt = new GeneralTools();
    /**
     * Reports errors in getIdMelmeTiaByCodigo and asociarCompraOrigen; each call passes the
     * exception text, the constant 1 and an empty string.
     */
    ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Folder that generarPlantillaMelmeTia creates if it is absent, writes the CSV into, and opens
     * in the shell. The field is public and not final, so a caller can point it elsewhere before
     * generating a template.
     */
    public String DIRECCION_ARCHIVO_PLANTILLAAF = "C:/MELMETIA/";

    /**
     * Adds items to the combo without clearing it, so a second call repeats the placeholder and
     * every row. If an SQLException occurs, it is printed, and whatever was already added stays in
     * the combo.
     */
    public void loadIdClaseTerreno(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            // The placeholder is added before the query runs, so it sits first even when the table
            // is empty or the query fails.
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_CLASE_TERRENO as id, NOMBRE_CLASE_TERRENO as nombre from af_clase_terrenos order by nombre_CLASE_TERRENO");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Builds beanAfTiposBienes items that hold the type id, its name and its years to depreciate,
     * limited to one classification. Clasificacion is an int, so only digits are concatenated into
     * the SQL text.
     */
    public void loadIdTipoBien(Connection conn, JComboBox combo,
            String etiquetaPredeterminada,int Clasificacion) {
        try {
            // The placeholder has id 0 and 0 years, which sets it apart from real rows that carry
            // a positive id.
            combo.addItem(new beanAfTiposBienes(0, etiquetaPredeterminada,0));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_TIPO_BIEN as id, NOMBRE_TIPO_BIEN as nombre, ANOS_DEPRECIAR from af_tipos_bienes WHERE ID_CLASIFICACION = " + Clasificacion + " order by nombre_tipo_bien");
            while (rs.next()) {
                // JDBC matches column labels without regard to case, so "anos_depreciar" reads the
                // ANOS_DEPRECIAR column from the query.
                combo.addItem(new beanAfTiposBienes(rs.getInt("id"), rs.getString("nombre"),rs.getInt("anos_depreciar")));
            }
         
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadIdFormaAdquisicion(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_FORMA_ADQUISICION as id, nombre_FORMA_ADQUISICION as nombre from af_formas_adquisicion order by nombre_FORMA_ADQUISICION");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Reads payment forms from far_formas_pago. Unlike the other fillers, its placeholder carries
     * a null id rather than an empty string, so a caller testing for "no selection" here has to
     * check for null.
     */
    public void loadIdFormaPago(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString(null, etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_FORMA_PAGO as id, nombre_FORMA_PAGO as nombre from far_formas_pago order by nombre_FORMA_PAGO");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadIdEstadoBien(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_ESTADO_BIEN as id, nombre_estado_bien as nombre from af_estados_bienes order by nombre_estado_bien");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Accounts are sorted by id_cuenta instead of by name, so the combo follows account-code
     * order.
     */
    public void loadIdCuenta(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_CUENTA as id, nombre_cuenta as nombre from aco_cuentas order by id_cuenta");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Each employee class name gets a "- " prefix; the placeholder does not, so it stands apart
     * from the listed entries.
     */
    public void loadIdClaseEmpleado(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_CLASE_EMPLEADO as id, nombre_CLASE_EMPLEADO as nombre from per_clase_empleados order by NOMBRE_CLASE_EMPLEADO");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), "- "
                                + rs.getString("nombre")));

            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadIdTipoGravamen(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_TIPO_GRAVAMEN as id, nombre_TIPO_GRAVAMEN as nombre from af_tipos_gravamenes order by nombre_TIPO_GRAVAMEN");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Only operation types whose MOSTRAR_REPORTES is 'C' are listed. The query has no ORDER BY, so
     * the order is whatever the database returns.
     */
    public void loadIdTipoDocumento(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_TIPO_OPERACION as id, NOMBRE_TIPO_OPERACION as nombre from far_tipo_operaciones WHERE MOSTRAR_REPORTES = 'C'");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadIdTipoCombustible(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT ID_TIPO_COMBUSTIBLE as id, nombre_TIPO_COMBUSTIBLE as nombre from af_tipos_combustibles order by nombre_TIPO_COMBUSTIBLE");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    
        /**
         * Returns true when at least one office-expense detail row references this asset and its
         * parent operation (joined on id_operacion) has estado 'A'. It returns false when there
         * are no such rows or the query fails.
         */
        public boolean validarMovimientosAF(Connection conn, String idMelmeTia) {
            Boolean val = false;

            String sql = "SELECT * \n"
                    +"FROM far_operaciones_gastos_oficina_detalle a, far_operaciones_gastos_oficina b\n"
                    +"WHERE id_activo_fijo = ?\n"
                    +"AND a.id_operacion = b.id_operacion\n"
                    +"AND b.estado = 'A'";

            try {

                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();

                while (rs.next()) {
                    val = true;

                }
// The query text is printed after it runs, whether or not any row matched.
System.out.println("---> "+sql);
                rs.close();
                stmt.close();

            } catch (SQLException e) {
                System.out.println(e);
            }

            return val;
        }
        
        /**
         * COUNT(*) always yields exactly one row, so the loop body runs once. A failed query
         * leaves the result false, the same answer as "no depreciation rows".
         */
        public boolean tieneDepreciacion(Connection conn, String idMelmeTia) {
            Boolean val = false;

            String sql = "SELECT count(*) cantidad\n"
                   + "FROM af_activos_fijos_depreciaciones b\n"
                   + "WHERE id_activo_fijo = ?";

            try {

                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();

                while (rs.next()) {
                    // Any count above 0 returns true, so an asset with one or more depreciation
                    // rows reports true.
                    if(rs.getInt("cantidad") > 0){
                    val = true;
                    }

                }

                rs.close();
                stmt.close();

            } catch (SQLException e) {
                System.out.println(e);
            }

            return val;
        }
        
     /**
      * Looks up the asset whose codigo matches and that appears in the given inventory with a
      * detail row of tipo 'E'. The bean receives the asset id, its employee-class id (stored as
      * department id) and that class's name. When several rows match, the last one read wins. When
      * none match, the caller gets the bean exactly as its no-argument constructor left it. Any
      * SQL error reaches the caller.
      */
     public beanMelmeTia loadMelmeTiaRepetidoEnInventario(Connection conn,
                String idInventario, String codigo) throws Exception{
          beanMelmeTia bean = new beanMelmeTia();
          String sql = ""
                + "select a.id_activo_fijo, a.id_clase_empleado, b.nombre_clase_empleado\n"
                + "from af_activos_fijos a, per_clase_empleados b, per_secciones c, af_inventarios d, af_inventarios_detalle e\n"
                + "where a.id_clase_empleado = b.id_clase_empleado and\n"
                + "  a.id_activo_fijo = e.id_activo_fijo and \n"
                + "  d.id_inventario = e.id_inventario and\n"
                + "  e.tipo = 'E' and \n"
                + "  d.id_inventario = ? and "
                + "  a.codigo = ?";
        String id = "";

        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, idInventario);
        stmt.setString(2, codigo);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            bean.setId(rs.getString("id_activo_fijo"));
            bean.setIdDepartamento(rs.getString("id_clase_empleado"));
            bean.setNombreDepartamento(rs.getString("nombre_clase_empleado"));
          
        }
        rs.next();
        stmt.close();
        return bean;
    }

    /**
     * Matches on codigo alone and fills only the id and the department id; the department name is
     * left as the constructor set it. As in the inventory lookup, the last matching row wins and
     * exceptions propagate.
     */
    public beanMelmeTia loadMelmeTiaByCodigoBarra(
            Connection conn, String codigo) throws Exception {
        beanMelmeTia bean = new beanMelmeTia();
        String sql = "select id_activo_fijo,id_clase_empleado from af_activos_fijos "
                + "where codigo = ?";
        String id = "";

        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, codigo);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            bean.setId(rs.getString("id_activo_fijo"));
            bean.setIdDepartamento(rs.getString("id_clase_empleado"));
        }
        rs.next();
        stmt.close();
        return bean;
    }

    /**
     * Returns null when no asset has this code or when the query fails; an SQLException is shown
     * through Ap instead of being thrown. If ID_ACTIVO_FIJO is SQL NULL, getInt turns it into 0
     * rather than null.
     */
    public Integer getIdMelmeTiaByCodigo(Connection conn, String codigoActivo) {
            Integer idActivo = null;

            try {

                PreparedStatement stmt = conn.prepareStatement("SELECT ID_ACTIVO_FIJO "
                        + "from af_activos_fijos where codigo = ?");
                stmt.setString(1, codigoActivo);
                ResultSet rs = stmt.executeQuery();

                while (rs.next()) {
                    idActivo = rs.getInt("id_activo_fijo");
                }
                rs.close();
                stmt.close();

            } catch (SQLException e) {
                Ap.GetMessage(e.toString(), 1, "");
            }
            return idActivo;
        }
        
    /**
     * Static, so it can be called without an instance. It computes the next asset id as the
     * largest id read as a number, plus one.
     */
    public static int LoadMaxId(Connection conn) {
        int MaxId = 0;
        try {

            Statement stmt = conn.createStatement();
            // CONVERT to UNSIGNED makes the maximum numeric rather than textual. With ids "9" and
            // "10", a text comparison would pick "9", but here the result is 10 + 1 = 11.
            String sql = "Select max(CONVERT(id_activo_fijo, UNSIGNED)) + 1 as max from af_activos_fijos";

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getInt("max");
            }
            // On an empty table MAX returns NULL, getInt reads it as 0, and the first id becomes
            // 1. If the query throws before any value is read, this branch is skipped and the
            // method returns 0.
            if (MaxId == 0) {
                MaxId = 1;
            }
            rs.close();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }
        return MaxId;
    }
    
    /**
     * Adds a whole number of months to Fecha using the database's date_add and returns the result
     * as yyyy/MM/dd. The fractional part of the amount is dropped: 12.7 becomes 12.
     */
    public String ObtenerFechaAnos(String Fecha, double Pocentaje, Connection conn) {
        int Cantidad = (int) Pocentaje;
        String FechaNew = "";
        // Cantidad is an int, so only digits and an optional minus sign reach the SQL text; the
        // date itself is bound as a parameter.
        String sql = "select date_add(?, INTERVAL " + Cantidad + " MONTH) as fecha";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slices fixed positions of the database's yyyy-MM-dd text: "2024-01-04" becomes
        // "2024/01/04". If no row comes back or the query fails, FechaNew stays "", and substring
        // throws StringIndexOutOfBoundsException to the caller.
        return FechaNew.substring(0, 4) + "/" + FechaNew.substring(5, 7) + "/" + FechaNew.substring(8, 10);
    }
    
    /**
     * Returns DATEDIFF(Fecha1, Fecha2) in days, which is positive when Fecha1 is later:
     * ("2024-01-04", "2023-01-04") gives 365.
     */
    public int ObtenerFechaMayor(String Fecha1, String Fecha2, Connection conn) {
        String FechaNew = "";
        String sql = "select DATEDIFF(?,?) as fecha";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Fecha1);
            stmt.setString(2, Fecha2);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                FechaNew = rs.getString("fecha");
            }
            rs.close();
            stmt.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // If the query failed or DATEDIFF returned NULL, FechaNew is "" or null, and parseInt
        // throws NumberFormatException to the caller.
        return Integer.parseInt(FechaNew);
    }
    
        /**
         * Returns 0.0 when the asset is missing, when the column is SQL NULL (getDouble maps NULL
         * to 0), or when the query fails.
         */
        public double obtenerValorDepreciar(Connection conn, String idMelmeTia) {
            Double valor = 0.0d;
            String sql = "select valor_a_depreciar from af_activos_fijos where id_activo_fijo = ? ";
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    valor = rs.getDouble("valor_a_depreciar");
                }
                rs.close();
                stmt.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return valor;
        }
        
        /**
         * Recomputes DEPRECIACION_DIARIA as the value to depreciate spread over the days between
         * the incorporation date and the end date that the GeneralTools helper derives. The UPDATE
         * runs after the read loop, so when no row matches, the stored figure becomes 0.0.
         */
        public void recalcularDepreciacionDiaria(Connection conn, String idMelmeTia) {
            double depDiaria = 0.0d;
            String sql = "select * from af_activos_fijos where id_activo_fijo = ? ";
            String fechaDespuesAnos = "";
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    // Passes 100 / PORCENTAJE as the amount, for example 20 becomes 5.0. When
                    // PORCENTAJE is 0 or negative, it passes 0 to avoid dividing by zero.
                    fechaDespuesAnos = Gt.ObtenerFechaAnos(rs.getString("FECHA_INCORPORACION"),(rs.getDouble("PORCENTAJE") > 0 ? 100/rs.getDouble("PORCENTAJE") : 0), conn);
                    int diasDiff = Gt.ObtenerFechaMayor(fechaDespuesAnos, rs.getString("FECHA_INCORPORACION"), conn);
                    // A zero day span gives 0 instead of a division by zero. As an example,
                    // VALOR_A_DEPRECIAR 1000 over 1826 days gives about 0.5476 per day.
                    depDiaria = (diasDiff == 0 ? 0 : rs.getDouble("VALOR_A_DEPRECIAR")/diasDiff);
                }
                String sql2 = "UPDATE af_activos_fijos set DEPRECIACION_DIARIA = ? where id_activo_fijo = ? ";
                PreparedStatement stmtUpdate = conn.prepareStatement(sql2);
                // The daily figure is bound as the text produced by String.valueOf(double), not
                // with setDouble.
                stmtUpdate.setString(1, String.valueOf(depDiaria));
                stmtUpdate.setString(2, idMelmeTia);
                stmtUpdate.executeUpdate();
                stmtUpdate.close();
                rs.close();
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    
        /**
         * Returns a boolean despite its name: true when the stored VALOR_ADQUISICION is strictly
         * less than nuevoValor. A stored 500 against "750" gives true; against "500" it gives
         * false.
         */
        public boolean getValorAdquisicion(Connection conn, String idMelmeTia, String nuevoValor) {
            boolean var = false;
            String sql = "select * from af_activos_fijos where id_activo_fijo = ? ";
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    // nuevoValor is parsed once per row. Non-numeric text throws
                    // NumberFormatException, which the catch below absorbs, so the result is
                    // false.
                    if(rs.getDouble("VALOR_ADQUISICION") < Double.parseDouble(nuevoValor)){
                        var = true;
                    }
                }
                rs.close();
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return var;
        }
        
            /**
             * Same pattern as obtenerValorDepreciar: 0.0 for a missing row, an SQL NULL or a
             * failed query.
             */
            public double obtenerDepreciacionDiaria(Connection conn, String idMelmeTia) {
            Double valor = 0.0d;
            String sql = "select depreciacion_diaria from af_activos_fijos where id_activo_fijo = ? ";
            try {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    valor = rs.getDouble("depreciacion_diaria");
                }
                rs.close();
                stmt.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return valor;
        }
        
        /**
         * The argument is compared against codigo, not id_activo_fijo. Only rows whose ID_MEJORA
         * is NULL are counted, so a code used only by rows with ID_MEJORA set reports false.
         */
        public boolean existeMelmeTia(Connection conn, String idMelmeTia) {
            Boolean val = false;

            String sql = "SELECT count(*) cantidad\n"
                   + "FROM af_activos_fijos \n"
                   + "WHERE codigo = ? "
                   + " AND ID_MEJORA IS NULL";

            try {

                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();

                while (rs.next()) {
                    if(rs.getInt("cantidad") > 0){
                    val = true;
                    }
                }

                System.out.println(sql);
                rs.close();
                stmt.close();

            } catch (SQLException e) {
                e.printStackTrace();
            }

            return val;
        }
    /**
     * Lists the other asset types in the same classification as the given asset, leaving out
     * idTipo. If the asset id is not found, the subquery yields NULL, the comparison never
     * matches, and only the placeholder is added.
     */
    public void loadCambiosTipos(Connection conn, JComboBox combo, 
            String etiquetaPredeterminada, String idMelmeTia,String idTipo ) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));

            PreparedStatement stmt = conn
                    .prepareStatement("SELECT `ID_TIPO_BIEN` AS id, `NOMBRE_TIPO_BIEN` AS nombre \n"
                            + "FROM `af_tipos_bienes` \n"
                            + "WHERE `ID_CLASIFICACION` = (SELECT `ID_CLASIFICACION` FROM `af_activos_fijos` WHERE `ID_ACTIVO_FIJO` = ?)\n"
                            + "AND `ID_TIPO_BIEN` <> ?");
            stmt.setString(1, idMelmeTia);
            stmt.setString(2, idTipo);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Limited to a fixed list of payment-form ids. The query has no ORDER BY, so the items appear
     * in whatever order the database returns.
     */
    public void loadFormasPagosVentasAF(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_FORMA_PAGO id, NOMBRE_FORMA_PAGO nombre FROM far_formas_pago "
                    + "WHERE ID_FORMA_PAGO IN (1,3, 10, 11, 12, 13, 14, 15)");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    
    /**
     * Limited to two fixed operation-type ids, with the same placeholder-first pattern as the
     * other fillers.
     */
    public void loadTipoOperacionesVentasAF(Connection conn, JComboBox combo,
            String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_TIPO_OPERACION id, NOMBRE_TIPO_OPERACION nombre FROM far_tipo_operaciones "
                    + "WHERE ID_TIPO_OPERACION IN (305,202)");
            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs
                        .getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    
        /**
         * Returns true when the stored FECHA_ADQUISICION text is exactly equal to nFecha, so true
         * means the date is unchanged. The comparison is on text, so nFecha has to use the same
         * format the driver returns.
         */
        public  boolean cambioFechaAdquisicion(Connection conn, String idMelmeTia, String nFecha) {
            Boolean val = false;

            String sql = "SELECT FECHA_ADQUISICION \n"
                    + "FROM af_activos_fijos\n"
                    + "WHERE id_activo_fijo = ?";

            try {

                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, idMelmeTia);
                ResultSet rs = stmt.executeQuery();

                while (rs.next()) {
                    // A NULL stored date makes equals throw NullPointerException. Only
                    // SQLException is caught, so that exception reaches the caller.
                    if(rs.getString("FECHA_ADQUISICION").equals(nFecha))
                    val = true;

                }

                rs.close();
                stmt.close();

            } catch (SQLException e) {
                e.printStackTrace();
            }

            return val;
        }

    /**
     * Returns true when any asset type already uses these initials. A failed query returns false,
     * the same as "not used".
     */
    public boolean validarIniciales(Connection conn, String iniciales) {
        Boolean val = false;

        String sql = "SELECT count(*) cantidad \n"
                    + "FROM af_tipos_bienes\n"
                    +"WHERE iniciales = ?";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, iniciales);
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                if(rs.getInt("cantidad") > 0){
                val = true;
                }

            }

            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return val;
    }

    /**
     * Returns "" when the asset is not found or the query fails. It returns null when the row
     * exists but tipo_compra_bien is SQL NULL.
     */
    public String getTipoCompraAF(Connection conn, String idMelmeTia) {
        String val = "";

        String sql = "select tipo_compra_bien from af_activos_fijos where id_activo_fijo = ?";

        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idMelmeTia);
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                val = rs.getString("tipo_compra_bien");
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }
    /**
     * Has the database function obtener_depreciacion_diaria compute the figure and store it in the
     * same statement. idMelmeTia is an int, so only digits are concatenated into the SQL. Errors
     * are printed and not rethrown.
     */
    public void setDepDiaria(Connection conn, int idMelmeTia) {
        try {
           
            Statement stmt = conn.createStatement();
            String sql = "update af_activos_fijos set depreciacion_diaria = "
                    + "(select obtener_depreciacion_diaria("+idMelmeTia+")) "
                    + "where id_activo_fijo =  " + idMelmeTia;
System.out.println(sql);
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other fillers, this one clears the combo first and adds no caller-supplied
     * placeholder. Each UNION ALL branch yields one row per matching type row: a fixed 'Sin cuenta
     * asociada' entry with id 0, then the commercial account and the industrial account. An
     * unknown tipoBien leaves the combo empty.
     */
    public void loadTipoDepreciacion(Connection conn, JComboBox cmbTipoDepreciacion, String tipoBien) {
        try {
            cmbTipoDepreciacion.removeAllItems();
            PreparedStatement stmt = conn.prepareStatement("SELECT * FROM(\n"
                    + "SELECT 0 AS id_cuenta, 'Sin cuenta asociada' AS tipo FROM af_tipos_bienes\n"
                    + "WHERE id_tipo_bien = ?\n"
                    + "UNION ALL\n"
                    + "SELECT id_codigo_cuenta_gastos_amortizacion_comercial AS id_cuenta, 'Cuenta Comercial' AS tipo FROM af_tipos_bienes\n"
                    + "WHERE id_tipo_bien = ?\n"
                    + "UNION ALL\n"
                    + "SELECT id_codigo_cuenta_gastos_amortizacion_industrial AS id_cuenta, 'Cuenta Industrial' AS tipo FROM af_tipos_bienes\n"
                    + "WHERE id_tipo_bien = ?\n"
                    + ") AS a");
            stmt.setString(1, tipoBien);
            stmt.setString(2, tipoBien);
            stmt.setString(3, tipoBien);
            ResultSet rs = stmt.executeQuery();
            // An account column that is SQL NULL produces an item whose id is null.
            while (rs.next()) {
                cmbTipoDepreciacion.addItem(new beansGenericoString(rs.getString("id_cuenta"), rs.getString("tipo")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps tipoCuenta to one of the two amortization account columns of af_tipos_bienes and
     * returns that column's value for the asset type.
     */
    public String obtenerTipoCuenta(Connection conn, String tipoCuenta, int idBien) {
        try {
            String IdCuenta = "";
            String columna;
            // The constant is on the left side, so a null tipoCuenta falls through to the else
            // branch and returns "" instead of throwing. The match ignores case: "industrial"
            // selects the industrial column.
            if ("COMERCIAL".equalsIgnoreCase(tipoCuenta)) {
                columna = "ID_CODIGO_CUENTA_GASTOS_AMORTIZACION_COMERCIAL";
            } else if ("INDUSTRIAL".equalsIgnoreCase(tipoCuenta)) {
                columna = "ID_CODIGO_CUENTA_GASTOS_AMORTIZACION_INDUSTRIAL";
            } else {
                // Any other value returns "" without running a query.
                return "";
            }
            // Only one of the two constant column names above can be concatenated here; the type
            // id is bound as a parameter.
            String sql = "select " + columna + " as cuenta "
                    + "from af_tipos_bienes where id_tipo_bien = ? ";

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, idBien);
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                IdCuenta = rs.getString("cuenta");
            }

            rs.close();
            stmt.close();
            // Returns null if the chosen column is SQL NULL, and "" if no type row matches.
            return IdCuenta;

        } catch (SQLException e) {
            System.out.println(e);
        }

        // Reached only after an SQLException has been printed.
        return "";
    }
         
    /**
     * Builds the template text as a header line of column names and one example data line, with
     * fields joined by separador and lines ended by '*'. Classifications "1" to "4" each have
     * their own layout. Any other value leaves Cadena empty, and an empty .csv file is still
     * written. A null IdClasificacion throws NullPointerException, which the catch prints.
     */
    public void generarPlantillaMelmeTia(String IdClasificacion, String NombreArchivo, boolean VerCarpeta, String separador) {
        String Cadena = "";
        // Refers only to the folder; the file name is added when the stream is opened.
        File f = new File(DIRECCION_ARCHIVO_PLANTILLAAF);
        try {
            // In every layout the example line has as many fields as its header: 22 for class 1,
            // 27 for class 2, 22 for class 3 and 21 for class 4.
            if (IdClasificacion.equals("1")) {
                Cadena = "Descripcion" + separador 
                        + "Marca " + separador 
                        + "Serie" + separador
                        + "Modelo" + separador
                        + "color" + separador
                        + "Unidad o Departamento " + separador
                        + "Cod Responsable" + separador 
                        + "Fecha Adquisicion" + separador                   
                        + "Fecha Incorporacion" + separador                        
                        + "Fecha Baja " + separador                        
                        + "Forma Adquisicion" + separador
                        + "Codigo Antiguo" + separador
                        + "Grantia" + separador
                        + "Partida " + separador                       
                        + "Estado" + separador                          
                        + "Orden Compra" + separador
                        + "Num Documento" + separador
                        + "tipo Bien " + separador
                        + "Valor Adquisicion" + separador
                        + "Valor Depreciar" + separador
                        + "Sucursal Destino" + separador
                        + "Cuenta" + "*";
// The example row puts "0" under Grantia and "Nuevo" under Estado, following the header order. The
// trailing '*' gives this layout a final line break.
Cadena = Cadena + "BIEN DE EJEMPLO" + separador + "" + 
separador + "" + 
separador + "" + 
separador + "" + 
separador + "" + 
separador + "CONTABILIDAD" + 
separador + "0001" + 
separador + "04/01/2023" + 
separador + "04/01/2023" + 
separador + "" + 
separador + "Compra" + 
separador + "" + 
separador + "0" 
+ separador + "" + 
separador + "Nuevo" + 
separador + "" + 
separador + "" + 
separador + "MOBILIARIO Y EQUIPOS" + 
separador + "0.00" + 
separador + "0.00" +
separador + "Sucursal Central Ejemplo" +
separador + "COMERCIAL" + "*"; 

            } else if (IdClasificacion.equals("2")) {
                // The land layout has its own column order and puts "Codigo Antiguo" last rather
                // than after the acquisition form.
                Cadena = "DESCRIPCION" + separador
                        + "UNIDAD O DEPARTAMENTE" + separador
                        + "CLASE TERRENO" + separador
                        + "EXTENSION TERRENO" + separador
                        + "EXTENSION CONSTRUCCION" + separador
                        + "VALOR CONSTRUCCION" + separador
                        + "VENDEDOR/DONANTE" + separador
                        + "USO INMUEBLE" + separador
                        + "NUM ESCRITURA" + separador
                        + "NUM REGISTRO" + separador
                        + "FECHA ESCRITURA" + separador
                        + "NOTARIO" + separador
                        + "TIPO GRAVAMEN" + separador
                        + "COD RESPONSABLE" + separador
                        + "FECHA ADQUISION" + separador
                        + "FECHA INCORPORACION" + separador
                        + "FECHA BAJA" + separador
                        + "FORMA ADQUISION" + separador
                        + "ESTADO" + separador
                        + "ORDEN COMPRA" + separador
                        + "NUM DOCUMENTO" + separador
                        + "TIPO BIEN" + separador
                        + "VALOR ADQUISION" + separador
                        + "VALOR DEPRECIAR" + separador
                        + "SUCURSAL" + separador
                        + "CUENTA" + separador
                        + "Codigo Antiguo" + "*";
                // Twelve empty fields follow the description, covering everything up to COD
                // RESPONSABLE. There is no trailing '*', so the file ends without a line break.
                Cadena = Cadena + "TERRENO TEST" 
                        + separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "0001" + 
                        separador + "06/01/2022" + 
                        separador + "06/01/2022" + 
                        separador + "" + 
                        separador + "Compra" + 
                        separador + "Nuevo" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "TERRENOS" + 
                        separador + "1000" + 
                        separador + "1000" + 
                        separador + "Sucursal Central Ejemplo" + 
                        separador + "COMERCIAL" + 
                        separador + "0001";
            } else if (IdClasificacion.equals("3")) {
            
                Cadena = "Descripcion" + separador+
                        "Marca " + separador+
                        "Serie" + separador+
                        "Modelo" + separador+
                        "color" + separador+
                        "Unidad o Departamento " + separador+
                        "Cod Responsable" + separador+
                        "Fecha Adquisicion" + separador+                      
                        "Fecha Incorporacion" + separador+                        
                        "Fecha Baja " + separador+                        
                        "Forma Adquisicion" + separador+
                        "Codigo Antiguo" + separador+  
                        "Estado" + separador+                        
                        "tipo Bien" + separador+ 
                        "Orden Compra" + separador+
                        "Num Documento " + separador+    
                        "Valor Adquisicion" + separador+
                        "Valor Depreciar" + separador+
                        "Sucursal Destino " + separador+
                        "NO PLACA" + separador+
                        "A\u00d1O VEHICULO" + separador+
                        "CUENTA" + "*";
                // The plate and year fields are left empty, and the unit/department field is empty
                // too, unlike the class 1 example.
                Cadena = Cadena + "Vehiculo de prueba" +
                        separador + "" + 
                        separador + "" +
                        separador + "" +
                        separador + "" +
                        separador + "" +
                        separador + "0001" +
                        separador + "06/01/2023" +
                        separador + "06/01/2023" +
                        separador + "" +
                        separador + "Compra" +
                        separador + "" + 
                        separador + "Nuevo" +
                        separador + "VEHICULOS" + 
                        separador + "" +
                        separador + "" +
                        separador + "300" +
                        separador + "300" +
                        separador + "Sucursal Central Ejemplo" + 
                        separador + "" + 
                        separador + "" + 
                        separador + "COMERCIAL";
            } else if (IdClasificacion.equals("4")) {
               
        // The intangible layout is the class 1 layout without the color column, so it has 21
        // fields.
        Cadena = "Descripcion" + separador
                    + "Marca " + separador
                    + "Serie" + separador
                    + "Modelo" + separador
                    + "Unidad o Departamento " + separador
                    + "cod Responsable" + separador
                    + "Fecha Adquisicion" + separador
                    + "Fecha Incorporacion" + separador
                    + "Fecha Baja " + separador
                    + "Forma Adquisicion" + separador
                    + "Codigo Antiguo" + separador
                    + "Grantia" + separador
                    + "Partida " + separador
                    + "Estado" + separador
                    + "Orden Compra" + separador
                    + "Num Documento" + separador
                    + "tipo Bien " + separador
                    + "Valor Adquisicion" + separador
                    + "Valor Depreciar" + separador
                    + "Sucursal Destino " + separador
                    + "Cuenta" + "*";
            // Like classes 2 and 3, this example line has no trailing '*'.
            Cadena = Cadena + "Intangible de ejemplo" + 
                    separador + "" + 
                    separador + "" + 
                    separador + "" +
                    separador + "" +                    
                    separador + "0001" + 
                    separador + "04/01/2023" + 
                    separador + "04/01/2023" + 
                    separador + "" + 
                    separador + "Compra" + 
                    separador + "" + 
                    separador + "0" +
                    separador + "" + 
                    separador + "Nuevo" + 
                    separador + "" + 
                    separador + "" + 
                    separador + "SOFTWARE" + 
                    separador + "0.00" + 
                    separador + "0.00" +
                    separador + "Sucursal Central Ejemplo" +
                    separador + "COMERCIAL";
            }
            // mkdirs also creates any missing parent folders; its boolean result is not checked.
            if (!f.exists()) {
                f.mkdirs();
            }
            // Prints the bare file name, without the folder or the .csv extension.
            System.out.println(NombreArchivo);
            OutputStream salida;
            // FileOutputStream replaces any existing file with the same name.
            salida = new FileOutputStream(f.getAbsolutePath() + "/" + NombreArchivo + ".csv");
            // '*' marks a line break (CR LF) in the template text
            for (int i = 0; i< Cadena.length(); i++) {
                // Because '*' is treated as a line break, a separador or any field text containing
                // '*' would also split lines.
                int caracter = (int) Cadena.charAt(i);
                if (caracter == 42) {
                    salida.write(13);
                    salida.write(10);
                }else{
                // write(int) keeps only the low 8 bits, so 'Ñ' (U+00D1) is written as the single
                // byte 0xD1, its ISO-8859-1 code.
                salida.write(caracter);
                }
            }
            salida.close();

            // The folder is opened only on request, after the file is closed, so the new file is
            // already complete on disk when the folder appears.
            if (VerCarpeta == true) {
               // Uses cmd.exe with "Start" to open the folder, which needs a Windows host.
               String[] command = {"cmd.exe", "/C", "Start", DIRECCION_ARCHIVO_PLANTILLAAF};
               Process child = Runtime.getRuntime().exec(command);

               // waitFor blocks until cmd.exe exits.
               child.waitFor();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Calls the stored procedure AF_ASOCIAR_TRANSACCION_ORIGEN with both ids converted to ints. It
     * returns true only when parsing and the call both succeed.
     */
    public Boolean asociarCompraOrigen(Connection conn, String idMelmeTia, String idTransaccion) {
        Boolean val = true;
        try {  
            
                CallableStatement cs = conn.prepareCall("{call AF_ASOCIAR_TRANSACCION_ORIGEN(?,?)}");
                // A non-numeric id such as "abc" throws NumberFormatException here, before the
                // procedure is called, and the method returns false.
                cs.setInt(1, Integer.parseInt(idMelmeTia));
                cs.setInt(2, Integer.parseInt(idTransaccion)); 
                cs.execute();
                cs.close();

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
            // Any failure, including a parse error, is reported through Ap and printed before
            // returning false.
            val = false;
        }
        return val;
    }
}
