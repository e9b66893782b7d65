package Datos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

/**
 * Wraps one JDBC connection opened through the jTDS driver, with the URL fixed when the object is
 * built.
 */
public class BaseDeDatos {

    /** Sirve el conector generado por la conexion*/
    private Connection conexion = null;
    /**Nombre de la maquina */
    String maquina = "";
    /**Contiene la direccion url*/
    String url;
    /**Contiene el nombre de la base de datos*/
    String nombreBD = "ateneo";


    /** Constructor de la clase Basededatos*/
    public BaseDeDatos() {
        // If the driver class is missing this only logs, and the failure shows up later in
        // estableceConexion.
        try {
            // Necesario para registrar el driver
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            System.err.println("ClassNotFoundException: " + e.getMessage());
        }
        // Obtenemos nombre de la base de datos
        nombreBD = Variables.getVariables().getNombreBasdatos();
        maquina = Variables.getVariables().getNombreMaquina();
        // Machine and database name are read from Variables once, so later changes there do not
        // affect this instance.
        url = "jdbc:jtds:sqlserver://" + maquina + "/" + nombreBD + ";instance=ATENEO;" + "user=ServidorAteneo;" + "password=CHANGE_ME";
    }


    /** Metodo que conecta la base de datos.
    Generado con Jtds.
     */
    public void estableceConexion() {
        // La conexion ya esta hecha
        if (conexion != null) {
            // Calling again while connected does nothing; after cierraConexion the field is null
            // and a new connection is opened.
            return;
        }
        try {
            conexion = DriverManager.getConnection(url);
        } catch (SQLException e) {
            // One more attempt is made before giving up; if it succeeds, its URL is kept.
            String url2 = "jdbc:jtds:sqlserver://" + maquina + "/" + nombreBD + ";instance=ATENEO;" + "user=ServidorAteneo;" + "password=CHANGE_ME";
            try {
                conexion = DriverManager.getConnection(url2);
                url = url2;
            } catch (SQLException ee) {
                // When both attempts fail, the user is shown the machine that was tried and the
                // whole application exits with status -1.
                JOptionPane.showMessageDialog(null, "¡¡ No se encuentra la base de datos del servidor.!! "   + "\n\n" + maquina);
                System.exit(-1);
            }
        }
    }


    /**Metodo que me genera  el select con el String, SQL.
     *Respuesta tipo ResultSet.
     */
    public ResultSet dameLista(String sql) {
        // Returns null on any error, including a call made before estableceConexion, so callers
        // must check for null.
        ResultSet rs = null;
        try {
            Statement s = conexion.createStatement();
            rs = s.executeQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**Cerramos la conexion con el servidor.*/
    public void cierraConexion() {
        try {
            conexion.close(); // Cerramos la conexion
            // Cleared so that estableceConexion opens a fresh connection next time.
            conexion = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
