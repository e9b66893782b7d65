/*
 * Builds a horizontal stacked bar chart from a DefaultTableModel. The constructor passes the model
 * to crearDataset, which makes one category per row and one series per column after the first.
 * createChart then styles the plot and adds a subtitle holding the text from
 * Variables.getNombreAdmon. The finished chart is kept in the public chart field.
 */
package Graficos;

import Datos.Variables;

import java.awt.Color;
import java.awt.Font;

import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.VerticalAlignment;

/**
 * Horizontal stacked bar chart with one bar per table row, named by column 0, and one series per
 * following column, named by its header. The caller puts the chart in its own panel.
 */
public class StackedBarChartx {

    /**
     * Set once by the constructor; callers read it to place the chart in a panel.
     */
    public JFreeChart chart;

    public StackedBarChartx(String title, DefaultTableModel modelo) {
        chart = createChart(title, modelo);
    }

    /**
     * Creates the dataset from the table model; columns 1 and up must hold Number values.
     */
    private static CategoryDataset crearDataset(DefaultTableModel modelo) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int i = 0; i < modelo.getRowCount(); i++) {
            // String.valueOf turns a null key cell into the text "null" rather than failing.
            String barra = String.valueOf(modelo.getValueAt(i, 0));
            for (int c = 1; c < modelo.getColumnCount(); c++) {
                // A cell that is not a Number throws ClassCastException here, and a null cell
                // throws NullPointerException at doubleValue.
                Number valor = (Number) modelo.getValueAt(i, c);
                // The column header is the series (row key) and column 0 is the bar (column key).
                // For example, row ("Caja", 3, 2) under headers (x, A, B) gives Caja the segments
                // A=3 and B=2. A repeated bar name overwrites the earlier values instead of adding
                // to them.
                dataset.setValue(new Double(valor.doubleValue()), modelo.getColumnName(c), barra);
            }
        }
        return dataset;
    }

    private JFreeChart createChart(String title, DefaultTableModel modelo) {
        final CategoryDataset categorydataset = crearDataset(modelo);
        // The three flags turn on the legend and tooltips and turn off URLs.
        final JFreeChart jfreechart = ChartFactory.createStackedBarChart(title, "Puestos", "Numero", categorydataset, PlotOrientation.HORIZONTAL, true, true, false);
        jfreechart.setBackgroundPaint(Color.white);
        final CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setDomainGridlinesVisible(true);
        plot.setRangeGridlinePaint(Color.white);
        plot.setNoDataMessageFont(new Font("MS Sans Serif", Font.PLAIN, 20));
        // Shown instead of bars when the dataset is empty, as with a model that has no rows.
        plot.setNoDataMessage("Sin datos");
        final NumberAxis numberaxis = (NumberAxis) plot.getRangeAxis();
        // Integer tick units keep count axes from showing fractional ticks.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        final BarRenderer barrenderer = (BarRenderer) plot.getRenderer();
        barrenderer.setDrawBarOutline(false);
        jfreechart.addSubtitle(subtituloAdmon());
        return jfreechart;
    }

    private TextTitle subtituloAdmon() {
        TextTitle subtitulo = new TextTitle(Variables.getVariables().getNombreAdmon());
        subtitulo.setFont(new Font("Serif", Font.PLAIN, 13));
        subtitulo.setPosition(RectangleEdge.TOP);
        subtitulo.setVerticalAlignment(VerticalAlignment.CENTER);
        return subtitulo;
    }

}
