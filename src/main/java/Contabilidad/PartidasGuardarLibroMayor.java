/*
 * Rebuilds, on its own thread, the aco_libro_mayor rows of one entry from that entry's detail
 * lines. run first deletes the entry's existing rows, then inserts one row per account of the
 * company with its debit and credit totals, so running it again does not duplicate rows. It uses
 * the caller's connection. Each step reports its own errors by message, and a failed delete does
 * not stop the insert.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class PartidasGuardarLibroMayor extends Thread{
    private Connection conn = null;
    private String idEmpresa = "";
    private String mesContable = "";
    private String idPartida = "";
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public PartidasGuardarLibroMayor(Connection conn,String idEmpresa,String mesContable,String idPartida) {
        this.idEmpresa = idEmpresa;
        this.conn = conn;
        this.mesContable = mesContable;
        this.idPartida = idPartida;
    }

    public void run(){
        this.eliminarDiario();
        this.guardarDiario();
    }
    private void eliminarDiario(){
        String sql = "delete from aco_libro_mayor where id_empresa = " + this.idEmpresa + " and mes_contable = ? and id_partida = ?";

        try{
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, this.mesContable);
        stmt.setString(2, this.idPartida);
        stmt.executeUpdate();
        stmt.close();
        }catch(Exception e){
            Ap.GetMessage("Error:\n" + e.toString(),1,"");
        }
    }
    /**
     * For each account b, sums DEBE and HABER over the entry's detail lines whose account id
     * starts with b's id, so a parent account totals its sub-accounts. Example: with lines on 1101
     * (100) and 1102 (50), account 11 gets D = 150. IIF turns an empty sum into 0, so accounts
     * with no lines still get a row of zeros.
     */
    private void guardarDiario(){
        String sql =
"SELECT b.ID_CUENTA, " +
"(select IIF(SUM(a.DEBE) IS NULL,0,SUM(a.DEBE)) from aco_partidas_detalle a WHERE MID(a.ID_CUENTA,1,LEN(b.ID_CUENTA)) = b.ID_CUENTA AND a.MES_CONTABLE = ?" +
" AND a.ID_EMPRESA = " + this.idEmpresa + " AND a.ID_PARTIDA = ?) AS D, " +
"(select IIF(SUM(a.HABER) IS NULL,0,SUM(a.HABER)) from aco_partidas_detalle a WHERE  MID(a.ID_CUENTA,1,LEN(b.ID_CUENTA)) = b.ID_CUENTA AND a.MES_CONTABLE = ?" +
" AND a.ID_EMPRESA = " +
this.idEmpresa + " AND a.ID_PARTIDA = ?) AS H " +
"FROM aco_cuentas b " +
"WHERE b.ID_EMPRESA = " + this.idEmpresa + " " +
"GROUP BY b.ID_CUENTA,b.NOMBRE_CUENTA,b.ID_TIPO_CUENTA,b.SALDO_ANTERIOR ";
        try{
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, this.mesContable);
        stmt.setString(2, this.idPartida);
        stmt.setString(3, this.mesContable);
        stmt.setString(4, this.idPartida);
        ResultSet rs = stmt.executeQuery();
        System.out.println(this.idEmpresa);
        System.out.println(this.mesContable);
        System.out.println(this.idPartida);
        while(rs.next()){
// The totals are placed into the SQL text as returned; only the period, entry and account are
// bound.
sql = "insert into aco_libro_mayor(id_empresa,mes_contable,id_partida,id_cuenta,debe,haber)values(" + this.idEmpresa + ",?,?,?," + rs.getString("d") + "," + rs.getString("h") + ")";
PreparedStatement insert = conn.prepareStatement(sql);
insert.setString(1, this.mesContable);
insert.setString(2, this.idPartida);
insert.setString(3, rs.getString("id_cuenta"));
insert.executeUpdate();
insert.close();
        }
        rs.close();
        stmt.close();
        }catch(Exception e){
            Ap.GetMessage("Error:\n" + e.toString(),1,"");
        }
    }
}
