package exemple;

import java.sql.SQLException;
import java.util.List;

/**
 * Service d'exemple : un annuaire de noms.
 */
public interface Annuaire {

	/**
	 * A blank name inserts nothing; AnnuaireImpl then marks the transaction for rollback.
	 */
	void ajouter(String nom) throws SQLException;

	/**
	 * The names come back sorted by id; an empty table gives an empty list.
	 */
	List<String> lister() throws SQLException;
}
