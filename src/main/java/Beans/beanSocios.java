/*
 * Maps one aco_socios row to a bean and writes it back with JDBC. insert gets the next ID_SOCIO
 * from LoadMaxId on the same connection, then binds every column including the photo stream.
 * update rewrites every column, FOTO included, for the row matched by idAcoSocio. anular and
 * delete also key on that id, so it must be set or setInt throws on unboxing. The photo is carried
 * as an Object and cast to InputStream only when it is written. Each write prepares, executes and
 * closes its own statement and leaves transactions to the caller.
 */
package Beans;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Objects;

/**
 * Row of aco_socios keyed by ID_SOCIO. nombreEmpresa is held only in the bean; insert and update
 * don't write it.
 */
public class beanSocios {

    /**
     * Boxed so that a bean built from an unparsable id string can hold null. equals compares this
     * value.
     */
    private Integer idAcoSocio = null;
    private String nombre = null;
    private String nit = null;
    private String dui = null;
    private String direccion = null;
    /**
     * The birth date is kept and bound as plain text, and this class does no parsing or format
     * check.
     */
    private String fechaNacimiento = null;
    private String telefono = null;
    private String email = null;
    /**
     * The company key is bound as INTEGER, so null is written as SQL NULL.
     */
    private Integer idEmpresa = null;
    private String nombreEmpresa = null;
    private String nacionalidad = null;
    /**
     * Typed Object, but insert and update cast it to InputStream, so it must hold a stream or
     * null.
     */
    private Object foto = null;

    public beanSocios(String id, String nombre) {
        // A null or non-numeric id leaves idAcoSocio null instead of throwing, and the name is
        // still kept.
        try
        {
            this.idAcoSocio = Integer.parseInt(id);
        }
        catch(Exception ex) 
        {
            this.idAcoSocio = null;
        }
        this.nombre = nombre;
    }

    public beanSocios() {
    }

    public void setIdAcoSocio(Integer idAcoSocio) {
        this.idAcoSocio = idAcoSocio;
    }

    public Integer getIdAcoSocio() {
        return idAcoSocio;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getNit() {
        return nit;
    }

    public void setDui(String dui) {
        this.dui = dui;
    }

    public String getDui() {
        return dui;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Integer getIdEmpresa() {
        return idEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public void setNacionalidad(String nacionalidad) {
        this.nacionalidad = nacionalidad;
    }

    public String getNacionalidad() {
        return nacionalidad;
    }

    /**
     * Compares ids with Objects.equals, so two beans without an id are equal. A null or non-bean
     * argument raises inside the try and yields false.
     */
    public boolean equals(Object b)
    {
        try
        {
            return Objects.equals(((beanSocios)b).getIdAcoSocio(), this.getIdAcoSocio());
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Shows the name, so lists of socios display nombre.
     */
    public String toString()
    {
        // Returns null when nombre was never set, for example after the no-arg constructor.
        return this.nombre;
    }

    public void insert(Connection conn, String idUsuario) throws Exception {
        // The column order here fixes each setObject index below, with FOTO last at 11.
        String sql = "INSERT INTO aco_socios(ID_SOCIO,NOMBRE,NIT,DUI,DIRECCION,FECHA_NACIMIENTO,TELEFONO,EMAIL,ID_EMPRESA,NACIONALIDAD,FOTO)values(?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The key comes from LoadMaxId at insert time, so any idAcoSocio already set is not
        // written.
        stmt.setObject(1, Integer.parseInt(LoadMaxId(conn)), Types.INTEGER);
        stmt.setObject(2, getNombre(), Types.VARCHAR);
        stmt.setObject(3, getNit(), Types.VARCHAR);
        stmt.setObject(4, getDui(), Types.VARCHAR);
        stmt.setObject(5, getDireccion(), Types.VARCHAR);
        stmt.setObject(6, getFechaNacimiento(), Types.VARCHAR);
        stmt.setObject(7, getTelefono(), Types.VARCHAR);
        stmt.setObject(8, getEmail(), Types.VARCHAR);
        stmt.setObject(9, getIdEmpresa(), Types.INTEGER);
        stmt.setObject(10, getNacionalidad(), Types.VARCHAR);
        // setBinaryStream without a length, so the driver reads the stream to its end.
        stmt.setBinaryStream(11,  (InputStream)foto);
        stmt.execute();
        stmt.close();
    }

    public void update(Connection conn, String idUsuario) throws Exception {
        // Every column is rewritten, so any field left null on the bean overwrites the stored
        // value with NULL.
        String sql = "UPDATE aco_socios SET NOMBRE = ?,NIT = ?,DUI = ?,DIRECCION = ?,FECHA_NACIMIENTO = ?,TELEFONO = ?,EMAIL = ?,ID_EMPRESA = ?,NACIONALIDAD = ?,FOTO=? " +"WHERE ID_SOCIO = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);
        // Index 11 is the WHERE key. Binding order doesn't matter as long as each index matches
        // its placeholder.
        stmt.setInt(11, getIdAcoSocio());
        stmt.setObject(1, getNombre(), Types.VARCHAR);
        stmt.setObject(2, getNit(), Types.VARCHAR);
        stmt.setObject(3, getDui(), Types.VARCHAR);
        stmt.setObject(4, getDireccion(), Types.VARCHAR);
        stmt.setObject(5, getFechaNacimiento(), Types.VARCHAR);
        stmt.setObject(6, getTelefono(), Types.VARCHAR);
        stmt.setObject(7, getEmail(), Types.VARCHAR);
        stmt.setObject(8, getIdEmpresa(), Types.INTEGER);
        stmt.setObject(9, getNacionalidad(), Types.VARCHAR);
        // FOTO is written on every update, so a null foto stores NULL over the existing photo. A
        // stream already read by an earlier insert or update has nothing left to send.
        stmt.setBinaryStream(10, (InputStream)getFoto());
        stmt.execute();
        stmt.close();
    }

    public void anular(Connection conn) throws Exception {
        // anular only marks activo 'N' and keeps the row, while delete removes it.
        String sql = "update aco_socios set activo = 'N' WHERE ID_SOCIO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdAcoSocio());
        stmt.execute();
        stmt.close();
    }

    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM aco_socios WHERE ID_SOCIO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Removes the row for good, but the bean keeps its fields, so the object still holds the
        // deleted data.
        stmt.setInt(1, getIdAcoSocio());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    /**
     * Returns the next ID_SOCIO as text. A max of 41 gives "42", an empty table gives "1", and any
     * error gives "0" after printing it.
     */
    public String LoadMaxId(Connection conn) {
        try {

            Statement stmt = conn.createStatement();
            String sql = "Select max(ID_SOCIO) + 1 as max from aco_socios";
            // Prints the SQL to standard output on every call.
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
            // insert then parses "0" and writes ID_SOCIO 0.
            return "0";
        }
    }

    /**
     * Accepts any object, but insert and update cast it to InputStream, so a value of another type
     * only fails at write time with ClassCastException.
     */
    public void setFoto(Object foto) {
        this.foto = foto;
    }

    public Object getFoto() {
        return foto;
    }

}
