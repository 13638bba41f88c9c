/*
 * Imports the accounts-receivable lines of one branch and one date into an accounting entry.
 * loadCierreCaja stores its arguments in fields and reads rows from the branch connection using a
 * query from QueryImportacion.getQueryCxC. On the first row it may create a new entry through
 * Insertar, stops if the entry is locked, and clears lines left by an earlier import of the same
 * date and branch. It then writes one detail line per row, checks that the entry balances and
 * renumbers its lines. Errors are added to the top of the shared log text area.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTextArea;

public class PartidasImportarCxC 
{
    
    /**
     * Main accounting connection; entries are created, deleted and inserted here, while the rows
     * are read through connSucursal.
     */
    private Connection conn                      = null;
    private String fecha                         = "";
    private String     idEmpresa                   = "";
    /**
     * The entry's key (idEmpresa, idPartida, mesContable, idTipoPartida) starts as the values
     * passed in and is replaced by Insertar when a new entry is created.
     */
    private String     idPartida                   = "";
    private String     mesContable                 = "";
    private String     idTipoPartida               = "";
    private ApplicationMessages Ap               = new ApplicationMessages();
    private GeneralTools Gt                      = new GeneralTools();
    private boolean ingresarDatosSoloEnPartidaActual;
    private String idSucursal;
    private String nombreSucursal;
    
    private Connection connSucursal;
    private String concepto;
    private int tipoImportacion;
    private int agrupacionCreditos;
    
    /**
     * Messages are put before the existing text, so the newest entry is shown at the top.
     */
    private JTextArea log;
    
    public PartidasImportarCxC(JTextArea log)
    {
        this.log = log;
    }
    
    /**
     * Fields are set before anything else because Insertar reads concepto, tipoImportacion and
     * idTipoPartida from them. If the query returns no rows, no entry is created and nothing is
     * deleted, but the balance check and the renumbering still run on the key that was passed in.
     */
    public void loadCierreCaja(final Connection conn, 
                               final String fecha, 
                               final String idSucursal, 
                               final String nombreSucursal, 
                               final Connection connSucursal, 
                               final String idEmpresa, 
                               final String idPartida, 
                               final String mesContable, 
                               final String idTipoPartida, 
                               final String concepto, 
                               final boolean ingresarDatosSoloEnPartidaActual, 
                               final int tipoImportacion,
                               final int agrupacionCreditos,
                               final String idQuery)
    {        
        try
        {            
            this.conn = conn;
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
            
            String estadoAnulacion = "";
            double diferencia = 0;
            double debe = 0;
            double haber = 0;
            boolean band = true;
            
            Statement         stmtInsert   = conn.createStatement();
            //conectar a la base de datos de la sucursal
            Statement         stmt         = connSucursal.createStatement();
            
                String sql = QueryImportacion.getQueryCxC(conn, idSucursal, fecha, agrupacionCreditos, idQuery);
                
                System.out.println(sql);
                ResultSet rs = stmt.executeQuery(sql);
                while (rs.next())
                {
                    // band is true only for the first row, so the entry is created, checked for a
                    // lock and cleared once, and only when there is at least one row to import.
                    if (band)
                    {
                                                
                        //Si no es para datos en partida actual, crear nueva partida
                        if (!ingresarDatosSoloEnPartidaActual)
                            Insertar(fecha, idSucursal, nombreSucursal);
                        
                        //Validacion de que la partida no se encuentre bloqueada
                        if(Gt.esPartidaBloqueada(conn, this.idEmpresa, this.mesContable, this.idPartida))
                        {
                            log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: "+this.mesContable+", Cod.Partida:"+this.idPartida+".\n"+log.getText());
                            return;
                        }
                        
                        // Lines from an earlier import are found by fecha_ingreso, which holds the
                        // date and branch joined by a dash. Running the import again for the same
                        // day and branch replaces those lines instead of adding a second copy.
                        sql = "delete from aco_partidas_detalle where id_empresa = ? " + 
                               "and   mes_contable = ? " + 
                               "and   id_partida = ? " + 
                               "and   id_Tipo_Partida = ? " + 
                               "and   fecha_ingreso = ?";
                    
                        PreparedStatement psDelete = conn.prepareStatement(sql);
                        psDelete.setString(1, this.idEmpresa);
                        psDelete.setString(2, this.mesContable);
                        psDelete.setString(3, this.idPartida);
                        psDelete.setString(4, this.idTipoPartida);
                        psDelete.setString(5, fecha + "-" + idSucursal);
                        psDelete.executeUpdate();
                        psDelete.close();
                        
                        band = false;
                    }
                    
                    diferencia = 0;
                    // Totals are built from values rounded to two decimals, so the imbalance
                    // measured on the last row matches what the ROUND(?,2) inserts store.
                    debe += Gt.round(rs.getDouble("debe"),2);
                    haber+=Gt.round(rs.getDouble("haber"),2);
                    
                    //En la ultima linea se ajusta una diferencia de redondeo de hasta 0.02
                    if (rs.isLast() && debe-haber!=0 && Gt.round(debe-haber,2)>=-0.02 && Gt.round(debe-haber,2)<=0.02)
                    {                          
                        // Example: totals of debe 100.01 and haber 100.00 give diferencia 0.01,
                        // and it is added to the haber of the last line, so the entry balances. A
                        // gap of 0.03 or more is not adjusted.
                        diferencia =  Gt.round(debe-haber,2);
                    } 
                    //Comentario.
                    String comentario = new String(rs.getBytes("comentario"),"iso-8859-1");
                    
                    // Commas are removed from the comment before it is stored.
                    String comentarioDetalle = rs.getString("comentario").replaceAll(",", "");
                    // LINEA is read with loadMaxLinea and placed in the SQL text for each row, so
                    // every insert gets the line number that follows the lines already stored.
                    sql = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,FECHA_INGRESO)" + 
                   "values(?,?," + 
                   "?," + 
                   "?," + 
                   "?," + 
                   Gt.loadMaxLinea(conn, this.idEmpresa, this.idPartida, this.mesContable, this.idTipoPartida) + "," + 
                   "ROUND(?,2)," +                    
                   "ROUND(?,2)," + 
                   "?,"+ 
                   "?)";
                    
                    System.out.println(sql);
                    // A failed insert is written to the log together with its SQL, and the loop
                    // moves on to the next row, so one bad row does not stop the rest of the
                    // import.
                    try{
                        PreparedStatement psInsert = conn.prepareStatement(sql);
                        psInsert.setString(1, this.idEmpresa);
                        psInsert.setString(2, this.idPartida);
                        psInsert.setString(3, this.mesContable);
                        psInsert.setString(4, this.idTipoPartida);
                        psInsert.setString(5, rs.getString("id_cuenta"));
                        psInsert.setDouble(6, rs.getDouble("debe"));
                        psInsert.setDouble(7, rs.getDouble("haber")+diferencia);
                        psInsert.setString(8, comentarioDetalle);
                        psInsert.setString(9, fecha + "-" + idSucursal);
                        psInsert.executeUpdate();
                        psInsert.close();
                    }catch(Exception ex)
                    {
                        log.setText(ex.toString()+"\n"+"Query: "+sql+"\n\n"+log.getText());
                        ex.printStackTrace();
                    }
                }
                rs.close();
                stmt.close();
                stmtInsert.close();
                // Runs after all rows are inserted, including any rounding adjustment on the last
                // line.
                Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, this.idPartida, this.mesContable, this.idTipoPartida);
                try{
                    // The stored procedure takes the same four key values as the entry. If it
                    // fails, only a stack trace is printed and no message is shown.
                    CallableStatement cs = conn.prepareCall("{call CONTABILIDAD_REORDENAR_LINEAS(?,?,?,?)}");
                    cs.setString(1, this.idEmpresa);
                    cs.setString(2, this.idPartida);
                    cs.setString(3, this.mesContable);
                    cs.setString(4, this.idTipoPartida);
                    cs.execute();
                    cs.close();
                    
                }catch(Exception  e)
                {
                    e.printStackTrace();
                }
            
        }catch(Exception e)
        {
            // Errors from the query, the lock check or the delete are shown in a message box
            // instead of the log.
            Ap.GetMessage(e.toString(), 1, "");
        }        
    }
        
    /**
     * When tipoImportacion is 2, no branch id is passed and the branch name is left out of the
     * concept. Otherwise, with concepto "CIERRE" and branch "CENTRO", the concept becomes "CIERRE
     * - CENTRO". The returned bean supplies the new entry's key.
     */
    private void Insertar(final String fechaPartida, final String idSucursal, final String nombreSucursal)
    {
        beanPartida i = Gt.ingresarPartidaContable(conn, idEmpresa,fechaPartida, idTipoPartida, tipoImportacion == 2 ? null : idSucursal, null, null, null, null, null,this.concepto + (tipoImportacion == 2? "": " - "+nombreSucursal));
        this.idEmpresa = FrameMain.IdEmpresa;
        this.idPartida = i.getIdPartida();
        this.mesContable = i.getMesContable();
        this.idTipoPartida = i.getIdTipoPartida();
    }
        
    
}
