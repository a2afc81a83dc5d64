/*
 * Declares the remote EJB contract for companies and company types. In CompanyEJB, both write
 * methods return -1 when the name or NIT clashes with another company, 0 on success and null on
 * any failure.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbCompany;
import jpa.TbCompanyType;

@Remote
public interface Company {
    public List<TbCompany> getCompany();
    public List<TbCompany> getConcession();
    public List<TbCompanyType> getCompanytype();
    public Long insertCompany(String newCompanyNit, String newCompanyName, Long companyType, String ip, Long userId,
                              String fideicomiso, String nitFideicomiso, String nroContrato, String disclaimer);
    public Long updateCompany(Long companyId,String newCompanyNit, String newCompanyName, Long companyType, String ip, Long userId,
                              String fideicomiso, String nitFideicomiso, String nroContrato, String disclaimer);
}
