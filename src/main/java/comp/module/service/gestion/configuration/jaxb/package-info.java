/**
 * Places every element of the gestionService configuration in this namespace, qualified.
 */
@XmlSchema(namespace = "http://services.example/gestionservice", elementFormDefault = XmlNsForm.QUALIFIED)
package comp.module.service.gestion.configuration.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
