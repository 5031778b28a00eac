// Stand-in de l'API de transaction contre laquelle les services sont ecrits : la vraie ne peut pas etre obtenue ici.
package comp.transaction.api;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Transaction remise a un service : ses requetes et sa demande d'annulation.
 */
public interface BDTransaction {

	boolean isRollback();

	void setRollback(String message, Throwable t);

	void setRollback(String message);

	PreparedStatement obtenirPreparedStatement(String sql) throws SQLException;

	Statement obtenirStatement(boolean readOnly) throws SQLException;
}
