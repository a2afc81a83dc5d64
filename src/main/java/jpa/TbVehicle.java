/*
 * Read-only mapping of TB_VEHICLE with an assigned key, a plate and a model, plus eager @ManyToOne
 * links to category, brand and color through their foreign keys. Getters expose every field and
 * there are no setters, so values come only from the database.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_VEHICLE")
public class TbVehicle implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "VEHICLE_ID")
    private Long vehicleId;

    @Column(name = "VEHICLE_PLATE")
    private String vehiclePlate;

    /**
     * Each of these three relations loads its row eagerly by default whenever a vehicle is loaded,
     * and is null when its foreign key column is NULL.
     */
    @ManyToOne
    @JoinColumn(name = "CATEGORY_ID")
    private TbCategory tbCategory;

    @ManyToOne
    @JoinColumn(name = "BRAND_ID")
    private TbBrand tbBrand;

    @Column(name = "VEHICLE_MODEL")
    private String vehicleModel;

    @ManyToOne
    @JoinColumn(name = "COLOR_ID")
    private TbColor tbColor;

    public Long getVehicleId() {
        return vehicleId;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public TbCategory getTbCategory() {
        return tbCategory;
    }

    public TbBrand getTbBrand() {
        return tbBrand;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public TbColor getTbColor() {
        return tbColor;
    }
}
