package servidor.datos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Tabla ConfiSer de parametros del servidor (Parametro, Valor) en la base de datos.
 */
public class TablaConfiSer {

	private final Connection conexion;
	private final Map<String, String> parametros = new HashMap<String, String>();

	/** Se crea con los parametros ya leidos de la tabla. */
	public TablaConfiSer(Connection conexion) {
		this.conexion = conexion;
		cargarTabla();
	}

	public Map<String, String> getParametros() {
		return parametros;
	}

	/** Lee todos los parametros de la tabla. */
	public void cargarTabla() {
		parametros.clear();
		try (PreparedStatement ps = conexion.prepareStatement("SELECT Parametro, Valor FROM ConfiSer");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				parametros.put(rs.getString(1).trim(), rs.getString(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void creaParametro(String nombre, String valor) {
		parametros.put(nombre, valor);
	}

	/** Escribe todos los parametros en la tabla: actualiza los que estan e inserta los nuevos. */
	public void salvarTabla() {
		try (PreparedStatement actualiza = conexion.prepareStatement("UPDATE ConfiSer SET Valor = ? WHERE Parametro = ?");
				PreparedStatement inserta = conexion.prepareStatement("INSERT INTO ConfiSer (Parametro, Valor) VALUES (?, ?)")) {
			for (Map.Entry<String, String> e : parametros.entrySet()) {
				actualiza.setString(1, e.getValue());
				actualiza.setString(2, e.getKey());
				if (actualiza.executeUpdate() == 0) {
					inserta.setString(1, e.getKey());
					inserta.setString(2, e.getValue());
					inserta.executeUpdate();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
