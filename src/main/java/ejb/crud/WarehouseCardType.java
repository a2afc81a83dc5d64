/*
 * Declares the remote EJB contract for warehouse card types: list them, insert one returning a
 * Long, and edit one by idWarehouseCardType.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbWarehouseCardType;

@Remote
public interface WarehouseCardType {
    public List<TbWarehouseCardType> getWarehouseCardType();
    public Long insertCardType(String codeType, String descripcionType, Long userId);
    public boolean editCardType(Long idWarehouseCardType, String codeType, String descripcionType, Long userId);
}
