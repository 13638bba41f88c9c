/*
 * Imports one day of income rows for one branch into a ledger partida. loadCierreCaja runs a query
 * built by QueryImportacion on the branch connection and writes each result row as a line of
 * aco_partidas_detalle through the main connection. Every line is tagged with fecha-idSucursal in
 * FECHA_INGRESO, and lines already carrying that tag are deleted before the first insert, so
 * re-running a day replaces its lines. Afterwards the partida is checked for balance and a stored
 * procedure renumbers its lines.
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

public class PartidasImportarIngresosGca_Class {
    private Connection conn=null;
    private String fecha="";
    private String idEmpresa="";
    private String idPartida="";
    private String mesContable="";
    private String idTipoPartida="";
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();
  

    private boolean ingresarDatosSoloEnPartidaActual;

    private String idSucursal;
    private String nombreSucursal;
    private Connection connSucursal;
    private String concepto;

    public PartidasImportarIngresosGca_Class() {
     
        }

        /**
         * Every field is reset from the arguments at the start, so one instance can be reused for
         * successive days and branches.
         */
        public void loadCierreCaja(Connection conn,String fecha,String idSucursal,String nombreSucursal,Connection connSucursal,String idEmpresa,String idPartida,String mesContable,String idTipoPartida,String concepto,String idQuery,boolean ingresarDatosSoloEnPartidaActual){
    try {
     this.conn=conn;
     this.fecha=fecha;
     this.idSucursal=idSucursal;
     this.connSucursal=connSucursal;
     this.nombreSucursal=nombreSucursal;
     this.idEmpresa=idEmpresa;
     this.idPartida=idPartida;
     this.mesContable=mesContable;
     this.idTipoPartida=idTipoPartida;
     this.concepto=concepto;
     this.ingresarDatosSoloEnPartidaActual=ingresarDatosSoloEnPartidaActual;
     Statement stmt=connSucursal.createStatement();
    
    // The query is built with conn but run on connSucursal, and each row must supply id_cuenta,
    // debe, haber and comentario.
    String sql1=QueryImportacion.getQueryParaIngresosGca(conn,idQuery,idSucursal,fecha,"","",idTipoPartida);
    System.out.println(sql1);
     ResultSet rs = stmt.executeQuery(sql1);
     String sql="insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,FECHA_INGRESO,id_usuario_creacion)values(?,?,?,?,?,?,ROUND(?,2),ROUND(?,2),?,?,?)";
     PreparedStatement stmtInsert= conn.prepareStatement(sql);
     boolean band=true;
     double diferencia=0;
     double debe=0.00;
     double haber=0.00;
     while(rs.next()){
          // Runs only on the first row, so an empty result creates no partida and deletes nothing;
          // the validation below then uses the idPartida passed in.
          if(band) {
             // Insertar replaces idPartida, mesContable, idTipoPartida and idEmpresa with the
             // values of the returned partida, so the delete and the inserts below target that
             // partida.
             Insertar(fecha,idSucursal,nombreSucursal);//inserta la partida si es necesario
              // A locked partida stops the import before anything is deleted or inserted.
              if(Gt.esPartidaBloqueada(conn,this.idEmpresa,this.mesContable,this.idPartida))break;
             String sqlDelete="delete from aco_partidas_detalle where id_empresa = ? ";
             sqlDelete+="and   mes_contable = ? ";
             sqlDelete+="and   id_partida = ? ";
             sqlDelete+="and   id_Tipo_Partida = ? ";
             sqlDelete+="and   fecha_ingreso = ?";
             PreparedStatement stmtDelete= conn.prepareStatement(sqlDelete);
             stmtDelete.setString(1,this.idEmpresa);
             stmtDelete.setString(2,this.mesContable);
             stmtDelete.setString(3,this.idPartida);
             stmtDelete.setString(4,this.idTipoPartida);
             // The tag is the date text, a hyphen and the branch id, the same value the inserts
             // store in FECHA_INGRESO.
             stmtDelete.setString(5,fecha+"-"+idSucursal);
             stmtDelete.executeUpdate();
             stmtDelete.close();
             band=false;
          }
           
           byte[] comentarioBytes=rs.getBytes("comentario");
           String especial= comentarioBytes==null?"":new String(comentarioBytes,"iso-8859-1");
          diferencia=0;
          // Running totals add per-row values rounded to two decimals, in line with ROUND(?,2) in
          // the insert.
          debe=debe+Gt.round(rs.getDouble("debe"),2);
          haber=haber+Gt.round(rs.getDouble("haber"),2);
         
          // On the last row, a nonzero imbalance of at most 0.05 is added to that row's haber.
          // Example: debe sums to 100.03 and haber to 100.00, so diferencia is 0.03 and the last
          // haber grows by 0.03; larger gaps are left unchanged.
          if(rs.isLast()){
             if(debe-haber!=0){
                 if(Gt.round(debe-haber,2)>=-.05 && Gt.round(debe-haber,2)<=.05){
                     diferencia=Gt.round(debe-haber,2);
                 }
             }
          }
          
           stmtInsert.setString(1,this.idEmpresa);
           stmtInsert.setString(2,this.idPartida);
           stmtInsert.setString(3,this.mesContable);
           stmtInsert.setString(4,this.idTipoPartida);
           stmtInsert.setString(5,rs.getString("id_cuenta"));
           // The line number comes from loadMaxLinea, queried again for every row; the procedure
           // call below renumbers the lines afterwards.
           stmtInsert.setObject(6,Gt.loadMaxLinea(conn,this.idEmpresa,this.idPartida,this.mesContable,this.idTipoPartida));
           stmtInsert.setBigDecimal(7,rs.getBigDecimal("debe"));
           stmtInsert.setDouble(8,rs.getDouble("haber")+diferencia);
           String comentario=rs.getString("comentario");
           // Commas are stripped from the comment before it is stored; a null comment stays null.
           stmtInsert.setString(9,comentario==null?null:comentario.replaceAll(",",""));
           stmtInsert.setString(10,fecha+"-"+idSucursal);
           stmtInsert.setString(11,String.valueOf(FrameMain.IdUsuario));
           System.out.println(sql);
           stmtInsert.executeUpdate();
    }
            rs.close();
            stmt.close();
            stmtInsert.close();
           
           Gt.validarPartidaCuadrada(conn,FrameMain.IdEmpresa,this.idPartida,this.mesContable,this.idTipoPartida); 
            try {
              // A failure in the renumbering call is only printed and does not reach the outer
              // message.
              CallableStatement cs = conn.prepareCall("{call CONTABILIDAD_REORDENAR_LINEAS(?,?,?,?)}");
              cs.setString(1,this.idEmpresa);   
              cs.setString(2,this.idPartida);
              cs.setString(3,this.mesContable);
              cs.setString(4,this.idTipoPartida);
              cs.execute();
              cs.close();
            } catch (Exception e) {
              e.printStackTrace();
            }
    } catch (Exception e) {
    // Any other failure, including one from the branch query, is shown to the user and the method
    // returns normally, so the caller goes on to the next day.
    Ap.GetMessage(e.toString(),1,"");
}
    
    }

    /**
     * When ingresarDatosSoloEnPartidaActual is true, the partida is requested without a branch id
     * and with the concept unchanged. Otherwise idSucursal is passed and the concept is suffixed
     * with " - " and the branch name.
     */
    private void Insertar(String fechaPartida,String idSucursal,String nombreSucursal){
          
        beanPartida partida=Gt.ingresarPartidaContable(conn,idEmpresa,fechaPartida,idTipoPartida,(ingresarDatosSoloEnPartidaActual?null:idSucursal),null,null,null,null,null,concepto+(ingresarDatosSoloEnPartidaActual?"":" - "+nombreSucursal));
        this.idEmpresa=FrameMain.IdEmpresa;
        this.idPartida=partida.getIdPartida();
        this.mesContable=partida.getMesContable();
        this.idTipoPartida=partida.getIdTipoPartida();

    }
}
