package org.tempuri;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ConsultaRUCResult" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "consultaRUCResult"
})
@XmlRootElement(name = "ConsultaRUCResponse")
public class ConsultaRUCResponse {

    // Boxed rather than primitive because the schema makes the result optional (minOccurs=0). A
    // response without the element leaves this null, not false.
    @XmlElement(name = "ConsultaRUCResult")
    protected Boolean consultaRUCResult;

    /**
     * Obtiene el valor de la propiedad consultaRUCResult.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isConsultaRUCResult() {
        // The interface method returns this value, so null can reach its callers and must be
        // handled before unboxing.
        return consultaRUCResult;
    }

    /**
     * Define el valor de la propiedad consultaRUCResult.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setConsultaRUCResult(Boolean value) {
        this.consultaRUCResult = value;
    }

}
