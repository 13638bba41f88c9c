/*
 * Shows a Swing window for creating or editing one asset write-off record in af_bajas, together
 * with its detail rows of assets. When an id is passed in, LoadTable fills the header fields and
 * LoadTableAfBajasDetalle fills columnsAfBajasDetalle from the database; the JTable reads that
 * list through dataModelAfBajasDetalle. Rows are added through a separate afBajasDetalleNuevo
 * window and removed only from the in-memory list, so the database changes only in guardar. Saving
 * validates the form, then in one transaction writes the header, replaces every detail row and
 * stamps each asset with the write-off date, after which the parent list is reloaded and preview
 * is enabled.
 */
package MelmeTia.Bajas;

import MelmeTia.Beans.beanAfBajas;
import MelmeTia.Beans.beanAfBajasDetalle;
import MelmeTia.Beans.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * A non-resizable frame laid out with absolute bounds in jbInit; the parent window, the shared
 * Connection and the user and company ids all come from the constructor and are used by every load
 * and save.
 */
public class afBajasNuevo extends JFrame {
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    /**
     * Each icon is resolved with getResource relative to this class's package, under the Imagenes
     * folder.
     */
    private Icon save = new ImageIcon(this.getClass().getResource("Imagenes/guardar.png"));
    private Icon rowAdd = new ImageIcon(this.getClass().getResource("Imagenes/row_add.png"));
    private Icon rowDelete = new ImageIcon(this.getClass().getResource("Imagenes/row_delete.png"));
    private Icon print = new ImageIcon(this.getClass().getResource("Imagenes/printer.png"));
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JTextField jTextField2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTabbedPane childContainer = new JTabbedPane();
    /**
     * Passed to insert, update and the detail inserts as the acting user.
     */
    private String idUsuario="";
    private afBajasAdministrador parent;
    /**
     * An empty string means a new record; otherwise it is the ID_BAJA that is loaded, updated and
     * whose detail rows are replaced.
     */
    private String id="";
    private Connection conn;
    private JButton btnAgregar = new JButton();
    private JButton btnBorrar = new JButton();
    /**
     * Uses the same yyyy/MM/dd pattern that LoadTable converts stored dates into and that guardar
     * hands to convertStringToDate and updateFechaBaja.
     */
    private JPanelDatePicker fechaBaja=new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblfechaBaja=new JLabel();
    private JComboBox idTipoBaja = new JComboBox();
    private JLabel lblidTipoBaja=new JLabel();
    private JTextArea comentarios = new JTextArea();
    private JScrollPane jscrollcomentarios =new JScrollPane(); 
    private JTextField idUsuarioCreacion=new JTextField();
    private JLabel lblidUsuarioCreacion=new JLabel();
    private JTextField fechaCreacion=new JTextField();
    private JLabel lblfechaCreacion=new JLabel();
    private JTextField idUsuarioMod=new JTextField();
    private JLabel lblidUsuarioMod=new JLabel();
    private JTextField fechaMod=new JTextField();
    private JLabel lblfechaMod=new JLabel();
    /**
     * Holds the id of the record written by the last guardar, either the new id from LoadMaxId or
     * the existing id; the preview button reads it.
     */
    String key="";
    private JTable jTableAfBajasDetalle = new JTable();
    private JScrollPane jScrollPaneAfBajasDetalle = new JScrollPane();
    /**
     * Public and read directly by the table model, so rows added to it from another window appear
     * once fireTableAfBajasDetalle runs again.
     */
    public ArrayList<beanAfBajasDetalle> columnsAfBajasDetalle=new ArrayList<beanAfBajasDetalle>();
    /**
     * Read-only view over columnsAfBajasDetalle: each row is one bean, and the columns are asset
     * code, name, book value and asset id.
     */
    TableModel dataModelAfBajasDetalle = new AbstractTableModel()
    {
        // Four columns are reported, but fireTableAfBajasDetalle sets preferred widths for the
        // first three only, so the Id column keeps its default width.
        public int getColumnCount() { 
            return 4; }
        public int getRowCount() { return columnsAfBajasDetalle.size();}
        public String getColumnName(int col){
            switch(col){
                case 0:
                    return "Codigo";
                case 1:
                    return "Descripción";
                case 2:
                    return "Valor en Libros";
                case 3:
                    return "Id";
                default:
                    return ""; 
            }
        } 
        public Class getColumnClass(int c) 
        {
            switch(c)
            {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                case 2:
                    return Double.class;
                case 3:
                    return Integer.class;
                default:
                    return Object.class;
        }
        } 
        // No cell can be edited, so JTable never calls setValueAt from user input.
        public boolean isCellEditable(int row, int col) {return false;}
        public Object getValueAt(int row, int col) 
        {
            // The row index is used directly as the list position because no sorter is installed;
            // for example, row 2 is always columnsAfBajasDetalle.get(2).
            beanAfBajasDetalle bean = columnsAfBajasDetalle.get(row);
            switch (col) 
            {
                case 0: 
                    return (bean.getCodigoActivo());
                case 1:
                    return (bean.getNombreActivo());
                case 2:
                    return bean.getValorLibros();
                case 3:
                    return bean.getIdMelmeTia();
                default:
                    return (new Object());
            }
        }
        // The cases have no breaks, so a write to a lower column also runs every setter below it.
        // For example, column 1 sets IdBaja, IdMelmeTia and ValorLibros from the same value.
        public void setValueAt(Object aValue, int row, int column) {
            beanAfBajasDetalle bean = columnsAfBajasDetalle.get(row);
            switch (column) {
                case 0:bean.setIdBajaDetalle(Integer.parseInt(aValue.toString()));
                case 1:bean.setIdBaja(Integer.parseInt(aValue.toString()));
                case 2:bean.setIdMelmeTia(Integer.parseInt(aValue.toString()));
                case 3:bean.setValorLibros(Double.parseDouble(aValue.toString()));break;
            }
            super.setValueAt(aValue,row,column); 
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private String idEmpresa;
    private JButton btnImprimir = new JButton();
    /**
     * Sets the fields before jbInit and the loads, because LoadTable and LoadTableAfBajasDetalle
     * read conn and id; any exception is only printed, so the window can still open partly filled.
     */
    public afBajasNuevo(afBajasAdministrador parent,Connection conn,String id,String idUsuario,String idEmpresa) {
        try {
            this.parent=parent;
            this.conn=conn;
            this.idEmpresa=idEmpresa;
            this.idUsuario=idUsuario;
            this.id=id;
            jbInit();
            // The combo is filled before LoadTable so that the stored type id has an entry to
            // select.
            Combos.loadIdTipoBaja(conn, idTipoBaja, "-- Elija --");
            // Only an existing record has anything to load; a new one starts blank.
            if(!id.equals("")){
                LoadTable();
                LoadTableAfBajasDetalle();
            }
            // Runs in both modes so the model, column widths and header renderer are attached even
            // when the list is empty.
            fireTableAfBajasDetalle();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            this.setResizable(false);
            this.setTitle("Nueva Baja - "+FrameMain.nombreEmpresa.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // The content pane has no layout manager, so every child needs explicit bounds; only
        // jPanel1 uses XYLayout with XYConstraints.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(809, 611));
        jPanel1.setBounds(new Rectangle(5, 5, 790, 165));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 495, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIcon(save);

        btnAgregar.setText("Agregar");
        btnAgregar.setBounds(new Rectangle(75, 495, 65, 70));
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setIcon(rowAdd);
        btnAgregar.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {btnAgregar_actionPerformed(e);}});

        btnBorrar.setText("Borrar");
        btnBorrar.setBounds(new Rectangle(145, 495, 65, 70));
        btnBorrar.setMargin(new Insets(2, 2, 2, 2));
        btnBorrar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.setIcon(rowDelete);
        btnBorrar.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {btnBorrar_actionPerformed(e);}});

        jLabel1.setBounds(new Rectangle(285, 495, 510, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        childContainer.setBounds(new Rectangle(5, 175, 790, 220));
        childContainer.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        lblfechaBaja.setText("Fecha:");
        lblfechaBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaBaja.setLabelPreferedSize(new Dimension(0, 0));
        fechaBaja.setToolTipText("Formato (yyyy/mm/dd)");
        fechaBaja.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11)); 
        // The date text cannot be typed, so its value comes only from the picker or from
        // LoadTable.
        fechaBaja.setTextFieldEditable(false);
        jPanel1.add(fechaBaja, new XYConstraints(133, 3, 125, 20));
        jPanel1.add(lblfechaBaja, new XYConstraints(8, 8, 80, 15));
        jPanel1.add(idTipoBaja, new XYConstraints(133, 28, 230, 20));
        jPanel1.add(lblidTipoBaja, new XYConstraints(8, 33, 80, 15));      
        jPanel1.add(idUsuarioCreacion, new XYConstraints(133, 53, 125, 20));
        jPanel1.add(lblidUsuarioCreacion, new XYConstraints(8, 58, 115, 15));

        lblidTipoBaja.setText("Tipo de Baja:");
        lblidTipoBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idTipoBaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        comentarios.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jscrollcomentarios.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jscrollcomentarios.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        comentarios.setWrapStyleWord(true);
        comentarios.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        comentarios.setLineWrap(true);
        lblidUsuarioCreacion.setText("Usuario Creación:");
        lblidUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idUsuarioCreacion.setEditable(false);
        jPanel1.add(fechaCreacion, new XYConstraints(133, 78, 150, 20));
        jPanel1.add(lblfechaCreacion, new XYConstraints(8, 83, 110, 15));
        lblfechaCreacion.setText("Fecha Creación:");
        lblfechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaCreacion.setEditable(false);
        jPanel1.add(idUsuarioMod, new XYConstraints(133, 103, 125, 20));
        jPanel1.add(lblidUsuarioMod, new XYConstraints(8, 108, 105, 15));
        lblidUsuarioMod.setText("Usuario Modif.:");
        lblidUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        idUsuarioMod.setEditable(false);
        jPanel1.add(fechaMod, new XYConstraints(133, 128, 150, 20));
        jPanel1.add(lblfechaMod, new XYConstraints(8, 133, 80, 15));
        lblfechaMod.setText("Fecha Modif.:");
        lblfechaMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaMod.setEditable(false);
        // With auto-resize off, the preferred widths set in fireTableAfBajasDetalle are kept as
        // given; the first three add up to 770 pixels.
        jTableAfBajasDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPaneAfBajasDetalle.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneAfBajasDetalle.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jTabbedPane2.setBounds(new Rectangle(5, 400, 790, 90));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setMargin(new Insets(2, 2, 2, 2));
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImprimir.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnImprimir.setText(Gt.underlineString("Vista<br>Previa",1));
        btnImprimir.setMnemonic('N');
        btnImprimir.setBounds(new Rectangle(215, 495, 65, 70));
        // Preview stays disabled until guardar commits, because it needs the key that guardar
        // sets.
        btnImprimir.setEnabled(false);
        btnImprimir.setIcon(print);
        btnImprimir.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {btnImprimir_actionPerformed(e);}});
        jscrollcomentarios.getViewport().add(comentarios, null);
        jTabbedPane2.addTab("Comentarios", jscrollcomentarios);
        this.getContentPane().add(btnImprimir, null);
        this.getContentPane().add(jTabbedPane2, null);
        this.getContentPane().add(btnBorrar, null);
        this.getContentPane().add(btnAgregar, null);
        jScrollPaneAfBajasDetalle.getViewport().add(jTableAfBajasDetalle, null);
        childContainer.addTab("Detalle de Bienes", jScrollPaneAfBajasDetalle);
        this.getContentPane().add(childContainer, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
        }
        });
    }
    
    //Rutina para Rellenar los componentes de la pantalla
    public void LoadTable() {
        try {
            // The id string is bound as the parameter, so the query returns the header row for
            // that ID_BAJA.
            String sql = "select A.ID_BAJA,A.FECHA_BAJA,A.ID_TIPO_BAJA,A.COMENTARIOS,A.ACTIVO,A.ID_USUARIO_CREACION,A.FECHA_CREACION,A.ID_USUARIO_MOD,A.FECHA_MOD from af_bajas A where       A.ID_BAJA = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            java.sql.ResultSet rs = stmt.executeQuery();
            // If no row matches, the fields stay blank; if several matched, the last one's values
            // would remain.
            while (rs.next()) {
                // The stored date comes back as yyyy-MM-dd and is reformatted to the picker's
                // yyyy/MM/dd.
                fechaBaja.setText(Gt.ConvertirFecha(rs.getString("FECHA_BAJA"), "yyyy-MM-dd", "yyyy/MM/dd"));
                // Selection is made with a new bean built from the type id and an empty
                // description, so it depends on how beansGenericoString compares against the combo
                // entries.
                idTipoBaja.setSelectedItem(new beansGenericoString(rs.getString("ID_TIPO_BAJA"),""));
                comentarios.setText(rs.getString("COMENTARIOS"));
                idUsuarioCreacion.setText(rs.getString("ID_USUARIO_CREACION"));
                fechaCreacion.setText(rs.getString("FECHA_CREACION"));
                idUsuarioMod.setText(rs.getString("ID_USUARIO_MOD"));
                fechaMod.setText(rs.getString("FECHA_MOD"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    private void jButton1_actionPerformed(ActionEvent e) {
        // Checks run in order and the first failure shows a message and returns, so nothing is
        // written until all four pass.
        if(fechaBaja.getText().trim().length()==0){
            Ap.GetMessage("El valor para Fecha no puede ser vacio.",1,"");
            return;
        }
        // Index 0 is treated as no choice; the popup is opened so the user can pick a type right
        // away.
        if(idTipoBaja.getSelectedIndex()==0){
            Ap.GetMessage("Debe seleccionar el valor de Tipo de Baja.",1,"");
            idTipoBaja.showPopup();
            return;
        }
        if(comentarios.getText().trim().length()==0){
            Ap.GetMessage("El valor para Comentarios no puede ser vacio.",1,"");
            return;
        }
        // A write-off with no assets is refused, so every saved header has at least one detail
        // row.
        if(columnsAfBajasDetalle.size()==0){
            Ap.GetMessage("Debe de agregar al menos un activo para dar de baja.",1,"");
            return;
       }
        guardar();
    }
    
    public void guardar(){
        try{
            // Header, detail rows and asset date updates all go in one transaction, so a failure
            // at any step is rolled back by the catch block.
            GeneralTools.START_TRANSACTION();
            beanAfBajas bean = new beanAfBajas();
            key="";
            // A new record takes its id from LoadMaxId; an existing one reuses id. Either way, key
            // then drives the header and all detail rows.
            if(id.equals("")){
                key=bean.LoadMaxId(conn);
            }
            else{
                key=id;
            }
            // key must be numeric; if it is not, parseInt throws and the whole save is rolled
            // back.
            bean.setIdBaja(Integer.parseInt(key));
            bean.setFechaBaja(GeneralTools.convertStringToDate(fechaBaja.getText()));
            bean.setIdTipoBaja(Integer.parseInt(((beansGenericoString) idTipoBaja.getSelectedItem()).getId()));
            bean.setComentarios(comentarios.getText());
            bean.setIdEmpresa(idEmpresa);
            bean.setActivo("A");
            if(id.equals("")) 
                bean.insert(conn,idUsuario);
            else{
                bean.update(conn,idUsuario);
                // Deleting every detail row of the existing record before the loop reinserts the
                // list means rows removed with Borrar vanish from the database, and kept rows are
                // not duplicated.
                bean.deleteAllChilds(conn,key); 
            }
    //Cuando no actualiza un registro lo borro para insertarlos nuevamente en el siguiente ciclo.
            for (int i = 0; i < columnsAfBajasDetalle.size(); i++) {
                // The parent id is set on each bean here, since rows added before a new header
                // existed carry no valid IdBaja.
                beanAfBajasDetalle valAfBajasDetalle = columnsAfBajasDetalle.get(i);                                 valAfBajasDetalle.setIdBaja(Integer.parseInt(key));
                valAfBajasDetalle.insert(conn,idUsuario);
                //actualizo condicion de baja en activov fijo
                valAfBajasDetalle.updateFechaBaja(conn,fechaBaja.getText());       
            }
            // The field id is not updated after a new record is inserted, so a second guardar
            // would take the insert path again; Guardar, Agregar and Borrar are disabled after the
            // commit.
            GeneralTools.COMMIT();
            jButton1.setEnabled(false);
            btnAgregar.setEnabled(false);
            btnBorrar.setEnabled(false);
            btnImprimir.setEnabled(true);
            // Reloads the parent list so the new or changed record shows there.
            parent.LoadTable();
        }catch(Exception e){
            
 // Any exception, including a bad number or date, undoes the open transaction, and the window
 // stays editable so the user can try again.
 GeneralTools.ROLLBACK(); 
Ap.GetMessage(e.toString(),1,""); 
e.printStackTrace(); 
}
    }
    public void LoadTableAfBajasDetalle(){
        try{
            // The inner join with af_activos_fijos supplies the asset description, so only detail
            // rows whose asset is found there are listed.
            String sql = "select A.ID_BAJA_DETALLE,A.ID_BAJA,A.ID_ACTIVO_FIJO, A.CODIGO ,A.VALOR_LIBROS, b.descripcion from af_bajas_detalle A, af_activos_fijos b where A.ID_ACTIVO_fijo = b.id_activo_fijo and   A.ID_BAJA = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            java.sql.ResultSet rs = stmt.executeQuery();
            // Clearing first keeps a reload from adding the same rows twice.
            columnsAfBajasDetalle.clear();
            while (rs.next()) {
                beanAfBajasDetalle bean = new beanAfBajasDetalle();
                bean.setIdBajaDetalle(rs.getInt("ID_BAJA_DETALLE"));
                bean.setIdBaja(rs.getInt("ID_BAJA"));
                bean.setIdMelmeTia(rs.getInt("ID_ACTIVO_FIJO"));
                bean.setValorLibros(rs.getDouble("VALOR_LIBROS"));
                bean.setNombreActivo(rs.getString("descripcion"));
                bean.setCodigoActivo(rs.getString("CODIGO"));
                columnsAfBajasDetalle.add(bean);
            }
            rs.close();
            stmt.close();
            fireTableAfBajasDetalle();
        }catch(SQLException e){
            System.out.println(e);
            // After a failed detail load, Guardar is disabled, so a partial list cannot be saved
            // from this window.
            jButton1.setEnabled(false);
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    //Rutina para litar el GRID y refrescar al insertar o actualizar
    public void fireTableAfBajasDetalle(){
        // Setting the model again makes JTable rebuild its columns from the model, so widths and
        // the header renderer have to be reapplied on every call.
        jTableAfBajasDetalle.setModel(dataModelAfBajasDetalle);
        jTableAfBajasDetalle.getColumn(jTableAfBajasDetalle.getColumnName(0)).setPreferredWidth(165); 
        jTableAfBajasDetalle.getColumn(jTableAfBajasDetalle.getColumnName(1)).setPreferredWidth(505); 
        jTableAfBajasDetalle.getColumn(jTableAfBajasDetalle.getColumnName(2)).setPreferredWidth(100);  
        jTableAfBajasDetalle.setRowHeight(18);
        jTableAfBajasDetalle.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // One shared renderer draws every header cell: centered, bold, on a grey background, with
        // the table's border.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        renderer.setBackground(new java.awt.Color(224,223,227));
        renderer.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
        renderer.setBorder(jTableAfBajasDetalle.getBorder()); 
        JTableHeader tj = jTableAfBajasDetalle.getTableHeader();
        tj.setDefaultRenderer(renderer);
        // Clearing the selection means Borrar needs a fresh row pick after the list changes.
        jTableAfBajasDetalle.clearSelection();
    }
    
    private void btnAgregar_actionPerformed(ActionEvent e) {
        // The child window gets this frame and id; its rows go into columnsAfBajasDetalle only
        // through what that window does with this frame.
        afBajasDetalleNuevo detalleNuevo = new afBajasDetalleNuevo(this,conn,id);
        detalleNuevo.setVisible(true);
    }
    private void btnBorrar_actionPerformed(ActionEvent e) {
        // Tab 0 is the only tab, "Detalle de Bienes", so this check holds whenever a row is
        // selected there.
        if(childContainer.getSelectedIndex()==0){
            if (jTableAfBajasDetalle.getSelectedRow() < 0) {
                Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
                return;
            }
            // Removes the row only from the in-memory list; the database changes on the next
            // guardar, when deleteAllChilds and the reinsert loop replace the stored rows.
            columnsAfBajasDetalle.remove(jTableAfBajasDetalle.getSelectedRow());
            fireTableAfBajasDetalle();
        }
    }
    private void btnImprimir_actionPerformed(ActionEvent e) {
        // key is set by guardar, and this button is enabled only after a successful commit, so the
        // preview always gets a saved id.
        parent.vistaPrevia(key);
    }
}
