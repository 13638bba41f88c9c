/*
 * A window that takes a year and turns one company's data for that year into either a
 * semicolon-separated fixed-width text file or a report rendered by ReportManager. The constructor
 * stores the connection and company identifiers, fills a default output folder and resolves which
 * report definition to use. The "Archivo" button checks the year, runs that definition's query
 * through ejecutarArchivo, formats every row and hands the text to construirArchivo, which writes
 * it and opens it. The "Reporte" and "Excel" buttons both go through emitirReporte. setParameters
 * builds the same parameter map for both paths, so the file and the rendered report always see the
 * same period and company.
 */
package Herramientas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class reporteF910 extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    Connection conn = null;
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private GeneralTools Gt = new GeneralTools();
    /**
     * Resolved against this class's package on the classpath; a missing image makes ImageIcon fail
     * during field initialisation, before the constructor's try block can catch anything.
     */
    private Icon det = new ImageIcon(getClass().getResource("Imagenes/det.png"));
    private JTextField direccion = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private Vector<String> idSucursal = new Vector<String>();
    private JButton jButton2 = new JButton();
    private JTextField ano = new JTextField();
    private JButton jButton3 = new JButton();
    /**
     * Holds the single report name used both to render the report and to load the query that feeds
     * the text file, so the two outputs share one definition.
     */
    private String nombreReporteCustom;

    public reporteF910(Connection CResult, String IdEmpresa, String NombreEmpresa, String IdSucursal) {
        try {
            // Components are built first so that direccion exists before the default folder is
            // written into it; if jbInit throws, none of the fields below are assigned and the
            // frame keeps its empty defaults.
            jbInit();
            this.conn = CResult;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            // Drops every run of non-letters from the main window's company name, so "Mi Empresa
            // 2" gives the folder "C:/F910/MiEmpresa/". The trailing slash matters because
            // construirArchivo joins folder and file name with no separator.
            direccion.setText("C:/F910/" + FrameMain.nombreEmpresa.getText().replaceAll("[^A-Za-z]+", "") + "/");
            // A company-specific report name is taken from the company's settings for the F910
            // code. If this lookup throws, the catch below only prints the trace and
            // nombreReporteCustom stays null.
            nombreReporteCustom = Gt.getReporteEmpresa(CResult, IdEmpresa, ConstantesContables.CODIGO_REPORTE_F910).getNombreReporte();
            // An empty configured name falls back to the bundled "ReporteF910_v2" definition.
            if("".equals(nombreReporteCustom)){
                nombreReporteCustom = "ReporteF910_v2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places every control at fixed pixel positions with XYLayout inside a 350 by 188 window, and
     * wires the three buttons to their handlers.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Herramientas - F910 - ");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize(350, 188);
        xYLayout1.setWidth(350);
        xYLayout1.setHeight(188);
        jLabel2.setText("Periodo:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Archivo");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setIcon(det);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        direccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Guardar en:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setText("Reporte");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setIcon(det);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        ano.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setText("Excel");
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setIcon(det);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        // Constraints are x, y, width, height. The year field and the folder field share the
        // bordered panel at the top; nothing is added to jPanel4 here, so it only shows an empty
        // etched box to the right of the buttons.
        jPanel1.add(ano, new XYConstraints(83, 8, 110, 20));
        jPanel1.add(jLabel5, new XYConstraints(8, 38, 120, 15));
        jPanel1.add(direccion, new XYConstraints(83, 33, 240, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
        this.getContentPane().add(jPanel4, new XYConstraints(200, 80, 140, 65));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 335, 70));
        this.getContentPane().add(jButton1, new XYConstraints(5, 80, 60, 65));
        this.getContentPane().add(jButton2, new XYConstraints(70, 80, 60, 65));
        this.getContentPane().add(jButton3, new XYConstraints(135, 80, 60, 65));
    }

    /**
     * Validates the year before building the file, because ejecutarArchivo itself does no check
     * and pastes the raw text into both the query parameters and every output row.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // When Gt.IsNumber rejects the text, a message is shown and no query runs.
        if (!Gt.IsNumber(ano.getText())) {
            Ap.GetMessage("El a\u00f1o no es valido.", 1, "");
            return;
        }

        ejecutarArchivo();
    }

    /**
     * Renders the report with format "Vista"; the year is checked inside emitirReporte.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        emitirReporte("Vista");
    }

    /**
     * Turns the year text into a full calendar-year range by appending "/01/01" and "/12/31", so
     * year text Y yields fechaInicio "Y/01/01" and fechaFin "Y/12/31".
     */
    private void setParameters(Map<String, Object> map) {
        map.put("fechaInicio", ano.getText()+"/01/01");
        map.put("fechaFin", ano.getText()+"/12/31");
        map.put("idEmpresa", IdEmpresa);
        map.put("NombreEmpresa", NombreEmpresa);
    }
    
    /**
     * Shared by the "Reporte" and "Excel" buttons, which differ only in the format string passed
     * to ReportManager.ExecuteReport along with the parameter map and connection.
     */
    private void emitirReporte(String formato){
        if (!Gt.IsNumber(ano.getText())) {
            Ap.GetMessage("El a\u00f1o no es valido.", 1, "");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        setParameters(map);
        ReportManager rm = new ReportManager();
        rm.ExecuteReport(nombreReporteCustom,formato , map, conn, 2);               
    }
    

    /**
     * Loads the report's query text from ReportManager with the same parameters as the rendered
     * report, runs it and writes one line per result row. Any failure, including a missing column,
     * is shown in a message and no file is produced.
     */
    private void ejecutarArchivo() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            setParameters(map);
            ReportManager rm = new ReportManager();
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(rm.loadQuery(nombreReporteCustom, map));
            String nombre = "";
            String COMA_DELIMITER = ";";
            StringBuffer Cadena = new StringBuffer();
            // Each row yields 52 fields: name, NIT, income code, eight amounts, four zero columns,
            // three amounts for each of the twelve months, then the year. Every field but the last
            // is followed by ";".
            while (rs.next()) {
                nombre = rs.getString("nombre");
                // The name is cut to 40 characters before commas are removed and it is uppercased,
                // so a 45-character name keeps its first 40 and may come out shorter if those
                // contained commas; RellenarCadena then brings it to width 40 with mode "D" and
                // fill " ".
                if (nombre.length() > 40) {
                    nombre = nombre.substring(0, 40);
                }
                Cadena.append(Gt.RellenarCadena(nombre.replaceAll(",", "").toUpperCase(), 40, "D", " "));
                Cadena.append(COMA_DELIMITER);
                // Hyphens are removed from the NIT before the 14-character limit is applied, so
                // "12-34-56" becomes "123456" and then goes to width 14 with mode "I". The column
                // is read three times in one expression.
                Cadena.append(Gt.RellenarCadena(rs.getString("NIT").replace("-", "").length() > 14 ? rs.getString("NIT").replace("-", "").substring(0, 14) : rs.getString("NIT").replace("-", ""), 14, "I", " "));
                Cadena.append(COMA_DELIMITER);
                // The income code goes to width 2 with fill "0", unlike the other fields, which
                // use a space.
                Cadena.append(Gt.RellenarCadena(rs.getString("CODIGO_INGRESO"), 2, "I", "0"));
                Cadena.append(COMA_DELIMITER);
                // Every amount follows the same chain: FormatValue with pattern "#.##", then dots
                // become commas and all commas are removed, so both kinds of separator vanish. If
                // FormatValue returned "1234.5" the field text would be "12345" before
                // RellenarCadena brings it to width 15.
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIOS")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("BONO")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("AGUINALDO_EXENTO")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("AGUINALDO_GRAVADO")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("isss")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                // These four columns are always filled from 0d, not from the query, so every row
                // carries the same text in them.
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", 0d).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", 0d).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", 0d).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", 0d).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Enero
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_01")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_01")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_01")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Febrero
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_02")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_02")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_02")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Marzo
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_03")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_03")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_03")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Abril
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_04")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_04")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_04")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Mayo
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_05")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_05")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_05")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Junio
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_06")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_06")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_06")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Julio
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_07")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_07")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_07")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Agosto
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_08")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_08")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_08")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //September
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_09")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_09")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_09")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Octubre
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_10")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_10")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_10")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Noviembre
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_11")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_11")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_11")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);

                //Diciembre
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("SALARIO_12")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("RENTA_12")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                Cadena.append(Gt.RellenarCadena(Gt.FormatValue("#.##", rs.getDouble("afp_12")).replace('.', ',').replaceAll(",", ""), 15, "I", " "));
                Cadena.append(COMA_DELIMITER);
                // The year closes the row with width 4 and an empty fill string, and no separator
                // follows it.
                Cadena.append(Gt.RellenarCadena(ano.getText(), 4, "I", ""));
                // Rows end with CR LF. No header line is written, so a query with no rows still
                // produces and opens an empty file.
                Cadena.append("\r\n");

            }
            // The file name is the year text plus "-F910.csv" placed in whatever folder the user
            // left in direccion. Without a trailing slash the two are joined directly, so "C:/out"
            // becomes "C:/outY-F910.csv" for year text Y.
            construirArchivo(direccion.getText(), ano.getText() + "-F910.csv", Cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }

    }

    /**
     * Writes the whole text at once and then asks Windows to open the new file with its associated
     * program. Failures at any step show a message and go to stderr, so the caller never sees an
     * exception.
     */
    private void construirArchivo(String directorio, String nombreArchivo, String Cadena) {
        try {
            FileWriter ryt;
            File f = new File(directorio + "");
            // Creates the folder and any missing parents; if mkdirs cannot create it, the
            // FileWriter below throws and the error is reported through the catch.
            if (!f.exists()) {
                f.mkdirs();
            }
            // FileWriter encodes with the platform default charset, and it replaces any existing
            // file of the same name.
            ryt = new FileWriter(directorio + nombreArchivo);
            BufferedWriter out = new BufferedWriter(ryt);
            out.write(Cadena);
            out.close();
            System.out.println(directorio + nombreArchivo);
            // "cmd.exe /C Start" with the file path opens the file in the program Windows
            // associates with its type, so this step works only on Windows.
            String[] command = { "cmd.exe", "/C", "Start", directorio + nombreArchivo };
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "Error");
            System.err.println("Error: " + e.getMessage());
        }
    }

    /**
     * Same as the "Reporte" button but asks ReportManager for the "Excel" format.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        emitirReporte("Excel");
    }
}
