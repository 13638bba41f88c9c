/*
 * Shows a dialog that lists fixed assets that can be sold at a given date and lets the user pick
 * one, type a sale value and pass it to the afVentasNuevo parent. LoadTable queries the database,
 * fills the shared columns list and shows it through dataModel. For each row, the asset's
 * depreciation comes from the database function obtener_depreciacion at fecha, and the book value
 * includes the asset's improvements. Pressing Enter in the name field runs the query again with a
 * description filter. The Agregar button validates the input, sends the chosen asset and then each
 * of its improvements to parent.addColumns, and closes the dialog.
 */
package MelmeTia.Bajas;

import MelmeTia.Beans.beanAfVentas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.DoubleCellRenderer;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class ListaVentaMelmeTia extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JFrame Ventana = new JFrame();
    private JTable jTable1 = new JTable();
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma",Font.PLAIN,13);
    ApplicationMessages Ap = new ApplicationMessages();
    private transient GeneralTools Gt  = new GeneralTools();
    private JButton jButton1 = new JButton();
    /**
     * Public, so the caller can read the text of the selected asset's name after the dialog
     * closes.
     */
    public JTextField txtNombre = new JTextField();
    /**
     * Replaced in the constructor by the caller's own field, so both sides share one text field
     * object.
     */
    public JTextField txtidAF = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JLabel jLabel4 = new JLabel();
    private JTextField jTextField3 = new JTextField();


    public String amortizacion = null;
    public String venta = null;
    private afVentasNuevo parent;
    /**
     * Date string bound as the cut-off argument of obtener_depreciacion in every query here.
     */
    private String fecha;
    /**
     * An empty string lists only assets that are free to sell; a non-empty value also lists the
     * assets already sold in that baja. Must not be null, since LoadTable calls length() on it.
     */
    private String idBaja ;

    /**
     * Fields are assigned before jbInit and LoadTable because the query reads fecha and idBaja.
     * Any exception is only printed, so the dialog is still built.
     */
    public ListaVentaMelmeTia(afVentasNuevo parent,String title, boolean params, JTextField idMelmeTia, String fecha, String idBaja) {
        super(parent,title,params);
        try {
            this.parent = parent;
            this.txtidAF = idMelmeTia;
            this.fecha = fecha;
            this.idBaja = idBaja;
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Backing list for dataModel. The selected view row is used directly as an index into it,
     * which holds only while no row sorter is installed on the table.
     */
    ArrayList<beanAfVentas> columns = new ArrayList<>();
    /**
     * Read-only view over columns with four fixed columns: id, extended description, combined book
     * value and depreciation.
     */
    DefaultTableModel dataModel = new DefaultTableModel() {
         @Override
         public int getColumnCount() {
            return 4;
         }
         @Override
         public int getRowCount() {
             return columns.size();
         }
        @Override
        public Object getValueAt(int row, int column) {            
            beanAfVentas bean = columns.get(row);
            switch (column) {
                case 0: return bean.getIdMelmeTia();
                case 1: return bean.getDescripcionExtendida();
                case 2: return bean.getValorLibrosConjunto();
                case 3: return bean.getAmortizacion();
                default: return new Object();
            }
        }
        @Override
        public String getColumnName(int column) {
             switch (column) {
                case 0: return "Id";
                case 1: return "Descripcion (Mejoras)";
                case 2: return "Valor Libros";
                case 3: return "Depreciacion";
                default: return "";
             }
        }
        // The class is taken from row 0's value, so the table chooses renderers by the runtime
        // type that the bean's getters return.
        @Override
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            // All cells are read-only, and setValueAt below ignores writes, so edits never reach
            // the beans.
            return false;            
        }
        @Override
        public void setValueAt(Object aValue, int row, int column) {
        }
    };
    private JLabel jLabel1 = new JLabel();
    private JTextField txtValorVenta = new JTextField();
    private void jbInit() throws Exception {
        // Null layout, so every component is placed by the setBounds calls in this method.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(507, 376));
        this.setTitle("Venta Bienes");
        jScrollPane1.setBounds(new Rectangle(10, 40, 470, 240));
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        // When the selection settles on a row, txtNombre gets that row's plain description,
        // without the improvement count.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    beanAfVentas bean = columns.get(jTable1.getSelectedRow());
                    txtNombre.setText(bean.getDescripcion());
                    loadValorLibros(bean.getIdMelmeTia());
                }
            }
    });
        jLabel2.setText("Nombre:");
        jLabel2.setBounds(new Rectangle(15, 10, 65, 20));
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Valor en libros: ");
        jLabel4.setBounds(new Rectangle(10, 285, 120, 20));
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jTextField3.setBounds(new Rectangle(100, 285, 135, 20));
        jTextField3.setEditable(false);
        txtNombre.setBounds(new Rectangle(65, 10, 410, 20));
        txtNombre.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                txtNombre_keyReleased(e);
            }
        });
        jButton1.setText("Agregar");
        jButton1.setBounds(new Rectangle(10, 315, 470, 25));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        this.getContentPane().add(txtValorVenta, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jTextField3, null);
        this.getContentPane().add(jLabel4, null);
        this.getContentPane().add(txtNombre, null);
        this.getContentPane().add(jButton1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jLabel2, null);
        jLabel1.setText("Valor Venta: ");
        jLabel1.setBounds(new Rectangle(260, 285, 85, 20));
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtValorVenta.setBounds(new Rectangle(345, 285, 135, 20));
    }

    /**
     * Rebuilds the query on each call from idBaja and the current name filter, then replaces the
     * contents of columns and restyles the table.
     */
    private void LoadTable( ) {
        try {
            // The first branch takes active assets ('A') with COMPLETADO = 'Si' that have no baja
            // with a date. The count of af_mejoras_devaluos rows gives the improvement number
            // shown in the description.
            String sql = "SELECT ID_ACTIVO_FIJO, DESCRIPCION, MEJORAS, NOMBRE_CLASIFICACION, VALOR_ADQUISICION, DEPRECIACION\n" +
                    "FROM\n" +
                    "(SELECT a.`ID_ACTIVO_FIJO`, a.`DESCRIPCION`,(select count(*) from af_mejoras_devaluos where id_activo_fijo = a.id_activo_fijo) mejoras,  b.`NOMBRE_CLASIFICACION`, a.`VALOR_ADQUISICION`, \n"+
                    "IFNULL((SELECT obtener_depreciacion(a.`ID_ACTIVO_FIJO`,a.`FECHA_ADQUISICION`,?)),0.00 ) DEPRECIACION\n" +
                    "FROM `af_activos_fijos` a\n" +
                    "INNER JOIN `af_clasificaciones` b ON a.`ID_CLASIFICACION` = b.`ID_CLASIFICACION`\n" +
                    "LEFT JOIN `af_bajas_detalle` c ON c.`ID_ACTIVO_FIJO` = a.`ID_ACTIVO_FIJO`\n" +
                    "LEFT JOIN `af_bajas` d ON c.`ID_BAJA` = d.`ID_BAJA`\n" +
                    "WHERE a.`ID_ESTADO` = 'A'\n" +
                    "AND d.`FECHA_BAJA` IS NULL AND a.`COMPLETADO` = 'Si' ";
            // Adds assets in state 'V' that belong to the given baja, so a sale being edited still
            // shows what it already sold.
            if (idBaja.length() > 0){
                sql += " UNION ALL\n" +
                        "SELECT a.`ID_ACTIVO_FIJO`, a.`DESCRIPCION`, (select count(*) from af_mejoras_devaluos where id_activo_fijo = a.id_activo_fijo) mejoras,  b.`NOMBRE_CLASIFICACION`, a.`VALOR_ADQUISICION`, \n" +
                        "IFNULL((SELECT obtener_depreciacion(a.`ID_ACTIVO_FIJO`,a.`FECHA_ADQUISICION`,?)),0.00 ) DEPRECIACION\n" +
                        "FROM `af_activos_fijos` a\n" +
                        "INNER JOIN `af_clasificaciones` b ON a.`ID_CLASIFICACION` = b.`ID_CLASIFICACION`\n" +
                        "LEFT JOIN `af_bajas_detalle` c ON c.`ID_ACTIVO_FIJO` = a.`ID_ACTIVO_FIJO`\n" +
                        "LEFT JOIN `af_bajas` d ON c.`ID_BAJA` = d.`ID_BAJA`\n" +
                        "WHERE a.`ID_ESTADO` = 'V'\n" +
                        "AND d.id_Baja = ?";
            }
            // Both branches are wrapped as T. WHERE 1=1 lets the optional filter be appended with
            // a plain AND.
            sql += ") as T \n" +
                    " WHERE 1=1";
            if (txtNombre.getText().trim().length()>0){
                sql+="\n AND T.DESCRIPCION LIKE ?";
            }
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            // parameters are bound in the order their placeholders appear
            int index = 1;
            // For example, with idBaja "5" and filter "silla", the bound values are fecha, fecha,
            // "5", "%silla%", and index ends at 5.
            stmt.setString(index++, fecha);
            if (idBaja.length() > 0){
                stmt.setString(index++, fecha);
                stmt.setString(index++, idBaja);
            }
            if (txtNombre.getText().trim().length()>0){
                // The check uses the trimmed text, but the untrimmed text goes into the LIKE
                // pattern.
                stmt.setString(index++, "%"+txtNombre.getText()+"%");
            }
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            // Cleared before filling, so each search replaces the previous rows instead of adding
            // to them.
            columns.clear();
            while (rs.next()) {
                beanAfVentas bean = new beanAfVentas();
                bean.setIdMelmeTia(rs.getString("ID_ACTIVO_FIJO"));
                // For a main asset, MejoraAsoc holds its own id, read as an integer.
                bean.setMejoraAsoc(rs.getInt("ID_ACTIVO_FIJO"));
                bean.setDescripcion(rs.getString("DESCRIPCION"));
                // For example, "Escritorio (2)" when the asset has two improvement records.
                bean.setDescripcionExtendida(rs.getString("DESCRIPCION")+" ("+rs.getString("mejoras")+")");
                bean.setClasificacion(rs.getString("NOMBRE_CLASIFICACION"));
                bean.setValorAquisicion(rs.getDouble("VALOR_ADQUISICION"));
                // Column 2 shows the combined value of the asset plus its improvements.
                // ValorLibros below covers the asset alone, for example 1000 - 400 = 600.
                bean.setValorLibrosConjunto(loadValorLibros(rs.getString("ID_ACTIVO_FIJO"))); // se debe incluir el valor de los conjuntos!
                bean.setAmortizacion(rs.getDouble("DEPRECIACION"));
                bean.setValorLibros(rs.getDouble("VALOR_ADQUISICION")-rs.getDouble("DEPRECIACION"));
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // The model is set before the renderers are installed, because getColumn looks columns
            // up by the names this model reports.
            jTable1.setModel(dataModel);
            dataModel.fireTableDataChanged();
            Gt.ajustarColumnasTablas(jTable1);
            // Columns 2 and 3 hold doubles and are shown with the ".0000" pattern.
            jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new DoubleCellRenderer(".0000"));
            jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new DoubleCellRenderer(".0000"));
            jTable1.setRowHeight(20);
            jTable1.setFont(Tahoma);
            // A single renderer is shared by every header cell: centred, grey, bold Verdana 10.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.CENTER );
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana",Font.BOLD,10));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order: a selected row, then a non-empty value, then a valid currency
     * format. The first check that fails shows an error and stops.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow()<0){
            Ap.GetMessage("Debe seleccionar un registro.", 1, "Error");
            return;
        }
        if(txtValorVenta.getText().length()<1){
            Ap.GetMessage("Debe ingresar un valor de venta", 1, "Error");
            return;
        }
        if(!Gt.isCurrencyByJava(txtValorVenta.getText())){
            Ap.GetMessage("Debe ingresar un valor de venta valido", 1, "Error");
            return;
        }
        beanAfVentas bean = new beanAfVentas();
        bean.setIdMelmeTia(columns.get(jTable1.getSelectedRow()).getIdMelmeTia());
        // The id string is parsed as an int so the main asset's MejoraAsoc matches its own id, as
        // in LoadTable.
        bean.setMejoraAsoc(Integer.parseInt(columns.get(jTable1.getSelectedRow()).getIdMelmeTia()));
        bean.setDescripcion(columns.get(jTable1.getSelectedRow()).getDescripcion());
        bean.setClasificacion(columns.get(jTable1.getSelectedRow()).getClasificacion());
        bean.setValorAquisicion(columns.get(jTable1.getSelectedRow()).getValorAquisicion());
        bean.setAmortizacion(columns.get(jTable1.getSelectedRow()).getAmortizacion());
        bean.setValorLibros(columns.get(jTable1.getSelectedRow()).getValorLibros());
        // Runs only after isCurrencyByJava has accepted the text.
        bean.setValorVenta(Double.parseDouble(txtValorVenta.getText()));
        // The main asset is added before its improvements, so the parent gets it first and then
        // one row for each improvement.
        parent.addColumns(bean);
        loadMejoras(bean.getIdMelmeTia());
        dispose();
    }

    /**
     * Sends each improvement of asset id to the parent as its own row with a sale value of zero,
     * so the whole sale amount stays on the main asset.
     */
    private void loadMejoras(String id){
        try {
            // af_mejoras_devaluos links the owner asset c to the improvement asset d through
            // ID_MEJORA. Only owners in state 'A' or 'V' match.
            String sql = "SELECT d.`ID_ACTIVO_FIJO`, c.`ID_ACTIVO_FIJO` ASOC, d.`DESCRIPCION`, d.`VALOR_ADQUISICION`, \n"+
                    "IFNULL((SELECT obtener_depreciacion(d.`ID_ACTIVO_FIJO`,d.`FECHA_ADQUISICION`,?)),0.00 ) DEPRECIACION\n"+
                    "FROM  af_mejoras_devaluos b \n" +
                    "LEFT JOIN `af_activos_fijos` c ON b.`ID_ACTIVO_FIJO` = c.`ID_ACTIVO_FIJO`\n" +
                    "LEFT JOIN `af_activos_fijos` d ON d.`ID_MEJORA` = b.`ID_MEJORA_DEVALUO`\n" +
                    "WHERE c.`ID_ESTADO` IN ('A', 'V')\n" +
                    "AND c.`ID_ACTIVO_FIJO` = ?";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, fecha);
            stmt.setString(2, id);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beanAfVentas bean = new beanAfVentas();
                bean.setIdMelmeTia(rs.getString("ID_ACTIVO_FIJO"));
                bean.setMejoraAsoc(rs.getInt("ASOC"));
                bean.setDescripcion(rs.getString("DESCRIPCION"));
                // The classification is fixed to "Mejora" so the parent can tell improvement rows
                // from the main asset.
                bean.setClasificacion("Mejora");
                bean.setValorAquisicion(rs.getDouble("VALOR_ADQUISICION"));
                bean.setAmortizacion(rs.getDouble("DEPRECIACION"));
                bean.setValorLibros(rs.getDouble("VALOR_ADQUISICION")-rs.getDouble("DEPRECIACION"));
                bean.setValorVenta(0.00d);
                parent.addColumns(bean);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the total acquisition value minus total depreciation at fecha for the asset and all
     * its improvements. For example, an asset at 1000 with 400 depreciation and one improvement at
     * 200 with 50 depreciation give 1200 - 450 = 750.
     */
    private double loadValorLibros(String id){
        double valorLibroConjunto = 0.0d;
        try {
            // The first part of the UNION gives the asset's own row, and the second gives one row
            // per improvement. The outer SUMs add them into a single row.
            String sql = "SELECT SUM(T.VALOR_ADQUISICION) - SUM(DEPRECIACION) AS VALOR_LIBROS FROM(SELECT `VALOR_ADQUISICION`,\n" +
                    "        IFNULL((SELECT obtener_depreciacion(`ID_ACTIVO_FIJO`,`FECHA_ADQUISICION`,?)),0.00 ) DEPRECIACION\n" +
                    "        FROM  `af_activos_fijos`\n" +
                    "        WHERE `ID_ESTADO` IN ('A', 'V')  \n" +
                    "        AND `ID_ACTIVO_FIJO` = ?\n" +
                    "UNION ALL\n" +
                    "SELECT d.`VALOR_ADQUISICION`, IFNULL((SELECT obtener_depreciacion(d.`ID_ACTIVO_FIJO`,d.`FECHA_ADQUISICION`,?)),0.00 ) DEPRECIACION\n" +
                    "        FROM  af_mejoras_devaluos b \n" +
                    "        LEFT JOIN `af_activos_fijos` c ON b.`ID_ACTIVO_FIJO` = c.`ID_ACTIVO_FIJO`\n" +
                    "        LEFT JOIN `af_activos_fijos` d ON d.`ID_MEJORA` = b.`ID_MEJORA_DEVALUO`\n" +
                    "        INNER JOIN `af_activos_fijos_estados` e ON e.`ID_ESTADO` = c.`ID_ESTADO` \n" +
                    "        WHERE c.`ID_ESTADO` IN ('A', 'V')  \n" +
                    "        AND c.`ID_ACTIVO_FIJO` = ?) AS T; ";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            // Four placeholders in query order: fecha and id for the asset part, then fecha and id
            // for the improvement part.
            stmt.setString(1, fecha);
            stmt.setString(2, id);
            stmt.setString(3, fecha);
            stmt.setString(4, id);
            ResultSet rs = stmt.executeQuery();
            // The aggregate yields one row. When nothing matches, SUM is NULL and getDouble
            // returns 0.
            while (rs.next()) {
                valorLibroConjunto = rs.getDouble("VALOR_LIBROS");
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Also returns 0.0 when the query fails, since the exception is only printed.
        return valorLibroConjunto;
    }
    
    /**
     * Only the Enter key reloads the table, so typing alone does not run a query for each
     * keystroke.
     */
    private void txtNombre_keyReleased(KeyEvent e) {
       if (e.getKeyCode()==KeyEvent.VK_ENTER){
           LoadTable();
       }
    }
}
