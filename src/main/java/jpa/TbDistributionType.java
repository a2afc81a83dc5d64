/*
 * Read-only JPA catalog entry for TB_DISTRIBUTION_TYPE with a database-generated identifier, a
 * name and a description.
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
@Table(name = "TB_DISTRIBUTION_TYPE")
public class TbDistributionType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the database assigns the key on insert, so the field stays null on a new
     * instance until the provider persists and flushes it. There is no setter to supply one by
     * hand.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "DISTRIBUTION_TYPE_ID")
    private Long distributionTypeId;

    @Column(name = "DISTRIBUTION_TYPE_NAME")
    private String distributionTypeName;

    @Column(name = "DISTRIBUTION_TYPE_DESCRIPTION")
    private String distributionTypeDescription;

    public Long getDistributionTypeId() {
        return distributionTypeId;
    }

    public String getDistributionTypeName() {
        return distributionTypeName;
    }

    public String getDistributionTypeDescription() {
        return distributionTypeDescription;
    }
}
