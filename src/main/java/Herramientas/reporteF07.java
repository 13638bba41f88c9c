/*
 * Exports the tax-form annexes of one company for one accounting period as delimited text files.
 * The constructor builds the window, fills the period combo through GeneralTools.loadPeriodo and
 * offers two separators, and the folder button fills the path field. On Guardar, every active
 * query stored in far_query_reportes_hacienda for the field formulario is fetched. For each one,
 * ejecutarQuery binds the period and company into it and turns its rows into text, and
 * construirArchivo writes that text to NOMBRE_ARCHIVO.csv in the chosen folder. conn, idEmpresa
 * and formulario are set once in the constructor and read by every later step.
 */
package Herramientas;

import Beans.beanAcoPeriodos;

import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Window for the F07 annexes. For the chosen period it runs every active query stored in
 * far_query_reportes_hacienda for the form and writes one .csv file per query into the chosen
 * folder, as reporteF14 does for F14.
 */
public class reporteF07 extends JFrame {
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Owned by the caller: it serves both the stored-query lookup and each stored query, and
     * nothing here closes it.
     */
    private Connection conn;
    /**
     * Bound for every vIdEmpresa placeholder found in a stored query.
     */
    private String idEmpresa;
    /**
     * Selects which rows of far_query_reportes_hacienda run and appears in the window title; "F07"
     * unless a subclass passes another value.
     */
    private String formulario;
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JComboBox comboPeriodos = new JComboBox();
    private JComboBox comboSeparador = new JComboBox();
    private JTextField txtRutaArchivo = new JTextField();
    private JButton btnCarpeta = new JButton();
    private JButton btnGuardar = new JButton();

    /**
     * Public entry point fixed to form F07; subclasses use the protected constructor to pick
     * another form.
     */
    public reporteF07(Connection conn, String IdEmpresa) {
        this(conn, IdEmpresa, "F07");
    }

    /**
     * formulario is the FORMULARIO value whose stored queries are run.
     */
    protected reporteF07(Connection conn, String IdEmpresa, String formulario) {
        try {
            this.conn = conn;
            this.idEmpresa = IdEmpresa;
            this.formulario = formulario;
            // The fields are assigned before jbInit because the title it builds reads formulario.
            jbInit();
            GeneralTools.loadPeriodo(conn, comboPeriodos, "-Seleccione-", IdEmpresa, null);
            // Adding the first item selects it, so the semicolon is the default and
            // getSelectedItem in btnGuardar_actionPerformed is never null.
            comboSeparador.addItem(new beansGenericoString(";", "Punto y Coma (;)"));
            comboSeparador.addItem(new beansGenericoString(",", "Coma (,)"));
            setIconImage(GeneralTools.iconoAcowin);
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Null layout: the panel and the Guardar button are placed by absolute bounds inside a
        // fixed 420 by 190 window that cannot be resized.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(420, 190));
        this.setResizable(false);
        // Closing releases only this window, not the application.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle("Generacion de Anexos " + formulario);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(5, 5, 400, 85);
        JLabel jLabel1 = new JLabel("Periodo:");
        JLabel jLabel2 = new JLabel("Guardar En:");
        JLabel jLabel3 = new JLabel("Separador por:");
        for (JLabel l : new JLabel[] { jLabel1, jLabel2, jLabel3 }) {
            l.setFont(new Font("Tahoma", Font.PLAIN, 13));
        }
        btnCarpeta.setIcon(new ImageIcon(getClass().getResource("/Contabilidad/openfile.gif")));
        btnCarpeta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                seleccionarCarpeta();
            }
        });
        btnGuardar.setIcon(new ImageIcon(getClass().getResource("/Iva/Imagenes/disk_blue.png")));
        btnGuardar.setText("Guardar");
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.setBounds(5, 95, 65, 60);
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGuardar_actionPerformed();
            }
        });
        jPanel1.add(jLabel1, new XYConstraints(8, 8, 100, 15));
        jPanel1.add(comboPeriodos, new XYConstraints(108, 3, 280, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 33, 100, 15));
        jPanel1.add(txtRutaArchivo, new XYConstraints(108, 28, 250, 20));
        jPanel1.add(btnCarpeta, new XYConstraints(361, 28, 27, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 58, 100, 15));
        jPanel1.add(comboSeparador, new XYConstraints(108, 53, 150, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(btnGuardar, null);
    }

    /**
     * Only directories can be chosen; cancelling leaves the current path text unchanged.
     */
    private void seleccionarCarpeta() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fileChooser.showDialog(this, "Seleccionar") == JFileChooser.APPROVE_OPTION) {
            txtRutaArchivo.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }

    private void btnGuardar_actionPerformed() {
        // Index 0 counts as no period, matching the "-Seleccione-" prompt passed to loadPeriodo.
        if (comboPeriodos.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe selecccionar un periodo", 2, "");
            return;
        }
        // Only an empty or blank path is rejected; a typed folder that does not exist makes
        // FileWriter throw later in construirArchivo. After the warning the folder dialog opens,
        // but the export does not go on until Guardar is pressed again.
        if (txtRutaArchivo.getText().trim().equals("")) {
            Ap.GetMessage("El archivo o ruta seleccionado es invalido", 2, "");
            seleccionarCarpeta();
            return;
        }
        String separador = ((beansGenericoString) comboSeparador.getSelectedItem()).getId();
        // The month text from which ejecutarQuery builds both date bounds.
        String mes = ((beanAcoPeriodos) comboPeriodos.getSelectedItem()).getMesContable();
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT QUERY_REPORTE, NOMBRE_ARCHIVO FROM far_query_reportes_hacienda "
                    + "WHERE ESTADO = 'A' AND FORMULARIO = ?");
            stmt.setString(1, formulario);
            ResultSet rs = stmt.executeQuery();
            int archivos = 0;
            // Each stored row is run and written before the next is read. An exception from any
            // query or file stops the loop: files already written stay in the folder, and the
            // error replaces the count message. Two rows with the same NOMBRE_ARCHIVO write the
            // same file, so the later one wins while both are counted.
            while (rs.next()) {
                construirArchivo(rs.getString(2), ejecutarQuery(rs.getString(1), mes, separador));
                archivos++;
            }
            rs.close();
            stmt.close();
            // Reports how many queries ran; for example, three active rows give "3 archivo(s)
            // generado(s) en" followed by the folder.
            Ap.GetMessage(archivos + " archivo(s) generado(s) en " + txtRutaArchivo.getText(), 3, "");
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * The placeholders vFechaIni, vFechaFin and vIdEmpresa of the stored query are bound as
     * parameters, in the order they appear. Columns are joined by the separator and rows by CRLF.
     */
    private String ejecutarQuery(String query, String mes, String separador) throws SQLException {
        // One bind value per placeholder occurrence, in match order, so a repeated placeholder
        // gets its value repeated.
        ArrayList<String> valores = new ArrayList<String>();
        Matcher m = Pattern.compile("vFechaIni|vFechaFin|vIdEmpresa").matcher(query);
        while (m.find()) {
            // Example: a query using vFechaIni, vFechaFin, vIdEmpresa and vIdEmpresa collects the
            // month with "/01" appended, the result of Gt.ObtenerFechaUltimoMes on that text, then
            // idEmpresa twice. ObtenerFechaUltimoMes is called once per vFechaFin occurrence.
            valores.add(m.group().equals("vFechaIni") ? mes + "/01"
                    : m.group().equals("vFechaFin") ? Gt.ObtenerFechaUltimoMes(mes + "/01", conn) : idEmpresa);
        }
        // replaceAll resets the matcher and scans from the start, so the i-th ? stands where the
        // i-th match was and lines up with valores.get(i).
        PreparedStatement stmt = conn.prepareStatement(m.replaceAll("?"));
        for (int i = 0; i < valores.size(); i++) {
            stmt.setString(i + 1, valores.get(i));
        }
        ResultSet rs = stmt.executeQuery();
        // The column count comes from the stored query itself, so each file has as many fields per
        // line as its query selects.
        int maxCol = rs.getMetaData().getColumnCount();
        StringBuffer buffer = new StringBuffer();
        while (rs.next()) {
            // A CRLF goes before a row once the buffer holds text, so no line break trails the
            // last row and an empty result gives an empty file.
            if (buffer.length() > 0) {
                buffer.append("\r\n");
            }
            for (int i = 1; i <= maxCol; i++) {
                // The separator goes only between columns; for example, values a, b and c with ";"
                // give "a;b;c".
                buffer.append(Gt.myNvl(rs.getString(i)) + (i == maxCol ? "" : separador));
            }
        }
        rs.close();
        stmt.close();
        return buffer.toString();
    }

    private void construirArchivo(String archivo, String cadena) throws Exception {
        // FileWriter creates or overwrites the file. The folder is read from the text field at
        // write time.
        BufferedWriter out = new BufferedWriter(new FileWriter(txtRutaArchivo.getText() + File.separator + archivo + ".csv"));
        out.write(cadena);
        out.close();
    }
}
