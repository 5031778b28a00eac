/*
 * Stores and lists names in the annuaire table through whatever BDTransaction
 * GestionnaireContexteTransactionnel currently holds. get and set only relay to it, and ajouter
 * and lister take their statements from that transaction instead of opening a connection.
 */
package exemple;

import comp.module.service.gestion.spi.GestionnaireContexteTransactionnel;
import comp.transaction.api.BDTransaction;
import comp.transaction.api.ContexteTransactionnel;
import comp.transaction.api.TransactionWrapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Annuaire transactionnel : la transaction de l'appel passe par le contexte du thread.
 */
public class AnnuaireImpl implements Annuaire, ContexteTransactionnel, TransactionWrapper {

	@Override
	public BDTransaction get() {
		return GestionnaireContexteTransactionnel.get();
	}

	@Override
	public void set(BDTransaction transaction) {
		GestionnaireContexteTransactionnel.set(transaction);
	}

	@Override
	public void ajouter(String nom) throws SQLException {
		// A blank name such as "  " asks the transaction for a rollback and returns before any
		// insert. A null name throws NullPointerException here.
		if (nom.isBlank()) {
			get().setRollback("Nom vide : ajout annule");
			return;
		}
		try (PreparedStatement ps = get().obtenirPreparedStatement("INSERT INTO annuaire(nom) VALUES (?)")) {
			ps.setString(1, nom);
			ps.executeUpdate();
		}
	}

	@Override
	public List<String> lister() throws SQLException {
		List<String> noms = new ArrayList<>();
		// Rows come back in id order, and an empty table yields an empty list.
		try (Statement st = get().obtenirStatement(true);
				ResultSet rs = st.executeQuery("SELECT nom FROM annuaire ORDER BY id")) {
			while (rs.next()) {
				noms.add(rs.getString(1));
			}
		}
		return noms;
	}
}
