/*
 * Checks ValFiscal.valIden against a ConsultaRUCStandIn service loaded from registro.txt. The
 * JVM's HTTP proxy properties point at that service's port, so the client's HTTP requests reach it
 * for the whole class. para stops the service and clears the properties afterwards.
 */
package LorriVia;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ConsultaRUCStandIn;

/**
 * valIden against the ConsultaRUC stand-in, reached through the JVM's proxy settings.
 */
public class ValFiscalTest {

    private static ConsultaRUCStandIn servicio;

    @BeforeClass
    public static void arranca() throws Exception {
        int puerto;
        // Port 0 lets the system pick a free port; the socket is closed so that publica can bind
        // it.
        try (ServerSocket s = new ServerSocket(0)) {
            puerto = s.getLocalPort();
        }
        servicio = new ConsultaRUCStandIn("src/test/resources/registro.txt");
        servicio.publica(puerto);
        // These are JVM-wide settings that take effect only after the service is publishing.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(puerto));
    }

    @AfterClass
    public static void para() {
        servicio.para();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void rucDelRegistroEsValido() {
        assertEquals(Boolean.TRUE, ValFiscal.valIden("J0310000000001"));
    }

    @Test
    public void rucQueNoEstaEnElRegistroNoEsValido() {
        assertEquals(Boolean.FALSE, ValFiscal.valIden("J0310000000002"));
    }

    @Test
    public void rucCortoNoLlegaAlServicio() {
        // "123" is in the register, so only a call that never reaches the service gives false
        assertEquals(Boolean.FALSE, ValFiscal.valIden("123"));
    }
}
