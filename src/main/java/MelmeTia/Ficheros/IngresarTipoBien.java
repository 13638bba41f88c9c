/*
 * Shows a form that creates a row in af_tipos_bienes from a name, a class (Activo Fijo or Gasto),
 * a depreciation figure and initials. The clasificacion given to the constructor is written
 * alongside them. Pressing Ingresar runs its checks in a fixed order and stops at the first
 * failure; only then does Insertar take the next id from LoadMaxId and write the row. Picking
 * Gasto in the class combo forces the depreciation figure to 0 and locks the field. The dialog
 * closes only after a successful insert.
 */
package MelmeTia.Ficheros;

import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarTipoBien extends JDialog
{
  private JTextField txtNombre = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  Font Tahoma = new Font("Tahoma",Font.PLAIN,13);
  private JFrame Ventana=new JFrame();
  private JButton btnCancelar = new JButton();
  private JButton btnIngresar = new JButton();
  private JLabel jLabel4 = new JLabel();
  private JTextField txtAnosDepreciar = new JTextField();
  /**
   * Set once by the constructor and read only by Insertar, which writes it into ID_CLASIFICACION.
   */
  private int clasificacion=0;
  private JLabel jLabel1 = new JLabel();
  private JTextField txtIniciales = new JTextField();
  /**
   * Used only for the duplicate-initials check before inserting.
   */
  Activo_Tools At=new Activo_Tools();
  private JLabel jLabel2 = new JLabel();
  private JComboBox<beansGenericoString> cbClasBien = new JComboBox<beansGenericoString>();

  public IngresarTipoBien(Frame parent, String title, boolean modal,int clasificacion)
  {
    super(parent, title, modal);
    try
    {
      // Stored before jbInit runs; any setup exception is only printed.
      this.clasificacion=clasificacion;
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
    getContentPane().setLayout(null);
    
    setSize(new Dimension(439, 159));
    setTitle("Nuevo Tipo Bien - " + FrameMain.nombreEmpresa.getText());
    setFont(new Font("Verdana", Font.PLAIN, 11));
    this.txtNombre.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jLabel3.setText("Nombre:");
    this.jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jPanel1.setBounds(new Rectangle(5, 5, 425, 90));
    this.jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    this.jPanel1.setLayout(this.xYLayout1);
    this.btnCancelar.setText("Cancelar");
    this.btnCancelar.setBounds(new Rectangle(230, 100, 105, 25));
    this.btnCancelar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.btnCancelar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnCancelar_actionPerformed(e);
        }
      });
    this.btnIngresar.setText("Ingresar");
    this.btnIngresar.setBounds(new Rectangle(110, 100, 110, 25));
    this.btnIngresar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.btnIngresar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btnIngresar_actionPerformed(e);
        }
      });
    // The label asks for a percentage, but Insertar stores 100 divided by the typed number, so
    // typing 4 stores 25.
    this.jLabel4.setText("% a Depreciar:");
    this.jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.txtAnosDepreciar.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jLabel1.setText("Iniciales: ");
    this.jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    this.jLabel2.setText("Clase Bien: ");
    this.jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // The listener is registered before the items are added, so adding the first item selects it
    // and runs the handler, which leaves the field editable.
    this.cbClasBien.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                  cbClasBien_itemStateChanged(e);
              }
          });
    this.jPanel1.add(this.cbClasBien, new XYConstraints(83, 33, 145, 20));
    this.jPanel1.add(this.jLabel2, new XYConstraints(8, 33, 70, 20));
    this.jPanel1.add(this.txtIniciales, new XYConstraints(83, 58, 145, 20));
    this.jPanel1.add(this.jLabel1, new XYConstraints(8, 58, 75, 20));
    this.jPanel1.add(this.txtAnosDepreciar, new XYConstraints(333, 33, 80, 20));
    this.jPanel1.add(this.jLabel4, new XYConstraints(238, 33, 95, 20));
    this.jPanel1.add(this.txtNombre, new XYConstraints(83, 8, 330, 20));
    this.jPanel1.add(this.jLabel3, new XYConstraints(8, 8, 70, 20));
    this.getContentPane().add(this.btnIngresar, null);
    this.getContentPane().add(this.btnCancelar, null);
    this.getContentPane().add(this.jPanel1, null);
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    
    // The first item added becomes the default selection, so Activo Fijo ("01") is chosen when the
    // dialog opens; the id, not the label, is what gets stored.
    this.cbClasBien.addItem(new beansGenericoString("01","Activo Fijo"));
    this.cbClasBien.addItem(new beansGenericoString("00","Gasto"));
  }
  
  public boolean Insertar()
  {
    try
    {
      
      String id=LoadMaxId();
      // Commas are stripped before parsing, so "1,000" parses as 1000; only SQLException is caught
      // here, so the text relies on the isCurrencyByJava check done before this call.
      double anosDepreciar=Double.parseDouble(txtAnosDepreciar.getText().replaceAll(",", ""));
      // The id, the computed rate and clasificacion go into the SQL text, while the name, initials
      // and class id are bound in that order as parameters 1 to 3. A value of 0 stores "0" and
      // avoids dividing by zero; otherwise 100*(1/n) is formatted with "#.##", so n=4 stores 25.
      String sql="INSERT INTO af_tipos_bienes (id_tipo_bien,nombre_tipo_bien,anos_depreciar, ID_CLASIFICACION, iniciales, CLAS_BIEN) " + 
      "VALUES("+id+",?," +
      
      (anosDepreciar==0?"0":FrameMain.Gt.FormatValue("#.##",100*(1.0/anosDepreciar)))+", "+
      
      ""+clasificacion+", ?, " +
      
      " ?)";
      PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
      stmt.setString(1, txtNombre.getText());
      stmt.setString(2, txtIniciales.getText());
      // The class parameter is the id of the selected combo item, "01" or "00".
      stmt.setString(3, ((beansGenericoString)cbClasBien.getSelectedItem()).getId());
      System.out.print(sql);
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      FrameMain.Ap.GetMessage("Se produjo un Error:\n"+sqle,1,"Error de Base de Datos");
      return false;
    }
  }

  /**
   * Computes MAX(id_tipo_bien)+1 as text, e.g. ids up to 7 give "8"; an empty table yields a null
   * MAX, which becomes "1", and any exception is printed and gives "0".
   */
  private String LoadMaxId()
  {

    try
    {
    
      Statement stmt = FrameMain.conn.createStatement();
      String sql="SELECT MAX(id_tipo_bien)  + 1 as max FROM af_tipos_bienes ";
      System.out.println(sql);
      String MaxId="";

      ResultSet rs=stmt.executeQuery(sql);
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
    // Each check that fails shows a message, moves focus to the offending field and returns,
    // leaving the dialog open for correction.
    if(txtNombre.getText().length()==0)
    {
      FrameMain.Ap.GetMessage("El nombre no puede ser vacio",3,"Mensaje de Sistema");
      txtNombre.grabFocus();
      return;
    }
    if(!FrameMain.Gt.isCurrencyByJava(txtAnosDepreciar.getText()))
    {
      FrameMain.Ap.GetMessage("El porcentaje de depreciacion no es valido.",3,"Mensaje de Sistema");
      txtAnosDepreciar.grabFocus();
      return;
    }

    if(this.txtIniciales.getText().length()<1){
            FrameMain.Ap.GetMessage("Ingrese las iniciales del bien..",3,"Mensaje de Sistema");
            txtIniciales.grabFocus();
            return;
        }
    
    // A true result means the initials already belong to another asset type, so the insert is
    // refused.
    if(this.At.validarIniciales(FrameMain.conn,txtIniciales.getText())){
            FrameMain.Ap.GetMessage("Las iniciales ya estan siendo usadas en otro bien.",3,"Mensaje de Sistema");
            txtIniciales.grabFocus();
            return;
        }
    
    if(Insertar())
    {  
    dispose();
    }
  }

  private void btnCancelar_actionPerformed(ActionEvent e)
  {
    // Ventana is this dialog's own JFrame field, not the parent frame; nothing is written on
    // cancel.
    Ventana.setEnabled(true);
    dispose();
  }

  private void cbClasBien_itemStateChanged(ItemEvent e) {
      // For Gasto ("00") the figure is forced to 0 and locked, which makes Insertar store 0. Any
      // other choice only unlocks the field, so switching back from Gasto leaves the "0" in place.
      if("00".equals(((beansGenericoString)cbClasBien.getSelectedItem()).getId())){
          txtAnosDepreciar.setText("0");
          txtAnosDepreciar.setEditable(false);
      }else{
          txtAnosDepreciar.setEditable(true);
      }
  }
}
