/*
 * Drives the Selector window end to end against a ServidorSqlStandIn database built from two SQL
 * scripts. arranca starts the server and opens the window through Selector.main. Each test then
 * works the window's controls on the event dispatch thread, double-clicks a menu label to run a
 * query, and reads numbers from the new tab's table model or chart dataset. All tests share one
 * static server and one window, so estadoInicial resets options, dates, shift and tabs before each
 * test. Helpers find components by type and text by walking the component tree, and hace builds
 * dates relative to the current time.
 */
package Fichas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.category.CategoryDataset;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import stubs.ServidorSqlStandIn;

/**
 * Runs the program's menu entries against the SQL Server stand-in loaded with sql/ateneo.sql and
 * src/test/resources/datos.sql, and checks the numbers that reach each tab.
 */
public class SelectorTest {

    /**
     * Milliseconds in a day, 24*60*60*1000. It is a long so that hace multiplies in long
     * arithmetic.
     */
    private static final long DIA = 86400000L;
    /**
     * Shared by every test; set in arranca and closed in para.
     */
    private static ServidorSqlStandIn servidor;
    private static Selector selector;

    @BeforeClass
    public static void arranca() throws Exception {
        // The paths are relative to the working directory, which must be the Graficos module.
        servidor = new ServidorSqlStandIn("../sql/ateneo.sql", "src/test/resources/datos.sql");
        // The second argument is the office name, which ends up in the window title checked by
        // arrancaConLasColasYLaTarta.
        Selector.main(new String[] {"localhost", "Oficina Prueba"});
        // Polls up to 200 times at 100 ms, about 20 seconds, because right after main returns
        // getSelector can be null or not yet showing.
        for (int i = 0; i < 200 && (Selector.getSelector() == null || !Selector.getSelector().isShowing()); i++) {
            Thread.sleep(100);
        }
        selector = Selector.getSelector();
        assertTrue(selector.isShowing());
    }

    @AfterClass
    public static void para() throws Exception {
        // The window is disposed on the event thread before the database it queries is closed.
        EventQueue.invokeAndWait(() -> selector.dispose());
        servidor.close();
    }

    /** Every test starts from: all queues, all shifts, a week ago to yesterday, no options. */
    @Before
    public void estadoInicial() throws Exception {
        // One event-thread call does the whole reset, so no other event can run between the steps.
        enEdt(() -> {
            selector.CerrarTodosTab();
            // Clicked only when not already selected; this switches back from Por Categoria
            // Estadistica after tests that chose it.
            if (!boton("Por Cola").isSelected()) {
                boton("Por Cola").doClick();
            }
            boton("Entre Fechas").doClick();
            // These two are toggles, so clicking one that is selected clears it; only selected
            // ones are clicked.
            for (String opcion : new String[] {"Hora de Emision Ticket", "Cita Previa Internet"}) {
                if (boton(opcion).isSelected()) {
                    boton(opcion).doClick();
                }
            }
            boton("SeleccionarTodas").doClick();
            turno(0);
            fechas(hace(7), hace(1));
            // Returning null makes the lambda a Callable, so exceptions it throws come back
            // through enEdt.
            return null;
        });
    }

    // ---- Start and parameters

    @Test
    public void arrancaConLasColasYLaTarta() throws Exception {
        assertEquals("Oficina Prueba Graficos Ateneo", selector.getTitle());
        // ColasValidas gives the selected queue codes, quoted and comma separated.
        assertEquals("'01','02','03'", selector.ColasValidas());
        // At start the only ChartPanel in the window is the pie.
        List<ChartPanel> tarta = busca(selector, ChartPanel.class);
        assertEquals(1, tarta.size());
        PiePlot3D plot = (PiePlot3D) tarta.get(0).getChart().getPlot();
        double angulo = plot.getStartAngle();
        // After 500 ms the start angle must differ, which shows the pie turns on a timer.
        Thread.sleep(500);
        assertTrue(angulo != plot.getStartAngle());
    }

    @Test
    public void porCategoriaEstadisticaRecargaLaListaYElMenu() throws Exception {
        // Switching mode reloads the list with category codes '5','6' and relabels the menu
        // entries.
        enEdt(() -> boton("Por Categoria Estadistica").doClick());
        assertEquals("'5','6'", selector.ColasValidas());
        assertNotNull(menu("Tiques Atendidos Fecha-Cod.Estadistico", false));
        PanelDatos p = abre("Tiques Atendidos Fecha-Cod.Estadistico", false);
        assertEquals(4, p.getModelo().getRowCount());
        // The series is the category name and the chart category is the date in dd/MM/yyyy form.
        assertEquals(2, datos(p).getValue("Renta Web", dia(hace(3), "dd/MM/yyyy")).intValue());
        enEdt(() -> boton("Por Cola").doClick());
        assertNotNull(menu("Tiques Atendidos Fecha-Cola", false));
    }

    @Test
    public void quitarYSeleccionarTodas() throws Exception {
        enEdt(() -> boton("Quitar Selección").doClick());
        // With nothing selected the list is the empty string.
        assertEquals("", selector.ColasValidas());
        enEdt(() -> boton("SeleccionarTodas").doClick());
        assertEquals("'01','02','03'", selector.ColasValidas());
    }

    @Test
    public void unaFechaTurnoYCitaPreviaFiltranLaConsulta() throws Exception {
        enEdt(() -> {
            // Una Fecha reads only the start chooser, so the end date is set to null.
            boton("Una Fecha").doClick();
            fechas(hace(3), null);
            return null;
        });
        DefaultTableModel m = abre("Tiques Atendidos Cola", false).getModelo();
        assertEquals(2, fila(m, "Caja", 1));
        assertEquals(2, fila(m, "Informacion", 1));
        // Index 2 picks the third shift item; only Informacion has tickets in it that day.
        enEdt(() -> turno(2));
        m = abre("Tiques Atendidos Cola", false).getModelo();
        assertEquals(1, m.getRowCount());
        assertEquals(1, fila(m, "Informacion", 1));
        enEdt(() -> {
            turno(0);
            // Cita Previa Internet limits the query to internet appointments and adds "C.P." to
            // the chart title.
            boton("Cita Previa Internet").doClick();
            return null;
        });
        PanelDatos p = abre("Tiques Atendidos Cola", false);
        assertEquals(1, p.getModelo().getRowCount());
        assertEquals(1, fila(p.getModelo(), "Caja", 1));
        assertTrue(grafico(p).getTitle().getText().contains("C.P."));
    }

    @Test
    public void horaDeEmisionMideDesdeLaHoraPresente() throws Exception {
        // The same query is run with and without the option. Informacion's column 1 goes from 15
        // (see tiempoEsperaPorCola) to 20, and column 3 from 20 to 30.
        assertEquals(20, fila(abre("Tiempo Espera por Cola", false).getModelo(), "Informacion", 3));
        enEdt(() -> boton("Hora de Emision Ticket").doClick());
        DefaultTableModel m = abre("Tiempo Espera por Cola", false).getModelo();
        assertEquals(20, fila(m, "Informacion", 1));
        assertEquals(30, fila(m, "Informacion", 3));
    }

    // ---- Consultas Historico

    @Test
    public void tiquesAtendidosCola() throws Exception {
        PanelDatos p = abre("Tiques Atendidos Cola", false);
        assertEquals(3, fila(p.getModelo(), "Caja", 1));
        assertEquals(3, fila(p.getModelo(), "Informacion", 1));
        // This chart keys its single category with the empty string.
        assertEquals(3, datos(p).getValue("Caja", "").intValue());
    }

    @Test
    public void tiquesAtendidosFecha() throws Exception {
        DefaultTableModel m = abre("Tiques Atendidos Fecha", false).getModelo();
        // These queries key days as dd/MM/yyyy, while Tiempo Espera por Fecha uses yyyy.MM.dd.
        assertEquals(4, fila(m, dia(hace(3), "dd/MM/yyyy"), 1));
        assertEquals(2, fila(m, dia(hace(2), "dd/MM/yyyy"), 1));
    }

    @Test
    public void tiquesEmitidosHora() throws Exception {
        DefaultTableModel m = abre("Tiques Emitidos Hora", false).getModelo();
        assertEquals(4, m.getRowCount());
        // fila compares keys through String.valueOf, so the int 9 matches an hour cell of any
        // numeric type.
        assertEquals(2, fila(m, 9, 1));
        assertEquals(2, fila(m, 11, 1));
        assertEquals(1, fila(m, 16, 1));
    }

    @Test
    public void tiquesAtendidosFechaCola() throws Exception {
        PanelDatos p = abre("Tiques Atendidos Fecha-Cola", false);
        assertEquals(4, p.getModelo().getRowCount());
        assertEquals(2, datos(p).getValue("Caja", dia(hace(3), "dd/MM/yyyy")).intValue());
        assertEquals(1, datos(p).getValue("Informacion", dia(hace(2), "dd/MM/yyyy")).intValue());
    }

    @Test
    public void tiempoEsperaPorFecha() throws Exception {
        DefaultTableModel m = abre("Tiempo Espera por Fecha", false).getModelo();
        assertEquals(10, fila(m, dia(hace(2), "yyyy.MM.dd"), 1));
        assertEquals(2, fila(m, dia(hace(2), "yyyy.MM.dd"), 2));
        assertEquals(3, fila(m, dia(hace(3), "yyyy.MM.dd"), 2));
        assertEquals(20, fila(m, dia(hace(3), "yyyy.MM.dd"), 3));
    }

    @Test
    public void tiempoEsperaPorCola() throws Exception {
        DefaultTableModel m = abre("Tiempo Espera por Cola", false).getModelo();
        assertEquals(3, fila(m, "Caja", 2));
        assertEquals(20, fila(m, "Caja", 3));
        assertEquals(15, fila(m, "Informacion", 1));
        assertEquals(2, fila(m, "Informacion", 2));
    }

    @Test
    public void tiempoEsperaPorHora() throws Exception {
        DefaultTableModel m = abre("Tiempo Espera por Hora", false).getModelo();
        assertEquals(15, fila(m, 9, 1));
        assertEquals(20, fila(m, 10, 3));
        assertEquals(2, fila(m, 11, 2));
    }

    @Test
    public void tiemposEsperaAgrupados() throws Exception {
        // The label must equal the menu text character for character, since menu compares with
        // equals after trim.
        DefaultTableModel m = abre("Tiempos Espera Agupados", false).getModelo();
        // These bucket keys keep their exact spacing, " <10" with a leading space and ">30"
        // without one.
        assertEquals(3, fila(m, " <10", 1));
        assertEquals(2, fila(m, " <20", 1));
        assertEquals(1, fila(m, ">30", 1));
    }

    @Test
    public void tiempoMedioAtencion() throws Exception {
        DefaultTableModel m = abre("Tiempo Medio Atención", false).getModelo();
        assertEquals(10, fila(m, "Caja", 1));
        assertEquals(3, fila(m, "Caja", 2));
        assertEquals(15, fila(m, "Informacion", 1));
        assertEquals(20, fila(m, "Informacion", 3));
    }

    @Test
    public void tiemposPorOperador() throws Exception {
        PanelDatos p = abre("Tiempos por Operador", false);
        assertEquals(120, fila(p.getModelo(), "OP1", 2));
        assertEquals(100, fila(p.getModelo(), "OP2", 3));
        // Series T.NoOperativo, with the category made of operator name and code.
        assertEquals(20, datos(p).getValue("T.NoOperativo", "Luis Gomez - OP2").intValue());
    }

    @Test
    public void serviciosPorOperador() throws Exception {
        PanelDatos p = abre("Servicios por Operador", false);
        assertEquals(3, datos(p).getValue("Caja", "Ana Perez - OP1").intValue());
        assertEquals(2, datos(p).getValue("Informacion", "Luis Gomez - OP2").intValue());
    }

    @Test
    public void tiquesDescartadosHora() throws Exception {
        DefaultTableModel m = abre("Tiques Descartados Hora", false).getModelo();
        assertEquals(1, m.getRowCount());
        assertEquals(1, fila(m, 16, 1));
    }

    @Test
    public void estadoTiques() throws Exception {
        DefaultTableModel m = abre("Estado Tiques", false).getModelo();
        int finalizados = 0;
        // Finalizado can appear in more than one row, so its counts are summed.
        for (int i = 0; i < m.getRowCount(); i++) {
            if ("Finalizado".equals(m.getValueAt(i, 0))) {
                finalizados += ((Number) m.getValueAt(i, 1)).intValue();
            }
        }
        assertEquals(5, finalizados);
        assertEquals(1, fila(m, "Descartado", 1));
    }

    @Test
    public void tiquesReenviadosOrigenYDestino() throws Exception {
        DefaultTableModel m = abre("Tiques Reenviados Origen", false).getModelo();
        assertEquals(1, m.getRowCount());
        assertEquals(1, fila(m, "Caja", 1));
        m = abre("Tiques Reenviados Destino", false).getModelo();
        assertEquals(1, m.getRowCount());
        assertEquals(1, fila(m, "Informacion", 1));
    }

    @Test
    public void origenCitasHistorico() throws Exception {
        DefaultTableModel m = abre("Origen Citas", false).getModelo();
        assertEquals(1, fila(m, "Internet", 1));
        assertEquals(5, fila(m, "Kiosko", 1));
    }

    // ---- Consultas Actual

    @Test
    public void tiquesEmitidosColaActual() throws Exception {
        // true picks the label in the lower, Consultas Actual, section.
        DefaultTableModel m = abre("Tiques Emitidos Cola", true).getModelo();
        assertEquals(2, fila(m, "Caja", 1));
        assertEquals(1, fila(m, "Informacion", 1));
    }

    @Test
    public void tiquesEmitidosHoraActual() throws Exception {
        DefaultTableModel m = abre("Tiques Emitidos Hora", true).getModelo();
        assertEquals(2, fila(m, 9, 1));
        assertEquals(1, fila(m, 10, 1));
    }

    @Test
    public void tiempoEsperaPorColaActual() throws Exception {
        DefaultTableModel m = abre("Tiempo Espera por Cola", true).getModelo();
        assertEquals(10, fila(m, "Caja", 1));
        assertEquals(20, fila(m, "Informacion", 3));
    }

    @Test
    public void tiempoEsperaPorHoraActual() throws Exception {
        DefaultTableModel m = abre("Tiempo Espera por Hora", true).getModelo();
        assertEquals(10, fila(m, 9, 1));
        assertEquals(20, fila(m, 10, 1));
    }

    @Test
    public void presentesColaEspera() throws Exception {
        DefaultTableModel m = abre("Presentes Cola Espera", true).getModelo();
        assertEquals(1, m.getRowCount());
        assertEquals(1, fila(m, "Caja", 2));
    }

    @Test
    public void citaPreviaHora() throws Exception {
        CategoryDataset d = datos(abre("Cita Previa Hora", true));
        assertEquals(1, d.getValue("Presentes", "Hora 9").intValue());
        assertEquals(1, d.getValue("Atendidos", "Hora 10").intValue());
        assertEquals(1, d.getValue("Ausentes", "Hora 16").intValue());
        assertEquals(2, d.getValue("Huecos", "Hora 10").intValue());
    }

    @Test
    public void citaPreviaCola() throws Exception {
        DefaultTableModel m = abre("Cita Previa Cola", true).getModelo();
        assertEquals(1, fila(m, "Caja", 1));
        assertEquals(2, fila(m, "Informacion", 1));
    }

    @Test
    public void serviciosPorOperadorActual() throws Exception {
        CategoryDataset d = datos(abre("Servicios por Operador", true));
        assertEquals(1, d.getValue("Caja", "Ana Perez - OP1").intValue());
        assertEquals(1, d.getValue("Informacion", "Luis Gomez - OP2").intValue());
    }

    @Test
    public void tiemposPorOperadorActual() throws Exception {
        DefaultTableModel m = abre("Tiempos por Operador", true).getModelo();
        assertEquals(60, fila(m, "OP1", 2));
        assertEquals(40, fila(m, "OP2", 3));
    }

    @Test
    public void relacionDeCandidatosYExportarAExcel() throws Exception {
        // The tab that abre returns is not used; the candidate list appears in a separate
        // VisorDatos window.
        abre("Relacion de Candidatos", true);
        VisorDatos visor = (VisorDatos) ventana(VisorDatos.class);
        DefaultTableModel m = (DefaultTableModel) busca(visor, javax.swing.JTable.class).get(0).getModel();
        assertEquals(4, m.getRowCount());
        // HoraCita arrives as the text "09:00" because rellena formats Date values as HH:mm.
        assertEquals("09:00", m.getValueAt(0, 2));
        // One second of slack covers coarse file timestamp resolution.
        long antes = System.currentTimeMillis() - 1000;
        enEdt(() -> {
            for (JButton b : busca(visor, JButton.class)) {
                if (b.getText().contains("Exportar a Excel")) {
                    b.doClick();
                }
            }
        });
        File xls = null;
        // Keeps the last Grafic*.xls in the temp directory changed since antes.
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
            if (f.getName().startsWith("Grafic") && f.getName().endsWith(".xls") && f.lastModified() >= antes) {
                xls = f;
            }
        }
        assertNotNull(xls);
        // The export is tab-separated text, and every line ends with a trailing tab.
        List<String> lineas = Files.readAllLines(xls.toPath());
        assertEquals("Nif\tNombre\tHoraCita\tCola\tEstado\tNumeroTicket\t", lineas.get(0));
        assertEquals("11111111A\tMaria Lopez\t09:00\t01\tP\t01-010\t", lineas.get(1));
        // Deleted so later runs do not match this file.
        xls.delete();
        enEdt(() -> visor.dispose());
    }

    @Test
    public void citaPreviaHoraMinuto() throws Exception {
        CategoryDataset d = datos(abre("Cita Previa Hora-Minuto", true));
        assertEquals(1, d.getValue("Presentes", "Hora 09:00").intValue());
        assertEquals(1, d.getValue("Atendidos", "Hora 10:00").intValue());
        assertEquals(1, d.getValue("Ausentes", "Hora 16:00").intValue());
    }

    @Test
    public void tiemposEsperaAgrupadosActual() throws Exception {
        DefaultTableModel m = abre("Tiempos Espera Agupados", true).getModelo();
        assertEquals(2, m.getRowCount());
        assertEquals(1, fila(m, " <10", 1));
        assertEquals(1, fila(m, " <20", 1));
    }

    @Test
    public void origenCitasActual() throws Exception {
        DefaultTableModel m = abre("Origen Citas", true).getModelo();
        assertEquals(3, fila(m, "Internet", 1));
        assertEquals(1, fila(m, "Kiosko", 1));
    }

    @Test
    public void origenCitasActualPorCategoriaYCitaPrevia() throws Exception {
        enEdt(() -> {
            boton("Por Categoria Estadistica").doClick();
            ((JCheckBox) boton("6-Censos")).setSelected(false);
            return null;
        });
        DefaultTableModel m = abre("Origen Citas", true).getModelo();
        assertEquals(1, fila(m, "Internet", 1));
        assertEquals(1, fila(m, "Kiosko", 1));
        enEdt(() -> boton("Cita Previa Internet").doClick());
        m = abre("Origen Citas", true).getModelo();
        assertEquals(1, m.getRowCount());
        assertEquals(1, fila(m, "Internet", 1));
    }

    @Test
    public void rentaActual() throws Exception {
        // This query is started by a direct call, not through a menu label.
        PanelDatos p = enEdt(() -> {
            selector.ConsultaRenta_Actual();
            return (PanelDatos) busca(selector, JTabbedPane.class).get(0).getSelectedComponent();
        });
        // busca returns charts in depth-first order: the pie at 0 and the bars at 1.
        List<ChartPanel> graficos = busca(p, ChartPanel.class);
        PiePlot3D tarta = (PiePlot3D) graficos.get(0).getChart().getPlot();
        assertEquals(4, tarta.getDataset().getValue("Intranet").intValue());
        CategoryDataset barras = graficos.get(1).getChart().getCategoryPlot().getDataset();
        assertEquals(3, barras.getValue("Intranet", "P01").intValue());
        assertEquals(2, barras.getValue("numBorradoresRectificados", "P02").intValue());
    }

    // ---- The tab menu and the error paths

    @Test
    public void mostrarValoresYCerrarPaneles() throws Exception {
        abre("Tiques Atendidos Cola", false);
        PanelDatos p = abre("Origen Citas", false);
        enEdt(() -> selector.MostrarValoresTab());
        VisorDatos visor = (VisorDatos) ventana(VisorDatos.class);
        // The viewer shows the selected tab's own model object, not a copy.
        assertEquals(p.getModelo(), busca(visor, javax.swing.JTable.class).get(0).getModel());
        enEdt(() -> visor.dispose());
        JTabbedPane tabs = busca(selector, JTabbedPane.class).get(0);
        // Two opened tabs plus the one already there make three. CerrarTab closes the selected
        // tab, leaving two. CerrarTodosTab leaves one tab it does not close.
        enEdt(() -> selector.CerrarTab());
        assertEquals(2, tabs.getTabCount());
        enEdt(() -> selector.CerrarTodosTab());
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void consultaQueFallaDejaElGraficoSinDatos() throws Exception {
        // With no queues selected the query fails, so the model stays empty and the chart shows
        // its no-data message.
        enEdt(() -> boton("Quitar Selección").doClick());
        PanelDatos p = abre("Tiques Atendidos Cola", false);
        assertEquals(0, p.getModelo().getRowCount());
        assertEquals(0, datos(p).getRowCount());
        assertEquals("Sin datos", grafico(p).getCategoryPlot().getNoDataMessage());
    }

    @Test
    public void fechasMalDadasMuestranMal() throws Exception {
        JTabbedPane tabs = busca(selector, JTabbedPane.class).get(0);
        // A start date after the end date, and then a missing start date, each give a "Mal" dialog
        // and open no tab.
        enEdt(() -> fechas(hace(1), hace(3)));
        assertEquals("Mal", mensajeTrasDobleClick("Tiques Atendidos Cola"));
        enEdt(() -> fechas(null, hace(1)));
        assertEquals("Mal", mensajeTrasDobleClick("Tiques Atendidos Cola"));
        enEdt(() -> {
            boton("Una Fecha").doClick();
            fechas(hace(3), null);
            return null;
        });
        // In Una Fecha mode a start date with no end date passes ComprobarFechas.
        assertTrue(selector.ComprobarFechas());
        assertEquals(1, tabs.getTabCount());
    }

    // ---- Helpers

    private static Date hace(int dias) {
        // For example, hace(3) is now minus 259200000 ms.
        return new Date(System.currentTimeMillis() - dias * DIA);
    }

    private static String dia(Date fecha, String formato) {
        return new SimpleDateFormat(formato).format(fecha);
    }

    private static Object fechas(Date inicial, Date fin) {
        List<JDateChooser> f = busca(selector, JDateChooser.class);
        // The two choosers are told apart by screen position: the upper one is the start date.
        JDateChooser i = f.get(0).getY() < f.get(1).getY() ? f.get(0) : f.get(1);
        JDateChooser ff = i == f.get(0) ? f.get(1) : f.get(0);
        i.setDate(inicial);
        ff.setDate(fin);
        return null;
    }

    /**
     * Runs the action on the event thread and returns its result. Any Exception from the action is
     * rethrown on the test thread. An Error such as boton's AssertionError is not caught here, so
     * invokeAndWait throws it wrapped in InvocationTargetException.
     */
    private static <T> T enEdt(Callable<T> accion) throws Exception {
        AtomicReference<T> r = new AtomicReference<T>();
        AtomicReference<Exception> e = new AtomicReference<Exception>();
        EventQueue.invokeAndWait(() -> {
            try {
                r.set(accion.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        if (e.get() != null) {
            throw e.get();
        }
        return r.get();
    }

    private static void enEdt(Runnable accion) throws Exception {
        EventQueue.invokeAndWait(accion);
    }

    /**
     * Depth-first, parent before children, in getComponents order. A matching container is still
     * searched, so nested matches are included.
     */
    static <T> List<T> busca(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<T>();
        for (Component hijo : c.getComponents()) {
            if (tipo.isInstance(hijo)) {
                lista.add(tipo.cast(hijo));
            }
            if (hijo instanceof Container) {
                lista.addAll(busca((Container) hijo, tipo));
            }
        }
        return lista;
    }

    private static Object turno(int indice) {
        for (JComboBox<?> c : busca(selector, JComboBox.class)) {
            if ("Todos".equals(c.getItemAt(0))) {
                c.setSelectedIndex(indice);
            }
        }
        return null;
    }

    /**
     * Returns the first button in tree order whose text matches exactly, and fails the test if
     * there is none.
     */
    private static AbstractButton boton(String texto) {
        for (AbstractButton b : busca(selector, AbstractButton.class)) {
            if (texto.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + texto);
    }

    /** The menu label: in Consultas Historico, or below it in Consultas Actual. */
    private static JLabel menu(String texto, boolean actual) {
        for (JLabel l : busca(selector, JLabel.class)) {
            // The two menu sections are told apart by position: the x of 10, and a y above or
            // below 345.
            if (texto.equals(l.getText().trim()) && l.getX() == 10 && (l.getY() > 345) == actual) {
                return l;
            }
        }
        return null;
    }

    private static void dobleClick(JLabel l) {
        // A two-click BUTTON1 event at (5,5). dispatchEvent delivers it straight to the label's
        // listeners, so it must run on the event thread.
        l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
    }

    /** Double-clicks the menu entry, as a user runs a query, and returns its new tab. */
    private static PanelDatos abre(String texto, boolean actual) throws Exception {
        JLabel l = menu(texto, actual);
        assertNotNull(texto, l);
        return enEdt(() -> {
            dobleClick(l);
            // Assumes the query selects its new tab before the click handler returns.
            return (PanelDatos) busca(selector, JTabbedPane.class).get(0).getSelectedComponent();
        });
    }

    private static String mensajeTrasDobleClick(String texto) throws Exception {
        JLabel l = menu(texto, false);
        // invokeLater is used because the modal dialog would block invokeAndWait until closed; the
        // test thread polls for the dialog instead.
        EventQueue.invokeLater(() -> dobleClick(l));
        JDialog d = (JDialog) ventana(JDialog.class);
        String mensaje = String.valueOf(busca(d, JOptionPane.class).get(0).getMessage());
        enEdt(() -> d.dispose());
        return mensaje;
    }

    private static Window ventana(Class<? extends Window> tipo) throws InterruptedException {
        // Waits up to 100 rounds of 100 ms, about 10 seconds, and returns the first showing window
        // of the type.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + tipo.getSimpleName());
    }

    private static JFreeChart grafico(PanelDatos p) {
        return busca(p, ChartPanel.class).get(0).getChart();
    }

    private static CategoryDataset datos(PanelDatos p) {
        // Works only for category charts; a pie chart here would throw ClassCastException.
        CategoryPlot plot = grafico(p).getCategoryPlot();
        return plot.getDataset();
    }

    /** The number in column {@code col} of the row whose column 0 is {@code clave}. */
    private static int fila(DefaultTableModel m, Object clave, int col) {
        for (int i = 0; i < m.getRowCount(); i++) {
            // Returns the first row whose column-0 text equals the key's text.
            if (String.valueOf(clave).equals(String.valueOf(m.getValueAt(i, 0)))) {
                return ((Number) m.getValueAt(i, col)).intValue();
            }
        }
        throw new AssertionError("no row " + clave);
    }
}
