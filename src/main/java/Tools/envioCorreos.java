/*
 * Turns JasperReports output into PDF files and sends them by mail. sendMailBoletaPago fills up to
 * three payroll reports into PDFs under a fixed directory, attaches the non-empty ones, sends them
 * and then deletes them. enviarEmailReestablecerContrasena mails a new password and then stores
 * it. Both send through sendSSLMessage, which uses SMTP settings loaded from the database at
 * construction and reports progress through a JLabel. The ExecuteReport methods fill one report
 * for an operation id and return the exported PDF, or null on failure.
 */
package Tools;

import com.sun.mail.util.MailSSLSocketFactory;

import java.io.File;
import java.io.InputStream;
import java.security.Security;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JLabel;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class envioCorreos {

    private GeneralTools Gt = new GeneralTools();
  private ApplicationMessages Ap = new ApplicationMessages();
   /**
    * Every PDF built by this class is written under this directory; only sendMailBoletaPago
    * creates it first, through crearDirectorio.
    */
   private String directorio="c://Facturacion/Cotizaciones/";
  /**
   * Sender and password start empty and are copied from smtpConfig on the first send. They are
   * then reused for the life of the object, also by SMTPAuthenticator.
   */
  private String sender="";
  private String password="";
  /**
   * Keys read from this map: correo, contrasena, smtp, puerto, ssl, ttls.
   */
  private Map smtpConfig;
  private Connection conn;

  public envioCorreos(Connection conn) {
        this.conn = conn;
        // Loaded once, so later changes to the stored configuration are not seen by this instance.
        smtpConfig=Gt.loadStmp(conn);
  }

    /**
     * The map must hold "email" and "nombrePlanilla" plus the report parameters, and it is mutated
     * with two subreport streams. soloRenta selects the Renta variant of the main report.
     */
    public void sendMailBoletaPago(Connection conn,Map map,JLabel log, boolean soloRenta) {
    ArrayList<File> archivos = new ArrayList<File>();
    try {
      File fileBoleta = null;
      File fileOtrosSalarios = null;
      File fileDescuentos = null;
      String[] destinos = new String[1];
      // A missing "email" key throws here and ends up in the generic catch below.
      destinos[0] = map.get("email").toString();

      // Must run before any export, since the PDFs are written into directorio.
      crearDirectorio();
      InputStream is1 = getClass().getResource("/Tools/Reportes/ReportePlanillaAdmonRecibosDescuentos.jasper").openStream();
      InputStream is2 = getClass().getResource("/Tools/Reportes/ReportePlanillaAdmonRecibosOtrosSalarios.jasper").openStream();
      // The subreport streams are passed as report parameters, and the same map feeds all three
      // reports below.
      map.put("reporteRecibosDescuentos", is1);
      map.put("reporteRecibosOtrosSalarios", is2);
      JasperPrint jpBoleta = JasperFillManager.fillReport(getClass().getResource("/Tools/Reportes/"+(soloRenta ? "ReportePlanillaAdmonRecibosRenta":"ReportePlanillaAdmonRecibos") +".jasper").openStream(), map, conn);
      // Each report is exported and attached only when it has pages. Example: nombrePlanilla
      // "Enero" yields BoletaPagoEnero.pdf.
      if(jpBoleta.getPages().size()>0){
        JasperExportManager.exportReportToPdfFile(jpBoleta, directorio + "BoletaPago" + map.get("nombrePlanilla") + ".pdf");
        fileBoleta = new File(directorio + "BoletaPago" + map.get("nombrePlanilla") + ".pdf");
        archivos.add(fileBoleta);
      }
      JasperPrint jpOtrosSalarios = JasperFillManager.fillReport(getClass().getResource("/Tools/Reportes/ReporteBonosPlanilla.jasper").openStream(), map, conn);
      if(jpOtrosSalarios.getPages().size()>0){
        JasperExportManager.exportReportToPdfFile(jpOtrosSalarios, directorio + "OtrosSalariosBonos" + map.get("nombrePlanilla") + ".pdf");
        fileOtrosSalarios = new File(directorio + "OtrosSalariosBonos" + map.get("nombrePlanilla") + ".pdf");
        archivos.add(fileOtrosSalarios);
      }
      JasperPrint jpDescuentos = JasperFillManager.fillReport(getClass().getResource("/Tools/Reportes/ReporteDescuentosPlanilla.jasper").openStream(), map, conn);
      if (jpDescuentos.getPages().size()>0) {
        JasperExportManager.exportReportToPdfFile(jpDescuentos, directorio + "DescuentosAdministrativos" + map.get("nombrePlanilla") + ".pdf");
        fileDescuentos = new File(directorio + "DescuentosAdministrativos" + map.get("nombrePlanilla") + ".pdf");
        archivos.add(fileDescuentos);
      }
      // When all three reports are empty, no mail is sent.
      if(archivos.size()>0){
        sendSSLMessage(destinos, archivos, "Boleta de Pago", "Se anexa detalle de pagos y descuentos correspondiente a " + map.get("nombrePlanilla"),log);
      }
      log.setText("Correo Enviado....");
      // The temporary PDFs are removed after sending; only those actually created are non-null.
      if (fileBoleta!=null)
        fileBoleta.delete();
      if (fileDescuentos!=null)
      fileDescuentos.delete();
      if (fileOtrosSalarios!=null)
      fileOtrosSalarios.delete();
      is1.close();
      is2.close();
    } catch (MessagingException e) {
      Ap.GetMessage(e.toString(),
                            1, "");
      System.out.println("ERROR de Mensaje: " + e.toString());
      } catch (Exception e) {
      Ap.GetMessage(e.toString(),
                            1, "");
      System.out.println("ERROR: " + e.toString());
    }

  }

 /**
  * Sends the new password to one address, then saves it for the user and shows a confirmation.
  */
 public void enviarEmailReestablecerContrasena(Connection conn,String idUsuario,String email,String nuevaContrasena,JLabel log){
   ArrayList<File> archivos = new ArrayList<File>();
    try {
      String[] destinos = new String[1];
      destinos[0] = email;
      // The mail carries the same nuevaContrasena that is stored below.
      sendSSLMessage(destinos, archivos, "Cambio de Contrase\u00f1a", "Nueva Contrasena: " + nuevaContrasena,log);
      // Builds the list of recipients, one per line, for the confirmation text.
      String msn="";
      for(int i=0;i<destinos.length;i++)
        msn += destinos[i]+"\n";

      // Runs only after the mail was sent; if sending throws, the stored password is left
      // unchanged.
      Gt.udpateContrasenaUsuario(conn, idUsuario, nuevaContrasena);
      Ap.GetMessage("Correo Electronico enviado satisfactoriamente a los siguientes recipientes:\n\n"+msn,
                            3, "Mensaje");
    } catch (MessagingException e) {
      Ap.GetMessage(e.toString(),
                            1, "");
      System.out.println("ERROR de Mensaje: " + e.toString());
      }catch (Exception e) {
      Ap.GetMessage(e.toString(),
                            1, "");
      System.out.println("ERROR: " + e.toString());
    }

  }

  /**
   * Sends an HTML message with the given files attached. For any SMTP host other than the Gmail
   * and Zoho ones, it then appends a copy to the IMAP folder INBOX.Sent. A failure to save that
   * copy is only logged; other failures propagate to the caller.
   */
  public void sendSSLMessage(String recipients[], ArrayList<File> attach, String subject,String mensaje,JLabel log) throws Exception
 {
   boolean debug = false;
   log.setText("Cargando configuraciones ...");
   // The credentials are cached on the first call, so a later change to smtpConfig does not
   // replace them.
   if("".equals(sender)){
      sender=smtpConfig.get("correo").toString();
      password=smtpConfig.get("contrasena").toString();
   }
   Properties props = new Properties();
   props.put("mail.smtp.host", smtpConfig.get("smtp"));
   props.put("mail.smtp.port", smtpConfig.get("puerto"));
   props.put("mail.transport.protocol", "smtp");
   props.put("mail.smtp.auth", "true");
   // Settings are compared with the literal "Si". SSL puts an SSL socket factory on the SMTP port
   // with no fallback to a plain socket.
   if(smtpConfig.get("ssl").toString().equals("Si")){
     MailSSLSocketFactory socketFactory = new MailSSLSocketFactory();
     props.put("mail.smtps.ssl.socketFactory", socketFactory);
     props.put("mail.smtp.socketFactory.port", smtpConfig.get("puerto"));
     props.put("mail.smtp.socketFactory.class",
                    "javax.net.ssl.SSLSocketFactory");
     props.put("mail.smtp.socketFactory.fallback", "false");
   }
   // STARTTLS is decided independently of the SSL setting.
   if (smtpConfig.get("ttls").toString().equals("Si"))
      props.put("mail.smtp.starttls.enable", "true");

   log.setText("Abriendo sesion ...");

   Authenticator auth = new SMTPAuthenticator();
   // getDefaultInstance shares one JVM-wide session, and its properties apply only when that
   // session is first created.
   Session session = Session.getDefaultInstance(props,auth);

   session.setDebug(debug);

   // create a message
   Message msg = new MimeMessage(session);

   // set the from and to address
   InternetAddress addressFrom = new InternetAddress(sender);
   msg.setFrom(addressFrom);

   // Each recipient is parsed, and an invalid address throws and aborts the send.
   InternetAddress[] addressTo = new InternetAddress[recipients.length];
   for (int i = 0; i < recipients.length; i++)
   {
     addressTo[i] = new InternetAddress(recipients[i]);
   }
   msg.setRecipients(Message.RecipientType.TO, addressTo);

   // Setting the Subject
   msg.setSubject(subject);

   log.setText("Adjuntando archivos ...");
   System.out.println("inicio de atch");
   MimeBodyPart textPart = new MimeBodyPart();
   // The message text is placed inside an HTML paragraph with a fixed font size.
   textPart.setContent("<p style=\"font-style:normal; font-size: 15px;\">"+mensaje+"</p>", "text/html");

   MimeBodyPart attachFilePart = new MimeBodyPart();
   Multipart mp = new MimeMultipart();
   FileDataSource fds  = null;

   // Each file becomes its own body part, named after the file.
   for (int i = 0; i < attach.size(); i++) {
     fds = null;
     fds = new FileDataSource(attach.get(i));
     attachFilePart = new MimeBodyPart();
     attachFilePart.setDataHandler(new DataHandler(fds));
     attachFilePart.setFileName(fds.getName());
     mp.addBodyPart(attachFilePart);
   }
   SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
   // The sent date comes from the database clock. It must match yyyy/MM/dd HH:mm:ss, or parse
   // throws and the send is aborted.
   String dateInString = GeneralTools.ObtenerFechaHora(0,conn);
   java.util.Date date = formatter.parse(dateInString);
   msg.setSentDate(date);
   log.setText("Enviando correo electronico ...");
   // The text part is added after the attachments, so it is the last part of the multipart.
   mp.addBodyPart(textPart);
   msg.setContent(mp);

   Transport.send(msg);
   log.setText("Guardando en carpeta de enviados ...");
   // The IMAP store is reached on the same host name as SMTP, with the same credentials.
   if(!("smtp.gmail.com".equals(smtpConfig.get("smtp").toString()) || "smtp.zoho.com".equals(smtpConfig.get("smtp").toString()))){
     try {
       Store store = session.getStore("imap");
       store.connect(smtpConfig.get("smtp").toString(), sender, password);

       // The Sent folder is created if it does not exist yet.
       Folder folder = store.getFolder("INBOX.Sent");
       if (!folder.exists()) {
         folder.create(Folder.HOLDS_MESSAGES);
       }
       folder.open(Folder.READ_WRITE);

       // add the Message to the Folder and mark it as SEEN
       try {
         // A failed append is only printed, and the finally block closes the store in every case.
         msg.setFlag(Flags.Flag.SEEN, true);
         folder.appendMessages(new Message[] {
                               msg});
       } catch (Exception ignore) {
         System.out.println("error processing message " + ignore.getMessage());
       } finally {

         // close the Store
         store.close();
       }
     } catch (MessagingException e) {
       // Connection or folder errors are only printed here, after the mail has already gone out.
       System.out.println("error saving sent message " + e.getMessage());
     }
   }
   log.setText("Envio finalizado.");

 }

  private class SMTPAuthenticator extends javax.mail.Authenticator
  {
    public PasswordAuthentication getPasswordAuthentication()
    {
      // Reads the fields when authentication happens, so it uses the values cached by
      // sendSSLMessage.
      return new PasswordAuthentication(sender, password);
    }
  }

      /**
       * Resolves the report relative to the Tools package and passes a logo and IdOperacion. It
       * writes Cotizacion-<id>.pdf into directorio without creating it, and returns null on any
       * exception.
       */
      public File ExecuteReport(String ReportName,Connection conn,String idOperacion) {

          try {

              Map map = new HashMap();
               map.put("logo",getClass().getResource("/Farmacias/Imagenes/logoFarmacia.jpg").openStream());
               map.put("IdOperacion",idOperacion);
      JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/"+ReportName+".jasper").openStream(), map, conn);
      JasperExportManager.exportReportToPdfFile(jp, directorio+"Cotizacion-"+ idOperacion +".pdf");
      return new File(directorio+"Cotizacion-"+ idOperacion +".pdf");
    } catch (Exception e) {
             System.out.println(e);
             return null;
         }
      }

          /**
           * Like ExecuteReport, but it also passes a signature image and names the file after
           * noOrden, e.g. OrdenCompra-<noOrden>.pdf.
           */
          public File ExecuteReportOrdenCompra(String ReportName,Connection conn,String idOperacion, String noOrden) {

          try {

              Map map = new HashMap();
               map.put("IdOperacion",idOperacion);
               map.put("logo",getClass().getResource("/Farmacias/Imagenes/logoFarmacia.jpg").openStream());
               map.put("firma",getClass().getResource("/Farmacias/Imagenes/firma.png").openStream());
      JasperPrint jp = JasperFillManager.fillReport(getClass().getResource("Reportes/"+ReportName+".jasper").openStream(), map, conn);
      JasperExportManager.exportReportToPdfFile(jp, directorio+"OrdenCompra-"+ noOrden +".pdf");
      return new File(directorio+"OrdenCompra-"+ noOrden +".pdf");
    } catch (Exception e) {
             System.out.println(e);
             return null;
         }
      }
  /**
   * mkdirs also creates missing parent directories, and any exception is only printed.
   */
  private void crearDirectorio(){
    try{
      File f=new File(directorio);
      if (!f.exists()){
         f.mkdirs();
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
