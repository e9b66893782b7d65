/*
 * Draws a horizontal stacked bar chart of counts per hour, split into "Renta" and "Borrador"
 * series by a flag column. The constructor calls createChart, which must call crearDataset before
 * it builds the bottom subtitle. crearDataset fills the dataset and also accumulates the rentas
 * and borradores totals that the subtitle text reads. The finished chart is kept in the public
 * chart field and shown in a ChartPanel added to the given panel.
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

public class StackedBarRenta {
   
     /**
      * Public so callers can reach the chart after construction, for example to change or export
      * it.
      */
     public JFreeChart chart;
    /**
     * Running totals filled by crearDataset and read by createChart for the bottom subtitle. They
     * are only meaningful after crearDataset has run.
     */
    int rentas;
    int borradores;
    public StackedBarRenta(String title, JPanel panel,DefaultTableModel modelo) {
         chart = createChart(title,modelo);
         panel.add(new ChartPanel(chart));
         // revalidate queues a new layout of the panel so the added ChartPanel becomes visible.
         panel.revalidate();
    }
     /**
     * Creates the dataset from the table model.
     *
     * @return the dataset.
     */
    private CategoryDataset crearDataset(DefaultTableModel modelo) {
       
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // The totals are reset here so that each dataset build starts counting from zero.
        rentas=0;
        borradores=0;
        int p=modelo.getRowCount();
        for(int i=0;i<p;i++)
        {
           // The category is "Hora " followed by column 0's string form; for example, 9 gives
           // "Hora 9".
           String Serie="Hora "+modelo.getValueAt(i,0); //serie
         
            // Column 1 must be a Number. The bar keeps the full double value, while the totals add
            // intValue, which drops any fraction: a value of 2.7 draws 2.7 but adds 2 to the
            // total.
            final Number Valor=(Number)modelo.getValueAt(i,1);
            // Column 2 is compared with equals against "R" and "B", so a null cell throws
            // NullPointerException. Any other value adds neither a bar nor a count. setValue
            // replaces an earlier value for the same series and hour, while the counters add every
            // matching row.
            if(modelo.getValueAt(i,2).equals("R"))
            {
                rentas=rentas+Valor.intValue();
                // Series indices follow first appearance. If the first matching row is "B", then
                // Borrador becomes series 0 and takes the green paint set below.
                dataset.setValue(new Double(Valor.doubleValue()), "Renta", Serie);
            }
            if(modelo.getValueAt(i,2).equals("B"))
            {
                dataset.setValue(new Double(Valor.doubleValue()), "Borrador", Serie);
                borradores=borradores+Valor.intValue();
            }
          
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
        // The last flag turns on URL generation, unlike StackedBarChart.
        final JFreeChart jfreechart = ChartFactory.createStackedBarChart(title, "Citas", "Tipos de Citas", categorydataset, PlotOrientation.HORIZONTAL, true, true, true);
        jfreechart.setBackgroundPaint(Color.white);
        jfreechart.getTitle().setMargin(2D, 0.0D, 0.0D, 0.0D);
        // With, for example, rentas = 5 and borradores = 3, this reads "Total Citas: 8
        // Rentas: 5      Borradores: 3".
        final TextTitle texttitle = new TextTitle("Total Citas: "+(rentas+borradores)+"      Rentas: "+rentas+"      Borradores: "+borradores, new Font("Dialog", Font.PLAIN, 11));
        texttitle.setPosition(RectangleEdge.BOTTOM);
        texttitle.setHorizontalAlignment(HorizontalAlignment.CENTER);
        texttitle.setMargin(0.0D, 0.0D, 4D, 4D);
        jfreechart.addSubtitle(texttitle);
        final CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setDomainGridlinePaint(Color.white);
        plot.setDomainGridlinesVisible(true);
        plot.setRangeGridlinePaint(Color.white);
           plot.setNoDataMessageFont(new Font("MS Sans Serif", Font.PLAIN, 20));
           // This message replaces the plot when the dataset holds no values, such as with an
           // empty model or no rows flagged "R" or "B".
           plot.setNoDataMessage("Sin datos");
        final NumberAxis numberaxis = (NumberAxis) plot.getRangeAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        final BarRenderer barrenderer = (BarRenderer) plot.getRenderer();
        barrenderer.setDrawBarOutline(false);
        final GradientPaint gradientpaint = new GradientPaint(0.0F, 0.0F, Color.green, 0.0F, 0.0F, new Color(0, 64, 0));
       
        final GradientPaint gradientpaint1 = new GradientPaint(0.0F, 0.0F, Color.red, 0.0F, 0.0F, new Color(0, 0, 0));
        // Paint is assigned by series index: 0 is green and 1 is red/black. Which name gets each
        // colour depends on the insertion order in crearDataset.
        barrenderer.setSeriesPaint(0, gradientpaint);
        barrenderer.setSeriesPaint(1, gradientpaint1);
        jfreechart.addSubtitle(subtituloAdmon());
           
        return jfreechart;
    
    }
  
   /**
    * Builds the top subtitle from the name returned by Variables.getVariables().getNombreAdmon(),
    * in 13-point Serif.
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
