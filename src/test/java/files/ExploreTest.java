package files;

import java.awt.Window;
import java.lang.reflect.Field;
import javax.swing.*;
import org.junit.jupiter.api.Test;
import support.App;

class ExploreTest {
    static String[][] items = {
        {"menuFicherosEmpresas","Contabilidad.CatalogoEmpresas"},
        {"menuFicherosSucursales","Contabilidad.CatalogoSucursales"},
        {"menuFicherosCuentas","Contabilidad.CatalogoCuentas"},
        {"jMenuItemCentrosdeCosto","Contabilidad.CatalogoCentrosdeCosto"},
        {"menuFicherosConceptos","Contabilidad.CatalogoConceptos"},
        {"menuFicherosBancos","Contabilidad.CatalogoBancosCuentas"},
        {"ficherosClientes","Contabilidad.CatalogoClientes"},
        {"ficherosProveedores","Contabilidad.CatalogoProveedores"},
        {"menuFicherosConfiguraciones","Contabilidad.CatalogoConfiguraciones2"},
        {"menuFicherosPlantillas","Asientos.AsientosAdministrador"},
        {"ficherosPlantillasEstadoResultados","EvveTor.estadoResultadosAdministrador"},
        {"menuPlantillaFlujoEfectivo","NorreRo.acoModelosFlujoEfectivoAdministrador"},
        {"menuFicherosCuentasProduccion","Contabilidad.CatalogoCuentasProduccion"},
    };
    @Test
    void explore() throws Exception {
        App.frameMain();
        for (String[] it : items) {
            App.menu(it[0]);
            Window w;
            try { w = App.window(it[1]); } catch (Throwable t) { System.out.println("XX " + it[0] + " " + t); continue; }
            System.out.println("== " + it[1]);
            for (Class<?> c = w.getClass(); c != Object.class && c.getName().indexOf("javax") < 0; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                if (AbstractButton.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    AbstractButton b = (AbstractButton) f.get(w);
                    if (b != null) System.out.println("  " + f.getName() + " [" + b.getText() + "] tip=" + b.getToolTipText() + " vis=" + b.isVisible() + " en=" + b.isEnabled());
                }
            }
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }
}
