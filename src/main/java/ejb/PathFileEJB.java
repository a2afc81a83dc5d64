package ejb;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbPathFile;

/**
 * Stateless bean for the file paths of TB_PATH_FILE, each stored under a key.
 */
@Stateless(mappedName = "ejb/PathFile")
public class PathFileEJB implements PathFile {
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @Override
    public List<TbPathFile> getFilePaths() {
        return getList("SELECT pf FROM TbPathFile pf ORDER BY pf.pathFileKey");
    }

    /**
     * The paths that serve clients.
     */
    @Override
    public List<TbPathFile> getFilePathsClient() {
        return getList("SELECT pf FROM TbPathFile pf WHERE pf.pathFileClient = true ORDER BY pf.pathFileKey");
    }

    /**
     * Null when no path, or more than one, has this key.
     */
    @Override
    public String getPath(String key) {
        try {
            Query q = em.createQuery("SELECT pf FROM TbPathFile pf WHERE pf.pathFileKey = ?1");
            q.setParameter(1, key);
            return ((TbPathFile) q.getSingleResult()).getPathFileValue();
        } catch (Exception e) {
            System.out.println(" [ Error en PathFileEJB.getPath. ] ");
            e.printStackTrace();
            return null;
        }
    }

    // After a query failure the list collected so far is returned.
    private List<TbPathFile> getList(String jpql) {
        List<TbPathFile> list = new ArrayList<TbPathFile>();
        try {
            for (Object obj : em.createQuery(jpql).getResultList()) {
                list.add((TbPathFile) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en PathFileEJB.getList. ] ");
            e.printStackTrace();
        }
        return list;
    }
}
