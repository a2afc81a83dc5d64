/*
 * Declares the remote operations on TbBrand: listing all or by first and count, looking up by id
 * or name, testing an id, counting, and storing. insertBrand and editBrand also take the caller's
 * ip and user id, unlike setBrand.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbBrand;

/**
 * Remote contract for reading, searching and maintaining vehicle brands.
 */
@Remote
public interface BrandManager {
    public List<TbBrand> getBrands();

    public List<TbBrand> getBrands(Long first, Long count);

    public TbBrand getBrand(Long id);

    public List<TbBrand> getBrandsByName(String name);

    public List<String> getBrandsByName2(String name);

    public boolean hasBrandById(Long id);

    public int getAllBrandsCount();

    public void setBrand(TbBrand brand);

    public Long insertBrand(TbBrand brand, String ip, Long creationUser);

    public boolean editBrand(TbBrand brand, String ip, Long creationUser);

    public TbBrand getBrandByName(String brandName);

    public Long getBrandIdByName(String brandName);
}
