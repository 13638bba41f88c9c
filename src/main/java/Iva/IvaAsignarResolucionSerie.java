/*
 * Provides a window that writes one resolution number and one series number onto many rows of
 * aco_libros_iva, one row for each id_iva in the list given to the constructor. The constructor
 * stores the connection and the list, then initComponents builds two text fields, a save button
 * and a progress bar. Saving first checks that both fields have text. It then starts a
 * guardarDatos thread that runs one UPDATE per id in list order and moves the bar one step per id.
 * The button stays disabled from the start of the loop until it ends.
 */
package Iva;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class IvaAsignarResolucionSerie extends JFrame{
    private Connection conn;
    private JTable table;
    private String idUsuario;
    
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Ids of the aco_libros_iva rows to update; each entry becomes the third parameter of the
     * UPDATE, and its size sets the progress bar maximum.
     */
    private ArrayList<String> list;
    
    public IvaAsignarResolucionSerie(Connection conn,JTable table,ArrayList<String> list,String idUsuario){
        this.conn = conn;
        this.table = table;
        this.idUsuario = idUsuario;        
        this.list = list;
        this.setIconImage(GeneralTools.iconoAcowin);        
        Gt.centerFrame(this);
        initComponents();
    }

    
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        noResolucion = new JTextField();
        noSerie = new JTextField();
        jLabel2 = new JLabel();
        btnGuardar = new JButton();
        jProgressBar1 = new JProgressBar();

        // Closing disposes only this window; the rest of the application keeps running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Asignacion de Resoluciones y Series");

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("No. Resoluci\u00f3n:");

        jLabel2.setText("No. Serie:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns: the labels, then the text fields, which stretch to the width that is left.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(noResolucion)
                    .addComponent(noSerie))
                .addContainerGap())
        );
        // Each label shares a baseline with its field, and any extra height goes below the second
        // row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(noResolucion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(noSerie, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnGuardar.setText("Guardar");
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        // Painting the string shows the percentage done, worked out from the value against the
        // maximum set in guardarDatos.
        jProgressBar1.setStringPainted(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel, button and bar all fill the window width; the bar asks for at least 376
        // pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnGuardar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Stacks the panel, then the button at 35 pixels high, then the bar at 36 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the window to the preferred sizes of the groups above.
        pack();
    }

    /**
     * Checks both fields before any database work; only an empty string is refused, so a field
     * holding just spaces passes.
     */
    private void btnGuardarActionPerformed(ActionEvent evt) {                                           
        if(noResolucion.getText().length() == 0){
            Ap.GetMessage("El No. de Resolución no puede ser vacio.", 1, "");
            return;
        }
        
        
        if(noSerie.getText().length() == 0){
            Ap.GetMessage("El No. de Serie no puede ser vacio.", 1, "");
            return;
        }
        
        // The update loop runs on its own thread, so the click handler returns at once and the
        // window is not held while rows are written.
        guardarDatos g = new guardarDatos();
        g.start();
    }                                          
     
   /**
    * Inner, non-static thread, so it can read the text fields, the list, the connection and the
    * message helper of the window.
    */
   class guardarDatos extends Thread{
       public void run(){
           // Disabling the button stops a second click from starting another loop over the same
           // ids while this one is still running.
           btnGuardar.setEnabled(false);
           jProgressBar1.setMinimum(0);
           // With 4 ids the maximum is 4 and each step adds 25%; with an empty list the loop body
           // never runs and the button comes straight back.
           jProgressBar1.setMaximum(list.size());
           jProgressBar1.setValue(0);
           for(int i = 0; i < list.size(); i++){                              
               // actualizar catches its own errors, so a failed row shows a message and the loop
               // goes on to the next id.
               actualizar(list.get(i));
               jProgressBar1.setValue(jProgressBar1.getValue()+1);
           }
           btnGuardar.setEnabled(true);
       }

   /**
    * Reads both text fields again on every call, so text changed during a run is used for the ids
    * that remain.
    */
   public void actualizar(String idIva){
        String sql = "update aco_libros_iva set icv_resolucion = ?, icv_serie = ? where id_iva = ?";
        PreparedStatement stmt = null;
         try{
               // A new statement is prepared for each id and closed in the finally block below.
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, noResolucion.getText());
               stmt.setString(2, noSerie.getText());
               stmt.setString(3, idIva);
               stmt.executeUpdate();
         }
         catch(Exception e){
                // Shows the driver message for this id only; the update for it is lost and nothing
                // is retried.
                Ap.GetMessage(e.getMessage(), 1, "");
         }
         finally{
              // Closes the statement whether or not the update threw; a failure to close is shown
              // as a separate message.
              try{
                 if(stmt != null)
                      stmt.close();
              }
              catch(Exception e){
                    Ap.GetMessage(e.getMessage(), 1, "");
              }
         }        
   }
   }


    // Variables declaration - do not modify                     
    private JButton btnGuardar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JProgressBar jProgressBar1;
    private JTextField noResolucion;
    private JTextField noSerie;
    // End of variables declaration                   
}
