/*
 * Declares the remote EJB contract for special exempt offices: a listing, an insert that returns a
 * Long, and an edit that returns a boolean, picks the row by idRegister and takes no user id.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbSpecialExemptOffice;

@Remote
public interface ExemptOffice {
    public List<TbSpecialExemptOffice> getEspecialExemptOffice();
    public Long insertTbSpecialExemptOffice(String officeAbbreviation, String officeDescription, Long idDependency, Long userId,  String Ip, String accion, String code1, String code2, String code3);
    public boolean editTbSpecialExemptOffice(String officeAbbreviation, String officeDescription, Long idDependency,  String Ip, String accion, String code1, String code2, String code3, Long idRegister);
}
