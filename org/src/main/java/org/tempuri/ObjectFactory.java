package org.tempuri;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB reads this registry to build the JAXBElement wrappers that ConsultaRUC needs.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ConsultaRUCRuc_QNAME = new QName("http://tempuri.org/", "ruc");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.tempuri
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ConsultaRUC }
     * 
     */
    public ConsultaRUC createConsultaRUC() {
        return new ConsultaRUC();
    }

    /**
     * Create an instance of {@link ConsultaRUCResponse }
     * 
     */
    public ConsultaRUCResponse createConsultaRUCResponse() {
        return new ConsultaRUCResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "http://tempuri.org/", name = "ruc", scope = ConsultaRUC.class)
    public JAXBElement<String> createConsultaRUCRuc(String value) {
        // The scope limits this declaration to ruc inside ConsultaRUC. Use this method instead of
        // building the JAXBElement by hand.
        return new JAXBElement<String>(_ConsultaRUCRuc_QNAME, String.class, ConsultaRUC.class, value);
    }

}
