/*
 * Stateless bean that manages brand entities in the "bo" persistence unit: lookups by id, name
 * prefix or exact name, paged and full listings, and insert and edit operations. Inserts and edits
 * record each outcome through the injected log bean with the caller's ip and user. Listing and
 * prefix-search methods first call init to rebuild their shared query fields on the current entity
 * manager, then run them. Inserts and edits go through a fresh ObjectEM wrapper whose boolean
 * result picks the success or failure log entry.
 */
package ejb;

import constant.LogAction;
import constant.LogReference;

import crud.ObjectEM;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbBrand;

@Stateless(mappedName = "ejb/BrandManager")
public class BrandManagerEJB implements BrandManager {

    @PersistenceContext(unitName = "bo")
    EntityManager em;
    /**
     * Reassigned by insertBrand and editBrand before each use.
     */
    private ObjectEM emObj;
    private Query allBrands;
    private Query brandsByRange;
    private Query brandsByName;
    private Query brandsByName2;
    @EJB(mappedName = "ejb/Log")
    private Log log;

    /**
     * Queries need the injected EntityManager and its transaction, so the calls that run them build
     * them here first: a query made in an earlier call's persistence context is closed with it.
     */
    public void init() {
        allBrands = em.createQuery("FROM TbBrand b");
        brandsByRange = em.createQuery("SELECT b from TbBrand b");
        // The prefix search compares the pattern against both the stored name and its lowercase
        // form, so "ab" finds "ABC" through lower, "AB" finds it directly, and "Ab" matches
        // neither.
        brandsByName = em.createNativeQuery("select * from tb_brand where brand_name like :name or lower(brand_name) like :name", TbBrand.class);
        // Same filter, but it selects only the name column, so results are plain strings rather
        // than entities.
        brandsByName2 = em.createNativeQuery("select brand_name from tb_brand where brand_name like :name or lower(brand_name) like :name");
    }

    @Override
    public List<TbBrand> getBrands() {
        init();
        List<TbBrand> list = new ArrayList<TbBrand>();
        for (Object obj : allBrands.getResultList()) {
            list.add((TbBrand) obj);
        }
        return list;
    }

    @Override
    public List<TbBrand> getBrands(final Long first, final Long count) {
        init();
        // Rows are counted from 1 and both bounds are inclusive: for example, first=1 and count=10
        // gives rows 1 to 11. Both arguments must be non-null because they are unboxed.
        brandsByRange.setFirstResult((int) (first - 1));
        brandsByRange.setMaxResults((int) (count + 1));
        List<TbBrand> list = new ArrayList<TbBrand>();

        for (Object obj : brandsByRange.getResultList()) {
            list.add((TbBrand) obj);
        }
        return list;
    }

    @Override
    public TbBrand getBrand(final Long id) {
        return em.find(TbBrand.class, id);
    }

    @Override
    public List<TbBrand> getBrandsByName(final String name) {
        init();
        // The wildcard is appended here, so a null name becomes the pattern "null%".
        brandsByName.setParameter("name", name + "%");
        return (List<TbBrand>) brandsByName.getResultList();
    }

    @Override
    public List<String> getBrandsByName2(final String name) {
        init();
        brandsByName2.setParameter("name", name + "%");
        return (List<String>) brandsByName2.getResultList();
    }

    @Override
    public boolean hasBrandById(final Long id) {
        if (em.find(TbBrand.class, id) != null) {
            return true;
        }
        return false;
    }

    @Override
    public int getAllBrandsCount() {
        // Counts by loading every brand entity through getBrands, not by a count query.
        return getBrands().size();
    }

    @Override
    public void setBrand(final TbBrand brand) {
        (new ObjectEM(em)).update(brand);
    }

    @Override
    public Long insertBrand(final TbBrand brand, final String ip,final Long creationUser) {
        try {
            final Query q = em.createQuery("SELECT brand FROM TbBrand brand WHERE brand.brandName = ?1");
            // The check uses the uppercased name, the same form new brands are stored in below, so
            // a name differing only in case from a stored one counts as a duplicate.
            q.setParameter(1, brand.getBrandName().toUpperCase());
            // A hit returns -1 as the duplicate signal; no match throws NoResultException, which
            // leads to the insert branch.
            q.getSingleResult();
            return -1L;
        } catch (NoResultException e) {
            try {

                // Only the id and the uppercased name are copied from the argument into the new
                // entity.
                final TbBrand newBrand = new TbBrand();
                newBrand.setBrandId(brand.getBrandId());
                newBrand.setBrandName(brand.getBrandName().toUpperCase());
                emObj = new ObjectEM(em);
                if (emObj.create(newBrand)) {
                    log.insertLog("Creación de Marca | Se ha creado la marca ID: " + newBrand.getBrandId() + ".", LogReference.BRAND, LogAction.CREATE, ip,creationUser);
                    
                    // Return codes: 0 when created, -1 for an existing name, null when creation
                    // fails or throws.
                    return 0L;
                } else {
                    log.insertLog("Creación de Marca | No se pudo crear la marca: " + brand + ".", LogReference.BRAND, LogAction.CREATEFAIL, ip,creationUser);
                    return null;
                }
            } catch (Exception ex) {                
                System.out.println(" [ Error en BrandEJB.insertBrand. ] ");
                ex.printStackTrace();
                return null;
            }

        } catch (Exception e) {
            // Reached by other failures of the duplicate check, such as a null name or more than
            // one matching row.
            System.out.println(" [ Error en BrandEJB.insertBrand. ] ");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean editBrand(final TbBrand brand, final String ip,final Long creationUser) {
        try {
            // An unknown id makes find return null, so the next line throws and the catch below
            // returns false.
            final TbBrand edBrand = em.find(TbBrand.class, brand.getBrandId());
            // Captured before the change so the success log can record the previous name.
            final String old = edBrand.getBrandName();
            // Unlike insertBrand, the new name is stored as given, without uppercasing.
            edBrand.setBrandName(brand.getBrandName());
            emObj = new ObjectEM(em);

            if (emObj.update(edBrand)) {
                log.insertLog("Editar Marca | Se ha actualizado la marca ID: " + edBrand.getBrandId()
                        + ". Antes: " + old, LogReference.BRAND, LogAction.UPDATE, ip,creationUser);
                return true;
            } else {
                log.insertLog("Editar Marca | No Se ha podido actualizar ID: " + edBrand.getBrandId()
                        + " a : " + brand.getBrandName() + ".", LogReference.BRAND, LogAction.UPDATEFAIL, ip,creationUser);
            }
        } catch (Exception e) {
           System.out.println(" [ Error en BrandEJB.editBrand. ] ");
            e.printStackTrace();
                
        }
        return false;
    }

    @Override
    public TbBrand getBrandByName(String brandName) {
        try{
            final Query q=em.createQuery("select t from TbBrand t where t.brandName=?1");
            q.setParameter(1, brandName);
            // No matching row gives null; more than one matching row is not caught here.
            return (TbBrand) q.getSingleResult();
        }catch(NoResultException ex){
            return null;
        }
    }

    @Override
    public Long getBrandIdByName(String brandName) {
     try{
            final Query q=em.createNativeQuery("select BRAND_ID from TB_BRAND where BRAND_NAME=?1");
            q.setParameter(1, brandName);
            // The native query returns the raw column value, cast here to BigDecimal; a missing
            // name yields 0 rather than null.
            return ((BigDecimal) q.getSingleResult()).longValue();
        }catch(NoResultException ex){
      return 0L;
     }
    }
}
