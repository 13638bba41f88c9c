/*
 * Shows each ISR withholding type with its account code in tableIsr and saves an edited code back
 * to far_tipos_retenciones_isr. loadISR fills the columnsIsr vector and installs dataModelIsr,
 * whose accessors read that vector. An edit goes from the cell editor to setValueAt, which
 * validates the code, writes it through actualizarTipoRetencion, and only then copies it into the
 * row's bean. The connection and company id passed to the constructor are shared by validation,
 * update and load.
 */
package Configuraciones.Lemus;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditorCuentaContable;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Same pattern for ISR withholding types, with one editable account column. In beanDatos,
 * nombreTipoRetencion holds NOMBRE_TIPO_RETENCION_ISR and idCuenta holds the account code.
 */
public class ConfiguracionesISR{private ApplicationMessages Ap=new ApplicationMessages();private GeneralTools Gt=new GeneralTools();private Connection conn;private JTable tableIsr;private String idEmpresa;Vector<beanDatos>columnsIsr=new Vector<beanDatos>();Vector<String>Nombrecolumns5=new Vector<String>();TableModel dataModelIsr=new AbstractTableModel(){String[]columnsNames={"Tipo Retencion","Cuenta Isr"};public int getColumnCount(){return columnsNames.length;}
// Rows come straight from columnsIsr, so the count is zero until loadISR fills it.
public int getRowCount(){return columnsIsr.size();}
// Column 0 shows the withholding type name stored in nombreTipoRetencion.
public Object getValueAt(int row,int col){beanDatos bean=columnsIsr.get(row);if(col==0){return bean.getNombreTipoRetencion();}
// Column 1 shows the account code read from aco_cuentas.ID_CUENTA, not the id_codigo_cuenta stored
// on the type.
if(col==1){return bean.getIdCuenta();}
return new Object();}
public String getColumnName(int column){return columnsNames[column];}
// The class comes from the row 0 value, so it is String when the first row holds non-null strings.
public Class getColumnClass(int c){return getValueAt(0,c).getClass();}
// The type name stays read-only because it is the key the update matches on.
public boolean isCellEditable(int row,int col){if(col>=1)return true;return false;}
// As in the fixed-asset table: an empty or unvalidated account shows "La cuenta no existe.", and
// the row changes only after actualizarTipoRetencion returns false (false means success). The type name
// passed in is the key matched by NOMBRE_TIPO_RETENCION_ISR.
public void setValueAt(Object aValue,int row,int column){if(!aValue.toString().equals("")&&(Gt.validarCuenta(conn,aValue.toString(),true))){beanDatos bean=columnsIsr.get(row);if(actualizarTipoRetencion(bean.getNombreTipoRetencion(),column==1?aValue.toString():bean.getIdCuenta())){Ap.GetMessage("Se produjo un error al actualizar.",1,"");return;}
// The bean changes only after the database write succeeds. Since only column 1 is editable, this
// branch always runs.
if(column==1){bean.setIdCuenta(aValue.toString());}
// The constructor only stores the connection, the target table and the company id. Nothing is
// queried until loadISR runs.
fireTableCellUpdated(row,column);}else{Ap.GetMessage("La cuenta no existe.",1,"");}}};public ConfiguracionesISR(Connection conn,JTable tableIsr,String idEmpresa){this.conn=conn;this.tableIsr=tableIsr;this.idEmpresa=idEmpresa;}
/**
 * loadISR fills only nombreTipoRetencion and idCuenta.
 */
public class beanDatos{private String idTipoRetencion;private String nombreTipoRetencion;private String idCuenta;private String idCuentaAnticipo;public String getIdTipoRetencion(){return idTipoRetencion;}
public void setIdTipoRetencion(String idTipoRetencion){this.idTipoRetencion=idTipoRetencion;}
public String getNombreTipoRetencion(){return nombreTipoRetencion;}
public void setNombreTipoRetencion(String nombreTipoRetencion){this.nombreTipoRetencion=nombreTipoRetencion;}
public String getIdCuenta(){return idCuenta;}
public void setIdCuenta(String idCuenta){this.idCuenta=idCuenta;}
public String getIdCuentaAnticipo(){return idCuentaAnticipo;}
public void setIdCuentaAnticipo(String idCodigoCuentaAnticipo){this.idCuentaAnticipo=idCodigoCuentaAnticipo;}}
// devuelve true si ocurre un error al actualizar
private boolean actualizarTipoRetencion(String nombreTipoRetencion,String idCuentaIsr){String sql="update far_tipos_retenciones_isr set id_codigo_cuenta = obtenerIdCodigoCuenta(?,?) where NOMBRE_TIPO_RETENCION_ISR = ? ";try{PreparedStatement stmt=conn.prepareStatement(sql);stmt.setString(1,idEmpresa);stmt.setString(2,idCuentaIsr);stmt.setString(3,nombreTipoRetencion);stmt.executeUpdate();stmt.close();return false;}catch(Exception e1){Ap.GetMessage(e1.toString(),1,"");System.out.println(e1);return true;}}
/**
 * The inner join leaves out any type whose id_codigo_cuenta has no matching account. Rows with
 * ID_TIPO_RETENCION_ISR 0 are excluded, and the vector is cleared first so a reload replaces the
 * rows rather than appending.
 */
public void loadISR(){String sql=" select tisr.NOMBRE_TIPO_RETENCION_ISR, cta.ID_CUENTA         from  far_tipos_retenciones_isr tisr, aco_cuentas cta  "+" wHERE    tisr.id_codigo_cuenta = cta.id_codigo_cuenta   and ID_TIPO_RETENCION_ISR <> 0 "
+" ORDER BY tisr.NOMBRE_TIPO_RETENCION_ISR ";try{Statement stmt=conn.createStatement();ResultSet rs=stmt.executeQuery(sql);columnsIsr.removeAllElements();while(rs.next()){beanDatos bean=new beanDatos();bean.setNombreTipoRetencion(rs.getString("NOMBRE_TIPO_RETENCION_ISR"));bean.setIdCuenta(rs.getString("ID_CUENTA"));columnsIsr.add(bean);}
// The model is set before the column lookup because the table builds its columns from the model.
// Column 1, found by its header "Cuenta Isr", gets the account renderer and editor.
rs.close();stmt.close();tableIsr.setModel(dataModelIsr);tableIsr.getColumn(tableIsr.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());tableIsr.getColumn(tableIsr.getColumnName(1)).setCellEditor(new TextFieldEditorCuentaContable());tableIsr.setRowHeight(20);tableIsr.setFont(new Font("Tahoma",Font.PLAIN,13));Gt.ajustarColumnasTablas(tableIsr);}catch(Exception e1){Ap.GetMessage(e1.toString(),1,"");System.out.println(e1);}}}
