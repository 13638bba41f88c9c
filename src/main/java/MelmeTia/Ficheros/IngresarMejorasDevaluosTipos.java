/*
 * Shows a small form that takes one name and inserts it as a new row of af_mejoras_devaluos_tipos
 * through the shared FrameMain.conn connection. Pressing Ingresar rejects an empty name, then
 * Insertar asks LoadMaxId for the next id and inserts the row. The dialog closes only when the
 * insert succeeds, and Cancelar closes it without writing. Errors are shown through FrameMain.Ap.
 */
package MelmeTia.Ficheros;

import Contabilidad.FrameMain;

import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarMejorasDevaluosTipos extends JDialog
{
  private JTextField txtNombre = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,13);
  private JFrame Ventana=new JFrame();
  private JButton btnCancelar = new JButton();
  private JButton btnIngresar = new JButton();
  private JLabel jLabel113 = new JLabel();
  private JPanel jPanel2 = new JPanel();


  public IngresarMejorasDevaluosTipos(Frame parent, String title, boolean modal)
  {
    // Setup runs jbInit first, then centres the dialog and locks its size; any exception here is
    // only printed, so the dialog can still be returned partly built.
    super(parent, title, modal);
    try
    {
      jbInit();
      FrameMain.Gt.centerFrame(this);
      setIconImage( GeneralTools.iconoAcowin );
      setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  

  
  // Component initialization.
  private void jbInit() throws Exception
  {
    // With a null layout, every component added straight to the content pane needs explicit
    // bounds: the panel sits at 5,5 and both buttons sit below it at y=90.
    getContentPane().setLayout(null);
    
    setSize(new Dimension(325, 156));
    // The company name is read from FrameMain.nombreEmpresa once, when the dialog is built, so
    // later changes to it are not reflected in the title.
    setTitle("Nuevo tipo de Mejora/Devaluo - " + FrameMain.nombreEmpresa.getText());
    setFont(new Font("Verdana", Font.PLAIN, 11));
    this.txtNombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // This light blue matches the jPanel2 swatch, which jLabel113 labels "Campos Obligatorios", so
    // the colour marks the name as a required field.
    this.txtNombre.setBackground(new Color(165, 198, 255));
    this.jLabel3.setText("Nombre:");
    this.jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jPanel1.setBounds(new Rectangle(5, 5, 305, 70));
    this.jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    this.jPanel1.setLayout(this.xYLayout1);
    this.btnCancelar.setText("Cancelar");
    this.btnCancelar.setBounds(new Rectangle(160, 90, 105, 25));
    this.btnCancelar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.btnCancelar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnCancelar_actionPerformed(e);
        }
      });
    this.btnIngresar.setText("Ingresar");
    this.btnIngresar.setBounds(new Rectangle(40, 90, 110, 25));
    this.btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.btnIngresar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnIngresar_actionPerformed(e);
        }
      });
    this.jLabel113.setText("Campos Obligatorios");
    this.jLabel113.setFont(new Font("Verdana", Font.BOLD, 10));
    this.jPanel2.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    this.jPanel2.setBackground(new Color(165, 198, 255));
    this.jPanel1.add(this.jPanel2, new XYConstraints(5, 35, 25, 20));
    this.jPanel1.add(this.jLabel113, new XYConstraints(35, 40, 255, 15));
    this.jPanel1.add(this.txtNombre, new XYConstraints(70, 10, 225, 20));
    this.jPanel1.add(this.jLabel3, new XYConstraints(10, 15, 50, 15));
    this.getContentPane().add(this.btnIngresar, null);
    this.getContentPane().add(this.btnCancelar, null);
    this.getContentPane().add(this.jPanel1, null);
    // The window's own close control does nothing, so the dialog is disposed only by Cancelar or
    // by a successful insert.
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }
  
  /**
   * The id is put into the SQL text while the name is bound as a parameter, so quotes in the name
   * are stored as typed; on SQLException the error is shown and false keeps the dialog open.
   */
  public boolean Insertar()
  {
    try
    {
      String id=LoadMaxId();
      String sql="INSERT INTO af_mejoras_devaluos_tipos (ID_MEJORA_DEVALUO_TIPO,NOMBRE_MEJORA_DEVALUO_TIPO) " + 
      "VALUES("+id+",?)";
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, txtNombre.getText());
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (SQLException sqle)
    {
      FrameMain.Ap.GetMessage("Se produjo un Error:\n"+sqle,1,"Error de Base de Datos");
      return false;
    }
  }

  /**
   * Returns MAX(ID_MEJORA_DEVALUO_TIPO)+1 as text: ids 1, 2 and 5 give "6", and an empty table
   * gives a null MAX, which becomes "1"; any exception is printed and "0" is returned.
   */
  private String LoadMaxId()
  {

    try
    {
    
      Statement stmt = FrameMain.conn.createStatement();
      String sql="SELECT MAX(ID_MEJORA_DEVALUO_TIPO)  + 1 as max FROM af_mejoras_devaluos_tipos";
      System.out.println(sql);
      String MaxId="";

      ResultSet rs=stmt.executeQuery(sql);
      // The aggregate query yields a single row, so the loop reads the one value.
      while (rs.next())
      {
        MaxId=rs.getString("max");
      }
      
      if (MaxId==null)
        MaxId="1";
        
      if(MaxId.equals(""))
        MaxId="1";
      
      rs.close();
      stmt.close();
      return MaxId;
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
    return "0";
  }
  
  
  private void btnIngresar_actionPerformed(ActionEvent e)
  {
    // Only zero length is rejected; a name made only of spaces passes this check.
    if(txtNombre.getText().length()==0)
    {
      FrameMain.Ap.GetMessage("El nombre no puede ser vacio !!!",3,"Mensaje de Sistema");
      txtNombre.grabFocus();
      return;
    }
    
    if(Insertar())
    {  
    dispose();}
  }

  private void btnCancelar_actionPerformed(ActionEvent e)
  {
    // Ventana is this dialog's own JFrame field, not the parent passed to the constructor.
    Ventana.setEnabled(true);
    dispose();
  }


}
