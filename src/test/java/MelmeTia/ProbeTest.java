package MelmeTia;

import java.awt.Window;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import support.App;

class ProbeTest {
    @Test
    void probe() throws Exception {
        App.frameMain();
        String[][] items = {
            {"menuMelmeTiaBienesMuebles", "MelmeTia.BienesAdministrador"},
            {"menuMelmeTiaBienesInmuebles", "MelmeTia.BienesAdministrador"},
            {"menuMelmeTiaBienesVehiculos", "MelmeTia.BienesAdministrador"},
            {"jMenuItemBienesIntangibles", "MelmeTia.BienesAdministrador"},
            {"menuMelmeTiaTraslados", "MelmeTia.Traslados.afTrasladosAdministrador"},
            {"menuMelmeTiaMejoras", "MelmeTia.MejorasDevaluos.afMejorasDevaluosAdministrador"},
            {"menuMelmeTiaBajas", "MelmeTia.Bajas.afBajasAdministrador"},
            {"jMenuItemBienesVentas", "MelmeTia.Bajas.afVentasAdministrador"},
            {"menuMelmeTiaInventario", "MelmeTia.Inventarios.afInventariosAdministrador"},
            {"jMenuItem2", "MelmeTia.Ficheros.FicheroTiposBienes"},
            {"jMenuItem5", "MelmeTia.Ficheros.CatalogoClaseTerrenos"},
            {"jMenuItem7", "MelmeTia.Ficheros.CatalogoTiposDocumentos"},
            {"jMenuItem8", "MelmeTia.Ficheros.CatalogoTiposCombustibles"},
            {"jMenuItem9", "MelmeTia.Ficheros.FicheroEstadosBienes"},
            {"jMenuItem10", "MelmeTia.Ficheros.FicheroBajasTipos"},
            {"jMenuItem11", "MelmeTia.Ficheros.FicheroMantenimientosTipos"},
            {"jMenuItem12", "MelmeTia.Ficheros.FicheroFormasAdquisicion"},
            {"jMenuItem13", "MelmeTia.Ficheros.FicheroFormasPago"},
            {"jMenuItem15", "MelmeTia.Ficheros.FicheroMejorasDevaluosTipos"},
            {"jMenuAFClaseEmpleado", "MelmeTia.Ficheros.FicheroClaseEmpleados"},
            {"jMenuItem16", "Reportes.ReporteMelmeTia"},
        };
        for (String[] it : items) {
            System.err.println("=== " + it[0]);
            App.menu(it[0]);
            try {
                Window w = App.window(it[1]);
                System.err.println("OK " + it[1]);
                SwingUtilities.invokeAndWait(w::dispose);
            } catch (Throwable t) {
                System.err.println("FAIL " + t);
            }
        }
    }
}
