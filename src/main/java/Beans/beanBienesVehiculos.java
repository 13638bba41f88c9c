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

/**
 * Holds one vehicle-type fixed asset as a row of af_activos_fijos and performs its insert, update,
 * anulación and delete with the connection it is given.
 */
public class beanBienesVehiculos {

    /**
     * The int getter unboxes this field, so insert, update, anular and delete all throw
     * NullPointerException until setIdMelmeTia has been called.
     */
    private Integer idMelmeTia = null;  //idActivo
    private String codigo = null;
    /**
     * These ids start at 1 and idCuenta at "0", so a bean that never sets them still writes those
     * values.
     */
    private Integer idEmpresa = 1;
    private String nombreEmpresa = "";
    /**
     * Boxed fields that start as null, such as this one, idClaseEmpleado and the Double values, are
     * unboxed by their getters. Each must be set before any SQL method that binds it.
     */
    private Integer idSucursal = null;
    private String descripcion = null;
    private String idCuenta = "0";//codContabilidad
    private String marca = null;
    private String serie = null;
    private String modelo = null;
    private String color = null;
    private Integer idDireccion = null;
    private Integer idClaseEmpleado = null;//id_Departamento
    private String nombreDepartamento = null;
    private Integer idSeccion = null;//id_Seccion
    private String idResponsable = null;
    private String fechaAdquisicion = null;
    private String fechaIncorporacion = null;
    private String fechaBaja = null;
    private Integer idFormaAdquisicion = 1;//id_Tipo_Origen
    private String nombreFormaAdquisicion = "";
    private String idFormaPago = null;
    private String nombreFormaPago = "";
    private Integer idEstadoBien = 1;//id_Prestamo
    private String nombreEstadoBien = "";
    private String noOrdenCompra = null;//id_OrdenCompra
    private String numDocumento = null;//id_numDocumento
    private Integer idTipoBien = 1;//id_TipoMelmeTia
    private String nombreTipoBien = "";
    /**
     * valorAdquisicion, valorADepreciar and vidaUtil are all bound with setDouble in insert and
     * update, so a null in any of them fails there.
     */
    private Double valorAdquisicion = null;
    private Double valorADepreciar = null;
    private Double vidaUtil = null;
    /**
     * Written to ID_ESTADO by insert and update. anular changes a different column, activo,
     * directly in the table and does not touch this field.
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
    private Integer idClasificacionBien = 3;
    /**
     * Primitive double defaulting to 0.0, which means insert skips all depreciation steps unless a
     * positive value is set.
     */
    private double porcentaje; //Porcentaje de depreciacion
    /**
     * Primitive int, so it defaults to 0. Passing a null Integer to setIdTipoDocumento throws
     * NullPointerException on unboxing.
     */
    private int IdTipoDocumento = 0;
    private String noPlaca = null;
    private String noChasis = null;
    private String noMotor = null;
    private Integer anoVehiculo = null;
    private Integer idTipoCombustible = null;
    private String nombreTipoCombustible = null;
    private Integer capacidad = null;
    private String enCalidad = null;
    private String noEquipo = null;
    private Integer idProveedor = null;
    private String codigoAnterior;

    /**
     * These three default to empty strings, so an unset value is stored as "" rather than NULL.
     */
    private String tonelaje = "";
    private String peso = "";
    private String elevacion = "";
    //variable tools utilitaria
    Activo_Tools At = new Activo_Tools();

    public beanBienesVehiculos() {
    }
    //fin constructor

    /**
     * @param elevacion the elevacion to set
     */
    public void setElevacion(String elevacion) {
        this.elevacion = elevacion;
    }

    /**
     * @return the elevacion
     */
    public String getElevacion() {
        return elevacion;
    }

    /**
     * @param peso the peso to set
     */
    public void setPeso(String peso) {
        this.peso = peso;
    }

    /**
     * @return the peso
     */
    public String getPeso() {
        return peso;
    }

    /**
     * @param tonelaje the tonelaje to set
     */
    public void setTonelaje(String tonelaje) {
        this.tonelaje = tonelaje;
    }

    /**
     * @return the tonelaje
     */
    public String getTonelaje() {
        return tonelaje;
    }

    /**
     * @param idMelmeTia the idMelmeTia to set
     */
    public void setIdMelmeTia(int idMelmeTia) {
        this.idMelmeTia = idMelmeTia;
    }

    /**
     * @return the idMelmeTia
     */
    public int getIdMelmeTia() {
        return idMelmeTia;
    }

    /**
     * @param codigo código del bien
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * @return the codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param idEmpresa the idEmpresa to set
     */
    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * @return the idEmpresa
     */
    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    /**
     * @return the nombreEmpresa
     */
    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    /**
     * @param codigoAnterior
     */
    public void setCodigoAnterior(String codigoAnterior) {
        this.codigoAnterior = codigoAnterior;
    }

    /**
     * @return the codigoAnterior
     */
    public String getCodigoAnterior() {
        return codigoAnterior;
    }

    /**
     * @param idSucursal the idSucursal to set
     */
    public void setIdSucursal(int idSucursal) {
        this.idSucursal = idSucursal;
    }

    /**
     * @return the idSucursal
     */
    public int getIdSucursal() {
        return idSucursal;
    }

    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * @param idCuenta the idCuenta to set
     */
    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    /**
     * @return the idCuenta
     */
    public String getIdCuenta() {
        return idCuenta;
    }

    /**
     * @param marca the marca to set
     */
    public void setMarca(String marca) {
        this.marca = marca;
    }

    /**
     * @return the marca
     */
    public String getMarca() {
        return marca;
    }

    /**
     * @param serie the serie to set
     */
    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * @return the serie
     */
    public String getSerie() {
        return serie;
    }

    /**
     * @param modelo the modelo to set
     */
    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    /**
     * @return the modelo
     */
    public String getModelo() {
        return modelo;
    }

    /**
     * @param color the color to set
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param idDireccion the idDireccion to set
     */
    public void setIdDireccion(int idDireccion) {
        this.idDireccion = idDireccion;
    }

    /**
     * @return the idDireccion
     */
    public int getIdDireccion() {
        return idDireccion;
    }

    /**
     * @param idClaseEmpleado the idClaseEmpleado to set
     */
    public void setIdClaseEmpleado(int idClaseEmpleado) {
        // Stores into idClaseEmpleado, which insert and update write to ID_CLASE_EMPLEADO.
        this.idClaseEmpleado = idClaseEmpleado;
    }

    /**
     * @return the idClaseEmpleado
     */
    public int getIdClaseEmpleado() {
        return idClaseEmpleado;
    }

    /**
     * @param nombreDepartamento
     */
    public void setNombreDepartamento(String nombreDepartamento) {
        this.nombreDepartamento = nombreDepartamento;
    }

    /**
     * @return the nombreDepartamento
     */
    public String getNombreDepartamento() {
        return nombreDepartamento;
    }

    /**
     * @param idSeccion
     */
    public void setIdSeccion(int idSeccion) {
        this.idSeccion = idSeccion;
    }

    /**
     * @return the idSeccion
     */
    public int getIdSeccion() {
        return idSeccion;
    }

    /**
     * @param idResponsable the idResponsable to set
     */
    public void setIdResponsable(String idResponsable) {
        this.idResponsable = idResponsable;
    }

    /**
     * @return the idResponsable
     */
    public String getIdResponsable() {
        return idResponsable;
    }

    /**
     * @param fechaAdquisicion the fechaAdquisicion to set
     */
    public void setFechaAdquisicion(String fechaAdquisicion) {
        this.fechaAdquisicion = fechaAdquisicion;
    }

    /**
     * @return the fechaAdquisicion
     */
    public String getFechaAdquisicion() {
        return fechaAdquisicion;
    }

    /**
     * @param fechaIncorporacion the fechaIncorporacion to set
     */
    public void setFechaIncorporacion(String fechaIncorporacion) {
        this.fechaIncorporacion = fechaIncorporacion;
    }

    /**
     * @return the fechaIncorporacion
     */
    public String getFechaIncorporacion() {
        return fechaIncorporacion;
    }

    /**
     * @param fechaBaja the fechaBaja to set
     */
    public void setFechaBaja(String fechaBaja) {
        this.fechaBaja = fechaBaja;
    }

    /**
     * @return the fechaBaja
     */
    public String getFechaBaja() {
        return fechaBaja;
    }

    /**
     * @param idFormaAdquisicion the idFormaAdquisicion to set
     */
    public void setIdFormaAdquisicion(int idFormaAdquisicion) {
        this.idFormaAdquisicion = idFormaAdquisicion;
    }

    /**
     * @return the idFormaAdquisicion
     */
    public int getIdFormaAdquisicion() {
        return idFormaAdquisicion;
    }

    /**
     * @param nombreFormaAdquisicion
     */
    public void setNombreFormaAdquisicion(String nombreFormaAdquisicion) {
        this.nombreFormaAdquisicion = nombreFormaAdquisicion;
    }

    /**
     * @return the nombreFormaAdquisicion
     */
    public String getNombreFormaAdquisicion() {
        return nombreFormaAdquisicion;
    }

    /**
     * @param idFormaPago the idFormaPago to set
     */
    public void setIdFormaPago(String idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    /**
     * @return the idFormaPago
     */
    public String getIdFormaPago() {
        return idFormaPago;
    }

    /**
     * @param nombreFormaPago
     */
    public void setNombreFormaPago(String nombreFormaPago) {
        this.nombreFormaPago = nombreFormaPago;
    }

    /**
     * @return the nombreFormaPago
     */
    public String getNombreFormaPago() {
        return nombreFormaPago;
    }

    /**
     * @param idEstadoBien the idEstadoBien to set
     */
    public void setIdEstadoBien(int idEstadoBien) {
        this.idEstadoBien = idEstadoBien;
    }

    /**
     * @return the idEstadoBien
     */
    public int getIdEstadoBien() {
        return idEstadoBien;
    }

    /**
     * @param nombreEstadoBien
     */
    public void setNombreEstadoBien(String nombreEstadoBien) {
        this.nombreEstadoBien = nombreEstadoBien;
    }

    /**
     * @return the nombreEstadoBien
     */
    public String getNombreEstadoBien() {
        return nombreEstadoBien;
    }

    /**
     * @param noOrdenCompra the noOrdenCompra to set
     */
    public void setNoOrdenCompra(String noOrdenCompra) {
        this.noOrdenCompra = noOrdenCompra;
    }

    /**
     * @return the noOrdenCompra
     */
    public String getNoOrdenCompra() {
        return noOrdenCompra;
    }

    /**
     * @param numDocumento the numDocumento to set
     */
    public void setNumDocumento(String numDocumento) {
        this.numDocumento = numDocumento;
    }

    /**
     * @return numDocumento
     */
    public String getNumDocumento() {
        return numDocumento;
    }

    /**
     * @param idTipoBien the idTipoBien to set
     */
    public void setIdTipoBien(int idTipoBien) {
        this.idTipoBien = idTipoBien;
    }

    /**
     * @return the idTipoBien
     */
    public int getIdTipoBien() {
        return idTipoBien;
    }

    /**
     * @param nombreTipoBien
     */
    public void setNombreTipoBien(String nombreTipoBien) {
        this.nombreTipoBien = nombreTipoBien;
    }

    /**
     * @return the nombreTipoBien
     */
    public String getNombreTipoBien() {
        return nombreTipoBien;
    }

    /**
     * @param valorAdquisicion the valorAdquisicion to set
     */
    public void setValorAdquisicion(double valorAdquisicion) {
        this.valorAdquisicion = valorAdquisicion;
    }

    /**
     * @return the valorAdquisicion
     */
    public double getValorAdquisicion() {
        return valorAdquisicion;
    }

    /**
     * @param valorADepreciar the valorADepreciar to set
     */
    public void setValorADepreciar(double valorADepreciar) {
        this.valorADepreciar = valorADepreciar;
    }

    /**
     * @return the valorADepreciar
     */
    public double getValorADepreciar() {
        return valorADepreciar;
    }

    /**
     * @param vidaUtil the vidaUtil to set
     */
    public void setVidaUtil(double vidaUtil) {
        this.vidaUtil = vidaUtil;
    }

    /**
     * @return the vidaUtil
     */
    public double getVidaUtil() {
        return vidaUtil;
    }

    /**
     * @param activo the activo to set
     */
    public void setActivo(String activo) {
        this.activo = activo;
    }

    /**
     * @return the activo
     */
    public String getActivo() {
        return activo;
    }

    /**
     * @param imagen the imagen to set
     */
    public void setImagen(InputStream imagen) {
        this.imagen = imagen;
    }

    /**
     * @return the imagen
     */
    public InputStream getImagen() {
        return imagen;
    }

    /**
     * @param pc the pc to set
     */
    public void setPc(String pc) {
        this.pc = pc;
    }

    /**
     * @return the pc
     */
    public String getPc() {
        return pc;
    }

    /**
     * @param idMejora the idMejora to set
     */
    public void setIdMejora(int idMejora) {
        this.idMejora = idMejora;
    }

    /**
     * @return the idMejora
     */
    public Integer getIdMejora() {
        return idMejora;
    }

    /**
     * @param nombreMejora
     */
    public void setNombreMejora(String nombreMejora) {
        this.nombreMejora = nombreMejora;
    }

    /**
     * @return the nombreMejora
     */
    public String getNombreMejora() {
        return nombreMejora;
    }

    /**
     * @param idUsuarioCreacion id del usuario creador
     */
    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    /**
     * @return the idUsuarioCreacion
     */
    public String getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    /**
     * @param fechaCreacion fecha de creación
     */
    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    /**
     * @return the fechaCreacion
     */
    public String getFechaCreacion() {
        return fechaCreacion;
    }

    /**
     * @param idUsuarioMod id del usuario modificador
     */
    public void setIdUsuarioMod(String idUsuarioMod) {
        this.idUsuarioMod = idUsuarioMod;
    }

    /**
     * @return the idUsuarioMod
     */
    public String getIdUsuarioMod() {
        return idUsuarioMod;
    }

    /**
     * @param fechaModificacion fecha de modificacion
     */
    public void setFechaModificacion(String fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    /**
     * @return the fechaModificacion
     */
    public String getFechaModificacion() {
        return fechaModificacion;
    }

    /**
     * @param IdTipoDocumento the IdTipoDocumento to set
     */
    public void setIdTipoDocumento(Integer IdTipoDocumento) {
        this.IdTipoDocumento = IdTipoDocumento;
    }

    /**
     * @return the IdTipoDocumento
     */
    public Integer getIdTipoDocumento() {
        return IdTipoDocumento;
    }

    /**
     * @param conn conexión desde donde se insertará el nuevo registro
     * @throws java.lang.Exception
     */
    public void insert(Connection conn, String idUsuario) throws Exception {

        // The column list and the 46 placeholders are matched purely by position. Adding or moving
        // a column means renumbering every setter below it.
        String sql = "INSERT INTO af_activos_fijos(ID_ACTIVO_FIJO,id_empresa,ID_SUCURSAL, "
                + "                            DESCRIPCION,ID_CUENTA,MARCA,SERIE, "
                + "                            MODELO,COLOR, "
                + "                            ID_CLASE_EMPLEADO,ID_RESPONSABLE, "
                + "                            FECHA_ADQUISICION,FECHA_INCORPORACION,FECHA_BAJA, "
                + "                            ID_FORMA_ADQUISICION,ID_FORMA_PAGO, "
                + "                            ID_ESTADO_BIEN,NO_ORDEN_COMPRA,NUM_DOCUMENTO, "
                + "                            ID_TIPO_BIEN,VALOR_ADQUISICION,VALOR_A_DEPRECIAR, "
                + "                            VIDA_UTIL,ID_ESTADO,IMAGEN, "
                + "                            ID_MEJORA,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MODIFICACION,PORCENTAJE, "
                + "                            ID_CLASIFICACION,ID_PROVEEDOR,NO_PLACA,NO_CHASIS, "
                + "                            NO_MOTOR,ANO_VEHICULO,ID_TIPO_COMBUSTIBLE,CAPACIDAD, "
                + "                            EN_CALIDAD,NO_EQUIPO,TONELAJE, PESO, ELEVACION, ID_TIPO_DOCUMENTO, CODIGO_ANTERIOR)"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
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
        // A new record always starts with FECHA_BAJA empty. It can only be written later through
        // update or updateConf0.
        stmt.setNull(14, java.sql.Types.VARCHAR);
        stmt.setInt(15, getIdFormaAdquisicion());
        stmt.setString(16, getIdFormaPago());
        stmt.setInt(17, getIdEstadoBien());
        stmt.setString(18, getNoOrdenCompra());
        stmt.setString(19, getNumDocumento());
        stmt.setInt(20, getIdTipoBien());
        stmt.setDouble(21, getValorAdquisicion());
        stmt.setDouble(22, getValorADepreciar());
        stmt.setDouble(23, getVidaUtil());
        stmt.setString(24, getActivo());
        // The stream is read by the driver when the statement executes, so it must still be open
        // at that point.
        if (getImagen() == null) {
            stmt.setNull(25, java.sql.Types.BINARY);
        } else {
            stmt.setBinaryStream(25, getImagen());
        }
        // A null mejora, proveedor or tipo combustible is bound as SQL NULL explicitly, since
        // setInt cannot take null.
        if (getIdMejora() == null) {
            stmt.setNull(26, java.sql.Types.INTEGER);
        } else {
            stmt.setInt(26, getIdMejora());
        }
        stmt.setString(27, idUsuario);
        // The creation stamp is obtained through the same connection, not from the client clock.
        // Modification user and date (29, 30) stay NULL until the first update.
        stmt.setString(28, GeneralTools.getTimeStamp(conn));
        stmt.setNull(29, java.sql.Types.VARCHAR);
        stmt.setNull(30, java.sql.Types.TIMESTAMP);
        stmt.setDouble(31, getPorcentaje());
        // idClasificacionBien has no setter in this class, so its initializer value 3 is what
        // every insert and update writes.
        stmt.setInt(32, idClasificacionBien);
        if (getIdProveedor() == null) {
            stmt.setNull(33, java.sql.Types.INTEGER);
        } else {
            stmt.setInt(33, getIdProveedor());
        }
        stmt.setString(34, getNoPlaca());
        stmt.setString(35, getNoChasis());
        stmt.setString(36, getNoMotor());
        if (getAnoVehiculo() == null) {
            stmt.setNull(37, java.sql.Types.INTEGER);
        } else {
            // Only a non-null year reaches this branch. setObject with an explicit INTEGER type
            // lets the driver convert the Integer directly.
            stmt.setObject(37, getAnoVehiculo(), java.sql.Types.INTEGER);
        }
        if (getIdTipoCombustible() == null) {
            stmt.setNull(38, java.sql.Types.BIGINT);
        } else {
            stmt.setInt(38, getIdTipoCombustible());
        }
        // capacidad is passed as an object with an INTEGER type hint, so no unboxing happens here.
        stmt.setObject(39, getCapacidad(), java.sql.Types.INTEGER);
        stmt.setString(40, getEnCalidad());
        stmt.setString(41, getNoEquipo());
        stmt.setString(42, getTonelaje());
        stmt.setString(43, getPeso());
        stmt.setString(44, getElevacion());
        // getIdTipoDocumento boxes a primitive int, so it never returns null. An unset value is
        // written as 0.
        if (getIdTipoDocumento() != null) {
            stmt.setInt(45, getIdTipoDocumento());
        } else {
            stmt.setNull(45, java.sql.Types.VARCHAR);
        }
        // A null codigoAnterior is stored as NULL by setString.
        stmt.setString(46, getCodigoAnterior());

        stmt.execute();
        stmt.close();

        //verifica el porcentaje para generar la depreciación
        if (getPorcentaje() > 0) {
            // Depreciation steps run only after the INSERT has executed, because both setDepDiaria
            // and the stored procedure receive only the id and work on the row that now exists. A
            // porcentaje of 0 or below skips all of them.
            At.setDepDiaria(conn, getIdMelmeTia());
            //El Procedimiento MelmeTia_Depreciaciones solo se llama en la version tipo 1
            if (ConstantesContables.getVERSION_GENERAR_DEPRECIACION() == 1) {
                // With porcentaje > 0 and version 1, both dates must be non-null, because length()
                // is called on them. An empty date, a valorAdquisicion of 0 or less, or a
                // valorADepreciar of exactly 0 skips the procedure, but setDepDiaria has already
                // run.
                if (getFechaAdquisicion().length() != 0 && getFechaIncorporacion().length() != 0 && getValorAdquisicion() > 0 && getValorADepreciar() != 0) {
                    // The procedure is called through FrameMain.conn, not through the conn
                    // argument used for the INSERT above.
                    CallableStatement cs = FrameMain.conn.prepareCall("{call MELMETIA_DEPRECIACIONES(?)}");
                    cs.setInt(1, getIdMelmeTia());
                    cs.execute();
                    cs.close();
                }

            }
        }//fin verificación de depreciacion

    }//fin método insert

    /**
     * @param idUsuario id del usuario que modificó el registro
     * @param conn conexión donde se actualizará el registro
     * @throws java.lang.Exception
     */
    public void update(Connection conn, String idUsuario) throws Exception {

        // This UPDATE leaves CODIGO_ANTERIOR, ID_USUARIO_CREACION and FECHA_CREACION as they were,
        // and writes FECHA_BAJA from the bean, unlike insert, which always stores NULL there.
        String sql = "UPDATE af_activos_fijos SET id_empresa = ?,ID_SUCURSAL = ?,DESCRIPCION = ?,ID_CUENTA = ?,MARCA = ?,SERIE = ?,MODELO = ?,COLOR = ?,ID_CLASE_EMPLEADO = ?,ID_RESPONSABLE = ?,FECHA_ADQUISICION = ?,FECHA_INCORPORACION = ?,FECHA_BAJA = ?,ID_FORMA_ADQUISICION = ?,ID_FORMA_PAGO = ?,ID_ESTADO_BIEN = ?,NO_ORDEN_COMPRA = ?,NUM_DOCUMENTO = ?,ID_TIPO_BIEN = ?,VALOR_ADQUISICION = ?,VALOR_A_DEPRECIAR = ?,VIDA_UTIL = ?,ID_ESTADO = ?,IMAGEN = ?,ID_MEJORA = ?,ID_USUARIO_MOD = ?,FECHA_MODIFICACION = ?, PORCENTAJE = ?,ID_CLASIFICACION = ?,ID_PROVEEDOR = ?,NO_PLACA = ?,NO_CHASIS = ?,NO_MOTOR = ?,ANO_VEHICULO = ?,ID_TIPO_COMBUSTIBLE = ?,CAPACIDAD = ?,EN_CALIDAD = ?,NO_EQUIPO = ?,TONELAJE = ?,PESO = ?,ELEVACION = ?, ID_TIPO_DOCUMENTO = ?  WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The WHERE placeholder is the 43rd and last in the SQL, so the id binds there even though
        // it is set first. Positions 1 to 42 must follow the SET list order exactly.
        stmt.setInt(43, getIdMelmeTia());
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
        if (getIdFormaPago() != null) {
            stmt.setString(15, getIdFormaPago());
        } else {
            stmt.setNull(15, java.sql.Types.VARCHAR);
        }
        stmt.setInt(16, getIdEstadoBien());
        stmt.setString(17, getNoOrdenCompra());
        stmt.setString(18, getNumDocumento());
        stmt.setInt(19, getIdTipoBien());
        stmt.setDouble(20, getValorAdquisicion());
        stmt.setDouble(21, getValorADepreciar());
        stmt.setDouble(22, getVidaUtil());
        stmt.setString(23, getActivo());
        // The image is passed as is, with no null branch here, unlike insert.
        stmt.setBinaryStream(24, getImagen());
        if (getIdMejora() == null) {
            stmt.setNull(25, java.sql.Types.INTEGER);
        } else {
            stmt.setInt(25, getIdMejora());
        }
        stmt.setString(26, idUsuario);
        stmt.setString(27, GeneralTools.getTimeStamp(conn));
        stmt.setDouble(28, getPorcentaje());
        stmt.setInt(29, idClasificacionBien);
        // Only when no proveedor is set does this bind NULL, declared as VARCHAR.
        if (getIdProveedor() != null) {
            stmt.setInt(30, getIdProveedor());
        } else {
            stmt.setNull(30, java.sql.Types.VARCHAR);
        }
        stmt.setString(31, getNoPlaca());
        stmt.setString(32, getNoChasis());
        stmt.setString(33, getNoMotor());
        // anoVehiculo and, below, capacidad are passed as objects with an INTEGER type hint, so an
        // unset value is written as NULL.
        stmt.setObject(34, getAnoVehiculo(), java.sql.Types.INTEGER);
        if (getIdTipoCombustible() == null) {
            stmt.setNull(35, java.sql.Types.BIGINT);
        } else {
            stmt.setInt(35, getIdTipoCombustible());
        }
        stmt.setObject(36, getCapacidad(), java.sql.Types.INTEGER);
        stmt.setString(37, getEnCalidad());
        stmt.setString(38, getNoEquipo());
        stmt.setString(39, getTonelaje());
        stmt.setString(40, getPeso());
        stmt.setString(41, getElevacion());
        if (getIdTipoDocumento() != null) {
            stmt.setInt(42, getIdTipoDocumento());
        } else {
            stmt.setNull(42, java.sql.Types.VARCHAR);
        }
        stmt.execute();
        stmt.close();
    }//fin método update

    /**
     * @param conn conexión desde donde se actualizará el registro
     * @throws java.lang.Exception
     */
    public void updateConf0(Connection conn, String idUsuario) throws Exception {

        // Same statement and positions as update. The differences are that a null idProveedor
        // binds as INTEGER, and idTipoCombustible must be non-null because it is passed straight
        // to setInt.
        String sql = "UPDATE af_activos_fijos SET id_empresa = ?,ID_SUCURSAL = ?,DESCRIPCION = ?,ID_CUENTA = ?,MARCA = ?,SERIE = ?,MODELO = ?,COLOR = ?,ID_CLASE_EMPLEADO = ?,ID_RESPONSABLE = ?,FECHA_ADQUISICION = ?,FECHA_INCORPORACION = ?,FECHA_BAJA = ?,ID_FORMA_ADQUISICION = ?,ID_FORMA_PAGO = ?,ID_ESTADO_BIEN = ?,NO_ORDEN_COMPRA = ?,NUM_DOCUMENTO = ?,ID_TIPO_BIEN = ?,VALOR_ADQUISICION = ?,VALOR_A_DEPRECIAR = ?,VIDA_UTIL = ?,ID_ESTADO = ?,IMAGEN = ?,ID_MEJORA = ?,ID_USUARIO_MOD = ?,FECHA_MODIFICACION = ?, PORCENTAJE = ?,ID_CLASIFICACION = ?,ID_PROVEEDOR = ?,NO_PLACA = ?,NO_CHASIS = ?,NO_MOTOR = ?,ANO_VEHICULO = ?,ID_TIPO_COMBUSTIBLE = ?,CAPACIDAD = ?,EN_CALIDAD = ?,NO_EQUIPO = ?,TONELAJE = ?,PESO = ?,ELEVACION = ?, ID_TIPO_DOCUMENTO = ?  WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(43, getIdMelmeTia());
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
        if (getIdFormaPago() != null) {
            stmt.setString(15, getIdFormaPago());
        } else {
            stmt.setNull(15, java.sql.Types.VARCHAR);
        }
        stmt.setInt(16, getIdEstadoBien());
        stmt.setString(17, getNoOrdenCompra());
        stmt.setString(18, getNumDocumento());
        stmt.setInt(19, getIdTipoBien());
        stmt.setDouble(20, getValorAdquisicion());
        stmt.setDouble(21, getValorADepreciar());
        stmt.setDouble(22, getVidaUtil());
        stmt.setString(23, getActivo());
        stmt.setBinaryStream(24, getImagen());
        if (getIdMejora() == null) {
            stmt.setNull(25, java.sql.Types.INTEGER);
        } else {
            stmt.setInt(25, getIdMejora());
        }
        stmt.setString(26, idUsuario);
        stmt.setString(27, GeneralTools.getTimeStamp(conn));
        stmt.setDouble(28, getPorcentaje());
        stmt.setInt(29, idClasificacionBien);
        if (getIdProveedor() == null) {
            stmt.setNull(30, java.sql.Types.INTEGER);
        } else {
            stmt.setInt(30, getIdProveedor());
        }
        stmt.setString(31, getNoPlaca());
        stmt.setString(32, getNoChasis());
        stmt.setString(33, getNoMotor());
        stmt.setInt(34, getAnoVehiculo());
        // Unboxing here throws NullPointerException when no fuel type has been set.
        stmt.setInt(35, getIdTipoCombustible());
        stmt.setInt(36, getCapacidad());
        stmt.setString(37, getEnCalidad());
        stmt.setString(38, getNoEquipo());
        stmt.setString(39, getTonelaje());
        stmt.setString(40, getPeso());
        stmt.setString(41, getElevacion());
        if (getIdTipoDocumento() != null) {
            stmt.setInt(42, getIdTipoDocumento());
        } else {
            stmt.setNull(42, java.sql.Types.VARCHAR);
        }
        stmt.execute();
        stmt.close();

    }//fin método updateConf0

    /**
     * Anula el registro en la base de datos
     *     
     * @param conn conexión desde donde se actualizará el registro
     * @throws java.lang.Exception
     */
    public void anular(Connection conn) throws Exception {

        // Marks the row with activo = 'N' and keeps it. Use delete to remove the row instead.
        String sql = "update af_activos_fijos set activo = 'N' WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdMelmeTia());
        stmt.execute();
        stmt.close();
    }//fin método anular

    /**
     * Elimina el registro de la base de datos
     *     
     * @param conn conexón desde donde se eliminará el registro
     * @throws java.lang.Exception
     */
    public void delete(Connection conn) throws Exception {

        // Removes the row permanently, matching only on ID_ACTIVO_FIJO.
        String sql = "DELETE FROM af_activos_fijos WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdMelmeTia());
        stmt.execute();
        stmt.close();

    }//fin método delete

    //funcion para obtener el mayor numero de ID Activo
    public String LoadMaxId(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            // Returns the next id as text, for example a current maximum of 41 gives "42". On an
            // empty table max() yields NULL, which the checks below turn into "1".
            String sql = "Select max(ID_ACTIVO_FIJO)  + 1 as max from af_activos_fijos";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // max() returns at most one row, so the loop keeps the single value or leaves "" when
            // nothing is returned.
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
            // Any failure, including a closed connection, is printed and reported as "0" rather
            // than thrown, so callers must treat "0" as "no id".
            return "0";
        }
    }//fin funcion LoadMaxId

    /**
     * @return the porcentaje
     */
    public double getPorcentaje() {
        return porcentaje;
    }

    /**
     * @param porcentaje the porcentaje to set
     */
    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    /**
     * @return the noPlaca
     */
    public String getNoPlaca() {
        return noPlaca;
    }

    /**
     * @param noPlaca the noPlaca to set
     */
    public void setNoPlaca(String noPlaca) {
        this.noPlaca = noPlaca;
    }

    /**
     * @return the noChasis
     */
    public String getNoChasis() {
        return noChasis;
    }

    /**
     * @param noChasis the noChasis to set
     */
    public void setNoChasis(String noChasis) {
        this.noChasis = noChasis;
    }

    /**
     * @return the noMotor
     */
    public String getNoMotor() {
        return noMotor;
    }

    /**
     * @param noMotor the noMotor to set
     */
    public void setNoMotor(String noMotor) {
        this.noMotor = noMotor;
    }

    /**
     * @return the anoVehiculo
     */
    public Integer getAnoVehiculo() {
        return anoVehiculo;
    }

    /**
     * @param anoVehiculo the anoVehiculo to set
     */
    public void setAnoVehiculo(Integer anoVehiculo) {
        this.anoVehiculo = anoVehiculo;
    }

    /**
     * @return the idTipoCombustible
     */
    public Integer getIdTipoCombustible() {
        return idTipoCombustible;
    }

    /**
     * @param idTipoCombustible the idTipoCombustible to set
     */
    public void setIdTipoCombustible(Integer idTipoCombustible) {
        this.idTipoCombustible = idTipoCombustible;
    }

    /**
     * @return the nombreTipoCombustible
     */
    public String getNombreTipoCombustible() {
        return nombreTipoCombustible;
    }

    /**
     * @param nombreTipoCombustible the nombreTipoCombustible to set
     */
    public void setNombreTipoCombustible(String nombreTipoCombustible) {
        this.nombreTipoCombustible = nombreTipoCombustible;
    }

    /**
     * @return the capacidad
     */
    public Integer getCapacidad() {
        return capacidad;
    }

    /**
     * @param capacidad the capacidad to set
     */
    public void setCapacidad(Integer capacidad) {
        this.capacidad = capacidad;
    }

    /**
     * @return the enCalidad
     */
    public String getEnCalidad() {
        return enCalidad;
    }

    /**
     * @param enCalidad the enCalidad to set
     */
    public void setEnCalidad(String enCalidad) {
        this.enCalidad = enCalidad;
    }

    /**
     * @return the noEquipo
     */
    public String getNoEquipo() {
        return noEquipo;
    }

    /**
     * @param noEquipo the noEquipo to set
     */
    public void setNoEquipo(String noEquipo) {
        this.noEquipo = noEquipo;
    }

    /**
     * @return the idProveedor
     */
    public Integer getIdProveedor() {
        return idProveedor;
    }

    /**
     * @param idProveedor the idProveedor to set
     */
    public void setIdProveedor(Integer idProveedor) {
        this.idProveedor = idProveedor;
    }

}
