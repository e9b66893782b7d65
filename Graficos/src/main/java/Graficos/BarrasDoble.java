package Graficos;

import Datos.Variables;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.VerticalAlignment;

public class BarrasDoble { 

  /**
  * Constructor de la clase
  * el cual recibe un titulo, un panel donde visualizara 
  * el grafico y la tabla para obtener los datos oportunos
    */
  public BarrasDoble(String title, JPanel panel,DefaultTableModel modelo) {          
        // The table needs at least four columns, with numbers in columns 1 and 3.
        JFreeChart chart=createChart(title, modelo);
        panel.add(new ChartPanel(chart));       
        panel.invalidate();
        panel.validate(); // Refrescamos el panel
    }
    /**Metodo para generar el grafico de barras con una linea superpuesta.*/
    private JFreeChart createChart(String title, DefaultTableModel modelo){
          
            CategoryDataset categorydataset, categorydataset1;
            
            // método "crearDataset"
            categorydataset = crearDataset1(modelo);
            //Creamos la segunda
            categorydataset1=crearDataset2(modelo);
            
            //Generamos el grafico           
            JFreeChart jfreechart = ChartFactory.createBarChart3D(title,"","Tiempo", categorydataset,PlotOrientation.VERTICAL, true, true, false);
            // Replaced by white further down.
            jfreechart.setBackgroundPaint(new Color(204,255,204));
            CategoryPlot plot = jfreechart.getCategoryPlot();
                     
            plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
            plot.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
            plot.setNoDataMessageFont(new Font("MS Sans Serif", Font.PLAIN, 20));
            plot.setNoDataMessage("Sin datos");
            
            // Eje de valores en enteros
            plot.getRangeAxis().setStandardTickUnits(NumberAxis.createIntegerTickUnits());

            //Establecemos una segunda serie que va encima de la primera
            plot.setDataset(1, categorydataset1);
            // The line uses the bars' range axis, so both share one scale instead of getting a
            // second axis.
            plot.mapDatasetToRangeAxis(1, 0);
            plot.clearAnnotations();

            //Cogemos los objectos que renderiza en el grafico
            CategoryItemRenderer render = plot.getRenderer();
            // Evita que se vea los valores en las barras
            render.setBaseItemLabelsVisible(false);
            render.setItemLabelsVisible(false);//Evita los numeros que aparecen encima de los grafico de linea

            Variables vars=Variables.getVariables();
            // Bar colours are keyed by the column 0 values, which are the series names of the
            // first dataset.
            for(int i=0;i< categorydataset.getRowCount();i++)
                render.setSeriesPaint(i, vars.colores.get(categorydataset.getRowKey(i)));
            
            //Generamos la linea del segundo nivel, en negro
            LineAndShapeRenderer linerenderer3d = new LineAndShapeRenderer();
            // The line dataset has a single series, so series 0 is the whole line. FORWARD
            // rendering order draws dataset 0 first, which keeps this line on top of the bars.
            linerenderer3d.setSeriesPaint(0, Color.BLACK);
            linerenderer3d.setToolTipGenerator(new StandardCategoryToolTipGenerator());
            //colocamos en el dos el grafico
            plot.setRenderer(1, linerenderer3d);
            // Orden de pintado de los datasets
            plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

            //Fijamos el fondo a color blanco
            jfreechart.setBackgroundPaint(Color.WHITE);

            //Ponemos la informacion en el grafico
            TextTitle subtitulo = new TextTitle("Tiempo expresado en minutos");
            subtitulo.setFont(new Font("Serif", Font.PLAIN, 10));
            //Posicion en la parte superior
            subtitulo.setPosition(RectangleEdge.TOP);
            subtitulo.setVerticalAlignment(VerticalAlignment.CENTER);
            jfreechart.addSubtitle(subtitulo);
            //Nombre del administrativo
            jfreechart.addSubtitle(subtituloAdmon());         
            return jfreechart;
    }
    
    //---------------------------------------------------------------------------
    /**Metodo utilizado para mostrar el nombre del Administrativo*/
     private  TextTitle subtituloAdmon(){
         String Admo=Variables.getVariables().getNombreAdmon();
         TextTitle subtitulo = new TextTitle(Admo);
         subtitulo.setFont(new Font("Serif", Font.PLAIN, 13));
         subtitulo.setPosition(RectangleEdge.TOP);
         subtitulo.setVerticalAlignment(VerticalAlignment.CENTER);
         return subtitulo;
     }
    
    //---------------------------------------------------------------------------
    /**
    * Crea un dataset de datos, se asuma que la informacion esta en forma de tabla
    */
    private static CategoryDataset crearDataset1(DefaultTableModel model) {               
        // Each row becomes its own series under one empty category, so all bars stand in one
        // group. A repeated name keeps only the last value.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String serie;
        Number medio;

        for (int i = 0; i< model.getRowCount(); i++) {            
            serie=model.getValueAt(i,0).toString();
            medio=(Number) model.getValueAt(i,1);
            dataset.setValue(new Double(medio.doubleValue()),serie, "");           
        }
        return dataset;
    }
    
   // ----------------------------------------------------------------------------
     /**
    * Crea un dataset de datos, se asuma que la informacion esta en forma de tabla
     */
    private static CategoryDataset crearDataset2(DefaultTableModel model) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // One series named after the header of column 3, with one category per row taken from
        // column 0. Rows with the same column 0 value overwrite each other.
        String serie="",Texto=model.getColumnName(3);
        Number t_trabajo;
   
        for (int i = 0; i< model.getRowCount(); i++) {            
            serie=model.getValueAt(i,0).toString();
            t_trabajo=(Number) model.getValueAt(i,3);
            dataset.setValue(new Double(t_trabajo.doubleValue()), Texto,serie);                      
        }
        return dataset;
    }
  //------------------------------------------------------------
}
