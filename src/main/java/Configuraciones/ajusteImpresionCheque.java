/*
 * Lets a user tune where each field of a cheque print layout lands, previewing and saving the
 * result to the database. Selecting a format in the combo loads a template from
 * aco_cheques_impresiones and one row per field from aco_cheques_impresiones_campos into three
 * tables: header ('E'), detail ('D') and totals ('T'). Each edit, move button or band-height
 * button calls updateData. updateData rebuilds the JasperReports XML from the base template by
 * swapping in the table values and refreshes the preview. If that preview succeeds it writes the
 * changed field rows and the rebuilt template back; if it fails it reloads all three tables from
 * the database.
 */
package Configuraciones;

import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.view.JRViewer;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * A single frame owns all state: the connection, the current format id, the template strings, the
 * band heights and the three flat row vectors behind the tables. Every path that changes that
 * state ends in updateData.
 */
public class ajusteImpresionCheque extends JFrame {
    /**
     * Right-hand preview area; refreshReport puts a new JRViewer into its viewport each time the
     * preview is rebuilt.
     */
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    /**
     * Key used in every query and update in this class. The combo handler replaces it with the id
     * of the chosen format before anything is loaded.
     */
    private String idTipoOperacion = "3";
    private String idSucursal = "1";
    /**
     * Working copy of the template with placeholders already replaced. refreshReport compiles it
     * and updateData saves it to jasper_jrxml.
     */
    private String jrxml;
    /**
     * Template as loaded from jasper_jrxml_base, still holding tokens such as "x" + field name. It
     * is never modified, so each rebuild starts from the same text.
     */
    private String jrxmlBase;
    private JasperReport jasperReport;
    private JasperPrint jasperPrint;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    /**
     * Set only by the three focus listeners, and read by updateData to decide which table's
     * selected rows are written to the database.
     */
    JTable selectedTable = null;
    /**
     * Header cells stored row after row, nine values per row: name, x, y, w, h, etiqueta flag,
     * mostrar flag, decimals, id_campo. loadEncabezado fills it and dataModel reads it by flat
     * index.
     */
    Vector columns = new Vector();
    /**
     * Column titles for dataModel, rebuilt by loadEncabezado. getColumnName reads from it, so it
     * must hold nine entries before the model is attached.
     */
    Vector Nombrecolumns = new Vector();
    /**
     * Table model for the header grid, a view over the flat columns vector. Its setValueAt both
     * stores the value and triggers a full rebuild and save through updateData.
     */
    TableModel dataModel = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            return 9;
        }

        @Override
        public int getRowCount() {
            // Integer division by the fixed nine columns; a vector of 27 entries gives 3 rows.
            return columns.size() / 9;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // (row + 1 - 1) equals row, so the cell is at row * 9 + col; row 2, column 3 reads
            // entry 21.
            return columns.elementAt((row + 1 - 1) * 9 + col);
        }

        @Override
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        @Override
        public Class getColumnClass(int c) {
            // The type comes from the first row's cell, so the Boolean columns render as check
            // boxes and the Integer columns as numbers. This call reads row 0, so it needs at
            // least one row.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // In the header grid, columns 1 through 6 (x, y, w, h and both flags) can be edited.
            // The name, decimals and id columns cannot.
            if (col >= 1 && col <= 6)
                return true;
            else
                return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Position and size columns must be numeric after thousands separators are stripped,
            // so "1,250" is tested as "1250". On failure a message is shown and neither the vector
            // nor the report changes.
            if (column >= 1 && column <= 4)
                if (!Gt.IsNumber(aValue.toString().replaceAll(",", ""))) {
                    Ap.GetMessage("El valor ingresado no es valido.", 1, "");
                    return;
                }

            // The flat index uses the table's column count, which equals the model's nine, so row
            // 1, column 4 writes entry 13.
            columns.setElementAt(aValue, row * jTable1.getColumnCount() + column);
            fireTableCellUpdated(row, column);
            // Every accepted edit rebuilds the template, refreshes the preview and saves, so one
            // cell edit costs one compile and one round of database updates.
            updateData(column);
        }

    };
    /**
     * Detail cells in the same nine-per-row layout as columns, filled by loadDetalle.
     */
    Vector columns2 = new Vector();
    Vector Nombrecolumns2 = new Vector();
    /**
     * Model for the detail grid with the same flat indexing as dataModel, but with different rules
     * for which cells can be edited.
     */
    TableModel dataModel2 = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            return 9;
        }

        @Override
        public int getRowCount() {
            return columns2.size() / 9;
        }

        @Override
        public Object getValueAt(int row, int col) {
            return columns2.elementAt((row + 1 - 1) * 9 + col);
        }

        @Override
        public String getColumnName(int column) {
            return Nombrecolumns2.elementAt(column).toString();
        }

        @Override
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Columns 1 to 4, 6 and 7 can be edited here: position, size, the mostrar flag and
            // decimals. Column 5 (etiqueta) and the name and id columns are read-only.
            if (col >= 1 && col <= 7)
                if (col != 5)
                    return true;

            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {

            if (column >= 1 && column <= 4)
                if (column == 7)
                    if (!Gt.IsNumber(aValue.toString().replaceAll(",", ""))) {
                        Ap.GetMessage("El valor ingresado no es valido.", 1, "");
                        return;
                    }

            // The new value is stored at row * 9 + column in columns2. The table is then redrawn
            // and the template rebuilt and saved.
            columns2.setElementAt(aValue, row * jTable2.getColumnCount() + column);
            fireTableCellUpdated(row, column);
            updateData(column);


        }

    };
    /**
     * Totals cells in the same nine-per-row layout, filled by loadTotales.
     */
    Vector columns3 = new Vector();
    Vector Nombrecolumns3 = new Vector();
    /**
     * Model for the totals grid with the same indexing and edit rules as the detail model.
     */
    TableModel dataModel3 = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            return 9;
        }

        @Override
        public int getRowCount() {
            return columns3.size() / 9;
        }

        @Override
        public Object getValueAt(int row, int col) {
            return columns3.elementAt((row + 1 - 1) * 9 + col);
        }

        @Override
        public String getColumnName(int column) {
            return Nombrecolumns3.elementAt(column).toString();
        }

        @Override
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Same read-only set as the detail grid: name, etiqueta and id.
            if (col >= 1 && col <= 7)
                if (col != 5)
                    return true;

            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {

            if (column >= 1 && column <= 4)
                if (column == 7)
                    if (!Gt.IsNumber(aValue.toString().replaceAll(",", ""))) {
                        Ap.GetMessage("El valor ingresado no es valido.", 1, "");
                        return;
                    }

            // Writes into columns3 at row * 9 + column before the rebuild in updateData.
            columns3.setElementAt(aValue, row * jTable3.getColumnCount() + column);
            fireTableCellUpdated(row, column);
            updateData(column);


        }

    };
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private JScrollPane jScrollPane3 = new JScrollPane();
    private JTable jTable2 = new JTable();
    /**
     * Footer band height, loaded from pie_value. It replaces the PieAlto token and is saved back
     * to pie_value.
     */
    private int PieAlto = 0;
    /**
     * Header band height, loaded from encabezado_value. Besides its own token it derives four
     * offsets in updateData and loadEncabezado.
     */
    private int EncabezadoAlto = 0;
    private JButton jButton2 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    private JButton jButton3 = new JButton();
    private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private JScrollPane jScrollPane4 = new JScrollPane();
    private JTable jTable3 = new JTable();
    /**
     * Holds either the template text as UTF-8 bytes or, after a successful refreshReport, a stream
     * over the saved compiled file. updateData sends whichever is current to the jasper column.
     */
    private InputStream jasperInputStream;
    private JButton jButton6 = new JButton();
    private JButton jButton7 = new JButton();
    private JButton jButton8 = new JButton();
    private JButton jButton9 = new JButton();
    /**
     * Icon paths without a leading slash resolve against this class's package; the printer icon
     * uses an absolute resource path.
     */
    private Icon arrowUp = new ImageIcon(getClass().getResource("Imagenes/arrow_up_blue.png"));
    private Icon arrowDown = new ImageIcon(getClass().getResource("Imagenes/arrow_down_blue.png"));
    private Icon arrowUpG = new ImageIcon(getClass().getResource("Imagenes/arrow_up_green.png"));
    private Icon arrowDownG = new ImageIcon(getClass().getResource("Imagenes/arrow_down_green.png"));
    private Icon arrowrighht = new ImageIcon(getClass().getResource("Imagenes/arrow_right_blue.png"));
    private Icon arrowLeft = new ImageIcon(getClass().getResource("Imagenes/arrow_left_blue.png"));
    private Icon print = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/printer3.png"));
    private Icon deleteFile = new ImageIcon(getClass().getResource("Imagenes/photo_scenery_delete.png"));
    /**
     * Step in report units for each move-button click: x or y changes by 3 per press.
     */
    private int factorIncremento = 3;
    private JButton jButton10 = new JButton();
    private JButton jButton11 = new JButton();
    /**
     * Binary stream of the IMAGEN blob of the last matching row read by loadJrxml.
     */
    private InputStream imagen = null;
    private File myFile;
    /**
     * Two sample beans used as the report's data source for both the preview and the test print,
     * so the layout can be judged with real-looking rows.
     */
    Vector collection = new Vector();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Connection passed in by the caller and used for every query; this class does not close it.
     */
    Connection conn;
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    /**
     * List of print formats. Its selection drives what is loaded, and its items are cast to
     * beansGenericoString in the handler.
     */
    private JComboBox formatoImpresion = new JComboBox();

    /**
     * Builds the sample data, lays out the frame, centres it and fills the format combo. Nothing
     * is read from the cheque tables until a format is chosen.
     */
    public ajusteImpresionCheque(Connection conn) {
        try {
            this.conn = conn;
            // dat1 keeps the bean's defaults; dat2 gets DEBE 0.00 and HABER 100.00, so the preview
            // shows two different rows.
            ajustesImpresionChequeBean dat1 = new ajustesImpresionChequeBean();
            ajustesImpresionChequeBean dat2 = new ajustesImpresionChequeBean();

            dat2.setDEBE(0.00);
            dat2.setHABER(100.00);

            collection.add(dat1);
            collection.add(dat2);

            // Widgets and listeners are created before the combo is filled, so any selection made
            // while filling it already reaches jComboBox1_actionPerformed.
            jbInit();
            Gt.centerFrame(this);
            
            //Carga Formato Impresion
            Gt.loadChequesFormatosImpresion(conn, formatoImpresion, "-- Elija un Formato --");
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places every component at fixed pixel bounds on a 1081 by 706 frame, wires each button and
     * focus listener to its handler, and puts the three grids in their tabs.
     */
    private void jbInit() throws Exception {
        // A null layout means each component is shown only where its setBounds rectangle says.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(1081, 706));
        jScrollPane1.setBounds(new Rectangle(470, 5, 600, 660));
        // Automatic resizing is off so the preferred widths set in the load methods are kept and
        // the grid can be wider than its viewport.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        // Gaining focus makes this grid the one whose selected rows updateData saves, and clears
        // the other grids' selections.
        jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                jTable1_focusGained(e);
            }
        });
        jTabbedPane1.setBounds(new Rectangle(5, 55, 460, 220));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // No horizontal bar and an always-visible vertical bar on each grid's scroll pane.
        jScrollPane2.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTabbedPane2.setBounds(new Rectangle(5, 280, 460, 135));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane3.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable2.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                jTable2_focusGained(e);
            }
        });
        jButton2.setText(Gt.Underline("Subir<br>Cuentas", 1));
        jButton2.setBounds(new Rectangle(205, 530, 60, 65));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setIcon(arrowUpG);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton4.setText(Gt.Underline("Bajar<br>Cuentas", 1));
        jButton4.setBounds(new Rectangle(205, 600, 60, 65));
        jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setMargin(new Insets(1, 2, 1, 2));
        jButton4.setIcon(arrowDownG);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton5.setText(Gt.Underline("Bajar<br>Totales", 1));
        jButton5.setBounds(new Rectangle(270, 600, 60, 65));
        jButton5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton5.setMargin(new Insets(1, 2, 1, 2));
        jButton5.setIcon(arrowDownG);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        jButton3.setText(Gt.Underline("Subir<br>Totales", 1));
        jButton3.setBounds(new Rectangle(270, 530, 60, 65));
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setIcon(arrowUpG);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jTabbedPane3.setBounds(new Rectangle(5, 420, 460, 105));
        jTabbedPane3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane4.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTable3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable3.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                jTable3_focusGained(e);
            }
        });
        jButton6.setText(Gt.Underline("Hacia<br>Arriba", 1));
        jButton6.setBounds(new Rectangle(70, 530, 60, 65));
        jButton6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton6.setMargin(new Insets(1, 2, 1, 2));
        jButton6.setIcon(arrowUp);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton6_actionPerformed(e);
            }
        });
        jButton7.setText(Gt.Underline("Hacia<br>Izquier.", 1));
        jButton7.setBounds(new Rectangle(5, 600, 60, 65));
        jButton7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton7.setMargin(new Insets(1, 2, 1, 2));
        jButton7.setIcon(arrowLeft);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton7_actionPerformed(e);
            }
        });
        jButton8.setText(Gt.Underline("Hacia<br>Abajo", 1));
        jButton8.setBounds(new Rectangle(70, 600, 60, 65));
        jButton8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton8.setMargin(new Insets(1, 2, 1, 2));
        jButton8.setIcon(arrowDown);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton8_actionPerformed(e);
            }
        });
        jButton9.setText(Gt.Underline("Hacia<br>Derecha", 1));
        jButton9.setBounds(new Rectangle(135, 600, 60, 65));
        jButton9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton9.setMargin(new Insets(1, 2, 1, 2));
        jButton9.setIcon(arrowrighht);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton9_actionPerformed(e);
            }
        });
        jButton10.setText(Gt.Underline("Imprimir<br>Prueba", 1));
        jButton10.setBounds(new Rectangle(340, 600, 60, 65));
        jButton10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton10.setMargin(new Insets(1, 2, 1, 2));
        jButton10.setIcon(print);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton10_actionPerformed(e);
            }
        });
        jButton11.setText(Gt.Underline("Eliminar<br>Fonto", 1));
        jButton11.setBounds(new Rectangle(405, 600, 60, 65));
        jButton11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton11.setMargin(new Insets(1, 2, 1, 2));
        jButton11.setIcon(deleteFile);
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton11.setEnabled(false);
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton11_actionPerformed(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 5, 460, 45));
        jLabel1.setText("Formato de Impresion:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Choosing a format loads everything for it; see jComboBox1_actionPerformed.
        formatoImpresion.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jComboBox1_actionPerformed(e);
            }
        });
        // Header grid goes in the "Encabezado" tab, detail in "Detalle de Gastos" and totals in
        // "Totales".
        jScrollPane2.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Encabezado", jScrollPane2);
        jPanel1.add(formatoImpresion, new XYConstraints(143, 8, 300, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 13, 160, 15));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton11, null);
        this.getContentPane().add(jButton10, null);
        this.getContentPane().add(jButton9, null);
        this.getContentPane().add(jButton8, null);
        this.getContentPane().add(jButton7, null);
        this.getContentPane().add(jButton6, null);
        jScrollPane4.getViewport().add(jTable3, null);
        jTabbedPane3.addTab("Totales", jScrollPane4);
        this.getContentPane().add(jTabbedPane3, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton5, null);
        this.getContentPane().add(jButton4, null);
        this.getContentPane().add(jButton2, null);
        jScrollPane3.getViewport().add(jTable2, null);
        jTabbedPane2.addTab("Detalle de Gastos", jScrollPane3);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(jTabbedPane1, null);
        // The preview pane is added last and sits to the right of the three grids.
        this.getContentPane().add(jScrollPane1, null);
    }

    /**
     * Compiles the current jrxml, saves the compiled report to a file, fills it with the sample
     * beans and shows it in the preview. Returns false when all of that succeeded and true when
     * any step threw; updateData depends on this inverted meaning.
     */
    private boolean refreshReport() {
        try {
            Map parameters = new HashMap();
            // One file per format, named "jaspesCheque_" plus the format id in the reports
            // directory; format 3 writes jaspesCheque_3.
            String fileName = GeneralTools.DIRECTORIO_REPORTES+"jaspesCheque_" + this.idTipoOperacion;

            // The template text is encoded as UTF-8 and compiled in memory.
            jasperInputStream = new ByteArrayInputStream(jrxml.toString().getBytes("UTF-8"));
            jasperReport = JasperCompileManager.compileReport(jasperInputStream);

            // Writes the compiled report object to fileName so its bytes can be stored in the
            // database.
            JRSaver.saveObject(jasperReport, fileName);

            myFile = new File(fileName);

            // When the file exists, jasperInputStream now reads the compiled file, which
            // updateData stores in the jasper column. Otherwise it still holds the template text
            // and only a message is shown.
            if (myFile.exists()) {
                jasperInputStream = new FileInputStream(myFile);
                System.out.println("File  successfully saved!");
            } else
                Ap.GetMessage("Error al crear el archivo jasper !!!, reporte este error.", 1, "");

            // The preview is filled with imprimirFondos set to "Si"; the test print in
            // jButton10_actionPerformed passes no parameters.
            parameters.put("imprimirFondos", "Si");

            jasperPrint =
                    JasperFillManager.fillReport(jasperReport, parameters, new JRBeanCollectionDataSource(collection));

            // The first two child components of the viewer's first panel are removed before
            // display, and the zoom is set to 65% so a whole cheque fits the 600-pixel pane.
            JRViewer jrv = new JRViewer(jasperPrint);
            ((JPanel)jrv.getComponent(0)).remove(0);
            ((JPanel)jrv.getComponent(0)).remove(0);
            jrv.setZoomRatio(0.65f);
            // A viewport holds a single view, so adding the new viewer replaces the previous
            // preview.
            jScrollPane1.getViewport().add(jrv, null);
            return false;

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
        return true;
    }

    /**
     * Reads the template, its base, both band heights and the image for the current format. If
     * several rows match, the last one's values remain; errors are only printed.
     */
    public void loadJrxml() {
        try {
            // The id is concatenated into the SQL text; it comes from the combo item or the
            // default "3".
            String sql = "SELECT * FROM aco_cheques_impresiones wHERE ID_TIPO_OPERACION = " + this.idTipoOperacion;

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                this.jrxml = rs.getString("jasper_jrxml");
                this.jrxmlBase = rs.getString("jasper_jrxml_base");
                this.PieAlto = rs.getInt("pie_value");
                this.EncabezadoAlto = rs.getInt("encabezado_value");
                // Keeps a stream over the image blob of the row.
                imagen = rs.getBlob("imagen").getBinaryStream();

            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Rebuilds jrxml from jrxmlBase with the current values of all three grids and the band
     * heights, then refreshes the preview. On success it saves the selected rows and the template;
     * on failure it reloads the grids from the database.
     */
    private void updateData(int columna) {
        try {
            // Starting from the base each time means earlier values are gone from the text, so
            // only the current grid values end up in the template.
            this.jrxml = this.jrxmlBase;
            // For each header row, tokens are the prefix plus the field name: for a field named
            // Fecha, "xFecha" becomes column 1's value, "yFecha" column 2's, and so on. replaceAll
            // treats the token as a regular expression; integers and "Si"/"No" contain no $ or
            // backslash, so the replacements are inserted literally.
            for (int i = 0; i < jTable1.getModel().getRowCount(); i++) {
                this.jrxml =
                        this.jrxml.replaceAll("x" + jTable1.getValueAt(i, 0).toString(), jTable1.getValueAt(i, 1).toString());
                this.jrxml =
                        this.jrxml.replaceAll("y" + jTable1.getValueAt(i, 0).toString(), jTable1.getValueAt(i, 2).toString());
                this.jrxml =
                        this.jrxml.replaceAll("w" + jTable1.getValueAt(i, 0).toString(), jTable1.getValueAt(i, 3).toString());
                this.jrxml =
                        this.jrxml.replaceAll("h" + jTable1.getValueAt(i, 0).toString(), jTable1.getValueAt(i, 4).toString());
                // Check boxes hold Boolean values whose text is "true" or "false", turned into the
                // "Si"/"No" the template and database expect.
                this.jrxml =
                        this.jrxml.replaceAll("etiqueta" + jTable1.getValueAt(i, 0).toString(),
                                                                    jTable1.getValueAt(i, 5).toString().equals("true") ?
                                                                                           "Si" : "No");
                this.jrxml =
                        this.jrxml.replaceAll("mostrar" + jTable1.getValueAt(i, 0).toString(),
                                                                    jTable1.getValueAt(i, 6).toString().equals("true") ?
                                                                                           "Si" : "No");
                // In the header table column 7 holds the stored decimals, set by loadEncabezado
                // and not editable. Zero decimals use the plain pattern "0".
                if (Integer.parseInt(jTable1.getValueAt(i, 7).toString()) == 0)
                    this.jrxml = this.jrxml.replaceAll("formato" + jTable1.getValueAt(i, 0).toString(), "0");
                else
                    this.jrxml =
                            this.jrxml.replaceAll("formato" + jTable1.getValueAt(i, 0).toString(),
                                                                        Gt.RellenarCadena("0.",
                                                                                          Integer.parseInt(jTable1.getValueAt(i,
                                                                                                                              7).toString()) +
                                                                                          2, "D", "0"));
            }
            // Detail rows are applied to the same text after the header rows, using the same token
            // scheme and decimal rule.
            for (int i = 0; i < jTable2.getModel().getRowCount(); i++) {
                this.jrxml =
                        this.jrxml.replaceAll("x" + jTable2.getValueAt(i, 0).toString(), jTable2.getValueAt(i, 1).toString());
                this.jrxml =
                        this.jrxml.replaceAll("y" + jTable2.getValueAt(i, 0).toString(), jTable2.getValueAt(i, 2).toString());
                this.jrxml =
                        this.jrxml.replaceAll("w" + jTable2.getValueAt(i, 0).toString(), jTable2.getValueAt(i, 3).toString());
                this.jrxml =
                        this.jrxml.replaceAll("h" + jTable2.getValueAt(i, 0).toString(), jTable2.getValueAt(i, 4).toString());
                this.jrxml =
                        this.jrxml.replaceAll("etiqueta" + jTable2.getValueAt(i, 0).toString(),
                                                                    jTable2.getValueAt(i, 5).toString().equals("true") ?
                                                                                           "Si" : "No");
                this.jrxml =
                        this.jrxml.replaceAll("mostrar" + jTable2.getValueAt(i, 0).toString(),
                                                                    jTable2.getValueAt(i, 6).toString().equals("true") ?
                                                                                           "Si" : "No");
                if (Integer.parseInt(jTable2.getValueAt(i, 7).toString()) == 0)
                    this.jrxml = this.jrxml.replaceAll("formato" + jTable2.getValueAt(i, 0).toString(), "0");
                else
                    this.jrxml =
                            this.jrxml.replaceAll("formato" + jTable2.getValueAt(i, 0).toString(),
                                                                        Gt.RellenarCadena("0.",
                                                                                          Integer.parseInt(jTable2.getValueAt(i,
                                                                                                                              7).toString()) +
                                                                                          2, "D", "0"));
            }
            // Totals rows go last with the same scheme, so a token shared by two groups is
            // replaced by whichever group reaches it first.
            for (int i = 0; i < jTable3.getModel().getRowCount(); i++) {
                this.jrxml =
                        this.jrxml.replaceAll("x" + jTable3.getValueAt(i, 0).toString(), jTable3.getValueAt(i, 1).toString());
                this.jrxml =
                        this.jrxml.replaceAll("y" + jTable3.getValueAt(i, 0).toString(), jTable3.getValueAt(i, 2).toString());
                this.jrxml =
                        this.jrxml.replaceAll("w" + jTable3.getValueAt(i, 0).toString(), jTable3.getValueAt(i, 3).toString());
                this.jrxml =
                        this.jrxml.replaceAll("h" + jTable3.getValueAt(i, 0).toString(), jTable3.getValueAt(i, 4).toString());
                this.jrxml =
                        this.jrxml.replaceAll("etiqueta" + jTable3.getValueAt(i, 0).toString(),
                                                                    jTable3.getValueAt(i, 5).toString().equals("true") ?
                                                                                           "Si" : "No");
                this.jrxml =
                        this.jrxml.replaceAll("mostrar" + jTable3.getValueAt(i, 0).toString(),
                                                                    jTable3.getValueAt(i, 6).toString().equals("true") ?
                                                                                           "Si" : "No");
                if (Integer.parseInt(jTable3.getValueAt(i, 7).toString()) == 0)
                    this.jrxml = this.jrxml.replaceAll("formato" + jTable3.getValueAt(i, 0).toString(), "0");
                else
                    this.jrxml =
                            this.jrxml.replaceAll("formato" + jTable3.getValueAt(i, 0).toString(),
                                                                        Gt.RellenarCadena("0.",
                                                                                          Integer.parseInt(jTable3.getValueAt(i,
                                                                                                                              7).toString()) +
                                                                                          2, "D", "0"));
            }

            // Band tokens are derived from the header height. With EncabezadoAlto 100 the values
            // are 84 for titles and 31, 47 and 63 for the three cheque-data lines; footer height
            // is inserted as is.
            this.jrxml = this.jrxml.replaceAll("EncabezadoAlto", Integer.toString(EncabezadoAlto));
            this.jrxml = this.jrxml.replaceAll("EncabezadoTitulos", Integer.toString(EncabezadoAlto - 16));
            this.jrxml = this.jrxml.replaceAll("DatosCheque1", Integer.toString(EncabezadoAlto - 69));
            this.jrxml = this.jrxml.replaceAll("DatosCheque2", Integer.toString(EncabezadoAlto - 53));
            this.jrxml = this.jrxml.replaceAll("DatosCheque3", Integer.toString(EncabezadoAlto - 37));
            this.jrxml = this.jrxml.replaceAll("PieAlto", Integer.toString(PieAlto));

            // The saves below run only when this returns false, meaning the preview was built.
            boolean band = refreshReport();
            
            // A template that fails to compile or fill is not saved; reloading the three grids
            // from the database throws away the edit that caused it.
            if (band){
                loadEncabezado();
                loadDetalle();
                loadTotales();
                return;
            }

            // Only rows selected in the table that last gained focus are saved. The move buttons
            // pick their table with a local variable, but this field is set only by the focus
            // listeners, so before any table has had focus nothing is saved here. id_campo (column
            // 8) is the key, the check boxes are stored as "Si" or "No", and decimales is saved
            // from column 7.
            if (selectedTable != null) {
                int[] rows = selectedTable.getSelectedRows();
                String sql = "";
                for (int i = 0; i < rows.length; i++) {
                    sql = "update aco_cheques_impresiones_campos set x = ?, " +
                        "y = ?, " +
                        "w = ?, " +
                        "h = ?, " +
                        "etiqueta = ?, " +
                        "mostrar = ?, " + "decimales = ? " +
                        "where id_tipo_operacion = ? " + "and   id_campo = ?";

                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setObject(1, selectedTable.getValueAt(rows[i], 1));
                    stmt.setObject(2, selectedTable.getValueAt(rows[i], 2));
                    stmt.setObject(3, selectedTable.getValueAt(rows[i], 3));
                    stmt.setObject(4, selectedTable.getValueAt(rows[i], 4));
                    stmt.setString(5, selectedTable.getValueAt(rows[i], 5).toString().equals("true") ? "Si" : "No");
                    stmt.setString(6, selectedTable.getValueAt(rows[i], 6).toString().equals("true") ? "Si" : "No");
                    stmt.setString(7, selectedTable.getValueAt(rows[i], 7).toString());
                    stmt.setString(8, this.idTipoOperacion);
                    stmt.setString(9, selectedTable.getValueAt(rows[i], 8).toString());
                    stmt.executeUpdate();
                    stmt.close();
                }
            }
            
            // The template text is embedded in the SQL with each single quote doubled. The
            // compiled report is bound as a stream parameter, together with both band heights.
            String sql2 =
                "update aco_cheques_impresiones set jasper_jrxml = '" + jrxml.replaceAll("'", "''") + "'," +
                "jasper = ?," +
                "encabezado_value = " + EncabezadoAlto + " ," + "pie_value = " + PieAlto + " " +
                "where id_tipo_operacion = " + this.idTipoOperacion + " ";
            PreparedStatement stmt = conn.prepareStatement(sql2);
            // Sends the stream left in jasperInputStream by refreshReport: the compiled file when
            // it was written, otherwise the template bytes.
            stmt.setBinaryStream(1, jasperInputStream);
            stmt.executeUpdate();
            stmt.close();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Loads header rows (grupo 'E') ordered by field name into columns, and restarts jrxml from
     * the base with their values. It must run before loadDetalle and loadTotales, which only add
     * to the jrxml it leaves.
     */
    private void loadEncabezado() {
        try {
            String sql =
                "SELECT * FROM aco_cheques_impresiones_campos wHERE " + "ID_TIPO_OPERACION =" + this.idTipoOperacion +
                " " + "AND GRUPO = 'E' " + "order by nombre_campo";

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // Clears the old rows first, otherwise a reload would append another set of nine-value
            // rows to the vector.
            columns.removeAllElements();

            Nombrecolumns.removeAllElements();

            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Pos.X");
            Nombrecolumns.add("Pos.Y");
            Nombrecolumns.add("Ancho");
            Nombrecolumns.add("Alto");
            Nombrecolumns.add("Etiqueta");
            Nombrecolumns.add("Motrar");
            Nombrecolumns.add("Decimales");
            Nombrecolumns.add("id");

            // This reset is what makes loading a new format start from clean text; the detail and
            // totals loaders do not reset.
            jrxml = jrxmlBase;

            while (rs.next()) {
                columns.add(rs.getString("nombre_campo"));
                columns.add(rs.getInt("x"));
                columns.add(rs.getInt("y"));
                columns.add(rs.getInt("w"));
                columns.add(rs.getInt("h"));
                // Only the exact text "Si" counts as checked; any other stored value shows as
                // unchecked.
                columns.add(Boolean.valueOf(rs.getString("etiqueta").equals("Si")));
                columns.add(Boolean.valueOf(rs.getString("mostrar").equals("Si")));
                // Header rows keep their stored decimals. The column is not editable in dataModel,
                // and updateData reads it back with Integer.parseInt.
                columns.add(rs.getInt("decimales"));
                columns.add(rs.getString("id_campo"));
                // Tokens are filled from the raw column strings here rather than the grid values,
                // which hold the same numbers as Integer.
                jrxml =
                        jrxml.replaceAll("x" + rs.getString("nombre_campo"), rs.getString("x"));
                jrxml =
                        jrxml.replaceAll("y" + rs.getString("nombre_campo"), rs.getString("y"));
                jrxml =
                        jrxml.replaceAll("w" + rs.getString("nombre_campo"), rs.getString("w"));
                jrxml =
                        jrxml.replaceAll("h" + rs.getString("nombre_campo"), rs.getString("h"));
                jrxml =
                        jrxml.replaceAll("etiqueta" + rs.getString("nombre_campo"), rs.getString("etiqueta"));
                jrxml =
                        jrxml.replaceAll("mostrar" + rs.getString("nombre_campo"), rs.getString("mostrar"));
                // Header formats are always built with Gt.RellenarCadena from "0.", length
                // decimales + 2 and fill "0", so two decimals asks for length 4.
                jrxml =
                        jrxml.replaceAll("formato" + rs.getString("nombre_campo"),
                                                            Gt.RellenarCadena("0.", rs.getInt("decimales") + 2, "D",
                                                                              "0"));
            }
            
            // The band tokens are filled here too, so the text is complete right after loading
            // without calling updateData.
            this.jrxml = this.jrxml.replaceAll("EncabezadoAlto", Integer.toString(EncabezadoAlto));
            this.jrxml = this.jrxml.replaceAll("EncabezadoTitulos", Integer.toString(EncabezadoAlto-16));
            this.jrxml = this.jrxml.replaceAll("DatosCheque1", Integer.toString(EncabezadoAlto - 69));
            this.jrxml = this.jrxml.replaceAll("DatosCheque2", Integer.toString(EncabezadoAlto - 53));
            this.jrxml = this.jrxml.replaceAll("DatosCheque3", Integer.toString(EncabezadoAlto - 37));
            this.jrxml = this.jrxml.replaceAll("PieAlto", Integer.toString(PieAlto));
                
            rs.close();
            stmt.close();

            JCheckBox cb = new JCheckBox();
            JCheckBox cb2 = new JCheckBox();

            // Attaching the model after the vectors are filled lets the grid read nine column
            // names and the current row count.
            jTable1.setModel(dataModel);

            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(135);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(50);

            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

            // Check-box editors on columns 5 and 6 match the Boolean values stored there.
            jTable1.getColumn(jTable1.getColumnName(5)).setCellEditor(new DefaultCellEditor(cb));
            jTable1.getColumn(jTable1.getColumnName(6)).setCellEditor(new DefaultCellEditor(cb2));
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Loads detail rows (grupo 'D') into columns2 and replaces their tokens in the jrxml that
     * loadEncabezado left; run on its own, it would work on whatever text jrxml holds.
     */
    private void loadDetalle() {
        try {
            String sql =
                "SELECT * FROM aco_cheques_impresiones_campos wHERE " + "ID_TIPO_OPERACION =" + this.idTipoOperacion +
                " " + "AND GRUPO = 'D' " + "order by nombre_campo";

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            columns2.removeAllElements();

            Nombrecolumns2.removeAllElements();

            Nombrecolumns2.add("Nombre");
            Nombrecolumns2.add("Pos.X");
            Nombrecolumns2.add("Pos.Y");
            Nombrecolumns2.add("Ancho");
            Nombrecolumns2.add("Alto");
            Nombrecolumns2.add("Etiqueta");
            Nombrecolumns2.add("Motrar");
            Nombrecolumns2.add("Decimales");
            Nombrecolumns2.add("id");

            while (rs.next()) {
                columns2.add(rs.getString("nombre_campo"));
                columns2.add(rs.getInt("x"));
                columns2.add(rs.getInt("y"));
                columns2.add(rs.getInt("w"));
                columns2.add(rs.getInt("h"));
                columns2.add(Boolean.valueOf(rs.getString("etiqueta").equals("Si")));
                columns2.add(Boolean.valueOf(rs.getString("mostrar").equals("Si")));
                columns2.add(rs.getInt("decimales"));
                columns2.add(rs.getString("id_campo"));
                jrxml =
                        jrxml.replaceAll("x" + rs.getString("nombre_campo"), rs.getString("x"));
                jrxml =
                        jrxml.replaceAll("y" + rs.getString("nombre_campo"), rs.getString("y"));
                jrxml =
                        jrxml.replaceAll("w" + rs.getString("nombre_campo"), rs.getString("w"));
                jrxml =
                        jrxml.replaceAll("h" + rs.getString("nombre_campo"), rs.getString("h"));
                jrxml =
                        jrxml.replaceAll("etiqueta" + rs.getString("nombre_campo"), rs.getString("etiqueta"));
                jrxml =
                        jrxml.replaceAll("mostrar" + rs.getString("nombre_campo"), rs.getString("mostrar"));

                // Zero decimals give the plain pattern "0"; otherwise Gt.RellenarCadena builds it
                // from "0.", length decimales + 2 and fill "0".
                if (rs.getInt("decimales") == 0)
                    jrxml =
                            jrxml.replaceAll("formato" + rs.getString("nombre_campo"), "0");
                else
                    jrxml =
                            jrxml.replaceAll("formato" + rs.getString("nombre_campo"),
                                                                Gt.RellenarCadena("0.", rs.getInt("decimales") + 2,
                                                                                  "D", "0"));
            }
            rs.close();
            stmt.close();

            JCheckBox cb = new JCheckBox();
            JCheckBox cb2 = new JCheckBox();

            // The detail grid gets its model after loading; the decimals column is also given a
            // width here, 65.
            jTable2.setModel(dataModel2);

            jTable2.getColumn(jTable2.getColumnName(0)).setPreferredWidth(90);
            jTable2.getColumn(jTable2.getColumnName(1)).setPreferredWidth(45);
            jTable2.getColumn(jTable2.getColumnName(2)).setPreferredWidth(45);
            jTable2.getColumn(jTable2.getColumnName(3)).setPreferredWidth(45);
            jTable2.getColumn(jTable2.getColumnName(4)).setPreferredWidth(45);
            jTable2.getColumn(jTable2.getColumnName(5)).setPreferredWidth(50);
            jTable2.getColumn(jTable2.getColumnName(6)).setPreferredWidth(50);
            jTable2.getColumn(jTable2.getColumnName(7)).setPreferredWidth(65);

            jTable2.setRowHeight(20);
            jTable2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));

            jTable2.getColumn(jTable2.getColumnName(5)).setCellEditor(new DefaultCellEditor(cb));
            jTable2.getColumn(jTable2.getColumnName(6)).setCellEditor(new DefaultCellEditor(cb2));

        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Loads total rows (grupo 'T') into columns3 and applies their tokens to jrxml. It runs after
     * loadDetalle in both callers, which sets the order in which groups fill shared text.
     */
    private void loadTotales() {
        try {
            String sql =
                "SELECT * FROM aco_cheques_impresiones_campos wHERE " + "ID_TIPO_OPERACION =" + this.idTipoOperacion +
                " " + "AND GRUPO = 'T' " + "order by nombre_campo";

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            columns3.removeAllElements();

            Nombrecolumns3.removeAllElements();

            Nombrecolumns3.add("Nombre");
            Nombrecolumns3.add("Pos.X");
            Nombrecolumns3.add("Pos.Y");
            Nombrecolumns3.add("Ancho");
            Nombrecolumns3.add("Alto");
            Nombrecolumns3.add("Etiqueta");
            Nombrecolumns3.add("Motrar");
            Nombrecolumns3.add("Decimales");
            Nombrecolumns3.add("id");


            while (rs.next()) {
                columns3.add(rs.getString("nombre_campo"));
                columns3.add(rs.getInt("x"));
                columns3.add(rs.getInt("y"));
                columns3.add(rs.getInt("w"));
                columns3.add(rs.getInt("h"));
                columns3.add(Boolean.valueOf(rs.getString("etiqueta").equals("Si")));
                columns3.add(Boolean.valueOf(rs.getString("mostrar").equals("Si")));
                columns3.add(rs.getInt("decimales"));
                columns3.add(rs.getString("id_campo"));
                jrxml =
                        jrxml.replaceAll("x" + rs.getString("nombre_campo"), rs.getString("x"));
                jrxml =
                        jrxml.replaceAll("y" + rs.getString("nombre_campo"), rs.getString("y"));
                jrxml =
                        jrxml.replaceAll("w" + rs.getString("nombre_campo"), rs.getString("w"));
                jrxml =
                        jrxml.replaceAll("h" + rs.getString("nombre_campo"), rs.getString("h"));
                jrxml =
                        jrxml.replaceAll("etiqueta" + rs.getString("nombre_campo"), rs.getString("etiqueta"));
                jrxml =
                        jrxml.replaceAll("mostrar" + rs.getString("nombre_campo"), rs.getString("mostrar"));

                // Same decimal rule as the detail group: 0 maps to "0", any other count goes
                // through Gt.RellenarCadena.
                if (rs.getInt("decimales") == 0)
                    jrxml =
                            jrxml.replaceAll("formato" + rs.getString("nombre_campo"), "0");
                else
                    jrxml =
                            jrxml.replaceAll("formato" + rs.getString("nombre_campo"),
                                                                Gt.RellenarCadena("0.", rs.getInt("decimales") + 2,
                                                                                  "D", "0"));
            }
            rs.close();
            stmt.close();

            JCheckBox cb = new JCheckBox();
            JCheckBox cb2 = new JCheckBox();

            jTable3.setModel(dataModel3);

            jTable3.getColumn(jTable3.getColumnName(0)).setPreferredWidth(90);
            jTable3.getColumn(jTable3.getColumnName(1)).setPreferredWidth(45);
            jTable3.getColumn(jTable3.getColumnName(2)).setPreferredWidth(45);
            jTable3.getColumn(jTable3.getColumnName(3)).setPreferredWidth(45);
            jTable3.getColumn(jTable3.getColumnName(4)).setPreferredWidth(45);
            jTable3.getColumn(jTable3.getColumnName(5)).setPreferredWidth(50);
            jTable3.getColumn(jTable3.getColumnName(6)).setPreferredWidth(50);
            jTable3.getColumn(jTable3.getColumnName(7)).setPreferredWidth(65);

            jTable3.setRowHeight(20);
            jTable3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            
            jTable3.getColumn(jTable3.getColumnName(5)).setCellEditor(new DefaultCellEditor(cb));
            jTable3.getColumn(jTable3.getColumnName(6)).setCellEditor(new DefaultCellEditor(cb2));


        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * "Subir Cuentas" shortens the header band by 5, which moves every derived offset by 5 as
     * well; 100 becomes 95 and the titles token becomes 79.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        EncabezadoAlto -= 5;
        updateData(0);
    }

    /**
     * "Bajar Cuentas" adds 5 to the header band height and rebuilds.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        EncabezadoAlto += 5;
        updateData(0);
    }

    /**
     * "Subir Totales" adds 5 to the footer band height.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        PieAlto += 5;
        updateData(0);
    }

    /**
     * "Bajar Totales" takes 5 from the footer band height; no lower limit is applied.
     */
    private void jButton5_actionPerformed(ActionEvent e) {
        PieAlto -= 5;
        updateData(0);
    }

    /**
     * Moves every selected row of one grid up by factorIncremento, writing straight into the row
     * vector and then rebuilding once through updateData.
     */
    private void jButton6_actionPerformed(ActionEvent e) {
        JTable selectedTable = null;
        Vector rowData = null;

        // The grids are checked in order 1, 2, 3 and the last one with a selection wins. The focus
        // listeners clear the other grids, so normally only one has a selection.
        if (jTable1.getSelectedRow() >= 0) {
            selectedTable = jTable1;
            rowData = this.columns;
        }

        if (jTable2.getSelectedRow() >= 0) {
            selectedTable = jTable2;
            rowData = this.columns2;
        }

        if (jTable3.getSelectedRow() >= 0) {
            selectedTable = jTable3;
            rowData = this.columns3;
        }

        if (selectedTable == null) {
            Ap.GetMessage("Debe de seleccionar una elemento a mover.", 1, "");
            return;
        }

        int[] rows = selectedTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // y may not go below 0: with y = 2 and a step of 3 the result would be -1, so 0 is
            // stored and a limit message names the field.
            if ((Integer.parseInt(selectedTable.getValueAt(rows[i], 2).toString()) - factorIncremento) < 0) {
                rowData.setElementAt(0, rows[i] * selectedTable.getModel().getColumnCount() + 2);
                Ap.GetMessage("El campo \"" + selectedTable.getValueAt(rows[i], 0) + "\" ha llegado a su limite.",
                              1, "");
            } else {
                rowData.setElementAt((Integer.parseInt(selectedTable.getValueAt(rows[i], 2).toString()) -
                                          factorIncremento), rows[i] * selectedTable.getModel().getColumnCount() + 2);
            }
            ((AbstractTableModel)selectedTable.getModel()).fireTableCellUpdated(rows[i], 2);
        }
        // Writing to the vector skips the model's setValueAt, so the rebuild and save have to be
        // requested here.
        updateData(2);
    }

    /**
     * Each listener records its grid in the field and clears the selection of the other two, so
     * the move buttons and the save in updateData act on the same grid.
     */
    private void jTable3_focusGained(FocusEvent e) {
        jTable1.clearSelection();
        jTable2.clearSelection();
        selectedTable = jTable3;
    }

    private void jTable2_focusGained(FocusEvent e) {
        jTable1.clearSelection();
        jTable3.clearSelection();
        selectedTable = jTable2;
        System.out.println("tabla2");
    }

    private void jTable1_focusGained(FocusEvent e) {
        jTable2.clearSelection();
        jTable3.clearSelection();
        selectedTable = jTable1;
    }

    /**
     * Moves selected rows down by adding factorIncremento to y; no upper limit is checked.
     */
    private void jButton8_actionPerformed(ActionEvent e) {
        JTable selectedTable = null;
        Vector rowData = null;

        if (jTable1.getSelectedRow() >= 0) {
            selectedTable = jTable1;
            rowData = this.columns;
        }

        if (jTable2.getSelectedRow() >= 0) {
            selectedTable = jTable2;
            rowData = this.columns2;
        }

        if (jTable3.getSelectedRow() >= 0) {
            selectedTable = jTable3;
            rowData = this.columns3;
        }

        if (selectedTable == null) {
            Ap.GetMessage("Debe de seleccionar una elemento a mover.", 1, "");
            return;
        }

        int[] rows = selectedTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rowData.setElementAt((Integer.parseInt(selectedTable.getValueAt(rows[i], 2).toString()) +
                                      factorIncremento), rows[i] * selectedTable.getModel().getColumnCount() + 2);
            ((AbstractTableModel)selectedTable.getModel()).fireTableCellUpdated(rows[i], 2);
        }
        updateData(2);
    }

    /**
     * Moves selected rows left by taking factorIncremento from x in column 1; unlike the upward
     * move, x can become negative.
     */
    private void jButton7_actionPerformed(ActionEvent e) {
        JTable selectedTable = null;
        Vector rowData = null;

        if (jTable1.getSelectedRow() >= 0) {
            selectedTable = jTable1;
            rowData = this.columns;
        }

        if (jTable2.getSelectedRow() >= 0) {
            selectedTable = jTable2;
            rowData = this.columns2;
        }

        if (jTable3.getSelectedRow() >= 0) {
            selectedTable = jTable3;
            rowData = this.columns3;
        }

        if (selectedTable == null) {
            Ap.GetMessage("Debe de seleccionar una elemento a mover.", 1, "");
            return;
        }

        int[] rows = selectedTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rowData.setElementAt((Integer.parseInt(selectedTable.getValueAt(rows[i], 1).toString()) - factorIncremento),
                                 rows[i] * selectedTable.getModel().getColumnCount() + 1);
            ((AbstractTableModel)selectedTable.getModel()).fireTableCellUpdated(rows[i], 1);
        }
        updateData(1);
    }

    /**
     * Moves selected rows right by adding factorIncremento to x.
     */
    private void jButton9_actionPerformed(ActionEvent e) {
        JTable selectedTable = null;
        Vector rowData = null;

        if (jTable1.getSelectedRow() >= 0) {
            selectedTable = jTable1;
            rowData = this.columns;
        }

        if (jTable2.getSelectedRow() >= 0) {
            selectedTable = jTable2;
            rowData = this.columns2;
        }

        if (jTable3.getSelectedRow() >= 0) {
            selectedTable = jTable3;
            rowData = this.columns3;
        }

        if (selectedTable == null) {
            Ap.GetMessage("Debe de seleccionar una elemento a mover.", 1, "");
            return;
        }

        int[] rows = selectedTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rowData.setElementAt((Integer.parseInt(selectedTable.getValueAt(rows[i], 1).toString()) + factorIncremento),
                                 rows[i] * selectedTable.getModel().getColumnCount() + 1);
            ((AbstractTableModel)selectedTable.getModel()).fireTableCellUpdated(rows[i], 1);
        }
        updateData(1);
    }

    /**
     * Fills the compiled report again with the sample beans and an empty parameter map and sends
     * it to a printer. jasperReport must already have been compiled through a format selection.
     */
    private void jButton10_actionPerformed(ActionEvent e) {
        try {
            jasperPrint =
                    JasperFillManager.fillReport(jasperReport, new HashMap(), new JRBeanCollectionDataSource(collection));
            // Passing true shows the print dialog before printing.
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (Exception e1) {
            System.out.println(e1);
        }
    }

    private void jButton11_actionPerformed(ActionEvent e) {
    }

    /**
     * Stores the given stream as the IMAGEN blob of the current format. Returns true after the
     * update and false if anything threw, with the error only printed.
     */
    private boolean actualizarImagen(InputStream is) {
        try {
            String sql2 = "update aco_cheques_impresiones set IMAGEN = ? where id_tipo_operacion = " + idTipoOperacion +
                          " ";
            PreparedStatement stmt = conn.prepareStatement(sql2);
            stmt.setBinaryStream(1, is);
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
    }

    /**
     * Checks that the stream decodes as an image with ImageIO. It shows a message and returns
     * false when decoding gives nothing, and returns true otherwise.
     */
    private boolean isReportImageOK(InputStream logoFile) {
        boolean isImageOk = false;
        Image image = null;
        try {
            image = ImageIO.read(logoFile);
            // Rewinding lets the same stream be read again, for example by actualizarImagen. A
            // stream without mark support throws here, which is shown as a message while the
            // decoded image still decides the result.
            logoFile.reset();
        }catch(IOException e){
            Ap.GetMessage(e.toString(), 1, "");
        }
        if (image == null)
            Ap.GetMessage("Imagen erronea.", 1, "");
        else
            isImageOk = true;

        return isImageOk;
    }

    /**
     * Switches the frame to the chosen format: loads the template and band heights, then the three
     * field groups, compiles and shows the preview. An item with a null or empty id does nothing.
     */
    private void jComboBox1_actionPerformed(ActionEvent e) {
        try {
            // Every combo item must be a beansGenericoString; any other item causes a
            // ClassCastException, which is reported as a message.
            this.idTipoOperacion = ((beansGenericoString)formatoImpresion.getSelectedItem()).getId();

            if (this.idTipoOperacion == null || this.idTipoOperacion.equals(""))
                return;
            
            // The order matters: loadJrxml supplies jrxmlBase and the heights, loadEncabezado
            // resets jrxml from that base, and the detail and totals loaders then add to it.
            this.loadJrxml();
            this.loadEncabezado();
            this.loadDetalle();
            this.loadTotales();

            // Compiles the loaded template; refreshReport then compiles it again, saves it and
            // builds the preview.
            jasperInputStream = new ByteArrayInputStream(jrxml.toString().getBytes("UTF-8"));
            jasperReport = JasperCompileManager.compileReport(jasperInputStream);

            this.refreshReport();

        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }
    
    /**
     * Exposes the format combo so a caller can select a format, which runs the same loading path
     * as a user selection.
     */
    public JComboBox getComboTiposImpresion(){
        return this.formatoImpresion;
    }

    /**
     * Clicking "Bajar Totales" and then "Subir Totales" leaves PieAlto unchanged (-5 then +5). It
     * still runs updateData twice, so the current template and field rows are rebuilt, previewed
     * and saved.
     */
    public void presionarBotones() {
        this.jButton5.doClick();
        this.jButton3.doClick();
    }
}
