/*
 * A Swing window that searches the detail lines of accounting entries for one company over a date
 * range, lists them in a read-only table and opens a selected entry for editing. The constructor
 * stores the connection, company, user and accounting month, builds the layout, seeds the date
 * range and both filter combos, then runs the first search. The search button, key release in the
 * four text fields and selection changes in both combos all call LoadTable. LoadTable rebuilds the
 * SQL from the current filters, refills the shared columns list and reattaches the table model.
 * The edit button checks the entry is not locked, opens PartidasNueva for it, then reloads.
 */
package Contabilidad;

import Beans.beanAcoCentrosCosto;
import Beans.beanTipoPartidas;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.ConstantesContables;
import Tools.DateFormatRenderer;
import Tools.GeneralTools;
import Tools.NumberRenderer;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasBusqueda extends JFrame{
    private JPanel jPanel1 = new JPanel();
    private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JButton jButton1 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    /**
     * Supplied by the caller and used for every query here, including the combo loads, the lock
     * check and the connection handed to PartidasNueva.
     */
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Only passed on to PartidasNueva when an entry is opened for editing.
     */
    private String IdUsuario = "";
    
    /**
     * Rows currently shown. The model reads this list by row index, and the edit action maps the
     * selected table row to a bean by the same index, so the two must stay in the same order.
     */
    ArrayList<beanDatos> columns = new ArrayList<>();
    /**
     * Read-only twelve-column model over the columns list. getValueAt maps each column index to a
     * bean field in the same order as colNames.
     */
    TableModel dataModel = new AbstractTableModel() {
        // colNames is an instance field of this anonymous class, so it is set before any JTable
        // call reaches getColumnCount, even though it is declared on the next line.
        public int getColumnCount() { return colNames.length; }
        String[] colNames = {"Fecha","No.Partida", "Referencia", "Conc.Partida","Cod.Cuenta", "Nombre Cuenta","Conc.Detalle", "Debe", "Haber","Usuario Crea.","Tip.Gasto","Centro Costo"};

        public int getRowCount() {
            return columns.size();
        }
        // Column indexes past 11 fall through to an empty string. Index 2 and index 9 read the
        // bean's fields directly because those fields have no getters.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);
            if(col == 0)
                return bean.getFecha_documento();
            if(col == 1)
                return bean.getIdPartida();
            if(col == 2)
                return bean.noReferencia;
            if(col == 3)
                return bean.getConceptoPartida();
            if(col == 4)
                return bean.getCodigoCuenta();
            if(col == 5)
                return bean.getNombreCuenta();
            if(col == 6)
                return bean.getConcepto();            
            if(col == 7)
                return bean.getDebe();
            if(col == 8)
                return bean.getHaber();
            if(col == 9)
                return bean.idUsuarioCreacion;            
            if(col == 10)
                return bean.tipoCompraLemus;            
            if(col == 11)
                return bean.getCentroCosto();            
            return "";
        }

        public String getColumnName(int column) {
            return colNames[column]; 
        }
        // The column type is taken from the value in row 0, falling back to String when that value
        // is null. For example, column 7 (Debe) reports Double because LoadTable always stores a
        // Double there.
        public Class getColumnClass(int c) {
            if(getValueAt(0, c) == null)
                return String.class;
            return  getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
                return false;
        }
        // Writes are ignored, matching isCellEditable, which rejects every cell.
        public void setValueAt(Object aValue, int row, int column) {}
    };
    private JLabel jLabel2 = new JLabel();
    private JTextField Cuenta = new JTextField();
    private JTextField Concepto = new JTextField();
    /**
     * Loaded from the classpath relative to this class's package. The icon is used on the Editar
     * button.
     */
    Icon editar = new ImageIcon(getClass().getResource("Imagenes/note_edit.png"));
    private ListSelectionModel lsm = null;
    private String IdEmpresa = "";
    private JButton jButton2 = new JButton();
    private String IdSucursal = "";
    private String GranContribuyente = "";
    private JTextField Monto = new JTextField();
    private JLabel jLabel3 = new JLabel();
    /**
     * Accounting month in the form yyyy/MM. The constructor appends "/01" to get a yyyy/MM/dd
     * start date and reads its first four characters as the year.
     */
    private String mesContable = "";
    private JLabel jLabel4 = new JLabel();
    /**
     * Year parsed from the first four characters of mesContable at the end of the constructor.
     */
    int varValue = 0;
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField referencia = new JTextField();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JTextField conceptoPartida = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JLabel jLabel8 = new JLabel();
    private JComboBox idCentroCosto = new JComboBox();
    private JComboBox idTipoPartida = new JComboBox();
    private JLabel jLabel9 = new JLabel();

    /**
     * Order matters here: jbInit must create the widgets before the dates are set. The combos must
     * be filled before LoadTable, which reads their selected indexes. Any exception along the way
     * is only printed, and the frame is still returned.
     */
    public PartidasBusqueda(Connection conn, String IdUsuario, String IdEmpresa, String NombreEmpresa, String mesContable) {
        super();
        try {
            this.IdEmpresa = IdEmpresa;
            this.conn = conn;
            this.mesContable = mesContable;
            this.IdUsuario = IdUsuario;
            jbInit();
            Cuenta.setText("");
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            // The start date is the first day of the accounting month. The end date comes from
            // GeneralTools, computed from that same first day using the connection.
            calendarPanel.setText(mesContable+"/01");
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable+"/01",conn));
            // LoadTable treats index 0 of both combos as "no filter", which is the position the
            // all-items label passed here is meant to occupy. Filling the combos can fire their
            // action listeners and so trigger extra searches.
            Combos.loadTiposPartidas(conn, idTipoPartida, "- Todas -");
            Gt.loadAcoCentrosCosto(conn, idCentroCosto, "- Todos -", IdEmpresa);            
            LoadTable();
            // Parsed last, so a mesContable shorter than four characters or non-numeric only
            // raises an exception after the window is fully loaded.
            varValue = Integer.parseInt(mesContable.substring(0, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The content pane uses absolute positioning (null layout), so every direct child needs
     * explicit bounds. The filter panel uses XYLayout, whose constraints are x, y, width and
     * height.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout( null );
        this.setSize(new Dimension(1150, 706));
        // The company name shown in the title is read from the main frame's static field, not from
        // the NombreEmpresa constructor argument.
        this.setTitle("Busqueda de Partidas Contables - " + FrameMain.nombreEmpresa.getText());

        calendarPanel.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel.setToolTipText("Formato (yyyy/mm/dd)");
        // The date text fields are not directly editable, so the dates always arrive in LoadTable
        // in the picker's yyyy/MM/dd format.
        calendarPanel.setTextFieldEditable(false);
        
        calendarPanel2.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setToolTipText("Formato (yyyy/mm/dd)");
        calendarPanel2.setTextFieldEditable(false);
        
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout( xYLayout1 );
        jPanel1.setFont(new Font("Arial", Font.PLAIN, 11));
        jLabel1.setText("Cuenta:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jPanel2.setBounds(new Rectangle(70, 600, 1070, 70));
        jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,1));
        jPanel2.setLayout( xYLayout2 );
        jPanel1.add(jLabel9, new XYConstraints(613, 63, 80, 15));
        jPanel1.add(idTipoPartida, new XYConstraints(673, 58, 270, 20));
        jPanel1.add(idCentroCosto, new XYConstraints(673, 33, 365, 20));
        jPanel1.add(jLabel8, new XYConstraints(613, 38, 80, 15));
        jPanel1.add(jLabel7, new XYConstraints(3, 38, 130, 15));
        jPanel1.add(conceptoPartida, new XYConstraints(108, 33, 495, 20));
        jPanel1.add(referencia, new XYConstraints(858, 8, 180, 20));
        jPanel1.add(jLabel6, new XYConstraints(788, 13, 80, 15));
        jPanel1.add(jLabel5, new XYConstraints(3, 13, 95, 15));
        jPanel1.add(jLabel4, new XYConstraints(228, 13, 90, 15));
        jPanel1.add(jLabel3, new XYConstraints(613, 13, 60, 15));
        jPanel1.add(Monto, new XYConstraints(673, 8, 110, 20));
        jPanel1.add(Concepto, new XYConstraints(108, 58, 495, 20));
        jPanel1.add(Cuenta, new XYConstraints(483, 8, 120, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 63, 110, 15));
        jPanel1.add(jButton1, new XYConstraints(1043, 8, 80, 20));
        jPanel1.add(jLabel1, new XYConstraints(433, 13, 80, 15));
        jPanel1.add(calendarPanel, new XYConstraints(108, 8, 115, 20));
        jPanel1.add(calendarPanel2, new XYConstraints(308, 8, 120, 20));
        jScrollPane1.getViewport().add(jTable1, null);
        jTabbedPane1.addTab("Filtros de Busqueda", jPanel1);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jButton2, null);
        jTable1.getSelectionModel();
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Monto:");
        Monto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Every key release in Monto reruns the full query, so typing an amount of four digits
        // issues four searches.
        Monto.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
            });
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setIcon(editar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setText("Editar");
        jButton2.setBounds(new Rectangle(5, 600, 60, 70));
        Concepto.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField2_keyReleased(e);
                }
            });
        // Cuenta and referencia share Monto's handler, which simply reloads the table.
        Cuenta.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
            });
        Concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        Cuenta.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel2.setText("Conc. de Detalle:");
        referencia.setFont(new Font("Tahoma", Font.PLAIN, 13));
        referencia.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
            });
        jLabel6.setText("Referencia:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Fecha Desde:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Fecha Hasta:");
        jScrollPane1.setBounds(new Rectangle(5, 130, 1135, 465));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // With auto-resize off, the preferred widths set in LoadTable are kept, and the always-on
        // horizontal scrollbar handles the overflow.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        conceptoPartida.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    conceptoPartida_keyReleased(e);
                }
            });
        jLabel7.setText("Conc. de Partida:");
        jTabbedPane1.setBounds(new Rectangle(5, 5, 1135, 120));
        jLabel8.setText("Ct.Costo:");
        // Unlike the type combo, this listener has no empty-combo guard, so any change event
        // reloads the table.
        idCentroCosto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idCentroCosto_actionPerformed(e);
            }
        });
        idTipoPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
        idTipoPartida.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                idTipoPartida_actionPerformed(e);
            }
        });

        jLabel9.setText("Tipo:");
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 13));
    }

    /**
     * Joins detail lines (a) with accounts (b) and entry headers (p) for the current company.
     * Dates are inclusive at both ends. Each optional filter adds a clause only when its field is
     * non-empty, or when its combo index is above 0. The column widths and renderers are reapplied
     * after each load.
     */
    private void LoadTable()
    {
        try {
            // text filters typed by the user are bound as parameters, in the order they appear in the query
            ArrayList<String> params = new ArrayList<>();
            String sql1 = "SELECT a.*,b.NOMBRE_CUENTA, p.concepto as concepto_partida,p.fecha_Documento," +
                "       ifnull((select ct.nombre_centro_costo from aco_centros_costo ct where ct.id_centro_costo = a.id_centro_costo),'') as centro_costo " +
                "FROM aco_partidas_detalle a, aco_cuentas b, aco_partidas p WHERE a.ID_CUENTA = b.ID_CUENTA AND a.ID_EMPRESA = b.ID_EMPRESA " + 
                "and a.mes_contable = p.mes_contable and a.id_partida = p.id_partida and a.id_empresa = p.id_empresa and a.id_tipo_partida = p.id_tipo_partida "+ 
                "AND a.id_empresa = "+IdEmpresa+" "+ 
                " AND p.fecha_Documento <= '" + calendarPanel2.getText() + "'" + 
                " AND p.fecha_Documento >= '" + calendarPanel.getText() + "' " + 
                ((referencia.getText().length() > 0)?"and a.referencia like ? ":"")+
                ((idCentroCosto.getSelectedIndex() > 0)?"and a.id_centro_costo = "+((beanAcoCentrosCosto)idCentroCosto.getSelectedItem()).getIdCentroCosto()+" ":"")+
                ((conceptoPartida.getText().length() > 0)?"and p.concepto like ? ":"")+
                (idTipoPartida.getSelectedIndex()==0?"":"and p.id_tipo_partida = '"+((beanTipoPartidas)idTipoPartida.getSelectedItem()).getIdTipoPartida()+"' ")+""; 
            // These two adds must stay ahead of the ones below because their placeholders appear
            // earlier in sql1.
            if( referencia.getText().length() > 0 )
                params.add("%"+referencia.getText()+"%");
            if( conceptoPartida.getText().length() > 0 )
                params.add("%"+conceptoPartida.getText()+"%");
                
            // Prefix match only: "11" matches account codes that start with 11, not codes that
            // merely contain it.
            if( Cuenta.getText().length() > 0 ) {
                sql1 += "AND a.ID_CUENTA LIKE ? ";
                params.add(Cuenta.getText()+"%");
            }
            if( Concepto.getText().length() > 0 ) {
                sql1 += "AND a.COMENTARIO LIKE ? ";
                params.add("%"+Concepto.getText()+"%");
            }
            // The same typed amount is bound to both placeholders as a string. A line matches when
            // either its debit or its credit equals it.
            if( Monto.getText().length() > 0 ) {
                sql1 += "AND (a.DEBE = ? or a.HABER = ?) ";
                params.add(Monto.getText());
                params.add(Monto.getText());
            }
            // Results are sorted by accounting month, then by entry id, so the lines of one entry
            // stay together.
            sql1 += " order by a.MES_CONTABLE,a.id_PARTIDA";
            PreparedStatement stmt = conn.prepareStatement(sql1);
            // JDBC parameter indexes start at 1, hence i + 1.
            for(int i = 0; i < params.size(); i++)
                stmt.setString(i + 1, params.get(i));
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query has executed. A SQLException thrown before
            // this point leaves the previous rows on screen, and the exception is printed.
            columns.clear();
            System.out.println(sql1); 
            while(rs.next()) {                
                beanDatos bean = new beanDatos();
                bean.setFecha_documento(rs.getDate("fecha_Documento"));
                bean.setMesContable(rs.getString("mes_contable"));
                bean.setIdPartida(rs.getString("id_partida"));
                bean.setCodigoCuenta(rs.getString("id_cuenta"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                bean.setConcepto(rs.getString("comentario"));
                // getDouble returns 0 for a SQL NULL, so Debe and Haber are never null in the
                // table.
                bean.setDebe(rs.getDouble("debe"));
                bean.setHaber(rs.getDouble("haber"));  
                bean.setConceptoPartida(rs.getString("concepto_partida"));
                bean.setIdTipoPartida(rs.getString("id_tipo_partida"));
                // REFERENCIA and id_usuario_creacion come from a.*, the detail row, not from the
                // entry header.
                bean.noReferencia = rs.getString("REFERENCIA");
                bean.idUsuarioCreacion = rs.getString("id_usuario_creacion");
                bean.setTipoCompraLemus(rs.getString("TIPO_PARTIDA_COMPRA_LEMUS"));
                bean.setCentroCosto(rs.getString("centro_costo"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();

            jTable1.clearSelection();
            // Setting the model again, even the same instance, makes JTable rebuild its columns
            // from the model. That is why every width and renderer below has to be applied again
            // after each load.
            jTable1.setModel(dataModel);

            // Columns are looked up by header name, which works because all twelve names in
            // colNames differ.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(200);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(200);
            jTable1.getColumn(jTable1.getColumnName(6)).setPreferredWidth(200);
            jTable1.getColumn(jTable1.getColumnName(7)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(8)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(9)).setPreferredWidth(100);
            // Columns 10 and 11 get real widths only when the company configuration type is "20".
            // Otherwise their preferred width is set to 0, although the column's minimum width
            // still applies.
            jTable1.getColumn(jTable1.getColumnName(10)).setPreferredWidth(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")?40:0);
            jTable1.getColumn(jTable1.getColumnName(11)).setPreferredWidth(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")?150:0);
            // Column 0 holds a java.util.Date and uses the date renderer. Columns 7 and 8, the
            // debit and the credit, use the currency renderer.
            jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new DateFormatRenderer());
            jTable1.getColumn(jTable1.getColumnName(7)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.getColumn(jTable1.getColumnName(8)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
            jTable1.clearSelection();
            jTable1.revalidate();
        } catch(SQLException e) { System.out.println(e); } 
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }
    private void AutorizarPermiso(){
    }

    /**
     * Requires a selected row, then refuses entries reported as locked for their month and entry
     * id. IdSucursal and GranContribuyente are passed as they stand and are not set anywhere in
     * this class, so they reach PartidasNueva as empty strings.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una solicitud a suspender.",2,"");
            return;
        }
        // The selected view row is used directly as an index into columns. This holds because the
        // table has no sorter or filter installed.
        beanDatos bean = columns.get(jTable1.getSelectedRow());
        
        if(Gt.esPartidaBloqueada(conn, IdEmpresa, bean.getMesContable(), bean.getIdPartida())){
            Ap.GetMessage("La partida se encuentra bloqueda. ", 1, "");
            return;
        }
        PartidasNueva pn = new PartidasNueva(null,"",true,conn,IdUsuario,IdEmpresa,"",bean.getMesContable(),false,bean.getIdPartida(),bean.getIdTipoPartida(),IdSucursal,GranContribuyente);
        pn.setVisible(true);
        // Reloads once setVisible returns, so the list shows the entry's current state after the
        // editor.
        LoadTable() ;
    }
    private void jTextField1_keyReleased(KeyEvent e) {
        LoadTable();
    }
    private void jTextField2_keyReleased(KeyEvent e) {
        LoadTable();
    }
    private void jTable1_mouseClicked(MouseEvent e) {
        if(e.getClickCount() == 2){
            if(jTable1.getSelectedRow() < 0) {
                Ap.GetMessage("Debe de seleccionar una solicitud a suspender.",2,"");
                return;
            }
            jButton2_actionPerformed(null);
            LoadTable();
        }
    }
    private void jScrollBar1_adjustmentValueChanged(AdjustmentEvent e) {
        LoadTable();
    }
    private void mes_actionPerformed(ActionEvent e) {
        LoadTable();
    }
    /**
     * One detail line as displayed. noReferencia and idUsuarioCreacion have no accessors; the
     * outer class reads and writes them directly, which Java allows for a private nested class.
     */
    private class beanDatos {
        /**
         * Kept but not displayed; the edit action uses it with idPartida to identify the entry for
         * the lock check and for PartidasNueva.
         */
        private String mesContable;
        private Date Fecha_documento;
        private String centroCosto;
        private String idPartida;
        private String codigoCuenta;
        private String nombreCuenta;
        private String concepto;
        /**
         * Boxed Double so the table model returns an object whose class getColumnClass can report.
         */
        private Double debe;
        private Double haber;
        /**
         * Not displayed; passed to PartidasNueva together with the entry id.
         */
        private String idTipoPartida;
        private String conceptoPartida;
        private String noReferencia;
        private String idUsuarioCreacion;
        private String tipoCompraLemus;
        public void setFecha_documento(Date Fecha_documento) {
            this.Fecha_documento = Fecha_documento;
        }

        public Date getFecha_documento() {
            return Fecha_documento;
        }

        public String getMesContable() {
            return mesContable;
        }

        public void setMesContable(String mesContable) {
            this.mesContable = mesContable;
        }

        public String getIdPartida() {
            return idPartida;
        }

        public void setIdPartida(String idPartida) {
            this.idPartida = idPartida;
        }

        public String getCodigoCuenta() {
            return codigoCuenta;
        }

        public void setCodigoCuenta(String codigoCuenta) {
            this.codigoCuenta = codigoCuenta;
        }

        public String getNombreCuenta() {
            return nombreCuenta;
        }

        public void setNombreCuenta(String nombreCuenta) {
            this.nombreCuenta = nombreCuenta;
        }

        public String getConcepto() {
            return concepto;
        }

        public void setConcepto(String concepto) {
            this.concepto = concepto;
        }

        public Double getDebe() {
            return debe;
        }

        public void setDebe(Double debe) {
            this.debe = debe;
        }

        public Double getHaber() {
            return haber;
        }

        public void setHaber(Double haber) {
            this.haber = haber;
        }

        public String getIdTipoPartida() {
            return idTipoPartida;
        }

        public void setIdTipoPartida(String idTipoPartida) {
            this.idTipoPartida = idTipoPartida;
        }

        public String getConceptoPartida() {
            return conceptoPartida;
        }

        public void setConceptoPartida(String conceptoPartida) {
            this.conceptoPartida = conceptoPartida;
        }
        public String getTipoCompraLemus() {
            return tipoCompraLemus;
        }

        public void setTipoCompraLemus(String tipoCompraLemus) {
            this.tipoCompraLemus = tipoCompraLemus;
        } 

        public String getCentroCosto() {
            return centroCosto;
        }

        public void setCentroCosto(String centroCosto) {
            this.centroCosto = centroCosto;
        }

    }

    private void conceptoPartida_keyReleased(KeyEvent e) {
        LoadTable();
    }

    private void idCentroCosto_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Skips the search while the combo holds no items. An action event fired while the combo is
     * empty therefore does not run a query whose type filter depends on the selected item.
     */
    private void idTipoPartida_actionPerformed(ActionEvent e) {
        if(idTipoPartida.getItemCount() > 0)        
            LoadTable();
    }
}
