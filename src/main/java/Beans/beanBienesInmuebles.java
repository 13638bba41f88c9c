/*
 * Holds one fixed-asset row of af_activos_fijos, including land, construction and deed columns,
 * and writes it back with JDBC. Callers fill the fields through setters; the field initialisers
 * supply the values saved for anything left unset. insert takes its key from LoadMaxId, binds 45
 * parameters, and then, when porcentaje is above zero, asks Activo_Tools for a daily depreciation
 * and may call the MELMETIA_DEPRECIACIONES procedure. update, anular and delete all locate the row
 * by idMelmeTia, so that key must be set first, either by setIdMelmeTia or by an earlier insert.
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

/**
 * Each instance maps to a single row. Most numeric fields are boxed, but their getters return
 * primitives, so any boxed field without an initialiser that insert or update reads (idSucursal,
 * idClaseEmpleado, valorAdquisicion, valorADepreciar, vidaUtil) must be set before saving or
 * unboxing throws NullPointerException.
 */
public class beanBienesInmuebles {
    
    /**
     * Stays null until setIdMelmeTia runs or insert assigns it from LoadMaxId; getIdMelmeTia
     * unboxes it, so calling it earlier throws NullPointerException.
     */
    private Integer idMelmeTia = null;
    /**
     * Written to CODIGO only by update; the insert column list has no CODIGO, so a value set
     * before insert is not stored.
     */
    private String codigo = null;
    /**
     * Defaults to 1 and is bound at index 2 by both insert and update when no setter runs.
     */
    private Integer idEmpresa = 1;
    /**
     * Kept only on the bean; no SQL in this class reads or writes it.
     */
    private String nombreEmpresa = "";
    /**
     * No default; getIdSucursal unboxes it at index 3 of insert and update, so it must be set.
     */
    private Integer idSucursal = null;
    private String descripcion = null;
    /**
     * Kept as a String and bound with setString to ID_CUENTA; the default "0" is what is saved
     * when the setter is not called.
     */
    private String idCuenta = "0";
    private String marca = null;
    private String serie = null;
    private String modelo = null;
    private String color = null;
    /**
     * Not part of any statement here; it only travels with the bean.
     */
    private Integer idDireccion = null;
    /**
     * Unboxed by getIdClaseEmpleado at index 10, so it has to be set before insert or update.
     */
    private Integer idClaseEmpleado = null;
    private String nombreDepartamento = null;
    private Integer idSeccion = null;
    private String idResponsable = null;
    /**
     * The three dates are plain Strings passed through setString, so their format is whatever the
     * caller supplies and the database accepts.
     */
    private String fechaAdquisicion = null;
    private String fechaIncorporacion = null;
    /**
     * insert always binds FECHA_BAJA as NULL and ignores this field; only update stores it.
     */
    private String fechaBaja = null;
    /**
     * Defaults to 1 and is saved as ID_FORMA_ADQUISICION in both statements.
     */
    private Integer idFormaAdquisicion = 1;
    private String nombreFormaAdquisicion = "";
    /**
     * Both insert (index 16) and update (index 16) bind ID_FORMA_PAGO as NULL, so this value never
     * reaches the table.
     */
    private String idFormaPago = null;
    private String nombreFormaPago = "";
    /**
     * Defaults to 1 and is saved as ID_ESTADO_BIEN.
     */
    private Integer idEstadoBien = 1;
    private String nombreEstadoBien = "";
    private String noOrdenCompra = null;
    private String numDocumento = null;
    /**
     * Defaults to 1 and is saved as ID_TIPO_BIEN.
     */
    private Integer idTipoBien = 1;
    private String nombreTipoBien = "";
    /**
     * Unboxed by getValorAdquisicion in both statements and in the depreciation check after
     * insert, so it must be non-null.
     */
    private Double valorAdquisicion = null;
    /**
     * Must be non-null for the same reason; after insert, a value of exactly 0 stops the
     * depreciation procedure from running.
     */
    private Double valorADepreciar = null;
    /**
     * Unboxed at index 23 of both statements.
     */
    private Double vidaUtil = null;
    /**
     * Saved into ID_ESTADO by insert and update; defaults to "A".
     */
    private String activo = "A";
    /**
     * insert passes the stream to setBinaryStream and binds SQL NULL when it is null; update never
     * touches IMAGEN.
     */
    private InputStream imagen = null;
    private String pc = null;
    /**
     * getIdMejora returns it boxed, so a null here becomes SQL NULL in both statements instead of
     * throwing.
     */
    private Integer idMejora = null;
    private String nombreMejora = null;
    private String idUsuarioCreacion = null;
    private String fechaCreacion = null;
    private String idUsuarioMod = null;
    private String fechaModificacion = null;
    /**
     * Bound directly from the field (not through a getter) at index 32 of insert and 29 of update;
     * defaults to 2.
     */
    private Integer idClasificacionBien = 2;
    /**
     * Primitive, so it starts at 0.0; insert only starts the depreciation steps when it is
     * strictly greater than zero.
     */
    private double porcentaje;    
    private String nombreTipoDocumento = null;
    /**
     * insert calls intValue on it, so it must be non-null there; values of zero or below are
     * stored as NULL by insert but as the number itself by update.
     */
    private Integer idClaseTerreno = null;
    private String nombreClaseTerreno = null;
    /**
     * Not used by any statement in this class.
     */
    private Integer idDepartamento = null;    
    /**
     * insert compares it with 0 after unboxing and update unboxes it in setDouble, so it must be
     * non-null for both.
     */
    private Double extensionTotal = null;
    /**
     * insert turns null into SQL NULL, but update unboxes it with setDouble, so it must be set
     * before update.
     */
    private Double extensionConstruccion = null;
    /**
     * Same rule as extensionConstruccion: null is accepted by insert and rejected by update.
     */
    private Double valorConstruccion = null;
    private String vendedorDonante = null;
    private String usoInmueble = null;
    private String escritura = null;
    private String noEscritura = null;
    private String noRegistro = null;
    private String fechaEscritura = null;
    private String notario = null;
    /**
     * Compared with 0 in both statements, which unboxes it; 0 is stored as NULL, and null throws.
     */
    private Integer idTipoGravamen = null;
    private String nombreTipoGravamen = null;
    /**
     * Used only by insert, to call setDepDiaria with the new key.
     */
    Activo_Tools At=new Activo_Tools();
    //Variable para poder recoger el codigo antiguo.
    private String codigoAntiguo;

    /**
     * Every starting value comes from the field initialisers above.
     */
    public beanBienesInmuebles(){ }
    
    /**
     * Takes an int that is autoboxed; this setter can never put null back into the field.
     */
    public void setIdMelmeTia(int idMelmeTia){
        this.idMelmeTia=idMelmeTia;
    }
    
    public int getIdMelmeTia(){
        return this.idMelmeTia;
    }
    
    public void setCodigo(String codigo){
        this.codigo=codigo;
    }
    
    public String getCodigo(){
        return this.codigo;
    }
    
    public void setIdEmpresa(int idEmpresa){
        this.idEmpresa=idEmpresa;
    }
    
    public int getIdEmpresa(){
        return this.idEmpresa;
    }
    
    public void setNombreEmpresa(String nombreEmpresa){
        this.nombreEmpresa=nombreEmpresa;
    }
    
    public String getNombreEmpresa(){
        return this.nombreEmpresa;
    }
    
    public void setIdSucursal(int idSucursal){
        this.idSucursal=idSucursal;
    }
    
    /**
     * Unboxes idSucursal, so it throws if the field was never set.
     */
    public int getIdSucursal(){
        return this.idSucursal;
    }
    
    public void setDescripcion(String descripcion){
        this.descripcion=descripcion;
    }
    
    public String getDescripcion(){
        return this.descripcion;
    }
    
    public void setIdCuenta(String idCuenta){
        this.idCuenta=idCuenta;
    }
    
    public String getIdCuenta(){
        return this.idCuenta;
    }
    
    public void setMarca(String marca){
        this.marca=marca;
    }
    
    public String getMarca(){
        return this.marca;
    }
    
    public void setSerie(String serie){
        this.serie=serie;
    }
    
    public String getSerie(){
        return this.serie;
    }
    
    public void setModelo(String modelo){
        this.modelo=modelo;
    }
    
    public String getModelo(){
        return this.modelo;
    }
    
    public void setColor(String color){
        this.color=color;
    }
    
    public String getColor(){
        return this.color;
    }
    
    public void setIdDireccion(int idDireccion){
        this.idDireccion=idDireccion;
    }
    
    public int getIdDireccion(){
        return this.idDireccion;
    }
    
    public void setIdClaseEmpleado(int idClaseEmpleado){
        this.idClaseEmpleado=idClaseEmpleado;
    }
    
    public int getIdClaseEmpleado(){
        return this.idClaseEmpleado;
    }
    
    public void setNombreDepartamento(String nombreDepartamento){
        this.nombreDepartamento=nombreDepartamento;
    }
    
    public String getNombreDepartamento(){
        return this.nombreDepartamento;
    }
    
    public void setIdSeccion(int idSeccion){
        this.idSeccion=idSeccion;
    }
    
    public int getIdSeccion(){
        return this.idSeccion;
    }
    
    public void setIdResponsable(String idResponsable){
        this.idResponsable=idResponsable;
    }
    
    public String getIdResponsable(){
        return this.idResponsable;
    }
    
    public void setFechaAdquisicion(String fechaAdquisicion){
        this.fechaAdquisicion=fechaAdquisicion;
    }
    
    public String getFechaAdquisicion(){
        return this.fechaAdquisicion;
    }
    
    public void setFechaIncorporacion(String fechaIncorporacion){
        this.fechaIncorporacion=fechaIncorporacion;
    }
    
    public String getFechaIncorporacion(){
        return this.fechaIncorporacion;
    }
    
    public void setFechaBaja(String fechaBaja){
        this.fechaBaja=fechaBaja;
    }
    
    public String getFechaBaja(){
        return this.fechaBaja;
    }
    
    public void setIdFormaAdquisicion(int idFormaAdquisicion){
        this.idFormaAdquisicion=idFormaAdquisicion;
    }
    
    public int getIdFormaAdquisicion(){
        return this.idFormaAdquisicion;
    }
    
    public void setNombreFormaAdquisicion(String nombreFormaAdquisicion){
        this.nombreFormaAdquisicion=nombreFormaAdquisicion;
    }
    
    public String getNombreFormaAdquisicion(){
        return this.nombreFormaAdquisicion;
    }
    
    public void setIdFormaPago(String idFormaPago){
        this.idFormaPago=idFormaPago;
    }
    
    public String getIdFormaPago(){
        return this.idFormaPago;
    }
    
    public void setNombreFormaPago(String nombreFormaPago){
        this.nombreFormaPago=nombreFormaPago;
    }
    
    public String getNombreFormaPago(){
        return this.nombreFormaPago;
    }
    
    public void setIdEstadoBien(int idEstadoBien){
        this.idEstadoBien=idEstadoBien;
    }
    
    public int getIdEstadoBien(){
        return this.idEstadoBien;
    }
    
    public void setNombreEstadoBien(String nombreEstadoBien){
        this.nombreEstadoBien=nombreEstadoBien;
    }
    
    public String getNombreEstadoBien(){
        return this.nombreEstadoBien;
    }
    
    public void setNoOrdenCompra(String noOrdenCompra){
        this.noOrdenCompra=noOrdenCompra;
    }
    
    public String getNoOrdenCompra(){
        return this.noOrdenCompra;
    }
    
    public void setNumDocumento(String numDocumento){
        this.numDocumento=numDocumento;
    }
    
    public String getNumDocumento(){
        return this.numDocumento;
    }
    
    public void setIdTipoBien(int idTipoBien){
        this.idTipoBien=idTipoBien;
    }
    
    public int getIdTipoBien(){
        return this.idTipoBien;
    }
    
    public void setNombreTipoBien(String nombreTipoBien){
        this.nombreTipoBien=nombreTipoBien;
    }
    
    public String getNombreTipoBien(){
        return this.nombreTipoBien;
    }
    
    /**
     * Autoboxed into the Double field; there is no way through this setter to clear the value back
     * to null.
     */
    public void setValorAdquisicion(double valorAdquisicion){
        this.valorAdquisicion=valorAdquisicion;
    }
    
    public double getValorAdquisicion(){
        return this.valorAdquisicion;
    }
    
    public void setValorADepreciar(double valorADepreciar){
        this.valorADepreciar=valorADepreciar;
    }
    
    public double getValorADepreciar(){
        return this.valorADepreciar;
    }
    
    public void setVidaUtil(double vidaUtil){
        this.vidaUtil=vidaUtil;
    }
    
    public double getVidaUtil(){
        return this.vidaUtil;
    }
    
    public void setActivo(String activo){
        this.activo=activo;
    }
    
    public String getActivo(){
        return this.activo;
    }
    
    public void setImagen(InputStream imagen){
        this.imagen=imagen;
    }
    
    public InputStream getImagen(){
        return this.imagen;
    }
    
    public void setPc(String pc){
        this.pc=pc;
    }
    
    public String getPc(){
        return this.pc;
    }
    
    /**
     * Takes an int, so once a mejora is set the field cannot be returned to null through this
     * setter.
     */
    public void setIdMejora(int idMejora){
        this.idMejora=idMejora;
    }
    
    /**
     * Returns the boxed value on purpose, unlike the other id getters, so the null checks in
     * insert and update can see an unset value.
     */
    public Integer getIdMejora(){
        return this.idMejora;
    }
    
    public void setNombreMejora(String nombreMejora){
        this.nombreMejora=nombreMejora;
    }
    
    public String getNombreMejora(){
        return this.nombreMejora;
    }
    
    public void setIdUsuarioCreacion(String idUsuarioCreacion){
        this.idUsuarioCreacion=idUsuarioCreacion;
    }
    
    public String getIdUsuarioCreacion(){
        return this.idUsuarioCreacion;
    }
    
    public void setFechaCreacion(String fechaCreacion){
        this.fechaCreacion=fechaCreacion;
    }
    
    public String getFechaCreacion(){
        return this.fechaCreacion;
    }
    
    public void setIdUsuarioMod(String idUsuarioMod){
        this.idUsuarioMod=idUsuarioMod;
    }
    
    public String getIdUsuarioMod(){
        return this.idUsuarioMod;
    }
    
    public void setFechaModificacion(String fechaModificacion){
        this.fechaModificacion=fechaModificacion;
    }
    
    public String getFechaModificacion(){
        return this.fechaModificacion;
    }
    
    /**
     * Inserts a new row. Order matters: the key comes from LoadMaxId before any binding, the row
     * is executed and closed, and only then do the depreciation calls run, because they look the
     * asset up by that key. idUsuario becomes ID_USUARIO_CREACION and FECHA_CREACION comes from
     * GeneralTools.getTimeStamp(conn). Exceptions from binding or execution propagate to the
     * caller.
     */
    public void insert(Connection conn,String idUsuario)throws Exception{
  
      // The column list and the placeholder list must stay the same length; the group counts on
      // the right add up to 45 (3+4+2+2+3+2+3+3+3+6+2+4+4+4). Adding a column needs a matching ?
      // and a shift of every later index.
      String sql = "INSERT INTO af_activos_fijos"+
              "(ID_ACTIVO_FIJO,ID_EMPRESA,ID_SUCURSAL,"+ // 3
              "DESCRIPCION,ID_CUENTA,MARCA,SERIE,"+ // 4
              "MODELO,COLOR,"+  // 2
              "ID_CLASE_EMPLEADO,ID_RESPONSABLE,"+  // 2
              "FECHA_ADQUISICION,FECHA_INCORPORACION,FECHA_BAJA,"+  // 3
              "ID_FORMA_ADQUISICION,ID_FORMA_PAGO,"+  // 2
              "ID_ESTADO_BIEN,NO_ORDEN_COMPRA,NUM_DOCUMENTO,"+  // 3
              "ID_TIPO_BIEN,VALOR_ADQUISICION,VALOR_A_DEPRECIAR,"+  // 3
              "VIDA_UTIL,ID_ESTADO,IMAGEN,"+  // 3
              "ID_MEJORA,ID_USUARIO_CREACION,FECHA_CREACION,ID_USUARIO_MOD,FECHA_MODIFICACION,PORCENTAJE,"+  // 6
              "ID_CLASIFICACION,ID_CLASE_TERRENO,"+ // 2
              "EXTENSION_TOTAL,EXTENSION_CONSTRUCCION,VALOR_CONSTRUCCION,VENDEDOR_DONANTE,"+ // 4
              "USO_INMUEBLE,ESCRITURA,NO_ESCRITURA,NO_REGISTRO,"+ // 4
              "FECHA_ESCRITURA,NOTARIO,ID_TIPO_GRAVAMEN, CODIGO_ANTERIOR)"+ // 4
              "values(?,?,?,"+ // 3
              "?,?,?,?,"+ // 4
              "?,?,"+ // 2
              "?,?,"+  // 2
              "?,?,?,"+  // 3
              "?,?,"+  // 2
              "?,?,?,"+  // 3
              "?,?,?,"+  // 3
              "?,?,?,"+  // 3
              "?,?,?,?,?,?,"+  // 6
              "?,?,"+ // 2
              "?,?,?,?,"+ // 4
              "?,?,?,?,"+ // 4
              "?,?,?,?)";// 4

        PreparedStatement stmt = conn.prepareStatement(sql);
        // LoadMaxId returns MAX(ID_ACTIVO_FIJO)+1 as text, for example "42" when the highest key
        // is 41, or "1" on an empty table; the parsed value is kept in idMelmeTia, so after insert
        // the bean can be passed straight to update, anular or delete.
        setIdMelmeTia(Integer.parseInt(LoadMaxId(conn)));
        stmt.setInt(1, this.getIdMelmeTia());
        stmt.setInt(2, this.getIdEmpresa());
        stmt.setInt(3, this.getIdSucursal());
        stmt.setString(4, this.getDescripcion());
        stmt.setString(5, this.getIdCuenta());
        stmt.setString(6, this.getMarca());
        stmt.setString(7, this.getSerie());
        stmt.setString(8, this.getModelo());
        stmt.setString(9, this.getColor());
        stmt.setInt(10, this.getIdClaseEmpleado());
        stmt.setString(11,this.getIdResponsable());
        stmt.setString(12,this.getFechaAdquisicion());
        stmt.setString(13, this.getFechaIncorporacion());
        // FECHA_BAJA always starts as NULL on insert.
        stmt.setNull(14,java.sql.Types.VARCHAR);
        stmt.setInt(15, this.getIdFormaAdquisicion());
        stmt.setNull(16, java.sql.Types.BIGINT);
        stmt.setInt(17,this.getIdEstadoBien());
        stmt.setString(18, this.getNoOrdenCompra());
        stmt.setString(19, this.getNumDocumento());
        stmt.setInt(20, this.getIdTipoBien());
        // setObject with Types.DOUBLE receives the unboxed getter result, so the value is sent as
        // a double.
        stmt.setObject(21, this.getValorAdquisicion(), java.sql.Types.DOUBLE);
        stmt.setObject(22,this.getValorADepreciar(), java.sql.Types.DOUBLE);
        stmt.setDouble(23, this.getVidaUtil());
        stmt.setString(24 , this.getActivo());
        // A null image is sent as SQL NULL; otherwise the driver reads the stream during execute.
        if(this.getImagen() == null )
          stmt.setNull(25,java.sql.Types.BINARY);
        else
          stmt.setBinaryStream(25,this.getImagen());
        if(this.getIdMejora() == null)
          stmt.setNull(26, java.sql.Types.INTEGER);
        else
          stmt.setInt(26, this.getIdMejora());
        stmt.setString(27, idUsuario );
        stmt.setString(28, GeneralTools.getTimeStamp(conn) );
        // The modification user and date stay NULL until the first update fills them.
        stmt.setNull(29, java.sql.Types.VARCHAR);
        stmt.setNull(30, java.sql.Types.TIMESTAMP);
        stmt.setDouble(31, this.getPorcentaje());
        stmt.setInt(32, this.idClasificacionBien);
        // Example: idClaseTerreno 3 stores 3, while 0 or -1 stores NULL.
        if (this.getIdClaseTerreno().intValue() > 0) {
            stmt.setInt(33, this.getIdClaseTerreno());
        } else {
            stmt.setNull(33, java.sql.Types.BIGINT);
        }
        // Example: 250.0 is stored as is, while 0.0 stores NULL.
        if (this.getExtensionTotal() > 0) {
            stmt.setObject(34, this.getExtensionTotal(), java.sql.Types.DOUBLE);
        } else {
            stmt.setNull(34, java.sql.Types.BIGINT);
        }
        // From here to index 42, null fields are bound with setNull for their type rather than
        // passed to setString or setDouble.
        if(this.getExtensionConstruccion() == null)
        {
            stmt.setNull(35, java.sql.Types.DOUBLE);
        }
        else
        {
            stmt.setDouble(35, this.getExtensionConstruccion());
        }
        if(this.getValorConstruccion() == null)
        {
            stmt.setNull(36, java.sql.Types.DOUBLE);
        }
        else
        {
            stmt.setDouble(36, this.getValorConstruccion());
        }
        stmt.setString(37, this.getVendedorDonante());
        if(this.getUsoInmueble() == null)
        {
            stmt.setNull(38, java.sql.Types.VARCHAR);
        }
        else
        {
            stmt.setString(38, this.getUsoInmueble());
        }
        if(this.getEscritura() == null)
        {
            stmt.setNull(39, java.sql.Types.VARCHAR);
        }
        else
        {
            stmt.setString(39, this.getEscritura());
        }
        if(this.getNoEscritura() == null)
        {
            stmt.setNull(40, java.sql.Types.VARCHAR);
        }
        else
        {
            stmt.setString(40, this.getNoEscritura());
        }
        if(this.getNoRegistro() == null)
        {
            stmt.setNull(41, java.sql.Types.VARCHAR);
        }
        else
        {
            stmt.setString(41, this.getNoRegistro());
        }
        if(this.getFechaEscritura() == null)
        {
            stmt.setNull(42, java.sql.Types.VARCHAR);
        }
        else
        {
            stmt.setString(42, this.getFechaEscritura());
        }
        stmt.setString(43, this.getNotario());
        // Example: 0 stores NULL, 2 stores 2; a null field would throw during the comparison.
        if(this.getIdTipoGravamen() == 0)
        {
            stmt.setNull(44, java.sql.Types.INTEGER);
        }
        else
        {
            stmt.setInt(44, this.getIdTipoGravamen());
        }
        //Codigo anterior
        stmt.setString(45, this.getCodigoAntiguo());
        // The statement is closed only after a successful execute; the depreciation steps below
        // need the row to exist.
        stmt.execute();
        stmt.close();
        // Only an asset with a depreciation percentage above zero gets a daily depreciation and,
        // possibly, the stored procedure.
        if(this.getPorcentaje() > 0)
        {
            At.setDepDiaria(conn, this.getIdMelmeTia());
            //Las depreciaciones solo se generan aqui si la version de depreciacion es 1
            if(ConstantesContables.getVERSION_GENERAR_DEPRECIACION()==1)
            {
              // Both dates must be non-empty Strings; length() is called on them, so both must
              // also be non-null.
              if( this.getFechaAdquisicion().length() != 0 && this.getFechaIncorporacion().length() != 0 )
              {
                   // Example: valorAdquisicion 1500.0 and valorADepreciar 1200.0 run the
                   // procedure; 1500.0 with 0.0 skips it.
                   if(this.getValorAdquisicion() > 0 && this.getValorADepreciar() != 0)
                   {
                       // The procedure is prepared on the static FrameMain.conn rather than the
                       // conn argument, receiving the new key as its only parameter.
                       CallableStatement cs = FrameMain.conn.prepareCall( "{call MELMETIA_DEPRECIACIONES(?)}" );
                       cs.setInt(1, this.getIdMelmeTia() );
                       cs.execute();
                       cs.close();
                   }
              }   
            }
        }
    }
    
    /**
     * Rewrites every listed column of the row whose ID_ACTIVO_FIJO equals idMelmeTia. IMAGEN,
     * ID_USUARIO_CREACION and FECHA_CREACION are left untouched.
     */
    public void update(Connection conn, String idUsuario) throws Exception{
        // The trailing comments give the running parameter index: 42 SET values followed by the
        // WHERE key at 43. Any column added must keep these indexes and the bind calls below in
        // step.
        String sql = "UPDATE af_activos_fijos SET CODIGO = ?,"+ // 1
                     "ID_EMPRESA = ?,ID_SUCURSAL = ?,"+ // 3
                     "DESCRIPCION = ?,ID_CUENTA = ?,MARCA = ?,SERIE = ?,"+ // 7
                     "MODELO = ?,COLOR = ?,"+  // 9
                     "ID_CLASE_EMPLEADO = ?,ID_RESPONSABLE = ?,"+ // 11
                     "FECHA_ADQUISICION = ?,FECHA_INCORPORACION = ?,FECHA_BAJA = ?,"+  // 14
                     "ID_FORMA_ADQUISICION = ?,"+  // 15
                     "ID_FORMA_PAGO = ?,ID_ESTADO_BIEN = ?,"+  // 17
                     "NO_ORDEN_COMPRA = ?,NUM_DOCUMENTO = ?,"+  // 19
                     "ID_TIPO_BIEN = ?,VALOR_ADQUISICION = ?,VALOR_A_DEPRECIAR = ?,"+  // 22
                     "VIDA_UTIL = ?,ID_ESTADO = ?,"+ // 24
                     "ID_MEJORA = ?,ID_USUARIO_MOD = ?,FECHA_MODIFICACION = ?, " +  // 27
                     "PORCENTAJE = ?," + // 28
                     "ID_CLASIFICACION = ?," + // 29
                     "ID_CLASE_TERRENO = ?," + // 30
                     "EXTENSION_TOTAL = ?," + // 31
                     "EXTENSION_CONSTRUCCION = ?," + // 32
                     "VALOR_CONSTRUCCION = ?," + // 33
                     "VENDEDOR_DONANTE = ?," + // 34
                     "USO_INMUEBLE = ?," + // 35
                     "ESCRITURA = ?," + // 36
                     "NO_ESCRITURA = ?," + // 37
                     "NO_REGISTRO = ?," + // 38
                     "FECHA_ESCRITURA = ?," + // 39
                     "NOTARIO = ?," + // 40
                     "ID_TIPO_GRAVAMEN = ?," + // 41
                     "CODIGO_ANTERIOR = ? " +// 42, campo para almacenar el codigo anterior
                     " WHERE ID_ACTIVO_FIJO = ?"; // 43
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Parameters can be bound in any order; index 43 is the WHERE id. idMelmeTia must
        // already be set.
        stmt.setInt(43, this.getIdMelmeTia());
        // The only place CODIGO is written.
        stmt.setString(1, this.getCodigo());
        stmt.setInt(2, this.getIdEmpresa());
        stmt.setInt(3, this.getIdSucursal());
        stmt.setString(4, this.getDescripcion());
        stmt.setString(5, this.getIdCuenta());
        stmt.setString(6, this.getMarca());
        stmt.setString(7, this.getSerie());
        stmt.setString(8, this.getModelo());
        stmt.setString(9, this.getColor());
        stmt.setInt(10, this.getIdClaseEmpleado());
        stmt.setString(11,this.getIdResponsable());
        stmt.setString(12,this.getFechaAdquisicion());
        stmt.setString(13, this.getFechaIncorporacion());
        // Unlike insert, update stores the caller's fechaBaja.
        stmt.setString(14, this.getFechaBaja());
        stmt.setInt(15, this.getIdFormaAdquisicion());
        // ID_FORMA_PAGO is reset to NULL on every update, whatever idFormaPago holds.
        stmt.setNull(16,java.sql.Types.VARCHAR);
        stmt.setInt(17,this.getIdEstadoBien());
        stmt.setString(18, this.getNoOrdenCompra());
        stmt.setString(19, this.getNumDocumento());
        stmt.setInt(20, this.getIdTipoBien());
        // These three setDouble calls unbox their fields, so all of them must be non-null.
        stmt.setDouble(21,this.getValorAdquisicion());
        stmt.setDouble(22,this.getValorADepreciar());
        stmt.setDouble(23,this.getVidaUtil());
        stmt.setString(24 , this.getActivo());
        if(this.getIdMejora() == null)
          stmt.setNull(25, java.sql.Types.INTEGER);
        else
          stmt.setInt(25, this.getIdMejora());
        // idUsuario becomes ID_USUARIO_MOD and the database timestamp becomes FECHA_MODIFICACION;
        // the creation columns are not in this statement.
        stmt.setString(26, idUsuario );
        stmt.setString(27, GeneralTools.getTimeStamp(conn) );
        stmt.setDouble(28, this.getPorcentaje());
        stmt.setInt(29, this.idClasificacionBien);
        // Unlike insert, these are bound without the zero-or-null mapping: 0 is stored as 0, and a
        // null field throws while unboxing.
        stmt.setInt(30, this.getIdClaseTerreno());
        stmt.setDouble(31, this.getExtensionTotal());
        stmt.setDouble(32, this.getExtensionConstruccion());
        stmt.setDouble(33, this.getValorConstruccion());
        stmt.setString(34, this.getVendedorDonante());
        stmt.setString(35, this.getUsoInmueble());
        stmt.setString(36, this.getEscritura());
        stmt.setString(37, this.getNoEscritura());
        stmt.setString(38, this.getNoRegistro());
        stmt.setString(39, this.getFechaEscritura());
        stmt.setString(40, this.getNotario());
        // Same 0-means-NULL rule as in insert.
        if(this.getIdTipoGravamen() == 0)
        {
            stmt.setNull(41, java.sql.Types.INTEGER);
        }
        else
        {
            stmt.setInt(41, this.getIdTipoGravamen());
        }
        //Guarda el codigo anterior en el update
        stmt.setString(42, this.getCodigoAntiguo());
        // No row count is checked, so an idMelmeTia with no matching row completes without error
        // and changes nothing.
        stmt.execute();
        stmt.close();
    }

    /**
     * Marks the row by setting its activo column to 'N' and leaves the row in place, unlike
     * delete.
     */
    public void anular( Connection conn )throws Exception
    {
        String sql="update af_activos_fijos set activo = 'N' WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdMelmeTia());
        stmt.execute();
        stmt.close();
    }

    /**
     * Removes only the af_activos_fijos row for idMelmeTia.
     */
    public void delete( Connection conn )throws Exception
    {
        String sql="DELETE FROM af_activos_fijos WHERE ID_ACTIVO_FIJO = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, this.getIdMelmeTia());
        stmt.execute();
        stmt.close();
    }

    public void deleteAllChilds( Connection conn, String id )throws Exception
    {
    }

    /**
     * Returns the next key as a String, which insert parses. Example: with keys up to 41 the
     * result is "42"; with an empty table MAX is NULL, getString returns null, and the result is
     * "1". Any exception is printed and "0" is returned instead of being thrown.
     */
    public String LoadMaxId( Connection conn )
    {
        try
        {
          Statement  stmt = conn.createStatement();
          String sql = "Select max(ID_ACTIVO_FIJO)  + 1 as max from af_activos_fijos";
          System.out.println(sql);
          String MaxId = "";
          ResultSet rs = stmt.executeQuery(sql);
          // An aggregate without GROUP BY yields exactly one row, so the loop reads one value.
          while (rs.next())
            MaxId = rs.getString("max");
          // Both the null case (empty table) and an empty String fall back to "1".
          if(MaxId == null )
            MaxId = "1";
          if(MaxId.equals(""))
            MaxId = "1";
          rs.close();
          stmt.close();
          return MaxId;
        }
        catch(Exception e)
        {
          System.out.println(e);
          // Callers receive "0" rather than an exception, so insert goes on to use 0 as the key.
          return "0";
        }
    }

    /**
     * Also read by insert after execute to decide whether depreciation is generated.
     */
    public double getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    public String getNombreTipoDocumento() {
        return nombreTipoDocumento;
    }

    public void setNombreTipoDocumento(String nombreTipoDocumento) {
        this.nombreTipoDocumento = nombreTipoDocumento;
    }

    /**
     * @return the idClaseTerreno
     */
    public Integer getIdClaseTerreno() {
        // Returned boxed; insert calls intValue on it, so null makes insert throw, while update
        // unboxes it through setInt.
        return idClaseTerreno;
    }

    /**
     * @param idClaseTerreno the idClaseTerreno to set
     */
    public void setIdClaseTerreno(Integer idClaseTerreno) {
        this.idClaseTerreno = idClaseTerreno;
    }

    /**
     * @return the nombreClaseTerreno
     */
    public String getNombreClaseTerreno() {
        return nombreClaseTerreno;
    }

    /**
     * @param nombreClaseTerreno the nombreClaseTerreno to set
     */
    public void setNombreClaseTerreno(String nombreClaseTerreno) {
        this.nombreClaseTerreno = nombreClaseTerreno;
    }

    /**
     * @return the idDepartamento
     */
    public Integer getIdDepartamento() {
        // Only carried on the bean; no statement here reads it.
        return idDepartamento;
    }

    /**
     * @param idDepartamento the idDepartamento to set
     */
    public void setIdDepartamento(Integer idDepartamento) {
        this.idDepartamento = idDepartamento;
    }

    /**
     * @return the extensionTotal
     */
    public Double getExtensionTotal() {
        // Returned boxed but compared with 0 by insert and unboxed by update, so both need a
        // value.
        return extensionTotal;
    }

    /**
     * @param extensionTotal the extensionTotal to set
     */
    public void setExtensionTotal(Double extensionTotal) {
        this.extensionTotal = extensionTotal;
    }

    /**
     * @return the extensionConstruccion
     */
    public Double getExtensionConstruccion() {
        // A null here is stored as NULL by insert but throws in update, which passes it to
        // setDouble.
        return extensionConstruccion;
    }

    /**
     * @param extensionConstruccion the extensionConstruccion to set
     */
    public void setExtensionConstruccion(Double extensionConstruccion) {
        this.extensionConstruccion = extensionConstruccion;
    }

    /**
     * @return the valorConstruccion
     */
    public Double getValorConstruccion() {
        // Same behaviour as getExtensionConstruccion: null is accepted by insert and rejected by
        // update.
        return valorConstruccion;
    }

    /**
     * @param valorConstruccion the valorConstruccion to set
     */
    public void setValorConstruccion(Double valorConstruccion) {
        this.valorConstruccion = valorConstruccion;
    }

    /**
     * @return the vendedorDonante
     */
    public String getVendedorDonante() {
        return vendedorDonante;
    }

    /**
     * @param vendedorDonante the vendedorDonante to set
     */
    public void setVendedorDonante(String vendedorDonante) {
        this.vendedorDonante = vendedorDonante;
    }

    /**
     * @return the usoInmueble
     */
    public String getUsoInmueble() {
        // insert maps null to SQL NULL with setNull; update passes the value straight to
        // setString.
        return usoInmueble;
    }

    /**
     * @param usoInmueble the usoInmueble to set
     */
    public void setUsoInmueble(String usoInmueble) {
        this.usoInmueble = usoInmueble;
    }

    /**
     * @return the escritura
     */
    public String getEscritura() {
        return escritura;
    }

    /**
     * @param escritura the escritura to set
     */
    public void setEscritura(String escritura) {
        this.escritura = escritura;
    }

    /**
     * @return the noEscritura
     */
    public String getNoEscritura() {
        return noEscritura;
    }

    /**
     * @param noEscritura the noEscritura to set
     */
    public void setNoEscritura(String noEscritura) {
        this.noEscritura = noEscritura;
    }

    /**
     * @return the noRegistro
     */
    public String getNoRegistro() {
        return noRegistro;
    }

    /**
     * @param noRegistro the noRegistro to set
     */
    public void setNoRegistro(String noRegistro) {
        this.noRegistro = noRegistro;
    }

    /**
     * @return the fechaEscritura
     */
    public String getFechaEscritura() {
        // Kept as a String, so insert and update store whatever text the caller supplied.
        return fechaEscritura;
    }

    /**
     * @param fechaEscritura the fechaEscritura to set
     */
    public void setFechaEscritura(String fechaEscritura) {
        this.fechaEscritura = fechaEscritura;
    }

    /**
     * @return the notario
     */
    public String getNotario() {
        return notario;
    }

    /**
     * @param notario the notario to set
     */
    public void setNotario(String notario) {
        this.notario = notario;
    }

    /**
     * @return the idTipoGravamen
     */
    public Integer getIdTipoGravamen() {
        // Both statements compare the result with 0, so callers should use 0, not null, to mean no
        // gravamen.
        return idTipoGravamen;
    }

    /**
     * @param idTipoGravamen the idTipoGravamen to set
     */
    public void setIdTipoGravamen(Integer idTipoGravamen) {
        this.idTipoGravamen = idTipoGravamen;
    }

    /**
     * @return the nombreTipoGravamen
     */
    public String getNombreTipoGravamen() {
        return nombreTipoGravamen;
    }

    /**
     * @param nombreTipoGravamen the nombreTipoGravamen to set
     */
    public void setNombreTipoGravamen(String nombreTipoGravamen) {
        this.nombreTipoGravamen = nombreTipoGravamen;
    }
    //Este set nos ayudara para poder insertar y actualizar el codigo antiguo
    public void setCodigoAntiguo(String codigoAntiguo) {
        // Read by insert at index 45 and by update at index 42, both filling CODIGO_ANTERIOR.
        this.codigoAntiguo = codigoAntiguo;
    }
    //Metodo para obtener el codigo anterior
   public String getCodigoAntiguo() {
        return this.codigoAntiguo;
    }
}
