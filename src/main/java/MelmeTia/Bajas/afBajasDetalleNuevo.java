/*
 * A window that adds one asset line to the detail list of the afBajasNuevo window that opened it.
 * The user types an asset code and presses Enter, or opens the ListaActivosFijos picker. Either
 * way loadIdMelmeTia looks the code up in af_activos_fijos and fills the description and the
 * hidden id. Guardar repeats that lookup and checks the input. It then builds a
 * beanAfBajasDetalle, adds it to the parent's columnsAfBajasDetalle list unless it is already
 * there, refreshes the parent and closes.
 */
package MelmeTia.Bajas;

import MelmeTia.Beans.beanAfBajasDetalle;
import MelmeTia.Listas.ListaActivosFijos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class afBajasDetalleNuevo extends JFrame 
{
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JButton jButton1 = new JButton();
  private JLabel jLabel1 = new JLabel();
  private ApplicationMessages Ap=new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  /**
   * Owner of the columnsAfBajasDetalle list and table that guardar writes to directly.
   */
  private afBajasNuevo parent; 
  private String idPadre  = "";
  private JLabel lblidMelmeTia = new JLabel();
  private JTextField valorLibros = new JTextField();
  private JLabel lblvalorLibros = new JLabel();
  /**
   * Connection supplied by the caller; loadIdMelmeTia prepares a statement on it for each lookup
   * but never closes it.
   */
  private Connection conn;
  /**
   * This field is never placed on the panel. It only holds the id that loadIdMelmeTia finds, for
   * guardar to read.
   */
  private JTextField idMelmeTia = new JTextField();
  private JTextField descripcion = new JTextField();
  private JLabel lblidMelmeTia1 = new JLabel();
  private JButton jButton2 = new JButton();
  private JTextField codigoActivo = new JTextField();

  /**
   * Any exception during layout is only printed, so the window may still appear partly built; the
   * title also needs FrameMain.nombreEmpresa to be set beforehand.
   */
  public afBajasDetalleNuevo(afBajasNuevo parent,Connection conn,String idPadre)
  {
    try 
    {
      this.parent = parent; 
      this.conn = conn;
      this.idPadre = idPadre;       
      jbInit();
      this.setIconImage(GeneralTools.iconoAcowin);      
      this.setResizable(false);
      Gt.centerFrame(this);
      this.setTitle(" - Nuevo Registro - "+FrameMain.nombreEmpresa.getText()); 
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception 
  {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(635, 205));
    jPanel1.setBounds(new Rectangle(5, 5, 615, 90));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jButton1.setText("Guardar");
    jButton1.setBounds(new Rectangle(5, 100, 65, 70));
    jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setIcon(imprimir);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setBounds(new Rectangle(75, 100, 545, 70));
    jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    lblidMelmeTia.setText("Codigo de Activo:");
    lblidMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // XYLayout places components at absolute coordinates; fields start at x=113 so they sit right
    // of the labels at x=8.
    jPanel1.add(codigoActivo,  new XYConstraints(113, 8, 185, 20));
    jPanel1.add(jButton2,  new XYConstraints(303, 8, 25, 20));
    jPanel1.add(lblidMelmeTia1,  new XYConstraints(8, 38, 115, 15));
    jPanel1.add(descripcion,  new XYConstraints(113, 33, 490, 20));
    jPanel1.add(lblidMelmeTia,  new XYConstraints(8, 13, 115, 15));
    jPanel1.add(valorLibros, new XYConstraints(113, 58, 125, 20));
    jPanel1.add(lblvalorLibros, new XYConstraints(8, 63, 100, 15));
    lblvalorLibros.setText("Valor en Libros:");
    lblvalorLibros.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    idMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    descripcion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Description is read-only and is filled only by a lookup or by the picker, so it always
    // reflects the code that was last looked up.
    descripcion.setEditable(false);
    lblidMelmeTia1.setText("Descripción:");
    lblidMelmeTia1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jButton2.setText("jButton2");
    jButton2.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton2_actionPerformed(e);
        }
      });
    codigoActivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    codigoActivo.addKeyListener(new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          codigoActivo_keyReleased(e);
        }
      });
    valorLibros.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    // Book value is not editable here and starts at "0.00"; no code in this window changes it.
    valorLibros.setEditable(false);
    valorLibros.setText("0.00");
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jButton1, null);
    this.getContentPane().add(jPanel1, null);
    jButton1.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton1_actionPerformed(e);
        }
      });
  }
  private void jButton1_actionPerformed(ActionEvent e)
  {
    // The lookup is repeated for the current code, so an empty description means that code matched
    // no asset, because loadIdMelmeTia sets id and description together. Opening the picker lets
    // the user choose one.
    loadIdMelmeTia();
    // An empty description after a fresh lookup means the code matched nothing. The user is told
    // so and the picker is opened before returning without saving.
    if(descripcion.getText().length() == 0)
        {
          Ap.GetMessage("Debe seleccionar Codigo de Activo." , 1,"");
          jButton2.doClick();
          return;
        }
        else
            if(!Gt.isCurrencyByJava(valorLibros.getText().replaceAll(",","")))
            {
              Ap.GetMessage("El valor para Valor en Libros no es valido." , 1,"");
              return;
            }
            else
            {
              guardar();
            }
  }
  
  public void guardar()
  {
    try
    {
      beanAfBajasDetalle bean = new beanAfBajasDetalle();
      // The id text comes from the last lookup. If it is empty or not a number, parseInt throws,
      // and the catch below shows the exception text instead of saving.
      bean.setIdMelmeTia(Integer.parseInt(idMelmeTia.getText()));
      bean.setNombreActivo(descripcion.getText());
      bean.setCodigoActivo(codigoActivo.getText());
      bean.setValorLibros(Double.parseDouble(valorLibros.getText()));
      // indexOf relies on beanAfBajasDetalle's equals, so that method decides whether an asset
      // counts as already entered.
      if(parent.columnsAfBajasDetalle.indexOf(bean)>= 0)
             {
               Ap.GetMessage("El activo ya esta ingresado." , 1,"");
               return;
             }
      // The bean is appended and the parent table notified before this window closes, so the row
      // stays in the parent's list even though LoadTable runs after dispose.
      parent.columnsAfBajasDetalle.add(bean);
      parent.fireTableAfBajasDetalle();
      this.dispose();
      parent.LoadTable();
    }
    catch(Exception e)
    {
      Ap.GetMessage(e.toString() , 1,"");
    }
  }

  public void loadIdMelmeTia()
  {
    try
    {
      // The code is bound as a parameter, so its text is passed as a value rather than joined into
      // the SQL.
      PreparedStatement stmt  = conn.prepareStatement("SELECT ID_ACTIVO_FIJO as id, DESCRIPCION from af_activos_fijos where codigo = ?");
      stmt.setString(1, codigoActivo.getText());
      ResultSet rs = stmt.executeQuery();
      // Both fields are cleared after the query succeeds and before rows are read, so a code with
      // no match leaves both empty. If several rows share a code, the loop keeps the last one.
      descripcion.setText("");
      idMelmeTia.setText(""); 
      while(rs.next())
      {
        idMelmeTia.setText(rs.getString("id"));
        descripcion.setText(rs.getString("descripcion"));
      }
      rs.close();
      stmt.close();
    }
    catch(SQLException e)
    {
      // If preparing or running the query fails, the fields keep their previous values and the
      // error is only printed to the console.
      System.out.println(e);  
    }            
  }

  private void codigoActivo_keyReleased(KeyEvent e)
  {
    // Only Enter triggers a lookup; other keys can leave a stale description, which is why saving
    // repeats the lookup.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
         loadIdMelmeTia();     
    }
  }

  private void jButton2_actionPerformed(ActionEvent e)
  {              
     // The picker gets the code and description fields themselves. The lookup that follows reloads
     // the id and description from whatever code is in the field at that moment.
     ListaActivosFijos la = new ListaActivosFijos(this,"",true,codigoActivo,descripcion,true);
    la.setVisible(true);
     loadIdMelmeTia();
  }
}
