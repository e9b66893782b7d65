/*
 * Checks a tax identifier through the remote SOAP lookup. Strings shorter than 13 characters get
 * false, and so does any exception, including one from a null argument.
 */
package LorriVia;

import org.tempuri.IServiceConsultaRUC;
import org.tempuri.ServiceConsultaRUC;

public class ValFiscal {          
    public static Boolean valIden(String fiscal){
        try{
            if(fiscal.length() < 13){
                return false;
            }
            else{
                ServiceConsultaRUC servicio = new ServiceConsultaRUC();
                IServiceConsultaRUC client = servicio.getBasicHttpBindingIServiceConsultaRUC();
        		
                return client.consultaRUC(fiscal);
            }
        }
        catch(Exception ex){
            return false;
        }
    }    
}
