/*
 * Holds one row of the aco_periodos table, an accounting month for a company with an active flag,
 * and writes it through JDBC. Setters fill the fields; insert takes a new key from LoadMaxId,
 * while update, anular and delete target the row by idPeriodo, each preparing, executing and
 * closing its own statement. mesContableTexto lives only in memory: toString returns it, and no
 * statement writes it.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

public class beanAcoPeriodos {

    private Integer idPeriodo = null;
    private Integer idEmpresa = null;
    private String nombreEmpresa = null;
    private String mesContable = null;
    /**
     * Starts as an empty string, so toString returns "" rather than null until setMesContableTexto
     * is called.
     */
    private String mesContableTexto = ""; 
    /**
     * New periods are stored with ACTIVO "A" unless setActivo changes it before insert.
     */
    private String activo = "A";

    /**
     * A non-numeric id such as "abc", or a null id, makes parseInt throw NumberFormatException,
     * and the key becomes 0. descripcion fills mesContable, not mesContableTexto, so toString
     * still returns "".
     */
    public beanAcoPeriodos(String id, String descripcion) {
        try {
            idPeriodo = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            idPeriodo = 0;
        }
        mesContable = descripcion;
    }

    public beanAcoPeriodos() {
    }

    public void setIdPeriodo(Integer idPeriodo) {
        this.idPeriodo = idPeriodo;
    }

    public Integer getIdPeriodo() {
        return this.idPeriodo;
    }

    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Integer getIdEmpresa() {
        return this.idEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public String getNombreEmpresa() {
        return this.nombreEmpresa;
    }

    public void setMesContable(String mesContable) {
        this.mesContable = mesContable;
    }

    public String getMesContable() {
        return this.mesContable;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public String getActivo() {
        return this.activo;
    }

    /**
     * Equal when both idPeriodo values match; a null argument, another type or a null key on the
     * other bean raises an exception that the catch turns into false.
     */
    @Override
    public boolean equals(Object b) {
        try {
            if (((beanAcoPeriodos) b).getIdPeriodo().equals(this.getIdPeriodo())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public String toString() {
        return mesContableTexto;
    }

    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO aco_periodos(ID_PERIODO,ID_EMPRESA,MES_CONTABLE,ACTIVO)values(?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Same key rule as the other bean's insert: with a highest ID_PERIODO of 11 the new row
        // gets 12, and an error in LoadMaxId yields 0.
        stmt.setObject(1, Integer.parseInt(this.LoadMaxId(conn)), Types.INTEGER);
        stmt.setObject(2, getIdEmpresa(), Types.INTEGER);
        stmt.setObject(3, getMesContable(), Types.VARCHAR);
        stmt.setObject(4, getActivo(), Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE aco_periodos SET ID_EMPRESA = ?,MES_CONTABLE = ?,ACTIVO = ? WHERE ID_PERIODO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The WHERE key is placeholder 4, after the three SET columns; a null idPeriodo throws
        // NullPointerException on unboxing.
        stmt.setInt(4, getIdPeriodo());
        stmt.setObject(1, getIdEmpresa(), Types.INTEGER);
        stmt.setObject(2, getMesContable(), Types.VARCHAR);
        stmt.setObject(3, getActivo(), Types.VARCHAR);
        stmt.execute();
        stmt.close();
    }

    /**
     * Sets ACTIVO to 'N', the same column that insert and update write from the activo field,
     * which defaults to "A".
     */
    public void anular(Connection conn) throws Exception {
        String sql = "update aco_periodos set activo = 'N' WHERE ID_PERIODO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdPeriodo());
        stmt.execute();
        stmt.close();
    }

    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM aco_periodos WHERE ID_PERIODO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdPeriodo());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    /**
     * Returns max(ID_PERIODO) + 1 as text, "1" for an empty table, and "0" after any exception.
     */
    public String LoadMaxId(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(ID_PERIODO) + 1 as max from aco_periodos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    public String getMesContableTexto() {
        return mesContableTexto;
    }

    public void setMesContableTexto(String mesContableTexto) {
        this.mesContableTexto = mesContableTexto;
    }
}
