/*
 * Holds one fixed-asset record in memory and moves it to and from the af_activos_fijos table over
 * a JDBC connection. Callers fill the fields through the setters, then call insert, update, anular
 * or delete, each of which binds those fields into a prepared statement keyed by idMelmeTia as
 * ID_ACTIVO_FIJO. insert never generates that id itself; LoadMaxId reads the current maximum plus
 * one, which the caller sets before inserting. Only insert goes on to depreciation steps, after
 * the new row is stored and only when porcentaje is positive.
 */
package Beans;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanBienesIntangibles
{
	/**
	 * Written as ID_ACTIVO_FIJO by insert and used as the WHERE key by update, anular and delete,
	 * so it must be set before any of them runs.
	 */
	private Integer idMelmeTia=null;
	private String codigo=null;
	/**
	 * Defaults to 1, so a bean whose company is never set is written with id_empresa 1.
	 */
	private Integer idEmpresa=1;
	private String nombreEmpresa="";
	private Integer idSucursal=null;
	private String descripcion=null;
	/**
	 * Defaults to the string "0" rather than null, so ID_CUENTA is written as "0" unless the
	 * caller sets an account.
	 */
	private String idCuenta="0";
	private String marca=null;
	private String serie=null;
	private String modelo=null;
	private String color=null;
	private Integer idDireccion=null;
	private Integer idClaseEmpleado=null;
	private String nombreDepartamento=null;
	private Integer idSeccion=null;
	private String idResponsable=null;
	private String fechaAdquisicion=null;
	private String fechaIncorporacion=null;
	private String fechaBaja=null;
	/**
	 * Like idEstadoBien and idTipoBien below, this defaults to 1, so those columns hold 1 when the
	 * caller sets nothing.
	 */
	private Integer idFormaAdquisicion=1;
	private String nombreFormaAdquisicion="";
	private String idFormaPago=null;
	private String nombreFormaPago="";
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
	 * Written to the ID_ESTADO column by insert and update; a new bean starts as "A".
	 */
	private String activo="A";
	private InputStream imagen=null;
	private String pc=null;
	private Integer idMejora=null;
	private String nombreMejora=null;
	private String idUsuarioCreacion=null;
	private String fechaCreacion=null;
	private String idUsuarioMod=null;
	private String fechaModificacion=null;
	/**
	 * Has no setter, so insert and update always write ID_CLASIFICACION as 4.
	 */
	private Integer idClasificacionBien=4;
	/**
	 * A primitive that starts at 0.0, so insert skips every depreciation step unless setPorcentaje
	 * is given a positive value.
	 */
	private double porcentaje;
	private Integer idProveedor;
	private Integer garantia;
	private String codigoPartida;
	private Integer idTipoDocumento;
	private String codigoAntiguo;
	
	
	Activo_Tools At = new Activo_Tools();

   	public void setIdMelmeTia(int idMelmeTia)
	{
		this.idMelmeTia=idMelmeTia;
	}

   	/**
   	 * Unboxes the Integer field, so calling this before setIdMelmeTia throws NullPointerException;
   	 * insert, update, anular and delete all call it.
   	 */
   	public int getIdMelmeTia(){return idMelmeTia;}

   	public void setCodigo(String codigo)
	{
		this.codigo=codigo;
	}

   	public String getCodigo(){return codigo;}

   	public void setIdEmpresa(int idEmpresa)
	{
		this.idEmpresa=idEmpresa;
	}

   	public int getIdEmpresa(){return idEmpresa;}

   	public void setNombreEmpresa(String nombreEmpresa)
	{
		this.nombreEmpresa=nombreEmpresa;
	}

   	public String getNombreEmpresa(){return nombreEmpresa;}

   	public void setIdSucursal(int idSucursal)
	{
		this.idSucursal=idSucursal;
	}

   	/**
   	 * Unboxes the field, so it throws NullPointerException while idSucursal is unset; insert and
   	 * update both call it.
   	 */
   	public int getIdSucursal(){return idSucursal;}

   	public void setDescripcion(String descripcion)
	{
		this.descripcion=descripcion;
	}

   	public String getDescripcion(){return descripcion;}

   	public void setIdCuenta(String idCuenta)
	{
		this.idCuenta=idCuenta;
	}

   	public String getIdCuenta(){return idCuenta;}

   	public void setMarca(String marca)
	{
		this.marca=marca;
	}

   	public String getMarca(){return marca;}

   	public void setSerie(String serie)
	{
		this.serie=serie;
	}

   	public String getSerie(){return serie;}

   	public void setModelo(String modelo)
	{
		this.modelo=modelo;
	}

   	public String getModelo(){return modelo;}

   	public void setColor(String color)
	{
		this.color=color;
	}

   	public String getColor(){return color;}

   	public void setIdDireccion(int idDireccion)
	{
		this.idDireccion=idDireccion;
	}

  	public int getIdDireccion(){return idDireccion;}

	public void setIdClaseEmpleado(int idClaseEmpleado)
	{
		this.idClaseEmpleado=idClaseEmpleado;
	}

	/**
	 * Unboxes the field; insert and update call it, so idClaseEmpleado must be set before either.
	 */
	public int getIdClaseEmpleado(){return idClaseEmpleado;}

	public void setNombreDepartamento(String nombreDepartamento)
	{
		this.nombreDepartamento=nombreDepartamento;
	}

	public String getNombreDepartamento(){return nombreDepartamento;}

	public void setIdSeccion(int idSeccion)
	{
		this.idSeccion=idSeccion;
	}

	public int getIdSeccion(){return idSeccion;}

	public void setIdResponsable(String idResponsable)
	{
		this.idResponsable=idResponsable;
	}

   	public String getIdResponsable(){return idResponsable;}

   	public void setFechaAdquisicion(String fechaAdquisicion)
	{
		this.fechaAdquisicion=fechaAdquisicion;
	}

   	public String getFechaAdquisicion(){return fechaAdquisicion;}

   	public void setFechaIncorporacion(String fechaIncorporacion)
	{
		this.fechaIncorporacion=fechaIncorporacion;
	}

   	public String getFechaIncorporacion(){return fechaIncorporacion;}

   	public void setFechaBaja(String fechaBaja)
	{
		this.fechaBaja=fechaBaja;
	}

   	public String getFechaBaja(){return fechaBaja;}

	public void setIdFormaAdquisicion(int idFormaAdquisicion)
	{
		this.idFormaAdquisicion=idFormaAdquisicion;
	}

  	public int getIdFormaAdquisicion(){return idFormaAdquisicion;}

	public void setNombreFormaAdquisicion(String nombreFormaAdquisicion)
	{
		this.nombreFormaAdquisicion=nombreFormaAdquisicion;
	}

	public String getNombreFormaAdquisicion(){return nombreFormaAdquisicion;}

   	public void setIdFormaPago(String idFormaPago)
	{
		this.idFormaPago=idFormaPago;
	}

   	public String getIdFormaPago(){return idFormaPago;}

   	public void setNombreFormaPago(String nombreFormaPago)
	{
		this.nombreFormaPago=nombreFormaPago;
	}

   	public String getNombreFormaPago(){return nombreFormaPago;}

	public void setIdEstadoBien(int idEstadoBien)
	{
		this.idEstadoBien=idEstadoBien;
	}

  	public int getIdEstadoBien(){return idEstadoBien;}

	public void setNombreEstadoBien(String nombreEstadoBien)
	{
		this.nombreEstadoBien=nombreEstadoBien;
	}

	public String getNombreEstadoBien(){return nombreEstadoBien;}

   	public void setNoOrdenCompra(String noOrdenCompra)
	{
		this.noOrdenCompra=noOrdenCompra;
	}

   	public String getNoOrdenCompra(){return noOrdenCompra;}

   	public void setNumDocumento(String numDocumento)
	{
		this.numDocumento=numDocumento;
	}

   	public String getNumDocumento(){return numDocumento;}

	public void setIdTipoBien(int idTipoBien)
	{
		this.idTipoBien=idTipoBien;
	}

  	public int getIdTipoBien(){return idTipoBien;}

	public void setNombreTipoBien(String nombreTipoBien)
	{
		this.nombreTipoBien=nombreTipoBien;
	}

	public String getNombreTipoBien(){return nombreTipoBien;}

	public void setValorAdquisicion(double valorAdquisicion)
	{
		this.valorAdquisicion=valorAdquisicion;
	}

  	/**
  	 * Unboxes the Double field, so it throws NullPointerException until setValorAdquisicion runs;
  	 * insert also compares it against 0 before calling the stored procedure.
  	 */
  	public double getValorAdquisicion(){return valorAdquisicion;}

   	public void setValorADepreciar(double valorADepreciar)
	{
		this.valorADepreciar=valorADepreciar;
	}

   	/**
   	 * Unboxes the field; insert requires it to be non-zero before calling the stored procedure.
   	 */
   	public double getValorADepreciar(){return valorADepreciar;}

   	public void setVidaUtil(double vidaUtil)
	{
		this.vidaUtil=vidaUtil;
	}

   	public double getVidaUtil(){return vidaUtil;}

   	public void setActivo(String activo)
	{
		this.activo=activo;
	}

   	public String getActivo(){return activo;}

   	public void setImagen(InputStream imagen)
	{
		this.imagen=imagen;
	}

   	public InputStream getImagen(){return imagen;}

   	public void setPc(String pc)
	{
		this.pc=pc;
	}

   	public String getPc(){return pc;}

	public void setIdMejora(int idMejora)
	{
		this.idMejora=idMejora;
	}

  	/**
  	 * Returns the boxed value so insert and update can test it for null and bind SQL NULL to
  	 * ID_MEJORA instead of unboxing.
  	 */
  	public Integer getIdMejora(){return idMejora;}

	public void setNombreMejora(String nombreMejora)
	{
		this.nombreMejora=nombreMejora;
	}

	public String getNombreMejora(){return nombreMejora;}

   	public void setIdUsuarioCreacion(String idUsuarioCreacion)
	{
		this.idUsuarioCreacion=idUsuarioCreacion;
	}

   	public String getIdUsuarioCreacion(){return idUsuarioCreacion;}

   	public void setFechaCreacion(String fechaCreacion)
	{
		this.fechaCreacion=fechaCreacion;
	}

   	public String getFechaCreacion(){return fechaCreacion;}

   	public void setIdUsuarioMod(String idUsuarioMod)
	{
		this.idUsuarioMod=idUsuarioMod;
	}

   	public String getIdUsuarioMod(){return idUsuarioMod;}

   	public void setFechaModificacion(String fechaModificacion)
	{
		this.fechaModificacion=fechaModificacion;
	}

   	public String getFechaModificacion(){return fechaModificacion;}
   	
   	public void setCodigoAntiguo(String codigoAntiguo)
	{
		this.codigoAntiguo=codigoAntiguo;
	}

   	public String getCodigoAntiguo(){return codigoAntiguo;}

	
/**
 * Failures are printed and thrown on to the caller, including failures in the depreciation
 * steps. The bean must hold idMelmeTia, idSucursal, idClaseEmpleado, valorAdquisicion,
 * valorADepreciar, vidaUtil and garantia, because each is unboxed below.
 */
public void insert (Connection conn, String idUsuario)
throws Exception
{
	try
  	{

	// Lists 37 columns against 37 placeholders; the setter calls below bind them by position, so
	// adding or moving a column means renumbering every later index.
	String sql = " INSERT INTO af_activos_fijos(" +
	"ID_ACTIVO_FIJO,id_empresa,ID_SUCURSAL," +
	"DESCRIPCION,ID_CUENTA,MARCA,SERIE," +
	"MODELO,COLOR," +
	"ID_CLASE_EMPLEADO,ID_RESPONSABLE," +
	"FECHA_ADQUISICION,FECHA_INCORPORACION,FECHA_BAJA," +
	"ID_FORMA_ADQUISICION,ID_FORMA_PAGO," +
	"ID_ESTADO_BIEN,NO_ORDEN_COMPRA,NUM_DOCUMENTO," +
	"ID_TIPO_BIEN,VALOR_ADQUISICION,VALOR_A_DEPRECIAR," +
	"VIDA_UTIL,ID_ESTADO,IMAGEN," +
	"ID_MEJORA,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MODIFICACION,PORCENTAJE," +
	"ID_CLASIFICACION,ID_TIPO_DOCUMENTO, NO_PARTIDA, " + 
	" GARANTIA, ID_PROVEEDOR, CODIGO_ANTERIOR)"+
	"values("+
	"?,?,?,?,?,?,?,?,?,? " +
  ",?,?,?,?,?,?,?,?,?,?" +
  ",?,?,?,?,?,?,?,?,?,?" +
  ",?,?,?,?,?,?,?" +
  ")";
	PreparedStatement stmt = conn.prepareStatement(sql);
	stmt.setInt(1,this.getIdMelmeTia());
	stmt.setInt(2,this.getIdEmpresa());
	stmt.setInt(3,this.getIdSucursal());
	stmt.setString(4,this.getDescripcion());
	stmt.setString(5,this.getIdCuenta());
	stmt.setString(6,this.getMarca());
	stmt.setString(7,this.getSerie());
	stmt.setString(8,this.getModelo());
	stmt.setString(9,this.getColor());
	stmt.setInt(10,this.getIdClaseEmpleado());
	stmt.setString(11,this.getIdResponsable());
	stmt.setString(12,this.getFechaAdquisicion());
	stmt.setString(13,this.getFechaIncorporacion());
	// FECHA_BAJA is inserted as null whatever fechaBaja holds, and ID_FORMA_PAGO at 16 likewise,
	// whatever idFormaPago holds.
	stmt.setNull(14,java.sql.Types.VARCHAR);
	stmt.setInt(15,this.getIdFormaAdquisicion());
	stmt.setNull(16,java.sql.Types.VARCHAR);
	stmt.setInt(17,this.getIdEstadoBien());
	stmt.setString(18,this.getNoOrdenCompra());
	stmt.setString(19,this.getNumDocumento());
	stmt.setInt(20,this.getIdTipoBien());
	stmt.setDouble(21,this.getValorAdquisicion());
	stmt.setDouble(22,this.getValorADepreciar());
	stmt.setDouble(23,this.getVidaUtil());
	stmt.setString(24,this.getActivo());
	stmt.setBinaryStream(25,this.getImagen());
	
	if (getIdMejora() == null) {
		stmt.setNull(26,java.sql.Types.INTEGER);
	} else {
		stmt.setInt(26,this.getIdMejora());
	}
	
	stmt.setString(27,idUsuario);
	// FECHA_CREACION comes from GeneralTools.getTimeStamp(conn) as a string, while the
	// modification user and date at 29 and 30 start as null.
	stmt.setString(28,GeneralTools.getTimeStamp(conn));
	stmt.setNull(29,java.sql.Types.VARCHAR);
	stmt.setNull(30,java.sql.Types.TIMESTAMP);
	stmt.setDouble(31,this.getPorcentaje());
	stmt.setInt(32, idClasificacionBien);
	// ID_TIPO_DOCUMENTO is inserted as null when the bean holds null or 0, and, at 36, ID_PROVEEDOR
	// when the bean holds null.
	if (getIdTipoDocumento() == null || getIdTipoDocumento() == 0) {
		stmt.setNull(33,java.sql.Types.INTEGER);
	} else {
		stmt.setInt(33,this.getIdTipoDocumento());
	}
	stmt.setString(34, this.getCodigoPartida());
	stmt.setInt(35, this.getGarantia());
	
	if (getIdProveedor() == null) {
		stmt.setNull(36,java.sql.Types.VARCHAR);
	} else {
		stmt.setInt(36,this.getIdProveedor());
	}
	
	stmt.setString(37,this.getCodigoAntiguo());
	
	
	stmt.execute();
	stmt.close();
	
	// Depreciation runs only after the row exists, because both steps look it up by idMelmeTia.
	// Nothing runs when porcentaje is 0 or negative.
	if(this.getPorcentaje()>0)
 	        {
 	        // Called with the same connection and the id just inserted, before the version check,
 	        // so it runs for every positive porcentaje.
 	        At.setDepDiaria(conn,this.getIdMelmeTia());
 	        
 	        // The stored procedure runs only when this setting equals 1; with any other value only
 	        // setDepDiaria runs.
 	        if (ConstantesContables.getVERSION_GENERAR_DEPRECIACION()==1)
	        {
		        // Both date strings must be non-null here, because length() is called on them.
		        // Example: porcentaje 10, valorAdquisicion 500 and valorADepreciar 0 run
		        // setDepDiaria but skip the procedure.
		        if (this.getFechaAdquisicion().length()!=0 && this.getFechaIncorporacion().length()!=0
		        && this.getValorAdquisicion()>0 && this.getValorADepreciar()!=0)
		        {
		        	// The procedure call goes through FrameMain.conn rather than the conn
		        	// argument, so it runs on that shared connection.
		        	CallableStatement cs = FrameMain.conn.prepareCall ("{call MELMETIA_DEPRECIACIONES(?)}");
					cs.setInt(1,this.getIdMelmeTia());
					cs.execute();
	                cs.close();
		        }
		        
		    }
 	        }
  }
  catch (Exception e)
  {
   e.printStackTrace();
   throw e;
  }

return;
}


/**
 * Overwrites every listed column from the bean, so fields the caller never loaded are written with
 * their defaults, for example 1 for ID_TIPO_BIEN and 4 for ID_CLASIFICACION. Exceptions pass
 * straight to the caller without being printed.
 */
public void update (Connection conn, String idUsuario) throws Exception
{
	String sql = " UPDATE af_activos_fijos SET"+
	" id_empresa = ?," +
	"ID_SUCURSAL = ?," +
	"DESCRIPCION = ?," +
	"ID_CUENTA = ?," +
	"MARCA = ?," +
	"SERIE = ?," +
	"MODELO = ?," +
	"COLOR = ?," +
	"ID_CLASE_EMPLEADO = ?," +
	"ID_RESPONSABLE = ?," +
	"FECHA_ADQUISICION = ?," +
	"FECHA_INCORPORACION = ?," +
	"FECHA_BAJA = ?," +
	"ID_FORMA_ADQUISICION = ?," +
	"ID_FORMA_PAGO = ?," +
	"ID_ESTADO_BIEN = ?," +
	"NO_ORDEN_COMPRA = ?," +
	"NUM_DOCUMENTO = ?," +
	"ID_TIPO_BIEN = ?," +
	"VALOR_ADQUISICION = ?," +
	"VALOR_A_DEPRECIAR = ?," +
	"VIDA_UTIL = ?," +
	"ID_ESTADO = ?," +
	"IMAGEN = ?," +
	"ID_MEJORA = ?," +
	"ID_USUARIO_MOD = ?," +
	"FECHA_MODIFICACION = ?, PORCENTAJE = ?," +
	"ID_CLASIFICACION = ?," +
	"ID_TIPO_DOCUMENTO = ?," +
	"NO_PARTIDA = ?," +
	"GARANTIA = ?," +
	"ID_PROVEEDOR = ?, CODIGO_ANTERIOR = ?" +
	
	"WHERE ID_ACTIVO_FIJO = ?";
	PreparedStatement stmt = conn.prepareStatement(sql);
	// JDBC parameters may be bound in any order; index 35 is the ID_ACTIVO_FIJO placeholder in the
	// WHERE clause, after the 34 SET values.
	stmt.setInt(35,this.getIdMelmeTia());
	stmt.setInt(1,this.getIdEmpresa());
	stmt.setInt(2,this.getIdSucursal());
	stmt.setString(3,this.getDescripcion());
	stmt.setString(4,this.getIdCuenta());
	stmt.setString(5,this.getMarca());
	stmt.setString(6,this.getSerie());
	stmt.setString(7,this.getModelo());
	stmt.setString(8,this.getColor());
	stmt.setInt(9,this.getIdClaseEmpleado());
	stmt.setString(10,this.getIdResponsable());
	stmt.setString(11,this.getFechaAdquisicion());
	stmt.setString(12,this.getFechaIncorporacion());
	// Unlike insert, update writes fechaBaja as given by the bean.
	stmt.setString(13,this.getFechaBaja());
	stmt.setInt(14,this.getIdFormaAdquisicion());
	// ID_FORMA_PAGO is reset to null on every update; ID_TIPO_DOCUMENTO (30) and ID_PROVEEDOR (33)
	// as in insert.
	stmt.setNull(15,java.sql.Types.VARCHAR);
	stmt.setInt(16,this.getIdEstadoBien());
	stmt.setString(17,this.getNoOrdenCompra());
	stmt.setString(18,this.getNumDocumento());
	stmt.setInt(19,this.getIdTipoBien());
	stmt.setDouble(20,this.getValorAdquisicion());
	stmt.setDouble(21,this.getValorADepreciar());
	stmt.setDouble(22,this.getVidaUtil());
	stmt.setString(23,this.getActivo());
	stmt.setBinaryStream(24,this.getImagen());
	if (getIdMejora() == null) {
		stmt.setNull(25,java.sql.Types.INTEGER);
	} else {
		stmt.setInt(25,this.getIdMejora());
	}
	// idUsuario fills ID_USUARIO_MOD and the timestamp fills FECHA_MODIFICACION; the creation
	// columns are not in the SET list, so they keep their values.
	stmt.setString(26,idUsuario);
	stmt.setString(27,GeneralTools.getTimeStamp(conn));
	stmt.setDouble(28,this.getPorcentaje());
	stmt.setInt(29, idClasificacionBien);
	if (getIdTipoDocumento() == null || getIdTipoDocumento() == 0) {
		stmt.setNull(30,java.sql.Types.INTEGER);
	} else {
		stmt.setInt(30,this.getIdTipoDocumento());
	}
	stmt.setString(31, this.getCodigoPartida());
	stmt.setInt(32, this.getGarantia());
	if (getIdProveedor() == null) {
		stmt.setNull(33,java.sql.Types.VARCHAR);
	} else {
		stmt.setInt(33,this.getIdProveedor());
	}
	stmt.setString(34, this.getCodigoAntiguo());
	
	// Prints only the SQL text with its placeholders, not the bound values.
	System.out.println(sql);
	// If no row has the id, the statement still succeeds and nothing changes; the update count is
	// not read.
	stmt.execute();
	stmt.close();
	
	

	return;
}


/**
 * Marks the row inactive by setting activo to 'N' and keeps it in the table, unlike delete; any
 * SQL failure reaches the caller.
 */
public void anular (Connection conn)
throws Exception
{
	String sql = "update af_activos_fijos set activo = 'N' "+
	"WHERE ID_ACTIVO_FIJO = ?";
	PreparedStatement stmt = conn.prepareStatement(sql);
	stmt.setInt(1,this.getIdMelmeTia());
	stmt.execute();
	stmt.close();

return;
}


/**
 * Removes the row with ID_ACTIVO_FIJO equal to idMelmeTia; with no match, nothing is deleted and
 * no error is raised.
 */
public void delete (Connection conn)
throws Exception
{
	String sql = "DELETE FROM af_activos_fijos"+
	" WHERE ID_ACTIVO_FIJO = ?";
	PreparedStatement stmt = conn.prepareStatement(sql);
	stmt.setInt(1,this.getIdMelmeTia());
	stmt.execute();
	stmt.close();

return;
}


/**
 * Returns the next id as a string: the aggregate query yields one row holding the current maximum
 * plus one, for example "8" when the highest id is 7. On an empty table MAX is null, so the result
 * is "1". Any exception is printed and turned into "0" rather than thrown.
 */
public String LoadMaxId(Connection conn)
	{
		try
		{
		Statement stmt = conn.createStatement();
		String sql =      "Select "
		+ "max(ID_ACTIVO_FIJO)  + 1 as max "
		+ "from af_activos_fijos";

		System.out.println(sql);
		String MaxId = "";
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next())
		{
		MaxId = rs.getString("max");
		}
		// getString returns null when the aggregate is NULL, which happens when the table has no
		// rows.
		if (MaxId == null)
		{
		MaxId="1";
		}
		if (MaxId.equals(""))
		{
		MaxId="1";
		}
		rs.close();
		stmt.close();
		return MaxId;
		}
		catch (Exception e)
		{
		System.out.println(e);
		return "0";
		}
	}

public double getPorcentaje()
{
	return porcentaje;
}
/**
 * Any value above 0 makes insert run the depreciation steps after storing the row; update does not
 * run them.
 */
public void setPorcentaje(double porcentaje)
{
	this.porcentaje = porcentaje;
}
public Integer getIdProveedor() {
	return idProveedor;
}
/**
 * A null value makes insert and update bind SQL NULL to ID_PROVEEDOR instead of unboxing.
 */
public void setIdProveedor(Integer idProveedor) {
	this.idProveedor = idProveedor;
}
public Integer getGarantia() {
	return garantia;
}
/**
 * Must be non-null before insert or update, because both unbox it into setInt for GARANTIA.
 */
public void setGarantia(Integer garantia) {
	this.garantia = garantia;
}
public String getCodigoPartida() {
	return codigoPartida;
}
public void setCodigoPartida(String codigoPartida) {
	this.codigoPartida = codigoPartida;
}
public Integer getIdTipoDocumento() {
	return idTipoDocumento;
}
/**
 * Both null and 0 make insert and update store ID_TIPO_DOCUMENTO as NULL.
 */
public void setIdTipoDocumento(Integer idTipoDocumento) {
	this.idTipoDocumento = idTipoDocumento;
}
}
