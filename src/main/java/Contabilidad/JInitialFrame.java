/*
 * Program entry point. main loads a configuration, taken from the first argument when one is given
 * and otherwise from the default, and lets it override four color strings. It then applies the
 * JTattoo theme and constructs JInitialFrame, which opens the LogIn frame centered on screen and
 * ends the process when that frame is closed. The static fields carry state from main to
 * setLookAndFeel and the constructor, so main must set them before either runs.
 */
package Contabilidad;

import Tools.GeneralTools;

import com.jtattoo.plaf.acryl.AcrylLookAndFeel;
import com.jtattoo.plaf.smart.SmartLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.UIManager;

public class JInitialFrame {

    /**
     * Colors are space-separated RGB triples in the form the theme properties take; these defaults
     * stay in effect when the configuration is missing or lacks a key.
     */
    private static String colorSeleccion = "123 192 65";
	private static String colorSeleccionDark = "99 131 52";
	private static String colorMarco = "50 50 50";
	private static String colorMarcoDark = "30 30 30";
    /**
     * Set only when an argument is passed; otherwise LogIn receives null.
     */
    private static String urlWebConfig;
    private static Properties prop = null;

    public JInitialFrame() {
	Frame frame = new LogIn(urlWebConfig);

	//Center the window
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameSize = frame.getSize();
	// Clamps the frame size to the screen so the centering offsets never go negative. Example:
	// screen width 1366 and frame width 400 give x = 483.
	if (frameSize.height > screenSize.height) {
	    frameSize.height = screenSize.height;
	}
	if (frameSize.width > screenSize.width) {
	    frameSize.width = screenSize.width;
	}
	frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

	// CloseFrame the initial frame
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		// Closing the login window ends the whole JVM.
		System.exit(0);
	    }
	});

	frame.setVisible(true);
    }

    public static void main(String[] args) {
	if (args != null && args.length > 0 && args[0] != null) {
	    urlWebConfig = args[0];

	    prop = GeneralTools.cargarConfiguracion(urlWebConfig);
	} else {
	    prop = GeneralTools.cargarConfiguracion(null);
	}
	if (prop != null) {
	    if (prop.getProperty("colorSeleccion") != null) {
			colorSeleccion = prop.getProperty("colorSeleccion");
		}
		if (prop.getProperty("colorSeleccionDark") != null) {
			colorSeleccionDark = prop.getProperty("colorSeleccionDark");
		}
		if (prop.getProperty("colorMarco") != null) {
			colorMarco = prop.getProperty("colorMarco");
		}
		if (prop.getProperty("colorMarcoDark") != null) {
			colorMarcoDark = prop.getProperty("colorMarcoDark");
		}
		System.out.println(colorSeleccion);
	}
	
	// A laf value of "Smart" selects the Smart theme; any other value, or no configuration, leaves
	// Acryl.
	setLookAndFeel(prop != null ? prop.getProperty("laf") : null);

	new JInitialFrame();
    }

    private static void setLookAndFeel(String laf) {
	try {
	    Properties props = new Properties();
	    props.put("logoString", GeneralTools.empresaMenu);
	    props.put("licenseKey", "INSERT YOUR LICENSE KEY HERE");
	    props.put("menuOpaque", "on");
	    props.put("selectionForegroundColor", "0 0 0");
	    props.put("selectionBackgroundColor", colorSeleccion);
		props.put("menuSelectionBackgroundColor", colorSeleccion);
	    props.put("menuSelectionForegroundColor", "0 0 0");
	    props.put("controlColor", colorSeleccion);
	    props.put("controlColorLight", colorSeleccion);
		props.put("controlColorDark", colorSeleccionDark);
	    props.put("rolloverColorLight", colorSeleccion);
	    props.put("rolloverColorDark", colorSeleccionDark);
	    props.put("windowInactiveTitleForegroundColor", "255 255 255");
	    props.put("windowTitleForegroundColor", "255 255 255");
		props.put("windowTitleBackgroundColor", colorMarco);
		props.put("windowTitleColorLight", colorMarco);
		props.put("windowTitleColorDark", colorMarcoDark);
		props.put("windowBorderColor", colorMarcoDark);
		props.put("windowInactiveTitleColorLight", colorMarco);
		props.put("windowInactiveTitleColorDark", colorMarcoDark);
		props.put("windowInactiveBorderColor", colorMarcoDark);
	    // The theme must be set before setLookAndFeel installs the look and feel, or it does not
	    // take effect.
	    AcrylLookAndFeel.setCurrentTheme(props);

	    // Makes disabled combo boxes show black text.
	    UIManager.put("ComboBox.disabledForeground", Color.BLACK);
	    UIManager.setLookAndFeel("com.jtattoo.plaf.acryl.AcrylLookAndFeel");
		
	    // Acryl is always installed first; Smart then reuses the same props, plus focus colors,
	    // and replaces it.
	    if (laf != null && "Smart".equals(laf)) {
            props.put("focusCellColor", colorSeleccion);
            props.put("focusColor", colorSeleccion);

            SmartLookAndFeel.setCurrentTheme(props);
            UIManager.setLookAndFeel("com.jtattoo.plaf.smart.SmartLookAndFeel");
        }
	} catch (Exception e) {
	    // Errors are only printed, and startup continues with whatever look and feel is installed.
	    e.printStackTrace();
	}
    }
}
