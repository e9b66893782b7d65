package Graficos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.jfree.chart.plot.PiePlot3D;

/**
 * Swing timer that turns a pie chart by stepping its start angle one degree at a time.
 */
public class Rotator extends Timer implements ActionListener {

    private final PiePlot3D plot;
    private int angulo = 270;

    public Rotator(final PiePlot3D plot) {
        super(100, null);
        this.plot = plot;
        addActionListener(this);
    }

    public void actionPerformed(final ActionEvent event) {
        plot.setStartAngle(angulo);
        angulo = (angulo + 1) % 360;
    }

}
