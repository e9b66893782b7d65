/*
 * Builds JAX-WS client proxies for the RUC lookup service. The WSDL URL is parsed once in a static
 * initializer, and a parse failure is kept to be rethrown by the constructors that use the default
 * location. Every constructor passes a location and a service name to Service. The getters then
 * ask Service for a port proxy of the BasicHttpBinding endpoint, typed as IServiceConsultaRUC.
 */
package org.tempuri;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ServiceConsultaRUC", targetNamespace = "http://tempuri.org/", wsdlLocation = "http://servicioateneoprueba.dgi.gob.ni/ServiceConsultaRUC.svc?wsdl")
public class ServiceConsultaRUC
    extends Service
{

    private final static URL SERVICECONSULTARUC_WSDL_LOCATION;
    /**
     * Holds the wrapped URL parse failure, or null when parsing succeeded, so exactly one of this
     * field and the URL field is non-null.
     */
    private final static WebServiceException SERVICECONSULTARUC_EXCEPTION;
    private final static QName SERVICECONSULTARUC_QNAME = new QName("http://tempuri.org/", "ServiceConsultaRUC");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://servicioateneoprueba.dgi.gob.ni/ServiceConsultaRUC.svc?wsdl");
        } catch (MalformedURLException ex) {
            // The checked exception is wrapped and stored rather than thrown, because a static
            // initializer cannot throw checked exceptions; the failure surfaces on the first
            // default-location construction instead.
            e = new WebServiceException(ex);
        }
        SERVICECONSULTARUC_WSDL_LOCATION = url;
        SERVICECONSULTARUC_EXCEPTION = e;
    }

    public ServiceConsultaRUC() {
        super(__getWsdlLocation(), SERVICECONSULTARUC_QNAME);
    }

    public ServiceConsultaRUC(WebServiceFeature... features) {
        super(__getWsdlLocation(), SERVICECONSULTARUC_QNAME, features);
    }

    /**
     * Overloads taking a URL skip the stored default, so they still work if the built-in URL
     * failed to parse.
     */
    public ServiceConsultaRUC(URL wsdlLocation) {
        super(wsdlLocation, SERVICECONSULTARUC_QNAME);
    }

    public ServiceConsultaRUC(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICECONSULTARUC_QNAME, features);
    }

    public ServiceConsultaRUC(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ServiceConsultaRUC(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IServiceConsultaRUC
     */
    @WebEndpoint(name = "BasicHttpBinding_IServiceConsultaRUC")
    public IServiceConsultaRUC getBasicHttpBindingIServiceConsultaRUC() {
        // The port QName must match a port declared in the WSDL service for getPort to succeed.
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IServiceConsultaRUC"), IServiceConsultaRUC.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IServiceConsultaRUC
     */
    @WebEndpoint(name = "BasicHttpBinding_IServiceConsultaRUC")
    public IServiceConsultaRUC getBasicHttpBindingIServiceConsultaRUC(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IServiceConsultaRUC"), IServiceConsultaRUC.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrowing here makes the two default-location constructors fail with a
        // WebServiceException instead of passing a null URL to Service.
        if (SERVICECONSULTARUC_EXCEPTION!= null) {
            throw SERVICECONSULTARUC_EXCEPTION;
        }
        return SERVICECONSULTARUC_WSDL_LOCATION;
    }

}
