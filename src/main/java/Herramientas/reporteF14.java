/*
 * Exports the F14 form as CSV files. A small window lets the user pick an accounting period, a
 * field separator and an output folder. The Save button then reads every active F14 query from a
 * report-definition table, fills the period dates and company id into each query, runs it, and
 * writes its rows to a .csv file named by that query's row. The constructor fills the combos only
 * after the components exist. Both date placeholders depend on the selected period item, so a real
 * period must be chosen before export.
 */
package Herramientas;

import Beans.beanAcoPeriodos;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Window that owns the connection passed by its caller; closing it only disposes the frame, so the
 * caller's connection is not touched here.
 */
public class reporteF14 extends javax.swing.JFrame {
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Shared by the query list, each report query and the last-day lookup, so all of them see the
     * same database and company data.
     */
    private Connection conn;
    private String idSucursal;
    private JComboBox comboPeriodos;
    private JComboBox comboSeparador;
    private JButton jButton1;
    private JButton jButton3;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JLabel lblFrame;
    private JTextField txtRutaArchivo;
    
    public reporteF14(Connection conn,String IdSucursal) {
        // Must run first: it creates the combos that the following lines fill, and they would
        // still be null before it.
        initComponents();
        try {
            
            this.conn = conn;
            this.idSucursal = IdSucursal;

            // validateView rejects index 0 or lower, so the first entry of this combo counts as
            // "no period chosen".
            GeneralTools.loadPeriodo(conn ,comboPeriodos ,"-Seleccione-" ,FrameMain.IdEmpresa,null);
            setIconImage(GeneralTools.iconoAcowin);
            
            // Drops the designer placeholders; each new item keeps the separator character as its
            // id, which the Save handler reads with getId().
            comboSeparador.removeAllItems();
            comboSeparador.addItem(new beansGenericoString(";", "Punto y Coma (;)"));
            comboSeparador.addItem(new beansGenericoString(",", "Coma (,)"));
            
            // Replaces the title set inside initComponents.
            setTitle("Generacion de Anexos F14");
            
        } catch (Exception ex) {
            System.err.println("error al iniciar f14 "+ex);
        }
    }

    /**
     * Builds the form: a bordered 100x228 label panel on the left, the period, folder and
     * separator rows in an etched panel, and the Save button below them.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        lblFrame = new JLabel();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        txtRutaArchivo = new JTextField();
        jButton3 = new JButton();
        JLabel jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        comboSeparador = new JComboBox<>();
        comboPeriodos = new JComboBox<>();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Generación de Reporte F983");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblFrame, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblFrame, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
        );

        jPanel3.setBorder(BorderFactory.createEtchedBorder());

        jLabel3.setText("Guardar En:");

        // Icons come from the classpath; if the resource is absent, getResource returns null and
        // creating the icon fails during construction.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/Contabilidad/openfile.gif")));
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel4.setText("Periodo:");

        jLabel5.setText("Separador por:");

        // Temporary items only; the constructor replaces this model's contents with the two
        // separator beans.
        comboSeparador.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        comboPeriodos.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboPeriodos, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(comboSeparador, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(txtRutaArchivo, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(26, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(comboPeriodos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(jLabel3))
                    .addComponent(txtRutaArchivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(comboSeparador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButton1.setIcon(new ImageIcon(getClass().getResource("/Iva/Imagenes/disk_blue.png")));
        jButton1.setText("Guardar");
        jButton1.setToolTipText("Guardar");
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(19, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes above before setLocationRelativeTo(null)
        // centres it on screen.
        pack();
        setLocationRelativeTo(null);
    }
    
    /**
     * Each bean holds the SQL text as id and the output file name as nombre. On a SQL error the
     * trace is printed and the rows collected so far are returned, possibly none, in which case
     * the export writes no files.
     */
    private ArrayList<beansGenericoString> getQuerys() {
        String sql = "SELECT QUERY_REPORTE, NOMBRE_ARCHIVO FROM far_query_reportes_hacienda "
                + "WHERE ESTADO = 'A' AND FORMULARIO = 'F14' ";
        
        ArrayList<beansGenericoString> consultas = new ArrayList<>();
        
        try {
            ResultSet rs = this.conn.createStatement().executeQuery(sql);
            while (rs.next()) {
                consultas.add(new beansGenericoString(rs.getString(1), rs.getString(2)));
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        
        return consultas;
    }
    
    /**
     * Fills the three placeholders by plain text substitution. replaceAll treats its first
     * argument as a regex, which is harmless here because the placeholder names have no special
     * characters. For a period value P, every vFechaIni becomes 'P/01' followed by a space.
     */
    private ResultSet executeQueryReportes(String query) throws SQLException {
        query = query.replaceAll("vFechaIni", "'" + ((beanAcoPeriodos) comboPeriodos.getSelectedItem()).getMesContable() + "/01' ");
        // Each call runs the last-day query again, so there is one extra database round trip per
        // report query.
        query = query.replaceAll("vFechaFin", "'" + getUltimoDia() + "' ");
        // The company id is inserted without quotes, so the stored query text must supply any
        // quoting it needs.
        query = query.replaceAll("vIdEmpresa", FrameMain.IdEmpresa);
        
        System.out.println(query);
        
        return this.conn.createStatement().executeQuery(query);
    }
    
    /**
     * Save handler. It validates the period and the folder, then runs each active query in order
     * and writes one file per query. Finally it opens the folder with the Windows shell.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if (!validateView()) {
            return;
        }

        if (!validateFile()) {
            return;
        }
        
        Connection conn = FrameMain.conn;
        // The separator comes from the combo item's id, for example ";" for the first entry.
        String separador = ((beansGenericoString)comboSeparador.getSelectedItem()).getId();
        
        ArrayList<beansGenericoString> consultas = this.getQuerys();
        
        StringBuffer buffer = new StringBuffer();
        ResultSet rs;
        
        int col = 1;
        int maxCol = 0;
        
        try {
            for (beansGenericoString bean : consultas) {
                rs = executeQueryReportes(bean.getId());
                col = 1;
                // Read per query because each stored query may return a different number of
                // columns.
                maxCol = rs.getMetaData().getColumnCount();
                // A fresh buffer per query keeps each file limited to its own rows.
                buffer = new StringBuffer();
                while (rs.next()) {
                    for (int i = 1; i <= maxCol; i++) {
                        // Joins the columns with the separator and adds none after the last one.
                        // With 3 columns and ";" a row becomes a;b;c. A SQL NULL is appended as
                        // the text "null".
                        buffer.append(rs.getString(i) + (i == maxCol ? "" : separador));
                    }

                    // CRLF goes only between rows, so the file ends without a trailing line break.
                    if (!rs.isLast()) {
                        buffer.append("\r\n");
                    }
                }

                // The file name comes from the query row's NOMBRE_ARCHIVO column; an empty result
                // set still produces an empty file.
                construirArchivo(bean.getNombre(), buffer.toString());
            }

            Runtime rt = Runtime.getRuntime();
            // Runs only after all files are written. It asks cmd to open the chosen folder, and
            // waitFor then blocks until that cmd process exits.
            Process child = rt.exec("cmd.exe /c start \"\" \"" + this.txtRutaArchivo.getText()+ "\"");
            child.waitFor();
        }catch (Exception ex ){
            System.out.println(ex.getMessage());
        }
    }

    /**
     * A blank path opens the folder chooser with autosave on, so picking a folder reruns the
     * export from there. Returning false stops the current call so the export does not run twice.
     */
    private boolean validateFile() {
        if (this.txtRutaArchivo.getText().trim().equals("")) {
            Ap.GetMessage("El archivo o ruta seleccionado es invalido", 2, "");
            seleccionarArchivo(true);
            return false;
        }

        return true;
    }

    /**
     * Only folders can be picked. When the dialog is not cancelled, the chosen absolute path
     * replaces the text field.
     */
    private void seleccionarArchivo(boolean autosave) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int result = fileChooser.showDialog(this, "Seleccionar");
        if (result != JFileChooser.CANCEL_OPTION) {
            if (fileChooser.getSelectedFile().isDirectory()) {
                txtRutaArchivo.setText(fileChooser.getSelectedFile().getAbsolutePath());
            } else {
                txtRutaArchivo.setText(fileChooser.getSelectedFile().getAbsolutePath());
            }

            // Autosave re-enters the Save handler with a null event. That handler ignores the
            // event, so this works.
            if (autosave) {
                this.jButton1ActionPerformed(null);
            }
        }
    }

    /**
     * Writes one report to <folder>/<name>.csv and overwrites any existing file. Errors are caught
     * here, so the Save loop continues with the next query after showing the message.
     */
    private void construirArchivo(String archivo, String Cadena) {
        try {
            File nf = new File(archivo);
            // FileWriter uses the platform's default charset, so non-ASCII text in the results is
            // encoded that way.
            FileWriter ryt = new FileWriter(txtRutaArchivo.getText() + File.separator + archivo + ".csv");
            BufferedWriter out = new BufferedWriter(ryt);            
            out.write(Cadena);
            out.close();
            ryt.close();
            System.out.println(archivo);
        } catch (Exception e) {
            Ap.GetMessage("Error al guardar archivo \n" + e.getMessage(), 1, "");
            System.err.println("Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Folder button: picks the folder without starting the export.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        seleccionarArchivo(false);
    }

    private void setParameters(Map<String, Object> map) {

    }

    /**
     * Index 0 is the first, non-period entry and -1 means nothing selected; both are rejected, and
     * the popup opens to prompt for a choice.
     */
    private boolean validateView() {
        if (comboPeriodos.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe selecccionar un periodo", 2, "");
            comboPeriodos.grabFocus();
            comboPeriodos.showPopup();
            return false;
        }

        return true;
    }

    private String limpiarAcentos(String cadena) {
        String cadenaNormalize = Normalizer.normalize(cadena, Normalizer.Form.NFD);
        return cadenaNormalize.replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Asks the database for LAST_DAY of the period's first day and turns dashes into slashes, so
     * the end date has the same shape as the vFechaIni value. With no row or a SQL error it
     * returns "", and vFechaFin then becomes ''.
     */
    private String getUltimoDia() {
        String sql = "SELECT REPLACE(LAST_DAY('" + ((beanAcoPeriodos)comboPeriodos.getSelectedItem()).getMesContable()+ "/01'),'-','/')";
        try {
            ResultSet rs = this.conn.createStatement().executeQuery(sql);
            
            if (!rs.next()) {
                return "";
            }
            
            return rs.getString(1);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        
        return "";
    }
    
    /**
     * Standalone launcher. It opens a connection through LogIn.getcon and shows the window with
     * branch id "1".
     */
    public static void main(String[] args) {
        try {
            Connection conn = LogIn.getcon("");
            reporteF14 rp = new reporteF14(conn, "1");
            rp.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
