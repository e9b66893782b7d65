package servidor.utiles;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fichero de configuracion de lineas "clave=valor". Las claves que faltan toman el valor por
 * defecto que se pide; los booleanos se guardan como "si"/"no".
 */
public class ConfiguracionBase {

	private final Map<String, String> valores = new LinkedHashMap<String, String>();
	private String fichero;

	/**
	 * Lee el fichero; si no existe la configuracion queda vacia y cada clave da su defecto.
	 */
	public boolean cargar(String nombreFichero) {
		fichero = nombreFichero;
		valores.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(nombreFichero), StandardCharsets.UTF_8))) {
			String linea;
			while ((linea = in.readLine()) != null) {
				int igual = linea.indexOf('=');
				if (igual > 0) {
					valores.put(linea.substring(0, igual).trim(), linea.substring(igual + 1).trim());
				}
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/** Escribe todas las claves en el fichero que leyo cargar. */
	public boolean guardar() {
		try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fichero), StandardCharsets.UTF_8))) {
			for (Map.Entry<String, String> e : valores.entrySet()) {
				out.println(e.getKey() + "=" + e.getValue());
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public void ponValor(String clave, String valor) {
		valores.put(clave, valor);
	}

	public String valor(String clave, String defecto) {
		String v = valores.get(clave);
		return v == null ? defecto : v;
	}

	public int valor(String clave, int defecto) {
		try {
			return Integer.parseInt(valores.get(clave));
		} catch (NumberFormatException e) {
			return defecto;
		}
	}

	public boolean valor(String clave, boolean defecto) {
		String v = valores.get(clave);
		return v == null ? defecto : "si".equalsIgnoreCase(v);
	}
}
