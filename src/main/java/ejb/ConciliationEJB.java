/*
 * Manages daily conciliations per user: one record per user and closing date, detail rows whose
 * recharge values add to its running balance, state changes that store an effective amount, and
 * log snapshots of balance, effective amount and their difference. All reads and writes go through
 * the injected EntityManager. Each write is flushed before the Log bean records an audit entry, so
 * generated IDs are known when the message is built. Lookups by ID return sentinel Longs: 0 for
 * none found, -2 for several, -1 for any other failure. Most methods catch their exceptions and
 * report failure as false, null or a sentinel instead of throwing.
 */
package ejb;

import constant.LogAction;
import constant.LogReference;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbAccount;
import jpa.TbDailyConcDetail;
import jpa.TbDailyConciliation;
import jpa.TbDailyConciliationState;
import jpa.TbLogDailyConc;
import jpa.TbSystemUser;
import jpa.TbVehicle;

@Stateless(mappedName = "ejb/Conciliation")
public class ConciliationEJB implements Conciliation {

    /**
     * The EntityManager from persistence unit "bo" serves every query and write in this bean.
     */
    @PersistenceContext(unitName = "bo")
    EntityManager em;
    /**
     * Receives one audit entry after each successful create or update below.
     */
    @EJB(mappedName = "ejb/Log")
    private Log log;

    @Override
    public List<TbDailyConcDetail> getDailyConcDetail(Long dailyConcId) {
        // Created before the try so a failed query still returns an empty list, never null.
        List<TbDailyConcDetail> list = new ArrayList<TbDailyConcDetail>();
        try {
            // Mapping the native query to the entity class makes each row come back as a
            // TbDailyConcDetail, which the cast below relies on.
            Query q = em.createNativeQuery("SELECT * FROM tb_daily_conc_detail WHERE daily_conc_id=?1", TbDailyConcDetail.class);
            q.setParameter(1, dailyConcId);
            for (Object ob : q.getResultList()) {
                list.add((TbDailyConcDetail) ob);
            }
            System.out.println("getDailyConcDetail.list " + list.size());
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConcDetail ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Adds a detail row and raises the parent's balance by the recharge: a balance of 1000 with
     * valueRecharge 250 becomes 1250. em.find yields null for an unknown ID, and that null is set
     * on the detail without a check.
     */
    @Override
    public boolean saveClientConc(Long userId, Long vehicleId, Long accountId,
            Long valueRecharge, Long dailyConcId, String ip) {
        try {
            TbDailyConcDetail dct = new TbDailyConcDetail();
            dct.setAccountId(em.find(TbAccount.class, accountId));
            dct.setDailyConcDetaDate(new Timestamp(System.currentTimeMillis()));
            dct.setDailyConcId(em.find(TbDailyConciliation.class, dailyConcId));
            dct.setRechargeValue(valueRecharge);
            dct.setVehicleId(em.find(TbVehicle.class, vehicleId));
            dct.setUserId(em.find(TbSystemUser.class, userId));
            em.persist(dct);
            // Flushing here assigns the generated detail ID used in the log message, and makes a
            // failing insert surface inside this try.
            em.flush();
            TbDailyConciliation dc = em.find(TbDailyConciliation.class, dailyConcId);
            System.out.println("dailyConcId: " + dailyConcId);
            // A null balance fails on unboxing in the addition below, and the method then returns
            // false.
            Long balance = dc.getDailyConcBalance();
            System.out.println("balance: " + balance);
            dc.setDailyConcBalance(balance + valueRecharge);
            em.merge(dc);
            em.flush();
            // The audit entry is attributed to the user who owns the conciliation, not to the
            // userId argument that recorded the detail.
            log.insertLog(" Creación Detalle Conciliación Diaria "
                    + "| Se ha Creado el detalle para la Conciliación Diaria ID: " + dct.getDailyConcDetaId() + ".", LogReference.CONCILIATION, LogAction.CREATE, ip, em.find(TbDailyConciliation.class, dailyConcId).getUserId().getUserId());
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.saveClientConc ] ");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps one conciliation per user and closing date: returns 0 if one already exists, the new
     * ID if it creates one, and -1 on failure.
     */
    @Override
    public Long createDailyConc(Long userId, Date dateClosing, String ip) {
        try {
            Query q = em.createQuery("SELECT dc FROM TbDailyConciliation dc WHERE dc.userId.userId = ?1 AND dc.dailyConcDate = ?2");
            q.setParameter(1, userId);
            q.setParameter(2, dateClosing);
            // The result itself is discarded; reaching the next line means exactly one matching
            // record exists.
            q.getSingleResult();
            return 0L;
        } catch (NoResultException e) {
            try {
                // No conciliation exists yet for this user and date: create one
                TbDailyConciliation dc = new TbDailyConciliation();
                // A new record starts with zero balance, effective amount and difference, in state
                // 1, the state isCloseDayById treats as open.
                dc.setDailyConcBalance(0L);
                dc.setDailyConcEffective(0L);
                dc.setDailyConcDiff(0L);
                dc.setDailyConcDate(dateClosing);
                dc.setDailyConcStateId(em.find(TbDailyConciliationState.class, 1l));
                dc.setDateTransaction(new Timestamp(System.currentTimeMillis()));
                dc.setUserId(em.find(TbSystemUser.class, userId));
                em.persist(dc);
                // Flushing assigns the generated ID that both the log message and the return value
                // need.
                em.flush();
                log.insertLog(" Creación De Conciliación Diaria "
                        + "| Se ha Creado una Conciliación Diaria ID: " + dc.getDailyConcId() + ".", LogReference.CONCILIATION, LogAction.CREATE, ip, userId);
                return dc.getDailyConcId();
            } catch (Exception ex) {
                System.out.println(" [ Error en ConciliationEJB.createDailyConc ] ");
                ex.printStackTrace();
            }
        } catch (Exception e) {
            // Any other exception lands here, including NonUniqueResultException when several
            // records match, and the method returns -1.
            System.out.println(" [ Error en ConciliationEJB.createDailyConc ] ");
            e.printStackTrace();
        }
        return -1L;
    }

    @Override
    public TbDailyConciliation getDailyConc(Long dailyConcId) {
        try {
            return em.find(TbDailyConciliation.class, dailyConcId);
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConc ] ");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores a snapshot of the conciliation without changing it. The state is taken as given, with
     * no transition check, and the difference is balance minus valEffe, so a balance of 1250 with
     * valEffe 1200 logs 50.
     */
    @Override
    public boolean createLogDailyConc(Long dailyConcId, Long dailyConcStateId,
            Long valEffe, String observation, Long creatorUser, String ip) {
        try {
            TbDailyConciliation dc = em.find(TbDailyConciliation.class, dailyConcId);
            TbLogDailyConc l = new TbLogDailyConc();
            l.setDailyConcId(dc);
            l.setDailyConcStateId(em.find(TbDailyConciliationState.class, dailyConcStateId));
            l.setLogDailyConcDate(new Timestamp(System.currentTimeMillis()));
            // The snapshot uses whatever balance the conciliation holds at call time, so details
            // saved later are not reflected.
            l.setLogDailyConcBala(dc.getDailyConcBalance());
            l.setLogDailyConcDiff(calculateDiffDailyConc(dc.getDailyConcBalance(), valEffe));
            l.setLogDailyConcEffe(valEffe);
            l.setLogDailyConcObse(observation);
            l.setUserId(em.find(TbSystemUser.class, creatorUser));
            em.persist(l);
            em.flush();
            log.insertLog(" Creación Log Conciliación Diaria "
                    + "| Se ha Creado Log para Conciliación Diaria ID: " + l.getLogDailyConcId() + ".", LogReference.CONCILIATION, LogAction.CREATE, ip, creatorUser);
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.createLogDailyConc ] ");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Plain subtraction, positive when the balance exceeds the effective amount; a null argument
     * throws NullPointerException on unboxing, which the callers' try blocks turn into a failure
     * result.
     */
    @Override
    public Long calculateDiffDailyConc(Long valBala, Long valueEffec) {
        Long value = valBala - valueEffec;
        System.out.println("value: " + value);
        return value;
    }

    /**
     * Applies one of the allowed state transitions. It returns true whenever no exception occurs,
     * whether or not a transition matched, and false only on failure.
     */
    @Override
    public boolean updateStateDailyConc(Long dailyConcId, Long dailyConcStateId,
            Long valEffe, String ip, Long creatorUser) {
        try {
            boolean respu = false;
            TbDailyConciliation dc = em.find(TbDailyConciliation.class, dailyConcId);
            // Allowed transitions: 1 -> 2 and 2 -> 3 store the effective value; 4 from 2 or 3 reopens to state 1
            if ((dc.getDailyConcStateId().getDailyConcStateId() == 1L && dailyConcStateId == 2L)
                    || (dailyConcStateId == 3L && dc.getDailyConcStateId().getDailyConcStateId() == 2L)) {
                // The effective amount is stored and the difference recomputed: a balance of 1250
                // with valEffe 1200 gives 50.
                dc.setDailyConcEffective(valEffe);
                dc.setDailyConcDiff(calculateDiffDailyConc(dc.getDailyConcBalance(), valEffe));
                dc.setDailyConcStateId(em.find(TbDailyConciliationState.class, dailyConcStateId));
                respu = true;
            } else if (dailyConcStateId == 4L && (dc.getDailyConcStateId().getDailyConcStateId() == 3L
                    || dc.getDailyConcStateId().getDailyConcStateId() == 2L)) {
                // A request for state 4 puts the record back in state 1 rather than 4, and leaves
                // the effective amount and difference as they were.
                dc.setDailyConcStateId(em.find(TbDailyConciliationState.class, 1l));
                respu = true;
            }

            // The timestamp, merge and audit entry happen only when a transition matched; a
            // rejected request changes nothing.
            if (respu) {
                System.out.println("dailyConcStateId: " + dailyConcStateId);
                dc.setDateTransaction(new Timestamp(System.currentTimeMillis()));
                em.merge(dc);
                em.flush();
                log.insertLog(" Modificación Conciliación Diaria "
                        + "| Se ha Modificado Conciliación Diaria ID: " + dc.getDailyConcId() + ".", LogReference.CONCILIATION, LogAction.UPDATE, ip, creatorUser);
            }
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.updateStateDailyConc ] ");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any state other than 1 counts as closed. An unknown ID makes getDailyConc return null, the
     * dereference throws, and the catch also answers true.
     */
    @Override
    public boolean isCloseDayById(Long dailyConcId) {
        try {
            if (getDailyConc(dailyConcId).getDailyConcStateId().getDailyConcStateId() != 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.isCloseDayById ] ");
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Finds the single conciliation for a closing date, narrowed by optional user filters. A
     * codeType of 0 or -1 skips that filter, and an empty string skips a text filter; a null
     * string throws and yields -1. Parameter numbers follow params.size(), so with code empty and
     * firstName set, the name filter becomes ?1.
     */
    @Override
    public Long getDailyConcByFilters(Long codeType, String code,
            String firstName, String lastName, String userEmail, Date fechaCierre) {
        try {
            // The closing date enters the SQL text as a dd/MM/yyyy literal that TO_DATE turns back
            // into a date, so only its day, month and year reach the comparison.
            String query = "SELECT DC.DAILY_CONC_ID FROM TB_DAILY_CONCILIATION DC, "
                    + "TB_SYSTEM_USER US WHERE US.USER_ID = DC.USER_ID "
                    + "AND DC.DAILY_CONC_DATE = TO_DATE('" + new SimpleDateFormat("dd/MM/yyyy").format(fechaCierre) + "','DD/MM/YYYY') ";
            List<Object> params = new ArrayList<Object>();
            if (codeType != 0 && codeType != -1) {
                query += "AND US.CODE_TYPE_ID=" + codeType + " ";
            }
            if (!code.equals("")) {
                // The code filter is a contains match that keeps case, while the name and email
                // filters below upper-case both the column and the value.
                params.add("%" + code + "%");
                query += "AND US.USER_CODE like ?" + params.size() + " ";
            }
            if (!firstName.equals("")) {
                params.add("%" + firstName.toUpperCase() + "%");
                query += "AND UPPER(US.USER_NAMES) like ?" + params.size() + " ";
            }
            if (!lastName.equals("")) {
                params.add("%" + lastName.toUpperCase() + "%");
                query += "AND UPPER(US.USER_SECOND_NAMES) like ?" + params.size() + " ";
            }
            if (!userEmail.equals("")) {
                params.add("%" + userEmail.toUpperCase() + "%");
                query += "AND UPPER(US.USER_EMAIL) like ?" + params.size() + " ";
            }
            System.out.println("query: " + query);
            Query q = em.createNativeQuery(query);
            for (int i = 0; i < params.size(); i++) {
                q.setParameter(i + 1, params.get(i));
            }
            // The native query returns the ID column as a BigDecimal, which the cast requires.
            Long dcId = ((BigDecimal) q.getSingleResult()).longValue();
            System.out.println("dcId: " + dcId);
            return dcId;
        } catch (NonUniqueResultException ex1) {
            // Several matching rows give -2, none give 0, and any other error gives -1.
            System.out.println(" [ Error en ConciliationEJB.getDailyConcByFilters.NonUniqueResultException ] ");
            ex1.printStackTrace();
            return -2L;
        } catch (NoResultException ex) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConcByFilters.NoResultException ] ");
            ex.printStackTrace();
            return 0L;
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConcByFilters ] ");
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Same sentinel results as getDailyConcByFilters, for one user and the day part of dateClosing
     * only.
     */
    @Override
    public Long getDailyConcByDate(Long userId, Date dateClosing) {
        try {
            System.out.println("getDailyConcByDate--");
            System.out.println("userId: " + userId);
            String query = "SELECT daily_conc_id FROM tb_daily_conciliation WHERE user_id = ?1 AND daily_conc_date = to_date('" + new SimpleDateFormat("dd/MM/yyyy").format(dateClosing) + "','dd/mm/yyyy')";
            System.out.println("query: " + query);
            Query q = em.createNativeQuery(query);
            q.setParameter(1, userId);
            Long dcId = ((BigDecimal) q.getSingleResult()).longValue();
            System.out.println("dcId.getDailyConcByDate: " + dcId);
            return dcId;
        } catch (NonUniqueResultException ex1) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConcByDate.NonUniqueResultException ] ");
            ex1.printStackTrace();
            return -2L;
        } catch (NoResultException ex) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConcByDate.NoResultException ] ");
            ex.printStackTrace();
            return 0L;
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConcByDate ] ");
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Returns 0 on failure, including an unknown ID, where the null from em.find is dereferenced.
     */
    @Override
    public Long getDailyConcStateById(Long dailyConc) {
        try {
            return em.find(TbDailyConciliation.class, dailyConc).getDailyConcStateId().getDailyConcStateId();
        } catch (Exception e) {
            System.out.println(" [ Error en ConciliationEJB.getDailyConc ] ");
            e.printStackTrace();
        }
        return 0L;
    }
}
