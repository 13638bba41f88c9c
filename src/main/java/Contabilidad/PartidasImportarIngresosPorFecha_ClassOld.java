/*
 * Copies one branch's sales for a single date into the detail lines of an accounting entry in the
 * main database. loadCierreCaja stores its arguments in fields and then runs three queries in a
 * fixed order: remote sales and remote voids over the branch connection, then manual sales over
 * the main connection. Each row becomes one inserted detail line. The first row found in any query
 * triggers a one-time setup: it may create a fresh entry through Insertar, which replaces the
 * entry identity fields, and it deletes lines stamped with the same date and branch, so that a
 * re-import replaces those lines rather than adding to them. The entry is then checked with
 * Gt.validarPartidaCuadrada, and a stored procedure is called with its key.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class PartidasImportarIngresosPorFecha_ClassOld {
    private Connection conn = null;
    /**
     * Identity of the target entry. Every delete, insert and final call uses these four values,
     * and Insertar may overwrite them partway through an import.
     */
    private String fecha = "", idEmpresa = "", idPartida = "", mesContable = "", idTipoPartida = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * When true, no new entry is created and lines go into the entry the caller identified.
     */
    private boolean ingresarDatosSoloEnPartidaActual;
    private String idSucursal, nombreSucursal;
    private Connection connSucursal;
    private String concepto;
    /**
     * A tipoImportacion of 2 makes Insertar leave out the branch id and the branch-name suffix.
     * agrupacionCreditos is only passed on to the two remote queries.
     */
    private int tipoImportacion, agrupacionCreditos;
    private boolean esPartidaVentas;
    

    /**
     * Any exception ends the import at that point and is reported through Ap.GetMessage instead of
     * being thrown. Lines already inserted by then are not removed here.
     */
    public void loadCierreCaja(Connection connPrincipal,
                               String fecha,
                               String idSucursal,
                               String nombreSucursal,
                               Connection connSucursal,
                               String idEmpresa,
                               String idPartida,
                               String mesContable,
                               String idTipoPartida,
                               String concepto,
                               boolean ingresarDatosSoloEnPartidaActual,
                               int tipoImportacion,
                               int agrupacionCreditos,
                               boolean esPartidaVentas) {
        try {
            // The fields are assigned before any query runs because Insertar and the delete
            // statements read them rather than the parameters.
            this.conn = connPrincipal;
            this.esPartidaVentas = esPartidaVentas;
            this.fecha = fecha;
            this.idSucursal = idSucursal;
            this.connSucursal = connSucursal;
            this.nombreSucursal = nombreSucursal;
            this.idEmpresa = idEmpresa;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida = idTipoPartida;
            this.agrupacionCreditos = agrupacionCreditos;
            this.concepto = concepto;
            this.tipoImportacion = tipoImportacion;
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            
            String sql, estadoAnulacion = "";
            double diferencia = 0, debe = 0, haber = 0;
            // band stays true until the first row of any of the three result sets and is never set
            // back, so the setup runs at most once per call. If all three queries return no rows,
            // no entry is created and no old lines are deleted.
            boolean band = true;
            // Reading and writing use separate statements, so an insert never closes the result
            // set that is still being iterated.
            Statement stmtInsert = connPrincipal.createStatement();
            Statement stmt = connSucursal.createStatement();
            
            sql = QueryImportacion.getQueryVentasRemotas(connPrincipal, idSucursal, fecha, agrupacionCreditos, "1");
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()) {
                
                // One-time setup on the first row found.
                if (band) {
                    if (!ingresarDatosSoloEnPartidaActual) {
                        // Insertar must run before the delete because it replaces idPartida,
                        // mesContable and idTipoPartida, and the delete then targets the new
                        // entry.
                        Insertar(fecha, idSucursal, nombreSucursal);
                    }

                    // fecha_ingreso holds fecha, a dash and idSucursal, so fecha "F" with branch
                    // "3" gives "F-3". Only lines from an earlier import of the same date and
                    // branch are removed; other lines of the entry are kept.
                    sql = "delete from aco_partidas_detalle "+
                          "where id_empresa = "+this.idEmpresa+" "+
                          "and   mes_contable = '"+this.mesContable+"' "+
                          "and   id_partida = '"+this.idPartida+"' "+
                          "and   id_Tipo_Partida = '"+this.idTipoPartida+"' "+
                          "and   fecha_ingreso = '"+fecha + "-" + idSucursal + "'";
                    stmtInsert.executeUpdate(sql);

                    band = false;
                }
                
                estadoAnulacion = rs.getString("Estado_anulacion");
                
                diferencia = 0;
                // Running totals are built from amounts rounded to two places. They are used only
                // on the last row to decide the rounding adjustment.
                debe += Gt.round(rs.getDouble("debe"), 2);
                haber += Gt.round(rs.getDouble("haber"), 2);
                
                // en la última línea se absorbe un descuadre de redondeo de hasta 0.02
                if (rs.isLast() && (debe - haber) != 0 && Gt.round((debe - haber),2) >= -0.02 && Gt.round((debe - haber),2) <= 0.02)
                    diferencia = Gt.round((debe - haber),2);

                new String(rs.getBytes("comentario"), "iso-8859-1");
                
                // LINEA is fetched from Gt.loadMaxLinea again before each insert. Commas are
                // stripped from the comment and single quotes are doubled so it fits inside the
                // SQL literal. Rows whose Estado_anulacion is "A" get no prefix; every other row
                // gets "ANULACIONES/". Example of the adjustment: totals of debe 100.00 and haber
                // 99.99 on the last row give 0.01, which is added to that row's haber so both
                // columns sum to 100.00. A gap of 0.05 is left as it is.
                sql = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,FECHA_INGRESO)"+
                      "values("+this.idEmpresa+",'"+this.idPartida+"',"+
                      "'"+this.mesContable+"','"+this.idTipoPartida+"',"+
                      "'"+rs.getString("id_cuenta")+"',"+
                      Gt.loadMaxLinea(connPrincipal,this.idEmpresa, this.idPartida,this.mesContable,this.idTipoPartida)+","+ 
                      "ROUND("+rs.getDouble("debe")+",2)," +
                      "ROUND("+(rs.getDouble("haber") + diferencia)+",2),"+
                      "'"+(estadoAnulacion.equals("A") ? "" : "ANULACIONES/")+rs.getString("comentario").replaceAll(",","").replaceAll("'","''")+"',"+
                      "'"+fecha + "-" + idSucursal+"')";
                System.out.println(sql);
                stmtInsert.executeUpdate(sql);
            }
            // Totals are reset so that each query's rounding gap is judged on its own rows only.
            rs.close();
            stmt.close();
            diferencia = 0;
            debe = 0;
            haber = 0;
            stmt = connSucursal.createStatement();
            
            // Voids are read from the branch connection with the same date and grouping as the
            // sales.
            sql = QueryImportacion.getQueryVentasRemotasAnulaciones(connPrincipal, idSucursal, fecha, agrupacionCreditos);
            rs = stmt.executeQuery(sql);
            System.out.println(sql);
            while(rs.next()) {
                
                if (band) {
                    if (!ingresarDatosSoloEnPartidaActual) {
                        Insertar(fecha, idSucursal, nombreSucursal);
                    }

                    sql = "delete from aco_partidas_detalle "+
                          "where id_empresa = "+this.idEmpresa+" "+
                          "and   mes_contable = '"+this.mesContable+"' "+
                          "and   id_partida = '"+this.idPartida+"' "+
                          "and   id_Tipo_Partida = '"+this.idTipoPartida+"' "+
                          "and   fecha_ingreso = '"+fecha + "-" + idSucursal + "'";
                    stmtInsert.executeUpdate(sql);

                    band = false;
                }
                
                diferencia = 0;
                debe += Gt.round(rs.getDouble("debe"), 2);
                haber += Gt.round(rs.getDouble("haber"), 2);
                
                if (rs.isLast() && (debe - haber) != 0 && Gt.round((debe - haber),2) >= -0.02 && Gt.round((debe - haber),2) <= 0.02)
                    diferencia = Gt.round((debe - haber),2);

                new String(rs.getBytes("comentario"), "iso-8859-1");
                
                // The columns are swapped for voids: the source haber plus the adjustment goes
                // into debe and the source debe goes into haber, which reverses the original
                // movement. The comment is prefixed with "ANULACIONES ".
                sql = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,FECHA_INGRESO)"+
                      "values("+this.idEmpresa+",'"+this.idPartida+"',"+
                      "'"+this.mesContable+"','"+this.idTipoPartida+"',"+
                      "'"+rs.getString("id_cuenta")+"',"+
                      Gt.loadMaxLinea(connPrincipal,this.idEmpresa, this.idPartida,this.mesContable,this.idTipoPartida)+","+ 
                      "ROUND("+(rs.getDouble("haber") + diferencia)+",2),"+
                      "ROUND("+rs.getDouble("debe")+",2)," +
                      "'ANULACIONES "+rs.getString("comentario").replaceAll(",","").replaceAll("'","''")+"',"+
                      "'"+fecha + "-" + idSucursal+"')";
                System.out.println(sql);
                stmtInsert.executeUpdate(sql);
            }
            rs.close();
            stmt.close();
            diferencia = 0;
            debe = 0;
            haber = 0;
            // Manual sales are read from the main connection and filtered by idEmpresa rather than
            // by the credit grouping.
            stmt = connPrincipal.createStatement();

            sql = QueryImportacion.getQueryVentasManuales(connPrincipal, idEmpresa, idSucursal, fecha);
            rs = stmt.executeQuery(sql);
            while(rs.next()) {

                if (band) {
                    if (!ingresarDatosSoloEnPartidaActual) {
                        Insertar(fecha, idSucursal, nombreSucursal);
                    }

                    sql = "delete from aco_partidas_detalle "+
                          "where id_empresa = "+this.idEmpresa+" "+
                          "and   mes_contable = '"+this.mesContable+"' "+
                          "and   id_partida = '"+this.idPartida+"' "+
                          "and   id_Tipo_Partida = '"+this.idTipoPartida+"' "+
                          "and   fecha_ingreso = '"+fecha + "-" + idSucursal + "'";
                    stmtInsert.executeUpdate(sql);

                    band = false;
                }

                diferencia = 0;
                debe += Gt.round(rs.getDouble("debe"), 2);
                haber += Gt.round(rs.getDouble("haber"), 2);
                
                if (rs.isLast() && (debe - haber) != 0 && Gt.round((debe - haber),2) >= -0.02 && Gt.round((debe - haber),2) <= 0.02)
                    diferencia = Gt.round((debe - haber),2);

                new String(rs.getBytes("comentario"), "iso-8859-1");

                // debe is passed as the column's text inside ROUND, while haber is passed as a
                // double plus the adjustment. No prefix is added here.
                sql = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,FECHA_INGRESO)"+
                      "values("+this.idEmpresa+",'"+this.idPartida+"',"+
                      "'"+this.mesContable+"','"+this.idTipoPartida+"',"+
                      "'"+rs.getString("id_cuenta")+"',"+
                      Gt.loadMaxLinea(connPrincipal,this.idEmpresa, this.idPartida,this.mesContable,this.idTipoPartida)+","+
                      "ROUND("+rs.getString("debe")+",2)," +
                      "ROUND("+(rs.getDouble("haber") + diferencia)+",2),"+
                      "'"+rs.getString("comentario").replaceAll(",","").replaceAll("'","''")+"',"+
                      "'"+fecha + "-" + idSucursal+"')";
                System.out.println(sql);
                stmtInsert.executeUpdate(sql);
            }
            rs.close();
            stmt.close();
            
            stmtInsert.close();
            
            // The company id used here is FrameMain.IdEmpresa, which matches this.idEmpresa once
            // Insertar has run.
            Gt.validarPartidaCuadrada(connPrincipal, FrameMain.IdEmpresa, this.idPartida, this.mesContable, this.idTipoPartida);
            // This call has its own catch, so a failure here is only printed and does not raise
            // the message dialog.
            try {
                // The stored procedure receives the four identity fields of the entry that was
                // just filled.
                CallableStatement cs = connPrincipal.prepareCall("{call CONTABILIDAD_REORDENAR_LINEAS(?,?,?,?)}");
                cs.setString(1,this.idEmpresa);
                cs.setString(2,this.idPartida);
                cs.setString(3,this.mesContable);
                cs.setString(4,this.idTipoPartida);
                cs.execute();
                cs.close();
            } catch (Exception w) {
                w.printStackTrace();
            }
        } catch (Exception  E) {
            // The exception text is shown with type 1.
            Ap.GetMessage(E.toString(), 1, "");
        }
    }


    /**
     * Runs one query on connConsulta and writes void-style lines through connInsert, with swapped
     * columns and the "ANULACIONES " prefix, as in the second loop of loadCierreCaja. band is
     * passed by value, so clearing it does not reach the caller, and every call made with true
     * repeats the create-and-delete setup. Totals are local, so the rounding gap is judged per
     * query. The line number is always read through the conn field, whatever connInsert is.
     */
    private void ingresarDatos(Connection connConsulta, Connection connInsert, boolean band, String sql) throws Exception {
        double diferencia = 0, debe = 0, haber = 0;
        Statement stmt = connConsulta.createStatement();
        Statement stmtInsert = connInsert.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        System.out.println(sql);
        while (rs.next()) {

            if (band) {
                if (!ingresarDatosSoloEnPartidaActual) {
                    Insertar(fecha, idSucursal, nombreSucursal);
                }

                sql = "delete from aco_partidas_detalle " +
                        "where id_empresa = " + idEmpresa + " " +
                        "and   mes_contable = '" + mesContable + "' " +
                        "and   id_partida = '" + idPartida + "' " +
                        "and   id_Tipo_Partida = '" + idTipoPartida + "' " +
                        "and   fecha_ingreso = '" + fecha + "-" + idSucursal + "'";
                stmtInsert.executeUpdate(sql);

                band = false;
            }

            diferencia = 0;
            debe += Gt.round(rs.getDouble("debe"), 2);
            haber += Gt.round(rs.getDouble("haber"), 2);

            if (rs.isLast() && (debe - haber) != 0 && Gt.round((debe - haber), 2) >= -0.02 && Gt.round((debe - haber), 2) <= 0.02)
                diferencia = Gt.round((debe - haber), 2);

            new String(rs.getBytes("comentario"), "iso-8859-1");

            sql = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,FECHA_INGRESO)" +
                    "values(" + idEmpresa + ",'" + idPartida + "'," +
                    "'" + mesContable + "','" + idTipoPartida + "'," +
                    "'" + rs.getString("id_cuenta") + "'," +
                    Gt.loadMaxLinea(conn, idEmpresa, idPartida, mesContable, idTipoPartida) + "," +
                    "ROUND(" + (rs.getDouble("haber") + diferencia) + ",2)," +
                    "ROUND(" + rs.getDouble("debe") + ",2)," +
                    "'ANULACIONES " + rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''") + "'," +
                    "'" + fecha + "-" + idSucursal + "')";
            System.out.println(sql);
            stmtInsert.executeUpdate(sql);
        }
        rs.close();
        stmt.close();
    }
    
    /**
     * Creates a new entry on the main connection and makes it the target of everything that
     * follows. When tipoImportacion is 2, the branch is passed as null and the concept is used
     * alone. Otherwise the concept "Ventas" with branch "Centro" becomes "Ventas - Centro".
     */
    private void Insertar(String fechaPartida, String idSucursal, String nombreSucursal) {
        beanPartida Partida = Gt.ingresarPartidaContable(conn, idEmpresa, fechaPartida, idTipoPartida,
                                                    tipoImportacion == 2 ? null : idSucursal,
                                                    null, null, null, null, null,
                                                    this.concepto + (tipoImportacion == 2 ? "" : " - " + nombreSucursal));

        // From here on, deletes, inserts, validation and the stored procedure all use the returned
        // entry's key, and idEmpresa is taken from FrameMain.IdEmpresa instead of the caller's
        // value.
        idEmpresa = FrameMain.IdEmpresa;
        idPartida = Partida.getIdPartida();
        mesContable = Partida.getMesContable();
        idTipoPartida = Partida.getIdTipoPartida();
    }
}
