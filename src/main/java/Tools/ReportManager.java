/*
 * Fills compiled JasperReports templates from the Reportes resource folder beside this class and
 * sends the result to a viewer, a printer, a PDF or XLSX file in the system temp directory, or an
 * email dialog. The connection-based ExecuteReport first adds shared parameters: subreport
 * streams, a US locale, signature text, and a print date and time cut from the string returned by
 * GeneralTools.ObtenerFechaHora. The bean-based ExecuteReport only views or prints. Other methods
 * fill a template read from a database Blob, copy the bundled PDF manual to the temp directory and
 * open it, and expand parameters into a report's SQL text.
 */
package Tools;

import Contabilidad.FrameMain;

import Email.envioReportes;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewerCustom;
import net.sf.jasperreports.view.JasperViewerDialog;

public class ReportManager {

    /**
     * Used by the outer catch blocks; the inner PDF and Excel catch blocks report through
     * FrameMain.Ap instead.
     */
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Computed once per instance with a trailing slash, because every output file name is appended
     * directly to this string.
     */
    private String directorioTemporal= new File(System.getProperty("java.io.tmpdir")).getAbsolutePath()+"/";

    /**
     * Always asks for the print date and time to be filled in.
     */
    public void ExecuteReport(String ReportName,String formato, Map<String, Object> parameters, Connection conn, int param) {
        ExecuteReport(ReportName, formato, parameters, conn, param, true);
    }

    //genera los reportes de PDF, EXCEL, Vista Previa e Impresion
    public void ExecuteReport(String ReportName,String formato, Map<String, Object> parameters, Connection conn, int param,boolean imprimirFechaHoraImpresion) {
        try {
            GeneralTools Gt = new GeneralTools();
            // The temp directory must exist before the PDF or XLSX export writes into it.
            crearDirectorio();
            String FechaImpresion = GeneralTools.ObtenerFechaHora(0, conn);
            // Each subreport is passed as an open stream under a parameter name the templates must
            // use, and all of them are opened on every call whatever ReportName is; a missing
            // resource makes getResource return null, and the resulting exception ends up in the
            // outer catch.
            parameters.put("Activo", getClass().getResource("Reportes/ReporteActivo.jasper").openStream());
            parameters.put("REPORT_LOCALE", Locale.US);
            parameters.put("TextoFirmaRepresentante", Gt.getTextoFirmaRepresentanteLegalPropietario(conn, FrameMain.IdEmpresa));
            parameters.put("Pasivo", getClass().getResource("Reportes/ReportePasivo.jasper").openStream());
            parameters.put("Capital", getClass().getResource("Reportes/ReporteCapital.jasper").openStream());
            parameters.put("PasivoCapital", getClass().getResource("Reportes/ReportePasivoCapital.jasper").openStream());
            parameters.put("ActivoBalanceGeneral", getClass().getResource("Reportes/ReporteActivoBalanceGeneral.jasper").openStream());
            parameters.put("PasivoBalanceGeneral", getClass().getResource("Reportes/ReportePasivoBalanceGeneral.jasper").openStream());
            parameters.put("GraficaOrDatos", getClass().getResource("Reportes/GraficaOR_Datos.jasper").openStream());
            parameters.put("GraficaOrGrafica", getClass().getResource("Reportes/GraficaOR_Grafica.jasper").openStream());
            if (imprimirFechaHoraImpresion) {
                // Assumes a string shaped like yyyy-MM-dd followed by the time: characters 8-9,
                // 5-6 and 0-3 become dd/MM/yyyy, and everything from index 10 on, trimmed, becomes
                // the time; a string shorter than 10 characters throws and reaches the outer
                // catch.
                parameters.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0, 4));
                parameters.put("HoraImpresion", FechaImpresion.substring(10).trim());
            } else {
                parameters.put("FechaImpresion", "");
                parameters.put("HoraImpresion", "");
            }
            System.out.println(getClass().getResource("Reportes/" + ReportName + ".jasper").getPath());
            System.out.println(getDirectorioTemporal());
            long tiempoInicial = System.currentTimeMillis();
            // Compared with the literal "Excel": the report is filled as one unpaginated page so
            // it exports as a continuous sheet, and mostrarFirmas is set to "No".
            if (formato.equals("Excel")){
                parameters.put("IS_IGNORE_PAGINATION", true);
                parameters.put("mostrarFirmas", "No");
            }
            // Filled against the connection, so the template runs its own query with the
            // parameters gathered above.
            JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/" + ReportName + ".jasper").openStream(), parameters, conn);
            // The format checks are separate ifs, so a formato matching none of them fills the
            // report and then does nothing with it.
            if (formato.equals(ConstantesContables.FORMATO_SALIDA_PDF)) {
                try {
                    JasperExportManager.exportReportToPdfFile(jp, getDirectorioTemporal() + ReportName + ".pdf");
                    // cmd.exe Start opens the file with its associated program; waitFor waits only
                    // for cmd to return. A failure in this block, such as the export failing while
                    // the file is still open, shows the message and leaves the method running.
                    String[] command = {"cmd.exe", "/C", "Start", getDirectorioTemporal() + ReportName + ".pdf"};
                    Process p = Runtime.getRuntime().exec(command);
                    p.waitFor();
                } catch (Exception e) {
                    FrameMain.Ap.GetMessage("El archivo se encuentra abierto pdf, favor cerrarlo.\n" + e.toString(), 1, "");
                    e.printStackTrace();
                }
            }
            if (formato.equals(ConstantesContables.FORMATO_SALIDA_PREDETERMINADA)) {
                long tiempoFinal = System.currentTimeMillis();
                System.out.println(tiempoFinal - tiempoInicial);
                // A param of 2 opens the viewer; any other value prints at once without a print
                // dialog.
                if (param == 2) {
                    JasperViewerCustom.viewReport(jp, false);
                } else {
                    JasperPrintManager.printReport(jp, false);
                }
            }
            if (formato.equals(ConstantesContables.FORMATO_SALIDA_VISTA_DIALOG)) {
                if (param == 2) {
                    JasperViewerDialog.viewReport(jp, false);
                } else {
                    // Unlike the branch above, this one shows the print dialog first.
                    JasperPrintManager.printReport(jp, true);
                }
            }
            if (formato.equals(ConstantesContables.FORMATO_SALIDA_EXCEL)) {
                try {
                    // The same file name is overwritten on every run.
                    OutputStream outputfile = new FileOutputStream(new File(getDirectorioTemporal() + ReportName + ".xlsx"));
                    JRXlsxExporter exporterXLS = new JRXlsxExporter();

                    exporterXLS.setParameter(JRXlsExporterParameter.JASPER_PRINT, jp);
                    exporterXLS.setParameter(JRXlsExporterParameter.OUTPUT_STREAM, outputfile);
                    // Every page goes on one sheet, and cell types are detected so numbers stay
                    // numeric.
                    exporterXLS.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                    exporterXLS.setParameter(JRXlsExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
                    exporterXLS.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
                    exporterXLS.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                    exporterXLS.exportReport();
                    // The stream is closed before the file is opened, so the program opening it
                    // sees the finished workbook.
                    outputfile.close();
                    String[] command = {"cmd.exe", "/C", "Start", getDirectorioTemporal() + ReportName + ".xlsx"};
                    Process p = Runtime.getRuntime().exec(command);
                    p.waitFor();
                } catch (Exception e) {
                    FrameMain.Ap.GetMessage("El archivo se encuentra abierto excel, favor cerrarlo.\n" + e.toString(), 1, "");
                    e.printStackTrace();
                }
            }
            if (formato.equals(ConstantesContables.FORMATO_SALIDA_EMAIL)) {
                // The dialog gets the connection, the filled report and its name before it is
                // shown, since it needs them for sending.
                envioReportes env = new envioReportes(new Frame(), true);
                env.setConn(conn);
                env.setJp(jp);
                env.setNombreReporte(ReportName);
                env.setVisible(true);
            }
        } catch (Exception e) {
            // Any failure not caught above, including missing resources or fill errors, is shown
            // as a message and the method returns normally.
            Ap.GetMessage(e.toString(), 1, "");
            e.printStackTrace();
        }
    }

    /**
     * The Blob's binary stream is passed to fillReport, which reads it as a compiled report;
     * vistaPrevia true opens the viewer, false prints with the print dialog.
     */
    @SuppressWarnings("unchecked")
    public void imprimirChequeBlob(Connection conn, Blob ReportJrxml, Map parameters,boolean vistaPrevia) {
        try {
            parameters.put("REPORT_LOCALE", Locale.US);
            System.out.println(parameters);
            JasperPrint jp = JasperFillManager.fillReport(ReportJrxml.getBinaryStream(), parameters, conn);
            
                if (vistaPrevia){
                    JasperViewerCustom.viewReport(jp, false);
                }else{
                    JasperPrintManager.printReport(jp, true);
                }
        } catch (Exception e) {
             Ap.GetMessage(e.toString(), 1,"");
            e.printStackTrace();
        }
    }

    /**
     * Fills from a bean collection instead of the database, with no temp directory, subreports or
     * signature text, and handles only the literal formats "Vista" and "VistaDialog"; errors are
     * shown without a stack trace.
     */
    public void ExecuteReport(String ReportName,String formato, Map<String, Object> parameters, Connection conn,JRBeanCollectionDataSource jrBean, int param, boolean imprimirFechaHoraImpresion) {
        try {
            new GeneralTools();
            parameters.put("REPORT_LOCALE", Locale.US);
            // The connection is used here only to get the date and time string, which is cut the
            // same way as in the other ExecuteReport.
            String FechaImpresion = GeneralTools.ObtenerFechaHora(0,conn);
            if (imprimirFechaHoraImpresion){
                parameters.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0, 4));
                parameters.put("HoraImpresion", FechaImpresion.substring(10).trim());
            }else{
                parameters.put("FechaImpresion","");
                parameters.put("HoraImpresion","");
            }
            System.out.println(getClass().getResource("Reportes/"+ReportName+".jasper").getPath());
            InputStream is=null;
            long tiempoInicial = System.currentTimeMillis();
            // Rows come from jrBean, so the template's own query is not run against a database.
            JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/"+ReportName+".jasper").openStream(), parameters, jrBean);
            if(formato.equals("Vista")){
                long tiempoFinal = System.currentTimeMillis();
                System.out.println(tiempoFinal-tiempoInicial);
                // Same rule as the connection version: 2 views, anything else prints.
                if(param == 2){
                    JasperViewerCustom.viewReport(jp, false);
                }else{
                    JasperPrintManager.printReport(jp, false);
                }
            }
            if(formato.equals("VistaDialog")){
                if(param == 2){
                     JasperViewerDialog.viewReport(jp, false);
                }else{
                    JasperPrintManager.printReport(jp, true);
                }
            }
        } catch (Exception e) {
           Ap.GetMessage(e.toString(),1,"");
        }
    }

    //muestra el manual en pdf
    public void mostrarManual(){
        new GeneralTools();
        try{
            // Creates the temp directory itself instead of calling crearDirectorio.
            File f = new File(getDirectorioTemporal());
            if (!f.exists()){
                f.mkdirs();
            }
            InputStream inputStream = getClass().getResource("Reportes/Manual/Manual.pdf").openStream();
            OutputStream out=new FileOutputStream(getDirectorioTemporal()+"Manual"+".pdf");
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while((len=inputStream.read(buf))>0){
                  out.write(buf,0,len);
            }
            out.close();
            inputStream.close();
            System.out.println("\nFile is created...................................");
            // Opens the copied file but, unlike the report exports, does not wait for cmd to
            // return.
            String[] command = {"cmd.exe", "/C", "Start", f.getAbsolutePath()+"/Manual"+".pdf"};
            Runtime.getRuntime().exec(command);
       }catch(Exception e){
            Ap.GetMessage(e.toString(),1,"");
       }
    }

    /**
     * Does nothing if the temp directory already exists.
     */
    private void crearDirectorio(){
        File f = new File(getDirectorioTemporal());
        if (!f.exists()) {
            f.mkdirs();
        }
    }
    
    /**
     * Returns the report's SQL text with parameter placeholders filled in; the absolute path
     * /Tools/Reportes/ names the same folder the relative paths above reach, since the class is in
     * package Tools.
     */
    public String loadQuery(String nombreReporte, Map<String, Object> parameters) throws Exception {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ReportManager.class.getResource("/Tools/Reportes/"+nombreReporte+".jasper"));
        // A template without a query gives null here and the exception goes to the caller.
        String query = jasperReport.getQuery().getText();
        
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            // Each value's toString is inserted with no quoting, so a parameter IdEmpresa with
            // value 5 turns "WHERE id = $P{IdEmpresa}" into "WHERE id = 5"; a string value must
            // already carry its own quotes, and a null value throws.
            query = query.replace("$P!{" + entry.getKey() + "}", entry.getValue().toString());
            query = query.replace("$P{" + entry.getKey() + "}", entry.getValue().toString());
        }
        
        return query;
    }

    public String getDirectorioTemporal() {
        return directorioTemporal;
    }

}
