/*
 * Holds application-wide accounting settings in static fields: output format names, report codes
 * and module codes as public strings, plus private flags and values read and changed through
 * static getter and setter pairs. Because every field is static, a value set anywhere in the
 * process is what every later getter call sees, so setters need to run before the code that
 * depends on them. The private fields keep the defaults written in their declarations until a
 * setter replaces them.
 */
package Tools;

public class ConstantesContables 
{
    /*Estas son para los nombres de los tipos de salida*/
    public static String FORMATO_SALIDA_PREDETERMINADA="Vista";
    public static String FORMATO_SALIDA_PDF="Pdf";
    public static String FORMATO_SALIDA_EXCEL="Excel";
    public static String FORMATO_SALIDA_EMAIL="Email";    
    public static String FORMATO_SALIDA_VISTA_DIALOG="VistaDialog";    
    
    /**
     * Module code declared final, so unlike the format names and report codes it cannot change at
     * run time.
     */
    public static final String MODULO_ANTICIPO_PROVEEDORES="ANTPRO";
    
    /*Códigos de reportes*/    
    public static String CODIGO_REPORTE_BALANCE_COMPROBACION_ANEXO="BAL_COMP_ANEX";
    public static String CODIGO_REPORTE_PARTIDA_CONTABLE="PART_CONT";
    public static String CODIGO_REPORTE_LIBROS_COMPRAS="LIBRO_COMPRAS";
    public static String CODIGO_REPORTE_LIBROS_EXPORTACION="LIBRO_EXPORT";
    public static String CODIGO_REPORTE_LIBROS_VENTAS_CONSUMIDOR="LIBRO_VENTA_CONSUM";
    public static String CODIGO_REPORTE_LIBROS_VENTAS_CONTRIUYENTE="LIBRO_VTA_CONT";
    public static String CODIGO_REPORTE_LIBROS_VENTAS_CONTRIUYENTE_TOTALES="LIBRO_VTA_CONT_TOT";    
    public static String CODIGO_REPORTE_F910="F910";
    
    /**
     * Path prefix for report files; it ends with a slash so a file name can be appended directly.
     */
    public static String DIRECCION_REPORTES_MELMETIA="MelmeTia/";
    
    /**
     * Defaults to true; read through getPERMITIR_CERRAR_PARTIDA_DESCUADRADA and changed with its
     * setter.
     */
    private static Boolean PERMITIR_CERRAR_PARTIDA_DESCUADRADA=true;    
    /**
     * Paired adjustment amounts of plus and minus 0.02; they are separate fields, so setting one
     * does not update the other to keep them symmetric.
     */
    private static Double VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO=0.02;
    private static Double VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO=-0.02;
    
    private static Boolean CREAR_EMPLEADO_ANTICIPOS=true;
    
    private static Boolean ES_BASE_CENTRALIZADA=false;
    
    /**
     * Kept as a String with default "1", not a number, so callers compare it as text.
     */
    private static String ID_EMPRESA_TIPO_CONFIG="1";
    
    private static Boolean COMPRA_ACTIVOS_DESDE_GASTOS_OFICINA=false;
    
    private static Boolean APLICA_FACTURA_ELECTRONICA=false;
    
    /**
     * Both version selectors start at 0 and are plain ints, so they can never be null, unlike the
     * Boolean and Double settings.
     */
    private static int VERSION_GENERAR_CODIGO=0;
    private static int VERSION_GENERAR_DEPRECIACION=0;
    
    public static Boolean getPERMITIR_CERRAR_PARTIDA_DESCUADRADA() {
        return PERMITIR_CERRAR_PARTIDA_DESCUADRADA;
    }

    /**
     * Replaces the value for the whole process; a null argument is stored as is, and unboxing the
     * getter's result would then throw NullPointerException.
     */
    public static void setPERMITIR_CERRAR_PARTIDA_DESCUADRADA(Boolean PERMITIR_CERRAR_PARTIDA_DESCUADRADA) {
        ConstantesContables.PERMITIR_CERRAR_PARTIDA_DESCUADRADA = PERMITIR_CERRAR_PARTIDA_DESCUADRADA;
    }

    public static Double getVALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO() {
        return VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO;
    }

    public static void setVALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO(Double VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO) {
        ConstantesContables.VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO = VALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO;
    }

    public static Double getVALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO() {
        return VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO;
    }

    public static void setVALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO(Double VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO) {
        ConstantesContables.VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO = VALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO;
    }

    public static Boolean getCREAR_EMPLEADO_ANTICIPOS() {
        return CREAR_EMPLEADO_ANTICIPOS;
    }

    public static void setCREAR_EMPLEADO_ANTICIPOS(Boolean CREAR_EMPLEADO_ANTICIPOS) {
        ConstantesContables.CREAR_EMPLEADO_ANTICIPOS = CREAR_EMPLEADO_ANTICIPOS;
    }

    public static Boolean getES_BASE_CENTRALIZADA() {
        return ES_BASE_CENTRALIZADA;
    }

    public static void setES_BASE_CENTRALIZADA(Boolean ES_BASE_CENTRALIZADA) {
        ConstantesContables.ES_BASE_CENTRALIZADA = ES_BASE_CENTRALIZADA;
    }

    public static String getID_EMPRESA_TIPO_CONFIG() {
        return ID_EMPRESA_TIPO_CONFIG;
    }

    public static void setID_EMPRESA_TIPO_CONFIG(String ID_EMPRESA_TIPO_CONFIG) {
        ConstantesContables.ID_EMPRESA_TIPO_CONFIG = ID_EMPRESA_TIPO_CONFIG;
    }

    public static void setCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA(Boolean COMPRA_ACTIVOS_DESDE_GASTOS_OFICINA) {
        ConstantesContables.COMPRA_ACTIVOS_DESDE_GASTOS_OFICINA = COMPRA_ACTIVOS_DESDE_GASTOS_OFICINA;
    }

    public static Boolean getCOMPRA_ACTIVOS_DESDE_GASTOS_OFICINA() {
        return COMPRA_ACTIVOS_DESDE_GASTOS_OFICINA;
    }

    public static void setAPLICA_FACTURA_ELECTRONICA(Boolean APLICA_FACTURA_ELECTRONICA) {
        ConstantesContables.APLICA_FACTURA_ELECTRONICA = APLICA_FACTURA_ELECTRONICA;
    }

    public static Boolean getAPLICA_FACTURA_ELECTRONICA() {
        return APLICA_FACTURA_ELECTRONICA;
    }

    public static void setVERSION_GENERAR_CODIGO(int VERSION_GENERAR_CODIGO) {
        ConstantesContables.VERSION_GENERAR_CODIGO = VERSION_GENERAR_CODIGO;
    }

    public static int getVERSION_GENERAR_CODIGO() {
        return VERSION_GENERAR_CODIGO;
    }

    public static void setVERSION_GENERAR_DEPRECIACION(int VERSION_GENERAR_DEPRECIACION) {
        ConstantesContables.VERSION_GENERAR_DEPRECIACION = VERSION_GENERAR_DEPRECIACION;
    }

    public static int getVERSION_GENERAR_DEPRECIACION() {
        return VERSION_GENERAR_DEPRECIACION;
    }
    
    /**
     * Further final module codes, alongside MODULO_ANTICIPO_PROVEEDORES.
     */
    public static final String MODULO_IVA="IVA";
    public static final String MODULO_CONTABILIDAD="CONTA";
    public static final String MODULO_BANCOS="BANCO";
}
