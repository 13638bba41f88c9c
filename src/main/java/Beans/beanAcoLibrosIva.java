/*
 * Holds one row of the aco_libros_iva table in memory and writes it back through JDBC. Callers
 * fill the fields through the setters, then call insert, update, anular or delete with an open
 * Connection. Each of those methods prepares its own statement, binds values from the getters by
 * position, executes it and closes it. insert takes its key from LoadMaxId, which reads the
 * current highest ID_IVA plus one, while update, anular and delete use the idIva field as the row
 * key. No method here commits or opens a connection, so transaction handling stays with the
 * caller.
 */
package Beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

/**
 * Most fields start as null and are bound as SQL NULL when left unset; the few with non-null
 * defaults below reach the table with those values unless a caller overrides them.
 */
public class beanAcoLibrosIva {

    /**
     * Row key read by update, anular, delete, equals and toString; insert neither reads nor writes
     * it, so after insert this field keeps whatever value it had before.
     */
    private Integer idIva = null;
    private Integer idEmpresa = null;
    /**
     * nombreEmpresa, nombreSucursal and nombreTipoDocumento have no column in the insert or update
     * statements; they live only in this object through their accessors.
     */
    private String nombreEmpresa = null;
    private Integer idSucursal = null;
    private String nombreSucursal = null;
    /**
     * The three Date fields are bound with Types.VARCHAR, so turning the java.util.Date into
     * column text is left to the JDBC driver's setObject conversion.
     */
    private Date fechaDocumento = null;
    private Date fechaContable = null;
    private Date fechaIva = null;
    private String numDocumento = null;
    private String numDocumentoHasta = null;
    private Integer idTipoDocumento = null;
    private String nombreTipoDocumento = null;
    private String columna = null;
    private Integer idPersona = null;
    private String duiCliente = null;
    private String nitCliente = null;
    private String nombre = null;
    private Double monto = null;
    private Double montoExento = null;
    /**
     * Defaults to 0.0 rather than null, so an insert that never sets it stores 0.0 in
     * MONTO_NO_SUJETO.
     */
    private Double montoNoSujeto = 0.0;
    private Double retencion = null;
    private Double porcentajeRetencion = null;
    private String numRetencion = null;
    /**
     * Defaults to 1.0 and is written to TIPO_RETENCION as a DOUBLE.
     */
    private Double tipoRetencion = 1.0;
    private Double isr = 0.0;
    /**
     * New rows get ESTADO "A" unless setEstado changes it first.
     */
    private String estado = "A";
    private String detalleFactura = null;
    private String numDeclaracion = null;
    private String exportacion = null;
    private Double cantidad = null;
    private Double precioUnitario = null;
    private String aPagarCon = null;
    /**
     * Defaults to the text "No"; ivaSimple below uses the same default.
     */
    private String forzarPercepcion = "No";
    private Double iva = null;
    private Double retencionComprobanteLiquidacion = 0.0;
    private Double propinas = 0.0;
    /**
     * Kept as a String but bound with Types.INTEGER in insert and update, so its text, "0" by
     * default, must be something the driver can convert to an integer.
     */
    private String idOperacion = "0";
    private String ivaSimple = "No";
    /**
     * Unlike the three Date fields, fechaAnulacion and fechaLiquidacion are Strings and are passed
     * through as given.
     */
    private String fechaAnulacion = null;
    private String noCaja = null;
    private Double fovial = 0.0;
    private Double cotrans = 0.0;
    private String noBcr = null;
    private String direccionDestino = null;
    private String fechaLiquidacion = null;
    private String noAduana = null;
    /**
     * correlativoCompra, selloRecibido and icvSerie have no column in the insert or update
     * statements and are reachable only through their accessors.
     */
    private Integer correlativoCompra = null;
    private String selloRecibido;
    private String icvSerie;

    /**
     * Both arguments are ignored, so the object is identical to one built by the no-argument
     * constructor, with every field at its default.
     */
    public beanAcoLibrosIva(String id, String descripcion) {
    }

    public beanAcoLibrosIva() {
    }

    public void setIdIva(Integer idIva) {
        this.idIva = idIva;
    }

    public Integer getIdIva() {
        return this.idIva;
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

    public void setIdSucursal(Integer idSucursal) {
        this.idSucursal = idSucursal;
    }

    public Integer getIdSucursal() {
        return this.idSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getNombreSucursal() {
        return this.nombreSucursal;
    }

    public void setFechaDocumento(Date fechaDocumento) {
        this.fechaDocumento = fechaDocumento;
    }

    public Date getFechaDocumento() {
        return this.fechaDocumento;
    }

    public void setFechaContable(Date fechaContable) {
        this.fechaContable = fechaContable;
    }

    public Date getFechaContable() {
        return this.fechaContable;
    }

    public void setFechaIva(Date fechaIva) {
        this.fechaIva = fechaIva;
    }

    public Date getFechaIva() {
        return this.fechaIva;
    }

    public void setNumDocumento(String numDocumento) {
        this.numDocumento = numDocumento;
    }

    public String getNumDocumento() {
        return this.numDocumento;
    }

    public void setNumDocumentoHasta(String numDocumentoHasta) {
        this.numDocumentoHasta = numDocumentoHasta;
    }

    public String getNumDocumentoHasta() {
        return this.numDocumentoHasta;
    }

    public void setIdTipoDocumento(Integer idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public Integer getIdTipoDocumento() {
        return this.idTipoDocumento;
    }

    public void setNombreTipoDocumento(String nombreTipoDocumento) {
        this.nombreTipoDocumento = nombreTipoDocumento;
    }

    public String getNombreTipoDocumento() {
        return this.nombreTipoDocumento;
    }

    public void setColumna(String columna) {
        this.columna = columna;
    }

    public String getColumna() {
        return this.columna;
    }

    public void setIdPersona(Integer idPersona) {
        this.idPersona = idPersona;
    }

    public Integer getIdPersona() {
        return this.idPersona;
    }

    public void setDuiCliente(String duiCliente) {
        this.duiCliente = duiCliente;
    }

    public String getDuiCliente() {
        return this.duiCliente;
    }

    public void setNitCliente(String nitCliente) {
        this.nitCliente = nitCliente;
    }

    public String getNitCliente() {
        return this.nitCliente;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return this.nombre;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Double getMonto() {
        return this.monto;
    }

    public void setMontoExento(Double montoExento) {
        this.montoExento = montoExento;
    }

    public Double getMontoExento() {
        return this.montoExento;
    }

    public void setMontoNoSujeto(Double montoNoSujeto) {
        this.montoNoSujeto = montoNoSujeto;
    }

    public Double getMontoNoSujeto() {
        return this.montoNoSujeto;
    }

    public void setRetencion(Double retencion) {
        this.retencion = retencion;
    }

    public Double getRetencion() {
        return this.retencion;
    }

    public void setPorcentajeRetencion(Double porcentajeRetencion) {
        this.porcentajeRetencion = porcentajeRetencion;
    }

    public Double getPorcentajeRetencion() {
        return this.porcentajeRetencion;
    }

    public void setNumRetencion(String numRetencion) {
        this.numRetencion = numRetencion;
    }

    public String getNumRetencion() {
        return this.numRetencion;
    }

    public void setTipoRetencion(Double tipoRetencion) {
        this.tipoRetencion = tipoRetencion;
    }

    public Double getTipoRetencion() {
        return this.tipoRetencion;
    }

    public void setIsr(Double isr) {
        this.isr = isr;
    }

    public Double getIsr() {
        return this.isr;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return this.estado;
    }

    public void setDetalleFactura(String detalleFactura) {
        this.detalleFactura = detalleFactura;
    }

    public String getDetalleFactura() {
        return this.detalleFactura;
    }

    public void setNumDeclaracion(String numDeclaracion) {
        this.numDeclaracion = numDeclaracion;
    }

    public String getNumDeclaracion() {
        return this.numDeclaracion;
    }

    public void setExportacion(String exportacion) {
        this.exportacion = exportacion;
    }

    public String getExportacion() {
        return this.exportacion;
    }

    public void setCantidad(Double cantidad) {
        this.cantidad = cantidad;
    }

    public Double getCantidad() {
        return this.cantidad;
    }

    public void setPrecioUnitario(Double precioUnitario) {
        this.precioUnitario = precioUnitario;
    }

    public Double getPrecioUnitario() {
        return this.precioUnitario;
    }

    public void setAPagarCon(String aPagarCon) {
        this.aPagarCon = aPagarCon;
    }

    public String getAPagarCon() {
        return this.aPagarCon;
    }

    public void setForzarPercepcion(String forzarPercepcion) {
        this.forzarPercepcion = forzarPercepcion;
    }

    public String getForzarPercepcion() {
        return this.forzarPercepcion;
    }

    public void setIva(Double iva) {
        this.iva = iva;
    }

    public Double getIva() {
        return this.iva;
    }

    public void setRetencionComprobanteLiquidacion(Double retencionComprobanteLiquidacion) {
        this.retencionComprobanteLiquidacion = retencionComprobanteLiquidacion;
    }

    public Double getRetencionComprobanteLiquidacion() {
        return this.retencionComprobanteLiquidacion;
    }

    public void setPropinas(Double propinas) {
        this.propinas = propinas;
    }

    public Double getPropinas() {
        return this.propinas;
    }

    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    public String getIdOperacion() {
        return this.idOperacion;
    }

    public void setIvaSimple(String ivaSimple) {
        this.ivaSimple = ivaSimple;
    }

    public String getIvaSimple() {
        return this.ivaSimple;
    }

    public void setFechaAnulacion(String fechaAnulacion) {
        this.fechaAnulacion = fechaAnulacion;
    }

    public String getFechaAnulacion() {
        return this.fechaAnulacion;
    }

    public void setNoCaja(String noCaja) {
        this.noCaja = noCaja;
    }

    public String getNoCaja() {
        return this.noCaja;
    }

    public void setFovial(Double fovial) {
        this.fovial = fovial;
    }

    public Double getFovial() {
        return this.fovial;
    }

    public void setCotrans(Double cotrans) {
        this.cotrans = cotrans;
    }

    public Double getCotrans() {
        return this.cotrans;
    }

    public void setNoBcr(String noBcr) {
        this.noBcr = noBcr;
    }

    public String getNoBcr() {
        return this.noBcr;
    }

    public void setDireccionDestino(String direccionDestino) {
        this.direccionDestino = direccionDestino;
    }

    public String getDireccionDestino() {
        return this.direccionDestino;
    }

    public void setFechaLiquidacion(String fechaLiquidacion) {
        this.fechaLiquidacion = fechaLiquidacion;
    }

    public String getFechaLiquidacion() {
        return this.fechaLiquidacion;
    }

    public void setNoAduana(String noAduana) {
        this.noAduana = noAduana;
    }

    public String getNoAduana() {
        return this.noAduana;
    }

    /**
     * Takes an int, which autoboxes into the Integer field.
     */
    public void setCorrelativoCom(int correlativoCompra) {
        this.correlativoCompra = correlativoCompra;
    }

    /**
     * Unboxes the Integer field into int, so calling this before any setCorrelativoCom throws
     * NullPointerException.
     */
    public int getCorrelativoCom() {
        return this.correlativoCompra;
    }

    public void setSelloRecibido(String selloRecibido) {
        this.selloRecibido = selloRecibido;
    }

    public String getSelloRecibido() {
        return this.selloRecibido;
    }

    /**
     * Two beans are equal when their idIva values are equal; no other field is compared.
     */
    @Override
    public boolean equals(Object b) {
        // A null argument returns false before the cast is attempted.
        if (b == null) {
            return false;
        }
        // The cast throws ClassCastException for any non-bean argument, and a null idIva on the
        // other bean throws NullPointerException.
        if (((beanAcoLibrosIva) b).getIdIva().equals(this.getIdIva())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the key as text, for example "42"; throws NullPointerException while idIva is null.
     */
    @Override
    public String toString() {
        return idIva.toString();
    }

    /**
     * Inserts a new row with all 43 columns; the idUsuario argument is not bound into the
     * statement.
     */
    public void insert(Connection conn, String idUsuario) throws Exception {
        String sql = "INSERT INTO aco_libros_iva(ID_IVA,ID_EMPRESA,ID_SUCURSAL,FECHA_DOCUMENTO,FECHA_CONTABLE,FECHA_IVA,NUM_DOCUMENTO,NUM_DOCUMENTO_HASTA,ID_TIPO_DOCUMENTO,COLUMNA,ID_PERSONA,DUI_CLIENTE,NIT_CLIENTE,NOMBRE,MONTO,MONTO_EXENTO,MONTO_NO_SUJETO,RETENCION,PORCENTAJE_RETENCION,NUM_RETENCION,TIPO_RETENCION,ISR,ESTADO,DETALLE_FACTURA,NUM_DECLARACION,EXPORTACION,CANTIDAD,PRECIO_UNITARIO,A_PAGAR_CON,FORZAR_PERCEPCION,IVA,RETENCION_COMPROBANTE_LIQUIDACION,PROPINAS,ID_OPERACION,IVA_SIMPLE,FECHA_ANULACION,NO_CAJA,FOVIAL,COTRANS,NO_BCR,DIRECCION_DESTINO,FECHA_LIQUIDACION,NO_ADUANA)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The key comes from LoadMaxId, not from idIva: with a highest ID_IVA of 41 it returns
        // "42", which is parsed to 42. If LoadMaxId hit an error it returned "0", so the row is
        // inserted with ID 0.
        stmt.setObject(1, Integer.parseInt(this.LoadMaxId(conn)), Types.INTEGER);
        stmt.setObject(2, getIdEmpresa(), Types.INTEGER);
        stmt.setObject(3, getIdSucursal(), Types.INTEGER);
        // Parameters 4 to 43 follow the column list in the SQL text one for one, so adding a
        // column means changing both the list and these indices.
        stmt.setObject(4, getFechaDocumento(), Types.VARCHAR);
        stmt.setObject(5, getFechaContable(), Types.VARCHAR);
        stmt.setObject(6, getFechaIva(), Types.VARCHAR);
        stmt.setObject(7, getNumDocumento(), Types.VARCHAR);
        stmt.setObject(8, getNumDocumentoHasta(), Types.VARCHAR);
        stmt.setObject(9, getIdTipoDocumento(), Types.INTEGER);
        stmt.setObject(10, getColumna(), Types.VARCHAR);
        stmt.setObject(11, getIdPersona(), Types.INTEGER);
        stmt.setObject(12, getDuiCliente(), Types.VARCHAR);
        stmt.setObject(13, getNitCliente(), Types.VARCHAR);
        stmt.setObject(14, getNombre(), Types.VARCHAR);
        stmt.setObject(15, getMonto(), Types.DOUBLE);
        stmt.setObject(16, getMontoExento(), Types.DOUBLE);
        stmt.setObject(17, getMontoNoSujeto(), Types.DOUBLE);
        stmt.setObject(18, getRetencion(), Types.DOUBLE);
        stmt.setObject(19, getPorcentajeRetencion(), Types.DOUBLE);
        stmt.setObject(20, getNumRetencion(), Types.VARCHAR);
        stmt.setObject(21, getTipoRetencion(), Types.DOUBLE);
        stmt.setObject(22, getIsr(), Types.DOUBLE);
        stmt.setObject(23, getEstado(), Types.VARCHAR);
        stmt.setObject(24, getDetalleFactura(), Types.VARCHAR);
        stmt.setObject(25, getNumDeclaracion(), Types.VARCHAR);
        stmt.setObject(26, getExportacion(), Types.VARCHAR);
        stmt.setObject(27, getCantidad(), Types.DOUBLE);
        stmt.setObject(28, getPrecioUnitario(), Types.DOUBLE);
        stmt.setObject(29, getAPagarCon(), Types.VARCHAR);
        stmt.setObject(30, getForzarPercepcion(), Types.VARCHAR);
        stmt.setObject(31, getIva(), Types.DOUBLE);
        stmt.setObject(32, getRetencionComprobanteLiquidacion(), Types.DOUBLE);
        stmt.setObject(33, getPropinas(), Types.DOUBLE);
        // The String idOperacion is sent with target type INTEGER; the default "0" is stored as 0.
        stmt.setObject(34, getIdOperacion(), Types.INTEGER);
        stmt.setObject(35, getIvaSimple(), Types.VARCHAR);
        stmt.setObject(36, getFechaAnulacion(), Types.VARCHAR);
        stmt.setObject(37, getNoCaja(), Types.VARCHAR);
        stmt.setObject(38, getFovial(), Types.DOUBLE);
        stmt.setObject(39, getCotrans(), Types.DOUBLE);
        stmt.setObject(40, getNoBcr(), Types.VARCHAR);
        stmt.setObject(41, getDireccionDestino(), Types.VARCHAR);
        stmt.setObject(42, getFechaLiquidacion(), Types.VARCHAR);
        stmt.setObject(43, getNoAduana(), Types.VARCHAR);
        // The statement is only executed; whether the insert is visible to others depends on the
        // connection's auto-commit setting.
        stmt.execute();
        stmt.close();
    }

    /**
     * Rewrites every column except ID_IVA from the current fields, so any field left null
     * overwrites the stored value with NULL.
     */
    public void update(Connection conn, String idUsuario) throws Exception {
        String sql = "UPDATE aco_libros_iva SET ID_EMPRESA = ?,ID_SUCURSAL = ?,FECHA_DOCUMENTO = ?,FECHA_CONTABLE = ?,FECHA_IVA = ?,NUM_DOCUMENTO = ?,NUM_DOCUMENTO_HASTA = ?,ID_TIPO_DOCUMENTO = ?,COLUMNA = ?,ID_PERSONA = ?,DUI_CLIENTE = ?,NIT_CLIENTE = ?,NOMBRE = ?,MONTO = ?,MONTO_EXENTO = ?,MONTO_NO_SUJETO = ?,RETENCION = ?,PORCENTAJE_RETENCION = ?,NUM_RETENCION = ?,TIPO_RETENCION = ?,ISR = ?,ESTADO = ?,DETALLE_FACTURA = ?,NUM_DECLARACION = ?,EXPORTACION = ?,CANTIDAD = ?,PRECIO_UNITARIO = ?,A_PAGAR_CON = ?,FORZAR_PERCEPCION = ?,IVA = ?,RETENCION_COMPROBANTE_LIQUIDACION = ?,PROPINAS = ?,ID_OPERACION = ?,IVA_SIMPLE = ?,FECHA_ANULACION = ?,NO_CAJA = ?,FOVIAL = ?,COTRANS = ?,NO_BCR = ?,DIRECCION_DESTINO = ?,FECHA_LIQUIDACION = ?,NO_ADUANA = ? WHERE ID_IVA = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // The WHERE placeholder is index 43, the last one; JDBC binds by index, so setting it
        // first is fine. setInt unboxes idIva, so a null key throws NullPointerException before
        // anything runs.
        stmt.setInt(43, getIdIva());
        // Indices here are one lower than in insert because ID_IVA is absent from the SET list,
        // for example MONTO is 15 in insert but 14 here.
        stmt.setObject(1, getIdEmpresa(), Types.INTEGER);
        stmt.setObject(2, getIdSucursal(), Types.INTEGER);
        stmt.setObject(3, getFechaDocumento(), Types.VARCHAR);
        stmt.setObject(4, getFechaContable(), Types.VARCHAR);
        stmt.setObject(5, getFechaIva(), Types.VARCHAR);
        stmt.setObject(6, getNumDocumento(), Types.VARCHAR);
        stmt.setObject(7, getNumDocumentoHasta(), Types.VARCHAR);
        stmt.setObject(8, getIdTipoDocumento(), Types.INTEGER);
        stmt.setObject(9, getColumna(), Types.VARCHAR);
        stmt.setObject(10, getIdPersona(), Types.INTEGER);
        stmt.setObject(11, getDuiCliente(), Types.VARCHAR);
        stmt.setObject(12, getNitCliente(), Types.VARCHAR);
        stmt.setObject(13, getNombre(), Types.VARCHAR);
        stmt.setObject(14, getMonto(), Types.DOUBLE);
        stmt.setObject(15, getMontoExento(), Types.DOUBLE);
        stmt.setObject(16, getMontoNoSujeto(), Types.DOUBLE);
        stmt.setObject(17, getRetencion(), Types.DOUBLE);
        stmt.setObject(18, getPorcentajeRetencion(), Types.DOUBLE);
        stmt.setObject(19, getNumRetencion(), Types.VARCHAR);
        stmt.setObject(20, getTipoRetencion(), Types.DOUBLE);
        stmt.setObject(21, getIsr(), Types.DOUBLE);
        stmt.setObject(22, getEstado(), Types.VARCHAR);
        stmt.setObject(23, getDetalleFactura(), Types.VARCHAR);
        stmt.setObject(24, getNumDeclaracion(), Types.VARCHAR);
        stmt.setObject(25, getExportacion(), Types.VARCHAR);
        stmt.setObject(26, getCantidad(), Types.DOUBLE);
        stmt.setObject(27, getPrecioUnitario(), Types.DOUBLE);
        stmt.setObject(28, getAPagarCon(), Types.VARCHAR);
        stmt.setObject(29, getForzarPercepcion(), Types.VARCHAR);
        stmt.setObject(30, getIva(), Types.DOUBLE);
        stmt.setObject(31, getRetencionComprobanteLiquidacion(), Types.DOUBLE);
        stmt.setObject(32, getPropinas(), Types.DOUBLE);
        stmt.setObject(33, getIdOperacion(), Types.INTEGER);
        stmt.setObject(34, getIvaSimple(), Types.VARCHAR);
        stmt.setObject(35, getFechaAnulacion(), Types.VARCHAR);
        stmt.setObject(36, getNoCaja(), Types.VARCHAR);
        stmt.setObject(37, getFovial(), Types.DOUBLE);
        stmt.setObject(38, getCotrans(), Types.DOUBLE);
        stmt.setObject(39, getNoBcr(), Types.VARCHAR);
        stmt.setObject(40, getDireccionDestino(), Types.VARCHAR);
        stmt.setObject(41, getFechaLiquidacion(), Types.VARCHAR);
        stmt.setObject(42, getNoAduana(), Types.VARCHAR);
        // The affected row count is not read, so an idIva that matches no row completes without
        // error.
        stmt.execute();
        stmt.close();
    }

    /**
     * Marks the row inactive by setting its activo column to 'N'; the fields of this object are
     * not changed.
     */
    public void anular(Connection conn) throws Exception {
        String sql = "update aco_libros_iva set activo = 'N' WHERE ID_IVA = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        // Same key rule as update: a null idIva throws NullPointerException on unboxing.
        stmt.setInt(1, getIdIva());
        stmt.execute();
        stmt.close();
    }

    /**
     * Removes the row whose ID_IVA equals idIva; a missing row is not reported.
     */
    public void delete(Connection conn) throws Exception {
        String sql = "DELETE FROM aco_libros_iva WHERE ID_IVA = ?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setInt(1, getIdIva());
        stmt.execute();
        stmt.close();
    }

    /**
     * The body is empty, so calling this has no effect on the database.
     */
    public void deleteAllChilds(Connection conn, String id) throws Exception {
    }

    /**
     * Returns the next key as a String, computed by the database as the current maximum ID_IVA
     * plus one.
     */
    public String LoadMaxId(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            // On an empty table max() yields NULL, so NULL + 1 is also NULL and getString returns
            // null.
            String sql = "Select max(ID_IVA) + 1 as max from aco_libros_iva";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // An aggregate query returns a single row, so the loop runs once and MaxId takes that
            // value.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // An empty table, where MaxId is null, starts numbering at "1"; the empty-string check
            // below covers the case where no row was read at all.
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

    public String getIcvSerie() {
        return this.icvSerie;
    }

    public void setIcvSerie(String icvSerie) {
        this.icvSerie = icvSerie;
    }
}
