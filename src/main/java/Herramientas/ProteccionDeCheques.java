/*
 * Window that writes the cheque protection file. The constructor stores the connection and company
 * id, builds the form, and fills the account combo with a "- Seleccione -" entry first. Generar
 * checks that an account, both dates and a folder are chosen. It then queries aco_cheques for that
 * account and date range and builds every line in memory before writing anything. The lines go to
 * a .csv named after the two dates inside the chosen folder, and the window reports how many
 * cheques were written.
 */
package Herramientas;

import Beans.beanCuentasBancarias;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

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
 * Cheque protection file for the bank: the active cheques (transaction type 3) of one bank account
 * issued in a date range, one line each with number, date, payee and amount, separated by ';'.
 */
public class ProteccionDeCheques extends JFrame {
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    /**
     * Kept as text and bound with setString as the first query parameter.
     */
    private String idEmpresa;
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JComboBox<beanCuentasBancarias> idCuentaBancaria = new JComboBox<beanCuentasBancarias>();
    /**
     * Both pickers produce yyyy/MM/dd text. That text is bound to the BETWEEN as it is and, with
     * '/' removed, becomes part of the file name.
     */
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JTextField direccion = new JTextField();
    private JButton btnCarpeta = new JButton();
    private JButton btnGenerar = new JButton();

    public ProteccionDeCheques(Connection conn, String IdEmpresa) {
        try {
            this.conn = conn;
            this.idEmpresa = IdEmpresa;
            jbInit();
            Gt.loadCuentaBancarias(conn, IdEmpresa, idCuentaBancaria, "- Seleccione -");
            setIconImage(GeneralTools.iconoAcowin);
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(420, 200));
        this.setResizable(false);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle("Proteccion de Cheques");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(5, 5, 400, 105);
        String[] etiquetas = { "Cuenta:", "Fecha Inicio:", "Fecha Fin:", "Guardar En:" };
        for (int i = 0; i < etiquetas.length; i++) {
            JLabel label = new JLabel(etiquetas[i]);
            label.setFont(new Font("Tahoma", Font.PLAIN, 13));
            jPanel1.add(label, new XYConstraints(8, 8 + 25 * i, 100, 15));
        }
        for (JPanelDatePicker fecha : new JPanelDatePicker[] { fechaInicio, fechaFin }) {
            fecha.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
            fecha.setLabelPreferedSize(new Dimension(0, 0));
            fecha.setTextFieldEditable(false);
        }
        // This path is absolute from the class path root, while the btnGenerar path is relative to
        // this class's package. If either image is missing, getResource returns null, ImageIcon
        // throws, and the constructor's catch prints the error.
        btnCarpeta.setIcon(new ImageIcon(getClass().getResource("/Contabilidad/openfile.gif")));
        btnCarpeta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new JFileChooser();
                // Only folders can be chosen. The file name itself is built in generarArchivo.
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (fileChooser.showDialog(ProteccionDeCheques.this, "Seleccionar") == JFileChooser.APPROVE_OPTION) {
                    // Cancelling the chooser leaves the previous folder text unchanged.
                    direccion.setText(fileChooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        btnGenerar.setText("Archivo");
        btnGenerar.setIcon(new ImageIcon(getClass().getResource("Imagenes/det.png")));
        btnGenerar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGenerar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGenerar.setBounds(5, 115, 65, 45);
        btnGenerar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                generarArchivo();
            }
        });
        jPanel1.add(idCuentaBancaria, new XYConstraints(108, 3, 280, 20));
        jPanel1.add(fechaInicio, new XYConstraints(108, 28, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(108, 53, 110, 20));
        jPanel1.add(direccion, new XYConstraints(108, 78, 250, 20));
        jPanel1.add(btnCarpeta, new XYConstraints(361, 78, 27, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(btnGenerar, null);
    }

    private void generarArchivo() {
        // Index 0 is the "- Seleccione -" entry added when the accounts load. So <= 0 rejects both
        // that entry and no selection at all (-1).
        if (idCuentaBancaria.getSelectedIndex() <= 0) {
            Ap.GetMessage("Debe de seleccionar la cuenta bancaria.", 1, "");
            return;
        }
        // Empty text means no date was picked. The order of the two dates is not checked: an end
        // before the start makes BETWEEN match nothing, and an empty file is written.
        if (fechaInicio.getText().length() == 0 || fechaFin.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio y de fin.", 1, "");
            return;
        }
        // Only emptiness is checked here. A folder that doesn't exist makes FileWriter throw,
        // which the catch below shows.
        if (direccion.getText().trim().length() == 0) {
            Ap.GetMessage("El archivo o ruta seleccionado es invalido", 2, "");
            return;
        }
        // Rows are sorted by cheque date and then by number, so the file lists cheques in issue
        // order. ROUND gives the amount two decimals before it is read as text.
        String sql = "SELECT a.NUM_DOCUMENTO, DATE_FORMAT(a.FECHA_CHEQUE,'%d/%m/%Y') AS FECHA, a.NOMBRE_PROVEEDOR, "
                + "       ROUND(a.TOTAL_CHEQUE,2) AS TOTAL "
                + "FROM aco_cheques a "
                + "WHERE a.ID_EMPRESA = ? AND a.ID_CUENTA_BANCARIA = ? AND a.ID_TRANSACCION_BANCARIA = 3 "
                + "AND a.ESTADO = 'A' AND a.FECHA_CHEQUE BETWEEN ? AND ? "
                + "ORDER BY a.FECHA_CHEQUE, a.NUM_DOCUMENTO";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            // The selected item is the beanCuentasBancarias loaded into the combo, and its id is
            // bound as an int.
            stmt.setInt(2, ((beanCuentasBancarias) idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria());
            // The picker text in yyyy/MM/dd form is bound as a string, and the database compares
            // it with FECHA_CHEQUE.
            stmt.setString(3, fechaInicio.getText());
            stmt.setString(4, fechaFin.getText());
            ResultSet rs = stmt.executeQuery();
            StringBuffer cadena = new StringBuffer();
            int cheques = 0;
            while (rs.next()) {
                // Each line reads number;dd/mm/yyyy;PAYEE;total and ends with CRLF. The number and
                // payee go through myNvl, the number is trimmed, and the payee is upper-cased with
                // each ';' turned into a space so it can't add a column: "abc; sa" becomes "ABC
                // SA".
                cadena.append(Gt.myNvl(rs.getString("NUM_DOCUMENTO")).trim() + ";" + rs.getString("FECHA") + ";"
                        + Gt.myNvl(rs.getString("NOMBRE_PROVEEDOR")).toUpperCase().replace(';', ' ') + ";"
                        + rs.getString("TOTAL") + "\r\n");
                cheques++;
            }
            rs.close();
            stmt.close();
            // The name is ProteccionCheques, the start date digits, '-', the end date digits and
            // .csv, that is ProteccionChequesyyyyMMdd-yyyyMMdd.csv.
            String archivo = direccion.getText() + File.separator + "ProteccionCheques"
                    + fechaInicio.getText().replaceAll("/", "") + "-" + fechaFin.getText().replaceAll("/", "") + ".csv";
            // FileWriter replaces any file with that name and writes in the platform's default
            // encoding.
            BufferedWriter out = new BufferedWriter(new FileWriter(archivo));
            out.write(cadena.toString());
            out.close();
            // When no cheque matches, an empty file is still written and 0 is reported.
            Ap.GetMessage(cheques + " cheque(s) escritos en " + archivo, 3, "");
        } catch (Exception e) {
            // Any SQL or file error ends the method with a message, and no success message is
            // shown.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}
