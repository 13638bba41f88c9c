package Iva;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import javax.swing.JOptionPane;

/**
 * Esta clase contiene métodos que se usan para importar libros de Iva
 * desde diferentes sucursales
 */
public class IvaImportarTools {
	
	//Objeto usado para mostrar mensajes
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	private Connection conn;

	public IvaImportarTools(Connection conn) {
		this.conn = conn;
	}
	
	/**
	 * Este método verifica que exista un proveedor con el número de registro fiscal, nit,
	 * o número de DUI, o bien, con el nombre dado.
	 * Si encuentra un proveedor en la base de datos retorna el id del proveedor.
	 * De lo contrario, se inserta el nuevo proveedor y se retorna el id del proveedor ingresado,
	 * que es su número de Registro o de NIT, o el siguiente id disponible.
	 * 
	 * @param idProveedor, id del proveedor (no se usa)
	 * @param duiProveedor, número de DUI del proveedor
	 * @param registro, número de registro del proveedor
	 * @param nit, número de nit del proveedor
	 * @param nombre, nombre del proveedor
	 * @param giro, giro del proveedor
	 * @param granContribuyente, indica si el proveedor es gran contribuyente
	 * @return id del proveedor encontrado o insertado, vacío si ocurre un error
	 */
	public String validarProveedor(
			String idProveedor,
			String duiProveedor, 
			String registro, 
			String nit, 
			String nombre, 
			String giro, 
			String granContribuyente) {
		
		// Empty means "not found yet". Each lookup runs only while this is still empty, giving the
		// priority registro, nit, dui, nombre, then insert.
		String idNuevoProveedor= "";		
		
		try {
			// Buscar por número de registro fiscal. Si existe el proveedor, se
			// retorna su id
			if(idNuevoProveedor.equals("") && registro!=null && !registro.equals("")) {
				idNuevoProveedor = buscarProveedor("credito_fiscal", registro);				
			}
			
			// Buscar por número de nit, si el Registro de IVA es nulo, o si no se encontró
			// el proveedor con el número de registro de IVA. Si lo encuentra retorna el id del
			// proveedor.	 
			if(idNuevoProveedor.equals("") && nit!=null && !nit.equals("")) {
				idNuevoProveedor = buscarProveedor("nit", nit);					
			}
			
			// Si no se encontró por medio del número de NIT, se busca el proveedor por su número
			// de DUI (sólo si el campo DUI es dado. De lo contrario no se ejecuta )
			if(idNuevoProveedor.equals("") && duiProveedor!=null && !duiProveedor.equals("")) {
				idNuevoProveedor = buscarProveedor("dui", duiProveedor);				
			}
			
			// Si no se encontró el proveedor por medio de su número de NIT o Registro, o DUI.
			// Se busca por su nombre (sólo si el campo nombre es dado. De lo contrario no se ejecuta)
			if(idNuevoProveedor.equals("") && nombre!=null && !nombre.equals("")) {
				idNuevoProveedor = buscarProveedor("nombre_proveedor", nombre);				
			}
						
			// si no se encontró el proveedor por medio de su número de NIT, Registro, DUI ni por su nombre, se
			// inserta el proveedor. Se retorna el id del nuevo proveedor.
			if(idNuevoProveedor.equals("")) {
				idNuevoProveedor = insertarProveedor(nombre, registro, nit, giro, granContribuyente);				
			}			
			
		}		
		catch(Exception e ) {
			// A failed insert lands here, so the method returns "" in that case.
			e.printStackTrace();
		}		
		return idNuevoProveedor;		
	}	
	
	/** Este método busca un proveedor dado
	 * 
	 * @param campoBusqueda, nombre de campo de búsqueda
	 * @param valorBusqueda, el valor a buscar en la columna
	 * @return id del proveedor, vacío si no se encuentra
	 */
	private String buscarProveedor(String campoBusqueda, String valorBusqueda) {
		// campoBusqueda is placed into the SQL text as a column name; only fixed names are passed
		// from validarProveedor. The value is bound and trimmed by trim(?). If several rows match,
		// the last one read wins.
		String sql = "select id_proveedor from far_proveedores where " +
		             campoBusqueda + " = trim(?)";
		String idProveedor = "";
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, valorBusqueda);
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next()) {
				idProveedor = rs.getString("id_proveedor"); 				
			}
			
			rs.close();
			stmt.close();
		} 
		catch(Exception e) {
			// On error the id stays "", which validarProveedor treats as not found, so the next
			// criterion is tried.
			Ap.GetMessage("Error:\n" + e, JOptionPane.INFORMATION_MESSAGE,"");
			e.printStackTrace();
		}		
		return idProveedor;		
	} 
		
	/** Este método inserta un proveedor en la tabla de proveedores
	 * @param nombreProveedor, nombre del proveedor
	 * @param registroProveedor, número de registro del proveedor
	 * @param nitProveedor, número de nit del proveedor
	 * @param giroProveedor, giro del proveedor
	 * @param granContribuyente, indica si el proveedor es gran contribuyente
	 * @return idProveedor
	 * @throws Exception
	 */
	private String insertarProveedor(String nombreProveedor, String registroProveedor, 
			String nitProveedor, 
			String giroProveedor,
			String granContribuyente
			) throws Exception {
		
		// The new id is the registro without dashes, else the first 11 characters of the NIT
		// without dashes, else max id + 1. It must parse as a number at setBigDecimal.
		String codigo="";
		if(registroProveedor!=null && !registroProveedor.trim().equals("")) {
			codigo=registroProveedor.replaceAll("-","");
		}
		else if(nitProveedor!=null && !nitProveedor.trim().equals("")) {
			// E.g. "0614-123456-101-1" becomes "06141234561011", then "06141234561". Fewer than 11
			// characters throws StringIndexOutOfBoundsException.
			codigo=nitProveedor.replaceAll("-","").substring(0,11);
		}else {
			codigo=LoadMaxProveedor();
		}
		
		// Six placeholders: id, nombre, giro, credito_fiscal, nit, gran_contribuyente. dui is
		// always inserted as null, id_pais as 2, and ID_EMPRESA comes from FrameMain.IdEmpresa.
		String sql = "INSERT INTO far_proveedores" +
				"(id_proveedor," +
				"NOMBRE_proveedor,direccion," +
				"telefono1," +
				"telefono2," +
				"departamento," +
				"dui," +
				"fax," +
				"giro," +
				"credito_fiscal," +
				"nit," +
				"gran_contribuyente," +
				"ID_EMPRESA," +
				"EMAIL," +
				"id_pais" +
				")values(" +
				"?," +				
				"?," +
				"'','','','',null," + 
				"''," +				 
				"?," +
				"?," +
				"?," +
				"?," +
				FrameMain.IdEmpresa + "," +
				"'',2" +
				")";								
			System.out.println(sql);			
			PreparedStatement stmtInsert = conn.prepareStatement(sql);
			stmtInsert.setBigDecimal(1, new BigDecimal(codigo.trim()));
			stmtInsert.setString(2, nombreProveedor);
			// String.valueOf turns a null giro into the text "null", not SQL NULL. Fields 4 and 5
			// instead go through setStringOrNull.
			stmtInsert.setString(3, String.valueOf(giroProveedor));
			setStringOrNull(stmtInsert, 4, registroProveedor);
			setStringOrNull(stmtInsert, 5, nitProveedor);
			stmtInsert.setString(6, String.valueOf(granContribuyente));
			stmtInsert.executeUpdate();
			stmtInsert.close();		
		
		return codigo;
	}
	
	/**
	 * A null or blank value is bound as SQL NULL; otherwise the value is bound untrimmed.
	 */
	private void setStringOrNull(PreparedStatement stmt, int index, String value) throws Exception {
		if(value == null || value.trim().equals("")) {
			stmt.setNull(index, Types.VARCHAR);
		} else {
			stmt.setString(index, value);
		}
	}
	
	/**
	 * Returns max id + 1, e.g. 57 gives "58". An empty table gives null, which becomes "1", and
	 * any error returns "0".
	 */
	private String LoadMaxProveedor() {
		try {
			Statement  stmt = conn.createStatement();
			String sql2="Select max(id_proveedor)  + 1 as max from far_proveedores";
			System.out.println(sql2);
			String MaxId ="";			
			ResultSet rs = stmt.executeQuery(sql2);
			while(rs.next()) {
				MaxId = rs.getString("max");
			}
			if(MaxId==null)MaxId="1";
			if(MaxId.equals(""))MaxId="1";
			rs.close();
			stmt.close();
			return MaxId;
		}catch(Exception e) {System.out.println(e);return "0";}
	} 
}
