/*
 * Holds the values for one cheque printout as a plain bean: identifiers, amount, place and date
 * parts, an account line with its debit and credit, payee, bank account name, amount in words and
 * a comment. Every field starts with a preset value, so an instance built with the no-argument
 * constructor already carries a full set of values, and callers override only what they set.
 */
package Configuraciones;

public class ajustesImpresionChequeBean {
    /**
     * Does no work; the field initializers run before this body, which gives each new instance its
     * preset values.
     */
    public ajustesImpresionChequeBean() {
    }
    
    /**
     * Stored as a primitive long although the accessors use Long; see getID_CHEQUE and
     * setID_CHEQUE for the boxing this causes.
     */
    private long ID_CHEQUE = 1;
    private double TOTAL_CHEQUE = 100;
    private String NUM_DOCUMENTO = "3455";
    private String DEPARTAMENTO = "SAN SALVADOR";
    /**
     * Day, month and year are kept as separate strings, the month as a word rather than a number,
     * so callers must supply them already formatted; nothing here parses or checks them.
     */
    private String DIA = "01";
    private String MES = "ENERO";
    private String ANO = "2000";
    private String DE_1 = "DE";
    private String DE_2 = "DE";
    private String CUENTA = "410101";
    private String NOMBRE_CUENTA = "PAPELERIA Y UTILES";
    private String CONCEPTO = "GASTOS DE PAPELERIA";
    /**
     * DEBE and HABER start at 100 and 0, matching the preset TOTAL_CHEQUE of 100, but no setter
     * keeps the three in step.
     */
    private double DEBE = 100;
    private double HABER = 0;
    private String NOMBRE_PROVEEDOR = "PROVEEDOR EJEMPLO S.A. DE C.V.";
    /**
     * Both dates are preformatted text, the second with a time part, and are returned exactly as
     * stored.
     */
    private String FECHA_CREA = "21/01/2000";
    private String FECHA_IM = "21/01/2000 10:00:00";
    private String NOMBRE_CUENTA_BANCARIA = "BANCO XYZ";
    /**
     * Nothing links this text to TOTAL_CHEQUE; a caller changing the total must update it
     * separately.
     */
    private String CANTIDAD_LETRAS = "CIENT 00/100 US";
    private String COMENTARIO = "GASTOS DE PAPELERIA Y UTILES";

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Long getID_CHEQUE() {
        return ID_CHEQUE;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException and leaves the field
     * unchanged.
     */
    public void setID_CHEQUE(Long ID_CHEQUE) {
        this.ID_CHEQUE = ID_CHEQUE;
    }

    public double getTOTAL_CHEQUE() {
        return TOTAL_CHEQUE;
    }

    public void setTOTAL_CHEQUE(double TOTAL_CHEQUE) {
        this.TOTAL_CHEQUE = TOTAL_CHEQUE;
    }

    public String getNUM_DOCUMENTO() {
        return NUM_DOCUMENTO;
    }

    public void setNUM_DOCUMENTO(String NUM_DOCUMENTO) {
        this.NUM_DOCUMENTO = NUM_DOCUMENTO;
    }

    public String getDEPARTAMENTO() {
        return DEPARTAMENTO;
    }

    public void setDEPARTAMENTO(String DEPARTAMENTO) {
        this.DEPARTAMENTO = DEPARTAMENTO;
    }

    public String getMES() {
        return MES;
    }

    public void setMES(String MES) {
        this.MES = MES;
    }

    public String getANO() {
        return ANO;
    }

    public void setANO(String ANO) {
        this.ANO = ANO;
    }

    public String getDE_1() {
        return DE_1;
    }

    public void setDE_1(String DE_1) {
        this.DE_1 = DE_1;
    }

    public String getDE_2() {
        return DE_2;
    }

    public void setDE_2(String DE_2) {
        this.DE_2 = DE_2;
    }

    public String getCUENTA() {
        return CUENTA;
    }

    public void setCUENTA(String CUENTA) {
        this.CUENTA = CUENTA;
    }

    public String getNOMBRE_CUENTA() {
        return NOMBRE_CUENTA;
    }

    public void setNOMBRE_CUENTA(String NOMBRE_CUENTA) {
        this.NOMBRE_CUENTA = NOMBRE_CUENTA;
    }

    public String getCONCEPTO() {
        return CONCEPTO;
    }

    public void setCONCEPTO(String CONCEPTO) {
        this.CONCEPTO = CONCEPTO;
    }

    public double getDEBE() {
        return DEBE;
    }

    public void setDEBE(double DEBE) {
        this.DEBE = DEBE;
    }

    public double getHABER() {
        return HABER;
    }

    public void setHABER(double HABER) {
        this.HABER = HABER;
    }

    public String getNOMBRE_PROVEEDOR() {
        return NOMBRE_PROVEEDOR;
    }

    public void setNOMBRE_PROVEEDOR(String NOMBRE_PROVEEDOR) {
        this.NOMBRE_PROVEEDOR = NOMBRE_PROVEEDOR;
    }

    public String getFECHA_CREA() {
        return FECHA_CREA;
    }

    public void setFECHA_CREA(String FECHA_CREA) {
        this.FECHA_CREA = FECHA_CREA;
    }

    public String getFECHA_IM() {
        return FECHA_IM;
    }

    public void setFECHA_IM(String FECHA_IM) {
        this.FECHA_IM = FECHA_IM;
    }

    public String getNOMBRE_CUENTA_BANCARIA() {
        return NOMBRE_CUENTA_BANCARIA;
    }

    public void setNOMBRE_CUENTA_BANCARIA(String NOMBRE_CUENTA_BANCARIA) {
        this.NOMBRE_CUENTA_BANCARIA = NOMBRE_CUENTA_BANCARIA;
    }

    public String getCANTIDAD_LETRAS() {
        return CANTIDAD_LETRAS;
    }

    public void setCANTIDAD_LETRAS(String CANTIDAD_LETRAS) {
        this.CANTIDAD_LETRAS = CANTIDAD_LETRAS;
    }

    public String getDIA() {
        return DIA;
    }

    public void setDIA(String DIA) {
        this.DIA = DIA;
    }

    public String getCOMENTARIO() {
        return COMENTARIO;
    }

    public void setCOMENTARIO(String COMENTARIO) {
        this.COMENTARIO = COMENTARIO;
    }
}
