/*
 * Declares only two private helper objects and no methods.
 */
package MelmeTia;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

public class ToolsActivo {
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

}
