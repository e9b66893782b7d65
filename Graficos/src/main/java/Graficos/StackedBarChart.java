/*
 * Builds a horizontal stacked bar chart from a table model and adds it to a Swing panel. The
 * constructor calls createChart, which first calls crearDataset. crearDataset turns each table row
 * into one category whose bar stacks three numeric columns as three series. createChart then
 * styles the plot, colours the series and adds two subtitles: a fixed caption at the bottom and a
 * name from Variables at the top. Nothing is kept in fields, so the chart is reachable only
 * through the ChartPanel placed in the panel.
 */
package Graficos;

import Datos.Variables;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.VerticalAlignment;

public class StackedBarChart {
   
    /**
     * Where the chart appears in the panel is up to the panel's own layout manager. The
     * invalidate/validate pair makes the panel lay out the newly added child; without it, an
     * already visible panel would not show the chart until its next layout pass.
     */
    public StackedBarChart(String title, JPanel panel,DefaultTableModel modelo) {
        JFreeChart chart = createChart(title,modelo);
        panel.add(new ChartPanel(chart));
        panel.invalidate();
        panel.validate();
    }
   
     /**
     * Creates the dataset from the table model.
     *
     * @return the dataset.
     */
    private static CategoryDataset crearDataset(DefaultTableModel modelo) {
       
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
       
        // Every row is read, so columns 0 to 4 must exist in each row. An empty model yields an
        // empty dataset and a chart with no bars.
        int p=modelo.getRowCount();
        for(int i=0;i<p;i++)
        {
           // The category key puts column 1 before column 0; for example, a row ("A", "B", ...)
           // becomes "B - A". Two rows with the same pair map to the same category, and the later
           // row's values replace the earlier ones.
           String Serie=modelo.getValueAt(i,1).toString()+" - "+modelo.getValueAt(i,0);
         
            // Columns 2 to 4 must hold Number instances. Any other type throws ClassCastException,
            // and a null cell throws NullPointerException on doubleValue. The series are first
            // added in the order T.Libre, T.Ocupado, T.NoOperativo, which makes them series 0, 1
            // and 2 for setSeriesPaint below.
            Number Valor=(Number)modelo.getValueAt(i,2);
            dataset.setValue(new Double(Valor.doubleValue()), "T.Libre", Serie);
            Valor=(Number)modelo.getValueAt(i,3);
            dataset.setValue(new Double(Valor.doubleValue()), "T.Ocupado", Serie);
            Valor=(Number)modelo.getValueAt(i,4);
            dataset.setValue(new Double(Valor.doubleValue()), "T.NoOperativo", Serie);
        }
        return dataset;
    }
     /**
     * Creates a chart.
     *
     * @param title the chart title.
     * @param modelo the table data.
     *
     * @return The chart.
     */
    private JFreeChart createChart(String title,DefaultTableModel modelo) {
       
        final CategoryDataset categorydataset = crearDataset(modelo);
        // A horizontal orientation puts the categories on the vertical axis and stacks each row's
        // three values left to right. The three flags turn on the legend and tooltips and leave
        // URL generation off.
        final JFreeChart jfreechart = ChartFactory.createStackedBarChart(title, "Operadores", "Minutos", categorydataset, PlotOrientation.HORIZONTAL, true, true, false);
        jfreechart.setBackgroundPaint(Color.white);
        jfreechart.getTitle().setMargin(2D, 0.0D, 0.0D, 0.0D);
        final TextTitle texttitle = new TextTitle("Distrubucion de tiempos expresado en minutos", new Font("Dialog", Font.PLAIN, 11));
        texttitle.setPosition(RectangleEdge.BOTTOM);
        texttitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        texttitle.setMargin(0.0D, 0.0D, 4D, 4D);
        jfreechart.addSubtitle(texttitle);
        final CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setDomainGridlinesVisible(true);
        plot.setRangeGridlinePaint(Color.white);
        final NumberAxis numberaxis = (NumberAxis) plot.getRangeAxis();
        // Integer tick units keep the minute axis labels at whole numbers instead of fractional
        // steps.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        final BarRenderer barrenderer = (BarRenderer) plot.getRenderer();
        barrenderer.setDrawBarOutline(false);
        final GradientPaint gradientpaint = new GradientPaint(0.0F, 0.0F, Color.green, 0.0F, 0.0F, new Color(0, 64, 0));
        final GradientPaint gradientpaint1 = new GradientPaint(0.0F, 0.0F, Color.red, 0.0F, 0.0F, new Color(64, 0, 0));
        final GradientPaint gradientpaint2 = new GradientPaint(0.0F, 0.0F, Color.blue, 0.0F, 0.0F, new Color(0, 0, 64));
        // Index 1 (T.Ocupado) gets the blue gradient and index 2 (T.NoOperativo) gets the red one,
        // so the variable names do not follow the series order.
        barrenderer.setSeriesPaint(0, gradientpaint);
        barrenderer.setSeriesPaint(1, gradientpaint2);
        barrenderer.setSeriesPaint(2, gradientpaint1);
        jfreechart.addSubtitle(subtituloAdmon());
        return jfreechart;

    }
   
    /**
     * Builds the top subtitle from the name returned by Variables.getVariables().getNombreAdmon(),
     * in 13-point Serif and centred vertically.
     */
    private TextTitle subtituloAdmon() {
       
        String Admo=Variables.getVariables().getNombreAdmon();
        TextTitle subtitulo=new TextTitle(Admo);
        subtitulo.setFont(new Font("Serif", Font.PLAIN, 13));
        subtitulo.setPosition(RectangleEdge.TOP);
        subtitulo.setVerticalAlignment(VerticalAlignment.CENTER);
        return subtitulo;
    }
   
}
