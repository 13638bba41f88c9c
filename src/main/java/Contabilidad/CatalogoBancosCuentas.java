/*
 * Shows a company's bank accounts in a two-column list and lets the user view, edit or delete one
 * account at a time in the aco_cuentas_BANCOS table over the given JDBC connection. LoadTable
 * reads id and name pairs for the company into the flat columns vector, and the anonymous table
 * model serves that vector as rows. Selecting a row calls SelectValue, which fills the detail
 * fields from the database. The update and delete toolbar buttons only switch the detail panel
 * into a mode; the confirm button shown in that mode runs Actualizar or Eliminar and then reloads
 * the list. SelectedItem, set by the selection listener, gates those modes, and new accounts are
 * entered through the IngresarBancoCuenta form.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Frame with the account list on the left and, on the right, a detail panel (jPanel1), a confirm
 * panel (jPanel3) and a toolbar (jPanel2), each placed with absolute bounds.
 */
public class CatalogoBancosCuentas extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private Connection conn = null;
    public Object[] EncabezadosColumnas = { "Codigo", "Nombre de Cliente" };
    public Object[][] data ;
    DefaultTableModel dtm=new DefaultTableModel();
    Font Tahoma=new Font("Tahoma",Font.PLAIN,11);
    public boolean SelectedItem = false;
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JTextField Campo1 = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButton4 = new JButton();
    private JButton jButton5 = new JButton();
    ApplicationMessages Ap= new ApplicationMessages();
    GeneralTools Gt=new GeneralTools();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    /**
     * Flat store for the list: each account adds two entries, id then name, so account n sits at
     * indices 2n and 2n+1. LoadTable refills it and closing the window empties it.
     */
    Vector<Object> columns = new Vector<Object>();
    /**
     * Header texts read by getColumnName. LoadTable fills it with the two titles, and it must hold
     * two entries whenever the table is shown, since getColumnCount is fixed at 2.
     */
    Vector<String> Nombrecolumns = new Vector<String>();
    /**
     * Read-only model that views columns as rows of two cells. It keeps no data of its own, so
     * changes to columns show once the table is refreshed, which LoadTable does by setting the
     * model again.
     */
    TableModel dataModel = new AbstractTableModel() {
        @Override
        public int getColumnCount() {
            return 2;
        }
        @Override
        public int getRowCount() {
            // There are two vector entries per row, so 10 entries give 5 rows; LoadTable always
            // adds entries in pairs.
            return  columns.size()/2;
        }
        @Override
        public Object getValueAt(int row, int col) {
            // The first term is always zero, so the index reduces to 2 * row + col; row 3, column
            // 1 reads entry 7, the name of the fourth account.
            return  columns.elementAt(((row + 1) * (1 - 1)) + 2 * (row + 1 - 1) + col);
        }
        @Override
        public String getColumnName(int column) {
            return  Nombrecolumns.elementAt(column).toString();
        }
        @Override
        public Class getColumnClass(int c) {
            // Each column's class is taken from the first row's value, which LoadTable fills with
            // getString results.
            return getValueAt(0, c).getClass();
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            // Cells cannot be edited in place; changes go through the detail fields and the
            // confirm buttons.
            return false;
        }
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            columns.add(aValue);
        }
    };
    private JPanel jPanel3 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    /**
     * Selection model captured by the selection listener the first time it fires. It stays null
     * until then, which is why jButton3 checks it before clearing, while Eliminar runs only after
     * a selection has set it.
     */
    private ListSelectionModel lsm = null;
    private JLabel jLabel4 = new JLabel();
    private JTextField Campo2 = new JTextField();
    private JComboBox Campo4 = new JComboBox();
    /**
     * Company key used to filter the list in LoadTable and passed on to the entry form.
     */
    private String IdEmpresa="";
    /**
     * Bank key, used only to hand on to IngresarBancoCuenta; the list query does not filter by it.
     */
    private String IdBanco="";
    private JTextField Campo3 = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JTextField Campo5 = new JTextField();
    private JLabel jLabel6 = new JLabel();

    /**
     * Stores the connection and keys before jbInit and LoadTable, which both depend on them. Any
     * exception from building the screen or loading is printed, and the frame is still created.
     */
    public CatalogoBancosCuentas(Connection conn,String IdEmpresa,String IdBanco,String NombreBanco) {
        try {
            this.conn = conn;
            this.IdEmpresa=IdEmpresa;
            this.IdBanco=IdBanco;
            jbInit();
            LoadTable();
            setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // The content pane has no layout manager, so each panel and the scroll pane are placed by
        // the setBounds calls below; moving one means changing its rectangle.
        this.getContentPane().setLayout( null );
        this.setSize( new Dimension( 657, 287 ) );
        this.setTitle( "Catalogo de Cuentas Bancarias - " + FrameMain.nombreEmpresa.getText() );
        jPanel3.setLayout( xYLayout3 );
        jPanel1.setBorder( BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
        jPanel1.setLayout( xYLayout1 );
        jPanel1.setBounds( new Rectangle( 330, 5, 310, 135 ) );
        jScrollPane1.setBounds( new Rectangle( 5, 5, 320, 240 ) );
        jPanel2.setLayout( xYLayout2 );
        // With auto-resize off, the preferred widths of 40 + 260 = 300 set in LoadTable are
        // kept inside the 320-wide scroll pane.
        jTable1.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        jTable1.addMouseListener( new MouseAdapter() {
                public void mouseClicked( MouseEvent e ) {
                    jTable1_mouseClicked( e );
                }
            } );
        jLabel2.setText( "C\u00f3digo:" );
        jLabel2.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        jLabel3.setText( "Nombre:" );
        jLabel3.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        jButton1.setFont( new Font( "Verdana", Font.PLAIN, 11 ) );
        // Both confirm buttons start disabled; the update and delete modes each enable one of
        // them.
        jButton1.setEnabled( false );
        jButton2.setFont( new Font( "Verdana", Font.PLAIN, 11 ) );
        jButton2.setEnabled( false );
        jPanel1.add( jLabel6, new XYConstraints( 5, 85, 75, 15 ) );
        jPanel1.add( Campo5, new XYConstraints( 80, 80, 125, 20 ) );
        jPanel1.add( jLabel5, new XYConstraints( 5, 60, 75, 15 ) );
        jPanel1.add( Campo3, new XYConstraints( 80, 55, 215, 20 ) );
        jPanel1.add( Campo4, new XYConstraints( 80, 105, 110, 20 ) );
        jPanel1.add( Campo2, new XYConstraints( 80, 30, 215, 20 ) );
        jPanel1.add( jLabel4, new XYConstraints( 5, 110, 50, 15 ) );
        jPanel1.add( Campo1, new XYConstraints( 80, 5, 45, 20 ) );
        jPanel1.add( jLabel3, new XYConstraints( 5, 35, 50, 15 ) );
        jPanel1.add( jLabel2, new XYConstraints( 5, 10, 50, 15 ) );
        jPanel2.add( jButton5, new XYConstraints( 135, 10, 40, 30 ) );
        jPanel2.add( jButton4, new XYConstraints( 190, 10, 40, 30 ) );
        jPanel2.add( jButton3, new XYConstraints( 80, 10, 40, 30 ) );
        // jButton1 (confirm update) and jButton2 (confirm delete) share the same spot. The Set...
        // methods show one and hide the other, so only the current mode's action can be clicked.
        jPanel3.add( jButton1, new XYConstraints( 136, 5, 35, 30 ) );
        jPanel3.add( jButton2, new XYConstraints( 136, 5, 35, 30 ) );
        getContentPane().add( jPanel3, null );
        getContentPane().add( jPanel2, null );
        getContentPane().add( jPanel1, null );
        jScrollPane1.getViewport().add( jTable1, null );
        getContentPane().add( jScrollPane1, null );
        //Get table selection model.
        ListSelectionModel rowSM = jTable1.getSelectionModel();

        jButton3.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jButton3_actionPerformed( e );
                }
            } );
        jButton2.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jButton2_actionPerformed( e );
                }
            } );
        jButton1.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jButton1_actionPerformed( e );
                }
            } );
        jButton4.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jButton4_actionPerformed( e );
                }
            } );
        jButton5.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                    jButton5_actionPerformed( e );
                }
            } );
        // The id field is never made editable, because Actualizar and Eliminar use its text as the
        // key of the row to change.
        Campo1.setEditable( false );
        //Add a listener 
        rowSM.addListSelectionListener( new ListSelectionListener() {
                public void valueChanged( ListSelectionEvent e ) {
                    //Ignore extra messages.
                    if ( e.getValueIsAdjusting() ) return;
                    lsm = ( ListSelectionModel )e.getSource();

                    // When the selection is cleared, as after Eliminar or jButton3, the detail
                    // fields are left as they are.
                    if ( lsm.isSelectionEmpty() ) {
                        System.out.println( "No rows are selected." );
                    } else {
                        TableModel model1 = jTable1.getModel();              //Obtain the model of the table
                        // When several rows are selected, the topmost one is loaded.
                        int selectedRow = lsm.getMinSelectionIndex();        //Gets the selected row

                        // Column 0 holds id_cuenta_banco, which SelectValue uses as its lookup
                        // key.
                        Object data = model1.getValueAt( selectedRow, 0 );  //Obtains the first selected column value
                        SelectValue( data.toString() );
                        SelectedItem = true;
                        // Picking a row cancels any pending update or delete mode, because both
                        // confirm buttons are disabled again for the newly shown record.
                        SetNotEditable();
                    }
                }
            } );

        Icon Delete=new ImageIcon(this.getClass().getResource(Gt.IMAGEN_NUEVO));
        Icon Edit=new ImageIcon(this.getClass().getResource(Gt.IMAGEN_EDITAR));
        Icon New=new ImageIcon(this.getClass().getResource(Gt.IMAGEN_BORRAR));
        Icon Ok=new ImageIcon(this.getClass().getResource(Gt.IMAGEN_OK));
        jLabel6.setText( "Cheque Ini.:" );
        jLabel6.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        Campo5.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        Campo5.setEditable( false );
        jLabel5.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        jLabel5.setText( "No. Cuenta:" );
        Campo3.setEditable( false );
        Campo3.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        this.addWindowListener( new WindowAdapter() {
                public void windowClosing( WindowEvent e ) {
                    this_windowClosing( e );
                }
            } );
        jButton4.setToolTipText( "Eliminar Registro" );
        Campo4.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        Campo4.setEnabled( false );
        Campo2.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        Campo2.setEditable( false );
        jLabel4.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        jLabel4.setText( "Estado:" );
        jButton1.setIcon( Ok );
        jButton2.setIcon( Ok );
        jScrollPane1.setVerticalScrollBarPolicy( javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        jButton5.setToolTipText( "Actualizar Registro" );
        jButton3.setToolTipText( "Nuevo Registro" );
        jPanel3.setBorder( BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
        jPanel3.setBounds( new Rectangle( 330, 145, 310, 45 ) );
        Campo1.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );
        jPanel2.setBorder( BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED) );
        jPanel2.setBounds( new Rectangle( 330, 195, 310, 50 ) );
        jButton4.setIcon( Delete );
        jButton5.setIcon( Edit );
        jButton3.setIcon( New );
        // The blank first item is what CleanDetail selects and what jButton1 rejects. The first
        // letters of the other two items, A and I, are what Actualizar writes to ACTIVO.
        Campo4.addItem( "" );
        Campo4.addItem( "Activo" );
        Campo4.addItem( "Inactivo" );
    }

    /**
     * Row selection is handled by the selection listener, so clicks need no action here.
     */
    private void jTable1_mouseClicked( MouseEvent e ) {

    }

    /**
     * Rebuilds columns and the headers from the database, then sets the model again so the table
     * picks up the new rows. A SQLException is printed, and the remaining setup steps are skipped.
     */
    private void LoadTable() {
        try {

            // Only the company filter applies, so every account of the company is listed, sorted
            // by name.
            PreparedStatement stmt = conn.prepareStatement("select * from aco_cuentas_BANCOS where id_empresa = ? ORDER BY nombre_cuenta_banco");
            stmt.setString( 1, IdEmpresa );
            ResultSet rs = stmt.executeQuery();
            // Both vectors are cleared only after the query has run, so a failure in preparing or
            // executing it keeps the previous rows.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add( "C\u00f3d." );
            Nombrecolumns.add( "Nombre" );
            while ( rs.next() ) {
                columns.add( rs.getString("id_cuenta_banco") );
                columns.add( rs.getString("nombre_cuenta_banco") );
            }
            rs.close();
            stmt.close();
            // Setting the model makes the table rebuild its columns from getColumnCount and
            // getColumnName. This is why the widths are set after this line, and set again on
            // every reload.
            jTable1.setModel(dataModel);
            //Set column width.

            jTable1.getColumn( jTable1.getColumnName( 0 ) ).setPreferredWidth( 40 );
            jTable1.getColumn( jTable1.getColumnName( 1 ) ).setPreferredWidth( 260 );
            jTable1.setRowHeight( 20 );

            jTable1.setFont( new Font( "Tahoma", Font.PLAIN, 13 ) );

            //Add new render table
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment( SwingConstants.CENTER );
            renderer.setBackground( new Color( 224, 223, 227 ) );
            renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
            renderer.setBorder( jTable1.getBorder() );
            JTableHeader tj = jTable1.getTableHeader();
            // The header renderer is replaced on each load with a centered, grey, bold one.
            tj.setDefaultRenderer( renderer );
          
        } catch ( SQLException e ) {
            System.out.println( e );
        }
    }
  
    /**
     * Fills the detail fields for the account whose id_cuenta_banco equals code. If no row
     * matches, the fields keep their previous text. Any SQLException is printed and not passed on.
     */
    public void SelectValue( String code ) {

        try {
            String sql = "select a.* FROM aco_cuentas_BANCOS a  WHERE a.id_cuenta_banco = ?";
            PreparedStatement stmt = conn.prepareStatement( sql );
            stmt.setString( 1, code );
            ResultSet rs = stmt.executeQuery();
          
            System.out.println( sql );
            while ( rs.next() ) {
                Campo1.setText( rs.getString("id_cuenta_banco") );
                Campo2.setText( rs.getString("nombre_cuenta_banco") );
                Campo3.setText( rs.getString("numero_cuenta") );
                Campo5.setText( rs.getString("cheque_inicial") );
                // Only "A" shows as Activo; any other stored value shows as Inactivo.
                if(rs.getString("ACTIVO").equals("A")){
                    Campo4.setSelectedItem("Activo");
                }
                else{
                    Campo4.setSelectedItem("Inactivo");
                }
            }
            rs.close();
            stmt.close();
        } catch ( SQLException e ) {
            System.out.println( e );
        }
    }

    /**
     * Update mode: the name, number, first-cheque and state inputs become editable, and only the
     * update confirm button is shown and enabled.
     */
    private void SetEditableUpdate() {
        Campo2.setEditable( true );

        Campo3.setEditable( true );
        Campo5.setEditable( true );
        Campo4.setEnabled( true );
        jButton1.setEnabled( true );
        jButton2.setEnabled( false );
        jButton1.setVisible( true );
        jButton2.setVisible( false );

    }

    /**
     * Delete mode: the fields stay read-only, so the record is deleted as loaded, and only the
     * delete confirm button is shown.
     */
    private void SetEditableDelete() {

        Campo2.setEditable( false );
        Campo3.setEditable( false );
        Campo5.setEditable( false );
        Campo4.setEnabled( false );
        jButton1.setEnabled( false );
        jButton2.setEnabled( true );
        jButton1.setVisible( false );
        jButton2.setVisible( true );

    }

    /**
     * View mode: all inputs are locked and both confirm buttons disabled, with jButton1 left
     * visible in the shared spot.
     */
    private void SetNotEditable() {
        Campo2.setEditable( false );
        Campo3.setEditable( false );
        Campo5.setEditable( false );
        Campo4.setEnabled( false );
        jButton1.setEnabled( false );
        jButton2.setEnabled( false );
        jButton1.setVisible( true );
        jButton2.setVisible( false );

    }

    /**
     * Empties the detail, including the id that the confirm actions use as key, and returns the
     * state combo to its blank item.
     */
    public void CleanDetail() {

        Campo2.setText( "" );

        Campo3.setText( "" );
        Campo5.setText( "" );
        Campo1.setText( "" );
        Campo4.setSelectedItem( "" );
    }

    /**
     * Toolbar update: enters update mode only if a row has been selected since the frame opened;
     * otherwise it shows a message.
     */
    private void jButton5_actionPerformed( ActionEvent e ) {
        if ( SelectedItem )

        {
            SetEditableUpdate();

        } else {
            Ap.GetMessage( "No ha seleccionado ningun Registro !!!", 2, "Mensaje" );
        }
    }

    /**
     * Toolbar delete: makes the same check as the update button, then enters delete mode.
     */
    private void jButton4_actionPerformed( ActionEvent e ) {
        if ( SelectedItem ) {
            SetEditableDelete();
        } else {
            Ap.GetMessage( "No ha seleccionado ningun Registro !!!", 2, "Mensaje" );
        }
    }

    /**
     * Writes the detail fields back to the row keyed by Campo1. Returns true when no SQLException
     * occurs, including when the key matches no row.
     */
    private boolean Actualizar() {

        boolean band = false;

        try {

            String sql = "UPDATE aco_cuentas_BANCOS SET nombre_cuenta_banco = ?, " +
                "numero_CUENTA = ?, " +
                "cheque_inicial = ?, " +
                "ACTIVO = ? " +
                "where id_cuenta_banco = ?";

            PreparedStatement stmt = conn.prepareStatement( sql );
            stmt.setString( 1, Campo2.getText() );
            stmt.setString( 2, Campo3.getText() );
            stmt.setString( 3, Campo5.getText() );
            // The state is stored as its first letter, so "Activo" becomes A and "Inactivo"
            // becomes I. jButton1 has already rejected the blank item, so substring always has a
            // character to take.
            stmt.setString( 4, Campo4.getSelectedItem().toString().substring( 0, 1 ) );
            stmt.setString( 5, Campo1.getText() );

            System.out.println( sql );
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch ( SQLException e ) {
            System.out.println( e );
            return false;
        }


    }

    /**
     * Deletes the row keyed by Campo1 and clears the table selection on success. A SQLException is
     * printed with its vendor error code and returns false, leaving the selection untouched.
     */
    private boolean Eliminar() {

        boolean band = false;

        try {

            String sql = "delete  from aco_cuentas_BANCOS where id_cuenta_banco = ?";

            PreparedStatement stmt = conn.prepareStatement( sql );
            stmt.setString( 1, Campo1.getText() );

            System.out.println( sql );
            stmt.executeUpdate();
            stmt.close();

        } catch ( SQLException e ) {
            System.out.println( e + " " +  e.getErrorCode() );
            return false;
        }
        // lsm is set by this point, because delete mode can be reached only after a row selection
        // has run the listener.
        lsm.clearSelection();
        return true;
    }

    /**
     * Confirm update: checks the name first, then the state, focusing the field that fails.
     * Actualizar runs only when the GetMessage prompt returns true.
     */
    private void jButton1_actionPerformed( ActionEvent e ) {
        if ( Campo2.getText().length() == 0 ) {
            Ap.GetMessage( "El nombre no puede ser vacia !!!", 1, "Mensaje de Sistema" );
            Campo2.grabFocus();
        } else if ( Campo4.getSelectedItem().toString().length() == 0 ) {
            Ap.GetMessage( "Debe seleccionar el estado !!!", 1, "Mensaje de Sistema" );
            Campo4.grabFocus();
        } else {
            if ( Ap.GetMessage( "Esta Seguro que desea Actualizar este Registro ?", 4, "Mensaje de Sistema" ) ) {
                // The table is reloaded and the fields are locked only when the update succeeds.
                if ( Actualizar() ) {
                    LoadTable();
                    SetNotEditable();
                } else {
                    Ap.GetMessage( "No se pudo actualizar el Registro !!!", 1, "Mensaje de Sistema" );
                }
            }
        }
    }

    /**
     * Confirm delete: Eliminar runs only when the prompt returns true. On failure the frame stays
     * in delete mode, so the user can try again.
     */
    private void jButton2_actionPerformed( ActionEvent e ) {
        if ( Ap.GetMessage( "Esta Seguro que desea Eliminar este Registro ?", 4, "Mensaje de Sistema" ) ) {
            // The table is reloaded and the detail cleared only when the delete succeeds.
            if ( Eliminar() ) {
                LoadTable();
                CleanDetail();
                SetNotEditable();
            } else {
                Ap.GetMessage( "No se pudo eliminar el Registro !!!", 1, "Mensaje de Sistema" );
            }
        }
    }

    /**
     * Opens the entry form for a new account with this frame, the connection and both keys. It
     * then clears the detail, returns to view mode and reloads the list.
     */
    private void jButton3_actionPerformed( ActionEvent e ) {
		
       
        IngresarBancoCuenta Frame = new IngresarBancoCuenta(this, "Nuevo Estado", true,conn,IdEmpresa,IdBanco );
		Frame.setVisible( true );
        CleanDetail();
        Campo1.setText( "" );
        SetNotEditable();
        LoadTable();
        // lsm is still null if no row has been selected yet.
        if(lsm!=null)
            lsm.clearSelection();

		
    }

    /**
     * Empties both vectors when the window closes, so the model reports zero rows until LoadTable
     * runs again.
     */
    private void this_windowClosing( WindowEvent e ) {
        columns.removeAllElements();
        Nombrecolumns.removeAllElements();  
    }

    private void jButton6_actionPerformed( ActionEvent e ) {

    }

}
