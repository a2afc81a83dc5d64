package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbWarehouseDependency;

/**
 * Remote interface. Dependencies are edited by warehouseDependencyId.
 */
@Remote
public interface WarehouseDependency {
    public List<TbWarehouseDependency> getWarehouseDependecy();
    public Long insertDependency(String mnemonic, String name, Long userID);
    public boolean editDependency(Long warehouseDependencyId, String mnemonic, String name, Long userId);
}
