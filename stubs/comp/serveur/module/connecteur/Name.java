// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.module.connecteur;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Nom JMX d'un parametre d'operation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Name
	{
	String value ();
	}
