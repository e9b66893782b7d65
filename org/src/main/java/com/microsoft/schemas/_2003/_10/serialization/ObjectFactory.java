package com.microsoft.schemas._2003._10.serialization;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the serialization namespace that the service contract names; the contract
 * uses none of its types, so it holds no factory methods.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

}
