/*
 * Holds one bank account record of aco_cuentas_bancarias, with related names for display, and
 * writes it through JDBC on a Connection the caller supplies. insert leaves ID_CUENTA_BANCARIA out
 * of its column list, so the database assigns it, and it resolves ID_CODIGO_CUENTA in SQL through
 * obtenerIdCodigoCuenta from the company id. update, anular and delete find the row by
 * idCuentaBancaria, so that field must be set before calling them. Audit users come from the
 * idUsuario argument and audit times from GeneralTools.getTimeStamp, never from the bean's own
 * audit fields. equals compares ids, and toString shows descripcion.
 */
package Beans;

import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.Date;

public class beanCuentasBancarias {

    /**
     * Key of the account, null until set. insert never fills it.
     */
    private Integer idCuentaBancaria = null;
    private Integer idEmpresa = null;
    /**
     * nombreEmpresa, nombreBanco, nombreTipoOperacion and nombreCodigoCuenta are display names. No
     * statement here writes them.
     */
    private String nombreEmpresa = null;
    private String descripcion = null;
    /**
     * Bound as Types.DATE in insert and update, and a null date is written as NULL.
     */
    private java.util.Date fechaApertura = null;
    private Integer idBanco = null;
    private String nombreBanco = null;
    private Integer idTipoOperacion = null;
    private String nombreTipoOperacion = null;
    /**
     * Neither insert nor update reads idCodigoCuenta. insert derives ID_CODIGO_CUENTA in SQL, and
     * update leaves the column as it is.
     */
    private Integer idCodigoCuenta = null;
    private String nombreCodigoCuenta = null;
    private String idUsuarioCreacion = null;
    /**
     * Creation and modification dates are kept as strings, matching the VARCHAR binding used in
     * insert and update.
     */
    private String fechaCreacion = null;
    private String idUsuarioMod = null;
    private String fechaMod = null;
    private String idCuentaContable;
    /**
     * Boxed, so an unknown opening balance can stay null and go to SALDO_INICIAL as NULL through
     * the DECIMAL binding.
     */
    private Double saldoInicial;
    private String ejecutivoBanco;
    private String telefonoContacto;
    private String correoContacto;

    /**
     * Sets only the id and descripcion, the two fields equals and toString rely on.
     */
    public beanCuentasBancarias(Integer idCuentaBancaria, String descripcion) {
        setIdCuentaBancaria(idCuentaBancaria);
        setDescripcion(descripcion);
    }

    /**
     * Leaves every field null. Callers fill it with setters before insert or update.
     */
    public beanCuentasBancarias() {
    }

    public void setIdCuentaBancaria(Integer idCuentaBancaria) {
        this.idCuentaBancaria = idCuentaBancaria;
    }

    public Integer getIdCuentaBancaria() {
        return idCuentaBancaria;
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

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setFechaApertura(java.util.Date fechaApertura) {
        this.fechaApertura = fechaApertura;
    }

    public java.util.Date getFechaApertura() {
        return fechaApertura;
    }

    public void setIdBanco(Integer idBanco) {
        this.idBanco = idBanco;
    }

    public Integer getIdBanco() {
        return idBanco;
    }

    public void setNombreBanco(String nombreBanco) {
        this.nombreBanco = nombreBanco;
    }

    public String getNombreBanco() {
        return nombreBanco;
    }

    public void setIdTipoOperacion(Integer idTipoOperacion) {
        this.idTipoOperacion = idTipoOperacion;
    }

    public Integer getIdTipoOperacion() {
        return idTipoOperacion;
    }

    public void setNombreTipoOperacion(String nombreTipoOperacion) {
        this.nombreTipoOperacion = nombreTipoOperacion;
    }

    public String getNombreTipoOperacion() {
        return nombreTipoOperacion;
    }

    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
    }

    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    /**
     * Stores into nombreCodigoCuenta, read back by getNombreCodigoCuenta.
     */
    public void setNombreCuentaContable(String nombreCodigoCuenta) {
        this.nombreCodigoCuenta = nombreCodigoCuenta;
    }

    public String getNombreCodigoCuenta() {
        return nombreCodigoCuenta;
    }

    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    public String getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setIdUsuarioMod(String idUsuarioMod) {
        this.idUsuarioMod = idUsuarioMod;
    }

    public String getIdUsuarioMod() {
        return idUsuarioMod;
    }

    public void setFechaMod(String fechaMod) {
        this.fechaMod = fechaMod;
    }

    public String getFechaMod() {
        return fechaMod;
    }

    @Override
    public boolean equals(Object b) {
        // Equality depends only on idCuentaBancaria. The argument must be a
        // beanCuentasBancarias, or the cast throws ClassCastException, and its id must be
        // non-null.
        if (b != null && ((beanCuentasBancarias) b).getIdCuentaBancaria().equals(this.getIdCuentaBancaria())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Requires descripcion to be set; a null descripcion throws NullPointerException.
        return descripcion.toString();
    }

    /**
     * The annotation only silences static null-analysis warnings. It changes nothing that runs.
     */
    @SuppressWarnings("null")
	public void insert(Connection conn, String idUsuario) throws Exception 
	{
	    // Fourteen placeholders follow the column list. There are five plain values, then one
	    // inside obtenerIdCodigoCuenta with the fixed second argument '0', then eight audit,
	    // contact and balance values.
	    String sql = "INSERT INTO aco_cuentas_bancarias(ID_EMPRESA,DESCRIPCION,FECHA_APERTURA,"
	    		   + "ID_BANCO,ID_TIPO_OPERACION,ID_CODIGO_CUENTA,ID_USUARIO_CREACION,FECHA_CREACION,"
	    		   + "ID_USUARIO_MOD,FECHA_MOD,EJECUTIVO_BANCO,TELEFONO_CONTACTO,CORREO_CONTACTO,SALDO_INICIAL)"
	    		   + "values(?,?,?,?,?,"
	    		   + "obtenerIdCodigoCuenta(?,'0'),?,?,?,?,?,?,?,?)";
	    
	    PreparedStatement stmt = conn.prepareStatement( sql );
	    
	    // setObject with an explicit SQL type lets a null Integer field be written as NULL instead
	    // of failing on unboxing.
	    stmt.setObject(1, this.getIdEmpresa(),Types.INTEGER);
	    stmt.setObject(2, this.getDescripcion(),Types.VARCHAR 			    );
	    stmt.setObject(3, this.getFechaApertura(),Types.DATE                        );
	    stmt.setObject(4, this.getIdBanco(),Types.INTEGER                           );
	    stmt.setObject(5, this.getIdTipoOperacion(),Types.INTEGER                   );
	    // Fills the obtenerIdCodigoCuenta argument, which is why idEmpresa is bound twice.
	    stmt.setObject(6, this.getIdEmpresa(),Types.INTEGER                         );
	    stmt.setObject(7, idUsuario, Types.VARCHAR                                  );
	    // Creation and modification timestamps come from two separate getTimeStamp calls, stored
	    // as VARCHAR.
	    stmt.setObject(8, GeneralTools.getTimeStamp(conn), Types.VARCHAR            );
	    stmt.setObject(9, idUsuario, Types.VARCHAR                                  );
	    stmt.setObject(10,GeneralTools.getTimeStamp(conn), Types.VARCHAR            );
	    // The three contact fields and the balance fill the last four columns, in the same order
	    // as the column list.
	    stmt.setObject(11,this.getEjecutivoBanco(), Types.VARCHAR	            );
	    stmt.setObject(12, this.getTelefonoContacto(), Types.VARCHAR	            );
	    stmt.setObject(13, this.getCorreoContacto(), Types.VARCHAR	            );
	    stmt.setObject(14, this.getSaldoInicial(), Types.DECIMAL                    );

	    // Runs on the caller's connection. The new row's visibility to others depends on that
	    // connection's commit handling.
	    stmt.execute();
	    stmt.close();
	}

    /**
     * Rewrites the editable columns and the modifier audit pair of the row keyed by
     * idCuentaBancaria. A key that matches no row changes nothing and raises no error.
     */
    public void update(Connection conn, String idUsuario) throws Exception 
    {
        // ID_CODIGO_CUENTA and the creation columns are left unchanged by an update;
        // idCuentaContable is never written by either statement.
        String sql = "UPDATE aco_cuentas_bancarias SET ID_EMPRESA = ?,DESCRIPCION = ?,"
                + "FECHA_APERTURA = ?,ID_BANCO = ?,ID_TIPO_OPERACION = ?,ID_USUARIO_MOD = ?,"
                + "FECHA_MOD = ?,SALDO_INICIAL = ?,EJECUTIVO_BANCO = ?, TELEFONO_CONTACTO = ?, CORREO_CONTACTO = ? WHERE ID_CUENTA_BANCARIA = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // Setting parameter 12 first is fine because JDBC binds by index. idCuentaBancaria must be
        // non-null, since unboxing a null Integer for setInt throws NullPointerException.
        stmt.setInt(12, this.getIdCuentaBancaria() );
        stmt.setObject(1, this.getIdEmpresa(), Types.INTEGER);
        stmt.setObject(2, this.getDescripcion(), Types.VARCHAR);
        stmt.setObject(3, this.getFechaApertura(), Types.DATE);
        stmt.setObject(4, this.getIdBanco(), Types.INTEGER);
        stmt.setObject(5, this.getIdTipoOperacion(), Types.INTEGER);
        stmt.setObject(6, idUsuario, Types.VARCHAR);
        // FECHA_MOD gets a fresh GeneralTools.getTimeStamp value, not the bean's fechaMod.
        stmt.setObject(7,GeneralTools.getTimeStamp(conn), Types.VARCHAR);
        stmt.setObject(8, this.getSaldoInicial(), Types.DECIMAL);
        stmt.setObject(9, this.getEjecutivoBanco(), Types.VARCHAR);
        stmt.setObject(10, this.getTelefonoContacto(), Types.VARCHAR);
        stmt.setObject(11, this.getCorreoContacto(), Types.VARCHAR);

        stmt.execute();
        stmt.close();
    }

    public void anular(Connection conn) throws Exception
    {
        // Marks the account inactive with activo = 'N' and keeps the row, unlike delete.
        String sql = " update aco_cuentas_bancarias set activo = 'N' WHERE ID_CUENTA_BANCARIA = ?";

        PreparedStatement stmt = conn.prepareStatement(sql);

        // A null idCuentaBancaria throws NullPointerException here on unboxing, before the
        // statement runs.
        stmt.setInt( 1, this.getIdCuentaBancaria() );
        stmt.execute();
        // The SQL text is printed only after execute returns, so a failed update prints nothing.
        System.out.println(sql);
        stmt.close();
    }

    public void delete( Connection conn ) throws Exception 
    {
        // Removes the row outright; the id must be set, or unboxing it throws
        // NullPointerException.
        String sql = "DELETE FROM aco_cuentas_bancarias WHERE ID_CUENTA_BANCARIA = ?";
        PreparedStatement stmt = conn.prepareStatement( sql );

        stmt.setInt( 1, this.getIdCuentaBancaria() );

        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds( Connection conn, String id ) throws Exception 
    { 
    	//nothing 
    }
    
    /**
     * Returns the value stored by setIdCuentaContable.
     */
    public String getCodigoCuentaContable() 
    {
        return idCuentaContable;
    }

    public void setIdCuentaContable(String idCuentaContable) {
        this.idCuentaContable = idCuentaContable;
    }

    public Double getSaldoInicial() {
        return saldoInicial;
    }

    public void setSaldoInicial(Double saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public String getEjecutivoBanco() {
        return ejecutivoBanco;
    }

    public void setEjecutivoBanco(String ejecutivoBanco) {
        this.ejecutivoBanco = ejecutivoBanco;
    }

    public String getTelefonoContacto() {
        return telefonoContacto;
    }

    public void setTelefonoContacto(String telefonoContacto) {
        this.telefonoContacto = telefonoContacto;
    }

    public String getCorreoContacto() {
        return correoContacto;
    }

    public void setCorreoContacto(String correoContacto) {
        this.correoContacto = correoContacto;
    }

}
