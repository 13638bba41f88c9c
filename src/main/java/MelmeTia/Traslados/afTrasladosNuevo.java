/*
 * Shows a window for creating or editing one transfer record: a header row in af_traslados and its
 * detail rows in af_traslados_detalle. When a non-empty id is given, the constructor fills the
 * form and the in-memory detail list from the database; otherwise the form starts blank. The list
 * columnsAfTrasladosDetalle backs the table model, and Agregar, Borrar and guardar all work on it.
 * Saving validates the form, writes the header, then replaces every stored detail row with the
 * list, and finally calls the MELMETIA_TRASLADOS procedure for that id. The departamento field
 * carries an employee id from the caller or from the last loaded detail row into the save.
 */
package MelmeTia.Traslados;

import Beans.beanAfTraslados;
import Beans.beanAfTrasladosDetalle;

import EllaVex.beanSucursal;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afTrasladosNuevo extends JFrame
{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    /**
     * A relative resource path resolves against this class's package, so the image must sit in an
     * Imagenes folder beside the class.
     */
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    private JTabbedPane childContainer = new JTabbedPane();
    /**
     * An empty id means a new record, and the constructor and guardar both branch on it.
     */
    private String UserID = "";
    private String id = "";
    private Connection conn;
    private JButton btnAgregar = new JButton();
    private JButton btnBorrar = new JButton();
    /**
     * The picker's text is stored as typed in this format; guardar passes it to the bean
     * unchanged.
     */
    private JPanelDatePicker fechaTraslado = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel lblfechaTraslado = new JLabel();
    private JComboBox idSucursal = new JComboBox();
    private JLabel lblidSucursal = new JLabel();
    private JTextArea comentarios = new JTextArea();
    private JScrollPane jscrollcomentarios = new JScrollPane();
    private JTextField idUsuarioCreacion = new JTextField();
    private JLabel lblidUsuarioCreacion = new JLabel();
    private JTextField fechaCreacion = new JTextField();
    private JLabel lblfechaCreacion = new JLabel();
    private JTextField idUsuarioMod = new JTextField();
    private JLabel lblidUsuarioMod = new JLabel();
    private JTextField fechaMod = new JTextField();
    private JLabel lblfechaMod = new JLabel();
    private JScrollPane jScrollPaneAfTrasladosDetalle = new JScrollPane();
    private JTable jTableAfTrasladosDetalle = new JTable();
    private Icon add = new ImageIcon(getClass().getResource("Imagenes/add2.png"));
    private Icon delete = new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    Icon codigobarra = new ImageIcon(getClass().getResource("/MelmeTia/BienesMuebles/Imagenes/barcode.png"));
    private String idEmpresa;
    private String departamento;

    /**
     * Sets the employee id that guardar looks up in per_empleados_admon and passes to each detail
     * insert. LoadTableAfTrasladosDetalle overwrites it when it loads rows.
     */
    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public String getDepartamento() {
        return departamento;
    }

    /**
     * parent must be non-null, because isVista is called on it. Any exception during setup is only
     * printed, so the window can still open partly built.
     */
    public afTrasladosNuevo( afTrasladosAdministrador parent, Connection conn, String id, String UserId, String idEmpre , String idSucursal)
    {
        //Setting variables
        try {
            this.parent = parent;
            this.conn = conn;
            this.idEmpresa = idEmpre;
            this.UserID = UserId;
            this.id = id;
            // Builds the components before the combo is filled and before the load methods write
            // into the fields.
            jbInit();
            // this. is needed here: the String parameter with the same name would otherwise hide
            // the combo field.
            Gt.loadSucursales(conn, this.idSucursal , "-- Elija --");
            //If variable id is not "" then we are going to Edit data, else, we are going to insert data into Database.
            if (!id.equals("")) {
                LoadTable();
                LoadTableAfTrasladosDetalle();
            }
            // Installs the model, column widths and header renderer even when nothing was loaded,
            // so a new record still shows an empty, formatted table.
            fireTableAfTrasladosDetalle();
            Gt.centerFrame(this);
            this.setTitle("Nuevo Traslado");
            setIconImage(GeneralTools.iconoAcowin);
            // In view mode every input and action button is disabled, so the window only displays
            // the record.
            if(this.parent.isVista()) {
                Visibles();
                fechaTraslado.setEnabled(false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single source of detail rows: the table reads it, Borrar removes from it, the child
     * window adds to it, and guardar writes every entry.
     */
    public ArrayList<beanAfTrasladosDetalle> columnsAfTrasladosDetalle = new ArrayList<beanAfTrasladosDetalle>();
    SortableTableModel dataModelAfTrasladosDetalle = new SortableTableModel() {
        // Column 3 returns the asset id as an Integer. It gets no preferred width in
        // fireTableAfTrasladosDetalle, so it keeps the default width.
        public int getColumnCount(){return 4;}
        public int getRowCount(){return columnsAfTrasladosDetalle.size();}
        public String getColumnName(int column) {
            switch (column)
            {
                case 0 :
                    return "Codigo";
                case 1 :
                    return "Descripcion";
                case 2 :
                    return "Responsable";
                case 3 :
                    return "Id";
            }
            return "";
        }
        public Class getColumnClass(int c)
        {
            switch (c)
            {
                case 0 :
                    return String.class;
                case 1 :
                    return String.class;
                case 2 :
                    return String.class;
                case 3:
                    return Integer.class;
            }
            return Object.class;
        }
        public boolean isCellEditable(int row, int col){return false;}
        public Object getValueAt(int row, int column)
        {
            int rowIndex = row;
            // When the model has been sorted, indexes maps the view row to the list position.
            // Without sorting, the view row is used directly.
            if (indexes != null){rowIndex = indexes[row];}
            beanAfTrasladosDetalle bean = columnsAfTrasladosDetalle.get(rowIndex);
            switch (column)
            {
                case 0 :
                    return bean.getCodigoActivo();
                case 1 :
                    return bean.getDescripcion();
                case 2 :
                    return bean.getNombreResponable();
                case 3:
                    return bean.getIdMelmeTia();
            }
            // An out-of-range column yields a fresh placeholder object rather than null.
            return new Object();
        }
        public void setValueAt(Object aValue, int row, int column)
        {
            beanAfTrasladosDetalle bean = columnsAfTrasladosDetalle.get(row);
            switch (column)
            {
                case 0 :
                    bean.setIdTrasladoDetalle(Integer.parseInt(aValue.toString()));
                case 1 :
                    bean.setIdTraslado(Integer.parseInt(aValue.toString()));
                case 2 :
                    bean.setIdMelmeTia(Integer.parseInt(aValue.toString()));
                case 3 :
                    bean.setIdResponsable(aValue.toString());
                    break;
            }
            super.setValueAt(aValue, row, column);
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private afTrasladosAdministrador parent;
    /**
     * The content pane has no layout manager, so every component is placed by its own bounds. Only
     * jPanel1 uses XYLayout with per-component constraints.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout( null );
        this.setSize(new Dimension(809, 611));
        this.setTitle("Nuevo Traslado");
        jPanel1.setBounds(new Rectangle(5, 5, 790, 195));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 495, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jButton1.setMargin( new Insets( 2, 2, 2, 2 ) );
        jButton1.setIcon(imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setText("Agregar");
        btnAgregar.setIcon(add);
        btnAgregar.setBounds(new Rectangle(75, 495, 65, 70));
        btnAgregar.setMargin( new Insets( 2, 2, 2, 2 ) );
        btnAgregar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.addActionListener( new ActionListener(){public void actionPerformed(ActionEvent e){btnAgregar_actionPerformed(e);	}} );
        btnBorrar.setText("Borrar");
        btnBorrar.setBounds(new Rectangle(145, 495, 65, 70));
        btnBorrar.setMargin( new Insets( 2, 2, 2, 2 ) );
        btnBorrar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        btnBorrar.setIcon(delete);
        btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBorrar.addActionListener( new ActionListener(){public void actionPerformed(ActionEvent e){btnBorrar_actionPerformed(e);	}} );
        jLabel1.setBounds(new Rectangle(215, 495, 580, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        childContainer.setBounds(new Rectangle(5, 205, 790, 195));
        childContainer.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        lblfechaTraslado.setText("Fecha Traslado:");
        lblfechaTraslado.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaTraslado.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaTraslado.setLabelPreferedSize(new Dimension(0, 0));
        fechaTraslado.setToolTipText("Formato (yyyy/mm/dd)");
        fechaTraslado.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        fechaTraslado.setTextFieldEditable(false);
        jPanel1.add(fechaTraslado, new XYConstraints(173, 33, 125, 20));
        jPanel1.add(lblfechaTraslado, new XYConstraints(8, 38, 115, 15));
        jPanel1.add(idSucursal, new XYConstraints(173, 58, 265, 20));
        jPanel1.add(lblidSucursal, new XYConstraints(8, 63, 120, 15));
        jPanel1.add(idUsuarioCreacion, new XYConstraints(173, 83, 125, 20));
        jPanel1.add(lblidUsuarioCreacion, new XYConstraints(8, 88, 115, 15));
        jPanel1.add(fechaCreacion, new XYConstraints(173, 108, 150, 20));
        lblidSucursal.setText("Institución Destino:");
        lblidSucursal.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idSucursal.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idSucursal.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(lblfechaCreacion, new XYConstraints(8, 113, 115, 15));
        jPanel1.add(idUsuarioMod, new XYConstraints(173, 133, 125, 20));
        comentarios.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jscrollcomentarios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jscrollcomentarios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        comentarios.setWrapStyleWord(true);
        comentarios.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        comentarios.setLineWrap(true);
        jPanel1.add(lblidUsuarioMod, new XYConstraints(8, 138, 80, 15));
        jPanel1.add(fechaMod, new XYConstraints(173, 158, 150, 20));
        lblidUsuarioCreacion.setText("Usuario Creación:");
        lblidUsuarioCreacion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idUsuarioCreacion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idUsuarioCreacion.setEditable(false);
        jPanel1.add(lblfechaMod, new XYConstraints(8, 163, 80, 15));
        lblfechaCreacion.setText("Fecha Creación:");
        lblfechaCreacion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaCreacion.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaCreacion.setEditable(false);
        lblidUsuarioMod.setText("Usuario Mod.:");
        lblidUsuarioMod.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idUsuarioMod.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        idUsuarioMod.setEditable(false);
        lblfechaMod.setText("Fecha Mod.:");
        lblfechaMod.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaMod.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        fechaMod.setEditable(false);
        jTableAfTrasladosDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPaneAfTrasladosDetalle.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneAfTrasladosDetalle.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jTabbedPane2.setBounds(new Rectangle(5, 405, 790, 85));
        jTabbedPane2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        jscrollcomentarios.getViewport().add(comentarios, null);
        jTabbedPane2.addTab("Comentarios",jscrollcomentarios);
        this.getContentPane().add(jTabbedPane2, null);
        getContentPane().add(btnBorrar, null);
        getContentPane().add(btnAgregar, null);
        jScrollPaneAfTrasladosDetalle.getViewport().add(jTableAfTrasladosDetalle, null);
        childContainer.addTab("Detalle de Bienes",jScrollPaneAfTrasladosDetalle);
        getContentPane().add(childContainer, null);
        getContentPane().add(jLabel1, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(jPanel1, null);
        // The save listener is attached last, after the panel holding the validated fields has
        // been added.
        jButton1.addActionListener( new ActionListener(){public void actionPerformed(ActionEvent e){jButton1_actionPerformed(e);	}} );
    }

    /**
     * Fills the header fields for the current id. If the query returned several rows, the last one
     * would win, and no row leaves the fields as they were. Errors show a message only.
     */
    public void LoadTable(){
        try{
            String sql="select A.ID_TRASLADO,A.FECHA_TRASLADO,A.ID_CLASE_EMPLEADO,A.ID_SUCURSAL,A.COMENTARIOS,A.ID_USUARIO_CREACION,A.FECHA_CREACION,A.ID_USUARIO_MOD,A.FECHA_MOD from af_traslados A where       A.ID_TRASLADO = ? ";
            PreparedStatement stmt=conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()){
                fechaTraslado.setText(rs.getString("FECHA_TRASLADO"));
                // JComboBox only selects a listed item that equals the new bean, so the match
                // depends on beanSucursal's equality. With no match, the selection stays on its
                // current entry.
                idSucursal.setSelectedItem(new beanSucursal(rs.getString("ID_SUCURSAL"), "",""));
                comentarios.setText(rs.getString("COMENTARIOS"));
                idUsuarioCreacion.setText(rs.getString("ID_USUARIO_CREACION"));
                fechaCreacion.setText(rs.getString("FECHA_CREACION"));
                idUsuarioMod.setText(rs.getString("ID_USUARIO_MOD"));
                fechaMod.setText(rs.getString("FECHA_MOD"));
            }

            rs.close();
            stmt.close();

            System.out.println(sql);
        }
        catch(Exception e)			{Ap.GetMessage(e.toString(),1,"");}
    }

    /**
     * Checks run in order and stop at the first failure: a date, a branch other than index 0, then
     * non-blank comments. Only if all three pass does it call guardar.
     */
    private void jButton1_actionPerformed(ActionEvent e){

        if( fechaTraslado.getText().trim().length() == 0 ) {
            Ap.GetMessage( "El valor para Fecha Traslado no puede ser vacio.", 1 , "" );
            return;
        }
        // Index 0 is taken to be the "-- Elija --" placeholder that loadSucursales was given, so
        // it counts as no choice.
        if( idSucursal.getSelectedIndex() == 0 ){
            Ap.GetMessage( "Debe seleccionar el valor de Sucursal Destino.", 1 , "" );
            idSucursal.showPopup();
            return;
        }
        if( comentarios.getText().trim().length() == 0 ) {
            Ap.GetMessage( "El valor para Comentarios no puede ser vacio.", 1 , "" );
            return;
        }

        guardar();

    }

    /**
     * The id used by the last save: a new id from LoadMaxId for a new record, otherwise the
     * existing id. btnCodigoBarra_actionPerformed also reads it.
     */
    private String key;

    /**
     * Saves the header, then replaces its detail rows with the in-memory list, then runs
     * MELMETIA_TRASLADOS on the same id. Any exception shows a message and leaves the window
     * open. Statements that already ran are not undone here.
     */
    public void guardar(){
        try{
            beanAfTraslados bean = new beanAfTraslados();
            key = "";
            if(id.equals("")) {
                // For a new record the next id comes from the bean. The same key then goes to the
                // header, every detail row and the procedure call.
                key = bean.LoadMaxId(conn);
            }
            else{
                key = id;
            }
            bean.setIdTraslado(Integer.parseInt(key));
            bean.setFechaTraslado(fechaTraslado.getText());
            // The selected item is cast to beanSucursal and its id parsed as an int. A non-numeric
            // id throws and lands in the catch.
            bean.setIdSucursal(Integer.parseInt(((beanSucursal) idSucursal.getSelectedItem()).getIdSucursal()));
            bean.setComentarios(comentarios.getText());
            bean.setIdEmpresa(idEmpresa);

            // Reads the class of the employee whose id is in departamento. Only the first row is
            // read; if there is none, getInt throws and the catch shows the error message.
            String SqlSelect = "SELECT a.id_clase_empleado,a.id_empresa FROM per_empleados_admon a WHERE a.ID_EMPLEADO =  ?";

            PreparedStatement stmt2 = conn.prepareStatement(SqlSelect);
            stmt2.setString(1, departamento);

            ResultSet rs2 = stmt2.executeQuery();
            rs2.next();
            bean.setIdClaseEmpleado(rs2.getInt("id_clase_empleado"));

            if(id.equals(""))
                bean.insert(conn, UserID);
            else {
                bean.update(conn, UserID);
                // Stored details are deleted and then rebuilt from the list below, so rows removed
                // with Borrar disappear from the database only at this point.
                bean.deleteAllChilds(conn, key);
            }

            for(int i = 0; i < columnsAfTrasladosDetalle.size(); i++){
                beanAfTrasladosDetalle valAfTrasladosDetalle = columnsAfTrasladosDetalle.get(i);
                // Every row is stamped with the header key, which matters for rows added before a
                // new record had an id.
                valAfTrasladosDetalle.setIdTraslado(Integer.parseInt(key));
                valAfTrasladosDetalle.insert(conn,UserID, departamento, 1);
            }

            // Runs only after the header and all detail inserts have succeeded, and receives the
            // same numeric key.
            CallableStatement cs = conn.prepareCall("{call MELMETIA_TRASLADOS(?)}");
            cs.setInt(1, Integer.parseInt(key));
            cs.execute();
            cs.close();

            // Disables the controls before refreshing the parent and closing, so nothing else can
            // be triggered during those calls.
            jButton1.setEnabled(false);
            btnAgregar.setEnabled(false);
            btnBorrar.setEnabled(false);
            jTableAfTrasladosDetalle.setEnabled(false);
            parent.LoadTable();
            this.dispose();
        }
        catch(Exception e){
            Ap.getMensajeError("Algo salió mal.");
            e.printStackTrace();
        }
    }

    /**
     * Reloads the detail list for the current id by joining each row with its asset (description,
     * code) and its responsible employee (full name). The list is cleared first, so a repeat call
     * does not duplicate rows.
     */
    public void LoadTableAfTrasladosDetalle(){
        try{
            String sql= "select a.ID_TRASLADO_DETALLE," +
                    "a.ID_TRASLADO," +
                    "a.ID_ACTIVO_FIJO," +
                    "a.ID_RESPONSABLE, " +
                    "b.descripcion, " +
                    "concat(c.nombre_empleado, ' ', c.apellidos_empleado) as nombre, " +
                    "b.codigo " +
                    "from af_traslados_detalle a, af_activos_fijos b, per_empleados_admon c " +
                    "where a.id_activo_fijo = b.id_activo_fijo and " +
                    "  a.id_responsable = c.id_empleado and " +
                    "  a.ID_TRASLADO = ?";

            PreparedStatement stmt=conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            System.out.println(sql);
            columnsAfTrasladosDetalle.clear();
            while(rs.next()){
                beanAfTrasladosDetalle bean = new beanAfTrasladosDetalle();
                bean.setIdTrasladoDetalle(rs.getInt("ID_TRASLADO_DETALLE"));
                bean.setIdTraslado(rs.getInt("ID_TRASLADO"));
                bean.setIdMelmeTia(rs.getInt("ID_ACTIVO_FIJO"));
                bean.setIdResponsable(rs.getString("ID_RESPONSABLE"));
                // Overwritten on each row, so after the loop departamento holds the last row's
                // responsible id. An empty result leaves it unchanged.
                departamento = rs.getString("ID_RESPONSABLE");
                bean.setDescripcion((rs.getString("descripcion")));
                bean.setNombreResponable(rs.getString("nombre"));
                bean.setCodigoActivo(rs.getString("codigo"));
                columnsAfTrasladosDetalle.add(bean);
            }
            rs.close();
            stmt.close();

            fireTableAfTrasladosDetalle();
        }
        catch(SQLException e){
            System.out.println(e);
            Ap.GetMessage(e.toString(),1,"");
            // A load error disables Guardar. That keeps guardar from replacing stored details with
            // an incomplete list.
            jButton1.setEnabled(false);
        }
    }

    /**
     * Setting the model again makes the table rebuild its columns from the model, so the widths
     * and header renderer are reapplied on each call. Example: widths 150 + 350 + 269 = 769, which
     * fits inside the 790-wide tab with auto-resize off.
     */
    public void fireTableAfTrasladosDetalle(){
        jTableAfTrasladosDetalle.setModel(dataModelAfTrasladosDetalle);
        jTableAfTrasladosDetalle.getColumn(jTableAfTrasladosDetalle.getColumnName(0)).setPreferredWidth(150);
        jTableAfTrasladosDetalle.getColumn(jTableAfTrasladosDetalle.getColumnName(1)).setPreferredWidth(350);
        jTableAfTrasladosDetalle.getColumn(jTableAfTrasladosDetalle.getColumnName(2)).setPreferredWidth(269);
        jTableAfTrasladosDetalle.setRowHeight(18);
        jTableAfTrasladosDetalle.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 13));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        renderer.setBackground(new Color(224,223,227));
        renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
        renderer.setBorder(jTableAfTrasladosDetalle.getBorder());
        JTableHeader tj = jTableAfTrasladosDetalle.getTableHeader();
        tj.setDefaultRenderer(renderer);
        // Clears any selection, so after a removal no stale row index stays selected.
        jTableAfTrasladosDetalle.clearSelection();
    }

    private void btnAgregar_actionPerformed(ActionEvent e) {

        // The array has at least 100 slots. Slots past the current row count stay null, so the
        // receiving window must tolerate nulls.
        String[] idActivos = new String[Math.max(100, jTableAfTrasladosDetalle.getRowCount())];
        for(int i = 0; i < jTableAfTrasladosDetalle.getRowCount(); i++){
            System.out.println("Registro número: " + i);
            // Collects the visible code column (column 0) of each row, read in view order, and
            // passes it with the id to the detail window.
            idActivos[i] = jTableAfTrasladosDetalle.getValueAt(i, 0).toString();
            System.out.println(idActivos[i]);
        }

        afTrasladosDetalleNuevo a = new afTrasladosDetalleNuevo(this, conn, id, idActivos);
        a.setVisible(true);
    }

    private void btnBorrar_actionPerformed(ActionEvent e) {

        // Only the first tab, the detail table, supports removal. Any other selected tab makes the
        // button do nothing.
        if (childContainer.getSelectedIndex() == 0)
        {
            if( jTableAfTrasladosDetalle.getSelectedRow() < 0 ) {
                Ap.GetMessage( "Debe seleccionar un registro", 1, "Error" );
                return;
            }
            // Removes the entry from the in-memory list only. The database changes only when
            // guardar rebuilds the details.
            columnsAfTrasladosDetalle.remove(jTableAfTrasladosDetalle.getSelectedRow());
            fireTableAfTrasladosDetalle();
        }
    }

    private void btnCodigoBarra_actionPerformed(ActionEvent e) {
        parent.imprimirCodigosBarra( key );
    }

    /**
     * Disables the editable inputs and all three action buttons for view mode. The audit fields
     * are already read-only from jbInit.
     */
    private void Visibles(){
        fechaTraslado.setEnabled(false);
        idSucursal.setEnabled(false);
        comentarios.setEnabled(false);

        jButton1.setEnabled(false);
        btnAgregar.setEnabled(false);
        btnBorrar.setEnabled(false);
        jTableAfTrasladosDetalle.setEnabled(false);
    }

}
