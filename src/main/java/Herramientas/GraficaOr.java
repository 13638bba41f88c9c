/*
 * A Swing window that collects a report date and an output format, then passes them to
 * ReportManager together with company details loaded over the JDBC connection it was given. The
 * constructor builds the layout in jbInit first and only then stores the connection and company
 * identifiers, so every query and handler depends on those fields being set by that point. The
 * date picker text is expected as yyyy/MM/dd, and its first seven characters supply the month
 * parameters. Only jButton1 is given a listener. jButton2_actionPerformed builds a similar
 * parameter map, adds an account-prefix filter from ObtenerQuery, and names a different report.
 */
package Herramientas;

import EllaVex.beanEmpresas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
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
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class GraficaOr extends JFrame
{
    /**
     * The handlers cut this text with substring(0, 7), so a value shaped YYYY/MM/DD becomes
     * YYYY/MM; any other pattern would change what the month parameters receive.
     */
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    private JLabel jLabel3 = new JLabel();
    /**
     * Assigned in the constructor after jbInit; ObtenerQuery, LoadEmpresas and both handlers run
     * statements on it without checking for null.
     */
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector<String> VectorEmpresas = new Vector<String>();

    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * IdEmpresa is placed in the report map and is also concatenated unquoted into the SQL in
     * LoadEmpresas.
     */
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();

    public GraficaOr(Connection conn, String IdEmpresa, String NombreEmpresa,
                     String IdSucursal, String mesContable)
    {
        try
        {
            // If jbInit throws, the catch skips every assignment below, so conn stays null and the
            // identifiers stay empty.
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            // Called after jbInit has fixed the size at 460x363, so centering uses the final
            // dimensions.
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout(xYLayout1);
        // The title reads the static nombreEmpresa label of FrameMain once, at build time, so
        // later changes to that label are not reflected here.
        this.setTitle("Parametros Reporte - " +
                      FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // The same XYLayout instance is also the content pane's layout, so its width and height
        // settings apply to both containers.
        jPanel1.setLayout(xYLayout1);
        this.setSize(460, 363);
        xYLayout1.setWidth(463);
        xYLayout1.setHeight(363);
        Icon splashIcon = new ImageIcon(this.getClass().getResource(
                "Imagenes/Reporte.jpg"));
        jLabel2.setText("Fecha:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Generar");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jLabel3.setText("GraficaOr");
        jLabel3.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 10));
        jLabel3.setBackground(Color.blue);

        jLabel4.setText("Formato:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel3.setBackground(Color.white);
        jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel4.setLayout(xYLayout3);
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(splashIcon);
        // With typing disabled, the date can only come from the picker, which keeps the text in
        // the pattern that the substring calls depend on.
        calendarPanel2.setTextFieldEnabled(false);
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jPanel5.add(jLabel5, null);
        // XYConstraints take x, y, width and height in pixels inside the panel.
        jPanel1.add(jLabel2, new XYConstraints(10, 10, 120, 15));
        jPanel1.add(calendarPanel2, new XYConstraints(105, 5, 110, 20));
        jPanel1.add(jComboBox1, new XYConstraints(105, 30, 85, 20));
        jPanel1.add(jLabel4, new XYConstraints(10, 35, 90, 15));
        jPanel4.add(jButton1, new XYConstraints(96, 5, 135, 25));
        this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
        this.getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
        jPanel3.add(jLabel3, null);
        this.getContentPane().add(jPanel3, new XYConstraints(110, 5, 330, 30));
        this.getContentPane().add(jPanel1, new XYConstraints(110, 40, 335, 235));

        // The selected item's text is passed unchanged to ExecuteReport as the output format.
        jComboBox1.addItem("Vista");
        jComboBox1.addItem("Pdf");

    }

    /**
     * Builds one OR-joined prefix test for each possible length of a major account id; for a
     * maximum length of 3 it yields "MID(a.ID_CUENTA,1,1) = b.ID_CUENTA OR MID(a.ID_CUENTA,1,2) =
     * b.ID_CUENTA OR MID(a.ID_CUENTA,1,3) = b.ID_CUENTA " after trimming.
     */
    private String ObtenerQuery()
    {
        String sql = "SELECT MAX(LEN(ID_CUENTA)) AS LONGITUD fROM aco_cuentas wHERE CUENTA_MAYOR = 'Si'";
        int longitud = 0;
        String query = "";
        /*
        1. obtener cual es la maxima longitud de cuenta por cuenta de mayor
       */
        try
        {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // MAX returns a single row, and getInt gives 0 for SQL NULL, so a catalog with no
            // major accounts leaves longitud at 0.
            while (rs.next())
            {
                longitud = rs.getInt("longitud");
            }
            rs.close();
            stmt.close();

            // In that case the user sees a message and an empty condition is returned instead of a
            // query.
            if (longitud == 0)
            {
                Ap.GetMessage("No hay ninguna cuenta de mayor en el catalogo de cuentas",1,"");
                return "";
            }

            for (int i = 1; i <= longitud; i++)
            {
                query += "MID(a.ID_CUENTA,1," + i + ") = b.ID_CUENTA OR ";
            }
            // Removing three characters drops the final "OR " and leaves a trailing space.
            if (query.length() > 0)
                query = query.substring(0, query.length() - 3);

            return query;
        }
        catch (Exception e)
        {
            // Any failure is only printed, and the method falls through to return an empty string.
            System.out.println(e);
        }
        return "";
    }

    private void jButton1_actionPerformed(ActionEvent e)
    {
        // Stops before any database work when no date has been chosen.
        if (calendarPanel2.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha.",1,"");
            return;
        }
        try
        {
            GeneralTools gt = new GeneralTools();

            // The substrings below reorder this value into dd/MM/yyyy, on the assumption that
            // year, month and day sit at positions 0-3, 5-6 and 8-9.
            String FechaImpresion = gt.ObtenerFecha(0, conn);
            Map map = new HashMap();
            // Company data for the report comes from GeneralTools.LoadEmpresas, not from the
            // private LoadEmpresas method of this class.
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);

            map.put("MesContable", calendarPanel2.getText().substring(0, 7));
            map.put("MesAnterior",
                    gt.obtenerMesAnterior(calendarPanel2.getText().substring(0,
                    7)));
            map.put("IdEmpresa", IdEmpresa);
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            map.put("Registro", empresa.getRegistro());
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador", empresa.getContador());
            map.put("FechaTexto",gt.ConvertirFechaATexto(calendarPanel2.getText()));
            map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" +
                    FechaImpresion.substring(5, 7) + "/" +
                    FechaImpresion.substring(0, 4));
            ReportManager rm = new ReportManager();
            // Runs the "GraficaOR" report with the map, the chosen format and the shared
            // connection.
            rm.ExecuteReport("GraficaOR", jComboBox1.getSelectedItem().toString(), map,conn,2);
        }
        catch (Exception e1)
        {
            // Errors, including a missing format selection or a short date string, are printed to
            // the console only, and the user gets no message.
            System.out.println(e1);
        }
    }

    private void Empresa_actionPerformed(ActionEvent e)
    {

    }

    /**
     * Returns six slots (registro, name, legal representative, auditor, accountant, NIT); they
     * stay null when no row matches, and if several rows match the last one wins.
     */
    private String[] LoadEmpresas()
    {
        String values[] = new String[6];
        try
        {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(
                    "SELECT * FROM aco_empresas wHERE id_empresa = " +
                    IdEmpresa + " ORDER BY nombre_empresa");
            while (rs.next())
            {
                values[0] = rs.getString("registro");
                values[1] = rs.getString("nombre_empresa");
                values[2] = rs.getString("REPRESENTANTE_LEGAL");
                values[3] = rs.getString("AUDITOR_EXTERNO");
                values[4] = rs.getString("CONTADOR");
                values[5] = rs.getString("NIT");
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException e)
        {
            System.out.println(e);
        }
        return values;
    }

    /**
     * Same steps as jButton1_actionPerformed, but it also adds the "Query" filter and runs
     * ReporteBalanceGeneralTipoReporte.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        if (calendarPanel2.getText().length() == 0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha.",1,"");
            return;
        }
        try
        {
            GeneralTools gt = new GeneralTools();

            String FechaImpresion = gt.ObtenerFecha(0, conn);
            Map map = new HashMap();
            beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);

            map.put("MesContable", calendarPanel2.getText().substring(0, 7));
            map.put("MesAnterior",
                    gt.obtenerMesAnterior(calendarPanel2.getText().substring(0,
                    7)));
            map.put("IdEmpresa", IdEmpresa);
            map.put("NombreEmpresa", empresa.getNombreEmpresa());
            // ObtenerQuery runs its own statements here, and when it returns "" the parameter
            // becomes "AND ()".
            map.put("Query", "AND (" + ObtenerQuery() + ")");
            map.put("Registro", empresa.getRegistro());
            map.put("RepresentanteLegal", empresa.getRepresentanteLegal());
            map.put("AuditorExterno", empresa.getAuditor());
            map.put("Contador", empresa.getContador());
            map.put("FechaTexto",gt.ConvertirFechaATexto(calendarPanel2.getText()));
            map.put("FechaImpresion", FechaImpresion.substring(8, 10) + "/" +
                    FechaImpresion.substring(5, 7) + "/" +
                    FechaImpresion.substring(0, 4));
            ReportManager rm = new ReportManager();
            rm.ExecuteReport("ReporteBalanceGeneralTipoReporte", jComboBox1.getSelectedItem().toString(), map,conn,2);
        }
        catch (Exception e1)
        {
            System.out.println(e1);
        }
    }
}
