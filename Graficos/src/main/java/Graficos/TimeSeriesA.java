/*
 * Turns a table whose first column holds "HH:MM" times into a chart of how many rows fall in each
 * ten-minute slot of today. The constructor stores the title, createDataset fills the static
 * datosHoras map through llenardatosHoras and turns each slot into a Minute point, and createChart
 * reads the stored title to draw lines with shapes. Both static fields are shared by all instances
 * and overwritten on each build.
 */
package Graficos;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * A simple time series chart. For the most part, default settings are used, except that the renderer is modified to show filled shapes (as well as
 * lines) at each data point.
 */

public class TimeSeriesA {
	public static Map<String, Integer> datosHoras = new HashMap<String, Integer>();
	public static String titulo;

	/**
	 * Builds the time series chart from the table model and adds it to the panel.
	 */

	public TimeSeriesA(final String title, JPanel panel, DefaultTableModel modelo) {

		// Must be set before createChart, which reads titulo rather than taking the title as a
		// parameter.
		titulo = title;
		final XYDataset dataset = createDataset(modelo);
		final JFreeChart chart = createChart(dataset);
		final ChartPanel chartPanel = new ChartPanel(chart, false);
		chartPanel.setPreferredSize(new Dimension(500, 270));
		// The second argument leaves the zoom rectangle unfilled.
		chartPanel.setMouseZoomable(true, false);
		panel.add(chartPanel);

	}

	// counts the rows per ten-minute slot ("HH:M"), first column holds "HH:MM"
	private static void llenardatosHoras(DefaultTableModel modelo) {
		String h1;
		int primero, ultimo, ax;
		int d = 0;
		// An empty table leaves the map as createDataset cleared it, giving an empty series.
		if (modelo.getRowCount() <= 0) return;
		datosHoras.clear();
		h1 = modelo.getValueAt(0, 0).toString().substring(0, 2);
		primero = Integer.parseInt(h1);

		h1 = modelo.getValueAt(0, 0).toString().substring(3, 4);
		ax = Integer.parseInt(h1);

		h1 = modelo.getValueAt(modelo.getRowCount() - 1, 0).toString().substring(0, 2);
		ultimo = Integer.parseInt(h1);

		// Pre-fills zero counts from the first row's slot to the end of the last row's hour, so
		// empty slots plot as 0; first "09:47" and last "11:05" give 09:4, 09:5, 10:0 to 10:5 and
		// 11:0 to 11:5.
		for (int i = primero; i < ultimo + 1; i++) {
			for (int c = ax; c < 6; c++) {
				datosHoras.put(hora2digitos(i, c), 0);

			}
			// Only the first hour starts mid-hour; later hours begin at slot 0.
			ax = 0;

		}
		try {
			for (int i = 0; i < modelo.getRowCount(); i++) {
				// Matches the pre-filled keys because hora2digitos zero-pads the hour; rows
				// outside that range still get their own new key.
				h1 = modelo.getValueAt(i, 0).toString().substring(0, 4);
				Integer valor = datosHoras.get(h1);
				d = cuentaOCero(valor);
				d++;

				datosHoras.put(h1, d);

			}
		} catch (Exception e) {
			// A short or malformed cell stops counting at that row, keeping counts already made.
			e.printStackTrace();
		}

	}

	private static int cuentaOCero(Integer v) {
		try {
			if (v == null) return 0;
			return v;
		} catch (Exception e) {
			return 0;
		}
	}

	private static String hora2digitos(int h, int m) {
		String h2 = Integer.toString(h);
		String m2 = Integer.toString(m);
		if (h2.length() < 2) {
			h2 = "0" + h2;
		}
		return h2 + ":" + m2;

	}

	/**
	 * Creates the dataset from the table model, dated today.
	 * 
	 * @return the dataset.
	 */

	private static XYDataset createDataset(DefaultTableModel modelo) {
		TimeSeries timeseries;
		datosHoras.clear();
		llenardatosHoras(modelo);

		Date fecha = new Date();

		Calendar calen = Calendar.getInstance();
		calen.setTime(fecha);

		int dia = calen.get(Calendar.DAY_OF_MONTH);
		int mes = calen.get(Calendar.MONTH) + 1;
		int ano = calen.get(Calendar.YEAR);

		timeseries = new TimeSeries("Random Data", Minute.class);
		timeseries.clear();

		for (Iterator<Map.Entry<String, Integer>> it = datosHoras.entrySet().iterator(); it.hasNext();) {
			final Map.Entry<String, Integer> e = it.next();
			// Appending "0" turns slot "09:4" into "09:40", minute 40; HashMap order is arbitrary
			// but the series keeps its items ordered by period.
			adicionaraTimeSeries(e.getKey() + "0", e.getValue(), dia, mes, ano, timeseries);
		}

		return new TimeSeriesCollection(timeseries);
	}

	private static void adicionaraTimeSeries(String horaM, int valor, int dia, int mes, int ano, TimeSeries timeseries) {

		Hour hora = new Hour(Integer.parseInt(horaM.substring(0, 2)), dia, mes, ano);

		int minuto = Integer.parseInt(horaM.substring(3, 5));
		try {
			// Any add that throws is skipped and that slot is left out.
			timeseries.add(new Minute(minuto, hora), valor);
		} catch (Exception e) {
		}

	}

	/**
	 * Creates a chart.
	 * 
	 * @param dataset
	 *            a dataset.
	 * 
	 * @return A chart.
	 */

	private static JFreeChart createChart(final XYDataset dataset) {

		// No legend, tooltips or URLs are generated.
		final JFreeChart chart = ChartFactory.createTimeSeriesChart(titulo, "Hora Presente", "Numero", dataset, false, false, false);
		final XYPlot plot = (XYPlot) chart.getPlot();

		final XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
		renderer.setBaseShapesVisible(true);

		plot.setRenderer(renderer);
		return chart;

	}

}
