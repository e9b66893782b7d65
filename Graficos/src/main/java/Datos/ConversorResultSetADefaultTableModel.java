package Datos;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

/**
 * Pasa el resultado de una consulta a un DefaultTableModel.
 */
public class ConversorResultSetADefaultTableModel {

    /**
     * Pone como columnas las etiquetas del resultado y añade una fila por registro. Las fechas
     * pasan como texto "HH:mm". Un resultado null (error en dameLista) deja el modelo vacio.
     */
    public static void rellena(ResultSet rs, DefaultTableModel modelo) {
        if (rs == null) {
            return;
        }
        SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm");
        try {
            ResultSetMetaData metaDatos = rs.getMetaData();
            int columnas = metaDatos.getColumnCount();
            Object[] etiquetas = new Object[columnas];
            for (int i = 0; i < columnas; i++) {
                etiquetas[i] = metaDatos.getColumnLabel(i + 1);
            }
            modelo.setColumnIdentifiers(etiquetas);
            while (rs.next()) {
                Object[] datosFila = new Object[columnas];
                for (int i = 0; i < columnas; i++) {
                    Object valor = rs.getObject(i + 1);
                    if (valor instanceof Date) {
                        valor = formatoHora.format((Date) valor);
                    }
                    datosFila[i] = valor;
                }
                modelo.addRow(datosFila);
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
