package Tools;

import Contabilidad.FrameMain;
import Contabilidad.ListaCuentas;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that reuses one text field for every cell it edits. Pressing F12 in the field
 * opens the account list dialog.
 */
public class TextFieldEditorCuentaContable extends AbstractCellEditor implements TableCellEditor {

  // This is the component that will handle the editing of the cell value
  public JTextField myEditor = new JTextField();
  public JScrollPane myScrollPane = new JScrollPane();

  public TextFieldEditorCuentaContable() {
    super();
    myEditor.setOpaque(true);
    myEditor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    myEditor.setToolTipText("F12 para Buscar Cuenta");
    myEditor.setBorder(null);
    myEditor.addKeyListener(new java.awt.event.KeyAdapter() {
       @Override
       public void keyReleased(KeyEvent e) {
         if (e.getKeyCode()==KeyEvent.VK_F12){
           // The dialog gets the editor's own field as its first target, plus a new field that
           // nothing else here reads. FrameMain.conn and IdEmpresa are the connection and company
           // the lookup runs against.
           ListaCuentas l=new ListaCuentas(new Frame(),"",true,FrameMain.conn,((JTextField)e.getSource()),new JTextField(),FrameMain.IdEmpresa);
           l.setVisible(true);
         }
         if (e.getKeyCode()==KeyEvent.VK_ENTER){
           System.out.println("IVA******************");
         }
       }
     });

  }

  // This method is called when a cell value is edited by the user.
  public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column) {
    // 'value' is value contained in the cell located at (rowIndex, vColIndex)
    myEditor.setText((String)value);
    myEditor.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // This replaces the text set above. A null cell value shows as an empty field.
    myEditor.setText((value == null) ? "" : value.toString());
    return myEditor;
  }

  // This method is called when editing is completed.
  // It must return the new value to be stored in the cell.
  public Object getCellEditorValue() {
    // The column always receives a String, which may be empty.
    return myEditor.getText();
  }

   public boolean isCellEditable(EventObject e) {
    if (e instanceof KeyEvent){
     KeyEvent keyEvent=(KeyEvent)e;
     if (keyEvent.getID()==KeyEvent.KEY_PRESSED){
        char c=keyEvent.getKeyChar();
        System.out.println(c);
     }
    }
    // The superclass decides when editing starts. The key check above only prints the character.
    return super.isCellEditable(e);
  }

}
