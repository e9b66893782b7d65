package servidor;

import javax.swing.JOptionPane;

import servidor.datos.TablaConfiSer;
import servidor.utiles.ConfiguracionBase;

public class Configuracion extends ConfiguracionBase 
{
	public  int ipPort;
	public  String nombreoficina,centro, codigoCentro;
	public  int servidor;	
	public  int tiempoBucle,  margenRetraso, tiempoPenalizacion; 
	public  boolean imprimirTicket;
	public  int retrasoTicket;
	public  boolean apagarOperadoresFantasma; 
	public  boolean modoSinGestor=false;
	public  int colasSimultaneas=1;
	public  boolean comprobarMonitores=true;
	public  boolean gestionHuecosActivada=true;
	public String servidorSql=null;
	public boolean permitirNoiden=false; //permite NoIden si true
	public String horaRecepcionh,horaRecepcionm;  //hora de recepcion de fichero
	public String horaEnvioh,horaEnviom;  //hora de envio de fichero
	public String URLActualizacion=null;
	public boolean EstimarRetrasos=false; 
	public String horaturnotardeh,horaturnotardem;  //hora que empieza el turno de tarde
	public String ColaAutoenvio;
	public boolean ContestarResumenColasOpe=false;
	TablaConfiSer tbcs;
	public String BaseDatos="ateneo";

	protected Configuracion(){}
		
	protected static Configuracion yo=null;
	/**
	 * Every caller shares the single instance created on the first call.
	 */
	public static Configuracion getConfiguracion(){
		if (yo==null) yo=new Configuracion();
		return yo;
	}	
	
	// toma el identificador de servidor de la configuracion almacenada en la BD;
	// si no existe se pide al usuario y se guarda en la tabla.
	public void setTablaConfiguracion(TablaConfiSer tbcpar){
		tbcs=tbcpar;
		
		String strservidor=tbcs.getParametros().get("servidor");

		if (strservidor==null){
			// A cancelled dialog returns null, which fails the check below and ends the process.
			strservidor=JOptionPane.showInputDialog(null,
					"ATENCION \n"
					+"No se ha podido obtener el identificador del servidor en la BD Ateneo.\n"
					+"Ello es necesario para diferenciar las transmisiones de datos  cuando \n"
					+"hay mas de un servidor con el mismo codigo de oficina.\n"
					+"Si se trata del primer servidor  en la oficina identificar con un '1'.\n"
					+"Las posteriores instalaciones, en orden '2','3'...\n"
					+"Servidores de prueba y formacion (no transmiten): '0'.\n"
					+"Este identificador podra ser modificado posteriormente.\n\n\n"
					+"Introduzca el N\u00ba de Servidor para la bd. actual","ATENEO",JOptionPane.INFORMATION_MESSAGE);
			
			// chequear el servidor ok
			if (!numServidorvalido(strservidor)){
				JOptionPane.showMessageDialog(null,"N\u00ba de servidor erroneo.\nIntentalo de nuevo.","ATENEO",JOptionPane.ERROR_MESSAGE);
				System.exit(-1);
			}
			else {		
				tbcs.creaParametro("servidor", strservidor);
				// The table is saved and then reloaded, so the new "servidor" parameter is read
				// back from the database.
				tbcs.salvarTabla();tbcs.cargarTabla();
			}
		}
		
		// A value already stored in the table skips the 0-9 check, and a non-numeric one throws
		// NumberFormatException here.
		servidor=Integer.parseInt(strservidor);	
	}
	
	@Override
	public boolean cargar(String nombreFichero)
	{
		// The file must be loaded first so that each valor() call reads it. When a key is absent,
		// its default value is used.
		super.cargar(nombreFichero);				
		ipPort=valor("IpPort",5000);		
		centro=valor("centro","Agencia Tributaria");
		nombreoficina=valor("nombreoficina","Oficina de la AEAT");
		codigoCentro= valor("codigoCentro","");		
		tiempoBucle=valor("tiempoBucle", 10);
		margenRetraso=valor("margenRetraso", 10);		
		tiempoPenalizacion=valor("tiempoPenalizacion", 15);
		imprimirTicket=valor("imprimirTicket", false);
		// This field is stored under the key "desconectarClientes".
		apagarOperadoresFantasma=valor("desconectarClientes",true);		
		// The "recepcionista" key is stored inverted: "si" in the file means modoSinGestor is
		// false.
		modoSinGestor=!valor("recepcionista",true);		
		servidorSql= valor("servidorSql","localhost");	
		permitirNoiden=valor("permitirNoiden", true);

		String auxhora=valor("HoraEjecucionRecepcion", "07:15:00");
		// "07:15:00" gives hour "07" and minute "15". The seconds are dropped, and a value without
		// ':' throws ArrayIndexOutOfBoundsException.
		horaRecepcionh=ponceros(auxhora.split(":")[0],2);
		horaRecepcionm=ponceros(auxhora.split(":")[1],2);

		auxhora=valor("HoraEjecucionEnvio", "21:30:00");
		horaEnvioh=ponceros(auxhora.split(":")[0],2);
		horaEnviom=ponceros(auxhora.split(":")[1],2);

		auxhora=valor("HoraTurnoTarde", "15:30:00");
		horaturnotardeh=ponceros(auxhora.split(":")[0],2);
		horaturnotardem=ponceros(auxhora.split(":")[1],2);

		retrasoTicket=valor("retrasoTicket",30);		
		colasSimultaneas=valor("colasSimultaneas",1);
		comprobarMonitores=valor("comprobarMonitores",true);
		gestionHuecosActivada=valor("gestionHuecosActivada",true);
		EstimarRetrasos=valor("EstimarRetrasos", false);
		URLActualizacion =valor("URLActualizacion", "");
		BaseDatos =valor("BaseDatos", "ateneo");
		ColaAutoenvio = valor("ColaAutoenvio", "");
		ContestarResumenColasOpe=valor("ContestarResumenColasOpe", true);
		return true;				
	}
	
	public boolean salva(String nombreFichero){
		ponValor("IpPort",String.valueOf(ipPort));
		ponValor("nombreoficina",String.valueOf(nombreoficina));
		ponValor("codigoCentro",codigoCentro);		
		ponValor("tiempoBucle",String.valueOf(tiempoBucle));
		ponValor("margenRetraso",String.valueOf(margenRetraso));
		ponValor("tiempoPenalizacion",String.valueOf(tiempoPenalizacion));
		ponValor("desconectarClientes",apagarOperadoresFantasma?"si":"no");
		ponValor("recepcionista",modoSinGestor?"no":"si");
		ponValor("retrasoTicket",String.valueOf(retrasoTicket));
		ponValor("comprobarMonitores", comprobarMonitores?"si":"no");
		ponValor("gestionHuecosActivada", gestionHuecosActivada?"si":"no");
		// Seconds are always written as "00", matching the reader, which ignores them.
		ponValor("HoraEjecucionEnvio",ponceros(horaEnvioh,2)+":"+ponceros(horaEnviom,2)+":"+"00");
		ponValor("HoraEjecucionRecepcion",ponceros(horaRecepcionh,2)+":"+ponceros(horaRecepcionm,2)+":"+"00");
		ponValor("HoraTurnoTarde",ponceros(horaturnotardeh,2)+":"+ponceros(horaturnotardem,2)+":"+"00");
		ponValor("colasSimultaneas",String.valueOf(colasSimultaneas));
		ponValor("BaseDatos",BaseDatos);
		ponValor("EstimarRetrasos", EstimarRetrasos?"si":"no");
		ponValor("servidorSql",servidorSql);
		ponValor("permitirNoiden", permitirNoiden?"si":"no");
		ponValor("ColaAutoenvio", String.valueOf(ColaAutoenvio));
		// Derived flag: "si" whenever ColaAutoenvio is not the empty string.
		ponValor("autoenviocolacero", !"".equals(ColaAutoenvio)?"si":"no");
		ponValor("ContestarResumenColasOpe",ContestarResumenColasOpe?"si":"no");
		super.guardar();
		// tbcs must already be set by setTablaConfiguracion, otherwise this throws
		// NullPointerException.
		tbcs.getParametros().put("servidor", String.valueOf(servidor));
		tbcs.salvarTabla();
		return true;
	}
	
	/**
	 * añade ceros a la izquierda hasta llegar a "lonnum" de longitud 
	 * @param valor String con el valor
	 * @param lonnum Numero con la longitud 
	 * @return String con la salida
	 */
	public static String ponceros(String valor, int lonnum){
		String salida="";
		for (int i=1;i<=lonnum;i++) salida=salida.concat("0");
		salida=salida.concat(valor.trim());
		// Keeps only the last lonnum characters, so "7" gives "07", "" gives "00" and "123" gives
		// "23". A null valor throws at trim().
		salida=salida.substring(salida.length()-lonnum);		
		return salida;
	}
	
	
	/**
	 *  NO es valido:
	 *  -Si es null o tiene caracteres no numericos
	 *  -Si es menor que 0
	 *  -Si es mayor que 9
	 * @param strser String Numero de servidor
	 * @return {@code true} si es numerico entre 0 y 9, en otro caso {@code false}
	 */
	boolean numServidorvalido(String strser){
		// -1 marks null or non-numeric input, so only 0 to 9 pass.
		int salida=enteroStr(strser,-1);		
		return (salida>-1)&&(salida<10);
	}
	
	/**
	 * Trasforma un String en entero
	 * @param cad String
	 * @param valorsinull , Valor que sera devuelto si cad es null o no es numerico
	 * @return el entero leido o valorsinull
	 */
	int enteroStr(String cad, int valorsinull){
		if (cad==null) return valorsinull;
		int salida=valorsinull;
		try{ salida=Integer.parseInt(cad); }
		catch(java.lang.NumberFormatException exc) { };
		return salida;
	}
}
