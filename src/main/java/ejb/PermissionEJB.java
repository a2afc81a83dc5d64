/*
 * Reads and edits which option-action pairs each role may use, and builds per-user menus of
 * options with the actions they allow. The role and user permission calls first run init() to
 * build their shared queries on the current EntityManager, then filter option-actions by state and
 * by the reference code that fits the role or user type. Per-role listings pair each eligible
 * option-action with whether the role already holds it, and updatePermission takes such a list
 * back to add or remove role links. The menu builders run native queries over the user, role,
 * option-action and option tables and group the rows by option.
 */
package ejb;

import crud.ObjectEM;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReOptionAction;
import jpa.ReRoleOptionAction;
import jpa.TbAction;
import jpa.TbOption;
import jpa.TbRole;

import util.OptionActionH;
import util.OptionActions;

@Stateless(mappedName = "ejb/Permission")
public class PermissionEJB implements Permission {
	/**
	 * Container-injected for unit "bo"; every query, find and write in this bean goes through it.
	 */
	@PersistenceContext(unitName = "bo") private EntityManager em;
	/**
	 * The four queries below stay null until init() runs, so any method that uses them must call
	 * init() first.
	 */
	private Query queryOptAct;
	private Query queryPerm;
	private Query queryUpdatePerm;
	private Query queryOAUser;
	/**
	 * Helper that does the create and delete in updatePermission; each call to that method
	 * replaces it with a new instance over em.
	 */
	private ObjectEM objectEm;
	
	/**
	 * Queries need the injected EntityManager and its transaction, so the calls that run them build
	 * them here first: a query made in an earlier call's persistence context is closed with it.
	 */
	public void init(){
		queryOptAct = em.createQuery("FROM ReOptionAction optact ORDER BY optact.optionId.optionName, optact.actionId.actionName ");
		queryPerm = em.createNativeQuery("SELECT option_action_id FROM re_role_option_action WHERE role_id = ?1");
		queryUpdatePerm = em.createNativeQuery("SELECT role_id, option_action_id FROM re_role_option_action WHERE role_id = ?1 AND option_action_id = ?2");
		// Yields the option and action ids of option-actions granted to any role the user holds;
		// the IN subquery lists each option-action once even when several roles grant it.
		queryOAUser = em.createNativeQuery("SELECT option_id, action_id FROM re_option_action WHERE " +
				"option_action_id IN (SELECT option_action_id FROM re_role_option_action WHERE role_id in " +
				"(SELECT role_id FROM re_user_role WHERE user_id = ?1))");

	}
	
	/**
	 * Keeps every option-action whose state is not 1, in the order of queryOptAct. If init() has
	 * not run, the null query throws inside the try and an empty list comes back.
	 */
	private List<ReOptionAction> getAllOptActs() {
		List<ReOptionAction> optActs = new ArrayList<ReOptionAction>();
		try {
			for (Object object : queryOptAct.getResultList()) {
				ReOptionAction roa = (ReOptionAction) object;
				if (roa.getOptionActionState() != 1) {
					optActs.add(roa);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return optActs;
	}
	
	/**
	 * Picks the option-actions a role may be given: inactive ones (state 1) are dropped, and the
	 * reference code must fit the role type. An unknown role id yields an empty list, and any
	 * failure returns whatever was gathered so far.
	 */
	private List<ReOptionAction> getOptActsByRole(long role) {
		List<ReOptionAction> optActs = new ArrayList<ReOptionAction>();
		try {
			TbRole r = em.find(TbRole.class, role);
			System.out.println("role: "+role);
			if (r != null) {
				System.out.println("tipo rol: "+r.getTbTypeRole().getTypeRoleId() );
				// Role types 2 and 3 get references C or A; every other type gets U or A. Example:
				// a type 3 role sees an active option-action referenced A but not one referenced
				// U.
				if (r.getTbTypeRole().getTypeRoleId().equals(2l) || r.getTbTypeRole().getTypeRoleId().equals(3l)) {
					for (Object object : queryOptAct.getResultList()) {
						ReOptionAction roa = (ReOptionAction) object;
						//state 1: Inactivo
						System.out.println(roa.getOptionActionState());
						//optActReferenceId; U:Usuario/interno, C:Cliente/externo, A:Ambos
						System.out.println(roa.getOptionActionReference().getOptActReferenceId());
						System.out.println(roa.getOptionId().getOptionName() + " - " + roa.getActionId().getActionName());
						if ((roa.getOptionActionState() != 1) 
								&& (roa.getOptionActionReference().getOptActReferenceId().equals("C") 
								|| roa.getOptionActionReference().getOptActReferenceId().equals("A"))) {
							optActs.add(roa);
						}
					}
				} else {
					for (Object object : queryOptAct.getResultList()) {
						ReOptionAction roa = (ReOptionAction) object;
						if ((roa.getOptionActionState() != 1) 
								&& (roa.getOptionActionReference().getOptActReferenceId().equals("U") 
								|| roa.getOptionActionReference().getOptActReferenceId().equals("A"))) {
							optActs.add(roa);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return optActs;
	}
	
	/**
	 * Runs queryPerm for the role and returns true on the first granted id equal to optActId, or
	 * false if none matches.
	 */
	private boolean validateRole(long role, long optActId) {
		boolean result = false;
		for (Object object : queryPerm.setParameter(1, role).getResultList()) {
			try {
				// The native query returns each id as a BigDecimal; a row that fails the cast is
				// printed and skipped.
				long oaId = ((BigDecimal) object).longValue();
				if (optActId == oaId) {
					result = true;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public List<util.Permission> getPermissionByRole(long role) {
		init();
		List<util.Permission> permissions = new ArrayList<util.Permission>();
		boolean active = false;
		util.Permission permission = null;
		// validateRole reruns its native query for each option-action, so n eligible rows cost n
		// queries.
		for (ReOptionAction optAct : getOptActsByRole(role)) {
			if (validateRole(role, optAct.getOptionActiontId())) {
				active = true;
			} else {
				active = false;
			}
			permission = new util.Permission(optAct, active);
			permissions.add(permission);
		}
		return permissions;
	}

	@Override
	public boolean updatePermission(List<util.Permission> permissions, long role) {
		init();
		// result keeps only the outcome of the last create or delete, so a list that needs no
		// change returns false.
		boolean result = false;
		objectEm = new ObjectEM(em);
		for (util.Permission permission : permissions) {
			try {
				// getSingleResult throws NoResultException when the role lacks the link, which
				// sends control to the grant branch below. A link that is found while the
				// permission is active needs no change.
				Object[] objectList = (Object[])queryUpdatePerm.setParameter(1, role).setParameter(2, permission.getOptAct().getOptionActiontId()).getSingleResult();
				if (!permission.isActive()) {
					// The native row gives only ids, so the entity is loaded through JPQL before
					// ObjectEM can delete it.
					Query q = em.createQuery("SELECT roa FROM ReRoleOptionAction roa WHERE roa.tbRole.roleId = ?1 AND roa.reOptionAction.optionActiontId = ?2");
					q.setParameter(1, ((BigDecimal)objectList[0]).longValue());
					q.setParameter(2, ((BigDecimal)objectList[1]).longValue());
					result = objectEm.delete((ReRoleOptionAction)q.getSingleResult());
				}
			} catch (NoResultException e) {
				if (permission.isActive()) {
					ReRoleOptionAction roa = new ReRoleOptionAction();
					roa.setTbRole(em.find(TbRole.class, role));
					roa.setReOptionAction(permission.getOptAct());
					result = objectEm.create(roa);
				}
			} catch (Exception e){
				result = false;
				e.printStackTrace();
			}
		}	
		return result;
	}

/**
 * Lists every option-action granted through the user's roles, each marked active. For each id pair
 * it finds the option and action, then looks up their option-action with JPQL. A failure stops the
 * loop and returns the entries built so far.
 */
@SuppressWarnings("unchecked")
	@Override
	public List<util.Permission> getPermissionByUser(long userId) {
		init();
		List<util.Permission> permissions = new ArrayList<util.Permission>();
		try {
			for (Object object : queryOAUser.setParameter(1, userId).getResultList()) {
				Object[] objectList = (Object[]) object;
				TbOption opt = em.find(TbOption.class, ((BigDecimal)objectList[0]).longValue());
				TbAction action = em.find(TbAction.class, ((BigDecimal)objectList[1]).longValue());
				Query q = em.createQuery("SELECT roa FROM ReOptionAction roa WHERE roa.actionId = ?1 AND optionId = ?2");
				q.setParameter(1, action).setParameter(2, opt);
				ReOptionAction optAct = (ReOptionAction)q.getSingleResult();
				util.Permission permission = new util.Permission(optAct, true); 
				permissions.add(permission);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return permissions;
	}
	
	
	/**
	 * Builds the user's menu from the active (state 0) option-actions of the user's roles. A
	 * client user sees references C and A, and anyone else sees U and A.
	 */
	@Override
	public List<OptionActions> getOpctionAction(long userId){
		List<OptionActions> list = new ArrayList<OptionActions>();
		
		String validType=getTypeUser(userId);
		boolean isClient=false;
		boolean hasBanking = true;
		// getTypeUser yields null when its query finds no row; that case counts as an internal
		// user.
		if(validType!=null && validType.equals("C")){
			isClient = true;
		}
		if(isClient){
			 hasBanking=validateProductBankClient(userId);
		}
		
		
		String query = "SELECT oa.option_action_id FROM re_user_role ur "+
		" INNER JOIN re_role_option_action roa ON ur.role_id = roa.role_id"+
		" INNER JOIN re_option_action oa ON roa.option_action_id = oa.option_action_id"+
		" INNER JOIN tb_option top ON oa.option_id=top.option_id WHERE oa.OPTION_ACTION_STATE=0"+
		" and ur.user_id = "+userId;
		
		try {
			if(isClient){
				query+=" and oa.OPTION_ACTION_REFERENCE in ('C','A') ";
			}else{
				query+=" and oa.OPTION_ACTION_REFERENCE in ('U','A') ";
			}
			
			Query q = em.createNativeQuery(query+" group by oa.option_action_id,top.option_order  ORDER BY top.option_order");
			
			
			// Rows come ordered by option order, so lastOption merges consecutive rows of the same
			// option into one entry. Equal names that are not adjacent give separate entries.
			String lastOption = "";
			for(Object o : q.getResultList()){
				ReOptionAction oa = em.find(ReOptionAction.class, ((BigDecimal)o).longValue());
				String opt = "";
				
				// Only options without a father start an entry, so a child option shows only under
				// a parent on which the user holds at least one action.
				if(oa.getOptionId().getOptionFatherId()==null){
					opt = oa.getOptionId().getOptionName();
					
					System.out.println("opcion padre: "+opt);
					
					if(!opt.equals(lastOption)){
						OptionActions oas = new OptionActions();
						oas.setOption(opt);
						
						Query childQuery = em.createNativeQuery("select option_id from tb_option where option_father=?1");
						childQuery.setParameter(1, oa.getOptionId().getOptionId());
						Query childActionQuery = null;
										
						List<OptionActionH> lista = new ArrayList<OptionActionH>();
						for(Object ob : childQuery.getResultList()){
							System.out.println("opcion hijo: "+ob.toString());
							Long id =  Long.parseLong(ob.toString());
							
							TbOption to =em.find(TbOption.class, id);
							if(to!=null){
								OptionActionH oah = new OptionActionH();
								oah.setOption(to.getOptionName());
								
								// Each child option gets an entry even when the user holds none of
								// its actions; its list is then empty.
								childActionQuery = em.createNativeQuery(query+" AND oa.option_id = "+Long.parseLong(ob.toString())+" group by oa.option_action_id,oa.option_action_order ORDER BY oa.option_action_order ");
								List<String> listB = new ArrayList<String>();
								
								Long lastId = -1L;
								for(Object oj : childActionQuery.getResultList()){
									// lastId skips a row whose id repeats the one just read; it
									// starts at -1, so the first row always passes.
									if(lastId!=((BigDecimal)oj).longValue()){
										ReOptionAction a = em.find(ReOptionAction.class, ((BigDecimal)oj).longValue());
										// Each entry joins the action name, option id and behavior
										// with commas. For example, an action Edit on option 7
										// reads Edit,7, followed by the behavior.
										listB.add(a.getActionId().getActionName()+","+a.getOptionId().getOptionId()+","+a.getBehavior());
										lastId = ((BigDecimal)oj).longValue();
									}
								}
								System.out.println("actions hijas "+listB);
								oah.setActions(listB);
								lista.add(oah);
							}
						}
						
						List<String> listA = new ArrayList<String>();
						Query actionQuery = em.createNativeQuery(query+" AND oa.option_id = "+oa.getOptionId().getOptionId()+" group by oa.option_action_id,oa.option_action_order ORDER BY oa.option_action_order ");
						
						Long lastId = -1L;
						for(Object oj : actionQuery.getResultList()){
							if(lastId!=((BigDecimal)oj).longValue()){
								ReOptionAction a = em.find(ReOptionAction.class, ((BigDecimal)oj).longValue());
								listA.add(a.getActionId().getActionName()+","+oa.getOptionId().getOptionId()+","+a.getBehavior());
								lastId = ((BigDecimal)oj).longValue();
							}
						}
						
						oas.setActions(listA);
						oas.setOptionH(lista);
						
						list.add(oas);
						
						lastOption=opt;
					}
				}
			}
		} catch (Exception e) {
			System.out.println(" [ Error en PermissionEJB.getOpctionAction ] ");
			e.printStackTrace();
		}
		
		return list;
	}
	
	
	/**
	 * Lists the options and actions for a reference code without any user filter or state filter.
	 * It takes option-actions granted to any role that some user holds, referenced A or
	 * referenceId.
	 */
	@Override
	public List<OptionActions> getOpctionActionPrev(String referenceId){
		List<OptionActions> list = new ArrayList<OptionActions>();
		
		String query = "SELECT oa.option_action_id FROM re_user_role ur "+
		" INNER JOIN re_role_option_action roa ON ur.role_id = roa.role_id"+
		" INNER JOIN re_option_action oa ON roa.option_action_id = oa.option_action_id"+
		" INNER JOIN tb_option top ON oa.option_id=top.option_id WHERE oa.OPTION_ACTION_REFERENCE in ('A',?1) ";
		
		System.out.println(query);
		
		try {
			Query q = em.createNativeQuery(query+" group by oa.option_action_id,top.option_order ORDER BY top.option_order");
			q.setParameter(1, referenceId);
			
			
			String lastOption = "";
			for(Object o : q.getResultList()){
				// Unlike getOpctionAction, child options are not nested here; every option,
				// top-level or not, starts its own entry.
				ReOptionAction oa = em.find(ReOptionAction.class, ((BigDecimal)o).longValue());
				
				String opt= oa.getOptionId().getOptionName();
				
				if(!opt.equals(lastOption)){
					OptionActions oas = new OptionActions();
					oas.setOption(opt);
					
					List<String> listA = new ArrayList<String>();
					Query actionQuery = em.createNativeQuery(query+" AND oa.option_id = "+oa.getOptionId().getOptionId()+" group by oa.option_action_id,oa.option_action_order ORDER BY oa.option_action_order ");
					// ?1 appears again in the reused base text, so the per-option query must bind
					// the same code.
					actionQuery.setParameter(1, referenceId);
					
					Long lastId = -1L;
					for(Object oj : actionQuery.getResultList()){
						if(lastId!=((BigDecimal)oj).longValue()){
							ReOptionAction a = em.find(ReOptionAction.class, ((BigDecimal)oj).longValue());
							listA.add(a.getActionId().getActionName()+","+oa.getOptionId().getOptionId()+","+a.getBehavior());
							lastId = ((BigDecimal)oj).longValue();
						}
					}
					
					oas.setActions(listA);
					
					list.add(oas);
					lastOption=opt;
				}
			}
			
			
		} catch (Exception e) {
			System.out.println(" [ Error en PermissionEJB.getOpctionActionPrev ] ");
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Counts the user's roles whose type_role_id is 1. A count of 0 gives "C" and any higher count
	 * gives "U"; null comes back only when the query yields no row.
	 */
	public String getTypeUser(long userId){
		
		try {
		Query  q = em.createNativeQuery("select count(*) from tb_system_user tu" +
				" inner join re_user_role rer on tu.user_id=rer.user_id inner join tb_role r on rer.role_id=r.role_id" +
				" where r.type_role_id=1 and tu.user_id=?1 ");
		q.setParameter(1, userId);
			int result = ((BigDecimal) q.getSingleResult()).intValue();
			if(result <=0){
				return "C";
			}else{
				return "U";
			}	
		} catch (NoResultException n) {
			System.out.println("Error en PermissionEJB.getTypeUser");
			
		}
		return null;
		
	}
	
	/**
	 * True when at least one tb_bank_account row has usrs equal to the user id. Zero rows, or no
	 * result, give false.
	 */
	public boolean validateProductBankClient(Long userId){
		try{
			boolean result = false;
			Query q = em.createNativeQuery("select count(*) from tb_bank_account where usrs=?1");
			q.setParameter(1, userId);
			int counter = ((BigDecimal) q.getSingleResult()).intValue();
			
			if(counter > 0)
				result = true;
			else
				result = false;
			
			return result;
			
		}catch(NoResultException n) {
			System.out.println("Error en PermissionEJB.validateProductBankClient");
		}
		
		return false;
	}
}
