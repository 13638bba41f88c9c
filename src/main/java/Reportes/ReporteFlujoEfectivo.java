/*
 * Swing window that lets the user pick a cash-flow template, an end date, an output format and a
 * scaling unit, then runs the "ReporteFlujoEfectivoPorModelo" report through ReportManager. The
 * constructor builds the layout, stores the connection and company context, fills the scaling
 * combo, presets the end date and loads the templates. loadPlantillas keeps the template combo and
 * the idPlantilla vector in step, index by index, so the button handler can turn the selected
 * index into a template id. The handler validates the template and the date, then builds the
 * parameter map from the date, the company record and the options.
 */
package Reportes;

import EllaVex.beanEmpresas;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteFlujoEfectivo extends JFrame {
    private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JButton jButton1 = new JButton();
    Connection conn = null;
    private JLabel jLabel4 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private XYLayout xYLayout3 = new XYLayout();
    private Vector<String> VectorEmpresas = new Vector<String>();
    private JButton jButton2 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private String IdEmpresa = "";
    private String NombreEmpresa = "";
    private String IdSucursal = "";
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel5 = new JLabel();
    /**
     * Template names shown to the user; index 0 is the placeholder prompt, and index i matches
     * idPlantilla.elementAt(i).
     */
    private JComboBox nombrePlantilla = new JComboBox();
    private JLabel jLabel6 = new JLabel();
    /**
     * Template ids kept parallel to nombrePlantilla; element 0 is "0", for the placeholder.
     */
    private Vector<String> idPlantilla = new Vector<String>();
    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
    private JComboBox expresadoEn = new JComboBox();
    private JLabel jLabel7 = new JLabel();

    public ReporteFlujoEfectivo(Connection conn,String IdEmpresa,String NombreEmpresa,String IdSucursal,String mesContable)
    {
        try
        {
            jbInit();
            this.conn = conn;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.IdSucursal = IdSucursal;
            this.mesContable = mesContable;
            Gt.centerFrame(this);
            setIconImage(Gt.iconoAcowin);
            expresadoEn.addItem(new beansGenericoString("1", "Valor Absoluto"));
            expresadoEn.addItem(new beansGenericoString("1000", "Miles"));
            expresadoEn.addItem(new beansGenericoString("1000000", "Millones"));
            // Only an end date is asked for. It is preset from Gt.ObtenerFechaUltimoMes applied to
            // the first day of mesContable, which assumes mesContable has the "yyyy/MM" form.
            calendarPanel2.setText(Gt.ObtenerFechaUltimoMes(mesContable + "/01", conn));
            GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
            // Runs after jbInit has set up the combo. A failure inside is printed and leaves the
            // combo with the placeholder plus whatever rows were read.
            loadPlantillas();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout( xYLayout1 );
        this.setTitle("Estado de Resultados - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout( xYLayout1 );
        this.setSize( new Dimension(461, 363 ) );
        xYLayout1.setWidth( 461 );
        xYLayout1.setHeight( 363 );
        jLabel2.setText( "Fecha Fin:" );
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText( "Generar Reporte" );
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener( new ActionListener()
                    {
                public void actionPerformed( ActionEvent e )
                {
                    jButton1_actionPerformed( e );
                }
            } );
        jLabel4.setText( "Formato:" );
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jComboBox1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel4.setBorder( BorderFactory.createEtchedBorder() );
        jPanel4.setLayout(xYLayout3);
        jButton2.setText("Limpiar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new ActionListener()
                    {
                public void actionPerformed(ActionEvent e)
                {
                    jButton2_actionPerformed(e);
                }
            });
        jPanel5.setLayout(gridLayout1);
        jPanel5.setBackground(Color.white);
        jLabel5.setIcon(Gt.imagenReportes);
        nombrePlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Plantilla:");
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
        mostrarHoraFechaImpresion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        mostrarHoraFechaImpresion.setSelected(true);
        jLabel7.setText("Expresado en:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        calendarPanel2.setLabelPreferedSize(new Dimension(0, 0));
        calendarPanel2.setFont(new Font("Arial",Font.PLAIN,11));
        jPanel5.add( jLabel5, null );
        jPanel1.add(jLabel7, new XYConstraints(8, 88, 90, 15));
        jPanel1.add(expresadoEn, new XYConstraints(103, 83, 190, 20));
        jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(103, 108, 225, 20));
        jPanel1.add(jLabel6, new XYConstraints(8, 38, 90, 15));
        jPanel1.add(nombrePlantilla, new XYConstraints(103, 33, 215, 20));
        jPanel1.add( jLabel2, new XYConstraints(8, 13, 120, 15 ) );
        jPanel1.add( calendarPanel2, new XYConstraints(103, 8, 110, 20) );
        jPanel1.add( jComboBox1, new XYConstraints(103, 58, 190, 20) );
        jPanel1.add( jLabel4, new XYConstraints(8, 63, 90, 15));
        jPanel4.add( jButton1, new XYConstraints(170, 5, 135, 25) );
        jPanel4.add( jButton2, new XYConstraints( 20, 5, 135, 25 ) );
        this.getContentPane().add( jPanel5, new XYConstraints( 5, 5, 100, 315 ) );
        this.getContentPane().add( jPanel4, new XYConstraints(110, 280, 330, 40) );
        this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270) );
    }
    private void jButton1_actionPerformed( ActionEvent e )
    {
        // Index 0 is the placeholder, so a real template must be chosen before the date checks
        // run.
        if(this.nombrePlantilla.getSelectedIndex()==0)
        {
            Ap.GetMessage("Debe de seleccionar el modelo de plantilla",1,"");
            return;
        }
        if(calendarPanel2.getText().length()==0)
        {
           Ap.GetMessage("Debe de seleccionar la fecha de fin",1,"");
            return;
        }
        if(!Gt.esFechaValida(calendarPanel2.getText(),"yyyy/MM/dd"))
        {
           Ap.GetMessage("la fecha no es valida.",1,"");
           return;
        }
        try
        {

          GeneralTools gt =new GeneralTools();
          String FechaImpresion = gt.ObtenerFecha(0,conn);

             Map<String, Object> map = new HashMap<String, Object>();

             beanEmpresas empresa = Gt.LoadEmpresas(this.conn, this.IdEmpresa);
             // The first seven characters of a "yyyy/MM/dd" date give "yyyy/MM", the accounting
             // month; mesAnterior is whatever gt.obtenerMesAnterior returns for that month.
             map.put("mesContable",this.calendarPanel2.getText().substring(0,7));
             map.put("mesAnterior",gt.obtenerMesAnterior(this.calendarPanel2.getText().substring(0,7)));
             map.put("IdEmpresa", this.IdEmpresa);
             map.put("NombreEmpresa",empresa.getNombreEmpresa());
             map.put("Registro",empresa.getRegistro());
             // Takes the template id at the same index as the chosen name, which works because
             // loadPlantillas filled both collections in the same order.
             map.put("idModelo",this.idPlantilla.elementAt(this.nombrePlantilla.getSelectedIndex()));
             map.put("RepresentanteLegal",empresa.getRepresentanteLegal());
             map.put("AuditorExterno",empresa.getAuditor());
             map.put("Contador",empresa.getContador());
             map.put("FechaTexto"," Al " +gt.ConvertirFechaATexto(calendarPanel2.getText())  );
             // Same fixed-position reordering into dd/MM/yyyy as in ReporteEstadoResultadosAnexo:
             // the day from characters 8-10, the month from 5-7 and the year from 0-4.
             map.put("FechaImpresion",FechaImpresion.substring(8, 10) + "/" + FechaImpresion.substring(5, 7) + "/" + FechaImpresion.substring(0, 4));
             // Parses the chosen scale id, so for example "1000000" (Millones) becomes 1000000.0.
             map.put("expresadoEn",Double.parseDouble(((beansGenericoString) expresadoEn.getSelectedItem()).getId()));

          ReportManager rm = new ReportManager();
          // The template id, the month pair and the scale value reach the report only through the
          // map. Any exception while building the map or running the report is printed to standard
          // output, and the window stays open.
          rm.ExecuteReport("ReporteFlujoEfectivoPorModelo",jComboBox1.getSelectedItem().toString(),map,conn,2,mostrarHoraFechaImpresion.isSelected());

        }
        catch(Exception e1)
        {
            System.out.println(e1);
        }
    }

    /**
     * Clears the end date and resets the output format; the template and scaling choices are kept.
     */
    private void jButton2_actionPerformed( ActionEvent e)
    {
        calendarPanel2.setText("");
        jComboBox1.setSelectedIndex(0);
    }

    /**
     * Fills the template combo and the id vector together: first the placeholder pair, then one
     * pair per row of aco_modelos_flujo_efectivo for the company. It queries through FrameMain's
     * static connection and company id, not the conn and IdEmpresa given to this window's
     * constructor. On SQLException the error is printed and the rows read so far stay in place.
     */
    private void loadPlantillas() {
        try {
            // The placeholder is added first so that index 0 in both collections stands for "no
            // template".
            this.idPlantilla.add("0");
            this.nombrePlantilla.addItem("-- Elija una plantilla --");
            Statement stmt = FrameMain.conn.createStatement();
            String sql1 = "SELECT ID_MODELO,NOMBRE_MODELO from aco_modelos_flujo_efectivo where id_empresa = " +
                FrameMain.IdEmpresa;
            ResultSet rs = stmt.executeQuery(sql1);

            boolean band = true;

            while (rs.next()) {
                this.idPlantilla.add (rs.getString("ID_MODELO"));
                this.nombrePlantilla.addItem(rs.getString("NOMBRE_MODELO"));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
}
