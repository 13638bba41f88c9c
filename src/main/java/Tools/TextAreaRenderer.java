/*
 * Renders JTable cells as word-wrapping text areas and tints them by account. The columns vector
 * is read as a flat list of six values per row, and index row*6+1 holds the account checked for
 * that row. A cell takes the IVA colour if its own row's account or the previous row's account is
 * in idCuentasIva. Failing that, it takes the bank colour if either account is in idCuentasBanco,
 * and otherwise white. IVA is tested first, so it wins over bank.
 */
package Tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class TextAreaRenderer extends JTextArea implements TableCellRenderer {

	/**
	 * Flat cell list with six entries per table row, so it must hold at least row*6+2 elements for
	 * every rendered row.
	 */
	private Vector<Object> columns = new Vector<Object>();
	private Color colorIva = new Color(191,207,240);
	private Color colorBanco = new Color(255,255,102);
	private Connection conn = null;
	private Vector<String> idCuentasIva = new Vector<String>();
	private Vector<String> idCuentasBanco = new Vector<String>();
	
	private GeneralTools Gt = new GeneralTools();
	private String idEmpresa = "";
	
	/**
	 * The vectors are kept as given, so later changes to them alter the rendering without a new
	 * renderer.
	 */
	public TextAreaRenderer(Connection conn,String idEmpresa,Vector<Object> columns,
							Vector<String> idCuentasIva, Vector<String> idCuentasBanco) {
		this.columns = columns;
		this.conn = conn;
		this.idEmpresa = idEmpresa;
		setLineWrap(true);
		this.idCuentasIva = idCuentasIva;
		this.idCuentasBanco = idCuentasBanco;
		
		setWrapStyleWord(true);
		setFont(new Font("Tahoma",Font.PLAIN,13));
	}

	public Component getTableCellRendererComponent(JTable jTable, Object obj,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// The value must be a String or null, or the cast throws.
		String Texto = ((String) obj);

		// For row 2 this reads element 13, and the previous-row checks read element 7. The row > 0
		// guard stops row 0 from reading index -5.
		if(validarCuentaIva(columns.elementAt(row * 6 + 1).toString()))
		{
			this.setText(Texto);
			this.setFont(new Font("Tahoma",Font.PLAIN,13));
			this.setBackground(colorIva);							
		}else if( row > 0 && validarCuentaIva(columns.elementAt((row-1) * 6 + 1).toString())){
			this.setText(Texto);
			this.setFont(new Font("Tahoma",Font.PLAIN,13));
			this.setBackground(colorIva);
		}else if(validarCuentaBanco(columns.elementAt(row * 6 + 1).toString())){
			this.setText(Texto);
			this.setFont(new Font("Tahoma",Font.PLAIN,13));
			this.setBackground(colorBanco);							
		}else if( row > 0 && validarCuentaBanco(columns.elementAt((row-1) * 6 + 1).toString())){
			this.setText(Texto);
			this.setFont(new Font("Tahoma",Font.PLAIN,13));
			this.setBackground(colorBanco);
		}else
		{
			this.setText(Texto);
			this.setFont(new Font("Tahoma",Font.PLAIN,13));
			this.setBackground(Color.WHITE);							
		}
		
		// Selection overrides the tint chosen above with the table's selection colours. The else
		// branch picks the same colour again and also resets the foreground to black.
		if (isSelected) {
				setForeground(jTable.getSelectionForeground());
				setBackground(jTable.getSelectionBackground());
		} else {
			if(validarCuentaIva(columns.elementAt(row * 6 + 1).toString())){
				this.setText(Texto);
				this.setForeground(Color.BLACK);
				this.setFont(new Font("Tahoma",Font.PLAIN,13));
				this.setBackground(colorIva);			
			}else if(row > 0 && validarCuentaIva(columns.elementAt((row-1) * 6 + 1).toString())) {
				this.setText(Texto);
				this.setForeground(Color.BLACK);
				this.setFont(new Font("Tahoma",Font.PLAIN,13));
				this.setBackground(colorIva);		
			}else if(validarCuentaBanco(columns.elementAt(row * 6 + 1).toString())){
				this.setText(Texto);
				this.setForeground(Color.BLACK);
				this.setFont(new Font("Tahoma",Font.PLAIN,13));
				this.setBackground(colorBanco);	
			}else if(row > 0 && validarCuentaBanco(columns.elementAt((row-1) * 6 + 1).toString())){
				this.setText(Texto);
				this.setForeground(Color.BLACK);
				this.setFont(new Font("Tahoma",Font.PLAIN,13));
				this.setBackground(colorBanco);	
			}else
			{
				this.setText(Texto);
				this.setForeground(Color.BLACK);
				this.setFont(new Font("Tahoma",Font.PLAIN,13));
				this.setBackground(Color.WHITE);	
			}
		}
		return this;	
	}
	
	/**
	 * True when any IVA account equals Cuenta exactly, with no trimming or case folding.
	 * Exceptions are printed and give false.
	 */
	private boolean validarCuentaIva(String Cuenta){
		try
		{
			boolean band = false;
			for(int i=0;i<idCuentasIva.size();i++)
			{
				if(Cuenta.equals(idCuentasIva.elementAt(i)))
				{
					band = true;
				}
			}
			return band;
		}catch(Exception e)
		{
			System.out.println(e);
			return false;
		}
		
	}
	
	/**
	 * Same exact-match scan as the IVA check, but against idCuentasBanco.
	 */
	private boolean validarCuentaBanco(String Cuenta){
		try
		{
			boolean band = false;
			for(int i=0;i<idCuentasBanco.size();i++)
			{
				if(Cuenta.equals(idCuentasBanco.elementAt(i)))
				{
					band = true;
				}
			}
			return band;
		}catch(Exception e)
		{
			System.out.println(e);
			return false;
		}
		
	}
}
