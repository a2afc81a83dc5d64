/*
 * Declares the contract for warehouse dependencies: a listing, plus insert and edit calls that
 * each take the dependency text, the caller's ip and the creating user.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbWarehouseDependency;

/**
 * Remote interface. Dependencies are edited by dependencyId.
 */
@Remote
public interface WarehouseDependency {
    public List<TbWarehouseDependency> getWarehouseDependecy();
    public Long insertDependency(String dependency, String ip, Long creationUser);
    public boolean editDependency(Long dependencyId, String dependency, String ip, Long creationUser);
}
