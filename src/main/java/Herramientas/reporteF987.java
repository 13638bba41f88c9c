/*
 * Builds the F-987 report output for one company: a Swing window collects a date range, a branch
 * and NIT/DUI filters, then either writes fixed-width text files from queries loaded through
 * ReportManager or shows the same named reports on screen. setParameters turns the form state into
 * the parameter map for loadQuery, and imprimir builds a near-identical map for ExecuteReport.
 * Each file writer runs its query, appends one padded line per row and hands the text to
 * construirArchivo. The branch combo and the idSucursal vector are filled together and must stay
 * aligned by index. Two more writers emit COA files from inline SQL, and a worker thread blanks
 * NIT and DUI values in aco_libros_iva that fail format checks.
 */
package Herramientas;

import Bancos.BancosAdministrador;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Needs an open connection and the company id at construction, because loadSucursales queries with
 * them right after the widgets are laid out; every action reads the widgets' current values at
 * click time, so the form itself is the state the actions share.
 */
public class reporteF987 extends JFrame {
    /**
     * Both pickers use yyyy/MM/dd; the file names take the first seven characters of this text
     * (yyyy/MM), so changing the pattern changes the names.
     */
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * Used by every query here, including the worker thread; nothing in this class closes it.
     */
    Connection conn = null;    
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();    
    private Vector <String> VectorEmpresas = new Vector<String>();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa= "";
    private String NombreEmpresa= "";
    private String IdSucursal= "";
    private GeneralTools Gt = new GeneralTools();
    private JLabel jLabel3 = new JLabel();
    private Icon coa = new ImageIcon(getClass().getResource("Imagenes/coa.png"));
    private Icon det = new ImageIcon(getClass().getResource("Imagenes/det.png"));
    private Icon detImpresion =
        new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/Menu/det.png"));
    private JTextField direccion = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private JButton jButton3 = new JButton();
    private JPopupMenu menuReportesF987 = new JPopupMenu();
    private BancosAdministrador parent = null;
    private JMenuItem menuReportesVentasMayores = new JMenuItem("Ventas Mayores a 200USD", detImpresion);
    private JMenuItem menuReportesVentasMenores = new JMenuItem("Ventas Menores a 200USD", detImpresion);
    private JMenuItem menuReportesCompras = new JMenuItem("Compras", detImpresion);
    /**
     * Branch ids parallel to the nombreSucursal items: index 0 holds the column name a.ID_SUCURSAL
     * for the 'all' entry, and each later index holds the id of the branch shown at the same combo
     * position.
     */
    private Vector <String> idSucursal = new Vector<String>();
    /**
     * Index 0 means no filter, 1 complete, 2 incomplete; setParameters and imprimir test these
     * indexes, so the addItem order in jbInit matters.
     */
    private JComboBox filtroNit = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    private JComboBox filtroDui = new JComboBox();
    private JLabel jLabel7 = new JLabel();
    
    /**
     * Fields are set before jbInit and loadSucursales because the branch query uses conn and
     * IdEmpresa. Any exception is only printed, so a failure can leave a partly filled frame.
     */
    public reporteF987(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal) {
        try {
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            jbInit();            
            loadSucursales();
            setIconImage(Gt.iconoAcowin);
            Gt.centerFrame(this);
            // The default folder is C:/F987/ plus the main window's company name with every run of
            // non-letters removed, e.g. 'Mi Empresa 2' becomes 'MiEmpresa'; it ends in '/' because
            // construirArchivo appends the file name directly. The name comes from FrameMain, not
            // from the NombreEmpresa parameter.
            direccion.setText("C:/F987/"+FrameMain.nombreEmpresa.getText().replaceAll("[^A-Za-z]+", "")+"/");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places everything with absolute XYConstraints: the form panel on top, then the file button,
     * the report button and a panel beneath. It also wires the buttons and fills the popup menu
     * and the two filter combos.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setTitle("Reporte F-987");
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.setSize (new Dimension(419, 266));
        xYLayout1.setWidth(419);
        xYLayout1.setHeight(266);
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Archivo");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(1, 2, 1, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setIcon(det);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
             
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        direccion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Guardar en:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Sucursal:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setText("Reporte");
        jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setMargin(new Insets(1, 2, 1, 2));
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setIcon(det);
        // The report button opens its popup on mouse press at the click point; the menu items, not
        // the button's action listener, start the on-screen reports.
        jButton3.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if( jButton3.isEnabled() ) {
                    menuReportesF987.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setFont(new Font("Arial", Font.PLAIN, 11));
        // Typing into the date fields is turned off, so their text is set through the picker.
        fechaFin.setTextFieldEditable(false);
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setFont(new Font("Arial", Font.PLAIN, 11));
        fechaInicio.setTextFieldEditable(false);
        jPanel1.add(jLabel7, new XYConstraints(8, 133, 120, 15));
        jPanel1.add(filtroDui, new XYConstraints(108, 128, 275, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 108, 120, 15));
        jPanel1.add(filtroNit, new XYConstraints(108, 103, 275, 20));
        jPanel1.add(jLabel4, new XYConstraints(8, 58, 120, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(108, 53, 275, 20));
        jPanel1.add(jLabel5, new XYConstraints(8, 83, 120, 15));
        jPanel1.add(direccion, new XYConstraints(108, 78, 275, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 33, 120, 15));
        jPanel1.add(jLabel2, new XYConstraints(8, 8, 120, 15));
        jPanel1.add(fechaFin, new XYConstraints(108, 28, 110, 20));
        jPanel1.add(fechaInicio, new XYConstraints(108, 3, 110, 20));
        this.getContentPane().add(jPanel4, new XYConstraints(125, 170, 280, 60));
        this.getContentPane().add(jPanel1, new XYConstraints(5, 5, 400, 160));
        this.getContentPane().add(jButton1, new XYConstraints(5, 170, 55, 60));
        this.getContentPane().add(jButton3, new XYConstraints(65, 170, 55, 60));
        // Each menu item passes its own option number to imprimir: 1 for sales above the limit, 2
        // for those below, 3 for purchases.
        ActionListener actionV1 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                imprimir(1);
            }
        };
        menuReportesVentasMayores.addActionListener(actionV1);
        menuReportesVentasMayores.setFont(new Font("Tahoma", Font.PLAIN, 13));
        menuReportesF987.add(menuReportesVentasMayores);
        
        ActionListener actionV2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                imprimir(2);
            }
        };
        menuReportesVentasMenores.addActionListener(actionV2);
        menuReportesVentasMenores.setFont(new Font("Tahoma", Font.PLAIN, 13));
        menuReportesF987.add(menuReportesVentasMenores);
        
        ActionListener actionCompras = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                imprimir(3);
            }
        };
        menuReportesCompras.addActionListener(actionCompras);
        menuReportesCompras.setFont(new Font("Tahoma", Font.PLAIN, 13));
        filtroNit.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("N.I.T..:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        filtroDui.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel7.setText("Dui:");
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 13));
        menuReportesF987.add(menuReportesCompras);
        // Item order fixes the indexes 0, 1 and 2 that the filter code checks.
        filtroNit.addItem("-- Todos --");
        filtroNit.addItem("Nit Completo");
        filtroNit.addItem("Nit Incompleto");
        filtroDui.addItem("-- Todos --");
        filtroDui.addItem("Dui Completo");
        filtroDui.addItem("Dui Incompleto");
    }
      

    /**
     * Both dates are required because the file names are cut from their text with substring(0, 7),
     * which would fail on an empty string. The three F-987 files are then written in turn and the
     * target folder is opened with the desktop's file browser; each writer shows its own error and
     * the next still runs, while a failure to open the folder is only printed.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if( fechaInicio.getText().length() ==0   ) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
            return;
        }
        if( fechaFin.getText().length() ==0  ) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
            return;
        }
        ejecturReporteVentasMayores200USD();
        ejecturReporteVentasMenores200USD();
        ejecturReporteCompras();
        
        try{
            Desktop.getDesktop().open(new File(direccion.getText()));
        }
        catch(Exception e1){
            e1.printStackTrace();
        }
    }
    
    /**
     * Writes the two COA files into c:/COA/ after the same date checks, then always shows the
     * success message, since each writer handles its own errors.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if( fechaInicio.getText().length() ==0   ) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
            return;
        }
        if( fechaFin.getText().length() ==0  ) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
            return;
        }
        ejecturReporteCOAVentas();
        ejecturReporteCOACompras();
        Ap.GetMessage("Los archivos han sido creados en la carpeta c:/COA/",3,"");
    }
    
    /**
     * Runs the loaded query with the form's parameters and writes one line per row; the widths 2,
     * 1, 14, 8, 1, 20, 11, 11 and 4 passed to RellenarCadena add up to 72 characters, and each
     * line ends with CR LF. An empty result still writes an empty file.
     */
    private void ejecturReporteVentasMayores200USD() {        
        StringBuffer cadena = new StringBuffer();
        
        try {
            ReportManager rm = new ReportManager();
            Map map = new HashMap();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_VentasMayores200", map);
            Statement stmt = conn.createStatement();            
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append(Gt.RellenarCadena(rs.getString("mes"),2,"I"," "));
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("documento_identificacion")),1,"I"," "));
                // Dashes are removed before the 14-character field, so a dashed 17-character NIT
                // fits.
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""),14,"D"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"),8,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"),1,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento"),20,"D"," "));
                // Amounts are read as int and filled with '0' instead of spaces to 11 characters.
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("monto_operacion_texto")),11,"I","0"));
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva_texto")),11,"I","0"));
                cadena.append(Gt.RellenarCadena(rs.getString("ano"),4,"I"," "));                
                cadena.append("\r\n");
            }            
            // The name is the start yyyyMM, a dash, the end yyyyMM and a suffix: substring(0,7)
            // keeps yyyy/MM and the slash is dropped.
            construirArchivo(direccion.getText(),fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0,7).replaceAll("/", "")+"VentasMayores200Us.txt",cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    private void ejecturReporteVentasMenores200USD() {
        StringBuffer cadena = new StringBuffer();
        
        try {
            ReportManager rm = new ReportManager();
            Map map = new HashMap();
            setParameters(map);
            String sql = rm.loadQuery("reporteF987_VentasMenores200", map);
            // The loaded query becomes a derived table grouped by emission date and year, so each
            // line carries one day's row count and summed amount and IVA rather than single
            // documents. This needs the inner query to expose FECHA_EMISION,
            // MONTO_OPERACION_texto, IVA_texto and ANO.
            sql = "SELECT FECHA_EMISION, COUNT(1) AS REGISTROS, SUM(MONTO_OPERACION_texto) AS MONTO_TOTAL, SUM(IVA_texto) AS IVA_TOTAL, ANO FROM (\n"+
                sql +
                ") as tabla "+
                "group by fecha_emision,ano";
            Statement stmt = conn.createStatement();            
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append(Gt.RellenarCadena(rs.getString("FECHA_EMISION"),8,"I"," "));
                // Counts are filled with '0' to 8 characters; the widths here total 42 per line.
                cadena.append(Gt.RellenarCadena(rs.getString("REGISTROS"),8,"I","0"));
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("monto_TOTAL")),11,"I","0"));
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva_TOTAL")),11,"I","0"));
                cadena.append(Gt.RellenarCadena(rs.getString("ano"),4,"I"," "));                
                cadena.append("\r\n");
            }            
            construirArchivo(direccion.getText(),fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0,7).replaceAll("/", "")+"VentasMenores200Us.txt",cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }
    }
    
    /**
     * Same line layout and widths as the sales-above-the-limit file, built from the purchases
     * query with the same parameter map.
     */
    private void ejecturReporteCompras() {
        StringBuffer cadena = new StringBuffer();
        
        try {
            ReportManager rm = new ReportManager();
            Map map = new HashMap();
            setParameters(map);
            
            String sql = rm.loadQuery("reporteF987_Compras", map);
            
            Statement stmt = conn.createStatement();            
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                cadena.append(Gt.RellenarCadena(rs.getString("mes"),2,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("documento_identificacion"),1,"I"," "));
                cadena.append(Gt.RellenarCadena(Gt.myNvl(rs.getString("numero_identificacion")).replaceAll("-", ""),14,"D"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"),8,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"),1,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento"),20,"D"," "));
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("monto_operacion_texto")),11,"I","0"));
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva_texto")),11,"I","0"));
                cadena.append(Gt.RellenarCadena(rs.getString("ano"),4,"I"," "));                
                cadena.append("\r\n");
            }            
            construirArchivo(direccion.getText(),fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0,7).replaceAll("/", "")+"Compras.txt",cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }        
    }
    
    /**
     * Builds sales COA lines from inline SQL for document type 2 only, excluding COLUMNA 1 and 3,
     * with state 'A' and FECHA_CONTABLE inside the picked range. With the 'all' branch chosen,
     * index 0 inserts a.ID_SUCURSAL = a.ID_SUCURSAL, which keeps every row whose branch is not
     * null.
     */
    private void ejecturReporteCOAVentas() {        
        StringBuffer cadena = new StringBuffer();
        // Amounts become cents: with MONTO 113, monto_exento 0 and IVA 0.13, the base is
        // ROUND(113/1.13,2) = 100.00, giving 10000, and the tax is ROUND(100.00*0.13,2) = 13.00,
        // giving 1300. Since the WHERE keeps only type 2, the TIPO_DOCUMENTO CASE always yields 1;
        // an empty REGISTRO selects code '1' with the NIT, otherwise code '2' with REGISTRO.
        String sql ="SELECT 1 AS CORRELATIVO," +
                    "DATE_FORMAT(a.FECHA_DOCUMENTO,'%m') AS MES,  " +
                    "CASE b.REGISTRO WHEN '' THEN '1' ELSE '2' END AS DOCUMENTO_IDENTIFICACION, " +
                    "CASE b.REGISTRO WHEN '' THEN b.NIT ELSE b.REGISTRO END AS NUMERO_IDENTIFICACION, " +
                    "DATE_FORMAT(a.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION,  " +
                    "CASE a.ID_TIPO_DOCUMENTO WHEN 2 THEN 1 WHEN 3 THEN 6 ELSE 5 END AS TIPO_DOCUMENTO," +
                    " a.NUM_DOCUMENTO, round(((a.MONTO-a.monto_exento)/(1+a.IVA)),2) " +
                    " * 100    AS MONTO_OPERACION, " +
                    "ROUND(ROUND((a.MONTO-a.monto_exento)/(1+a.IVA),2) * a.IVA,2) " +
                    " * 100 AS IVA, " +
                    "DATE_FORMAT(a.FECHA_DOCUMENTO,'%Y') as ANO " +
                    "FROM aco_libros_iva a, aco_clientes b " +
                    "WHERE a.ID_PERSONA = b.ID_CLIENTE AND a.ID_TIPO_DOCUMENTO = 2 AND a.ID_EMPRESA = "+IdEmpresa+" "+
                    "AND a.ID_SUCURSAL = "+idSucursal.elementAt(nombreSucursal.getSelectedIndex())+" "+
                    "AND a.FECHA_CONTABLE >= '"+fechaInicio.getText()+"' "+
                    "AND a.FECHA_CONTABLE <= '"+fechaFin.getText()+"' "+ "AND a.ESTADO = 'A' "+ "AND a.COLUMNA NOT IN ('1','3') ";
        try {
            Statement stmt = conn.createStatement();            
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {                
                // Line layout is ID (14), month (2), date (8), type (1), document number (25) and
                // IVA in cents (11), 61 characters; the amount column is selected but not written.
                cadena.append(Gt.RellenarCadena(rs.getString("numero_identificacion").replaceAll("-", ""),14,"D"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("mes"),2,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"),8,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"),1,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento"),25,"D"," "));
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva")),11,"I","0"));
                cadena.append("\r\n");
            }            
            
            // The folder here is fixed to c:/COA/ rather than taken from the Guardar en field.
            construirArchivo("c:/COA/",fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0,7).replaceAll("/", "")+"COAVentas.DAT",cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }
    }   
    
    /**
     * Purchase COA lines come from supplier rows of document type 1 in COLUMNA 3, 4 or 5 with
     * state 'A'; TIPO_DOCUMENTO is the constant 1, and the identity uses CREDITO_FISCAL the way
     * the sales query uses REGISTRO.
     */
    private void ejecturReporteCOACompras() {        
        StringBuffer cadena = new StringBuffer();
        // IVA is taken out of a tax-inclusive MONTO: with MONTO 113 and IVA 0.13,
        // ROUND(113/1.13,2)*0.13 = 13.00, written as 1300, while MONTO_OPERACION is the full MONTO
        // in cents, 11300.
        String sql ="SELECT 1 AS CORRELATIVO,"+
            "DATE_FORMAT(a.FECHA_DOCUMENTO,'%m') AS MES,  "+
            "CASE b.CREDITO_FISCAL WHEN '' THEN '1' ELSE '2' END AS DOCUMENTO_IDENTIFICACION, "+
            "CASE b.CREDITO_FISCAL WHEN '' THEN b.NIT ELSE b.CREDITO_FISCAL END AS NUMERO_IDENTIFICACION, "+
            "DATE_FORMAT(a.FECHA_DOCUMENTO,'%Y%m%d') AS FECHA_EMISION, "+
            " 1 AS TIPO_DOCUMENTO, a.NUM_DOCUMENTO, round((a.MONTO),2) "+
            " * 100    AS MONTO_OPERACION , "+
            "ROUND(ROUND(a.MONTO/(1+a.IVA),2) *  a.IVA,2) "+
            " * 100   AS IVA , "+
            "DATE_FORMAT(a.FECHA_DOCUMENTO,'%Y') as ANO "+
            " FROM aco_libros_iva a, aco_proveedores b "+
            " WHERE a.ID_PERSONA = b.ID_PROVEEDOR AND a.ID_TIPO_DOCUMENTO  = 1 "+
            "AND a.COLUMNA IN ('3','4','5') AND a.ID_EMPRESA = "+IdEmpresa+" "+
            "AND a.ID_SUCURSAL = "+idSucursal.elementAt(nombreSucursal.getSelectedIndex())+" "+
            "AND a.FECHA_CONTABLE >= '"+fechaInicio.getText()+"' "+
            "AND a.FECHA_CONTABLE <= '"+fechaFin.getText()+"' "+
            "AND a.ESTADO = 'A'";
        try {
            Statement stmt = conn.createStatement();            
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {                
                cadena.append(Gt.RellenarCadena(rs.getString("numero_identificacion").replaceAll("-", ""),14,"D"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("mes"),2,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("fecha_emision"),8,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("tipo_documento"),1,"I"," "));
                cadena.append(Gt.RellenarCadena(rs.getString("num_documento"),25,"D"," "));
                cadena.append(Gt.RellenarCadena(Integer.toString(rs.getInt("iva")),11,"I","0"));
                cadena.append("\r\n");
            }            
            
            construirArchivo("c:/COA/",fechaInicio.getText().substring(0, 7).replaceAll("/", "") + "-" + fechaFin.getText().substring(0,7).replaceAll("/", "")+"COACompras.DAT",cadena.toString());
            stmt.close();
            rs.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(),1,"");
        }
    }   
    
    /**
     * Writes Cadena to directorio + nombreArchivo with a FileWriter, replacing any existing file
     * and using the platform's default encoding. The name is appended without a separator, so
     * directorio must end in '/'; if the slash is removed from the Guardar en field, the file
     * lands beside the folder with the folder's last name joined to its front.
     */
    private void construirArchivo(String directorio,String nombreArchivo,String Cadena) { 
        try {
            // Missing folders are created first so the FileWriter can open the file. A failure is
            // shown in a message, and the caller still proceeds.
            File f = new File(directorio+"/");              
            if (!f.exists()) {
               f.mkdirs();
            }
            
            FileWriter ryt = new FileWriter(directorio+nombreArchivo);
            BufferedWriter out = new BufferedWriter(ryt);
            
            out.write(Cadena);
            
            // Closing the buffered writer flushes it, so the text is only complete on disk after
            // this call.
            out.close();                        
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        } 
    }

    private void jButton3_actionPerformed(ActionEvent e) {
    }
    
    /**
     * Shows one named report on screen through ReportManager after the same date checks. The
     * filter clauses match setParameters, except that filters left at index 0 put no key in the
     * map at all, instead of an empty string.
     */
    private void imprimir(int opcion) {
        if( fechaInicio.getText().length() ==0   ) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
            return;
        }
        if( fechaFin.getText().length() ==0  ) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
            return;
        }
        
        Map map = new HashMap();
        map.put("FechaInicio", fechaInicio.getText());
        map.put("FechaFin", fechaFin.getText());
        map.put("idEmpresa", FrameMain.IdEmpresa);
        
        // Complete NIT means 14 characters once dashes are removed plus an empty DUI; complete DUI
        // means 9 characters without dashes plus an empty NIT. Incomplete uses <> on the same
        // length, still with the other field empty.
        if (filtroNit.getSelectedIndex() == 1) 
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) = 14 AND a.DUI_CLIENTE = '' ");
        if (filtroNit.getSelectedIndex() == 2) 
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) <> 14  AND a.DUI_CLIENTE = '' ");
        if (filtroDui.getSelectedIndex() == 1) 
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) = 9 AND a.NIT_CLIENTE = '' ");
        if (filtroDui.getSelectedIndex() == 2) 
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) <> 9  AND a.NIT_CLIENTE = '' ");
        
        // Index 0 is the 'all' entry, so only a real branch adds a clause, using the id at the
        // same index in idSucursal.
        if (nombreSucursal.getSelectedIndex() > 0)
            map.put("filtroSucursal", "AND a.ID_SUCURSAL = " + this.idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " ");
        ReportManager rm = new ReportManager();
        
        if (opcion == 1)
        rm.ExecuteReport("reporteF987_VentasMayores200", "Vista", map, conn, 2);

        if (opcion == 2)
        rm.ExecuteReport("reporteF987_VentasMenores200", "Vista", map, conn, 2);

        if (opcion == 3)
        rm.ExecuteReport("reporteF987_Compras", "Vista", map, conn, 2);
        
    }

    /**
     * Adds the 'all' placeholder to both the vector and the combo first, keeping them
     * index-aligned, then one entry per active branch of the company. With exactly one active
     * branch the vector has size 2 and that branch is preselected; an SQL error is printed and
     * leaves only the placeholder.
     */
    private void loadSucursales() {
        idSucursal.add("a.ID_SUCURSAL");
        this.nombreSucursal.addItem("-- Todas -- ");
        try {

            Statement stmt = conn.createStatement();
            String sql = "SELECT * FROM aco_sucursales wHERE id_empresa = "+IdEmpresa+" and ACTIVO = 'A'";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idSucursal.add(rs.getString("id_sucursal"));
                this.nombreSucursal.addItem(rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();
            if (idSucursal.size() == 2)
            this.nombreSucursal.setSelectedIndex(1);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
    
    /**
     * Each filter key is first set to an empty string, then replaced with a fragment that starts
     * with AND when its combo is past index 0, so all six keys are always present in the map.
     */
    private void setParameters(Map map) {
        map.put("FechaInicio", fechaInicio.getText());
        map.put("FechaFin", fechaFin.getText());
        map.put("idEmpresa", FrameMain.IdEmpresa);
        map.put("filtroNit", "");
        map.put("filtroDui", "");
        map.put("filtroSucursal", "");
        if (filtroNit.getSelectedIndex() == 1) 
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) = 14 AND a.DUI_CLIENTE = '' ");
        if (filtroNit.getSelectedIndex() == 2) 
            map.put("filtroNit", "AND LENGTH(REPLACE(a.NIT_CLIENTE,'-','')) <> 14  AND a.DUI_CLIENTE = '' ");
        if (filtroDui.getSelectedIndex() == 1) 
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) = 9 AND a.NIT_CLIENTE = '' ");
        if (filtroDui.getSelectedIndex() == 2) 
            map.put("filtroDui", "AND LENGTH(REPLACE(a.DUI_CLIENTE,'-','')) <> 9  AND a.NIT_CLIENTE = '' ");
        if (nombreSucursal.getSelectedIndex() > 0)
            map.put("filtroSucursal", "AND a.ID_SUCURSAL = " + this.idSucursal.elementAt(nombreSucursal.getSelectedIndex()) + " ");
    }

    /**
     * Runs the DUI/NIT cleanup on a separate thread, so the row-by-row updates do not hold up the
     * event thread.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        validarDiuNit v = new validarDiuNit();
        v.start();
    }
    
    /**
     * Reads the date pickers and uses the frame's connection from outside the event thread while
     * the frame stays usable.
     */
    public class validarDiuNit extends Thread {
        @Override
        public void run() {
            validarDatosDuiNit();
        }
        
        public void validarDatosDuiNit(){
            // Each NIT has its dashes removed and characters 9-10, 7-8 and 5-6 joined in that
            // order (d9d10d7d8d5d6), then parsed as a date, and that result is what comes back as
            // NIT_CLIENTE. A row is picked when this gives NULL for a non-empty NIT, when a
            // non-empty DUI is not 9 characters without dashes, or when the DUI equals
            // '00000000-0'; the date range applies to all three because the OR group is in
            // parentheses.
            String sql = "SELECT ID_IVA," +
                "DATE_FORMAT(CONCAT(MID(REPLACE(NIT_CLIENTE,'-',''),9,2), MID(REPLACE(NIT_CLIENTE,'-',''),7,2), MID(REPLACE(NIT_CLIENTE,'-',''),5,2)),'%Y%m%d') AS NIT_CLIENTE, DUI_CLIENTE "+
                "FROM aco_libros_iva "+
                "WHERE ((NIT_CLIENTE <> '' AND DATE_FORMAT(CONCAT(MID(REPLACE(NIT_CLIENTE,'-',''),9,2), MID(REPLACE(NIT_CLIENTE,'-',''),7,2), MID(REPLACE(NIT_CLIENTE,'-',''),5,2)),'%Y%m%d') IS NULL) "+
                "OR (DUI_CLIENTE <> '' AND LENGTH(REPLACE(DUI_CLIENTE,'-','')) <> 9) OR DUI_CLIENTE = '00000000-0') "+
                "AND FECHA_CONTABLE >= '" + fechaInicio.getText() + "' "+
                "AND FECHA_CONTABLE <= '" + fechaFin.getText() + "' "+
                "ORDER BY DUI_CLIENTE";
            try {
                Statement stmt = conn.createStatement();
                // A second statement carries the updates, since executing on stmt would close the
                // result set being read.
                Statement stmtUpdate = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                
                // Moves to the last row to print the row count, then rewinds so the loop starts at
                // the first row.
                if(rs!=null){
                    rs.beforeFirst();
                    rs.last();
                    System.out.println("Tamano rs: "+rs.getRow());
                    rs.beforeFirst();
                }
                int contador = 0;
                while (rs.next()){
                    // The selected nit_cliente is the derived date, so null means the NIT did not
                    // parse as a date or was empty; the stored NIT is then cleared.
                    if(rs.getString("nit_cliente")==null){ //Nit nulo
                        sql = "update aco_libros_iva set nit_cliente = '' where id_iva = " + rs.getString("id_iva");
                        stmtUpdate.executeUpdate(sql);
                    }
                    // The DUI is cleared when, without dashes, it is not 9 characters or is nine
                    // zeros; a row picked only for a bad NIT that holds a valid DUI keeps it.
                    if(rs.getString("dui_cliente").replaceAll("-", "").length() != 9 || rs.getString("dui_cliente").replaceAll("-", "").equals("000000000")){ 
                        sql = "update aco_libros_iva set dui_cliente = '' where id_iva = " + rs.getString("id_iva");
                        stmtUpdate.executeUpdate(sql);
                    }
                    System.out.println("Contador: " + ++contador);                
                }
                rs.close();
                stmt.close();
                stmtUpdate.close();
            }catch (Exception e) {
                Ap.GetMessage(e.toString(),1,"");
            }
        }
    }
}
