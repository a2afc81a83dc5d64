/*
 * Declares the remote EJB contract for replacement causes: list them, insert a code and
 * description returning a Long, and edit one by id.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbReplacementCause;

@Remote
public interface ReplacementCause {
    public Long insertCause(String replacementCauseCode, String replacementCauseDescription, Long userId);
    public List<TbReplacementCause> getReplacementCauses();
    public boolean editCause(Long replacementCauseId, String replacementCauseCode, String replacementCauseDescription, Long userId);
}
