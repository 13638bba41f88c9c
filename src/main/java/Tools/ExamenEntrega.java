/*
 * Lets a user record who received lab exam results: the dialog collects a recipient name, and the
 * accept button runs one parameterised UPDATE over the exams given at construction. The
 * constructor stores the laboratory, request and comma-separated exam ids plus the open
 * connection, then builds the UI. Database work happens only when the user presses the accept
 * button. On success it shows a message, waits briefly and closes; on failure it prints the
 * exception and stays open.
 */
package Tools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Dialog that marks the exams of one request in one laboratory as state 3 and stamps their finish
 * date and who received them.
 */
public class ExamenEntrega extends JDialog  
{
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private XYLayout xYLayout2 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private JButton jButton1 = new JButton();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Icons are loaded from classpath resources whose paths come from GeneralTools when the dialog
     * object is created.
     */
    Icon Cerrar  = new ImageIcon(getClass().getResource(Gt.IMAGEN_CERRAR));
    Icon Ok  = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
    private JButton jButton2 = new JButton();
    private String IdLaboratorio="";
    private String IdSolicitud="";
    private String IdExamen="";
    /**
     * The connection is supplied by the caller and used but never closed here.
     */
    private Connection conn=null;

    public ExamenEntrega(Frame parent, String title, boolean modal, Connection conn,
    String IdLaboratorio, String IdSolicitud, String IdExamen)
    {
        super(parent, title, modal);
        try
        {  
          // Fields are set before jbInit runs; any exception from building the UI is printed and
          // the dialog is still returned.
          this.IdLaboratorio = IdLaboratorio;
          this.IdSolicitud = IdSolicitud;
          this.IdExamen = IdExamen;
          this.conn=conn;
          jbInit();   
        } catch(Exception e)
        {
            e.printStackTrace();
        }       
    }

    private void jbInit() throws Exception
    {
        setSize(new Dimension(385, 125));
        // Null layout on the content pane means the two panels are placed only by their setBounds
        // rectangles; inside them XYLayout positions each control by its XYConstraints.
        getContentPane().setLayout(null);
        setTitle("Entrega de Examen");
        jPanel1.setBounds(new Rectangle(5, 5, 365, 40));
        jPanel1.setLayout(xYLayout2);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setBounds(new Rectangle(5, 50, 365, 40));
        jPanel2.setLayout(xYLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel1.setText("Entregado A:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTextField1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("   Entregar");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setIcon(Ok);
        jButton1.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              jButton1_actionPerformed(e);
            }
          });
        jButton2.setText("   Cancelar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setToolTipText("null");
        jButton2.setIcon(Cerrar);
        jButton2.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              jButton2_actionPerformed(e);
            }
          });
        jPanel1.add(jTextField1, new XYConstraints(90, 5, 260, 20));
        jPanel1.add(jLabel1, new XYConstraints(10, 10, 80, 15));
        jPanel2.add(jButton2, new XYConstraints(205, 5, 120, 25));
        jPanel2.add(jButton1, new XYConstraints(45, 5, 120, 25));
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
      }

    private void jButton1_actionPerformed(ActionEvent e)
    {
        // Accept button: writes the delivery for every exam id listed in IdExamen.
        ActualizarEstado("");
      }

    private void jButton2_actionPerformed(ActionEvent e)
    {
        // Cancel closes the dialog without touching the database.
        dispose();
      }
      
    private void ActualizarEstado(String Estado)
    {
        try
        {
          // IdExamen may list several ids; for "5, 7" the split gives two items, the loop builds
          // "?,?", and each is bound after trimming. An empty IdExamen still yields one item,
          // bound as an empty string.
          String[] examenes = IdExamen.split(",");
          StringBuilder marcadores = new StringBuilder();
          for (int i = 0; i < examenes.length; i++)
          {
            if (i > 0) marcadores.append(",");
            marcadores.append("?");
          }
          // Sets state 3 with the finish date and recipient on the rows matching the request, any
          // listed exam type and the laboratory.
          String sql=
          "UPDATE LAB_CLIENTES_EXAMENES SET id_estado_examen = 3, FECHA_FINALIZADO = ?, ENTREGADO_A = ?  "+
          "where ID_SOLICITUD = ? "+
          "AND ID_TIPO_EXAMEN in ( "+marcadores+") "+
          "AND id_laboratorio = ? ";
          
          PreparedStatement stmt = conn.prepareStatement(sql);
          // Parameters must follow the placeholder order: date, recipient, request, each exam,
          // then laboratory.
          int p = 1;
          // The finish date comes from GeneralTools.ObtenerFecha with argument 0 and the
          // connection, converted to text.
          stmt.setString(p++, String.valueOf(Gt.ObtenerFecha(0,conn)));
          // Recipient is whatever is in the text field, including an empty string.
          stmt.setString(p++, jTextField1.getText());
          stmt.setString(p++, IdSolicitud);
          for (String examen : examenes)
          {
            stmt.setString(p++, examen.trim());
          }
          stmt.setString(p++, IdLaboratorio);
          stmt.executeUpdate();
          stmt.close();
          Ap.GetMessage("Examen(es) Entregado) !!", 3, "Mensaje");
          // Pauses 400 ms after the message before closing; an interrupted sleep is ignored.
          try{Thread.sleep(400);}catch(Exception e){}
          dispose();
        }catch(Exception e)
        {
            // Errors are only printed; the dialog is not disposed, so the user can retry.
            System.out.println(e);
        }          
      }
}
