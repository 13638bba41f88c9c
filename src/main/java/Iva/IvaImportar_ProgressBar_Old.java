/*
 * Runs in a background thread and imports IVA book rows for one branch and date range. Operations
 * are read from the branch database and earlier imported rows for the same range are deleted from
 * the main database. For each operation, one of three stored procedures on the branch side returns
 * an INSERT template plus counterpart data. The counterpart is matched to a client or supplier in
 * the main database, or created there. The template's placeholders are then filled and the INSERT
 * runs on the main connection. The button stays disabled during the run and the bar counts rows.
 */
package Iva;

import Contabilidad.FrameMain;
import Contabilidad.LogIn;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Intended to be started once with start(); all inputs come through the constructor, and run()
 * drives the whole import.
 */
public class IvaImportar_ProgressBar_Old extends Thread 
{
	/**
	 * Main-database connection, used for the deletes, the generated INSERTs, the client and
	 * supplier lookups, and every max-id query.
	 */
	private Connection conn = null;
	private ResultSet rs = null;
	private JProgressBar barra = null;
	private String idSucursal = "";
	private String fechaInicio = "";
	private String fechaFin = "";
	private String tipoDocumentosFacturacion = "";
	private String tipoDocumentosIva ="";
	/**
	 * Key handed to LogIn.getcon to open the branch connection; loadCierreCaja closes that
	 * connection itself when it returns normally.
	 */
	private String conexionSucursal = "";
	private JButton boton = null;
	private ApplicationMessages Ap  = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	private JTextArea log = new JTextArea();

	public IvaImportar_ProgressBar_Old(
			Connection conn, 
			String conexionSucursal,
			JProgressBar barra, 
			String idSucursal, 
			String fechaInicio, 
			String fechaFin, 
			String tipoDocumentosFacturacion,
			String tipoDocumentosIva,
			JButton boton,
			JTextArea log) 
	{
		this.conn = conn;
		this.barra = barra;
		this.fechaFin = fechaFin;
		this.fechaInicio = fechaInicio;
		this.idSucursal = idSucursal;
		this.conexionSucursal = conexionSucursal;
		this.tipoDocumentosFacturacion = tipoDocumentosFacturacion;
		this.boton	= boton;
		this.tipoDocumentosIva = tipoDocumentosIva;
		// When null is passed, the private JTextArea created at the field stays in place, so the
		// per-row error writes always have a target.
		if (log != null)
		{
			this.log = log;
		}
	}

	@Override
	public void run() 
	{
		try 
		{
			// The button is re-enabled only when loadCierreCaja returns normally; an exception
			// other than SQLException skips that line and lands in the catch below.
			this.boton.setEnabled(false);
			this.barra.setValue(0);
			this.loadCierreCaja();
			this.boton.setEnabled(true);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void loadCierreCaja()
	{
		try
		{
			Connection connSucursal    = LogIn.getcon( this . conexionSucursal );
			Statement  stmt            = connSucursal.createStatement();
			String     sql1            = "";
			String     sql2            = "";
			String     sql3            = "";
			// sql1 is built only when tipoDocumentosFacturacion is exactly "1,10"; any other value
			// leaves it empty when executeQuery runs.
			if ( this . tipoDocumentosFacturacion.equals("1,10") ) 
			{
				sql1 = QueryImportacion.getQueryParaImportacionIvaCompras(this.conn,this.idSucursal, this.fechaInicio, this. fechaFin, this. tipoDocumentosFacturacion,"");
			}
			
			System.out.println(sql1);
			ResultSet rs    = stmt.executeQuery(sql1);
			Statement stmtInsert      = this.conn.createStatement();

			System.out.println( rs.getFetchSize() );
			// Finds the row count by moving to the last row and reading its number, then rewinds
			// so the loop starts at row one; with 40 rows the bar's maximum becomes 40, one step
			// per row.
			if (rs != null) 
			{   
			   rs.beforeFirst();
			   rs.last();
			   this.barra.setMaximum(rs.getRow());
			   rs.beforeFirst();  
			}  
			// Scopes the cleanup by accounting date, company, branch and IVA document types; rows
			// with ID_OPERACION 0 are kept.
			sql1 = "delete from aco_libros_iva where fecha_contable >= '" + this.fechaInicio + "' " +
				"AND FECHA_contable <= '" + this.fechaFin + "' " +
				"AND ID_EMPRESA = " + FrameMain.IdEmpresa + " " +
				"AND id_sucursal = " + this.idSucursal + " " + 
				"AND ID_TIPO_DOCUMENTO IN (" + this.tipoDocumentosIva + ") " +
				"AND ID_OPERACION <> 0 " +
				"" ;
			sql2 = "delete from aco_libros_iva_detalle where id_iva in (select id_iva from aco_libros_iva where fecha_contable >= '" + this.fechaInicio + "' " +
				"AND FECHA_contable <= '" + this.fechaFin + "' " +
				"AND ID_EMPRESA = " + FrameMain.IdEmpresa + " " +
				"AND id_sucursal = " + this.idSucursal + " " + 
				"AND ID_TIPO_DOCUMENTO IN (" + this.tipoDocumentosIva + ") " +
				"AND ID_OPERACION <> 0) " +
				"" ;

				sql3 = "delete from aco_libros_iva_asiento where id_iva in (select id_iva from aco_libros_iva where fecha_contable >= '" + this.fechaInicio + "' " +
						"AND FECHA_contable <= '" + this.fechaFin + "' " +
						"AND ID_EMPRESA = " + FrameMain.IdEmpresa + " " +
						"AND id_sucursal = " + this.idSucursal + " " + 
					    "AND ID_TIPO_DOCUMENTO IN (" + this.tipoDocumentosIva + ") " +
						"AND ID_OPERACION <> 0) " +
						"" ;
			// Child tables go first because their subqueries pick id_iva values from
			// aco_libros_iva; if the header rows were deleted first, those subqueries would match
			// nothing and the child rows would stay.
			stmtInsert.executeUpdate(sql3);
			stmtInsert.executeUpdate(sql2);		
			stmtInsert.executeUpdate(sql1);	
			String insert		 	= "";
			String idCliente 		= "";
			String nombreCliente	= "";
			String idTipoOperacion	= "";
			String registroCliente	= "";
			String nitCliente		= "";
			String giroCliente		= "";
			String granContribuyente= "";
			// Each row has its own try, so a failing row is recorded and the loop moves on. The
			// working variables are declared outside the loop and keep their values from row to
			// row.
			while ( rs.next() ) 
			{
			 	try 
			 	{  
			 		System.out.println(rs.getString("id_operacion"));
			 		if ( rs.getString("id_operacion").equals("254457")) 
			 		{
			 		  System.out.println("");
			 		}
			 		// Each procedure returns an INSERT with idIva and idPersona placeholders plus the person data
			 		if ( rs.getString("tipo").equals("2") ) 
			 		{
			 			// Out parameters 1 to 8 carry the INSERT template and the counterpart
			 			// data; 9 is the operation id and 10 the company id. This procedure takes
			 			// no tipo_estado.
			 			CallableStatement csCaja = connSucursal.prepareCall("CALL IMPORTAR_LIBROS_IVA_GASTOS(?,?,?,?,?,?,?,?,?,?)");
						csCaja.registerOutParameter(1,java.sql.Types.VARCHAR);
						csCaja.registerOutParameter(2,java.sql.Types.VARCHAR);
						csCaja.registerOutParameter(3,java.sql.Types.VARCHAR);
						csCaja.registerOutParameter(4,java.sql.Types.VARCHAR);
						csCaja.registerOutParameter(5,java.sql.Types.VARCHAR);
						csCaja.registerOutParameter(6,java.sql.Types.VARCHAR);
						csCaja.registerOutParameter(7,java.sql.Types.VARCHAR);
						csCaja.registerOutParameter(8,java.sql.Types.VARCHAR);	
						
					    csCaja.setInt(9, rs . getInt("id_operacion"));
						csCaja.setInt(10,Integer.parseInt(FrameMain.IdEmpresa));
						csCaja.execute();
						insert = csCaja.getString(1);
						// LoadMaxId runs for every row, after the previous row's INSERT has been
						// executed, so max+1 moves forward. With a current max of 500, every
						// "idIva" in the template becomes 501.
						insert = csCaja.getString(1).replaceAll("idIva",this . LoadMaxId());	
						idCliente 			= csCaja . getString(2);
						nombreCliente 		= csCaja . getString(3).replaceAll("'","''");
						registroCliente		= csCaja . getString(4);
						nitCliente 			= csCaja . getString(5);
						giroCliente			= csCaja.  getString(6);
						granContribuyente	= csCaja.  getString(7);
						idTipoOperacion		= csCaja.  getString(8);
						csCaja.close();
			 		}
					if ( rs . getString("tipo").equals("1") ) 
					{
					    System.out.println(rs.getString("id_operacion"));
						// Same out-parameter layout as the tipo 2 call, plus an eleventh input
						// with the source row's tipo_estado.
						CallableStatement cs = connSucursal.prepareCall("CALL IMPORTAR_LIBROS_IVA(?,?,?,?,?,?,?,?,?,?,?)");
						cs.registerOutParameter(1,java.sql.Types.VARCHAR);
						cs.registerOutParameter(2,java.sql.Types.VARCHAR);
						cs.registerOutParameter(3,java.sql.Types.VARCHAR);
						cs.registerOutParameter(4,java.sql.Types.VARCHAR);
						cs.registerOutParameter(5,java.sql.Types.VARCHAR);
						cs.registerOutParameter(6,java.sql.Types.VARCHAR);
						cs.registerOutParameter(7,java.sql.Types.VARCHAR);
						cs.registerOutParameter(8,java.sql.Types.VARCHAR);
						cs . setInt(9,rs.getInt("id_operacion"));
						cs . setInt(10,Integer.parseInt(FrameMain.IdEmpresa));
						cs . setString(11,rs.getString("tipo_estado"));
						cs.execute();
						insert = cs.getString(1);
						insert = cs . getString(1). replaceAll("idIva",this.LoadMaxId());	
						idCliente 			= cs . getString(2);
						nombreCliente 		= cs . getString(3).replaceAll("'","''");
						registroCliente		= cs . getString(4);
						nitCliente 			= cs . getString(5);
						giroCliente			= cs . getString(6);
						granContribuyente 	= cs . getString(7);
						idTipoOperacion		= cs.  getString(8);
						cs . close();
					}
					if ( rs . getString("tipo").equals("3") ) 
					{
					    System.out.println(rs.getString("id_operacion"));
						// Same layout as the tipo 1 call, using the procedure for tipo 3 rows.
						CallableStatement csPrestamos = connSucursal.prepareCall("CALL IMPORTAR_LIBROS_IVA_PRESTAMOS(?,?,?,?,?,?,?,?,?,?,?)");
						csPrestamos.registerOutParameter(1,java.sql.Types.VARCHAR);
						csPrestamos.registerOutParameter(2,java.sql.Types.VARCHAR);
						csPrestamos.registerOutParameter(3,java.sql.Types.VARCHAR);
						csPrestamos.registerOutParameter(4,java.sql.Types.VARCHAR);
						csPrestamos.registerOutParameter(5,java.sql.Types.VARCHAR);
						csPrestamos.registerOutParameter(6,java.sql.Types.VARCHAR);
						csPrestamos.registerOutParameter(7,java.sql.Types.VARCHAR);
						csPrestamos.registerOutParameter(8,java.sql.Types.VARCHAR);	
						
						csPrestamos.setInt(9,rs.getInt("id_operacion"));
						csPrestamos.setInt(10,Integer.parseInt(FrameMain.IdEmpresa));
						csPrestamos . setString(11,rs . getString("tipo_estado"));
						csPrestamos.execute();
						insert = csPrestamos.getString(1);
						insert = csPrestamos.getString(1).replaceAll("idIva",this.LoadMaxId());
						idCliente 			= csPrestamos.getString(2);
						nombreCliente 		= csPrestamos.getString(3).replaceAll("'","''");
						registroCliente		= csPrestamos.getString(4);
						nitCliente 			= csPrestamos.getString(5);
						giroCliente			= csPrestamos.getString(6);
						granContribuyente	= csPrestamos.getString(7);
						idTipoOperacion		= csPrestamos.getString(8);
						csPrestamos.close();
					}
					// Resolves the counterpart. Type 10 with idCliente "5" passes both checks:
					// validarCliente runs first, then validarProveedor, and the supplier id is the
					// one that ends up in the INSERT. A null or non-numeric idCliente throws here
					// and is handled by the row's catch.
					if ( Integer.parseInt(idCliente) > 1 && ! idTipoOperacion.equals("1") )
					{
						idCliente = this.validarCliente(idCliente,nombreCliente,registroCliente,nitCliente, giroCliente,granContribuyente);
					}
					if ( idTipoOperacion.equals("1") || idTipoOperacion.equals("10") ) 
					{
						idCliente = this.validarProveedor(idCliente,nombreCliente,registroCliente,nitCliente, giroCliente,granContribuyente);
					}
					// If neither lookup ran, the id returned by the procedure is put in place of
					// idPersona as it came.
					insert = insert.replaceAll("idPersona", idCliente );
					
					System.out.println(insert);
					stmtInsert.executeUpdate(insert);	
					// The bar only advances after a successful INSERT, so it stays short of its
					// maximum by the number of failed rows.
					this.barra.setValue(this.barra.getValue()+1);
			 	 	
			 	} 
				catch (Exception e) 
				{ 
			 		// setText replaces the earlier text, so only the last failing row's error,
			 		// operation id and INSERT remain visible.
			 		this.log.setText("Error:" + e.toString()  + "\n" + "Operacion:" + rs.getString("id_operacion") + "\n" + insert + "" + "" );
				}
			}
			// Reached only when no SQLException escapes the steps above; otherwise the catch below
			// shows the message through Ap and these closes are skipped.
			rs.close();
			stmt . close();
			stmtInsert.close();
			connSucursal.close();
		}
		catch( SQLException e ) { this . Ap.GetMessage( e.toString() , 1 , "" ); }
	}
	
	/**
	 * Looks up a client by registro alone, and the last matching row wins. When nothing matches,
	 * it creates a client with the next free id and returns that id. It returns "" when any step
	 * fails, after showing the error.
	 */
	private String validarCliente( String idCliente , String nombreCliente , String registroCliente, String nitCliente, String giroCliente, String granContribuyente   )
	{
		String sql           = "select id_cliente from far_clientes where registro = ?";
		String idNuevoCliente= "";
		try
		{
			PreparedStatement stmt = this.conn.prepareStatement( sql );
			stmt . setString( 1 , registroCliente );
			ResultSet rs         = stmt . executeQuery     ();
			while ( rs . next() )
			{
				idNuevoCliente = rs . getString("id_cliente");
			}
			if ( idNuevoCliente.equals("") )
			{
				String codigo = this.LoadMaxCliente();
				// The new id and the branch are joined into the SQL text; company 1, client type
				// 1, seller 0, credit limit '0' and zero credit days are fixed, and address, phone
				// and other text columns are left empty.
				sql = "INSERT INTO far_clientes(id_cliente,NOMBRE_cliente,direccion,telefono,celular,municipio,departamento,dui,otros_datos,"+
						"fax,giro,registro,nit,gran_contribuyente,id_sucursal,ID_EMPRESA,ID_TIPO_CLIENTE,ID_VENDEDOR,LIMITE_CREDITO, "+ 
						"DIAS_CREDITO,EMAIL)"+ 
						"values(" +
						codigo +",?,'','','','','','','','',?,?,?,?," +
						this . idSucursal +"," +
						"1,0,'0',0,0,'')";
				PreparedStatement stmtInsert = this.conn.prepareStatement( sql );
				stmtInsert.setString( 1 , nombreCliente );
				stmtInsert.setString( 2 , giroCliente );
				stmtInsert.setString( 3 , registroCliente );
				stmtInsert.setString( 4 , nitCliente );
				stmtInsert.setString( 5 , granContribuyente );
				stmtInsert.executeUpdate();
				idNuevoCliente = codigo;
				stmtInsert.close();
			}
			rs.close();
			stmt.close();	
		}
		catch(Exception e )
		{
			this .Ap.GetMessage( "Error:\n" + e , 1, "" );
			e.printStackTrace();
		}
		return idNuevoCliente;
	}

	/**
	 * A supplier matches only when both credito_fiscal and nombre_proveedor are equal, so the same
	 * registry number under a different name creates a new supplier row. It returns "" on failure.
	 */
	private String validarProveedor( String idProveedor , String nombreProveedor , String registroProveedor, String nitProveedor, String giroProveedor, String granContribuyente   )
	{
		String sql           = "select id_proveedor from far_proveedores where credito_fiscal = ? and nombre_proveedor = ?";
		String idNuevoProveedor= "";
		try
		{
			PreparedStatement stmt = this.conn.prepareStatement( sql );
			stmt . setString( 1 , registroProveedor );
			stmt . setString( 2 , nombreProveedor );
			ResultSet rs         = stmt . executeQuery     ();
			while ( rs . next() )
			{
				idNuevoProveedor = rs . getString("id_Proveedor");
			}
			if ( idNuevoProveedor.equals("") )
			{
				String codigo = this.LoadMaxProveedor();
				// The new supplier always gets company 1 and an empty email; address, phone,
				// department, dui and fax are empty.
				sql = "INSERT INTO far_proveedores(id_proveedor,NOMBRE_proveedor," +
						"direccion,telefono1,telefono2," +
						"departamento,dui,fax,giro," +
						"credito_fiscal,nit,gran_contribuyente," +
						"ID_EMPRESA,EMAIL)" +
						"values(" +
						codigo +",?,'','','','','','',?,?,?,?," +
						"1," +
						"'')";
				PreparedStatement stmtInsert = this.conn.prepareStatement( sql );
				stmtInsert.setString( 1 , nombreProveedor );
				stmtInsert.setString( 2 , giroProveedor );
				stmtInsert.setString( 3 , registroProveedor );
				stmtInsert.setString( 4 , nitProveedor );
				stmtInsert.setString( 5 , granContribuyente );
				stmtInsert.executeUpdate();
				idNuevoProveedor = codigo;
				stmtInsert.close();
			}
			rs.close();
			stmt.close();	
		}
		catch(Exception e )
		{
			this .Ap.GetMessage( "Error:\n" + e , 1, "" );
			e.printStackTrace();
		}
		return idNuevoProveedor;
	}

	
	
	/**
	 * Returns max(id_cliente)+1 as text: a max of 120 gives "121". An empty table gives a null
	 * max, so the result is "1". Any exception gives "0".
	 */
	private String LoadMaxCliente() 
	{
		try 
		{
			Statement stmt = this.conn.createStatement();
			String sql2    = "Select max(id_cliente) " + " + 1 as max from far_clientes";
			System.out . println(sql2);
			String MaxId = "";
			ResultSet rs           = stmt.executeQuery(sql2);
			while (rs.next()) 
			{
				MaxId = rs . getString("max");
			}
			if ( MaxId == null ) 
			{
				MaxId = "1";
			}
			if ( MaxId.equals("") ) 
			{
				MaxId = "1";
			}
			rs.close();
			stmt.close();
			return MaxId;
		} 
		catch (Exception e) 
		{
			System.out.println(e);
			return "0";
		}
	}

	/**
	 * Same max+1 rule for far_proveedores: "1" when the table is empty, "0" on error.
	 */
	private String LoadMaxProveedor() 
	{
		try 
		{
			Statement stmt = this.conn.createStatement();
			String sql2    = "Select max(id_proveedor) " + " + 1 as max from far_proveedores";
			System.out . println(sql2);
			String MaxId = "";
			ResultSet rs           = stmt.executeQuery(sql2);
			while (rs.next()) 
			{
				MaxId = rs . getString("max");
			}
			if ( MaxId == null ) 
			{
				MaxId = "1";
			}
			if ( MaxId.equals("") ) 
			{
				MaxId = "1";
			}
			rs.close();
			stmt.close();
			return MaxId;
		} 
		catch (Exception e) 
		{
			System.out.println(e);
			return "0";
		}
	}


	
	/**
	 * Next id_iva for aco_libros_iva, with the same rule: "1" when the table is empty, "0" when
	 * the query fails.
	 */
	private String LoadMaxId() 
	{
		try 
		{
			Statement stmt = this.conn.createStatement();
			String sql     = "Select max(id_iva) +" + " 1 as max from aco_libros_iva";
			System.out . println(sql);
			String MaxId = "";
			ResultSet rs          = stmt.executeQuery(sql);
			while (rs.next()) 
			{
				MaxId = rs.getString("max");
			}
			if (MaxId == null) 
			{
				MaxId = "1";
			}
			if (MaxId.equals("")) 
			{
				MaxId = "1";
			}
			rs.close();
			stmt.close();
			return MaxId;
		} 
		catch (Exception e) 
		{
			System.out.println(e);
			return "0";
		}
	}
	
}
