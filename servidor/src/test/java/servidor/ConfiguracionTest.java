/*
 * Checks the server settings: a key=value settings file that Configuracion loads and saves, and
 * the server number kept as the "servidor" row of the ConfiSer table and read through
 * TablaConfiSer. One database server and one jTDS connection are opened once for the whole class
 * and shared by every test. Before each test the ConfiSer table is emptied and a new empty
 * temporary file is made, so no row or setting carries over from one test to the next.
 */
package servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import servidor.datos.TablaConfiSer;
import stubs.ServidorSqlStandIn;

/**
 * The settings file and the parameter table, the table in the SQL Server stand-in reached with jTDS.
 */
public class ConfiguracionTest {

    private static ServidorSqlStandIn servidor;
    private static Connection conexion;
    private File fichero;

    @BeforeClass
    public static void arranca() throws Exception {
        servidor = new ServidorSqlStandIn("../sql/ateneo.sql");
        // The URL names the instance ATENEO but no port, so jTDS first asks UDP port 1434 on
        // localhost for the instance's TCP port; prepareSQL=0 has jTDS send each statement as a
        // plain SQL batch.
        conexion = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/ateneo;instance=ATENEO;prepareSQL=0;user=ServidorAteneo;password=x");
    }

    @AfterClass
    public static void para() throws Exception {
        // The connection is closed before the server it talks to.
        conexion.close();
        servidor.close();
    }

    @Before
    public void vacia() throws Exception {
        try (PreparedStatement ps = conexion.prepareStatement("DELETE FROM ConfiSer")) {
            ps.executeUpdate();
        }
        fichero = File.createTempFile("servidor", ".cfg");
        fichero.deleteOnExit();
    }

    /**
     * Writes the row straight into ConfiSer with plain SQL, so the test does not depend on
     * TablaConfiSer's own saving.
     */
    private static void servidorEnTabla(String numero) throws Exception {
        try (PreparedStatement ps = conexion.prepareStatement("INSERT INTO ConfiSer (Parametro, Valor) VALUES (?, ?)")) {
            ps.setString(1, "servidor");
            ps.setString(2, numero);
            ps.executeUpdate();
        }
    }

    @Test
    public void lasClavesQueFaltanTomanSuDefecto() throws Exception {
        // Only two keys are present, so every other field should keep its default. Here
        // recepcionista=no is expected to turn modoSinGestor on.
        Files.write(fichero.toPath(), Arrays.asList("IpPort=6000", "recepcionista=no"));
        Configuracion conf = new Configuracion();
        conf.cargar(fichero.getPath());
        assertEquals(6000, conf.ipPort);
        assertTrue(conf.modoSinGestor);
        assertEquals(10, conf.tiempoBucle);
        assertFalse(conf.imprimirTicket);
        assertTrue(conf.apagarOperadoresFantasma);
        assertEquals("localhost", conf.servidorSql);
        assertEquals("21", conf.horaEnvioh);
        assertEquals("30", conf.horaEnviom);
        // Loading a file that does not exist is expected to bring ipPort back to its default of
        // 5000 rather than keep the 6000 read before.
        conf.cargar(new File(fichero.getPath() + ".no").getPath());
        assertEquals(5000, conf.ipPort);
    }

    @Test
    public void salvaYCargarConservanCadaValor() throws Exception {
        Files.write(fichero.toPath(), Arrays.asList("centro=Agencia Norte", "imprimirTicket=si", "URLActualizacion=http://actualiza/"));
        // With a server number already in the table, no dialog asks for one when the table is set.
        servidorEnTabla("2");
        Configuracion conf = new Configuracion();
        conf.cargar(fichero.getPath());
        conf.setTablaConfiguracion(new TablaConfiSer(conexion));
        conf.ipPort = 7000;
        conf.horaEnvioh = "7";
        conf.horaEnviom = "5";
        conf.comprobarMonitores = false;
        conf.modoSinGestor = true;
        conf.ColaAutoenvio = "03";
        conf.salva(fichero.getPath());
        // The hour "7" and minute "5" are expected to be written zero-padded as one time,
        // 07:05:00, and to read back as "07" and "05".
        assertTrue(Files.readAllLines(fichero.toPath()).contains("HoraEjecucionEnvio=07:05:00"));

        Configuracion leida = new Configuracion();
        leida.cargar(fichero.getPath());
        assertEquals(7000, leida.ipPort);
        assertEquals("07", leida.horaEnvioh);
        assertEquals("05", leida.horaEnviom);
        assertFalse(leida.comprobarMonitores);
        assertTrue(leida.modoSinGestor);
        assertEquals("03", leida.ColaAutoenvio);
        assertEquals("Agencia Norte", leida.centro);
        assertTrue(leida.imprimirTicket);
        assertEquals("http://actualiza/", leida.URLActualizacion);
    }

    @Test
    public void elNumeroDeServidorSeLeeDeLaTabla() throws Exception {
        servidorEnTabla("4");
        Configuracion conf = new Configuracion();
        conf.setTablaConfiguracion(new TablaConfiSer(conexion));
        assertEquals(4, conf.servidor);
    }

    @Test
    public void sinNumeroEnLaTablaSePideYSeGuarda() throws Exception {
        // The answer comes from another thread started first, because the test expects the number
        // to be set once setTablaConfiguracion returns. That call shows the dialog when the table
        // has no number.
        Thread respuesta = new Thread(() -> contesta("3"));
        respuesta.start();
        Configuracion conf = new Configuracion();
        conf.setTablaConfiguracion(new TablaConfiSer(conexion));
        respuesta.join();
        assertEquals(3, conf.servidor);
        // A fresh TablaConfiSer reads the table again, which shows the answer reached the database
        // and not only memory.
        assertEquals("3", new TablaConfiSer(conexion).getParametros().get("servidor"));
    }

    @Test
    public void salvaEscribeElNumeroDeServidorEnLaTabla() throws Exception {
        servidorEnTabla("4");
        Configuracion conf = new Configuracion();
        conf.cargar(fichero.getPath());
        conf.setTablaConfiguracion(new TablaConfiSer(conexion));
        conf.servidor = 6;
        conf.salva(fichero.getPath());
        // The table held 4 before, so the row must be changed to 6, not just kept.
        assertEquals("6", new TablaConfiSer(conexion).getParametros().get("servidor"));
    }

    /** Types the answer into the dialog that asks for the server number and presses its first button. */
    private static void contesta(String texto) {
        try {
            // Polls for up to 100 tries of 100 ms each, about ten seconds. If no dialog shows in
            // that time, it returns without answering and the test's assertions fail.
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        // Swing components are changed on the event dispatch thread. invokeAndWait
                        // returns only after the click has run there.
                        EventQueue.invokeAndWait(() -> {
                            busca(w, JTextField.class).setText(texto);
                            busca(w, JButton.class).doClick();
                        });
                        return;
                    }
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Depth-first: a child is tested before the components inside it. The first match in that
     * order is returned, and null is returned when there is none.
     */
    private static <T> T busca(Container c, Class<T> tipo) {
        for (Component hijo : c.getComponents()) {
            if (tipo.isInstance(hijo)) {
                return tipo.cast(hijo);
            }
            if (hijo instanceof Container) {
                T t = busca((Container) hijo, tipo);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
