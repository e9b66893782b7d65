/*
 * Draws a horizontal stacked bar chart of appointment counts per hour from up to three counted
 * series: Presentes, Atendidos and Ausentes. These come from modelo1 to modelo3, each with an hour
 * in column 0 and a count in column 1. The set of hours on the axis comes from modelo4's rows,
 * which are seeded as zero Presentes values before the real counts are written. The constructor
 * stores the models, then createChart calls crearDataset and uses the totals it accumulates in
 * fields for the bottom subtitle. The chart and dataset stay reachable through the chart field and
 * getmodelo.
 */
package Graficos;

import Datos.Variables;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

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

public class StackedBarRenta3 {
   
   
     public JFreeChart chart;
    int numeros;
    int presentes;
    int atendidos;
    int ausentes;
    int huecos;
    /**
     * The models are stored before createChart runs, because crearDataset reads them from these
     * fields.
     */
    DefaultTableModel modelo1;
    DefaultTableModel modelo2;
    DefaultTableModel modelo3;
    DefaultTableModel modelo4;
    CategoryDataset categorydataset;
    public StackedBarRenta3(String title, JPanel panel,DefaultTableModel modelo1,DefaultTableModel modelo2,DefaultTableModel modelo3,DefaultTableModel modelo4) {
            this.modelo1=modelo1;
            this.modelo2=modelo2;
            this.modelo3=modelo3;
            this.modelo4=modelo4;
            chart = createChart(title);
            panel.add(new ChartPanel(chart));
            panel.revalidate();
       
    }

    /**
     * Returns the dataset built in the constructor, so it is non-null once an instance exists.
     */
    public CategoryDataset getmodelo() {
        return categorydataset;
    }
       
  
     /**
     * Creates the dataset from the table models.
     *
     * @return the dataset.
     */
    private CategoryDataset crearDataset() {
       
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        numeros=0;
        presentes=0;
        ausentes=0;
        huecos=0;
        Number valor;
        String serie;
       
        // modelo4 only supplies the hours shown on the axis
        int p=modelo4.getRowCount();
        // Axis order follows modelo4's row order as given, with no sorting. A repeated hour in
        // modelo4 adds no new category. Hours that appear in modelo1 to modelo3 but not in modelo4
        // are appended after these as new categories. If modelo4 is empty, the axis shows only the
        // hours found in the other models.
        for(int i=0;i<p;i++)
        {
             dataset.setValue(0.0,"Presentes", "Hora "+modelo4.getValueAt(i,0));
        }
       
        p=modelo1.getRowCount();
        for(int i=0;i<p;i++)
        {
             serie="Hora "+modelo1.getValueAt(i,0);           
            valor=(Number)modelo1.getValueAt(i,1);
            // A real count replaces the seeded zero for the same hour. Within one model a repeated
            // hour keeps only its last value in the bar, while the total still adds every row.
            dataset.setValue(new Double(valor.doubleValue()), "Presentes", serie);
            presentes=presentes+valor.intValue();
        }
         p=modelo2.getRowCount();
        for(int i=0;i<p;i++)
        {
             serie="Hora "+modelo2.getValueAt(i,0);           
            valor=(Number)modelo2.getValueAt(i,1);
            // Series indices follow the order in which series are first added: Presentes,
            // Atendidos, then Ausentes, when each model has rows. With an empty modelo2, Ausentes
            // takes index 1.
            dataset.setValue(new Double(valor.doubleValue()), "Atendidos", serie);
            atendidos=atendidos+valor.intValue();
        }
         p=modelo3.getRowCount();
        for(int i=0;i<p;i++)
        {
             serie="Hora "+modelo3.getValueAt(i,0);           
            valor=(Number)modelo3.getValueAt(i,1);
            dataset.setValue(new Double(valor.doubleValue()), "Ausentes", serie);
            ausentes=ausentes+valor.intValue();
        }
      
           
        return dataset;
    }
     /**
     * Creates a chart.
     *
     * @param title the chart title.
     *
     * @return The chart.
     */
    private JFreeChart createChart(String title) {
       
        // The dataset must be built before the subtitle below, because the subtitle text reads the
        // totals crearDataset sets.
        categorydataset = crearDataset();
       
        Locale locale = Locale.ITALIAN;
        // The short Italian-style time of day is appended to the range-axis label to mark when the
        // chart was built.
        String horaejecucion = DateFormat.getTimeInstance(DateFormat.SHORT,locale).format(new Date());
           JFreeChart jfreechart = ChartFactory.createStackedBarChart(title, "Citas", "Estado de las  Citas       "+horaejecucion,categorydataset, PlotOrientation.HORIZONTAL, true, true, true);
           jfreechart.setBackgroundPaint(Color.white);
           jfreechart.getTitle().setMargin(2D, 0.0D, 0.0D, 0.0D);
               
           // For example, 4 presentes, 3 atendidos and 2 ausentes give "Total Citas: 9". Huecos is
           // never filled here and does not appear in the text.
           final TextTitle texttitle = new TextTitle("Total Citas: "+(presentes+atendidos+ausentes)+
                "      Presentes: "+presentes+"      Atendidos: "+atendidos+
                "      Ausentes: "+ausentes
                ,new Font("Dialog", Font.PLAIN, 11));
                texttitle.setPosition(RectangleEdge.BOTTOM);
                texttitle.setHorizontalAlignment(HorizontalAlignment.CENTER);
                texttitle.setMargin(0.0D, 0.0D, 4D, 4D);
                jfreechart.addSubtitle(texttitle);

       final CategoryPlot categoryplot = (CategoryPlot) jfreechart.getPlot();
         categoryplot.setBackgroundPaint(Color.WHITE);
         categoryplot.setDomainGridlinePaint(Color.white);
         categoryplot.setDomainGridlinesVisible(true);
         categoryplot.setRangeGridlinePaint(Color.white);
           categoryplot.setNoDataMessageFont(new Font("MS Sans Serif", Font.PLAIN, 20));
        categoryplot.setNoDataMessage("Sin datos");
        final NumberAxis numberaxis = (NumberAxis) categoryplot.getRangeAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        final BarRenderer barrenderer = (BarRenderer) categoryplot.getRenderer();
        barrenderer.setDrawBarOutline(false);
     
        final GradientPaint gradientpaint = new GradientPaint(0.0F, 0.0F, Color.red, 0.0F, 0.0F, new Color(0, 0, 0));
        final GradientPaint gradientpaint1 = new GradientPaint(0.0F, 0.0F, Color.green, 0.0F, 0.0F, new Color(0, 0, 0));
        final GradientPaint gradientpaint2 = new GradientPaint(0.0F, 0.0F, Color.YELLOW, 0.0F, 0.0F, new Color(0, 0, 0));
        final GradientPaint gradientpaint3 = new GradientPaint(0.0F, 0.0F, Color.orange, 0.0F, 0.0F, new Color(0, 0, 0));
       
        // Indices 0 to 2 take red, green and yellow, in series insertion order.
        barrenderer.setSeriesPaint(0, gradientpaint);//presentes rojo
        barrenderer.setSeriesPaint(1, gradientpaint1);
        barrenderer.setSeriesPaint(2, gradientpaint2);
        barrenderer.setSeriesPaint(3, gradientpaint3);
       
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
