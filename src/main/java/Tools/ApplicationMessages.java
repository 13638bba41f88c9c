/*
 * Shows JOptionPane dialogs with a null parent, so each one centers on the screen instead of on a
 * window. GetMessage picks the icon and dialog kind from an int. getMensajeError and GetBdMessage
 * both route to it with type 1 and the title "Error", and GetBdMessage first turns a database
 * error code into a fixed text.
 */
package Tools;

import javax.swing.JOptionPane;

/**
 * Mensajes del sistema. El tipo decide el icono: 1 error, 2 advertencia, 3 informacion y 4 una
 * pregunta Si/No cuya respuesta se devuelve. Los demas tipos solo se muestran y devuelven true.
 */
public class ApplicationMessages {

    public ApplicationMessages() {
    }

    /**
     * Type 3 has no case of its own and falls to default with the information icon. Only type 4
     * can return false, when the user picks No or closes the dialog.
     */
    public boolean GetMessage(String text, int type, String title) {
        switch (type) {
            case 1:
                JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
                return true;
            case 2:
                JOptionPane.showMessageDialog(null, text, title, JOptionPane.WARNING_MESSAGE);
                return true;
            case 4:
                return JOptionPane.showConfirmDialog(null, text, title, JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
            default:
                JOptionPane.showMessageDialog(null, text, title, JOptionPane.INFORMATION_MESSAGE);
                return true;
        }
    }

    /**
     * Error dialog with the fixed title "Error"; the return value of GetMessage is dropped.
     */
    public void getMensajeError(String text) {
        GetMessage(text, 1, "Error");
    }

    /**
     * Muestra como error el texto que corresponde al codigo de error de MySQL.
     */
    public void GetBdMessage(int errorCode) {
        // Codes that share a case get the same text; any unlisted code, for example 9999, shows
        // "Error de base de datos No. 9999.".
        String text;
        switch (errorCode) {
            case 1062:
                text = "Ya existe un registro con ese codigo.";
                break;
            case 1451:
                text = "No se puede eliminar o modificar el registro porque otros registros dependen de el.";
                break;
            case 1452:
                text = "El registro hace referencia a un dato que no existe.";
                break;
            case 1048:
                text = "Hay campos obligatorios sin valor.";
                break;
            case 1406:
                text = "Un dato es demasiado largo para su campo.";
                break;
            case 1264:
            case 1366:
                text = "Un dato no es valido para su campo.";
                break;
            case 1205:
            case 1213:
                text = "El registro esta siendo usado por otro usuario, intente de nuevo.";
                break;
            case 0:
                text = "No hay conexion con la base de datos.";
                break;
            default:
                text = "Error de base de datos No. " + errorCode + ".";
        }
        GetMessage(text, 1, "Error");
    }
}
