/*
 * Exercises the partner and share screens through their windows. A socio is created, edited, given
 * a PDF in its electronic file and deleted. A share type is created, edited, annulled and deleted.
 * A share certificate's number range is checked against one already issued, and the per-company
 * certificate texts are saved. Each step acts on a window through App and then polls the database
 * with until and sql from support.Forms until the expected value shows, because the click itself
 * is not waited on for the save. Keys are made unique per run from the clock, and messages are
 * cleared after every test.
 */
package Socios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Forms.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;
import com.toedter.calendar.JDateChooser;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import support.App;

/** Partners and shares: socios with their electronic file, share types, share certificates, certificate texts. */
class SociosTest {

    /** Leaves no answered question behind for the next test class to read. */
    @AfterEach
    void clear() {
        App.clearMessages();
    }

    /**
     * A NIT unique to this run. The first test uses it as is, and the certificate test appends C
     * and CE so that each of its partners has its own NIT.
     */
    private static final String NIT = "0614-" + System.currentTimeMillis() % 1000000000L;

    static void text(Window w, String field, String value) throws Exception {
        // Sets any text component's contents on the event thread through edt.
        edt(() -> ((javax.swing.text.JTextComponent) App.get(w, field)).setText(value));
    }

    static void click(JTable t) throws Exception {
        // Sends one MOUSE_CLICKED with click count 1 at (5,5) straight to the table, so its mouse
        // listeners fire without a real pointer. The row must already be selected by select.
        edt(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
    }

    static String socio(String nit, String nombre) throws Exception {
        // Inserts the partner directly under company 1 and returns the highest id with that NIT,
        // which is the row just added.
        App.conn().createStatement().executeUpdate("insert into aco_socios (nombre, nit, id_empresa) values ('" + nombre + "', '" + nit + "', 1)");
        return sql("select max(id_socio) from aco_socios where nit = ?", nit);
    }

    @Test
    void socioSavedEditedWithElectronicFileAndDeleted() throws Exception {
        App.menu("menuFicherosSocios");
        Window admin = App.window("Socios.sociosAdministrador");
        App.click(admin, "Nuevo");
        Window nuevo = App.window("Socios.sociosNuevo");
        App.clearMessages();
        // Saving an empty form must first be refused with the name message.
        App.click(nuevo, "Guardar");
        assertEquals("Debe ingresar el nombre del socio.", App.message());
        text(nuevo, "nombre", "SOCIO DE PRUEBA");
        text(nuevo, "nit", NIT);
        text(nuevo, "telefono", "2222-0000");
        // Date(0) is the epoch instant, so the stored birth date must read as the epoch day
        // checked below.
        edt(() -> ((JDateChooser) App.get(nuevo, "fechaNacimiento")).setDate(new java.util.Date(0)));
        App.click(nuevo, "Guardar");
        // The new id is read by NIT and company; the rest of the test uses it as the key.
        String id = until(() -> sql("select id_socio from aco_socios where nit = ? and id_empresa = 1", NIT), null);
        assertEquals("1970-01-01", sql("select fecha_nacimiento from aco_socios where id_socio = ?", id));

        // Filtering by NIT lets select find this partner's row.
        text(admin, "textNit", NIT);
        App.click(admin, "Buscar");
        JTable lista = (JTable) App.get(admin, "jTable1");
        select(lista, 0, NIT);
        App.click(admin, "Editar");
        Window editar = App.window("Socios.sociosNuevo");
        assertEquals("SOCIO DE PRUEBA", ((JTextField) App.get(editar, "nombre")).getText());
        text(editar, "telefono", "2222-1111");
        App.click(editar, "Guardar");
        assertEquals("2222-1111", until(() -> sql("select telefono from aco_socios where id_socio = ?", id), "2222-1111"));

        // The electronic file stores a PDF and shows it in the viewer
        File pdf = File.createTempFile("escritura", ".pdf");
        // A blank one-page report, 595 by 842 points, is exported with JasperReports to give a
        // real PDF file to upload.
        JasperPrint jp = new JasperPrint();
        jp.setPageWidth(595);
        jp.setPageHeight(842);
        jp.addPage(new JRBasePrintPage());
        JasperExportManager.exportReportToPdfFile(jp, pdf.getPath());
        select(lista, 0, NIT);
        App.click(admin, "Exped.");
        Window exp = App.window("Socios.sociosExpedienteElectronico");
        App.clearMessages();
        // Adding with no document date is refused. Once the date, name and file path are set, one
        // row must appear whose archivo length equals the PDF's size, which shows the whole file
        // was stored.
        App.click(exp, "regar<br>");
        assertEquals("Debe de seleccionar la fecha de documento.", App.message());
        edt(() -> ((JPanelDatePicker) App.get(exp, "fechaDocumento")).setText("2026/05/10"));
        text(exp, "nombreDocumento", "ESCRITURA");
        text(exp, "archivo", pdf.getPath());
        App.click(exp, "regar<br>");
        assertEquals("1", until(() -> sql("select count(*) from aco_socios_expediente_electronico where id_socio = ? and nombre_documento = 'ESCRITURA'"
                + " and fecha_documento = '2026-05-10' and length(archivo) = ?", id, pdf.length()), "1"));
        JTable docs = (JTable) App.get(exp, "jTable1");
        // The document row is selected by its name in column 1 and clicked, and the viewer's first
        // tab must take that name as its title.
        select(docs, 1, "ESCRITURA");
        click(docs);
        JTabbedPane visor = (JTabbedPane) App.get(exp, "jTabbedPane3");
        assertEquals("ESCRITURA", until(() -> visor.getTitleAt(0), "ESCRITURA"));
        App.click(exp, "rrar<br>");
        assertEquals("0", until(() -> sql("select count(*) from aco_socios_expediente_electronico where id_socio = ?", id), "0"));
        // The reloaded list has no row left selected
        App.clearMessages();
        // A second delete must therefore ask for a document, and not act on the row that was just
        // removed.
        App.click(exp, "rrar<br>");
        assertEquals("Debe de seleccionar un documento.", App.message());
        exp.dispose();

        select(lista, 0, NIT);
        // Borrar removes the partner row itself, and a count of 0 confirms it.
        App.click(admin, "Borrar");
        assertEquals("0", until(() -> sql("select count(*) from aco_socios where id_socio = ?", id), "0"));
        admin.dispose();
    }

    @Test
    void shareTypeSavedEditedAnnulledAndDeleted() throws Exception {
        // A share type name unique per run.
        String tipo = "T" + System.currentTimeMillis() % 100000000L;
        App.menu("menuFicheroTipoAcciones");
        Window admin = App.window("TiposAcciones.tiposAccionesAdministrador");
        App.click(admin, "Nuevo");
        Window nuevo = App.window("TiposAcciones.tiposAccionesNuevo");
        text(nuevo, "tipo", tipo);
        // Index 1 of the vote combo must be stored as voto 'L', as the lookup below requires, and
        // the editor must show it again at index 1.
        edt(() -> ((JComboBox<?>) App.get(nuevo, "comboDerechoVoto")).setSelectedIndex(1));
        App.click(nuevo, "Guardar");
        String id = until(() -> sql("select id_tipo_acciones from aco_acciones_tipo_acciones where tipo = ? and estado = 'A' and voto = 'L'", tipo), null);

        JTable lista = (JTable) App.get(admin, "jTable1");
        select(lista, 1, tipo);
        App.click(admin, "Editar");
        Window editar = App.window("TiposAcciones.tiposAccionesNuevo");
        assertEquals(1, ((JComboBox<?>) App.get(editar, "comboDerechoVoto")).getSelectedIndex());
        // Ticking the editable box must be stored as 1.
        edt(() -> ((javax.swing.JCheckBox) App.get(editar, "checkDerechoEditable")).setSelected(true));
        App.click(editar, "Guardar");
        assertEquals("1", until(() -> sql("select editable from aco_acciones_tipo_acciones where id_tipo_acciones = ?", id), "1"));

        select(lista, 1, tipo);
        // Anular must only set estado to N. Borrar then removes the row.
        App.click(admin, "Anular");
        assertEquals("N", until(() -> sql("select estado from aco_acciones_tipo_acciones where id_tipo_acciones = ?", id), "N"));
        select(lista, 1, tipo);
        App.click(admin, "Borrar");
        assertEquals("0", until(() -> sql("select count(*) from aco_acciones_tipo_acciones where id_tipo_acciones = ?", id), "0"));
        admin.dispose();
    }

    @Test
    void certificateIssuedOnAFreeRangeEditedAndAnnulled() throws Exception {
        String nit = NIT + "C";
        String idSocio = socio(nit, "SOCIO CERTIFICADO");
        String tipo = "C" + System.currentTimeMillis() % 100000000L;
        // The share type is inserted directly with voto 'S', which the saved certificate must copy
        // into derecho_voto.
        App.conn().createStatement().executeUpdate("insert into aco_acciones_tipo_acciones (tipo, estado, voto, editable) values ('" + tipo + "', 'A', 'S', 0)");
        // 995..1004 crosses from three to four digits, so the range check must compare numbers
        int desde = 995;
        // Clears certificates left in 995..1100 by earlier runs, so 995..1004 is free and the
        // overlap cases below meet only this test's certificate.
        App.conn().createStatement().executeUpdate("delete from aco_acciones_anotaciones where id_empresa = 1 and numero_inicial_acciones between 995 and 1100");

        App.menu("menuFicheroCertificadoAcciones");
        Window admin = App.window("CertificadosAcciones.certificadosAccionesAdministrador");
        App.click(admin, "Nuevo");
        Window nuevo = App.window("CertificadosAcciones.certificadosAccionesNuevo");
        // another partner resolved by Enter first; the one picked from the list is the one saved
        socio(nit + "E", "SOCIO PREVIO");
        JTextField nitSocio = (JTextField) App.get(nuevo, "textNitSocio");
        text(nuevo, "textNitSocio", nit + "E");
        // A KEY_RELEASED with key code 10, the Enter key, is sent straight to the field so its
        // lookup runs without real typing.
        edt(() -> nitSocio.dispatchEvent(new java.awt.event.KeyEvent(nitSocio, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, 10, '\n')));
        App.click(nuevo, "...");
        Window socios = App.window("Socios.sociosLista");
        JTable lista = (JTable) App.get(socios, "jTable1");
        // Picking and clicking the row in sociosLista must fill the certificate form with this
        // partner's name.
        select(lista, 0, nit);
        click(lista);
        assertEquals("SOCIO CERTIFICADO", until(() -> ((JTextField) App.get(nuevo, "textNombreSocio")).getText(), "SOCIO CERTIFICADO"));
        choose((JComboBox<?>) App.get(nuevo, "idTipoAccion"), tipo);
        edt(() -> ((JDateChooser) App.get(nuevo, "fecha")).setDate(new java.util.Date()));
        text(nuevo, "txtPorcentajePago", "100");
        // A range starting at 0 must be refused before a valid one is tried.
        text(nuevo, "numeroInicialAcciones", "0");
        text(nuevo, "numeroFinalAcciones", "10");
        App.clearMessages();
        App.click(nuevo, "Guardar");
        assertEquals("El rango de Acciones no es valido.", App.message());
        text(nuevo, "numeroInicialAcciones", String.valueOf(desde));
        // 995 to 1004 is ten shares. The saved row must hold that range, the chosen partner, and S
        // as derecho_voto.
        text(nuevo, "numeroFinalAcciones", String.valueOf(desde + 9));
        App.click(nuevo, "Guardar");
        String id = until(() -> sql("select id_anotacion from aco_acciones_anotaciones where id_socio = ? and numero_inicial_acciones = ?"
                + " and numero_final_acciones = ? and derecho_voto = 'S' and id_empresa = 1", idSocio, desde, desde + 9), null);

        // A range that overlaps an issued certificate is refused
        App.click(admin, "Nuevo");
        Window otro = App.window("CertificadosAcciones.certificadosAccionesNuevo");
        text(otro, "textNitSocio", nit);
        choose((JComboBox<?>) App.get(otro, "idTipoAccion"), tipo);
        edt(() -> ((JDateChooser) App.get(otro, "fecha")).setDate(new java.util.Date()));
        // Worked against the issued 995..1004: 1000..1095 starts inside it, and 990..1095 encloses
        // it. Both must be refused as unavailable.
        text(otro, "numeroInicialAcciones", String.valueOf(desde + 5));
        text(otro, "txtPorcentajePago", "100");
        text(otro, "numeroFinalAcciones", String.valueOf(desde + 100));
        App.clearMessages();
        App.click(otro, "Guardar");
        assertEquals("El rango de acciones no esta disponible.", App.message());
        // and so is one that encloses it
        text(otro, "numeroInicialAcciones", String.valueOf(desde - 5));
        App.clearMessages();
        App.click(otro, "Guardar");
        assertEquals("El rango de acciones no esta disponible.", App.message());
        otro.dispose();

        JTable certificados = (JTable) App.get(admin, "jTable1");
        // Certificates are listed by num_certificado, read here from the saved row, so the test
        // can find it in column 0.
        String numero = sql("select num_certificado from aco_acciones_anotaciones where id_anotacion = ?", id);
        select(certificados, 0, numero);
        App.click(admin, "Editar");
        Window editar = App.window("CertificadosAcciones.certificadosAccionesNuevo");
        // The editor must reload the saved start number.
        assertEquals(String.valueOf(desde), ((JTextField) App.get(editar, "numeroInicialAcciones")).getText());
        edt(() -> ((JTextArea) App.get(editar, "anotaciones")).setText("ENDOSO"));
        App.click(editar, "Guardar");
        assertEquals("ENDOSO", until(() -> sql("select anotaciones from aco_acciones_anotaciones where id_anotacion = ?", id), "ENDOSO"));

        select(certificados, 0, numero);
        // Anular on a certificate must store estado I.
        App.click(admin, "Anular");
        assertEquals("I", until(() -> sql("select estado from aco_acciones_anotaciones where id_anotacion = ?", id), "I"));
        admin.dispose();
    }

    @Test
    void certificateTextsSavedOncePerCompany() throws Exception {
        App.menu("jMenuItem14");
        // jMenuItem14 opens the per-company certificate-text configuration.
        Window w = App.window("Contabilidad.ConfiguracionCertificadoAcciones");
        JTable empresas = (JTable) App.get(w, "jTable1");
        // Two saves for company 1 must update the same row. The header follows the latest save,
        // and the count below stays at 1.
        for (String texto : new String[] {"ENCABEZADO 1", "ENCABEZADO 2"}) {
            select(empresas, 0, "1");
            text(w, "txtEncabezado", texto);
            text(w, "txtReversoAcciones", "REVERSO");
            App.click(w, "Guardar");
            assertEquals(texto, until(() -> sql("select encabezado_acciones from aco_acciones_configuraciones where id_empresa = 1"), texto));
        }
        assertEquals("1", sql("select count(*) from aco_acciones_configuraciones where id_empresa = 1"));
        w.dispose();
    }
}
