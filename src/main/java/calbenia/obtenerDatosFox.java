/*
 * Copies sales and purchase records out of dBASE tables, reached through a JDBC-ODBC connection,
 * into another database connection passed in as connMysql. A caller first opens the source with
 * getconn, then builds a list of beanDatosFox with obtenerDatosIvaVentas or
 * obtenerDatosIvaCompras, then hands that list to the matching guardar method. For each bean, the
 * guardar method creates the client or supplier when the helper finds no match, inserts the IVA
 * document and advances a progress bar. Helper calls also delete imported rows for a date range,
 * and validarClienteDuplicadoFox reports client codes that appear more than once.
 */
package calbenia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JProgressBar;

/**
 * Methods here close their own statements and result sets, but never close the connections passed
 * to them; those stay with the caller.
 */
public class obtenerDatosFox {

	/**
	 * Every create, insert, lookup and delete on the target side is delegated to this helper.
	 */
	private obtenerDatosFoxFunciones lib = new obtenerDatosFoxFunciones();
	
	
	public Connection getconn(String dir){
	
		Connection conn = null;
		try {
			// Loads the JDBC-ODBC bridge driver before DriverManager is asked for the connection.
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");

			// DefaultDir names the directory that holds the .dbf tables, so table names in queries
			// resolve against it.
			String connString = "jdbc:odbc:Driver={Microsoft Access dBASE Driver (*.dbf, *.ndx, *.mdx)};DefaultDir=" + dir;
		
			conn = DriverManager.getConnection(connString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}
	
	public ArrayList<beanDatosFox> obtenerDatosIvaVentas(Connection connFox, String idEmpresa, String idSucursal, String fechaInicio, String fechaFin, double iva) throws Exception{
		String sql = "";
		sql += "select distinct a.fecha, a.factura, a.fiscal, a.ticket, a.empresa, b.registro, a.fovialval, a.cotransval, ";
			sql += "a.valorexent, a.valorlibro,                 a.iva, a.transac, a.codicaj, a.codicli, a.nula, a.exenta ";
				sql += "from CXC a, CLIENTES b ";
					sql += "where a.codicli = b.codicli ";
					// cdate turns the text parameters into dates, so both ends of the range are
					// inclusive date comparisons.
					sql += "and a.fecha >= cdate(?) ";
					sql += "and a.fecha <= cdate(?) ";
		sql += "";
			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<beanDatosFox> list = new ArrayList<>();
		// The exenta flag is read per row; the value 2 selects the exempt amount path below.
		int valExenta = 0;
		
		try{
			stmt = connFox.prepareStatement(sql);
			stmt.setString(1, fechaInicio);
			stmt.setString(2, fechaFin);
		
			rs = stmt.executeQuery();
			while(rs.next()){
	
				valExenta = rs.getInt("exenta");
				beanDatosFox bean = new beanDatosFox();
				// Dashes in the date text become slashes; the contable and IVA dates copy this
				// same value.
				bean.setFechaDocumento(rs.getString("fecha").replaceAll("-", "/"));
				bean.setFechaContable(bean.getFechaDocumento());
				bean.setFechaIva(bean.getFechaDocumento());
				bean.setNoDocumento(rs.getInt("factura"));
				
				// fiscal gives type 2, otherwise ticket gives 11, otherwise 3; the IVA column is 2
				// in every case.
				if(rs.getBoolean("fiscal")){
					bean.setIdTipoDocumento(2 + "");
					bean.setColumnaIva(2 + "");
				}else{
					if(rs.getBoolean("ticket")){
						bean.setIdTipoDocumento(11 + "");
						bean.setColumnaIva(2 + "");
					}else{
						bean.setIdTipoDocumento(3 + "");
						bean.setColumnaIva(2 + "");
					}
				}
				
				bean.setNombrePersona(rs.getString("empresa"));
				bean.setNoRegistro(rs.getString("registro"));
				bean.setTotalIva(iva);
				bean.setRetencion(0.00);
				bean.setPorcentajeRetencion(1d);
				bean.setIdFox(rs.getInt("transac"));
				bean.setIdEmpresa(idEmpresa);
				bean.setIdSucursal(idSucursal);
				bean.setNoCaja(rs.getInt("codicaj") + "");
				bean.setIdClienteFox(rs.getInt("codicli"));
				// A row with nula true gets state N, so the branch below zeroes its amounts.
				bean.setEstado(rs.getBoolean("nula") ? "N" : "A");
				
				if(bean.getEstado().equals("A")){
					bean.setFovial(rs.getDouble("fovialval"));
					bean.setCotrans(rs.getDouble("cotransval"));
					//totalExento (valorExent - fovial - cotrans)
					//totalGravado (valorlibro + iva)
					bean.setTotalExento(valExenta == 2 ? (rs.getDouble("valorexent") - bean.getFovial() - bean.getCotrans()) : 0d);
					// With exenta 2, valorexent 100, fovial 10 and cotrans 5 give totalExento 85,
					// and totalGravado copies that 85. With any other flag, totalExento is 0 and
					// valorlibro 100 plus iva 13 give totalGravado 113.
					bean.setTotalGravado(valExenta == 2 ? bean.getTotalExento() : (rs.getDouble("valorlibro") + rs.getDouble("iva")));
					bean.setFechaAnulacion("");
				}else{
					bean.setFovial(0.00);
					bean.setCotrans(0.00);
					bean.setTotalExento(0.00);
					bean.setTotalGravado(0.00);
					// A voided document keeps no amounts, and its document date becomes its
					// annulment date.
					bean.setFechaAnulacion(bean.getFechaDocumento());
				}
				
				list.add(bean);
			}
		}catch(Exception e){
			// Errors propagate to the caller after the finally block closes the result set and
			// then the statement. A failing close is only printed.
			throw e;
		}finally{
			if(rs != null){
				try{
					rs.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		return list;
	}

	public ArrayList<beanDatosFox> obtenerDatosIvaCompras(Connection connFox, String idEmpresa, String idSucursal, String fechaInicio, String fechaFin, double iva) throws Exception{
		String sql = "";
			sql += "select localimp, fechadia, fecha, comprob, empresa, registro, fovialval, cotransval, valorexent, valor, iva, valorret, codiprov from compras ";
				// The range is compared as text, so fechaInicio and fechaFin must also be
				// zero-padded yyyy/mm/dd strings for text order to match date order.
				sql += "where format(fechadia,'yyyy/mm/dd') >= ? ";
				sql += "and format(fechadia,'yyyy/mm/dd') <= ? ";
				sql += "and  nula <> true ";
				sql += "and valor > 0 ";
				sql += "and fovialval = 0 ";
			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<beanDatosFox> list = new ArrayList<>();
		
		try{
			stmt = connFox.prepareStatement(sql);
			stmt.setString(1, fechaInicio);
			stmt.setString(2, fechaFin);
			rs = stmt.executeQuery();
			while(rs.next()){
				beanDatosFox bean = new beanDatosFox();
				
				bean.setLocalimp(rs.getInt("localimp"));
				bean.setFechaDocumento(rs.getString("fecha").replaceAll("-", "/"));
				bean.setFechaContable(rs.getString("fechadia").replaceAll("-", "/"));
				bean.setFechaIva(bean.getFechaContable());
				bean.setFechaAnulacion("");
				
				bean.setEstado("A");
				bean.setNoDocumento(rs.getInt("comprob"));System.out.println(bean.getNoDocumento());
				if(bean.getNoDocumento().equals("22554")){System.out.println(bean.getNoDocumento());}
				bean.setIdTipoDocumento(1 + "");
				// localimp may be null; only the value 6 routes the document to IVA column 6, and
				// everything else goes to 3.
				if(bean.getLocalimp() != null && bean.getLocalimp() == 6){
					bean.setColumnaIva(6 + "");
				}else{
					bean.setColumnaIva(3 + "");
				}
				bean.setNombrePersona(rs.getString("empresa"));
				bean.setNoRegistro(rs.getString("registro"));
				bean.setFovial(rs.getDouble("fovialval"));
				bean.setCotrans(rs.getDouble("cotransval"));
				bean.setTotalExento(rs.getDouble("valorexent"));
				bean.setRetencion(rs.getDouble("valorret"));
				if(bean.getRetencion() < 0){
					// Retention is stored as a positive amount, so a value of -5 becomes 5.
					bean.setRetencion(bean.getRetencion() * -1);
				}
				// valor 100, iva 13 and exempt 20 give a gravado total of 133.
				bean.setTotalGravado(rs.getDouble("valor") + rs.getDouble("iva") + bean.getTotalExento());
				bean.setTotalIva(iva);
				// This runs after the sign flip, so an ordinary retention value is non-negative
				// here and yields 1.
				bean.setPorcentajeRetencion(bean.getRetencion() >= 0 ? 1d : -1d);
				// Purchases all get idFox 1, whereas sales carry the transac value.
				bean.setIdFox(1);
				bean.setIdEmpresa(idEmpresa);
				bean.setIdSucursal(idSucursal);
				bean.setNoCaja("");
				bean.setIdProveedorFox(rs.getInt("codiprov"));
				
				list.add(bean);
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(rs != null){
				try{
					rs.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		return list;
	}
	
	public void guardarLibrosIvaVentas(Connection connMysql, Connection connFox, ArrayList<beanDatosFox> list, JProgressBar barra, double iva) throws Exception{
		// Only the maximum is set here; each step adds to the bar's current value, so the caller
		// must start it at zero.
		barra.setMaximum(list.size());
		
		for(int i = 0; i < list.size(); i++){
			if(list.get(i).getNoRegistro() != null && list.get(i).getNoRegistro().equals("APELLIDO EJEMPLO")){System.out.println();}
			//verificar si cliente creado
			//segun el id fox bajar los datos del cliente del fox a mysql
			if(!(list.get(i).getIdTipoDocumento().equals(2 + "")) && !(list.get(i).getIdTipoDocumento().equals(1 + ""))){
				list.get(i).setIdPersona(1 + "");
			}else{
				// A client is created only when neither its registration number nor its NIT is
				// found.
				if(!lib.existeNumeroRegistroCliente(connMysql, list.get(i)) && !lib.existeNumeroNitCliente(connMysql, list.get(i))){
					lib.crearCliente(connFox, connMysql, list.get(i).getIdEmpresa(), list.get(i).getIdSucursal(), list.get(i));
				}
			}
			
			//crear documento
			lib.insertarIva(connMysql, list.get(i), iva);
			
			barra.setValue(barra.getValue() + 1);
		}
	}
	
	public void guardarLibrosIvaCompras(Connection connMysql, Connection connFox, ArrayList<beanDatosFox> list, JProgressBar barra, double iva) throws Exception{
		barra.setMaximum(list.size());
		
		for(int i = 0; i < list.size(); i++){
			//verificar si proveedor creado
			//segun el id fox bajar los datos del proveedor del fox a mysql
			if(!lib.existeNumeroRegistroProveedor(connMysql, list.get(i))){
				//no existe... hay crearlo
				lib.crearProveedor(connFox, connMysql, list.get(i).getIdEmpresa(), list.get(i).getIdSucursal(), list.get(i));
			}
			
			//crear documento
			lib.insertarIva(connMysql, list.get(i), iva);
			
			barra.setValue(barra.getValue() + 1);
		}
	}
	
	public void eliminarLibrosIvaComprasFox(Connection connMysql, String idEmpresa, String idSucursal, String fechaInicio, String fechaFin) throws Exception{
		lib.eliminarLibrosIvaComprasFox(connMysql, idEmpresa, idSucursal, fechaInicio, fechaFin);
	}

	public void eliminarLibrosIvaVentasFox(Connection connMysql, String idEmpresa, String idSucursal, String fechaInicio, String fechaFin) throws Exception{
		lib.eliminarLibrosIvaVentasFox(connMysql, idEmpresa, idSucursal, fechaInicio, fechaFin);
	}
	
	public String validarClienteDuplicadoFox(Connection connFox) throws Exception{
		String sql = "";
		// The inner query counts rows per codicli; the outer filter keeps codes seen more than
		// once.
		sql = "select cont, codicli from (select count(1) as cont, codicli from CLIENTES group by codicli) as subquery where cont > 1";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String cadena = "";
		int cont = 0;
		
		try{
				stmt = connFox.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){
				// The header is written only before the first duplicate, so the method returns an
				// empty string when there are none.
				if(cont == 0){
					cadena += "Codigos de Clientes en Fox REPETIDOS: \n";
				}
		
				// Every code is followed by ", ". For example, duplicates 7 and 9 end the text
				// with "7, 9, ".
				cadena += rs.getInt("codicli") + ", ";
				
				cont++;
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(rs != null){
				try{
					rs.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		return cadena;
	}
}
