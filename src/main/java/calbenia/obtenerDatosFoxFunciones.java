/*
 * Reads customer and supplier records from a Fox connection, copies them into the MySQL tables
 * far_clientes and far_proveedores, and writes IVA book rows into aco_libros_iva. The crear
 * methods fetch one Fox row by the code held in a beanDatosFox and pass its columns to the
 * matching insertar method. That method builds and runs the INSERT, hands the same SQL text to
 * TrasladoCatalogos.insertQuery, and writes the new id, DUI, NIT, registration and name back into
 * the bean. The existe lookups fill the same bean fields from a row already in MySQL, so either
 * path leaves the person id that insertarIva stores as id_persona. Callers own both connections,
 * and nothing here commits, rolls back or closes them.
 */
package calbenia;

import Traslados.TrasladoCatalogos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class obtenerDatosFoxFunciones {
	
	/**
	 * Looks up the Fox customer whose codicli equals bean.getIdClienteFox() and inserts each
	 * matching row into MySQL. It passes "0" for department id, city id, credit limit and credit
	 * days, and maps the grancontri flag to "Si" or "No". With no matching row, nothing is
	 * inserted and the bean is left untouched.
	 */
	public void crearCliente(Connection connFox, Connection connMysql, String idEmpresa, String idSucursal, beanDatosFox bean) throws Exception{
		String sql = "select * from CLIENTES where codicli = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = connFox.prepareStatement(sql);
			stmt.setInt(1, bean.getIdClienteFox());
			rs = stmt.executeQuery();
			while(rs.next()){
				insertarClienteMysql(connMysql, bean, rs.getString("registro"), rs.getString("empresa"), rs.getString("direccion")
						, rs.getString("nit"), rs.getString("telefonos"), rs.getString("celular"), "0", "0", rs.getString("docuid")
						, rs.getString("giro"), rs.getBoolean("grancontri")?"Si":"No", idSucursal, idEmpresa, "0", "0", rs.getString("email")
						, rs.getString("depto"), rs.getString("ciudad"));
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(rs != null){
				try{
					rs.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	 
	/**
	 * Matches on registro with leading zeros stripped from both sides, so a stored "00123" matches
	 * a bean value of "123". On a match it overwrites the bean's id, DUI, NIT, registration and
	 * name; if several rows match, the last row read wins. Returns false and leaves the bean
	 * unchanged when nothing matches.
	 */
	public boolean existeNumeroRegistroCliente(Connection conMysql, beanDatosFox bean) throws Exception{
		boolean band = false;
		String sql = "select id_cliente, dui, nit, registro, nombre_cliente from far_clientes where TRIM(LEADING '0' FROM registro) = TRIM(LEADING '0' FROM ?)";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conMysql.prepareStatement(sql);
			stmt.setString(1, bean.getNoRegistro());
			rs = stmt.executeQuery();
			while(rs.next()){
				band = true;
				bean.setIdPersona(rs.getString("id_cliente"));
				bean.setDui(rs.getString("dui"));
				bean.setNit(rs.getString("nit"));
				bean.setNoRegistro(rs.getString("registro"));
				bean.setNombrePersona(rs.getString("nombre_cliente"));
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(rs != null){
				try{
					rs.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return band;
	}
	
	
	/**
	 * Fills the bean the same way as the registration lookup, but from rows whose nit column
	 * equals the bound value exactly, with no trimming of zeros or dashes.
	 */
	public boolean existeNumeroNitCliente(Connection conMysql, beanDatosFox bean) throws Exception{
		boolean band = false;
		String sql = "select id_cliente, dui, nit, registro, nombre_cliente from far_clientes where nit = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conMysql.prepareStatement(sql);
			stmt.setString(1, bean.getNoRegistro());
			rs = stmt.executeQuery();
			while(rs.next()){
				band = true;
				bean.setIdPersona(rs.getString("id_cliente"));
				bean.setDui(rs.getString("dui"));
				bean.setNit(rs.getString("nit"));
				bean.setNoRegistro(rs.getString("registro"));
				bean.setNombrePersona(rs.getString("nombre_cliente"));
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(rs != null){
				try{
					rs.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return band;
	}
	
	/**
	 * Inserts one customer, retrying itself on the duplicate markers handled in the catch, and
	 * records the chosen id in the bean only after the insert and the insertQuery call both
	 * succeed.
	 */
	public void insertarClienteMysql(Connection connMysql, beanDatosFox bean, String noRegistro, String nombreCliente, String direccion
			, String nit, String telefono, String celular, String departamento, String municipio, String dui, String giro
			, String tipoContribuyente, String idSucursal, String idEmpresa, String limiteCredito, String diasCredito, 
			String email, String nombreDepartamento, String nombreMunicipio) throws Exception{
		Statement stmt = null;
		try{
			// A NIT that is not 14 characters once its dashes are removed is dropped and stored as
			// SQL null rather than rejected.
			if(nit != null && nit.replaceAll("-", "").length() != 14){
				nit = null;
			}
			// The next sequential code is computed before the id choice below, so it is fetched
			// even when a dashed numeric registration supplies the id.
			String idCorrelativo = loadMaxIdCliente(connMysql);
			// A registration that contains a dash and is all digits once dashes are removed
			// becomes id_cliente directly and leaves codigo_cliente null. For example, "1234-5"
			// gives id 12345, while "12345" with no dash uses the sequential code for both
			// columns. Text values go through literal(), but idSucursal, idEmpresa, limiteCredito
			// and diasCredito are spliced in unquoted, so they must already be valid SQL numbers.
			String sql = "INSERT INTO  far_clientes(id_cliente,codigo_cliente,NOMBRE_cliente,direccion,telefono,celular,ID_DEPARTAMENTO,ID_CIUDAD,dui,otros_datos,"
			+ "fax,giro,registro,nit,gran_contribuyente,id_sucursal,ID_EMPRESA,ID_TIPO_CLIENTE,ID_VENDEDOR,LIMITE_CREDITO, DIAS_CREDITO,EMAIL,DEPARTAMENTO,MUNICIPIO,LICENCIA)values("
			+ (noRegistro != null && IsNumber(noRegistro.replaceAll("-", "")) && noRegistro.indexOf("-") >= 0 ? noRegistro.replaceAll("-", "") : idCorrelativo)
			+ ","
			+ ""
			+ (noRegistro != null && IsNumber(noRegistro.replaceAll("-", "")) && noRegistro.indexOf("-") >= 0 ? "null" : idCorrelativo)
			+ ","
			+ literal(nombreCliente) + ","
			+ literal(direccion) + ","
			+ literal(telefono) + ","
			+ literal(celular) + ","
			+ literal(departamento) + ","
			+ literal(municipio) + ","
			+ (dui != null && !dui.equals("") ? literal(dui) : "null") + ","
			+ "'',"//otros datos
			+ "'',"
			+ literal(giro) + ","
			+ (noRegistro != null && !noRegistro.equals("") ? "TRIM(LEADING '0' FROM " + literal(noRegistro) + ")" : "null") + ","
			+ ""
			+ (nit != null && !nit.equals("") ? literal(nit) : "null") + ","
			+ literal(tipoContribuyente) + ","
			+ idSucursal + ","
			+ idEmpresa + ","
			+ "0," //idTipoCliente = 0
			+ "'admin',"
			+ limiteCredito + ","
			+ diasCredito + ","
			+ literal(email) + ","
			+ literal(nombreDepartamento) + ","
			+ literal(nombreMunicipio) + ","
			+ "'')";
			
			System.out.println(sql);
			
			stmt = connMysql.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
			
			// Runs only after the local INSERT succeeded, so a failed insert is never passed on
			// through insertQuery.
			TrasladoCatalogos.insertQuery(connMysql, idSucursal, sql, null, null);
			
			// Repeats the id rule used in the INSERT so the bean carries the same id_cliente that
			// was written.
			if(noRegistro != null && IsNumber(noRegistro.replaceAll("-", "")) && noRegistro.indexOf("-")  >= 0){
				bean.setIdPersona(noRegistro.replaceAll("-", ""));
			}else{
				bean.setIdPersona(idCorrelativo);
			}
			bean.setDui(dui);
			bean.setNit(nit);
			bean.setNoRegistro(noRegistro);
			bean.setNombrePersona(nombreCliente);
		}catch(Exception e){
			// Only exceptions whose text contains NIT_REPETIDO or NOMBRE_REPETIDO are retried. The
			// retry appends " (REPETIDO)" to the name for a name clash, sets the NIT to null for a
			// NIT clash, and recomputes the sequential code. Any other failure is rethrown to the
			// caller.
			if(e.toString().indexOf("NIT_REPETIDO") >= 0 || e.toString().indexOf("NOMBRE_REPETIDO") >= 0){
				e.printStackTrace();
				insertarClienteMysql(connMysql, bean, noRegistro, e.toString().indexOf("NOMBRE_REPETIDO") >= 0 ? nombreCliente + " (REPETIDO)" : nombreCliente, direccion
						, e.toString().indexOf("NIT_REPETIDO") >= 0 ? null : nit, telefono, celular, departamento, municipio, dui, giro
						, tipoContribuyente, idSucursal, idEmpresa, limiteCredito, diasCredito, email, nombreDepartamento, nombreMunicipio);
			}else{
				throw e;
			}
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Looks up the Fox supplier whose codiprov equals bean.getIdProveedorFox() and inserts each
	 * matching row. telefono2 is always empty and dui is always null for suppliers copied this
	 * way.
	 */
	public void crearProveedor(Connection connFox, Connection connMysql, String idEmpresa, String idSucursal, beanDatosFox bean) throws Exception{
		String sql = "select * from PROVEE where codiprov = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = connFox.prepareStatement(sql);
			stmt.setInt(1, bean.getIdProveedorFox());
			rs = stmt.executeQuery();
			while(rs.next()){
				insertarProveedorMysql(connMysql, bean, rs.getString("registro"), rs.getString("empresa"), rs.getString("direccion")
						, rs.getString("nit"), rs.getString("telefonos"), "", rs.getString("fax"), null, rs.getString("giro")
						, rs.getBoolean("grancontri")?"Si":"No", idSucursal, idEmpresa, rs.getString("contacto"), rs.getString("email")
						, rs.getString("depto"));
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(rs != null){
				try{
					rs.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same lookup as the customer one, but on far_proveedores, comparing credito_fiscal with
	 * leading zeros stripped and copying it into the bean's registration field.
	 */
	public boolean existeNumeroRegistroProveedor(Connection conMysql, beanDatosFox bean) throws Exception{
		boolean band = false;
		String sql = "select id_proveedor, dui, nit, credito_fiscal, nombre_proveedor from far_proveedores where TRIM(LEADING '0' FROM credito_fiscal) = TRIM(LEADING '0' FROM ?)";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conMysql.prepareStatement(sql);
			stmt.setString(1, bean.getNoRegistro());
			rs = stmt.executeQuery();
			while(rs.next()){
				band = true;
				bean.setIdPersona(rs.getString("id_proveedor"));
				bean.setDui(rs.getString("dui"));
				bean.setNit(rs.getString("nit"));
				bean.setNoRegistro(rs.getString("credito_fiscal"));
				bean.setNombrePersona(rs.getString("nombre_proveedor"));
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(rs != null){
				try{
					rs.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return band;
	}
	
	/**
	 * Inserts one supplier whose id is the registration number with its dashes removed, with the
	 * same NIT length rule and duplicate-marker retry as the customer insert.
	 */
	public void insertarProveedorMysql(Connection connMysql, beanDatosFox bean, String noRegistro, String nombreProveedor, String direccion
			, String nit, String telefono1, String telefono2, String fax, String dui, String giro
			, String tipoContribuyente, String idSucursal, String idEmpresa, String contacto, String email, String nombreDepartamento
			) throws Exception{
		Statement stmt = null;
		try{
			if(nit != null && nit.replaceAll("-", "").length() != 14){
				nit = null;
			}
			// id_proveedor gets the dash-free registration while credito_fiscal keeps it as given;
			// for "1234-5", the stored values are '12345' and '1234-5'. persona_juridica is "Si"
			// only when the upper-cased name contains "S.A.". id_pais is always 2, and idEmpresa
			// is inserted unquoted.
			String sql = "INSERT INTO far_proveedores(id_proveedor,NOMBRE_proveedor,direccion,contacto,telefono1,telefono2,fax,email,credito_fiscal"
					+ ",nit,dui,gran_contribuyente,departamento,giro,id_empresa, id_pais,persona_juridica)VALUES("
					 + literal(noRegistro.replaceAll("-", "")) + ","
					+ literal(nombreProveedor) + ","
					+ literal(direccion) + ","
					+ literal(contacto) + ","
					+ literal(telefono1) + ","
					+ literal(telefono2) + ","
					+ literal(fax) + ","
					+ literal(email) + ","
					+ (noRegistro != null ? literal(noRegistro) : "null") + ","
					+ ""
					+ (nit != null ? literal(nit) : "null") + ","
					+ (dui != null ? literal(dui) : "null") + ","
					+ literal(tipoContribuyente) + ","
					+ literal(nombreDepartamento) + ","
					+ literal(giro) + ","
					+ idEmpresa + ","
					+ "2," 
					+ "'" + (nombreProveedor.toUpperCase().indexOf("S.A.") >= 0 ? "Si":"No") + "'"
					+ ")";
			
			System.out.println(sql);
			
			stmt = connMysql.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
			
			TrasladoCatalogos.insertQuery(connMysql, idSucursal, sql, null, null);
			
			// Stores the same dash-free value that was written as id_proveedor, so later IVA rows
			// link to this supplier.
			bean.setIdPersona(noRegistro.replaceAll("-", "")); //IdProveedor == NRC
			bean.setDui(dui);
			bean.setNit(nit);
			bean.setNoRegistro(noRegistro);
			bean.setNombrePersona(nombreProveedor);
		}catch(Exception e){
			// Retries exactly as the customer insert does. Because the id does not change between
			// attempts, only the name or NIT differ on the retry.
			if(e.toString().indexOf("NIT_REPETIDO") >= 0 || e.toString().indexOf("NOMBRE_REPETIDO") >= 0){
				e.printStackTrace();
				insertarProveedorMysql(connMysql, bean, noRegistro, e.toString().indexOf("NOMBRE_REPETIDO") >= 0 ? nombreProveedor + " (REPETIDO)" : nombreProveedor, direccion
						, e.toString().indexOf("NIT_REPETIDO") >= 0 ? null : nit, telefono1, telefono2, fax, dui, giro
						, tipoContribuyente, idSucursal, idEmpresa, contacto, email, nombreDepartamento);
			}else{
				throw e;
			}
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Quotes a value for inlining into SQL by doubling backslashes and single quotes, so O'Brien
	 * becomes 'O''Brien'. A null argument becomes the quoted text 'null' through String.valueOf,
	 * not SQL NULL, so callers that need NULL test for null themselves first.
	 */
	private String literal(String valor){
		return "'" + String.valueOf(valor).replace("\\", "\\\\").replace("'", "''") + "'";
	}
	
	/**
	 * Returns the highest numeric codigo_cliente plus one; with 41 as the current maximum the
	 * result is "42". When no row has a code, ifnull yields 1 and the result is 2, the same as the
	 * default used if the query returns no row.
	 */
	private String loadMaxIdCliente(Connection connMysql) throws Exception{
		String sql = "select ifnull(max(convert(codigo_cliente,unsigned)),1) + 1 as maximo" +
					" from far_clientes" +
					" where codigo_cliente is not null";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String id = "2";
		try{
			stmt = connMysql.prepareStatement(sql);
			rs = stmt.executeQuery();
			while(rs.next()){
				id = rs.getString("maximo");
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(rs != null){
				try{
					rs.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return id;
	}
	
	/**
	 * Accepts a string only if, after removing commas, it is non-empty and every character is a
	 * digit 0–9. "1,234" passes; "12.5", "-3" and "" fail.
	 */
	private boolean IsNumber(String Cadena) {
		boolean band=false;
		int puntos=0;
		Cadena=Cadena.replaceAll(",", "");
		if(Cadena.length()==0)
		return false;

		for (int i = 0; i < Cadena.length(); i++)
		{
		if (!Cadena.substring(i, (i + 1)).equals("0") &&
		!Cadena.substring(i, (i + 1)).equals("1") &&
		!Cadena.substring(i, (i + 1)).equals("2") &&
		!Cadena.substring(i, (i + 1)).equals("3") &&
		!Cadena.substring(i, (i + 1)).equals("4") &&
		!Cadena.substring(i, (i + 1)).equals("5") &&
		!Cadena.substring(i, (i + 1)).equals("6") &&
		!Cadena.substring(i, (i + 1)).equals("7") &&
		!Cadena.substring(i, (i + 1)).equals("8") &&
		!Cadena.substring(i, (i + 1)).equals("9"))
		{
		band=false;
		return band;
		}
		else
		band=true;	
		}
		return true;
		}
	/**
	 * Adds one IVA book row built from the bean's document data and the given iva amount, skipping
	 * documents that are already recorded.
	 */
	public void insertarIva(Connection connMysql, beanDatosFox bean, double iva) throws Exception{
		String sql = 
		"insert into aco_libros_iva(id_iva,id_empresa,id_sucursal,fecha_documento,fecha_iva,num_documento,num_documento_hasta,id_tipo_documento"
		+ ",columna,id_persona,monto,PORCENTAJE_RETENCION,retencion,num_retencion,num_declaracion,nombre,fecha_contable,a_pagar_con,forzar_percepcion,iva"
		+ ",monto_exento,tipo_retencion,no_caja,fovial,cotrans,id_fox,estado,fecha_anulacion)"
		+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		PreparedStatement stmt = null;
		int i = 1;
		try{
			// A document already present for the same person, document date, number and type is
			// skipped silently. This keeps re-imports from adding the same document twice.
			if(existeDocumento(connMysql, bean.getIdPersona(), bean.getFechaDocumento(), bean.getNoDocumento(), bean.getIdTipoDocumento())){
				return;
			}else{
				stmt = connMysql.prepareStatement(sql);
				// The id is taken as the current maximum plus one just before the insert, so two
				// writers can pick the same value; the 1062 branch below covers that.
				stmt.setString(i++, loadMaxIdIva(connMysql));
				stmt.setString(i++, bean.getIdEmpresa());
				stmt.setString(i++, bean.getIdSucursal());
				stmt.setString(i++, bean.getFechaDocumento());
				stmt.setString(i++, bean.getFechaIva());
				// num_documento and num_documento_hasta both receive the same number, so each row
				// covers a single document.
				stmt.setInt(i++, bean.getNoDocumento());
				stmt.setInt(i++, bean.getNoDocumento());
				stmt.setString(i++, bean.getIdTipoDocumento());
				stmt.setString(i++, bean.getColumnaIva());
				stmt.setString(i++, bean.getIdPersona());
				stmt.setDouble(i++, bean.getTotalGravado());
				stmt.setDouble(i++, bean.getPorcentajeRetencion());
				stmt.setDouble(i++, bean.getRetencion());
				stmt.setString(i++, "");
				stmt.setString(i++, "");
				stmt.setString(i++, bean.getNombrePersona());
				stmt.setString(i++, bean.getFechaContable());
				stmt.setString(i++, "0");
				stmt.setString(i++, "No");
				stmt.setDouble(i++, iva);
				stmt.setDouble(i++, bean.getTotalExento());
				stmt.setString(i++, "1"); //Tipo de retencion
				stmt.setString(i++, bean.getNoCaja());
				stmt.setDouble(i++, bean.getFovial());
				stmt.setDouble(i++, bean.getCotrans());
				stmt.setInt(i++, bean.getIdFox());
				stmt.setString(i++, bean.getEstado());
				stmt.setString(i++, bean.getFechaAnulacion());
				stmt.executeUpdate();
			}
		}catch(SQLException e){
			// MySQL error 1062 is a duplicate-key violation. The method calls itself again, which
			// re-checks existence and picks a fresh id. Other SQL errors print the person id and
			// are rethrown.
			if(e.getErrorCode() == 1062){
				insertarIva(connMysql, bean, iva);
			}else{
				System.out.println(bean.getIdPersona());
				throw e;
			}
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Removes previously imported rows for the company, branch and inclusive fecha_iva range whose
	 * document type is 1 or 10. Only rows with a non-null id_fox are deleted, so rows entered
	 * without a Fox id stay.
	 */
	public void eliminarLibrosIvaComprasFox(Connection connMysql, String idEmpresa, String idSucursal, String fechaInicio, String fechaFin) throws Exception{
		String sql = "delete from aco_libros_iva where id_empresa = ? and id_sucursal = ? and fecha_iva >= ? and fecha_iva<= ? and id_fox is not null and id_tipo_documento in (1,10) ";
		PreparedStatement stmt = null;
		try{
			stmt = connMysql.prepareStatement(sql);
			stmt.setString(1, idEmpresa);
			stmt.setString(2, idSucursal);
			stmt.setString(3, fechaInicio);
			stmt.setString(4, fechaFin);
			stmt.executeUpdate();
		}catch(Exception e){
			throw e;
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same deletion as the compras variant, limited to document types 2, 3, 4, 11 and 13.
	 */
	public void eliminarLibrosIvaVentasFox(Connection connMysql, String idEmpresa, String idSucursal, String fechaInicio, String fechaFin) throws Exception{
		String sql = "delete from aco_libros_iva where id_empresa = ? and id_sucursal = ? and fecha_iva >= ? and fecha_iva<= ? and id_fox is not null and id_tipo_documento in (2,3,4,11,13) ";
		PreparedStatement stmt = null;
		try{
			stmt = connMysql.prepareStatement(sql);
			stmt.setString(1, idEmpresa);
			stmt.setString(2, idSucursal);
			stmt.setString(3, fechaInicio);
			stmt.setString(4, fechaFin);
			stmt.executeUpdate();
		}catch(Exception e){
			throw e;
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns max(id_iva)+1 as text, or "1" when the table is empty and max is null. Any failure
	 * is printed and "0" is returned instead of being thrown.
	 */
	private String loadMaxIdIva(Connection connMysql){
		try
		{
			Statement stmt = connMysql.createStatement();
			String sql = "Select max(id_iva) + 1 as max from aco_libros_iva";
			String MaxId="";
			ResultSet rs = stmt.executeQuery(sql);
			while(rs.next())
			{
				MaxId = rs.getString("max");
			}
			if(MaxId==null)
			{
				MaxId="1";
			}
			if(MaxId.equals(""))
			{
				MaxId="1";
			}
			rs.close();
			stmt.close();
			return MaxId;
		}catch(Exception e){
			System.out.println(e);
			return "0";
		}
	}
	
	/**
	 * True when at least one aco_libros_iva row has the given person, document date, number and
	 * type. insertarIva uses it to avoid repeating a document.
	 */
	public boolean existeDocumento(Connection connMysql, String idPersona, String fecha, int noDocumento, String tipoDocumento) throws Exception{
		String sql = "select id_iva from aco_libros_iva where id_persona = ? and fecha_documento = ? and num_documento = ? and id_tipo_documento = ? ";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean band = false;
		try{
			stmt = connMysql.prepareStatement(sql);
			stmt.setString(1, idPersona);
			stmt.setString(2, fecha);
			stmt.setInt(3, noDocumento);
			stmt.setString(4, tipoDocumento);
			rs = stmt.executeQuery();
			while(rs.next()){
				band = true;
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(stmt != null){
				try{
					stmt.close();
				}catch(Exception ex){}
			}
			if(rs != null){
				try{
					rs.close();
				}catch(Exception ex){}
			}
		}
		return band;
	}
}
