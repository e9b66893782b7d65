package servidor;

import java.sql.Connection;
import java.sql.DriverManager;

import servidor.datos.TablaConfiSer;

/**
 * Ejemplo: carga el fichero de configuracion dado, toma el numero de servidor de la tabla de
 * parametros de la base de datos que nombra, lo muestra todo y lo guarda.
 */
public class EjemploConfiguracion {

	public static void main(String[] args) throws Exception {
		Configuracion conf = Configuracion.getConfiguracion();
		conf.cargar(args[0]);
		try (Connection conexion = DriverManager.getConnection("jdbc:jtds:sqlserver://" + conf.servidorSql + "/" + conf.BaseDatos
				+ ";instance=ATENEO;prepareSQL=0;user=ServidorAteneo;password=CHANGE_ME")) {
			conf.setTablaConfiguracion(new TablaConfiSer(conexion));
			System.out.println("nombreoficina=" + conf.nombreoficina + " IpPort=" + conf.ipPort + " servidorSql=" + conf.servidorSql
					+ " BaseDatos=" + conf.BaseDatos + " HoraEjecucionEnvio=" + conf.horaEnvioh + ":" + conf.horaEnviom
					+ " recepcionista=" + !conf.modoSinGestor);
			System.out.println("servidor=" + conf.servidor);
			conf.salva(args[0]);
		}
		System.exit(0);
	}
}
