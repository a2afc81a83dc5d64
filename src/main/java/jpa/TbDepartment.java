/*
 * Read-only mapping of TB_DEPARTMENT rows, each an externally assigned id and a name. With no
 * setters, JPA fills both fields directly and Java code only reads them.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_DEPARTMENT")
public class TbDepartment implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DEPARTMENT_ID")
    private Long departmentId;

    @Column(name = "DEPARTMENT_NAME")
    private String departmentName;

    public Long getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
