/*
 * Modal dialog that imports fixed-asset depreciation for a date range into an accounting entry.
 * The user picks a start date, an end date and a grouping mode. The Importar button checks that
 * both dates are set and not locked, then runs insertarDetalleDepreciaciones. That method, inside
 * one transaction, runs the configured query or a built-in default, deletes earlier depreciation
 * lines, creates an entry on the first row and inserts one detail line per row. It then commits,
 * checks the balance, refreshes whichever parent window was given and closes. The entry key fields
 * are shared between the constructor, the insert loop and Insertar, which replaces them.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarDepreciacionesPorFecha extends JDialog
{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    /**
     * Flat storage for the table model: cells are stored row by row, ten values per row.
     */
    Vector<Object> columns     = new Vector<Object>();
    Vector<String> Nombrecolumns = new Vector<String>();
    /**
     * Reads a row-by-column grid out of the flat vector. The row count is the vector size divided
     * by ten, so an incomplete last row is not shown.
     */
    TableModel dataModel=new AbstractTableModel() 
    {
        public int getColumnCount()
        { 
            return 10;     
        }
        public int getRowCount()
        { 
            return columns.size()/10;
        }
        public Object getValueAt(int row, int col)
        { 
            int Fila = (row + 1) - 1;
            int Columnas = (10);
            // Example: row 2, column 3 reads element 2*10+3 = 23.
            int Elemento = (Fila*Columnas) + col;
            return columns.elementAt(Elemento); 
        }
        public String getColumnName(int column)
        {  
            return Nombrecolumns.elementAt(column).toString();
        }
        public Class getColumnClass(int c) 
        {
           // The class comes from the value in the first row, so this needs at least one row in
           // the vector.
           return getValueAt(0, c).getClass();
        } 
        public boolean isCellEditable(int row, int col)
        { 
            // Only column 1, which holds a date, can be edited.
            if(col==1)
               return true;
            return false;
        }
        
        @Override
        public void setValueAt(Object aValue, int row, int column) 
        {
            // A column-1 value must be a valid yyyy/MM/dd date. Otherwise a message is shown and
            // no update event is fired.
            if(column==1 && !Gt.esFechaValida(aValue.toString(), "yyyy/MM/dd") )
            {
               Ap.GetMessage("La fecha no es valida.", 1, "Error");
                    return;
            }
            fireTableCellUpdated(row, column);
            
        }
    };
    private Connection conn                      = null;
    private ApplicationMessages Ap               = new ApplicationMessages();
    private GeneralTools Gt                      = new GeneralTools();
    
    private Vector<String> idSucursal         = new Vector<String>();  
    /**
     * The icon is loaded from a path relative to this class, so the image must be on the classpath
     * next to it.
     */
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin    = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3               = new JLabel();
    private String     idEmpresa                   = "";
    private String     idPartida                   = "";
    private String     mesContable                 = "";
    private String     idTipoPartida               = "";
    private PartidasNueva parent                   = null;
    private PartidasAdministrador parentAdmon      = null;
    private JComboBox modoImportaciones            = new JComboBox();
    private JLabel jLabel4                         = new JLabel();
    
    /**
     * The two date strings only prefill the pickers. The four key strings set the entry whose
     * earlier depreciation lines are deleted, and Parent and ParentAdmon may be null; each one is
     * refreshed only when it is given.
     */
    public PartidasImportarDepreciacionesPorFecha(Connection Conn, PartidasNueva Parent, PartidasAdministrador ParentAdmon,
                                           final String IdEmpresa, final String IdPartida, final String MesContable,
                                           final String IdTipoPartida, String fechaInicio, String FechaFin )
    {
        // Modal, with a new Frame as owner, so the caller waits until the import finishes or the
        // dialog is closed.
        super(new Frame(),"",true);
        try
        {
            conn = Conn;
            this.fechaInicio.setText(fechaInicio);
            this.fechaFin.setText(FechaFin);
            idEmpresa = IdEmpresa;
            idPartida = IdPartida;
            mesContable = MesContable;
            idTipoPartida = IdTipoPartida;
            parent = Parent;
            parentAdmon = ParentAdmon;
            jbInit();
            this.setIconImage(GeneralTools.iconoAcowin);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout( null );        
        this.setSize(new Dimension(453, 245));
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        this.setTitle("Importacion de Depreciaciones");
        jPanel1.setBounds(new Rectangle(5, 5, 440, 130));
        jPanel1.setLayout(xYLayout1);
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Typing is turned off so that dates can only come from the picker, in the yyyy/MM/dd
        // format that the queries and checks expect.
        fechaInicio.setTextFieldEditable(false); 
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        modoImportaciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Agrupar Por:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 140, 440, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton2_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel4, new XYConstraints(3, 63, 105, 15));
        jPanel1.add(modoImportaciones, new XYConstraints(113, 58, 310, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(113, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(113, 33, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        // The order of these items matters. The selected index (0 for "- Elija -", 1 by account, 2
        // per asset) is passed as it is to QueryImportacion.getQueryMelmeTia.
        modoImportaciones.addItem("- Elija -");
        modoImportaciones.addItem("Por Cuenta Contable");
        modoImportaciones.addItem("Por Activo Fijo (Individual)");
        Gt.centerFrame(this);
        
    }
    
    private void insertarDetalleDepreciaciones()
    {        
        try
        {
            // Everything up to COMMIT, including the delete and the inserts, is one transaction.
            // Any exception rolls it back, so old lines are not lost when a later insert fails.
            GeneralTools.START_TRANSACTION();
            Statement stmt = conn.createStatement();
            String Sql1 = "";
            
            // The selected grouping index is passed through to look up a configured query. An
            // empty result means no query is configured for this case.
            Sql1 = QueryImportacion.getQueryMelmeTia(conn, this.idEmpresa, fechaInicio.getText(), fechaFin.getText(), this.modoImportaciones.getSelectedIndex());
            
            //Consulta por defecto cuando no hay consulta configurada
            boolean consultaPorDefecto = "".equals(Sql1);
            if (consultaPorDefecto)
            {
                // Built-in query with two halves joined by UNION ALL. The first half sums each
                // asset's period depreciation as a debit per asset account. The second half sums
                // the same amounts as a credit per account of the asset type. An empty account
                // becomes '0'. The period is counted in days times the daily depreciation. It
                // starts the day before the later of the start date and the incorporation date,
                // and ends at the end date, or at the end of the useful life when that comes
                // first. Assets with negative results are dropped.
                Sql1 = "SELECT ID_ACTIVO_FIJO, CASE ID_CUENTA WHEN '' THEN '0' ELSE ID_CUENTA END AS ID_CUENTA,\n" +
                       "       CONCAT(UCASE(NOMBRE_TIPO_BIEN), ' - DEPRECIACION DEL PERIODO') AS COMENTARIO, \n" +
                       "       ROUND(SUM(DEPRECIACIONPERIODO),2) AS DEBE,\n" +
                       "       0 AS HABER\n" +
                       "FROM(\n" +
                       "SELECT a.ID_ACTIVO_FIJO, a.ID_CUENTA,c.ID_CUENTA AS ID_CUENTA_GRUPO,\n" +
                       "c.NOMBRE_TIPO_BIEN,\n" +
                       "\n" +
                       "CASE DATE_ADD(?, INTERVAL 0 DAY) > DATE_ADD(a.FECHA_INCORPORACION, INTERVAL a.VIDA_UTIL YEAR) WHEN TRUE THEN\n" +
                       "\n" +
                       "(\n" +
                       "DATEDIFF(DATE_ADD(a.FECHA_INCORPORACION, INTERVAL a.VIDA_UTIL YEAR),\n" +
                       "CASE ? > DATE_ADD(a.FECHA_INCORPORACION, INTERVAL -1 DAY) WHEN TRUE THEN DATE_ADD(?, INTERVAL -1 DAY) ELSE DATE_ADD(a.FECHA_INCORPORACION, INTERVAL -1 DAY) END) * a.DEPRECIACION_DIARIA\n" +
                       ")\n" +
                       "\n" +
                       "ELSE\n" +
                       "\n" +
                       "(DATEDIFF(?,\n" +
                       "CASE ? > a.FECHA_INCORPORACION WHEN TRUE THEN\n" +
                       "DATE_ADD(?, INTERVAL -1 DAY) ELSE DATE_ADD(a.FECHA_INCORPORACION, INTERVAL -1 DAY)\n" +
                       "END) * a.DEPRECIACION_DIARIA)\n" +
                       "\n" +
                       "END AS DepreciacionPeriodo,\n" +
                       "\n" +
                       "b.NOMBRE_EMPRESA\n" +
                       "FROM af_activos_fijos a, aco_empresas b, af_tipos_bienes c\n" +
                       "WHERE a.ID_EMPRESA = b.ID_EMPRESA\n" +
                       "AND a.ID_TIPO_BIEN = c.ID_TIPO_BIEN\n" +
                       "AND a.ID_EMPRESA = ?\n" +
                       "AND a.FECHA_INCORPORACION <= ?\n" +
                       ") AS TABLA\n" +
                       "WHERE DepreciacionPeriodo >= 0\n" +
                       "GROUP BY ID_CUENTA\n" +
                       "\n" +
                       "UNION ALL\n" +
                       "\n" +
                       "SELECT ID_ACTIVO_FIJO," +
                       "       CASE ID_CUENTA_GRUPO WHEN '' THEN '0' ELSE ID_CUENTA_GRUPO END AS ID_CUENTA,\n" +
                       "       CONCAT(UCASE(NOMBRE_TIPO_BIEN), ' - DEPRECIACION DEL PERIODO') AS COMENTARIO, \n" +
                       "       0 AS DEBE,\n" +
                       "       ROUND(SUM(DEPRECIACIONPERIODO),2) AS HABER\n" +
                       "FROM(\n" +
                       "SELECT a.ID_ACTIVO_FIJO,c.ID_CUENTA AS ID_CUENTA_GRUPO,\n" +
                       "c.NOMBRE_TIPO_BIEN,\n" +
                       "\n" +
                       "CASE DATE_ADD(?, INTERVAL 0 DAY) > DATE_ADD(a.FECHA_INCORPORACION, INTERVAL a.VIDA_UTIL YEAR) WHEN TRUE THEN\n" +
                       "\n" +
                       "(\n" +
                       "DATEDIFF(DATE_ADD(a.FECHA_INCORPORACION, INTERVAL a.VIDA_UTIL YEAR),\n" +
                       "CASE ? > DATE_ADD(a.FECHA_INCORPORACION, INTERVAL -1 DAY) WHEN TRUE THEN DATE_ADD(?, INTERVAL -1 DAY) ELSE DATE_ADD(a.FECHA_INCORPORACION, INTERVAL -1 DAY) END) * a.DEPRECIACION_DIARIA\n" +
                       ")\n" +
                       "\n" +
                       "ELSE\n" +
                       "\n" +
                       "(DATEDIFF(?,\n" +
                       "CASE ? > a.FECHA_INCORPORACION WHEN TRUE THEN\n" +
                       "DATE_ADD(?, INTERVAL -1 DAY) ELSE DATE_ADD(a.FECHA_INCORPORACION, INTERVAL -1 DAY)\n" +
                       "END) * a.DEPRECIACION_DIARIA)\n" +
                       "\n" +
                       "END AS DepreciacionPeriodo,\n" +
                       "\n" +
                       "b.NOMBRE_EMPRESA\n" +
                       "FROM af_activos_fijos a, aco_empresas b, af_tipos_bienes c\n" +
                       "WHERE a.ID_EMPRESA = b.ID_EMPRESA\n" +
                       "AND a.ID_TIPO_BIEN = c.ID_TIPO_BIEN\n" +
                       "AND a.ID_EMPRESA = ?\n" +
                       "AND a.FECHA_INCORPORACION <= ?\n" +
                       ") AS TABLA\n" +
                       "WHERE DepreciacionPeriodo >= 0\n" +
                       "GROUP BY ID_CUENTA_GRUPO";
            }
            System.out.println(Sql1);            
            ResultSet rs;
            if (consultaPorDefecto)
            {
                PreparedStatement psConsulta = conn.prepareStatement(Sql1);
                // Each half has eight placeholders in the same order: end, start, start, end,
                // start, start, company, end. The second half therefore takes the same values at
                // offsets 9 to 16.
                for (int j = 0; j < 2; j++)
                {
                    // Example: with a 31-day range and an asset already in service and still
                    // within its life, DATEDIFF counts from the day before the start date, giving
                    // 31 days times the daily depreciation.
                    int base = j * 8;
                    psConsulta.setString(base + 1, fechaFin.getText());
                    psConsulta.setString(base + 2, fechaInicio.getText());
                    psConsulta.setString(base + 3, fechaInicio.getText());
                    psConsulta.setString(base + 4, fechaFin.getText());
                    psConsulta.setString(base + 5, fechaInicio.getText());
                    psConsulta.setString(base + 6, fechaInicio.getText());
                    psConsulta.setString(base + 7, idEmpresa);
                    psConsulta.setString(base + 8, fechaFin.getText());
                }
                rs = psConsulta.executeQuery();
            }
            else
                rs = stmt.executeQuery(Sql1);
            
                // Lines are removed by their non-null id_depreciacion, which marks them as
                // imported depreciation, so lines entered by hand stay in the entry.
                Sql1="delete from aco_partidas_detalle where id_empresa = ? "+
                           "and   mes_contable = ? "+
                           "and   id_partida = ? "+
                           "and   id_Tipo_Partida = ? "+
                           "and   id_depreciacion IS NOT NULL";
            PreparedStatement psDelete = conn.prepareStatement(Sql1);
            psDelete.setString(1, idEmpresa);
            psDelete.setString(2, mesContable);
            psDelete.setString(3, idPartida);
            psDelete.setString(4, idTipoPartida);
            psDelete.executeUpdate();
            psDelete.close();
            while (rs.next())
            {
                // A new entry is created only when the query returns at least one row. Insertar
                // then replaces idPartida, mesContable and idTipoPartida, so every line below goes
                // to that new entry, while the delete above used the key given to the constructor.
                if (rs.isFirst())
                    Insertar(fechaFin.getText());
                String comentario = new String(rs.getBytes("COMENTARIO"),"iso-8859-1");
                // A configured query may add an optional referencia column; without it an empty
                // reference is stored.
                String referencia = this.existeColumna(rs, "referencia") ? rs.getString("referencia") : "";
                // ID_DEPRECIACION is fixed at 1 so that the delete above removes these lines on
                // the next import. LINEA is read again for each row with loadMaxLinea so that each
                // row gets the next free line number.
                Sql1 = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,ID_DEPRECIACION,REFERENCIA)" + 
                               "values(?,?,"+
                               "?,"+
                               "?,"+
                               "?,"+
                                 Gt.loadMaxLinea(conn,idEmpresa,idPartida,mesContable,idTipoPartida)+","+
                               "ROUND(?,2),"+
                               "ROUND(?,2),"+
                               "?,"+
                               "1,"+
                               "?)";
                PreparedStatement psInsert = conn.prepareStatement(Sql1);
                psInsert.setString(1, idEmpresa);
                psInsert.setString(2, idPartida);
                psInsert.setString(3, mesContable);
                psInsert.setString(4, idTipoPartida);
                psInsert.setString(5, rs.getString("id_cuenta"));
                // Amounts are bound as strings and rounded to two decimals by the database through
                // ROUND(?,2).
                psInsert.setString(6, rs.getString("debe"));
                psInsert.setString(7, rs.getString("haber"));
                psInsert.setString(8, comentario.replaceAll(",", ""));
                psInsert.setString(9, referencia);
                psInsert.executeUpdate();
                psInsert.close();
            }
            rs.close();
            stmt.close();            
            // The commit comes before the balance check, so the imported lines stay saved whatever
            // that check reports.
            GeneralTools.COMMIT();            
            Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
            
            // The grid of whichever window opened the dialog is refreshed so that it shows the new
            // lines.
            if (parent!=null)
                this.parent.LoadTableDetalle();
            if (parentAdmon!=null)
                this.parentAdmon.LoadTable();
            
            this.dispose();            
        }catch(Exception e)
        {
            // On failure the transaction is rolled back and the dialog stays open, so the user can
            // try again.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void jButton2_actionPerformed(ActionEvent e)
    {
        // Both dates must be set, and neither may fall in a period locked for the "CONTA" module,
        // before anything is read or deleted.
        if(fechaInicio.getText().length()==0)
        {
           Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
           return;
        }
        if(fechaFin.getText().length()==0)
        {
           Ap.GetMessage("Debe de seleccionar la fecha de Fin.", 1, "");
           return;
        }
        if(Gt.esFechaBloqueadaContabilidad(conn, idEmpresa,fechaInicio.getText(),"CONTA"))
            return;
        
        if(Gt.esFechaBloqueadaContabilidad(conn, idEmpresa,fechaFin.getText(),"CONTA"))
            return;
        
        insertarDetalleDepreciaciones();
        
    }
    
    private void Insertar(final String fechaPartida )
    {
        
            // The new entry is dated with the end date and gets the fixed concept
            // "DEPRECIACIONES", with no branch.
            beanPartida i = Gt.ingresarPartidaContable(conn, this.idEmpresa,fechaPartida, this.idTipoPartida, null, null, null, null, null, null,"DEPRECIACIONES");
            // The company is taken from FrameMain.IdEmpresa and not from the returned bean, while
            // the other key parts come from the bean.
            this.idEmpresa = FrameMain.IdEmpresa;
            this.idPartida = i.getIdPartida();
            this.mesContable = i.getMesContable();
            this.idTipoPartida = i.getIdTipoPartida();
            
    }
        
    /**
     * Checks the column by asking findColumn for it; the SQLException it throws for an unknown
     * name is turned into false.
     */
    private boolean existeColumna(ResultSet rs, String columnName) 
    {
        try 
        {
            //Buscar columna en resultSet (regresa exception si no existe)
            rs.findColumn(columnName);
            return true;
        } catch (SQLException sqlex)
        {
            return false;
        }
    }
    
}
