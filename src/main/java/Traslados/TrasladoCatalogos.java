/*
 * Replays SQL statements queued in the local far_querys_sincronizacion table against each remote
 * branch database, one background thread per branch, inside a dialog. LoadTable builds one row per
 * distinct remote connection string; IniciarThread starts a worker per row, which runs that
 * branch's queued statements in id_query order, deletes each locally once it succeeds and writes
 * its percent done into the row's progress cell. A checker thread closes the dialog once all
 * workers have ended with no logged error. The static insert methods fill the queue the workers
 * drain.
 */
package Traslados;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.beanCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class TrasladoCatalogos extends JDialog  { 
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private ArrayList<beanCatalogos> list ;
    private ArrayList<beanCatalogos> listPortal;
    /**
     * Holds the whole grid as one flat list of five values per row, in row order, so adding a row
     * means adding exactly five elements; Nombrecolumns holds the five headers.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
   TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 5; }
        public int getRowCount() { return columns.size()/5;}
        // Cell (row, col) is element 5*row+col, since row+1-1 is just row; e.g. row 2, column 4 is
        // element 14.
        public Object getValueAt(int row, int col) {return columns.elementAt(((5*(row+1 -1))+col)); }
        public String getColumnName(int column) { return Nombrecolumns.elementAt(column).toString();}
        // The class comes from row 0's value, so column 3 reports ImageIcon and JTable draws the
        // icon instead of its text.
        public Class getColumnClass(int c) {  return getValueAt(0, c).getClass();}
        public boolean isCellEditable(int row, int col) {return false;}
        public void setValueAt(Object aValue, int row, int column) {
            // Uses the same 5*row+col layout; the workers call this through the table to move
            // their row's progress.
            columns.setElementAt(aValue, (row * jTable1.getModel().getColumnCount()) + column);
            fireTableCellUpdated(row, column);
        }
    };
      private Icon  enlinea = new ImageIcon(getClass().getResource("Imagenes/server_ok.png")); 
    private Icon fueralinea = new ImageIcon(getClass().getResource("Imagenes/server_error.png")); 
  String tituloVentana = "";
    private String nombreImagenPortal;
    private String nombreCarpetaPortal;
  private static ApplicationMessages Ap = new ApplicationMessages();
  private static GeneralTools Gt = new GeneralTools();
  private Connection conn;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTextArea log = new JTextArea();
    /**
     * Filled by IniciarThread and read by the checker thread, which waits on every entry.
     */
    ArrayList<iniciarSincronizacion> listHilos = new ArrayList<iniciarSincronizacion>();
    
  public TrasladoCatalogos(ArrayList<beanCatalogos> list, ArrayList<beanCatalogos> listPortal, String nombreCarpetaPortal, String nombreImagenPortal, String idSucursal) {    
    super(new Frame(), "", true);
    try {  
      this.list =list;
      this.listPortal =listPortal;
      this.conn =FrameMain.conn;
            this.nombreImagenPortal = nombreImagenPortal;
            this.nombreCarpetaPortal = nombreCarpetaPortal;
      jbInit();
      setResizable(false);
      Gt.centerFrame(this);
      // Rows must be loaded first, since IniciarThread starts one worker per existing row; with no
      // rows only the checker runs and the dialog closes after its first pause.
      LoadTable();
                IniciarThread();
    }catch(Exception e) { e.printStackTrace(); }
  }   
        
    /**
     * Leaves list, listPortal and the portal names unset; the implicit default JDialog constructor
     * makes this dialog modeless, with no owner or title.
     */
    public TrasladoCatalogos(Connection conn) {
    try {
        this.conn=conn;
            jbInit();
      setResizable(false);
      FrameMain.Gt.centerFrame(this);
      LoadTable();
                IniciarThread();
    }catch(Exception e) { e.printStackTrace(); }
    }
        
  private void LoadTable() {
        try {
            // Groups active branches by connection string, excluding id 0, the 'xxx/xxx'
            // placeholder and the local connection; e.g. branches 3 and 7 sharing one connection
            // become one row with id 3 and both names joined by a comma, matching how the insert
            // methods tag queued rows.
            String sql = "SELECT min(ID_SUCURSAL) as id_sucursal, GROUP_CONCAT(NOMBRE_SUCURSAL) AS NOMBRE_SUCURSAL, conexion \n"+
                    "FROM aco_sucursales \n"+
                    "WHERE ID_SUCURSAL <> 0 AND   conexion <> 'xxx/xxx' \n"+
                    "and   conexion <> ?\n "+
                    "and   activo = 'A' "+
                    "GROUP BY conexion";
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, LogIn.getLocalConexion());
            ResultSet rs = stmt.executeQuery();
            // Both lists are cleared first so a reload does not append a second set of rows.
            columns.removeAllElements(); Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Código"); Nombrecolumns.add("Sucursal"); Nombrecolumns.add("Progreso");Nombrecolumns.add("Conexión");Nombrecolumns.add("ping");
            // Each row adds five values in this order: id, names, progress 0, the offline icon and
            // the connection string, which a worker later reads from column 4 as its remote
            // connection.
            while (rs.next()) {
                columns.add(rs.getString("ID_SUCURSAL"));
                columns.add(rs.getString("nombre_sucursal"));
                columns.add(Integer.valueOf(0));
                columns.add(fueralinea);
                columns.add(rs.getString("conexion"));
            }
            rs.close(); stmt.close();
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(70);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(250); 
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(295); 
            // The progress column gets the bar renderer, so the Integer values stored there show
            // as percents.
            jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new JProgressBarRenderer());
            
            jTable1.setRowHeight(32);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 14));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Tahoma", Font.BOLD, 14));
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj = jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
        } catch (SQLException e) { System.out.println(e); }
    }
    private void IniciarThread(){
        iniciarSincronizacion hilo;
        // One worker per row, given its row index, so each worker reads its id and connection
        // from, and writes progress to, only its own row.
        for (int i=0;i<jTable1.getModel().getRowCount();i++){
            hilo =new iniciarSincronizacion(conn,i);
            hilo.start(); 
            listHilos.add(hilo);
        } 
        revisarFinalizacionHilos revision = new revisarFinalizacionHilos();
        revision.start();
    }
 
private void jbInit() throws Exception  {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(654, 580));
    this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
    jScrollPane1.setBounds(new Rectangle(5, 5, 635, 370));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);    
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTabbedPane1.setBounds(new Rectangle(5, 380, 635, 155));
    jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);  
    log.setEditable(false);
    log.setWrapStyleWord(true);
    log.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
    log.setForeground(new Color(198, 0, 0));
    log.setLineWrap(true);  
    jScrollPane1.getViewport().add(jTable1, null);
    jScrollPane2.getViewport().add(log, null);
    jTabbedPane1.addTab("Log de Errores", jScrollPane2);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jScrollPane1, null);
  }
        private void this_windowClosing(WindowEvent e) {
    }   
  /**
   * Worker thread bound to one table row; it uses the shared local connection for reading and
   * deleting queue rows and opens its own remote connection.
   */
  public  class  iniciarSincronizacion  extends    Thread {
    private int fila;
    private Connection conn;
        public iniciarSincronizacion(Connection conn,int fila){
            this.fila =fila;
            this.conn=conn;
        }
        @Override
        public void run() {
            sincronizarSucursales();
        }    
        public void sincronizarSucursales(){
            String sql = "select * from far_querys_sincronizacion where id_sucursal = ? order by id_query";
            System.out.println(sql);
            Connection connRemota=null;
            
            try{  
                // Branch 500 gets no remote connection here; any other id opens one from the row's
                // connection string in column 4.
                if (!jTable1.getValueAt(fila, 0).toString().equals("500"))
                    connRemota =LogIn.getcon(jTable1.getValueAt(fila, 4).toString());
                int i=0, total=0;
                PreparedStatement stmt = conn.prepareStatement(sql);
                // Reads the queue rows tagged with this row's id, the smallest branch id of its
                // connection group.
                stmt.setString(1, String.valueOf(jTable1.getValueAt(fila, 0)));
                PreparedStatement stmtRemoto =null;
                CallableStatement cs;
                ResultSet rs = stmt.executeQuery();
                if (rs != null){
                        // The rows are counted by jumping to the last one; the renderer is shared
                        // by every row, so each row keeps its progress as a percent of its own count.
                        // The cursor is then rewound so the loop below still sees every row.
                        rs.beforeFirst();  rs.last(); total = rs.getRow();
                        rs.beforeFirst();                     
                    }
                while (rs.next()) {                
                    try{
                       // QR rows run as a prepared statement, anything else as a callable
                       // statement, which is how rows queued as SP are run.
                       if (rs.getString("tipo").equals("QR")){
                    stmtRemoto =connRemota.prepareStatement(rs.getString("query"));
                    // Image parameters 1 and 2 are bound only when the row has at least one image
                    // and is not for branch 500; a missing one of the pair is bound as a BINARY
                    // null.
                    if (rs.getBlob("imagen")!= null ||  rs.getBlob("imagen_grande")!= null){                          
                          if (!rs.getString("id_sucursal").equals("500")){
                              if (rs.getBlob("imagen")!= null)
                                stmtRemoto.setBinaryStream(1, rs.getBlob("imagen").getBinaryStream());
                              else
                                  stmtRemoto.setNull(1, Types.BINARY);
                              if (rs.getBlob("imagen_grande")!= null)
                                  stmtRemoto.setBinaryStream(2, rs.getBlob("imagen_grande").getBinaryStream());
                              else
                                   stmtRemoto.setNull(2, Types.BINARY);
                          }
                      }
                      stmtRemoto.executeUpdate();
                             stmtRemoto.close();
                    }else{
                              cs = connRemota.prepareCall(rs.getString("query"));
                              cs.execute(); cs.close();
                          }
                          // Deleted only after the remote call returns, so a failing statement
                          // stays queued for the next run while its error goes to the log.
                          eliminarQuery(rs.getString("id_query"));
                    }catch(Exception e){
                        // Newest errors go first; any text here also keeps the checker from
                        // closing the dialog.
                        log.setText("Error Sucursal "+jTable1.getValueAt(fila, 1)+": ("+GeneralTools.ObtenerFechaHora(0,conn)+")\n"+e.toString()+"\n\n"+log.getText()); 
                    }
                        // Counted whether or not the statement failed, so the bar reaches 100;
                        // e.g. with 3 queued rows it shows 33, 66, then 100.
                        i++;jTable1.setValueAt(i*100/total, fila, 2);
                }    
                rs.next();  
                stmt.close();   
                connRemota.close();
            }catch(Exception e){
                // Errors outside a single statement, such as a failed connection or query, go to a
                // message box and not to the log, so they do not hold the dialog open.
                Ap.GetMessage(e.toString(), 1, "");    
            }finally{
                // Closing again covers the failure paths; a second close or a null connection
                // throws here and is ignored.
                try{connRemota.close();}catch(Exception e){}
            }
        } 
        private void eliminarQuery(String idQuery) throws Exception{
            String sql = "delete from far_querys_sincronizacion where id_query = ?"; 
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idQuery);
            stmt.executeUpdate();
            stmt.close();
        }
        
    } 
    
  /**
   * Queues one row per connection group, tagged with its smallest id, skipping ids 0, 500 and the
   * given one, branches sharing the given branch's connection, and the placeholder; no tipo value
   * is written.
   */
  public static void insertQuery(Connection conn,String idSucursal, String query, byte[] bytes,byte[] bytes2) throws Exception   {
    String sql = "insert into far_querys_sincronizacion(query,id_sucursal,imagen,imagen_grande) "+         
                  "select ?,min(id_sucursal),?,? FROM aco_sucursales \n"+
                  "WHERE ID_SUCURSAL not in (0,500,?) \n"+
                  "and conexion <> (select conexion from aco_sucursales where id_sucursal = ?) "+
                  "and conexion <> 'xxx/xxx' \n"+
                  "GROUP BY conexion";
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setString(1, query);
    stmt.setBinaryStream(2,(bytes!= null) ? new ByteArrayInputStream(bytes):null);
    stmt.setBinaryStream(3,(bytes2!= null) ? new ByteArrayInputStream(bytes2):null);
    stmt.setString(4, idSucursal);
    stmt.setString(5, idSucursal);
    System.out.println(sql);
    stmt.executeUpdate();     
    stmt.close();
    }
    /**
     * Queues a QR statement for branches of the current company, FrameMain.IdEmpresa.
     */
    public static void insertQueryPorEmpresa(Connection conn, String query, byte[] bytes,byte[] bytes2) throws Exception{
        insertQuerySucursalesPorEmpresa(conn, query, bytes, bytes2, "QR", FrameMain.IdEmpresa,null);
    }
    public static void insertQueryPorSucursal(Connection conn, String query, byte[] bytes,byte[] bytes2, String idSucursal) throws Exception{
        insertQuerySucursalesPorEmpresa(conn, query, bytes, bytes2, "QR", FrameMain.IdEmpresa,idSucursal);
    }
    /**
     * Queues with type SP, so workers run it through prepareCall.
     */
    public static void insertStoredProcedurePorEmpresa(Connection conn, String query, byte[] bytes,byte[] bytes2) throws Exception{
        insertQuerySucursalesPorEmpresa(conn, query, bytes, bytes2, "SP", FrameMain.IdEmpresa,null);
    }
    public static void insertQueryTodasEmpresas(Connection conn, String query, byte[] bytes,byte[] bytes2) throws Exception{
        insertQuerySucursalesPorEmpresa(conn, query, bytes, bytes2, "QR", null,null);
    }
    /**
     * Builds the WHERE clause from the optional company and branch filters, leaving out ids 0 and
     * 500, the local connection, the placeholder and inactive branches, and inserts one row per
     * connection group.
     */
    private static void insertQuerySucursalesPorEmpresa(Connection conn, String query, byte[] bytes,byte[] bytes2, String tipo, String idEmpresa, String idSucursal) throws Exception   {
    String sql = "insert into far_querys_sincronizacion(query,id_sucursal,imagen,imagen_grande,tipo) "+         
                  "select ?,min(id_sucursal),?,?,? FROM aco_sucursales \n"+
                  "WHERE ID_SUCURSAL not in (0,500) \n"+
                  "and conexion <> ? "+
                  ((idEmpresa == null) ?  "" : "and id_empresa = ? ")+
                  ((idSucursal == null) ?  "" : "and id_sucursal = ? ")+ 
                  "and conexion <> 'xxx/xxx' "+
                  "AND ACTIVO = 'A' \n"+
                  "GROUP BY conexion";
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setString(1, query);
    stmt.setBinaryStream(2,(bytes!= null) ? new ByteArrayInputStream(bytes):null);
    stmt.setBinaryStream(3,(bytes2!= null) ? new ByteArrayInputStream(bytes2):null);
    stmt.setString(4,tipo);
    // Later placeholders follow the order the clauses were appended; e.g. with both filters the
    // company is parameter 6 and the branch 7, with only the branch it is 6.
    int indice = 5;
    stmt.setString(indice++, LogIn.getLocalConexion());
    if (idEmpresa != null)
        stmt.setString(indice++, idEmpresa);
    if (idSucursal != null)
        stmt.setString(indice++, idSucursal);
    stmt.executeUpdate();     
    stmt.close();
    }
    public static void insertQueryPortal(Connection conn,String query,String nombreImagen, byte[] bytes,byte[] bytes2 ) throws Exception   {        
    // Queues a single row for fixed branch id 500 with an image name; workers do not bind image
    // parameters for 500 rows.
    String sql = "insert into far_querys_sincronizacion(query,id_sucursal,imagen,imagen_grande,nombre_imagen) values (?,500,?,?,?)";
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setString(1, query);
    stmt.setBinaryStream(2,(bytes!= null) ? new ByteArrayInputStream(bytes):null);
    stmt.setBinaryStream(3,(bytes2!= null) ? new ByteArrayInputStream(bytes2):null);
    stmt.setString(4, nombreImagen);
    stmt.executeUpdate();     
    stmt.close();
    }
    /**
     * Polls the workers every 1.5 seconds and ends only when every thread in listHilos has reached
     * TERMINATED.
     */
    public class revisarFinalizacionHilos extends Thread{
            @Override
            public void run(){
             boolean band =true;
             while (band){
                 try{
                      Thread.sleep(1500);
                    }catch(Exception e){}
                 band=false;
                 for(int i=0;i<listHilos.size();i++){
                    band=false;
                     System.out.println("revisando hilo");
                    if (listHilos.get(i).getState() != Thread.State.TERMINATED){
                       band=true;
                        break;
                    }
                 }
             }
               // Closes the dialog only when no statement error was logged, leaving it open so
               // logged errors can be read.
               if (log.getText().equals(""))
                   dispose();
            }
        }
        
}
