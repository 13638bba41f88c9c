/*
 * Shows a Swing window for a year-to-year comparison report. The user types a start and end year
 * and picks a branch, an output format and whether to show percentages, then the button runs one
 * of two ReporteComparativosIngresos reports. The constructor builds the layout, stores the
 * connection and company ids, and fills the branch combo from aco_sucursales. The branch combo and
 * the idSucursal vector are filled together, so a combo index maps to the same index in the
 * vector. Company details for the report are read through GeneralTools.LoadEmpresas each time the
 * report runs.
 */
package Reportes;

import EllaVex.beanEmpresas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

 public class ReporteComparativosPorAno extends JFrame 
	{
		private JPanel jPanel1 = new JPanel();
		private XYLayout xYLayout1 = new XYLayout();
		private JButton jButton1 = new JButton();
		/**
		 * Set in the constructor after jbInit and used by loadSucursales and the report handler.
		 */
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
	    private GeneralTools Gt = new GeneralTools();
	    private JPanel jPanel5 = new JPanel();
	    private GridLayout gridLayout1 = new GridLayout();
	    private JLabel jLabel5 = new JLabel();
	    private JComboBox sucursal = new JComboBox();
	    private JLabel jLabel25 = new JLabel();
	    /**
	     * Runs parallel to the sucursal combo. Index 0 is "" for the "-- Todas -- " entry, and
	     * each later index holds the id of the branch shown at the same combo index.
	     */
	    private Vector<String> idSucursal = new Vector<String>();
	    private JTextField anoInicio = new JTextField();
	    private JLabel jLabel26 = new JLabel();
	    private JCheckBox jCheckBox1 = new JCheckBox();
	    private JLabel jLabel27 = new JLabel();
	    private JTextField anoFin = new JTextField();
	    private JCheckBox mostrarHoraFechaImpresion = new JCheckBox();
	    
		/**
		 * conn and IdEmpresa must be stored before loadSucursales, which queries with both.
		 */
		public ReporteComparativosPorAno(Connection conn,String IdEmpresa, String NombreEmpresa, String IdSucursal) 
			{
				try
				{
				jbInit();
				this.conn = conn;
				this.IdEmpresa =  IdEmpresa;
				this.NombreEmpresa = NombreEmpresa;
				this.IdSucursal = IdSucursal;
				loadSucursales();
			    Gt.centerFrame(this);
				this.setIconImage(GeneralTools.iconoAcowin);
				GeneralTools.setRendererFormatosSalidasReportes(jComboBox1);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		 private void jbInit() throws Exception 
			{
				getContentPane().setLayout(xYLayout1);
				this.setTitle("Reporte Comparativo Por Año - " + FrameMain.nombreEmpresa.getText());
				jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
				jPanel1.setLayout(xYLayout1);
				this.setSize(461, 363);
				xYLayout1.setWidth(461);
				xYLayout1.setHeight(363);
				jButton1.setText("Generar Reporte");
				jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jButton1.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							jButton1_actionPerformed(e);
						}
					});
				jLabel4.setText("Formato:");
				jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jComboBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jPanel4.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
				jPanel4.setLayout(xYLayout3);
				jButton2.setText("Limpiar");
				jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jButton2.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							jButton2_actionPerformed(e);
						}
					});
				jPanel5.setLayout(gridLayout1);
				jPanel5.setBackground(Color.white);
				jLabel5.setIcon(GeneralTools.imagenReportes);
				sucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jLabel25.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jLabel25.setText("Sucursal:");
				jLabel26.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jLabel26.setText("Año Inicio:");
				jCheckBox1.setText("Mostrar Porcentajes");
				jCheckBox1.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jLabel27.setFont(new Font("Tahoma", Font.PLAIN, 13));
				jLabel27.setText("Año Fin:");
				mostrarHoraFechaImpresion.setText("Mostrar Fecha/Hora de Impresion");
				mostrarHoraFechaImpresion.setFont(new Font("Tahoma", Font.PLAIN, 13));
				mostrarHoraFechaImpresion.setSelected(true);
				jPanel5.add(jLabel5, null);
				jPanel1.add(mostrarHoraFechaImpresion, new XYConstraints(83, 133, 225, 20));
				jPanel1.add(anoFin, new XYConstraints(83, 33, 95, 20));
				jPanel1.add(jLabel27, new XYConstraints(13, 38, 55, 15));
				jPanel1.add(jCheckBox1, new XYConstraints(83, 108, 235, 20));
				jPanel1.add(jLabel26, new XYConstraints(13, 13, 65, 15));
				jPanel1.add(anoInicio, new XYConstraints(83, 8, 95, 20));
				jPanel1.add(jLabel25, new XYConstraints(8, 63, 55, 15));
				jPanel1.add(sucursal, new XYConstraints(83, 58, 230, 20));
				jPanel1.add(jComboBox1, new XYConstraints(83, 83, 190, 20));
				jPanel1.add(jLabel4, new XYConstraints(8, 88, 90, 15));
				jPanel4.add(jButton1, new XYConstraints(170, 5, 135, 25));
				jPanel4.add(jButton2, new XYConstraints(20, 5, 135, 25));
				getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
				getContentPane().add(jPanel4, new XYConstraints(110, 280, 330, 40));
				getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 270));
			 }
		
		private void jButton1_actionPerformed(ActionEvent e)
			{
			// Only checks that each field passes IsNumber. The start and end years are not
			// compared with each other.
			if (!Gt.IsNumber(anoInicio.getText()))
			{
				Ap.GetMessage("El Año no es valido",1,"");
				return;
			}
			if (!Gt.IsNumber(anoFin.getText()))
			{
				Ap.GetMessage("El Año no es valido",1,"");
				return;
			}
			try
			{
	          GeneralTools gt = new GeneralTools();
			  Map<String, Object> map = new HashMap<String, Object>();
			  // Fetched fresh on each press. Its name, not the constructor's NombreEmpresa
			  // argument, goes into the NombreEmpresa parameter.
			  beanEmpresas empresa = Gt.LoadEmpresas(conn, IdEmpresa);
	          map.put("ano1",anoInicio.getText());
	          map.put("ano2",anoFin.getText());
	          map.put("idEmpresa",IdEmpresa);
	          // For "-- Todas -- " this passes the column expression a.id_sucursal instead of an
	          // id, so the parameter is text meant for the report's query. Any other index passes
	          // the matching id from idSucursal, for example idSucursal.elementAt(2) when combo
	          // index 2 is selected.
	          map.put("idSucursal",(sucursal.getSelectedIndex()==0)?"a.id_sucursal":""+idSucursal.elementAt(sucursal.getSelectedIndex()).toString()+"");
			  map.put("NombreEmpresa",empresa.getNombreEmpresa());
	          // The combo's display text, which is "-- Todas -- " when no single branch is chosen.
	          map.put("nombreSucursal",sucursal.getSelectedItem());
			  ReportManager rm = new ReportManager();
			  // The percentage checkbox picks which of the two report names runs. The format text
			  // and the print date/time flag are passed through to ReportManager.
			  rm.ExecuteReport(jCheckBox1.isSelected()?"ReporteComparativosIngresosPorSucursalPorcentaje":"ReporteComparativosIngresosPorSucursal",jComboBox1.getSelectedItem().toString(),map,conn,2,mostrarHoraFechaImpresion.isSelected());
			}
			catch(Exception e1)
			{
				// Any failure while building the parameters or running the report shows its text
				// through ApplicationMessages.
				Ap.GetMessage(e1.toString(),1,"");
			}
			}
			 /**
			  * Reads one aco_empresas row for IdEmpresa into six fixed slots, in the order
			  * registro, nombre_empresa, REPRESENTANTE_LEGAL, AUDITOR_EXTERNO, CONTADOR, NIT. If
			  * several rows match, the last one wins; if none match, every slot stays null. On
			  * SQLException the error is printed and the array is returned as far as it was
			  * filled.
			  */
			 private String[] LoadEmpresas()
				{
					String values[] = new String[6];
				   try
				    {
	
				   PreparedStatement stmt = conn.prepareStatement("SELECT * FROM aco_empresas wHERE id_empresa = ? ORDER BY nombre_empresa");
				   stmt.setString(1, IdEmpresa);
		           ResultSet rs = stmt.executeQuery();
	               while (rs.next())
	               {
	               	values[0] = rs.getString("registro");
	            	values[1] = rs.getString("nombre_empresa");
	            	values[2] = rs.getString("REPRESENTANTE_LEGAL");
	            	values[3] = rs.getString("AUDITOR_EXTERNO");
	            	values[4] =  rs.getString("CONTADOR");
	            	values[5] =  rs.getString("NIT");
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
			 * Clears the start year and resets the format combo to its first entry.
			 */
			private void jButton2_actionPerformed(ActionEvent e)
				{
				anoInicio.setText("");
				jComboBox1.setSelectedIndex(0);
				}
			
			 /**
			  * The placeholder pair is added first, so index 0 always means all branches. Each row
			  * then appends its id and its name together, keeping both lists aligned. Only this
			  * company's branches with ACTIVO = 'A' are loaded.
			  */
			 private void loadSucursales()
			{
			 idSucursal.add("");
			 sucursal.addItem("-- Todas -- ");
		   try
		    {
		   String sql = ("SELECT * FROM aco_sucursales wHERE id_empresa = ? and ACTIVO = 'A'");
		   PreparedStatement stmt = conn.prepareStatement(sql);
		   stmt.setString(1, IdEmpresa);
		   System.out.println(sql);
           ResultSet rs = stmt.executeQuery();
               while (rs.next())
               {
               idSucursal.add(rs.getString("id_sucursal"));
               sucursal.addItem(rs.getString("nombre_sucursal"));
			   }
               rs.close();
               stmt.close();
               // A size of 2 means the company has exactly one active branch, so that branch is
               // preselected instead of "-- Todas -- ".
               if(idSucursal.size()==2)
                sucursal.setSelectedIndex(1);

	       }
	             catch (SQLException e)
			    {
	              // On SQLException the error is only printed, and the combo keeps the placeholder
	              // plus any rows already read.
	              System.out.println(e);
			    }
			}
	
	}
