/*
 * Imports one day's sales for one branch into an accounting entry (partida). It reads three result
 * sets in turn: remote sales and remote annulments from the branch connection, then manual sales
 * from the main connection. Each row becomes a detail line of aco_partidas_detalle. On the first
 * row of any set, loadCierreCaja may create a new partida through Insertar, stops if the partida
 * is locked, and deletes lines previously imported for the same date and branch. After the loops,
 * the partida goes through validarPartidaCuadrada and the CONTABILIDAD_REORDENAR_LINEAS procedure.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTextArea;

/**
 * Fields are set by each loadCierreCaja call and read by Insertar, so they hold the state of the
 * most recent import run.
 */
public class PartidasImportarIngresosPorFecha_Class {

	private Connection conn = null;
	private String fecha = "";
	private String idEmpresa = "";
	/**
	 * Target partida keys; Insertar replaces these with the keys of the partida it creates.
	 */
	private String idPartida = "";
	private String mesContable = "";
	private String idTipoPartida = "";
	private ApplicationMessages Ap = new ApplicationMessages();
	private GeneralTools Gt = new GeneralTools();
	/**
	 * When true, rows go into the partida passed in; when false, a new partida is created on the
	 * first row read.
	 */
	private boolean ingresarDatosSoloEnPartidaActual;
	private String idSucursal, nombreSucursal;
	private Connection connSucursal;
	private String concepto;
	/**
	 * tipoImportacion 2 makes Insertar create the partida with no branch and without the branch
	 * name in its concept; agrupacionCreditos is only passed on to the remote queries.
	 */
	private int tipoImportacion, agrupacionCreditos;
	/**
	 * Messages are prepended to its text, so the newest appears first.
	 */
	private JTextArea log;
	
	public PartidasImportarIngresosPorFecha_Class(javax.swing.JTextArea log) {
		this.log = log;
	}

	/**
	 * If all three queries return no rows, nothing is created, deleted or inserted, because the
	 * setup runs only on the first row seen.
	 */
	public void loadCierreCaja(Connection conn, String fecha, String idSucursal, String nombreSucursal
			, Connection connSucursal, String idEmpresa, String idPartida, String mesContable
			, String idTipoPartida, String concepto, boolean ingresarDatosSoloEnPartidaActual, int tipoImportacion
			, int agrupacionCreditos, String idQuery) {
		
		try {
			this.conn = conn;
			this.fecha = fecha;
			this.idSucursal = idSucursal;
			this.connSucursal = connSucursal;
			this.nombreSucursal = nombreSucursal;
			this.idEmpresa = idEmpresa;
			this.idPartida = idPartida;
			this.mesContable = mesContable;
			this.idTipoPartida = idTipoPartida;
			this.agrupacionCreditos = agrupacionCreditos;
			this.concepto = concepto;
			this.tipoImportacion = tipoImportacion;
			this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
			
			String comentario = "";
			String idCentroCosto = null;
			String estadoAnulacion = "";
			double diferencia, debe, haber;
			// debe and haber are running totals of the rounded amounts of the current loop; they
			// are reset before each loop, so each set is balanced on its own.
			diferencia=debe=haber=0;
			// band stays true until the first row of any loop, so the setup block runs once per
			// call even when the first rows come from the annulment or manual set.
			boolean band=true, sumaPositiva = true;
			String sqlInsertEncabezado = "", sqlInsertDetalle = "";
			int contador = 1;
			Statement stmtInsert = conn.createStatement();
			// Shared VALUES prefix; each batch appends comma-separated tuples and its trailing
			// comma is cut off before execution.
			sqlInsertEncabezado = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable," +
					"id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,FECHA_INGRESO,id_centro_costo)" +
					"values";
			
			/////////////////////// BUCLE PARA INGRESOS 
			Statement stmt = connSucursal.createStatement();
			// The query text is built using the main connection but executed on the branch
			// connection.
			String sql1 = QueryImportacion.getQueryVentasRemotas(conn, idSucursal, fecha, agrupacionCreditos, idQuery);
			System.out.println(sql1);
			ResultSet rs = stmt.executeQuery(sql1);
			while (rs.next()) {
				if (band) {
					if (!ingresarDatosSoloEnPartidaActual) {
						Insertar(fecha, idSucursal, nombreSucursal);
					}
					
					// Si la partida seleccionada esta bloqueda entonces no se puede realizar dicho proceso
					if (Gt.esPartidaBloqueada(conn, this.idEmpresa, this.mesContable, this.idPartida)) {
						log.setText("Partida Bloqueda, no se puede realizar actualizacion. " +
								"Periodo: " + this.mesContable + ", Cod.Partida:" + this.idPartida + "." 
								+ "\n" + log.getText());
						// Returning here skips the remaining loops, the balance check and the
						// procedure call; a partida just created by Insertar is kept.
						return;
					}
					
					// Lines of this partida tagged with fecha_ingreso equal to date + "-" + branch
					// are removed first, so importing the same date and branch again replaces its
					// lines instead of duplicating them.
					sql1 = "delete from aco_partidas_detalle " +
							"where id_empresa = "+ this.idEmpresa +" "+
							"and   mes_contable = '"+ this.mesContable +"' "+
							"and   id_partida = '"+ this.idPartida +"' "+
							"and   id_Tipo_Partida = '"+ this.idTipoPartida +"' "+
							"and   fecha_ingreso = '"+ this.fecha +"-"+ this.idSucursal +"'";
					stmtInsert.executeUpdate(sql1);
					
					band = false;
				}
				estadoAnulacion = rs.getString("Estado_anulacion");
				// id_centro_costo is optional in the result; when the column is absent, the
				// unquoted word null goes into the tuple.
				idCentroCosto = Gt.existeColumna(rs, "id_centro_costo")? rs.getString("id_centro_costo") : null;
				diferencia = 0;
				debe += Gt.round(rs.getDouble("debe"), 2);
				haber += Gt.round(rs.getDouble("haber"), 2);
				// On the last row, a total difference within ±0.02 is absorbed into that row's
				// haber: debe 100.00 and haber 99.99 give diferencia 0.01, so the last haber grows
				// by 0.01 and the set balances; larger differences are not adjusted.
				if (rs.isLast() && (debe-haber) != 0)
					if (Gt.round(debe-haber, 2) >= -0.02 && Gt.round(debe-haber, 2) <= 0.02)
						diferencia = Gt.round(debe-haber, 2);
				comentario = new String (rs.getBytes("comentario"), "iso-8859-1");
				// When debe + haber + diferencia is negative, the amounts move to the other side
				// and are negated: debe 0 and haber -5 become debe 5 and haber 0.
				sumaPositiva = Gt.round(rs.getDouble("debe") + ((rs.getDouble("haber")+diferencia)), 2) >= 0;
				// Each line number comes from the loadMaxLinea database function evaluated per
				// tuple. Quotes in the comment are doubled so it stays one SQL string literal, and
				// commas are removed. Rows whose Estado_anulacion is not "A" get the prefix
				// ANULACIONES/.
				sqlInsertDetalle += "("+ this.idEmpresa +",'"+ this.idPartida +"',"
						+ "'"+ this.mesContable +"','"+ this.idTipoPartida +"',"
						+ "'"+ rs.getString("id_cuenta") +"',"
						+ "loadMaxLinea("+ this.idEmpresa +",'"+ this.idPartida +"','"+ this.idTipoPartida +"','"+ this.mesContable +"'),"
						+ "ROUND("+ (sumaPositiva? rs.getDouble("debe") : ((rs.getDouble("haber")+diferencia)*-1)) +",2),"
						+ "ROUND("+ (sumaPositiva? (rs.getDouble("haber")+diferencia) : (rs.getDouble("debe")*-1)) +",2),'"
						+ (estadoAnulacion.equals("A")? "" : "ANULACIONES/")
						+ rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''") +"',"
						+ "'"+ this.fecha +"-"+ this.idSucursal +"',"
						+ idCentroCosto +"),";
				
				// EJECUTAR LOS INSERT SQL
				try {
					// contador is not changed inside the loop, so 1 % 25 is never 0 and the batch
					// is sent only on the last row; all rows of a set go in one INSERT.
					if (contador % 25 != 0 && !rs.isLast()) {
						continue;
					}
					System.out.println(sqlInsertDetalle);
					stmtInsert.executeUpdate(sqlInsertEncabezado +
							sqlInsertDetalle.substring(0, sqlInsertDetalle.length()-1));
					sqlInsertDetalle = "";
				} catch (Exception ex) {
					// A failed batch is logged and its tuples dropped; the method then goes on
					// with the next set.
					log.setText(ex.toString() + "\n" + "Query: " + sql1 + "\n\n" + log.getText());
					ex.printStackTrace();
					sqlInsertDetalle = "";
				}
			}
			rs.close();
			stmt.close();
			//////////////////// FIN DE BUCLE PARA INGRESOS
			
			////////////////////// BUCLE PARA ANULACIONES
			diferencia=debe=haber=0;
			// The same band guard applies here, so if the sales set had rows, no second partida is
			// created and no second delete runs.
			stmt = connSucursal.createStatement();
			sql1 = QueryImportacion.getQueryVentasRemotasAnulaciones(conn, idSucursal, fecha, agrupacionCreditos);
			rs = stmt.executeQuery(sql1);
			contador = 1;
			while (rs.next()) {
				if (band) {
					if (!ingresarDatosSoloEnPartidaActual) {
						Insertar(fecha, idSucursal, nombreSucursal);
					}
					
					// Si la partida seleccionada esta bloqueda entonces no se puede realizar dicho proceso
					if (Gt.esPartidaBloqueada(conn, this.idEmpresa, this.mesContable, this.idPartida)) {
						log.setText("Partida Bloqueda, no se puede realizar actualizacion. " +
								"Periodo: " + this.mesContable + ", Cod.Partida:" + this.idPartida + "." 
								+ "\n" + log.getText());
						return;
					}

					sql1 = "delete from aco_partidas_detalle " +
							"where id_empresa = "+ this.idEmpresa +" "+
							"and   mes_contable = '"+ this.mesContable +"' "+
							"and   id_partida = '"+ this.idPartida +"' "+
							"and   id_Tipo_Partida = '"+ this.idTipoPartida +"' "+
							"and   fecha_ingreso = '"+ this.fecha +"-"+ this.idSucursal +"'";
					stmtInsert.executeUpdate(sql1);

					band = false;
				}
				diferencia = 0;
				debe += Gt.round(rs.getDouble("debe"), 2);
				haber += Gt.round(rs.getDouble("haber"), 2);
				if (rs.isLast() && (debe-haber) != 0)
					if (Gt.round(debe-haber, 2) >= -0.02 && Gt.round(debe-haber, 2) <= 0.02)
						diferencia = Gt.round(debe-haber, 2);
				comentario = new String (rs.getBytes("comentario"), "iso-8859-1");
				idCentroCosto = Gt.existeColumna(rs, "id_centro_costo")? rs.getString("id_centro_costo") : null;
				sumaPositiva = Gt.round(rs.getDouble("debe") + ((rs.getDouble("haber")+diferencia)), 2) >= 0;
				// Compared with the sales loop, the debe and haber columns are swapped, so an
				// annulment row lands on the opposite side. Every comment gets the prefix
				// "ANULACIONES ".
				sqlInsertDetalle += "("+ this.idEmpresa +",'"+ this.idPartida +"',"
						+ "'"+ this.mesContable +"','"+ this.idTipoPartida +"',"
						+ "'"+ rs.getString("id_cuenta") +"',"
						+ "loadMaxLinea("+ idEmpresa +",'"+ idPartida +"','"+ idTipoPartida +"','"+ mesContable +"'),"
						+ "ROUND("+ (sumaPositiva? (rs.getDouble("haber")+diferencia) : (rs.getDouble("debe")*-1)) + ",2),"
						+ "ROUND("+ (sumaPositiva? rs.getDouble("debe") : ((rs.getDouble("haber")+diferencia)*-1)) + ",2),"
						+ "'ANULACIONES "+ rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''") +"',"
						+ "'"+ this.fecha +"-"+ this.idSucursal +"',"
						+ idCentroCosto +"),";
				
				try {
					if (contador % 25 != 0 && !rs.isLast()) {
						continue;
					}
					System.out.println(sqlInsertDetalle);
					stmtInsert.executeUpdate(sqlInsertEncabezado +
							sqlInsertDetalle.substring(0, sqlInsertDetalle.length()-1));
					sqlInsertDetalle = "";
				} catch (Exception ex) {
					log.setText(ex.toString() + "\n" + "Query: " + sql1 + "\n\n" + log.getText());
					ex.printStackTrace();
					sqlInsertDetalle = "";
				}
			}
			rs.close();
			stmt.close();
			///////////////////////// FIN DE BUCLE PARA ANULACIONES
			
			//////////////////// ADICIONAR VENTAS MANUALES A PARTIDA
			diferencia=debe=haber=0;
			contador = 1;
			stmt = conn.createStatement();
			// Manual sales are read from the main connection, selected by company, branch and
			// date.
			sql1 = QueryImportacion.getQueryVentasManuales(conn, idEmpresa, idSucursal, fecha);
			rs = stmt.executeQuery(sql1);
			while (rs.next()) {
				if (band) {
					if (!ingresarDatosSoloEnPartidaActual) {
						Insertar(fecha, idSucursal, nombreSucursal);
					}
					
					// Si la partida seleccionada esta bloqueda entonces no se puede realizar dicho proceso
					if (Gt.esPartidaBloqueada(conn, this.idEmpresa, this.mesContable, this.idPartida)) {
						log.setText("Partida Bloqueda, no se puede realizar actualizacion. " +
								"Periodo: " + this.mesContable + ", Cod.Partida:" + this.idPartida + "." 
								+ "\n" + log.getText());
						return;
					}

					sql1 = "delete from aco_partidas_detalle " +
							"where id_empresa = "+ this.idEmpresa +" "+
							"and   mes_contable = '"+ this.mesContable +"' "+
							"and   id_partida = '"+ this.idPartida +"' "+
							"and   id_Tipo_Partida = '"+ this.idTipoPartida +"' "+
							"and   fecha_ingreso = '"+ this.fecha +"-"+ this.idSucursal +"'";
					stmtInsert.executeUpdate(sql1);

					band = false;
				}
				diferencia = 0;
				debe += Gt.round(rs.getDouble("debe"), 2);
				haber += Gt.round(rs.getDouble("haber"), 2);
				if (rs.isLast() && (debe-haber) != 0)
					if (Gt.round(debe-haber, 2) >= -0.02 && Gt.round(debe-haber, 2) <= 0.02)
						diferencia = Gt.round(debe-haber, 2);
				comentario = new String (rs.getBytes("comentario"), "iso-8859-1");
				idCentroCosto = Gt.existeColumna(rs, "id_centro_costo")? rs.getString("id_centro_costo") : null;
				// Amounts here are written with no side swap, and debe is placed into the SQL as
				// the text returned by getString.
				sqlInsertDetalle += "("+ this.idEmpresa +",'"+ this.idPartida +"',"
						+ "'"+ this.mesContable +"','"+ this.idTipoPartida +"',"
						+ "'"+ rs.getString("id_cuenta") +"',"
						+ "loadMaxLinea("+ idEmpresa +",'"+ idPartida +"','"+ idTipoPartida +"','"+ mesContable +"'),"
						+ "ROUND("+ rs.getString("debe") + ",2),"
						+ "ROUND("+ (rs.getDouble("haber")+diferencia) + ",2),"
						+ "'"+ rs.getString("comentario").replaceAll(",", "").replaceAll("'", "''") +"','"+ this.fecha +"-"+ this.idSucursal +"',"
						+ idCentroCosto +"),";
				try {
					if (contador % 25 != 0 && !rs.isLast()) {
						continue;
					}
					System.out.println(sqlInsertDetalle);
					stmtInsert.executeUpdate(sqlInsertEncabezado +
							sqlInsertDetalle.substring(0, sqlInsertDetalle.length()-1));
					sqlInsertDetalle = "";
				} catch (Exception ex) {
					log.setText(ex.toString() + "\n" + "Query: " + stmtInsert + "\n\n" + log.getText());
					ex.printStackTrace();
				}
			}
			rs.close();
			stmt.close();
			/////////////////// FIN DE VENTAS MANUALES
			
			stmtInsert.close();

			// Runs only after all three sets are processed, using FrameMain.IdEmpresa as the
			// company.
			Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, this.idPartida, this.mesContable, this.idTipoPartida);
			
			try {
				// Called with the four partida keys after all inserts; a failure here is only
				// printed and does not reach the outer handler.
				CallableStatement cs = conn.prepareCall("{call CONTABILIDAD_REORDENAR_LINEAS(?,?,?,?)}");
				cs.setString(1, this.idEmpresa);
				cs.setString(2, this.idPartida);
				cs.setString(3, this.mesContable);
				cs.setString(4, this.idTipoPartida);
				cs.execute();
				cs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// Any other exception ends the run and is shown through Ap.GetMessage with code 1.
			Ap.GetMessage(e.toString(), 1, "");
		}
	}
	
	private void Insertar(String fechaPartida, String idSucursal, String nombreSucursal) {
		// With tipoImportacion 2, the partida gets no branch and the bare concept. Otherwise the
		// branch id is passed and " - " plus the branch name is appended, so concept "Ventas" and
		// branch "Centro" give "Ventas - Centro".
		beanPartida partida = Gt.ingresarPartidaContable(conn
				, idEmpresa, fechaPartida, idTipoPartida, 
				(tipoImportacion==2? null : idSucursal)
				, null, null, null, null, null
				, concepto + (tipoImportacion==2? "" : " - " + nombreSucursal));
		// The new partida's keys replace the fields, so the delete and the tuple key columns that
		// read these fields target it; the company comes from FrameMain.IdEmpresa, not from the
		// returned partida.
		idEmpresa = FrameMain.IdEmpresa;
		idPartida = partida.getIdPartida();
		mesContable = partida.getMesContable();
		idTipoPartida = partida.getIdTipoPartida();
	}
}
