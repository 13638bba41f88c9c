/*
 * A Swing window that lists the closed cash-register sessions of one branch whose opening date
 * falls in a chosen range, and imports each checked session as an accounting entry. The Buscar
 * button checks that a branch and both dates are chosen, then loadCierresCaja refills the shared
 * columns list that backs the table model. The Importar button starts a background thread. For
 * each checked row, that thread calls Insertar to create the entry header and store its keys in
 * fields, then loadCierreCaja to write the detail lines under those keys, then checks that the
 * entry balances. Insertar must run before loadCierreCaja for each row, because the detail insert
 * reads the fields that Insertar sets.
 */
package Contabilidad;

import EllaVex.beanPartida;
import EllaVex.beanSucursal;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarCorteDiarioPorFecha extends JFrame {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    /**
     * Row data shared by the table model and the import thread. loadCierresCaja clears and refills
     * it, and the list index is the table row index.
     */
    ArrayList<beanDatos> columns = new ArrayList<beanDatos>();
    /**
     * Read-only view over columns except for the selection column. Column order is fixed by
     * colNames and matched index by index in getValueAt.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() { 
            return columns.size();
        }
        // Maps column indexes 0 to 6 to bean getters in colNames order. Any other index yields an
        // empty string.
        public Object getValueAt(int row, int col){
            beanDatos bean = columns.get(row);
            if(col==0)
                return bean.getSeleccion();
            else if(col==1)
              return bean.getIdCierre();
            else if(col==2)
              return bean.getNombreSucursal(); 
            else if(col==3)
              return bean.getFechaApertura();
            else if(col==4)
              return bean.getHoraApertura();  
            else if(col==5)
              return bean.getFechaCierre();
            else if(col==6)
              return bean.getHoraCierre();
              
            return "";
        }
        public String getColumnName(int column) {return colNames[column]; }
        // Takes the class from the first row's value, so column 0, which holds a Boolean, is drawn
        // as a check box. A null value falls back to String.
        public Class getColumnClass(int c){
            if(getValueAt(0,c) == null)
                return String.class;
            return getValueAt(0,c).getClass();
        }
        // Only the selection check box can be changed by the user. Every other column is
        // display-only.
        public boolean isCellEditable(int row, int col){ 
            if(col==0) 
                return true; 
            else 
                return false; 
        }
        // For column 0, the value's text goes through Boolean.parseBoolean, so "true" in any case
        // selects the row and any other text clears it. The update event then repaints the cell.
        public void setValueAt(Object aValue, int row, int column) {
                if(column==1)
                    if(!Gt.esFechaValida(aValue.toString(), "yyyy/MM/dd")){
                        Ap.GetMessage("La fecha no es valida.",1, "Error");
                        return;
                    }

            beanDatos bean = columns.get(row);
            if(column==0) 
                bean.setSeleccion(Boolean.parseBoolean(aValue.toString()));
            
            fireTableCellUpdated(row, column);
        } 
      // Seven headers, which also set the column count. The first is blank because it heads the
      // check-box column.
      String[] colNames = new String[] {"", "No.Cierre", "Sucursal","F.Apertura","H.Apertura","F.Cierre", "H.Cierre"};
    };
    
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private JTable jTable1 = new JTable();
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    /**
     * idEmpresa, idPartida, mesContable and idTipoPartida hold the keys of the entry currently
     * being filled. Insertar overwrites them for each imported session and loadCierreCaja reads
     * them.
     */
    private String idEmpresa = "";
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida = "";
    private PartidasAdministrador parent = null;
    /**
     * Its maximum is set to the number of checked rows when an import starts, and it advances by
     * one per imported session.
     */
    private JProgressBar barra = new JProgressBar();
    private JLabel jLabel4 = new JLabel();
    
    /**
     * Stores the connection, parent and keys, builds the UI, and fills the branch combo with a
     * placeholder at index 0 before loading the list. Any exception is only printed, so the window
     * may still open partly loaded.
     */
    public PartidasImportarCorteDiarioPorFecha(Connection conn,PartidasAdministrador parent,String idEmpresa,String idTipoPartida) {
        try {
            this.conn = conn;
            this.parent = parent;
            this.idEmpresa = idEmpresa;
            this.idTipoPartida = idTipoPartida;
            jbInit();
            Gt.loadSucursales(conn,nombreSucursal,"- Seleccione -");
            loadCierresCaja();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses absolute bounds, while the two panels use XYLayout coordinates. The
     * window is centred once everything is added.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(791, 514));
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        this.setTitle("Importacion de Cierres de Caja");
        jScrollPane1.setBounds(new Rectangle(10, 50, 770, 295));
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jPanel1.setBounds(new Rectangle(10, 5, 770, 40));
        jPanel1.setLayout(xYLayout1);
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The date text fields are not editable, so dates can only come from the picker, always in
        // yyyy/MM/dd form.
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        barra.setBounds(new Rectangle(10, 415, 770, 40));
        barra.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        barra.setForeground(new Color(130, 170 ,70));
        barra.setValue(0);
        barra.setStringPainted(true);
        jLabel4.setText("Proceso no Iniciado ... 0%");
        jLabel4.setBounds(new Rectangle(10, 460, 650, 15));
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jLabel1.setText("Sucursal:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        nombreSucursal_actionPerformed(e);
                    }
                });
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Buscar");
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton1_actionPerformed(e);
                    }
                });
        jPanel2.setBounds(new Rectangle(10, 350, 770, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton2_actionPerformed(e);
                    }
                });
        jPanel1.add(jLabel3, new XYConstraints(198, 13, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(258, 8, 110, 20));
        jPanel1.add(jButton1, new XYConstraints(688, 8, 70, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(433, 8, 245, 20));
        jPanel1.add(jLabel1, new XYConstraints(378, 13, 75, 15));
        jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
        this.getContentPane().add(jLabel4, null);
        this.getContentPane().add(barra, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        Gt.centerFrame(this);
    }

    
    
    /**
     * Joins sessions with branches and companies and keeps only sessions with a non-empty closing
     * date, for the selected branch, opened between the two dates inclusive. Each row becomes a
     * bean that starts selected, so a search pre-checks every session found. On SQLException the
     * error is only printed.
     */
    private void loadCierresCaja(){
        try {
            String sql = "";

                sql = "SELECT B.ID_EMPRESA,A.ID_SUCURSAL,A.ID_CIERRE_CAJA, A.FECHA_APERTURA, A.HORA_APERTURA, B.INICIAL,A.FECHA_CIERRE, A.HORA_CIERRE, B.NOMBRE_SUCURSAL " +
                    "FROM FAR_CIERRES_CAJA_APERTURAS A, FAR_SUCURSALES B, FAR_EMPRESAS C " +
                    "WHERE A.ID_SUCURsAL = B.ID_SUCURsAL AND B.ID_EMPRESA = C.ID_EMPRESA and A.FECHA_CIERRE <> '' " +
                    "AND A.ID_SUCURSAL = ? " +
                    "AND A.FECHA_APERTURA >= ? " +
                    "AND A.FECHA_APERTURA <= ? ";
      System.out.println(sql);
            String sql1 = sql;
            System.out.println(sql1);
            // Casts the selected combo item to a branch bean. jButton1_actionPerformed blocks the
            // search while the placeholder at index 0 is selected.
            Object idSucursal = ((beanSucursal) nombreSucursal.getSelectedItem()).getIdSucursal();
            PreparedStatement stmt = conn.prepareStatement(sql1);
            stmt.setObject(1, idSucursal);
            // Both bounds are bound as the pickers' yyyy/MM/dd strings, not as date objects.
            stmt.setString(2, fechaInicio.getText());
            stmt.setString(3, fechaFin.getText());
            ResultSet rs = stmt.executeQuery();
            beanDatos bean;
            // Cleared before the loop, so a search with no matches leaves an empty table rather
            // than the previous results.
            columns.clear();
            while (rs.next()) {
                bean = new beanDatos();
                bean.setIdCierre(rs.getString("id_cierre_caja"));
                bean.setFechaApertura(rs.getDate("fecha_apertura"));
                bean.setHoraApertura(rs.getString("hora_apertura"));
                bean.setFechaCierre(rs.getDate("fecha_cierre"));
                bean.setHoraCierre(rs.getString("hora_cierre"));
                bean.setNombreSucursal(rs.getString("nombre_sucursal"));  
                bean.setInicial(rs.getString("inicial"));
                bean.setIdSucursal(rs.getString("ID_SUCURSAL"));
                bean.setSeleccion(true);
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // Reassigning the model makes the JTable rebuild its columns. That is why widths, row
            // height and font are set again after every load.
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(25);
            Gt.ajustarColumnasTablas(jTable1);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            jTable1.clearSelection();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    
    
    
    /**
     * Replaces the detail lines of the current entry for one session. It first deletes existing
     * lines tagged with this company and session id, so importing the same session again does not
     * duplicate lines. It then inserts each line from the query that QueryImportacion builds for
     * the session. An SQLException is shown to the user and stops this session's lines, but the
     * import thread carries on to the next row.
     */
    private void loadCierreCaja(String idCierre) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "";
                    
                  sql = QueryImportacion.getQueryCierreCajaLemus(conn, idCierre);
           System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
              PreparedStatement stmtDelete = conn.prepareStatement("delete from aco_partidas_detalle where id_empresa = ? and id_cierre = ?");
              // The delete uses FrameMain.IdEmpresa while the insert uses the idEmpresa field.
              // Insertar copies the first into the second before this method runs, so both hold
              // the same value during an import.
              stmtDelete.setString(1, FrameMain.IdEmpresa);
              stmtDelete.setString(2, idCierre);
              stmtDelete.executeUpdate();
              stmtDelete.close();
              sql = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,debe,haber,comentario,id_cierre)values(?,?,?,?,?,?,?,?,?)";
              PreparedStatement stmtInsert = conn.prepareStatement(sql);
              while (rs.next()) {
                                // Only lines with a positive debit or credit are inserted. A line
                                // with debe 0 and haber 0, or with only negative amounts, is
                                // skipped.
                                if(rs.getDouble("debe") > 0 || rs.getDouble("haber") > 0){
                  stmtInsert.setString(1, idEmpresa);
                  stmtInsert.setString(2, idPartida);
                  stmtInsert.setString(3, mesContable);
                  stmtInsert.setString(4, idTipoPartida);
                  stmtInsert.setString(5, rs.getString("id_cuenta"));
                  // Amounts pass through Gt.round with 2 as the precision argument before being
                  // bound as objects.
                  stmtInsert.setObject(6, Gt.round(rs.getDouble("debe"), 2));
                  stmtInsert.setObject(7, Gt.round(rs.getDouble("haber"), 2));
                  // Commas are stripped from the line comment, so "Venta, efectivo" is stored as
                  // "Venta efectivo".
                  stmtInsert.setString(8, rs.getString("comentario").replaceAll(",", ""));
                  stmtInsert.setString(9, idCierre);
                                   System.out.println(sql);    
                  stmtInsert.executeUpdate();
                }
              }       
            rs.close();
            stmt.close();
              stmtInsert.close();
        } catch (SQLException e) {
            Ap.GetMessage(e.toString(), 1,"");
        }
    }

    /**
     * Reloads the session list when Enter is released.
     */
    private void idCierre_keyReleased(KeyEvent e) {
       if(e.getKeyCode() == KeyEvent.VK_ENTER){
            loadCierresCaja();
        }
    }

    private void nombreSucursal_actionPerformed(ActionEvent e) {

        
    }

    /**
     * Ends any open cell edit so that a check box being toggled is committed first. When no edit
     * is active, getCellEditor returns null and the resulting exception is ignored.
     */
    private void jButton1_actionPerformed(ActionEvent e) {        
        try{
            jTable1.getCellEditor().stopCellEditing();
        }catch(Exception ex){}

        // Index 0 is the "- Seleccione -" placeholder added in the constructor, so a real branch
        // must be chosen before searching.
        if(nombreSucursal.getSelectedIndex() == 0){
            Ap.GetMessage("Debe de seleccionar la sucursal.",1, "");
            return;
        }
        
        if(fechaInicio.getText().length() == 0){
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1, "");
            return;
        }
        
        if(fechaFin.getText().length() == 0){
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.",1, "");
            return;
        }
                
        loadCierresCaja();
    }

    /**
     * Runs the import on its own thread so the window keeps responding while the progress bar and
     * label update.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        progresoBarra pb = new progresoBarra();
        pb.start();
    }
    
    /**
     * Creates the entry header through Gt.ingresarPartidaContable, dated with the given date and
     * described as, for example, "CIERRE DE CAJA #15 - Centro" for session 15 of branch Centro. It
     * then copies the returned entry id, accounting month and entry type into the fields that
     * loadCierreCaja and the balance check read. idTipoPartida is passed in from the field and
     * then replaced by the value the new entry returns.
     */
    private void Insertar(String fechaPartida,String noDocumento,String nombreSucursal,String idSucursal){
        beanPartida partida = Gt.ingresarPartidaContable(conn,idEmpresa,fechaPartida,idTipoPartida,idSucursal,null,null,null,null,null,"CIERRE DE CAJA #" + noDocumento + " - " + nombreSucursal);
        idEmpresa = FrameMain.IdEmpresa;
        idPartida = partida.getIdPartida();
        mesContable = partida.getMesContable();
        idTipoPartida = partida.getIdTipoPartida();
    }
        
    /**
     * One table row. It carries the session id, branch, opening and closing date and time, and the
     * selection flag that decides whether the row is imported.
     */
    private class beanDatos{
        private String idCierre;
        private Boolean seleccion;
        private Date fechaApertura;
        private Date fechaCierre;
        private String horaApertura;
        private String horaCierre;
        private String nombreSucursal;
        private String idSucursal;
        private String inicial;

        public beanDatos() {
            super();
        }

        public String getIdCierre() {
            return idCierre;
        }

        public void setIdCierre(String idCierre) {
            this.idCierre = idCierre;
        }

        public Date getFechaApertura() {
            return fechaApertura;
        }

        public void setFechaApertura(Date fechaApertura) {
            this.fechaApertura = fechaApertura;
        }

        public Date getFechaCierre() {
            return fechaCierre;
        }

        public void setFechaCierre(Date fechaCierre) {
            this.fechaCierre = fechaCierre;
        }

        public String getHoraApertura() {
            return horaApertura;
        }

        public void setHoraApertura(String horaApertura) {
            this.horaApertura = horaApertura;
        }

        public String getHoraCierre() {
            return horaCierre;
        }

        public void setHoraCierre(String horaCierre) {
            this.horaCierre = horaCierre;
        }

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setNombreSucursal(String nombreSucursal) {
            this.nombreSucursal = nombreSucursal;
        }

        public String getIdSucursal() {
            return idSucursal;
        }

        public void setIdSucursal(String idSucursal) {
            this.idSucursal = idSucursal;
        }

        public String getInicial() {
            return inicial;
        }

        public void setInicial(String inicial) {
            this.inicial = inicial;
        }

        public Boolean getSeleccion() {
            return seleccion;
        }

        public void setSeleccion(Boolean seleccion) {
            this.seleccion = seleccion;
        }
    }
    
    /**
     * Sets the opening date of one session by its id. Any error is shown in a message and printed.
     */
    private void updateCierreCaja(String fechaApertura,String idCierre){
      String sql = "update far_cierres_caja_aperturas set fecha_apertura = ? where id_cierre_caja = ?";
        try {
        PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, fechaApertura);
            stmt.setString(2, idCierre);
            stmt.executeUpdate();
    stmt.close();
        }catch(Exception e){
      Ap.GetMessage("Error:\n" + e, 1, "");
      e.printStackTrace();
        }
    }
    
    
    /**
     * Import worker. It disables both buttons, commits any open edit, and counts the checked rows
     * to set the bar maximum. It then processes the checked rows in table order. Unchecked rows
     * are skipped and do not move the bar.
     */
    class progresoBarra extends Thread{ 
       public void run(){
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
 
            try{
                jTable1.getCellEditor().stopCellEditing();
            }catch(Exception ex){}
            
            int contRows = 0;
            for(int i=0;i<columns.size();i++)
                if(columns.get(i).getSeleccion())
                    contRows++;
            barra.setMaximum(contRows);
            int contador = 0;
            jLabel4.setText("Iniciando ... 0%");
            for(int i=0;i<columns.size();i++){
                
                if(columns.get(i).getSeleccion()){                    
                    // The session's opening date, turned into a string, becomes the entry date,
                    // and the session id becomes both the description number and the tag on each
                    // detail line.
                    Insertar(GeneralTools.getDateToString(columns.get(i).getFechaApertura()),columns.get(i).getIdCierre(),columns.get(i).getNombreSucursal(),columns.get(i).getIdSucursal()); 
                    loadCierreCaja(columns.get(i).getIdCierre());
                    // Checks the balance of the entry just filled, using the keys Insertar stored
                    // for this row.
                    Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
                    
                    barra.setValue(barra.getValue()+1);
                        // Percent comes from the bar's fraction times 100, rounded to 0 places.
                        // For example, 2 of 4 rows done gives 0.5 × 100 = 50%.
                        jLabel4.setText("Importando Ingresos de Cierre de Caja No. " + columns.get(i).getIdCierre() + " ... " + Gt.round(barra.getPercentComplete()*100,0) + "%");
                }
            }
          // Once every checked row is processed, refreshes the parent's entry list and re-enables
          // both buttons.
          parent.LoadTable();
          jButton1.setEnabled(true);
          jButton2.setEnabled(true);
       }        
    }
}
