/*
 * Keeps the columns of one af_activos_fijos row in boxed fields and writes them through a JDBC
 * connection passed in by the caller. insert writes the key ID_ACTIVO_FIJO from idMelmeTia.
 * update, anular and delete use that same key in their WHERE clause. A new row is usually created
 * by calling LoadMaxId for the next key, parsing it to int for setIdMelmeTia, filling the other
 * setters, then calling insert. The nombre* fields travel with the bean, but no SQL in this class
 * reads or writes them. None of these methods opens a connection or calls commit or rollback, so
 * the caller controls the transaction.
 */
package Beans;

import Tools.GeneralTools;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Every field is a boxed wrapper, so it can start as null to mean "not yet set". The setters take
 * primitives, so once a numeric field has been assigned it can never go back to null through this
 * class.
 */
public class beanAfActivosFijos{

/**
 * Holds the ID_ACTIVO_FIJO primary key. insert binds it as parameter 1, while update, anular and
 * delete use it only to find the row. It starts null, so it must be set before any of those four
 * methods runs.
 */
private java.lang.Integer idMelmeTia=null;
private java.lang.String codigo=null;
private java.lang.Integer idClasificacion=null;
private java.lang.String codigoAntiguo=null;
/**
 * Stored in column id_institucion and defaults to 1, so an insert that never calls setIdEmpresa
 * still binds 1 there. idFormaAdquisicion, idFormaPago, idEstadoBien and idTipoBien also default
 * to 1. These five are the only Integer fields that a bean with no setters called can bind without
 * failing.
 */
private java.lang.Integer idEmpresa=1;
/**
 * nombreEmpresa and every other nombre* field are only carried for callers. insert and update
 * never read them, so setting one changes nothing in the table.
 */
private java.lang.String nombreEmpresa="";
private java.lang.Integer idSucursal=null;
private java.lang.String nombreSucursal=null;
private java.lang.String descripcion=null;
/**
 * A String rather than an Integer, bound with setString into ID_CUENTA. Its default of "0" means
 * an unset account still binds a value instead of stopping the insert.
 */
private java.lang.String idCuenta="0";
private java.lang.String nombreCuenta="";
private java.lang.Integer idEspecificoGasto=null;
private java.lang.String nombreEspecificoGasto=null;
private java.lang.Integer idTipoDocumento=null;
private java.lang.String nombreTipoDocumento=null;
private java.lang.Integer idFuenteFinanciamiento=null;
private java.lang.String nombreFuenteFinanciamiento=null;
private java.lang.Integer idLineaPresupuesto=null;
private java.lang.String nombreLineaPresupuesto=null;
private java.lang.Integer idClaseTerreno=null;
private java.lang.String nombreClaseTerreno=null;
private java.lang.Integer idDepartamento=null;
private java.lang.String nombreDepartamento=null;
private java.lang.Integer idCiudad=null;
private java.lang.String nombreCiudad=null;
/**
 * extensionTotal, extensionConstruccion and valorConstruccion start null and are bound with
 * setDouble. All three must be set before insert or update, even for rows where they carry no
 * meaning.
 */
private java.lang.Double extensionTotal=null;
private java.lang.Double extensionConstruccion=null;
private java.lang.Double valorConstruccion=null;
private java.lang.String vendedorDonante=null;
private java.lang.String usoInmueble=null;
private java.lang.String escritura=null;
private java.lang.String noEscritura=null;
private java.lang.String noRegistro=null;
/**
 * fechaEscritura, like every fecha* field, is a plain String passed to setString. No parsing or
 * format check happens in this class, so any conversion to a date is left to the driver and the
 * database.
 */
private java.lang.String fechaEscritura=null;
private java.lang.String notario=null;
private java.lang.String folio=null;
private java.lang.Integer idTipoGravamen=null;
private java.lang.String nombreTipoGravamen=null;
private java.lang.String noDecreto=null;
private java.lang.String fechaDecreto=null;
private java.lang.String noPartida=null;
/**
 * garantia is an Integer, not a String, and starts null. It is bound with setInt (31 in insert, 30
 * in update), so it needs a value before either call.
 */
private java.lang.Integer garantia=null;
private java.lang.String noPlaca=null;
private java.lang.String noChasis=null;
private java.lang.String noMotor=null;
private java.lang.Integer anoVehiculo=null;
private java.lang.Integer idTipoCombustible=null;
private java.lang.String nombreTipoCombustible=null;
private java.lang.Integer capacidad=null;
private java.lang.String enCalidad=null;
private java.lang.String noEquipo=null;
private java.lang.String marca=null;
private java.lang.String serie=null;
private java.lang.String modelo=null;
private java.lang.String color=null;
private java.lang.Integer idClaseEmpleado=null;
private java.lang.String nombreClaseEmpleado=null;
/**
 * Unlike most id fields, idResponsable is a String and is bound with setString. Leaving it unset
 * does not trigger the unboxing failure that the Integer ids have.
 */
private java.lang.String idResponsable=null;
private java.lang.String nombreResponsable=null;
private java.lang.String fechaAdquisicion=null;
private java.lang.String fechaIncorporacion=null;
private java.lang.String fechaBaja=null;
/**
 * idProveedor starts null, like every id without a default of 1. insert and update both unbox it,
 * so a value must be set before writing.
 */
private java.lang.Integer idProveedor=null;
private java.lang.String nombreProveedor=null;
private java.lang.Integer idFormaAdquisicion=1;
private java.lang.String nombreFormaAdquisicion="";
private java.lang.Integer idFormaPago=1;
private java.lang.String nombreFormaPago="";
private java.lang.Integer idEstadoBien=1;
private java.lang.String nombreEstadoBien="";
private java.lang.String noOrdenCompra=null;
private java.lang.String numDocumento=null;
private java.lang.Integer idTipoBien=1;
private java.lang.String nombreTipoBien="";
/**
 * valorAdquisicion, valorADepreciar and porcentaje default to 0.0, so an insert that skips their
 * setters stores zero rather than failing.
 */
private java.lang.Double valorAdquisicion=0.0;
private java.lang.Double valorADepreciar=0.0;
/**
 * vidaUtil has no default, unlike the three values above it. insert binds it as parameter 58 and
 * update as 57, so it must be set before either one.
 */
private java.lang.Double vidaUtil=null;
private java.lang.Double porcentaje=0.0;
private java.lang.String activo="";
private java.lang.Integer idMejora=null;
private java.lang.String nombreMejora=null;
private java.lang.String observaciones=null;
private java.lang.String imagen=null;
/**
 * depreciacionDiaria also starts null and is unboxed for parameter 64 in insert and 63 in update.
 * Nothing in this class derives it from vidaUtil or valorADepreciar; the caller supplies it.
 */
private java.lang.Double depreciacionDiaria=null;
/**
 * insert and update never read idUsuarioCreacion or idUsuarioMod. Both methods bind their
 * idUsuario argument instead, so values set here never reach the table.
 */
private java.lang.String idUsuarioCreacion=null;
/**
 * fechaCreacion is also ignored. insert takes FECHA_CREACION from GeneralTools.getTimeStamp(conn),
 * and update leaves that column out of its SET list.
 */
private java.lang.String fechaCreacion="";
private java.lang.String idUsuarioMod=null;
/**
 * fechaModificacion is the only audit field that insert and update take from the bean itself. It
 * starts null.
 */
private java.lang.String fechaModificacion=null;

/*setIdMelmeTia*/
public void setIdMelmeTia(int idMelmeTia){
this.idMelmeTia=idMelmeTia;}

/*getIdMelmeTia*/
public int getIdMelmeTia(){
// Unboxing here throws NullPointerException while idMelmeTia is unset. Every int and double
// getter backed by a null-initialised field behaves the same way.
return this.idMelmeTia;}

/*setCodigo*/
public void setCodigo(String codigo){
this.codigo=codigo;}

/*getCodigo*/
public String getCodigo(){
return this.codigo;}

/*setIdClasificacion*/
public void setIdClasificacion(int idClasificacion){
this.idClasificacion=idClasificacion;}

/*getIdClasificacion*/
public int getIdClasificacion(){
return this.idClasificacion;}

/*setCodigoAntiguo*/
public void setCodigoAntiguo(String codigoAntiguo){
this.codigoAntiguo=codigoAntiguo;}

/*getCodigoAntiguo*/
public String getCodigoAntiguo(){
return this.codigoAntiguo;}

/*setIdEmpresa*/
public void setIdEmpresa(int idEmpresa){
this.idEmpresa=idEmpresa;}

/*getIdEmpresa*/
public int getIdEmpresa(){
return this.idEmpresa;}

/*setNombreEmpresa*/
public void setNombreEmpresa(String nombreEmpresa){
this.nombreEmpresa=nombreEmpresa;}

/*getNombreEmpresa*/
public String getNombreEmpresa(){
return this.nombreEmpresa;}

/*setIdSucursal*/
public void setIdSucursal(int idSucursal){
this.idSucursal=idSucursal;}

/*getIdSucursal*/
public int getIdSucursal(){
return this.idSucursal;}

/*setNombreSucursal*/
public void setNombreSucursal(String nombreSucursal){
this.nombreSucursal=nombreSucursal;}

/*getNombreSucursal*/
public String getNombreSucursal(){
return this.nombreSucursal;}

/*setDescripcion*/
public void setDescripcion(String descripcion){
this.descripcion=descripcion;}

/*getDescripcion*/
public String getDescripcion(){
return this.descripcion;}

/*setIdCuenta*/
public void setIdCuenta(String idCuenta){
this.idCuenta=idCuenta;}

/*getIdCuenta*/
public String getIdCuenta(){
return this.idCuenta;}

/*setNombreCuenta*/
public void setNombreCuenta(String nombreCuenta){
this.nombreCuenta=nombreCuenta;}

/*getNombreCuenta*/
public String getNombreCuenta(){
return this.nombreCuenta;}

/*setIdEspecificoGasto*/
public void setIdEspecificoGasto(int idEspecificoGasto){
this.idEspecificoGasto=idEspecificoGasto;}

/*getIdEspecificoGasto*/
public int getIdEspecificoGasto(){
return this.idEspecificoGasto;}

/*setNombreEspecificoGasto*/
public void setNombreEspecificoGasto(String nombreEspecificoGasto){
this.nombreEspecificoGasto=nombreEspecificoGasto;}

/*getNombreEspecificoGasto*/
public String getNombreEspecificoGasto(){
return this.nombreEspecificoGasto;}

/*setIdTipoDocumento*/
public void setIdTipoDocumento(int idTipoDocumento){
this.idTipoDocumento=idTipoDocumento;}

/*getIdTipoDocumento*/
public int getIdTipoDocumento(){
return this.idTipoDocumento;}

/*setNombreTipoDocumento*/
public void setNombreTipoDocumento(String nombreTipoDocumento){
this.nombreTipoDocumento=nombreTipoDocumento;}

/*getNombreTipoDocumento*/
public String getNombreTipoDocumento(){
return this.nombreTipoDocumento;}

/*setIdFuenteFinanciamiento*/
public void setIdFuenteFinanciamiento(int idFuenteFinanciamiento){
this.idFuenteFinanciamiento=idFuenteFinanciamiento;}

/*getIdFuenteFinanciamiento*/
public int getIdFuenteFinanciamiento(){
return this.idFuenteFinanciamiento;}

/*setNombreFuenteFinanciamiento*/
public void setNombreFuenteFinanciamiento(String nombreFuenteFinanciamiento){
this.nombreFuenteFinanciamiento=nombreFuenteFinanciamiento;}

/*getNombreFuenteFinanciamiento*/
public String getNombreFuenteFinanciamiento(){
return this.nombreFuenteFinanciamiento;}

/*setIdLineaPresupuesto*/
public void setIdLineaPresupuesto(int idLineaPresupuesto){
this.idLineaPresupuesto=idLineaPresupuesto;}

/*getIdLineaPresupuesto*/
public int getIdLineaPresupuesto(){
return this.idLineaPresupuesto;}

/*setNombreLineaPresupuesto*/
public void setNombreLineaPresupuesto(String nombreLineaPresupuesto){
this.nombreLineaPresupuesto=nombreLineaPresupuesto;}

/*getNombreLineaPresupuesto*/
public String getNombreLineaPresupuesto(){
return this.nombreLineaPresupuesto;}

/*setIdClaseTerreno*/
public void setIdClaseTerreno(int idClaseTerreno){
this.idClaseTerreno=idClaseTerreno;}

/*getIdClaseTerreno*/
public int getIdClaseTerreno(){
return this.idClaseTerreno;}

/*setNombreClaseTerreno*/
public void setNombreClaseTerreno(String nombreClaseTerreno){
this.nombreClaseTerreno=nombreClaseTerreno;}

/*getNombreClaseTerreno*/
public String getNombreClaseTerreno(){
return this.nombreClaseTerreno;}

/*setIdDepartamento*/
public void setIdDepartamento(int idDepartamento){
this.idDepartamento=idDepartamento;}

/*getIdDepartamento*/
public int getIdDepartamento(){
return this.idDepartamento;}

/*setNombreDepartamento*/
public void setNombreDepartamento(String nombreDepartamento){
this.nombreDepartamento=nombreDepartamento;}

/*getNombreDepartamento*/
public String getNombreDepartamento(){
return this.nombreDepartamento;}

/*setIdCiudad*/
public void setIdCiudad(int idCiudad){
this.idCiudad=idCiudad;}

/*getIdCiudad*/
public int getIdCiudad(){
return this.idCiudad;}

/*setNombreCiudad*/
public void setNombreCiudad(String nombreCiudad){
this.nombreCiudad=nombreCiudad;}

/*getNombreCiudad*/
public String getNombreCiudad(){
return this.nombreCiudad;}

/*setExtensionTotal*/
public void setExtensionTotal(double extensionTotal){
this.extensionTotal=extensionTotal;}

/*getExtensionTotal*/
public double getExtensionTotal(){
return this.extensionTotal;}

/*setExtensionConstruccion*/
public void setExtensionConstruccion(double extensionConstruccion){
this.extensionConstruccion=extensionConstruccion;}

/*getExtensionConstruccion*/
public double getExtensionConstruccion(){
return this.extensionConstruccion;}

/*setValorConstruccion*/
public void setValorConstruccion(double valorConstruccion){
this.valorConstruccion=valorConstruccion;}

/*getValorConstruccion*/
public double getValorConstruccion(){
return this.valorConstruccion;}

/*setVendedorDonante*/
public void setVendedorDonante(String vendedorDonante){
this.vendedorDonante=vendedorDonante;}

/*getVendedorDonante*/
public String getVendedorDonante(){
return this.vendedorDonante;}

/*setUsoInmueble*/
public void setUsoInmueble(String usoInmueble){
this.usoInmueble=usoInmueble;}

/*getUsoInmueble*/
public String getUsoInmueble(){
return this.usoInmueble;}

/*setEscritura*/
public void setEscritura(String escritura){
this.escritura=escritura;}

/*getEscritura*/
public String getEscritura(){
return this.escritura;}

/*setNoEscritura*/
public void setNoEscritura(String noEscritura){
this.noEscritura=noEscritura;}

/*getNoEscritura*/
public String getNoEscritura(){
return this.noEscritura;}

/*setNoRegistro*/
public void setNoRegistro(String noRegistro){
this.noRegistro=noRegistro;}

/*getNoRegistro*/
public String getNoRegistro(){
return this.noRegistro;}

/*setFechaEscritura*/
public void setFechaEscritura(String fechaEscritura){
this.fechaEscritura=fechaEscritura;}

/*getFechaEscritura*/
public String getFechaEscritura(){
return this.fechaEscritura;}

/*setNotario*/
public void setNotario(String notario){
this.notario=notario;}

/*getNotario*/
public String getNotario(){
return this.notario;}

/*setFolio*/
public void setFolio(String folio){
this.folio=folio;}

/*getFolio*/
public String getFolio(){
return this.folio;}

/*setIdTipoGravamen*/
public void setIdTipoGravamen(int idTipoGravamen){
this.idTipoGravamen=idTipoGravamen;}

/*getIdTipoGravamen*/
public int getIdTipoGravamen(){
return this.idTipoGravamen;}

/*setNombreTipoGravamen*/
public void setNombreTipoGravamen(String nombreTipoGravamen){
this.nombreTipoGravamen=nombreTipoGravamen;}

/*getNombreTipoGravamen*/
public String getNombreTipoGravamen(){
return this.nombreTipoGravamen;}

/*setNoDecreto*/
public void setNoDecreto(String noDecreto){
this.noDecreto=noDecreto;}

/*getNoDecreto*/
public String getNoDecreto(){
return this.noDecreto;}

/*setFechaDecreto*/
public void setFechaDecreto(String fechaDecreto){
this.fechaDecreto=fechaDecreto;}

/*getFechaDecreto*/
public String getFechaDecreto(){
return this.fechaDecreto;}

/*setNoPartida*/
public void setNoPartida(String noPartida){
this.noPartida=noPartida;}

/*getNoPartida*/
public String getNoPartida(){
return this.noPartida;}

/*setGarantia*/
public void setGarantia(int garantia){
this.garantia=garantia;}

/*getGarantia*/
public int getGarantia(){
return this.garantia;}

/*setNoPlaca*/
public void setNoPlaca(String noPlaca){
this.noPlaca=noPlaca;}

/*getNoPlaca*/
public String getNoPlaca(){
return this.noPlaca;}

/*setNoChasis*/
public void setNoChasis(String noChasis){
this.noChasis=noChasis;}

/*getNoChasis*/
public String getNoChasis(){
return this.noChasis;}

/*setNoMotor*/
public void setNoMotor(String noMotor){
this.noMotor=noMotor;}

/*getNoMotor*/
public String getNoMotor(){
return this.noMotor;}

/*setAnoVehiculo*/
public void setAnoVehiculo(int anoVehiculo){
this.anoVehiculo=anoVehiculo;}

/*getAnoVehiculo*/
public int getAnoVehiculo(){
return this.anoVehiculo;}

/*setIdTipoCombustible*/
public void setIdTipoCombustible(int idTipoCombustible){
this.idTipoCombustible=idTipoCombustible;}

/*getIdTipoCombustible*/
public int getIdTipoCombustible(){
return this.idTipoCombustible;}

/*setNombreTipoCombustible*/
public void setNombreTipoCombustible(String nombreTipoCombustible){
this.nombreTipoCombustible=nombreTipoCombustible;}

/*getNombreTipoCombustible*/
public String getNombreTipoCombustible(){
return this.nombreTipoCombustible;}

/*setCapacidad*/
public void setCapacidad(int capacidad){
this.capacidad=capacidad;}

/*getCapacidad*/
public int getCapacidad(){
return this.capacidad;}

/*setEnCalidad*/
public void setEnCalidad(String enCalidad){
this.enCalidad=enCalidad;}

/*getEnCalidad*/
public String getEnCalidad(){
return this.enCalidad;}

/*setNoEquipo*/
public void setNoEquipo(String noEquipo){
this.noEquipo=noEquipo;}

/*getNoEquipo*/
public String getNoEquipo(){
return this.noEquipo;}

/*setMarca*/
public void setMarca(String marca){
this.marca=marca;}

/*getMarca*/
public String getMarca(){
return this.marca;}

/*setSerie*/
public void setSerie(String serie){
this.serie=serie;}

/*getSerie*/
public String getSerie(){
return this.serie;}

/*setModelo*/
public void setModelo(String modelo){
this.modelo=modelo;}

/*getModelo*/
public String getModelo(){
return this.modelo;}

/*setColor*/
public void setColor(String color){
this.color=color;}

/*getColor*/
public String getColor(){
return this.color;}

/*setIdClaseEmpleado*/
public void setIdClaseEmpleado(int idClaseEmpleado){
this.idClaseEmpleado=idClaseEmpleado;}

/*getIdClaseEmpleado*/
public int getIdClaseEmpleado(){
return this.idClaseEmpleado;}

/*setNombreClaseEmpleado*/
public void setNombreClaseEmpleado(String nombreClaseEmpleado){
this.nombreClaseEmpleado=nombreClaseEmpleado;}

/*getNombreClaseEmpleado*/
public String getNombreClaseEmpleado(){
return this.nombreClaseEmpleado;}

/*setIdResponsable*/
public void setIdResponsable(String idResponsable){
this.idResponsable=idResponsable;}

/*getIdResponsable*/
public String getIdResponsable(){
return this.idResponsable;}

/*setNombreResponsable*/
public void setNombreResponsable(String nombreResponsable){
this.nombreResponsable=nombreResponsable;}

/*getNombreResponsable*/
public String getNombreResponsable(){
return this.nombreResponsable;}

/*setFechaAdquisicion*/
public void setFechaAdquisicion(String fechaAdquisicion){
this.fechaAdquisicion=fechaAdquisicion;}

/*getFechaAdquisicion*/
public String getFechaAdquisicion(){
return this.fechaAdquisicion;}

/*setFechaIncorporacion*/
public void setFechaIncorporacion(String fechaIncorporacion){
this.fechaIncorporacion=fechaIncorporacion;}

/*getFechaIncorporacion*/
public String getFechaIncorporacion(){
return this.fechaIncorporacion;}

/*setFechaBaja*/
public void setFechaBaja(String fechaBaja){
this.fechaBaja=fechaBaja;}

/*getFechaBaja*/
public String getFechaBaja(){
return this.fechaBaja;}

/*setIdProveedor*/
public void setIdProveedor(int idProveedor){
this.idProveedor=idProveedor;}

/*getIdProveedor*/
public int getIdProveedor(){
return this.idProveedor;}

/*setNombreProveedor*/
public void setNombreProveedor(String nombreProveedor){
this.nombreProveedor=nombreProveedor;}

/*getNombreProveedor*/
public String getNombreProveedor(){
return this.nombreProveedor;}

/*setIdFormaAdquisicion*/
public void setIdFormaAdquisicion(int idFormaAdquisicion){
this.idFormaAdquisicion=idFormaAdquisicion;}

/*getIdFormaAdquisicion*/
public int getIdFormaAdquisicion(){
return this.idFormaAdquisicion;}

/*setNombreFormaAdquisicion*/
public void setNombreFormaAdquisicion(String nombreFormaAdquisicion){
this.nombreFormaAdquisicion=nombreFormaAdquisicion;}

/*getNombreFormaAdquisicion*/
public String getNombreFormaAdquisicion(){
return this.nombreFormaAdquisicion;}

/*setIdFormaPago*/
public void setIdFormaPago(int idFormaPago){
this.idFormaPago=idFormaPago;}

/*getIdFormaPago*/
public int getIdFormaPago(){
return this.idFormaPago;}

/*setNombreFormaPago*/
public void setNombreFormaPago(String nombreFormaPago){
this.nombreFormaPago=nombreFormaPago;}

/*getNombreFormaPago*/
public String getNombreFormaPago(){
return this.nombreFormaPago;}

/*setIdEstadoBien*/
public void setIdEstadoBien(int idEstadoBien){
this.idEstadoBien=idEstadoBien;}

/*getIdEstadoBien*/
public int getIdEstadoBien(){
return this.idEstadoBien;}

/*setNombreEstadoBien*/
public void setNombreEstadoBien(String nombreEstadoBien){
this.nombreEstadoBien=nombreEstadoBien;}

/*getNombreEstadoBien*/
public String getNombreEstadoBien(){
return this.nombreEstadoBien;}

/*setNoOrdenCompra*/
public void setNoOrdenCompra(String noOrdenCompra){
this.noOrdenCompra=noOrdenCompra;}

/*getNoOrdenCompra*/
public String getNoOrdenCompra(){
return this.noOrdenCompra;}

/*setNumDocumento*/
public void setNumDocumento(String numDocumento){
this.numDocumento=numDocumento;}

/*getNumDocumento*/
public String getNumDocumento(){
return this.numDocumento;}

/*setIdTipoBien*/
public void setIdTipoBien(int idTipoBien){
this.idTipoBien=idTipoBien;}

/*getIdTipoBien*/
public int getIdTipoBien(){
return this.idTipoBien;}

/*setNombreTipoBien*/
public void setNombreTipoBien(String nombreTipoBien){
this.nombreTipoBien=nombreTipoBien;}

/*getNombreTipoBien*/
public String getNombreTipoBien(){
return this.nombreTipoBien;}

/*setValorAdquisicion*/
public void setValorAdquisicion(double valorAdquisicion){
this.valorAdquisicion=valorAdquisicion;}

/*getValorAdquisicion*/
public double getValorAdquisicion(){
return this.valorAdquisicion;}

/*setValorADepreciar*/
public void setValorADepreciar(double valorADepreciar){
this.valorADepreciar=valorADepreciar;}

/*getValorADepreciar*/
public double getValorADepreciar(){
return this.valorADepreciar;}

/*setVidaUtil*/
public void setVidaUtil(double vidaUtil){
this.vidaUtil=vidaUtil;}

/*getVidaUtil*/
public double getVidaUtil(){
// Read by insert and update before executing. With vidaUtil still null, this is where either
// method stops.
return this.vidaUtil;}

/*setPorcentaje*/
public void setPorcentaje(double porcentaje){
this.porcentaje=porcentaje;}

/*getPorcentaje*/
public double getPorcentaje(){
return this.porcentaje;}

/*setActivo*/
public void setActivo(String activo){
this.activo=activo;}

/*getActivo*/
public String getActivo(){
return this.activo;}

/*setIdMejora*/
public void setIdMejora(int idMejora){
this.idMejora=idMejora;}

/*getIdMejora*/
public int getIdMejora(){
return this.idMejora;}

/*setNombreMejora*/
public void setNombreMejora(String nombreMejora){
this.nombreMejora=nombreMejora;}

/*getNombreMejora*/
public String getNombreMejora(){
return this.nombreMejora;}

/*setObservaciones*/
public void setObservaciones(String observaciones){
this.observaciones=observaciones;}

/*getObservaciones*/
public String getObservaciones(){
return this.observaciones;}

/*setImagen*/
public void setImagen(String imagen){
this.imagen=imagen;}

/*getImagen*/
public String getImagen(){
return this.imagen;}

/*setDepreciacionDiaria*/
public void setDepreciacionDiaria(double depreciacionDiaria){
this.depreciacionDiaria=depreciacionDiaria;}

/*getDepreciacionDiaria*/
public double getDepreciacionDiaria(){
return this.depreciacionDiaria;}

/*setIdUsuarioCreacion*/
public void setIdUsuarioCreacion(String idUsuarioCreacion){
this.idUsuarioCreacion=idUsuarioCreacion;}

/*getIdUsuarioCreacion*/
public String getIdUsuarioCreacion(){
return this.idUsuarioCreacion;}

/*setFechaCreacion*/
public void setFechaCreacion(String fechaCreacion){
this.fechaCreacion=fechaCreacion;}

/*getFechaCreacion*/
public String getFechaCreacion(){
return this.fechaCreacion;}

/*setIdUsuarioMod*/
public void setIdUsuarioMod(String idUsuarioMod){
this.idUsuarioMod=idUsuarioMod;}

/*getIdUsuarioMod*/
public String getIdUsuarioMod(){
return this.idUsuarioMod;}

/*setFechaModificacion*/
public void setFechaModificacion(String fechaModificacion){
this.fechaModificacion=fechaModificacion;}

/*getFechaModificacion*/
public String getFechaModificacion(){
return this.fechaModificacion;}

/*Insert*/
public void insert(java.sql.Connection conn,String idUsuario) throws Exception {
// The column order here defines the bind indexes below. ID_ACTIVO_FIJO is 1, id_institucion is 5,
// and FECHA_MODIFICACION is 68. Inserting a column in the middle shifts every later index, in both
// this method and update.
String sql="INSERT INTO af_activos_fijos(ID_ACTIVO_FIJO,"
+ "CODIGO,"
+ "ID_CLASIFICACION,"
+ "CODIGO_ANTIGUO,"
+ "id_institucion,"
+ "ID_SUCURSAL,"
+ "DESCRIPCION,"
+ "ID_CUENTA,"
+ "ID_ESPECIFICO_GASTO,"
+ "ID_TIPO_DOCUMENTO,"
+ "ID_FUENTE_FINANCIAMIENTO,"
+ "ID_LINEA_PRESUPUESTO,"
+ "ID_CLASE_TERRENO,"
+ "ID_DEPARTAMENTO,"
+ "ID_CIUDAD,"
+ "EXTENSION_TOTAL,"
+ "EXTENSION_CONSTRUCCION,"
+ "VALOR_CONSTRUCCION,"
+ "VENDEDOR_DONANTE,"
+ "USO_INMUEBLE,"
+ "ESCRITURA,"
+ "NO_ESCRITURA,"
+ "NO_REGISTRO,"
+ "FECHA_ESCRITURA,"
+ "NOTARIO,"
+ "FOLIO,"
+ "ID_TIPO_GRAVAMEN,"
+ "NO_DECRETO,"
+ "FECHA_DECRETO,"
+ "NO_PARTIDA,"
+ "GARANTIA,"
+ "NO_PLACA,"
+ "NO_CHASIS,"
+ "NO_MOTOR,"
+ "ANO_VEHICULO,"
+ "ID_TIPO_COMBUSTIBLE,"
+ "CAPACIDAD,"
+ "EN_CALIDAD,"
+ "NO_EQUIPO,"
+ "MARCA,"
+ "SERIE,"
+ "MODELO,"
+ "COLOR,"
+ "ID_CLASE_EMPLEADO,"
+ "ID_RESPONSABLE,"
+ "FECHA_ADQUISICION,"
+ "FECHA_INCORPORACION,"
+ "FECHA_BAJA,"
+ "ID_PROVEEDOR,"
+ "ID_FORMA_ADQUISICION,"
+ "ID_FORMA_PAGO,"
+ "ID_ESTADO_BIEN,"
+ "NO_ORDEN_COMPRA,"
+ "NUM_DOCUMENTO,"
+ "ID_TIPO_BIEN,"
+ "VALOR_ADQUISICION,"
+ "VALOR_A_DEPRECIAR,"
+ "VIDA_UTIL,"
+ "PORCENTAJE,"
+ "ACTIVO,"
+ "ID_MEJORA,"
+ "OBSERVACIONES,"
+ "IMAGEN,"
+ "DEPRECIACION_DIARIA,"
+ "ID_USUARIO_CREACION,"
+ "FECHA_CREACION,"
+ "ID_USUARIO_MOD,"
+ "FECHA_MODIFICACION)"
+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
// Every getter below runs before execute. So the first numeric field still holding null stops the
// method with NullPointerException, and no row is written.
PreparedStatement stmt = conn.prepareStatement(sql);
// The caller must supply the key; nothing here generates it. LoadMaxId returns a candidate value
// as a String.
stmt.setInt(1,this.getIdMelmeTia());
stmt.setString(2,this.getCodigo());
stmt.setInt(3,this.getIdClasificacion());
stmt.setString(4,this.getCodigoAntiguo());
// Parameter 5 targets column id_institucion, filled from idEmpresa, which is 1 unless changed.
stmt.setInt(5,this.getIdEmpresa());
stmt.setInt(6,this.getIdSucursal());
stmt.setString(7,this.getDescripcion());
// ID_CUENTA is bound as text, taken straight from the String field.
stmt.setString(8,this.getIdCuenta());
stmt.setInt(9,this.getIdEspecificoGasto());
stmt.setInt(10,this.getIdTipoDocumento());
stmt.setInt(11,this.getIdFuenteFinanciamiento());
stmt.setInt(12,this.getIdLineaPresupuesto());
stmt.setInt(13,this.getIdClaseTerreno());
stmt.setInt(14,this.getIdDepartamento());
stmt.setInt(15,this.getIdCiudad());
// Parameters 16 to 18 unbox the three construction measures. None of them has a default.
stmt.setDouble(16,this.getExtensionTotal());
stmt.setDouble(17,this.getExtensionConstruccion());
stmt.setDouble(18,this.getValorConstruccion());
stmt.setString(19,this.getVendedorDonante());
stmt.setString(20,this.getUsoInmueble());
stmt.setString(21,this.getEscritura());
stmt.setString(22,this.getNoEscritura());
stmt.setString(23,this.getNoRegistro());
stmt.setString(24,this.getFechaEscritura());
stmt.setString(25,this.getNotario());
stmt.setString(26,this.getFolio());
stmt.setInt(27,this.getIdTipoGravamen());
stmt.setString(28,this.getNoDecreto());
stmt.setString(29,this.getFechaDecreto());
stmt.setString(30,this.getNoPartida());
stmt.setInt(31,this.getGarantia());
stmt.setString(32,this.getNoPlaca());
stmt.setString(33,this.getNoChasis());
stmt.setString(34,this.getNoMotor());
stmt.setInt(35,this.getAnoVehiculo());
stmt.setInt(36,this.getIdTipoCombustible());
stmt.setInt(37,this.getCapacidad());
stmt.setString(38,this.getEnCalidad());
stmt.setString(39,this.getNoEquipo());
stmt.setString(40,this.getMarca());
stmt.setString(41,this.getSerie());
stmt.setString(42,this.getModelo());
stmt.setString(43,this.getColor());
stmt.setInt(44,this.getIdClaseEmpleado());
stmt.setString(45,this.getIdResponsable());
stmt.setString(46,this.getFechaAdquisicion());
stmt.setString(47,this.getFechaIncorporacion());
stmt.setString(48,this.getFechaBaja());
stmt.setInt(49,this.getIdProveedor());
stmt.setInt(50,this.getIdFormaAdquisicion());
stmt.setInt(51,this.getIdFormaPago());
stmt.setInt(52,this.getIdEstadoBien());
stmt.setString(53,this.getNoOrdenCompra());
stmt.setString(54,this.getNumDocumento());
stmt.setInt(55,this.getIdTipoBien());
stmt.setDouble(56,this.getValorAdquisicion());
stmt.setDouble(57,this.getValorADepreciar());
// vidaUtil is one of the two Double fields without a default, so this line fails on an unset bean.
stmt.setDouble(58,this.getVidaUtil());
stmt.setDouble(59,this.getPorcentaje());
stmt.setString(60,this.getActivo());
stmt.setInt(61,this.getIdMejora());
stmt.setString(62,this.getObservaciones());
stmt.setString(63,this.getImagen());
// The second Double without a default. It is bound as-is; no calculation happens here.
stmt.setDouble(64,this.getDepreciacionDiaria());
// Parameters 65 and 67 both receive idUsuario, so a new row records the same user as creator and
// last modifier.
stmt.setString(65,idUsuario);
// The creation time is whatever String GeneralTools.getTimeStamp returns for this connection, not
// the bean's fechaCreacion.
stmt.setString(66,GeneralTools.getTimeStamp(conn));
stmt.setString(67,idUsuario);
// The modification time comes from the bean, not from getTimeStamp, so insert stamps only the
// creation time itself.
stmt.setString(68,this.getFechaModificacion());
// Any exception thrown by the driver reaches the caller, since the method declares throws
// Exception and catches nothing.
stmt.execute();
stmt.close();}

/*Update*/
public void update(java.sql.Connection conn,String idUsuario) throws Exception {
// SET lists 65 columns: the insert list minus ID_ACTIVO_FIJO, ID_USUARIO_CREACION and
// FECHA_CREACION. Each SET index is one lower than in insert; for example, DEPRECIACION_DIARIA is
// 64 there and 63 here. ID_USUARIO_MOD (67 in insert) becomes 64, FECHA_MODIFICACION (68) becomes
// 65, and the WHERE key takes placeholder 66.
String sql="UPDATE af_activos_fijos SET "
+ "CODIGO = ?,"
+ "ID_CLASIFICACION = ?,"
+ "CODIGO_ANTIGUO = ?,"
+ "id_institucion = ?,"
+ "ID_SUCURSAL = ?,"
+ "DESCRIPCION = ?,"
+ "ID_CUENTA = ?,"
+ "ID_ESPECIFICO_GASTO = ?,"
+ "ID_TIPO_DOCUMENTO = ?,"
+ "ID_FUENTE_FINANCIAMIENTO = ?,"
+ "ID_LINEA_PRESUPUESTO = ?,"
+ "ID_CLASE_TERRENO = ?,"
+ "ID_DEPARTAMENTO = ?,"
+ "ID_CIUDAD = ?,"
+ "EXTENSION_TOTAL = ?,"
+ "EXTENSION_CONSTRUCCION = ?,"
+ "VALOR_CONSTRUCCION = ?,"
+ "VENDEDOR_DONANTE = ?,"
+ "USO_INMUEBLE = ?,"
+ "ESCRITURA = ?,"
+ "NO_ESCRITURA = ?,"
+ "NO_REGISTRO = ?,"
+ "FECHA_ESCRITURA = ?,"
+ "NOTARIO = ?,"
+ "FOLIO = ?,"
+ "ID_TIPO_GRAVAMEN = ?,"
+ "NO_DECRETO = ?,"
+ "FECHA_DECRETO = ?,"
+ "NO_PARTIDA = ?,"
+ "GARANTIA = ?,"
+ "NO_PLACA = ?,"
+ "NO_CHASIS = ?,"
+ "NO_MOTOR = ?,"
+ "ANO_VEHICULO = ?,"
+ "ID_TIPO_COMBUSTIBLE = ?,"
+ "CAPACIDAD = ?,"
+ "EN_CALIDAD = ?,"
+ "NO_EQUIPO = ?,"
+ "MARCA = ?,"
+ "SERIE = ?,"
+ "MODELO = ?,"
+ "COLOR = ?,"
+ "ID_CLASE_EMPLEADO = ?,"
+ "ID_RESPONSABLE = ?,"
+ "FECHA_ADQUISICION = ?,"
+ "FECHA_INCORPORACION = ?,"
+ "FECHA_BAJA = ?,"
+ "ID_PROVEEDOR = ?,"
+ "ID_FORMA_ADQUISICION = ?,"
+ "ID_FORMA_PAGO = ?,"
+ "ID_ESTADO_BIEN = ?,"
+ "NO_ORDEN_COMPRA = ?,"
+ "NUM_DOCUMENTO = ?,"
+ "ID_TIPO_BIEN = ?,"
+ "VALOR_ADQUISICION = ?,"
+ "VALOR_A_DEPRECIAR = ?,"
+ "VIDA_UTIL = ?,"
+ "PORCENTAJE = ?,"
+ "ACTIVO = ?,"
+ "ID_MEJORA = ?,"
+ "OBSERVACIONES = ?,"
+ "IMAGEN = ?,"
+ "DEPRECIACION_DIARIA = ?,"
+ "ID_USUARIO_MOD = ?,"
+ "FECHA_MODIFICACION = ? WHERE ID_ACTIVO_FIJO = ?";
// Every column in SET is overwritten from the bean. A partially filled bean therefore writes its
// defaults, or fails on a null numeric field, instead of keeping the stored values.
PreparedStatement stmt = conn.prepareStatement(sql);
// The key is bound first in the code but at index 66, the WHERE placeholder. JDBC matches
// parameters by index, so only the numbers matter, not the order of these calls.
stmt.setInt(66,this.getIdMelmeTia());
stmt.setString(1,this.getCodigo());
stmt.setInt(2,this.getIdClasificacion());
stmt.setString(3,this.getCodigoAntiguo());
stmt.setInt(4,this.getIdEmpresa());
stmt.setInt(5,this.getIdSucursal());
stmt.setString(6,this.getDescripcion());
stmt.setString(7,this.getIdCuenta());
stmt.setInt(8,this.getIdEspecificoGasto());
stmt.setInt(9,this.getIdTipoDocumento());
stmt.setInt(10,this.getIdFuenteFinanciamiento());
stmt.setInt(11,this.getIdLineaPresupuesto());
stmt.setInt(12,this.getIdClaseTerreno());
stmt.setInt(13,this.getIdDepartamento());
stmt.setInt(14,this.getIdCiudad());
stmt.setDouble(15,this.getExtensionTotal());
stmt.setDouble(16,this.getExtensionConstruccion());
stmt.setDouble(17,this.getValorConstruccion());
stmt.setString(18,this.getVendedorDonante());
stmt.setString(19,this.getUsoInmueble());
stmt.setString(20,this.getEscritura());
stmt.setString(21,this.getNoEscritura());
stmt.setString(22,this.getNoRegistro());
stmt.setString(23,this.getFechaEscritura());
stmt.setString(24,this.getNotario());
stmt.setString(25,this.getFolio());
stmt.setInt(26,this.getIdTipoGravamen());
stmt.setString(27,this.getNoDecreto());
stmt.setString(28,this.getFechaDecreto());
stmt.setString(29,this.getNoPartida());
stmt.setInt(30,this.getGarantia());
stmt.setString(31,this.getNoPlaca());
stmt.setString(32,this.getNoChasis());
stmt.setString(33,this.getNoMotor());
stmt.setInt(34,this.getAnoVehiculo());
stmt.setInt(35,this.getIdTipoCombustible());
stmt.setInt(36,this.getCapacidad());
stmt.setString(37,this.getEnCalidad());
stmt.setString(38,this.getNoEquipo());
stmt.setString(39,this.getMarca());
stmt.setString(40,this.getSerie());
stmt.setString(41,this.getModelo());
stmt.setString(42,this.getColor());
stmt.setInt(43,this.getIdClaseEmpleado());
stmt.setString(44,this.getIdResponsable());
stmt.setString(45,this.getFechaAdquisicion());
stmt.setString(46,this.getFechaIncorporacion());
stmt.setString(47,this.getFechaBaja());
stmt.setInt(48,this.getIdProveedor());
stmt.setInt(49,this.getIdFormaAdquisicion());
stmt.setInt(50,this.getIdFormaPago());
stmt.setInt(51,this.getIdEstadoBien());
stmt.setString(52,this.getNoOrdenCompra());
stmt.setString(53,this.getNumDocumento());
stmt.setInt(54,this.getIdTipoBien());
stmt.setDouble(55,this.getValorAdquisicion());
stmt.setDouble(56,this.getValorADepreciar());
stmt.setDouble(57,this.getVidaUtil());
stmt.setDouble(58,this.getPorcentaje());
stmt.setString(59,this.getActivo());
stmt.setInt(60,this.getIdMejora());
stmt.setString(61,this.getObservaciones());
stmt.setString(62,this.getImagen());
stmt.setDouble(63,this.getDepreciacionDiaria());
// ID_USUARIO_MOD takes idUsuario. The creation columns are absent from SET, so a row's creator and
// creation time survive every update.
stmt.setString(64,idUsuario);
// Written from the bean's own field. The caller must set it for the column to change; otherwise
// the field's current content is stored.
stmt.setString(65,this.getFechaModificacion());
// The method returns normally whether the WHERE clause matched one row or none.
stmt.execute();
stmt.close();}

/*anular*/
public void anular(java.sql.Connection conn) throws Exception{
// Marks the row inactive by writing 'N' to ACTIVO. The row and its other columns stay in place,
// unlike delete. This bean's activo field is not changed by the call.
String sql="update af_activos_fijos set activo = 'N' WHERE ID_ACTIVO_FIJO = ?";
PreparedStatement stmt = conn.prepareStatement(sql);
// Only the key is bound, so no other field needs a value for this call to succeed.
stmt.setInt(1,this.getIdMelmeTia());
stmt.execute();
stmt.close();}

/*eliminar*/
public void delete(java.sql.Connection conn) throws Exception{
// Physical removal by key. getIdMelmeTia throws NullPointerException if the key was never set.
String sql="DELETE FROM af_activos_fijos WHERE ID_ACTIVO_FIJO = ?";
PreparedStatement stmt = conn.prepareStatement(sql);
stmt.setInt(1,this.getIdMelmeTia());
stmt.execute();
stmt.close();}

/*deleteAllChilds*/
public void deleteAllChilds(java.sql.Connection conn,java.lang.String id) throws Exception {
}

/**
 * Returns one more than the largest ID_ACTIVO_FIJO, as a String, for use as the next insert's key.
 * For example, stored keys 7, 12 and 41 give "42". On an empty table, MAX returns NULL, NULL + 1
 * stays NULL, and the method returns "1".
 */
public String LoadMaxId(java.sql.Connection conn){

try {
Statement stmt = conn.createStatement();
// The expression is aliased as max so that the rs.getString("max") below can read it by name.
String sql = "Select max(ID_ACTIVO_FIJO)  + 1 as max from af_activos_fijos";
// The query text is printed to standard output on every call.
System.out.println(sql);

// Starts empty, so that if the loop reads no row, the fallbacks below still produce "1".
String MaxId = "";
ResultSet rs = stmt.executeQuery(sql);

// An aggregate query without GROUP BY yields one row, so the loop body runs once and MaxId keeps
// that value.
while (rs.next()) {
MaxId = rs.getString("max");
}
// getString returns null when the column is SQL NULL, which is the empty-table case traced above.
if (MaxId == null)
MaxId = "1";
// Both fallbacks give "1", the first key handed out when the table has no rows.
if (MaxId.equals(""))
MaxId = "1";


// Reached only on the success path, after the value has been read.
rs.close();
stmt.close();
  return MaxId;}
  catch (Exception e) {
  // Any exception from creating the statement, running the query or reading the result is printed
  // here instead of being rethrown.
  System.out.println(e);
  // "0" signals failure. The success path returns "1" or a value one above the stored maximum, so
  // callers should check for "0" before using the result as a key.
  return "0";}
  }

}
