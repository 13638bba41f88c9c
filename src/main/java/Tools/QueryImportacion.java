/*
 * Builds SQL text for the import, payroll and listing screens, mostly by reading a stored template
 * and filling in its placeholder words. Almost every method runs one lookup against aco_querys,
 * either by a numeric id_query or by a CODIGO text, keeps the query column of the last matching
 * row, and closes its statement and result set. It then swaps each placeholder in the template for
 * a caller value with String.replaceAll or String.replace and returns the result without running
 * it. The vacation payroll method is the exception: it builds its whole query in Java from its
 * arguments and a configuration array and never touches the database. The only shared state is the
 * two static fields, and methods may be called in any order.
 */
package Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Every method is static and needs only its arguments, plus the Connection where one is taken, so
 * callers never create an instance. The Connection is used but never closed here; the caller opens
 * it before the call and closes it afterwards.
 */
public class QueryImportacion {

    private static ApplicationMessages Ap = new ApplicationMessages();
    private static GeneralTools Gt = new GeneralTools();

    /**
     * Devuelve el query que será utilizado para importar compras desde las
     * compras remotas del sistema.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idEmpresa Identificador de la empresa a la que pertenecen las
     * compras que se desean importar.
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * compras que se desean importar.
     * @param fechaOperacion Fecha que se utilizará para filtrar aquellas
     * compras que fueron realizadas el día especificado.
     * @param idTipoProveedor Tipo de proveedor cuyas compras desean importarse
     * si éstas fueron hechas el día especificado
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryComprasRemotas(Connection conn, String idEmpresa, String idSucursal, String fechaOperacion, String idTipoProveedor) {
        // Template key 4 is fixed in the SQL text. query starts as "" so that a missing row or a
        // failed lookup still leaves a non-null string for the replacement chain below, which then
        // returns "".
        String query = "", sql = "select query from aco_querys where id_query = 4";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // No parameters are bound because the key is literal. The statement still goes through
            // prepareStatement, so the same close logic in finally applies.
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            // If several rows share the key, each pass overwrites query, so the last row the
            // driver returns wins. If there are no rows, query stays "".
            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            // The exception is only handed to Ap.GetMessage with the arguments 1 and "", and it is
            // not rethrown. Control falls through to finally and then to the replacements, so a
            // failed lookup reaches the caller as an empty or partly read query, never as an
            // exception.
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            // stmt is still null when prepareStatement itself threw, so the null check keeps
            // finally from raising a NullPointerException. The statement is closed before the
            // result set; under JDBC, closing a statement also closes its current ResultSet, so
            // the later rs.close() acts on an already closed set, which JDBC treats as a no-op.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            // rs is null when executeQuery was never reached or threw. Each close has its own try,
            // so a failure closing one object does not skip closing the other.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Each replaceAll treats its first argument as a regular expression and is case-sensitive.
        // For example, a template fragment "sucursal = idSucursal" with idSucursal "7" becomes
        // "sucursal = 7". In the replacement value, "$" and "\" have special meaning, so values
        // must not contain them. The steps run in this order, so a value that itself contains a
        // later placeholder word would also be rewritten by that later step.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fechaOperacion).replaceAll("idEmpresa", idEmpresa).replaceAll("idTipoProveedor", idTipoProveedor);
        return query;
    }

    /**
     * Devuelve el query almacenado con el identificador especificado, con sus
     * parámetros reemplazados.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idQuery Identificador del query que se desea obtener.
     * @param idEmpresa Identificador de la empresa.
     * @param idSucursal Identificador de la sucursal.
     * @param fechaOperacion Fecha que se utilizará para filtrar los registros.
     * @param noDocumento Número de documento.
     * @param idTipoPartida Tipo de partida.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQuery(Connection conn, String idQuery, String idEmpresa, String idSucursal, String fechaOperacion, String noDocumento, String idTipoPartida) {
        // Works the same way as the fixed-key methods, but the template key comes from the caller
        // as idQuery. One method can then serve any stored template that uses these five
        // placeholders.
        String query = "", sql = "select query from aco_querys where id_query = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            // The key is bound as a string parameter, not joined into the SQL text, so the driver
            // handles converting it to the column's type.
            stmt.setString(1, idQuery);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // The first three values go through replaceAll, so they follow regex replacement rules.
        // noDocumento and idTipoPartida go through replace, which inserts them literally. A
        // document number such as "A$1" is therefore copied as-is, whereas through replaceAll "$1"
        // would be read as a group reference and throw, because the pattern has no groups.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fechaOperacion).replaceAll("idEmpresa", idEmpresa).replace("vNoDocumento", noDocumento).replace("idTipoPartida", idTipoPartida);
        return query;
    }

    /**
     * Reads the template stored under key 9 and fills only the idCajaChica placeholder. Any other
     * placeholders in that template are left untouched in the returned text.
     */
    public static String getQueryComprasInventarioCajaChica(Connection conn, String idCajaChica) {
        String query = "", sql = "select query from aco_querys where id_query = 9";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // With idCajaChica "12", every occurrence of the word idCajaChica becomes 12. A template
        // without that word comes back unchanged.
        query = query.replaceAll("idCajaChica", idCajaChica);
        return query;
    }

    /**
     * Uses the same key-9 template as the previous method, but also fills idSucursal and
     * fechaCierre. Those two extra steps only change the text when the stored template actually
     * contains those words; otherwise this returns the same text as the single-parameter version.
     */
    public static String getQueryComprasInventarioCajaChicaPorFecha(Connection conn, String fecha, String idSucursal, String idCajaChica) {
        String query = "", sql = "select query from aco_querys where id_query = 9";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // idCajaChica goes through replaceAll (regex rules), while idSucursal and fecha are
        // inserted literally with replace. With idCajaChica "3", idSucursal "1" and fecha "F", the
        // fragment "caja = idCajaChica and suc = idSucursal and f = 'fechaCierre'" becomes "caja =
        // 3 and suc = 1 and f = 'F'".
        query = query.replaceAll("idCajaChica", idCajaChica).replace("idSucursal", idSucursal).replace("fechaCierre", fecha);
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar las compras
     * manuales del sistema.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idEmpresa Identificador de la empresa a la que pertenecen las
     * compras que se desean importar.
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * compras que se desean importar.
     * @param fechaOperacion Fecha que se utilizará para filtrar aquellas
     * compras que fueron realizadas el día especificado.
     * @param idTipoProveedor Tipo de proveedor cuyas compras desean importarse
     * si éstas fueron hechas el día especificado
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryComprasManuales(Connection conn, String idEmpresa, String idSucursal, String fechaOperacion, String idTipoProveedor) {
        // Same flow as the remote purchases method, but it reads template key 5. Both methods fill
        // the same four placeholders in the same order, so callers can switch between them by
        // choosing the method.
        String query = "", sql = "select query from aco_querys where id_query = 5";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // The order matters only when a value contains another placeholder word. For example, an
        // idSucursal value holding the text "idEmpresa" would then be replaced by the company id
        // in the third step.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fechaOperacion).replaceAll("idEmpresa", idEmpresa).replaceAll("idTipoProveedor", idTipoProveedor);
        return query;
    }

    public static String getQueryCierreCajaLemus(Connection conn, String idCierreCaja) {
        // Reads template key 101 and fills the single idCierreCaja placeholder.
        String query = "", sql = "select query from aco_querys where id_query = 101";
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // This uses the literal replace, not replaceAll, so a "$" or "\" in idCierreCaja is copied
        // as-is and no regex interpretation takes place.
        query = query.replace("idCierreCaja", idCierreCaja);
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar las cuentas por pagar
     * registradas el día especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idEmpresa Identificador de la empresa a la que pertenecen las
     * compras que se desean importar.
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * cuentas por pagar que se desean importar.
     * @param fechaOperacion Fecha que se utilizará para filtrar aquellas
     * cuentas por pagar que fueron realizadas el día especificado.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryCxP(Connection conn, String idEmpresa, String idSucursal, String fechaOperacion) {
        // Template key 6 takes three placeholders; unlike the purchase templates, there is no
        // idTipoProveedor step.
        String query = "", sql = "select query from aco_querys where id_query = 6";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Every occurrence of each word is replaced, not just the first. A template that uses
        // fechaOperacion twice gets the same date in both places.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fechaOperacion).replaceAll("idEmpresa", idEmpresa);
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar las partidas de
     * ingresos registradas el día especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * ventas que se desean importar.
     * @param fecha Fecha que se utilizará para filtrar aquellas facturas que
     * fueron realizadas el día especificado.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryVentasRemotas(Connection conn, String idSucursal, String fecha, int agrupacionCreditos, String idQuery) {
        // Both the template key and the credit grouping come from the caller. The int parameter
        // lets the template receive a numeric switch without a quoted string.
        String query = "", sql = "select query from aco_querys where id_query = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            // The idQuery text is bound as the only parameter of the lookup.
            stmt.setString(1, idQuery);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Integer.toString turns, for example, 1 into "1" and -1 into "-1". That text can never
        // contain "$" or "\", so this step is never affected by replaceAll's special characters.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fecha).replaceAll("agrupacionCreditos", Integer.toString(agrupacionCreditos));
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar las partidas de
     * cuentas por cobrar registradas el día especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * facturas que se desean importar.
     * @param fecha Fecha que se utilizará para filtrar aquellas facturas que
     * fueron realizadas el día especificado.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryCxC(Connection conn, String idSucursal, String fecha, int agrupacionCreditos, String idQuery) {
        // The code is the same as the remote sales method: same lookup by the caller's key and
        // same three placeholders. Only the idQuery the caller passes decides which stored
        // template is returned.
        String query = "", sql = "select query from aco_querys where id_query = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idQuery);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // With idSucursal "5", fecha "F" and agrupacionCreditos 0, the fragment "suc = idSucursal
        // and fecha = 'fechaOperacion' and g = agrupacionCreditos" becomes "suc = 5 and fecha =
        // 'F' and g = 0".
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fecha).replaceAll("agrupacionCreditos", Integer.toString(agrupacionCreditos));
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar las anulaciones de
     * ventas registradas el día especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * ventas que se desean importar.
     * @param fechaOperacion Fecha que se utilizará para filtrar aquellas
     * facturas que fueron realizadas el día especificado.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryVentasRemotasAnulaciones(Connection conn, String idSucursal, String fechaOperacion, int agrupacionCreditos) {
        // Fixed template key 2 with the same three placeholders as the remote sales method. Here
        // the date argument is named fechaOperacion, but it fills the same placeholder word.
        String query = "", sql = "select query from aco_querys where id_query = 2";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fechaOperacion).replaceAll("agrupacionCreditos", Integer.toString(agrupacionCreditos));
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar las ventas manuales
     * registradas el día especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idEmpresa Identificador de la empresa a la que pertenecen las
     * ventas que se desean importar.
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * ventas que se desean importar.
     * @param fechaOperacion Fecha que se utilizará para filtrar aquellas
     * facturas que fueron realizadas el día especificado.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryVentasManuales(Connection conn, String idEmpresa, String idSucursal, String fechaOperacion) {
        // Fixed template key 3, filled with branch, date and company; there is no grouping switch
        // here.
        String query = "", sql = "select query from aco_querys where id_query = 3";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaOperacion", fechaOperacion).replaceAll("idEmpresa", idEmpresa);
        return query;
    }

    public static String getQueryPlanillasAportesPatronales(Connection conn, String idEmpresa, String fecha, String idTipoPlanilla) {
        // Template key 11 uses the placeholder names fechaPlanilla and idTipoPlanilla, not the
        // fechaOperacion word the import templates use. The fecha argument fills fechaPlanilla.
        String query = "", sql = "select query from aco_querys where id_query = 11";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // fechaPlanilla is replaced first, then idTipoPlanilla, then idEmpresa. Because matching
        // is case-sensitive, the text "IdEmpresa" inside a longer word would not be touched, but a
        // lowercase "idEmpresa" anywhere would.
        query = query.replaceAll("fechaPlanilla", fecha).replaceAll("idTipoPlanilla", idTipoPlanilla).replaceAll("idEmpresa", idEmpresa);
        return query;
    }

    public static String getQueryListaCheques(Connection conn, String idEmpresa, String filtros) {
        // The lookup is by the CODIGO text, not the numeric id. ifnull turns a NULL template into
        // "", so the replacement chain always gets a non-null string even when the row exists with
        // no query.
        String query = "", sql = "select ifnull(query,'') as query from aco_querys where CODIGO = 'LTA_CHE'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // filtros is inserted verbatim where vFiltros appears, so the caller's text becomes part
        // of the SQL. Passing "" simply removes the placeholder. The v prefix keeps these words
        // apart from the lowercase-i placeholders used by the numeric-key templates.
        query = query.replaceAll("vIdEmpresa", idEmpresa).replaceAll("vFiltros", filtros);
        return query;
    }

    public static String getQueryListaNotaCargo(Connection conn, String idEmpresa, String filtros, String filtrosAnticipos, String vfechaFiltro) {
        // Same pattern as the cheque list, but it reads the template whose CODIGO is LTA_TRA and
        // takes two filter fragments and a date filter.
        String query = "", sql = "select ifnull(query,'') as query from aco_querys where CODIGO = 'LTA_TRA'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Replacement runs in the order vIdEmpresa, vFiltros, vAnticipos, vfechas. If filtros
        // contained the text "vfechas", that text would be overwritten by the date filter in the
        // last step.
        query = query.replaceAll("vIdEmpresa", idEmpresa).replaceAll("vFiltros", filtros).replaceAll("vAnticipos", filtrosAnticipos).replaceAll("vfechas", vfechaFiltro);
        return query;
    }

    public static String getQueryListaChequesLoadTable(Connection conn, String idEmpresa, String idOperacion, String monto, String concepto, String codigoQuery) {
        // The CODIGO is a bound parameter, so the caller picks which listing template to fill. If
        // no row matches, the result is "".
        String query = "", sql = "select ifnull(query,'') as query from aco_querys where CODIGO = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, codigoQuery);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // concepto and monto are first passed through escaparTexto and then inserted with the
        // literal replace, so the doubled quotes and backslashes reach the SQL unchanged. For
        // example, concepto "it's" becomes it''s. vConcepto is replaced before vMonto, so a
        // concepto containing the word vMonto would also receive the amount.
        query = query.replaceAll("vIdEmpresa", idEmpresa).replaceAll("vIdOperacion", idOperacion).replace("vConcepto", escaparTexto(concepto)).replace("vMonto", escaparTexto(monto));
        return query;
    }

    public static String getQueryMelmeTia(Connection conn, String idEmpresa, String fechaInicio, String fechaFin, int agrupacion) {
        // Reads the template coded ACT_FIJ and fills a company, a date range and an integer
        // grouping.
        String query = "", sql = "select ifnull(query,'') as query from aco_querys where CODIGO = 'ACT_FIJ'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // vFechaInicio and vFechaFin are distinct words, so neither replacement matches inside the
        // other. agrupacion is rendered in decimal; for example, 2 becomes "2".
        query = query.replaceAll("vIdEmpresa", idEmpresa).replaceAll("vFechaInicio", fechaInicio).replaceAll("vFechaFin", fechaFin).replaceAll("vAgrupacion", Integer.toString(agrupacion));
        return query;
    }

    public static String getQueryCambioEmpresa(Connection conn, String idUsuario) {
        // Reads the template coded SEL_EMP and fills only the user id.
        String query = "", sql = "select ifnull(query,'') as query from aco_querys where CODIGO = 'SEL_EMP'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // If the template has no vIdUsuario, the text is returned unchanged; if the user id is "",
        // the placeholder is just removed.
        query = query.replaceAll("vIdUsuario", idUsuario);
        return query;
    }

    public static String getQueryPlanillasAguinaldos(Connection conn, String idEmpresa, String fecha, String idTipoPlanilla) {
        // Lookup by the lowercase codigo column with the value AGUINALDO. Unlike the other CODIGO
        // lookups, there is no ifnull wrapper, so the raw column value is what reaches the
        // replacement chain.
        String query = "", sql = "select query from aco_querys where codigo = 'AGUINALDO'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Same three placeholders and order as the employer-contribution payroll method, so one
        // template layout works for both.
        query = query.replaceAll("fechaPlanilla", fecha).replaceAll("idTipoPlanilla", idTipoPlanilla).replaceAll("idEmpresa", idEmpresa);
        return query;
    }

    /**
     * Builds the vacation payroll journal query in Java instead of reading it from aco_querys, so
     * no Connection is needed. fecha is placed inside single quotes, while idEmpresa is placed
     * unquoted and must be a numeric literal. conf must have at least 32 elements, because index
     * 31 supplies an account id; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static String getQueryVacaciones(String idEmpresa, String fecha, String[] conf) {
        // A UNION ALL of debit and credit rows, each restricted to the given fecha_pago,
        // ID_EMPRESA and PAGAR_CON 'TR'. ORDEN 4 rows hold: the vacation expense per employee,
        // with a concept of the form VACACION/name/dd-mm-yyyy AL dd-mm-yyyy because the slashes
        // are turned into dashes; one ISSS total; the AFP total per fund; one income-tax total;
        // and the net amount per bank. ORDEN 3 rows hold the employer ISSS and AFP debits per
        // employee-class account, balanced by a credit to the conf[31] account and by AFP credits
        // per fund.
        String planilla = "SELECT 4 AS ORDEN, \n"
                + "       c.ID_CUENTA_VACACIONES AS ID_CUENTA,\n"
                + "       CONCAT('VACACION/',b.NOMBRE_EMPLEADO,' ', b.APELLIDOS_EMPLEADO,'/',REPLACE(DATE_FORMAT(a.FECHA_INICIO,'%d/%m/%Y'),'/','-'),' AL ',REPLACE(DATE_FORMAT(a.FECHA_FIN,'%d/%m/%Y'),'/','-')) AS CONCEPTO,\n"
                + "       SUM(a.MONTO) AS DEBE,\n"
                + "       0 AS HABER\n"
                + "FROM per_vacaciones a, per_empleados_admon b, per_clase_empleados c\n"
                + "WHERE a.ID_EMPLEADO = b.ID_EMPLEADO\n"
                + "AND   b.ID_CLASE_EMPLEADO = c.ID_CLASE_EMPLEADO "
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.PAGAR_CON = 'TR' "
                + "GROUP BY b.ID_EMPLEADO\n"
                + "UNION ALL\n"
                + "SELECT 4 AS ORDEN, \n"
                + "       c.ID_CUENTA_ISSS AS ID_CUENTA,\n"
                + "       CONCAT('PAGO DE VACACIONES DEL MES/i.s.s.s.') AS CONCEPTO,\n"
                + "       0 AS DEBE,\n"
                + "       SUM(a.ISSS) AS HABER\n"
                + "FROM per_vacaciones a, per_empleados_admon b, per_clase_empleados c\n"
                + "WHERE a.ID_EMPLEADO = b.ID_EMPLEADO\n"
                + "AND   b.ID_CLASE_EMPLEADO = c.ID_CLASE_EMPLEADO\n"
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.PAGAR_CON = 'TR' "
                + "UNION ALL\n"
                + "SELECT 4 AS ORDEN, \n"
                + "       c.ID_CUENTA AS ID_CUENTA,\n"
                + "       CONCAT('PAGO DE VACACIONES DEL MES/',d.NOMBRE_AFP) AS CONCEPTO,\n"
                + "       0 AS DEBE,\n"
                + "       SUM(a.AFP) AS HABER\n"
                + "FROM per_vacaciones a, per_empleados_admon b, per_afps_empresas c, per_afps d \n"
                + "WHERE a.ID_EMPLEADO = b.ID_EMPLEADO\n"
                + "AND   b.ID_AFP = c.ID_AFP\n"
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "and   a.id_empresa = c.id_empresa "
                + "and   c.id_afp = d.id_afp "
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.PAGAR_CON = 'TR' "
                + "GROUP BY c.ID_CUENTA, c.ID_AFP\n"
                + "UNION ALL\n"
                + "SELECT 4 AS ORDEN, \n"
                + "       c.ID_CUENTA_RENTA AS ID_CUENTA,\n"
                + "       CONCAT('PAGO DE VACACIONES DEL MES/RETENCIONES ISR') AS CONCEPTO,\n"
                + "       0 AS DEBE,\n"
                + "       SUM(a.RENTA) AS HABER\n"
                + "FROM per_vacaciones a, per_empleados_admon b, per_clase_empleados c\n"
                + "WHERE a.ID_EMPLEADO = b.ID_EMPLEADO\n"
                + "AND   b.ID_CLASE_EMPLEADO = c.ID_CLASE_EMPLEADO\n"
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.PAGAR_CON = 'TR' "
                + "UNION ALL\n"
                + "SELECT 4 AS ORDEN, \n"
                + "       c.ID_CUENTA AS ID_CUENTA,\n"
                + "       CONCAT('PAGO DE VACACIONES DEL MES') AS CONCEPTO,\n"
                + "       0 AS DEBE,\n"
                + "       SUM(a.LIQUIDO) AS HABER\n"
                + "FROM per_vacaciones a, per_empleados_admon b, far_bancos c\n"
                + "WHERE a.ID_EMPLEADO = b.ID_EMPLEADO\n"
                + "AND   b.ID_BANCO = c.ID_BANCO\n"
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.PAGAR_CON = 'TR' "
                + "GROUP BY c.ID_BANCO \n"
                + "UNION ALL \n"
                + "SELECT 3 AS ORDEN, \n"
                + "       e.ID_CUENTA_ISSS_PATRONAL AS ID_CUENTA, \n"
                + "       'GASTOS PARA APORTE VACACIONES PATRONAL i.s.s.s.' AS CONCEPTO, \n"
                + "       SUM(a.ISSS_PATRONAL) AS DEBE, \n"
                + "       0 AS HABER \n"
                + "FROM per_vacaciones a, per_empleados_admon c, per_configuraciones d, per_clase_empleados e, per_afps_empresas f \n"
                + "WHERE a.ID_EMPLEADO = c.ID_EMPLEADO \n"
                + "AND   c.ID_EMPRESA= d.ID_EMPRESA \n"
                + "AND   c.ID_CLASE_EMPLEADO = e.ID_CLASE_EMPLEADO \n"
                + "AND   c.ID_AFP = f.ID_AFP "
                + "and   a.id_empresa = f.id_empresa \n"
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.PAGAR_CON = 'TR' "
                + "GROUP BY e.ID_CUENTA_ISSS_PATRONAL \n"
                + "\n"
                + "UNION ALL \n"
                + "\n"
                + "SELECT 3 AS ORDEN, \n"
                + "       '" + conf[31] + "' AS ID_CUENTA, \n"
                + "       'GASTOS PARA APORTE VACACIONES PATRONAL i.s.s.s.' AS CONCEPTO, \n"
                + "       0 AS DEBE, \n"
                + "       SUM(a.ISSS_PATRONAL) AS HABER \n"
                + "FROM per_vacaciones a, per_empleados_admon c, per_configuraciones d \n"
                + "WHERE a.ID_EMPLEADO = c.ID_EMPLEADO \n"
                + "AND   c.ID_EMPRESA= d.ID_EMPRESA \n"
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.PAGAR_CON = 'TR' "
                + "\n"
                + "UNION ALL \n"
                + "SELECT 3 AS ORDEN, \n"
                + "       e.ID_CUENTA_AFP_PATRONAL AS ID_CUENTA, \n"
                + "       'GASTOS PARA APORTE VACACIONES PATRONAL AFP' AS CONCEPTO, \n"
                + "       SUM(a.AFP_PATRONAL) AS DEBE, \n"
                + "       0 AS HABER \n"
                + "FROM per_vacaciones a, per_empleados_admon c, per_configuraciones d, per_clase_empleados e \n"
                + "WHERE a.ID_EMPLEADO = c.ID_EMPLEADO \n"
                + "AND   c.ID_EMPRESA= d.ID_EMPRESA \n"
                + "AND   c.ID_CLASE_EMPLEADO = e.ID_CLASE_EMPLEADO \n"
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.PAGAR_CON = 'TR' "
                + "GROUP BY e.ID_CUENTA_AFP_PATRONAL \n"
                + "\n"
                + "UNION ALL \n"
                + "\n"
                + "SELECT 3 AS ORDEN, \n"
                + "       d.ID_CUENTA_PATRONAL AS ID_CUENTA, \n"
                + "       CONCAT('GASTOS PARA APORTE VACACIONES PATRONAL AFP - ',e.NOMBRE_AFP) AS CONCEPTO, \n"
                + "       0 AS DEBE, \n"
                + "       SUM(a.AFP_PATRONAL) AS HABER \n"
                + "FROM per_vacaciones a, per_empleados_admon c, per_afps_empresas d, per_afps e \n"
                + "WHERE a.ID_EMPLEADO = c.ID_EMPLEADO \n"
                + "AND   c.ID_AFP = d.ID_AFP "
                + "and   a.id_empresa = d.id_empresa "
                + "and   d.id_afp = e.id_afp \n"
                + "AND   a.ID_EMPRESA = " + idEmpresa + " "
                + "AND   a.fecha_pago = '" + fecha + "' "
                + "AND   a.PAGAR_CON = 'TR' "
                + "GROUP BY d.ID_AFP"
                + "\n";

        // The text is returned without being run; executing it and ordering the rows are left to
        // the caller. The trailing newline after GROUP BY d.ID_AFP lets a caller append clauses
        // without gluing words together.
        return planilla;

    }

    /**
     * Devuelve el query que será utilizado para importar las partidas del libro
     * de iva de compras registradas en el periodo especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * compras que se desean importar.
     * @param fechaInicio Fecha de inicio del periodo a importar.
     * @param fechaFin Fecha fin del periodo a importar.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryParaImportacionIvaCompras(Connection conn, String idSucursal, String fechaInicio, String fechaFin, String tipoDocumentosFacturacion, String idTipoLibro) {
        // Template key 7 takes the start and end of a period, not a single day, plus a
        // document-type value and a book type. All five steps use replaceAll.
        String query = "", sql = "select query from aco_querys where id_query = 7";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // fechaInicio and fechaFin share the prefix "fecha" but neither word contains the other,
        // so the two steps never overlap. For example, "between 'fechaInicio' and 'fechaFin'" with
        // "A" and "B" becomes "between 'A' and 'B'".
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaInicio", fechaInicio).replaceAll("fechaFin", fechaFin).replaceAll("tipoDocumentosFacturacion", tipoDocumentosFacturacion).replaceAll("idTipoLibro", idTipoLibro);
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar las partidas del libro
     * de iva de ventas registradas en el periodo especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idSucursal Identificador de la sucursal a la que pertenecen las
     * ventas que se desean importar.
     * @param fechaInicio Fecha de inicio del periodo a importar.
     * @param fechaFin Fecha fin del periodo a importar.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryParaImportacionIvaVentas(Connection conn, String idSucursal, String fechaInicio, String fechaFin, String tipoDocumentosFacturacion, String idTipoLibro) {
        // The same five-placeholder layout as the purchase book method, but it reads template key
        // 8.
        String query = "", sql = "select query from aco_querys where id_query = 8";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Replacement order and rules match the purchase book method, so one caller routine can
        // prepare both books.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaInicio", fechaInicio).replaceAll("fechaFin", fechaFin).replaceAll("tipoDocumentosFacturacion", tipoDocumentosFacturacion).replaceAll("idTipoLibro", idTipoLibro);
        return query;
    }

    /**
     * Devuelve el query que será utilizado para liquidar los salarios de los
     * socios de la empresa.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param fechaPlanillaSocios Quincena a la que corresponde la planilla del
     * mes seleccionado.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryParaLiquidacionSocios42B(Connection conn, String fechaPlanillaSocios) {
        // Template key 99 with the single placeholder fechaPlanillaSocios. That word contains none
        // of the other placeholder words used in this class.
        String query = "", sql = "select query from aco_querys where id_query = 99";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Every occurrence is replaced through replaceAll, so the value must not contain "$" or
        // "\".
        query = query.replaceAll("fechaPlanillaSocios", fechaPlanillaSocios);
        return query;
    }

    /**
     * Devuelve el query que será utilizado para importar los ingresos
     * registrados en el periodo especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idSucursal Identificador de la sucursal a la que pertenecen los
     * registros que se desean importar.
     * @param fechaInicio Fecha de inicio con la cual se filtrarán los
     * registros a importar
     * @param fechaFin Fecha fin con la cual filtrar los registros a importar.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryParaIngresosGca(Connection conn, String idQuery, String idSucursal, String fechaInicio, String fechaFin, String idClaseCliente, String idTipoPartida) {
        // The caller chooses the template by idQuery and supplies a date range, a client class and
        // an entry type, giving five placeholders in all.
        String query = "", sql = "select query from aco_querys where id_query = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idQuery);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // idClaseCliente and idTipoPartida are replaced last. A date value that happened to
        // contain either word would therefore also be rewritten in those steps.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaInicio", fechaInicio).replaceAll("fechaFin", fechaFin).replaceAll("idClaseCliente", idClaseCliente).replaceAll("idTipoPartida", idTipoPartida);
        return query;
    }

    /**
     * Devuelve el query de libro de iva almacenado con el identificador
     * especificado, para el periodo especificado.
     *
     * @param conn Conexión a la base de datos para realizar la consulta
     * @param idQuery Identificador del query que se desea obtener.
     * @param idSucursal Identificador de la sucursal a la que pertenecen los
     * registros que se desean importar.
     * @param fechaInicio Fecha de inicio del periodo a importar.
     * @param fechaFin Fecha fin del periodo a importar.
     *
     * @return Cadena con el query deseado.
     */
    public static String getQueryParaImportacionIvaLemus(Connection conn, String idQuery, String idSucursal, String fechaInicio, String fechaFin) {
        // Looks up the caller's idQuery and fills only branch and period. Extra placeholders in
        // the chosen template are left in place.
        String query = "", sql = "select query from aco_querys where id_query = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idQuery);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // Uses the same three replaceAll steps as the IVA book methods, without the document-type
        // and book-type steps.
        query = query.replaceAll("idSucursal", idSucursal).replaceAll("fechaInicio", fechaInicio).replaceAll("fechaFin", fechaFin);
        return query;
    }

    public static String getQueryAgrCompraInventarioLemus(Connection conn, String idOperacion, String monto, String concepto) {
        // Reads the template coded AGR_COM, with ifnull guarding against a NULL query column.
        String query = "", sql = "select ifnull(query,'') as query from aco_querys where CODIGO = 'AGR_COM'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                query = rs.getString("query");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }

        // vIdOperacion and vMonto are inserted through replaceAll, so they are not escaped and
        // follow regex replacement rules. Only concepto goes through escaparTexto and the literal
        // replace. For example, concepto "a'b" becomes a''b.
        query = query.replaceAll("vIdOperacion", idOperacion).replaceAll("vMonto", monto).replace("vConcepto", escaparTexto(concepto));
        return query;
    }

    /**
     * Prepares free text for a single-quoted SQL literal by doubling backslashes and single
     * quotes. valor must not be null, because calling replace on null throws a
     * NullPointerException before any SQL is built.
     */
    private static String escaparTexto(String valor) {
        // Input it's\x becomes it''s\\x: each backslash turns into two, then each quote into two.
        // The second step adds no backslashes, so running the steps in this order never doubles a
        // character twice.
        return valor.replace("\\", "\\\\").replace("'", "''");
    }
}
