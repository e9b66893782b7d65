/*
 * Builds a Swing window that runs statistics queries and shows each result as a chart in its own
 * tab. The first tab, Parametros, holds the date range, shift, grouping mode and one checkbox per
 * queue or statistical code, filled by rellenarColasIniciales from a two-column SQL query. A menu
 * of labels on the left launches the queries on double click. Each handler builds a key from the
 * label text, the ticked codes and the dates, runs a Consulta method, and stores the tab left
 * selected under that key in listaTabs. A Consulta method usually checks the dates, gets a
 * DefaultTableModel from a ConsultasSQL method, opens a PanelDatos tab with nuevoPanel, passes
 * panel and model to a chart class and selects the new last tab, whose popup menu can close it or
 * show its data in a VisorDatos window.
 */
package Fichas;

import Datos.BaseDeDatos;
import Datos.ConsultasSQL;
import Datos.ConversorResultSetADefaultTableModel;
import Datos.Variables;

import Graficos.BarrasConCategorias;
import Graficos.BarrasDoble;
import Graficos.StackedBar2;
import Graficos.StackedBarChart;
import Graficos.StackedBarChartx;
import Graficos.StackedBarRenta2;
import Graficos.StackedBarRenta3;
import Graficos.TartaMovimiento;
import Graficos.TimeSeriesA;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

/**
 * All query settings live in this frame's controls; the public getters, PedirTurno and
 * ColasValidas expose the dates, date mode, grouping, shift and ticked codes, and getSelector
 * returns the frame itself.
 */
public class Selector extends JFrame {
	private BaseDeDatos bd;
	/**
	 * Set to this at the start of the constructor, so getSelector returns the most recently
	 * constructed frame, and null until one has been built.
	 */
	private static Selector yo;
	/**
	 * Built in the constructor once the BaseDeDatos instance exists; every Consulta method gets
	 * its table model from one of its Datos methods.
	 */
	private ConsultasSQL Consultas;
	/**
	 * Current code list: column 0 holds the code and column 1 its description. A new model
	 * replaces it on every rellenarColasIniciales call, and pedirNombreDeCola reads it to turn
	 * codes into descriptions.
	 */
	public DefaultTableModel modeloColas;

	/**
	 * The wait cursor is shown only around the two resend queries, whose handlers call
	 * setCursor(hourGlass) before and setCursor(hourNormal) after.
	 */
	Cursor hourGlass = new Cursor(Cursor.WAIT_CURSOR);
	Cursor hourNormal = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Suffix added to most chart titles. It starts empty, becomes " C.P. " or " " when the Cita
	 * Previa Internet checkbox is toggled, and transformaACP also overwrites it based on the
	 * emission-hour checkbox.
	 */
	String complemento = "";

	/**
	 * Maps the key built by cadenaTab to the tab component that was selected right after the query
	 * ran; tabYaCreado looks keys up, and CerrarTab and CerrarTodosTab drop entries as tabs close.
	 */
	HashMap<String, Component> listaTabs = new HashMap<String, Component>();

	public Selector() {
		// Assigned before initComponents so getSelector already returns this frame while the
		// components are being built.
		yo = this;
		initComponents();
		// The start date defaults to seven days ago: 604800000 ms is 7 × 86400000, and 86400000 ms
		// is 24 × 60 × 60 × 1000, one day.
		jFechaI.setDate(new Date(System.currentTimeMillis() - 604800000L));
		// The end date defaults to one day ago, so the default range runs from a week ago up to
		// yesterday.
		jFechaF.setDate(new Date(System.currentTimeMillis() - 86400000L));
		// Switches to Entre Fechas mode; initComponents had selected Una Fecha, and the shared
		// ButtonGroup deselects it.
		jRadioFF.setSelected(true);
		// Must exist before ConsultasSQL is built from it and before rellenarColasIniciales runs
		// its first query.
		bd = new BaseDeDatos();

		Consultas = new ConsultasSQL(bd);
		// Loads the queue list into the checkboxes; jRadioColaActionPerformed runs the same query
		// again when the user picks Por Cola.
		rellenarColasIniciales("SELECT Colas.Cola, Colas.Descripcion FROM Colas");
		setTitle(Variables.getVariables().getNombreAdmon() + " Graficos Ateneo");
		invalidate();
		validate();
		jComboTurno.setSelectedIndex(Variables.getVariables().calculaTurno());

		// This runs after pack in initComponents, so the fixed size replaces the packed one:
		// 900×700 on screens taller than 600 pixels, 700×490 otherwise.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		if (dim.getHeight() > 600)
			setSize(900,700);
		else
			setSize(700,490);
	}

	public static Selector getSelector() {
		return yo;
	}

	/**
	 * False when the start date is empty or, in "Entre Fechas" mode, when the end date is empty or
	 * on an earlier day than the start date; the Consulta methods then show "Mal".
	 */
	public boolean ComprobarFechas() {
		if (jFechaI.getDate() == null)
			return false;
		// In Una Fecha mode the end date plays no part, so a set start date is enough.
		if (getjRadioFI())
			return true;
		// Both dates are formatted as yyyyMMdd, a fixed-width year-month-day text, so string order
		// matches calendar order and the time of day is ignored; an end date earlier in the day
		// than the start on the same day still passes.
		SimpleDateFormat dia = new SimpleDateFormat("yyyyMMdd");
		return jFechaF.getDate() != null
				&& dia.format(jFechaF.getDate()).compareTo(dia.format(jFechaI.getDate())) >= 0;
	}

	public void borrarBotonesIniciales() {
		int n = jPanelColas.getComponentCount();
		for (int i = 0; i < n; i++) {
			jPanelColas.remove(i);
		}
	}

	/**
	 * Relabels the menu for the chosen grouping. With Por Cola selected every "Cod.Estadistico" in
	 * the label texts becomes "Cola", otherwise every "Cola" becomes "Cod.Estadistico"; for
	 * example "Tiques Atendidos Cola" turns into "Tiques Atendidos Cod.Estadistico" and back. The
	 * heading above the checkboxes is switched to match.
	 */
	public void TextoDeConsultaMenu() {
		if (getjRadioCola())
			jLabel2.setText("Colas");

		else
			jLabel2.setText("Cod.Estadistico");

		// Every component of panelMenu is a JLabel added in initComponents, so the cast holds;
		// adding another component type to panelMenu would break this loop.
		for (int i = 0; i < panelMenu.getComponentCount(); i++) {
			JLabel miBoton = (JLabel) panelMenu.getComponent(i);
			String texto = miBoton.getText();
			texto = transformaACodEstaCola(texto);
			miBoton.setText(texto);
		}
		panelMenu.invalidate();
		panelMenu.validate();
	}

	/**
	 * Pure text swap driven by the grouping radio buttons. Applying it twice in the same mode
	 * changes nothing more, because "Cod.Estadistico" contains no "Cola".
	 */
	public String transformaACodEstaCola(String sq) {
		String sq1 = sq;
		if (getjRadioCola())
			sq1 = sq1.replace("Cod.Estadistico", "Cola");
		else
			sq1 = sq1.replace("Cola", "Cod.Estadistico");
		return sq1;
	}

	/**
	 * Appends " C.P." to the text when the emission-hour checkbox is ticked and, as a side effect,
	 * sets complemento to " C.P. " in that case or " " otherwise, overwriting what the Cita Previa
	 * checkbox set.
	 */
	public String transformaACP(String sq) {
		String sq1 = sq;
		complemento = " ";
		if (getjCheckHP()) {
			sq1 = sq1 + " C.P.";
			complemento = " C.P. ";
		}
		return sq1;
	}

	/**
	 * Rebuilds the Parametros tab from a two-column query whose first column is the code and
	 * second the description; it serves both the Colas table and the CategoriasEsta table. Old
	 * checkboxes and the preview chart are removed, the rows go into a fresh modeloColas, one
	 * ticked checkbox is added per row, and the colour table in Variables is rebuilt from the same
	 * model.
	 */
	public void rellenarColasIniciales(String SQL1) {
		jPanelColas.removeAll();
		borrarBotonesIniciales();
		jPanelColas2.removeAll();
		modeloColas = new DefaultTableModel();
		// The rows are copied into modeloColas between estableceConexion and cierraConexion, so
		// nothing reads the ResultSet after the close.
		bd.estableceConexion();
		ResultSet rs = bd.dameLista(SQL1);
		ConversorResultSetADefaultTableModel.rellena(rs, modeloColas);
		bd.cierraConexion();

		DefaultPieDataset data2 = new DefaultPieDataset();

		// Each row gives a checkbox labelled "code-description", for example code A01 and
		// description Caja give "A01-Caja"; ColasValidas later takes the code back out of that
		// text.
		for (int i = 0; i < modeloColas.getRowCount(); i++) {
			String cola1 = (String) modeloColas.getValueAt(i, 0);
			String cola2 = (String) modeloColas.getValueAt(i, 1);
			UnBotonRadioMas(cola1 + "-" + cola2);
			// Only the first six rows go into the preview pie, each with the same value 10.0, so
			// the chart shows at most six equal slices named by description.
			if (i < 6) {
				data2.setValue(cola2, new Double(10.0));
			}
		}

		// Runs after the loop so the colour table is built from the complete model.
		Variables.getVariables().construirTablaColores(modeloColas);

		// The preview pie is given jPanelColas2, which was emptied at the start of this method.
		new TartaMovimiento("Graficos Ateneo",
				jPanelColas2, data2);

		jPanelColas.invalidate();
		jPanelColas.validate();

		repaint();
	}

	/**
	 * New checkboxes start ticked, so after each reload every code takes part in the queries until
	 * the user clears some.
	 */
	public void UnBotonRadioMas(String Texto) {
		JCheckBox miBoton = new JCheckBox(Texto);
		miBoton.setBackground(jPanelColas.getBackground());
		miBoton.setFont(new Font("MS Sans Serif", Font.PLAIN, 11)); // NOI18N
		miBoton.setSelected(true);
		jPanelColas.add(miBoton);
	}

	/**
	 * Turns the first row of a model into pie slices: column 0 is skipped and each other column
	 * becomes a slice named by its header with that row's value as a double. For headers (x,
	 * Libre, Ocupado) and row (r, 5, 3) the slices are Libre 5.0 and Ocupado 3.0. The model needs
	 * at least one row and Number values from column 1 on.
	 */
	public DefaultPieDataset CrearData(DefaultTableModel modelo) {

		DefaultPieDataset data = new DefaultPieDataset();

		String Titulo = null;
		Number Valor = null;
		for (int i = 1; i < modelo.getColumnCount(); i++) {
			Titulo = modelo.getColumnName(i);
			Valor = (Number) modelo.getValueAt(0, i);
			data.setValue(Titulo, new Double(Valor.doubleValue()));
		}
		return data;
	}

	/**
	 * Linear search of modeloColas by exact code match; the first matching row wins and an unknown
	 * code gives "Desconocida". It relies on modeloColas having been filled, which the constructor
	 * does.
	 */
	public String pedirNombreDeCola(String cola) {
		for (int i = 0; i < modeloColas.getRowCount(); i++) {
			String cola1 = (String) modeloColas.getValueAt(i, 0);
			String cola2 = (String) modeloColas.getValueAt(i, 1);
			if (cola1.equals(cola))
				return cola2;
		}
		return "Desconocida";
	}

	/**
	 * The common Consulta flow: reject bad dates with a "Mal" dialog, fetch the model, open a tab
	 * named after the query, pass panel and model to the chart class, then select the new last
	 * tab.
	 */
	public void ConsultaTicketEmitidosPorCola() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaTicketEmitidosPorCola();
		PanelDatos panel = nuevoPanel("Tiques Atendidos", modelo);

		// Called after the date check, so the dates it formats are set.
		String fechas = PedirFechasTitulo();

		new BarrasConCategorias("Consulta Tiques Atendidos  " + fechas+ complemento, panel, modelo, 1);
		// nuevoPanel appends the tab, so the last index is the tab just opened.
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
}

	/**
	 * Same flow as the attended-tickets query, but column 0 holds one-letter status codes that are
	 * replaced with readable labels before the tab and chart are built.
	 */
	public void ConsultaTicketAbandonadosPorCola() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaTicketAbandonadosPorCola();

		String estado = " ";
		// estado keeps the original code, so at most one branch applies per row: "P" becomes
		// "Presente", both "F" and "S" become "Finalizado", and codes not listed stay as they are.
		for (int i = 0; i < modelo.getRowCount(); i++) {
			estado = (String) modelo.getValueAt(i, 0);
			if (estado.equals(" "))
				modelo.setValueAt("Ausente", i, 0);
			if (estado.equals("P"))
				modelo.setValueAt("Presente", i, 0);
			if (estado.equals("D"))
				modelo.setValueAt("Descartado", i, 0);
			if (estado.equals("F"))
				modelo.setValueAt("Finalizado", i, 0);
			if (estado.equals("I"))
				modelo.setValueAt("Incidencia", i, 0);
			if (estado.equals("S"))
				modelo.setValueAt("Finalizado", i, 0);
			if (estado.equals("B"))
				modelo.setValueAt("Baja", i, 0);
			if (estado.equals("A"))
				modelo.setValueAt("Atendido", i, 0);
		}

		// The tab keeps the relabelled model, so the labels also reach VisorDatos through
		// getModelo.
		PanelDatos panel = nuevoPanel("Tiques Estado ", modelo);

		String fechas = PedirFechasTitulo();

		new BarrasConCategorias(
				"Consulta Tiques Estado  " + fechas+ complemento, panel, modelo, 1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * ori_dest true counts resends by origin queue, false by destination queue;
	 * SumarDatosRepetidos reduces the raw rows to a Descripcion/Total table before the tab and
	 * chart are built.
	 */
	public void ConsultaTicketReenviadosPorCola(boolean ori_dest) {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		// Empty target for SumarDatosRepetidos, which sets its columns, fills it and returns it.
		DefaultTableModel modelo2 = new DefaultTableModel();
		DefaultTableModel modelo = Consultas.DatosConsultaTicketReenviadosPorCola();

		modelo2 = SumarDatosRepetidos(modelo, ori_dest, modelo2);

		PanelDatos panel = nuevoPanel("Tiques Reenvios ", modelo2);
		String fechas = PedirFechasTitulo();
		// Only the chart title differs between the two directions.
		if (ori_dest)
			new BarrasConCategorias("Consulta Tiques Reenviados Origen  " + fechas + complemento,panel, modelo2, 1);
		else
			new BarrasConCategorias("Consulta Tiques Reenviados Destino  "+ fechas + complemento, panel, modelo2, 1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Variant of the attended-tickets query with data by date and queue; the chart gets 3 as its
	 * last argument where the per-queue version passes 1.
	 */
	public void ConsultaTicketEmitidosPorCola_Dia() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas
				.DatosConsultaTicketEmitidosPorFecha_Cola();
		PanelDatos panel = nuevoPanel("Tiques Atendidos", modelo);

		String fechas = PedirFechasTitulo();

		new BarrasConCategorias(
				"Consulta Tiques Atendidos  " + fechas+ complemento, panel, modelo, 3);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Runs without the date check that the per-queue queries make; the chart gets -1 as its last
	 * argument.
	 */
	public void ConsultaTicketEmitidosPorFecha() {
		DefaultTableModel modelo = Consultas
				.DatosConsultaTicketEmitidosPorFecha();
		PanelDatos panel = nuevoPanel("Tiques Atendidos.H", modelo);

		String fechas = PedirFechasTitulo();

		new BarrasConCategorias(
				"Consulta Tiques Atendidos  " + fechas + complemento, panel,
				modelo, -1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Builds one tab with two charts in a vertical split: the minute-level series from the first
	 * query on top and the per-hour bars from the second below. The PanelDatos is created directly
	 * instead of through nuevoPanel, so it is added and titled by hand and keeps the per-hour
	 * model for Mostrar valores.
	 */
	public void ConsultaTicketEmitidosPorHoraMinuto() {
		DefaultTableModel modelo1 = Consultas.DatosConsultaTicketEmitidosPorHoraMinuto1();
		DefaultTableModel modelo2 = Consultas.DatosConsultaTicketEmitidosPorHoraMinuto2();
		PanelDatos panel = new PanelDatos("Horas", modelo2);
		// A 1×1 grid makes the split pane fill the whole tab.
		panel.setLayout(new GridLayout(1, 1));
		JSplitPane spliter = new JSplitPane();
		spliter.setOrientation(JSplitPane.VERTICAL_SPLIT);
		JPanel panelSuperior = new JPanel();
		// Each half asks for 200×200, the size its scroll pane wraps.
		panelSuperior.setPreferredSize(new Dimension(200, 200));
		panelSuperior.setLayout(new BorderLayout());
		// panelSuperior is only a first top component; it is later wrapped in scroll2, which
		// replaces it as the top.
		spliter.setTopComponent(panelSuperior);
		JPanel panelInferior = new JPanel();
		panelInferior.setPreferredSize(new Dimension(200, 200));
		panelInferior.setLayout(new BorderLayout());

		String fechas = PedirFechasTitulo();
		new TimeSeriesA(
				"Consulta Tiques Emitidos por Hora-Minuto" + fechas + complemento,
				panelSuperior, modelo1);
		new BarrasConCategorias(
				"Consulta Tiques Emitidos por Hora"+ complemento, panelInferior, modelo2, -1);

		JScrollPane scroll2 = new JScrollPane(panelSuperior);
		JScrollPane scroll = new JScrollPane(panelInferior);

		spliter.setBottomComponent(scroll);
		spliter.setContinuousLayout(false);
		spliter.setTopComponent(scroll2);
		// The divider starts at half the frame height at the moment the tab is built.
		spliter.setDividerLocation(getHeight() / 2);
		panel.add(spliter);
		panel.invalidate();
		panel.validate();
		jTab.add(panel);
		// Added with jTab.add, so the title is set on the last index afterwards and this tab has
		// no tooltip.
		jTab.setTitleAt(jTab.getComponentCount() - 1, "Tiques Emitidos");
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * No date check here, although the title still carries the date range.
	 */
	public void ConsultaTicketAbandonadosPorHora() {
		DefaultTableModel modelo = Consultas
				.DatosConsultaTicketAbandonadosPorHora();
		PanelDatos panel = nuevoPanel("Tiques Descartados por Hora", modelo);

		String fechas = PedirFechasTitulo();

		new BarrasConCategorias(
				"Consulta Tiques Descartados por Hora  " + fechas+ complemento, panel, modelo,
				-1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	public void ConsultaRetrasos_Fecha() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaRetrasos_Fecha();
		PanelDatos panel = nuevoPanel("Tiempo Espera por Fecha", modelo);

		String fechas = PedirFechasTitulo();
		// With the emission-hour box ticked the title notes "Hora Emisión" after the dates; the
		// other wait-time queries add the same note.
		if (jCheckHP.isSelected())
			fechas = fechas + "  Hora Emisión";

		// BarrasDoble takes no mode argument, unlike BarrasConCategorias.
		new BarrasDoble("Tiempo Espera por Fecha "
				+ fechas+ complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	public void ConsultaRetrasos_AgrupadosH() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaRetrasos_AgrupadosH();
		PanelDatos panel = nuevoPanel("Tiempo Espera Agrupado", modelo);

		String fechas = PedirFechasTitulo();
		if (jCheckHP.isSelected())
			fechas = fechas + "  Hora Emisión";

		new BarrasConCategorias(
				"Tiempo Espera Agrupado  " + fechas+ complemento, panel, modelo,1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Current grouped waits: the date check still runs, but the title leaves out the dates and
	 * says Actual.
	 */
	public void ConsultaRetrasos_Agrupados() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaRetrasos_Agrupados();
		PanelDatos panel = nuevoPanel("Tiempo Espera Agrupado", modelo);

		new BarrasConCategorias(
				"Tiempo Espera Agrupado (Actual) " + complemento, panel, modelo,1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	public void ConsultaRetrasos_Cola() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaRetrasos_Cola();
		// Passed through transformaACodEstaCola so the title reads Cola or Cod.Estadistico to
		// match the grouping radio buttons.
		String texto = "Tiempo Espera por Cola ";
		texto = transformaACodEstaCola(texto);
		PanelDatos panel = nuevoPanel(texto, modelo);

		String fechas = PedirFechasTitulo();
		if (jCheckHP.isSelected())
			fechas = fechas + "  Hora Emisión";

		new BarrasDoble(texto + fechas + complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	public void ConsultaRetrasos_Hora() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaRetrasos_Hora();
		PanelDatos panel = nuevoPanel("Tiempo Espera por Hora", modelo);

		String fechas = PedirFechasTitulo();
		if (jCheckHP.isSelected())
			fechas = fechas + "  Hora Emisión";

		new BarrasDoble("Tiempo de espera por Hora "
				+ fechas+ complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	public void ConsultaTiempoMedio_Cola() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaTiempoMedio_Cola();
		PanelDatos panel = nuevoPanel("Tiempo Medio Atención ", modelo);

		String fechas = PedirFechasTitulo();

		new BarrasDoble("Tiempo Medio Atención   "
				+ fechas+ complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * The title of this chart carries the dates but no complemento suffix.
	 */
	public void ConsultaTiemposOperador() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaTiemposOperador();
		PanelDatos panel = nuevoPanel("Tiempos por Operador ", modelo);

		String fechas = PedirFechasTitulo();

		new StackedBarChart("Tiempos por Operador  "
				+ fechas, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Current operator times: the dates are checked but not shown in the title, which has no
	 * complemento either.
	 */
	public void ConsultaTiemposOperadorActual() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaTiemposOperadorActual();
		PanelDatos panel = nuevoPanel("Tiempos por Operador ", modelo);

		new StackedBarChart(
				"Tiempos por Operador  Actual " + complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * StackedBar2 gets the extra label "Citas Atendidas", passed the same way in the historical
	 * version below.
	 */
	public void ConsultaServiciosOperadorActual() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaServiciosOperadorActual();
		PanelDatos panel = nuevoPanel("Servicios por Operador ", modelo);

		new StackedBar2("Servicios por Operador  Actual "
				+ complemento, panel, modelo, "Citas Atendidas");
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	public void ConsultaServiciosOperador() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaServiciosOperador();
		PanelDatos panel = nuevoPanel("Servicios por Operador ", modelo);

		String fechas = PedirFechasTitulo();

		new StackedBar2("Servicios por Operador  "
				+ fechas + complemento, panel, modelo, "Citas Atendidas");
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Current tickets per queue; the title has no dates.
	 */
	public void ConsultaTicketEmitidosPorColaActual() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		String texto = "Consulta Tiques Emitidos";
		DefaultTableModel modelo = Consultas.DatosConsultaTicketEmitidosPorColaActual();

		PanelDatos panel = nuevoPanel("Tiques Emitidos", modelo);
		new BarrasConCategorias(texto
				+ complemento, panel, modelo, 1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Current appointment origins with mode 1 and no dates in the title.
	 */
	public void ConsultaOrigenActual() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		String texto = "Consulta Origen Citas";
		DefaultTableModel modelo = Consultas.DatosConsultaOrigenActual();

		PanelDatos panel = nuevoPanel("Origen Citas Actual", modelo);
		new BarrasConCategorias(texto
				+ complemento, panel, modelo, 1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Historical counterpart of ConsultaOrigenActual, with the date range in the chart title.
	 */
	public void ConsultaOrigenHistoricoAcciones() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		String fechas = PedirFechasTitulo();
		String texto = "Consulta Origen Citas Historico";
		DefaultTableModel modelo = Consultas.DatosConsultaOrigenHistoricoAcciones();

		PanelDatos panel = nuevoPanel("Origen Citas Historico", modelo);
		new BarrasConCategorias(texto + fechas
				+ complemento, panel, modelo, 1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * The text follows the grouping mode and serves as both the tab name and the chart title.
	 */
	public void ConsultaCitaPreviaPorColaActual() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		String texto = "Cita Previa por Cola ";
		texto = transformaACodEstaCola(texto);
		DefaultTableModel modelo = Consultas.DatosConsultaCitaPreviaPorColaActual();
		PanelDatos panel = nuevoPanel(texto, modelo);

		new BarrasConCategorias(texto + complemento, panel, modelo,1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Opens a tab with no chart, selects it and at once shows its rows in a VisorDatos window,
	 * since MostrarValoresTab reads the selected tab.
	 */
	public void ConsultaRelacionActual() {
		DefaultTableModel modelo = Consultas.DatosConsultaTicketRelacionActual();
		PanelDatos panel = nuevoPanel("Relacion Citas", modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
		MostrarValoresTab();
	}

	/**
	 * Per-hour bars for current data with mode -1 and no date check.
	 */
	public void ConsultaTicketEmitidosPorHoraActual() {
		DefaultTableModel modelo = Consultas
				.DatosConsultaTicketEmitidosPorHoraActual();
		PanelDatos panel = nuevoPanel("Tiques Emitidos por Hora", modelo);

		new BarrasConCategorias(
				"Consulta Tiques Emitidos por Hora" + complemento, panel, modelo, -1);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Current-data version of the split layout. Here modelo1 is the per-hour table, used for the
	 * bars and kept by the panel, and modelo2 the minute-level table for the series, the reverse
	 * of the variable roles in ConsultaTicketEmitidosPorHoraMinuto.
	 */
	public void ConsultaTicketEmitidosPorHoraMinutoActual() {
		DefaultTableModel modelo1 = Consultas.DatosConsultaTicketEmitidosPorHoraActual();
		DefaultTableModel modelo2 = Consultas.DatosConsultaTicketEmitidosPorHoraMinutoActual();
		PanelDatos panel = new PanelDatos("Horas", modelo1);
		panel.setLayout(new GridLayout(1, 1));
		JSplitPane spliter = new JSplitPane();
		spliter.setOrientation(JSplitPane.VERTICAL_SPLIT);
		JPanel panelSuperior = new JPanel();
		panelSuperior.setPreferredSize(new Dimension(200, 200));
		panelSuperior.setLayout(new BorderLayout());
		spliter.setTopComponent(panelSuperior);
		JPanel panelInferior = new JPanel();
		panelInferior.setPreferredSize(new Dimension(200, 200));
		panelInferior.setLayout(new BorderLayout());
		new TimeSeriesA("Tiques Emitidos por Hora-Minuto" + complemento, panelSuperior, modelo2);
		new BarrasConCategorias("Tiques Emitidos por Hora" + complemento, panelInferior, modelo1, -1);

		JScrollPane scroll2 = new JScrollPane(panelSuperior);
		JScrollPane scroll = new JScrollPane(panelInferior);

		spliter.setBottomComponent(scroll);
		spliter.setContinuousLayout(false);
		spliter.setTopComponent(scroll2);
		spliter.setDividerLocation(getHeight() / 2);
		panel.add(spliter);
		panel.invalidate();
		panel.validate();
		jTab.add(panel);
		jTab.setTitleAt(jTab.getComponentCount() - 1, "Tiques Emitidos");
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Four current queries feed one stacked chart: three calls differ only in the list of status
	 * codes passed in, and the fourth comes from DatosConsultaHuecosHoraActual.
	 */
	public void ConsultaRentaPorEstadoHoraActual() {
		// Each argument is a ready-made SQL list of quoted one-letter codes, the same status codes
		// ConsultaTicketAbandonadosPorCola labels; ' ' is the single-space code.
		DefaultTableModel modelo1 = Consultas.DatosConsultaRentaPorEstadoHoraActual1("'P','X'");
		DefaultTableModel modelo2 = Consultas.DatosConsultaRentaPorEstadoHoraActual1("'F','S','D','A'");
		DefaultTableModel modelo3 = Consultas.DatosConsultaRentaPorEstadoHoraActual1("' '");
		DefaultTableModel modelo4 = Consultas.DatosConsultaHuecosHoraActual();

		// The tab first holds modelo1 only; it is swapped below for a table built from the chart's
		// own dataset.
		PanelDatos panel = nuevoPanel("Cita Previa Hora", modelo1);
		StackedBarRenta2 Vista = new StackedBarRenta2("Consulta de Cita Previa por Hora" + complemento, panel, modelo1, modelo2, modelo3, modelo4);

		CategoryDataset categorydataset;
		categorydataset = Vista.getmodelo();
		// Transposing the chart's dataset back into a table makes Mostrar valores show exactly the
		// series and categories the chart draws, with all four sources together.
		DefaultTableModel modelo5 = tranformarCategoryATableModel(categorydataset);
		panel.setModelo(modelo5);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Minute-level version of the previous query: modelo0 comes from a separate query and is
	 * passed last to StackedBarRenta3, and the panel again ends up holding the chart's dataset as
	 * a table.
	 */
	public void ConsultaRentaPorEstadoHoraMinutoActual() {
		DefaultTableModel modelo0 = Consultas.DatosConsultaRentaPorEstadoHoraMinutoActual1Vacia();
		DefaultTableModel modelo1 = Consultas.DatosConsultaRentaPorEstadoHoraMinutoActual1("'P','X'");
		DefaultTableModel modelo2 = Consultas.DatosConsultaRentaPorEstadoHoraMinutoActual1("'F','S','D','A'");
		DefaultTableModel modelo3 = Consultas.DatosConsultaRentaPorEstadoHoraMinutoActual1("' '");

		// The tab name carries the current time in the short Italian time format, so tabs opened
		// at different moments get different names.
		Locale locale = Locale.ITALIAN;
		String txt = DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(new Date());
		PanelDatos panel = nuevoPanel("Cita Previa DIT " + txt, modelo1);
		StackedBarRenta3 Vista = new StackedBarRenta3("Consulta de Cita Previa por Hora-Minuto" + complemento, panel, modelo1, modelo2, modelo3, modelo0);

		CategoryDataset categorydataset;
		categorydataset = Vista.getmodelo();
		DefaultTableModel modelo5 = tranformarCategoryATableModel(categorydataset);
		panel.setModelo(modelo5);

		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Here the emission-hour note goes into the text before transformaACodEstaCola, and the tab
	 * name also gets complemento, unlike the historical wait-by-queue query.
	 */
	public void ConsultaRetrasos_ColaActual() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas.DatosConsultaRetrasos_ColaActual();
		String texto = "Tiempo Espera por Cola ";
		if (jCheckHP.isSelected())
			texto = texto + "  Hora Emisión";
		texto = transformaACodEstaCola(texto);
		PanelDatos panel = nuevoPanel(texto+ complemento, modelo);

		new BarrasDoble(texto + complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * One tab, two charts from the same model: the panel is switched to a 2×1 grid before both
	 * chart classes are given it, and BarrasConCategorias also gets mode 2 and the extra text
	 * "NN".
	 */
	public void ConsultaRetrasos_ColaPresentesActual() {
		if (!ComprobarFechas()) {
			JOptionPane.showMessageDialog(this, "Mal");
			return;
		}
		DefaultTableModel modelo = Consultas
				.DatosConsultaRetrasos_ColaPresentesActual();
		PanelDatos panel = nuevoPanel("Consulta Presentes", modelo);
		panel.setLayout(new GridLayout(2, 1));
		new BarrasConCategorias(
				"Consulta Presentes" + complemento, panel, modelo, 2, "NN");

		String texto = "Tiempo Espera ";
		if (jCheckHP.isSelected())
			texto = texto + "  Hora Emisión";
		new BarrasDoble(texto + complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Current wait per hour with no date check.
	 */
	public void ConsultaRetrasos_HoraActual() {
		DefaultTableModel modelo = Consultas.DatosConsultaRetrasos_HoraActual();
		PanelDatos panel = nuevoPanel("Tiempo Espera por Hora", modelo);

		new BarrasDoble("Tiempo Espera por Hora"
				+ complemento, panel, modelo);
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
	}

	/**
	 * Builds the Renta tab: a pie from the first row of the first query on top and a stacked bar
	 * chart of the second query below, inside a scroll pane. The panel keeps a model joining both
	 * results for Mostrar valores.
	 */
	void ConsultaRenta_Actual() {
		DefaultTableModel modelo1 = Consultas.DatosConsultaRentaActual();
		DefaultTableModel modelo2 = Consultas.DatosConsultaRenta2Actual();
		// UnirDatos takes its columns and first rows from its second parameter, so here the
		// headers and leading rows come from modelo2 and the rows of modelo1 follow.
		DefaultTableModel modelo3 = UnirDatos(modelo1, modelo2);
		PanelDatos panel = new PanelDatos("Renta", modelo3);
		JSplitPane spliter = new JSplitPane();
		spliter.setOrientation(JSplitPane.VERTICAL_SPLIT);

		DefaultPieDataset data2 = CrearData(modelo1);

		JPanel panelSuperior = new JPanel();
		panelSuperior.setLayout(new BorderLayout());
		spliter.setTopComponent(panelSuperior);

		new TartaMovimiento("Renta", panelSuperior,
				data2);

		StackedBarChartx scb = new StackedBarChartx("Renta ", modelo2);
		ChartPanel cp;
		// Under 10 rows the default ChartPanel size is used. From 10 rows on, the height grows 35
		// pixels per row, so 20 rows give 800×700, with the maximum draw size set to the same
		// values and the scroll pane scrolling through it.
		int filas = modelo2.getRowCount();
		if (filas < 10)
			cp = new ChartPanel(scb.chart);
		else {
			int alto = filas * 35;
			cp = new ChartPanel(scb.chart, 800, alto, 0, 0, 800, alto, true,
					true, true, true, true, true);
		}

		JScrollPane scroll = new JScrollPane(cp);

		spliter.setBottomComponent(scroll);

		panel.add(spliter);
		jTab.add(panel);
		jTab.setTitleAt(jTab.getComponentCount() - 1, "Renta");
		jTab.setSelectedIndex(jTab.getComponentCount()-1);
		// Set after the tab is added; the divider starts at a third of the frame height, leaving
		// the bars more room than the pie.
		spliter.setDividerLocation(getHeight() / 3);
	}

	/**
	 * Builds the title fragment "(start  end) " with both dates as dd-MM-yyyy and two spaces
	 * between; in Una Fecha mode the start date appears twice. The start date must be set.
	 */
	public String PedirFechasTitulo() {
		SimpleDateFormat dateFormatDMA = new SimpleDateFormat("dd-MM-yyyy");
		String F1 = dateFormatDMA.format(jFechaI.getDate());
		String F2 = "";
		if (getjRadioFI())
			F2 = dateFormatDMA.format(jFechaI.getDate());
		else
			F2 = dateFormatDMA.format(jFechaF.getDate());
		return "(" + F1 + "  " + F2 + ") ";
	}

	/**
	 * HTML tooltip for a new tab: its name, the ticked codes with the quotes stripped ("'A','B'"
	 * becomes "A,B") and the date range, each on its own line.
	 */
	String crearToolTip(String nombre) {
		StringBuffer toolTip = new StringBuffer("<html>");
		toolTip.append(nombre).append("<br>");
		toolTip.append(ColasValidas().replaceAll("'", "")).append(" <br>");
		toolTip.append(PedirFechasTitulo());
		toolTip.append("</html>");
		return toolTip.toString();
	}

	/**
	 * Appends a tab titled nombre with the generated tooltip and returns its panel for the chart
	 * classes; addTab puts it last, which is why callers then select getComponentCount()-1.
	 */
	PanelDatos nuevoPanel(String nombre, DefaultTableModel modelo) {
		PanelDatos panel = new PanelDatos(nombre, modelo);

		jTab.addTab(nombre, null, panel, crearToolTip(nombre));
		return panel;
	}

	/**
	 * Ticks or clears each code checkbox; after rellenarColasIniciales every child of jPanelColas
	 * is a JCheckBox added by UnBotonRadioMas.
	 */
	public void MarcarSelecion(boolean s) {
		for (int i = 0; i < jPanelColas.getComponentCount(); i++) {
			JCheckBox miBoton = (JCheckBox) jPanelColas.getComponent(i);
			miBoton.setSelected(s);
		}
	}

	public Date getFechaI() {
		return jFechaI.getDate();
	}

	public Date getFechaF() {
		return jFechaF.getDate();
	}

	/**
	 * jRadioFF and jRadioFI share GrupoFechas, so one of them is on at a time.
	 */
	public boolean getjRadioFF() {
		return jRadioFF.isSelected();
	}

	public boolean getjRadioFI() {
		return jRadioFI.isSelected();
	}

	/**
	 * False means Por Categoria Estadistica is chosen, since both buttons share GrupoEstadistico.
	 */
	public boolean getjRadioCola() {
		return jRadioCola.isSelected();
	}

	public boolean getjCheckHP() {
		return jCheckHP.isSelected();
	}
	public boolean getjCheckCP() {
		return jCheckCP.isSelected();
	}

	/**
	 * Builds an SQL-style list of the ticked codes: for each ticked checkbox the first element of
	 * Variables.split on '-' is quoted and followed by a comma, and the last comma is dropped
	 * afterwards. Ticked codes A and B give "'A','B'"; with nothing ticked nothing is appended.
	 */
	public String ColasValidas() {
		int n = jPanelColas.getComponentCount();
		StringBuffer colas = new StringBuffer();
		for (int i = 0; i < n; i++) {
			JCheckBox miBoton = (JCheckBox) jPanelColas.getComponent(i);
			if (miBoton.isSelected()) {
				String[] params = Variables.split(miBoton.getText(), '-');
				colas.append("'").append(params[0]).append("',");
			}
		}
		// Guarded so an empty buffer is never shortened to a negative length.
		if (colas.length() > 0)
			colas.setLength(colas.length() - 1);
		return colas.toString();
	}

	/**
	 * Opens the tab popup on a right click unless Parametros is selected; that tab is not a
	 * PanelDatos, and the Cerrar panel and Mostrar valores actions cast the selected tab to
	 * PanelDatos.
	 */
	private void MostrarMenu(java.awt.event.MouseEvent evt) {
		if (evt.getButton() == MouseEvent.BUTTON3) {
			if (jTab.getSelectedIndex() == 0)
				return;
			// Shown at the click point in jTab's coordinates, since the listener sits on jTab.
			jPopupMenu1.show(jTab, evt.getPoint().x, evt.getPoint().y);
		}
	}

	/**
	 * Opens a VisorDatos window on the selected tab's model and name; the selected tab must be a
	 * PanelDatos.
	 */
	public void MostrarValoresTab() {
		PanelDatos panel = (PanelDatos) jTab.getSelectedComponent();
		DefaultTableModel modelo = panel.getModelo();
		VisorDatos Ficha1 = new VisorDatos(modelo, panel.getNombre());
		Ficha1.setVisible(true);
	}

	/**
	 * Removes the selected tab, then one listaTabs entry whose value is that panel, so tabYaCreado
	 * stops reporting its key.
	 */
	public void CerrarTab() {
		PanelDatos panel = (PanelDatos) jTab.getSelectedComponent();
		jTab.remove(panel);
		if (listaTabs.containsValue(panel))
			listaTabs.values().remove(panel);
	}

	/**
	 * Removes the tab at index 1 until only Parametros at index 0 remains, then forgets every key.
	 */
	public void CerrarTodosTab() {
		while (jTab.getComponentCount() > 1)
			jTab.remove(1);
		listaTabs.clear();
	}

	/**
	 * True when a query put a tab under this cadenaTab key and the entry has not been removed
	 * since.
	 */
	boolean tabYaCreado(String key) {
		return listaTabs.containsKey(key);
	}

	/**
	 * Turns the clicked menu label blue; it stays blue, marking labels already used since the
	 * window opened.
	 */
	public void CambiarColor(java.awt.event.MouseEvent evt) {
		JLabel etiqueta;
		etiqueta = (JLabel) evt.getComponent();
		etiqueta.setForeground(Color.blue);
	}

	public String PedirTurno() {
		if (jComboTurno.getSelectedIndex() > 0) {
			if (jComboTurno.getSelectedIndex() == 1)
				return "M";
			else
				return "T";
		}
		return " ";
	}

	/**
	 * Metodo que une en un nuevo modelo las filas de modelo1 seguidas de las de modelo2, con las columnas de modelo1
	 * @param modelo2 Modelo cuyas filas se agregan al final
	 * @param modelo1 Modelo del que se toman las columnas y las primeras filas
	 * @return El modelo resultante
	 */
	private DefaultTableModel UnirDatos(DefaultTableModel modelo2, DefaultTableModel modelo1) {
		// Values are copied into a fresh model, so neither input changes. With 2 rows in modelo1
		// and 3 in modelo2 the result has 5 rows under modelo1's headers.
		int numeroColumnas = modelo1.getColumnCount();
		DefaultTableModel modeloP = new DefaultTableModel();

		Object[] etiquetas = new Object[numeroColumnas];
		for (int i = 0; i < numeroColumnas; i++)
			etiquetas[i] = modelo1.getColumnName(i);
		modeloP.setColumnIdentifiers(etiquetas);

		for (int s = 0; s < modelo1.getRowCount(); s++)// Recorrer las filas
														// del modelo1
		{
			Object[] datosFila = new Object[modelo1.getColumnCount()];
			for (int i = 0; i < modelo1.getColumnCount(); i++)
				// Recorrer las columnas del array datosFila
				datosFila[i] = modelo1.getValueAt(s, i);
			modeloP.addRow(datosFila);
		}
		for (int s = 0; s < modelo2.getRowCount(); s++)// Recorrer las filas del modelo2
		{
			// Rows of modelo2 are sized by modelo2's own column count, not by the header taken
			// from modelo1.
			Object[] datosFila = new Object[modelo2.getColumnCount()];
			for (int i = 0; i < modelo2.getColumnCount(); i++)
				// Recorrer las columnas del array datosFila
				datosFila[i] = modelo2.getValueAt(s, i);
			modeloP.addRow(datosFila);
		}
		return modeloP;
	}

	/**
	 * Metodo que realiza la suma de las filas que tengan el mismo origen o destino de ticket de reenvio ticket, en funcion de la variable orig_des
	 * @param tabla1 Modelo entrada de tipo DefaultTableModel
	 * @param orig_des Si es true = origen, si es false = destino
	 * @param tabla2 Modelo donde se escriben las columnas "Descripcion" y "Total"
	 * @return Devuelve el modelo DefaultTableModel resultado
	 */
	public DefaultTableModel SumarDatosRepetidos(DefaultTableModel tabla1, boolean orig_des, DefaultTableModel tabla2) {
		// Counts per queue code; the order of the output rows follows the HashMap's iteration, not
		// the input order.
		HashMap<String, Integer> hash = new HashMap<String, Integer>();

			Object[] cabecera = {"Descripcion", "Total"};
			tabla2.setColumnIdentifiers(cabecera);

			int l = tabla1.getRowCount();
			for (int i = 0; i < l; i++) {
				// Column 2 holds the queue and column 1 the ticket; the part of the ticket before
				// the first '-' is compared with the queue, so "A-12" gives "A".
				String cola = (String) tabla1.getValueAt(i, 2);

				String ticket = (String) tabla1.getValueAt(i, 1);
				ticket = ticket.split("-")[0];

				// Origin mode (true) counts rows whose queue equals the ticket prefix, destination
				// mode (false) rows where they differ. With rows (ticket A-12, queue A), (A-13, B)
				// and (B-1, B), origin gives A 1 and B 1, and destination gives B 1.
				if (cola.equals(ticket) == orig_des) {
					if (!hash.containsKey(cola))
						hash.put(cola, 1);
					else {
						int valor = hash.get(cola) + 1;
						hash.put(cola, valor);
					}
				}
			}

			// addRow copies the array's values into a new row, so one array can be reused for
			// every key.
			Object[] fila = new Object[2];
			for (String key : hash.keySet()) {
				fila[0] = key;
				fila[1] = hash.get(key);
				tabla2.addRow(fila);
			}
			// Codes in column 0 become descriptions, or "Desconocida" when missing from
			// modeloColas.
			ponerDescripcionAcolas(tabla2, 0);

		return tabla2;
	}

	/**
	 * Metodo que sustituye el codigo de cola de la columna col por su descripcion; si no la encuentra pone "Desconocida"
	 * @param model Modelo a modificar
	 * @param col Columna con los codigos de cola
	 * @return El mismo modelo modificado
	 */
	public DefaultTableModel ponerDescripcionAcolas(DefaultTableModel model,int col) {
			// Works in place on column col; a second pass would look descriptions up as codes, so
			// each model goes through it once.
			for(int i=0;i<model.getRowCount();i++){
				String cola=(String)model.getValueAt(i, col);
				cola=pedirNombreDeCola(cola);
				model.setValueAt(cola, i, col);
			}
		return model;

	}

	/**
	 * Transposes a CategoryDataset into a table: column 0, with an empty header, holds each column
	 * key, and one more column per row key holds the values. Row keys (Libre, Ocupado) and column
	 * keys ("H1", "H2") give two table rows, H1 and H2, each with a Libre and an Ocupado value.
	 */
	public DefaultTableModel tranformarCategoryATableModel(CategoryDataset categorydataset)
	{
		DefaultTableModel moddef=new DefaultTableModel();
		moddef.addColumn("");
		List cabecera=categorydataset.getRowKeys();

		for (int i=0;i<cabecera.size();i++)
			moddef.addColumn(cabecera.get(i));

		for (int i=0;i<categorydataset.getColumnKeys().size();i++)
		{
			Object[] filax=new Object[cabecera.size()+1];

			// Column keys are cast to String, so the dataset must use String column keys.
			filax[0]=(String)categorydataset.getColumnKey(i)	;
			for (int c=1;c<=cabecera.size();c++)
				filax[c]=valorDataset(categorydataset.getValue(c-1, i ));
			moddef.addRow(filax);
		}
		return moddef;
	}

	/**
	 * A missing cell becomes 0 and other numbers are truncated by intValue, so 2.7 shows as 2.
	 */
	Integer valorDataset(Object ob)
	{
		if (ob==null)
			return new Integer(0);
		return new Integer(((Number) ob).intValue());
	}

	/**
	 * Builds the frame: the tab popup menu, the label menu in a left scroll pane, and the
	 * Parametros tab with date, shift, grouping and code controls, wiring each control to its
	 * handler method. It ends with pack, whose size the constructor then overrides.
	 */
	private void initComponents() {
		jPopupMenu1 = new JPopupMenu();
		jMenuCerrar = new JMenuItem();
		jMenuCerrarTodo = new JMenuItem();
		jMenuMostrarValores = new JMenuItem();
		GrupoFechas = new ButtonGroup();
		GrupoEstadistico = new ButtonGroup();
		jScrollPane1 = new JScrollPane();
		panelMenu = new JPanel();
		jLabel1 = new JLabel();
		jTiketEmitidosCola = new JLabel();
		jTiketEmitidosFecha = new JLabel();
		jTiketEmitidosHora = new JLabel();
		jTiketEmitidosFecha_Cola = new JLabel();
		jTiketRetrasoFecha = new JLabel();
		JTicketRetrasoCola = new JLabel();
		JTicketRetrasoHora = new JLabel();
		JTicketTiempoMedioCola = new JLabel();
		JTiempoOperador = new JLabel();
		JServiciosOperador = new JLabel();
		jTiketDescartadosHora = new JLabel();
		jTiketDescartadosCola = new JLabel();
		jTiketReenviados = new JLabel();
		jTiketReenviadosDestino = new JLabel();
		jLabel6 = new JLabel();
		jTiketEmitidosColaActual = new JLabel();
		jTiketEmitidosHoraActual = new JLabel();
		JTicketRetrasoColaActual = new JLabel();
		JTicketRetrasoHoraActual = new JLabel();
		jTiketPresentesActual = new JLabel();
		jTiketCitaPreviaHoraActual = new JLabel();
		jTiketCitaPreviaColaActual = new JLabel();
		JServiciosOperadorActual = new JLabel();
		JTiempoOperadorActual = new JLabel();
		jTiketCandidatos = new JLabel();
		jTiketCitaPreviaHoraDITActual1 = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		jTiketOrigen = new JLabel();
		jTiketOrigen1 = new JLabel();
		jTab = new JTabbedPane();
		jpFechas = new JPanel();
		jPanel2 = new JPanel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jFechaI = new JDateChooser();
		jComboTurno = new JComboBox();
		jLabel5 = new JLabel();
		jLabel2 = new JLabel();
		jBmarcar = new JButton();
		jBdesmarcar = new JButton();
		jRadioFI = new JRadioButton();
		jRadioFF = new JRadioButton();
		jFechaF = new JDateChooser();
		jRadioCola = new JRadioButton();
		jRadioCodigoEs = new JRadioButton();
		jCheckHP = new JCheckBox();
		jCheckCP = new JCheckBox();
		jPanelInicial = new JPanel();
		jPanelColas = new JPanel();
		jPanelColas2 = new JPanel();

		jMenuCerrar.setText("Cerrar panel");
		jMenuCerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuCerrarActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuCerrar);

		jMenuCerrarTodo.setText("Cerrar todos los panel");
		jMenuCerrarTodo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuCerrarTodoActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuCerrarTodo);

		jMenuMostrarValores.setText("Mostrar valores");
		jMenuMostrarValores.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuMostrarValoresActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuMostrarValores);

		// Closing the window ends the application.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		// The menu scrolls only vertically; the resize listener below recomputes panelMenu's
		// preferred height through scrollResize.
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setPreferredSize(new Dimension(192, 100));
		jScrollPane1.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				jScrollPane1ComponentResized(evt);
			}
		});

		panelMenu.setBackground(new Color(255, 255, 255));
		panelMenu.setAutoscrolls(true);
		panelMenu.setMinimumSize(new Dimension(190, 90));
		panelMenu.setPreferredSize(new Dimension(190, 90));
		// Null layout: every label is placed with setBounds, and the y values keep the historical
		// and current blocks apart.
		panelMenu.setLayout(null);

		jLabel1.setFont(new Font("Garamond", Font.BOLD, 14)); // NOI18N
		jLabel1.setForeground(new Color(255, 51, 51));
		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel1.setText(" Consultas Historico");
		jLabel1.setToolTipText("");
		jLabel1.setMaximumSize(new Dimension(190, 17));
		jLabel1.setMinimumSize(new Dimension(190, 17));
		jLabel1.setPreferredSize(new Dimension(210, 24));
		panelMenu.add(jLabel1);
		// The historical queries sit from y 34 to 330 under this heading; the Actual heading is at
		// 350 and its items follow from 380 to 620.
		jLabel1.setBounds(5, 5, 180, 24);

		jTiketEmitidosCola.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketEmitidosCola.setText("Tiques Atendidos Cola");
		// As with every menu label, the handler is attached to mouseClicked but acts only on a
		// double click.
		jTiketEmitidosCola.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketEmitidosMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketEmitidosCola);
		jTiketEmitidosCola.setBounds(10, 34, 180, 13);

		jTiketEmitidosFecha.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketEmitidosFecha.setText("Tiques Atendidos Fecha");
		jTiketEmitidosFecha.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketEmitidosFechaMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketEmitidosFecha);
		jTiketEmitidosFecha.setBounds(10, 54, 180, 13);

		jTiketEmitidosHora.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketEmitidosHora.setText("Tiques Emitidos Hora");
		jTiketEmitidosHora.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketEmitidosHoraMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketEmitidosHora);
		jTiketEmitidosHora.setBounds(10, 74, 180, 13);

		jTiketEmitidosFecha_Cola.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketEmitidosFecha_Cola.setText("Tiques Atendidos Fecha-Cola");
		jTiketEmitidosFecha_Cola.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketEmitidosFecha_ColajTiketEmitidosMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketEmitidosFecha_Cola);
		jTiketEmitidosFecha_Cola.setBounds(10, 94, 190, 13);

		jTiketRetrasoFecha.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketRetrasoFecha.setText("Tiempo Espera por Fecha");
		jTiketRetrasoFecha.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketRetrasoFechaMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketRetrasoFecha);
		jTiketRetrasoFecha.setBounds(10, 114, 170, 13);

		JTicketRetrasoCola.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JTicketRetrasoCola.setText("Tiempo Espera por Cola");
		JTicketRetrasoCola.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JTicketRetrasoColaMouseClicked(evt);
			}
		});
		panelMenu.add(JTicketRetrasoCola);
		JTicketRetrasoCola.setBounds(10, 134, 180, 13);

		JTicketRetrasoHora.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JTicketRetrasoHora.setText("Tiempo Espera por Hora");
		JTicketRetrasoHora.setRequestFocusEnabled(false);
		JTicketRetrasoHora.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JTicketRetrasoHoraMouseClicked(evt);
			}
		});
		panelMenu.add(JTicketRetrasoHora);
		JTicketRetrasoHora.setBounds(10, 150, 180, 20);

		JTicketTiempoMedioCola.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JTicketTiempoMedioCola.setText("Tiempo Medio Atención");
		JTicketTiempoMedioCola.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JTicketTiempoMedioColaMouseClicked(evt);
			}
		});
		panelMenu.add(JTicketTiempoMedioCola);
		JTicketTiempoMedioCola.setBounds(10, 190, 170, 20);

		JTiempoOperador.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JTiempoOperador.setText("Tiempos por Operador");
		JTiempoOperador.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JTiempoOperadorMouseClicked(evt);
			}
		});
		panelMenu.add(JTiempoOperador);
		JTiempoOperador.setBounds(10, 210, 170, 20);

		JServiciosOperador.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JServiciosOperador.setText("Servicios por Operador");
		JServiciosOperador.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JServiciosOperadorMouseClicked(evt);
			}
		});
		panelMenu.add(JServiciosOperador);
		JServiciosOperador.setBounds(10, 230, 180, 20);

		jTiketDescartadosHora.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketDescartadosHora.setText("Tiques Descartados Hora");
		jTiketDescartadosHora.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketDescartadosHoraMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketDescartadosHora);
		jTiketDescartadosHora.setBounds(10, 250, 180, 20);

		jTiketDescartadosCola.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketDescartadosCola.setText("Estado Tiques");
		jTiketDescartadosCola.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketDescartadosColaMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketDescartadosCola);
		jTiketDescartadosCola.setBounds(10, 270, 180, 20);

		jTiketReenviados.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketReenviados.setText("Tiques Reenviados Origen");
		jTiketReenviados.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketReenviadosMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketReenviados);
		jTiketReenviados.setBounds(10, 290, 180, 20);

		jTiketReenviadosDestino.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketReenviadosDestino.setText("Tiques Reenviados Destino");
		jTiketReenviadosDestino.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketReenviadosDestinoMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketReenviadosDestino);
		jTiketReenviadosDestino.setBounds(10, 310, 180, 20);

		jLabel6.setFont(new Font("Garamond", Font.BOLD, 14)); // NOI18N
		jLabel6.setForeground(new Color(255, 51, 51));
		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel6.setText("Consultas Actual    ");
		jLabel6.setToolTipText("");
		jLabel6.setPreferredSize(new Dimension(200, 24));
		panelMenu.add(jLabel6);
		jLabel6.setBounds(10, 350, 180, 24);

		jTiketEmitidosColaActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketEmitidosColaActual.setText("Tiques Emitidos Cola");
		jTiketEmitidosColaActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketEmitidosColaActualMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketEmitidosColaActual);
		jTiketEmitidosColaActual.setBounds(10, 380, 180, 13);

		jTiketEmitidosHoraActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketEmitidosHoraActual.setText("Tiques Emitidos Hora");
		jTiketEmitidosHoraActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketEmitidosHoraActualMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketEmitidosHoraActual);
		jTiketEmitidosHoraActual.setBounds(10, 400, 180, 13);

		JTicketRetrasoColaActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JTicketRetrasoColaActual.setText("Tiempo Espera por Cola");
		JTicketRetrasoColaActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JTicketRetrasoColaActualMouseClicked(evt);
			}
		});
		panelMenu.add(JTicketRetrasoColaActual);
		JTicketRetrasoColaActual.setBounds(10, 420, 180, 13);

		JTicketRetrasoHoraActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JTicketRetrasoHoraActual.setText("Tiempo Espera por Hora");
		JTicketRetrasoHoraActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JTicketRetrasoHoraActualMouseClicked(evt);
			}
		});
		panelMenu.add(JTicketRetrasoHoraActual);
		JTicketRetrasoHoraActual.setBounds(10, 440, 180, 13);

		jTiketPresentesActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketPresentesActual.setText("Presentes Cola Espera");
		jTiketPresentesActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketPresentesActualMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketPresentesActual);
		jTiketPresentesActual.setBounds(10, 460, 170, 13);

		jTiketCitaPreviaHoraActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketCitaPreviaHoraActual.setText("Cita Previa Hora");
		jTiketCitaPreviaHoraActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketCitaPreviaHoraActualMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketCitaPreviaHoraActual);
		jTiketCitaPreviaHoraActual.setBounds(10, 480, 140, 13);

		jTiketCitaPreviaColaActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketCitaPreviaColaActual.setText("Cita Previa Cola        ");
		jTiketCitaPreviaColaActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketCitaPreviaColaActualMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketCitaPreviaColaActual);
		jTiketCitaPreviaColaActual.setBounds(10, 500, 160, 13);

		JServiciosOperadorActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JServiciosOperadorActual.setText("Servicios por Operador");
		JServiciosOperadorActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JServiciosOperadorActualMouseClicked(evt);
			}
		});
		panelMenu.add(JServiciosOperadorActual);
		JServiciosOperadorActual.setBounds(10, 520, 170, 13);

		JTiempoOperadorActual.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		JTiempoOperadorActual.setText("Tiempos por Operador");
		JTiempoOperadorActual.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JTiempoOperadorActualMouseClicked(evt);
			}
		});
		panelMenu.add(JTiempoOperadorActual);
		JTiempoOperadorActual.setBounds(10, 540, 170, 13);

		jTiketCandidatos.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketCandidatos.setText("Relacion de Candidatos");
		jTiketCandidatos.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketCandidatosMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketCandidatos);
		jTiketCandidatos.setBounds(10, 560, 170, 13);

		jTiketCitaPreviaHoraDITActual1.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketCitaPreviaHoraDITActual1.setText("Cita Previa Hora-Minuto");
		jTiketCitaPreviaHoraDITActual1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketCitaPreviaHoraDITActual1MouseClicked(evt);
			}
		});
		panelMenu.add(jTiketCitaPreviaHoraDITActual1);
		jTiketCitaPreviaHoraDITActual1.setBounds(10, 580, 170, 13);

		jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jLabel7.setText("Tiempos Espera Agupados");
		jLabel7.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jLabel7MouseClicked(evt);
			}
		});
		// Placed at y 600 in the current block; its handler runs ConsultaRetrasos_Agrupados, the
		// current grouped waits.
		panelMenu.add(jLabel7);
		jLabel7.setBounds(10, 600, 170, 13);

		jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jLabel8.setText("Tiempos Espera Agupados");
		jLabel8.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jLabel8MouseClicked(evt);
			}
		});
		// Placed at y 170 in the historical block, between the wait-per-hour and average-time
		// labels; its handler runs the historical grouped-waits query.
		panelMenu.add(jLabel8);
		jLabel8.setBounds(10, 170, 170, 20);

		jTiketOrigen.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketOrigen.setText("Origen Citas");
		jTiketOrigen.setToolTipText("");
		jTiketOrigen.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketOrigenMouseClicked(evt);
			}
		});
		panelMenu.add(jTiketOrigen);
		// At y 620 in the current block, this label runs ConsultaOrigenActual.
		jTiketOrigen.setBounds(10, 620, 180, 13);
		jTiketOrigen.getAccessibleContext().setAccessibleName("jTiketOrigen");

		jTiketOrigen1.setFont(new Font("Tahoma", Font.PLAIN, 10)); // NOI18N
		jTiketOrigen1.setText("Origen Citas");
		jTiketOrigen1.setToolTipText("");
		jTiketOrigen1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTiketOrigen1MouseClicked(evt);
			}
		});
		panelMenu.add(jTiketOrigen1);
		// At y 330 in the historical block, this label with the same text runs
		// ConsultaOrigenHistoricoAcciones.
		jTiketOrigen1.setBounds(10, 330, 180, 20);

		jScrollPane1.setViewportView(panelMenu);

		getContentPane().add(jScrollPane1, BorderLayout.WEST);

		jTab.setBackground(new Color(255, 255, 204));
		// Clicks on the tab strip go to MostrarMenu, which reacts only to the right button.
		jTab.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTabMouseClicked(evt);
			}
		});

		jpFechas.setMaximumSize(new Dimension(1000, 1000));
		jpFechas.setLayout(new BorderLayout());

		jPanel2.setBackground(new Color(255, 255, 204));
		jPanel2.setMaximumSize(new Dimension(1200, 1200));
		jPanel2.setPreferredSize(new Dimension(100, 120));
		// Null layout again; the controls are positioned with setBounds.
		jPanel2.setLayout(null);

		jLabel3.setText("Fecha inicial");
		jPanel2.add(jLabel3);
		jLabel3.setBounds(136, 12, 101, 14);

		jLabel4.setText("Fecha final");
		jPanel2.add(jLabel4);
		jLabel4.setBounds(136, 36, 106, 14);

		// Both date pickers show dd-MM-yyyy, the same pattern PedirFechasTitulo writes into
		// titles.
		jFechaI.setDateFormatString("dd-MM-yyyy");
		jPanel2.add(jFechaI);
		jFechaI.setBounds(248, 8, 117, 20);

		// Item order fixes the indexes that PedirTurno maps to codes.
		jComboTurno.setModel(new DefaultComboBoxModel(new String[] { "Todos", "Mañana", "Tarde" }));
		jComboTurno.setOpaque(false);
		jPanel2.add(jComboTurno);
		jComboTurno.setBounds(396, 32, 98, 20);

		jLabel5.setText("Turno");
		jPanel2.add(jLabel5);
		jLabel5.setBounds(396, 12, 95, 14);

		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel2.setText("Colas");
		jLabel2.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		jPanel2.add(jLabel2);
		jLabel2.setBounds(10, 100, 150, 14);

		jBmarcar.setText("SeleccionarTodas");
		jBmarcar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jBmarcarActionPerformed(evt);
			}
		});
		jPanel2.add(jBmarcar);
		jBmarcar.setBounds(200, 90, 148, 23);

		jBdesmarcar.setText("Quitar Selección");
		jBdesmarcar.setPreferredSize(new Dimension(117, 23));
		jBdesmarcar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jBdesmarcarActionPerformed(evt);
			}
		});
		jPanel2.add(jBdesmarcar);
		jBdesmarcar.setBounds(360, 90, 148, 23);

		jRadioFI.setBackground(new Color(255, 255, 204));
		GrupoFechas.add(jRadioFI);
		// Selected here, but the constructor then selects Entre Fechas.
		jRadioFI.setSelected(true);
		jRadioFI.setText("Una Fecha");
		jRadioFI.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jRadioFI.setMargin(new Insets(0, 0, 0, 0));
		jRadioFI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioFIActionPerformed(evt);
			}
		});
		jPanel2.add(jRadioFI);
		jRadioFI.setBounds(12, 12, 112, 15);

		jRadioFF.setBackground(new Color(255, 255, 204));
		GrupoFechas.add(jRadioFF);
		jRadioFF.setText("Entre Fechas");
		jRadioFF.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jRadioFF.setMargin(new Insets(0, 0, 0, 0));
		jRadioFF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioFFActionPerformed(evt);
			}
		});
		jPanel2.add(jRadioFF);
		jRadioFF.setBounds(12, 36, 114, 15);

		jFechaF.setDateFormatString("dd-MM-yyyy");
		jPanel2.add(jFechaF);
		jFechaF.setBounds(248, 32, 117, 20);

		jRadioCola.setBackground(new Color(255, 255, 204));
		// Por Cola and Por Categoria Estadistica share GrupoEstadistico; each reloads the code
		// list when clicked.
		GrupoEstadistico.add(jRadioCola);
		jRadioCola.setSelected(true);
		jRadioCola.setText("Por Cola");
		jRadioCola.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioColaActionPerformed(evt);
			}
		});
		jPanel2.add(jRadioCola);
		jRadioCola.setBounds(10, 60, 93, 23);

		jRadioCodigoEs.setBackground(new Color(255, 255, 204));
		GrupoEstadistico.add(jRadioCodigoEs);
		jRadioCodigoEs.setText("Por Categoria Estadistica");
		jRadioCodigoEs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioCodigoEsActionPerformed(evt);
			}
		});
		jPanel2.add(jRadioCodigoEs);
		jRadioCodigoEs.setBounds(120, 60, 160, 23);

		jCheckHP.setBackground(new Color(255, 255, 204));
		// setLabel sets the checkbox text. The box has no listener; its state is read when a query
		// runs.
		jCheckHP.setLabel("Hora de Emision Ticket");
		jPanel2.add(jCheckHP);
		jCheckHP.setBounds(510, 10, 170, 30);

		jCheckCP.setBackground(new Color(255, 255, 204));
		jCheckCP.setText("Cita Previa Internet");
		// The listener switches complemento, so only charts built afterwards get the new suffix.
		jCheckCP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jCheckCPActionPerformed(evt);
			}
		});
		jPanel2.add(jCheckCP);
		jCheckCP.setBounds(510, 40, 170, 23);

		jpFechas.add(jPanel2, BorderLayout.NORTH);

		jPanelInicial.setBackground(new Color(255, 255, 255));
		jPanelInicial.setLayout(new BorderLayout());

		jPanelColas.setBackground(new Color(204, 255, 204));
		jPanelColas.setMaximumSize(new Dimension(1280, 900));
		jPanelColas.setMinimumSize(new Dimension(180, 120));
		jPanelColas.setPreferredSize(new Dimension(180, 120));
		// Code checkboxes stack vertically here; ColasValidas and MarcarSelecion walk this panel's
		// children.
		jPanelColas.setLayout(new BoxLayout(jPanelColas, BoxLayout.Y_AXIS));
		jPanelInicial.add(jPanelColas, BorderLayout.WEST);

		jPanelColas2.setBackground(new Color(204, 255, 204));
		jPanelColas2.setMinimumSize(new Dimension(180, 100));
		jPanelColas2.setPreferredSize(new Dimension(180, 100));
		// Holds the preview pie built by rellenarColasIniciales.
		jPanelColas2.setLayout(new BoxLayout(jPanelColas2, BoxLayout.Y_AXIS));
		jPanelInicial.add(jPanelColas2, BorderLayout.CENTER);

		jpFechas.add(jPanelInicial, BorderLayout.CENTER);

		// Parametros is tab 0; MostrarMenu keeps the popup off it and CerrarTodosTab never removes
		// it.
		jTab.addTab("Parametros", jpFechas);

		getContentPane().add(jTab, BorderLayout.CENTER);

		pack();
	}

	// Variables declaration - do not modify
	private javax.swing.JButton jBdesmarcar;
	private javax.swing.JButton jBmarcar;
	private javax.swing.JComboBox jComboTurno;
	private com.toedter.calendar.JDateChooser jFechaF;
	private com.toedter.calendar.JDateChooser jFechaI;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JMenuItem jMenuCerrar;
	private javax.swing.JMenuItem jMenuCerrarTodo;
	private javax.swing.JMenuItem jMenuMostrarValores;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanelColas;
	private javax.swing.JPanel jPanelColas2;
	private javax.swing.JPanel jPanelInicial;
	private javax.swing.JPopupMenu jPopupMenu1;
	private javax.swing.JRadioButton jRadioCodigoEs;
	private javax.swing.JRadioButton jRadioCola;
	private javax.swing.JRadioButton jRadioFF;
	private javax.swing.JRadioButton jRadioFI;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTabbedPane jTab;
	private javax.swing.JLabel JServiciosOperador;
	private javax.swing.JLabel JTicketRetrasoCola;
	private javax.swing.JLabel JTicketRetrasoHora;
	private javax.swing.JLabel JTicketTiempoMedioCola;
	private javax.swing.JLabel JTiempoOperador;
	private javax.swing.JLabel JServiciosOperadorActual;
	private javax.swing.JLabel JTicketRetrasoColaActual;
	private javax.swing.JLabel JTicketRetrasoHoraActual;
	private javax.swing.JLabel JTiempoOperadorActual;
	private javax.swing.JLabel jTiketCandidatos;
	private javax.swing.JLabel jTiketCitaPreviaColaActual;
	private javax.swing.JLabel jTiketCitaPreviaHoraActual;
	private javax.swing.JLabel jTiketCitaPreviaHoraDITActual1;
	private javax.swing.JLabel jTiketDescartadosCola;
	private javax.swing.JLabel jTiketDescartadosHora;
	private javax.swing.JLabel jTiketEmitidosCola;
	private javax.swing.JLabel jTiketEmitidosColaActual;
	private javax.swing.JLabel jTiketEmitidosFecha;
	private javax.swing.JLabel jTiketEmitidosFecha_Cola;
	private javax.swing.JLabel jTiketEmitidosHora;
	private javax.swing.JLabel jTiketEmitidosHoraActual;
	private javax.swing.JLabel jTiketOrigen;
	private javax.swing.JLabel jTiketOrigen1;
	private javax.swing.JLabel jTiketPresentesActual;
	private javax.swing.JLabel jTiketReenviados;
	private javax.swing.JLabel jTiketReenviadosDestino;
	private javax.swing.JLabel jTiketRetrasoFecha;
	private javax.swing.JPanel jpFechas;
	private javax.swing.JPanel panelMenu;
	private javax.swing.ButtonGroup GrupoFechas;
	private javax.swing.ButtonGroup GrupoEstadistico;
	private javax.swing.JCheckBox jCheckHP;
	private javax.swing.JCheckBox jCheckCP;
	// End of variables declaration


	String cadenaTab(Object fuente)
	{// Nombre+Colas+fechas
		// Key for listaTabs: label text, a dash, the ticked code list and, with valid dates, the
		// date fragment. For label "Origen Citas" with A and B ticked this gives "Origen
		// Citas-'A','B'(start  end) ".
		JLabel lb = (JLabel) fuente;
		String txt = lb.getText();
		txt = txt + "-" + ColasValidas();
		// Without valid dates there is no date title; the query then shows "Mal".
		if (ComprobarFechas())
			txt = txt + PedirFechasTitulo();
		return txt;
	}

	/**
	 * On a double click: mark the label, build the key before the query so it reflects the current
	 * settings, show the wait cursor around the destination-resend query, and record the tab left
	 * selected.
	 */
	private void jTiketReenviadosDestinoMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			setCursor(hourGlass);
			ConsultaTicketReenviadosPorCola(false);
			// Put after the query, when a newly added tab is the selected one.
			listaTabs.put(txt, jTab.getSelectedComponent());
			setCursor(hourNormal);
		}
	}

	private void JTiempoOperadorActualMouseClicked(java.awt.event.MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaTiemposOperadorActual();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}
}

	private void JServiciosOperadorActualMouseClicked(java.awt.event.MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaServiciosOperadorActual();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}
}



	/**
	 * The relation query opens its own VisorDatos window besides the tab.
	 */
	private void jTiketCandidatosMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaRelacionActual();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jTiketCitaPreviaColaActualMouseClicked(
			java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaCitaPreviaPorColaActual();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	/**
	 * Cita Previa Hora label: the stacked chart built from four current queries.
	 */
	private void jTiketCitaPreviaHoraActualMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaRentaPorEstadoHoraActual();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jTiketPresentesActualMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaRetrasos_ColaPresentesActual();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void JTicketRetrasoHoraActualMouseClicked(java.awt.event.MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaRetrasos_HoraActual();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}
	}

	private void JTicketRetrasoColaActualMouseClicked(java.awt.event.MouseEvent evt) {

			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaRetrasos_ColaActual();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}

	}

	/**
	 * The current per-hour label opens the split tab with hourly bars and a minute-level series.
	 */
	private void jTiketEmitidosHoraActualMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketEmitidosPorHoraMinutoActual();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jTiketEmitidosColaActualMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketEmitidosPorColaActual();
			listaTabs.put(txt, jTab.getSelectedComponent());

		}
	}

	/**
	 * Origin direction of the resend count, with the wait cursor shown while it runs.
	 */
	private void jTiketReenviadosMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			setCursor(hourGlass);
			ConsultaTicketReenviadosPorCola(true);
			listaTabs.put(txt, jTab.getSelectedComponent());

			setCursor(hourNormal);
		}
	}

	private void jTiketDescartadosColaMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketAbandonadosPorCola();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jTiketDescartadosHoraMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketAbandonadosPorHora();
			listaTabs.put(txt, jTab.getSelectedComponent());

		}
	}

	private void jMenuCerrarTodoActionPerformed(java.awt.event.ActionEvent evt) {
		CerrarTodosTab();
	}

	private void JServiciosOperadorMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaServiciosOperador();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jRadioFFActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void jRadioFIActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void JTiempoOperadorMouseClicked(java.awt.event.MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaTiemposOperador();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}
}

	private void JTicketTiempoMedioColaMouseClicked(java.awt.event.MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaTiempoMedio_Cola();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}
}

	private void JTicketRetrasoHoraMouseClicked(java.awt.event.MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaRetrasos_Hora();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}
}

	private void JTicketRetrasoColaMouseClicked(java.awt.event.MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				CambiarColor(evt);
				String txt = cadenaTab(evt.getSource());
				ConsultaRetrasos_Cola();
				listaTabs.put(txt, jTab.getSelectedComponent());
			}
}

	private void jTiketRetrasoFechaMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaRetrasos_Fecha();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jTiketEmitidosFecha_ColajTiketEmitidosMouseClicked(
			java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketEmitidosPorCola_Dia();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jTiketEmitidosMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketEmitidosPorCola();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	/**
	 * Historical per-hour label: opens the split tab with the minute-level series and hourly bars.
	 */
	private void jTiketEmitidosHoraMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketEmitidosPorHoraMinuto();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jBdesmarcarActionPerformed(java.awt.event.ActionEvent evt) {
		MarcarSelecion(false);
	}

	private void jBmarcarActionPerformed(java.awt.event.ActionEvent evt) {
		MarcarSelecion(true);
	}

	private void jMenuCerrarActionPerformed(java.awt.event.ActionEvent evt) {
		CerrarTab();
	}

	private void jTiketEmitidosFechaMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaTicketEmitidosPorFecha();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jMenuMostrarValoresActionPerformed(java.awt.event.ActionEvent evt) {
		MostrarValoresTab();
	}

	private void jTabMouseClicked(java.awt.event.MouseEvent evt) {
		MostrarMenu(evt);
	}

	/**
	 * Minute-level Cita Previa chart, whose tab name includes the current time.
	 */
	private void jTiketCitaPreviaHoraDITActual1MouseClicked(
			java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaRentaPorEstadoHoraMinutoActual();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	/**
	 * 
	 * Ajusta el tamaño preferido de panelMenu al numero de componentes que contiene y a su altura actual
	 */
	void scrollResize()
	{
		// The two headings are not counted as item lines; with the 31 labels added in
		// initComponents this gives 29 lines and a height of 20 × 29 + 62 = 642, just below the
		// lowest label, which ends at 620 + 13 = 633.
		int lineas=panelMenu.getComponentCount()-2;
		int ancho=190;
		int alto=20*lineas+62;
		// When the computed height is less than the menu's current height, one pixel less than
		// that height is used instead.
		if (alto<panelMenu.getHeight())
			alto=panelMenu.getHeight()-1;
		panelMenu.setPreferredSize(new Dimension(ancho,alto));
		panelMenu.invalidate();
	}
	private void jScrollPane1ComponentResized(java.awt.event.ComponentEvent evt) {
		scrollResize();
	}

	/**
	 * Relabels the menu for queues, then reloads the checkboxes from the Colas table.
	 */
	private void jRadioColaActionPerformed(java.awt.event.ActionEvent evt) {
		TextoDeConsultaMenu();
		rellenarColasIniciales("SELECT Colas.Cola, Colas.Descripcion FROM Colas");
	}

	/**
	 * Same for statistical categories, reading code and name from CategoriasEsta in the two-column
	 * shape that rellenarColasIniciales and pedirNombreDeCola expect.
	 */
	private void jRadioCodigoEsActionPerformed(java.awt.event.ActionEvent evt) {
		TextoDeConsultaMenu();
		rellenarColasIniciales("SELECT CodigoEstadistico, CategoriaEsta FROM CategoriasEsta");
	}

	private void jLabel7MouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaRetrasos_Agrupados();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jLabel8MouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaRetrasos_AgrupadosH();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	/**
	 * Only complemento changes; tabs already open keep their titles.
	 */
	private void jCheckCPActionPerformed(java.awt.event.ActionEvent evt) {
		if (jCheckCP.isSelected())
			complemento=" C.P. ";
		else
			complemento=" ";
			
	}

	private void jTiketOrigenMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaOrigenActual();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	private void jTiketOrigen1MouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			CambiarColor(evt);
			String txt = cadenaTab(evt.getSource());
			ConsultaOrigenHistoricoAcciones();
			listaTabs.put(txt, jTab.getSelectedComponent());
		}
	}

	/**
	 * Two arguments set the machine and administration names in Variables, three also set the
	 * database name; any other count leaves Variables unchanged.
	 */
	public static void main(String args[]) {
		if (args.length == 2) {
			Variables.getVariables().setNombreMaquina(args[0]);
			Variables.getVariables().setNombreAdmon(args[1]);
		}
		if (args.length == 3) {
			Variables.getVariables().setNombreMaquina(args[0]);
			Variables.getVariables().setNombreAdmon(args[1]);
			Variables.getVariables().setNombreBasedatos(args[2]);
		}
		// The frame is built and shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new Selector().setVisible(true);
			}
		});
	}

}
