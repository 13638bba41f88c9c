/*
 * Builds the import entries of an accounting entry's popup menu from the company's configured
 * import list, and opens the matching import dialog when one of them is picked. The constructor
 * copies the connection, company, period and, when an open entry is given, that entry's number,
 * type, date, concept, branch and petty-cash number. Every dialog is built from these fields.
 * agregarMenusImportacion reads the configuration rows once and wires each recognised code to a
 * menu item. The item's listener later calls one of the two importarDatos overloads, which picks
 * the dialog class and fills in a default entry type when no entry is open. Two static helpers
 * check a result set for a column and ask before re-importing a document whose reference is
 * already booked.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PartidasTools {

    /**
     * One icon instance is shared by every import menu item, including the GCA and generic items
     * created per row.
     */
    private Icon importar_16;
    /**
     * Items for the named import codes are built once in the constructor. Each is added to the
     * menu only when its code appears among the company's configured rows. GCA and generic items
     * are not fields; they are created per row instead.
     */
    private JMenuItem importarPartidaIngresos;
    private JMenuItem importarPartidaCxC;
    private JMenuItem importarPartidaCompras;
    private JMenuItem importarCxP;
    private JMenuItem importarPartidaCheques;
    private JMenuItem importarPartidaChequesPorDia;
    private JMenuItem importarPartidaPlanillas;
    /**
     * Carries the same label as importarPartidaPlanillas, so a company configured with both
     * PLANILLA and PLANILLA_ACODES sees two entries with identical text.
     */
    private JMenuItem importarPartidaPlanillasAcodes;
    private JMenuItem importarVacaciones;
    private JMenuItem importarAguinaldos;
    private JMenuItem importarPartidaPriladex;
    private JMenuItem importarPartidaDepreciacion;
    private JMenuItem importarCajaChica;
    private JMenuItem importarLiquidacionSocios42b;
    private JMenuItem importarCierreCajaLemus;
    private JMenuItem importarGcaPostpago;
    private JMenuItem importarGcaOperadores;
    /**
     * The connection is used by both query methods and handed to every dialog. This class never
     * closes it.
     */
    private Connection conn;
    private String IdEmpresa;
    private String Periodo;
    private PartidasNueva partidaNueva;
    private PartidasAdministrador partidaAdministrador;
    /**
     * Passed unchanged to most dialogs. The depreciation dialog, the non-branch petty-cash dialog
     * and the cash-closure dialog do not receive it.
     */
    private Boolean ingresarDatosSoloEnPartidaActual;
    /**
     * These seven fields are filled only when an open entry is given to the constructor. Otherwise
     * they stay null, and importarDatos then falls back to the row's type or to a fixed type code.
     */
    private String idPartida;
    private String fechaInicio;
    private String fechaFin;
    private String idTipoPartida;
    private String vConcepto;
    private String noCajaChica;
    private String idSucursal;
    
    /**
     * Shared message helper, used both for error reports and for the yes/no question in
     * alertaDocumentosPorReimportar.
     */
    private static ApplicationMessages Ap = new ApplicationMessages();    
    private static GeneralTools Gt = new GeneralTools();

    public PartidasTools(Connection conn, String IdEmpresa, String Periodo, 
            PartidasAdministrador partidaAdministrador, PartidasNueva partidaNueva, 
            Boolean ingresarDatosSoloEnPartidaActual) {
        // The path is resolved against this class's package, so the image must sit in an Imagenes
        // folder beside the class. If getResource finds nothing, it returns null and building the
        // icon fails, which aborts the constructor.
        this.importar_16 = new ImageIcon(getClass().getResource("Imagenes/import2_16.png"));
        this.importarPartidaIngresos = new JMenuItem("Importar Ingresos", this.importar_16);
        this.importarPartidaCxC = new JMenuItem("Importar Abonos a Cuentas x Cobrar", this.importar_16);
        this.importarPartidaCompras = new JMenuItem("Importar Compras", this.importar_16);
        this.importarCxP = new JMenuItem("Importar Abonos a Cuentas x Pagar", this.importar_16);
        this.importarPartidaCheques = new JMenuItem("Importar Cheques/Transf./No.Cargo - Partida por Cheque", this.importar_16);
        this.importarPartidaChequesPorDia = new JMenuItem("Importar Cheques/Transf./No.Cargo - Consolidado Diario", this.importar_16);
        this.importarPartidaPlanillas = new JMenuItem("Importar Planillas,Vacaciones y Aportes Patronales", this.importar_16);
        this.importarPartidaPlanillasAcodes = new JMenuItem("Importar Planillas,Vacaciones y Aportes Patronales", this.importar_16);
        this.importarVacaciones = new JMenuItem("Importar Vacaciones por Transferencia", this.importar_16);
        this.importarAguinaldos = new JMenuItem("Importar Aguinaldos", this.importar_16);
        this.importarPartidaPriladex = new JMenuItem("Importar Priladex", this.importar_16);
        this.importarPartidaDepreciacion = new JMenuItem("Importar Depreciaciones", this.importar_16);
        this.importarCajaChica = new JMenuItem("Importar Caja Chica", this.importar_16);
        this.importarLiquidacionSocios42b = new JMenuItem("Importar Liquidacion Socios", this.importar_16);
        this.importarCierreCajaLemus = new JMenuItem("Cierres de Caja", this.importar_16);
        this.importarGcaPostpago = new JMenuItem("Importar Postpagos", this.importar_16);
        this.importarGcaOperadores = new JMenuItem("Importar Operadores", this.importar_16);
        this.conn = conn;
        this.IdEmpresa = IdEmpresa;
        this.Periodo = Periodo;
        this.partidaAdministrador = partidaAdministrador;
        this.partidaNueva = partidaNueva;
        this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
        // With an open entry, its type and concept take precedence over the configured row values,
        // both when menus are built and when a dialog is opened.
        if (partidaNueva != null) {            
            this.idPartida = partidaNueva.getIdPartida();
            this.fechaInicio = partidaNueva.getFechaDocumento();
            // Both range ends come from the one document date, so with an open entry dated D the
            // dialogs receive D to D, a single-day range.
            this.fechaFin = partidaNueva.getFechaDocumento();
            this.idTipoPartida = partidaNueva.getIdTipoPartida();
            this.vConcepto = partidaNueva.getConcepto();
            this.idSucursal = partidaNueva.getIdSucursal();
            this.noCajaChica = partidaNueva.getNoCajaChica();
        }
    }

    /**
     * Reads the company's configured imports and adds one menu item per recognised row to the
     * given popup. The popup only gains items, so the caller shows it afterwards.
     */
    public void agregarMenusImportacion(JPopupMenu opcionesImportacion) {
        // The company row links to a configuration type, and the import list hangs off that type.
        // Companies sharing a configuration type therefore get the same entries, in the order
        // given by the orden column.
        String sql = "select a.codigo, a.etiqueta, a.id_tipo_partida, " +
                            "a.concepto, a.id_query, a.es_importacion_generica, " +
                            "a.nombre_campo, a.nombre_campo_enc_partida, " + 
                            "a.filtro_sucursales, a.FILTRO_DOCUMENTO " +
                     "from aco_empresas_importaciones a, aco_empresas_importaciones_tipo_config b, " + 
                          "aco_empresas c " +
                     "where a.id_empresa_importacion = b.id_empresa_importacion " +
                     "and   b.id_empresa_tipo_config = c.id_empresa_tipo_config " +
                     "and   c.id_empresa = ? " + 
                     "order by a.orden";
        PreparedStatement stmt = null;
        ResultSet rs = null;        
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, IdEmpresa);
            rs = stmt.executeQuery();	
            // Each row is tested against every code with independent ifs rather than else-if. A
            // row is therefore handled by every branch whose condition it meets.
            while (rs.next()) {
                if ("ING_WIFIN".equals(rs.getString("codigo"))) {
                    // The entry type and concept are fixed when the menu is built. With an open
                    // entry they are the entry's own values; with none they are the row's
                    // id_tipo_partida and concepto.
                    ImportActionListener actionImportar = 
                                new ImportActionListener(rs.getString("codigo"), 
                                    (this.partidaNueva != null ? this.idTipoPartida : rs.getString("id_tipo_partida")), 
                                    (this.partidaNueva != null ? this.vConcepto : rs.getString("concepto")), 
                                    rs.getString("id_query"), rs.getString("nombre_campo"),null,true,false);
                    this.importarPartidaIngresos.addActionListener(actionImportar);
                    this.importarPartidaIngresos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaIngresos);
                }
                if ("CXC_WIFIN".equals(rs.getString("codigo"))) {
                    ImportActionListener actionImportar = 
                                new ImportActionListener(rs.getString("codigo"), 
                                    (this.partidaNueva != null ? this.idTipoPartida : rs.getString("id_tipo_partida")), 
                                    (this.partidaNueva != null ?this.vConcepto : rs.getString("concepto")),
                                    rs.getString("id_query"), rs.getString("nombre_campo"),null,true,false);
                    
                    this.importarPartidaCxC.addActionListener(actionImportar);
                    this.importarPartidaCxC.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaCxC);
                }
                if ("COM_WIFIN".equals(rs.getString("codigo"))) {
                    // This and the following anonymous listeners take nothing from the row. The
                    // dialog gets its type, dates and concept only from this object's fields when
                    // clicked.
                    ActionListener actionImportarCompras = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                            // Code "2" opens the purchases dialog with its last flag set to true.
                            importarDatos("2");
                        }
                    };
                    this.importarPartidaCompras.addActionListener(actionImportarCompras);
                    this.importarPartidaCompras.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaCompras);                    
                }
                if ("CXP_WIFIN".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarCxP = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                            // "CxP" opens the same purchases dialog class as "2", with the flag
                            // false and a different fallback type.
                            importarDatos("CxP");
                        }
                    };
                    this.importarCxP.addActionListener(actionImportarCxP);
                    this.importarCxP.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarCxP);
                }
                if ("CHE_PAR".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarCheques = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                            // "3" and "8" open the same cheque dialog class; only the last flag
                            // differs, true here and false for the daily consolidated item.
                            importarDatos("3");
                        }
                    };
                    this.importarPartidaCheques.addActionListener(actionImportarCheques);
                    this.importarPartidaCheques.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaCheques);                    
                }
                if ("CHE_CON".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarChequesPorDia = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("8");
                    }
                    };
                    this.importarPartidaChequesPorDia.addActionListener(actionImportarChequesPorDia);
                    this.importarPartidaChequesPorDia.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaChequesPorDia);
                }
                if ("REMESA".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarPriladex = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        // The REMESA row opens the Priladex dialog through code "5".
                        importarDatos("5");
                    }
                    };
                    this.importarPartidaPriladex.addActionListener(actionImportarPriladex);
                    this.importarPartidaPriladex.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaPriladex);
                }
                if ("DEPRECIACION".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarDepreciacion = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("7");
                    }
                    };
                    this.importarPartidaDepreciacion.addActionListener(actionImportarDepreciacion);
                    this.importarPartidaDepreciacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaDepreciacion);
                }
                if ("PLANILLA".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarPlanillas = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        // PLANILLA ("4"), VACACION ("9") and AGUINALDO ("10") all open the payroll
                        // dialog class. Their fallback type codes differ, and so does the last
                        // flag, which is true only for "10".
                        importarDatos("4");
                    }
                    };
                    this.importarPartidaPlanillas.addActionListener(actionImportarPlanillas);
                    this.importarPartidaPlanillas.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaPlanillas);                    
                }
                if ("PLANILLA_ACODES".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarPlanillasAcodes = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("PLANILLA_ACODES");
                    }
                    };
                    this.importarPartidaPlanillasAcodes.addActionListener(actionImportarPlanillasAcodes);
                    this.importarPartidaPlanillasAcodes.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarPartidaPlanillasAcodes);  
                }
                if ("VACACION".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarVacaciones = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("9");
                    }
                    };
                    this.importarVacaciones.addActionListener(actionImportarVacaciones);
                    this.importarVacaciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarVacaciones);
                }
                if ("AGUINALDO".equals(rs.getString("codigo"))) {
                    ActionListener actionAguinaldos = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("10");
                    }
                    };
                    this.importarAguinaldos.addActionListener(actionAguinaldos);
                    this.importarAguinaldos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarAguinaldos);
                }
                if ("CAJA_CHICA".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarCajaChica = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("CC");
                    }
                    };
                    this.importarCajaChica.addActionListener(actionImportarCajaChica);
                    this.importarCajaChica.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    // Petty cash is offered only inside an open entry, or from the administrator
                    // when the company's configuration type is "20". The listener is attached in
                    // either case.
                    if (this.partidaNueva != null || ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
                        opcionesImportacion.add(this.importarCajaChica);
                    }
                }
                if ("PLANILLA_SOCIOS42B".equals(rs.getString("codigo"))) {
                    ActionListener actionImportarLiquidacionSocios42b = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("PLANILLA_SOCIOS42B");
                    }
                    };
                    this.importarLiquidacionSocios42b.addActionListener(actionImportarLiquidacionSocios42b);
                    this.importarLiquidacionSocios42b.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarLiquidacionSocios42b);
                }
                // The closures window posts new entries and reloads the administrator's table, so
                // it is offered from the administrator only.
                if ("CIERRE_CAJA".equals(rs.getString("codigo")) && this.partidaAdministrador != null) {
                    ActionListener actionImportarCierreCaja = new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                        importarDatos("CIERRE_CAJA");
                    }
                    };
                    this.importarCierreCajaLemus.addActionListener(actionImportarCierreCaja);
                    this.importarCierreCajaLemus.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(this.importarCierreCajaLemus);
                }
                if ("GCA".equals(rs.getString("codigo"))) {
                    // A new item is created for each GCA row, labelled with the row's etiqueta.
                    // Two GCA rows therefore give two separate items, each with its own query.
                    JMenuItem importarGca = new JMenuItem(rs.getString("etiqueta"), this.importar_16);
                    // The concept is passed as null because the GCA branch of importarDatos uses
                    // this.vConcepto instead. Both the header field name and the branch filter
                    // flag are passed as null and false here.
                    ImportActionListener actionImportarGcaPrepagos = new ImportActionListener("GCA",
                                    rs.getString("id_tipo_partida"), null, rs.getString("id_query"), null, null, false, false);
                    importarGca.addActionListener(actionImportarGcaPrepagos);
                    importarGca.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                    opcionesImportacion.add(importarGca);
                }
                // The generic flag is checked independently of the code branches above. A row
                // whose code matched one of them and that is also flagged generic adds a second
                // item.
                if (rs.getBoolean("es_importacion_generica")) {
                    JMenuItem importar = new JMenuItem(rs.getString("etiqueta"), this.importar_16);
                    
                        // The "GENERICA" tag routes the click to the generic branch. That branch
                        // takes the row's query, the two field names and both filter flags, which
                        // are captured now because the result set is closed before any click.
                        ImportActionListener actionImportar = 
                                    new ImportActionListener("GENERICA", 
                                        (this.partidaNueva != null ? this.idTipoPartida : rs.getString("id_tipo_partida")), 
                                        (this.partidaNueva != null ? this.vConcepto : rs.getString("concepto")), 
                                        rs.getString("id_query"),
                                        rs.getString("nombre_campo"), 
                                        rs.getString("nombre_campo_enc_partida"),
                                        rs.getBoolean("FILTRO_SUCURSALES"),
                                        rs.getBoolean("FILTRO_DOCUMENTO"));
                        importar.addActionListener(actionImportar);
                        importar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
                        opcionesImportacion.add(importar);
                }
                        
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1,"");
        } finally {
            // The statement is closed before the result set. Each close is wrapped on its own, so
            // a failure in one still lets the other run.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
    }
    
    /**
     * Handles the fixed-code items. Each code selects one dialog class, builds it from this
     * object's fields and shows it. Every branch passes the open entry's type when there is one;
     * otherwise it passes a fixed fallback type code. A code that matches no branch does nothing.
     */
    private void importarDatos(String idTipo) {
        if (idTipo.equals("2")) {
            PartidasImportarCompras ad = new PartidasImportarCompras(this.conn, 
                this.partidaNueva,this.partidaAdministrador,
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida :"G"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,true);
            // The concept is set after construction from this.vConcepto, which is null when no
            // entry is open.
            ad.setConcepto(this.vConcepto);
            ad.setVisible(true);
        }
        if (idTipo.equals("CxP")) {
            PartidasImportarCompras ad = new PartidasImportarCompras(this.conn, 
                this.partidaNueva,this.partidaAdministrador, 
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "AC"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,false);
            ad.setConcepto(this.vConcepto);
            ad.setVisible(true);
        }
        if (idTipo.equals("3")) {
            PartidasImportarChequesPorFecha ad = new PartidasImportarChequesPorFecha(this.conn, 
                this.partidaNueva,this.partidaAdministrador, 
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "CH"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,true);
            ad.setVisible(true);
        }
        if (idTipo.equals("4")) {
            PartidasImportarPlanillas ad = new PartidasImportarPlanillas(this.conn, 
                this.partidaNueva,this.partidaAdministrador, 
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "PL"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,false);
            ad.setVisible(true);
        }
        if (idTipo.equals("9")) {
            PartidasImportarPlanillas ad = new PartidasImportarPlanillas(this.conn, 
                this.partidaNueva,this.partidaAdministrador, 
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "VC"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,false);
            ad.setVisible(true);
        }
        if (idTipo.equals("10")) {
            PartidasImportarPlanillas ad = new PartidasImportarPlanillas(this.conn, 
                this.partidaNueva,this.partidaAdministrador,
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "AG"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,true);
            ad.setVisible(true);
        }
        if (idTipo.equals("5")) {
            PartidasImportarPriladexPorFecha ad = new PartidasImportarPriladexPorFecha(this.conn, this.partidaNueva, 
                this.partidaAdministrador,
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "R"),
                this.fechaInicio, this.fechaFin,  this.ingresarDatosSoloEnPartidaActual);
            ad.setVisible(true);
        }
        if (idTipo.equals("7")) {
            // The depreciation dialog takes the date range but not
            // ingresarDatosSoloEnPartidaActual.
            PartidasImportarDepreciacionesPorFecha ad = new PartidasImportarDepreciacionesPorFecha(this.conn, this.partidaNueva, 
                this.partidaAdministrador,
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "DP"),
                this.fechaInicio, this.fechaFin);
            ad.setVisible(true);
        }
        if (idTipo.equals("8")) {
            PartidasImportarChequesPorFecha ad = new PartidasImportarChequesPorFecha(this.conn, 
                this.partidaNueva,this.partidaAdministrador, 
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "CH"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,false);
            ad.setVisible(true);
        }
        if (idTipo.equals("CC")) {
            // The configuration type is tested again at click time. Type "20" gets the dialog that
            // also receives the branch and the petty-cash number, which are both null without an
            // open entry. Any other type gets the shorter dialog, which takes neither of these nor
            // the flag.
            if (ConstantesContables.getID_EMPRESA_TIPO_CONFIG().equals("20")) {
                PartidasImportarCajaChicaPorFecha ad = new PartidasImportarCajaChicaPorFecha(this.conn, this.partidaNueva, 
                    this.partidaAdministrador,
                    this.IdEmpresa, this.idPartida, this.Periodo, 
                    (this.idTipoPartida != null ? this.idTipoPartida : "CC"),
                    this.fechaInicio, this.fechaFin,  this.ingresarDatosSoloEnPartidaActual, this.idSucursal, noCajaChica);
                ad.setVisible(true);
            } else {
                PartidasImportarCajaChica ad = new PartidasImportarCajaChica(this.conn, this.partidaNueva, 
                    this.partidaAdministrador,
                    this.IdEmpresa, this.idPartida, this.Periodo, 
                    (this.idTipoPartida != null ? this.idTipoPartida : "CC"),
                    this.fechaInicio, this.fechaFin);
                ad.setVisible(true);
            }
        }
        if (idTipo.equals("PLANILLA_SOCIOS42B")) {
            PartidasImportarLiqSocios42b ad = new PartidasImportarLiqSocios42b(this.conn,this.partidaNueva , 
                this.partidaAdministrador,
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "LS"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual);
            ad.setVisible(true);
        }
        if (idTipo.equals("PLANILLA_ACODES")) {
            PartidasImportarPlanillasAcodes ad = new PartidasImportarPlanillasAcodes(this.conn,this.partidaNueva , 
                this.partidaAdministrador,
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : "D"),
                this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual);
            ad.setVisible(true);
        }
        if (idTipo.equals("CIERRE_CAJA")) {
            // The cash-closure dialog receives no entry, period or dates, only the administrator,
            // the company and the type. The menu adds this item only when an administrator is
            // present.
            PartidasImportarCorteDiarioPorFecha ad = new PartidasImportarCorteDiarioPorFecha(this.conn,
                this.partidaAdministrador, this.IdEmpresa,
                (this.idTipoPartida != null ? this.idTipoPartida : "C"));
            ad.setVisible(true);
        }
    }

    /**
     * Handles items wired through ImportActionListener, where the row values travel with the
     * click. ING_WIFIN and CXC_WIFIN open the income dialog, GCA opens its own dialog, and
     * GENERICA opens one of two generic dialogs depending on the branch filter flag.
     */
    private void importarDatos(String idTipo, String vIdTipoPartida, 
                               String vConcepto, String idQuery,
                               String nombreCampo, String nombreCampoEncPartida,
                               Boolean filtroSucursales, Boolean filtroNoDocumento) {
        if (idTipo.equals("ING_WIFIN")) {
            PartidasImportarIngresosPorFecha ad = new PartidasImportarIngresosPorFecha(this.conn, 
                this.partidaNueva,this.partidaAdministrador, 
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ?this.idTipoPartida : vIdTipoPartida),
                this.fechaInicio, this.fechaFin, vConcepto, this.ingresarDatosSoloEnPartidaActual,true,idQuery);
            ad.setConcepto(vConcepto);
            ad.setVisible(true);
        }
        if (idTipo.equals("CXC_WIFIN")) {
            PartidasImportarIngresosPorFecha ad = new PartidasImportarIngresosPorFecha(this.conn, 
                this.partidaNueva,this.partidaAdministrador, 
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : vIdTipoPartida),
                this.fechaInicio, this.fechaFin, vConcepto, this.ingresarDatosSoloEnPartidaActual,false,idQuery);
            // The concept is given both as a constructor argument and through setConcepto, using
            // the same captured value.
            ad.setConcepto(vConcepto);
            ad.setVisible(true);
        }
        // The GCA row's own query, and with no partida the row's type.
        if (idTipo.equals("GCA")) {
            PartidasImportarIngresosGca ad = new PartidasImportarIngresosGca(this.conn,this.partidaNueva , 
                this.partidaAdministrador,
                this.IdEmpresa, this.idPartida, this.Periodo, 
                (this.idTipoPartida != null ? this.idTipoPartida : vIdTipoPartida),
                this.fechaInicio, this.fechaFin, this.vConcepto, idQuery, this.ingresarDatosSoloEnPartidaActual);
            ad.setVisible(true);
        }
        if (idTipo.equals("GENERICA")) {
            // Unboxed here, so this value must not be null. Rows flagged generic supply it through
            // ResultSet.getBoolean, which returns false for an SQL NULL, so such a row goes to the
            // general dialog.
            if (filtroSucursales) {
                PartidasImportarOtrosPorSucursal ad = new PartidasImportarOtrosPorSucursal(this.conn, 
                    this.partidaNueva,this.partidaAdministrador, 
                    this.IdEmpresa, this.idPartida, this.Periodo, 
                    (this.idTipoPartida == null ? vIdTipoPartida : this.idTipoPartida), 
                    this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,
                    idQuery, nombreCampo, nombreCampoEncPartida,
                    (this.idTipoPartida == null ?  vConcepto : this.vConcepto));
                ad.setVisible(true);
            } else {
                PartidasImportarOtrosGeneral ad = new PartidasImportarOtrosGeneral(this.conn, 
                    this.partidaNueva,this.partidaAdministrador, 
                    this.IdEmpresa, this.idPartida, this.Periodo, 
                    (this.idTipoPartida == null ? vIdTipoPartida : this.idTipoPartida), 
                    this.fechaInicio, this.fechaFin, this.ingresarDatosSoloEnPartidaActual,
                    idQuery, nombreCampo, nombreCampoEncPartida,
                    (this.idTipoPartida == null ? vConcepto : this.vConcepto),filtroNoDocumento);
                ad.setVisible(true);
            }
        }
    }
    
    /**
     * Holds one configuration row's values so a later click can use them. This is needed because
     * the result set they came from is closed when agregarMenusImportacion returns.
     */
    private class ImportActionListener implements ActionListener {
        private String actionIdTipoPartida;
        private String actionConcepto;        
        private String actionIdQuery;
        private String actionNombreCampo;
        private String actionNombreCampoEncPartida;
        private String idTipo;
        private Boolean actionFiltroSucursales;
        private Boolean actionFiltroNoDocumento;
        
        public ImportActionListener(String idTipo,String vIdTipoPartida, String vConcepto,
                                    String idQuery, String nombreCampo, String nombreCampoEncPartida,
                                    Boolean filtroSucursales, Boolean FiltroNoDocumento) {
            this.actionIdTipoPartida = vIdTipoPartida;
            this.actionConcepto = vConcepto;            
            this.actionIdQuery = idQuery;
            this.actionNombreCampo = nombreCampo;
            this.idTipo = idTipo;
            this.actionFiltroSucursales = filtroSucursales;
            this.actionNombreCampoEncPartida = nombreCampoEncPartida;
            this.actionFiltroNoDocumento = FiltroNoDocumento;
        }

        /**
         * Forwards the stored values unchanged to the eight-argument importarDatos, in the same
         * order the constructor received them.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            importarDatos(this.idTipo, this.actionIdTipoPartida, this.actionConcepto,
                          this.actionIdQuery, this.actionNombreCampo,
                          this.actionNombreCampoEncPartida,
                          this.actionFiltroSucursales, this.actionFiltroNoDocumento);
        }
    }
    
    /**
     * Reports whether the result set has a column with this label. findColumn throws SQLException
     * for an unknown label, and that exception is turned into false rather than passed on.
     */
    public static boolean existeColumna(ResultSet rs,String column) {
        try {
            rs.findColumn(column);
            return true;
        } catch (SQLException sqlex) {
            return false;
        }
    }

    /**
     * Counts booked entry lines of the given company and type whose entry date falls in the range
     * and whose reference equals noDocumento. When any exist, it asks the user whether to go on.
     * It returns true to continue, either with no match, after a query failure, or when the user
     * agrees.
     */
    public static boolean alertaDocumentosPorReimportar(Connection conn, String idEmpresa, 
                                                        String idTipoPartida, String fechaInicio, 
                                                        String fechaFin, String noDocumento) {
        // BETWEEN includes both ends. The dates are bound as strings, so they must be in a form
        // the database compares as dates. The join matches lines to headers on company, accounting
        // month, type and entry number.
        String sql = "SELECT COUNT(DISTINCT (a.`REFERENCIA`)) as cantidad  \n" + 
        "FROM aco_partidas_detalle a, aco_partidas b \n" + 
        "WHERE a.id_empresa = b.id_empresa \n" + 
        "AND   a.`MES_CONTABLE` = b.`MES_CONTABLE`\n" + 
        "AND   a.`ID_TIPO_PARTIDA` = b.`ID_TIPO_PARTIDA`\n" + 
        "AND   a.`ID_PARTIDA` = b.`ID_PARTIDA`\n" + 
        "AND   a.`ID_EMPRESA` = ?\n" + 
        "AND   a.`ID_TIPO_PARTIDA` = ? \n" + 
        "AND   b.`FECHA_DOCUMENTO` BETWEEN ? AND ? \n" + 
        "AND   a.`REFERENCIA` = ? ";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The defaults mean a failed query leaves the count at 0, so the method returns true
        // without asking.
        int cont = 0;
        boolean band = true;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,idEmpresa);
            stmt.setString(2, idTipoPartida);
            stmt.setString(3, fechaInicio);
            stmt.setString(4, fechaFin);
            stmt.setString(5, noDocumento);
            rs = stmt.executeQuery();            
            // The query is a plain aggregate, so it yields a single row and the loop reads one
            // count.
            while (rs.next()) {
                cont = rs.getInt("cantidad");
            }
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(),1,"");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(),1,"");
                }
            }
        }
        // Because every counted reference equals noDocumento, the distinct count is 0 or 1. A
        // count of 1 builds the message with "1" and asks a type-4 question; GetMessage's boolean
        // result becomes the return value.
        if (cont > 0) {
            band = Ap.GetMessage("Se ha encontrado "+ cont + " documentos con el mismo numero de referencia, desea continuar?",4,"");            
        }
        return band;
    }
}
