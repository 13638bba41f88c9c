/*
 * Holds one fixed-asset record in mutable fields and writes it to af_activos_fijos through a
 * caller-supplied JDBC connection. Callers fill the fields through setters, then call insert or
 * update. anular and delete act on the row whose ID_ACTIVO_FIJO equals idMelmeTia. LoadMaxId
 * returns the current highest ID plus one as a string, but no method here copies it into
 * idMelmeTia. No method calls commit or rollback, so each change follows the connection's own
 * commit mode.
 */
package MelmeTia.Beans;

import Tools.GeneralTools;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

/**
 * Row of af_activos_fijos plus display names for its lookups. insert and update write every
 * column, then run MELMETIA_DEPRECIACIONES for the same ID_ACTIVO_FIJO.
 */
public class beanBienes
{
	/**
	 * Integer and Double fields start as null, but their getters return int and double. Reading
	 * one before its setter runs throws NullPointerException from unboxing. insert and update read
	 * idMelmeTia, idSucursal, idDireccion, idDepartamento, idSeccion, valorAdquisicion,
	 * valorADepreciar, vidaUtil and depreciacionDiaria this way.
	 */
	private Integer idMelmeTia = null;
	private String codigo = null;
	/**
	 * Starts at 1 so insert and update can unbox it with no setter call; idFormaAdquisicion,
	 * idFormaPago, idEstadoBien and idTipoBien start at 1 for the same reason.
	 */
	private Integer idEmpresa = 1;
	/**
	 * The nombre* fields are never written by insert or update, so changing a name here does not
	 * change the table.
	 */
	private String nombreEmpresa = "";
	private Integer idSucursal = null;
	private String descripcion = null;
	/**
	 * Held as text, and insert and update bind it with setString, so "0" reaches ID_CUENTA when no
	 * setter has run.
	 */
	private String idCuenta = "0";
	private String marca=null;
	private String serie=null;
	private String modelo=null;
	private String color=null;
	private Integer idDireccion = null;
	private Integer idDepartamento = null;
	private String nombreDepartamento=null;
	private Integer idSeccion = null;
	private String idResponsable=null;
	private String fechaAdquisicion=null;
	private String fechaIncorporacion=null;
	private String fechaBaja=null;
	private Integer idFormaAdquisicion=1;
	private String nombreFormaAdquisicion="";
	private Integer idFormaPago=1;
	private String nombreFormaPago="";
	private String folio=null;
	private Integer idEstadoBien=1;
	private String nombreEstadoBien="";
	private String noOrdenCompra=null;
	private String numDocumento=null;
	private Integer idTipoBien=1;
	private String nombreTipoBien="";
	private Double valorAdquisicion=null;
	private Double valorADepreciar=null;
	private Double vidaUtil=null;
	/**
	 * "A" is the default for new rows, and anular sets the column to 'N'.
	 */
	private String activo="A";
	/**
	 * Passed unchanged to setBinaryStream by both insert and update, and no method here closes it.
	 */
	private InputStream imagen = null;
	private Double depreciacionDiaria=null;
        /**
         * insert ignores this field and always binds NULL to PC. Only update writes it.
         */
        private String pc = null;
        /**
         * Its getter returns Integer, not int, so insert and update can test for null and bind SQL
         * NULL instead of unboxing.
         */
        private Integer idMejora = null;
        private String nombreMejora = null;
        /**
         * These four audit fields are never read by insert or update, which take the user from
         * their idUsuario argument and the time from GeneralTools.getTimeStamp.
         */
        private String idUsuarioCreacion = null;
	private String fechaCreacion = null;
	private String idUsuarioMod = null;
	private String fechaModificacion = null;
        /**
         * A primitive, so it is 0.0 until set and insert and update then write 0 to PORCENTAJE.
         */
        private double porcentaje;
        private String codigoSiget = null;
        /**
         * No initializer, so it stays null until setIdProveedor runs.
         */
        private String idProveedor;

	public void setIdMelmeTia(int idMelmeTia) {this.idMelmeTia = idMelmeTia;}
	public int getIdMelmeTia(){return idMelmeTia;}

	public void setCodigo(String codigo){this.codigo=codigo;}
	public String getCodigo(){return this.codigo;}

	public void setIdEmpresa(int idEmpresa) {this.idEmpresa = idEmpresa;}
	public int getIdEmpresa(){return idEmpresa;}

	public void setNombreEmpresa(String nombreEmpresa){this.nombreEmpresa=nombreEmpresa;}
	public String getNombreEmpresa(){return this.nombreEmpresa;}

	public void setIdSucursal(int idSucursal) {this.idSucursal = idSucursal;}
	public int getIdSucursal(){return idSucursal;}

	public void setDescripcion(String descripcion){this.descripcion=descripcion;}
	public String getDescripcion(){return this.descripcion;}

	public void setIdCuenta(String idCuenta){this.idCuenta=idCuenta;}
	public String getIdCuenta(){return this.idCuenta;}

	public void setMarca(String marca){this.marca=marca;}
	public String getMarca(){return this.marca;}

	public void setSerie(String serie){this.serie=serie;}
	public String getSerie(){return this.serie;}

	public void setModelo(String modelo){this.modelo=modelo;}
	public String getModelo(){return this.modelo;}

	public void setColor(String color){this.color=color;}
	public String getColor(){return this.color;}

	public void setIdDireccion(int idDireccion) {this.idDireccion = idDireccion;}
	public int getIdDireccion(){return idDireccion;}

	public void setIdDepartamento(int idDepartamento) {this.idDepartamento = idDepartamento;}
	public int getIdDepartamento(){return idDepartamento;}

	public void setNombreDepartamento(String nombreDepartamento){this.nombreDepartamento=nombreDepartamento;}
	public String getNombreDepartamento(){return this.nombreDepartamento;}

	public void setIdSeccion(int idSeccion) {this.idSeccion = idSeccion;}
	public int getIdSeccion(){return idSeccion;}

	public void setIdResponsable(String idResponsable){this.idResponsable=idResponsable;}
	public String getIdResponsable(){return this.idResponsable;}

	public void setFechaAdquisicion(String fechaAdquisicion){this.fechaAdquisicion=fechaAdquisicion;}
	public String getFechaAdquisicion(){return this.fechaAdquisicion;}

	public void setFechaIncorporacion(String fechaIncorporacion){this.fechaIncorporacion=fechaIncorporacion;}
	public String getFechaIncorporacion(){return this.fechaIncorporacion;}

	public void setFechaBaja(String fechaBaja){this.fechaBaja=fechaBaja;}
	public String getFechaBaja(){return this.fechaBaja;}

	public void setIdFormaAdquisicion(int idFormaAdquisicion) {this.idFormaAdquisicion = idFormaAdquisicion;}
	public int getIdFormaAdquisicion(){return idFormaAdquisicion;}

	public void setNombreFormaAdquisicion(String nombreFormaAdquisicion){this.nombreFormaAdquisicion=nombreFormaAdquisicion;}
	public String getNombreFormaAdquisicion(){return this.nombreFormaAdquisicion;}

	public void setIdFormaPago(int idFormaPago) {this.idFormaPago = idFormaPago;}
	public int getIdFormaPago(){return idFormaPago;}

	public void setNombreFormaPago(String nombreFormaPago){this.nombreFormaPago=nombreFormaPago;}
	public String getNombreFormaPago(){return this.nombreFormaPago;}

	public void setFolio(String folio){this.folio=folio;}
	public String getFolio(){return this.folio;}

	public void setIdEstadoBien(int idEstadoBien) {this.idEstadoBien = idEstadoBien;}
	public int getIdEstadoBien(){return idEstadoBien;}

	public void setNombreEstadoBien(String nombreEstadoBien){this.nombreEstadoBien=nombreEstadoBien;}
	public String getNombreEstadoBien(){return this.nombreEstadoBien;}

	public void setNoOrdenCompra(String noOrdenCompra){this.noOrdenCompra=noOrdenCompra;}
	public String getNoOrdenCompra(){return this.noOrdenCompra;}

	public void setNumDocumento(String numDocumento){this.numDocumento=numDocumento;}
	public String getNumDocumento(){return this.numDocumento;}

	public void setIdTipoBien(int idTipoBien){this.idTipoBien=idTipoBien;}
	public int getIdTipoBien(){return this.idTipoBien;}

	public void setNombreTipoBien(String nombreTipoBien){this.nombreTipoBien=nombreTipoBien;}
	public String getNombreTipoBien(){return this.nombreTipoBien;}

	public void setValorAdquisicion(double valorAdquisicion){this.valorAdquisicion=valorAdquisicion;}
	public double getValorAdquisicion(){return this.valorAdquisicion;}

	public void setValorADepreciar(double valorADepreciar){this.valorADepreciar=valorADepreciar;}
	public double getValorADepreciar(){return this.valorADepreciar;}

	public void setVidaUtil(double vidaUtil){this.vidaUtil=vidaUtil;}
	public double getVidaUtil(){return this.vidaUtil;}

	public void setActivo(String activo){this.activo=activo;}
	public String getActivo(){return this.activo;}
	
	public void setImagen(InputStream imagen) {this.imagen = imagen;}
	public InputStream getImagen(){return imagen;}

	public void setDepreciacionDiaria(double depreciacionDiaria){this.depreciacionDiaria=depreciacionDiaria;}
	public double getDepreciacionDiaria(){return this.depreciacionDiaria;}

        public void setPc(String pc){this.pc=pc;}
	public String getPc(){return this.pc;}

        public void setIdMejora(int idMejora){this.idMejora=idMejora;}
        /**
         * Returns the boxed value so null stays visible to the null checks in insert and update.
         */
        public Integer getIdMejora(){return this.idMejora;}

        public void setNombreMejora(String nombreMejora){this.nombreMejora=nombreMejora;}
	public String getNombreMejora(){return this.nombreMejora;}

	public void setIdUsuarioCreacion(String idUsuarioCreacion) {this.idUsuarioCreacion = idUsuarioCreacion;}
	public String getIdUsuarioCreacion(){return idUsuarioCreacion;}

	public void setFechaCreacion(String fechaCreacion) {this.fechaCreacion = fechaCreacion;}
	public String getFechaCreacion(){return fechaCreacion;}

	public void setIdUsuarioMod(String idUsuarioMod) {this.idUsuarioMod = idUsuarioMod;}
	public String getIdUsuarioMod(){return idUsuarioMod;}

	public void setFechaModificacion(String fechaModificacion) {this.fechaModificacion = fechaModificacion;}
	public String getFechaModificacion(){return fechaModificacion;}

	/**
	 * The 39 placeholders follow the column list in order, so a new column needs a matching '?'
	 * and setter call at the same position. ID_USUARIO_CREACION comes from idUsuario.
	 * ID_USUARIO_MOD and FECHA_MODIFICACION are always NULL on a new row.
	 */
	public void insert(java.sql.Connection conn,String idUsuario) throws Exception
	{															 
		String sql = "INSERT INTO af_activos_fijos"+
		"(ID_ACTIVO_FIJO,CODIGO,ID_EMPRESA,ID_SUCURSAL,"+	
				" DESCRIPCION,ID_CUENTA,MARCA,SERIE,"+		
				" MODELO,COLOR,"+		
				" ID_DIRECCION,ID_DEPARTAMENTO,ID_SECCION,ID_RESPONSABLE,"+		
				" FECHA_ADQUISICION,FECHA_INCORPORACION,FECHA_BAJA,"+		
				" ID_FORMA_ADQUISICION,ID_FORMA_PAGO,FOLIO,"+		
				" ID_ESTADO_BIEN,NO_ORDEN_COMPRA,NUM_DOCUMENTO,"+		
				" ID_TIPO_BIEN,VALOR_ADQUISICION,VALOR_A_DEPRECIAR,"+		
				" VIDA_UTIL,ACTIVO,IMAGEN,DEPRECIACION_DIARIA,"+
				" PC,ID_MEJORA,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MODIFICACION,PORCENTAJE," +
                                " CODIGO_SIGET,ID_PROVEEDOR)"
				+"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		PreparedStatement stmt = conn.prepareStatement(sql);
		// The key comes from the bean and the insert does not generate it, so idMelmeTia must be
		// set and must not already exist in the table.
		stmt.setInt(1,this.getIdMelmeTia());
		stmt.setString(2,this.getCodigo());
		stmt.setInt(3,this.getIdEmpresa());
		stmt.setInt(4,this.getIdSucursal());
		stmt.setString(5,this.getDescripcion());
		stmt.setString(6,this.getIdCuenta());
		stmt.setString(7,this.getMarca());
		stmt.setString(8,this.getSerie());
		stmt.setString(9,this.getModelo());
		stmt.setString(10,this.getColor());
		stmt.setInt(11,this.getIdDireccion());
		stmt.setInt(12,this.getIdDepartamento());
		stmt.setInt(13,this.getIdSeccion());
		// Both null and "" become SQL NULL. For example, a blank responsable is stored as NULL,
		// while other String columns get whatever the getter returns.
		if(this.getIdResponsable()!=null && !this.getIdResponsable().equals(""))
			stmt.setString(14,this.getIdResponsable());
		else
			stmt.setNull(14,Types.VARCHAR);
		// The three dates are bound as strings, so their text must be in a form the database
		// converts for these columns.
		stmt.setString(15,this.getFechaAdquisicion());
		stmt.setString(16,this.getFechaIncorporacion());
		stmt.setString(17,this.getFechaBaja());
		stmt.setInt(18,this.getIdFormaAdquisicion());
		stmt.setInt(19,this.getIdFormaPago());
		stmt.setString(20,this.getFolio());
		stmt.setInt(21,this.getIdEstadoBien());
		stmt.setString(22,this.getNoOrdenCompra());
		stmt.setString(23,this.getNumDocumento());
		stmt.setInt(24,this.getIdTipoBien());
		stmt.setDouble(25,this.getValorAdquisicion());
		stmt.setDouble(26,this.getValorADepreciar());
		stmt.setDouble(27,this.getVidaUtil());
		stmt.setString(28,this.getActivo());
		stmt.setBinaryStream(29,this.getImagen());
		stmt.setDouble(30,this.getDepreciacionDiaria());
		// PC is always NULL on insert, whatever the pc field holds.
		stmt.setNull(31, Types.VARCHAR);
		if(getIdMejora()==null)    
			stmt.setNull(32, Types.INTEGER);
		else
			stmt.setInt(32, this.getIdMejora());
		stmt.setString(33, idUsuario);
		// The creation time comes from GeneralTools.getTimeStamp on the same connection.
		stmt.setString(34, GeneralTools.getTimeStamp(conn));
		stmt.setNull(35, Types.VARCHAR);
		stmt.setNull(36, Types.TIMESTAMP);
		stmt.setDouble(37, this.getPorcentaje());
                stmt.setString(38, this.getCodigoSiget());
                stmt.setString(39, this.getIdProveedor());
		stmt.execute();
		stmt.close();
                
                // Runs only after the insert has executed, on the same connection and with the
                // same ID. If the insert throws, the procedure is never called.
                String call = "{call MELMETIA_DEPRECIACIONES(?)}";
                CallableStatement cs= conn.prepareCall(call);
		cs.setInt(1,this.getIdMelmeTia());
                cs.execute();
                cs.close();
	}

	/**
	 * Rewrites every column except ID_ACTIVO_FIJO, ID_USUARIO_CREACION and FECHA_CREACION.
	 * Placeholders 1 to 36 set columns and 37 is the WHERE key. idUsuario fills ID_USUARIO_MOD.
	 */
	public void update(java.sql.Connection conn,String idUsuario) throws Exception
	{											
		String sql = "UPDATE af_activos_fijos SET "+	
				"CODIGO = ?,ID_EMPRESA = ?,ID_SUCURSAL = ?,"+
				"DESCRIPCION = ?,ID_CUENTA = ?,MARCA = ?,"+
				"SERIE = ?,MODELO = ?,COLOR = ?,"+
				"ID_DIRECCION = ?,ID_DEPARTAMENTO = ?,ID_SECCION = ?,ID_RESPONSABLE = ?,"+
				"FECHA_ADQUISICION = ?,FECHA_INCORPORACION = ?,FECHA_BAJA = ?,"+
				"ID_FORMA_ADQUISICION = ?,ID_FORMA_PAGO = ?,FOLIO = ?,"+
				"ID_ESTADO_BIEN = ?,NO_ORDEN_COMPRA = ?,NUM_DOCUMENTO = ?,"+
				"ID_TIPO_BIEN = ?,VALOR_ADQUISICION = ?,VALOR_A_DEPRECIAR = ?,"+
				"VIDA_UTIL = ?,ACTIVO = ?,IMAGEN = ?,DEPRECIACION_DIARIA = ?,"+
				"PC = ?,ID_MEJORA = ?,ID_USUARIO_MOD = ?,FECHA_MODIFICACION = ?, PORCENTAJE = ?,"+
                                "codigo_siget = ?,id_proveedor = ?"+
				" WHERE ID_ACTIVO_FIJO = ?"; 
		PreparedStatement stmt = conn.prepareStatement(sql);
		// Bound first but it is parameter 37, the WHERE key. JDBC matches by index, not call
		// order, so this order is harmless.
		stmt.setInt(37,this.getIdMelmeTia());
		stmt.setString(1,this.getCodigo());
		stmt.setInt(2,this.getIdEmpresa());
		stmt.setInt(3,this.getIdSucursal());
		stmt.setString(4,this.getDescripcion());
		stmt.setString(5,this.getIdCuenta());
		stmt.setString(6,this.getMarca());
		stmt.setString(7,this.getSerie());
		stmt.setString(8,this.getModelo());
		stmt.setString(9,this.getColor());
		stmt.setInt(10,this.getIdDireccion());
		stmt.setInt(11,this.getIdDepartamento());
		stmt.setInt(12,this.getIdSeccion());
		// Same blank-to-NULL rule as insert, at index 13 here.
		if(this.getIdResponsable()!=null && !this.getIdResponsable().equals(""))
			stmt.setString(13,this.getIdResponsable());
		else
			stmt.setNull(13,Types.VARCHAR);
		stmt.setString(14,this.getFechaAdquisicion());
		stmt.setString(15,this.getFechaIncorporacion());
		stmt.setString(16,this.getFechaBaja());
		stmt.setInt(17,this.getIdFormaAdquisicion());
		stmt.setInt(18,this.getIdFormaPago());
		stmt.setString(19,this.getFolio());
		stmt.setInt(20,this.getIdEstadoBien());
		stmt.setString(21,this.getNoOrdenCompra());
		stmt.setString(22,this.getNumDocumento());
		stmt.setInt(23,this.getIdTipoBien());
		stmt.setDouble(24,this.getValorAdquisicion());
		stmt.setDouble(25,this.getValorADepreciar());
		stmt.setDouble(26,this.getVidaUtil());
		stmt.setString(27,this.getActivo());
		stmt.setBinaryStream(28,this.getImagen());
		stmt.setDouble(29,this.getDepreciacionDiaria());
		
		// Unlike insert, update stores pc when it is set and NULL otherwise.
		if(getPc()==null)    
			stmt.setNull(30, Types.VARCHAR);
		else
			stmt.setString(30, this.getPc());
		
		if(getIdMejora()==null)    
			stmt.setNull(31, Types.INTEGER);
		else
			stmt.setInt(31, this.getIdMejora());
		stmt.setString(32, idUsuario);
		// FECHA_MODIFICACION takes its time from GeneralTools.getTimeStamp on this connection.
		stmt.setString(33, GeneralTools.getTimeStamp(conn));
		stmt.setDouble(34, this.getPorcentaje());
                stmt.setString(35, this.getCodigoSiget());
                stmt.setString(36, this.getIdProveedor());
		// If no row has this ID, the update changes nothing, throws nothing, and the procedure
		// below still runs.
		stmt.execute();
		stmt.close();
		
                // The procedure gets the same ID so it runs after the row's new values are
                // written.
                String call = "{call MELMETIA_DEPRECIACIONES(?)}";
                CallableStatement cs= conn.prepareCall(call);
		cs.setInt(1,this.getIdMelmeTia());
                cs.execute();
                cs.close();
	}
	
	/**
	 * Sets ACTIVO to 'N' for idMelmeTia's row and leaves the other columns alone. The depreciation
	 * procedure is not called.
	 */
	public void anular(java.sql.Connection conn) throws Exception
	{															  
		String sql = "update af_activos_fijos set activo = 'N' WHERE "+
				" ID_ACTIVO_FIJO = ?"; 
		PreparedStatement stmt = conn.prepareStatement(sql);	
		stmt.setInt(1,this.getIdMelmeTia());
		stmt.execute();
		stmt.close();
	}

	/**
	 * Removes the row for idMelmeTia. Nothing else is deleted or recalculated here.
	 */
	public void delete(java.sql.Connection conn) throws Exception
	{															  
		String sql = "DELETE FROM af_activos_fijos WHERE "+
				" ID_ACTIVO_FIJO = ?"; 
		PreparedStatement stmt = conn.prepareStatement(sql);	
		stmt.setInt(1,this.getIdMelmeTia());
		stmt.execute();
		stmt.close();
	}

	public void deleteAllChilds(Connection conn, String id) throws Exception{
		
	}

	/**
	 * Returns MAX(ID_ACTIVO_FIJO)+1 as text. For example, IDs 3 and 7 give "8". An empty table
	 * makes MAX null and null+1 null, so "1" is returned. Any exception is printed and "0" is
	 * returned.
	 */
	public String LoadMaxId(Connection conn)
	{
		try
		{
			Statement stmt = conn.createStatement();
			String sql = "Select max(ID_ACTIVO_FIJO)  + 1 as max from af_activos_fijos";
			System.out.println(sql);
			String MaxId = "";
			ResultSet rs = stmt.executeQuery(sql);
			// The aggregate yields a single row, so the loop keeps that one value.
			while (rs.next())
			{
				MaxId = rs.getString("max");
			}
			if(MaxId==null)
				MaxId = "1";
			// A null or empty result both fall back to "1".
			if(MaxId.equals(""))
				MaxId = "1";
			
			rs.close();
			stmt.close();
			return MaxId;
		}
		catch(Exception e)
		{
			System.out.println(e);
			// "0" marks failure, which callers can tell apart from the "1" of an empty table.
			return "0";
		}
	}

    /**
     * @return the porcentaje
     */
    public double getPorcentaje() {
        // Bound at index 37 in insert and 34 in update.
        return porcentaje;
    }

    /**
     * @param porcentaje the porcentaje to set
     */
    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    /**
     * @return the codigoSiget
     */
    public String getCodigoSiget() {
        // Written to CODIGO_SIGET at index 38 in insert and 35 in update.
        return codigoSiget;
    }

    /**
     * @param codigoSiget the codigoSiget to set
     */
    public void setCodigoSiget(String codigoSiget) {
        this.codigoSiget = codigoSiget;
    }

    /**
     * @return the idProveedor
     */
    public String getIdProveedor() {
        // Written to ID_PROVEEDOR at index 39 in insert and 36 in update.
        return idProveedor;
    }

    /**
     * @param idProveedor the idProveedor to set
     */
    public void setIdProveedor(String idProveedor) {
        this.idProveedor = idProveedor;
    }
}
