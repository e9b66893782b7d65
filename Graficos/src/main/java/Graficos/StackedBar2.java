package Graficos;

import Datos.Variables;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;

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

/**
 *Clase utilizada para la creacion de un grafico stacked Bar
 */
public class StackedBar2 {

    /**Constructor de la clase*/
    public StackedBar2(String title, JPanel panel, DefaultTableModel modelo, String titulo2) {
        JFreeChart chart;
        chart = createChart(title, panel, modelo, titulo2);
        panel.add(new ChartPanel(chart));
        panel.invalidate();
        panel.validate(); // Refrescamos el panel
    }

    /**
     * Crea un dataset de datos, se asume que la informacion esta en forma de tabla.
     * @param modelo Necesario para generar los datos de la tabla.
     * @return un dataset de datos
     */
    private static CategoryDataset crearDataset(DefaultTableModel modelo) {
        // Each bar is labelled "column 1 - column 0", and each stacked segment is the column 2
        // value, sized by column 3. For a row ("A", "B", "S", 5), bar "B - A" gets a segment "S"
        // of 5. A repeated bar and segment pair keeps the last value rather than adding to it.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String Serie, Categoria;
        Number Valor;
        int p = modelo.getRowCount();

        for (int i = 0; i < p; i++) {
            Serie=modelo.getValueAt(i,1).toString()+ " - " + modelo.getValueAt(i,0);
            Valor=(Number) modelo.getValueAt(i,3);
            Categoria=modelo.getValueAt(i,2).toString();
            dataset.setValue(new Double(Valor.doubleValue()),Categoria, Serie);
        }

        return dataset;
    }

    /**Crea el chart visualizado en el panel , segun una instancia previa la tabla*/
    private JFreeChart createChart(String title, JPanel panel, DefaultTableModel modelo, String titulo2) {
        /**DataSet Cargammos contenido  de datasets*/
        CategoryDataset categorydataset;
        categorydataset = crearDataset(modelo);
        //creacion del charts
        JFreeChart jfreechart = ChartFactory.createStackedBarChart(title,
                                                                   "Operadores",
                                                                   titulo2,
                                                                   categorydataset,
                                                                   PlotOrientation.HORIZONTAL,
                                                                   true,  //  legends?
                                                                   true,  //  tooltips?
                                                                   false // URLs?
                                                                   );
        // The chart is horizontal: bars run sideways, labelled on the vertical "Operadores" axis,
        // with titulo2 on the value axis.
        jfreechart.setBackgroundPaint(Color.white);
        // Leaves only a small gap above the main title.
        jfreechart.getTitle().setMargin(2D, 0D, 0D, 0D);

        TextTitle texttitle = new TextTitle("Distribucion de servicios por operador", new Font("Dialog", Font.PLAIN, 11));
        
        texttitle.setPosition(RectangleEdge.BOTTOM);
        texttitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        texttitle.setMargin(0D, 0D, 4D, 4D);
        jfreechart.addSubtitle(texttitle);
     
        CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
        plot.setDomainGridlinePaint(Color.red);
        // Domain gridlines are hidden, so their red paint shows only if they are turned back on.
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinePaint(Color.YELLOW);
     
         //Fijamos el eje Y de los valores en enteros
        NumberAxis numberaxis = (NumberAxis) plot.getRangeAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
     
        // The stacked bar factory supplies a BarRenderer subclass, so this cast holds.
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setDrawBarOutline(false);
        Paint p;
        Variables vars=Variables.getVariables();

        // Segment colours are keyed by the column 2 values; values without a String entry in
        // colores get null.
        for (int i = 0; i < categorydataset.getRowCount(); i++) {
            p = vars.colores.get(categorydataset.getRowKey(i));
            renderer.setSeriesPaint(i,p);

        }
       
        
        jfreechart.addSubtitle(subtituloAdmon());
        return jfreechart;
    }

    /**Metodo utilizado para mostrar el nombre del Administrativo*/
    private TextTitle subtituloAdmon() {
         String Admo=Variables.getVariables().getNombreAdmon();
         TextTitle subtitulo = new TextTitle(Admo);
         subtitulo.setFont(new Font("Serif", Font.PLAIN, 13));
         subtitulo.setPosition(RectangleEdge.TOP);
         subtitulo.setVerticalAlignment(VerticalAlignment.CENTER);
         return subtitulo;
     }

}
