/*
 * Loads accounting lines from an Excel 97-2003 sheet into an existing partida. The Buscar button
 * only fills the read-only path field; Iniciar Carga checks that a path was chosen and that the
 * partida is not blocked, then runs cargarDesdeExcel with the button disabled. cargarDesdeExcel
 * reads each row, validates its account and inserts it with one reused prepared statement inside a
 * transaction, turning amount cells into BigDecimal through monto and valor. Whether the load
 * commits or rolls back, the partida's balance check and the parent's detail reload run
 * afterwards.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;

/**
 * Adds the lines of the first sheet of an .xls file to the open partida: column A the account, B
 * the comment, C the debit and D the credit, from row 2 on (row 1 holds the headers). Either every
 * line is added or, on the first bad line, none.
 */
public class PartidasImportarExcel extends JFrame {
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    private PartidasNueva parent;
    private String idEmpresa;
    private String idTipoPartida;
    private String idPartida;
    private String mesContable;
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField archivo = new JTextField();
    private JButton btnBuscarArchivo = new JButton("Buscar");
    private JButton btnProcesar = new JButton("Iniciar Carga");
    private JTextArea txtArea = new JTextArea();
    private JLabel jLabel3 = new JLabel("Proceso no iniciado..");

    /**
     * Keeps the four ids that identify the partida; every inserted line is written under these
     * values. Exceptions while building the frame are printed and the frame is still returned.
     */
    public PartidasImportarExcel(Connection conn, PartidasNueva parent, String idEmpresa, String idTipoPartida,
                                 String idPartida, String mesContable) {
        try {
            this.conn = conn;
            this.parent = parent;
            this.idEmpresa = idEmpresa;
            this.idTipoPartida = idTipoPartida;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            jbInit();
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(520, 250));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle("Importar Partidas desde Excel");
        txtArea.setEditable(false);
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
        // The help text on the left states the column order and the header row that
        // cargarDesdeExcel expects.
        txtArea.setText("Orden de Columnas del Archivo a Cargar:\na. Codigo de Cuenta\nb. Comentario\nc. Debe\nd. Haber\n"
                + "La primer fila esta dedicada a los encabezados.");
        JScrollPane jScrollPane1 = new JScrollPane(txtArea);
        jScrollPane1.setBounds(new Rectangle(5, 5, 200, 200));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBounds(new Rectangle(210, 5, 295, 40));
        archivo.setEditable(false);
        jPanel1.add(archivo, new XYConstraints(5, 8, 195, 20));
        jPanel1.add(btnBuscarArchivo, new XYConstraints(205, 8, 80, 20));
        btnBuscarArchivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new JFileChooser();
                // Turning off the all-files filter leaves .xls as the only choice, matching
                // HSSFWorkbook, which reads only the older binary format.
                fileChooser.setAcceptAllFileFilterUsed(false);
                fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Excel 97-2003 (*.xls)", "xls"));
                if (fileChooser.showOpenDialog(PartidasImportarExcel.this) == JFileChooser.APPROVE_OPTION)
                    archivo.setText(fileChooser.getSelectedFile().getAbsolutePath());
            }
        });
        btnProcesar.setBounds(new Rectangle(210, 55, 295, 35));
        btnProcesar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnProcesar_actionPerformed();
            }
        });
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setBounds(new Rectangle(210, 100, 295, 20));
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(btnProcesar, null);
        this.getContentPane().add(jLabel3, null);
    }

    private void btnProcesar_actionPerformed() {
        if (archivo.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            return;
        }
        // The blocked-partida check runs before any write, so a blocked partida is never opened in
        // a transaction.
        if (Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida)) {
            Ap.GetMessage("Partida Bloqueda, no se puede realizar actualizacion.", 1, "");
            return;
        }
        // The button is enabled again after cargarDesdeExcel returns, whatever the outcome,
        // because that method catches its own errors.
        btnProcesar.setEnabled(false);
        cargarDesdeExcel();
        btnProcesar.setEnabled(true);
    }

    private void cargarDesdeExcel() {
        // Declared outside the try so the catch can report the row that failed.
        int i = 1;
        DataFormatter formato = new DataFormatter();
        GeneralTools.START_TRANSACTION();
        try {
            HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(archivo.getText())));
            HSSFSheet sheet = wb.getSheetAt(0);
            PreparedStatement stmt = conn.prepareStatement("insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,"
                    + "id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,id_usuario_creacion) values(?,?,?,?,?,?,ROUND(?,2),ROUND(?,2),?,?)");
            // Row index 0 holds the headers, so the loop starts at 1; getLastRowNum is the
            // zero-based index of the last row, hence the <= bound.
            for (i = 1; i <= sheet.getLastRowNum(); i++) {
                HSSFRow row = sheet.getRow(i);
                // A missing row or a blank account cell is skipped silently rather than treated as
                // an error.
                if (row == null || formato.formatCellValue(row.getCell(0)).trim().length() == 0)
                    continue;
                String idCuenta = formato.formatCellValue(row.getCell(0)).trim();
                // One bad account throws and ends the loop; the catch then rolls back every line
                // already inserted in this load.
                if (!Gt.validarCuenta(conn, idCuenta, true))
                    throw new Exception("La cuenta " + idCuenta + " no existe o no permite movimientos.");
                jLabel3.setText("cargando linea..." + i);
                stmt.setString(1, idEmpresa);
                stmt.setString(2, idPartida);
                stmt.setString(3, mesContable);
                stmt.setString(4, idTipoPartida);
                stmt.setString(5, idCuenta);
                // The line number is fetched again from Gt.loadMaxLinea for every row.
                stmt.setString(6, Gt.loadMaxLinea(conn, idEmpresa, idPartida, mesContable, idTipoPartida));
                // Columns C and D go through monto, so an empty debit or credit cell becomes zero;
                // ROUND(?,2) in the statement keeps two decimals, so 12.3456 is stored as 12.35.
                stmt.setBigDecimal(7, monto(row.getCell(2), formato));
                stmt.setBigDecimal(8, monto(row.getCell(3), formato));
                // Commas are removed from the comment text before it is stored.
                stmt.setString(9, formato.formatCellValue(row.getCell(1)).replaceAll(",", ""));
                stmt.setObject(10, FrameMain.IdUsuario);
                stmt.executeUpdate();
            }
            stmt.close();
            wb.close();
            GeneralTools.COMMIT();
            jLabel3.setText("Proceso finalizado.");
        } catch (Exception e) {
            GeneralTools.ROLLBACK();
            jLabel3.setText("Proceso no completado.");
            Ap.GetMessage("Error en linea " + (i + 1) + ": " + e.getMessage(), 1, "");
        }
        // Runs after both commit and rollback, so the balance check and the parent's detail reload
        // always see the final state.
        Gt.validarPartidaCuadrada(conn, idEmpresa, idPartida, mesContable, idTipoPartida);
        parent.LoadTableDetalle();
    }

    /**
     * An empty cell is zero; thousands separators are dropped, so "1,250.50" is 1250.50.
     */
    private BigDecimal valor(String texto) {
        texto = texto.replaceAll(",", "").trim();
        // Text that is still not a number after removing commas, such as "n/a", makes new
        // BigDecimal throw NumberFormatException, which aborts and rolls back the whole load in
        // cargarDesdeExcel.
        return texto.length() == 0 ? BigDecimal.ZERO : new BigDecimal(texto);
    }

    /**
     * A numeric cell gives its stored value whatever its display format; any other cell is read as text.
     */
    private BigDecimal monto(HSSFCell cell, DataFormatter formato) {
        // A cell that was never created comes back null from getCell and counts as zero.
        if (cell == null)
            return BigDecimal.ZERO;
        try {
            // For a numeric cell this is the stored double, so a cell displayed as "1,250.50"
            // gives 1250.5 without going through its text.
            return BigDecimal.valueOf(cell.getNumericCellValue());
        } catch (IllegalStateException e) {
            // POI throws IllegalStateException when a text cell is read as a number, so a text
            // "1,250.50" takes this path and valor parses it.
            return valor(formato.formatCellValue(cell));
        }
    }
}
