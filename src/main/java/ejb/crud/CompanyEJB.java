/*
 * Reads and writes companies and company types through the "bo" persistence unit, and checks for
 * duplicates and writes an audit entry on each write. The three read methods run JPQL queries and
 * copy the rows into new lists, so a failing query gives an empty list rather than an exception.
 * insertCompany and updateCompany first run a native query for a name or NIT clash, and the
 * NoResultException from that query is the normal way into building or changing the entity. The
 * entity is then saved through an ObjectEM wrapped around the injected EntityManager, and the
 * outcome is recorded through the Log bean.
 */
package ejb.crud;

import constant.LogAction;
import constant.LogReference;

import crud.ObjectEM;

import ejb.Log;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbCompany;
import jpa.TbCompanyType;

/**
 * Stateless, so the container may route any call to any pooled instance, and no per-client state
 * survives between calls.
 */
@Stateless(mappedName = "ejb/Company")
public class CompanyEJB implements Company {

    /**
     * Injected by the container; every query and find here, and every ObjectEM built here, goes
     * through it.
     */
    @PersistenceContext(unitName = "bo")
    private EntityManager em;
    /**
     * Audit logger resolved by mapped name. insertLog errors are caught where they occur and
     * become a null result or are only printed, depending on the branch.
     */
    @EJB(mappedName = "ejb/Log")
    private Log log;    
    /**
     * Replaced by a new ObjectEM over em before each create or update, so nothing carries over
     * from an earlier call.
     */
    private ObjectEM emObj;
    
    @Override
    public List<TbCompany> getCompany() {
        // Starts empty, so a failing query returns an empty list, or the rows copied before the
        // failure, instead of null.
        List<TbCompany> list = new ArrayList<TbCompany>();
        try {            
            // The untyped Query returns raw Objects, so the loop casts each row. Rows come sorted
            // by company name.
            Query q = this.em.createQuery("SELECT tc FROM TbCompany tc ORDER By tc.companyName");
            
            for (Object obj : q.getResultList()) {
                list.add((TbCompany) obj);
            }
            
        } catch (Exception e) {
            System.out.println(" [ Error en CompanyEJB.getCompany. ] ");
            e.printStackTrace();
        }

        return list;
    }
    
    @Override
    public List<TbCompany> getConcession() {
        List<TbCompany> list = new ArrayList<TbCompany>();
        try {
            // Keeps only companies whose type id is 1, the same id that makes insertCompany and
            // updateCompany store a disclaimer.
            Query q = this.em.createQuery("SELECT tc FROM TbCompany tc WHERE tc.tbCompanyType.companyTypeId = 1 "
                                            + " ORDER By tc.companyName");
            
            for (Object obj : q.getResultList()) {
                list.add((TbCompany) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en CompanyEJB.getConcession. ] ");
            e.printStackTrace();
        }

        return list;
    }  
    
    @Override
    public List<TbCompanyType> getCompanytype() {
        List<TbCompanyType> list = new ArrayList<TbCompanyType>();
        try {
            // No ORDER BY, so callers get the types in whatever order the database returns them.
            Query q = this.em.createQuery("SELECT tc FROM TbCompanyType tc ");
            
            for (Object obj : q.getResultList()) {
                list.add((TbCompanyType) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en CompanyEJB.getCompanytype. ] ");
            e.printStackTrace();
        }

        return list;
    }
    
    /**
     * Returns -1 on a clash and creates nothing. It returns 0 only when both the create and its
     * log entry succeed, and null in every other case.
     */
    @Override
    public Long insertCompany(String companyNit, String company, Long companyType, String ip, Long userId,
                              String fideicomiso, String nitFideicomiso, String nroContrato, String disclaimer) { 
        TbCompany tc;
        Query q;
        try {
            // The name is compared after upper-casing and trimming, which matches how it is stored
            // below, so " acme " finds an existing "ACME". The NIT is compared exactly as passed.
            q = this.em.createNativeQuery("SELECT tc.company_id FROM Tb_Company tc WHERE tc.company_Name = ?1 or tc.company_NIT=?2");
            // A null name throws here, inside the try, so it ends in the generic catch and the
            // method returns null.
            q.setParameter(1, company.toUpperCase().trim());
            q.setParameter(2, companyNit);
            // Only whether a row exists matters, so one row is enough even when two different
            // companies match.
            q.setMaxResults(1).getSingleResult();
            
            // Nothing has been written or logged at this point.
            return -1l;
        } catch (NoResultException nre) {
            // No company with that name or NIT exists yet, so it can be created
            tc = new TbCompany();
            // This handler runs outside the try, so an exception raised here, for instance by
            // upper-casing a null fideicomiso or by em.find rejecting the id, is not caught by the
            // generic catch and propagates to the caller.
            tc.setCompanyNIT(companyNit);
            tc.setCompanyName(company.toUpperCase().trim());
            // find returns null for an unknown type id. That null only surfaces later, when the
            // log message reads the type description.
            tc.setTbCompanyType(this.em.find(TbCompanyType.class, companyType));
            // Only the trust name is upper-cased; the NIT, trust NIT and contract number are
            // stored as passed.
            tc.setFideicomiso(fideicomiso.toUpperCase());
            tc.setNitFideicomiso(nitFideicomiso);
            tc.setNroContrato(nroContrato);
                            
            // The Long is unboxed and compared with 1. Only type 1 stores the caller's disclaimer;
            // other types leave it unset and log an empty one.
            if (companyType == 1) {
                tc.setDisclaimer(disclaimer);
                emObj = new ObjectEM(em);
                
                // create reports success as a boolean instead of throwing, and that boolean picks
                // the CREATE or CREATEFAIL log entry.
                if (emObj.create(tc)) {
                    try {
                        this.log.insertLog("Creación de Empresa | Se ha creado la empresa con NIT: " + tc.getCompanyNIT()
                                + " Empresa:" + tc.getCompanyName() + " tipo:" 
                                + tc.getTbCompanyType().getCompanyTypeDescription()
                                + " Fideicomiso:" + tc.getFideicomiso()
                                + " NIT Fideicomiso:" + tc.getNitFideicomiso()
                                + " Nro Contrato:" + tc.getNroContrato()
                                + " Disclaimer:" + tc.getDisclaimer(),
                                LogReference.COMPANY, LogAction.CREATE, ip, userId);
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                        // A null here does not mean the row is missing. The create has already
                        // succeeded, and any exception while building or writing the log entry,
                        // including a null company type, lands in this catch.
                        return null;
                    }
                    
                    return 0l;
                } else {
                    // A failed create is logged as CREATEFAIL and then falls through to the final
                    // return null. An error while logging it is only printed.
                    try {
                        this.log.insertLog("Creación de Empresa | No se ha creado la empresa con NIT: " + tc.getCompanyNIT()
                                + " Empresa:" + tc.getCompanyName() + " tipo:" 
                                + tc.getTbCompanyType().getCompanyTypeDescription()
                                + " Fideicomiso:" + tc.getFideicomiso()
                                + " NIT Fideicomiso:" + tc.getNitFideicomiso()
                                + " Nro Contrato:" + tc.getNroContrato()
                                + " Disclaimer:" + tc.getDisclaimer(),
                                LogReference.COMPANY, LogAction.CREATEFAIL, ip, userId);
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                    }
                }
            } else {
                // Used only in the log text; the entity's own disclaimer is never set for these
                // types.
                String emptyDisclaimer = "";
                emObj = new ObjectEM(em);
                
                if (emObj.create(tc)) {
                    try {
                        this.log.insertLog("Creación de Empresa | Se ha creado la empresa con NIT: " + tc.getCompanyNIT()
                                + " Empresa:" + tc.getCompanyName() + " tipo:"
                                + tc.getTbCompanyType().getCompanyTypeDescription()
                                + " Fideicomiso:" + tc.getFideicomiso()
                                + " NIT Fideicomiso:" + tc.getNitFideicomiso()
                                + " Nro Contrato:" + tc.getNroContrato()
                                + " Disclaimer:" + emptyDisclaimer,
                                LogReference.COMPANY, LogAction.CREATE, ip, userId);                            
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                        return null;
                    }
                    
                    return 0l;
                } else {
                    try {
                        this.log.insertLog("Creación de Empresa | No se ha creado la empresa con NIT: " + tc.getCompanyNIT()
                                + " Empresa:" + tc.getCompanyName() + " tipo:"
                                + tc.getTbCompanyType().getCompanyTypeDescription()
                                + " Fideicomiso:" + tc.getFideicomiso()
                                + " NIT Fideicomiso:" + tc.getNitFideicomiso()
                                + " Nro Contrato:" + tc.getNroContrato()
                                + " Disclaimer:" + emptyDisclaimer,
                                LogReference.COMPANY, LogAction.CREATEFAIL, ip, userId);
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                    }
                }
            }
        } catch (Exception e) {
            // Reached for failures inside the try, such as a null name or a failing query.
            System.out.println(" [ Error en CompanyEJB.insertCompany. ] ");
            e.printStackTrace();
        }
        
        // Null covers a failed create and anything caught above.
        return null;               
    }

    /**
     * Uses the same return codes as insertCompany: -1 when another company already has the new
     * name or NIT, 0 when the update and its log entry both succeed, null otherwise.
     */
    @Override
    public Long updateCompany(Long companyId, String newCompanyNit, String newCompanyName, Long newCompanyTypeId, String ip, Long userId,
                              String newFideicomiso, String newNitFideicomiso, String newNroContrato, String newDisclaimer) {
        Query q;
        TbCompany tc;
        
        try {
            // Excluding the company's own id lets it keep its current name and NIT. Renaming
            // company 5 to its existing name matches only row 5, which the <> test drops, so no
            // clash is found.
            q = em.createNativeQuery("SELECT tc.company_id FROM Tb_Company tc "
                    + "WHERE tc.company_Id <> ?1 and (tc.company_Name = ?2 or tc.company_NIT=?3) ");
            q.setParameter(1, companyId);
            q.setParameter(2, newCompanyName.toUpperCase().trim());
            q.setParameter(3, newCompanyNit);
            // As in insertCompany, one match is enough for -1.
            q.setMaxResults(1).getSingleResult();
            
            return -1l;
        } catch (NoResultException nre) {
            // No other company uses that name or NIT, so the update can proceed
            tc = this.em.find(TbCompany.class, companyId);
            
            // Each old value is read just before its setter is called, because the log entry lists
            // only the previous values, not the new ones.
            String oldCompanyNit = tc.getCompanyNIT();
            tc.setCompanyNIT(newCompanyNit);
            String oldCompanyName = tc.getCompanyName();
            tc.setCompanyName(newCompanyName.toUpperCase().trim());
            // Read through the current type before it is replaced, so a company with no type
            // throws here.
            String oldCompanyType = tc.getTbCompanyType().getCompanyTypeDescription();
            tc.setTbCompanyType(this.em.find(TbCompanyType.class, newCompanyTypeId));
            String oldFideicomiso = tc.getFideicomiso();
            // Unlike insertCompany, the new trust name is stored as given, without upper-casing.
            tc.setFideicomiso(newFideicomiso);
            String oldNitFideicomiso = tc.getNitFideicomiso();
            tc.setNitFideicomiso(newNitFideicomiso);
            String oldNroContrato = tc.getNroContrato();
            tc.setNroContrato(newNroContrato);
            
            // Checks the new type id, so the disclaimer rule follows the type the company is
            // moving to.
            if (newCompanyTypeId == 1) {
                String oldDisclaimer = tc.getDisclaimer();
                tc.setDisclaimer(newDisclaimer);
                emObj = new ObjectEM(em);
                
                // update returns a boolean, which selects UPDATE or UPDATEFAIL logging.
                if (emObj.update(tc)) {
                    try {
                        this.log.insertLog("Editar Empresa | Se ha actualizado la Empresa ID: "
                                + tc.getCompanyId() 
                                + ". Antes NIT - Empresa - Tipo - Fideicomiso - NIT "
                                + "Fideicomiso - Nro Contrato - Disclaimer: "
                                + oldCompanyNit + " - " + oldCompanyName + " - "
                                + oldCompanyType + " - " + oldFideicomiso + " - "
                                + oldNitFideicomiso + " - " + oldNroContrato + " - "
                                + oldDisclaimer, 
                                LogReference.COMPANY, LogAction.UPDATE, ip, userId);
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                        // As in insertCompany, a null after a successful update means only that
                        // logging failed.
                        return null;
                    }
                    
                    return 0l;
                } else {
                    // A failed update is logged as UPDATEFAIL and falls through to the final
                    // return null.
                    try {
                        this.log.insertLog("Editar Empresa | No se ha actualizado la Empresa ID: "
                                + tc.getCompanyId() 
                                + ". Antes NIT - Empresa - Tipo - Fideicomiso - NIT "
                                + "Fideicomiso - Nro Contrato - Disclaimer: "
                                + oldCompanyNit + "-" + oldCompanyName + "-"
                                + oldCompanyType + "-" + oldFideicomiso + oldNitFideicomiso + "-"
                                + oldNroContrato + "-" + oldDisclaimer, 
                                LogReference.COMPANY, LogAction.UPDATEFAIL, ip, userId);
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                    }
                }
            } else {
                // Moving a company away from type 1 erases its stored disclaimer. The log records
                // the previous disclaimer.
                String oldDisclaimer = tc.getDisclaimer();
                tc.setDisclaimer("");
                emObj = new ObjectEM(em);
                
                if (emObj.update(tc)) {
                    try {
                        this.log.insertLog("Editar Empresa | Se ha actualizado la Empresa ID: "
                                + tc.getCompanyId() 
                                + ". Antes NIT - Empresa - Tipo - Fideicomiso - NIT "
                                + "Fideicomiso - Nro Contrato - Disclaimer: "
                                + oldCompanyNit + " - " + oldCompanyName + " - "
                                + oldCompanyType + " - " + oldFideicomiso + " - "
                                + oldNitFideicomiso + " - " + oldNroContrato + " - "
                                + oldDisclaimer,
                                LogReference.COMPANY, LogAction.UPDATE, ip, userId);                           
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                        return null;
                    }
                    
                    return 0l;
                } else {
                    try {
                        this.log.insertLog("Editar Empresa | No se ha actualizado la Empresa ID: "
                                + tc.getCompanyId() 
                                + ". Antes NIT - Empresa - Tipo - Fideicomiso - NIT "
                                + "Fideicomiso - Nro Contrato - Disclaimer: "
                                + oldCompanyNit + "-" + oldCompanyName + "-"
                                + oldCompanyType + "-" + oldFideicomiso + oldNitFideicomiso + "-"
                                + oldNroContrato + "-" + oldDisclaimer,
                                LogReference.COMPANY, LogAction.UPDATEFAIL, ip, userId);
                    } catch (Exception e) {
                        System.out.println("Se debe revisar tabla tb_log, problemas con secuencia."); 
                    }
                }
            }
        } catch (Exception e) {
            // Catches errors from the clash query and its parameters, such as a null new name, and
            // the method returns null.
            System.out.println(" [ Error en CompanyEJB.updateCompany. ] ");
            e.printStackTrace();
        }
        
        return null;
    }
    
}
