package Tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class ReportesListasSeleccion {
	private ApplicationMessages Ap = new ApplicationMessages();
	
	public ReportesListasSeleccion() {
		super();
	}
	
	/**
	 * Obtiene las sucursales de las farmacias existentes
	 * @param conn
	 * @param jList
	 */
	public void getSucursales(Connection conn, JList<gridListaSeleccion> jList){
    	ArrayList<gridListaSeleccion> listaDatos = new ArrayList<gridListaSeleccion>();
    	String sql = "select id_sucursal, nombre_sucursal "  +
			    	 "from far_sucursales "   +
			    	 "where id_sucursal <> 0 "   + 
			    	 "and   activo = 'A' "  +
			    	 "and   id_sucursal_bodega is null " +
			    	 "order by nombre_sucursal";
    	PreparedStatement stmt = null;
		ResultSet rs = null;
		// The "all" entry is added before any row, so it lands at index 0. The mouse handler and
		// both getters treat index 0 as the select-all toggle. Every item starts checked.
		listaDatos.add(new gridListaSeleccion("0", "Todas", true));
    	try {
    		stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()) {
				listaDatos.add(new gridListaSeleccion(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), true));
			}
			setLista(jList, listaDatos);
    	} catch (Exception e) {
			// setLista runs only after all rows are read, so on an error the JList keeps its
			// previous model.
			Ap.GetMessage(e.getMessage(), 1, "");
		} finally {
			if (stmt != null) {
				try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
			}
			if (rs != null) {
				try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
			}
		}
	}
	
	/**
	 * Obtiene los centros de costo existentes para los reportes que lo requieran
	 * @param conn
	 * @param jList
	 */
	public void getCentrosCosto(Connection conn, JList<gridListaSeleccion> jList){
    	ArrayList<gridListaSeleccion> listaDatos = new ArrayList<gridListaSeleccion>();
    	String sql = "select id_centro_costo, nombre_centro_costo "  +
			    	 "from aco_centros_costo "  +
			    	 "where activo = 'A' " +
			    	 "order by nombre_centro_costo";
    	PreparedStatement stmt = null;
		ResultSet rs = null;
		listaDatos.add(new gridListaSeleccion("0", "Todos", true));
    	try {
    		stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()) {
				listaDatos.add(new gridListaSeleccion(rs.getString("id_centro_costo"), rs.getString("nombre_centro_costo"), true));
			}
			setLista(jList, listaDatos);
    	} catch (Exception e) {
			Ap.GetMessage(e.getMessage(), 1, "");
		} finally {
			if (stmt != null) {
				try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
			}
			if (rs != null) {
				try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
			}
		}
	}	
    
	/**
	 * Metodo para obtener la lista de documentos para un libro contribuyente
	 * @param conn
	 * @param jList
	 */
	public void getTiposDocumentosLibroContribuyente(Connection conn, JList<gridListaSeleccion> jList){
		// Book type 2 is Contribuyente.
		getTiposDocumentosLibro(conn, jList, 2);
	}
	
	/**
	 * Metodo para obtener la lista de documentos para un libro de compras
	 * @param conn
	 * @param jList
	 */
	public void getTiposDocumentosLibroCompras(Connection conn, JList<gridListaSeleccion> jList){
		// Book type 1 is Compras.
		getTiposDocumentosLibro(conn, jList, 1);
	}
	
	/**
	 * Metodo para obtener la lista de documentos para un libro de consumidores
	 * @param conn
	 * @param jList
	 */
	public void getTiposDocumentosLibroConsumidores(Connection conn, JList<gridListaSeleccion> jList){
		// Book type 3 is Consumidor Final.
		getTiposDocumentosLibro(conn, jList, 3);
	}
	
	/**
	 * Metodo que obtiene la lista de documentos por el tipo de libro.
	 * 1= Compra, 2= Contribuyente, 3= Consumidor Final
	 * @param conn
	 * @param jList
	 */
	public void getTiposDocumentosLibro(Connection conn, JList<gridListaSeleccion> jList, int tipo){
    	ArrayList<gridListaSeleccion> listaDatos = new ArrayList<gridListaSeleccion>();
    	String sql = "select id_tipo_documento, nombre_tipo_documento "    +
    				 "from aco_tipos_documentos "   +
    				 "where tipo = " + tipo + " " +
    				 "and   activo = 'A' "    +
    				 "order by nombre_tipo_documento";
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	
    	listaDatos.add(new gridListaSeleccion("0", "Todos", true));
    	try {
    		stmt = conn.prepareStatement(sql);
    		rs = stmt.executeQuery();
    		while(rs.next()) {
    			listaDatos.add(new gridListaSeleccion(rs.getString(1), rs.getString(2), true));
    		}
    		setLista(jList, listaDatos);
    	} catch (Exception e) {
    		Ap.GetMessage(e.getMessage(), 1, "");
    	} finally {
    		if (stmt != null) {
    			try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
    		}
    		if (rs != null) {
    			try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
    		}
    	}
	}
    	/**
    	 * Carga los tipos de planilla para el tipo de reporte según sea aguinaldo
    	 * @param conn
    	 * @param jList
    	 * @param esAguinaldo
    	 */
    	public void getTiposPlanillas(Connection conn, JList<gridListaSeleccion> jList, Boolean esAguinaldo){
    		ArrayList<gridListaSeleccion> listaDatos = new ArrayList<gridListaSeleccion>();
        	String sql = "select id_tipo_planilla, nombre_tipo_planilla " +
        				 "from per_tipo_planillas " +
        				 "where id_tipo_planilla " + (esAguinaldo?" = 5 ":" <> 5 ") +
        				 "and   activo = 'A' " +
        				 "order by nombre_tipo_planilla";
        	PreparedStatement stmt = null;
        	ResultSet rs = null;
        	
        	listaDatos.add(new gridListaSeleccion("0", "Todos", true));
        	try {
        		stmt = conn.prepareStatement(sql);
        		rs = stmt.executeQuery();
    			while(rs.next()) {
    				listaDatos.add(new gridListaSeleccion(rs.getString(1), rs.getString(2), true));
    			}
    			setLista(jList, listaDatos);
        	} catch (Exception e) {
        		Ap.GetMessage(e.getMessage(), 1, "");
        	} finally {
        		if (stmt != null) {
        			try {stmt.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
        		}
    			if (rs != null) {
    				try {rs.close();} catch (Exception e) {Ap.GetMessage(e.getMessage(), 1, "");}
    			}
        	}
    	}
    	
		/**
		 * Metodo que contendra una funcion para obtener los valores que fueron seleccionados en la lista
		 * (JList); devuelve vacio si esta seleccionado el elemento Todos
		 * @param jList
		 * @return
		 */
		public String getSelectedValues(JList<gridListaSeleccion> jList){
			String seletedValues = "";
			DefaultListModel listModel = (DefaultListModel)jList.getModel();
			for (int i = 0; i < listModel.getSize(); i++) {
				// Once item 0 is checked the loop stops, so the result is "" even if other items
				// are checked too.
				if(i==0 && ((gridListaSeleccion)listModel.getElementAt(i)).getSeleccion()){
					seletedValues="";
					break;
				}else if(((gridListaSeleccion)listModel.getElementAt(i)).getSeleccion()){
					seletedValues += ((gridListaSeleccion)listModel.getElementAt(i)).getId() + ",";
				}
			}
	         // Drops the trailing comma, so "3,7," becomes "3,7".
	         return seletedValues.length()>0?seletedValues.substring(0, seletedValues.length()-1):seletedValues;
		}
		
		/**
		 * Metodo que contendra una funcion para obtener los valores que fueron seleccionados en la lista
		 * (JList), sin incluir el elemento Todos
		 * @param jList
		 * @return
		 */
		public String getAllSelectedValues(JList<gridListaSeleccion> jList){
			String seletedValues = "";
			DefaultListModel listModel = (DefaultListModel)jList.getModel();
			for (int i = 0; i < listModel.getSize(); i++) {
				// Reduces to: the item is checked and its index is not 0.
				if(!(i==0 && ((gridListaSeleccion)listModel.getElementAt(i)).getSeleccion()) && ((gridListaSeleccion)listModel.getElementAt(i)).getSeleccion()){
					seletedValues += ((gridListaSeleccion)listModel.getElementAt(i)).getId() + ",";
				}
			}
	         return seletedValues.length()>0?seletedValues.substring(0, seletedValues.length()-1):seletedValues;
		}
		
		/**
		 * Metodo que debe completar el jlist con el modelo que contendra los datos
		 * mas el formato para el checkbox y los datos
		 * @param lista
		 */
		public void setLista(JList<ReportesListasSeleccion.gridListaSeleccion> lista, ArrayList<ReportesListasSeleccion.gridListaSeleccion> list){
		    DefaultListModel<gridListaSeleccion> listModel = new DefaultListModel<gridListaSeleccion>();
		    for (gridListaSeleccion bean : list) {
		          listModel.addElement(bean);
		    }
		    lista.setFixedCellHeight(20);
		    lista.setModel(listModel);
		    lista.setCellRenderer(new ListSeleccionReportesRenderer(list));
		    // Checked state lives in each item's seleccion flag, not in the JList selection.
		    lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    // Each call adds one more toggle handler below. Two handlers on the same click would
		    // flip an item twice and cancel out. The listener at index 2 is removed to keep a
		    // single handler on reload.
		    if(lista.getMouseListeners().length>=3){
		    	lista.removeMouseListener(lista.getMouseListeners()[2]);
		    }
	    	MouseAdapter mouseAdapter = new MouseAdapter() {
	    		public void mousePressed(MouseEvent e) {
	    				JList list = (JList) e.getSource();
	    				// locationToIndex returns the nearest cell, so a click below the last row
	    				// toggles the last item.
	    				int index = list.locationToIndex(e.getPoint());
	    				gridListaSeleccion item = (gridListaSeleccion) list.getModel().getElementAt(index);
	    				item.setSeleccion(!item.getSeleccion());
	    				//Con esto confirmamos si debemos seleccionar todos
	    				if(index!=0){
		    				choice: for (int i = 1; i < list.getModel().getSize(); i++) {
			    					if (!((gridListaSeleccion) list.getModel().getElementAt(i)).getSeleccion()){
			    						//Seterar a todos a false
			    						((gridListaSeleccion) list.getModel().getElementAt(0)).setSeleccion(false);
			    						break choice;
			    					} else {
			    						//Seterar a todos a true
			    						((gridListaSeleccion) list.getModel().getElementAt(0)).setSeleccion(true);
			    					}
			    			}
	    				}else{
    						//Seterar todos los elementos segun el estado del boton de todos
	    					for (int i = 0; i < list.getModel().getSize(); i++) {
	    						((gridListaSeleccion) list.getModel().getElementAt(i)).setSeleccion(item.getSeleccion());
	    					}
	    				}
	    				// The flags change inside the items without firing model events, so an
	    				// explicit repaint is needed to show them.
	    				list.repaint();
	    		}
	    	};
	    	
	    	//Agregar el evento a la JList
	    	lista.addMouseListener(mouseAdapter);
		}
	
		/**
		 * Clase para poder manejar los datos desde la lista para los reportes.
		 */
		public class gridListaSeleccion {
			private String id;
			private String nombre;
			private Boolean seleccion;
			
			public gridListaSeleccion() {
				super();
			}

			public gridListaSeleccion(String id, String nombre, Boolean seleccion) {
				super();
				setId(id);
				setNombre(nombre);
				setSeleccion(seleccion);
			}

			public String getNombre() {
				return nombre;
			}

			public void setNombre(String nombre) {
				this.nombre = nombre;
			}

			public Boolean getSeleccion() {
				return seleccion;
			}

			public void setSeleccion(Boolean seleccion) {
				this.seleccion = seleccion;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}
			
			/**
			 * Equality is by id only. b must be a gridListaSeleccion with a non-null id, or the
			 * cast or the call throws.
			 */
			public boolean equals(Object b){
				if(b!=null && ((gridListaSeleccion)b).getId().equals(getId()))
					return true;
				return false;
			}
			
			/**
			 * The name is what default renderers display.
			 */
			public String toString(){
				return nombre;
			}
		}//Class gridListaSeleccion
	}
