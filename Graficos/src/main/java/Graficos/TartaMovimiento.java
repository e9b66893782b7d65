package Graficos;

import Datos.Variables;

import java.awt.Color;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.ApplicationFrame;
import org.jfree.util.Rotation;

/**
 * Window frame that builds a 3D pie chart from the dataset and puts it into a given panel.
 */
public class TartaMovimiento
extends ApplicationFrame{
	/**
	 * Creates a 3D pie chart in the given panel and starts rotating it.
	 *
	 * @param title  the frame and chart title.
	 */
	public TartaMovimiento(final String title, final JPanel panel, DefaultPieDataset dataset) {

	    super(title);
	    final JFreeChart chart = ChartFactory.createPieChart3D(
            title, 
            dataset, 
            true, // legend?
            true, // tooltips?
            false // URLs?
        );
	    chart.setBackgroundPaint(Color.yellow);
	    
	    final PiePlot3D plot = (PiePlot3D) chart.getPlot();
	    // 270 degrees in JFreeChart is six o'clock, so the first section starts at the bottom and
	    // the rest follow anticlockwise.
	    plot.setStartAngle(270);
	    plot.setDirection(Rotation.ANTICLOCKWISE);
	    plot.setForegroundAlpha(0.60f);
	    plot.setInteriorGap(0.33);
	    
	    Variables vars = Variables.getVariables();
	    
	    // each section takes the colour registered for its key
	    for(int i=0; i<dataset.getItemCount(); i++){
	    	// Dataset keys must be Strings, or this cast throws.
	    	String s = (String) dataset.getKey(i);
	    	plot.setSectionPaint(s, vars.colores.get(s));
	    	
	    }
	    
	    panel.add(new ChartPanel(chart));
		// Invalidate then validate so the panel lays out the chart added after it was shown.
		panel.invalidate();
		panel.validate();
	    
	    Rotator rotator = new Rotator(plot);
	    rotator.start();
	    
	  }

}
