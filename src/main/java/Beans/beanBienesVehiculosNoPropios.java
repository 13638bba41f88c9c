/*
 * Holds one vehicle record and writes it to the af_activos_fijos table through JDBC. Callers fill
 * the fields with the setters, and LoadMaxId proposes the next key. That key must be stored with
 * setIdMelmeTia before insert, since insert writes that field as ID_ACTIVO_FIJO, and update,
 * anular and delete later find the row by the same key. Every method uses a Connection supplied by
 * the caller and neither commits nor closes it, so transactions stay with the caller. Insert and
 * update stamp the user passed in and a value from GeneralTools.getTimeStamp for that connection.
 */
package Beans;

import Tools.GeneralTools;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * A mutable record with setters and getters, plus statement methods that read its current field
 * values at the moment they run.
 */
public class beanBienesVehiculosNoPropios {

    /**
     * Key written as ID_ACTIVO_FIJO. It starts null, so getIdMelmeTia unboxes null and throws
     * NullPointerException in insert, update, anular and delete until setIdMelmeTia has been
     * called.
     */
    private Integer idMelmeTia = null ;
    /**
     * Defaults of 1 are sent as id_empresa and ID_SUCURSAL unless changed. Update writes
     * id_empresa but not ID_SUCURSAL.
     */
    private Integer idEmpresa = 1 ;
    private Integer idSucursal = 1 ;
    /**
     * Display text only; none of the statements here bind nombreEmpresa or nombreEstadoBien.
     */
    private String nombreEmpresa = "" ;
    private String marca = null ;
    private String serie = null ;
    private String modelo = null ;
    private String color = null ;
    private String fechaIncorporacion = null ;
    /**
     * Only update reads this field; insert always writes 1 to ID_ESTADO_BIEN whatever it holds.
     */
    private Integer idEstadoBien = 1 ;
    private String nombreEstadoBien = "" ;
    private Integer idTipoBien = 1 ;
    /**
     * New records default to 'A'; anular later overwrites the column with 'N'.
     */
    private String  activo = "A";
    /**
     * The driver reads this stream when insert or update executes.
     */
    private InputStream imagen = null;
    private String idUsuarioCreacion = null;
    private String fechaCreacion = null;
    private String idUsuarioMod = null;
    private String fechaModificacion = null;
    /**
     * Defaults to 4 and is written to ID_CLASIFICACION by both insert and update.
     */
    private Integer idClasificacionBien = 4;
    private String noPlaca = null;
    private String noChasis = null;
    private String noMotor = null;
    /**
     * These three start null and are bound with setInt in insert and update. Leaving any of them
     * unset throws NullPointerException before any SQL is sent.
     */
    private Integer anoVehiculo = null;
    private Integer idTipoCombustible = null;
    /**
     * Like the other name fields, this one is never bound to a statement here.
     */
    private String nombreTipoCombustible = null;
    private Integer capacidad = null;
    private String noEquipo = null;

    public void setIdMelmeTia(int idMelmeTia){
        this.idMelmeTia=  idMelmeTia;
    }

    public int getIdMelmeTia(){
        return idMelmeTia;
    }

    public void setIdEmpresa(int idEmpresa){
        this.idEmpresa=  idEmpresa;
    }

    public int getIdEmpresa(){
        return idEmpresa;
    }

    public void setIdSucursal(int idSucursal){
        this.idSucursal=  idSucursal;
    }

    public int getIdSucursal(){
        return idSucursal;
    }

    public void setNombreEmpresa(String nombreEmpresa){
        this.nombreEmpresa=  nombreEmpresa;
    }

    public String getNombreEmpresa(){
        return nombreEmpresa;
    }

    public void setMarca(String marca){
        this.marca=  marca;
    }

    public String getMarca(){
        return marca;
    }

    public void setSerie(String serie){
        this.serie=  serie;
    }

    public String getSerie(){
        return serie;
    }

    public void setModelo(String modelo){
        this.modelo=  modelo;
    }

    public String getModelo(){
        return modelo;
    }

    public void setColor(String color){
        this.color=  color;
    }

    public String getColor(){
        return color;
    }

    public void setFechaIncorporacion(String fechaIncorporacion){
        this.fechaIncorporacion=  fechaIncorporacion;
    }

    public String getFechaIncorporacion(){
        return fechaIncorporacion;
    }

    public void setIdEstadoBien(int idEstadoBien){
        this.idEstadoBien=  idEstadoBien;
    }

    public int getIdEstadoBien(){
        return idEstadoBien;
    }

    public void setNombreEstadoBien(String nombreEstadoBien){
        this.nombreEstadoBien=  nombreEstadoBien;
    }

    public String getNombreEstadoBien(){
        return nombreEstadoBien;
    }

    public void setIdTipoBien(int idTipoBien){
        this.idTipoBien=  idTipoBien;
    }

    public int getIdTipoBien(){
        return idTipoBien;
    }

    public void setActivo(String activo){
        this.activo=  activo;
    }

    public String getActivo(){
        return activo;
    }

    public void setImagen(InputStream imagen){
        this.imagen=  imagen;
    }

    public InputStream getImagen(){
        return imagen;
    }

    public void setIdUsuarioCreacion(String idUsuarioCreacion){
        this.idUsuarioCreacion = idUsuarioCreacion;
    }
    public String getIdUsuarioCreacion(){
        return idUsuarioCreacion;
    }


    public void setFechaCreacion(String fechaCreacion){
        this.fechaCreacion = fechaCreacion;
    }
    public String getFechaCreacion(){
        return fechaCreacion;
    }

    public void setIdUsuarioMod(String idUsuarioMod){
        this.idUsuarioMod = idUsuarioMod;
    }
    public String getIdUsuarioMod(){
        return idUsuarioMod;
    }



    public void setFechaModificacion(String fechaModificacion){
        this.fechaModificacion = fechaModificacion;
    }
    public String getFechaModificacion(){
        return fechaModificacion;
    }


    /**
     * The list names 25 columns but has only 24 placeholders; ES_VEHICULO_INSTITUCION is the
     * literal 'No'. The running index i binds values in column order, so adding a column means
     * adding its setter call at the matching position.
     */
    public void insert(Connection conn,String idUsuario)throws Exception {
        String sql = "INSERT INTO af_activos_fijos("
                + "ID_ACTIVO_FIJO,"
                + "id_empresa,"
                + " MARCA,"
                + "SERIE,"
                + " MODELO,"
                + "COLOR,"
                + " FECHA_INCORPORACION,"
                + " ID_ESTADO_BIEN,"
                + " ID_TIPO_BIEN,"
                + " ACTIVO,"
                + "IMAGEN,"
                + " ID_USUARIO_CREACION,"
                + "FECHA_CREACION,"
                + " ID_USUARIO_MOD,"
                + "FECHA_MODIFICACION,"
                + " ID_CLASIFICACION,"
                + "NO_PLACA,"
                + "NO_CHASIS,"
                + " NO_MOTOR,"
                + "ANO_VEHICULO,"
                + " ID_TIPO_COMBUSTIBLE,"
                + "CAPACIDAD,"
                + " NO_EQUIPO,"
                + "ID_SUCURSAL,"
                + "ES_VEHICULO_INSTITUCION"
                + ")"
                + "values"
                + "("
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'No'"
                + ")";
        PreparedStatement stmt=conn.prepareStatement(sql);
        System.out.println(sql);
        int i = 1;
        stmt.setInt(i++,getIdMelmeTia());
        stmt.setInt(i++,getIdEmpresa());
        stmt.setString(i++,getMarca());
        stmt.setString(i++,getSerie());
        stmt.setString(i++,getModelo());
        stmt.setString(i++,getColor());
        stmt.setString(i++,getFechaIncorporacion());
        // ID_ESTADO_BIEN is fixed at 1 on insert.
        stmt.setInt(i++,1);
        // ID_TIPO_BIEN is stored as SQL NULL; idTipoBien is not read.
        stmt.setObject(i++,null, java.sql.Types.INTEGER);
        stmt.setString(i++,getActivo());
        stmt.setBinaryStream(i++,getImagen());
        stmt.setString(i++,idUsuario);
        // The creation time comes from GeneralTools using this same connection.
        stmt.setString(i++,GeneralTools.getTimeStamp(conn));
        // A new row has no modification user or date yet.
        stmt.setNull(i++, java.sql.Types.VARCHAR);
        stmt.setNull(i++, java.sql.Types.TIMESTAMP);
        stmt.setInt(i++,idClasificacionBien);
        stmt.setString(i++,getNoPlaca());
        stmt.setString(i++,getNoChasis());
        // setObject with Types.VARCHAR lets a null motor number bind as SQL NULL.
        stmt.setObject(i++,getNoMotor(), java.sql.Types.VARCHAR);
        stmt.setInt(i++,getAnoVehiculo());
        stmt.setInt(i++,getIdTipoCombustible());
        stmt.setInt(i++,getCapacidad());
        stmt.setString(i++,getNoEquipo());
        stmt.setInt(i++,getIdSucursal());
        // A failing insert is printed and rethrown to the caller, and the finally block closes the
        // statement on both paths.
        try{
            stmt.executeUpdate();
        }catch(Exception e){
            System.out.println(e);
            throw e;
        }finally{
            stmt.close();
        }
    }

    /**
     * Overwrites every listed column of the row matching idMelmeTia; creation user and date are
     * left as they are.
     */
    public void update(Connection conn,String idUsuario)throws Exception{
        String sql="UPDATE af_activos_fijos SET "
                + "id_empresa = ?,"
                + "MARCA = ?,"
                + "SERIE = ?,"
                + "MODELO = ?,"
                + "COLOR = ?,"
                + "FECHA_INCORPORACION = ?,"
                + "ID_ESTADO_BIEN = ?,"
                + "ID_TIPO_BIEN = ?,"
                + "ACTIVO = ?,"
                + "IMAGEN = ?,"
                + "ID_USUARIO_MOD = ?,"
                + "FECHA_MODIFICACION = ?, "
                + "ID_CLASIFICACION = ?,"
                + "NO_PLACA = ?,"
                + "NO_CHASIS = ?,"
                + "NO_MOTOR = ?,"
                + "ANO_VEHICULO = ?,"
                + "ID_TIPO_COMBUSTIBLE = ?,"
                + "CAPACIDAD = ?,"
                + "NO_EQUIPO = ? WHERE ID_ACTIVO_FIJO = ?";
        // Explicit indexes make the binding order irrelevant, but each number must match its place
        // in the SET list above.
        PreparedStatement stmt=conn.prepareStatement(sql);
        // Index 21 is the WHERE placeholder, the row key.
        stmt.setInt(21,getIdMelmeTia());
        stmt.setInt(1,getIdEmpresa());
        stmt.setString(2,getMarca());
        stmt.setString(3,getSerie());
        stmt.setString(4,getModelo());
        stmt.setString(5,getColor());
        stmt.setString(6,getFechaIncorporacion());
        // Unlike insert, update writes the stored idEstadoBien value.
        stmt.setInt(7,getIdEstadoBien());
        // ID_TIPO_BIEN is overwritten with NULL on every update.
        stmt.setNull(8,java.sql.Types.INTEGER);
        stmt.setString(9,getActivo());
        stmt.setBinaryStream(10,getImagen());
        // Modification user and time are refreshed; ID_SUCURSAL and ES_VEHICULO_INSTITUCION are
        // not in the SET list, so they keep their stored values.
        stmt.setString(11,idUsuario);
        stmt.setString(12,GeneralTools.getTimeStamp(conn));
        stmt.setInt(13,idClasificacionBien);
        stmt.setString(14,getNoPlaca());
        stmt.setString(15,getNoChasis());
        stmt.setString(16,getNoMotor());
        stmt.setInt(17,getAnoVehiculo());
        stmt.setInt(18,getIdTipoCombustible());
        stmt.setInt(19,getCapacidad());
        stmt.setString(20,getNoEquipo());

        // If no row has this key, nothing changes and no error is raised.
        stmt.execute();
        stmt.close();
    }
    /**
     * Soft removal: sets activo to 'N' and keeps the row. It does not touch the modification user
     * or date.
     */
    public void anular(Connection conn)throws Exception{
        String sql="update af_activos_fijos set activo = 'N' WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdMelmeTia());

        stmt.execute();
        stmt.close();
    }

    /**
     * Hard delete of the single row keyed by idMelmeTia.
     */
    public void delete(Connection conn)throws Exception{
        String sql="DELETE FROM af_activos_fijos WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt=conn.prepareStatement(sql);
        stmt.setInt(1,getIdMelmeTia());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds(Connection conn,String id)throws Exception{

    }

    /**
     * Returns the next key as a string. For example, if the highest ID_ACTIVO_FIJO is 41 it
     * returns "42". An empty table yields SQL NULL, which becomes "1". Any exception is printed
     * and "0" is returned, so callers must check for "0" before using the result.
     */
    public String LoadMaxId(Connection conn){
        try	{
            Statement stmt=conn.createStatement();
            String sql = "Select max(ID_ACTIVO_FIJO)  + 1 as max from af_activos_fijos";

            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate produces exactly one row; the loop keeps its value.
            while (rs.next())
                MaxId = rs.getString("max");

            if(MaxId==null) MaxId="1";
            // An empty string also falls back to the first key.
            if(MaxId.equals("")) MaxId="1";

            rs.close();
            stmt.close();

            return MaxId;
        }
        catch(Exception e)
        {
            System.out.println(e);
            return "0";
        }
    }

    public String getNoPlaca() {
        return noPlaca;
    }

    public void setNoPlaca(String noPlaca) {
        this.noPlaca = noPlaca;
    }

    public String getNoChasis() {
        return noChasis;
    }

    public void setNoChasis(String noChasis) {
        this.noChasis = noChasis;
    }

    public String getNoMotor() {
        return noMotor;
    }

    public void setNoMotor(String noMotor) {
        this.noMotor = noMotor;
    }

    /**
     * Returns the nullable Integer, unlike the int getters above, so callers may see null here.
     */
    public Integer getAnoVehiculo() {
        return anoVehiculo;
    }

    public void setAnoVehiculo(Integer anoVehiculo) {
        this.anoVehiculo = anoVehiculo;
    }

    public Integer getIdTipoCombustible() {
        return idTipoCombustible;
    }

    public void setIdTipoCombustible(Integer idTipoCombustible) {
        this.idTipoCombustible = idTipoCombustible;
    }

    public String getNombreTipoCombustible() {
        return nombreTipoCombustible;
    }

    public void setNombreTipoCombustible(String nombreTipoCombustible) {
        this.nombreTipoCombustible = nombreTipoCombustible;
    }

    public Integer getCapacidad() {
        return capacidad;
    }

    public void setCapacidad(Integer capacidad) {
        this.capacidad = capacidad;
    }

    public String getNoEquipo() {
        return noEquipo;
    }

    public void setNoEquipo(String noEquipo) {
        this.noEquipo = noEquipo;
    }
}
