/*
 * Checks that starting the program through App.frameMain ends with a visible main frame whose
 * IdEmpresa field holds company 1.
 */
package Contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.Test;

import support.App;

/** Start, log in, choose company and month: the program reaches FrameMain with the seeded user. */
class StartTest {

    @Test
    void startLogsInAndOpensFrameMain() throws Exception {
        Window main = App.frameMain();
        assertTrue(main.isShowing());
        assertEquals("1", App.get(main, "IdEmpresa"));
    }
}
