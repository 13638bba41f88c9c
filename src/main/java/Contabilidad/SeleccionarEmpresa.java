/*
 * Lets the user pick a company and an accounting period, then opens FrameMain for that pair. The
 * constructor fills the company combo from a per-user query, loads periods, and preselects either
 * the period for the given month or the company's latest one. Changing the company reloads periods
 * through loadMaxPeriodo; if the company has its own address, a separate connection is opened just
 * for that and closed afterwards. Accepting checks the choice, may swap the frame's connection for
 * the company's own, and then disposes either every open frame or only this window before showing
 * FrameMain.
 */
package Contabilidad;

import Beans.beanAcoPeriodos;

import EllaVex.beanEmpresas;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class SeleccionarEmpresa extends JFrame {
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private XYLayout xYLayout1 = new XYLayout();
	private XYLayout xYLayout2 = new XYLayout();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JButton jButton2 = new JButton();
	private GeneralTools Gt = new GeneralTools();
	private ApplicationMessages Ap = new ApplicationMessages();
	private Connection conn = null;
	private JTextField IdEmpresa = new JTextField();
	private JTextField GranContribuyente = new JTextField();
	/**
	 * False makes Accept dispose every application frame; true disposes only this window.
	 */
	private boolean inicio = false;
	private String IdUsuario = "";
	private JComboBox<beanEmpresas> nombreEmpresa = new JComboBox<>();
	Icon splashIcon = new ImageIcon(this.getClass().getResource("Imagenes/check2.png"));
	private ImageIcon [] imagenes;
	private JComboBox idPeriodo = new JComboBox<>();

	public SeleccionarEmpresa(Connection conn, String IdEmpresa, String NombreEmpresa,String MesContable, boolean inicio, String IdUsuario, ImageIcon [] imagenes) 
	{
		try {
			this.conn = conn;
			this.imagenes = imagenes;
			this.IdUsuario = IdUsuario;
			this.IdEmpresa.setText(IdEmpresa);
			jbInit();
			this.inicio = inicio;
			Gt.centerFrame(this);
			loadEmpresas();
                        // Casting the selected item assumes loadEmpresas left at least the
                        // placeholder selected; the placeholder's empty id is what is passed when
                        // the user's query returned several companies.
                        GeneralTools.loadPeriodo(this.conn, idPeriodo, "- Seleccione -", ((beanEmpresas)nombreEmpresa.getSelectedItem()).getIdEmpresa(), null);
			// JComboBox.setSelectedItem matches with equals, so this new bean selects an entry
			// only if beanEmpresas equality matches it to a loaded item; otherwise a non-editable
			// combo keeps its current selection.
			if (!NombreEmpresa.equals(""))
				nombreEmpresa.setSelectedItem(new beanEmpresas(IdEmpresa, NombreEmpresa));
			setIconImage(GeneralTools.iconoAcowin);
			// A given month selects the period whose id is looked up for it; an empty month
			// selects the selected company's latest period instead.
			if(MesContable.length()>0){
			    idPeriodo.setSelectedItem( new beanAcoPeriodos(GeneralTools.getIdPeriodoPorMesContable(this.conn,MesContable.toString()).toString(),""));
			}
			else{
			    loadMaxPeriodo(((beanEmpresas)nombreEmpresa.getSelectedItem()).getIdEmpresa(),idPeriodo,this.conn);
			}
			setIconImage(GeneralTools.iconoAcowin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Component initialization
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(400, 153));
		this.setTitle("Seleccion de Empresa y Periodo");
		jPanel1.setBounds(new Rectangle(5, 5, 380, 65));
		jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel1.setLayout(xYLayout1);
		jPanel2.setBounds(new Rectangle(5, 75, 380, 45));
		jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		jPanel2.setLayout(xYLayout2);
		jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel4.setText("Empresa:");
		jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel5.setText("Periodo:");
		jButton2.setText("   Aceptar");
		jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jButton2.setIcon(splashIcon);
		jButton2.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton2_actionPerformed(e);
					}
				});
		nombreEmpresa.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreEmpresa
		.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						nombreEmpresa_actionPerformed(e);
					}
				});
		jPanel1.add(idPeriodo, new XYConstraints(68, 28, 160, 20));
		jPanel1.add(nombreEmpresa, new XYConstraints(68, 3, 300, 20));
		jPanel1.add(jLabel5, new XYConstraints(3, 33, 65, 15));
		jPanel1.add(jLabel4, new XYConstraints(3, 8, 65, 15));
		jPanel2.add(jButton2, new XYConstraints(123, 8, 135, 25));
		this.getContentPane().add(jPanel2, null);
		this.getContentPane().add(jPanel1, null);
	}

	private void jButton2_actionPerformed(ActionEvent e) {
		// Index 0 is always the placeholder added first by loadEmpresas.
		if (nombreEmpresa.getSelectedIndex() == 0) {
			Ap.GetMessage("Debe de seleccionar una empresa.", 1, "Error");
			return;
		}
		if(((beanEmpresas)nombreEmpresa.getSelectedItem()).getEmpresaBloqueada()){
			Ap.GetMessage("La empresa se encuentra bloqueada.",1,"");
			return;
		}
		// Companies with their own server replace the frame connection: the old one is closed
		// only once the new connection is open and the period exists.
		Connection conEmpresa = conn;
		// A null address means the company's data lives on the frame's own connection.
		if(((beanEmpresas)nombreEmpresa.getSelectedItem()).getIpConexion()!=null){
			conEmpresa = LogIn.getcon(((beanEmpresas)nombreEmpresa.getSelectedItem()).getIpConexion());
			if(conEmpresa==null){
				Ap.GetMessage("Error de Conexion a la empresa.",1,"");
				return;
			}
		}
		if (Gt.existePeriodo(conEmpresa,((beanAcoPeriodos)idPeriodo.getSelectedItem()).getMesContable(), ((beanEmpresas)nombreEmpresa.getSelectedItem()).getIdEmpresa())){
			if (conEmpresa != conn) {
				try {
					conn.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			Frame []frames=javax.swing.JFrame.getFrames();
			
			// JFrame.getFrames returns every frame the application created, so this branch closes
			// the main window as well as this one.
			if (inicio != true) {
				for (int i = 0; i < frames.length; i++) {
					System.out.println(frames[i].getName());
					frames[i].dispose();
				}
			}
			else
			    this.dispose();
                      
		// FrameMain receives conEmpresa, which is either the original connection or the company's
		// own one opened above.
		FrameMain f = new FrameMain(conEmpresa, ((beanEmpresas)nombreEmpresa.getSelectedItem()).getIdEmpresa(), ((beanEmpresas)nombreEmpresa.getSelectedItem()).getNombreEmpresa(),((beanAcoPeriodos)idPeriodo.getSelectedItem()).getMesContable(),IdUsuario, ((beanEmpresas)nombreEmpresa.getSelectedItem()).getGranContribuyente(),imagenes);
		f.setVisible(true);
		}
		else{
			// The missing period leaves the frame on its old connection, so only a connection
			// opened here is closed.
			if (conEmpresa != conn) {
				try {
					conEmpresa.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			Ap.GetMessage("El periodo no existe.", 1, "");
		}
    }

	private void jButton1_actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Rows come from the user-specific query and carry the id, name, large-taxpayer flag, lock
	 * flag and connection address. Any error is shown as a message, leaving whatever items were
	 * already added.
	 */
	public void loadEmpresas() {
		beanEmpresas bean = new beanEmpresas();
		bean.setIdEmpresa("");
		bean.setNombreEmpresa("-- Seleccione una empresa --");
		// Adding the first item to an empty combo selects it and fires the combo's listener, which
		// ignores it because only one item exists.
		nombreEmpresa.addItem(bean);
		try {
			String sql = QueryImportacion.getQueryCambioEmpresa(conn,IdUsuario);
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				bean = new beanEmpresas();
				bean.setIdEmpresa(rs.getString("id_empresa"));
				bean.setNombreEmpresa(rs.getString("nombre_empresa"));
				bean.setGranContribuyente(rs.getString("gran_contribuyente"));
				bean.setEmpresaBloqueada(rs.getBoolean("EMPRESA_BLOQUEADA"));
				bean.setIpConexion(rs.getString("ipconexion"));
				nombreEmpresa.addItem(bean);
			}
			rs.close();
			stmt.close();
			// Only one company besides the placeholder: select it
			if(nombreEmpresa.getItemCount() == 2)
			    nombreEmpresa.setSelectedIndex(1);
		} catch (Exception e) {
			Ap.GetMessage(e.toString(), 1, "");
		}
	}
        /**
         * Clears and reloads the period combo for the company, then selects its period with the
         * greatest mes_contable by building a bean with that id.
         */
        public static void loadMaxPeriodo(String idEmpresa, JComboBox idPeriodo, Connection conn){
            idPeriodo.removeAllItems();
            GeneralTools.loadPeriodo(conn, idPeriodo, "- Seleccione -", idEmpresa, null);
            // For id "7" the query ends "= 7 order by mes_contable desc limit 1"; for an empty id
            // the ternary yields only "0", so the ordering and limit are dropped too.
            String sql1 = "select id_periodo as periodo from aco_periodos where id_empresa = " + (idEmpresa.equals("")?"0" : idEmpresa+" order by mes_contable desc limit 1");
            try{
                    Statement stmt= conn.createStatement();
                    ResultSet rs = stmt.executeQuery(sql1);
                    // Each row selects its period in turn, so with several rows the last one stays
                    // selected.
                    while(rs.next()){
                        if(rs.getString("periodo")!=null){
                            System.out.println(rs.getString("periodo"));
                            idPeriodo.setSelectedItem(new beanAcoPeriodos(rs.getString("periodo"),""));
                       }
                    }
                    rs.close();
                    stmt.close();
            }catch(Exception e){
                        e.printStackTrace();
            }
        }
	/**
	 * The item-count check skips events fired while only the placeholder is loaded.
	 */
	private void nombreEmpresa_actionPerformed(ActionEvent e) {
	    //AHORA LIMPIAR LA LISTA DE PERIODO
            if(nombreEmpresa.getItemCount()>1){
	    	if(((beanEmpresas)nombreEmpresa.getSelectedItem()).getIpConexion()!=null){
	    		Connection conn=null;
	    		// This local connection shadows the field and is used only to read periods, then
	    		// closed, so the frame's connection is untouched.
	    		conn = LogIn.getcon(((beanEmpresas)nombreEmpresa.getSelectedItem()).getIpConexion());
	    		if(conn==null){
	    			Ap.GetMessage("Error de Conexion a la empresa.",1,"");
	    			return;
	    		}
                        loadMaxPeriodo(((beanEmpresas)nombreEmpresa.getSelectedItem()).getIdEmpresa(),idPeriodo,conn);
	    		try {
					conn.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
	    	}
	    	else{
                        loadMaxPeriodo(((beanEmpresas)nombreEmpresa.getSelectedItem()).getIdEmpresa(),idPeriodo,conn);
	    	}
            }
	}
}
