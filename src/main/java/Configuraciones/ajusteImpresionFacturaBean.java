/*
 * Holds the values for one printed invoice line, along with the document-level fields it is
 * printed with. The constructor sets only the line's own fields: product id, UV, description,
 * prices, exempt and taxed amounts, equivalent code and due date. Every other field starts from a
 * fixed preset shared by all instances and changes only through the few setters. Several getters
 * return constants instead of their fields.
 */
package Configuraciones;

public class ajusteImpresionFacturaBean {
    /**
     * These defaults apply until the constructor overwrites them. Apart from the eight constructor
     * arguments, instances differ only where a setter has been called.
     */
    private double UV = 0.0;
    private String DESCRIPCION = "";
    private double PRECIO_VENTA = 0.0;
    private double EXENTA = 0.0;
    private double GRAVADA = 0.0;
    private String NOMBRE_PRODUCTO = "";
    private String ID_PRODUCTO = "";
    private double DESCUENTO = 0.0;
    private String NUM_DOCUMENTO = "12345";
    private double RETENCION = 4.5;
    private String NOMBRE_FORMA_PAGO = "Credito 30 dias.";
    private String CODIGO_EQUIVALENTE = "000000";
    private String FECHA_VENCIMIENTO = "12/12/2013";
    private String NOMBRE_CLIENTE = "NOMBRE DE CLIENTE s.a. DE c.v.";
    private String DIRECCION = "RESIDENCIAL EUCALIPTO PJE #2";
    private String MUNICIPIO = "SAN SALVADOR";
    private String DEPARTAMENTO = "SAN SALVADOR";
    private String REGISTRO = "123456-7";
    private String NIT = "0100-010101-101-1";
    private String DUI = "0000000-0";
    private String GIRO = "VENTA DE OTROS PRODUCTOS";
    private String FECHA = "12/12/2012";
    /**
     * TOTAL_CON_IVA, TOTAL_GRAVADO and TOTAL_EXENTO are preset and never computed from the line
     * amounts, and no setter changes them.
     */
    private double TOTAL_CON_IVA = 504.00;
    private double TOTAL_GRAVADO = 508.5;
    private double TOTAL_EXENTO = 0.0;
    /**
     * This field is read only through getTIPO_RETENCION, which widens it to double, so callers
     * receive -1.0 by default.
     */
    private int TIPO_RETENCION = -1;
    /**
     * ID_SUCURSAL, ID_OPERACION and ID_CLIENTE are not read by their getters, which return the
     * literal 1.
     */
    private long ID_SUCURSAL = 0;
    private String SIGLAS_SUCURSAL = "AA";
    private long ID_OPERACION = 1;
    private long ID_CLIENTE = 1;
    private String ID_USUARIO = "admin";
    private String ID_COMBO = "";
    private String NOMBRE_USUARIO = "Admin";
    private String NO_ORDEN_COMPRA = "000001";
    private String CANTIDAD_LETRAS = "QUINIENTOS CUATRO 00/100 USD";
    private int CORRELATIVO = 1;
    private String DOCUMENTO_DEVOLUCION = "DEVOLUCION SOBRE CCF 0990 FECHA 22/03/2013";
    private String DEPARTAMENTO_SUCURSAL = "SAN SALVADOR";
    private String HECHO_POR = "admin (Hecho Por)";

    public ajusteImpresionFacturaBean(String ID_PRODUCTO,
                                      double UV,
                                      String DESCRIPCION,
                                      double PRECIO_VENTA,
                                      double EXENTA,
                                      double GRAVADA,
                                      String CODIGO_EQUIVALENTE,
                                      String FECHA_VENCIMIENTO) {
        this.UV = UV;
        this.ID_PRODUCTO = ID_PRODUCTO;
        this.DESCRIPCION = DESCRIPCION;
        this.PRECIO_VENTA = PRECIO_VENTA;
        this.EXENTA = EXENTA;
        this.GRAVADA = GRAVADA;
        this.CODIGO_EQUIVALENTE = CODIGO_EQUIVALENTE;
        this.FECHA_VENCIMIENTO = FECHA_VENCIMIENTO;

    }

    public double getUV() {
        return UV;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public String getFECHA_VENCIMIENTO() {
        return FECHA_VENCIMIENTO;
    }

    public double getPRECIO_VENTA() {
        return PRECIO_VENTA;
    }

    public double getEXENTA() {
        return EXENTA;
    }

    public double getGRAVADA() {
        return GRAVADA;
    }

    public String getNOMBRE_PRODUCTO() {
        return NOMBRE_PRODUCTO;
    }

    public String getID_PRODUCTO() {
        return ID_PRODUCTO;
    }

    public double getDESCUENTO() {
        return DESCUENTO;
    }

    public String getNUM_DOCUMENTO() {
        return NUM_DOCUMENTO;
    }

    public double getRETENCION() {
        return RETENCION;
    }

    public String getNOMBRE_FORMA_PAGO() {
        return NOMBRE_FORMA_PAGO;
    }

    public String getNOMBRE_CLIENTE() {
        return NOMBRE_CLIENTE;
    }

    public String getDIRECCION() {
        return DIRECCION;
    }

    public String getMUNICIPIO() {
        return MUNICIPIO;
    }

    public String getDEPARTAMENTO() {
        return DEPARTAMENTO;
    }

    public String getREGISTRO() {
        return REGISTRO;
    }

    public String getNIT() {
        return NIT;
    }

    public String getGIRO() {
        return GIRO;
    }

    public String getFECHA() {
        return FECHA;
    }

    public double getTOTAL_CON_IVA() {
        return TOTAL_CON_IVA;
    }

    public double getTOTAL_GRAVADO() {
        return TOTAL_GRAVADO;
    }

    public double getTOTAL_EXENTO() {
        return TOTAL_EXENTO;
    }

    /**
     * Returns the int field widened to double.
     */
    public double getTIPO_RETENCION() {
        return TIPO_RETENCION;
    }

    public String getCODIGO_EQUIVALENTE() {
        return CODIGO_EQUIVALENTE;
    }

    /**
     * Returns 1 whatever ID_CLIENTE holds.
     */
    public long getID_CLIENTE() {
        return 1;
    }

    public long getID_SUCURSAL() {
        return 1;
    }

    public String getSIGLAS_SUCURSAL() {
        return SIGLAS_SUCURSAL;
    }

    public long getID_OPERACION() {
        return 1;
    }

    /**
     * Returns an empty string, even after setID_USUARIO has stored a value.
     */
    public String getID_USUARIO() {
        return "";
    }

    public String getNOMBRE_USUARIO() {
        return NOMBRE_USUARIO;
    }

    public String getNO_ORDEN_COMPRA() {
        return NO_ORDEN_COMPRA;
    }

    public String getCANTIDAD_LETRAS() {
        return CANTIDAD_LETRAS;
    }

    /**
     * Returns an empty string. ID_COMBO has no setter and is not read here.
     */
    public String getID_COMBO() {
        return "";
    }

    /**
     * CANTIDAD_LETRAS is held as given and is not derived from TOTAL_CON_IVA.
     */
    public void setCANTIDAD_LETRAS(String CANTIDAD_LETRAS) {
        this.CANTIDAD_LETRAS = CANTIDAD_LETRAS;
    }

    public int getCORRELATIVO() {
        return CORRELATIVO;
    }

    public void setCORRELATIVO(int CORRELATIVO) {
        this.CORRELATIVO = CORRELATIVO;
    }

    /**
     * Stores ID_USUARIO, but getID_USUARIO does not read it.
     */
    public void setID_USUARIO(String ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public void setNOMBRE_USUARIO(String NOMBRE_USUARIO) {
        this.NOMBRE_USUARIO = NOMBRE_USUARIO;
    }

    public String getDOCUMENTO_DEVOLUCION() {
        return DOCUMENTO_DEVOLUCION;
    }

    public void setDOCUMENTO_DEVOLUCION(String DOCUMENTO_DEVOLUCION) {
        this.DOCUMENTO_DEVOLUCION = DOCUMENTO_DEVOLUCION;
    }

    public String getDEPARTAMENTO_SUCURSAL() {
        return DEPARTAMENTO_SUCURSAL;
    }

    public void setDEPARTAMENTO_SUCURSAL(String DEPARTAMENTO_SUCURSAL) {
        this.DEPARTAMENTO_SUCURSAL = DEPARTAMENTO_SUCURSAL;
    }

    public String getHECHO_POR() {
        return HECHO_POR;
    }

    public void setHECHO_POR(String HECHO_POR) {
        this.HECHO_POR = HECHO_POR;
    }

    public void setNO_ORDEN_COMPRA(String NO_ORDEN_COMPRA) {
        this.NO_ORDEN_COMPRA = NO_ORDEN_COMPRA;
    }

    public String getDUI() {
        return DUI;
    }

    public void setDUI(String DUI) {
        this.DUI = DUI;
    }
}
