/*
 * Builds the application's main window: a menu bar that opens every accounting, bank, VAT,
 * fixed-asset, partner, report, tool and security screen, and a background picture under two
 * read-only header fields showing the company and accounting month. The constructor stores the
 * session values (connection, company, month, user, taxpayer flag) in fields that are mostly
 * static, loads the module flags, builds the menus through jbInit, and then disables the entries
 * of modules the company lacks. Each menu item's listener calls a handler that usually checks one
 * or more option codes with SeguridadClase.ValidarOpcion before constructing and showing the
 * target window with the stored session values. A resize listener rescales the background picture
 * and re-lays the header fields to the new frame size.
 */
package Contabilidad;

import CertificadosAcciones.certificadosAccionesAdministrador;

import TiposAcciones.tiposAccionesAdministrador;

import CorrelativosCheques.correlativosChequesAdministrador;

import ConciliacionBancaria.conciliacionBancariaAdministrador;

import CuentasBancarias.cuentasBancariasAdministrador;

import AcoPresupuestos.acoPresupuestosAdministrador;

import Socios.sociosAdministrador;

import MelmeTia.Bajas.afBajasAdministrador;
import MelmeTia.Bajas.afVentasAdministrador;
import MelmeTia.BienesAdministrador;
import MelmeTia.Ficheros.CatalogoClaseTerrenos;
import MelmeTia.Ficheros.CatalogoEspecificosGastos;
import MelmeTia.Ficheros.CatalogoTiposCombustibles;
import MelmeTia.Ficheros.CatalogoTiposDocumentos;
import MelmeTia.Ficheros.FicheroBajasTipos;
import MelmeTia.Ficheros.FicheroClaseEmpleados;
import MelmeTia.Ficheros.FicheroEstadosBienes;
import MelmeTia.Ficheros.FicheroFormasAdquisicion;
import MelmeTia.Ficheros.FicheroFormasPago;
import MelmeTia.Ficheros.FicheroMantenimientosTipos;
import MelmeTia.Ficheros.FicheroMejorasDevaluosTipos;
import MelmeTia.Ficheros.FicheroTiposBienes;
import MelmeTia.Inventarios.afInventariosAdministrador;
import MelmeTia.Mantenimientos.afMantenimientosAdministrador;
import MelmeTia.MejorasDevaluos.afMejorasDevaluosAdministrador;
import MelmeTia.Traslados.afTrasladosAdministrador;

import Asientos.AsientosAdministrador;

import Bancos.BancosAdministrador;
import Bancos.BancosSaldosIniciales;
import Bancos.DisponibilidadBancaria;
import Bancos.LiquidacionAnticiposProveedoresAdministrador;
import Bancos.NotaCargoAdministrador;
import Bancos.TraspasosAdministrador;

import EllaVex.beanModulos;

import Configuraciones.ajusteImpresionCheque;

import EstadoResultados.estadoResultadosAdministrador;

import FlujoEfectivo.acoModelosFlujoEfectivoAdministrador;

import Herramientas.GraficaOr;
import Herramientas.IndicesGestion;
import Herramientas.IndicesLiquidez;
import Herramientas.IndicesRentabilidad;
import Herramientas.IndicesSolvencia;
import Herramientas.ProteccionDeCheques;
import Herramientas.reporteF07;
import Herramientas.reporteF14;
import Herramientas.reporteF910;
import Herramientas.reporteF930;
import Herramientas.reporteF987Acodes;
import Herramientas.reporteF987v2;
import Herramientas.reporteF987v3;

import Iva.IvaCompras;
import Iva.IvaConsumidores;
import Iva.IvaContribuyentes;

import LotesPago.lotesPagoAdministrador;

import Permisos.SeguridadClase;

import Priladex.priladexAdministrador;

import Reportes.ReporteMelmeTia;
import Reportes.ReporteBalanceComprobacion;
import Reportes.ReporteBalanceComprobacionAnexo;
import Reportes.ReporteBalanceComprobacionConsolidado;
import Reportes.ReporteBalanceGeneral;
import Reportes.ReporteBalanceGeneralAnexo;
import Reportes.ReporteCheques;
import Reportes.ReporteComparativosPorAno;
import Reportes.ReporteComparativosPorSucursal;
import Reportes.ReporteConciliacionBancaria;
import Reportes.ReporteDiarioMayor;
import Reportes.ReporteDiarioMayorAnexo;
import Reportes.ReporteEstadoCostosProduccion;
import Reportes.ReporteEstadoResultados;
import Reportes.ReporteEstadoResultadosAnexo;
import Reportes.ReporteFlujoEfectivo;
import Reportes.ReporteIvaCompras;
import Reportes.ReporteIvaConsumidores;
import Reportes.ReporteIvaContribuyentes;
import Reportes.ReporteIvaExportaciones;
import Reportes.ReportePresupuesto2;
import Reportes.ReportePresupuestoPlanificado;

import Respaldos.respaldoBaseDatos;

import Seguridad.AsignarEmpresas;
import Seguridad.AsignarOpciones;
import Seguridad.AsignarOpcionesPerfil;
import Seguridad.CatalogoPerfiles;
import Seguridad.CatalogoUsuarios;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.ReportManager;

import Traslados.TrasladoCatalogos;

import calbenia.importarLibrosFox;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Main frame of the session; it exists for the whole run, since both exit paths end the process
 * with System.exit. All menu items are created as fields, configured and placed by jbInit, and
 * handled by the *_actionPerformed methods below, which run on the Swing event dispatch thread.
 * Any database work they do, including the permission checks, therefore blocks the window until it
 * returns.
 */
public class FrameMain extends JFrame {
    /**
     * The icons load while the fields are initialised, before the constructor body and its try
     * block run. A missing resource makes getResource return null, and the ImageIcon constructor
     * then fails in a way that the constructor's catch block never sees.
     */
    private ImageIcon imageHelp = new ImageIcon(FrameMain.class.getResource("help.gif"));
    private ImageIcon imageClose = new ImageIcon(FrameMain.class.getResource("closefile.gif"));
    private ImageIcon imageOpen = new ImageIcon(FrameMain.class.getResource("openfile.gif"));
    /**
     * Paths without a leading slash resolve relative to the Contabilidad package, so these
     * pictures are looked up under Contabilidad/Imagenes/Menu on the classpath.
     */
    private ImageIcon partidas = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/note.png"));
    private ImageIcon cuentas = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/cuentas.png"));
    private ImageIcon proveedores = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/proveedores.png"));
    private ImageIcon clientes = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/clientes.png"));
    private ImageIcon empresas = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/empresas.png"));
    private ImageIcon compras = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/form_blue.png"));
    private ImageIcon contribuyentes = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/form_red.png"));
    private ImageIcon noContribuyentes = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/form_green.png"));
    private ImageIcon cambiarEmpresa = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/checkbox.png"));
    private ImageIcon cierres = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/nonprofit.png"));
    private ImageIcon salir = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/exit.png"));
    private ImageIcon reportes = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/reportes.png"));
    private ImageIcon ayuda = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/help.png"));
    private ImageIcon plantillas = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/paperclip.png"));
    private ImageIcon configuracion = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/configuracion.png"));
    private ImageIcon sucursales = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/houses.png"));
    private ImageIcon busqueda = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/find.png"));
    private ImageIcon partidasConversion = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/replace.png"));
    private ImageIcon grafica = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/column-chart.png"));
    private ImageIcon razones = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/percent.png"));
    private ImageIcon manual = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/document_info.png"));
    private ImageIcon det = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/det.png"));
    /**
     * These three use getClass() instead of FrameMain.class. That gives the same lookup here, but
     * for a subclass in another package the path would resolve against that subclass's package.
     */
    Icon usuarios = new ImageIcon(getClass().getResource("Imagenes/Menu/id_card.png"));
    Icon accesos = new ImageIcon(getClass().getResource("Imagenes/Menu/lock_open.png"));
    Icon cambioContrasena = new ImageIcon(getClass().getResource("Imagenes/Menu/key1.png"));
    private ImageIcon priladex = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/selection_up.png"));
    private ImageIcon cheques = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/selection_down.png"));
    private ImageIcon traspasos = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/selection_recycle.png"));
    private ImageIcon transferencias = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/selection_replace.png"));
    private ImageIcon conciliacionBAncaria = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/preferences.png"));
    private ImageIcon respaldo = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/data_into.png"));
    private ImageIcon correlativos = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/folder.png"));
    private ImageIcon presupuestos = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/moneybag_dollar.png"));
    private ImageIcon bancarias = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/money2.png"));
    
    /**
     * Icons for the fixed-asset (MelmeTia) menu and the partner and bank entries added later. The
     * bajas icon is also reused for the asset sales entry.
     */
    private ImageIcon bienesMuebles = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/workstation2.png"));
    private ImageIcon bienesInmuebles = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/office-building.png"));
    private ImageIcon bienesVehiculos = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/minibus_white.png"));
    private ImageIcon bienesMantenimientos = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/wrench.png"));
    private ImageIcon bienesTraslados = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/graph_edge_directed.png"));
    private ImageIcon bienesMejoras = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/sort_ascending.png"));
    private ImageIcon bienesBajas = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/sort_descending.png"));
    private ImageIcon bienesInventario = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/inventory.png"));
    private ImageIcon menuIconoSocios = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/businessman2.png"));
    private ImageIcon menuIconoCertifiacionesAcciones = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/document_certificate.png"));
    private ImageIcon menuIconoCuentasBancarias = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/bank_account.png"));
    private ImageIcon menuIconoProteccionCheques = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/lock2.png"));
    private ImageIcon menuBienesaIntangibles = new ImageIcon(FrameMain.class.getResource("Imagenes/Menu/cd.png"));
    
    
    /**
     * Menu items and menus start empty. jbInit gives them their text, icon, font, accelerator and
     * listener, and then places them, so adding a new entry needs both a field here and its setup
     * and placement in jbInit.
     */
    private JMenuItem menuHelpAbout = new JMenuItem();

    private JMenu menuHelp = new JMenu();

    private JMenuItem menuProcesosSeleccionarEmpresa = new JMenuItem();
    private JMenuItem menuProcesosPartidas = new JMenuItem();
    private JMenuItem menuProcesosPeriodos = new JMenuItem();

    private JMenuItem menuFileBackUp = new JMenuItem();
    private JMenuItem menuFileBackUpCarga = new JMenuItem();
    private JMenuItem menuFileExit = new JMenuItem();

    private JMenu menuProcesos = new JMenu();

    private JMenuItem menuIvaCompras = new JMenuItem();
    private JMenuItem menuIvaVentasContribuyentes = new JMenuItem();
    private JMenuItem menuIvaVentasConsumidores = new JMenuItem();
    private JMenuItem menuBusqueda = new JMenuItem();
    private JMenuItem menuProcesosConversion = new JMenuItem();

    private JMenu menuIva = new JMenu();

    private JMenuItem menuBancosAdministrador = new JMenuItem();

    private JMenu menuBancos = new JMenu();

    private JMenuItem menuFicherosCuentas = new JMenuItem();
    private JMenuItem menuFicherosBancos = new JMenuItem();
    private JMenuItem menuFicherosConceptos = new JMenuItem();
    private JMenuItem menuFicherosEmpresas = new JMenuItem();
    private JMenuItem menuFicherosClientes = new JMenuItem();
    private JMenuItem menuFicherosProveedores = new JMenuItem();
    private JMenuItem menuFicherosPlantillas = new JMenuItem();
    private JMenuItem menuFicherosConfiguraciones = new JMenuItem();
    private JMenuItem menuFicherosSucursales = new JMenuItem();

    private JMenu menuFicheros = new JMenu();

    private JMenuItem menuReportesLibrosIvaCompras = new JMenuItem();
    private JMenuItem menuReportesLibrosIvaConsumidores = new JMenuItem();
    private JMenuItem menuReportesLibrosIvaContribuyentes = new JMenuItem();
    private JMenuItem menuReportesLibrosIvaExportaciones = new JMenuItem();
    private JMenuItem menuReportesBalanceGeneral = new JMenuItem();
    private JMenuItem menuReportesBalanceGeneralAnexo = new JMenuItem();
    private JMenuItem menuReportesBalanceComprobacion = new JMenuItem();
    private JMenuItem menuReportesBalanceComprobacionAnexo = new JMenuItem();
    private JMenuItem menuReportesEstadoResultados = new JMenuItem();
    private JMenuItem menuReportesEstadoResultadosAnexo = new JMenuItem();
    private JMenuItem menuReportesDiarioMayor = new JMenuItem();
    private JMenuItem menuReportesDiarioMayorAnexo = new JMenuItem();
    private JMenuItem menuReportesQuintales = new JMenuItem();
    private JMenuItem menuReportesConciliacionBancaria = new JMenuItem();
    private JMenuItem menuReportesFlujoEfectivo = new JMenuItem();

    private JMenu menuReportes = new JMenu();

    private JMenuItem menuHerramientasGraficaOr = new JMenuItem();
    private JMenuItem menuHerramientasRatioLiquidez = new JMenuItem();
    private JMenuItem menuHerramientasRatioActivo = new JMenuItem();
    private JMenuItem menuHerramientasRatioPasivo = new JMenuItem();
    private JMenuItem menuHerramientasRatioRentabilidad = new JMenuItem();


    private JMenu menuHerramientas = new JMenu();

    /**
     * Single menu bar installed by jbInit. The order of the menuBar.add calls there fixes the
     * left-to-right order of the top-level menus.
     */
    private JMenuBar menuBar = new JMenuBar();

    /**
     * Shared font object used by many items. Other items build their own equal Tahoma 13 font, so
     * the look matches either way.
     */
    private Font font = new Font("Tahoma", Font.PLAIN, 13);

    /**
     * Static, so other classes can reach the session connection as FrameMain.conn. Every FrameMain
     * constructor overwrites it, so the frame built last decides what all readers see.
     */
    public static Connection conn = null;
    /**
     * Static company id, overwritten by each constructor. It is passed to almost every screen and
     * to Gt.setConstantesSistema.
     */
    public static String IdEmpresa = "";
    /**
     * Instance-only copy of the company name. Several handlers pass this value, while others read
     * the static nombreEmpresa text field, and both hold the same text after construction.
     */
    private String NombreEmpresa = "";
    /**
     * Accounting month as a string whose first four characters are shown as the year in the
     * header. It is handed unchanged to the VAT, report and entry screens.
     */
    private String MesContable = "";
    /**
     * Static user id given to every ValidarOpcion call, so permissions are checked against
     * whichever user the most recently built frame stored.
     */
    public static String IdUsuario = "";
    /**
     * Static taxpayer flag received from the caller and passed through to the VAT, bank, entry and
     * configuration screens. This class never reads it itself.
     */
    public static String GranContribuyente = "";
    /**
     * Static helper shared by the class. Because static fields are initialised before any instance
     * field, the Principal field below can already use Gt.imagenPrincipal.
     */
    public static GeneralTools Gt = new GeneralTools();
    /**
     * Branch id fixed at "1" and never changed in this class. It is passed to the entry
     * administrator, the cheque report, the F14 tool, the fixed-asset catalogs and the asset
     * report.
     */
    private String IdSucursal = "1";


    /**
     * One static text field shared by every FrameMain. A Swing component can have only one parent,
     * so adding it to a second frame's content pane removes it from the first. getNombreEmpresa
     * returns its text.
     */
    public static JTextField nombreEmpresa = new JTextField();
    /**
     * Static header field shown to the right of the company name. The constructor fills it with
     * the month in words, upper-cased, followed by " DE " and the year.
     */
    public static JTextField mesContable = new JTextField();
    private JMenuItem jMenuItem1 = new JMenuItem();
    private JMenuItem herramientasF930 = new JMenuItem();
    /**
     * Default background picture. Its resource path comes from the helper, and the resize handler
     * uses it whenever imagenes[1] is null.
     */
    private ImageIcon Principal =
        new ImageIcon(FrameMain.class.getResource(Gt.imagenPrincipal));
    /**
     * Absolute-position layout: every component is placed by XYConstraints at add time. That is
     * why the resize handler removes components and adds them again with new constraints.
     */
    private XYLayout xYLayout2 = new XYLayout();
    /**
     * Label holding the background picture. The picture is replaced with a rescaled copy on every
     * resize.
     */
    private JLabel jLabel1 = new JLabel();
    private JMenuItem ficherosPlantillasEstadoResultados =
        new JMenuItem();
    private JMenuItem ficherosPlantillaCheques = new JMenuItem();
    private JMenuItem ficherosPlantillaVentas = new JMenuItem();
    private JMenuItem ficherosPlantillaCompras = new JMenuItem();
    private JMenuItem menuFicherosCuentasProduccion =
        new JMenuItem();
    private JMenuItem menuReportesEstadoCostoProduccion =
        new JMenuItem();
    private JMenuItem ficherosClientes = new JMenuItem();
    private JMenuItem ficherosProveedores = new JMenuItem();
    /**
     * Static message helper. The multi-code permission handlers use it to show the denial text
     * when none of their option codes is granted.
     */
    public static ApplicationMessages Ap = new ApplicationMessages();
    private JMenuItem reportesBalanceComprobacionConsolidado =
        new JMenuItem();

    private JMenuItem herramientasDetF910 = new JMenuItem();
    /**
     * Placeholder that the constructor replaces with the flags loaded from the database before any
     * enabling decision is made.
     */
    beanModulos beanModulos = new beanModulos();
    private JMenu menuSeguridad = new JMenu();
    private JMenuItem seguridadUsuarios = new JMenuItem();
    private JMenuItem menuSeguridadPerfiles = new JMenuItem();
    private JMenuItem menuSeguridadAccesoUsuarios =
        new JMenuItem();
    private JMenuItem menuSeguridadAccesoPerfiles =
        new JMenuItem();
    private JMenuItem menuBancosSaldosIniciales = new JMenuItem();
    private JMenuItem menuBancosPriladex = new JMenuItem();
    private JMenuItem menuHerramientasF987v3 = new JMenuItem();
    private JMenuItem menuHerramientasF14 = new JMenuItem();
    private JMenuItem menuHerramientasF07 = new JMenuItem();
    private JMenuItem menuChequesEmitidos = new JMenuItem();
    private JMenuItem herramientasRespados = new JMenuItem();
    private JMenuItem reportesComparativosIngresosPorSucursal =
        new JMenuItem();
    private JMenuItem reportesComparativosIngresosPorAno =
        new JMenuItem();
    private JMenuItem menuHerramientosAjustesCheques =
        new JMenuItem();
    private JMenuItem menuBancosNotasAbono = new JMenuItem();
    private JMenuItem menuBancosNotasCargo = new JMenuItem();
    private JMenuItem menuBancosTransferencias = new JMenuItem();
    private JMenuItem menuBancosConciliacionBancaria =
        new JMenuItem();
    private JMenuItem menuBancosTraspasos = new JMenuItem();
    private JMenuItem menuPlantillaFlujoEfectivo = new JMenuItem();
    private JMenuItem menuFicherosPlantillasPriladex =
        new JMenuItem();

    private JMenuItem menuSeguridadCambioContrasena =
        new JMenuItem();

    /**
     * Images supplied by the caller. Only index 1 is read here, as an optional replacement
     * background, and the whole array is handed on to SeleccionarEmpresa.
     */
    private ImageIcon[] imagenes;
    
    private JMenuItem menuCorrelativosCheques =
        new JMenuItem();
    private JMenuItem menuImportarLibrosFox = new JMenuItem();
    private JMenuItem menuSincronizarSucursales =
        new JMenuItem();
    private JMenuItem menuAccesosEmpresas = new JMenuItem();
    
    private JMenuItem jmiPresupuesto = new JMenuItem();
    private JMenuItem jMenuItemReportePresupuestos = new JMenuItem();
    private JMenuItem jMenuItemCentrosdeCosto = new JMenuItem();
    private JMenuItem jMenuItemPresupuestoPlanificado = new JMenuItem();
    private JMenuItem menuFicherosSocios = new JMenuItem();
    private JMenuItem menuFicheroTipoAcciones = new JMenuItem();
    private JMenuItem menuFicheroCertificadoAcciones = new JMenuItem();
    private JMenu menuSocios = new JMenu();
    private JMenuItem menuDisponibilidadBancaria =
        new JMenuItem();
    private JMenu menuMelmeTia = new JMenu();
    private JMenuItem menuMelmeTiaBienesMuebles = new JMenuItem();
    private JMenuItem menuMelmeTiaBienesInmuebles =
        new JMenuItem();
    private JMenuItem menuMelmeTiaBienesVehiculos =
        new JMenuItem();
    private JMenuItem menuMelmeTiaMantenimientos =
        new JMenuItem();
    private JMenuItem menuMelmeTiaTraslados = new JMenuItem();
    private JMenuItem menuMelmeTiaMejoras = new JMenuItem();
    private JMenuItem menuMelmeTiaBajas = new JMenuItem();
    private JMenuItem menuMelmeTiaInventario =
        new JMenuItem();
    private JMenuItem menuCuentasBancarias = new JMenuItem();
    private JMenuItem menuHerramientasF987v2 = new JMenuItem();
    /**
     * Submenu of fixed-asset catalogs placed inside Ficheros. The constructor disables it as a
     * whole when the fixed-asset module is missing, which hides every catalog item inside it.
     */
    private JMenu jMenu1 = new JMenu();
    private JMenuItem jMenuItem2 = new JMenuItem();
    private JMenuItem jMenuItem3 = new JMenuItem();
    private JMenuItem jMenuItem4 = new JMenuItem();
    private JMenuItem jMenuItem5 = new JMenuItem();
    private JMenuItem jMenuItem7 = new JMenuItem();
    private JMenuItem jMenuItem8 = new JMenuItem();
    private JMenuItem jMenuItem9 = new JMenuItem();
    private JMenuItem jMenuItem10 = new JMenuItem();
    private JMenuItem jMenuItem11 = new JMenuItem();
    private JMenuItem jMenuItem12 = new JMenuItem();
    private JMenuItem jMenuItem13 = new JMenuItem();
    private JMenuItem jMenuItem15 = new JMenuItem();
    private JMenuItem jMenuItemBienesVentas = new JMenuItem();
    private JMenuItem jMenuItem16 = new JMenuItem();
    private JMenuItem jMenuItemBienesIntangibles =
        new JMenuItem();
    private JMenuItem jMenuItem18 = new JMenuItem();
    private JMenuItem jMenuItem6 = new JMenuItem();
    private JMenuItem jMenuItem19 = new JMenuItem();
    private JMenuItem jMenuItem20 = new JMenuItem();
    private JMenuItem jMenuItem21 = new JMenuItem();
    private JMenuItem jMenuItem22 = new JMenuItem();
    private JMenuItem menuBancosLiquidacionAntProveedores =
        new JMenuItem();
    private JMenuItem menuLotesPago = new JMenuItem();
    private JMenuItem menuReporteComprativoSaldos =
        new JMenuItem();
    private JMenuItem menuHerramientasProteccionCheques =
        new JMenuItem();
    private JMenuItem jMenuAFClaseEmpleado = new JMenuItem();
    private JMenuItem jMenuItem14 = new JMenuItem();

    /**
     * Order matters: the session fields and header text are set first, the module flags are loaded
     * before jbInit and the enabling checks, the Sucursales label is replaced only after jbInit
     * has set its default text, and the system constants and keep-alive thread come last. Any
     * exception stops the remaining steps, is only printed, and still leaves a frame object for
     * the caller.
     */
    public FrameMain(Connection conn, String IdEmpresa,
                     String NombreEmpresa, String MesContable,
                     String IdUsuario, String GranContribuyente, ImageIcon images[]) {
        try {

            // These assignments through this write the static fields shared by the whole class.
            // Only NombreEmpresa, MesContable and imagenes are per instance.
            this.conn = conn;
            this.imagenes = images;
            this.IdEmpresa = IdEmpresa;
            this.NombreEmpresa = NombreEmpresa;
            this.MesContable = MesContable;
            this.IdUsuario = IdUsuario;

            // Fills the shared header fields before jbInit makes them read-only and places them on
            // the content pane.
            nombreEmpresa.setText(NombreEmpresa);
            // The year is the first four characters of MesContable. A value shorter than four
            // characters throws here, which skips jbInit and everything after it, so the frame is
            // left without menus.
            mesContable.setText(Gt.ConvertirMesATextoCompleto(MesContable).toUpperCase() +
                                " DE " + MesContable.substring(0, 4));
            this.GranContribuyente = GranContribuyente;
            // Must run before the checks below, which read these flags. Until then beanModulos is
            // only the default instance created with the field.
            beanModulos = Gt.loadBeanModulos(conn);
            // Builds and places the whole menu bar and the header. It also reads
            // ConstantesContables before setConstantesSistema runs at the end of this constructor,
            // so it sees whatever value was stored before.
            jbInit();

            // Overrides the "   Sucursales" text set in jbInit with a label built from the
            // company's establishment type, where every colon becomes the letter s. Running it
            // before jbInit would let jbInit overwrite it.
            this.menuFicherosSucursales.setText("   " +
                                                Gt.nombreTipoEstablecimiento(conn,
                                                                             IdEmpresa).replaceAll(":",
                                                                                                   "s"));
            // Opens maximised. The 670x540 size from jbInit is then only the size used when the
            // window is restored.
            this.setExtendedState(JFrame.MAXIMIZED_BOTH);
            this.setIconImage(GeneralTools.iconoAcowin);
            
            // Without the bank module, every cheque, remittance, note, transfer,
            // transfer-between-accounts, reconciliation and cheque-template entry is greyed out.
            // Cuentas Bancarias and Disponibilidad Bancaria are not in this list and stay enabled.
            if (!beanModulos.isModuloBancos()) {
                menuBancosPriladex.setEnabled(false);
                menuBancosNotasAbono.setEnabled(false);
                this.menuBancosAdministrador.setEnabled(false);
                this.menuBancosNotasCargo.setEnabled(false);
                this.menuCorrelativosCheques.setEnabled(false);
                this.menuBancosConciliacionBancaria.setEnabled(false);
                this.menuBancosTransferencias.setEnabled(false);
                this.menuBancosTraspasos.setEnabled(false);
                this.menuFicherosPlantillasPriladex.setEnabled(false);
                this.menuChequesEmitidos.setEnabled(false);
                this.menuHerramientosAjustesCheques.setEnabled(false);
                this.menuCorrelativosCheques.setEnabled(false);
                this.ficherosPlantillaCheques.setEnabled(false);
                
            }
            // The account catalog stays usable if either the bank module or the accounting module
            // is present, and is disabled only when both are missing.
            if (!(beanModulos.isModuloBancos() ||
                  beanModulos.isModuloContabilidad())){
                this.menuFicherosCuentas.setEnabled(false);
            }
            // Without the accounting module, this disables the entries, periods, company change,
            // search, configuration, templates, financial statements, ratio tools and partner
            // catalogs.
            if (!beanModulos.isModuloContabilidad()) {
                
                this.menuProcesosPartidas.setEnabled(false);
                this.menuProcesosPeriodos.setEnabled(false);
                this.menuProcesosSeleccionarEmpresa.setEnabled(false);
                this.menuBusqueda.setEnabled(false);
                this.menuFicherosConfiguraciones.setEnabled(false);
                this.menuPlantillaFlujoEfectivo.setEnabled(false);
                this.menuFicherosPlantillas.setEnabled(false); 
                this.ficherosPlantillasEstadoResultados.setEnabled(false); 
                this.menuFicherosCuentasProduccion.setEnabled(false);
                this.menuReportesBalanceComprobacion.setEnabled(false); 
                this.menuReportesBalanceComprobacionAnexo.setEnabled(false);
                this.menuReportesBalanceGeneral.setEnabled(false);
                this.menuReportesBalanceGeneralAnexo.setEnabled(false);
                this.menuReportesDiarioMayor.setEnabled(false);
                this.menuReportesDiarioMayorAnexo.setEnabled(false);
                this.menuReportesEstadoCostoProduccion.setEnabled(false);
                this.menuReportesEstadoResultados.setEnabled(false);
                this.menuReportesFlujoEfectivo.setEnabled(false);
                this.menuHerramientasGraficaOr.setEnabled(false);
                this.menuHerramientasRatioActivo.setEnabled(false);
                this.menuHerramientasRatioLiquidez.setEnabled(false);
                this.menuHerramientasRatioPasivo.setEnabled(false);
                this.menuHerramientasRatioRentabilidad.setEnabled(false);
                this.reportesBalanceComprobacionConsolidado.setEnabled(false); 
                this.menuReportesEstadoResultadosAnexo.setEnabled(false); 
                menuFicherosSocios.setEnabled(false); 
                menuFicheroCertificadoAcciones.setEnabled(false); 
                menuFicheroTipoAcciones.setEnabled(false);
            }
            // Without the VAT module, this disables the VAT books, their reports and templates,
            // the income comparisons and F987v3.
            if (!beanModulos.isModuloIva()) {
                this.menuIvaCompras.setEnabled(false);
                this.menuIvaVentasConsumidores.setEnabled(false);
                this.menuIvaVentasContribuyentes.setEnabled(false);
                this.menuReportesLibrosIvaCompras.setEnabled(false);
                this.menuReportesLibrosIvaConsumidores.setEnabled(false);
                this.menuReportesLibrosIvaContribuyentes.setEnabled(false);
                this.menuReportesLibrosIvaExportaciones.setEnabled(false);
                // F987v3 is disabled here and again by its own module flag below, so it stays
                // enabled only when both the VAT module and the F987v3 module are present.
                this.menuHerramientasF987v3.setEnabled(false);
                this.ficherosPlantillaCompras.setEnabled(false);
                this.ficherosPlantillaVentas.setEnabled(false);
                this.reportesComparativosIngresosPorAno.setEnabled(false);
                this.reportesComparativosIngresosPorSucursal.setEnabled(false);
            }
            // Without the fixed-asset module, this disables every asset screen and the jMenu1
            // catalog submenu. The asset reports added to Reportes are not touched here.
            if(!beanModulos.isModuloMelmeTia()){
                menuMelmeTiaBienesMuebles.setEnabled(false);
                menuMelmeTiaBajas.setEnabled(false);
                menuMelmeTiaBienesInmuebles.setEnabled(false);
                menuMelmeTiaBienesMuebles.setEnabled(false);
                menuMelmeTiaBienesVehiculos.setEnabled(false);
                menuMelmeTiaInventario.setEnabled(false);
                menuMelmeTiaMantenimientos.setEnabled(false);
                menuMelmeTiaMejoras.setEnabled(false);
                menuMelmeTiaTraslados.setEnabled(false);
                this.jMenuItemBienesIntangibles.setEnabled(false);
                this.jMenuItemBienesVentas.setEnabled(false);
                // Disabling the JMenu blocks its whole submenu, so the individual catalog items
                // inside it need no separate calls.
                this.jMenu1.setEnabled(false);
                
            }
            // Without the budget module, this disables the budget process, cost centres and both
            // budget reports.
            if(!beanModulos.isModuloPresupuestos()){
                this.jmiPresupuesto.setEnabled(false);
                this.jMenuItemCentrosdeCosto.setEnabled(false);
                this.jMenuItemPresupuestoPlanificado.setEnabled(false);
                this.jMenuItemReportePresupuestos.setEnabled(false);
            }
            // F07 and F14 share one module flag.
            if(!beanModulos.isModuloF07F14()){
                this.menuHerramientasF14.setEnabled(false);
                this.menuHerramientasF07.setEnabled(false);
            }
            if(!beanModulos.isModuloF987v3()){
                this.menuHerramientasF987v3.setEnabled(false);
            }
            // Loads the company's system constants. ficherosProveedores_actionPerformed reads
            // ConstantesContables later, at click time, so it sees the values set here.
            Gt.setConstantesSistema(conn, IdEmpresa);
            // The static check receives the connection and the part of the local connection string
            // before its first slash. When it returns true, a keep-alive object bound to this
            // connection is created and started.
            if(mantenerConexionActiva.mantenerConexionActiva(conn, LogIn.getLocalConexion().split("/")[0])){
                mantenerConexionActiva conexion = new mantenerConexionActiva(conn);
                conexion.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures every item and menu, installs the listeners, then fills the menus in display
     * order and places the header and background on the XY layout. Items disabled later by the
     * constructor are already part of the bar by then.
     */
    private void jbInit() throws Exception {
        this.setJMenuBar(menuBar);
        // Absolute layout. The positions passed at the end of this method are replaced on every
        // resize.
        this.getContentPane().setLayout(xYLayout2);
        this.setSize(new Dimension(670, 540));
        // The resize listener rescales the background and moves the header fields. Without it, the
        // picture would keep its initial 655x455 area whatever the window size.
        this.addComponentListener(new ComponentAdapter() {
                @Override
                    public void componentResized(ComponentEvent e) {
                        this_componentResized(e);
                    }
                });
        // Header fields are display-only, and their text comes from the constructor.
        this.nombreEmpresa.setEditable(false);
        this.nombreEmpresa.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        this.mesContable.setEditable(false);
        this.mesContable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItem1.setText("   Manual de Usuario");
        jMenuItem1.setIcon(manual);
        jMenuItem1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Every listener below only forwards to a named handler, so behaviour changes belong in
        // the handler and not in these anonymous classes.
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        jMenuItem1_actionPerformed(e);
                    }
                });
        herramientasF930.setText("   DET - F930");
        herramientasF930.setIcon(det);
        herramientasF930.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        herramientasF930.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        herramientasF930_actionPerformed(e);
                    }
                });
        // Starts with the default picture. The first resize may replace it with a scaled copy of
        // imagenes[1].
        jLabel1.setIcon(Principal);
        ficherosPlantillasEstadoResultados.setText("   Plantillas - Estados de Resultado");
        ficherosPlantillasEstadoResultados.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ficherosPlantillasEstadoResultados.setIcon(plantillas);
        ficherosPlantillasEstadoResultados.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        ficherosPlantillasEstadoResultados_actionPerformed(e);
                    }
                });
        // These three template items and the two that follow all open the same template
        // administrator. The handlers tell them apart only by the string code and flag they pass.
        ficherosPlantillaCheques.setText("   Plantillas - Cheques, Notas de Cargo y Transferencias");
        ficherosPlantillaCheques.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ficherosPlantillaCheques.setIcon(plantillas);
        ficherosPlantillaCheques.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        ficherosPlantillaCheques_actionPerformed(e);
                    }
                });
        ficherosPlantillaVentas.setText("   Plantillas - Libros de Iva Ventas");
        ficherosPlantillaVentas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ficherosPlantillaVentas.setIcon(plantillas);
        ficherosPlantillaVentas.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        ficherosPlantillaVentas_actionPerformed(e);
                    }
                });
        ficherosPlantillaCompras.setText("   Plantillas - Libros de Iva Compras");
        ficherosPlantillaCompras.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ficherosPlantillaCompras.setIcon(plantillas);
        ficherosPlantillaCompras.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        ficherosPlantillaCompras_actionPerformed(e);
                    }
                });
        // Despite the field name, this opens the production account catalog used by the production
        // cost statement.
        menuFicherosCuentasProduccion.setText("   Plantillas - Estado de Costo Produccion");
        menuFicherosCuentasProduccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuFicherosCuentasProduccion.setIcon(plantillas);
        menuFicherosCuentasProduccion.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuFicherosCuentasProduccion_actionPerformed(e);
                    }
                });
        menuReportesEstadoCostoProduccion.setText("   Estado de Costo de Produccion");
        menuReportesEstadoCostoProduccion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuReportesEstadoCostoProduccion.setIcon(reportes);
        menuReportesEstadoCostoProduccion.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuReportesEstadoCostoProduccion_actionPerformed(e);
                    }
                });
        // A second Clientes entry that uses the same permission code and screen as
        // menuFicherosClientes. This is the one placed in Ficheros.
        ficherosClientes.setText("   Clientes");
        ficherosClientes.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ficherosClientes.setIcon(cuentas);
        ficherosClientes.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        ficherosClientes_actionPerformed(e);
                    }
                });
        ficherosProveedores.setText("   Proveedores");
        ficherosProveedores.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        ficherosProveedores.setIcon(cuentas);
        ficherosProveedores.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        ficherosProveedores_actionPerformed(e);
                    }
                });
        reportesBalanceComprobacionConsolidado.setText("   Balance Comprobacion Consolidado");
        reportesBalanceComprobacionConsolidado.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        reportesBalanceComprobacionConsolidado.setIcon(reportes);
        reportesBalanceComprobacionConsolidado.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        reportesBalanceComprobacionConsolidado_actionPerformed(e);
                    }
                });
        herramientasDetF910.setText("   DET - F910");
        herramientasDetF910.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        herramientasDetF910.setIcon(det);
        herramientasDetF910.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        herramientasDetF910_actionPerformed(e);
                    }
                });
        // Security menu holding the password change, the user and profile catalogs and the access
        // grants. It is added to the bar after Herramientas.
        menuSeguridad.setText("Seguridad");
        menuSeguridad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        seguridadUsuarios.setText("   Usuarios");
        seguridadUsuarios.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        seguridadUsuarios.setIcon(usuarios);
        seguridadUsuarios.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        seguridadUsuarios_actionPerformed(e);
                    }
                });
        menuSeguridadPerfiles.setText("   Perfiles");
        menuSeguridadPerfiles.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuSeguridadPerfiles.setIcon(usuarios);
        menuSeguridadPerfiles.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuSeguridadPerfiles_actionPerformed(e);
                    }
                });
        menuSeguridadAccesoUsuarios.setText("   Acceso a Usuarios");
        menuSeguridadAccesoUsuarios.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuSeguridadAccesoUsuarios.setIcon(accesos);
        menuSeguridadAccesoUsuarios.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuSeguridadAccesoUsuarios_actionPerformed(e);
                    }
                });
        menuSeguridadAccesoPerfiles.setText("   Acceso a Perfiles");
        menuSeguridadAccesoPerfiles.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuSeguridadAccesoPerfiles.setIcon(accesos);
        menuSeguridadAccesoPerfiles.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuSeguridadAccesoPerfiles_actionPerformed(e);
                    }
                });
        // Bank opening balances item with the same icon as Priladex.
        menuBancosSaldosIniciales.setText("   Saldos Iniciales");
        menuBancosSaldosIniciales.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosSaldosIniciales.setIcon(priladex);
        menuBancosSaldosIniciales.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuBancosSaldosIniciales_actionPerformed(e);
                    }
                });
        menuBancosPriladex.setText("   Priladex");
        menuBancosPriladex.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosPriladex.setIcon(priladex);
        menuBancosPriladex.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuBancosPriladex_actionPerformed(e);
                    }
                });
        // The v3 item's listener calls menuHerramientasF987_actionPerformed, not a v3-named
        // handler. The v2 item uses its own handler further down.
        menuHerramientasF987v3.setText("   DET - F987v3");
        menuHerramientasF987v3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuHerramientasF987v3.setIcon(det);
        menuHerramientasF987v3.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuHerramientasF987_actionPerformed(e);
                    }
                });
        menuHerramientasF14.setText("   DET - F14");
        menuHerramientasF14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuHerramientasF14.setIcon(det);
        menuHerramientasF14.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuHerramientasF14_actionPerformed(e);
                    }
                });
        menuHerramientasF07.setText("   DET - F07");
        menuHerramientasF07.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuHerramientasF07.setIcon(det);
        menuHerramientasF07.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuHerramientasF07_actionPerformed(e);
                    }
                });
        // The field name speaks of cheques issued, but the label reads bank transactions, and it
        // opens the cheque report.
        menuChequesEmitidos.setText("   Transacciones Bancarias");
        menuChequesEmitidos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuChequesEmitidos.setIcon(reportes);
        menuChequesEmitidos.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuChequesEmitidos_actionPerformed(e);
                    }
                });
        herramientasRespados.setText("   Respaldo de Base de Datos");
        herramientasRespados.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        herramientasRespados.setIcon(respaldo);
        herramientasRespados.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        herramientasRespados_actionPerformed(e);
                    }
                });
        reportesComparativosIngresosPorSucursal.setText("   Comparativo de Ingresos Por Sucursal");
        reportesComparativosIngresosPorSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        reportesComparativosIngresosPorSucursal.setIcon(reportes);
        reportesComparativosIngresosPorSucursal.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        reportesComparativosIngresosPorSucursal_actionPerformed(e);
                    }
                });
        reportesComparativosIngresosPorAno.setText("   Comparativo de Ingresos Por Años");
        reportesComparativosIngresosPorAno.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        reportesComparativosIngresosPorAno.setIcon(reportes);
        reportesComparativosIngresosPorAno.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        reportesComparativosIngresosPorAno_actionPerformed(e);
                    }
                });
        menuHerramientosAjustesCheques.setText("   Ajustes de Impresion Cheques");
        menuHerramientosAjustesCheques.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuHerramientosAjustesCheques.setIcon(cheques);
        menuHerramientosAjustesCheques.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuHerramientosAjustesCheques_actionPerformed(e);
                    }
                });
        // Bank credit notes open the Priladex administrator with different arguments. See
        // menuBancosNotasAbono_actionPerformed.
        menuBancosNotasAbono.setText("   Notas de Abono");
        menuBancosNotasAbono.setIcon(priladex);
        menuBancosNotasAbono.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosNotasAbono.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuBancosNotasAbono_actionPerformed(e);
                    }
                });
        menuBancosNotasCargo.setText("   Notas de Cargo");
        menuBancosNotasCargo.setIcon(cheques);
        menuBancosNotasCargo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosNotasCargo.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuBancosNotasCargo_actionPerformed(e);
                    }
                });
        menuBancosTransferencias.setText("   Transferencias");
        menuBancosTransferencias.setIcon(transferencias);
        menuBancosTransferencias.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosTransferencias.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuBancosTransferencias_actionPerformed(e);
                    }
                });
        menuBancosConciliacionBancaria.setText("   Conciliacion Bancaria");
        menuBancosConciliacionBancaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosConciliacionBancaria.setIcon(conciliacionBAncaria);
        menuBancosConciliacionBancaria.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuBancosConciliacionBancaria_actionPerformed(e);
                    }
                });
        menuBancosTraspasos.setText("   Traspasos entre Cuentas");
        menuBancosTraspasos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosTraspasos.setIcon(traspasos);
        menuBancosTraspasos.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuBancosTraspasos_actionPerformed(e);
                    }
                });
        menuPlantillaFlujoEfectivo.setText("   Plantillas - Flujo Efectivo");
        menuPlantillaFlujoEfectivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuPlantillaFlujoEfectivo.setIcon(plantillas);
        menuPlantillaFlujoEfectivo.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuPlantillaFlujoEfectivo_actionPerformed(e);
                    }
                });
        menuFicherosPlantillasPriladex.setText("   Plantillas - Priladex, Notas Abono");
        menuFicherosPlantillasPriladex.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuFicherosPlantillasPriladex.setIcon(plantillas);
        menuFicherosPlantillasPriladex.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuFicherosPlantillasPriladex_actionPerformed(e);
                    }
                });
       // These partner items use the shared font field instead of a new Tahoma font. Their
       // listeners lack @Override, which changes nothing at run time.
       menuFicherosSocios.setText("   Socios");
       menuFicherosSocios.setIcon(menuIconoSocios);
       menuFicherosSocios.setFont(font);
       menuFicherosSocios.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            FicherosSocios_ActionPerformed(ae);
        }
    });
       menuFicheroTipoAcciones.setText("   Tipo de Acciones");
       menuFicheroTipoAcciones.setIcon(cuentas);
       menuFicheroTipoAcciones.setFont(font);
       menuFicheroTipoAcciones.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            FicherosTipoAcciones_ActionPerformed(ae);
        }
    });
       menuFicheroCertificadoAcciones.setText("   Certificados de Acciones");
       menuFicheroCertificadoAcciones.setIcon(menuIconoCertifiacionesAcciones);
       menuFicheroCertificadoAcciones.setFont(font);
       menuFicheroCertificadoAcciones.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          FicherosCertificadosAcciones_ActionPerformed(ae);
      }
  });
  // The partner menu gets only its text, with no font or icon, so it shows in the menu bar's
  // default font.
  menuSocios.setText("Socios");
       menuDisponibilidadBancaria.setText("   Disponibilidad Bancaria");
       menuDisponibilidadBancaria.setIcon(bancarias);
       menuDisponibilidadBancaria.setFont(new Font("Tahoma", Font.PLAIN, 13));
       menuDisponibilidadBancaria.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               menuDisponibilidadBancaria_actionPerformed(e);
           }
       });
       // Top-level fixed-asset menu. Its items open BienesAdministrador with a type code or one of
       // the af* administrators.
       menuMelmeTia.setText("Activo Fijo");
       menuMelmeTia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaBienesMuebles.setText("   Bienes Muebles");
       menuMelmeTiaBienesMuebles.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaBienesMuebles.setIcon(bienesMuebles);
       menuMelmeTiaBienesMuebles.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                menuMelmeTiaBienesMuebles_actionPerformed(e);
            }
        });
       menuMelmeTiaBienesInmuebles.setText("   Bienes Inmuebles");
       menuMelmeTiaBienesInmuebles.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaBienesInmuebles.setIcon(bienesInmuebles);
       menuMelmeTiaBienesInmuebles.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                menuMelmeTiaBienesInmuebles_actionPerformed(e);
            }
        });
       menuMelmeTiaBienesVehiculos.setText("   Bienes Vehiculos");
       menuMelmeTiaBienesVehiculos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaBienesVehiculos.setIcon(bienesVehiculos);
       menuMelmeTiaBienesVehiculos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                menuMelmeTiaBienesVehiculos_actionPerformed(e);
            }
        });
       menuMelmeTiaMantenimientos.setText("   Mantenimientos");
       menuMelmeTiaMantenimientos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaMantenimientos.setIcon(bienesMantenimientos);
       menuMelmeTiaMantenimientos.addActionListener(new java.awt.event.ActionListener() {
           // Unlike the other asset entries, maintenance opens its administrator straight from the
           // listener, with no ValidarOpcion check.
           public void actionPerformed(ActionEvent e) {
               new afMantenimientosAdministrador(conn, IdUsuario).setVisible(true);
           }
       });
       menuMelmeTiaTraslados.setText("   Traslados");
       menuMelmeTiaTraslados.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaTraslados.setIcon(bienesTraslados);
       menuMelmeTiaTraslados.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               menuMelmeTiaTraslados_actionPerformed(e);
           }
       });
       menuMelmeTiaMejoras.setText("   Mejoras");
       menuMelmeTiaMejoras.setIcon(bienesMejoras);
       menuMelmeTiaMejoras.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaMejoras.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               menuMelmeTiaMejoras_actionPerformed(e);
           }
       });
       menuMelmeTiaBajas.setText("   Bajas");
       menuMelmeTiaBajas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaBajas.setIcon(bienesBajas);
       menuMelmeTiaBajas.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               menuMelmeTiaBajas_actionPerformed(e);
           }
       });
       menuMelmeTiaInventario.setText("   Inventarios");
       menuMelmeTiaInventario.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuMelmeTiaInventario.setIcon(bienesInventario);
       menuMelmeTiaInventario.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               menuMelmeTiaInventario_actionPerformed(e);
           }
       });
       menuCuentasBancarias.setText("   Cuentas Bancarias");
       menuCuentasBancarias.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuCuentasBancarias.setIcon(menuIconoCuentasBancarias);
       menuCuentasBancarias.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               menuCuentasBancarias_actionPerformed(e);
           }
       });
       menuHerramientasF987v2.setText("   DET - F987v2");
       menuHerramientasF987v2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       menuHerramientasF987v2.setIcon(det);
       menuHerramientasF987v2.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               menuHerramientasF987v2_actionPerformed(e);
           }
       });
       // Fixed-asset catalog submenu inside Ficheros. Several of the items below get no font, so
       // they render in the default menu font.
       jMenu1.setText("   Activo Fijo");
       jMenu1.setIcon(cuentas);
       jMenu1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       // The three "Tipos Bienes" items and the intangibles one open FicheroTiposBienes with 2, 1,
       // 3 and 4. These pair with the codes that BienesAdministrador receives from the matching
       // asset entries.
       jMenuItem2.setText("Tipos Bienes Inmuebles");
       jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem2_actionPerformed(e);
           }
       });
       jMenuItem3.setText("Tipos Bienes Muebles");
       jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem3_actionPerformed(e);
           }
       });
       jMenuItem4.setText("Tipos Bienes Vehiculos");
       jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem4_actionPerformed(e);
           }
       });
       jMenuItem5.setText("Clases de Terreno");
       jMenuItem5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       jMenuItem5.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem5_actionPerformed(e);
           }
       });
       jMenuItem7.setText("Tipos Documentos");
       jMenuItem7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       jMenuItem7.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem7_actionPerformed(e);
           }
       });
       jMenuItem8.setText("Tipos Combustribles");
       jMenuItem8.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem8_actionPerformed(e);
           }
       });
       jMenuItem9.setText("Estados Bienes");
       jMenuItem9.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem9_actionPerformed(e);
           }
       });
       jMenuItem10.setText("Tipos Bajas");
       jMenuItem10.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem10_actionPerformed(e);
           }
       });
       jMenuItem11.setText("Tipos Mantenimientos");
       jMenuItem11.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem11_actionPerformed(e);
           }
       });
       jMenuItem12.setText("Formas Aquisicion");
       jMenuItem12.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem12_actionPerformed(e);
           }
       });
       jMenuItem13.setText("Formas de Pago");
       jMenuItem13.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem13_actionPerformed(e);
           }
       });
       jMenuItem15.setText("Tipos Mejoras");
       jMenuItem15.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItem15_actionPerformed(e);
           }
       });
       // Asset sales share the bajas icon. The entry sits in the asset menu right after Bajas.
       jMenuItemBienesVentas.setText("   Ventas");
       jMenuItemBienesVentas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
       jMenuItemBienesVentas.setIcon(bienesBajas);
       jMenuItemBienesVentas.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
               jMenuItemBienesVentas_actionPerformed(e);
           }
       });
       // These six fixed-asset report items are placed at the end of Reportes.
       jMenuItem16.setText("   Activo fijo");
        jMenuItem16.setIcon(reportes);
        jMenuItem16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItem16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem16_actionPerformed(e);
            }
        });
        jMenuItemBienesIntangibles.setText("   Bienes Intangibles");
        jMenuItemBienesIntangibles.setActionCommand("");
        jMenuItemBienesIntangibles.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItemBienesIntangibles.setIcon(menuBienesaIntangibles);
        jMenuItemBienesIntangibles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The intangibles entry forwards to jMenuItem17_actionPerformed, a name left over
                // from the generated item numbering.
                jMenuItem17_actionPerformed(e);
            }
        });
        jMenuItem18.setText("Tipos Bienes Intangibles");
        jMenuItem18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItem18.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem18_actionPerformed(e);
            }
        });
        jMenuItem6.setText("   Hoja de Vida");
        jMenuItem6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItem6.setIcon(reportes);
        jMenuItem19.setText("   Depreciaciones");
        jMenuItem19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItem19.setIcon(reportes);
        jMenuItem20.setText("   Bajas");
        jMenuItem20.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItem20.setIcon(reportes);
        jMenuItem21.setText("   Mejoras");
        jMenuItem21.setFocusTraversalPolicyProvider(true);
        jMenuItem21.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jMenuItem21.setIcon(reportes);
        jMenuItem22.setText("   Traslados");
        jMenuItem22.setIcon(reportes);
        jMenuItem22.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // This item and Lotes de Pago below are added to the Bancos menu only under the
        // company-type condition checked later in jbInit.
        menuBancosLiquidacionAntProveedores.setText("   Liquidacion de Ant. Proveedores");
        menuBancosLiquidacionAntProveedores.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosLiquidacionAntProveedores.setIcon(transferencias);
        menuBancosLiquidacionAntProveedores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuBancosLiquidacionAntProveedores_actionPerformed(e);
            }
        });
        menuLotesPago.setText("   Lotes de Pago");
        menuLotesPago.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuLotesPago.setIcon(transferencias);
        menuLotesPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuLotesPago_actionPerformed(e);
            }
        });
        menuReporteComprativoSaldos.setText("   Comparativo de Saldos");
        menuReporteComprativoSaldos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuReporteComprativoSaldos.setIcon(reportes);
        menuHerramientasProteccionCheques.setText("   Protección de Cheques");
        menuHerramientasProteccionCheques.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuHerramientasProteccionCheques.setIcon(menuIconoProteccionCheques);
        menuHerramientasProteccionCheques.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuHerramientasProteccionCheques_actionPerformed(e);
            }
        });
        // Employee class catalog for fixed assets, placed last in the jMenu1 submenu.
        jMenuAFClaseEmpleado.setText("Clase Empleado");
        jMenuAFClaseEmpleado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuAFClaseEmpleado_actionPerformed(e);
            }
        });
        // Partner-module configuration item. It is the first entry of the Socios menu, although
        // its icon is the maintenance wrench.
        jMenuItem14.setText("   Configuraciones Generales Acciones");
        jMenuItem14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem14_actionPerformed(e);
            }
        });
        jMenuItem14.setIcon(bienesMantenimientos);
        menuSeguridadCambioContrasena.setText("   Cambio Contraseña");
        menuSeguridadCambioContrasena.setFont(new java.awt.Font("Tahoma",
                                                                java.awt.Font.PLAIN, 13));
        menuSeguridadCambioContrasena.setIcon(cambioContrasena);
        menuSeguridadCambioContrasena.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuSeguridadCambioContrasena_actionPerformed(e);
                    }
                });
        menuCorrelativosCheques.setText("   Correlativos de Cheques");
        menuCorrelativosCheques.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN,
                                                          13));
        menuCorrelativosCheques.setIcon(correlativos);
        menuCorrelativosCheques.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuCorrelativosCheques_actionPerformed(e);
                    }
                });
        menuImportarLibrosFox.setText("   Importar Libros Fox");
        menuImportarLibrosFox.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuImportarLibrosFox.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuImportarLibrosFox_actionPerformed(e);
                    }
                });
        menuSincronizarSucursales.setText("   Sincronizar Sucursales");
        menuSincronizarSucursales.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN,
                                                             13));
        menuSincronizarSucursales.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuSincronizarSucursales_actionPerformed(e);
                    }
                });
        menuAccesosEmpresas.setText("   Acceso a Empresas");
        menuAccesosEmpresas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuAccesosEmpresas.setIcon(accesos);
        menuAccesosEmpresas.addActionListener(new java.awt.event.ActionListener() {
                @Override
                    public void actionPerformed(ActionEvent e) {
                        menuAccesosEmpresas_actionPerformed(e);
                    }
                });
        jmiPresupuesto.setText("   Presupuestos");
        jmiPresupuesto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jmiPresupuesto.setIcon(presupuestos);
        jmiPresupuesto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jmiPresupuesto_actionPerformed(e);
            }
        });
        
        jMenuItemReportePresupuestos.setText("   Reporte de Presupuestos Ejecutado");
        jMenuItemReportePresupuestos.setIcon(reportes);
        jMenuItemReportePresupuestos.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jMenuItemReportePresupuestos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemReportePresupuestos_actionPerformed(e);
            }
        });
        jMenuItemCentrosdeCosto.setText("   Centros de Costo");
        jMenuItemCentrosdeCosto.setIcon(cuentas);
        jMenuItemCentrosdeCosto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jMenuItemCentrosdeCosto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemCentrosdeCosto_actionPerformed(e);
            }
        });
        
        jMenuItemPresupuestoPlanificado.setText("   Reporte de Presupuestos Planificado");
        jMenuItemPresupuestoPlanificado.setIcon(reportes);
        jMenuItemPresupuestoPlanificado.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jMenuItemPresupuestoPlanificado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemPresupuestoPlanificado_actionPerformed(e);
            }
        });
        // The close button goes through this_windowClosing, which closes the session connection
        // before ending the process.
        this.setTitle("Sistema de Contabilidad");
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                    public void windowClosing(WindowEvent e) {
                        this_windowClosing(e);
                    }
                });

        // Each top-level menu gets a mnemonic matching its first letter, so Alt plus that letter
        // opens it.
        menuProcesos.setText(Gt.Underline("Procesos", 0));
        menuProcesos.setMnemonic('P');
        menuProcesos.setFont(font);

        menuProcesosSeleccionarEmpresa.setText("   Cambiar Empresa o Periodo");
        menuProcesosSeleccionarEmpresa.setIcon(cambiarEmpresa);
        // Accelerators use Ctrl plus a letter. The false argument makes the shortcut fire on key
        // press rather than key release.
        menuProcesosSeleccionarEmpresa.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                                              KeyEvent.CTRL_MASK,
                                                                              false));
        menuProcesosSeleccionarEmpresa.setFont(font);
        menuProcesosSeleccionarEmpresa.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ProcesosSeleccionarEmpresa_ActionPerformed(ae);
                }
            });

        menuProcesosPartidas.setText("   Partidas Contables");
        menuProcesosPartidas.setIcon(partidas);
        menuProcesosPartidas.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
                                                                    KeyEvent.CTRL_MASK,
                                                                    false));
        menuProcesosPartidas.setFont(font);
        menuProcesosPartidas.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ProcesosPartidas_ActionPerformed(e);
                }
            });
        menuProcesosPeriodos.setText("   Periodos Contables");
        menuProcesosPeriodos.setIcon(cierres);
        menuProcesosPeriodos.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                                                    KeyEvent.CTRL_MASK,
                                                                    false));
        menuProcesosPeriodos.setFont(font);
        menuProcesosPeriodos.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ProcesosPeriodos_ActionPerformed(e);
                }
            });

        menuBusqueda.setText("   Busqueda");
        menuBusqueda.setIcon(busqueda);
        menuBusqueda.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
                                                            KeyEvent.CTRL_MASK,
                                                            false));
        menuBusqueda.setFont(font);
        menuBusqueda.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ProcesosBusqueda_ActionPerformed(ae);
                }
            });
        menuProcesosConversion.setText("   Conversion de Partidas");
        menuProcesosConversion.setIcon(partidasConversion);
        menuProcesosConversion.setFont(font);
        menuProcesosConversion.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    PartidasConversion_ActionPerformed(ae);
                }
            });

        menuFileBackUp.setText("Exportar Base de Datos");
        menuFileBackUp.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                }
            });
        menuFileBackUpCarga.setText("Importar Base de Datos");

        // Salir ends the process through fileExit_ActionPerformed, which, unlike window closing,
        // does not close the connection first.
        menuFileExit.setText("   Salir");
        menuFileExit.setIcon(salir);
        menuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
                                                            KeyEvent.CTRL_MASK,
                                                            false));
        menuFileExit.setFont(font);
        menuFileExit.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    fileExit_ActionPerformed(ae);
                }
            });

        // Libros de Iva menu with its own mnemonic. Its three IVA items are added to Procesos
        // instead.
        menuIva.setText(Gt.Underline("Libros de Iva", 0));
        menuIva.setMnemonic('L');
        menuIva.setFont(font);

        menuIvaCompras.setText("   Libro de Compras");
        menuIvaCompras.setIcon(compras);
        menuIvaCompras.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
                                                              KeyEvent.CTRL_MASK,
                                                              false));
        menuIvaCompras.setFont(font);
        menuIvaCompras.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    IvaCompras_ActionPerformed(e);
                }
            });
        menuIvaVentasContribuyentes.setText("   Libro de Ventas a Contribuyentes");
        menuIvaVentasContribuyentes.setIcon(contribuyentes);
        menuIvaVentasContribuyentes.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                                                                           KeyEvent.CTRL_MASK,
                                                                           false));
        menuIvaVentasContribuyentes.setFont(font);
        menuIvaVentasContribuyentes.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    IvaVentas_ActionPerformed(e);
                }
            });
        menuIvaVentasConsumidores.setText("   Libro de Ventas a Consumidores");
        menuIvaVentasConsumidores.setIcon(noContribuyentes);
        menuIvaVentasConsumidores.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
                                                                         KeyEvent.CTRL_MASK,
                                                                         false));
        menuIvaVentasConsumidores.setFont(font);
        menuIvaVentasConsumidores.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    IvaVentasConsumidores_ActionPerformed(e);
                }
            });

        menuBancos.setText(Gt.Underline("Bancos", 0));
        menuBancos.setMnemonic('B');
        menuBancos.setFont(font);


        // Labelled Cheques. It opens the bank administrator after a multi-code permission check.
        menuBancosAdministrador.setText("   Cheques");
        menuBancosAdministrador.setIcon(cheques);
        menuBancosAdministrador.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                                                                       KeyEvent.CTRL_MASK,
                                                                       false));
        menuBancosAdministrador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        menuBancosAdministrador.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    BancosAdministrador_ActionPerformed(ae);
                }
            });

        menuFicheros.setText(Gt.Underline("Ficheros", 0));
        menuFicheros.setMnemonic('F');
        menuFicheros.setFont(font);

        menuFicherosEmpresas.setText("   Empresas");
        menuFicherosEmpresas.setIcon(cuentas);
        menuFicherosEmpresas.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
                                                                    KeyEvent.CTRL_MASK,
                                                                    false));
        menuFicherosEmpresas.setFont(font);
        menuFicherosEmpresas.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    FicherosEmpresas_ActionPerformed(ae);
                }
            });
        // This text is temporary. The constructor replaces it right after jbInit with the
        // establishment-type label.
        menuFicherosSucursales.setText("   Sucursales");
        menuFicherosSucursales.setIcon(cuentas);
        menuFicherosSucursales.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
                                                                      KeyEvent.CTRL_MASK,
                                                                      false));
        menuFicherosSucursales.setFont(font);
        menuFicherosSucursales.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    FicherosSucursales_ActionPerformed(ae);
                }
            });

        menuFicherosCuentas.setText("   Cuentas");
        menuFicherosCuentas.setIcon(cuentas);
        menuFicherosCuentas.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
                                                                   KeyEvent.CTRL_MASK,
                                                                   false));
        menuFicherosCuentas.setFont(font);
        menuFicherosCuentas.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    FicherosCuentas_ActionPerformed(e);
                }
            });

        menuFicherosConfiguraciones.setText("   Configuraciones Generales");
        menuFicherosConfiguraciones.setIcon(cuentas);
        menuFicherosConfiguraciones.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U,
                                                                           KeyEvent.CTRL_MASK,
                                                                           false));

        menuFicherosConfiguraciones.setFont(font);
        menuFicherosConfiguraciones.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    FicherosConfiguraciones_ActionPerformed(e);
                }
            });

        menuFicherosBancos.setText("Bancos");
        menuFicherosBancos.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
                                                                  KeyEvent.CTRL_MASK,
                                                                  false));
        menuFicherosBancos.setFont(font);
        menuFicherosBancos.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    FicherosBancos_ActionPerformed(ae);
                }
            });
        menuFicherosConceptos.setText("Conceptos");
        menuFicherosConceptos.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                                                     KeyEvent.CTRL_MASK,
                                                                     false));
        menuFicherosConceptos.setFont(font);
        menuFicherosConceptos.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    FicherosConceptos_ActionPerformed(ae);
                }
            });
        menuFicherosClientes.setText("   Clientes");
        menuFicherosClientes.setIcon(clientes);
        menuFicherosClientes.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,
                                                                    KeyEvent.CTRL_MASK,
                                                                    false));
        menuFicherosClientes.setFont(font);
        menuFicherosClientes.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    FicherosClientes_ActionPerformed(ae);
                }
            });
        menuFicherosProveedores.setText("   Proveedores");
        menuFicherosProveedores.setIcon(proveedores);
        menuFicherosProveedores.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
                                                                       KeyEvent.CTRL_MASK,
                                                                       false));
        menuFicherosProveedores.setFont(font);

        // Manual journal-entry templates, which open the template administrator with code "4" and
        // flag false.
        menuFicherosPlantillas.setText("   Plantillas - Partidas Manuales");
        menuFicherosPlantillas.setIcon(plantillas);
        menuFicherosPlantillas.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
                                                                      KeyEvent.CTRL_MASK,
                                                                      false));
        menuFicherosPlantillas.setFont(font);
        menuFicherosPlantillas.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    FicherosPlantillas_ActionPerformed(ae);
                }
            });

        menuHerramientas.setText(Gt.Underline("Herramientas", 0));
        menuHerramientas.setMnemonic('H');
        menuHerramientas.setFont(font);

        menuHerramientasGraficaOr.setText("   Grafica O-R");
        menuHerramientasGraficaOr.setIcon(grafica);
        menuHerramientasGraficaOr.setFont(font);
        menuHerramientasGraficaOr.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HerramientasGraficaOr_ActionPerformed(ae);
                }
            });
        menuHerramientasRatioRentabilidad.setText("   Ratios Rentabilidad");
        menuHerramientasRatioRentabilidad.setIcon(razones);
        menuHerramientasRatioRentabilidad.setFont(font);
        menuHerramientasRatioRentabilidad.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HerramientasRatioRentabilidad_ActionPerformed(ae);
                }
            });
        menuHerramientasRatioLiquidez.setText("   Ratios de Liquidez");
        menuHerramientasRatioLiquidez.setIcon(razones);
        menuHerramientasRatioLiquidez.setFont(font);
        menuHerramientasRatioLiquidez.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HerramientasRatioLiquidez_ActionPerformed(ae);
                }
            });

        menuHerramientasRatioActivo.setText("   Ratios de Gestion o Actividad");
        menuHerramientasRatioActivo.setIcon(razones);
        menuHerramientasRatioActivo.setFont(font);
        menuHerramientasRatioActivo.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HerramientasRatioActivo_ActionPerformed(ae);
                }
            });
        menuHerramientasRatioPasivo.setText("   Ratios de Solvencia, endeudamiento o apalancamiento");
        menuHerramientasRatioPasivo.setIcon(razones);
        menuHerramientasRatioPasivo.setFont(font);
        menuHerramientasRatioPasivo.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    HerramientasRatioPasivo_ActionPerformed(ae);
                }
            });


        // Reportes menu, grouped by separators: VAT books, income comparisons, financial
        // statements, budgets, bank and cash flow, production cost, balance comparison and asset
        // reports.
        menuReportes.setText(Gt.Underline("Reportes", 0));
        menuReportes.setMnemonic('R');
        menuReportes.setFont(font);

        menuReportesLibrosIvaCompras.setText("   Libro Iva Compras");
        menuReportesLibrosIvaCompras.setIcon(reportes);
        menuReportesLibrosIvaCompras.setFont(font);
        menuReportesLibrosIvaCompras.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesLibrosIvaCompras_ActionPerformed(ae);
                }
            });
        menuReportesLibrosIvaConsumidores.setText("   Libro Iva Consumidores");
        menuReportesLibrosIvaConsumidores.setIcon(reportes);
        menuReportesLibrosIvaConsumidores.setFont(font);
        menuReportesLibrosIvaConsumidores.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ReportesLibrosIvaConsumidores_ActionPerformed(e);
                }
            });
        menuReportesLibrosIvaContribuyentes.setText("   Libro Iva Contribuyentes");
        menuReportesLibrosIvaContribuyentes.setIcon(reportes);
        menuReportesLibrosIvaContribuyentes.setFont(font);
        menuReportesLibrosIvaContribuyentes.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesLibrosIvaContribuyentes_ActionPerformed(ae);
                }
            });

        menuReportesLibrosIvaExportaciones.setText("   Libro Iva Consumidores (Anexo Exportaciones)");
        menuReportesLibrosIvaExportaciones.setIcon(reportes);
        menuReportesLibrosIvaExportaciones.setFont(font);
        menuReportesLibrosIvaExportaciones.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesLibrosIvaExportaciones_ActionPerformed(ae);
                }
            });

        menuReportesBalanceGeneral.setText("   Balance General");
        menuReportesBalanceGeneral.setIcon(reportes);
        menuReportesBalanceGeneral.setFont(font);
        menuReportesBalanceGeneral.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesBalanceGeneral_ActionPerformed(ae);
                }
            });
        menuReportesBalanceGeneralAnexo.setText("   Balance General (Anexo)");
        menuReportesBalanceGeneralAnexo.setIcon(reportes);
        menuReportesBalanceGeneralAnexo.setFont(font);
        menuReportesBalanceGeneralAnexo.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesBalanceGeneralAnexo_ActionPerformed(ae);
                }
            });

        menuReportesBalanceComprobacion.setText("   Balance Comprobacion");
        menuReportesBalanceComprobacion.setIcon(reportes);
        menuReportesBalanceComprobacion.setFont(font);
        menuReportesBalanceComprobacion.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ReportesBalanceComprobacion_ActionPerformed(e);
                }
            });
        menuReportesBalanceComprobacionAnexo.setText("   Balance Comprobacion (Anexo)");
        menuReportesBalanceComprobacionAnexo.setIcon(reportes);
        menuReportesBalanceComprobacionAnexo.setFont(font);
        menuReportesBalanceComprobacionAnexo.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ReportesBalanceComprobacionAnexo_ActionPerformed(e);
                }
            });

        menuReportesEstadoResultados.setText("   Estado de Resultados");
        menuReportesEstadoResultados.setIcon(reportes);
        menuReportesEstadoResultados.setFont(font);
        menuReportesEstadoResultados.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesEstadoResultados_ActionPerformed(ae);
                }
            });
        menuReportesEstadoResultadosAnexo.setText("   Estado de Resultados (Anexo)");
        menuReportesEstadoResultadosAnexo.setIcon(reportes);
        menuReportesEstadoResultadosAnexo.setFont(font);
        menuReportesEstadoResultadosAnexo.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesEstadoResultadosAnexo_ActionPerformed(ae);
                }
            });

        menuReportesDiarioMayor.setText("   Diario Mayor");
        menuReportesDiarioMayor.setIcon(reportes);
        menuReportesDiarioMayor.setFont(font);
        menuReportesDiarioMayor.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ReportesDiarioMayor_ActionPerformed(e);
                }
            });
        menuReportesDiarioMayorAnexo.setText("   Diario Mayor (Auxiliar)");
        menuReportesDiarioMayorAnexo.setIcon(reportes);
        menuReportesDiarioMayorAnexo.setFont(font);
        menuReportesDiarioMayorAnexo.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    ReportesDiarioMayorAnexo_ActionPerformed(e);
                }
            });

        menuReportesConciliacionBancaria.setText("   Conciliacion Bancaria");
        menuReportesConciliacionBancaria.setIcon(reportes);
        menuReportesConciliacionBancaria.setFont(font);
        menuReportesConciliacionBancaria.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesConciliacionBancaria_ActionPerformed(ae);
                }
            });

        menuReportesFlujoEfectivo.setText("   Flujo Efectivo");
        menuReportesFlujoEfectivo.setIcon(reportes);
        menuReportesFlujoEfectivo.setFont(font);
        menuReportesFlujoEfectivo.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    ReportesFlujoEfectivo_ActionPerformed(ae);
                }
            });

        // Help menu holding About and the user manual. It is the last menu on the bar.
        menuHelp.setText("Ayuda");
        menuHelpAbout.setIcon(ayuda);

        menuHelpAbout.setText("   Acerca de");
        menuHelpAbout.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    helpAbout_ActionPerformed(ae);
                }
            });

        menuHelp.setFont(font);
        menuHelpAbout.setFont(font);

        // Procesos holds the accounting processes, then the three VAT books and budgets, and,
        // under a connection-string condition, the import item. Salir comes after the final
        // separator.
        menuProcesos.add(menuProcesosPartidas);
        menuProcesos.add(menuProcesosPeriodos);
        menuProcesos.add(menuProcesosSeleccionarEmpresa);
        menuProcesos.add(menuBusqueda);
        menuProcesos.add(menuProcesosConversion);
        menuProcesos.addSeparator();
        menuProcesos.add(menuIvaCompras);
        menuProcesos.add(menuIvaVentasConsumidores);
        menuProcesos.add(menuIvaVentasContribuyentes);
        menuProcesos.add(jmiPresupuesto);
        // The import entry is added only when the local connection string contains a fixed marker
        // substring. Otherwise it exists but never appears.
        if (LogIn.getLocalConexion().indexOf("texaco") >= 0)
            menuProcesos.add(menuImportarLibrosFox);
        menuProcesos.addSeparator();
        menuProcesos.add(menuFileExit);
        menuBar.add(menuProcesos);

        // Bancos order: bank accounts, then incoming items (Priladex, credit notes), then outgoing
        // items (cheques, charge notes, transfers), then transfers between accounts, then
        // reconciliation and availability.
        menuBancos.add(menuCuentasBancarias);
        menuBancos.addSeparator();
        menuBancos.add(menuBancosPriladex);
        menuBancos.add(menuBancosNotasAbono);
        menuBancos.addSeparator();
        menuBancos.add(menuBancosAdministrador);
        menuBancos.add(menuBancosNotasCargo);
        menuBancos.add(menuBancosTransferencias);
        // Read during jbInit, before the constructor's setConstantesSistema call, so the extra
        // bank items depend on the constant already held when this frame is built.
        if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
            menuBancos.add(menuBancosLiquidacionAntProveedores);
            menuBancos.add(menuLotesPago);
        }
        menuBancos.addSeparator();
        menuBancos.add(menuBancosTraspasos);
        menuBancos.addSeparator();
        menuBancos.add(menuBancosConciliacionBancaria);
        menuBancos.add(menuDisponibilidadBancaria);
        menuBar.add(menuBancos);
        // Asset menu order: the four asset types, then the movements (maintenance, transfers,
        // improvements, write-offs, sales), then inventory.
        menuMelmeTia.add(menuMelmeTiaBienesMuebles);
        menuMelmeTia.add(menuMelmeTiaBienesInmuebles);
        menuMelmeTia.add(menuMelmeTiaBienesVehiculos);
        menuMelmeTia.add(jMenuItemBienesIntangibles);
        menuMelmeTia.addSeparator();
        menuMelmeTia.add(menuMelmeTiaMantenimientos);
        menuMelmeTia.add(menuMelmeTiaTraslados);
        menuMelmeTia.add(menuMelmeTiaMejoras);
        menuMelmeTia.add(menuMelmeTiaBajas);
        menuMelmeTia.add(jMenuItemBienesVentas);
        menuMelmeTia.addSeparator();
        menuMelmeTia.add(menuMelmeTiaInventario);
        menuBar.add(menuMelmeTia);
        // The partner menu is put on the bar before its items are filled in further down. Swing
        // shows the items whenever the menu is opened, so the order of these calls does not
        // matter.
        menuBar.add(menuSocios);
        // Ficheros holds the master catalogs, the asset catalog submenu and share types, then the
        // entry templates, then the statement templates.
        menuFicheros.add(menuFicherosEmpresas);
        menuFicheros.add(menuFicherosSucursales);
        menuFicheros.add(ficherosClientes);
        menuFicheros.add(ficherosProveedores);
        menuFicheros.add(menuFicherosCuentas);
        menuFicheros.add(menuFicherosConfiguraciones);
        menuFicheros.add(jMenuItemCentrosdeCosto);
        // Separators in this submenu group the catalogs by asset kind (property, furniture,
        // vehicles, intangibles), then movement types, then shared lookups.
        jMenu1.add(jMenuItem2);
        jMenu1.add(jMenuItem5);
        jMenu1.addSeparator();
        jMenu1.add(jMenuItem3);
        jMenu1.addSeparator();
        jMenu1.add(jMenuItem4);
        jMenu1.add(jMenuItem8);
        jMenu1.addSeparator();
        jMenu1.add(jMenuItem18);
        jMenu1.addSeparator();
        jMenu1.add(jMenuItem11);
        jMenu1.add(jMenuItem15);
        jMenu1.addSeparator();
        jMenu1.add(jMenuItem7);
        jMenu1.add(jMenuItem9);
        jMenu1.add(jMenuItem10);
        jMenu1.add(jMenuItem12);
        jMenu1.add(jMenuItem13);
        jMenu1.add(jMenuAFClaseEmpleado);
        menuFicheros.add(jMenu1);
        menuFicheros.add(menuFicheroTipoAcciones);
        menuFicheros.addSeparator();
        menuFicheros.add(menuFicherosPlantillas);
        menuFicheros.add(ficherosPlantillaCompras);
        menuFicheros.add(ficherosPlantillaVentas);
        menuFicheros.add(menuFicherosPlantillasPriladex);
        menuFicheros.add(ficherosPlantillaCheques);
        menuFicheros.addSeparator();
        menuFicheros.add(ficherosPlantillasEstadoResultados);
        menuFicheros.add(menuFicherosCuentasProduccion);
        menuFicheros.add(menuPlantillaFlujoEfectivo);
        menuBar.add(menuFicheros);
        menuSocios.add(jMenuItem14);
        menuSocios.add(menuFicherosSocios);
        menuSocios.add(menuFicheroCertificadoAcciones);


        // The order of these add calls is the order the reports appear in. Budget and asset report
        // items sit below their own separators.
        menuReportes.add(menuReportesLibrosIvaCompras);
        menuReportes.add(menuReportesLibrosIvaConsumidores);
        menuReportes.add(menuReportesLibrosIvaExportaciones);
        menuReportes.add(menuReportesLibrosIvaContribuyentes);
        menuReportes.addSeparator();
        menuReportes.add(reportesComparativosIngresosPorSucursal);
        menuReportes.add(reportesComparativosIngresosPorAno);
        menuReportes.addSeparator();
        menuReportes.add(menuReportesBalanceGeneral);
        menuReportes.add(menuReportesBalanceGeneralAnexo);
        menuReportes.add(menuReportesBalanceComprobacion);
        menuReportes.add(menuReportesBalanceComprobacionAnexo);
        menuReportes.add(reportesBalanceComprobacionConsolidado);
        menuReportes.add(menuReportesEstadoResultados);
        menuReportes.add(menuReportesEstadoResultadosAnexo);
        menuReportes.add(menuReportesDiarioMayor);
        menuReportes.add(menuReportesDiarioMayorAnexo);
        menuReportes.addSeparator();
        menuReportes.add(jMenuItemPresupuestoPlanificado);
        menuReportes.add(jMenuItemReportePresupuestos);
        menuReportes.addSeparator();
        menuReportes.add(menuChequesEmitidos);
        menuReportes.add(menuReportesFlujoEfectivo);
        menuReportes.addSeparator();
        menuReportes.add(menuReportesEstadoCostoProduccion);
        menuReportes.addSeparator();
        menuReportes.add(menuReporteComprativoSaldos);
        menuReportes.addSeparator();
        menuReportes.add(jMenuItem16);
        menuReportes.add(jMenuItem6);
        menuReportes.add(jMenuItem19);
        menuReportes.add(jMenuItem20);
        menuReportes.add(jMenuItem21);
        menuReportes.add(jMenuItem22);
        menuBar.add(menuReportes);

        // Herramientas groups the chart, the four ratio tools, the DET forms, the cheque tools,
        // branch synchronisation and the database backup.
        menuHerramientas.add(menuHerramientasGraficaOr);
        menuHerramientas.addSeparator();
        menuHerramientas.add(menuHerramientasRatioLiquidez);
        menuHerramientas.add(menuHerramientasRatioActivo);
        menuHerramientas.add(menuHerramientasRatioPasivo);
        menuHerramientas.add(menuHerramientasRatioRentabilidad);
        menuHerramientas.addSeparator();
        menuHerramientas.add(menuHerramientasF07);
        menuHerramientas.add(menuHerramientasF14);
        menuHerramientas.add(herramientasDetF910);
        menuHerramientas.add(herramientasF930);
        menuHerramientas.add(menuHerramientasF987v2);
        menuHerramientas.add(menuHerramientasF987v3);
        menuHerramientas.addSeparator();
        menuHerramientas.add(menuHerramientosAjustesCheques);
        menuHerramientas.add(menuCorrelativosCheques);
        menuHerramientas.add(menuHerramientasProteccionCheques);
        menuHerramientas.addSeparator();
        menuHerramientas.add(menuSincronizarSucursales);
        menuHerramientas.addSeparator();
        menuHerramientas.add(herramientasRespados);
        menuBar.add(menuHerramientas);
        // Security menu: password change, then user and profile catalogs, then the user, profile
        // and company access grants.
        menuSeguridad.add(menuSeguridadCambioContrasena);
        menuSeguridad.addSeparator();
        menuSeguridad.add(seguridadUsuarios);
        menuSeguridad.add(menuSeguridadPerfiles);
        menuSeguridad.addSeparator();
        menuSeguridad.add(menuSeguridadAccesoUsuarios);
        menuSeguridad.add(menuSeguridadAccesoPerfiles);
        menuSeguridad.add(menuAccesosEmpresas);
        menuBar.add(menuSeguridad);
        menuHelp.add(menuHelpAbout);
        menuHelp.add(jMenuItem1);
        menuBar.add(menuHelp);

        // Initial placement for the 670x540 frame: a header row of company name and month at y=5,
        // and the picture from y=30. this_componentResized replaces these bounds.
        this.getContentPane().add(jLabel1, new XYConstraints(5, 30, 655, 455));
        this.getContentPane().add(nombreEmpresa, new XYConstraints(5, 5, 405,
                                                                    20));
        this.getContentPane().add(mesContable,
                                  new XYConstraints(415, 5, 245, 20));
    }

    /**
     * Ends the JVM at once. Open child windows and the connection are not closed first, unlike
     * this_windowClosing.
     */
    void fileExit_ActionPerformed(ActionEvent e) {
        System.exit(0);

    }

    /**
     * Single-code gate used by most handlers: ValidarOpcion with true as the third argument, and a
     * silent return when it is false. Nothing in this class shows a message on that path.
     */
    void FicherosCuentas_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON286", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoCuentas a =
            new CatalogoCuentas(conn, IdEmpresa, NombreEmpresa);
        a.setVisible(true);
    }

    void FicherosBancos_ActionPerformed(ActionEvent e) {
        CatalogoBancosCuentas a =
            new CatalogoBancosCuentas(conn, IdEmpresa, "", "");
        a.setVisible(true);
    }

    void FicherosConceptos_ActionPerformed(ActionEvent e) {
        CatalogoConceptos a = new CatalogoConceptos(conn);
        a.setVisible(true);
    }

    /**
     * Company catalog gated by CON283. It receives only the connection, not the current company.
     */
    void FicherosEmpresas_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON283", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoEmpresas a =
            new CatalogoEmpresas(conn);
        a.setVisible(true);
    }

    /**
     * Branch catalog. The same code, CON284, also gates the partner catalog in
     * FicherosSocios_ActionPerformed.
     */
    void FicherosSucursales_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON284", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoSucursales a =
        new CatalogoSucursales(conn, IdEmpresa);
        a.setVisible(true);
    }

    /**
     * Shares CON321 and the CatalogoClientes screen with ficherosClientes_actionPerformed, so both
     * client entries behave the same.
     */
    void FicherosClientes_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON321", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoClientes a = new CatalogoClientes(conn);
        a.setVisible(true);
    }

    /**
     * Manual-entry templates use code "4" with false. The purchase and sales templates pass true,
     * and all three share permission CON287.
     */
    void FicherosPlantillas_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON287", this.IdUsuario, conn, true, false)) {
            return;
        }
        AsientosAdministrador a =
            new AsientosAdministrador(conn, IdEmpresa, "4", false);
        a.setVisible(true);
    }

    /**
     * General configuration, gated by CON285. The same code gates the cost-centre catalog.
     */
    void FicherosConfiguraciones_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON285", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoConfiguraciones2 a =
            new CatalogoConfiguraciones2(conn, IdEmpresa, NombreEmpresa, this.GranContribuyente);
        a.setVisible(true);
    }

    /**
     * Multi-code gate: access is refused only when all six codes fail, so any one of CON276 to
     * CON281 opens the administrator. Here the class itself shows the denial message, and false is
     * passed as the third argument.
     */
    void BancosAdministrador_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON276", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON277", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON278", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON279", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON280", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON281", this.IdUsuario, conn, false, false)) {
            Ap.GetMessage("No tiene acceso a esta opcion del sistema... Consulte con el Administrador",
                          1, "");
        } else {
            // Opens the bank administrator with code "3" and an empty Vector. Other bank handlers
            // pass different codes, and some pass null instead of a Vector.
            BancosAdministrador ia = new BancosAdministrador(conn, "1", IdUsuario, "",
                                                  new Vector(), IdEmpresa,
                                                  this.GranContribuyente,
                                                  "3");
            ia.setVisible(true);
        }
    }

    /**
     * Any one of CON262 to CON267 opens the purchases book. The month and the taxpayer flag are
     * passed so the book opens on the current period.
     */
    void IvaCompras_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON262", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON263", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON264", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON265", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON266", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON267", this.IdUsuario, conn, false, false)) {
            Ap.GetMessage("No tiene acceso a esta opcion del sistema... Consulte con el Administrador",
                          1, "");
        } else {
            IvaCompras ia = new IvaCompras(conn, "1", IdUsuario, "",
                                           IdEmpresa, this.GranContribuyente,
                                           this.MesContable);
            ia.setVisible(true);
        }

    }

    /**
     * Sales to taxpayers require any one of CON268 to CON271. The structure is the same as the
     * purchases handler.
     */
    void IvaVentas_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON268", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON269", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON270", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON271", this.IdUsuario, conn, false, false)) {
            Ap.GetMessage("No tiene acceso a esta opcion del sistema... Consulte con el Administrador",
                          1, "");
        } else {
            IvaContribuyentes ia =
                new IvaContribuyentes(conn, "1", IdUsuario, "", IdEmpresa, this.GranContribuyente,
                                      this.MesContable);
            ia.setVisible(true);
        }
    }

    /**
     * Sales to consumers require any one of CON272 to CON275.
     */
    void IvaVentasConsumidores_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON272", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON273", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON274", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON275", this.IdUsuario, conn, false, false)) {
            Ap.GetMessage("No tiene acceso a esta opcion del sistema... Consulte con el Administrador",
                          1, "");
        } else {
            IvaConsumidores ia =
                new IvaConsumidores(conn, "1", IdUsuario, "", IdEmpresa, this.GranContribuyente,
                                      this.MesContable);
            ia.setVisible(true);
        }
    }


    void IngresosComprobanteRetension_ActionPerformed(ActionEvent e) {
    }

    /**
     * Hands over the current company, month, user and caller images so the selection screen can
     * start from them. The false argument is passed as given.
     */
    void ProcesosSeleccionarEmpresa_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON185", this.IdUsuario, conn, true, false)) {
            return;
        }
        SeleccionarEmpresa a =
            new SeleccionarEmpresa(conn, IdEmpresa, NombreEmpresa,
                                   MesContable, false, IdUsuario,imagenes);
        a.setVisible(true);
    }

    void PeriodoAdministrador_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON260", this.IdUsuario, conn, true, false)) {
            return;
        }
        System.out.println("Empresa que se esta enviando :: "+IdEmpresa);
        conciliacionBancariaAdministrador p = new conciliacionBancariaAdministrador(conn,IdEmpresa,this.IdUsuario);
        p.setVisible(true);
    }

    /**
     * Entry search gated by CON261 and opened on the current company and month.
     */
    void ProcesosBusqueda_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON261", this.IdUsuario, conn, true, false)) {
            return;
        }
        PartidasBusqueda a =
            new PartidasBusqueda(conn, "", IdEmpresa, NombreEmpresa,
                                 MesContable);
        a.setVisible(true);

    }

    /**
     * Entry conversion search, gated by CON282, with the same arguments as the entry search.
     */
    void PartidasConversion_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON282", this.IdUsuario, conn, true, false)) {
            return;
        }
        PartidasConversionBusqueda a =
            new PartidasConversionBusqueda(conn, "", IdEmpresa,
                                           NombreEmpresa, MesContable);
        a.setVisible(true);

    }

    /**
     * The entry administrator opens if any of CON250 to CON256 or CON258 is granted. CON257 is not
     * in the list. It receives the fixed branch "1" and the taxpayer flag.
     */
    void ProcesosPartidas_ActionPerformed(ActionEvent e) {
         if (!SeguridadClase.ValidarOpcion("CON250", this.IdUsuario, conn, false, false) &&
        !SeguridadClase.ValidarOpcion("CON251", this.IdUsuario, conn, false, false) &&
        !SeguridadClase.ValidarOpcion("CON252", this.IdUsuario, conn, false, false) &&
        !SeguridadClase.ValidarOpcion("CON253", this.IdUsuario, conn, false, false) &&
        !SeguridadClase.ValidarOpcion("CON254", this.IdUsuario, conn, false, false) &&
        !SeguridadClase.ValidarOpcion("CON255", this.IdUsuario, conn, false, false) &&
        !SeguridadClase.ValidarOpcion("CON256", this.IdUsuario, conn, false, false) &&
        !SeguridadClase.ValidarOpcion("CON258", this.IdUsuario, conn, false, false)) {
        Ap.GetMessage("No tiene acceso a esta opcion del sistema... Consulte con el Administrador",
                      1, "");
    } else {

            PartidasAdministrador ap =
                new PartidasAdministrador(conn, this.IdUsuario, IdEmpresa,
                                          NombreEmpresa, MesContable,
                                          IdSucursal,GranContribuyente);
            ap.setVisible(true);
        }
    }

    /**
     * Period locking, gated by CON259 and scoped to the current user and company.
     */
    void ProcesosPeriodos_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON259", this.IdUsuario, conn, true, false)) {
            return;
        }
        PeriodosBloqueo ap = new PeriodosBloqueo(conn, IdUsuario,IdEmpresa);
        ap.setVisible(true);

    }

    /**
     * The report handlers from here on share one shape: a single-code gate, then a report window
     * built from the connection, the company, the literal "1" and the accounting month.
     */
    void ReportesLibrosIvaCompras_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON288", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteIvaCompras ric =
            new ReporteIvaCompras(conn, IdEmpresa, "", "1", MesContable);

        ric.setVisible(true);
    }

    void ReportesLibrosIvaConsumidores_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON289", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteIvaConsumidores ric =
            new ReporteIvaConsumidores(conn, IdEmpresa, "", "1",
                                       MesContable);

        ric.setVisible(true);
    }

    void ReportesLibrosIvaContribuyentes_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON291", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteIvaContribuyentes ric =
            new ReporteIvaContribuyentes(conn, IdEmpresa, "", "1",
                                         MesContable);
        ric.setVisible(true);
    }

    void ReportesLibrosIvaExportaciones_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON290", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteIvaExportaciones ric =
            new ReporteIvaExportaciones(conn, IdEmpresa, "", "1",
                                        MesContable);
        ric.setVisible(true);
    }

    /**
     * Balance-sheet reports use CON292 and CON293, followed in sequence by trial balance, income
     * statement and ledger, each with its own code.
     */
    void ReportesBalanceGeneral_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON292", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteBalanceGeneral ric =
            new ReporteBalanceGeneral(conn, IdEmpresa, "", "1", MesContable);
        ric.setVisible(true);

    }

    void ReportesBalanceGeneralAnexo_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON293", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteBalanceGeneralAnexo ric =
            new ReporteBalanceGeneralAnexo(conn, IdEmpresa, "", "1", MesContable);
        ric.setVisible(true);

    }

    void ReportesBalanceComprobacion_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON294", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteBalanceComprobacion ric =
            new ReporteBalanceComprobacion(conn, IdEmpresa, "", "1",
                                           MesContable);
        ric.setVisible(true);

    }

    void ReportesBalanceComprobacionAnexo_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON295", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteBalanceComprobacionAnexo ric =
            new ReporteBalanceComprobacionAnexo(conn, IdEmpresa, "", "1",
                                                MesContable);
        ric.setVisible(true);

    }

    void ReportesEstadoResultados_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON296", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteEstadoResultados ric =
            new ReporteEstadoResultados(conn, IdEmpresa, "", "1",
                                        MesContable);
        ric.setVisible(true);

    }

    void ReportesEstadoResultadosAnexo_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON297", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteEstadoResultadosAnexo ric =
            new ReporteEstadoResultadosAnexo(conn, IdEmpresa, "", "1",
                                             MesContable);
        ric.setVisible(true);

    }

    void ReportesDiarioMayor_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON298", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteDiarioMayor ric =
            new ReporteDiarioMayor(conn, IdEmpresa, "", "1", MesContable);
        ric.setVisible(true);
    }

    void ReportesDiarioMayorAnexo_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON299", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteDiarioMayorAnexo ric =
            new ReporteDiarioMayorAnexo(conn, IdEmpresa, "", "1",
                                        MesContable);
        ric.setVisible(true);
    }

    /**
     * Reconciliation report, CON300. Its menu item is configured in jbInit but not placed in the
     * Reportes menu.
     */
    void ReportesConciliacionBancaria_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON300", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteConciliacionBancaria ric =
            new ReporteConciliacionBancaria(conn, IdEmpresa, "", "1",
                                            MesContable);
        ric.setVisible(true);
    }

    void ReportesFlujoEfectivo_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON301", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteFlujoEfectivo ric =
            new ReporteFlujoEfectivo(conn, IdEmpresa, "", "1", MesContable);
        ric.setVisible(true);
    }

    /**
     * Chart and ratio tools take the same arguments as the reports. The ratio codes run CON303 to
     * CON306 in the order liquidity, activity, solvency, profitability.
     */
    void HerramientasGraficaOr_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON302", this.IdUsuario, conn, true, false)) {
            return;
        }
        GraficaOr ric =
            new GraficaOr(conn, IdEmpresa, "", "1", MesContable);
        ric.setVisible(true);
    }

    void HerramientasRatioRentabilidad_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON306", this.IdUsuario, conn, true, false)) {
            return;
        }
        IndicesRentabilidad il =
            new IndicesRentabilidad(conn, IdEmpresa, "", "1", MesContable);
        il.setVisible(true);
    }

    void HerramientasRatioLiquidez_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON303", this.IdUsuario, conn, true, false)) {
            return;
        }
        IndicesLiquidez il =
            new IndicesLiquidez(conn, IdEmpresa, "", "1", MesContable);
        il.setVisible(true);
    }

    void HerramientasRatioActivo_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON304", this.IdUsuario, conn, true, false)) {
            return;
        }
        IndicesGestion il =
            new IndicesGestion(conn, IdEmpresa, "", "1", MesContable);
        il.setVisible(true);
    }

    void HerramientasRatioPasivo_ActionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON305", this.IdUsuario, conn, true, false)) {
            return;
        }
        IndicesSolvencia il =
            new IndicesSolvencia(conn, IdEmpresa, "", "1", MesContable);
        il.setVisible(true);
    }

    /**
     * Modal About dialog centred on the main frame. Because it is modal, the event thread waits
     * here until it is closed.
     */
    void helpAbout_ActionPerformed(ActionEvent e) {
        About a = new About(this, "Acerca de", true);
        a.setLocationRelativeTo(this);
        a.setVisible(true);
    }

    /**
     * Closes the session connection, ignoring any error, so that a failed close still lets the
     * process exit.
     */
    private void this_windowClosing(WindowEvent e) {
        try {
            conn.close();
        } catch (Exception x) {
        }
        System.exit(0);
    }

    /**
     * Opens the user manual through a new ReportManager, with no permission check.
     */
    private void jMenuItem1_actionPerformed(ActionEvent e) {
        ReportManager rp = new ReportManager();
            rp.mostrarManual();
        
    }

    /**
     * F930 passes the company name taken from the header text field, which the constructor filled
     * with the same value as NombreEmpresa.
     */
    private void herramientasF930_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON307", this.IdUsuario, conn, true, false)) {
            return;
        }
        reporteF930 r = new reporteF930(conn, this.IdEmpresa,
                                        this.nombreEmpresa.getText(), "");
        r.setVisible(true);

    }

    /**
     * Runs on every resize event. Example for a 1000x800 frame: the picture and label become
     * 980x712 at (5,30), the name field is 730 wide at (5,5), and the month field starts at x=740
     * with width 245.
     */
    private void this_componentResized(ComponentEvent e) {
        System.out.println(this.getWidth());
        System.out.println(this.getHeight());
        // A non-null imagenes[1] supplied by the caller replaces the default background. Each
        // resize scales from the original image, so quality does not degrade over repeated
        // resizes.
        Image img = imagenes[1]== null?this.Principal.getImage():this.imagenes[1].getImage();
            
        // Area averaging gives smoother scaling than the default hint but costs more. That cost is
        // paid again on every resize event.
        Image newimg =
            img.getScaledInstance((int)(this.getWidth() * 0.98),
                                  (int)(this.getHeight() * 0.89),
                                  java.awt.Image.SCALE_AREA_AVERAGING);


        Icon newIcon = new ImageIcon(newimg);
        // XYLayout keeps the constraints given at add time, so the three components are removed
        // and added again to change their bounds.
        getContentPane().remove(jLabel1);
        getContentPane().remove(this.nombreEmpresa);
        getContentPane().remove(this.mesContable);

        getContentPane().add(jLabel1,
                             new XYConstraints(5, 30,
                                               (int)(this.getWidth() * 0.98),
                                               (int)(this.getHeight() * 0.89)));

        jLabel1.setIcon(newIcon);
        // The name field takes the label width minus 250. The month field starts 10 pixels after
        // it, so both stay in line with the picture's right edge.
        this.getContentPane().add(nombreEmpresa,
                                  new XYConstraints(5, 5,
                                                    (int)(this.getWidth() * 0.98) -
                                                    250, 20));
        this.getContentPane().add(mesContable,
                                  new XYConstraints((int)(this.getWidth() * 0.98) -
                                                    250 + 10, 5, 245, 20));

        System.out.println("w:" + jLabel1.getWidth());
    }

    /**
     * Purchase-book templates use code "1" with true. Sales uses "2" with true, under the same
     * permission CON287.
     */
    private void ficherosPlantillaCompras_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON287", this.IdUsuario, conn, true, false)) {
            return;
        }

        AsientosAdministrador a =
            new AsientosAdministrador(conn, IdEmpresa, "1", true);
        a.setVisible(true);
    }

    private void ficherosPlantillaVentas_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON287", this.IdUsuario, conn, true, false)) {
            return;
        }
        AsientosAdministrador a =
            new AsientosAdministrador(conn, IdEmpresa, "2", true);
        a.setVisible(true);
    }

    /**
     * Cheque, charge-note and transfer templates use code "3" with false. They share option code
     * CON288 with the VAT purchases report, so granting one grants the other.
     */
    private void ficherosPlantillaCheques_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON288", this.IdUsuario, conn, true, false)) {
            return;
        }

        AsientosAdministrador a =
            new AsientosAdministrador(conn, IdEmpresa, "3", false);
        a.setVisible(true);
    }

    /**
     * Income-statement templates are managed by their own administrator, scoped to the company.
     */
    private void ficherosPlantillasEstadoResultados_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON323 ", this.IdUsuario, conn, true, false)) {
            return;
        }
        estadoResultadosAdministrador a = new estadoResultadosAdministrador(conn, IdEmpresa);
        a.setVisible(true);
    }

    /**
     * Production account catalog. It reads the company name from the header text field and passes
     * the taxpayer flag.
     */
    private void menuFicherosCuentasProduccion_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON324", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoCuentasProduccion ccp = new CatalogoCuentasProduccion(conn, IdEmpresa, nombreEmpresa.getText(), GranContribuyente);
        ccp.setVisible(true);
    }

    /**
     * Production cost statement, gated by CON320. It receives the company name, an empty branch
     * argument and the accounting month.
     */
    private void menuReportesEstadoCostoProduccion_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON320", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteEstadoCostosProduccion recp = new ReporteEstadoCostosProduccion(conn, IdEmpresa, NombreEmpresa, "", MesContable);
        recp.setVisible(true);
    }

    /**
     * Ficheros client entry, identical to FicherosClientes_ActionPerformed.
     */
    private void ficherosClientes_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON321", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoClientes c = new CatalogoClientes(conn);
        c.setVisible(true);
    }

    /**
     * The supplier catalog class is chosen at click time from the company-type constant set by the
     * constructor. The literal "20" selects the alternate catalog, and any other value selects the
     * standard one.
     */
    private void ficherosProveedores_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON322", this.IdUsuario, conn, true, false)) {
            return;
        }
        if(ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")){
            CatalogoProveedoresLemus  a = new CatalogoProveedoresLemus(conn, IdEmpresa);
            a.setVisible(true);
        }
        else{
            CatalogoProveedores a = new CatalogoProveedores(conn, IdEmpresa);
            a.setVisible(true);
        }
    }

    /**
     * Consolidated trial balance, gated by CON315. It takes no month, only the company and its
     * name.
     */
    private void reportesBalanceComprobacionConsolidado_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON315", this.IdUsuario, conn, true, false)) {
            return;
        }
        ReporteBalanceComprobacionConsolidado rbcc = new ReporteBalanceComprobacionConsolidado(conn, IdEmpresa, NombreEmpresa,"","");
        rbcc.setVisible(true);
    }

    private void herramientasDetF910_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON310", this.IdUsuario, conn, true, false)) {
            return;
        }
        reporteF910 f910 = new reporteF910(conn, IdEmpresa, NombreEmpresa, "");
        f910.setVisible(true);
    }

    /**
     * User and profile catalogs, gated by CON311 and CON312, with only the connection passed.
     */
    private void seguridadUsuarios_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON311", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoUsuarios cu = new CatalogoUsuarios(conn);
        cu.setVisible(true);
    }

    private void menuSeguridadPerfiles_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON312", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoPerfiles cp = new CatalogoPerfiles(conn);
        cp.setVisible(true);
    }

    /**
     * The access-grant screens receive the prefix "CON", the same prefix every option code in this
     * class starts with.
     */
    private void menuSeguridadAccesoUsuarios_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON313", this.IdUsuario, conn, true, false)) {
            return;
        }
        AsignarOpciones ao = new AsignarOpciones(conn, "CON");
        ao.setVisible(true);
    }

    private void menuSeguridadAccesoPerfiles_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON314", this.IdUsuario, conn, true, false)) {
            return;
        }
        AsignarOpcionesPerfil aop = new AsignarOpcionesPerfil(conn, "CON");
        aop.setVisible(true);
    }
    
    /**
     * Priladex opens with code "2" and the label "Remesa" if any of CON317 to CON319 is granted.
     */
    private void menuBancosPriladex_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON317", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON318", this.IdUsuario, conn, false, false) &&
            !SeguridadClase.ValidarOpcion("CON319", this.IdUsuario, conn, false, false)) {
            Ap.GetMessage("No tiene acceso a esta opcion del sistema... Consulte con el Administrador",
                          1, "");
        } else {
            priladexAdministrador radmon = new priladexAdministrador(conn,"", IdUsuario, "",
                                                  new Vector(), IdEmpresa,
                                                  GranContribuyente,
                                                  "2","Remesa");
            radmon.setVisible(true);
        }
    }

    /**
     * Opening balances, gated by CON316, for the current company.
     */
    private void menuBancosSaldosIniciales_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON316", this.IdUsuario, conn, true, false)) {
            return;
        }

        BancosSaldosIniciales bsi = new BancosSaldosIniciales(conn, IdEmpresa, NombreEmpresa);
        bsi.setVisible(true);
    }

    /**
     * Shared by the v3 menu item. CON308 also gates the v2 handler, so one grant opens both.
     */
    private void menuHerramientasF987_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON308", this.IdUsuario, conn, true, false)) {
            return;
        }
        reporteF987v3 rep = new reporteF987v3(conn);
        rep.setVisible(true);
    }

    /**
     * Cheque report, CON325. It is scoped to the fixed branch and the current month.
     */
    private void menuChequesEmitidos_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON325", this.IdUsuario, conn, true, false)) {
            return;
        }

        ReporteCheques rche = new ReporteCheques(conn, IdEmpresa, NombreEmpresa, this.IdSucursal, this.MesContable);
        rche.setVisible(true);
    }

    /**
     * The database backup opens without any permission check.
     */
    private void herramientasRespados_actionPerformed(ActionEvent e) {
        respaldoBaseDatos rbd = new respaldoBaseDatos(conn);
        rbd.setVisible(true);
    }

    /**
     * Income comparisons by branch (CON326) and by year (CON327) take the company and its name
     * only.
     */
    private void reportesComparativosIngresosPorSucursal_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON326", this.IdUsuario, conn, true, false)) {
            return;
        }

        ReporteComparativosPorSucursal rep = new ReporteComparativosPorSucursal(conn,IdEmpresa,NombreEmpresa,"");
        rep.setVisible(true);
    }

    private void reportesComparativosIngresosPorAno_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON327", this.IdUsuario, conn, true, false)) {
            return;
        }

        ReporteComparativosPorAno rep = new ReporteComparativosPorAno(conn,IdEmpresa,NombreEmpresa,"");
        rep.setVisible(true);
    }

    /**
     * Cheque print adjustment, gated by CON328. It takes only the connection.
     */
    private void menuHerramientosAjustesCheques_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON328", this.IdUsuario, conn, true, false)) {
            return;
        }

        ajusteImpresionCheque aj = new ajusteImpresionCheque(conn);
        aj.setVisible(true);
    }

    /**
     * Credit notes reuse the Priladex administrator with code "4", a null in place of the Vector,
     * and their own label. No permission check is done.
     */
    private void menuBancosNotasAbono_actionPerformed(ActionEvent e) {
        priladexAdministrador r = new priladexAdministrador(conn, "", IdUsuario,"", null, IdEmpresa, GranContribuyente,"4", "Nota de Abono");
        r.setVisible(true);
    }

    /**
     * Reconciliation opens with no ValidarOpcion call, for the current company and user.
     */
    private void menuBancosConciliacionBancaria_actionPerformed(ActionEvent e) {
        conciliacionBancariaAdministrador conciliacion = new conciliacionBancariaAdministrador(conn, IdEmpresa, this.IdUsuario);
        conciliacion.setVisible(true);
    }

    /**
     * Charge notes and transfers share NotaCargoAdministrador and differ only by code "5" or "6"
     * and the label. Neither checks permissions.
     */
    private void menuBancosNotasCargo_actionPerformed(ActionEvent e) {
        NotaCargoAdministrador nc = new NotaCargoAdministrador(conn, "", IdUsuario,"", null, IdEmpresa, GranContribuyente,"5", "Nota de Cargo");
        nc.setVisible(true);
    }

    private void menuBancosTransferencias_actionPerformed(ActionEvent e) {
        NotaCargoAdministrador nc = new NotaCargoAdministrador(conn, "", IdUsuario,"", null, IdEmpresa, GranContribuyente,"6", "Transferencia");
        nc.setVisible(true);
    }

    /**
     * Transfers between accounts use their own administrator with code "7" and no permission
     * check.
     */
    private void menuBancosTraspasos_actionPerformed(ActionEvent e) {
        TraspasosAdministrador nc = new TraspasosAdministrador(conn, "", IdUsuario,"", null, IdEmpresa, GranContribuyente,"7", "Traspaso");
        nc.setVisible(true);
    }

    /**
     * Cash-flow template administrator. It receives only the connection and user, not the company.
     */
    private void menuPlantillaFlujoEfectivo_actionPerformed(ActionEvent e) {
        acoModelosFlujoEfectivoAdministrador feplan = new acoModelosFlujoEfectivoAdministrador(conn, this.IdUsuario);
        feplan.setVisible(true);
    }

    /**
     * Priladex and credit-note templates use code "5" with false, with no permission check.
     */
    private void menuFicherosPlantillasPriladex_actionPerformed(ActionEvent e) {
        AsientosAdministrador a =
            new AsientosAdministrador(conn, IdEmpresa, "5", false);
        a.setVisible(true);
    }

    /**
     * Password change for the current user, with no option code required.
     */
    private void menuSeguridadCambioContrasena_actionPerformed(ActionEvent e) {
        CambiarPassword cp = new CambiarPassword(conn, IdUsuario);
        cp.setVisible(true);
    }

    /**
     * Cheque numbering, CON333. Note the argument order: company before connection.
     */
    private void menuCorrelativosCheques_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON333", this.IdUsuario, conn, true, false)) {
            return;
        }

        correlativosChequesAdministrador admon = new correlativosChequesAdministrador(this.IdEmpresa,conn,this.IdUsuario);
        admon.setVisible(true);
    }

    /**
     * Import screen added to Procesos only under the connection-string marker checked in jbInit.
     */
    private void menuImportarLibrosFox_actionPerformed(ActionEvent e) {
        importarLibrosFox imfox = new importarLibrosFox(conn);
        imfox.setVisible(true);
    }

    /**
     * toFront after setVisible raises the catalog transfer window above the maximised main frame.
     */
    private void menuSincronizarSucursales_actionPerformed(ActionEvent e) {
        TrasladoCatalogos tc = new TrasladoCatalogos(conn);
        tc.setVisible(true);
        tc.toFront();
    }

    /**
     * Company access grants, CON335.
     */
    private void menuAccesosEmpresas_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON335", this.IdUsuario, conn, true, false)) {
            return;
        }
        AsignarEmpresas asigemp = new AsignarEmpresas(conn, "");
        asigemp.setVisible(true);
    }

    /**
     * Budget administrator, with no ValidarOpcion check. Its menu item is disabled by the
     * constructor when the budget module is absent.
     */
    private void jmiPresupuesto_actionPerformed(ActionEvent e) {
        acoPresupuestosAdministrador admon = new acoPresupuestosAdministrador(conn,this.IdUsuario);
        admon.setVisible(true);
    }

    /**
     * The executed-budget and planned-budget reports are opened for the company alone, without
     * checks.
     */
    private void jMenuItemReportePresupuestos_actionPerformed(ActionEvent e) {
        ReportePresupuesto2 presupuestosReportes = new ReportePresupuesto2(conn,IdEmpresa);
        presupuestosReportes.setVisible(true);
        
    }

    /**
     * Cost centres share CON285 with general configuration, so one grant opens both.
     */
    private void jMenuItemCentrosdeCosto_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON285", this.IdUsuario, conn, true, false)) {
            return;
        }
        CatalogoCentrosdeCosto a =
            new CatalogoCentrosdeCosto(conn, IdEmpresa, NombreEmpresa);
        a.setVisible(true);
    }

    private void jMenuItemPresupuestoPlanificado_actionPerformed(ActionEvent e) {
        ReportePresupuestoPlanificado presupuestosReportes = new ReportePresupuestoPlanificado(conn,IdEmpresa);
        presupuestosReportes.setVisible(true);
       
    }

    /**
     * The partner catalog is gated by CON284, the same code as the branch catalog.
     */
    void FicherosSocios_ActionPerformed( ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON284", this.IdUsuario, conn, true, false)) {
            return;
        }
        new sociosAdministrador(conn,this.IdUsuario,IdEmpresa).setVisible(true);
    }

    /**
     * Share types and certificates open without permission checks. Certificates are also scoped to
     * the company.
     */
    void FicherosTipoAcciones_ActionPerformed( ActionEvent e) {
        new tiposAccionesAdministrador(conn,this.IdUsuario).setVisible(true);
    }
    void FicherosCertificadosAcciones_ActionPerformed( ActionEvent e) {
        new certificadosAccionesAdministrador(conn,this.IdUsuario,IdEmpresa).setVisible(true);
    }

    /**
     * Bank availability, CON406. It takes only the connection.
     */
    private void menuDisponibilidadBancaria_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON406", this.IdUsuario, conn, true, false)) {
            return;
        }
        new DisponibilidadBancaria(conn).setVisible(true);
    }
    /**
     * Static accessor for other classes. It reads the shared header field, so it reflects the name
     * set by the most recently built frame.
     */
    public static String getNombreEmpresa() {
        return nombreEmpresa.getText();
    }

    /**
     * Bank accounts open without a permission check. The constructor's module flags do not disable
     * this item.
     */
    private void menuCuentasBancarias_actionPerformed(ActionEvent e) {
        new cuentasBancariasAdministrador(conn,IdEmpresa,this.IdUsuario).setVisible(true);
    }

    /**
     * F14 receives the fixed branch id, while F07 below receives the company id.
     */
    private void menuHerramientasF14_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON352", this.IdUsuario, conn, true, false)) {
            return;
        }
        new reporteF14(conn, this.IdSucursal).setVisible(true);
    }

    private void menuHerramientasF07_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON353", this.IdUsuario, conn, true, false)) {
            return;
        }
        new reporteF07(conn, this.IdEmpresa).setVisible(true);
    }

    /**
     * Shares CON308 with the v3 handler. The report class depends on whether the local connection
     * string contains a fixed marker substring.
     */
    private void menuHerramientasF987v2_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON308", this.IdUsuario, conn, true, false)) {
            return;
        }
        if (LogIn.getLocalConexion().indexOf("acodes") >= 0){
            reporteF987Acodes rep = new reporteF987Acodes(conn, IdEmpresa, NombreEmpresa, "");
            rep.setVisible(true);
        }
        else{
            reporteF987v2 rep = new reporteF987v2(conn, IdEmpresa, NombreEmpresa, "");
            rep.setVisible(true);
        }
    }

    /**
     * This handler and the next two pass one string with eleven comma-separated codes as a single
     * argument. BienesAdministrador then opens on type "2", "1" or "3".
     */
    private void menuMelmeTiaBienesInmuebles_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON435, CON436,CON437,CON438,CON439,CON440,CON441,CON442,CON443,CON444, CON445",IdUsuario,conn,true,false)){
            return;
        }
        BienesAdministrador ba = new BienesAdministrador("2",this.IdUsuario,conn);
        ba.setVisible(true);
    }

    private void menuMelmeTiaBienesMuebles_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON424, CON425,CON426,CON427,CON428,CON429,CON430,CON431,CON432,CON433, CON434",IdUsuario,conn,true,false)){
        return;
        }
        BienesAdministrador ba = new BienesAdministrador("1",this.IdUsuario,conn);
        ba.setVisible(true);
    }

    private void menuMelmeTiaBienesVehiculos_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON446, CON447,CON448,CON449,CON450,CON451,CON452,CON453,CON454,CON455, CON456",IdUsuario,conn,true,false)){
            return;
        }
        BienesAdministrador ba = new BienesAdministrador("3",this.IdUsuario,conn);
        ba.setVisible(true);
    }

    /**
     * Inventory, CON472. It receives the connection and user only.
     */
    private void menuMelmeTiaInventario_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON472",IdUsuario,conn,true,false)){
            return;
        }
        afInventariosAdministrador invt = new afInventariosAdministrador(conn,this.IdUsuario);
        invt.setVisible(true);
    }

    /**
     * Asset movements each have their own code: transfers CON468, improvements CON469, write-offs
     * CON470, sales CON471.
     */
    private void menuMelmeTiaTraslados_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON468",IdUsuario,conn,true,false)){
            return;
        }
        afTrasladosAdministrador afTAd = new afTrasladosAdministrador(conn,this.IdUsuario,IdEmpresa);
        afTAd.setVisible(true);
    }

    private void menuMelmeTiaBajas_actionPerformed(ActionEvent e) {
        
        if (!SeguridadClase.ValidarOpcion("CON470",IdUsuario,conn,true,false)){
            return;
        }
        afBajasAdministrador afBA = new afBajasAdministrador(conn,this.IdUsuario,IdEmpresa);
        afBA.setVisible(true);
    }

    /**
     * jMenuItem2 to jMenuItem4 open the asset type catalog for types 2, 1 and 3, matching the
     * BienesAdministrador codes for property, furniture and vehicles.
     */
    private void jMenuItem2_actionPerformed(ActionEvent e) {
        FicheroTiposBienes ficTB = new FicheroTiposBienes(2);
        ficTB.setVisible(true);
    }

    private void jMenuItem3_actionPerformed(ActionEvent e) {
        FicheroTiposBienes ficTB = new FicheroTiposBienes(1);
        ficTB.setVisible(true);
    }

    private void jMenuItem4_actionPerformed(ActionEvent e) {
        FicheroTiposBienes ficTB = new FicheroTiposBienes(3);
        ficTB.setVisible(true);
    }

    /**
     * The land-class, document-type and fuel-type catalogs receive the connection and the fixed
     * branch "1".
     */
    private void jMenuItem5_actionPerformed(ActionEvent e) {
        CatalogoClaseTerrenos CCT = new CatalogoClaseTerrenos(conn,this.IdSucursal);
        CCT.setVisible(true);
    }

    private void jMenuItem6_actionPerformed(ActionEvent e) {
        CatalogoEspecificosGastos CEG = new CatalogoEspecificosGastos(conn,this.IdSucursal);
        CEG.setVisible(true);
    }

    private void jMenuItem7_actionPerformed(ActionEvent e) {
        CatalogoTiposDocumentos CTD = new CatalogoTiposDocumentos(conn,this.IdSucursal);
        CTD.setVisible(true);
    }

    private void jMenuItem8_actionPerformed(ActionEvent e) {
        CatalogoTiposCombustibles CTC = new CatalogoTiposCombustibles(conn,this.IdSucursal);
        CTC.setVisible(true);
    }

    /**
     * The remaining asset catalogs are built without arguments, so they receive neither the
     * connection nor the branch from this frame.
     */
    private void jMenuItem9_actionPerformed(ActionEvent e) {
        FicheroEstadosBienes FEB = new FicheroEstadosBienes();
        FEB.setVisible(true);
    }

    private void jMenuItem10_actionPerformed(ActionEvent e) {
        FicheroBajasTipos FicBT = new FicheroBajasTipos();
        FicBT.setVisible(true);
    }

    private void jMenuItem11_actionPerformed(ActionEvent e) {
        FicheroMantenimientosTipos FicMT = new FicheroMantenimientosTipos();
        FicMT.setVisible(true);
    }

    private void jMenuItem12_actionPerformed(ActionEvent e) {
        FicheroFormasAdquisicion FicFA = new FicheroFormasAdquisicion();
        FicFA.setVisible(true);
    }

    private void jMenuItem13_actionPerformed(ActionEvent e) {
        FicheroFormasPago FicFP = new FicheroFormasPago();
        FicFP.setVisible(true);
    }
    
    private void jMenuItem15_actionPerformed(ActionEvent e) {
        FicheroMejorasDevaluosTipos fMDT = new FicheroMejorasDevaluosTipos();
        fMDT.setVisible(true);
    }

    /**
     * Improvements open the shared improvements and devaluations administrator with mode "M".
     */
    private void menuMelmeTiaMejoras_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON469",IdUsuario,conn,true,false)){
            return;
        }
        afMejorasDevaluosAdministrador FicMDT = new afMejorasDevaluosAdministrador(conn,IdUsuario,"M",IdEmpresa);
        FicMDT.setVisible(true);
    }

    private void jMenuItemBienesVentas_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON471",this.IdUsuario,conn,true,false)){
            return;
        }
        afVentasAdministrador afVA = new afVentasAdministrador(conn,this.IdUsuario,IdEmpresa);
        afVA.setVisible(true);
    }

    /**
     * Fixed-asset report for the company and the fixed branch, opened without a permission check.
     */
    private void jMenuItem16_actionPerformed(ActionEvent e) {
        ReporteMelmeTia raf = new ReporteMelmeTia(conn,IdEmpresa,NombreEmpresa,IdSucursal);
        raf.setVisible(true);
    }

    /**
     * Intangibles pass eleven codes in one string, like the other asset types, and open type "4".
     */
    private void jMenuItem17_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON457,CON458,CON459,CON460,CON461,CON462,CON463,CON464,CON465,CON466, CON467",IdUsuario,conn,true,false)){
            return;
        }
        BienesAdministrador ba = new BienesAdministrador("4", this.IdUsuario, conn);
        ba.setVisible(true);
    }

    /**
     * Intangible asset types, type 4, matching the code used by jMenuItem17_actionPerformed.
     */
    private void jMenuItem18_actionPerformed(ActionEvent e) {
        FicheroTiposBienes ficTB = new FicheroTiposBienes(4);
        ficTB.setVisible(true);
    }

    /**
     * Supplier advance liquidation uses code "100" and its label. The menu item exists only when
     * the company-type constant matched in jbInit.
     */
    private void menuBancosLiquidacionAntProveedores_actionPerformed(ActionEvent e) {
        LiquidacionAnticiposProveedoresAdministrador fr=new LiquidacionAnticiposProveedoresAdministrador(conn, this.IdUsuario, this.IdEmpresa,"100", "Liquidacion de Ant. a Proveedores");
        fr.setVisible(true);
    }

    private void menuLotesPago_actionPerformed(ActionEvent e) {
        new lotesPagoAdministrador(conn, IdUsuario).setVisible(true);
    }

    /**
     * Cheque protection, CON473, for the current company.
     */
    private void menuHerramientasProteccionCheques_actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON473", this.IdUsuario, conn, true, false)) {
            return;
        }
        
        new ProteccionDeCheques(conn, IdEmpresa).setVisible(true);
    }

    private void jMenuAFClaseEmpleado_actionPerformed(ActionEvent e) {
        new FicheroClaseEmpleados().setVisible(true);
    }

    /**
     * Partner configuration built with the static session connection.
     */
    private void jMenuItem14_actionPerformed(ActionEvent e) {
        ConfiguracionCertificadoAcciones cca = new ConfiguracionCertificadoAcciones(this.conn);
        cca.setVisible(true);
            
    }
}
