/*
 * Finds clients (users holding role 2 or 3) by a filter array, lists and saves each client's email
 * notification subscriptions, and records every saved change in the log and in process tracks.
 * validateFilters counts the matching clients and getClientByFilters loads the first one, both
 * building the same native query. getListNotificationsByClient first calls loadUserEmailProcess so
 * that a subscription row exists for every email process before listing them. saveNotifications
 * updates each row's state, then calls log and insertViewProcess for each row that changed. The
 * notifications field is replaced on each listing call rather than accumulated.
 */
package ejb.email;

import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import crud.ObjectEM;

import ejb.Log;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReUserEmailProcess;
import jpa.TbAccount;
import jpa.TbEmailProcess;
import jpa.TbProcessTrack;
import jpa.TbSystemUser;

import util.Notifications;

@Stateless(mappedName= "ejb/email/ManagementNotifications")
public class ManagementNotificationsEJB implements ManagementNotifications {
    
	/**
	 * All queries and finds go through this context on the "bo" persistence unit.
	 */
	@PersistenceContext(unitName="bo") EntityManager em;
	private ObjectEM objectEM;
        @EJB(mappedName = "ejb/Log")
        private Log log; 
        @EJB(mappedName = "ejb/Process")
	private ejb.Process process;
    
    /**
     * Holds the last list built by getListNotificationsByClient.
     */
    private List<Notifications> notifications;
    
    @Override
    public long validateFilters(String[] filters) {
        // The filter array is read as: 0 code type (-1 means no filter), 1 document number, 2
        // names, 3 second names, 4 email, 5 account number. A missing or non-numeric entry at
        // index 0 makes parseLong throw, which the generic catch turns into -1.
        try{
        String queryCount = "";
        // values bound to the positional parameters of the query, in order
        List<Object> params=new ArrayList<Object>();
        Long codeType=Long.parseLong(filters[0]);
        String documetNumber=filters[1];
        String name=filters[2];
        String lastName=filters[3];
        String mail=filters[4];
        Long accountNumber=null;
        // A blank or null account entry leaves accountNumber null, so no account condition is
        // added.
        if(filters[5]!=null && !filters[5].trim().equals(""))
            accountNumber=Long.parseLong(filters[5]);
        // The left join on accounts can repeat a user once per account; the distinct subselect
        // collapses those rows so each user is counted once.
        queryCount="select count(*) from ( "
                + "select distinct to_char(tu.user_id),tu.user_names "
                    + "from tb_system_user tu "
                    + "inner join re_user_role rer on tu.user_id=rer.user_id "
                    + " inner join tb_role r on rer.role_id=r.role_id "
                    + " left join tb_account ta on ta.user_id=tu.user_id "
                    + "where r.role_id in (2,3) ";
        // Code type and account number are appended directly because they are already parsed
        // longs; the string filters go through bound parameters instead.
        if(codeType!=-1){
            queryCount+=" and tu.code_type_id="+codeType+" ";
        }
        if(documetNumber!=null && !documetNumber.equals("")){
            // Each placeholder is numbered with params.size() right after the add, so its index
            // always matches the value's bind position. Example: with only names and email given,
            // names becomes ?1 and email ?2.
            params.add(documetNumber);
            queryCount+=" and tu.user_code=?"+params.size()+" ";
        }
        if(name!=null && !name.equals("")){
            // Names are upper-cased and wrapped in % for a contains match, while email below is
            // lower-cased for an exact match.
            params.add("%"+name.toUpperCase()+"%");
            queryCount+=" and tu.user_names like ?"+params.size()+" ";
        }
        if(lastName!=null && !lastName.equals("")){
            params.add("%"+lastName.toUpperCase()+"%");
            queryCount+=" and tu.user_second_names like ?"+params.size()+" ";
        }
        if(mail!=null && !mail.equals("")){
            params.add(mail.toLowerCase());
            queryCount+=" and tu.user_email =?"+params.size()+" ";
        }
        if(accountNumber!=null){
            queryCount+=" and ta.account_id ="+accountNumber+" ";
        }
        queryCount+="order by tu.user_names)";
        System.out.println("queryCount: "+queryCount);
            Query q=em.createNativeQuery(queryCount);
            // Binds values in list order to positions 1..n, matching the numbers written into the
            // query text.
            for(int p=0;p<params.size();p++)
                q.setParameter(p+1, params.get(p));
            // The native count comes back as BigDecimal and is narrowed to long; 0 is returned on
            // NoResultException and -1 on any other failure.
            long result=((BigDecimal)q.getSingleResult()).longValue();
            return result;
        }catch (NoResultException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    @Override
    public TbSystemUser getClientByFilters(String[] filters) {
        try {
            String queryCount = "";
            // values bound to the positional parameters of the query, in order
            List<Object> params = new ArrayList<Object>();
            Long codeType = Long.parseLong(filters[0]);
            String documetNumber = filters[1];
            String name = filters[2];
            String lastName = filters[3];
            String mail = filters[4];
            Long accountNumber=null;
            if(filters[5]!=null && !filters[5].trim().equals(""))
                accountNumber=Long.parseLong(filters[5]);
            // Same filters and joins as validateFilters, but selects user ids ordered by name
            // instead of counting.
            queryCount = "select userId from ( "
                    + "select distinct tu.user_id as userId,tu.user_names "
                    + "from tb_system_user tu "
                    + "inner join re_user_role rer on tu.user_id=rer.user_id "
                    + " inner join tb_role r on rer.role_id=r.role_id "
                    + " left join tb_account ta on ta.user_id=tu.user_id "
                    + "where r.role_id in (2,3) ";
            if (codeType != -1) {
                queryCount += " and tu.code_type_id=" + codeType + " ";
            }
            if (documetNumber != null && !documetNumber.equals("")) {
                params.add(documetNumber);
                queryCount += " and tu.user_code=?" + params.size() + " ";
            }
            if (name != null && !name.equals("")) {
                params.add("%" + name.toUpperCase() + "%");
                queryCount += " and tu.user_names like ?" + params.size() + " ";
            }
            if (lastName != null && !lastName.equals("")) {
                params.add("%" + lastName.toUpperCase() + "%");
                queryCount += " and tu.user_second_names like ?" + params.size() + " ";
            }
            if (mail != null && !mail.equals("")) {
                params.add(mail.toLowerCase());
                queryCount += " and tu.user_email =?" + params.size() + " ";
            }
            if(accountNumber!=null){
                queryCount+=" and ta.account_id ="+accountNumber+" ";
            }
            queryCount += "order by tu.user_names)";
            System.out.println("queryUser: " + queryCount);
            Query q = em.createNativeQuery(queryCount);
            for (int p = 0; p < params.size(); p++)
                q.setParameter(p + 1, params.get(p));
            // Takes only the first id by user_names order; an empty result makes get(0) throw,
            // which the generic catch turns into null.
            BigDecimal idUser = (BigDecimal) q.getResultList().get(0);
            // The native id is BigDecimal, so it is converted to long for the entity lookup.
            TbSystemUser result = em.find(TbSystemUser.class, idUser.longValue());
            return result;
        } catch (NoResultException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public List<Notifications> getListNotificationsByClient(Long clientId) {
        try {
            notifications=new ArrayList<Notifications>();
            boolean active=false;
            Notifications notification = null;
            // Must run before the query below so that every email process has a row for this
            // client and appears in the returned list.
            loadUserEmailProcess(clientId);
            Query q=em.createQuery("Select ruep From ReUserEmailProcess ruep "
                    + "where ruep.tbSystemUser.userId=?1 "
                    + "Order by ruep.tbEmailProcess.emailProcessName");
            q.setParameter(1, clientId);
            // The query is run again for the loop; each call of getResultList re-executes it.
            if(q.getResultList()!=null){
                for(Object o:q.getResultList()){
                    ReUserEmailProcess ruep=(ReUserEmailProcess)o;
                    // State 1 is read as active; any other value, including 0, is inactive.
                    if(ruep.getUserEmailProcessState()==1)
                        active=true;
                    else
                        active=false;
                    notification=new Notifications(ruep, active);
                    notifications.add(notification);
                }
                return notifications;
            }
            else
                return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public void loadUserEmailProcess(Long clientId) {
        try {
            // Selects the email processes that have no subscription row yet for this user, so
            // repeated calls add nothing once all rows exist.
            Query emailProcess=em.createNativeQuery("select distinct ep.email_process_id "
                    + "from tb_email_process ep "
                    + "where ep.email_process_id not in (select email_process_id "
                                                        + "from re_user_email_process "
                                                        + "where user_id=?1) order by ep.EMAIL_PROCESS_ID");
            emailProcess.setParameter(1, clientId);
            if(emailProcess.getResultList()!=null){
                for(Object o:emailProcess.getResultList()){
                    Long idEmailProcess=((BigDecimal)o).longValue();
                    TbEmailProcess ep=em.find(TbEmailProcess.class, idEmailProcess);
                    
                    // If either the process or the user is not found, no row is created for that
                    // process.
                    TbSystemUser us = em.find(TbSystemUser.class, clientId);
                    if(ep!=null && us!=null){
                        ReUserEmailProcess ruep=new ReUserEmailProcess();
                            ruep.setTbEmailProcess(ep);
                            ruep.setTbSystemUser(us);
                            // New subscriptions start active (state 1) and are addressed to the
                            // user's current email.
                            ruep.setUserEmailProcessState(1);
                            ruep.setUserEmailProcessTo(us.getUserEmail());
                        em.persist(ruep);
                        // Flushing after each persist writes the row right away so the later
                        // listing query sees it.
                        em.flush();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller still lists whatever rows exist.
            e.printStackTrace();
        }
    }
    
    @Override
    public String getAccountsByClient(Long clientId) {
        try {
            Query q=em.createQuery("Select ta From TbAccount ta "
                    + "Where ta.tbSystemUser.userId=?1");
            q.setParameter(1, clientId);
            // i is the 1-based position of the current account; a separator follows every account
            // except the last.
            int i=1;
            if(q.getResultList()!=null){
                String result="";
                for(Object o:q.getResultList()){
                    TbAccount ta=(TbAccount)o;
                    result+=ta.getAccountId();
                    // getResultList is called again here, re-running the query on each pass of the
                    // loop.
                    if(i<q.getResultList().size())
                        result+="-";
                    ++i;
                }
                return result;
            }
            return "";
        } catch (NoResultException e) {
            e.printStackTrace();
            return "";
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }
    
    @Override
    public Long saveNotifications(List<Notifications> newList, Long userLogg, String ipLogg) {
        try {
            Long result=0L;
            String mensaje="";
            String mensajeProceso="";
            Timestamp dateModif=null;
            // Placeholders are numbered out of text order: ?1 state, ?2 row id, ?3 modification
            // date.
            Query q=em.createNativeQuery("Update Re_User_Email_Process "
                    + "set user_email_process_state=?1, "
                    + "modification_date=?3 "
                    + "where user_email_process_id=?2");
            // The same query object is reused, with all three parameters overwritten for each item
            // before executing.
            for(Notifications n : newList){
                q.setParameter(2, n.getUserEmail().getUserEmailProcessId());
                if(n.isActive()){
                    q.setParameter(1, 1);
                    dateModif = new Timestamp(System.currentTimeMillis());
                    // mensaje is the log text naming the process and the client's code type and
                    // user code; mensajeProceso is the shorter text stored in the process tracks.
                    mensaje="Se ha activado la notificación "+
                            n.getUserEmail().getTbEmailProcess().getEmailProcessName()+ 
                            " Para el Cliente "+n.getUserEmail().getTbSystemUser().getTbCodeType().getCodeTypeAbbreviation()+
                            " - "+n.getUserEmail().getTbSystemUser().getUserCode();
                    mensajeProceso="Se activó la notificación "+
                            n.getUserEmail().getTbEmailProcess().getEmailProcessName().toUpperCase()+" para su perfil";
                }
                else{
                    q.setParameter(1, 0);
                    dateModif = new Timestamp(System.currentTimeMillis());
                    mensaje="Se ha desactivado la notificación "+
                            n.getUserEmail().getTbEmailProcess().getEmailProcessName()+ 
                            " Para el Cliente "+n.getUserEmail().getTbSystemUser().getTbCodeType().getCodeTypeAbbreviation()+
                            " - "+n.getUserEmail().getTbSystemUser().getUserCode();
                    mensajeProceso="Se desactivó la notificación "+n.getUserEmail().getTbEmailProcess().getEmailProcessName().toUpperCase()+" para su perfil";
                }
                
                q.setParameter(3, dateModif);
                // Only a row that was really changed is logged as UPDATE, written to the process
                // tracks and counted; otherwise UPDATEFAIL is logged and the count is unchanged.
                if(q.executeUpdate()>0){
                    System.out.println(mensaje);
                    log.insertLog(mensaje, LogReference.EMAIL, LogAction.UPDATE, ipLogg, userLogg);
                    // insertViewProcess catches its own exceptions, so a tracking failure does not
                    // stop the count or the loop.
                    insertViewProcess(mensajeProceso,dateModif,userLogg,n.getUserEmail().getTbSystemUser().getUserId(),ipLogg);
                    ++result;
                }else{
                    System.out.println(mensaje);
                    log.insertLog(mensaje, LogReference.EMAIL, LogAction.UPDATEFAIL, ipLogg, userLogg);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Adds the same MANAGEMENT_NOTIFICATION detail to two tracks of the client, the CLIENT track
     * and the MY_CLIENT_PROCESS track, creating each track first if searchProcess finds none.
     */
    public void insertViewProcess(String message,Timestamp dateProcess,Long userId,Long clientId,String ipLogg){
        try {
            Long idPTA, idPTC;
            // Reuses an existing CLIENT track when present so details gather on one track per
            // client.
            TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT, clientId);
            if (pt == null) {
                idPTA = process.createProcessTrack(ProcessTrackType.CLIENT, clientId, ipLogg, userId);
            } else
                idPTA = pt.getProcessTrackId();
            
            Long detailA = process.createProcessDetail(idPTA, ProcessTrackDetailType.MANAGEMENT_NOTIFICATION, message, userId, ipLogg, 1, "Error Administración de Notificaciones", null, null, null, null);
            System.out.println("id de procesos para lado amin: "+detailA);
            
            // The second track is handled the same way, independently of whether the first one
            // existed.
            TbProcessTrack ptc = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, clientId);
            if (ptc == null) {
                idPTC = process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, clientId, ipLogg, userId);
            } else
                idPTC = ptc.getProcessTrackId();
            
            Long detailC = process.createProcessDetail(idPTC, ProcessTrackDetailType.MANAGEMENT_NOTIFICATION, message, userId, ipLogg, 1, "Error Administración de Notificaciones", null, null, null, null);
            System.out.println("id de procesos para lado cliente: "+detailC);
            
        } catch (Exception e) {
            // Failures are only printed; a detail written to the first track stays even if the
            // second fails.
            e.printStackTrace();
        }
    }
    
    @Override
    public TbSystemUser getClientByUserId(Long userId) {
        try {
            TbSystemUser user=em.find(TbSystemUser.class, userId);
            if(user.getSystemUserMasterId()==null)
                return user;
            else
                return em.find(TbSystemUser.class, user.getSystemUserMasterId());
        } catch (NoResultException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
}
