/*
 * A JPanel with BorderLayout that holds a fixed name and a table model, which callers read back
 * and may later replace.
 */
package Fichas;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class PanelDatos extends JPanel{
  
    String nombre;
    DefaultTableModel modeloPropio;

    public PanelDatos(String nombre, DefaultTableModel modeloV) {
        modeloPropio = modeloV;
        this.nombre = nombre;
        setLayout(new BorderLayout());
    }

    public DefaultTableModel getModelo() {
        return modeloPropio;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Only swaps the stored reference; nothing on the panel is repainted or rebuilt here.
     */
    public void setModelo(DefaultTableModel modelo) {
        modeloPropio = modelo;
    }
}
