/*
 * Holds one fixed-asset row of table af_activos_fijos as a mutable bean and writes it through
 * JDBC. Callers fill the fields with setters, set the key with setIdMelmeTia, then call insert,
 * update, updateConf0, anular or delete with an open Connection. Each of these builds one
 * PreparedStatement, binds the fields by parameter index, executes it and closes it. insert also
 * starts depreciation setup when porcentaje is positive: first through Activo_Tools, then, under a
 * version constant, through a stored procedure. Several int getters unbox Integer fields, so those
 * fields must be set before any write that binds them.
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

public class beanBienesMuebles {

	/**
	 * Key bound to ID_ACTIVO_FIJO by insert, update, updateConf0, anular and delete; it stays null
	 * until setIdMelmeTia runs.
	 */
	private Integer idMelmeTia = null;
	private String codigo = null;
	private Integer idEmpresa = 1;
	private String nombreEmpresa = "";
	private Integer idSucursal = null;
	private String descripcion = null;
	/**
	 * Starts as the string "0", so insert writes "0" to ID_CUENTA when setIdCuenta is never
	 * called.
	 */
	private String idCuenta = "0";
	private String marca = null;
	private String serie = null;
	private String modelo = null;
	private String color = null;
	private Integer idDireccion = null;
	private Integer idClaseEmpleado = null;
	private String nombreDepartamento = null;
	private Integer idSeccion = null;
	private String idResponsable = null;
	private String fechaAdquisicion = null;
	private String fechaIncorporacion = null;
	private String fechaBaja = null;
	private Integer idFormaAdquisicion = 1;
	private String nombreFormaAdquisicion = "";
	private String idFormaPago = null;
	private String nombreFormaPago = "";
	private Integer idEstadoBien = 1;
	private String nombreEstadoBien = "";
	private String noOrdenCompra = null;
	private String numDocumento = null;
	private Integer idTipoBien = 1;
	private String nombreTipoBien = "";
	private Double valorAdquisicion = null;
	private Double valorADepreciar = null;
	private Double vidaUtil = null;
	/**
	 * Starts as "A" and is written to the ID_ESTADO column by insert and update.
	 */
	private String activo = "A";
	private InputStream imagen = null;
	private String pc = null;
	private Integer idMejora = null;
	private String nombreMejora = null;
	private String idUsuarioCreacion = null;
	private String fechaCreacion = null;
	private String idUsuarioMod = null;
	private String fechaModificacion = null;
	/**
	 * Has no setter, so insert and update write 1 to ID_CLASIFICACION on every call.
	 */
	private Integer idClasificacionBien = 1;
	/**
	 * Primitive, so it starts at 0.0; insert only runs the depreciation steps when this is above
	 * zero.
	 */
	private double porcentaje;
	/**
	 * Nullable; insert and update write SQL NULL to ID_PROVEEDOR while it is null.
	 */
	private Integer idProveedor;
	/**
	 * Nullable; insert and update write SQL NULL to GARANTIA while it is null.
	 */
	private Integer garantia;
	private String codigoPartida;
	/**
	 * Nullable; insert turns null or 0 into SQL NULL, while update turns only null into SQL NULL.
	 */
	private Integer idTipoDocumento;
	private String codigoAntiguo;

	/**
	 * Used by insert, which passes the new row's id to its setDepDiaria.
	 */
	Activo_Tools At = new Activo_Tools();

	/**
	 * The int argument is boxed into the Integer field, so after this call getIdMelmeTia no longer
	 * throws.
	 */
	public void setIdMelmeTia(int idMelmeTia) {
		this.idMelmeTia = idMelmeTia;
	}

	/**
	 * This throws NullPointerException until setIdMelmeTia is called. insert, update, anular and
	 * delete all need it.
	 */
	public int getIdMelmeTia() {
		return this.idMelmeTia;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return this.codigo;
	}

	public void setIdEmpresa(int idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public int getIdEmpresa() {
		return this.idEmpresa;
	}

	public void setNombreEmpresa(String nombreEmpresa) {
		this.nombreEmpresa = nombreEmpresa;
	}

	public String getNombreEmpresa() {
		return this.nombreEmpresa;
	}

	public void setIdSucursal(int idSucursal) {
		this.idSucursal = idSucursal;
	}

	/**
	 * Unboxes the Integer field, so it throws NullPointerException until setIdSucursal is called;
	 * insert and update both need it.
	 */
	public int getIdSucursal() {
		return this.idSucursal;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return this.descripcion;
	}

	public void setIdCuenta(String idCuenta) {
		this.idCuenta = idCuenta;
	}

	public String getIdCuenta() {
		return this.idCuenta;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getMarca() {
		return this.marca;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSerie() {
		return this.serie;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getModelo() {
		return this.modelo;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return this.color;
	}

	public void setIdDireccion(int idDireccion) {
		this.idDireccion = idDireccion;
	}

	public int getIdDireccion() {
		return this.idDireccion;
	}

	public void setIdClaseEmpleado(int idClaseEmpleado) {
		this.idClaseEmpleado = idClaseEmpleado;
	}

	/**
	 * Unboxes the Integer field and throws NullPointerException until setIdClaseEmpleado is
	 * called; insert and update bind it.
	 */
	public int getIdClaseEmpleado() {
		return this.idClaseEmpleado;
	}

	public void setNombreDepartamento(String nombreDepartamento) {
		this.nombreDepartamento = nombreDepartamento;
	}

	public String getNombreDepartamento() {
		return this.nombreDepartamento;
	}

	public void setIdSeccion(int idSeccion) {
		this.idSeccion = idSeccion;
	}

	public int getIdSeccion() {
		return this.idSeccion;
	}

	public void setIdResponsable(String idResponsable) {
		this.idResponsable = idResponsable;
	}

	public String getIdResponsable() {
		return this.idResponsable;
	}

	public void setFechaAdquisicion(String fechaAdquisicion) {
		this.fechaAdquisicion = fechaAdquisicion;
	}

	public String getFechaAdquisicion() {
		return this.fechaAdquisicion;
	}

	public void setFechaIncorporacion(String fechaIncorporacion) {
		this.fechaIncorporacion = fechaIncorporacion;
	}

	public String getFechaIncorporacion() {
		return this.fechaIncorporacion;
	}

	public void setFechaBaja(String fechaBaja) {
		this.fechaBaja = fechaBaja;
	}

	public String getFechaBaja() {
		return this.fechaBaja;
	}

	public void setIdFormaAdquisicion(int idFormaAdquisicion) {
		this.idFormaAdquisicion = idFormaAdquisicion;
	}

	public int getIdFormaAdquisicion() {
		return this.idFormaAdquisicion;
	}

	public void setNombreFormaAdquisicion(String nombreFormaAdquisicion) {
		this.nombreFormaAdquisicion = nombreFormaAdquisicion;
	}

	public String getNombreFormaAdquisicion() {
		return this.nombreFormaAdquisicion;
	}

	public void setIdFormaPago(String idFormaPago) {
		this.idFormaPago = idFormaPago;
	}

	public String getIdFormaPago() {
		return this.idFormaPago;
	}

	public void setNombreFormaPago(String nombreFormaPago) {
		this.nombreFormaPago = nombreFormaPago;
	}

	public String getNombreFormaPago() {
		return this.nombreFormaPago;
	}

	public void setIdEstadoBien(int idEstadoBien) {
		this.idEstadoBien = idEstadoBien;
	}

	public int getIdEstadoBien() {
		return this.idEstadoBien;
	}

	public void setNombreEstadoBien(String nombreEstadoBien) {
		this.nombreEstadoBien = nombreEstadoBien;
	}

	public String getNombreEstadoBien() {
		return this.nombreEstadoBien;
	}

	public void setNoOrdenCompra(String noOrdenCompra) {
		this.noOrdenCompra = noOrdenCompra;
	}

	public String getNoOrdenCompra() {
		return this.noOrdenCompra;
	}

	public void setNumDocumento(String numDocumento) {
		this.numDocumento = numDocumento;
	}

	public String getNumDocumento() {
		return this.numDocumento;
	}

	public void setIdTipoBien(int idTipoBien) {
		this.idTipoBien = idTipoBien;
	}

	public int getIdTipoBien() {
		return this.idTipoBien;
	}

	public void setNombreTipoBien(String nombreTipoBien) {
		this.nombreTipoBien = nombreTipoBien;
	}

	public String getNombreTipoBien() {
		return this.nombreTipoBien;
	}

	public void setValorAdquisicion(double valorAdquisicion) {
		this.valorAdquisicion = valorAdquisicion;
	}

	/**
	 * Unboxes the Double field, so reading it before setValorAdquisicion throws
	 * NullPointerException; the same holds for getValorADepreciar and getVidaUtil.
	 */
	public double getValorAdquisicion() {
		return this.valorAdquisicion;
	}

	public void setValorADepreciar(double valorADepreciar) {
		this.valorADepreciar = valorADepreciar;
	}

	public double getValorADepreciar() {
		return this.valorADepreciar;
	}

	public void setVidaUtil(double vidaUtil) {
		this.vidaUtil = vidaUtil;
	}

	public double getVidaUtil() {
		return this.vidaUtil;
	}

	public void setActivo(String activo) {
		this.activo = activo;
	}

	public String getActivo() {
		return this.activo;
	}

	public void setImagen(InputStream imagen) {
		this.imagen = imagen;
	}

	public InputStream getImagen() {
		return this.imagen;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getPc() {
		return this.pc;
	}

	public void setIdMejora(int idMejora) {
		this.idMejora = idMejora;
	}

	/**
	 * Returns the boxed value so insert and update can test for null and write SQL NULL to
	 * ID_MEJORA.
	 */
	public Integer getIdMejora() {
		return this.idMejora;
	}

	public void setNombreMejora(String nombreMejora) {
		this.nombreMejora = nombreMejora;
	}

	public String getNombreMejora() {
		return this.nombreMejora;
	}

	public void setIdUsuarioCreacion(String idUsuarioCreacion) {
		this.idUsuarioCreacion = idUsuarioCreacion;
	}

	public String getIdUsuarioCreacion() {
		return this.idUsuarioCreacion;
	}

	public void setFechaCreacion(String fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public String getFechaCreacion() {
		return this.fechaCreacion;
	}

	public void setIdUsuarioMod(String idUsuarioMod) {
		this.idUsuarioMod = idUsuarioMod;
	}

	public String getIdUsuarioMod() {
		return this.idUsuarioMod;
	}

	public void setFechaModificacion(String fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public String getFechaModificacion() {
		return this.fechaModificacion;
	}

	/**
	 * Writes a new row from the bean's fields. The caller's idUsuario and a timestamp from
	 * GeneralTools become the creation audit pair, and the modification pair starts as NULL. On
	 * success, a positive porcentaje also starts depreciation setup. Any exception is printed and
	 * rethrown to the caller.
	 */
	public void insert(Connection conn, String idUsuario) throws Exception {

		try {

			// The 37 columns are bound by index in this list's order, so adding a column means
			// adding a placeholder and a binding at the matching position.
			String sql = "INSERT INTO af_activos_fijos" +
					"(ID_ACTIVO_FIJO,id_empresa,ID_SUCURSAL," +
					" DESCRIPCION,ID_CUENTA,MARCA,SERIE," +
					" MODELO,COLOR," +
					" ID_CLASE_EMPLEADO,ID_RESPONSABLE," +
					" FECHA_ADQUISICION,FECHA_INCORPORACION,FECHA_BAJA," +
					" ID_FORMA_ADQUISICION,ID_FORMA_PAGO," +
					" ID_ESTADO_BIEN,NO_ORDEN_COMPRA,NUM_DOCUMENTO," +
					" ID_TIPO_BIEN,VALOR_ADQUISICION,VALOR_A_DEPRECIAR," +
					" VIDA_UTIL,ID_ESTADO,IMAGEN," +
					" ID_MEJORA,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MODIFICACION,PORCENTAJE," +
					" ID_CLASIFICACION,ID_TIPO_DOCUMENTO, NO_PARTIDA," +
					" GARANTIA, ID_PROVEEDOR, CODIGO_ANTERIOR)" +
					"values" +
					"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			PreparedStatement stmt = conn.prepareStatement(sql);

			// The key comes from the bean rather than being generated by the insert, so the caller
			// must supply a value for ID_ACTIVO_FIJO first.
			stmt.setInt(1, getIdMelmeTia());
			stmt.setInt(2, getIdEmpresa());
			stmt.setInt(3, getIdSucursal());
			stmt.setString(4, getDescripcion());
			stmt.setString(5, getIdCuenta());
			stmt.setString(6, getMarca());
			stmt.setString(7, getSerie());
			stmt.setString(8, getModelo());
			stmt.setString(9, getColor());
			stmt.setInt(10, getIdClaseEmpleado());
			stmt.setString(11, getIdResponsable());
			stmt.setString(12, getFechaAdquisicion());
			stmt.setString(13, getFechaIncorporacion());
			// FECHA_BAJA is always NULL on insert, whatever fechaBaja holds; only update writes
			// that field.
			stmt.setNull(14, java.sql.Types.VARCHAR);
			stmt.setInt(15, getIdFormaAdquisicion());
			stmt.setString(16, getIdFormaPago());
			stmt.setInt(17, getIdEstadoBien());
			stmt.setString(18, getNoOrdenCompra());
			stmt.setString(19, getNumDocumento());
			stmt.setInt(20, getIdTipoBien());
			// These three getters unbox Double fields, so valorAdquisicion, valorADepreciar and
			// vidaUtil must all be set before insert.
			stmt.setDouble(21, getValorAdquisicion());
			stmt.setDouble(22, getValorADepreciar());
			stmt.setDouble(23, getVidaUtil());
			stmt.setString(24, getActivo());
			// A missing image is written as a typed BINARY NULL; otherwise the stream is handed to
			// the driver as the column value.
			if (getImagen() == null) {
				stmt.setNull(25, java.sql.Types.BINARY);
			} else {
				stmt.setBinaryStream(25, getImagen());
			}

			if(getIdMejora() == null) {
				stmt.setNull(26, java.sql.Types.INTEGER);
			}else {
				stmt.setInt(26, getIdMejora());
			}

			// The creation user comes from the method argument, not from the idUsuarioCreacion
			// field.
			stmt.setString(27, idUsuario);
			// The creation timestamp is fetched through the same connection the insert uses.
			stmt.setString(28, GeneralTools.getTimeStamp(conn));
			// The modification user and date start as NULL here; update fills them in later.
			stmt.setNull(29, java.sql.Types.VARCHAR);
			stmt.setNull(30, java.sql.Types.TIMESTAMP);
			stmt.setDouble(31, getPorcentaje());
			stmt.setInt(32, idClasificacionBien); //clasificacion

			// A null or 0 idTipoDocumento stores NULL.
			if(getIdTipoDocumento() == null || getIdTipoDocumento() == 0) {
				stmt.setNull(33, java.sql.Types.INTEGER);
			}else {
				stmt.setInt(33, getIdTipoDocumento());
			}

			stmt.setString(34, getCodigoPartida());

			if(getGarantia() == null) {
				stmt.setNull(35, java.sql.Types.INTEGER);
			}else {
				stmt.setInt(35, getGarantia());
			}

			if(getIdProveedor() == null) {
				stmt.setNull(36, java.sql.Types.INTEGER);
			}else {
				stmt.setInt(36, getIdProveedor());
			}

			stmt.setString(37, getCodigoAntiguo());



			// The row is executed and its statement closed before the depreciation steps, so the
			// new id already exists when setDepDiaria and the procedure run.
			stmt.execute();
			stmt.close();

			// For example, porcentaje 10.0 enters this block, while the default 0.0 skips both the
			// setDepDiaria call and the procedure.
			if(getPorcentaje() > 0.0) {

				At.setDepDiaria(conn, getIdMelmeTia());

				// The procedure is only called when the configured depreciation version is 1;
				// under any other value only setDepDiaria runs.
				if (ConstantesContables.getVERSION_GENERAR_DEPRECIACION() == 1) {
					// All four conditions must hold. For example, dates "2020-01-01" and
					// "2020-02-01" with acquisition value 1500.00 and depreciable value 1350.00
					// run the procedure, but a depreciable value of 0.00 or an empty date skips
					// it. A null date throws NullPointerException at length().
					if (getFechaAdquisicion().length() != 0
							&& getFechaIncorporacion().length() != 0
							&& getValorAdquisicion() > 0.00
							&& getValorADepreciar() != 0.00) {

						//genera llenado de depreciaciones
						CallableStatement cs = FrameMain.conn.prepareCall("{call MELMETIA_DEPRECIACIONES(?)}");
						// The procedure runs on the shared FrameMain.conn, not on the conn
						// argument, and takes the asset id as its only parameter.
						cs.setInt(1, getIdMelmeTia());
						cs.execute();

						cs.close();
					}
				} //end if(ConstantesContables.getVERSION_GENERAR_DEPRECIACION() == 1)
			}

		} catch (Exception e) {
			// The trace is printed and the same exception is rethrown, so the caller still sees
			// the failure.
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Rewrites every column except the creation user and date, so the creation audit data is kept.
	 * Unlike insert, it does not regenerate depreciation.
	 */
	public void update(Connection conn, String idUsuario) throws Exception {

		// The 34 SET columns come first and the key is last, so indexes here are shifted from
		// insert's: there is no leading ID_ACTIVO_FIJO and no creation columns.
		String sql = "UPDATE af_activos_fijos SET id_empresa = ?,ID_SUCURSAL = ?,DESCRIPCION = ?,ID_CUENTA = ?,MARCA = ?,SERIE = ?,MODELO = ?,COLOR = ?,ID_CLASE_EMPLEADO = ?,ID_RESPONSABLE = ?,FECHA_ADQUISICION = ?,FECHA_INCORPORACION = ?,FECHA_BAJA = ?,ID_FORMA_ADQUISICION = ?,ID_FORMA_PAGO = ?,ID_ESTADO_BIEN = ?,NO_ORDEN_COMPRA = ?,NUM_DOCUMENTO = ?,ID_TIPO_BIEN = ?,VALOR_ADQUISICION = ?,VALOR_A_DEPRECIAR = ?,VIDA_UTIL = ?,ID_ESTADO = ?,IMAGEN = ?,ID_MEJORA = ?,ID_USUARIO_MOD = ?,FECHA_MODIFICACION = ?, PORCENTAJE = ?,ID_CLASIFICACION = ?,ID_TIPO_DOCUMENTO = ?,NO_PARTIDA = ?,GARANTIA = ?,ID_PROVEEDOR = ?,CODIGO_ANTERIOR = ?  WHERE ID_ACTIVO_FIJO = ?";

		PreparedStatement stmt = conn.prepareStatement(sql);
		// The key goes to the final placeholder; the order of set calls does not matter, only the
		// indexes do.
		stmt.setInt(35, getIdMelmeTia());
		stmt.setInt(1, getIdEmpresa());
		stmt.setInt(2, getIdSucursal());
		stmt.setString(3, getDescripcion());
		stmt.setString(4, getIdCuenta());
		stmt.setString(5, getMarca());
		stmt.setString(6, getSerie());
		stmt.setString(7, getModelo());
		stmt.setString(8, getColor());
		stmt.setInt(9, getIdClaseEmpleado());
		stmt.setString(10, getIdResponsable());
		stmt.setString(11, getFechaAdquisicion());
		stmt.setString(12, getFechaIncorporacion());
		// Unlike insert, this writes the bean's fechaBaja.
		stmt.setString(13, getFechaBaja());
		stmt.setInt(14, getIdFormaAdquisicion());

		// A null payment form is bound as an explicit VARCHAR NULL.
		if (getIdFormaPago() != null)
			stmt.setString(15, getIdFormaPago());
		else
			stmt.setNull(15, java.sql.Types.VARCHAR);

		stmt.setInt(16, getIdEstadoBien());

		stmt.setString(17, getNoOrdenCompra());
		stmt.setString(18, getNumDocumento());
		stmt.setInt(19, getIdTipoBien());
		stmt.setDouble(20, getValorAdquisicion());
		stmt.setDouble(21, getValorADepreciar());
		stmt.setDouble(22, getVidaUtil());
		stmt.setString(23, getActivo());
		stmt.setBinaryStream(24, getImagen());

		if(getIdMejora() == null)
			stmt.setNull(25, java.sql.Types.INTEGER);
		else
			stmt.setInt(25, getIdMejora());

		// The caller's idUsuario and a fresh timestamp from the same connection become the
		// modification audit pair.
		stmt.setString(26, idUsuario);
		stmt.setString(27, GeneralTools.getTimeStamp(conn));
		stmt.setDouble(28, getPorcentaje());
		stmt.setInt(29, idClasificacionBien);

		// Unlike insert, a value of 0 is written as 0 here; only null becomes NULL.
		if (getIdTipoDocumento() != null)
			stmt.setInt(30, getIdTipoDocumento());
		else
			stmt.setNull(30, java.sql.Types.VARCHAR);

		stmt.setString(31, getCodigoPartida());

		if(getGarantia() == null)
			stmt.setNull(32, java.sql.Types.INTEGER);
		else
			stmt.setInt(32, getGarantia());

		if(getIdProveedor() == null)
			stmt.setNull(33, java.sql.Types.INTEGER);
		else
			stmt.setInt(33, getIdProveedor());

		stmt.setString(34, getCodigoAntiguo());

		// The result of execute is not checked, so an id that matches no row changes nothing and
		// raises no error here.
		stmt.execute();
		stmt.close();
	}

	/**
	 * Runs the same statement text as update, with the same bindings and index layout; a column
	 * change made in one method leaves the other unchanged.
	 */
	public void updateConf0(Connection conn, String idUsuario) throws Exception {

		String sql = "UPDATE af_activos_fijos SET id_empresa = ?,ID_SUCURSAL = ?,DESCRIPCION = ?,ID_CUENTA = ?,MARCA = ?,SERIE = ?,MODELO = ?,COLOR = ?,ID_CLASE_EMPLEADO = ?,ID_RESPONSABLE = ?,FECHA_ADQUISICION = ?,FECHA_INCORPORACION = ?,FECHA_BAJA = ?,ID_FORMA_ADQUISICION = ?,ID_FORMA_PAGO = ?,ID_ESTADO_BIEN = ?,NO_ORDEN_COMPRA = ?,NUM_DOCUMENTO = ?,ID_TIPO_BIEN = ?,VALOR_ADQUISICION = ?,VALOR_A_DEPRECIAR = ?,VIDA_UTIL = ?,ID_ESTADO = ?,IMAGEN = ?,ID_MEJORA = ?,ID_USUARIO_MOD = ?,FECHA_MODIFICACION = ?, PORCENTAJE = ?,ID_CLASIFICACION = ?,ID_TIPO_DOCUMENTO = ?,NO_PARTIDA = ?,GARANTIA = ?,ID_PROVEEDOR = ?, CODIGO_ANTERIOR = ? WHERE ID_ACTIVO_FIJO = ?";

		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(35, getIdMelmeTia());
		stmt.setInt(1, getIdEmpresa());
		stmt.setInt(2, getIdSucursal());
		stmt.setString(3, getDescripcion());
		stmt.setString(4, getIdCuenta());
		stmt.setString(5, getMarca());
		stmt.setString(6, getSerie());
		stmt.setString(7, getModelo());
		stmt.setString(8, getColor());
		stmt.setInt(9, getIdClaseEmpleado());
		stmt.setString(10, getIdResponsable());
		stmt.setString(11, getFechaAdquisicion());
		stmt.setString(12, getFechaIncorporacion());
		stmt.setString(13, getFechaBaja());
		stmt.setInt(14, getIdFormaAdquisicion());

		if (getIdFormaPago() != null)
			stmt.setString(15, getIdFormaPago());
		else
			stmt.setNull(15, java.sql.Types.VARCHAR);

		stmt.setInt(16, getIdEstadoBien());

		stmt.setString(17, getNoOrdenCompra());
		stmt.setString(18, getNumDocumento());
		stmt.setInt(19, getIdTipoBien());
		stmt.setDouble(20, getValorAdquisicion());
		stmt.setDouble(21, getValorADepreciar());
		stmt.setDouble(22, getVidaUtil());
		stmt.setString(23, getActivo());
		stmt.setBinaryStream(24, getImagen());

		if(getIdMejora() == null)
			stmt.setNull(25, java.sql.Types.INTEGER);
		else
			stmt.setInt(25, getIdMejora());

		stmt.setString(26, idUsuario);
		stmt.setString(27, GeneralTools.getTimeStamp(conn));
		stmt.setDouble(28, getPorcentaje());
		stmt.setInt(29, idClasificacionBien);

		if (getIdTipoDocumento() != null)
			stmt.setInt(30, getIdTipoDocumento());
		else
			stmt.setNull(30, java.sql.Types.VARCHAR);

		stmt.setString(31, getCodigoPartida());

		if(getGarantia() == null)
			stmt.setNull(32, java.sql.Types.INTEGER);
		else
			stmt.setInt(32, getGarantia());

		if(getIdProveedor() == null)
			stmt.setNull(33, java.sql.Types.INTEGER);
		else
			stmt.setInt(33, getIdProveedor());

		stmt.setString(34, getCodigoAntiguo());

		stmt.execute();
		stmt.close();
	}

	/**
	 * Keeps the row and only sets its activo column to 'N'; no other column, including the audit
	 * fields, is touched.
	 */
	public void anular(Connection conn) throws Exception {

		String sql = "update " +
				"af_activos_fijos " +
				"set activo = 'N' WHERE ID_ACTIVO_FIJO = ?";

		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1, getIdMelmeTia());
		stmt.execute();
		stmt.close();
	}

	/**
	 * Removes the row for the current key outright, unlike anular, which only marks it.
	 */
	public void delete(Connection conn) throws Exception {

		String sql = "DELETE FROM af_activos_fijos WHERE ID_ACTIVO_FIJO = ?";

		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1, getIdMelmeTia());
		stmt.execute();
		stmt.close();
	}

	public void deleteAllChilds(Connection conn, String id) throws Exception {

	}

	public double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(double porcentaje) {
		this.porcentaje = porcentaje;
	}

	public Integer getIdProveedor() {
		return idProveedor;
	}

	public void setIdProveedor(Integer idProveedor) {
		this.idProveedor = idProveedor;
	}

	/**
	 * Returns the boxed value so null can be written as SQL NULL to GARANTIA.
	 */
	public Integer getGarantia() {
		return garantia;
	}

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

	public void setIdTipoDocumento(Integer idTipoDocumento) {
		this.idTipoDocumento = idTipoDocumento;
	}

	/**
	 * Written to CODIGO_ANTERIOR by insert and update.
	 */
	public String getCodigoAntiguo() {
		return codigoAntiguo;
	}

	public void setCodigoAntiguo(String codigoAntiguo) {
		this.codigoAntiguo = codigoAntiguo;
	}

}
