/*
 * Maps TB_WAREHOUSE_DEPENDENCY as a JPA entity: a named row whose key the database generates.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_WAREHOUSE_DEPENDENCY")
public class TbWarehouseDependency implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY leaves this null on a new object until the insert is flushed. With no setter, only
     * JPA fills it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "WAREHOUSE_DEPENDENCY_ID")
    private Long warehouseDependencyId;

    /**
     * The name is the only field a caller can change.
     */
    @Column(name = "WAREHOUSE_DEPENDENCY_NAME")
    private String warehouseDependencyName;

    public Long getWarehouseDependencyId() {
        return warehouseDependencyId;
    }

    public String getWarehouseDependencyName() {
        return warehouseDependencyName;
    }

    public void setWarehouseDependencyName(String warehouseDependencyName) {
        this.warehouseDependencyName = warehouseDependencyName;
    }
}
