/*
 * Reads the active fixed-asset types into the columnsMelmeTia vector and installs
 * dataModelMelmeTia on the form's table, with one column for the name and one for each of the ten
 * accounts. The model's accessors read that vector by row index. A committed edit flows into
 * setValueAt, which validates the code and calls actualizarTipoBien with all ten accounts of the
 * row. It touches the row's bean only when that call reports success. The connection and company
 * id given to the constructor are shared by validation, update and load.
 */
package Configuraciones.Lemus;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Controller for the fixed-asset type table: it loads each active asset type with its ten
 * accounting accounts into tableMelmeTia and saves each edited account back to af_tipos_bienes.
 */
public class ConfiguracionesMelmeTia
  
{
  
  
  /**
   * Shows the error and "account does not exist" dialogs raised by setValueAt, actualizarTipoBien
   * and loadMelmeTia.
   */
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Supplies account validation for edits and column sizing after a load.
   */
  private GeneralTools Gt = new GeneralTools();
  /**
   * Shared by validation, the update and the load. This class neither opens nor closes it.
   */
  private Connection conn;
  private JTable tableMelmeTia; // objeto tipo jtable para obtener la instancia de la tabla del formulario 
  /**
   * Bound ten times in actualizarTipoBien, once before each account code.
   */
  private String idEmpresa;
  
  // VARIABLE QUE CONTIENE LAS FILAS DE LA TABLA DE TIPOS DE BIENES
  Vector<beanDatos> columnsMelmeTia = new Vector(); 
  
  
  Vector<String> Nombrecolumns5 = new Vector(); 
 
  
  // VARIABLE PARA carga LOS DATOS A LA TABLA
  TableModel dataModelMelmeTia = new AbstractTableModel() 
    {
      
      // Indexed like getValueAt and setValueAt: 0 is the type name, and 1 to 10 are the accounts
      // in the same order as the SET list in actualizarTipoBien.
      String[] columnsNames = {
        "Tipo Activo",
        "Cuenta Costo",
        "Cuenta Amortizacion",
        "Costo venta",
    "Amortizacion venta",
    "Beneficios Ventas",
    "Perdidas Ventas",
    "Gasto Mantenimiento",
    "Contra Partida",
    "Amortizacion Comercial",
    "Amortizacion Industrial" 
    }; 
      
      
      
      // Eleven columns: the type name plus ten accounts.
      public int getColumnCount() 
      { 
        return columnsNames.length; 
      } 
      // Zero until loadMelmeTia fills the vector.
      public int getRowCount()  
      { 
        return columnsMelmeTia.size(); 
      }  
      
      // Maps a column index to one bean field. The row must be below getRowCount, or Vector.get
      // throws.
      public Object getValueAt(int row, int col)  
      { 
        beanDatos bean = columnsMelmeTia.get(row); 
        if (col == 0) { return bean.getDescripcion();  } 
        if (col == 1) { return bean.getIdCuentaCosto();  } 
        if (col == 2) { return bean.getIdCuentaAmortizacion();  } 
        if (col == 3) { return bean.getIdCuentaCostoVenta(); } 
        if (col == 4) { return bean.getIdCuentaAmorizacionVenta(); }
  if (col == 5) { return bean.getIdCuentaBeneficioVenta(); } 
  if (col == 6) { return bean.getIdCuentaPerdidaVenta(); } 
  if (col == 7) { return bean.getIdCuentaGastoMAntenimiento(); } 
  if (col == 8) { return bean.getIdCuentaContraPartida(); } 
  if (col == 9) { return bean.getIdCuentaGastoAmortizacion(); } 
        if (col == 10) { return bean.getIdCuentaGastoAmortizacionIndustrial(); } 
        // Reached only for an index above 10, which the table does not request because
        // getColumnCount is 11.
        return new Object();
      } 
      
      
      
      
      public String getColumnName(int column)  
      { 
        return columnsNames[column]; 
      }  
      
      // The class is taken from the row 0 value for that column, so it is String when the first
      // row holds a non-null code.
      public Class getColumnClass(int c) 
      { 
        return getValueAt(0, c).getClass(); 
      }  
      // Only the type name is read-only, since it is the key actualizarTipoBien matches rows by.
      public boolean isCellEditable(int row, int col) 
      { 
        if (col >= 1) return true; 
        return false; 
      }  
      // Runs when an edited account cell is committed. Empty text or a code that validarCuenta
      // rejects shows "La cuenta no existe." and leaves the row unchanged.
      public void setValueAt(Object aValue, int row, int column) 
      {
         
        // The && stops on empty text, so validarCuenta is never called for a blank cell.
        if (!aValue.toString().equals("")  &&  (Gt.validarCuenta(conn, aValue.toString(),true)) )  
        {
         
         beanDatos bean = columnsMelmeTia.get(row);
   
        
       // The update rewrites all ten account columns, so the nine not being edited are resent with
       // the bean's current values. Example: editing column 3 sends aValue as the sale cost
       // account, the stored codes for the other nine, and the row's type name as the key.
       if ( actualizarTipoBien(bean.getDescripcion() ,
         column == 1 ? aValue.toString() : bean.getIdCuentaCosto() ,
         column == 2 ? aValue.toString() : bean.getIdCuentaAmortizacion(),
          column == 3 ? aValue.toString() : bean.getIdCuentaCostoVenta(),
          column == 4 ? aValue.toString() : bean.getIdCuentaAmorizacionVenta(),
    column == 5 ? aValue.toString() : bean.getIdCuentaBeneficioVenta(),
    column == 6 ? aValue.toString() : bean.getIdCuentaPerdidaVenta(),
    column == 7 ? aValue.toString() : bean.getIdCuentaGastoMAntenimiento(),
    column == 8 ? aValue.toString() : bean.getIdCuentaContraPartida(),
    column == 9 ? aValue.toString() : bean.getIdCuentaGastoAmortizacion(),
        column == 10 ? aValue.toString() : bean.getIdCuentaGastoAmortizacionIndustrial() )) 
       { 
                // A failed write returns before the bean changes, so the cell keeps showing its
                // previous code.
                Ap.GetMessage ("Se produjo un error al actualizar.", 1, "");  
               return;     
       }
        
       // Copies the new code into the one matching field only after the database accepted it,
       // which keeps the table and the stored row in step.
       if (column == 1 )  { bean.setIdCuentaCosto(aValue.toString()); }
       if (column == 2 )  { bean.setIdCuentaAmortizacion(aValue.toString());    } 
       if (column == 3 )  { bean.setIdCuentaCostoVenta(aValue.toString());    } 
       if (column == 4 )  { bean.setIdCuentaAmortizacionVenta(aValue.toString());    } 
    if (column == 5 )  { bean.setIdCuentaBeneficioVenta(aValue.toString());    } 
    if (column == 6 )  { bean.setIdCuentaPerdidaVenta(aValue.toString());    } 
    if (column == 7 )  { bean.setIdCuentaGastoMAntenimiento(aValue.toString());    } 
    if (column == 8 )  { bean.setIdCuentaContraPartida(aValue.toString());    } 
    if (column == 9 )  { bean.setIdCuentaGastoAmortizacion(aValue.toString());    } 
    if (column == 10 )  { bean.setIdCuentaGastoAmortizacionIndustrial(aValue.toString());    } 
       // Repaints just the edited cell from the updated bean.
       fireTableCellUpdated(row, column);
        
      } else {     
       Ap.GetMessage ("La cuenta no existe.", 1, "");     
    }
        
      
      } 
    };
  
  
  
  
  // CONSTRUCTOR DEL OBJETO
  public ConfiguracionesMelmeTia(Connection conn, JTable tableMelmeTia, String idEmpresa)
  {
    // Nothing is read here; the table stays empty until loadMelmeTia runs.
    this.conn = conn;
     this.tableMelmeTia = tableMelmeTia; 
     this.idEmpresa = idEmpresa;
  }
  
  
  
  
   /**
    * Holds one table row: the asset type name plus its ten account codes. As an inner class, each
    * instance belongs to a ConfiguracionesMelmeTia object.
    */
   public class beanDatos  
   {
    /**
     * loadMelmeTia never sets this field, so it stays null on loaded rows.
     */
    private String idbien; 
        private String descripcion; 
        private String idCuentaCosto; 
        private String idCuentaAmortizacion; 
        private String idCuentaCostoVenta;  
        private String idCuentaAmortizacionVenta;  
    private String idCuentaBeneficioVenta;
    private String idCuentaPerdidaVenta;
    private String idCuentaGastoMAntenimiento;
    private String idCuentaContraPartida;
    private String idCuentaGastoAmortizacion;
        private String idCuentaGastoAmortizacionIndustrial;

        
        public void setIdCuentaGastoAmortizacionIndustrial(String idCuentaGastoAmortizacionIndustrial)
        {
            this.idCuentaGastoAmortizacionIndustrial = idCuentaGastoAmortizacionIndustrial;
    }

        
        public String getIdCuentaGastoAmortizacionIndustrial()
        {
            return idCuentaGastoAmortizacionIndustrial;
    }

        
        public void setIdCuentaBeneficioVenta(String idCuentaBeneficioVenta)
        {
            this.idCuentaBeneficioVenta = idCuentaBeneficioVenta;
    }

        
        public String getIdCuentaBeneficioVenta()
        {
            return idCuentaBeneficioVenta;
    }

        
        public void setIdCuentaPerdidaVenta(String idCuentaPerdidaVenta)
        {
            this.idCuentaPerdidaVenta = idCuentaPerdidaVenta;
    }

        
        public String getIdCuentaPerdidaVenta()
        {
            return idCuentaPerdidaVenta;
    }

        
        public void setIdCuentaGastoMAntenimiento(String idCuentaGastoMAntenimiento)
        {
            this.idCuentaGastoMAntenimiento = idCuentaGastoMAntenimiento;
    }

        
        public String getIdCuentaGastoMAntenimiento()
        {
            return idCuentaGastoMAntenimiento;
    }

        
        public void setIdCuentaContraPartida(String idCuentaContraPartida)
        {
            this.idCuentaContraPartida = idCuentaContraPartida;
    }

        
        public String getIdCuentaContraPartida()
        {
            return idCuentaContraPartida;
    }

        
        public void setIdCuentaGastoAmortizacion(String idCuentaGastoAmortizacion)
        {
            this.idCuentaGastoAmortizacion = idCuentaGastoAmortizacion;
    }

        
        public String getIdCuentaGastoAmortizacion()
        {
            return idCuentaGastoAmortizacion;
    }

        
        public void setIdCuentaAmortizacionVenta(String idCuentaAmortizacionVenta){
        
    this.idCuentaAmortizacionVenta = idCuentaAmortizacionVenta;
  }
  
  
    /**
     * Getter for idCuentaAmortizacionVenta under this spelling; getValueAt and setValueAt call it
     * by this name.
     */
    public String getIdCuentaAmorizacionVenta(){
        
    return this.idCuentaAmortizacionVenta;
  }
        
        
        public void setIdCuentaCostoVenta(String idCuentaCostoVenta){
        
    this.idCuentaCostoVenta = idCuentaCostoVenta;
  }
  
  
    public String getIdCuentaCostoVenta(){
        
    return this.idCuentaCostoVenta;
  }
 
   public void setIdbien(String idbien){
        
    this.idbien = idbien;
  }
  
  
    public String getIdbien(){
        
    return this.idbien;
  }
   
    public void setDescripcion(String descripcion){
        
    this.descripcion = descripcion;
  }
  
  
    public String getDescripcion(){
        
    return this.descripcion;
  }
      
  
    public void setIdCuentaCosto(String idCuentaCosto){
        
    this.idCuentaCosto = idCuentaCosto;
  }
  
  
    public String getIdCuentaCosto(){
        
    return this.idCuentaCosto;
  }
   
    public void setIdCuentaAmortizacion(String idCuentaAmortizacion){
    this.idCuentaAmortizacion = idCuentaAmortizacion;
  }
  
  
    public String getIdCuentaAmortizacion(){
        
    return this.idCuentaAmortizacion;
  }
  
  
  
  
   }
   
   
   
   
   // devuelve true si ocurre un error al actualizar
   private boolean actualizarTipoBien(String descripcion,   String idCuentaCosto,   String idCuentaAmortizacion,  
           String idCuentacostoVenta,   String idCuentaAmoritizacionVenta,  
     String IdCuentaBeneficioVenta,   String IdCuentaPerdidaVenta,  
     String IdCuentaGastoMAntenimiento,   String IdCuentaContraPartida,  
     String IdCuentaGastoAmortizacion,  String IdCuentaGastosAmortizacionIndustrial) {
         
         // Each account column gets obtenerIdCodigoCuenta(company, code). Placeholders 1 to 20 are
         // therefore ten company/code pairs, and placeholder 21 is the type name, so the setString
         // calls below must follow exactly this order.
         String sql = " update af_tipos_bienes set " +
   " id_codigo_cuenta_costo = obtenerIdCodigoCuenta(?,?) , " +
   " ID_CODIGO_CUENTA_AMORTIZACION = obtenerIdCodigoCuenta(?,?), " +
           " ID_CODIGO_CUENTA_COSTO_VENTA = obtenerIdCodigoCuenta(?,?), " +
   " ID_CODIGO_CUENTA_AMORTIZACION_VENTA = obtenerIdCodigoCuenta(?,?), " +
     " ID_CODIGO_CUENTA_BENEFICIO_VENTA = obtenerIdCodigoCuenta(?,?), " +
     " ID_CODIGO_CUENTA_PERDIDAS_VENTA = obtenerIdCodigoCuenta(?,?), " +
     " ID_CODIGO_CUENTA_GASTOS_MANTENIMIENTO = obtenerIdCodigoCuenta(?,?), " +
     " ID_CODIGO_CUENTA_CONTRA_PARTIDA = obtenerIdCodigoCuenta(?,?), " +
     " ID_CODIGO_CUENTA_GASTOS_AMORTIZACION_COMERCIAL = obtenerIdCodigoCuenta(?,?)," +
     "ID_CODIGO_CUENTA_GASTOS_AMORTIZACION_INDUSTRIAL = obtenerIdCodigoCuenta(?,?) " +
   " where NOMBRE_TIPO_BIEN = ? ";  
      
        try 
        { 
          PreparedStatement stmt = conn.prepareStatement(sql);
           
      // Odd indexes carry idEmpresa. Each even index carries the code for the column in the same
      // position of the SET list.
      stmt.setString(1,idEmpresa);   
      stmt.setString(2, idCuentaCosto );   
      stmt.setString(3,idEmpresa);      
      stmt.setString(4,idCuentaAmortizacion);    
      stmt.setString(5,idEmpresa);      
      stmt.setString(6,idCuentacostoVenta);   
      stmt.setString(7,idEmpresa);      
      stmt.setString(8,idCuentaAmoritizacionVenta);   
      stmt.setString(9,idEmpresa);      
      stmt.setString(10,IdCuentaBeneficioVenta);   
      stmt.setString(11,idEmpresa);      
      stmt.setString(12,IdCuentaPerdidaVenta);   
      stmt.setString(13,idEmpresa);      
      stmt.setString(14,IdCuentaGastoMAntenimiento);   
      stmt.setString(15,idEmpresa);      
      stmt.setString(16,IdCuentaContraPartida);   
      stmt.setString(17,idEmpresa);      
      stmt.setString(18,IdCuentaGastoAmortizacion);   
      stmt.setString(19,idEmpresa);      
      stmt.setString(20,IdCuentaGastosAmortizacionIndustrial);   
      // Every af_tipos_bienes row whose NOMBRE_TIPO_BIEN equals this name is updated, so rows
      // sharing a name all receive the same ten accounts.
      stmt.setString(21,descripcion);   
      
      stmt.executeUpdate(); 
      stmt.close();
        // false tells setValueAt the write succeeded. An update that matches no row also returns
        // false, since the count from executeUpdate is not checked.
        return false; 
        } catch (Exception e1) 
      {       
          // Any exception from prepare, bind or execute is shown, printed and turned into true.
          Ap.GetMessage(e1.toString(), 1, ""); 
           System.out.println(e1); 
           return true; 
      } 
    }
  
  
    public void loadMelmeTia() { 
       // Each of the ten account keys is joined to its own aco_cuentas alias to get its visible
       // ID_CUENTA code. Because these are inner joins, a type with any key lacking a matching
       // account is left out. Only types with ACTIVO = 'A' appear, sorted by name.
       String sql = "" +
           " select aftb.NOMBRE_TIPO_BIEN, cta.ID_CUENTA as cuenta_costo, cta2.ID_CUENTA as cuenta_Amortizacion," +
           "cta3.id_cuenta as cuenta_costo_venta, cta4.ID_CUENTA as cuenta_Amortizacion_venta , cta5.ID_CUENTA as idCuentaBeneficioVenta, "+
           " cta6.ID_CUENTA as idCuentaPerdidaVenta, cta7.ID_CUENTA as idCuentaGastoMAntenimiento, cta8.ID_CUENTA as idCuentaContraPartida, " +
           "cta9.ID_CUENTA as idCuentaGastoAmortizacion, cta10.ID_CUENTA as idCuentaGastoAmortizacionIndustrial " +
          " from  af_tipos_bienes aftb, aco_cuentas cta , aco_cuentas cta2, aco_cuentas cta3, aco_cuentas cta4, aco_cuentas cta5,"+
          "aco_cuentas cta6, aco_cuentas cta7, aco_cuentas cta8, aco_cuentas cta9 , aco_cuentas cta10 " +
          "  WHERE aftb.id_codigo_cuenta_costo = cta.id_codigo_cuenta  " +
          " and aftb.id_codigo_cuenta_amortizacion = cta2.id_codigo_cuenta  " +
          " and aftb.id_codigo_cuenta_costo_venta = cta3.id_codigo_cuenta  " +
          " and aftb.id_codigo_cuenta_amortizacion_venta = cta4.id_codigo_cuenta "+
           " AND aftb.ID_CODIGO_CUENTA_BENEFICIO_VENTA = cta5.id_codigo_cuenta  "+
           " AND aftb.ID_CODIGO_CUENTA_PERDIDAS_VENTA = cta6.id_codigo_cuenta  "+
           " AND aftb.ID_CODIGO_CUENTA_GASTOS_MANTENIMIENTO = cta7.id_codigo_cuenta "+
           " AND aftb.ID_CODIGO_CUENTA_CONTRA_PARTIDA = cta8.id_codigo_cuenta  "+
           " AND aftb.ID_CODIGO_CUENTA_GASTOS_AMORTIZACION_COMERCIAL = cta9.id_codigo_cuenta "+
           " AND aftb.ID_CODIGO_CUENTA_GASTOS_AMORTIZACION_INDUSTRIAL = cta10.id_codigo_cuenta"+
    
          
          " AND aftb.ACTIVO = 'A' " + 
          " ORDER BY aftb.NOMBRE_TIPO_BIEN ";
        try 
        { 
      
            Statement stmt = conn.createStatement();       
            ResultSet rs = stmt.executeQuery(sql);
      // Cleared before refilling, so a second call replaces the rows instead of appending to them.
      columnsMelmeTia.removeAllElements();
       
        while (rs.next()) 
        { 
          // The labels read below must match the AS names in the select, since getString looks
          // them up by label.
          beanDatos bean = new beanDatos();  
          bean.setDescripcion(rs.getString("NOMBRE_TIPO_BIEN"));
          bean.setIdCuentaCosto(rs.getString("cuenta_costo")); 
          bean.setIdCuentaAmortizacion( rs.getString("cuenta_Amortizacion") ); 
          bean.setIdCuentaCostoVenta( rs.getString("cuenta_costo_venta") ); 
          bean.setIdCuentaAmortizacionVenta( rs.getString("cuenta_Amortizacion_venta") ); 
    bean.setIdCuentaBeneficioVenta( rs.getString("idCuentaBeneficioVenta" ) );
  bean.setIdCuentaPerdidaVenta( rs.getString("idCuentaPerdidaVenta") );
  bean.setIdCuentaGastoMAntenimiento( rs.getString("idCuentaGastoMAntenimiento") );
  bean.setIdCuentaContraPartida( rs.getString("idCuentaContraPartida") );
  bean.setIdCuentaGastoAmortizacion( rs.getString("idCuentaGastoAmortizacion") );
          bean.setIdCuentaGastoAmortizacionIndustrial( rs.getString("idCuentaGastoAmortizacionIndustrial") );
          columnsMelmeTia.add(bean);
        } 
      
      rs.close(); 
      stmt.close(); 
      
       // The model must be installed first, because the table builds its columns from it and the
       // following lookup uses its header names.
       tableMelmeTia.setModel(dataModelMelmeTia);
    // Only column 1, found by its header "Cuenta Costo", gets the custom renderer and editor.
    // Columns 2 to 10 keep the table's defaults.
    tableMelmeTia.getColumn(tableMelmeTia.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
    tableMelmeTia.getColumn(tableMelmeTia.getColumnName(1) ).setCellEditor(new TextFieldEditorCuentaContable());
    tableMelmeTia.setRowHeight(20);
      tableMelmeTia.setFont(new Font("Tahoma",Font.PLAIN, 13));
    // Sizes the columns after the model, row height and font are in place.
    Gt.ajustarColumnasTablas(tableMelmeTia);
        } 
        catch (Exception e1) 
        {       
            // On any error the message is shown and printed. Rows read before the failure stay in
            // the vector, and if the failure came before setModel, this call does not install the
            // model.
            Ap.GetMessage(e1.toString(), 1, ""); 
            System.out.println(e1);
      } 
    } 
  
  
  
  
  
  
  
  
}
