package Tools;
import EllaVex.beanGenerico;
import EllaVex.beanPartida;
import EllaVex.beanSucursal;
import EllaVex.beanTiposDocumentos;

import Contabilidad.FrameMain;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.JComboBox;

public class GeneralTools {

    private static ApplicationMessages Ap = new ApplicationMessages();

    public Vector<String> buscarPartida(Connection conn, String fecha) {
        String sql = "select * from aco_partidas where fecha_documento = '" + fecha + "'";
        Vector<String> idPartida = new Vector<String>();
        try {
            try {
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                if (rs.next()) {
                    idPartida.add(rs.getString("id_empresa"));
                    idPartida.add(rs.getString("id_partida"));
                    idPartida.add(rs.getString("mes_contable"));
                    idPartida.add(rs.getString("id_tipo_partida"));
                    idPartida.add(rs.getString("bloqueo_actualizacion"));
                }
                rs.close();
                stmt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return idPartida;
        } finally {
        }
    }

    /**
     * Método que genera una clave Primaria valida para la Partida Contable
     */
    public String LoadMaxPartida(Connection conn, String idEmpresa, String fecha, String idTipoPartida) {
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select max(CONVERT(mid(id_partida,LENGTH('" + idTipoPartida + "')+1),UNSIGNED)) + 1 as max from aco_partidas "
                    + "where id_empresa = " + idEmpresa + " "
                    + "and id_tipo_partida = '" + idTipoPartida + "' "
                    + "and mid(mes_contable,1,7) = '" + fecha.substring(0, 7) + "'";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return idTipoPartida + RellenarCadena(MaxId, 3, "I", "0");
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    public String loadMaxLinea(Connection conn, String idEmpresa, String idPartida, String mesContable, String idTipoPartida) {
        Vector<String> v = new Vector<String>();
        v.add(idEmpresa);
        v.add(idPartida);
        v.add(mesContable);
        v.add(idTipoPartida);
        String linea = loadMaxLinea(conn, v);
        return linea;
    }

    public String loadMaxLinea(Connection conn, Vector<String> datosPartida) {
        String sql1 = "SELECT max(linea) + 1 as maximo FROM aco_partidas_detalle WHERE ID_EMPRESA = "
                + datosPartida.elementAt(0) + " "
                + "AND ID_pARTIDA = '" + datosPartida.elementAt(1) + "' "
                + "AND MES_CONTABLE = '" + datosPartida.elementAt(2) + "' "
                + "AND ID_TIPO_PARTIDA = '" + datosPartida.elementAt(3) + "' ";
        String cad = "";
        try {
            Statement stmtBusqueda = conn.createStatement();
            ResultSet rs = stmtBusqueda.executeQuery(sql1);
            while (rs.next()) {
                cad = rs.getString("maximo");
            }
            rs.close();
            stmtBusqueda.close();
            if (cad == null) {
                cad = "1";
            }
        } catch (Exception e) {
        }
        return cad;
    }

    public static void actualizarNumeroFila(Connection conn, ResultSet rs) {
        try {
            String sql = "UPDATE aco_partidas_detalle sET LINEA = LINEA - 1 WHERE ID_EMPRESA = " + rs.getString("id_empresa") + " "
                    + "AND ID_pARTIDA = '" + rs.getString("id_partida") + "' "
                    + "AND MES_CONTABLE = '" + rs.getString("mes_contable") + "' "
                    + "AND id_tipo_partida = '" + rs.getString("id_tipo_partida") + "' "
                    + "and linea >= " + rs.getString("linea") + "";
            String sql1 = "DELETE FROM aco_partidas_detalle WHERE ID_EMPRESA = " + rs.getString("id_empresa") + " "
                    + "AND ID_pARTIDA = '" + rs.getString("id_partida") + "' "
                    + "AND MES_CONTABLE = '" + rs.getString("mes_contable") + "' "
                    + "AND id_tipo_partida = '" + rs.getString("id_tipo_partida") + "' "
                    + "and linea = " + rs.getString("linea") + "";
            Statement stmtBusqueda = conn.createStatement();
            stmtBusqueda.executeUpdate(sql1);
            stmtBusqueda.executeUpdate(sql);
            stmtBusqueda.close();
        } catch (Exception e) {
            System.out.println("Error:\n" + e.toString());
        }
    }

    public beanPartida ingresarPartidaContable(Connection conn, String idEmpresa, String fecha, String idTipoPartida, String idSucursal, String idCheque, String idTipoPlanilla, String idCajaChica, String campoPartida, String campoPartidaValor, String descripcion) {
        beanPartida partida = partidaRepetida(conn, idEmpresa, fecha, idTipoPartida, idSucursal, idCheque, idTipoPlanilla, idCajaChica, campoPartida, campoPartidaValor);
        //Sino hay partidas repetidas, ingresamos una nueva Partida
        if (partida.getIdPartida().equals("")) {
            //Generamos un codigo para la Partida
            String idPartida = LoadMaxPartida(conn, idEmpresa, fecha, idTipoPartida);
            String sql = "insert into aco_partidas(ID_EMPRESA,ID_PARTIDA,MES_CONTABLE,ID_TIPO_PARTIDA, FECHA_DOCUMENTO,FECHA_INGRESO,CONCEPTO,NUM_DOCUMENTO,DESCUADRADA,BLOQUEO_ACTUALIZACION,ACTIVO,id_sucursal,id_Cheque,id_tipo_planilla,id_caja_chica,"
                    + (campoPartida != null ? campoPartida + "," : "") + "ID_USUARIO_CREACION)"
                    + "values"
                    + "("
                    + FrameMain.IdEmpresa + ","
                    + "'" + idPartida + "',"
                    + "'" + fecha.substring(0, 7) + "',"
                    + "'" + idTipoPartida + "',"
                    + "'" + fecha + "',"
                    + "'" + ObtenerFecha(0, conn) + "',"
                    + "?,"
                    + "'" + idPartida + "',"
                    + "'Si','No','A'," + idSucursal + "," + idCheque + ",?,?,"
                    + (campoPartida != null ? "'" + campoPartidaValor + "'," : "")
                    + "'" + FrameMain.IdUsuario + "')";
            try {
                System.out.println(sql);
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, descripcion);
                stmt.setObject(2, idTipoPlanilla, java.sql.Types.VARCHAR);
                stmt.setObject(3, idCajaChica,    java.sql.Types.VARCHAR);
                stmt.executeUpdate();
                stmt.close();
                partida.setIdEmpresa(idEmpresa);
                partida.setIdTipoPartida(idTipoPartida);
                partida.setMesContable(fecha.substring(0, 7));
                partida.setIdPartida(idPartida);
            } catch (SQLException e1) {
                Ap.GetMessage(e1.toString(), 1, "");
            }
        }
        return partida;
    }

    public beanPartida partidaRepetida(Connection conn, String idEmpresa, String fecha, String idTipoPartida, String idSucursal, String idCheque, String idTipoPlanilla, String idCajaChica, String campoPartida, String campoPartidaValor) {
        beanPartida partida = new beanPartida();
        try {
            Statement stmt = conn.createStatement();
            String sql = "Select id_partida from aco_partidas where id_empresa = " + idEmpresa + " "
                    + "and   id_tipo_partida = '" + idTipoPartida + "' "
                    + "and   mes_contable = '" + fecha.substring(0, 7) + "' "
                    + "and   fecha_documento = '" + fecha + "' "
                    + (idSucursal != null ? "and id_sucursal = " + idSucursal + " " : "")
                    + (idCheque != null ? "and id_cheque = " + idCheque + " " : "")
                    + (idTipoPlanilla != null ? "and id_tipo_planilla = '" + idTipoPlanilla + "' " : "")
                    + (idCajaChica != null ? "and id_caja_chica = '" + idCajaChica + "' " : "")
                    + (campoPartida != null ? "and " + campoPartida + " = '" + campoPartidaValor + "' " : "");
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                partida.setIdEmpresa(idEmpresa);
                partida.setIdTipoPartida(idTipoPartida);
                partida.setMesContable(fecha.substring(0, 7));
                partida.setIdPartida(rs.getString("id_partida"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return partida;
    }

    public void validarPartidaCuadrada(Connection conn, String idEmpresa, String idPartida, String mesContable, String idTipoPartida) {
        String sql = "select round(sum(debe),2) - round(sum(haber),2) as total from aco_partidas_detalle where id_empresa = " + idEmpresa + " "
                + "and id_partida = '" + idPartida + "' "
                + "and mes_contable = '" + mesContable + "' "
                + "and id_Tipo_Partida = '" + idTipoPartida + "' ";
        try {
            Statement stmt = conn.createStatement();
            Statement stmtInsert = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                if (rs.getDouble("total") != 0) {
                    sql = "update aco_partidas set descuadrada = 'S' where id_empresa = " + idEmpresa + " "
                            + "and id_partida = '" + idPartida + "' "
                            + "and mes_contable = '" + mesContable + "' "
                            + "and id_Tipo_Partida = '" + idTipoPartida + "' ";
                    stmtInsert.executeUpdate(sql);
                } else {
                    sql = "update aco_partidas set descuadrada = 'N' where id_empresa = " + idEmpresa + " "
                            + "and id_partida = '" + idPartida + "' "
                            + "and mes_contable = '" + mesContable + "' "
                            + "and id_Tipo_Partida = '" + idTipoPartida + "' ";
                    stmtInsert.executeUpdate(sql);
                }
            }
            rs.close();
            stmt.close();
            stmtInsert.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double round(double d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public double round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public void loadTipoDocumentos(Connection conn, Vector<String> idTipoDocumento, JComboBox nombreTipoDocumento, Vector<String> inicialesTipoDocumento, Vector<String> simboloTipoDocumento, String tipo) {
        idTipoDocumento.removeAllElements();
        nombreTipoDocumento.removeAllItems();
        idTipoDocumento.add("0");
        nombreTipoDocumento.addItem("-- Seleccione un Documento --");
        inicialesTipoDocumento.add("0");
        simboloTipoDocumento.add("0");
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT * FROM aco_tipos_documentos wHERE TIPO = '" + tipo + "' ORDER BY NOMBRE_TIPO_DOCUMENTO";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idTipoDocumento.add(rs.getString("id_tipo_documento"));
                nombreTipoDocumento.addItem(rs.getString("nombre_tipo_documento"));
                inicialesTipoDocumento.add(rs.getString("iniciales"));
                simboloTipoDocumento.add(rs.getString("simbolo"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public boolean documentoRepetido(Connection conn, String idEmpresa, String idPersona, String fechaOperacion, String numDocumento, String idTipoOperacion) {
        boolean band = false;
        try {
            String sql = "SELECT a.ID_IVA FROM aco_libros_iva a WHERE a.ID_PERSONA = " + idPersona + " "
                    + "AND a.FECHA_DOCUMENTO = '" + ConvertirFecha(fechaOperacion, "dd/MM/yyyy", "yyyy/MM/dd") + "' "
                    + "AND a.NUM_DOCUMENTO = ? "
                    + "and a.id_empresa = " + idEmpresa + " "
                    + "AND a.ID_TIPO_DOCUMENTO = " + idTipoOperacion + "";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, numDocumento);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return band;
    }

    public void loadTiposDocumentosParaCompras(Connection conn, JComboBox idTipoDocumento, String textoPredeterminado) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "1", textoPredeterminado);
    }

    public void loadTiposDocumentosParaCompras(Connection conn, JComboBox idTipoDocumento) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "1", null);
    }

    public void loadTiposDocumentosParaConsumidores(Connection conn, JComboBox idTipoDocumento) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "3", null);
    }

    public void loadTiposDocumentosParaConsumidores(Connection conn, JComboBox idTipoDocumento, String textoPredeterminado) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "3", textoPredeterminado);
    }

    public void loadTiposDocumentosParaContribuyentes(Connection conn, JComboBox idTipoDocumento) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "2", null);
    }

    public void loadTiposDocumentosParaContribuyentes(Connection conn, JComboBox idTipoDocumento, String textoPredeterminado) {
        loadTiposDocumentosParaIva(conn, idTipoDocumento, "2", textoPredeterminado);
    }

    public void loadTiposDocumentosParaIva(Connection conn, JComboBox combo, String idTipoLibro, String textoPredeterminado) {
        String sql = "select * from aco_tipos_documentos where tipo = " + idTipoLibro + " and activo = 'A'";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            if (textoPredeterminado != null) {
                beanTiposDocumentos dto = new beanTiposDocumentos();
                dto.setIdTipoDocumento("0");
                dto.setNombreTipoDocumento(textoPredeterminado);
                combo.addItem(dto);
            }
            while (rs.next()) {
                beanTiposDocumentos dto = new beanTiposDocumentos();
                dto.setIdTipoDocumento(rs.getString("id_tipo_documento"));
                dto.setNombreTipoDocumento(rs.getString("nombre_tipo_documento"));
                dto.setIniciales(rs.getString("iniciales"));
                dto.setSimbolo(rs.getString("simbolo"));
                combo.addItem(dto);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    public void loadEmpresas(Connection conn, JComboBox combo, String etiquetapredeterminada) {
        String sql = "select * from aco_empresas where activo = 'A'";
        combo.addItem(new beanGenerico("", etiquetapredeterminada));
        try {
            Statement stmt = FrameMain.conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                combo.addItem(new beanGenerico(rs.getString("id_empresa"), rs.getString("nombre_empresa")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e1) {
            FrameMain.Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    public void loadSucursales(Connection conn, Vector<String> idSucursal, JComboBox nombreSucursal, Vector<String> ipConexion) {
        idSucursal.add("0");
        ipConexion.add("");
        nombreSucursal.addItem("-- Todas --");
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.ID_SUCURSAL, a.NOMBRE_SUCURSAL, "
                    + "      IFNULL(CONEXION,'') AS PING_EQUIPO "
                    + "         FROM aco_sucursales a WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "and   a.id_sucursal not in(0,500) "
                    + "and   a.id_sucursal_bodega is null "
                    + "order by a.nombre_sucursal";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idSucursal.add(rs.getString("id_sucursal"));
                nombreSucursal.addItem(rs.getString("nombre_sucursal"));
                ipConexion.add(rs.getString("ping_equipo"));
            }
            rs.close();
            stmt.close();
            if (nombreSucursal.getItemCount() == 2) {
                nombreSucursal.setSelectedIndex(1);
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadSucursales(Connection conn, JComboBox idSucursal, String texto) {
        idSucursal.addItem(new beanSucursal("", texto, ""));
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.ID_SUCURSAL, a.NOMBRE_SUCURSAL, "
                    + "      IFNULL(CONEXION,'') AS PING_EQUIPO "
                    + "         FROM aco_sucursales a WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "and   a.id_sucursal not in (0,500) "
                    + "and   a.id_sucursal_bodega is null "
                    + "and   a.activo = 'A' "
                    + "order by a.nombre_sucursal";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idSucursal.addItem(new beanSucursal(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), rs.getString("ping_equipo")));
            }
            rs.close();
            stmt.close();
            if (idSucursal.getItemCount() == 2) {
                idSucursal.setSelectedIndex(1);
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public void loadSucursalesFox(Connection conn, JComboBox idSucursal, String texto) {
        idSucursal.addItem(new beanSucursal("", texto, "", ""));
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.ID_SUCURSAL, a.NOMBRE_SUCURSAL, "
                    + "      IFNULL(CONEXION,'') AS PING_EQUIPO, ifnull(DIRFOX,'') AS DIRFOX "
                    + "         FROM aco_sucursales a WHERE a.id_empresa = " + FrameMain.IdEmpresa + " "
                    + "and   a.id_sucursal <> 0 "
                    + "and   a.dirfox is not null "
                    + "order by a.nombre_sucursal";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idSucursal.addItem(new beanSucursal(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"), rs.getString("ping_equipo"), rs.getString("dirfox")));
            }
            rs.close();
            stmt.close();
            if (idSucursal.getItemCount() == 2) {
                idSucursal.setSelectedIndex(1);
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }
}
