package Tools;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class GeneralTools {

    /**
     * Atributos y constantes
     */
    private static ApplicationMessages Ap = new ApplicationMessages();

    /**
     * Metodos
     */

    public void guardarSaldosMesNuevo(java.sql.Connection conn, String IdEmpresa, String MesContable,
                boolean ejecutarDelete) {
        String sql = "";
        long tiempo = System.currentTimeMillis();
        System.out.println("Empresa: " + IdEmpresa + " MesContable:" + MesContable);
        PreparedStatement stmtUpdate = null;
        try {

            // Callers passing false must clear this period's rows themselves, as Sumarizar does
            // for all periods from MesContable on.
            if (ejecutarDelete) {
                // Borramos los datos existentes en la tabla aco_periodos_saldos para el
                // periodo a recalcular
                sql = "delete from aco_periodos_saldos where id_empresa = ? and id_periodo = ?";
                stmtUpdate = conn.prepareStatement(sql);
                stmtUpdate.setString(1, IdEmpresa);
                stmtUpdate.setString(2, MesContable);
                stmtUpdate.executeUpdate();
            }

            // Saldo del periodo = movimientos del mes por cuenta de grupo + saldo del mes anterior
            sql = "INSERT INTO aco_periodos_saldos (ID_EMPRESA,ID_PERIODO,ID_CODIGO_CUENTA,ID_CUENTA,SALDO)"
                    + "SELECT ?,?,ID_CODIGO_CUENTA, ID_CUENTA, SUM(SALDO_ANTERIOR) + "
                    + "CASE ID_TIPO_CUENTA IN ('A','E') WHEN TRUE THEN SUM(DEBE) - SUM(HABER) ELSE SUM(HABER) - SUM(DEBE) END "
                    + "FROM (" + "SELECT b.id_codigo_cuenta_grupo as id_codigo_cuenta"
                    + ", b.ID_CUENTA_GRUPO AS ID_CUENTA, c.ID_TIPO_CUENTA, "
                    + "       0.00 as SALDO_ANTERIOR, "
                    + "       SUM(a.DEBE) AS Debe, SUM(a.HABER) AS Haber " + "FROM aco_partidas_detalle a"
                    + ", aco_cuentas_grupos b, " + "aco_cuentas c " + "WHERE a.ID_EMPRESA = b.ID_EMPRESA "
                    + "AND   a.ID_CUENTA  = b.ID_CUENTA "

                    + "AND   b.ID_EMPRESA = c.ID_EMPRESA "
                    + "AND   b.ID_CUENTA_GRUPO = c.ID_CUENTA "

                    + "AND   a.ID_EMPRESA =  ? " + "AND   a.MES_CONTABLE = ? "
                    + "GROUP BY b.ID_CODIGO_CUENTA_GRUPO " +

            		"UNION ALL " +
					"SELECT a.id_codigo_cuenta, a.ID_CUENTA, a.ID_TIPO_CUENTA, " +
					"       ifnull(aps.`SALDO`,0) AS SALDO_ANTERIOR,\n" +
					"\t\t0 AS DEBE, 0 AS HABER \n" +
					"\tFROM aco_cuentas a LEFT JOIN aco_periodos_saldos aps FORCE INDEX(INDEX_BUSQUEDA) ON aps.ID_EMPRESA = ? AND " +
					"aps.ID_PERIODO = ? AND aps.ID_CODIGO_CUENTA = a.ID_CODIGO_CUENTA\n" +
					"\tWHERE a.ID_EMPRESA = ? " +
            		")" +

                    " AS a GROUP BY a.ID_CUENTA, a.ID_TIPO_CUENTA";

            // The second UNION ALL branch gives one row per company account, with the saved prior
            // saldo (0 when none exists) and zero movement. Accounts with no entries this month
            // still get a row that carries their balance forward.
            System.out.println(sql);
            // New saldo = previous period saldo + this month's movement on the group account. For
            // type A or E the movement is debe minus haber, for any other type it is haber minus
            // debe. Example: previous 100, debe 30, haber 10 gives 120 for type 'A' and 80 for
            // other types.
            stmtUpdate = conn.prepareStatement(sql);
            // Parameters in order: 1-2 are written as the target company and period, 3-4 select
            // that month's movements, 5-6 look up the saldos saved for the previous period of the
            // same company, and 7 lists every account of the company. Any change to the SQL must
            // keep this numbering in step.
            stmtUpdate.setString(1, IdEmpresa);
            stmtUpdate.setString(2, MesContable);
            stmtUpdate.setString(3, IdEmpresa);
            stmtUpdate.setString(4, MesContable);
            stmtUpdate.setString(5, IdEmpresa);
            stmtUpdate.setString(6, obtenerMesAnterior(MesContable));
            stmtUpdate.setString(7, IdEmpresa);
            stmtUpdate.executeUpdate();
            stmtUpdate.close();
            System.out.println("Segundos en el proceso: " + (System.currentTimeMillis() - tiempo));
        } catch (Exception ex) {
            // Errors are reported here and not rethrown, so a caller looping over periods carries
            // on with the next one.
            Ap.GetMessage("" + ex, 1, "");

        } finally {
            if (stmtUpdate != null) {
			    try {
			        stmtUpdate.close();
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			}
        }
    }

    /**
     * Metodo para sumarizar cuentas
     *
     * @param conn       Conexion
     * @param IdEmpresa  Id_empresa
     * @param MesContable Mes contable
     */

    public void Sumarizar(java.sql.Connection conn, String IdEmpresa, String MesContable, JProgressBar barra,
                JLabel label) {
        String sql = "";
        System.out.println("Empresa: " + IdEmpresa + " MesContable:" + MesContable);

        String IdTipoCuenta = "";
        try {
            // The ">=" compares period codes as text, so they must sort in date order as strings.
            // The bar maximum is the number of such periods, and the loop advances it by one per
            // period.
            sql = "select count(*) as cantidad from aco_periodos where id_empresa = ?"
                    + " and mes_contable >= ?";
            PreparedStatement stmtCount = conn.prepareStatement(sql);
            stmtCount.setString(1, IdEmpresa);
            stmtCount.setString(2, MesContable);
            ResultSet rsCount = stmtCount.executeQuery();
            if (rsCount.next()) {
                barra.setMaximum(rsCount.getInt("cantidad"));
            }
            rsCount.close();
            stmtCount.close();
            // Ascending order is required because each period's insert reads the saldos just saved
            // for the period before it. Months must therefore be rebuilt oldest first.
            sql = "select * from aco_periodos where id_empresa = ? and mes_contable >= ?"
                    + " order by mes_contable asc";
            java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            stmt.setString(2, MesContable);
            java.sql.Statement stmtUpdate = conn.createStatement();
            java.sql.Statement stmt2 = conn.createStatement();
            java.sql.ResultSet rs = stmt.executeQuery();
            java.sql.ResultSet rs2 = null;
            String IdCuenta = "";
            String periodo = "";
            int cont = 0;
            // A single delete clears every period from MesContable on, which is why the loop
            // passes ejecutarDelete=false. The period before MesContable is kept and feeds the
            // first recalculated month.
            String sqlDelete = "delete from aco_periodos_saldos where id_empresa = ? and id_periodo >= ?";
            PreparedStatement stmtDelete = conn.prepareStatement(sqlDelete);
            stmtDelete.setString(1, IdEmpresa);
            stmtDelete.setString(2, MesContable);
            stmtDelete.executeUpdate();
            stmtDelete.close();
            while (rs.next()) {
                periodo = rs.getString("mes_contable");
                label.setText("Trasladando saldos del periodo " + periodo);
                guardarSaldosMesNuevo(conn, rs.getString("id_empresa"), periodo,false);
                cont++;
                barra.setValue(cont);

            }
            rs.close();
            stmt.close();
            stmt2.close();
            stmtUpdate.close();
        } catch (Exception ex) {
            // Errors are only printed, and the bar and label stay at the last period reached.
            System.out.println(ex);
        }
    }

    /**
     * Metodo para calcular el saldo anterior
     *
     * @param    conn       Conexion
     * @param    IdEmpresa   Empresa
     * @param    MesContable Mes contable
     */
    
    public void CalcularSaldosAnterior(java.sql.Connection conn, String IdEmpresa, String MesContable,
                JProgressBar barra, JLabel label) {
        String sql = "";
        System.out.println(sql);
        long inicio = System.currentTimeMillis();
        String IdTipoCuenta = "";
        try {
            sql = "select count(*) as cantidad from aco_cuentas where id_empresa = ?";
            PreparedStatement stmtCount = conn.prepareStatement(sql);
            stmtCount.setString(1, IdEmpresa);
            ResultSet rsCount = stmtCount.executeQuery();
            if (rsCount.next()) {
                barra.setMaximum(rsCount.getInt("cantidad"));
            }
            rsCount.close();
            stmtCount.close();

            sql = "select * from aco_cuentas where id_empresa = ? order by id_cuenta";
            java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            java.sql.PreparedStatement stmtUpdate = conn.prepareStatement(
                    "UPDATE aco_cuentas sET SALDO_ANTERIOR = ? WHERE ID_CUENTA = ? and Id_empresa = ?");
            // LIKE with IdCuenta + "%" sums the account and every account whose code starts with
            // it, so "112" also takes "112.01.001". Only movements strictly before MesContable
            // count, giving the balance at the start of that period.
            java.sql.PreparedStatement stmt2 = conn.prepareStatement(
                    "SELECT SUM(a.DEBE) AS Debe, SUM(a.HABER) AS Haber " + " FROM aco_partidas_detalle a "
                    + " WHERE a.ID_CUENTA like ?  " + "AND a.ID_EMPRESA = ? "
                    + "AND a.MES_CONTABLE < ? ");
            java.sql.ResultSet rs = stmt.executeQuery();
            java.sql.ResultSet rs2 = null;
            String IdCuenta = "";
            int cont = 0;
            label.setText("Calculando saldos para el periodo: " + MesContable);
            // The bar is stepped once here and set to its maximum after the loop; it does not move
            // per account.
            cont++;
            barra.setValue(cont);
            while (rs.next()) {
                IdCuenta = rs.getString("id_cuenta");

                stmt2.setString(1, IdCuenta + "%");
                stmt2.setString(2, IdEmpresa);
                stmt2.setString(3, MesContable);

                rs2 = stmt2.executeQuery();
                // A SUM without GROUP BY always yields exactly one row. With no movements both
                // sums are SQL NULL, which getDouble reads as 0, so SALDO_ANTERIOR becomes 0.
                while (rs2.next()) {
                    // The type comes from the outer account row. A and E accounts take debe minus
                    // haber, all others haber minus debe.
                    IdTipoCuenta = rs.getString("id_tipo_cuenta");
                    if (IdTipoCuenta.equals("A") || IdTipoCuenta.equals("E")) {
                        stmtUpdate.setDouble(1, rs2.getDouble("Debe") - rs2.getDouble("Haber"));
                    } else {
                        stmtUpdate.setDouble(1, rs2.getDouble("Haber") - rs2.getDouble("Debe"));
                    }
                    stmtUpdate.setString(2, IdCuenta);
                    stmtUpdate.setString(3, IdEmpresa);
                    stmtUpdate.executeUpdate();
                }
                rs2.close();
            }
            rs.close();
            stmt.close();
            stmt2.close();
            stmtUpdate.close();
            barra.setValue(barra.getMaximum());
            System.out.println("Fin: " + (System.currentTimeMillis() - inicio));
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Metodo para calcular los saldos
     *
     * @param    conn       Conexion
     * @param    IdEmpresa   Empresa
     * @param    MesContable Mes contable
     */

    public void CalcularSaldosConciliacion(java.sql.Connection conn, String IdEmpresa, String MesContable) {
        String sql = "SELECT ID_CUENTA,ID_TIPO_CUENTA,SUM(D) AS DEBE,SUM(H) AS HABER " + "FROM ["
                + " SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H "
                + " FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c "
                + " WHERE a.ID_EMPRESA = b.ID_EMPRESA " + " AND MID(a.ID_CUENTA,1,1) = b.ID_CUENTA "
                + " AND a.MES_CONTABLE = c.MES_CONTABLE " + " AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND MID(a.ID_CUENTA,1,2) = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND MID(a.ID_CUENTA,1,5) = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT b.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND MID(a.ID_CUENTA,1,3) = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY b.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT a.ID_CUENTA,b.ID_TIPO_CUENTA,SUM(a.DEBE) AS D, SUM(a.HABER) AS H  "
                + "FROM aco_partidas_detalle a, aco_cuentas b, aco_periodos c  "
                + "WHERE a.ID_EMPRESA = b.ID_EMPRESA  " + "AND a.ID_CUENTA = b.ID_CUENTA  "
                + "AND a.MES_CONTABLE = c.MES_CONTABLE  " + "AND a.ID_EMPRESA = " + IdEmpresa + " "
                + "AND a.MES_CONTABLE <='" + MesContable + "' " + "GROUP BY a.ID_CUENTA,b.ID_TIPO_CUENTA " + "UNION "
                + "SELECT a.ID_CUENTA,a.ID_TIPO_CUENTA,0 AS D,0 AS H " + "FROM aco_cuentas a " + "]. AS TABLA "
                + "GROUP BY ID_CUENTA,ID_TIPO_CUENTA";
        System.out.println(sql);
        String IdTipoCuenta = "";
        try {
            sql = "select * from aco_cuentas where id_empresa = ?";
            java.sql.PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            java.sql.PreparedStatement stmtUpdate = conn.prepareStatement("UPDATE aco_cuentas "
                    + "sET SALDO_ANTERIOR = ? WHERE ID_CUENTA = ? and Id_empresa = ?");
            // This is the same prefix sum as in CalcularSaldosAnterior, but with "<=", so the
            // month MesContable itself is included in the value written to SALDO_ANTERIOR.
            java.sql.PreparedStatement stmt2 = conn.prepareStatement(
                    "SELECT SUM(a.DEBE) AS Debe, SUM(a.HABER) AS Haber "
                    + " FROM aco_partidas_detalle a "
                    + " WHERE a.ID_CUENTA like ?  " + "AND a.ID_EMPRESA = ? "
                    + "AND a.MES_CONTABLE <= ? ");
            java.sql.ResultSet rs = stmt.executeQuery();
            java.sql.ResultSet rs2 = null;
            String IdCuenta = "";
            while (rs.next()) {
                IdCuenta = rs.getString("id_cuenta");

                stmt2.setString(1, IdCuenta + "%");
                stmt2.setString(2, IdEmpresa);
                stmt2.setString(3, MesContable);
                rs2 = stmt2.executeQuery();
                while (rs2.next()) {
                    if (IdCuenta.equals("112.01.001"))
                        System.out.println("ll");
                    IdTipoCuenta = rs.getString("id_tipo_cuenta");
                    if (IdTipoCuenta.equals("A") || IdTipoCuenta.equals("E")) {
                        stmtUpdate.setDouble(1, rs2.getDouble("Debe") - rs2.getDouble("Haber"));
                    } else {
                        stmtUpdate.setDouble(1, rs2.getDouble("Haber") - rs2.getDouble("Debe"));
                    }
                    stmtUpdate.setString(2, IdCuenta);
                    stmtUpdate.setString(3, IdEmpresa);
                    stmtUpdate.executeUpdate();
                }
                rs2.close();
            }
            rs.close();
            stmt.close();
            stmt2.close();
            stmtUpdate.close();
        } catch (Exception ex) {
            System.out.println(ex);
        }

    }

    /**
     * Metodo para obtener el saldo de una cuente contable
     *
     * @param conn                   Conexion
     * @param idEmpresa               Empresa
     * @param idCuenta                Cuenta contable
     * @param fecha                   Fecha a la que se quiere obtener el saldo
     * @param sinPartidaCierre       obtener el saldo sin las partidas de cierre
     * @return Devuelve el saldo
     */

    public double cargarSaldoCuenta(java.sql.Connection conn, String idEmpresa, String idCuenta, String fecha,
            boolean sinPartidaCierre) {
        String pcierre = "";
        if (sinPartidaCierre)
            pcierre = "AND (a.ES_CIERRE <> 'Si'  OR a.ES_CIERRE IS NULL) ";
        // fecha must hold at least 7 characters, and its first seven are used as the period code.
        // This line runs outside the try, so a null or shorter fecha throws to the caller.
        String mesAnterior = obtenerMesAnterior(fecha.substring(0,7));
        // Parameters: 1-2 are the company and previous period for the saved-saldo subquery, 3 is
        // the month, 4 the company and 5 the group account. The result is the sign-adjusted month
        // movement of the group account plus the previous saldo, or plus 0 when none is saved.
        // With sinPartidaCierre, lines with ES_CIERRE 'Si' are left out, and NULL counts as not
        // closing.
        String sql = "SELECT CASE e.id_tipo_cuenta = 'A' OR e.id_tipo_cuenta = 'E' WHEN TRUE THEN SUM(a.DEBE) - SUM(a.HABER) ELSE SUM(a.haber) - SUM(a.debe) END +\n" +
                "       ifnull((SELECT SALDO \n" +
				"               FROM aco_periodos_saldos c \n" +
				"               WHERE d.ID_CODIGO_CUENTA_grupo = c.ID_CODIGO_CUENTA \n" +
				"               AND c.ID_EMPRESA = ? \n" +
				"               AND c.ID_PERIODO = ?),0) AS SALDO,\n" +
				"d.id_cuenta_grupo AS ID_CUENTA,\n" +
				"e.ID_TIPO_CUENTA,\n" +
				"e.NOMBRE_CUENTA,\n" +
				"a.mes_contable\n" +
				"FROM aco_partidas_detalle a, aco_partidas c, aco_cuentas_grupos d, aco_cuentas e\n" +
				"WHERE a.ID_EMPRESA = c.ID_EMPRESA\n" +
				"AND   a.ID_PARTIDA = c.ID_PARTIDA\n" +
				"AND   a.MES_CONTABLE = c.MES_CONTABLE\n" +
				"AND   a.ID_TIPO_PARTIDA = c.ID_TIPO_PARTIDA\n" +
				"AND   a.id_empresa = d.id_empresa\n" +
				"AND   a.id_cuenta = d.id_cuenta\n" +
				"AND   d.`ID_EMPRESA` = e.`ID_EMPRESA`\n" +
				"AND   d.`ID_CUENTA_grupo` = e.`ID_CUENTA`\n" +
				"AND   a.mes_contable = ?\n" +
				"AND   a.id_empresa = d.id_empresa\n" + (sinPartidaCierre ? "AND (a.ES_CIERRE <> 'Si'  OR a.ES_CIERRE IS NULL) " : "") +
				"AND   d.ID_EMPRESA = ?\n" +
				"AND   d.`ID_CUENTA_GRUPO` = ? \n" +
				"GROUP BY e.ID_CUENTA,e.NOMBRE_CUENTA,e.ID_TIPO_CUENTA,a.mes_contable";

        double dato = 0;
        PreparedStatement stmt;
        ResultSet rs;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, mesAnterior);
            stmt.setString(3, fecha.substring(0,7));
            stmt.setString(4, idEmpresa);
            stmt.setString(5, idCuenta);
            rs = stmt.executeQuery();
            // Rows are grouped per account and month, so one row is expected; if several come
            // back, the last one read wins. No row, or an error, leaves 0.
            while (rs.next()) {
                dato = rs.getDouble("SALDO");
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return round(dato, 2);
    }



    /**
     * Metodo que devuelve si un documento de iva fue importado de Wifin
     *
     * @param conn        Conexion
     * @param idIva     Id Libro iva
     * @return true/false
     */
    public boolean documentoIvaImportadoDeWifin(java.sql.Connection conn, String idIva) {
        String sql = "select id_operacion from aco_libros_iva where id_iva = ?";
        PreparedStatement stmt;
        ResultSet rs;
        boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idIva);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Returns true as soon as any row has id_operacion > 0. A NULL id_operacion reads
                // as 0, and no row or an error gives false.
                if (rs.getInt("id_operacion") > 0) {
                    band = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return band;
    }

    /**
     * Metodo para eliminar los datos en contabilidad cuando se elimina un cheque
     *
     * @param conn          Conexion
     * @param idCheque      Id del cheque
     */
    public void eliminarDatosContabilidadCheques(java.sql.Connection conn, String idCheque) {
        // The cheque id is matched against id_banco. Matching detail lines go to
        // actualizarNumeroFila one at a time, highest linea first, with the result set positioned
        // on the current row.
        String sql = "select * from aco_partidas_detalle where id_banco = ? " +
                		"order by linea DESC ";
        PreparedStatement stmt;
        ResultSet rs;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idCheque);
            rs = stmt.executeQuery();
            while (rs.next()) {
                actualizarNumeroFila(conn, rs);
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Metodo para eliminar los datos en contabilidad cuando se elimina un documento del libro de iva
     *
     * @param conn          Conexion
     * @param idIva         Id libro iva
     */
    public void eliminarDatosContabilidadLibrosIva(java.sql.Connection conn, String idIva) {
        // This works the same way as for cheques, keyed on id_libro_iva.
        String sql = "select * from aco_partidas_detalle where id_libro_iva = ? " +
                		"order by linea DESC ";
        PreparedStatement stmt;
        ResultSet rs;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idIva);
            rs = stmt.executeQuery();
            while (rs.next()) {
                actualizarNumeroFila(conn, rs);
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
