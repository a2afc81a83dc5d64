package ejb;

import crud.ObjectEM;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.ReOptionAction;
import jpa.TbAction;

import util.Permission;

/**
 * Stateless bean for actions and the option-actions that join them to options
 * (RE_OPTION_ACTION, OPTION_ACTION_STATE 0 active, 1 inactive), and the checks of a role's
 * permissions on them.
 */
@Stateless(mappedName = "ejb/Action")
public class ActionEJB implements Action {
	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	/**
	 * The option's option-actions, each marked active when its state is not 1.
	 */
	@Override
	public List<Permission> getActionsByOption(long optionId) {
		List<Permission> list = new ArrayList<Permission>();
		try {
			for (Object object : em.createQuery("SELECT oa FROM ReOptionAction oa WHERE oa.optionId.optionId = ?1 ORDER BY oa.actionId.actionName")
					.setParameter(1, optionId).getResultList()) {
				ReOptionAction oa = (ReOptionAction) object;
				list.add(new Permission(oa, oa.getOptionActionState() != 1));
			}
		} catch (Exception e) {
			System.out.println(" [ Error en ActionEJB.getActionsByOption ] ");
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<TbAction> getAllActions() {
		return (List<TbAction>) em.createQuery("SELECT a FROM TbAction a ORDER BY a.actionName").getResultList();
	}

	@Override
	public boolean createAction(String name) {
		TbAction action = new TbAction();
		action.setActionName(name);
		return new ObjectEM(em).create(action);
	}

	@Override
	public boolean updateAction(long actionId, String name) {
		TbAction action = em.find(TbAction.class, actionId);
		if (action == null) {
			return false;
		}
		action.setActionName(name);
		return new ObjectEM(em).update(action);
	}

	/**
	 * Writes the state of each entry (0 active, 1 inactive) on its option-action; an entry whose
	 * option and action have none yet creates it when active. False when any write fails.
	 */
	@Override
	public boolean updateOptAct(List<Permission> pems) {
		boolean result = true;
		ObjectEM objectEm = new ObjectEM(em);
		for (Permission pem : pems) {
			try {
				ReOptionAction oa = pem.getOptAct();
				ReOptionAction stored = find(oa);
				if (stored != null) {
					stored.setOptionActionState(pem.isActive() ? 0L : 1L);
					result &= objectEm.update(stored);
				} else if (pem.isActive()) {
					oa.setOptionActionState(0L);
					result &= objectEm.create(oa);
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * True when at least one entry of the option would change what is stored: a new active
	 * option-action or a state that differs.
	 */
	@Override
	public boolean checkIfAnyOptAct(List<Permission> pems, long optId) {
		for (Permission pem : pems) {
			if (pem.getOptAct().getOptionId().getOptionId() != optId) {
				continue;
			}
			ReOptionAction stored = find(pem.getOptAct());
			boolean active = stored != null && stored.getOptionActionState() != 1;
			if (pem.isActive() != active) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The ids of the option-actions of the option that the role holds, separated by commas; null
	 * when it holds none.
	 */
	@Override
	public String valRoleOptionAction(long rolId, long optId) {
		List<?> ids = em.createNativeQuery("SELECT roa.option_action_id FROM re_role_option_action roa "
				+ "INNER JOIN re_option_action oa ON roa.option_action_id = oa.option_action_id "
				+ "WHERE roa.role_id = ?1 AND oa.option_id = ?2 ORDER BY roa.option_action_id")
				.setParameter(1, rolId).setParameter(2, optId).getResultList();
		if (ids.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Object id : ids) {
			sb.append(sb.length() > 0 ? "," : "").append(((Number) id).longValue());
		}
		return sb.toString();
	}

	/**
	 * The behavior of the option-action of the option whose action is named beh, when the role
	 * holds it; null otherwise.
	 */
	@Override
	public String valBehavior(long rolId, long optId, String beh) {
		List<?> list = em.createNativeQuery("SELECT oa.behavior FROM re_role_option_action roa "
				+ "INNER JOIN re_option_action oa ON roa.option_action_id = oa.option_action_id "
				+ "INNER JOIN tb_action a ON oa.action_id = a.action_id "
				+ "WHERE roa.role_id = ?1 AND oa.option_id = ?2 AND a.action_name = ?3")
				.setParameter(1, rolId).setParameter(2, optId).setParameter(3, beh).getResultList();
		return list.isEmpty() ? null : (String) list.get(0);
	}

	@Override
	public boolean existRelation(long idAct, long idOpt) {
		return ((Number) em.createNativeQuery("SELECT count(*) FROM re_option_action WHERE action_id = ?1 AND option_id = ?2")
				.setParameter(1, idAct).setParameter(2, idOpt).getSingleResult()).longValue() > 0;
	}

	// The stored option-action of the entry's option and action, or null.
	private ReOptionAction find(ReOptionAction oa) {
		List<?> list = em.createQuery("SELECT oa FROM ReOptionAction oa WHERE oa.optionId.optionId = ?1 AND oa.actionId.actionId = ?2")
				.setParameter(1, oa.getOptionId().getOptionId()).setParameter(2, oa.getActionId().getActionId()).getResultList();
		return list.isEmpty() ? null : (ReOptionAction) list.get(0);
	}
}
