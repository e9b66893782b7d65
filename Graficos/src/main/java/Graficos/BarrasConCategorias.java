package Graficos;

import Datos.Variables;

import java.awt.Font;
import java.awt.Paint;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.VerticalAlignment;

/**
 * Builds a 3D bar chart from a table model and adds it to the given panel, taking series colours
 * from Variables.colores.
 */
public class BarrasConCategorias { 
        /** Modeo de datos utilizado, en el que contiene la informacion*/
    private DefaultTableModel modelo;
    
    /* Primer Constructor: Utilizado con los grupos en el eje X, con leyenda.*/
    public BarrasConCategorias(String title, JPanel panel,DefaultTableModel modelo,int Resumen ) {        
        // Resumen is the index of the column whose total is shown under the chart; any value below
        // 0 leaves the total out.
        CategoryDataset dataset1;
        boolean leyenda;
        this.modelo=modelo;
        // Usamos aquellos datasets con las grupos en el eje X
        dataset1 = crearDataset2Campos(modelo);
        leyenda=true;
        CrearBarrasConCategorias(title,  panel,dataset1,Resumen,leyenda);   
    }
    
    /* Segundo Constructor: Utilizado para una sola serie, sin leyenda.*/
    public BarrasConCategorias(String title, JPanel panel,DefaultTableModel modelo,int Resumen,String cad ) {        
        // cad is never read. It only selects this overload, which uses columns 0 and 2 and hides
        // the legend.
        CategoryDataset dataset1;
        boolean leyenda;
        this.modelo=modelo;
        //Utilizamos aquellos usados en una sola serie
        dataset1 = crearDatasetCampos(modelo);
        leyenda=false;
        CrearBarrasConCategorias(title,  panel,dataset1,Resumen,leyenda);
    }
    
    /**Metodo utilizado para crear la panel.*/
    public void CrearBarrasConCategorias(String title, JPanel panel, CategoryDataset dataset1,int resumen,boolean leyenda){       
        JFreeChart chart;
         Paint p;     
        chart=ChartFactory.createBarChart3D(title, "","Valores", dataset1, PlotOrientation.VERTICAL ,leyenda, true, false);
        chart.setBackgroundPaint(java.awt.Color.white);
        
        // Obtenemos grafico
        final CategoryPlot plot = chart.getCategoryPlot();
        // set the axis location
        plot.setDomainAxisLocation(AxisLocation.TOP_OR_LEFT);
        //Establecemos cuando no tienen grafico
        plot.setNoDataMessageFont(new Font("MS Sans Serif", Font.PLAIN, 20));
        plot.setNoDataMessage("Sin datos");        
        Variables vars=Variables.getVariables();
        
          //Cogemos los objectos que renderiza en el grafico
            final CategoryItemRenderer rend = plot.getRenderer(0);
            //I carregu l'array colors
            for(int i=0;i< dataset1.getRowCount();i++)
            {
                // Looked up by series name; a series with no String entry in colores gets null.
                p=vars.colores.get(dataset1.getRowKey(i));
                rend.setSeriesPaint(i,p);

            }
      
        final NumberAxis rangeAxis =(NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        //sub titulos graficos
        chart.addSubtitle(subtituloAdmon());
        // -1 or less means no total subtitle.
        if(resumen>-1)
               chart.addSubtitle(resumen1(resumen)); 
        //Añadimos panel grafico
        panel.add(new ChartPanel(chart));
        // The chart panel may be added after the panel is on screen, so the layout is recomputed.
        panel.invalidate(); 
        panel.validate(); // Refrescamos el panel
    }
    
     //---------------------------------------------------------------------------
    /**Pregunta la variable,de tipo entero que se mostrara en el subtitulo del grafico*/
    private  TextTitle resumen1(int campo){
        String total=Sumar(campo); 
        TextTitle subtitulo = new TextTitle(total);
        subtitulo.setFont(new Font("Serif", Font.PLAIN, 13));
        subtitulo.setPosition(RectangleEdge.BOTTOM);
        subtitulo.setVerticalAlignment(VerticalAlignment.CENTER);
        return subtitulo;
    }
    
    /**Metodo utilizado para mostrar el nombre del Administrativo*/
    private  TextTitle subtituloAdmon(){
         String Admo=Variables.getVariables().getNombreAdmon();
         TextTitle subtitulo = new TextTitle(Admo);
         subtitulo.setFont(new Font("Serif", Font.PLAIN, 13));
         subtitulo.setPosition(RectangleEdge.TOP);
         subtitulo.setVerticalAlignment(VerticalAlignment.CENTER);
         return subtitulo;
     }
    
    /**Suma los valores de la columna indicada de la tabla*/
     private String Sumar(int campo){
         // Every cell must be a Number, or the cast throws. intValue truncates, so 2.7 and 3.6
         // give "Total: 5".
         int Valor=0;
         for(int i=0;i<modelo.getRowCount();i++){
              Valor+=((Number) modelo.getValueAt(i,campo)).intValue();
         }
          return "Total: " + Valor;
    }
 
    // -------------------------------------------
    //              Creando DataSets
    // -------------------------------------------

    /**
    * Crea un dataset de datos, se asuma que la informacion esta en forma de tabla
    * @param modelo necesario para generar los datos de las tablas
    * @return un dataset de datos
    */
    public CategoryDataset crearDatasetCampos(DefaultTableModel modelo) {
        // One bar per row, with the series taken from column 0 and the value from column 2, all
        // under a single empty category. The table needs at least three columns, and a repeated
        // series name keeps only the last value.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String Serie;
        Number Valor; 

         for (int i=0; i<modelo.getRowCount(); i++) {
            Serie=modelo.getValueAt(i,0).toString();
            Valor=(Number) modelo.getValueAt(i,2);
            dataset.setValue(new Double(Valor.doubleValue()), Serie ,"");
        }

        return dataset;
    }
    
    /**
    * Crea un dataset de datos, se asuma que la informacion esta en forma de tabla
    * @param modelo necesario para generar los datos de las tablas
    * @return un dataset de datos
    */
    private CategoryDataset crearDataset2Campos(DefaultTableModel modelo) {
        // Only tables with 2 or 4 columns produce data. Any other count leaves the dataset empty,
        // and the chart shows "Sin datos".
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        String Serie,Categoria;
        Number Valor;
        int i,x;
        x=modelo.getColumnCount();

        if (x==2){
            // With 2 columns: series from column 0, value from column 1, and one empty category.
            for (i=0; i<modelo.getRowCount(); i++) {
            Serie=modelo.getValueAt(i,0).toString();           
            Valor=(Number) modelo.getValueAt(i,1);
            dataset.setValue(new Double(Valor.doubleValue()), Serie,"");
            }
        }
         if (x==4){
            // With 4 columns: series from column 0, category from column 1, value from column 3;
            // column 2 is not read.
            for (i=0; i<modelo.getRowCount(); i++) {
            Serie=modelo.getValueAt(i,0).toString();
             Categoria=modelo.getValueAt(i,1).toString();
            Valor=(Number) modelo.getValueAt(i,3);
            dataset.setValue(new Double(Valor.doubleValue()), Serie,Categoria);
            }
        }

        return dataset;
    }
}
