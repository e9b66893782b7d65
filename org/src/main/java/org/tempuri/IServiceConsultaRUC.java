/*
 * Declares the JAX-WS port interface for the ConsultaRUC operation. A proxy implementing it wraps
 * the string argument in a ConsultaRUC request element and sends it with the declared SOAP action.
 * It then unwraps the boolean ConsultaRUCResult from the ConsultaRUCResponse element.
 */
package org.tempuri;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://tempuri.org/", name = "IServiceConsultaRUC")
@XmlSeeAlso({
    // Both object factories are listed so JAXB knows their element declarations, such as the
    // scoped ruc element, when binding these messages.
    com.microsoft.schemas._2003._10.serialization.ObjectFactory.class,
    ObjectFactory.class
})
public interface IServiceConsultaRUC {


    /**
     * 
     * @param ruc
     * @return
     *     returns java.lang.Boolean
     */
    @WebMethod(operationName = "ConsultaRUC", action = "http://tempuri.org/IServiceConsultaRUC/ConsultaRUC")
    @WebResult(name = "ConsultaRUCResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "ConsultaRUC", targetNamespace = "http://tempuri.org/", className = "org.tempuri.ConsultaRUC")
    @ResponseWrapper(localName = "ConsultaRUCResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.ConsultaRUCResponse")
    public Boolean consultaRUC(
        @WebParam(name = "ruc", targetNamespace = "http://tempuri.org/")
        String ruc);

}
