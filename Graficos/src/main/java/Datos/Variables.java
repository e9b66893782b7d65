package Datos;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.table.DefaultTableModel;

import org.jfree.chart.plot.DefaultDrawingSupplier;

/**
 * Shared settings and chart colours, reached through getVariables.
 */
public class Variables {

    private static Variables yo = null;
    /**Nombre del administrativo*/
    String nombreAdmon = "";
    /**Nombre de la maquina*/
    String nombreMaquina = "";
    /**Nombre de la base de datos*/
    String nombrebaseDatos = "ateneo";
    public HashMap<Object, Paint> colores = new HashMap<>(34);

    public Variables() {
        // Every new instance replaces the shared one, so building one directly resets the names
        // and colours that getVariables returns.
        yo = this;
    }

    /*devolvemos objectos de la clase*/
    public static Variables getVariables() {

        if (yo == null) {
            yo = new Variables();
        }
        return yo;
    }

    public void construirTablaColores(DefaultTableModel dtm) {
        Paint[] paints = DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE;
        int idx = 0;

        for (int i = 0; i < dtm.getRowCount(); i++) {
            // Wraps to the first paint when there are more rows than paints.
            if (idx >= paints.length) {
                idx = 0;
            }
            // Keyed by the column 1 value, and a repeated value keeps its last paint. Charts look
            // colours up by String series names, so only String values here can match.
            colores.put(dtm.getValueAt(i, 1), paints[idx++]);
        }
    }

    /*Metodos Set*/
    public void setNombreMaquina(String nMaquina) {nombreMaquina = nMaquina;}
    public void setNombreBasedatos(String nbd) {nombrebaseDatos = nbd;}
    public void setNombreAdmon(String nAdmon) {nombreAdmon = nAdmon;}

    /*Metodos Get*/
    public String getNombreBasdatos() {return nombrebaseDatos;}
    public String getNombreMaquina() {return nombreMaquina;}
    public String getNombreAdmon() { return nombreAdmon;}


    /**Metodo utilizado para generar los SPLIT de los literales.*/
    public static String[] split(String s, char sep) {
        // Keeps empty pieces between separators but drops a trailing one: split("a,,b,", ',')
        // gives {"a", "", "b"}, and "" gives an empty array.
        ArrayList<String> array = new ArrayList<String>();
        //Realizar split
        int comi = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == sep) {
                array.add(s.substring(comi, i));
                comi = i + 1;
            }
        }
        //Ultimo fragmento tras el separador
        if (comi < s.length()) {
            array.add(s.substring(comi));
        }
        String[] res = new String[array.size()];
        return array.toArray(res);
    }


    // Calcula el turno actual
    public int calculaTurno() {
        GregorianCalendar hoy = new GregorianCalendar();
        // Saturday gets turn 2; every other day gets turn 1.
        int dia = hoy.get(GregorianCalendar.DAY_OF_WEEK);
        if (dia == GregorianCalendar.SATURDAY) {
            return (2);
        } else {
            return (1);
        }

    }
}
