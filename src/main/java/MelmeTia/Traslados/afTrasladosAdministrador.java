/*
 * Shows a window listing rows of the af_traslados table for one company and lets the user create,
 * edit, delete, view, print and approve them. The constructor builds the layout in jbInit, then
 * LoadTable queries the database into a list of beanAfTraslados that an anonymous
 * SortableTableModel exposes to the table. A selection listener copies the selected row's branch
 * id, class and status into fields that the button handlers read later. Each handler first checks
 * a permission code through SeguridadClase.ValidarOpcion. Edit, new and view open afTrasladosNuevo
 * with this frame, while delete and approve write to the database and then reload the list.
 */
package MelmeTia.Traslados;

import Beans.beanAfTraslados;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Window state is shared through fields: the selection listener fills idSucursal, idClase and
 * idEstado, and the button handlers read them together with jTable1's current selection.
 */
public class afTrasladosAdministrador extends JFrame 
{
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JButton btnBorrar = new JButton();
  private JButton btnAgregar = new JButton();
  private JButton btnEditar = new JButton();
  private JLabel jLabel1 = new JLabel();
  private JTable jTable1 = new JTable();
  /**
   * Connection given by the caller and used for every query, report and delete made from this
   * window.
   */
  private Connection conn = null;
  private String idUsuario = "";
  private int SelectedRow = 0;
  DefaultTableModel dtm = new DefaultTableModel();
  /**
   * Taken from jTable1 when the field is initialised. The listener added to it in jbInit keeps
   * firing after LoadTable swaps in dataModel, because JTable.setModel keeps the same selection
   * model.
   */
  ListSelectionModel rowSM = jTable1.getSelectionModel();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,11); //Font('Name', Type, Size)
  private String idDescuento = "";
  /**
   * Status text of the selected row, read from column 3, so it holds "ACTIVO" or "APROBADO" as
   * produced by the CASE in LoadTable. Edit and delete refuse a row whose status is "APROBADO".
   */
  private String idEstado = "";
  private String idClase = "";
  public boolean SelectedItem = false;
  
  /**
   * Rewritten on every getValueAt call. It holds the position in columns that the requested view
   * row maps to.
   */
  private int rowIndex;
  /**
   * Icons are resolved relative to this class's package, and ImageIcon throws on a null URL, so a
   * missing image stops the frame from being built.
   */
  private Icon actualizar = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
  private Icon add        = new ImageIcon(getClass().getResource("Imagenes/add2.png"));
  private Icon delete     = new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
  private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
  private Icon ver        = new ImageIcon(getClass().getResource("Imagenes/camera2.png"));

  Icon codigobarra= new ImageIcon(getClass().getResource("/MelmeTia/BienesMuebles/Imagenes/barcode.png"));
  
  
  /**
   * One bean per table row. LoadTable refills it, dataModel reads it and idSucursalDeFila searches
   * it.
   */
  ArrayList <beanAfTraslados> columns = new ArrayList<beanAfTraslados>();
  
  /**
   * Table model backed directly by the columns list. Reloading the list and calling setModel again
   * is enough to refresh what the table shows.
   */
  SortableTableModel dataModel = new SortableTableModel() 
  {
    @Override
    public int getColumnCount() { return 10; }

    @Override
    public int getRowCount() { return columns.size();}

    @Override
      public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Código";
            case 1:
                return "Fecha Traslado";
            case 2:
                return "Unidad Organizativa Destino.";
            case 3:
                return "Estado";
            case 4:
                return "Usuario Creación";   
            case 5:
                return "Fecha Creación";                        
            case 6:
                return "Usuario Mod.";
            case 7:
                return "Fecha Mod.";  
            case 8:
                return "Institución Destino";                                   
            default:
                return "";
        }
      }

      // Column 0 reports Integer because it holds the numeric record code, so JTable uses its
      // number renderer for that column. Columns 1 to 8 are text, and anything else falls back to
      // Object.
      @Override
      public Class getColumnClass(int c) { 
          switch(c){
              case 0: return Integer.class;
              case 1: return String.class;
              case 2: return String.class;
              
              case 3: return String.class;
              case 4: return String.class;
              case 5: return String.class;
              case 6: return String.class;
              case 7: return String.class;   
              case 8: return String.class;                                                                                                      
          }
        return Object.class;
      }
      
      // Every cell is read-only, so table editing never writes back into the beans.
      public boolean isCellEditable(int row, int col) {
         return false;
      }    

      // The view row is translated through indexes when the sortable model has built them. For
      // example, with indexes {2,0,1}, view row 0 reads columns.get(2). Column 2 shows the class
      // name and column 8 the branch name, rather than their ids.
      @Override
      public Object getValueAt(int row, int column) {
          rowIndex = row;
          if (indexes != null) rowIndex = indexes[row];
          beanAfTraslados bean = columns.get(rowIndex);
        switch (column) {
            case 0:
                return bean.getIdTraslado();
            case 1:
                return bean.getFechaTraslado();
            case 2:
                return bean.getNombreClaseEmpleado();
            case 3:
                return bean.getEstado();
            case 4:
                return bean.getIdUsuarioCreacion();    
            case 5:
                return bean.getFechaCreacion();    
            case 6:
                return bean.getIdUsuarioMod();
            case 7:
                return bean.getFechaMod();  
            case 8:
                return bean.getNombreSucursal();                                                   
            default:
                return new Object();
        }
      }

      @Override
      public void setValueAt(Object aValue, int row, int column) {
          beanAfTraslados bean = columns.get(row);
          
        switch (column) {
            case 0:
                bean.setIdTraslado(Integer.parseInt(aValue.toString()));
            case 1:
                bean.setFechaTraslado(aValue.toString());
            case 2:
                bean.setIdClaseEmpleado(Integer.parseInt(aValue.toString()));
            case 3:
                bean.setEstado(aValue.toString());
            case 4:
                bean.setComentarios(aValue.toString());           
            case 5:
                bean.setIdUsuarioCreacion(aValue.toString());   
            case 6:
                bean.setFechaCreacion(String.valueOf(aValue.toString()));
            case 7:
                bean.setIdUsuarioMod(aValue.toString());
            case 8:
                bean.setIdSucursal(Integer.parseInt(aValue.toString()));                                
            case 9:
                bean.setFechaMod(String.valueOf(aValue.toString()));
            default: 
        }
        fireTableCellUpdated(row, column);    
      }
  };
  
  private ApplicationMessages Ap = new ApplicationMessages();
  GeneralTools Gt = new GeneralTools();
  private JButton btnCodigoBarra = new JButton();
  /**
   * Company id given by the caller. It is concatenated into the LoadTable query and passed to the
   * report and to afTrasladosNuevo.
   */
  private String idEmpresa;
  /**
   * Branch id of the selected record, found through idSucursalDeFila. It stays an empty string
   * until a row has been selected, and it is passed to afTrasladosNuevo.
   */
  private String idSucursal = "";
  private SeguridadClase s = new SeguridadClase();
  private JButton jButton6;
  private JButton btnImprimir = new JButton();
  private JButton btnEditar1 = new JButton();

  private JButton btnAprobar = new JButton();

  
  
  /**
   * Set to true by the view button just before it opens afTrasladosNuevo, and exposed through
   * isVista and setVista.
   */
  private boolean Vista = false;
  /**
   * jbInit must run first so the table and the selection listener exist before LoadTable fills
   * them. Any exception is only printed, so the frame can still be returned partly initialised.
   */
  public afTrasladosAdministrador(Connection conn,String idUsuario,String idEmpresa) 
  { 
    try 
    {
      this.conn = conn;
      this.idUsuario = idUsuario;
      this.idEmpresa = idEmpresa;      
      jbInit();      
      Gt.centerFrame(this);
      LoadTable();            
      setIconImage(GeneralTools.iconoAcowin);
      setTitle("Administrador de Traslados");
    } 
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }
  
    public void setVista(boolean Vista) {
        this.Vista = Vista;
    }

    public boolean isVista() {
        return Vista;
    }
  
  /**
   * Loads up to 3000 records of the company, newest code first, since "order by 1" sorts on
   * ID_TRASLADO. The joins are inner, so a record without a matching class or branch row is not
   * listed. The CASE turns 'A' into ACTIVO and 'P' into APROBADO, and any other value leaves the
   * status null.
   */
  public void LoadTable() 
  {
    try 
    {
    
      String sql = 
      "select a.ID_TRASLADO,a.FECHA_TRASLADO,a.ID_CLASE_EMPLEADO,a.ID_SUCURSAL,a.COMENTARIOS,a.ID_USUARIO_CREACION,a.FECHA_CREACION,a.ID_USUARIO_MOD,a.FECHA_MOD," +
      "       b.nombre_clase_empleado, c.nombre_sucursal ,CASE a.ACTIVO WHEN 'A' THEN 'ACTIVO' WHEN 'P' THEN 'APROBADO'  END AS ESTADO from af_traslados a, per_clase_empleados b, far_sucursales c "+
      "where a.id_clase_empleado = b.id_clase_empleado and "+
      "  a.id_sucursal = c.id_sucursal  and "+
      "  a.id_empresa = "+idEmpresa+" "+      
      "order by 1 DESC limit 3000";

      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      // The list is cleared only after the query has run, so a query that fails keeps the previous
      // rows on screen.
      columns.clear();
      while(rs.next()) 
      {
       beanAfTraslados bean = new beanAfTraslados();
       bean.setIdTraslado(rs.getInt("ID_TRASLADO"));
       bean.setFechaTraslado(rs.getString("FECHA_TRASLADO"));       
       bean.setIdClaseEmpleado(rs.getInt("ID_CLASE_EMPLEADO"));
       bean.setIdSucursal(rs.getInt("ID_SUCURSAL")); 
       bean.setComentarios(rs.getString("COMENTARIOS"));
       bean.setIdUsuarioCreacion(rs.getString("ID_USUARIO_CREACION"));
       bean.setFechaCreacion(rs.getString("FECHA_CREACION"));
       bean.setIdUsuarioMod(rs.getString("ID_USUARIO_MOD"));
       bean.setFechaMod(rs.getString("FECHA_MOD"));
       bean.setNombreClaseEmpleado(rs.getString("nombre_clase_empleado"));
       bean.setNombreSucursal(rs.getString("nombre_sucursal"));
       bean.setEstado(rs.getString("ESTADO"));
       columns.add(bean);
      }
      rs.close();
      stmt.close();
      // Setting the model again makes JTable rebuild its columns from the model, which is why the
      // widths below are reapplied on every reload.
      jTable1.setModel(dataModel);
      
      
      // Columns are looked up by header text, which works because every header name is distinct.
      // Only the first six columns get explicit widths.
      jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(75);
      jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(200);
      jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(175);
      jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(100);
      jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(100);      
            
      jTable1.setRowHeight(20);
      jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
          
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      renderer.setBackground(new Color(224,223,227));
      renderer.setFont(new java.awt.Font("Verdana", Font.BOLD, 10));
      renderer.setBorder(jTable1.getBorder());
      
      jTable1.getTableHeader(); // Get the header from the table

      // Leaves no row selected after a reload, while idEstado, idClase and idSucursal keep their
      // last values until the user selects again.
      jTable1.clearSelection();
    } 
    catch (SQLException e) 
    {
      System.out.println(e);
    }
  }
  /**
   * Uses absolute positioning with a null layout: the table's scroll pane fills the top, and the
   * buttons and a bordered label sit in a row at y=460.
   */
  private void jbInit() throws Exception 
  {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(763, 569));
    this.setTitle("Administrador de Traslados");
    // Auto resize is turned off so the preferred widths set in LoadTable are kept.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jScrollPane1.setBounds(new Rectangle(0, 5, 745, 450));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    btnBorrar.setText(Gt.underlineString("Borrar",1));
    btnBorrar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnBorrar.setMargin(new Insets(2, 2, 2, 2));
    btnBorrar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnBorrar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnBorrar.setIcon(delete);
    btnBorrar.setBounds(new Rectangle(135, 460, 65, 70));
    btnBorrar.setMnemonic('B');
    btnBorrar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnBorrar_actionPerformed(e);
      }
    });
    btnAgregar.setText(Gt.underlineString( "Nuevo",1));
    btnAgregar.setMnemonic('N');
    btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAgregar.setMargin(new Insets(2, 2, 2, 2));
    btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAgregar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnAgregar.setIcon(add);
    btnAgregar.setBounds(new Rectangle(5, 460, 60, 70));
    btnAgregar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnAgregar_actionPerformed(e);
      }
    });
    btnEditar.setText(Gt.underlineString("Editar",1));
    btnEditar.setMargin(new Insets(2, 2, 2, 2));
    btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnEditar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnEditar.setIcon(actualizar);
    btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
    btnEditar.setMnemonic('E');
    btnEditar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnEditar_actionPerformed(e);
      }
    });
    btnCodigoBarra.setHorizontalTextPosition(SwingConstants.CENTER);
    btnCodigoBarra.setMargin(new Insets(2, 2, 2, 2));
    btnCodigoBarra.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnCodigoBarra.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnCodigoBarra.setText("Anular");
    btnCodigoBarra.setText("<html><font><center><u>V</u>er<br></center></font></html>");
    btnCodigoBarra.setMnemonic('N');
    btnCodigoBarra.setIcon(ver);
    btnCodigoBarra.setBounds(new Rectangle(205, 460, 65, 70));
    btnCodigoBarra.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnCodigoBarra_actionPerformed(e);
      }
    });
    btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
    btnImprimir.setMargin(new Insets(2, 2, 2, 2));
    btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnImprimir.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnImprimir.setText("Anular");
    btnImprimir.setText("<html><font><center><u>I</u>mprimir<br></center></font></html>");
    btnImprimir.setMnemonic('N');
    btnImprimir.setIcon(imprimir);
    btnImprimir.setBounds(new Rectangle(275, 460, 75, 70));
    btnImprimir.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnImprimir_actionPerformed(e);
      }
    });
    btnEditar1.setText(Gt.underlineString("Editar",1));
    btnEditar1.setMargin(new Insets(2, 2, 2, 2));
    btnEditar1.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnEditar1.setHorizontalTextPosition(SwingConstants.CENTER);
    btnEditar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnEditar1.setIcon(actualizar);
    btnEditar1.setBounds(new Rectangle(70, 460, 60, 70));
    btnEditar1.setMnemonic('E');
    btnEditar1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnEditar_actionPerformed(e);
      }
    });

    btnAprobar.setText("<html><center><font><u>A</u>probar</font></center></html>");
    btnAprobar.setMargin(new Insets(2, 2, 2, 2));
    btnAprobar.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAprobar.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAprobar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    btnAprobar.setIcon(actualizar);
    btnAprobar.setBounds(new Rectangle(355, 460, 70, 70));
    btnAprobar.setMnemonic('E');
    btnAprobar.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnAprobar_actionPerformed(e);
      }
    });


    jLabel1.setText("");
    jLabel1.setBounds(new Rectangle(430, 460, 320, 70));
    jLabel1.setBorder(BorderFactory.createLineBorder(Color.black,1));
    this.getContentPane().add(btnAprobar, null);
    this.getContentPane().add(btnEditar1, null);
    this.getContentPane().add(btnImprimir, null);
    this.getContentPane().add(btnCodigoBarra, null);
    this.getContentPane().add(jLabel1, null);
    jScrollPane1.getViewport().add(jTable1, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(btnAgregar, null);
    this.getContentPane().add(btnEditar, null);
    this.getContentPane().add(btnBorrar, null);
        
    // Skips events fired while the selection is still changing and uses the lowest selected index.
    // The model maps that view row itself. The branch id is looked up in the beans, because the
    // table shows only the branch name.
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        //Ignore extra messages.
        if (e.getValueIsAdjusting()) return;

        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) 
        {
          System.out.println("No rows are selected.");
        } 
        else 
        {
         TableModel model = jTable1.getModel();
         int selectedRow = lsm.getMinSelectionIndex();
                
         idSucursal = idSucursalDeFila(selectedRow);          
         idClase = model.getValueAt(selectedRow,2).toString();          
         idEstado = model.getValueAt(selectedRow,3).toString();
        }
      }
    });
  }

  /**
   * Reads the code in column 0 of the view row and scans columns for the bean with that id. For
   * example, a row showing 15 whose bean has idSucursal 3 returns "3". It returns an empty string
   * when no bean matches.
   */
  private String idSucursalDeFila(int row) 
  {
    String id = jTable1.getValueAt(row,0).toString();
    for (beanAfTraslados b : columns)
      if (String.valueOf(b.getIdTraslado()).equals(id))
        return String.valueOf(b.getIdSucursal());
    return "";
  }

  /**
   * Requires permission 761. It opens the form with an empty record id and the currently cached
   * branch id.
   */
  private void btnAgregar_actionPerformed(ActionEvent e) 
  {
    if(!SeguridadClase.ValidarOpcion("761",idUsuario,conn,true,false))return;
      
    afTrasladosNuevo desn = new afTrasladosNuevo(this,conn,"",idUsuario,idEmpresa,idSucursal);
    desn.setVisible(true);
  }

  /**
   * Requires permission 762 and a selected row, and refuses approved records. The branch id is
   * looked up again from the current selection before the form opens with the selected record's
   * code.
   */
  private void btnEditar_actionPerformed(ActionEvent e) 
  {
    if(!SeguridadClase.ValidarOpcion("762",idUsuario,conn,true,false))return;
       
    if(jTable1.getSelectedRow()<0)
    {
      Ap.GetMessage("Debe seleccionar un registro",1,"Error");
      return;
    }
    
    if ( idEstado.equals("APROBADO") )
    {
        FrameMain.Ap.GetMessage( "El Traslado a sido aprobado !",3,"Mensaje");       
        return;
    }    
    idSucursal = idSucursalDeFila(jTable1.getSelectedRow());

    
    jTable1.getSelectedRow();
    afTrasladosNuevo dn = new afTrasladosNuevo(this,conn,jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),idUsuario,idEmpresa,idSucursal);
    dn.setVisible(true);
  }

  /**
   * Requires permission 763, a selected row and the user's confirmation, and refuses approved
   * records.
   */
  private void btnBorrar_actionPerformed(ActionEvent e) 
  {
    if(!SeguridadClase.ValidarOpcion("763",idUsuario,conn,true,false))return;
      
    if(jTable1.getSelectedRow()<0)
    {
      Ap.GetMessage("Debe seleccionar un registro",1,"Error");
      return;
    }
    if (!Ap.GetMessage("Esta seguro de eliminar este registro?",4, "Confirmación"))
      return;      

    if ( idEstado.equals("APROBADO") )
    {
        FrameMain.Ap.GetMessage( "El Traslado a sido aprobado !",3,"Mensaje");       
        return;
    }    
      
    try 
    {
      // Only the id is set on a fresh bean. Child rows for the code are removed first, then the
      // record itself, and the list is then reloaded. Any failure is shown in a message dialog.
      beanAfTraslados bean = new beanAfTraslados();
      bean.setIdTraslado(Integer.parseInt(jTable1.getValueAt( jTable1.getSelectedRow(),0).toString()));
      bean.deleteAllChilds(conn,jTable1.getValueAt( jTable1.getSelectedRow(),0).toString());
      bean.delete(conn);
      
      LoadTable();
    } catch (Exception e1) 
    { Ap.GetMessage(e1.toString(),1, "");
    }
  
  }

  private void btnVista_actionPerformed(ActionEvent e) 
  {
    try {
        Map map = new HashMap();
    } catch (Exception e1) {
        Ap.GetMessage(e1.toString(), 1, "");
    }
  }

  /**
   * Requires both permission 764 and permission 750. It checks no status, so approved records can
   * be opened here, with Vista set to true first.
   */
  private void btnCodigoBarra_actionPerformed(ActionEvent e) 
  {
    if(!SeguridadClase.ValidarOpcion("764",idUsuario,conn,true,false))return;
          
    if(jTable1.getSelectedRow()<0)
    {
      Ap.GetMessage("Debe seleccionar un registro",1,"Error");
      return;
    }
    
    if(!SeguridadClase.ValidarOpcion("750",idUsuario,conn,true,false))return;
    
    Vista = true;
    afTrasladosNuevo dn = new afTrasladosNuevo(this,conn,jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),idUsuario,idEmpresa,idSucursal);
    dn.setVisible(true);
  }
  /**
   * Prints barcodes for a record whose id is given by the caller. The idProducto report parameter
   * carries a SQL subquery that selects every asset id in the record's detail rows. For example,
   * idTraslado "15" yields "... where x.id_traslado = (15)".
   */
  public void imprimirCodigosBarra(String idTraslado){
      try 
      {        
          Map map = new HashMap();        
          map.put("idProducto", "select x.id_activo_fijo from af_traslados_detalle x where x.id_traslado = (" + idTraslado + ")");          
          ReportManager rm = new ReportManager();
          rm.ExecuteReport("codigosBarraNuevo", "Imprimir", map, conn, 0);
        } 
        catch (Exception e1) {
          Ap.GetMessage(e1.toString(), 1, "");
        }      
  }
  
  /**
   * Requires permission 1011 and then delegates to PrintForm.
   */
  private void btnImprimir_actionPerformed(ActionEvent e) 
  {
    if (! SeguridadClase.ValidarOpcion("1011",idUsuario,conn,true,false) ) 
         return;      
    
    PrintForm();
  }  
  
  /**
   * Builds the parameters for the ReporteTrasladosConsulta report. RangoFecha and FechaImpresion
   * both come from the same ObtenerFecha(0, conn) call.
   */
  private void PrintForm() 
  {
  
      try
      {
        Map map = new HashMap();
        map.put("NombreEmpresa", FrameMain.IdEmpresa);
        map.put("RangoFecha", Gt.ObtenerFecha(0, conn));
        map.put("FechaImpresion", Gt.ObtenerFecha(0, conn));
        map.put("HoraImpresion",Gt.ObtenerHoraMaquima(0, "00:00"));
        map.put("IdEmpresa", idEmpresa);


      // The idSucursal parameter carries a SQL filter fragment rather than a branch id. For
      // example, selected code 15 gives " AND a.id_traslado = 15 ". With no row selected, the
      // lookup throws, the catch only prints it, and no report opens.
      if(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString().length()==0)
            map.put("idSucursal", "");
      else
            map.put("idSucursal", " AND a.id_traslado = " + jTable1.getValueAt(jTable1.getSelectedRow(),0).toString().trim()+ " ");     
          
      
      map.put("idClaseEmpleado", "");
        ReportManager rm = new ReportManager();
        rm.ExecuteReport("ReporteTrasladosConsulta", "Vista", map, conn, 0);
      } catch(Exception e)
      {System.out.println(e);
      }
    
  }  

    /**
     * Requires permission 762, the same code as editing, and a selected row. The approval runs
     * inside START_TRANSACTION and COMMIT, and the list is reloaded only after the commit. On any
     * exception the transaction is rolled back and the error is shown.
     */
    private void btnAprobar_actionPerformed(ActionEvent e) {
        if(!SeguridadClase.ValidarOpcion("762",idUsuario,conn,true,false))return;

        if (jTable1.getSelectedRow()< 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        try {
            GeneralTools.START_TRANSACTION();
            beanAfTraslados bean = new beanAfTraslados();
            bean.setIdTraslado(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
            bean.aprobar(conn, bean.getIdTraslado());
            GeneralTools.COMMIT();
            LoadTable();
        } catch (Exception e1) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }



}
